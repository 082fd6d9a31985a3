/*
 * Runs a step-by-step setup for a Voyo device: an intro panel, a checklist, a plug-in step, a
 * Bluetooth scan and a serial-number registration, each shown by switching panel visibility in
 * onClick. onCreate styles every view from LoginDetails colours and loads a background image, then
 * obtains the VoyoAPI that all later steps use. A scan registers two status callbacks, starts the
 * API and logs in with the credentials from the launching intent. After login it scans, and the
 * result picks a green (found) or red (not found) panel. The mVoyoDevice field ties these steps
 * together: the device callback writes it, and both the scan result and the registration read it.
 */
package com.calromex.vvgarage.voyo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.new_.helper.AppProcessBar;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

import galsavan.voyolibrary.BasicIdentifier;
import galsavan.voyolibrary.Enumerations.ConnectionState;
import galsavan.voyolibrary.Enumerations.LoginState;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.UserAccountsManager;
import galsavan.voyolibrary.VoyoAPI;
import galsavan.voyolibrary.VoyoCallback;
import galsavan.voyolibrary.VoyoDevice;
import galsavan.voyolibrary.VoyoErrorCallback;
import galsavan.voyolibrary.VoyoUserAccount;

/**
 * Each clickable view reports to this activity's onClick, which uses the view id to decide which
 * wizard step comes next.
 */
public class Voyo_Begging_settup extends AppCompatActivity implements View.OnClickListener {

    /**
     * Obtained once in Init_Voyo during onCreate; the scan, login and registration calls all go
     * through this instance.
     */
    private VoyoAPI mVoyoAPI;
    /**
     * Filled from the "uname" and "pass" intent extras, so each is null when the extra is absent;
     * both are passed to loginToAccount on every scan or rescan.
     */
    private String mUsernameVoyo, mPasswordVoyo;
    private Context mContext;
    /**
     * One rotation animation object is started on the blue, green and red circles; setFillAfter
     * keeps each view at the animation's final frame when it ends.
     */
    private Animation scanAnimation;

    /**
     * These are the wizard's step panels; the code shows one panel at a time by setting the others
     * to GONE.
     */
    private RelativeLayout mParent_View, mChecklistLayout, mVehicleplugin_layout;
    private LinearLayout mLetsBegin_Layout, mBlue_layout, mRed_layout, mGreenlayout, mSerialnolayout;
    private TextView mToolbarTitle, mChecklisttitle, mHeaderTitle, mRescan_View, mTroubleShoot_now,mGreentitle;
    private FrameLayout mBluetoothscan_layout;
    private ImageView mOuterCircle,mGreenouterCircle,mRedouterCircle;
    private TextView mController_name;
    private EditText mSerial_No;
    private AppProcessBar mAppProgressBar;

    // ---------------------------------------------------------------------------------------------
    // Voyo variables and callbacks
    private VoyoDevice mVoyoDevice = null;

    /**
     * Registered for the Bluetooth states of all devices, so it receives events for every Voyo
     * device the library reports, not only the one this screen tracks.
     */
    private VoyoCallback<ConnectionState, BasicIdentifier> mDeviceConnectionCallback = new VoyoCallback<ConnectionState, BasicIdentifier>() {
        @Override
        public void onNotify(ConnectionState connectionState, BasicIdentifier basicIdentifier) {
            // The cast assumes the identifier sent with a Bluetooth state is always a VoyoDevice;
            // any other BasicIdentifier would throw ClassCastException here.
            final VoyoDevice voyoDevice = (VoyoDevice) basicIdentifier;
            voyoDevice.getDiagnosticControls().getOdometerKm();
            // Events are handled only while no device is tracked or when they concern the tracked
            // device, so once one device is adopted, events from other devices are ignored.
            if (mVoyoDevice == null || mVoyoDevice.equals(voyoDevice)) {
                // Display updates about the Devices connection status
                switch (connectionState) {
                    case IN_RANGE:
                        // The first device reported in range while nothing is tracked becomes
                        // mVoyoDevice; the scan result and registerDevice later rely on this
                        // field.
                        mVoyoDevice = voyoDevice;
                        break;
                    case CONNECTING:
                        Show_Toast("Connecting...");
                        break;
                    case CONNECTED:
                        mVoyoDevice = voyoDevice;
                        // Scanning stops once a device connects, so no further in-range events can
                        // replace the adopted device.
                        mVoyoAPI.getVoyoDeviceManager().stopScanning();
                        Show_Toast("Connected (" + voyoDevice + ")");
                        Show_Toast(voyoDevice.VIN.get());

                        break;
                    case DISCONNECTED:
                        // With no device tracked, a disconnect only reports the scanning state;
                        // with one tracked, the field is cleared and scanning restarts, so the
                        // next in-range device can be adopted.
                        if (mVoyoDevice == null) {
                            Show_Toast(mVoyoAPI.getVoyoDeviceManager().scanningState.get().toString());
                        } else {
                            Show_Toast("Disconnected");
                            mVoyoDevice = null;
                            mVoyoAPI.getVoyoDeviceManager().startScanning();
                        }
                        break;
                    default:
                        Show_Toast("Error!");
                        break;
                }
            }


        }
    };

    /**
     * Server connection changes only produce status messages here; no field or layout depends on
     * them.
     */
    private VoyoCallback<ConnectionState, UserAccountsManager> mServerConnectionCallback = new VoyoCallback<ConnectionState, UserAccountsManager>() {
        @Override
        public void onNotify(ConnectionState connectionState, UserAccountsManager userAccountsManager) {
            // Display updates about the server connection status
            switch (connectionState) {
                case CONNECTING:
                    Show_Toast("Connecting to Server...");
                    break;
                case CONNECTED:
                    Show_Toast("Connected");
                    break;
                case DISCONNECTED:
                    Show_Toast("Disconnected");
                    break;
                case FAILED:
                    Show_Toast("Server Connection Failed...");
                default:
                    Show_Toast("ERROR!");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before Variableinit, because every findViewById there needs
        // the content view. Init_Voyo runs afterwards, and it has to run before any click that
        // reaches mVoyoAPI.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voyo__begging_settup);
        Variableinit();
        Init_Voyo();
    }

    /*
     * Function :   Init_Voyo
     * Purpose  :   To Get the instance of voyo
     */
    private void Init_Voyo() {
        try {
            // The application context lives longer than this activity, so any reference the API
            // keeps to it is not tied to this screen's lifecycle.
            mVoyoAPI = VoyoAPI.getInstance(getApplicationContext(), "YOUR_VOYO_API_KEY");
        } catch (Exception Ex) {

        }

    }

    /*
     * Function :   Variableinit
     * Purpose  :   To set Variables default and initialize the views
     */
    private void Variableinit() {
        mContext = this;
        // The comparison is strict, so devices on API 21 itself skip the status-bar styling in
        // this block.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // An empty configured colour falls back to a transparent status bar; Color.parseColor
            // throws IllegalArgumentException for a string it cannot parse.
            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor()))
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            else
                window.setStatusBarColor(Color.TRANSPARENT);

            if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
                View decorView = getWindow().getDecorView();
                // Only the exact value "#000000" (case-insensitive) sets the light-status-bar
                // flag, which draws dark status icons; any other value leaves the system UI flags
                // unchanged.
                if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }
        if (getIntent() != null) {
            // getStringExtra returns null when the key is missing.
            mUsernameVoyo = getIntent().getStringExtra("uname");
            mPasswordVoyo = getIntent().getStringExtra("pass");
        }

        mAppProgressBar = new AppProcessBar(Voyo_Begging_settup.this);
        scanAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
        scanAnimation.setFillAfter(true);
        String mBackground_Source = Constants.mBackground_Source;
        /*Parent view*/
        mParent_View = findViewById(R.id.parent_layout);
        // Picasso keeps only a weak reference to a Target, so the setTag call below holds a strong
        // one and stops the target from being collected before the bitmap arrives.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                //Set it as the background of the parent layout
                mParent_View.setBackground(new BitmapDrawable(bitmap));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // When a background URL is configured, the image is loaded asynchronously and replaces the
        // background in onBitmapLoaded; when none is configured, the home colour is applied at
        // once.
        if (!TextUtils.isEmpty(mBackground_Source)) {
            mParent_View.setTag(target);
            Picasso.get().load(mBackground_Source).into(target);
        } else
            mParent_View.setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));

        /*Back Button Title View Initilization*/
        ImageView mBackButton_View = findViewById(R.id.backbutton);
        mBackButton_View.setOnClickListener(this);
        mToolbarTitle = findViewById(R.id.title);
        mBackButton_View.setOnClickListener(this);
        // Set BackButton Arrow Color
        Drawable mBackButton_Icon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);
        if (mBackButton_Icon != null) {
            // The icon is tinted white first. It is retinted to the title colour and assigned to
            // the back button only when a title colour is configured; otherwise the button keeps
            // the image from its layout.
            mBackButton_Icon.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mToolbarTitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                mBackButton_Icon.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mBackButton_View.setImageDrawable(mBackButton_Icon);
            }
        }

        /*Lets Begin Layout View Initilization*/
        mLetsBegin_Layout = findViewById(R.id.letsbeginlayout);
        /*Check List View Initilization*/
        mChecklistLayout = findViewById(R.id.checklistlayout);
        TextView mVehicletitle = findViewById(R.id.vehicletitle);
        TextView mVehicleSettup = findViewById(R.id.settupnewvehicle);
        mVehicleSettup.setOnClickListener(this);

        // A single rounded drawable instance becomes the background of four buttons: "set up new
        // vehicle", both rescan buttons and "register device".
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        // The eight values are x and y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, which gives 15px rounding on every corner.
        drawable.setCornerRadii(new float[]{15, 15, 15, 15, 15, 15, 15, 15});
        mVehicleSettup.setBackground(drawable);

        if (!TextUtils.isEmpty(LoginDetails.getButtonTextColor()))
            mVehicleSettup.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));

        if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor()))
            mVehicletitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));

        mChecklisttitle = findViewById(R.id.checklisttitle);
        TextView mFirsttitlelabel = findViewById(R.id.firsttitlelabel);
        TextView mSecondtitlelabel = findViewById(R.id.secondtitlelabel);
        TextView mSecondtitlelabelone = findViewById(R.id.secondtitlelabelone);
        TextView mThirdtitlelabel = findViewById(R.id.thirdtitlelabel);
        TextView mOkaygotit = findViewById(R.id.okaygotit);
        mOkaygotit.setOnClickListener(this);

        if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
            mChecklisttitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
            mFirsttitlelabel.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
            mSecondtitlelabel.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
            mSecondtitlelabelone.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
            mThirdtitlelabel.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
        }

        mVehicleplugin_layout = findViewById(R.id.voyopluginlayout);
        TextView mVoyoplugintitle = findViewById(R.id.voyoplugintitle);

        if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
            mVoyoplugintitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
        }

        TextView mScanfordevice = findViewById(R.id.scanfordevice);
        mScanfordevice.setOnClickListener(this);
        // Within the scan frame, blue is the searching state, red means no device was found and
        // green means one was found; Load_ConnectedLayout switches between them.
        mBlue_layout = findViewById(R.id.bluescanlayout);
        mRed_layout = findViewById(R.id.redscanlayout);
        mGreenlayout = findViewById(R.id.greenscanlayout);
        mRescan_View = findViewById(R.id.redrescandevice);
        TextView mGreenrescan_View = findViewById(R.id.rescandevice);
        mTroubleShoot_now = findViewById(R.id.redtroubleshott);
        mOuterCircle = findViewById(R.id.outer_circle);
        mGreenouterCircle = findViewById(R.id.greenouter_circle);
        mRedouterCircle = findViewById(R.id.redouter_circle);
        mHeaderTitle = findViewById(R.id.bscan_title);
        mGreentitle = findViewById(R.id.greenbscan_title);
        mBluetoothscan_layout = findViewById(R.id.bscan_layout);

        mRescan_View.setBackground(drawable);
        mGreenrescan_View.setBackground(drawable);

        if (!TextUtils.isEmpty(LoginDetails.getButtonTextColor())){
            mRescan_View.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
            mGreenrescan_View.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        }

        mRescan_View.setOnClickListener(this);
        mTroubleShoot_now.setOnClickListener(this);

        mSerialnolayout = findViewById(R.id.serialnolayout);
        mController_name = findViewById(R.id.controllername);
        TextView mController_paring = findViewById(R.id.odbtitles);
        // The user types the device serial number here, and registerDevice reads it when the
        // register button is clicked.
        mSerial_No = findViewById(R.id.serialno);
        TextView mRegisterDevice = findViewById(R.id.registerdevice);
        mRegisterDevice.setBackground(drawable);
        mRegisterDevice.setOnClickListener(this);

        if (!TextUtils.isEmpty(LoginDetails.getButtonTextColor()))
            mRegisterDevice.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));

        if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())){
            mController_paring.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
            mController_name.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
        }
    }

    @Override
    public void onClick(View view) {
        // The order of steps is intro, then checklist, then plug-in, then scan, then serial
        // number. Each case hides the current panel and shows the next, and the first two steps
        // slide in with the "leftside" animation.
        switch (view.getId()) {
            case R.id.settupnewvehicle:
                mToolbarTitle.setText("Checklist");
                mLetsBegin_Layout.setVisibility(View.GONE);
                mChecklistLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.leftside);
                mChecklistLayout.startAnimation(animation);
                break;
            case R.id.okaygotit:
                mToolbarTitle.setText("Step 1");
                mChecklistLayout.setVisibility(View.GONE);
                mVehicleplugin_layout.setVisibility(View.VISIBLE);
                Animation mVehicleplugin_layoutAnim = AnimationUtils.loadAnimation(this, R.anim.leftside);
                mVehicleplugin_layout.startAnimation(mVehicleplugin_layoutAnim);
                break;
            case R.id.backbutton:
                finish();
                break;
            case R.id.scanfordevice:
                // Keeps the soft keyboard hidden while the scan panels are on screen.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                mToolbarTitle.setText("Step 1");
                mVehicleplugin_layout.setVisibility(View.GONE);
                mBluetoothscan_layout.setVisibility(View.VISIBLE);
                mBlue_layout.setVisibility(View.VISIBLE);
                /*Calling scan to login the user */
                Scan_For_VoyoDevice(mUsernameVoyo, mPasswordVoyo);
                break;
            // Rescan from the red panel goes back to the blue panel and runs the full scan again,
            // including login.
            case R.id.redrescandevice:
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                mRed_layout.setVisibility(View.GONE);
                mBlue_layout.setVisibility(View.VISIBLE);
                /*Calling scan to login the user */
                Scan_For_VoyoDevice(mUsernameVoyo, mPasswordVoyo);
                break;
            case R.id.registerdevice:
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                String mSerialno = mSerial_No.getText().toString();
                // An empty serial number stops registration with a prompt, and no library call is
                // made.
                if (TextUtils.isEmpty(mSerialno)) {
                    Toast.makeText(mContext, "Please Enter Serial no of device", Toast.LENGTH_SHORT).show();
                } else {
                    // The progress dialog stays up until the registration callback dismisses it.
                    mAppProgressBar.showDialog(null);
                    // Register device with user
                    VoyoUserAccount voyoUserAccount = mVoyoAPI.getUserAccountsManager().getVoyoUserAccount();
                    // The device registered is whatever mVoyoDevice holds at click time, which is
                    // the device adopted by mDeviceConnectionCallback during the scan.
                    voyoUserAccount.registerDevice(mVoyoDevice, mSerialno, new VoyoErrorCallback() {
                        @Override
                        public void onNotify(VoyoError voyoError) {
                            // Check whether the registration has been successful
                            if (voyoError != null) {
                                // The dialog is dismissed in all three outcomes: success, failure
                                // and a null error. Only success shows a message, posted with
                                // runOnUiThread because the thread that runs this callback is not
                                // known here.
                                if (voyoError.isSuccess()) {
                                    mAppProgressBar.dismissIfShowing();
                                    ((Activity) mContext).runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(mContext, "Device Registered Successfully", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else {
                                    //ifRegister Failed
                                    mAppProgressBar.dismissIfShowing();
                                }
                            } else {
                                //ifRegister Failed
                                mAppProgressBar.dismissIfShowing();
                            }
                        }
                    });
                }
                break;
        }
    }

    /*
     * Function :   Scan_For_VoyoDevice
     * Purpose  :   Scanning For Voyo Device
     */
    private void Scan_For_VoyoDevice(String aUsername, String aPassword) {
        // The circle begins spinning before any library call, so the blue panel animates while
        // login and scanning proceed.
        mOuterCircle.startAnimation(scanAnimation);
        // Add a server connection callback
        mVoyoAPI.getUserAccountsManager().serverConnectionState.addCallback(mServerConnectionCallback);
        // Add a Bluetooth device state callback for all devices
        mVoyoAPI.getVoyoDeviceManager().allBluetoothConnectionStates.addCallback(mDeviceConnectionCallback);
        // Permissions are requested using this activity as the host.
        mVoyoAPI.enablePermissions(this);
        // Begin Voyo operation & scanning (for Bluetooth devices)
        mVoyoAPI.onStart();
        mVoyoAPI.onStartFromService(null);

        // Login to an account; "NO_SERVER_CONNECTION" is passed back if the server cannot be reached.
        mVoyoAPI.getUserAccountsManager().loginToAccount(aUsername, aPassword, new VoyoErrorCallback() {
            @Override
            public void onNotify(VoyoError status) {
                if (status != null && status.toString().equalsIgnoreCase("NO_SERVER_CONNECTION")) {
                    Toast.makeText(Voyo_Begging_settup.this, "NO SERVER CONNECTION", Toast.LENGTH_SHORT).show();
                } else if (status != null) {
                    // Only a successful login attaches the login-state listener. Any other
                    // non-null status, or a null one, ends the flow here with the blue panel still
                    // showing.
                    if (status.isSuccess()) {
                        // Launch scanning of Bluetooth devices
                        mVoyoAPI.getUserAccountsManager().getVoyoUserAccount().loginState.addCallback(
                                new VoyoCallback<LoginState, VoyoUserAccount>() {
                                    @Override
                                    public void onNotify(LoginState param, VoyoUserAccount voyoUserAccount) {
                                        switch (param) {
                                            case LOGGED_IN:
                                                // Re-scan for the user's VoyoDevice
                                                mVoyoAPI.getVoyoDeviceManager().scanForDevice(new VoyoCallback<List<VoyoDevice>, VoyoError>() {
                                                    @Override
                                                    public void onNotify(List<VoyoDevice> devices, VoyoError status) {
                                                        // The result panel is chosen only when the scan
                                                        // status's string form is "SUCCESS"; the devices
                                                        // list passed to this callback is not read.
                                                        if (status != null && status.toString().equalsIgnoreCase("SUCCESS")) {
                                                            if (mVoyoDevice != null) {
                                                                // Green requires a tracked device whose connection
                                                                // state string is "In Range". If the device is
                                                                // tracked but reports "Connected", neither branch
                                                                // runs and the blue panel stays.
                                                                if (!TextUtils.isEmpty(mVoyoDevice.getConnectionState().toString()) && mVoyoDevice.getConnectionState().toString().equalsIgnoreCase("In Range")) {
                                                                    Load_ConnectedLayout("green");
                                                                }
                                                            } else {
                                                                // No device was adopted during the scan, so the red
                                                                // not-found panel with its rescan and troubleshoot
                                                                // options is shown.
                                                                Load_ConnectedLayout("red");
                                                            }
                                                        }
                                                    }
                                                });
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                        );

                    }
                }
            }
        });

    }

    /**
     * Shows the green panel for "green" and the red panel for any other value. The work is posted
     * to the UI thread because the scan callback that calls this method may run on another thread.
     */
    private void Load_ConnectedLayout(final String aType) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                Log.e("atrype", aType);
                if (aType.equalsIgnoreCase("green")) {
                    mBlue_layout.setVisibility(View.GONE);
                    mRed_layout.setVisibility(View.GONE);
                    mGreenlayout.setVisibility(View.VISIBLE);
                    mGreenouterCircle.startAnimation(scanAnimation);
                    // The Handler is created inside the UI-thread runnable, so the delayed step
                    // also runs on the UI thread. After 15000 ms (15 s) of the green animation,
                    // the serial-number step replaces the scan panels.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mToolbarTitle.setText("Step 2");
                            mBluetoothscan_layout.setVisibility(View.VISIBLE);
                            mBlue_layout.setVisibility(View.GONE);
                            mRed_layout.setVisibility(View.GONE);
                            mGreenlayout.setVisibility(View.GONE);
                            mSerialnolayout.setVisibility(View.VISIBLE);
                            // The device may have disconnected during the 15 s delay and been
                            // cleared by the connection callback, so the name is set only while
                            // one is still tracked.
                            if (mVoyoDevice != null) {
                                String mDEvice = mVoyoDevice.toString();
                                // The controller name is the first space-separated token of the
                                // device's string form; for example, "Voyo ABC (connected)" gives
                                // "Voyo".
                                String[] separated = mDEvice.split(" ");
                                String mOptions = separated[0];
                                mController_name.setText(mOptions);
                            }
                        }
                    }, 15000);
                } else {
                    mGreenlayout.setVisibility(View.GONE);
                    mBlue_layout.setVisibility(View.GONE);
                    mRed_layout.setVisibility(View.VISIBLE);
                    mRedouterCircle.startAnimation(scanAnimation);
                }

            }
        });
    }

    // Status messages are not shown.
    private void Show_Toast(String aMessage) {
    }

}

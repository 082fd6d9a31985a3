/*
 * Runs the sign-in screen: it styles itself from LoginDetails, validates the typed credentials and
 * logs in through the Voyo user accounts manager. A successful login result only registers a
 * login-state listener. That listener opens Voyo_Begging_settup with the credentials once
 * LOGGED_IN arrives. Between onStart and onStop the screen also listens to server and Bluetooth
 * device connection states, and it follows a single device in mVoyoDevice. All status messages go
 * through Show_Toast.
 */
package com.calromex.vvgarage.voyo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.activity.Voyo_Signup;
import com.calromex.vvgarage.new_.helper.AppProcessBar;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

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

public class Voyo_Signin extends AppCompatActivity implements View.OnClickListener {

    private EditText mUsernameEdt,mPasswordEdt;
    private LinearLayout mParent_View;
    private TextView mSignupView;
    private AppProcessBar mAppProgressBar;

    /**
     * Set by Init_Voyo during onCreate and then used by onClick, onStart and onStop. This relies
     * on the lifecycle always running onCreate before onStart.
     */
    private VoyoAPI mVoyoAPI;
    /**
     * The one device this screen follows. While it is null, the device callback accepts events
     * from any device until IN_RANGE or CONNECTED fills it.
     */
    private VoyoDevice mVoyoDevice = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voyo__signin);

        //Sets the Status bar color
        if (Build.VERSION.SDK_INT > 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if(!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            }else{
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            if(!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())){
                View decor = getWindow().getDecorView();
                if(LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
                    decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }

        //Login Progressbar
        mAppProgressBar=new AppProcessBar(Voyo_Signin.this);

        //Initialize the Voyo Library
        Init_Voyo();


        //Sign Up Button
        mSignupView=(TextView)findViewById(R.id.signupfb);
        mSignupView.setOnClickListener(this);

        //Edittext Values
        mUsernameEdt = (EditText) findViewById(R.id.usernamedt);
        mPasswordEdt = (EditText) findViewById(R.id.passwordedt);


        TextView mSignInButton=(TextView)findViewById(R.id.signin);
        mSignInButton.setOnClickListener(this);

        float inner=15;
        float[] radii = {inner, inner, inner, inner, inner, inner, inner, inner};

        GradientDrawable mDrawable1 = new GradientDrawable();
        mDrawable1.setShape(GradientDrawable.RECTANGLE);
        mDrawable1.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        mDrawable1.setCornerRadii(radii);

            mSignInButton.setBackground(mDrawable1);
        if(!TextUtils.isEmpty(LoginDetails.getButtonTextColor())) {
            mSignInButton.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        }

        GradientDrawable mLoginDrawable = new GradientDrawable();
        mLoginDrawable.setShape(GradientDrawable.RECTANGLE);
        mLoginDrawable.setColor(Color.parseColor(LoginDetails.getTapHighLightedColor()));
        mLoginDrawable.setCornerRadii(radii);
        mSignupView.setBackground(mLoginDrawable);
        if(!TextUtils.isEmpty(LoginDetails.getTabTextColor())) {
            mSignupView.setTextColor(Color.parseColor(LoginDetails.getTabTextColor()));
        }


        String mBackgound = Constants.mBackground_Source;
        mParent_View = (LinearLayout) findViewById(R.id.parentlayout);

        Target mTarget = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                mParent_View.setBackground(new BitmapDrawable(bitmap));
            }
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };

        if(!TextUtils.isEmpty(mBackgound)) {
            // Picasso holds a Target only weakly, so the tag keeps it alive until the bitmap
            // loads. On failure the layout keeps its existing background.
            mParent_View.setTag(mTarget);
            Picasso.get().load(mBackgound).into(mTarget);
        }else{
            mParent_View.setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }



        ImageView mBackButton = (ImageView) findViewById(R.id.backbutton);
        mBackButton.setOnClickListener(this);
        TextView mTitle = (TextView) findViewById(R.id.title);
        mBackButton.setOnClickListener(this);
        // The arrow is first tinted white. When a title colour exists, that colour replaces the
        // white tint, is also applied to the title, and the retinted arrow is set on the back
        // button. Otherwise the ImageView keeps the image from its layout.
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);
        if(drawable!=null) {
            drawable.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            if(!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mTitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                drawable.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mBackButton.setImageDrawable(drawable);
            }
        }


    }


    /*
    * Initialize Voyo Library
    * */

    private void Init_Voyo() {

        try {
            String customer_guid="YOUR_CUSTOMER_GUID";
            mVoyoAPI = VoyoAPI.getInstance(getApplicationContext(),customer_guid);
        }catch (Exception e){
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){


            case R.id.backbutton:
                finish();
                break;
            case R.id.signupfb:
                startActivity(new Intent(getApplicationContext(),Voyo_Signup.class));
                // Closing this screen after opening sign-up means Back from sign-up returns to
                // whatever screen lies below, not to sign-in.
                finish();
                break;



            case R.id.signin:

                // IME options are set only at tap time, so they affect the keyboard from then on,
                // not the typing that came before.
                mUsernameEdt.setImeOptions(EditorInfo.IME_ACTION_DONE);
                mPasswordEdt .setImeOptions(EditorInfo.IME_ACTION_DONE);

                // Both values are trimmed, so input of only spaces counts as empty and is
                // rejected. The username is checked first, so at most one prompt appears per tap.
                final String aUsernameval=mUsernameEdt.getText().toString().trim();
                final String aPasswordval=mPasswordEdt.getText().toString().trim();

                if(TextUtils.isEmpty(aUsernameval)){
                    Toast.makeText(this, "Enter the Username", Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(aPasswordval)){
                    Toast.makeText(this, "Enter the Password", Toast.LENGTH_SHORT).show();
                }else{
                    // Every branch of the callback below calls dismissIfShowing after a result arrives.
                    mAppProgressBar.showDialog(null);
                    mVoyoAPI.getUserAccountsManager().loginToAccount(aUsernameval, aPasswordval, new VoyoErrorCallback() {
                        @Override
                        public void onNotify(VoyoError aerror) {

                            // The error is matched by its text. A connection failure shows a
                            // toast, a success registers the login listener, and any other error
                            // or a null result only closes the dialog.
                            if(aerror!=null && aerror.toString().equalsIgnoreCase("NO_SERVER_CONNECTION")){
                                mAppProgressBar.dismissIfShowing();
                                Toast.makeText(Voyo_Signin.this, "NO SERVER CONNECTION", Toast.LENGTH_SHORT).show();
                            }else if(aerror!=null) {
                                if (aerror.isSuccess()) {
                                    // Success here only attaches a login-state listener; the next
                                    // screen opens later, when LOGGED_IN arrives, and the listener
                                    // then removes itself.
                                    mVoyoAPI.getUserAccountsManager().getVoyoUserAccount().loginState.addCallback(new VoyoCallback<LoginState, VoyoUserAccount>() {
                                        @Override
                                        public void onNotify(LoginState aLoginState, VoyoUserAccount aVoyoUserAccount) {
                                            switch (aLoginState) {
                                                case LOGGED_IN:
                                                    if (aVoyoUserAccount != null) {
                                                        // The trimmed values captured at tap time go to the
                                                        // setup screen as the extras uname and pass.
                                                        Intent mHome = new Intent(getApplicationContext(), Voyo_Begging_settup.class);
                                                        mHome.putExtra("uname", aUsernameval);
                                                        mHome.putExtra("pass", aPasswordval);
                                                        startActivity(mHome);
                                                        // Here this is the anonymous login-state callback,
                                                        // not the activity, so only this listener is
                                                        // removed. On LOGGED_OUT or a null account it stays
                                                        // registered.
                                                        aVoyoUserAccount.loginState.removeCallback(this);
                                                    }
                                                    break;
                                                case LOGGED_OUT:
                                                    break;
                                            }
                                        }
                                    });
                                    mAppProgressBar.dismissIfShowing();
                                } else {
                                    mAppProgressBar.dismissIfShowing();
                                }
                            }else{
                                mAppProgressBar.dismissIfShowing();
                            }
                        }

                    });
                }

                break;
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Both listeners are registered each time the screen becomes visible and removed again in
        // onStop, so each start/stop pair adds and removes exactly one of each. The library then
        // receives the activity for permissions before being started.
        mVoyoAPI.getUserAccountsManager().serverConnectionState.addCallback(mServerConnectionCallback);
        mVoyoAPI.getVoyoDeviceManager().allBluetoothConnectionStates.addCallback(mDeviceConnectionCallback);
        mVoyoAPI.enablePermissions(this);
        mVoyoAPI.onStart();
        mVoyoAPI.onStartFromService(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mVoyoAPI.getUserAccountsManager().serverConnectionState.removeCallback(mServerConnectionCallback);
        mVoyoAPI.getVoyoDeviceManager().allBluetoothConnectionStates.removeCallback(mDeviceConnectionCallback);
    }




    /**
     * Follows one device through its connection states. IN_RANGE and CONNECTED adopt the reporting
     * device. CONNECTED also stops scanning, and a DISCONNECTED event for the tracked device
     * clears it and restarts scanning.
     */
    private VoyoCallback<ConnectionState,BasicIdentifier> mDeviceConnectionCallback = new VoyoCallback<ConnectionState,BasicIdentifier>(){

        @Override
        public void onNotify(ConnectionState value, BasicIdentifier object) {
            // The cast assumes the device manager reports VoyoDevice instances as the identifier.
            // Any other type throws ClassCastException here.
            VoyoDevice aVoyoDevice = (VoyoDevice)object;
            aVoyoDevice.getDiagnosticControls().getOdometerKm();
            // Once a device is tracked, events from every other device return early. For example,
            // with device A tracked, a CONNECTED event from device B changes nothing.
            if(mVoyoDevice != null && mVoyoDevice.equals(aVoyoDevice) == false)
            {
                return;
            }



            switch(value)
            {
                case IN_RANGE:
                    mVoyoDevice = aVoyoDevice;
                    break;
                case CONNECTING:
                    Show_Toast("Connecting...");
                    break;
                case CONNECTED:
                    mVoyoDevice = aVoyoDevice;
                    mVoyoAPI.getVoyoDeviceManager().stopScanning();
                    Show_Toast("Connected (" + aVoyoDevice + ")");
                    Show_Toast(aVoyoDevice.VIN.get());
                    break;
                case DISCONNECTED:
                    // With no tracked device, the current scanning state is reported instead. With
                    // one, the tracked device is forgotten and scanning restarts so that another
                    // device can be adopted.
                    if(mVoyoDevice == null)
                    {
                        Show_Toast(mVoyoAPI.getVoyoDeviceManager().scanningState.get().toString());
                    }
                    else
                    {
                        Show_Toast("Disconnected");
                        mVoyoDevice = null;
                        mVoyoAPI.getVoyoDeviceManager().startScanning();
                    }
                    break;
                case FAILED:
                default:
                    Show_Toast("Error!");
                    break;
            }
        }
    };


    /**
     * Turns each server connection state into a status message for Show_Toast. The
     * UserAccountsManager argument is not read.
     */
    private VoyoCallback<ConnectionState,UserAccountsManager> mServerConnectionCallback = new VoyoCallback<ConnectionState,UserAccountsManager>(){

        @Override
        public void onNotify(ConnectionState value, UserAccountsManager object) {
            switch(value)
            {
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
                case IN_RANGE:
                default:
                    Show_Toast("ERROR!");
                    break;
            }
        }
    };


    /**
     * Status message hook; currently shows nothing.
     * @param message Message to show
     */
    private void Show_Toast(String message) {

    }
}

/*
 * Shows a live GPS speedometer with a clock, heading and accuracy readouts, and warns the user
 * when the current speed passes the speed limit fetched for the current position. Variableinit
 * inflates one speed panel and moves it between a normal container and a MirrorRelativeLayout
 * container (the HUD option) as the radio buttons change. After location permission is granted,
 * SpeedAyncTask registers a GPS listener on the main thread; each fix with a speed is converted to
 * the chosen unit, smoothed, shown, and, on the first fix or a change of latitude, passed to
 * ExecuteSpeedLimit. ExecuteSpeedLimit compares the speed with the fetched limit using the alert
 * settings kept in PreferenceManager, which the settings dialog saves through a server call.
 * Swipes cycle the color theme and hide or show the secondary readouts.
 */
package com.calromex.vvgarage.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.MirrorRelativeLayout;
import com.calromex.vvgarage.Utils.OnSwipeTouchListener;
import com.calromex.vvgarage.models.SpeedLimitRequest;
import com.calromex.vvgarage.models.SpeedLimitResponse;
import com.calromex.vvgarage.models.Speedlimit_Response;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.google.gson.Gson;
import com.irozon.sneaker.Sneaker;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import me.himanshusoni.quantityview.QuantityView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnClickListener only for the back button; every other view gets a lambda or an
 * anonymous listener.
 */
public class TestScreen extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout mNormalLayout, mSegmentedunits, mContentlayout, mHudNormalLayout, mSpeedometerLayout;
    private RadioButton mNormal, mHudView, mMPHUnit, mKMUnit;
    private MirrorRelativeLayout mMirrorLayout;
    /**
     * Labels indexed by unitType, so index 0 is mph and 1 is km/h; entries 2 and 3 line up with
     * the extra cases of the conversion switch in onLocationChanged.
     */
    private static final String[] unit = {"mph", "km/h", "meter/sec", "knots"};
    private TextView mUnitsLabel, mOdometerValue, mHeading, mAccuracy, mCurrentTime, mSpeedLimitLabel;
    private ImageView mSettings;
    /**
     * Selects the label from unit[] and the conversion factor for each fix, and is passed to
     * GetSpeedLimitInUnit so the fetched limit is compared in the same unit; the MPH radio sets it
     * to 0 and the KM radio sets it to 1.
     */
    private int unitType;
    /**
     * The last fix that was sent for a speed-limit lookup; a new lookup is made only when a fix's
     * latitude differs from this one.
     */
    private Location mLastLocation;
    /**
     * Index into mColors, from 0 to 5; each upward swipe advances it and wraps from 5 back to 0.
     */
    private int mSwipeType = 0;
    private ArrayList<Integer> mMaxSpeed = new ArrayList<Integer>();
    private double maxSpeed = -100f;
    private PreferenceManager mPrefsMgr = PreferenceManager.getInstance();
    /**
     * mSpeedLimitval is the HTML text put in the limit label, always prefixed with four spaces;
     * mSpeedLocationVal stays null until a lookup returns a non-empty maxspeed; mLastBearing keeps
     * the last compass name computed from a fix that had a bearing.
     */
    private String mSpeedLimitval = "", mSpeedLocationVal = null, mLastBearing = null;
    private KProgressHUD mProgress;
    /**
     * Alert sound: stopped in onPause, prepared and started on each overspeed, and stopped again 3
     * seconds later.
     */
    MediaPlayer mPlayer;
    private LinearLayout mSpeedLimitLayout;
    private OnSwipeTouchListener mOnSwipeTouchListener;
    /**
     * Loop flag of the clock thread started by LoadCurrentTime; onDestroy clears it.
     */
    boolean run = true;
    /**
     * Created during field initialisation on the main thread, so runnables posted to it from the
     * clock thread run on the UI thread.
     */
    Handler mHandler = new Handler();
    /**
     * Set only after the GPS listener is registered in onPostExecute, so both stay null if
     * permission is denied or the task has not finished.
     */
    private LocationManager mLocationManager;
    private LocationListener mLocationListener;

    /**
     * Clearing run lets the clock thread leave its loop after its current sleep, and removing the
     * listener stops location callbacks into a destroyed activity; the null check covers the case
     * where no listener was ever registered.
     */
    @Override
    protected void onDestroy() {
        run = false;
        if (mLocationManager != null && mLocationListener != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        super.onDestroy();
    }
    /**
     * Six theme colors chosen by mSwipeType; index 0 is the start theme, and a checked radio
     * button is drawn white instead of its theme color.
     */
    private String mColors[] = new String[]{"#C2C2C2", "#CC1E00", "#CC6600", "#CCC800", "#CC6600", "#2239ab"};
    /**
     * True while the secondary readouts are hidden; a left swipe toggles it and a right swipe only
     * clears it.
     */
    private boolean isSwipeTop = false;

    /**
     * Only the sound is stopped here; the GPS listener stays registered until onDestroy, so
     * location callbacks continue while the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_screen);
        // MediaPlayer.create returns an already prepared player, or null when it cannot be
        // created; stopping it at once leaves it in the stopped state, which is why every alert
        // calls prepare() before start().
        mPlayer = MediaPlayer.create(TestScreen.this, Uri.parse("android.resource://" + getPackageName() + "/2131820565"));
        if (mPlayer != null) {
            mPlayer.stop();
        }
        Variableinit();
    }

    private void Variableinit() {
        // Portrait is requested on every SDK level.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Window window = this.getWindow();
        // setStatusBarColor takes effect only when the translucent status flag is cleared and the
        // window draws the system bar backgrounds, so these two calls must come before it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
        // Local to this method; the swipe listener attached near the end is set on this view.
        RelativeLayout mContentlayout = findViewById(R.id.parentviews);
        mOnSwipeTouchListener = new OnSwipeTouchListener(getApplicationContext());

        // Spinner shown while the settings dialog waits for the server; the user can cancel it.
        mProgress = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);

        ImageView mBackbutton = findViewById(R.id.backbutton);
        mBackbutton.setOnClickListener(this);

        LayoutInflater inflater = getLayoutInflater();
        // The speed panel is inflated once with no parent and the same View is moved between the
        // two containers. A View can have only one parent, so each radio listener removes all
        // views from the other container before addView, which would otherwise throw an
        // IllegalStateException.
        final View to_add = inflater.inflate(R.layout.speedocontent, null);

        // The settings icon lives in the activity layout, not in the panel, which is why it is
        // looked up on the activity.
        mSettings = findViewById(R.id.settings);
        mHeading = to_add.findViewById(R.id.tvHeading);
        mAccuracy = to_add.findViewById(R.id.tvAccuracy);
        mCurrentTime = to_add.findViewById(R.id.currentime);

        mNormalLayout = findViewById(R.id.normalviewlayout);
        mMirrorLayout = findViewById(R.id.MirrorRelativeLayout);
        mHudNormalLayout = findViewById(R.id.segmentedmirror);

        mSegmentedunits = to_add.findViewById(R.id.segmentedunits);
        mMPHUnit = to_add.findViewById(R.id.mphunit);
        mKMUnit = to_add.findViewById(R.id.kmunit);

        mSpeedLimitLayout = to_add.findViewById(R.id.speedlimitlayout);
        mSpeedLimitLabel = to_add.findViewById(R.id.speedmimitvalue);

        // One LCD-style font from the app's assets is shared by the clock, the unit label and the
        // speed value.
        Typeface font = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/lcdn.ttf");
        mCurrentTime.setTypeface(font);

        mSpeedometerLayout = to_add.findViewById(R.id.speedometerlayout);
        mUnitsLabel = to_add.findViewById(R.id.unitslabel);
        mOdometerValue = to_add.findViewById(R.id.tvSpeed);
        mUnitsLabel.setTypeface(font);
        mOdometerValue.setTypeface(font);

        mNormal = findViewById(R.id.normal);
        mHudView = findViewById(R.id.hudview);

        // The screen starts in normal mode: the panel sits in mNormalLayout and the mirror
        // container is gone.
        mNormalLayout.setVisibility(View.VISIBLE);
        mMirrorLayout.setVisibility(View.GONE);

        mNormalLayout.addView(to_add);
        // This runs before the radio listeners are attached, so no listener fires now; the start
        // colors come from ChangeViewColors(0) at the end of this method.
        mNormal.setChecked(true);

        // Moving into HUD mode puts the panel in the mirror container and hides the settings icon.
        // Calling setChecked(false) on mNormal fires its listener with false, which that listener
        // ignores.
        mHudView.setOnCheckedChangeListener((buttonview, ischecked) -> {
            if (ischecked) {
                mHudView.setTextColor(Color.WHITE);
                mNormal.setTextColor(Color.parseColor(mColors[mSwipeType]));

                mHudView.setChecked(true);
                mNormal.setChecked(false);
                mNormalLayout.removeAllViews();
                mNormalLayout.setVisibility(View.GONE);

                mSettings.setVisibility(View.GONE);
                mMirrorLayout.setVisibility(View.VISIBLE);
                mMirrorLayout.addView(to_add);
            }
        });
        // Moving back to normal mode reverses the HUD listener: the panel returns to mNormalLayout
        // and the settings icon reappears, with the unchecked button colored by the current theme.
        mNormal.setOnCheckedChangeListener((buttonview, ischecked) -> {
            if (ischecked) {
                mNormal.setTextColor(Color.WHITE);
                mHudView.setTextColor(Color.parseColor(mColors[mSwipeType]));

                mHudView.setChecked(false);
                mNormal.setChecked(true);
                mMirrorLayout.removeAllViews();

                mNormalLayout.setVisibility(View.VISIBLE);
                mMirrorLayout.setVisibility(View.GONE);

                mSettings.setVisibility(View.VISIBLE);
                mNormalLayout.addView(to_add);


            }
        });

        // Choosing mph stores "unit" as "0" and redraws the limit label. The limit text is the
        // fetched string as it came back, or "--" before any lookup; switching unit does not
        // convert it, and only the comparison in ExecuteSpeedLimit uses unitType.
        mMPHUnit.setOnCheckedChangeListener((buttonview, ischecked) -> {
            if (ischecked) {
                mMPHUnit.setTextColor(Color.WHITE);
                mKMUnit.setTextColor(Color.parseColor(mColors[mSwipeType]));
                unitType = 0;
                mPrefsMgr.setString("unit", "0");
                mUnitsLabel.setText(unit[unitType]);
                if (!TextUtils.isEmpty(mSpeedLocationVal)) {
                    mSpeedLimitval = "    " + mSpeedLocationVal;
                    mSpeedLimitLabel.setText(Html.fromHtml(mSpeedLimitval));
                } else {
                    mSpeedLimitval = "    --";
                    mSpeedLimitLabel.setText(Html.fromHtml(mSpeedLimitval));
                }
            }
        });
        // Same as the mph listener, with unitType 1 and the stored "unit" set to "1".
        mKMUnit.setOnCheckedChangeListener((buttonview, ischecked) -> {
            if (ischecked) {
                mKMUnit.setTextColor(Color.WHITE);
                mMPHUnit.setTextColor(Color.parseColor(mColors[mSwipeType]));
                unitType = 1;
                mPrefsMgr.setString("unit", "1");
                mUnitsLabel.setText(unit[unitType]);

                if (!TextUtils.isEmpty(mSpeedLocationVal)) {
                    mSpeedLimitval = "    " + mSpeedLocationVal;
                    mSpeedLimitLabel.setText(Html.fromHtml(mSpeedLimitval));
                } else {
                    mSpeedLimitval = "    --";
                    mSpeedLimitLabel.setText(Html.fromHtml(mSpeedLimitval));
                }

            }
        });

        // Every launch starts in mph and overwrites the stored "unit" with "0"; the stored value
        // is not read back in this class.
        unitType = 0;
        mPrefsMgr.setString("unit", "0");
        mUnitsLabel.setText(unit[unitType]);
        mSpeedLimitval = "    -- ";
        mSpeedLimitLabel.setText(Html.fromHtml(mSpeedLimitval));

        // Runtime location permission applies from API 23, the first level above LOLLIPOP_MR1. If
        // the user denies it, no task runs, the speed never updates, and mLocationManager stays
        // null for onDestroy.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity instance
            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
                if (granted) {
                    // The task is started from the permission subscription; its onPostExecute
                    // registers the GPS listener on the main thread.
                    new SpeedAyncTask(this).execute();
                }
            });
        } else {
            new SpeedAyncTask(this).execute();
        }

        // Starts the clock thread; it ends only when onDestroy clears run.
        LoadCurrentTime(mCurrentTime);

        // Swipes on the parent layout drive the theme and the visibility of the secondary
        // readouts.
        mContentlayout.setOnTouchListener(new OnSwipeTouchListener(TestScreen.this) {
            @Override
            public void onSwipeTop() {
                // Cycles the theme index: 2 becomes 3, and 5 wraps back to 0.
                if (mSwipeType == 5) {
                    mSwipeType = 0;
                    ChangeViewColors(mSwipeType);
                } else {
                    mSwipeType++;
                    ChangeViewColors(mSwipeType);
                }
            }

            @Override
            public void onSwipeRight() {
                // A right swipe only restores hidden readouts and does nothing while they are
                // visible.
                if (isSwipeTop) {
                    isSwipeTop = false;
                    mCurrentTime.setVisibility(View.VISIBLE);
                    mHeading.setVisibility(View.VISIBLE);
                    mAccuracy.setVisibility(View.VISIBLE);
                    mSegmentedunits.setVisibility(View.VISIBLE);
                    mHudNormalLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSwipeLeft() {
                // A left swipe toggles the secondary readouts. The else-if condition is always
                // true when it is reached, so every left swipe flips the state.
                if (!isSwipeTop) {
                    isSwipeTop = true;
                    mCurrentTime.setVisibility(View.INVISIBLE);
                    mHeading.setVisibility(View.INVISIBLE);
                    mAccuracy.setVisibility(View.INVISIBLE);
                    mSegmentedunits.setVisibility(View.INVISIBLE);
                    mHudNormalLayout.setVisibility(View.INVISIBLE);
                } else if (isSwipeTop) {
                    isSwipeTop = false;
                    mCurrentTime.setVisibility(View.VISIBLE);
                    mHeading.setVisibility(View.VISIBLE);
                    mAccuracy.setVisibility(View.VISIBLE);
                    mSegmentedunits.setVisibility(View.VISIBLE);
                    mHudNormalLayout.setVisibility(View.VISIBLE);
                }
            }

            // Downward swipes are ignored.
            @Override
            public void onSwipeBottom() {
            }
        });

        // Applies theme 0 to the labels and radio buttons. The limit label starts black; an
        // overspeed alert turns it red.
        ChangeViewColors(0);
        mSpeedLimitLabel.setTextColor(Color.BLACK);
    }

    /**
     * pColor must be from 0 to 5 or the array lookup throws. A checked radio button is drawn white
     * and an unchecked one in the theme color, which matches what the radio listeners do. The
     * limit label keeps its black or red color.
     */
    private void ChangeViewColors(int pColor) {
        mCurrentTime.setTextColor(Color.parseColor(mColors[pColor]));
        mUnitsLabel.setTextColor(Color.parseColor(mColors[pColor]));
        mOdometerValue.setTextColor(Color.parseColor(mColors[pColor]));
        mOdometerValue.setHintTextColor(Color.parseColor(mColors[pColor]));
        mHeading.setTextColor(Color.parseColor(mColors[pColor]));
        mAccuracy.setTextColor(Color.parseColor(mColors[pColor]));

        if (!mMPHUnit.isChecked()) {
            mMPHUnit.setTextColor(Color.parseColor(mColors[pColor]));
        } else {
            mMPHUnit.setTextColor(Color.WHITE);
        }
        if (!mKMUnit.isChecked()) {
            mKMUnit.setTextColor(Color.parseColor(mColors[pColor]));
        } else {
            mKMUnit.setTextColor(Color.WHITE);
        }
        if (!mNormal.isChecked()) {
            mNormal.setTextColor(Color.parseColor(mColors[pColor]));
        } else {
            mNormal.setTextColor(Color.WHITE);
        }
        if (!mHudView.isChecked()) {
            mHudView.setTextColor(Color.parseColor(mColors[pColor]));
        } else {
            mHudView.setTextColor(Color.WHITE);
        }
    }

    /**
     * A background thread sleeps 2 seconds and then posts the formatting to mHandler, because
     * views may be changed only on the UI thread. The first time therefore appears about 2 seconds
     * after start, and the shown seconds advance in steps of 2. A new SimpleDateFormat is built
     * for each post, so no formatter is shared between threads; "hh:mm:ss a" gives a 12-hour time
     * such as 03:07:42 PM.
     */
    private void LoadCurrentTime(TextView timerValue) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (run) {
                    try {
                        Thread.sleep(2000);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                SimpleDateFormat df = new SimpleDateFormat("hh:mm:ss a", Locale.getDefault());
                                String formattedDate = df.format(new Date());
                                timerValue.setText(formattedDate);
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            }
        }).start();
    }

    /**
     * The back button is the only view given this listener, so any other id falls through.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backbutton:
                finish();
                break;
        }
    }

    /**
     * Its public signature taking a View is the shape Android needs for an android:onClick handler
     * declared in layout XML.
     */
    public void loadspeeddialog(View view) {
        ShowSpeedometerSetting();
    }


    /**
     * Sends the lookup for a fixed coordinate pair and only logs the reply as JSON; no field or
     * view changes.
     */
    private void ExecuteSpeedLimitTest() {
        Call<Speedlimit_Response> aSpeedLimitRequestCall = CommonCheck.GetSpeedlimit().GetSpeedLimit("jsonv2", String.valueOf(11.141515), String.valueOf(77.033145), "18", "1", "1");
        aSpeedLimitRequestCall.enqueue(new Callback<Speedlimit_Response>() {

            @Override
            public void onResponse(Call<Speedlimit_Response> call, Response<Speedlimit_Response> response) {
                if (response.code() == 200) {
                    Speedlimit_Response aSpeedLimitResponse = response.body();
                    if (aSpeedLimitResponse != null) {
                        aSpeedLimitResponse.getExtratags().getMaxspeed();
                        Log.e("response", new Gson().toJson(aSpeedLimitResponse));
                    }
                }
            }

            @Override
            public void onFailure(Call<Speedlimit_Response> call, Throwable t) {
                Log.e("error", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * aSpeedval is the rounded speed shown on screen, in the current unit. Retrofit on Android
     * delivers enqueue callbacks on the main thread, so the views are updated directly. A non-200
     * reply or a failure leaves the label and the sound unchanged.
     */
    private void ExecuteSpeedLimit(String aSpeedval, Location aLocation) {

        Call<Speedlimit_Response> aSpeedLimitRequestCall = CommonCheck.GetSpeedlimit().GetSpeedLimit("jsonv2", String.valueOf(aLocation.getLatitude()), String.valueOf(aLocation.getLongitude()), "18", "1", "1");
        aSpeedLimitRequestCall.enqueue(new Callback<Speedlimit_Response>() {

            @Override
            public void onResponse(Call<Speedlimit_Response> call, Response<Speedlimit_Response> response) {
                if (response.code() == 200) {
                    Speedlimit_Response aSpeedLimitResponse = response.body();
                    // A place with no road comes back without extra tags.
                    if (aSpeedLimitResponse != null && aSpeedLimitResponse.getExtratags() != null) {
                        String aMaxSpeed = aSpeedLimitResponse.getExtratags().getMaxspeed();
                        if (!TextUtils.isEmpty(aMaxSpeed)) {
                            int aPlayingSpeedThreshold = 0;
                            mSpeedLocationVal = aMaxSpeed;
                            if (!TextUtils.isEmpty(mSpeedLocationVal)) {
                                mSpeedLimitval = "    " + aMaxSpeed;
                                mSpeedLimitLabel.setText(Html.fromHtml(mSpeedLimitval));
                                // The leading number of the fetched limit is used, and a limit
                                // with no leading number raises no alert. OpenStreetMap gives it
                                // in km/h unless it says "mph"; it is compared in the selected
                                // unit (0 mph or 1 km/h). The current speed must parse as a plain
                                // integer.
                                int aSpeedVal;
                                try {
                                    aSpeedVal = CommonCheck.GetSpeedLimitInUnit(aMaxSpeed, unitType);
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                int aCurrentSpeedVal = Integer.parseInt(aSpeedval);

                                // An empty type means no alert option was ever saved, and the
                                // plain comparison at the end is used. Type "1" adds a percentage
                                // of the limit and type "2" uses the stored SpeedLimitMPH value;
                                // any other non-empty type, such as "3" from the sound switch,
                                // raises no alert here.
                                String aAlertType = mPrefsMgr.getString("SpeedLimitType", "");
                                if (!TextUtils.isEmpty(aAlertType)) {

                                    if (aAlertType.equalsIgnoreCase("1")) {
                                        String aPercentage = mPrefsMgr.getString("SpeedLimitPercent", "");
                                        // SpeedLimitPercent must parse as an integer; it is stored
                                        // together with the type after a successful save in the
                                        // dialog.
                                        int aPercent = Integer.parseInt(aPercentage);
                                        int aSpeedThreshold = GetSpeedlimitPercentage(aPercent, aSpeedVal);
                                        // Worked example: a limit of 60 with 10 percent gives 6,
                                        // so the threshold is 66 and only a speed of 67 or more
                                        // alerts. With a limit of 55, integer division gives 550 /
                                        // 100 = 5, so the threshold is 60.
                                        aPlayingSpeedThreshold = aSpeedVal + aSpeedThreshold;
                                        if (aCurrentSpeedVal > aPlayingSpeedThreshold) {
                                            try {
                                                // The player was stopped, so it has to be prepared
                                                // again before start; if prepare throws an
                                                // IOException, start is skipped and the error is
                                                // printed.
                                                mPlayer.prepare();
                                                mPlayer.start();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            // The Handler is created on the main thread inside the
                                            // callback, so the stop runs there after 3 seconds and
                                            // caps the sound at that length; stop can throw in
                                            // some player states, which is why it is wrapped.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        mPlayer.stop();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, 3000);

                                            // The label turns red on an alert. Only the plain
                                            // comparison branch sets it back to black, so after an
                                            // alert in the type 1 or type 2 branch it stays red.
                                            mSpeedLimitLabel.setTextColor(Color.RED);
                                            // Shows an auto-hiding banner for 8 seconds in
                                            // addition to the sound.
                                            Sneaker.with(TestScreen.this)
                                                    .setTitle("Speed Limit", R.color.white)
                                                    .setMessage("Alert! You're crossing speed limit of this Location. Please maintain within the Limit for safe Ride.", R.color.white)
                                                    .setDuration(8000)
                                                    .autoHide(true)
                                                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                                    .sneak(R.color.filters_buttons);
                                        }

                                    } else {
                                        if (aAlertType.equalsIgnoreCase("2")) {
                                            String aMPHval = mPrefsMgr.getString("SpeedLimitMPH", "");
                                            // SpeedLimitMPH must parse as an integer here; it is
                                            // stored with the type after a successful save.
                                            int aPlayingSpeedVal = Integer.parseInt(aMPHval);
                                            aPlayingSpeedThreshold = aPlayingSpeedVal + 8;
                                            if (aCurrentSpeedVal > aPlayingSpeedThreshold) {
                                                try {
                                                    mPlayer.prepare();
                                                    mPlayer.start();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            mPlayer.stop();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }, 3000);

                                                mSpeedLimitLabel.setTextColor(Color.RED);
                                                Sneaker.with(TestScreen.this)
                                                        .setTitle("Speed Limit", R.color.white)
                                                        .setMessage("Alert! You're crossing speed limit of this Location. Please maintain within the Limit for safe Ride.", R.color.white)
                                                        .setDuration(8000)
                                                        .autoHide(true)
                                                        .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                                        .sneak(R.color.filters_buttons);
                                            }
                                        }
                                    }
                                } else {
                                    // With no saved alert type, the speed must strictly exceed the
                                    // limit: at a limit of 50, a speed of 51 alerts and 50 does
                                    // not.
                                    if (aCurrentSpeedVal > aSpeedVal) {
                                        try {
                                            mPlayer.prepare();
                                            mPlayer.start();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    mPlayer.stop();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, 3000);

                                        mSpeedLimitLabel.setTextColor(Color.RED);
                                        Sneaker.with(TestScreen.this)
                                                .setTitle("Speed Limit", R.color.white)
                                                .setMessage("Alert! You're crossing speed limit of this Location. Please maintain within the Limit for safe Ride.", R.color.white)
                                                .setDuration(8000)
                                                .autoHide(true)
                                                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                                .sneak(R.color.filters_buttons);
                                    } else {
                                        // Below or at the limit the sound is stopped and the label
                                        // goes back to black; stop() is a valid call on a player
                                        // that is already stopped.
                                        mPlayer.stop();
                                        mSpeedLimitLabel.setTextColor(Color.BLACK);
                                    }
                                }
                            } else {
                                // Clears the shown limit to spaces and tells the user no limit was
                                // found.
                                Toast.makeText(TestScreen.this, "No Speed limit", Toast.LENGTH_SHORT).show();
                                mSpeedLimitval = "    ";
                                mSpeedLimitLabel.setText(Html.fromHtml(mSpeedLimitval));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Speedlimit_Response> call, Throwable t) {
                // Failures are only logged, and the previous limit stays on screen.
                Log.e("error", String.valueOf(t.getMessage()));
            }
        });
    }


    /**
     * Builds the alert-settings dialog, fills it from the stored preferences and saves through the
     * server. Any exception during setup is printed, and the dialog is then not shown.
     */
    private void ShowSpeedometerSetting() {
        try {
            final Dialog aDialog = new Dialog(this);
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LayoutInflater inflatroot = this.getLayoutInflater();
            View aAdView = inflatroot.inflate(R.layout.speedometersettings, null, false);
            aDialog.setContentView(aAdView);

            final TextView aPercentage = (TextView) aAdView.findViewById(R.id.displaypercentage);
            final QuantityView aPercentageQuantity = (QuantityView) aAdView.findViewById(R.id.quantityViewpercent);
            // The percentage picker allows 5 to 10 percent.
            aPercentageQuantity.setMinQuantity(5);
            aPercentageQuantity.setMaxQuantity(10);
            aPercentageQuantity.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
                @Override
                public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                    // The text next to each picker follows its value, for example "7%".
                    aPercentage.setText(newQuantity + "%");
                }

                @Override
                public void onLimitReached() {

                }
            });

            final TextView aMPH = (TextView) aAdView.findViewById(R.id.displaymph);
            final QuantityView aMPHQuantity = (QuantityView) aAdView.findViewById(R.id.quantityViewmpgh);
            // The speed-margin picker allows 3 to 9.
            aMPHQuantity.setMinQuantity(3);
            aMPHQuantity.setMaxQuantity(9);
            aMPHQuantity.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
                @Override
                public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                    aMPH.setText(newQuantity + " mph");
                }

                @Override
                public void onLimitReached() {

                }
            });

            // These lookups go through the dialog, which works because its content view was set
            // above.
            final SwitchCompat aPercentSwitch = aDialog.findViewById(R.id.onoffpercent);
            final SwitchCompat aMPHSwitch = aDialog.findViewById(R.id.onoffmph);
            final SwitchCompat aSoundEnable = aDialog.findViewById(R.id.onoffsound);

            TextView cancelButton = aDialog.findViewById(R.id.cancel);
            final TextView saveButton = aDialog.findViewById(R.id.save);

            // The three switches exclude one another: turning one on turns the other two off,
            // while all three may be off. Each setChecked(false) fires the other listener with
            // false, which does nothing.
            aPercentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        aMPHSwitch.setChecked(false);
                        aSoundEnable.setChecked(false);
                    }
                }
            });

            aMPHSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        aPercentSwitch.setChecked(false);
                        aSoundEnable.setChecked(false);
                    }
                }
            });
            aSoundEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        aPercentSwitch.setChecked(false);
                        aMPHSwitch.setChecked(false);
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    aDialog.dismiss();
                }
            });

            // The stored values are read once, when the dialog opens.
            final String aSpeedLimitType = mPrefsMgr.getString("SpeedLimitType", "");
            final String aSpeedLimitPercentVal = mPrefsMgr.getString("SpeedLimitPercent", "");
            final String aSpeedLimitMPHVal = mPrefsMgr.getString("SpeedLimitMPH", "");

            // A stored "0" or a missing value shows the default of 10 percent; any other value is
            // shown as stored and must parse as an integer.
            if (!TextUtils.isEmpty(aSpeedLimitPercentVal)) {
                if (aSpeedLimitPercentVal.equalsIgnoreCase("0")) {
                    aPercentage.setText("10%");
                    aPercentageQuantity.setQuantity(10);
                } else {
                    aPercentage.setText(aSpeedLimitPercentVal + "%");
                    aPercentageQuantity.setQuantity(Integer.parseInt(aSpeedLimitPercentVal));
                }
            } else {
                aPercentage.setText("10%");
                aPercentageQuantity.setQuantity(10);
            }

            // A stored "0" or a missing value shows the default of 9 mph.
            if (!TextUtils.isEmpty(aSpeedLimitMPHVal)) {
                if (aSpeedLimitMPHVal.equalsIgnoreCase("0")) {
                    aMPH.setText("9 mph");
                    aMPHQuantity.setQuantity(9);
                } else {
                    aMPH.setText(aSpeedLimitMPHVal + " mph");
                    aMPHQuantity.setQuantity(Integer.parseInt(aSpeedLimitMPHVal));
                }
            } else {
                aMPH.setText("9 mph");
                aMPHQuantity.setQuantity(9);
            }

            // Restores the switch that matches the saved type; a type other than "1", "2" or "3"
            // leaves all three off. The exclusion listeners fire during these calls but agree with
            // the values set.
            if (!TextUtils.isEmpty(aSpeedLimitType)) {
                if (aSpeedLimitType.equalsIgnoreCase("1")) {
                    aPercentSwitch.setChecked(true);
                    aMPHSwitch.setChecked(false);
                    aSoundEnable.setChecked(false);
                } else if (aSpeedLimitType.equalsIgnoreCase("2")) {
                    aPercentSwitch.setChecked(false);
                    aMPHSwitch.setChecked(true);
                    aSoundEnable.setChecked(false);
                } else if (aSpeedLimitType.equalsIgnoreCase("3")) {
                    aPercentSwitch.setChecked(false);
                    aMPHSwitch.setChecked(false);
                    aSoundEnable.setChecked(true);
                }
            }


            // Sends only the selected option: type "1" with the percentage, type "2" with the mph
            // margin, or type "3" alone. With every switch off, no type is set and the stored
            // percent and mph strings are sent back as they were.
            saveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SpeedLimitRequest aSpeedLimitRequest = new SpeedLimitRequest();
                    aSpeedLimitRequest.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));

                    if (aPercentSwitch.isChecked()) {
                        aSpeedLimitRequest.setSpeedLimitType("1");
                        aSpeedLimitRequest.setSpeedLimitPercent(String.valueOf(aPercentageQuantity.getQuantity()));
                    } else if (aMPHSwitch.isChecked()) {
                        aSpeedLimitRequest.setSpeedLimitType("2");
                        aSpeedLimitRequest.setSpeedLimitMPH(String.valueOf(aMPHQuantity.getQuantity()));
                    } else if (aSoundEnable.isChecked()) {
                        aSpeedLimitRequest.setSpeedLimitType("3");
                    } else {
                        aSpeedLimitRequest.setSpeedLimitPercent(String.valueOf(aSpeedLimitPercentVal));
                        aSpeedLimitRequest.setSpeedLimitMPH(String.valueOf(aSpeedLimitMPHVal));
                    }

                    // The spinner stays up until the server replies or the call fails.
                    mProgress.show();
                    Call<SpeedLimitResponse> callRequest = CommonCheck.GetServicesUpgrade().SetSpeedlimitDialog(aSpeedLimitRequest);
                    callRequest.enqueue(new Callback<SpeedLimitResponse>() {
                        @Override
                        public void onResponse(Call<SpeedLimitResponse> call, Response<SpeedLimitResponse> response) {
                            if (response.code() == 200) {
                                SpeedLimitResponse aSpeedLimitResponse = response.body();
                                if (aSpeedLimitResponse.getServerMsg() != null && !TextUtils.isEmpty(aSpeedLimitResponse.getServerMsg().getMsg())) {
                                    // The preferences are written from the server's reply rather
                                    // than from the dialog, so ExecuteSpeedLimit uses whatever the
                                    // server confirmed. The dialog closes only on "Success"; any
                                    // other message keeps it open and shows the display message.
                                    if (aSpeedLimitResponse.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                                        mProgress.dismiss();
                                        mPrefsMgr.setString("SpeedLimitType", aSpeedLimitResponse.getSpeedLimit().getSpeedLimitType());
                                        mPrefsMgr.setString("SpeedLimitPercent", aSpeedLimitResponse.getSpeedLimit().getSpeedLimitPercent());
                                        mPrefsMgr.setString("SpeedLimitMPH", aSpeedLimitResponse.getSpeedLimit().getSpeedLimitMPH());
                                        aDialog.dismiss();
                                        Toast.makeText(TestScreen.this, aSpeedLimitResponse.getServerMsg().getDisplayMsg(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        mProgress.dismiss();
                                        Toast.makeText(TestScreen.this, aSpeedLimitResponse.getServerMsg().getDisplayMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                mProgress.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<SpeedLimitResponse> call, Throwable t) {
                            mProgress.dismiss();
                        }
                    });
                }
            });

            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            aDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            aDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Integer arithmetic truncates: 7 percent of 45 is 315 / 100 = 3.
     */
    private int GetSpeedlimitPercentage(int aPercentVal, int aSpeedlimitVal) {
        return (aPercentVal * aSpeedlimitVal) / 100;
    }

    /**
     * doInBackground only fetches the LocationManager. onPostExecute runs on the main thread and
     * registers the listener there; requestLocationUpdates without a Looper uses the calling
     * thread's looper, so every location callback also runs on the main thread and can update
     * views directly.
     */
    private class SpeedAyncTask extends AsyncTask<String, Void, String> {
        /**
         * The last raw sensor speed in meters per second.
         */
        float speed = 0;
        final TestScreen activity;
        LocationManager locationManager;
        double lat;

        /**
         * Holds the activity so that getSystemService can be called from doInBackground.
         */
        public SpeedAyncTask(TestScreen activity) {
            this.activity = activity;
        }

        @Override
        protected String doInBackground(String... args) {
            locationManager = (LocationManager) activity
                    .getSystemService(Context.LOCATION_SERVICE);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // Refreshes the unit label before the first fix arrives.
            mUnitsLabel.setText(unit[unitType]);
            LocationListener locationlistener = new LocationListener() {
                float localspeed;
                // filtSpeed starts at 0, not NaN, so the first reading is blended with 0 instead
                // of being taken as it is.
                float filtSpeed;

                @Override
                public void onLocationChanged(Location location) {

                    // A fix with no speed skips the whole update. The speed, heading and
                    // accuracy labels keep their previous values, and no speed-limit lookup is
                    // made. A fix at a standstill reports a speed of zero and is shown.
                    if (location.hasSpeed()) {
                        // Location.getSpeed() is in meters per second; the factors below convert
                        // it to mph, km/h, m/s or knots.
                        speed = location.getSpeed();
                        float conv = 3.6f;
                        // unitType is only ever set to 0 (mph) or 1 (km/h) in this class, so 10
                        // m/s shows as 22 or 36 before smoothing. Cases 2 and 3 apply only if
                        // unitType takes those values.
                        switch (unitType) {
                            case 0:
                                conv = 2.2369f;
                                break;

                            case 1:
                                conv = 3.6f;
                                break;

                            case 2:
                                conv = 1f;
                                break;

                            case 3:
                                conv = 1.943856f;
                                break;

                            default:
                                conv = 3.6f;
                                break;
                        }

                        // maxSpeed holds the raw sensor speed in m/s, not the converted value. Its
                        // start of -100 lets the first reading replace it.
                        if (maxSpeed < speed) {
                            maxSpeed = speed;
                        }


                        // Worked example in mph: 10 m/s times 2.2369 gives 22.369 before
                        // smoothing.
                        localspeed = speed;
                        localspeed *= conv;
                        // With size 2 each shown value is the average of the previous one and the
                        // new reading. A first reading of 36 km/h shows as 18, and a second
                        // reading of 36 shows as 27.
                        filtSpeed = filter(filtSpeed, localspeed, 2);
                        // Uses the default locale with no fraction digits; DecimalFormat's default
                        // rounding is half-even, so 22.369 shows as "22".
                        final NumberFormat numberFormat = NumberFormat.getNumberInstance();
                        numberFormat.setMaximumFractionDigits(0);
                        lat = location.getLatitude();
                        // This callback already runs on the main thread, so runOnUiThread applies
                        // the text at once.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                mOdometerValue.setText(numberFormat.format(filtSpeed));
                            }
                        });
                        // One entry is appended for every reading. The stored value is
                        // the rounded displayed speed.
                        mMaxSpeed.add(Integer.valueOf(numberFormat.format(filtSpeed)));
                        // The first fix always triggers a lookup. After that, a lookup needs an
                        // exact change of latitude, so movement along a line of constant latitude
                        // makes no new request.
                        if (mLastLocation == null) {
                            mLastLocation = location;
                            ExecuteSpeedLimit(numberFormat.format(filtSpeed), location);
                        } else {
                            if (mLastLocation.getLatitude() != location.getLatitude()) {
                                mLastLocation = location;
                                ExecuteSpeedLimit(numberFormat.format(filtSpeed), location);
                            }
                        }
                        // The accuracy is printed, rounded to whole meters, when the fix carries
                        // an altitude; a fix without an altitude shows NIL.
                        if (location.hasAltitude()) {

                            mAccuracy.setText("Accuracy: " + numberFormat.format(location.getAccuracy()) + " m");
                        } else {
                            mAccuracy.setText("Accuracy: NIL");
                        }
                        numberFormat.setMaximumFractionDigits(0);
                        double bearings, lastbearings;
                        // Compass sectors in degrees: [0,20) North, [20,65) North-East, [65,110)
                        // East, [110,155) South-East, [155,200) South, [200,250) South-West,
                        // [250,290) West, [290,345) North-West and [345,361) North. For example,
                        // 100 gives East and 200 gives South-West.
                        if (location.hasBearing()) {
                            bearings = location.getBearing();
                            String direction = "";
                            if (bearings < 20) {
                                direction = "North";
                            } else if (bearings < 65) {
                                direction = "North-East";
                            } else if (bearings < 110) {
                                direction = "East";
                            } else if (bearings < 155) {
                                direction = "South-East";
                            } else if (bearings < 200) {
                                direction = "South";
                            } else if (bearings < 250) {
                                direction = "South-West";
                            } else if (bearings < 290) {
                                direction = "West";
                            } else if (bearings < 345) {
                                direction = "North-West";
                            } else if (bearings < 361) {
                                direction = "North";
                            } else {
                                direction = "NIL";
                            }
                            mLastBearing = direction;
                            mHeading.setText("Heading: " + direction);
                        } else {
                            // mLastLocation was assigned on the first fix with a speed above, so it is
                            // non-null when this branch runs. The heading then falls back to that
                            // fix's bearing.
                            lastbearings = mLastLocation.getBearing();
                            String direction = "";
                            if (lastbearings < 20) {
                                direction = "North";
                            } else if (lastbearings < 65) {
                                direction = "North-East";
                            } else if (lastbearings < 110) {
                                direction = "East";
                            } else if (lastbearings < 155) {
                                direction = "South-East";
                            } else if (lastbearings < 200) {
                                direction = "South";
                            } else if (lastbearings < 250) {
                                direction = "South-West";
                            } else if (lastbearings < 290) {
                                direction = "West";
                            } else if (lastbearings < 345) {
                                direction = "North-West";
                            } else if (lastbearings < 361) {
                                direction = "North";
                            } else {
                                direction = "NIL";
                            }
                            if (TextUtils.isEmpty(direction)) {
                                mHeading.setText("Heading: " + mLastBearing);
                            } else {
                                mHeading.setText("Heading: " + direction);
                            }
                        }
                    }
                }

                // Turning the provider off or on resets the heading and accuracy labels to their
                // bare titles; the speed and limit labels keep their last values.
                @Override
                public void onProviderDisabled(String s) {
                    mHeading.setText("Heading");
                    mAccuracy.setText("Accuracy");
                }

                @Override
                public void onProviderEnabled(String s) {
                    mHeading.setText("Heading");
                    mAccuracy.setText("Accuracy");
                }

                @Override
                public void onStatusChanged(String s, int i, Bundle bundle) {
                }

            };
            // A minimum time of 0 and a minimum distance of 0 ask for every GPS fix. On API 23 and
            // above this call is reached only after the permission grant.
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 0, 0, locationlistener);
            // Kept on the activity so onDestroy can remove the listener.
            mLocationManager = locationManager;
            mLocationListener = locationlistener;

        }

        // Exponential smoothing of the displayed speed
        private float filter(float oldWeight, float newWeight, int size) {
            // A NaN on either side returns the other value as it is, so a single NaN reading does
            // not spread into later values.
            if (Float.isNaN(oldWeight)) {
                return newWeight;
            }
            if (Float.isNaN(newWeight)) {
                return oldWeight;
            }
            // The new reading gets weight 1/size and the previous value keeps the rest. With size
            // 2, old 18 and new 36 give 18 + 9 = 27.
            return (float) (newWeight / size + oldWeight * (1.0 - (1.0 / size)));
        }
    }


}

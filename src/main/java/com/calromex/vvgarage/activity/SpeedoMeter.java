/*
 * Shows a live GPS speedometer screen: a gauge and a digital readout show a smoothed speed,
 * alongside top and average speed, heading, fix accuracy and a speed limit for the current spot.
 * onCreate styles the screen from LoginDetails colours and Constants, wires the unit radio
 * buttons, then starts SpeedAyncTask, whose onPostExecute registers a GPS listener on the main
 * thread. Each fix updates the views and may call ExecuteSpeedLimit, which looks up the limit over
 * Retrofit and raises a warning banner when the shown speed is above it. The raw top speed in
 * metres per second lives in maxSpeed, is carried across recreation through the instance Bundle
 * and the preference "maxSpeed", and onResume converts it to the chosen unit. The unit index
 * unitType is shared by every display path and stored under the preference "unit".
 */
package com.calromex.vvgarage.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.models.Speedlimit_Response;
import com.calromex.vvgarage.new_.extra.camera.CameraPermission;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.irozon.sneaker.Sneaker;
import com.kaopiz.kprogresshud.KProgressHUD;

import de.nitri.gauge.Gauge;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpeedoMeter extends AppCompatActivity {

    private SpeedoMeter mActivity;
    private PreferenceManager mPrefsMgr;
    private KProgressHUD mProgress;
    private Gauge mSpeedometerGuage;
    private TextView mSpeedometerView, mHeading, mSpeedometerUnit, mAccuracy, mSpeedLimit, mTopSpeed, mAverageSpeed;
    /**
     * Index into unit and into the multiplier switches, where 0 is mph and 1 is km/h. Every path
     * that reads it indexes unit directly, so a value outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException.
     */
    private int unitType;
    private static final String[] unit = {"mph", "km/h", "meter/sec", "knots"};
    /**
     * Highest raw speed seen, in metres per second as Location.getSpeed gives it, not in the
     * display unit. The value -100 means nothing is recorded yet, so the first fix always replaces
     * it, and onResume skips the readout while it is not above zero.
     */
    private double maxSpeed = -100;
    /**
     * Rounded, filtered display speeds, one per fix that carries a speed, each in the unit
     * selected when it was taken. They are not converted when the unit changes, and the list is
     * not saved across recreation.
     */
    private ArrayList<Integer> mMaxSpeed = new ArrayList<>();
    /**
     * Last fix that started a speed limit lookup; it is also the bearing source for fixes that
     * carry no bearing.
     */
    private Location mLastLocation;
    /**
     * Compass label taken from the last fix that carried a bearing.
     */
    private String mLastBearing;
    /**
     * Kept so onDestroy can unregister mLocationListener; both stay null until
     * SpeedAyncTask.onPostExecute runs.
     */
    private LocationManager mLocationManager;
    private LocationListener mLocationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speedo_meter);
        Variabelinit(savedInstanceState);
    }

    /**
     * Blocking download, so it has to run off the main thread, as the caller in Variabelinit does;
     * Android throws NetworkOnMainThreadException otherwise. On an IOException the bitmap stays
     * null, and a BitmapDrawable with no bitmap is returned instead of an exception, so nothing is
     * drawn.
     */
    public static Drawable drawableFromUrl(String url) {
        Bitmap x = null;

        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            InputStream input = connection.getInputStream();
            x = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new BitmapDrawable(Resources.getSystem(), x);
    }

    /**
     * Does all the screen setup for onCreate. The views and mPrefsMgr are assigned before the
     * radio listeners that use them are attached, and SpeedAyncTask is started near the end, so
     * the listener it registers finds every view ready.
     */
    private void Variabelinit(Bundle savedInstanceState) {
        mActivity = this;
        mPrefsMgr = PreferenceManager.getInstance();
        mSpeedometerGuage = findViewById(R.id.gauge);

        ImageView mBackbutton = findViewById(R.id.backbutton);
        mBackbutton.setOnClickListener(v -> finish());
        TextView mTitle = findViewById(R.id.title);
        RelativeLayout mtoolbar = (RelativeLayout) findViewById(R.id.toolbar);

        Constants.mTab_Loading = 2;
        String mBackground_Source = Constants.mBackground_Source;
        mTitle.setText("Speedometer");
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Camera and storage permissions follow the runtime permission model from API 23, which is
        // what this check selects.
        if (Build.VERSION.SDK_INT > 22) {

            CameraPermission mCameraPermission = new CameraPermission(SpeedoMeter.this);
            if (!mCameraPermission.checkPermissionForCamera()) {
                mCameraPermission.requestPermissionForCamera();
            }

            if (!mCameraPermission.checkPermissionForExternalStorage()) {

                mCameraPermission.requestPermissionForExternalStorage();
            }
        }

        // Colours come from LoginDetails as strings for Color.parseColor; a non-empty string it
        // can't parse throws IllegalArgumentException and stops the rest of the setup.
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            mtoolbar.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        } else {
            mtoolbar.setBackgroundColor(Color.TRANSPARENT);
        }

        if (!TextUtils.isEmpty(mBackground_Source)) {
            // The background image is fetched by URL off the main thread and set when it arrives.
            new Thread(() -> {
                Drawable aBackground = drawableFromUrl(mBackground_Source);
                runOnUiThread(() -> SpeedoMeter.this.getWindow().getDecorView().setBackground(aBackground));
            }).start();
        } else {
            // With no background URL, the home colour is parsed without an emptiness check, so
            // LoginDetails.getHomeBGColor must return a valid colour string here.
            SpeedoMeter.this.getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }

        if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            View decor = getWindow().getDecorView();
            // Only an exact black status bar colour, compared ignoring case, switches the status
            // bar icons to the dark style; any other colour leaves the default icons.
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }



        }
        // setStatusBarColor needs API 21 and needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set first;
        // this check leaves out API 21 itself.
        if (Build.VERSION.SDK_INT > 21) {
            Window window = SpeedoMeter.this.getWindow();


            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }


        }
        Drawable mDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);
        if (mDrawable != null) {
            // The arrow is tinted white first, but it is put on the back button only when a title
            // colour is set, and that colour then replaces the white tint.
            mDrawable.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);

            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mTitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                mDrawable.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mBackbutton.setImageDrawable(mDrawable);
            }
        }




        mProgress = KProgressHUD.create(SpeedoMeter.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);


        // Both fonts load from the assets folder, and createFromAsset throws if either file is
        // missing.
        Typeface tf = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/lcdn.ttf");
        Typeface tv = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/PTC55F.ttf");
        mSpeedometerView = findViewById(R.id.tvSpeed);
        mHeading = findViewById(R.id.tvHeading);
        mAccuracy = findViewById(R.id.tvAccuracy);
        mSpeedLimit = findViewById(R.id.speedlimit);
        mTopSpeed = findViewById(R.id.topspeed);
        mSpeedometerUnit = findViewById(R.id.tvUnitc);
        mAverageSpeed = findViewById(R.id.averagespeed);
        TextView mSpeedLimitLabel = findViewById(R.id.speedlimitlabel);
        TextView mUnitSelectLabel = findViewById(R.id.unitlabelselect);

        RadioButton mUnitOne = findViewById(R.id.unitone);
        RadioButton mUnitTwo = findViewById(R.id.unittow);

        // Each radio button reacts only when it becomes checked, so the other button being
        // unchecked does not write a second time. The choice is stored under "unit" for onResume
        // and applies from the next fix, while samples already in mMaxSpeed keep their old unit.
        mUnitOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    unitType = 0;
                    mPrefsMgr.setString("unit", String.valueOf(unitType));
                    mSpeedometerUnit.setText(unit[unitType]);
                    mSpeedometerGuage.setLowerText(unit[unitType]);
                }
            }
        });

        mUnitTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    unitType = 1;
                    mPrefsMgr.setString("unit", String.valueOf(unitType));
                    mSpeedometerUnit.setText(unit[unitType]);
                    mSpeedometerGuage.setLowerText(unit[unitType]);
                }
            }
        });

        // Every creation writes mph as the stored unit before onResume reads it back, so the
        // screen starts in mph unless a radio button reports a check afterwards.
        unitType = 0;
        mPrefsMgr.setString("unit", String.valueOf(unitType));
        mSpeedometerView.setTypeface(tf);
        mSpeedometerUnit.setTypeface(tf);
        mHeading.setTypeface(tv);
        mAccuracy.setTypeface(tv);
        mSpeedLimit.setTypeface(tv);
        mTopSpeed.setTypeface(tv);
        mAverageSpeed.setTypeface(tv);
        mSpeedLimitLabel.setTypeface(tv);
        mUnitSelectLabel.setTypeface(tv);
        mSpeedometerUnit.setText(unit[unitType]);
        mSpeedometerGuage.setLowerText(unit[unitType]);
        // The Bundle value is only a first value: onResume runs after this and replaces maxSpeed
        // with the value held in preferences.
        if (savedInstanceState != null) {
            maxSpeed = savedInstanceState.getDouble("maxspeed", -100);

        }
        // Only the GPS provider is checked. The dialog offers the system location settings but
        // does not block, so setup continues and SpeedAyncTask is started either way.
        if (!isLocationEnabled(SpeedoMeter.this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(R.string.gps_not_found_title);
            builder.setMessage(R.string.gps_not_found_message);
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                }
            });
            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(mActivity, "Please enable Location-based service / GPS", Toast.LENGTH_LONG).show();
                }
            });
            builder.create().show();
        }
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My wakelook");
        // This window flag keeps the screen on only while this activity's window is visible, and
        // needs no release.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The string argument is not used by doInBackground.
        new SpeedAyncTask(this).execute("string");

        mSpeedometerGuage.moveToValue(0);
    }

    /**
     * Checks only GPS, the same provider the listener registers for; network location being on
     * does not count here.
     */
    private boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the maximum speed
        outState.putDouble("maxspeed", maxSpeed);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore the maximum speed
        maxSpeed = savedInstanceState.getDouble("maxspeed", -100);
    }

    @Override
    protected void onResume() {
        super.onResume();

        mPrefsMgr = PreferenceManager.getInstance();
        // parseInt throws on a stored value that isn't a whole number, and any number outside 0 to
        // 3 breaks the unit lookups below.
        unitType = Integer.parseInt(mPrefsMgr.getString("unit", "0"));

        // Reads the value onPause stored under "maxSpeed".
        maxSpeed = mPrefsMgr.getFloat("maxSpeed", -100);
        mSpeedometerUnit.setText(unit[unitType]);
        mSpeedometerGuage.setLowerText(unit[unitType]);

        // The top speed replaces the main readout only once a positive value exists. The
        // multiplier converts metres per second to the display unit: for example, a stored 10 m/s
        // shows as 22 in mph (22.369) or 36 in km/h.
        if (maxSpeed > 0) {
            float multiplier = 3.6f;
            switch (unitType) {
                case 0:
                    multiplier = 2.2369f;
                    break;
                case 1:
                    multiplier = 3.6f;
                    break;
                case 2:
                    multiplier = 1;
                    break;
                case 3:
                    multiplier = 1.943856f;
                    break;
                default:
                    multiplier = 3.6f;
                    break;

            }

            // With no fraction digits the number is rounded to a whole number. NumberFormat rounds
            // half-even by default and may insert the locale's grouping separator.
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(0);
            mSpeedometerView.setText(nf.format(maxSpeed * multiplier));
        }


    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stores the top speed in the raw units from Location.getSpeed, which onResume converts
        // to the display unit.
        mPrefsMgr.putFloat("maxSpeed", (float) maxSpeed);

    }

    @Override
    protected void onDestroy() {
        // The GPS listener registered in SpeedAyncTask.onPostExecute goes with the screen.
        if (mLocationManager != null && mLocationListener != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        super.onDestroy();
    }


    /**
     * Does no real background work. doInBackground only fetches the LocationManager, and the work
     * that matters runs in onPostExecute on the main thread, writing the activity's fields
     * directly through the inner-class link.
     */
    private class SpeedAyncTask extends AsyncTask<String, Void, String> {

        final SpeedoMeter activity;
        LocationManager locationManager;
        /**
         * Latest raw speed in metres per second, written by the listener on each fix that carries
         * a speed.
         */
        float speed = 0.0f;
        double lat;


        public SpeedAyncTask(SpeedoMeter aActivity) {
            this.activity = aActivity;


        }

        @Override
        protected String doInBackground(String... param) {
            locationManager = (LocationManager) activity.getSystemService(LOCATION_SERVICE);

            return null;

        }

        @Override
        protected void onPostExecute(String result) {

            mSpeedometerUnit.setText(unit[unitType]);
            mSpeedometerGuage.setLowerText(unit[unitType]);

            LocationListener listener = new LocationListener() {
                // Listener state kept between fixes. localspeed is the latest converted reading
                // and filtSpeed the smoothed one. filtSpeed starts at 0, not NaN, so the first fix
                // is averaged with zero.
                float localspeed;
                float filtSpeed;
                @Override
                public void onLocationChanged(Location location) {



                    // Fixes that carry no speed are ignored completely. The display, the
                    // heading, the samples and the speed limit lookup all keep their last values.
                    // A fix at a standstill reports a speed of zero and is shown like any other.
                    if (location.hasSpeed()) {
                        speed = location.getSpeed();

                        float multiplier = 3.6f;
                        switch (unitType) {
                            case 0:
                                multiplier = 2.2369f;
                                break;
                            case 1:
                                multiplier = 3.6f;
                                break;
                            case 2:
                                multiplier = 1;
                                break;
                            case 3:
                                multiplier = 1.943856f;
                                break;
                            default:
                                multiplier = 3.6f;
                                break;

                        }


                        // The top speed compares raw metres per second before conversion and
                        // filtering, so it can be higher than anything the gauge showed.
                        if (maxSpeed < speed) {
                            maxSpeed = speed;
                        }

                        localspeed = (float) (speed * multiplier);
                        // With filterCount 2, each step is the mean of the old and new values. At
                        // a steady 20 km/h from rest, the readout goes 10, 15, then 17.5 (shown as
                        // 18), so it lags sudden changes by a few fixes.
                        filtSpeed = filter(filtSpeed, localspeed, 2);
                        NumberFormat nf = NumberFormat.getNumberInstance();
                        nf.setMaximumFractionDigits(0);
                        lat = location.getLatitude();

                        // The gauge gets the rounded text parsed back to a float, so it moves in
                        // whole units; a speed formatted with a grouping separator would make
                        // parseFloat throw.
                        mSpeedometerGuage.moveToValue(Float.parseFloat(nf.format(filtSpeed)));
                        mSpeedometerView.setText(nf.format(filtSpeed));
                        // Every fix adds one rounded sample here. The top speed and
                        // average below are worked out over the whole list on each fix, so the
                        // work grows with the length of the session.
                        mMaxSpeed.add(Integer.valueOf(nf.format(filtSpeed)));

                        // The list can't be empty here because a sample was just added, so
                        // Collections.max does not throw and the average's orElse fallback is not
                        // reached.
                        int maxResult = Collections.max(mMaxSpeed);
                        mTopSpeed.setText("Top Speed: " + maxResult + unit[unitType]);

                        double avgResult = mMaxSpeed.stream().mapToInt(val -> val).average().orElse(0.0);
                        mAverageSpeed.setText("Average Speed: " + nf.format(avgResult) + unit[unitType]);
                        // A speed limit lookup runs on the first fix, then whenever the latitude
                        // differs from that of the last looked-up fix. Movement that keeps the
                        // exact same latitude starts none, and each lookup is a separate network
                        // request carrying the speed shown at that moment.
                        if (mLastLocation == null) {
                            mLastLocation = location;
                            ExecuteSpeedLimit(nf.format(filtSpeed), location);
                        } else {
                            if (mLastLocation.getLatitude() != location.getLatitude()) {
                                mLastLocation = location;
                                ExecuteSpeedLimit(nf.format(filtSpeed), location);
                            }
                        }

                        // Accuracy is shown only for fixes that also report an altitude; all other
                        // fixes show NIL.
                        if (location.hasAltitude()) {
                            mAccuracy.setText("Accuracy: " + nf.format(location.getAccuracy()) + " m");
                        } else {
                            mAccuracy.setText("Accuracy: NIL");
                        }

                        nf.setMaximumFractionDigits(0);

                        // Bearing bins in degrees: below 20 is North, then 20–65 NE, 65–110 E,
                        // 110–155 SE, 155–200 S, 200–250 SW, 250–290 W, 290–345 NW, and 345–361
                        // North again. For example, 100 gives East and 350 gives North; 361 or
                        // more leaves NIL.
                        if (location.hasBearing()) {
                            double heading = location.getBearing();
                            String strCurrHeading = "NIL";
                            if (heading < 20) {
                                strCurrHeading = "North";
                            } else if (heading < 65) {
                                strCurrHeading = "North-East";
                            } else if (heading < 110) {
                                strCurrHeading = "East";
                            } else if (heading < 155) {
                                strCurrHeading = "South-East";
                            } else if (heading < 200) {
                                strCurrHeading = "South";
                            } else if (heading < 250) {
                                strCurrHeading = "South-West";
                            } else if (heading < 290) {
                                strCurrHeading = "West";
                            } else if (heading < 345) {
                                strCurrHeading = "North-West";
                            } else if (heading < 361) {
                                strCurrHeading = "North";
                            }

                            mLastBearing = strCurrHeading;
                            mHeading.setText("Heading: " + strCurrHeading);

                        } else {
                            // mLastLocation can't be null here because the branch above sets it on
                            // the first fix. If that fix also had no bearing, getBearing returns
                            // 0, which maps to North.
                            double heading = mLastLocation.getBearing();
                            String strCurrHeading = "NIL";
                            if (heading < 20) {
                                strCurrHeading = "North";
                            } else if (heading < 65) {
                                strCurrHeading = "North-East";
                            } else if (heading < 110) {
                                strCurrHeading = "East";
                            } else if (heading < 155) {
                                strCurrHeading = "South-East";
                            } else if (heading < 200) {
                                strCurrHeading = "South";
                            } else if (heading < 250) {
                                strCurrHeading = "South-West";
                            } else if (heading < 290) {
                                strCurrHeading = "West";
                            } else if (heading < 345) {
                                strCurrHeading = "North-West";
                            } else if (heading < 361) {
                                strCurrHeading = "North";
                            }

                            if (TextUtils.isEmpty(strCurrHeading)) {
                                mHeading.setText("Heading: " + mLastBearing);
                            } else {
                                mHeading.setText("Heading: " + strCurrHeading);
                            }
                        }
                    }

                }

                // Low-pass filter: blends the new reading into the previous value
                private float filter(float oldValue, float newValue, int filterCount) {
                    // A NaN on either side returns the other value unchanged. Otherwise the result
                    // is old*(1-1/n)+new/n, so n of 2 weighs both equally, n of 1 returns the new
                    // value alone, and a larger n smooths more.
                    if (Float.isNaN(oldValue))
                        return newValue;
                    if (Float.isNaN((newValue)))
                        return oldValue;
                    return (float) (oldValue * (1.0 - 1.0 / (filterCount)) + newValue / (filterCount));
                }

                @Override
                public void onStatusChanged(String s, int i, Bundle bundle) {

                }

                // Turning GPS on or off resets the heading and accuracy labels to their captions;
                // the speed readout and gauge keep their last values.
                @Override
                public void onProviderEnabled(String s) {
                    mHeading.setText("Heading");
                    mAccuracy.setText("Accuracy");
                }

                @Override
                public void onProviderDisabled(String s) {
                    mHeading.setText("Heading");
                    mAccuracy.setText("Accuracy");
                }
            };

            // Requesting updates with 0 ms and 0 m as the limits asks for every GPS fix. This runs
            // in onPostExecute, so it is registered from the main thread, and the listener
            // callbacks arrive on that thread, where they update the views. onDestroy removes it.
            mLocationManager = locationManager;
            mLocationListener = listener;
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);

        }


    }

    /**
     * Fires an asynchronous Retrofit request with the fix's coordinates. On Android, Retrofit
     * delivers the callback on the main thread, so it can update views. Several requests can be in
     * flight at once, and whichever reply arrives last with a limit sets the label.
     */
    private void ExecuteSpeedLimit(String aSpeedval, Location aLocation) {
        Call<Speedlimit_Response> mCall = CommonCheck.GetSpeedlimit().GetSpeedLimit("jsonv2", String.valueOf(aLocation.getLatitude()), String.valueOf(aLocation.getLongitude()), "18", "1", "1");
        mCall.enqueue(new Callback<Speedlimit_Response>() {
            @Override
            public void onResponse(Call<Speedlimit_Response> call, Response<Speedlimit_Response> response) {
                // Only status 200 is handled. Any other status, like a failure reaching onFailure,
                // leaves the limit label as it was.
                if (response.code() == 200) {
                    Speedlimit_Response mResponse = response.body();
                    // A place with no road comes back without extra tags.
                    if (mResponse != null && mResponse.getExtratags() != null) {
                        // OpenStreetMap gives a limit in km/h unless it says "mph". Its leading
                        // number is shown in the selected unit (0 mph or 1 km/h here), and a limit
                        // with no leading number is shown as it came. The speed goes through
                        // Integer.parseInt, so one formatted with a grouping separator throws.
                        String val = mResponse.getExtratags().getMaxspeed();
                        if (!TextUtils.isEmpty(val)) {
                            int mResposneVal;
                            try {
                                mResposneVal = CommonCheck.GetSpeedLimitInUnit(val, unitType);
                            } catch (NumberFormatException e) {
                                mSpeedLimit.setText(val);
                                return;
                            }
                            mSpeedLimit.setText(mResposneVal + unit[unitType]);
                            // aSpeedval is the speed shown when the request was made, not when the
                            // reply arrives.
                            int mMPHval = Integer.parseInt(aSpeedval);
                            // The warning compares the formatted display speed with the limit, both
                            // in the selected unit.
                            if (mMPHval > mResposneVal) {
                                // The banner shows for 6000 ms and then hides itself. A new banner
                                // can appear for each reply that finds the speed above the limit.
                                Sneaker.with(SpeedoMeter.this)
                                        .setTitle("Speed Limit", R.color.white)
                                        .setMessage("Alert! You're crossing speed limit of this Location. Please maintain within the Limit for safe Ride.", R.color.white)
                                        .setDuration(6000)
                                        .autoHide(true)
                                        .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                        .sneak(R.color.filters_buttons);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Speedlimit_Response> call, Throwable t) {

            }
        });
    }
}

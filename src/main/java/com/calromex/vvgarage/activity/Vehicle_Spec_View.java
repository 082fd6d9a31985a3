/*
 * Activity that shows one vehicle's specifications as a list of value/label rows. onCreate loads
 * the layout, and Variableinit styles the window and header from the LoginDetails colours and the
 * Constants.mBackground_Source image. Variableinit then reads the vehicle id from the intent, sets
 * up the RecyclerView and asks the presenter for data. The presenter answers through the
 * IViews.SpecificationView callbacks: SpecificationViewResult builds the rows and sets the
 * adapter, Error shows a toast, and showProcess/hideProcess drive the progress dialog. All visible
 * labels are read from PreferenceManager keys, with an empty-string fallback.
 */
package com.calromex.vvgarage.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.adapters.SpecificationPOJO;
import com.calromex.vvgarage.adapters.Vehicle_Spec_Adapter;
import com.calromex.vvgarage.models.VehicleSpecificationItems;
import com.calromex.vvgarage.models.VehicleSpecificationOutput;
import com.calromex.vvgarage.new_.helper.AppProcessBar;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.ipresenters.IPresenters;
import com.calromex.vvgarage.new_.presenters.SpecificationPresenter;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.calromex.vvgarage.new_.views.IViews;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The activity is both the click listener for the back button and the view the presenter reports
 * to, since it passes itself to SpecificationPresenter.
 */
public class Vehicle_Spec_View extends AppCompatActivity implements View.OnClickListener, IViews.SpecificationView {
    TextView mTool_Title,mNoSpecs;
    ImageView mBackbutton;

    RecyclerView mVehcilelist;
    AppProcessBar mAppProgressBar;
    /**
     * Created in Variableinit with this activity as its view, so its results arrive through the
     * callback methods below.
     */
    IPresenters.ISpecificationView mPresenter;
    /**
     * Singleton source of every localized string on this screen; a missing key yields "".
     */
    PreferenceManager mPrefsMgr;
    RelativeLayout mParent_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle__spec__view);
        Variableinit();
    }

    /**
     * Blocking download: opens an HTTP connection, decodes the body into a bitmap and wraps it.
     * Android rejects network calls on the main thread, so callers must run this on a worker
     * thread. On IOException the bitmap is null, and a BitmapDrawable wrapping null is still
     * returned rather than null.
     */
    public static Drawable drawableFromUrl(String url) {
        Bitmap x;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            InputStream input = connection.getInputStream();

            // BitmapFactory.decodeStream returns null when the bytes are not a decodable image,
            // which gives the same empty drawable as the IOException path.
            x = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            x = null;
        }
        // Resources.getSystem() supplies the density, so the bitmap is scaled against system
        // metrics rather than this activity's resources.
        return new BitmapDrawable(Resources.getSystem(), x);
    }

    private void Variableinit() {
        mPrefsMgr = PreferenceManager.getInstance();
        mParent_layout = findViewById(R.id.toplayout);
        // A configured background URL is fetched on a new thread, and the result is posted back
        // with runOnUiThread because views may only be changed on the UI thread. Without a URL,
        // the home colour is parsed instead; Color.parseColor accepts forms like "#RRGGBB" or
        // "#AARRGGBB".
        if (!TextUtils.isEmpty(Constants.mBackground_Source)) {
            new Thread(() -> {
                Drawable aBackground = drawableFromUrl(Constants.mBackground_Source);
                runOnUiThread(() -> getWindow().getDecorView().setBackground(aBackground));
            }).start();
        } else {
            this.getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }
        // The same top-bar colour tints the header layout here and the system status bar below; an
        // empty value gives transparent in both places.
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            mParent_layout.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        } else {
            mParent_layout.setBackgroundColor(Color.TRANSPARENT);
        }


        // Only the exact value "#000000", in any letter case, sets
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; any other value leaves the existing UI flags untouched.
        if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            View decor = getWindow().getDecorView();
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {

                // Dark status bar icons
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // Runs on API 22 and above. Clearing the translucent flag and adding
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to have a visible
        // effect.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }

        }
        // Both branches request portrait, so orientation is locked to portrait on every API level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mNoSpecs=(TextView)
        findViewById(R.id.nospces);
        // The "no specifications" message uses the title text colour, so it matches the header.
        mNoSpecs.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
        mPresenter=new SpecificationPresenter(this);
        // The caller must pass the vehicle id as int extra "vehisk"; Bundle.getInt returns 0 if
        // the key is absent.
        Bundle mBundle = getIntent().getExtras();
        int vehicleId = mBundle.getInt("vehisk");

        // Created before the fetch at the end of this method, so showProcess has a dialog to open.
        // The null checks in showProcess and hideProcess cover callbacks that run while this is
        // unset.
        mAppProgressBar = new AppProcessBar(this);
        mBackbutton = (ImageView) findViewById(R.id.backbutton);
        mTool_Title = (TextView) findViewById(R.id.tooltitle);
        mBackbutton.setOnClickListener(this);
        // The arrow is first tinted white, but it is assigned to mBackbutton only when a title
        // colour exists; in that case it is re-tinted to match the title text.
        Drawable d = ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.backbutton_arrow);
        if (d != null) {
            d.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mTool_Title.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                d.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mBackbutton.setImageDrawable(d);
            }
        }
        mTool_Title.setText(mPrefsMgr.getString("Specification", ""));
        mVehcilelist = findViewById(R.id.vehiclelist);
        mVehcilelist.setHasFixedSize(true);
        // Keeps up to 20 off-screen row views bound; the spec list built below has 15 rows.
        mVehcilelist.setItemViewCacheSize(20);
        mVehcilelist.setDrawingCacheEnabled(true);
        mVehcilelist.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
        mVehcilelist.setLayoutManager(layoutManager);
        // Issued last, so the list, the empty-message view and the progress bar used by the
        // callbacks already exist.
        mPresenter.getVehicleSpecifications(this,vehicleId);

    }


    @Override
    public void onClick(View mView) {
        // The back button is the only view registered with this listener; tapping it closes the
        // screen.
        if (mView.getId() == R.id.backbutton) {
            finish();
        }

    }

    @Override
    public void SpecificationViewResult(int requestCode, Object responseObj) {
        getSpecificationList(responseObj);
    }

    @Override
    public void Error(int requestCode, String error_msg) {
        Toast.makeText(this,mPrefsMgr.getString("Vehicle_specification_data_not_found",""),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showProcess() {
        if (mAppProgressBar != null) {
            mAppProgressBar.showDialog(mPrefsMgr.getString("loading",""));
        }
    }

    @Override
    public void hideProcess() {
        if (mAppProgressBar != null) {
            mAppProgressBar.closeDialog();
        }
    }

    /**
     * Shows msg as a short Toast on the application context.
     */
    public void Show_Snackbar(String msg) {
        Toast.makeText(this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Expects a VehicleSpecificationOutput. If its specification data is present, it becomes 15
     * rows; if that data is null, the list is hidden and the empty message is shown.
     */
    private void getSpecificationList(Object responseObj) {
        VehicleSpecificationOutput mOutput = (VehicleSpecificationOutput) responseObj;
        // Any exception inside this block, such as a null mOutput, is caught and ignored, so the
        // screen keeps whatever it showed before.
        try {
            VehicleSpecificationItems mSpecs = mOutput.getVehicleSpecificationData();

            if (mSpecs != null) {


                // Each row pairs a value from the response (top) with its localized label
                // (bottom); for example, oil specification "5W-30" with the label under key
                // "Oil_Specification".
                SpecificationPOJO mSpecsPojo = new SpecificationPOJO();
                mSpecsPojo.setTop(mSpecs.getOilSpecification());
                mSpecsPojo.setBottom(mPrefsMgr.getString("Oil_Specification",""));
                SpecificationPOJO mCoolant = new SpecificationPOJO();
                mCoolant.setTop(mSpecs.getCoolantType());
                mCoolant.setBottom(mPrefsMgr.getString("Coolant_Type",""));
                SpecificationPOJO mOilCapacity = new SpecificationPOJO();
                mOilCapacity.setTop(mSpecs.getOilCapacity());
                mOilCapacity.setBottom(mPrefsMgr.getString("Oil_Capacity",""));
                SpecificationPOJO mTyreSize = new SpecificationPOJO();
                mTyreSize.setTop(mSpecs.getTyreSizeFront());
                mTyreSize.setBottom(mPrefsMgr.getString("Tyre_Size_Front",""));
                SpecificationPOJO mTyreSizeRear = new SpecificationPOJO();
                mTyreSizeRear.setTop(mSpecs.getTyreSizeRear());
                mTyreSizeRear.setBottom(mPrefsMgr.getString("Tyre_Size_Rear",""));
                SpecificationPOJO mTyreSpYre = new SpecificationPOJO();
                mTyreSpYre.setTop(mSpecs.getTyreSizeSpare());
                mTyreSpYre.setBottom(mPrefsMgr.getString("Tyre_Size_Spare",""));
                SpecificationPOJO mTyrePressureFront=new SpecificationPOJO();
                mTyrePressureFront.setTop(mSpecs.getTyrePressureFront());
                mTyrePressureFront.setBottom(mPrefsMgr.getString("Tyre_Pressure_Front",""));
                SpecificationPOJO mTyrePressureRear=new SpecificationPOJO();
                mTyrePressureRear.setTop(mSpecs.getTyrePressureRear());
                mTyrePressureRear.setBottom(mPrefsMgr.getString("Tyre_Pressure_Rear",""));
                SpecificationPOJO mTyrePressureSpare=new SpecificationPOJO();
                mTyrePressureSpare.setTop(mSpecs.getTyrePressureSpare());
                mTyrePressureSpare.setBottom(mPrefsMgr.getString("Tyre_Pressure_Spare",""));
                SpecificationPOJO mBreakFluid = new SpecificationPOJO();
                mBreakFluid.setTop(mSpecs.getBrakeFluidType());
                mBreakFluid.setBottom(mPrefsMgr.getString("Brake_Fluid_Type",""));
                SpecificationPOJO mWiperBlad = new SpecificationPOJO();
                mWiperBlad.setTop(mSpecs.getWiperBladeLengthRear());
                mWiperBlad.setBottom(mPrefsMgr.getString("Wiper_Blade_Length_Rear",""));
                // Despite the variable name, this row holds the left blade length under the
                // "Wiper_Blade_Length_Left" label.
                SpecificationPOJO mWiperBladFront = new SpecificationPOJO();
                mWiperBladFront.setTop(mSpecs.getWiperBladeLengthLeft());
                mWiperBladFront.setBottom(mPrefsMgr.getString("Wiper_Blade_Length_Left",""));
                SpecificationPOJO mTransMission = new SpecificationPOJO();
                mTransMission.setTop(mSpecs.getTransmissionFluidType());
                mTransMission.setBottom(mPrefsMgr.getString("Transmission_Fluid_Type",""));
                SpecificationPOJO mwiperrightfluid = new SpecificationPOJO();
                mwiperrightfluid.setTop(mSpecs.getWiperBladeLengthRight());
                mwiperrightfluid.setBottom(mPrefsMgr.getString("Wiper_Blade_Length_Right",""));
                SpecificationPOJO mPowersteeringfluid = new SpecificationPOJO();
                mPowersteeringfluid.setTop(mSpecs.getPowerSteeringFluidType());
                mPowersteeringfluid.setBottom(mPrefsMgr.getString("Power_Steering_Fluid_Type",""));
                // Insertion order is display order: oil spec, coolant, oil capacity, three tyre
                // sizes, three tyre pressures, brake fluid, rear wiper, left wiper, transmission
                // fluid, right wiper, power steering fluid.
                ArrayList<SpecificationPOJO> mSpecData = new ArrayList<>();
                mSpecData.add(mSpecsPojo);
                mSpecData.add(mCoolant);
                mSpecData.add(mOilCapacity);
                mSpecData.add(mTyreSize);
                mSpecData.add(mTyreSizeRear);
                mSpecData.add(mTyreSpYre);
                mSpecData.add(mTyrePressureFront);
                mSpecData.add(mTyrePressureRear);
                mSpecData.add(mTyrePressureSpare);
                mSpecData.add(mBreakFluid);
                mSpecData.add(mWiperBlad);
                mSpecData.add(mWiperBladFront);
                mSpecData.add(mTransMission);
                mSpecData.add(mwiperrightfluid);
                mSpecData.add(mPowersteeringfluid);

                // A new adapter replaces any earlier one each time a result arrives.
                Vehicle_Spec_Adapter mAdapter = new Vehicle_Spec_Adapter(this, mSpecData);
                mVehcilelist.setAdapter(mAdapter);

            }else{
                // With no specification data, the list is removed from layout and the message
                // takes its place.
                mVehcilelist.setVisibility(View.GONE);
                mNoSpecs.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }

    }


}

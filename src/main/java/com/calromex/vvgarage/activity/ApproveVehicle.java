/*
 * Shows the appointments that are waiting for the customer's approval and lets the user approve
 * one. onCreate calls Variableinit, which applies the colours stored in LoginDetails and
 * Constants, sets up the list and the progress HUD, and then calls Load_ApproveVehicleApi. That
 * call fetches the pending appointments through Retrofit and binds them to a
 * VehicleApprovalAdapter that has this activity as its onApproveVehicle listener.
 * Approve(position) opens a confirmation dialog, and ApproveAppointment posts the choice and
 * reloads the list when it succeeds. Back navigation depends on static flags in Constants and on
 * MainActivity.isPause.
 */
package com.calromex.vvgarage.activity;

import android.app.AlertDialog;
import android.content.Intent;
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
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.VehicleScroll.MainActivity;
import com.calromex.vvgarage.adapters.Approve_Request;
import com.calromex.vvgarage.adapters.VehicleApprovalAdapter;
import com.calromex.vvgarage.inertfaces.onApproveVehicle;
import com.calromex.vvgarage.models.ApproveVehicles;
import com.calromex.vvgarage.models.CustomerApprove;
import com.calromex.vvgarage.models.ServerMessage;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the back button and as the approval callback that is handed to
 * every adapter it creates.
 */
public class ApproveVehicle extends AppCompatActivity implements View.OnClickListener, onApproveVehicle {
    private PreferenceManager mPref_Mgr;
    private TextView mToolTitle;

    private ImageView mBackbutton;
    private RecyclerView mApprove_VehicleListview;
    private KProgressHUD mProgress;
    /**
     * Positions passed to Approve index into this list. Each load replaces it with a new ArrayList
     * instead of changing the old one.
     */
    private List<ApproveVehicles.Approval_Appointments> mApproveAppnt_Array;
    /**
     * A new adapter is created on each successful load. It stays null until the first one, which
     * is why onResume checks it.
     */
    private VehicleApprovalAdapter mVehicleApprovalAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_vehicle);
        Variableinit();
    }

    /**
     * Reads and decodes the image synchronously over the network, so it must run off the main
     * thread, as Variableinit arranges. On IOException the bitmap is null, but a BitmapDrawable
     * wrapping null is still returned rather than null. System Resources are used instead of the
     * activity's own.
     */
    public static Drawable drawableFromUrl(String url) {
        Bitmap bitmap;

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            InputStream input = connection.getInputStream();

            bitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }

        return new BitmapDrawable(Resources.getSystem(), bitmap);
    }

    private void Variableinit() {
        RelativeLayout mTopLayout = (RelativeLayout) findViewById(R.id.toplayout);
        String mBackground_Source=Constants.mBackground_Source;

        // A background image URL in Constants takes priority over the home background colour; it
        // is fetched off the main thread and set when it arrives.
        if (!TextUtils.isEmpty(mBackground_Source)) {
            new Thread(() -> {
                Drawable aBackground = drawableFromUrl(mBackground_Source);
                runOnUiThread(() -> getWindow().getDecorView().setBackground(aBackground));
            }).start();
        } else {
            // The stored colour string must be in a form Color.parseColor accepts, such as
            // "#RRGGBB", or it throws.
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }

        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            mTopLayout.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        } else {
            // Colour 0 is fully transparent, so the layout behind shows through.
            mTopLayout.setBackgroundColor(0);
        }
        if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            View decorView = getWindow().getDecorView();
            // Only "#000000", in any letter case, sets the light status bar flag, which makes the
            // status bar icons dark. Any other value leaves the system UI flags unchanged.
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
                int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
        // The check is strictly greater than 21, so API 21 itself keeps the default status bar
        // handling.
        if (Build.VERSION.SDK_INT > 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            } else {
                window.setStatusBarColor(0);
            }
        }

        // One HUD is shared by both network calls, so every response and failure path that should
        // end the wait has to dismiss it.
        mProgress = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);
        mPref_Mgr = PreferenceManager.getInstance();

        mBackbutton = findViewById(R.id.backbutton);
        mToolTitle = findViewById(R.id.tooltitle);
        // The title is a label looked up by the key "WFUA" in preferences, with an empty string as
        // the default. The dialog in Approve reuses it.
        mToolTitle.setText(mPref_Mgr.getString("WFUA", ""));

        mApprove_VehicleListview = findViewById(R.id.vehicleapprovelist);
        mApprove_VehicleListview.setHasFixedSize(false);
        mApprove_VehicleListview.setItemViewCacheSize(20);
        mApprove_VehicleListview.setDrawingCacheEnabled(true);
        mApprove_VehicleListview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mApprove_VehicleListview.setLayoutManager(layoutManager);

        mBackbutton.setOnClickListener(this);
        Drawable mdrawback = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);
        if (mdrawback != null) {
            // The arrow is tinted white first, but it is only placed on the button when a title
            // colour exists. In that case it is re-tinted to that colour, and otherwise the button
            // keeps the image from the layout.
            mdrawback.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mToolTitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                mdrawback.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mBackbutton.setImageDrawable(mdrawback);
            }
        }

        // Runs last because it needs mProgress, which is created above.
        Load_ApproveVehicleApi();
    }

    /**
     * Requests the pending appointments for Constants.shopSk and Constants.customerSk, with "Y"
     * asking for language labels. The list is rebuilt only when the reply is HTTP 200 with a
     * server message of "Success" in any case. If the appointment list is null or empty, an empty
     * adapter is bound. Any other outcome leaves the current list and adapter in place.
     */
    private void Load_ApproveVehicleApi() {
        mProgress.show();
        Approve_Request mapprove = new Approve_Request();
        mapprove.setParentShopSK(Constants.shopSk);
        mapprove.setCustomerSK(Constants.customerSk);
        mapprove.setNeedLangaugeLabel("Y");
        Call<ApproveVehicles> call = CommonCheck.GetServicesUpgrade().Get_Approve_CSK(mapprove);
        call.enqueue(new Callback<ApproveVehicles>() {
            @Override
            public void onResponse(Call<ApproveVehicles> call, Response<ApproveVehicles> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    ApproveVehicles mApprove = response.body();
                    if (mApprove != null) {
                        if (!TextUtils.isEmpty(mApprove.getServerMsg().getMsg()) && mApprove.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                            if (mApprove.getApproval_Appointments() != null) {
                                if (mApprove.getApproval_Appointments().size() > 0) {
                                    // Both branches allocate a new list, so the clear that follows
                                    // runs on an empty list.
                                    if (mApproveAppnt_Array == null) {
                                        mApproveAppnt_Array = new ArrayList<>();
                                    } else {
                                        mApproveAppnt_Array = new ArrayList<>();
                                        mApproveAppnt_Array.clear();
                                    }
                                    mApproveAppnt_Array.addAll(mApprove.getApproval_Appointments());
                                    mVehicleApprovalAdapter = new VehicleApprovalAdapter(ApproveVehicle.this, mApproveAppnt_Array, ApproveVehicle.this);
                                    mApprove_VehicleListview.setAdapter(mVehicleApprovalAdapter);
                                } else {
                                    mApproveAppnt_Array = new ArrayList<>();
                                    mVehicleApprovalAdapter = new VehicleApprovalAdapter(ApproveVehicle.this, mApproveAppnt_Array, ApproveVehicle.this);
                                    mApprove_VehicleListview.setAdapter(mVehicleApprovalAdapter);
                                }
                            } else {
                                mApproveAppnt_Array = new ArrayList<>();
                                mVehicleApprovalAdapter = new VehicleApprovalAdapter(ApproveVehicle.this, mApproveAppnt_Array, ApproveVehicle.this);
                                mApprove_VehicleListview.setAdapter(mVehicleApprovalAdapter);
                            }
                        }
                    }
                    // On HTTP 200 the HUD is dismissed whatever the body contained, including a
                    // body that is not "Success".
                    mProgress.dismiss();
                } else {
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ApproveVehicles> call, Throwable t) {
                mProgress.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.backbutton: {
                OnBackFunction();
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then OnBackFunction decides whether
        // MainActivity must be started.
        super.onBackPressed();
        OnBackFunction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds the rows on return to the screen without fetching from the server again.
        if (mVehicleApprovalAdapter != null) {
            mVehicleApprovalAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets where the user lands. If MainActivity.isPause is true, notifyToken "1" just finishes
     * and "0" starts MainActivity and then finishes. Both of those set Constants.mApprove_vehicle,
     * and any other token does nothing. If isPause is false, arriving from an appointment clears
     * that flag and finishes without setting mApprove_vehicle. Otherwise mApprove_vehicle is set
     * and MainActivity is started.
     */
    private void OnBackFunction() {
        if (MainActivity.isPause) {
            if (Constants.notifyToken.equals("1")) {
                Constants.mApprove_vehicle = true;
                finish();
            } else if (Constants.notifyToken.equals("0")) {
                Constants.mApprove_vehicle = true;
                Intent i = new Intent(this, MainActivity.class);
                startActivity(i);
                finish();
            }
        } else {
            if (Constants.IsLoadfromAppointment) {
                Constants.IsLoadfromAppointment = false;
                finish();
            } else {
                Constants.mApprove_vehicle = true;
                Intent i = new Intent(this, MainActivity.class);
                startActivity(i);
                finish();
            }
        }
    }

    @Override
    public void Approve(int mPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(mPref_Mgr.getString("WFUA", ""));
        builder.setMessage(mPref_Mgr.getString("shop_waiting", "")).setPositiveButton(
                mPref_Mgr.getString("Approve", ""),
                (dialog, id) -> {
                    CustomerApprove mApprove = new CustomerApprove();
                    mApprove.setAppointmentSK(mApproveAppnt_Array.get(mPosition).getAppointmentSK());
                    // The customer key comes from LoginDetails, while the list request uses
                    // Constants.customerSk.
                    mApprove.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
                    mApprove.setShopSK(mApproveAppnt_Array.get(mPosition).getShopSK());
                    ApproveAppointment(mApprove);
                }).setNegativeButton(mPref_Mgr.getString("Cancel", ""),
                (dialog, id) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Posts the approval for one appointment. On "Success" the HUD is not dismissed here, because
     * Load_ApproveVehicleApi shows it again and dismisses it once the reload finishes.
     */
    private void ApproveAppointment(CustomerApprove mApprove) {
        mProgress.show();
        Call<ServerMessage> call = CommonCheck.GetServicesUpgrade().GetApproveAppointment(mApprove);
        call.enqueue(new Callback<ServerMessage>() {
            @Override
            public void onResponse(Call<ServerMessage> call, Response<ServerMessage> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    ServerMessage mMessage = response.body();
                    if (mMessage != null) {
                        if (!TextUtils.isEmpty(mMessage.getMsg())) {
                            if (mMessage.getMsg().equalsIgnoreCase("Success")) {
                                Load_ApproveVehicleApi();
                            } else {
                                // The server's display message is used as a preference key to look
                                // up the text to show, so a key with no stored value gives an
                                // empty toast.
                                Toast.makeText(ApproveVehicle.this, mPref_Mgr.getString(mMessage.getDisplayMsg(), ""), Toast.LENGTH_SHORT).show();
                                mProgress.dismiss();
                            }
                        }
                    }
                } else {
                    // A non-200 reply only hides the HUD, and the list is left as it was.
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ServerMessage> call, Throwable t) {
                // On failure the HUD is hidden and the list is left as it was, with no message to
                // the user.
                mProgress.dismiss();
            }
        });
    }
}

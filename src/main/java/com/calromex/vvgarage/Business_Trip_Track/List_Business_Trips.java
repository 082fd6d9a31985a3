/*
 * Shows a customer's completed business trips in a list, starting from a JSON payload passed in
 * the launching intent, and lets the user narrow that list by date range and licence plate or send
 * an export by email. Setup themes the screen from LoginDetails colours, shows the intent's list,
 * and starts an asynchronous vehicle request that fills the plate choices for the filter dialog.
 * The filter dialog and its date pickers share the end_start flag and the Start_Date_API and
 * End_Date_API fields; confirming the dialog calls getFilterDetails, which records the chosen
 * values in str_from, str_to and str_plate and replaces the adapter with the server's result. The
 * email dialog then sends those recorded values through SendMail, so an export reflects the last
 * filter requested.
 */
package com.calromex.vvgarage.Business_Trip_Track;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.adbshell.common.app.SystemManager;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.adapters.List_Trip_Track_Adapter;
import com.calromex.vvgarage.models.GetBusinessTripTrackerList;
import com.calromex.vvgarage.models.GetCustomer_Vehicle_Request;
import com.calromex.vvgarage.models.GetVehicleListOutput;
import com.calromex.vvgarage.models.ListBusinessTripTrackerByLicencePlateNoRequest;
import com.calromex.vvgarage.models.SendMailRequest;
import com.calromex.vvgarage.models.Server_Message_Response;
import com.calromex.vvgarage.new_.helper.AppProcessBar;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so the send, filter and back views share one onClick that
 * dispatches by view id.
 */
public class List_Business_Trips extends AppCompatActivity implements View.OnClickListener {
    /**
     * Each new result replaces this RecyclerView's adapter with a new one; the existing adapter is
     * not updated.
     */
    RecyclerView mVehcilelist;
    AppProcessBar mApp_Process_bar;
    private PreferenceManager mPrefsMgr;
    /**
     * These two views belong to whichever filter dialog was opened last; Show_Filter_Details
     * reassigns them on each call, and mDateSetListener writes the picked dates into them.
     */
    TextView txt_date_start;
    TextView txt_date_end;
    /**
     * Normalised values from the last getFilterDetails call, with null for an empty value; they
     * stay null until a filter has been requested, and SendMail sends them as they are.
     */
    String str_from;
    String str_to;
    String str_plate;
    /**
     * Dates in request format, built by mDateSetListener; the filter sends these rather than the
     * formatted text shown in the date fields.
     */
    String Start_Date_API, End_Date_API;
    /**
     * Holds the email dialog opened most recently, so the SendMail success callback can close it.
     */
    AlertDialog alertDialog = null;
    /**
     * Set to true when the start field opens the date picker and to false when the end field does;
     * onDateSet reads it to decide which field and date string to fill.
     */
    boolean end_start = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list__business__trips);
        Variableinit();

    }

    private void Variableinit() {

        mPrefsMgr = PreferenceManager.getInstance();
        // Above API 21 the translucent flag is cleared and bar backgrounds are enabled, which
        // setStatusBarColor needs to take effect; with no configured colour the bar is made
        // transparent.
        if (Build.VERSION.SDK_INT > 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }

            if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
                View decor = getWindow().getDecorView();
                // Only the exact value "#000000" (case ignored) turns on light-status-bar mode,
                // which draws dark status icons; any other value keeps the default icons.
                if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
                    decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }
        // Both branches request portrait, so the screen is locked to portrait on every API level.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        String mBackground_Source = Constants.mBackground_Source;
        final LinearLayout aLoad_Background = (LinearLayout) findViewById(R.id.Toplayout);


        // On load, the bitmap becomes the top layout's background; a failed load and the preparing
        // state leave the current background unchanged.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                aLoad_Background.setBackground(new BitmapDrawable(bitmap));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }


        };

        if (!TextUtils.isEmpty(mBackground_Source)) {
            // keep a strong reference to the target so it is not garbage collected before loading
            aLoad_Background.setTag(target);
            Picasso.get()
                    .load(mBackground_Source)
                    .into(target);

        } else {
            // Without a background image source, the configured home colour is used;
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            aLoad_Background.setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }
        mApp_Process_bar = new AppProcessBar(this);

        ImageView mBack = (ImageView) findViewById(R.id.backbutton);
        ImageView tracklist = (ImageView) findViewById(R.id.tracklist);
        // SRC_ATOP paints the title colour over the icon's opaque pixels, so the filter icon
        // matches the title text.
        tracklist.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor())
                , android.graphics.PorterDuff.Mode.SRC_ATOP);

        TextView send = (TextView) findViewById(R.id.send);

        // Builds the send button's rounded background; setCornerRadii takes eight values, an x and
        // y radius for each of the four corners, here 20 px each.
        GradientDrawable sddd = new GradientDrawable();
        sddd.setShape(GradientDrawable.RECTANGLE);
        sddd.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        sddd.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20,
                20, 20});
        send.setBackground(sddd);
        if (!TextUtils.isEmpty(LoginDetails.getButtonTextColor())) {
            send.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        }

        // Labels come from preference strings looked up by key, defaulting to "" when a key is
        // missing; the whole screen uses this pattern.
        send.setText(mPrefsMgr.getString("export_send", ""));
        send.setOnClickListener(this);
        tracklist.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mVehcilelist = (RecyclerView) findViewById(R.id.vehiclelist);
        // Fixed size lets the RecyclerView skip relayout when the adapter changes, and up to 20
        // off-screen item views are kept cached.
        mVehcilelist.setHasFixedSize(true);
        mVehcilelist.setItemViewCacheSize(20);
        mVehcilelist.setDrawingCacheEnabled(true);
        mVehcilelist.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        RecyclerView.LayoutManager mLayoutManager = new
                LinearLayoutManager(getApplicationContext());
        mVehcilelist.setLayoutManager(mLayoutManager);
        TextView mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText(mPrefsMgr.getString("completed_trips", ""));

        Drawable backarrow = ContextCompat.getDrawable(getApplicationContext(),
                R.drawable.backbutton_arrow);
        // When a title colour is configured, the title text and back arrow take it and the tinted
        // arrow is set on the back button; otherwise the arrow is tinted white.
        if (backarrow != null) {
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mTitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                backarrow.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()),
                        android.graphics.PorterDuff.Mode.SRC_ATOP);
                mBack.setImageDrawable(backarrow);
            } else {
                backarrow.setColorFilter(Color.parseColor("#FFFFFF"),
                        android.graphics.PorterDuff.Mode.SRC_ATOP);
            }
        }
        // The vehicle request runs asynchronously, so the plate list stays empty until its
        // response arrives, even after the trip list below is shown.
        try {
            Get_Vehicle_List();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Precondition: the launching intent carries the "ListBusinessTrip" extra as
        // GetBusinessTripTrackerList JSON; the bundle and the parsed object are used directly.
        Bundle bundle = getIntent().getExtras();
        String ListBusines_trip = bundle.getString("ListBusinessTrip");
        Gson g = new Gson();
        GetBusinessTripTrackerList gvo = g.fromJson(ListBusines_trip, GetBusinessTripTrackerList.class);
        // The initial list comes from ListOfCompleteBusinessTripTracker; when it is null or empty,
        // no adapter is set. The cast works because Gson builds List fields as ArrayList by
        // default.
        if (gvo.ListOfCompleteBusinessTripTracker != null) {
            if (gvo.ListOfCompleteBusinessTripTracker.size() > 0) {
                ArrayList<GetBusinessTripTrackerList.CompleteBusinessTripTracker> list =
                        (ArrayList<GetBusinessTripTrackerList.CompleteBusinessTripTracker>) gvo.ListOfCompleteBusinessTripTracker;
                List_Trip_Track_Adapter drawerViewHolder = new List_Trip_Track_Adapter(List_Business_Trips.this,
                        list);
                mVehcilelist.setAdapter(drawerViewHolder);

            }
        }
    }

    /**
     * Spinner choices: index 0 is the placeholder label and the plate numbers follow in server
     * order. The vehicle callback fills the list, and the filter dialog's adapter wraps this same
     * list object.
     */
    ArrayList<String> mLicense_plate_array = new ArrayList<String>();

    /**
     * Shows the loading dialog, sends the customer and shop keys with language labels requested,
     * and on a SUCCESS message appends the plates to mLicense_plate_array.
     */
    private void Get_Vehicle_List() {
        mApp_Process_bar.showDialog(mPrefsMgr.getString("loading", ""));
        try {

            String gCustomerSK = String.valueOf(LoginDetails.getCUSTOMERSK());
            GetCustomer_Vehicle_Request UMV = new GetCustomer_Vehicle_Request();
            UMV.setCustomerSK(gCustomerSK);
            UMV.setNeedLangaugeLabel("Y");
            String SHOP_CUSTOMER_SK = String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK());
            UMV.setShopSK(SHOP_CUSTOMER_SK);

            Call<GetVehicleListOutput> call = CommonCheck.GetServicesUpgrade().getVehicleList(UMV);
            call.enqueue(new Callback<GetVehicleListOutput>() {
                @Override
                public void onResponse(Call<GetVehicleListOutput> call, Response<GetVehicleListOutput> response) {
                    switch (response.code()) {
                        case 200:
                            GetVehicleListOutput InternetDetails = response.body();
                            // The loading dialog is dismissed only when a body with a non-empty
                            // message arrives; other status codes fall through the switch without
                            // any action.
                            if (InternetDetails == null || InternetDetails.getServerMsg().Msg.isEmpty()) {

                            } else {
                                mApp_Process_bar.dismissIfShowing();
                                if (InternetDetails.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                    // The placeholder is added only when at least one vehicle is
                                    // returned, so for a customer with no vehicles the list stays
                                    // empty.
                                    if (InternetDetails.getCustVehiclesList().size() > 0) {
                                        // first entry is the placeholder label shown in the spinner
                                        mLicense_plate_array.add(mPrefsMgr.getString("License_No", ""));
                                        for (int i = 0; i < InternetDetails.getCustVehiclesList().size(); i++) {
                                            mLicense_plate_array.add(InternetDetails.getCustVehiclesList().get(i).getLicencePlateNo());
                                        }
                                    }

                                }
                            }
                            break;
                    }
                }

                @Override
                public void onFailure(Call<GetVehicleListOutput> call, Throwable t) {
                    // A network or parsing failure only shows the localized validationfailed text
                    // as a toast.
                    Show_Snackbar(mPrefsMgr.getString("validationfailed", ""));
                }
            });
        } catch (Exception e) {
            // Reached only if building or enqueuing the request throws, so the dialog shown above
            // is closed here.
            mApp_Process_bar.dismissIfShowing();
        }


    }


    @Override
    public void onClick(View v) {
        // R.id.tracklist opens the filter dialog, R.id.backbutton closes the activity, and
        // R.id.send opens the email dialog.
        switch (v.getId()) {
            case R.id.tracklist:
                Show_Filter_Details();
                break;
            case R.id.backbutton:
                finish();
                break;
            case R.id.send:

                Process_Email();
                break;
        }
    }

    /**
     * Each call inflates a new non-cancelable filter dialog and rebinds txt_date_start and
     * txt_date_end to its fields, so earlier picks are not shown again.
     */
    private void Show_Filter_Details() {
        View lView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.filter_business_tracker_list, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(List_Business_Trips.this);
        builder.setView(lView);
        builder.setCancelable(false);
        final AlertDialog alrt = builder.create();
        alrt.show();

        TextView tittt = lView.findViewById(R.id.titleheader);
        tittt.setText(mPrefsMgr.getString("Filter", ""));
        tittt.setTextColor(Color.parseColor("#325BA0"));

        txt_date_start = (TextView) lView.findViewById(R.id.txt_date_start);
        txt_date_start.setHint(mPrefsMgr.getString("from_date", ""));

        txt_date_end = (TextView) lView.findViewById(R.id.txt_date_end);
        txt_date_end.setHint(mPrefsMgr.getString("to_date", ""));

        // SRC_IN keeps only the icon's shape and fills it with the same blue used for the dialog
        // text.
        Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.ic_appdate_ui);
        if (img != null) {
            img.setColorFilter(Color.parseColor("#325BA0"), PorterDuff.Mode.SRC_IN);
            txt_date_start.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
            txt_date_end.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        }

        final Spinner spinner = lView.findViewById(R.id.spinner);
        // The adapter wraps mLicense_plate_array itself, so the spinner shows whatever plates the
        // vehicle callback has added by the time the dialog opens.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mLicense_plate_array);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        TextView no = lView.findViewById(R.id.no);
        TextView yes = lView.findViewById(R.id.yes);
        no.setText(mPrefsMgr.getString("Cancel", ""));
        yes.setText(mPrefsMgr.getString("Ok", ""));
        yes.setTextColor(Color.parseColor("#325BA0"));
        no.setTextColor(Color.parseColor("#325BA0"));

        no.setOnClickListener(view -> {
            alrt.dismiss();
        });
        // Each picker opens on today's date; the flag is set first because the listener reads it
        // only when a date is chosen.
        txt_date_start.setOnClickListener(view -> {
            end_start = true;

            Calendar calender = Calendar.getInstance();
            int year = calender.get(Calendar.YEAR);
            int month = calender.get(Calendar.MONTH);
            int day = calender.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(List_Business_Trips.this, new mDateSetListener(), year, month, day);

            datePickerDialog.show();
        });

        txt_date_end.setOnClickListener(view -> {

            end_start = false;

            Calendar calender = Calendar.getInstance();
            int year = calender.get(Calendar.YEAR);
            int month = calender.get(Calendar.MONTH);
            int day = calender.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(List_Business_Trips.this, new mDateSetListener(), year, month, day);
            datePickerDialog.show();

        });

        // Checks are made in order: from date, to date, then plate. The first one that fails shows
        // a toast and keeps the dialog open; the plate check matches the same placeholder label
        // stored at index 0.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String fromdate = txt_date_start.getText().toString();
                String todate = txt_date_end.getText().toString();
                String licenseplate = spinner.getSelectedItem().toString();

                if (TextUtils.isEmpty(fromdate)) {
                    ShowBar(mPrefsMgr.getString("Select_Fromdate", ""));
                } else if (TextUtils.isEmpty(todate)) {
                    ShowBar(mPrefsMgr.getString("Select_Todate", ""));
                } else if (licenseplate.equalsIgnoreCase(mPrefsMgr.getString("License_No", ""))) {
                    ShowBar(mPrefsMgr.getString("Select_LicensePlate", ""));
                } else {

                    alrt.dismiss();
                    try {
                        // Passes the request-format dates from the last picks, not the formatted
                        // text in the fields; the selected spinner text is used for the plate.
                        getFilterDetails(Start_Date_API, End_Date_API, spinner.getSelectedItem().toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * Builds a non-cancelable email dialog and stores it in alertDialog, so a later successful
     * send can close it from the callback.
     */
    private void Process_Email() {
        View lView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.emaillayout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(List_Business_Trips.this);
        builder.setView(lView);
        builder.setCancelable(false);
        final AlertDialog alrt = builder.create();
        alertDialog = alrt;
        alrt.show();


        TextView tittt = lView.findViewById(R.id.titleheader);
        tittt.setText(mPrefsMgr.getString("Send_emailto", ""));
        tittt.setTextColor(Color.parseColor("#325BA0"));

        EditText txtedit = lView.findViewById(R.id.emailid);
        txtedit.setHint(mPrefsMgr.getString("Email", ""));


        TextView no = lView.findViewById(R.id.no);
        TextView yes = lView.findViewById(R.id.yes);
        no.setText(mPrefsMgr.getString("Cancel", ""));
        yes.setText(mPrefsMgr.getString("submit", ""));
        yes.setTextColor(Color.parseColor("#325BA0"));
        no.setTextColor(Color.parseColor("#325BA0"));

        no.setOnClickListener(view -> alrt.dismiss());

        // The address is trimmed and must be non-empty and contain "@"; otherwise a toast is shown
        // and the dialog stays open. The loading dialog opened here is closed by SendMail's
        // response handling.
        yes.setOnClickListener(view -> {

            String mEmail = txtedit.getText().toString().trim();

            if (TextUtils.isEmpty(mEmail)) {
                Toast.makeText(this, mPrefsMgr.getString("Enter_Email", ""), Toast.LENGTH_SHORT).show();
            } else if (!mEmail.contains("@")) {
                Toast.makeText(this, mPrefsMgr.getString("Enter_valid_email", ""), Toast.LENGTH_SHORT).show();
            } else {
                mApp_Process_bar.showDialog(mPrefsMgr.getString("loading", ""));
                try {
                    SendMail(mEmail);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }


    /**
     * Posts the export request for the customer. The dates and plate are taken from str_from,
     * str_to and str_plate, which hold the values of the last filter request.
     */
    public void SendMail(String mEmail) throws Exception {
        try {

            // The request is built from the last filter values; if no filter has been requested
            // yet, the dates and plate are null.
            SendMailRequest SR = new SendMailRequest();
            SR.CustomerSK = LoginDetails.getCUSTOMERSK();
            SR.FromDate = str_from;
            SR.ToDate = str_to;
            SR.LicencePlateNo = str_plate;
            SR.EmailID = mEmail;
            SR.setNeedLangaugeLabel("Y");

            Call<Server_Message_Response> call = CommonCheck.GetServicesUpgrade().SendMail(SR);
            call.enqueue(new Callback<Server_Message_Response>() {
                @Override
                public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                    switch (response.code()) {
                        case 200:
                            Server_Message_Response InternetDetails = response.body();
                            // The loading dialog is dismissed only when a body with a non-empty
                            // message arrives.
                            if (InternetDetails == null || InternetDetails.getMsg().isEmpty()) {

                            } else {
                                mApp_Process_bar.dismissIfShowing();

                                // DisplayMsg is used as a preference key to look up localized text
                                // in both branches; only a SUCCESS message closes the email
                                // dialog.
                                if (InternetDetails.getMsg().equalsIgnoreCase("SUCCESS")) {
                                    ShowBar(mPrefsMgr.getString(InternetDetails.getDisplayMsg(), ""));
                                    alertDialog.dismiss();

                                } else {
                                    ShowBar(mPrefsMgr.getString(InternetDetails.getDisplayMsg(), ""));
                                }
                            }
                            break;
                    }
                }

                @Override
                public void onFailure(Call<Server_Message_Response> call, Throwable t) {
                    Show_Snackbar(mPrefsMgr.getString("validationfailed", ""));
                }
            });
        } catch (Exception e) {
            // Reached only if building or enqueuing the request throws, so the dialog shown by the
            // caller is closed here.
            mApp_Process_bar.dismissIfShowing();
        }


    }

    /**
     * Shows a short toast using the activity as context.
     */
    private void ShowBar(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the loading dialog, normalises the inputs, records them for a later export, and posts
     * the filter request; the response replaces the list shown.
     */
    public void getFilterDetails(String mstart, String mEnd, String mLicensePlate) throws Exception {
        try {
            mApp_Process_bar.showDialog(mPrefsMgr.getString("loading", ""));

            String startdate, endate, license_plate;
            // Empty strings become null. The plate also becomes null when it equals the literal
            // "License Plate" (case ignored), so that label sends no plate filter.
            startdate = TextUtils.isEmpty(mstart) ? null : mstart;
            endate = TextUtils.isEmpty(mEnd) ? null : mEnd;
            license_plate = TextUtils.isEmpty(mLicensePlate) ? null :
                    mLicensePlate.equalsIgnoreCase("License Plate") ? null : mLicensePlate;
            // These are stored before the request is sent, so a later export uses them even if
            // this request fails.
            str_from = startdate;
            str_to = endate;
            str_plate = license_plate;

            ListBusinessTripTrackerByLicencePlateNoRequest SL = new ListBusinessTripTrackerByLicencePlateNoRequest();
            SL.CustomerSK = LoginDetails.getCUSTOMERSK();
            SL.FromDate = startdate;
            SL.ToDate = endate;
            SL.LicencePlateNo = license_plate;
            SL.setNeedLangaugeLabel("Y");

            Call<GetBusinessTripTrackerList> call = CommonCheck.GetServicesUpgrade().ListBusinessTripTrackerByLicencePlateNo(SL);
            call.enqueue(new Callback<GetBusinessTripTrackerList>() {
                @Override
                public void onResponse(Call<GetBusinessTripTrackerList> call,
                                       Response<GetBusinessTripTrackerList> response) {

                    switch (response.code()) {
                        case 200:
                            GetBusinessTripTrackerList InternetDetails = response.body();
                            if (InternetDetails == null || InternetDetails.ServerMsg.Msg.isEmpty()) {

                            } else {

                                // On SUCCESS with a non-null ListOfBusinessTripTracker, a new
                                // adapter shows those trips and the loading dialog is closed.
                                if (InternetDetails.ServerMsg.Msg.equalsIgnoreCase("SUCCESS")) {

                                    if (InternetDetails.ListOfBusinessTripTracker != null) {
                                        ArrayList<GetBusinessTripTrackerList.CompleteBusinessTripTracker> list =
                                                (ArrayList<GetBusinessTripTrackerList.CompleteBusinessTripTracker>)
                                                        InternetDetails.ListOfBusinessTripTracker;
                                        List_Trip_Track_Adapter drawerViewHolder = new List_Trip_Track_Adapter(List_Business_Trips.this,
                                                list);
                                        mVehcilelist.setAdapter(drawerViewHolder);
                                        mApp_Process_bar.dismissIfShowing();


                                    }
                                } else {
                                    // Any message other than SUCCESS closes the loading dialog and
                                    // sets an adapter over an empty list, which clears the trips
                                    // shown.
                                    mApp_Process_bar.dismissIfShowing();

                                    ArrayList<GetBusinessTripTrackerList.CompleteBusinessTripTracker> list =
                                            new ArrayList<GetBusinessTripTrackerList.CompleteBusinessTripTracker>();
                                    list.clear();
                                    List_Trip_Track_Adapter drawerViewHolder = new List_Trip_Track_Adapter(List_Business_Trips.this,
                                            list);
                                    mVehcilelist.setAdapter(drawerViewHolder);
                                }
                            }
                            break;
                    }
                }

                @Override
                public void onFailure(Call<GetBusinessTripTrackerList> call, Throwable t) {
                    // A network or parsing failure only shows the localized validationfailed text
                    // as a toast.
                    Show_Snackbar(mPrefsMgr.getString("validationfailed", ""));
                }
            });
        } catch (Exception e) {
            mApp_Process_bar.dismissIfShowing();
        }


    }

    /**
     * Shows a short toast using the context returned by SystemManager.getContext() instead of the
     * activity.
     */
    public void Show_Snackbar(String msg) {
        Toast.makeText(SystemManager.getContext(), msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * A new instance is created for each picker; it reads end_start only when a date is set, and
     * it fills both the request-format field and the displayed text.
     */
    class mDateSetListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            try {

                // DatePicker months are zero-based; API dates are MM-d-yyyy
                month = month + 1;
                // The month is padded to two digits when it has one digit, but the day is never
                // padded, and a trailing space is appended. For example, picker month 2 and day 5
                // give month 3 and "03-5-" followed by the year and a space.
                String dateofbirth = String.valueOf(month);

                if (dateofbirth.length() <= 1) {
                    if (end_start) {
                        Start_Date_API = "0" + month + "-" + day + "-" + year + " ";
                        txt_date_start.setText(CommonCheck.getDateFormatforView(Start_Date_API));
                    } else {
                        End_Date_API = "0" + month + "-" + day + "-" + year + " ";
                        txt_date_end.setText(CommonCheck.getDateFormatforView(End_Date_API));
                    }
                } else {
                    // This branch tests the flag in reverse order, but the mapping is the same:
                    // false fills the end date and true fills the start date.
                    if (!end_start) {
                        End_Date_API = month + "-" + day + "-" + year + " ";
                        txt_date_end.setText(CommonCheck.getDateFormatforView(End_Date_API));
                    } else {
                        Start_Date_API = month + "-" + day + "-" + year + " ";
                        txt_date_start.setText(CommonCheck.getDateFormatforView(Start_Date_API));

                    }
                }



            } catch (Exception e) {

            }
        }
    }
}

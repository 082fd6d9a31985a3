/*
 * Reads the screen code from the intent, then colours the toolbar from LoginDetails and sets the
 * title. Codes 8 and 13 are handled specially: code 8 alone shows the filters icon. Code 13 builds
 * the appointment details views in code from the JSON extra; every other code places a fragment in
 * the container only on first creation. The title and the fragment are chosen by two separate
 * switches, so a new code must be added to both.
 */
package com.calromex.vvgarage.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.adapters.View_AppointmentJobs;
import com.calromex.vvgarage.fragments.Add_Appointment_AdvisorFragment;
import com.calromex.vvgarage.fragments.AppoinmentFragment;
import com.calromex.vvgarage.fragments.Faq_List;
import com.calromex.vvgarage.fragments.Offer_List;
import com.calromex.vvgarage.fragments.RatingView;
import com.calromex.vvgarage.fragments.Recall_List;
import com.calromex.vvgarage.fragments.VehicleSale;
import com.calromex.vvgarage.fragments.Vehicle_Visuals;
import com.calromex.vvgarage.models.VehicleAppointmentList;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.google.gson.Gson;

/**
 * Host of the detail screens, picked by the int under Constants.ACTIVITY: 2 vehicle visuals,
 * 3 recalls, 4 offers, 7 FAQ, 8 appointments, 10 and 14 booking or editing an appointment, 11 choosing its
 * services, 13 an appointment's details ("apparray"), 15 rating a visit, 16 vehicles for sale.
 * The other codes (5 hours and location, 6 ask my mechanic) show only their title. The
 * filters icon is shown for the appointments list.
 */
public class MenuDetailsPage extends AppCompatActivity {

    private PreferenceManager mPrefsMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_details_page);
        Variableinit(savedInstanceState);
    }

    private void Variableinit(Bundle savedInstanceState) {
        mPrefsMgr = PreferenceManager.getInstance();
        // A missing extra gives 0, which matches no case: empty title and no fragment.
        int mScreen = getIntent().getIntExtra(Constants.ACTIVITY, 0);

        View mToolbar = findViewById(R.id.toolbar);
        TextView mTitle = findViewById(R.id.tooltitle);
        ImageView mBackbutton = findViewById(R.id.backbutton);
        ImageView mFilters = findViewById(R.id.filters);
        mBackbutton.setOnClickListener(v -> finish());
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            // Each colour must be text Color.parseColor accepts, such as #RRGGBB; an empty value
            // keeps the layout's colour.
            mToolbar.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        }
        if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
            mTitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
            mBackbutton.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()));
        }
        mTitle.setText(GetTitle(mScreen));
        mFilters.setVisibility(mScreen == 8 ? View.VISIBLE : View.GONE);

        if (mScreen == 13) {
            // The details are not a fragment and are not restored by the system, so they are
            // rebuilt on every creation, including after a rotation.
            Show_AppointmentDetails();
        } else if (savedInstanceState == null) {
            Fragment mFragment = GetScreen(mScreen);
            // Codes 5, 6 and unknown codes have no fragment and leave the container empty under
            // their title.
            if (mFragment != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.detailscontainer, mFragment).commit();
            }
        }
    }

    private Fragment GetScreen(int aScreen) {
        switch (aScreen) {
            case 2:
                return new Vehicle_Visuals();
            case 3:
                return new Recall_List();
            case 4:
                return new Offer_List();
            case 7:
                return new Faq_List();
            case 8:
                return new AppoinmentFragment();
            case 10:
            // Booking and editing share one fragment; only the title reacts to the "editappoint"
            // extra.
            case 14:
                return new Add_Appointment_AdvisorFragment();
            case 11:
                return new Services_Jobs_Packages();
            case 15:
                return new RatingView();
            case 16:
                return new VehicleSale();
            default:
                return null;
        }
    }

    private String GetTitle(int aScreen) {
        switch (aScreen) {
            case 2:
                return mPrefsMgr.getString("Vehicle_Visuals", "");
            case 3:
                return mPrefsMgr.getString("Recalls", "");
            case 4:
                return mPrefsMgr.getString("Offer", "");
            case 5:
                return mPrefsMgr.getString("Hours_Location", "");
            case 6:
                return mPrefsMgr.getString("Ask_My_Mechanic", "");
            case 7:
                return mPrefsMgr.getString("FAQ", "");
            case 8:
                return mPrefsMgr.getString("Appointments", "");
            case 10:
            case 14:
                // Without the extra, or when it is false, the booking title is used.
                if (getIntent().getBooleanExtra("editappoint", false))
                    return mPrefsMgr.getString("Update_Appointment", "");
                return mPrefsMgr.getString("BOOK_Appointment", "");
            case 11:
                return mPrefsMgr.getString("Select_Services", "");
            case 13:
                return mPrefsMgr.getString("Appointment_Details", "");
            case 15:
                return mPrefsMgr.getString("rate_us", "");
            case 16:
                // This title is read through CommonCheck rather than from PreferenceManager.
                return CommonCheck.GetLanguageObject("VEHSAL");
            default:
                return "";
        }
    }

    /**
     * The appointment passed as JSON under "apparray": date, time, shop and vehicle, then its jobs.
     */
    private void Show_AppointmentDetails() {
        // Gson returns null for a missing extra, and then the screen stays empty.
        VehicleAppointmentList mAppointment = new Gson().fromJson(getIntent().getStringExtra("apparray"), VehicleAppointmentList.class);
        if (mAppointment == null) {
            return;
        }
        LinearLayout mDetails = new LinearLayout(this);
        mDetails.setOrientation(LinearLayout.VERTICAL);
        int aPadding = getResources().getDimensionPixelSize(R.dimen.screen_padding);
        mDetails.setPadding(aPadding, aPadding, aPadding, aPadding);

        TextView mInfo = new TextView(this);
        StringBuilder aText = new StringBuilder();
        // Each call adds one line from its non-empty parts; if every part is empty, the line is
        // skipped entirely.
        AppendLine(aText, mAppointment.getAppointmentDate(), mAppointment.getAppointmentTime());
        AppendLine(aText, mAppointment.getShop());
        AppendLine(aText, mAppointment.getMake(), mAppointment.getLicencePlateNo());
        mInfo.setText(aText);
        if (!TextUtils.isEmpty(LoginDetails.getSubTitleTextColor())) {
            mInfo.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
        }
        mDetails.addView(mInfo);

        // The job list is added only when the appointment carries jobs.
        if (mAppointment.getAppJobEntry() != null) {
            RecyclerView mJobs = new RecyclerView(this);
            mJobs.setLayoutManager(new LinearLayoutManager(this));
            mJobs.setAdapter(new View_AppointmentJobs(this, mAppointment.getAppJobEntry()));
            // Full width and only as tall as its rows, so it sits below the text.
            mDetails.addView(mJobs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ((ViewGroup) findViewById(R.id.detailscontainer)).addView(mDetails);
    }

    /**
     * Adds one line of the non-empty parts, separated by spaces.
     */
    private static void AppendLine(StringBuilder aText, String... aParts) {
        StringBuilder aLine = new StringBuilder();
        for (String aPart : aParts) {
            if (!TextUtils.isEmpty(aPart)) {
                // A space is put only between parts, so parts "A", "" and "B" give "A B".
                aLine.append(aLine.length() > 0 ? " " : "").append(aPart);
            }
        }
        if (aLine.length() > 0) {
            // A line break is put only between lines, so the text never starts or ends with one.
            aText.append(aText.length() > 0 ? "\n" : "").append(aLine);
        }
    }
}

/*
 * Books or edits a customer's service appointment. It loads the customer's vehicles, the shop
 * list, the chosen shop's open dates, the advisors for a picked date and each advisor's free
 * hours, then sends a book or modify request and can hand the result to the device calendar.
 * Variableinit runs once the view exists and picks one of three starts: edit (intent extra
 * "editappoint" plus a JSON appointment in "apparray"), promo (Constants.promode_status) or a
 * plain new booking. Choices flow shop, then date, then advisor, then time, and each step's
 * network callback fills the data the next step needs. State is shared with other screens through
 * static fields on Constants, Services_Jobs_Packages and Vehicle_Specs, and onResume picks up what
 * those screens left behind.
 */
package com.calromex.vvgarage.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calromex.vvgarage.Interface_Onclick.Hori_Onclick;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.VehicleScroll.MainActivity;
import com.calromex.vvgarage.activity.Add_Vehicle;
import com.calromex.vvgarage.activity.MenuDetailsPage;
import com.calromex.vvgarage.activity.OfferCode;
import com.calromex.vvgarage.activity.Services_Jobs_Packages;
import com.calromex.vvgarage.activity.Vehicle_Specs;
import com.calromex.vvgarage.adapters.Horil_Cust_vehi_list_Adapter;
import com.calromex.vvgarage.adapters.ServiceAdvisor_Adapter;
import com.calromex.vvgarage.adapters.ServiceList_Adapter;
import com.calromex.vvgarage.adapters.Shoplist_view_adapter;
import com.calromex.vvgarage.adapters.Time_Adapter;
import com.calromex.vvgarage.inertfaces.ShopsClick;
import com.calromex.vvgarage.models.Apply_Offer_Request;
import com.calromex.vvgarage.models.AppointmentAdvisor_Request;
import com.calromex.vvgarage.models.AppointmentAdvisor_Response;
import com.calromex.vvgarage.models.AppointmentDates_Response;
import com.calromex.vvgarage.models.BookResponse;
import com.calromex.vvgarage.models.Child;
import com.calromex.vvgarage.models.CustVehiclelist;
import com.calromex.vvgarage.models.GetCustVehicleListOutput;
import com.calromex.vvgarage.models.GetCustomer_Vehicle_Request;
import com.calromex.vvgarage.models.Group;
import com.calromex.vvgarage.models.Modify_BookInput_model;
import com.calromex.vvgarage.models.Offer_Response;
import com.calromex.vvgarage.models.Server_Message_Response;
import com.calromex.vvgarage.models.ServiceAdvisor;
import com.calromex.vvgarage.models.ShopCustomOptions;
import com.calromex.vvgarage.models.Shopbranch;
import com.calromex.vvgarage.models.VehicleAppointmentList;
import com.calromex.vvgarage.models.WorkdescriptionInput;
import com.calromex.vvgarage.models.bookInputModel;
import com.calromex.vvgarage.models.workDesc;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Taps on the four buttons arrive through View.OnClickListener. Vehicle taps arrive through
 * Hori_Onclick.onMethodCallback and shop taps through ShopsClick.onMethodCallback_Shops. Both
 * spinners report through onItemSelected, which tells them apart by the spinner's view id.
 */
public class Add_Appointment_AdvisorFragment extends Fragment implements View.OnClickListener, Hori_Onclick, ShopsClick, AdapterView.OnItemSelectedListener {
    private View mView;
    /**
     * mSelected_Date is text in the "And_DateFormat" preference pattern, and mSelected_Time is the
     * text of a time spinner item. mRcId, mRcCode and mReceiverName identify the chosen advisor
     * and go into both the book and the modify request. mAppointment_Id is only set on the edit
     * path, and mShopAddressLocation is filled from a successful booking response to become the
     * calendar event location.
     */
    private String mSelected_Date, mStart_Day, mShopAddressLocation, mSelected_Time, mRcId, mRcCode, mReceiverName, mAppointment_Id;
    private PreferenceManager mPrefsMgr;
    /**
     * Rebuilt on every vehicle load. It holds one parsed CustomerVehicleSK per vehicle the server
     * returned, in server order, and never includes the trailing placeholder entry.
     */
    public static int[] mCarSK;
    private KProgressHUD mProgress;

    private boolean IsFromEditAppointment = false;
    private EditText mAdditionalNotes_Edittext, mOdometer_Edittext;

    /**
     * Key of the chosen shop as text. Null or empty means no shop is chosen yet, and the date,
     * services, offer and booking actions check for that first. The booking requests run it
     * through Integer.parseInt.
     */
    public static String mShopsk;
    // The address AddressMgmt hands back when one is picked for a booking.
    public static String mCustomerAddressSK, mCustomerAddressDetail;
    private Spinner mAppointmentTime_Spinner, mServiceAdvisor_Spinner;

    // Vehicle List
    private RecyclerView mVehicleListview, mServiceList;

    // Date Initilize
    private Dialog mDialog_Calender;
    private TextView mPromocode, mChoose_Shop, mChoose_Services, mChoose_Date, mBookAppointment, mCancelAppointment;
    private RelativeLayout mTimeLayout;
    /**
     * IsHoursShown decides whether a time must be picked, whether the request's DateTime carries a
     * time and whether the calendar prompt appears after success. It starts true and only
     * Show_DynamicViews changes it.
     */
    private boolean IsHoursShown = true, IsPromocode = false;
    private CompactCalendarView mCompactCalendarView;
    private TextView mCalendar_Heading;

    // popup
    private AlertDialog mBuilder_child;

    // Valiable Declare
    private int mCustomer_vehicle_Sk = 0;
    /**
     * Strings for the days the server marks available, in the same pattern onDayClick uses to
     * format the tapped day, so a plain contains() check can match them.
     */
    private ArrayList<String> mList_Date_Available = new ArrayList<>();
    /**
     * Backs the time spinner. When an advisor has hours, index 0 is the "Time" label, and the
     * booking check rejects a selection equal to that label.
     */
    private ArrayList<String> mList_Timing_Available = new ArrayList<>();
    /**
     * On the new-booking path this holds the server vehicles followed by one placeholder whose
     * plate text is "Testinglast". On the edit path it holds only the appointment's vehicle.
     */
    private ArrayList<CustVehiclelist> mCustomer_vehicle_Array = new ArrayList<>();

    // Vehicle Details.
    private VehicleAppointmentList mAppointmentModel;
    /**
     * Built as a localised "event_title_lpn" or "event_title_vin" label followed by the plate or
     * the VIN, and used as the calendar event title.
     */
    private String mVehicle_Info;

    // variables
    private ArrayList<Group> mListGroup_Array = new ArrayList<>();
    private ArrayList<Child> mListChild_Array = new ArrayList<>();
    /**
     * After a successful advisor load, index 0 is a placeholder with RecId "-1", so spinner
     * positions and list indexes line up with it.
     */
    private ArrayList<ServiceAdvisor> mServiceAdvisor_Array = new ArrayList<>();
    private ArrayList<ShopCustomOptions> mShopCustomArray = new ArrayList<>();
    /**
     * The last successful advisor response. Load_Hours reads an advisor's hours from it by the
     * position the advisor spinner reports.
     */
    private AppointmentAdvisor_Response mAppointmentAdvisorModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in mView because Variableinit, Load_Bottom_View and the network
        // callbacks look up child views through it.
        mView = inflater.inflate(R.layout.activity_add_appointmentadvisor, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup waits for onViewCreated so that every findViewById on mView succeeds. The network
        // calls started inside it write back into those views.
        Variableinit(); // Variable Initialize
    }

    private void Variableinit() {

        // Clear if anything selected before.
        if (Constants.IsClicked_AddAppoint) {
            Constants.IsClicked_AddAppoint = false;
            Constants.mList_hash.clear();
        }

        //Set click of deep link empty after redirect to page.
        Constants.mClickednotificationType = "";

        //allow permision of calender.
        myRequestWRITECALENDAR();
        myRequestREADCALENDAR();

        mPrefsMgr = PreferenceManager.getInstance(); // Shared Preference init.
        // One HUD is shared by every network call in the fragment. Each callback dismisses it on
        // both its success and failure paths, and the user can also cancel it.
        mProgress = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(true); // Progress init.

        mVehicleListview = (RecyclerView) mView.findViewById(R.id.vehiclelist); // Vehicle List.
        mVehicleListview.setHasFixedSize(false);
        // Up to 20 off-screen rows are kept bound, so scrolling back through a short vehicle list
        // does not rebind items.
        mVehicleListview.setItemViewCacheSize(20);
        mVehicleListview.setDrawingCacheEnabled(true);
        mVehicleListview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager vehicle_lay = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false); // LinearLayout Inflate view.
        mVehicleListview.setLayoutManager(vehicle_lay);

        // A vertical list of the chosen shop's custom options. Its adapter is replaced whenever
        // mShopCustomArray is reassigned.
        mServiceList = (RecyclerView) mView.findViewById(R.id.servicelist); // Service List.
        mServiceList.setHasFixedSize(false);
        mServiceList.setItemViewCacheSize(20);
        mServiceList.setDrawingCacheEnabled(true);
        mServiceList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager service_layout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false); // LinearLayout Inflate view.
        mServiceList.setLayoutManager(service_layout);

        mChoose_Shop = mView.findViewById(R.id.chooseshop); // Choose Shop
        mChoose_Services = mView.findViewById(R.id.selectservices); // Choose Services.
        mChoose_Date = mView.findViewById(R.id.selecteddate); // Choose Date.
        mPromocode = mView.findViewById(R.id.promocodeoption); // Apply Promocode
        mBookAppointment = mView.findViewById(R.id.bookappointment); // Book Appointment
        mCancelAppointment = mView.findViewById(R.id.canceappointment); // Cancel Appointment
        mServiceAdvisor_Spinner = mView.findViewById(R.id.serviceadvisor); // Service Advisor
        mAppointmentTime_Spinner = mView.findViewById(R.id.selecttime); // Time
        mAppointmentTime_Spinner.setOnItemSelectedListener(this);
        mOdometer_Edittext = mView.findViewById(R.id.odometeredt); // odometer
        mAdditionalNotes_Edittext = mView.findViewById(R.id.additionalnote); //  note
        mTimeLayout = (RelativeLayout) mView.findViewById(R.id.selectedtime); // Time layout

        // Tint icons.
        ImageView imgTime = mView.findViewById(R.id.img_time);
        imgTime.setColorFilter(Color.parseColor("#325BA0"), android.graphics.PorterDuff.Mode.SRC_IN);

        // The same Drawable instance is set on three TextViews, so its colour filter applies to
        // all of them.
        Drawable next_drawable = this.getContext().getResources().getDrawable(R.drawable.ic_keyboard_right); // drawable set
        if (next_drawable != null) {
            next_drawable.setColorFilter(Color.parseColor("#325BA0"), android.graphics.PorterDuff.Mode.SRC_IN);
            mChoose_Shop.setCompoundDrawablesWithIntrinsicBounds(null, null, next_drawable, null);
            mChoose_Services.setCompoundDrawablesWithIntrinsicBounds(null, null, next_drawable, null);
            mPromocode.setCompoundDrawablesWithIntrinsicBounds(null, null, next_drawable, null);
        }

        Drawable drawable_date = this.getContext().getResources().getDrawable(R.drawable.ic_appdate_ui); // drawable set
        if (drawable_date != null) {
            drawable_date.setColorFilter(Color.parseColor("#325BA0"), PorterDuff.Mode.SRC_IN);
            mChoose_Date.setCompoundDrawablesWithIntrinsicBounds(drawable_date, null, null, null);
        }

        //Dynamic Background css.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.parseColor(LoginDetails.getButtonBGColor())); // specify the background color
        shape.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});  // rounded corners

        mBookAppointment.setBackground(shape); // Book Appointment.
        mCancelAppointment.setBackground(shape); // Cancel Appointment

        mBookAppointment.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        mCancelAppointment.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));


        // Labels are looked up from preferences with an empty default. The "Select_Date" label
        // doubles as the marker for no date chosen, and the offer and booking checks compare the
        // date field against it.
        mChoose_Services.setText(mPrefsMgr.getString("Select_Services", "")); // select services
        mChoose_Date.setText(mPrefsMgr.getString("Select_Date", "")); // Select Date
        mPromocode.setText(mPrefsMgr.getString("Apply_Offer", "")); // Apply offer
        mAdditionalNotes_Edittext.setHint(mPrefsMgr.getString("Additional_Notes", ""));
        mBookAppointment.setText(mPrefsMgr.getString("BOOK_Appointment", ""));
        mOdometer_Edittext.setHint(mPrefsMgr.getString("Odometer", ""));

        // On Click Listener StartUp
        mChoose_Shop.setOnClickListener(this);
        mChoose_Services.setOnClickListener(this);
        mChoose_Date.setOnClickListener(this);
        mPromocode.setOnClickListener(this);
        mBookAppointment.setOnClickListener(this);

        // Customer vehicle list.
        GetCustomerVehicles();

        // Check condition for book appointment page and edit appointment page.
        Constants.mEdit_Appointment = getActivity().getIntent().getExtras().getBoolean("editappoint"); // Edit_Appointment or not.
        if (Constants.mEdit_Appointment) {
            // The shop cannot change on the edit path, since onClick rejects chooseshop, so its
            // chevron is removed.
            mChoose_Shop.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCancelAppointment.setOnClickListener(this); // Cancel Appointment
            mCancelAppointment.setVisibility(View.VISIBLE);
            mCancelAppointment.setText(mPrefsMgr.getString("Cancel_appointment", ""));

            IsFromEditAppointment = true;
            mBookAppointment.setText(mPrefsMgr.getString("Update_Appointment", ""));
            // The appointment arrives as a JSON string under "apparray". Its advisor identity and
            // id are copied so the modify request can send them back unchanged.
            mAppointmentModel = new Gson().fromJson(getActivity().getIntent().getExtras().getString("apparray"), VehicleAppointmentList.class);
            mRcId = mAppointmentModel.getRecId();
            mRcCode = mAppointmentModel.getReceiverCode();
            mReceiverName = mAppointmentModel.getReceivingName();
            mAppointment_Id = mAppointmentModel.getAppointmentSK();

            if (!TextUtils.isEmpty(mRcId)) {
                // A RecId of "0" means the stored receiving name is a preference key, so it is
                // swapped for the localised text under that key.
                if (mRcId.equalsIgnoreCase("0"))
                    mReceiverName = mPrefsMgr.getString(mAppointmentModel.getReceivingName(), "");
            }
            mSelected_Date = mAppointmentModel.getAppointmentDate(); // Date
            mSelected_Time = mAppointmentModel.getAppointmentTime(); // Time
            mShopsk = mAppointmentModel.getShopSK(); // Shop SK
            // The vehicle key arrives as text. A non-numeric value makes Integer.parseInt throw
            // during setup.
            mCustomer_vehicle_Sk = Integer.parseInt(mAppointmentModel.getCustomerVehicleSK()); // vehicle sk
            if (mAppointmentModel.getAppJobEntry() != null) {
                // Shows the job count, for example 3 jobs as "3 " followed by the
                // "Service_sel_label" text. Setting mJobPac_Click lets onResume recount the jobs
                // later.
                mChoose_Services.setText(mAppointmentModel.getAppJobEntry().size() + " " + mPrefsMgr.getString("Service_sel_label", ""));
                Services_Jobs_Packages.mJobPac_Click = true;
                for (int i = 0; i < mAppointmentModel.getAppJobEntry().size(); i++) {
                    if (!TextUtils.isEmpty(mAppointmentModel.getAppJobEntry().get(i).getJobType())) {
                        // Stored as "JobType#true" under the job's numeric JobTypeSK. Jobs with an
                        // empty type or an empty key are left out of the checked map.
                        String val = mAppointmentModel.getAppJobEntry().get(i).getJobType() + "#" + true;
                        if (!TextUtils.isEmpty(mAppointmentModel.getAppJobEntry().get(i).getJobTypeSK()))
                            Constants.mChecked_Position.put(Integer.valueOf(mAppointmentModel.getAppJobEntry().get(i).getJobTypeSK()), val);
                    }
                }

                // Rebuilds the shared work description list from the appointment with every job
                // marked selected. This is the list Modify_Book_Appointment turns into the
                // request. Concatenating with "" turns a null name or type into the text "null".
                Services_Jobs_Packages.mWorkDescription.clear();
                for (int i = 0; i < mAppointmentModel.getAppJobEntry().size(); i++) {
                    workDesc wJson = new workDesc();
                    wJson.setId(mAppointmentModel.getAppJobEntry().get(i).getJobTypeSK());
                    wJson.setName("" + mAppointmentModel.getAppJobEntry().get(i).getJobName());
                    wJson.setJobType("" + mAppointmentModel.getAppJobEntry().get(i).getJobType());
                    wJson.setSelceted(true);
                    Services_Jobs_Packages.mWorkDescription.add(wJson);
                }
            }

            // Customer vehicle details.
            Constants.mCustomer_ModifyVSk = mAppointmentModel.getCustomerVehicleSK();
            Constants.mCustomerVehicleMake = mAppointmentModel.getMake();
            if (!TextUtils.isEmpty(mAppointmentModel.getVIN()))
                Constants.mVehicleInfo = mPrefsMgr.getString("event_title_vin", "") + " " + mAppointmentModel.getVIN();
            else
                Constants.mVehicleInfo = mPrefsMgr.getString("event_title_lpn", "") + " " + mAppointmentModel.getLicencePlateNo();

            // Show dynamic view controll
            Show_DynamicViews(mAppointmentModel.getShowOdometers(), mAppointmentModel.getShowOffers(), mAppointmentModel.getShowTime(), mAppointmentModel.getShowComment());


            if (!TextUtils.isEmpty(mAppointmentModel.getOfferCode()))
                mPromocode.setText(mAppointmentModel.getOfferCode());

            if (!TextUtils.isEmpty(mAppointmentModel.getOdometerReading()) && !mAppointmentModel.getOdometerReading().equalsIgnoreCase("0"))
                mOdometer_Edittext.setText(mAppointmentModel.getOdometerReading());

            if (!TextUtils.isEmpty(mAppointmentModel.getComments()))
                mAdditionalNotes_Edittext.setText(mAppointmentModel.getComments());

            if (!TextUtils.isEmpty(mAppointmentModel.getShop()))
                mChoose_Shop.setText(mAppointmentModel.getShop());

            // The calendar dialog must exist before GetApoinmentDates runs, because that callback
            // adds events to the calendar view made here.
            Show_CalenderPicker(); // Dialog picker for calender.
            GetApoinmentDates(mShopsk); // get availed appointments
            mChoose_Date.setText(mSelected_Date); // Date

            // Passing true makes the advisor callback reselect the stored advisor and time.
            GetServiceAdvisor_List(mSelected_Date, mShopsk, true);

            //set Shop tool list.
            for (int j = 0; j < mAppointmentModel.getShopCustomOptions().size(); j++) {
                ShopCustomOptions mShopCustom = new ShopCustomOptions();
                mShopCustom.setName(mAppointmentModel.getShopCustomOptions().get(j).getName());
                mShopCustom.setShopToolsSK(mAppointmentModel.getShopCustomOptions().get(j).getShopToolsSK());
                if (mAppointmentModel.getShopCustomOptions().get(j).getIsEnabled() == 1)
                    mShopCustom.setIsEnabled(1);
                else
                    mShopCustom.setIsEnabled(0);
                mShopCustomArray.add(mShopCustom);
            }
            mServiceList.setAdapter(new ServiceList_Adapter(getActivity(), mShopCustomArray));

        } else {
            // A new booking starts with no selected jobs.
            Services_Jobs_Packages.mWorkDescription.clear();
            // Book Appointment page.
            if (Constants.promode_status) {
                mShopsk = Constants.SHOP_SK;  // Shop SK
                IsPromocode = true;
                mPromocode.setVisibility(View.VISIBLE);
                Constants.promode_status = false;
                if (!TextUtils.isEmpty(Constants.promocode)) //promocode
                    mPromocode.setText(Constants.promocode);

                if (!TextUtils.isEmpty(Constants.Shopname)) // shop name
                    mChoose_Shop.setText(Constants.Shopname);

                mStart_Day = mPrefsMgr.getString("StartDay", ""); // Start Day

                // change dynamic areas.
                String hideoffer = mPrefsMgr.getString("HideOffer", "");
                String showodometer = mPrefsMgr.getString("HideOdometer", "");
                String showtime = mPrefsMgr.getString("ShowTime", "");
                String showcomment = mPrefsMgr.getString("ShowComment", "");
                Show_DynamicViews(showodometer, hideoffer, showtime, showcomment);

                Show_CalenderPicker(); // Dialog picker for calender.
                GetApoinmentDates(mShopsk); // get availed appointments

                mCancelAppointment.setVisibility(View.GONE);
            } else {

                mCancelAppointment.setVisibility(View.GONE);
                // Plain booking: no shop is chosen yet, so the calendar is built with the stored
                // start day and no dates load until a shop is picked.
                mChoose_Shop.setCompoundDrawablesWithIntrinsicBounds(null, null, next_drawable, null);
                mChoose_Shop.setText(mPrefsMgr.getString("Select_Shop", "")); // select Shop
                mStart_Day = mPrefsMgr.getString("StartDay", ""); // Start Day
                Show_CalenderPicker(); // Dialog picker for calender.
            }
        }

        // Returns an empty list at once, and the callback fills that same object later. Until then
        // the chooseshop click finds no items and does nothing.
        mListGroup_Array = ListGroupdetails();

        // Load Bottom Views.
        Load_Bottom_View();
    }

    private void Load_Bottom_View() {

        // Builds the bottom tab bar with the home tab highlighted and the other tabs in the normal
        // tab colour.
        LinearLayout top_layout = (LinearLayout) mView.findViewById(R.id.layout_top);
        LinearLayout weight_layout = (LinearLayout) mView.findViewById(R.id.weightlayout);
        ImageView home_view = (ImageView) mView.findViewById(R.id.home);
        ImageView tools_view = (ImageView) mView.findViewById(R.id.tools);
        ImageView vehicle_view = (ImageView) mView.findViewById(R.id.vehicle);
        ImageView profile_view = (ImageView) mView.findViewById(R.id.profile);

        home_view.setColorFilter(Color.parseColor(LoginDetails.getTapHighLightedColor()), android.graphics.PorterDuff.Mode.SRC_IN);
        tools_view.setColorFilter(Color.parseColor(LoginDetails.getTabTextColor()), android.graphics.PorterDuff.Mode.SRC_IN);
        vehicle_view.setColorFilter(Color.parseColor(LoginDetails.getTabTextColor()), android.graphics.PorterDuff.Mode.SRC_IN);
        profile_view.setColorFilter(Color.parseColor(LoginDetails.getTabTextColor()), android.graphics.PorterDuff.Mode.SRC_IN);

        // Values 1 to 3 pick one of three icons for the vehicle tab. Any other value keeps the
        // layout's own icon.
        int default_tab = mPrefsMgr.getInt("BTGroupSKs", 0);

        if (default_tab == 1)
            Glide.with(getActivity()).load(R.drawable.ic_vehicle_selected).into(vehicle_view);
        else if (default_tab == 2)
            Glide.with(getActivity()).load(R.drawable.ic_big_anchor).into(vehicle_view);
        else if (default_tab == 3)
            Glide.with(getActivity()).load(R.drawable.ic_motor_selected).into(vehicle_view);

        // When tools are hidden, the weight sum drops to 3 so the three remaining tabs share the
        // bar's width.
        boolean istools = LoginDetails.isToolsShow();
        if (istools)
            tools_view.setVisibility(View.VISIBLE);
        else {
            tools_view.setVisibility(View.GONE);
            weight_layout.setWeightSum(3);
        }

        // An empty status-bar colour gives a background of 0, which is transparent.
        if (!TextUtils.isEmpty(LoginDetails.getStatusBarBGColor()))
            top_layout.setBackgroundColor(Color.parseColor(LoginDetails.getStatusBarBGColor()));
        else
            top_layout.setBackgroundColor(0);
        home_view.setOnClickListener(v -> getActivity().finish());
        // The tab index MainActivity is asked to open shifts by one when the tools tab is hidden.
        // With tools shown, profile is 3, vehicle 2 and tools 1. Without tools, profile is 2 and
        // vehicle 1.
        profile_view.setOnClickListener(view -> {
            Constants.mTab_Click = true;
            if (istools)
                Constants.mTab_Loading = 3;
            else
                Constants.mTab_Loading = 2;

            AppoinmentFragment nextFrag = new AppoinmentFragment();
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().getSupportFragmentManager().beginTransaction().remove(nextFrag).commit();
        });

        vehicle_view.setOnClickListener(view ->
        {
            Constants.mTab_Click = true;
            if (istools)
                Constants.mTab_Loading = 2;
            else
                Constants.mTab_Loading = 1;

            AppoinmentFragment nextFrag = new AppoinmentFragment();
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().getSupportFragmentManager().beginTransaction().remove(nextFrag).commit();
        });
        tools_view.setOnClickListener(view ->
        {
            Constants.mTab_Click = true;
            Constants.mTab_Loading = 1;
            AppoinmentFragment nextFrag = new AppoinmentFragment();
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().getSupportFragmentManager().beginTransaction().remove(nextFrag).commit();
        });
    }

    // Show Calender Picker.
    private void Show_CalenderPicker() {

        // calender initialize.
        mDialog_Calender = new Dialog(getActivity());
        // Every call builds a new dialog and calendar view with no events. Callers therefore call
        // GetApoinmentDates after it so the new calendar gets the shop's dates.
        mDialog_Calender.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog_Calender.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = mDialog_Calender.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.alert_dialog;
        mDialog_Calender.setContentView(R.layout.dialog_date_picker);
        mDialog_Calender.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        mCompactCalendarView = (CompactCalendarView) mDialog_Calender.findViewById(R.id.compactcalendar_view);
        // With an empty start day, neither the first weekday nor the column names are set, and the
        // calendar keeps its own defaults.
        if (!TextUtils.isEmpty(mStart_Day)) {
            if (mStart_Day.equalsIgnoreCase("Monday")) {
                // 2 is Calendar.MONDAY. The stored names are taken to start with Sunday, so index
                // 0 moves to the end: "Su,Mo,Tu,We,Th,Fr,Sa" becomes Mo to Sa, then Su.
                mCompactCalendarView.setFirstDayOfWeek(2);
                String[] days = new String[7];
                String[] separatedWeek = (mPrefsMgr.getString("weekShortName", "")).split(",");
                // Names that are empty leave their slot null, and so do slots with no matching
                // entry when fewer than seven names are stored.
                for (int j = 1; j < separatedWeek.length; j++) {
                    if (!TextUtils.isEmpty(separatedWeek[j]))
                        days[j - 1] = separatedWeek[j];
                }
                days[6] = separatedWeek[0];

                mCompactCalendarView.setDayColumnNames(days);

            } else {
                mCompactCalendarView.setFirstDayOfWeek(Calendar.SUNDAY);
                String[] separated = (mPrefsMgr.getString("weekShortName", "")).split(",");
                mCompactCalendarView.setDayColumnNames(separated);
            }
        }

        // set bold and current day font styles.
        mCompactCalendarView.setCurrentDayTextColor(Color.BLACK);
        // Swiping between months is turned off, and the arrow icons below move the month instead.
        mCompactCalendarView.shouldScrollMonth(false);

        //set title on calendar scrol
        mCalendar_Heading = (TextView) mDialog_Calender.findViewById(R.id.month_text);
        mCalendar_Heading.setText(CommonCheck.getDateFormatforDate(Calendar.getInstance().getTime().toString()));

        ImageView left_icon = (ImageView) mDialog_Calender.findViewById(R.id.left_icon);
        ImageView right_icon = (ImageView) mDialog_Calender.findViewById(R.id.right_icon);

        left_icon.setOnClickListener(view -> mCompactCalendarView.showPreviousMonth());

        right_icon.setOnClickListener(view -> mCompactCalendarView.showNextMonth());

        // Indicator style 1 is passed straight to the calendar library.
        mCompactCalendarView.removeAllEvents();
        mCompactCalendarView.setEventIndicatorStyle(1);
        // set listener for calender click event.
        mCompactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {

                // A day only has events if GetApoinmentDates added them: green for available, red
                // for not available. The dialog closes on any tap.
                List<Event> events = mCompactCalendarView.getEvents(dateClicked);
                mDialog_Calender.dismiss();

                if (events != null) {
                    if (events.size() > 0) {

                        // date assigned here.
                        SimpleDateFormat formatter = new SimpleDateFormat(mPrefsMgr.getString("And_DateFormat", "")); // this is date format
                        mSelected_Date = formatter.format(new Date(events.get(0).getTimeInMillis()));

                        // If no available dates are loaded, the tap only closes the dialog and
                        // leaves the date field as it was.
                        if (mList_Date_Available != null && mList_Date_Available.size() > 0) {

                            if (mList_Date_Available.contains(mSelected_Date)) {

                                // condition for check available date
                                if (events.get(0).getColor() == Color.GREEN) {
                                    mChoose_Date.setText(mSelected_Date);

                                    // Load advisors for the selected date.
                                    GetServiceAdvisor_List(mSelected_Date, mShopsk, false);

                                } else {

                                    // Resets the date field to its label and clears the time
                                    // spinner, so the booking check fails until a valid day is
                                    // picked.
                                    mChoose_Date.setText("");
                                    mChoose_Date.setText(mPrefsMgr.getString("Select_Date", "")); //  Date
                                    mAppointmentTime_Spinner.setAdapter(null);
                                    Show_Snackbar(mPrefsMgr.getString("Select_Avail_date", ""));
                                }
                            } else {
                                mChoose_Date.setText("");
                                mChoose_Date.setText(mPrefsMgr.getString("Select_Date", "")); //  Date
                                mAppointmentTime_Spinner.setAdapter(null);
                                Show_Snackbar(mPrefsMgr.getString("Select_Avail_date", ""));
                            }
                        }

                    } else {
                        mChoose_Date.setText("");
                        mChoose_Date.setText(mPrefsMgr.getString("Select_Date", "")); //  Date
                        mAppointmentTime_Spinner.setAdapter(null);
                        Show_Snackbar(mPrefsMgr.getString("Select_Avail_date", ""));
                    }

                } else {
                    mChoose_Date.setText("");
                    mChoose_Date.setText(mPrefsMgr.getString("Select_Date", "")); //  Date
                    mAppointmentTime_Spinner.setAdapter(null);
                    Show_Snackbar(mPrefsMgr.getString("Select_Avail_date", ""));
                }
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // Keeps the heading on the month shown after the arrows move it.
                mCalendar_Heading.setText(CommonCheck.getDateFormatforDate(firstDayOfNewMonth.toString()));
            }
        });
    }

    /**
     * Loads the customer's vehicles for the current shop. Only a 200 response whose message is
     * "Success", compared without case, reaches Get_Customer_vehicles. Every other result just
     * closes the HUD.
     */
    private void GetCustomerVehicles() // Get Customer Vehicle
    {
        mProgress.show(); // Progress Show

        GetCustomer_Vehicle_Request getCustomer_vehicle_request = new GetCustomer_Vehicle_Request();
        getCustomer_vehicle_request.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK())); // Customer SK
        getCustomer_vehicle_request.setNeedLangaugeLabel("Y");
        getCustomer_vehicle_request.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));  //Shop SK

        Call<GetCustVehicleListOutput> call_sk = CommonCheck.GetServicesUpgrade().getCustumerVehicleList(getCustomer_vehicle_request);
        call_sk.enqueue(new Callback<GetCustVehicleListOutput>() {
            @Override
            public void onResponse(Call<GetCustVehicleListOutput> call, Response<GetCustVehicleListOutput> response) {
                if (response.code() == 200) {
                    mProgress.dismiss();
                    GetCustVehicleListOutput output = response.body();
                    if (output != null) {
                        if (!TextUtils.isEmpty(output.getServerMsg().getMsg())) {
                            if (output.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                                Get_Customer_vehicles(output); // Customer Vehicle List.
                            }
                        }
                    }
                } else {
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GetCustVehicleListOutput> call, Throwable t) {
                mProgress.dismiss();
            }
        });
    }

    // CustomerVehicle list.
    private void Get_Customer_vehicles(GetCustVehicleListOutput responses) {
        // Copies each server vehicle into mCustomer_vehicle_Array and mCarSK by the same index.
        // pos finds the vehicle whose key equals Constants.mCustomerVehicleSk and stays 0 when
        // none matches.
        mCarSK = new int[responses.getCustVehiclesList().size()];
        int pos = 0;

        for (int i = 0; i < responses.getCustVehiclesList().size(); i++) {
            CustVehiclelist list = new CustVehiclelist();
            list.setMake(responses.getCustVehiclesList().get(i).getMake());
            list.setModelName(responses.getCustVehiclesList().get(i).getModelName());
            list.setModelYear(responses.getCustVehiclesList().get(i).getModelYear());
            list.setCustomerVehicleSK(responses.getCustVehiclesList().get(i).getCustomerVehicleSK());
            list.setVehiclePicture(responses.getCustVehiclesList().get(i).getVehiclePicture());
            list.setLicencePlateNo(responses.getCustVehiclesList().get(i).getLicencePlateNo());
            list.setVIN(responses.getCustVehiclesList().get(i).getVIN());
            mCarSK[i] = Integer.parseInt(responses.getCustVehiclesList().get(i).getCustomerVehicleSK());
            mCustomer_vehicle_Array.add(list);
            if (responses.getCustVehiclesList().get(i).getCustomerVehicleSK().equalsIgnoreCase(String.valueOf(Constants.mCustomerVehicleSk)))
                pos = i;
        }

        // Add vehicle flow condition..
        if (Constants.mCustomerVehicleSk != 0) {
            Constants.mList_hash.clear();
            HashMap<String, String> hash = new HashMap<>();
            hash.put("pos", String.valueOf(pos));
            hash.put("custvehsk", String.valueOf(Constants.mCustomerVehicleSk));
            hash.put("make", mCustomer_vehicle_Array.get(pos).getMake());

            if (!TextUtils.isEmpty(mCustomer_vehicle_Array.get(pos).getLicencePlateNo()))
                hash.put("vehicleinfo", mPrefsMgr.getString("event_title_lpn", "") + " " + mCustomer_vehicle_Array.get(pos).getLicencePlateNo());
            else
                hash.put("vehicleinfo", mPrefsMgr.getString("event_title_vin", "") + " " + mCustomer_vehicle_Array.get(pos).getVIN());

            Constants.promocode = "";
            Constants.offersk = "";
            Constants.mList_hash.add(hash);
            Constants.mCustomerVehicleSk = 0;
        }

        // Edit path: uses the appointment's vehicle from the statics set in Variableinit and
        // narrows the list to the matching entry. No placeholder is added, so there is no
        // add-vehicle tile.
        if (Constants.mEdit_Appointment) {
            mCustomer_vehicle_Sk = Integer.parseInt(Constants.mCustomer_ModifyVSk);
            Constants.mMakeJobs = Constants.mCustomerVehicleMake;
            mVehicle_Info = Constants.mVehicleInfo;

            ArrayList<CustVehiclelist> modify_vehicle_array = new ArrayList<>();
            for (int i = 0; i < mCustomer_vehicle_Array.size(); i++) {
                if (mCustomer_vehicle_Sk == Integer.parseInt(mCustomer_vehicle_Array.get(i).getCustomerVehicleSK()))
                    modify_vehicle_array.add(mCustomer_vehicle_Array.get(i));
            }

            mCustomer_vehicle_Array = modify_vehicle_array;
            mVehicleListview.setAdapter(new Horil_Cust_vehi_list_Adapter(getActivity(), mCustomer_vehicle_Array, this, getActivity().getIntent()));
        } else {
            //Load only for one vehicle displays.
            if (mCustomer_vehicle_Array.size() > 0) {
                // One vehicle or many, the first server vehicle becomes the default choice. The
                // steps below can replace it.
                if (mCustomer_vehicle_Array.size() == 1) {
                    mCustomer_vehicle_Sk = Integer.parseInt(mCustomer_vehicle_Array.get(0).getCustomerVehicleSK()); // Vehicle sk
                    Constants.mMakeJobs = mCustomer_vehicle_Array.get(0).getMake();
                    if (!TextUtils.isEmpty(mCustomer_vehicle_Array.get(0).getLicencePlateNo()))
                        mVehicle_Info = mPrefsMgr.getString("event_title_lpn", "") + " " + mCustomer_vehicle_Array.get(0).getLicencePlateNo();
                    else
                        mVehicle_Info = mPrefsMgr.getString("event_title_vin", "") + " " + mCustomer_vehicle_Array.get(0).getVIN();
                } else {
                    mCustomer_vehicle_Sk = Integer.parseInt(mCustomer_vehicle_Array.get(0).getCustomerVehicleSK()); // Vehicle sk
                    Constants.mMakeJobs = mCustomer_vehicle_Array.get(0).getMake();
                    if (!TextUtils.isEmpty(mCustomer_vehicle_Array.get(0).getLicencePlateNo()))
                        mVehicle_Info = mPrefsMgr.getString("event_title_lpn", "") + " " + mCustomer_vehicle_Array.get(0).getLicencePlateNo();
                    else
                        mVehicle_Info = mPrefsMgr.getString("event_title_vin", "") + " " + mCustomer_vehicle_Array.get(0).getVIN();
                }

                // The placeholder goes after the real vehicles. Its plate text "Testinglast" is
                // what onMethodCallback checks to open Add_Vehicle.
                CustVehiclelist vc = new CustVehiclelist();
                vc.LicencePlateNo = "Testinglast";
                mCustomer_vehicle_Array.add(vc);

                mVehicleListview.setAdapter(new Horil_Cust_vehi_list_Adapter(getActivity(), mCustomer_vehicle_Array, this, getActivity().getIntent()));
                // Scrolls to the index saved in mList_hash so the stored vehicle is on screen.
                if (Constants.mList_hash != null && Constants.mList_hash.size() > 0 && !TextUtils.isEmpty(Constants.mList_hash.get(0).get("pos"))) {
                    // Scroll to position.
                    int d = Integer.parseInt(Constants.mList_hash.get(0).get("pos"));
                    mVehicleListview.scrollToPosition(d);
                }
            } else {
                // With no server vehicles, only the placeholder shows and mCustomer_vehicle_Sk
                // stays 0, so booking is blocked until a vehicle is added.
                CustVehiclelist vc = new CustVehiclelist();
                vc.LicencePlateNo = "Testinglast";
                mCustomer_vehicle_Array.add(vc);
                mVehicleListview.setAdapter(new Horil_Cust_vehi_list_Adapter(getActivity(), mCustomer_vehicle_Array, this, getActivity().getIntent()));
            }

            // Create new Vehicle Flow after add vehicle.
            if (Constants.Autoselect) {
                mCustomer_vehicle_Sk = Integer.parseInt(mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() - 2).CustomerVehicleSK);
                Constants.mMakeJobs = mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() - 2).getMake();
                if (!TextUtils.isEmpty(mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() - 2).getLicencePlateNo()))
                    mVehicle_Info = mPrefsMgr.getString("event_title_lpn", "") + " " + mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() - 2).getLicencePlateNo();
                else
                    mVehicle_Info = mPrefsMgr.getString("event_title_vin", "") + " " + mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() - 2).getVIN();
            }
            // Runs after the defaults, so a stored mList_hash choice takes priority over the first
            // vehicle and over Autoselect.
            if (Constants.mList_hash.size() > 0) {
                mCustomer_vehicle_Sk = Integer.parseInt(Constants.mList_hash.get(0).get("custvehsk"));
                Constants.mMakeJobs = Constants.mList_hash.get(0).get("make");
                mVehicle_Info = Constants.mList_hash.get(0).get("vehicleinfo");
            }
        }

        // Runs after both branches and overrides any earlier choice. Index size - 2 relies on the
        // trailing placeholder being present.
        if (Constants.mAdd_vehicles_stat == 2) // Qucik flow from add vehicle
        {
            mCustomer_vehicle_Sk = Integer.parseInt(mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() - 2).getCustomerVehicleSK());
            Constants.mMakeJobs = mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() - 2).getMake();
            if (!TextUtils.isEmpty(mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() - 2).getLicencePlateNo()))
                mVehicle_Info = mPrefsMgr.getString("event_title_lpn", "") + " " + mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() - 2).getLicencePlateNo();
            else
                mVehicle_Info = mPrefsMgr.getString("event_title_vin", "") + " " + mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() - 2).getVIN();
        }
    }

    // Click Listner
    @Override
    public void onClick(View view) {
        // Dispatches by view id. Each action runs its checks in a fixed order and shows the first
        // failure's message as a toast.
        switch (view.getId()) {
            // The date picker needs a network connection and a chosen shop. It shows the dialog
            // built by the most recent Show_CalenderPicker call.
            case R.id.selecteddate:
                if (CommonCheck.isNetworkAvailable(getActivity())) {

                    // Shop Validation...
                    if (TextUtils.isEmpty(mShopsk))
                        Show_Snackbar((mPrefsMgr.getString("select_one_shop", "")));
                    else
                        mDialog_Calender.show(); // Select date
                } else
                    Show_Snackbar(mPrefsMgr.getString("verifyint", ""));
                break;

            // Both checks run before the network check. The job list is cleared before
            // MenuDetailsPage opens, so picking services starts from nothing.
            case R.id.selectservices:
                if (mCustomer_vehicle_Sk == 0) {
                    Show_Snackbar(mPrefsMgr.getString("Select_Vehicle", ""));
                    return;
                }
                if (TextUtils.isEmpty(mShopsk)) {
                    Show_Snackbar((mPrefsMgr.getString("select_one_shop", "")));
                    return;
                }
                Constants.mAppointment_Click = false;
                if (CommonCheck.isNetworkAvailable(getActivity())) {
                    Services_Jobs_Packages.mWorkDescription.clear();
                    Bundle bundle = new Bundle();
                    bundle.putInt(Constants.ACTIVITY, 11);
                    Intent intent = new Intent(getActivity(), MenuDetailsPage.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else {
                    Show_Snackbar(mPrefsMgr.getString("verifyint", ""));
                }

                break;

            // The date field still showing its label means no date is chosen. Offers are only
            // loaded for a real date, and Load_offerDetails receives that date text.
            case R.id.promocodeoption:
                // check date is selected or not.
                String date_validate = mChoose_Date.getText().toString();

                if (TextUtils.isEmpty(mShopsk))
                    Show_Snackbar((mPrefsMgr.getString("select_one_shop", "")));
                else if (date_validate.equalsIgnoreCase(mPrefsMgr.getString("Select_Date", ""))) {
                    Show_Snackbar(mPrefsMgr.getString("invalidates", ""));
                } else
                    Load_offerDetails(date_validate);
                break;

            case R.id.bookappointment:
                if (CommonCheck.isNetworkAvailable(getActivity())) {
                    String selected_date = mChoose_Date.getText().toString(); // date
                    String notes = mAdditionalNotes_Edittext.getText().toString(); //notes
                    String odometer = mOdometer_Edittext.getText().toString(); // mOdometer
                    // The time is taken from whatever item the spinner has selected. If the
                    // spinner has no items, mSelected_Time keeps its earlier value.
                    if (mAppointmentTime_Spinner != null && mAppointmentTime_Spinner.getSelectedItem() != null)
                        mSelected_Time = mAppointmentTime_Spinner.getSelectedItem().toString(); // selected time

                    // With hours shown, the checks run in order: shop, vehicle, date, then a time
                    // that is neither null nor the "Time" label. With hours hidden, the time is
                    // not checked.
                    if (IsHoursShown) {
                        if (TextUtils.isEmpty(mShopsk))
                            Show_Snackbar((mPrefsMgr.getString("select_one_shop", "")));
                        else if (mCustomer_vehicle_Sk == 0)
                            Show_Snackbar(mPrefsMgr.getString("Select_Vehicle", ""));
                        else if (selected_date.equalsIgnoreCase(mPrefsMgr.getString("Select_Date", "")))
                            Show_Snackbar(mPrefsMgr.getString("invalidates", "")); //  Date
                        else if (mSelected_Time == null || mSelected_Time.equalsIgnoreCase(mPrefsMgr.getString("Time", "")))
                            Show_Snackbar(mPrefsMgr.getString("Select_time", "")); //  Time
                        else {

                            // Book or modify is chosen from the intent extra again, not from the
                            // static edit flag.
                            if (getActivity().getIntent().getExtras().getBoolean("editappoint"))
                                Modify_Book_Appointment(selected_date, mSelected_Time, notes, odometer);
                            else
                                Book_Appointment_API(selected_date, mSelected_Time, notes, odometer);
                        }
                    } else {
                        if (TextUtils.isEmpty(mShopsk))
                            Show_Snackbar((mPrefsMgr.getString("select_one_shop", "")));
                        else if (mCustomer_vehicle_Sk == 0)
                            Show_Snackbar(mPrefsMgr.getString("Select_Vehicle", ""));
                        else if (selected_date.equalsIgnoreCase(mPrefsMgr.getString("Select_Date", "")))
                            Show_Snackbar(mPrefsMgr.getString("invalidates", "")); //  Date
                        else {
                            if (getActivity().getIntent().getExtras().getBoolean("editappoint"))
                                Modify_Book_Appointment(selected_date, mSelected_Time, notes, odometer);
                            else
                                Book_Appointment_API(selected_date, mSelected_Time, notes, odometer);
                        }
                    }
                } else
                    Show_Snackbar(mPrefsMgr.getString("verifyint", ""));
                break;
            // Cancel only closes the screen. No request is sent.
            case R.id.canceappointment:
                // Cancel Appointment.
                getActivity().finish();
                break;

            case R.id.chooseshop:

                // The shop picker opens only outside edit mode, when the single-location setting
                // is "0" and the loaded group has more than one shop.
                if (IsFromEditAppointment) // work single shop
                {
                    Show_Snackbar((mPrefsMgr.getString("cant_change_shop", "")));
                } else {
                    String IsSingleLocation = LoginDetails.GetSingleLocation();
                    if (!TextUtils.isEmpty(IsSingleLocation))
                    {
                        if (IsSingleLocation.equalsIgnoreCase("0"))
                            if (!mListGroup_Array.isEmpty() && mListGroup_Array.get(0).getItems() != null && mListGroup_Array.get(0).getItems().size() > 1)
                                Load_LocationDialog();
                    }
                }
                break;
            default:
                break;
        }
    }

    // Load offers for the selected date.
    private void Load_offerDetails(String date) {
        // Fetches the offers for the date and shop and copies them into Constants.offerList for
        // OfferCode. Any 200 response opens OfferCode, even when there are no offers. The try
        // block only covers building and queuing the call, not the callback, which runs later.
        try {
            mProgress.show();
            Apply_Offer_Request oRequest = new Apply_Offer_Request();
            oRequest.setDate(date); // formatted date
            oRequest.setShopSK(mShopsk);
            oRequest.setNeedLangaugeLabel("Y");
            oRequest.setPresentShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));

            Call<Offer_Response> sCallBack = CommonCheck.GetServicesUpgrade().getOffer(oRequest);
            sCallBack.enqueue(new Callback<Offer_Response>() {
                @Override
                public void onResponse(Call<Offer_Response> call, Response<Offer_Response> response) {
                    if (response.code() == 200) {
                        Offer_Response offer_response = response.body();
                        if (offer_response != null) {
                            if (!TextUtils.isEmpty(offer_response.getServerMsg().getMsg())) {
                                // A non-empty list updates the hint and replaces the shared offer
                                // list. Otherwise the hint switches to "No_offers_available" and
                                // the old offer list is kept.
                                if (offer_response.getOffersList().size() > 0) {
                                    mPromocode.setHint(mPrefsMgr.getString("Apply_Offer", ""));
                                    Constants.offerList.clear();
                                    Constants.offerList.addAll(offer_response.getOffersList());
                                } else {
                                    mPromocode.setHint(mPrefsMgr.getString("No_offers_available", ""));
                                }
                            } else {
                                mPromocode.setHint(mPrefsMgr.getString("No_offers_available", ""));
                            }
                        } else
                            mPromocode.setHint(mPrefsMgr.getString("No_offers_available", ""));

                        mProgress.dismiss();
                        Intent intent = new Intent(getActivity(), OfferCode.class);
                        startActivity(intent);
                    } else {
                        mProgress.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<Offer_Response> call, Throwable t) {
                    mProgress.dismiss();
                    Toast.makeText(getActivity(), mPrefsMgr.getString("validationfailed", ""), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
        }
    }

    // Modify Book Appointment.
    private void Modify_Book_Appointment(String selected_date, String selected_time, String notes, String odometer) {
        // Joins the keys of enabled options with commas. For example, keys 5 (on), 7 (off) and 9
        // (on) give "5,9". With none enabled, null is sent.
        String shopset = null;
        for (int i = 0; i < mShopCustomArray.size(); i++) {
            if (mShopCustomArray.get(i).getIsEnabled() == 1) {
                if (TextUtils.isEmpty(shopset)) {
                    shopset = mShopCustomArray.get(i).getShopToolsSK();
                } else {
                    shopset = shopset + "," + mShopCustomArray.get(i).getShopToolsSK();
                }
            }
        }
        mProgress.show();

        String finish_datetime = "";
        String finish_date = selected_date;

        // With hours, the finish time is computed by CommonCheck.getFinishedTime from "date time".
        // Without hours, the date alone is used.
        if (IsHoursShown) {
            String start_date_time = finish_date + " " + selected_time;
            finish_datetime = CommonCheck.getFinishedTime(start_date_time); // Finished Date
        } else
            // Same date set for finished date.
            finish_datetime = selected_date;

        List<WorkdescriptionInput> workdescriptionInputList = new ArrayList<>();

        // Only selected entries of the shared job list become work description items in the
        // request.
        for (int i = 0; i < Services_Jobs_Packages.mWorkDescription.size(); i++) {
            if (Services_Jobs_Packages.mWorkDescription.get(i).isSelceted()) {

                WorkdescriptionInput inputdata = new WorkdescriptionInput();
                inputdata.setId(Services_Jobs_Packages.mWorkDescription.get(i).getId());
                inputdata.setDescription(Services_Jobs_Packages.mWorkDescription.get(i).getName());
                inputdata.setJobType(Services_Jobs_Packages.mWorkDescription.get(i).getJobType());
                workdescriptionInputList.add(inputdata);
            }
        }

        // To avoid duplicate issue
        mBookAppointment.setClickable(false);

        // If Odometer empty, send "0" to API.
        if (TextUtils.isEmpty(odometer))
            odometer = "0";

        Modify_BookInput_model modeldata = new Modify_BookInput_model();
        // The shop key must be numeric here, or Integer.parseInt throws before the request is
        // sent.
        modeldata.setShopSK(Integer.parseInt(mShopsk)); //Shopsk
        modeldata.setComments(notes); // Notes
        modeldata.setCustomerSK(LoginDetails.getCUSTOMERSK()); // Customer  SK
        modeldata.setFinishDateTime(finish_datetime); //Finished Date
        modeldata.setVehicleSK(mCustomer_vehicle_Sk);


        // DateTime is "date time" when hours are shown, and the date alone otherwise.
        if (IsHoursShown)
            modeldata.setDateTime(selected_date + " " + selected_time);
        else
            modeldata.setDateTime(selected_date);

        modeldata.setWorkdescription(workdescriptionInputList);
        modeldata.setAppointmentID(mAppointment_Id);
        modeldata.setOdometerReading(odometer);
        modeldata.setNeedLangaugeLabel("Y");
        modeldata.setRecID(mRcId);
        modeldata.setReceiverCode(mRcCode);
        modeldata.setReceivingName(mReceiverName);
        modeldata.setPresentShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));

        // An empty offer key is sent as null.
        if (TextUtils.isEmpty(Constants.offersk))
            modeldata.setOfferSK(null);
        else
            modeldata.setOfferSK(Constants.offersk);

        // Selected shop custom option SKs.
        modeldata.setShopCustomOptions(shopset);

        Call<Server_Message_Response> modify_appointment = CommonCheck.GetServicesUpgrade().Modify_Appointment(modeldata);

        modify_appointment.enqueue(new Callback<Server_Message_Response>() {

            @Override
            public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                if (response.code() == 200) {
                    Server_Message_Response cancelResponse = response.body();
                    if (!TextUtils.isEmpty(cancelResponse.getMsg())) {

                        // "Already" shows the localised text under DisplayMsg. "SUCCESS" keeps the
                        // shop address for the calendar event and, with hours, asks about the
                        // calendar. Any other message shows the localised text, or the raw
                        // DisplayMsg when no text exists under that key.
                        if (cancelResponse.getMsg().equalsIgnoreCase("Already")) {
                            Show_Snackbar(mPrefsMgr.getString(cancelResponse.getDisplayMsg(), "")); // Servive date is already booked.
                            mBookAppointment.setClickable(true);
                        } else if (cancelResponse.getMsg().equalsIgnoreCase("SUCCESS")) {
                            mShopAddressLocation = cancelResponse.getShopAddress();
                            Constants.mAppointment_Click = false;

                            // if hours enabled.
                            if (IsHoursShown)
                                setAlertDialog(notes); // Ask add calender...
                            mBookAppointment.setClickable(true);
                        } else {
                            mBookAppointment.setClickable(true);
                            String messages = mPrefsMgr.getString(cancelResponse.getDisplayMsg(), "");
                            if (TextUtils.isEmpty(messages))
                                Show_Snackbar(cancelResponse.getDisplayMsg());
                            else
                                Show_Snackbar(messages);
                        }
                    }
                    mProgress.dismiss();
                } else {
                    mProgress.dismiss();
                    mBookAppointment.setClickable(true);
                }
            }

            @Override
            public void onFailure(Call<Server_Message_Response> call, Throwable t) {
                mProgress.dismiss();
                mBookAppointment.setClickable(true);
            }
        });
    }

    // Book Appointment.
    private void Book_Appointment_API(String selected_date, String selected_time, String notes, String odometer) {
        // Builds the same request as Modify_Book_Appointment but without an appointment id, and
        // sends it to the book endpoint.
        String shopset = null;
        for (int i = 0; i < mShopCustomArray.size(); i++) {
            if (mShopCustomArray.get(i).getIsEnabled() == 1) {
                if (TextUtils.isEmpty(shopset)) {
                    shopset = mShopCustomArray.get(i).getShopToolsSK();
                } else {
                    shopset = shopset + "," + mShopCustomArray.get(i).getShopToolsSK();
                }
            }
        }
        mProgress.show();
        // API Inputmodel Structureds
        String finish_datetime = "";
        String finish_date = selected_date;

        if (IsHoursShown) {
            String start_date_time = finish_date + " " + selected_time;
            finish_datetime = CommonCheck.getFinishedTime(start_date_time); // Finished Date
        } else
            // Same date set for finished date.
            finish_datetime = selected_date;


        List<WorkdescriptionInput> workdescriptionInputList = new ArrayList<>();

        for (int i = 0; i < Services_Jobs_Packages.mWorkDescription.size(); i++) {
            if (Services_Jobs_Packages.mWorkDescription.get(i).isSelceted()) {

                WorkdescriptionInput inputdata = new WorkdescriptionInput();
                inputdata.setId(Services_Jobs_Packages.mWorkDescription.get(i).getId());
                inputdata.setDescription(Services_Jobs_Packages.mWorkDescription.get(i).getName());
                inputdata.setJobType(Services_Jobs_Packages.mWorkDescription.get(i).getJobType());
                workdescriptionInputList.add(inputdata);
            }
        }

        // To avoid duplicate issue
        mBookAppointment.setClickable(false);

        // If Odometer empty, send "0" to API.
        if (TextUtils.isEmpty(odometer))
            odometer = "0";

        bookInputModel inputmodel = new bookInputModel();
        inputmodel.setShopSK(Integer.parseInt(mShopsk));
        inputmodel.setComments(notes);
        inputmodel.setCustomerSK(LoginDetails.getCUSTOMERSK());
        if (IsHoursShown)
            inputmodel.setDateTime(selected_date + " " + selected_time);
        else
            inputmodel.setDateTime(selected_date);
        inputmodel.setVehicleSK(mCustomer_vehicle_Sk);
        inputmodel.setFinishDateTime(finish_datetime);
        inputmodel.setWorkdescription(workdescriptionInputList);
        inputmodel.setOdometerReading(odometer);
        inputmodel.setNeedLangaugeLabel("Y");
        inputmodel.setRecID(mRcId);
        inputmodel.setReceiverCode(mRcCode);
        inputmodel.setReceivingName(mReceiverName);
        inputmodel.setPresentShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        inputmodel.setShopCustomOptions(shopset);

        if (TextUtils.isEmpty(Constants.offersk))
            inputmodel.setOfferSK(null);
        else
            inputmodel.setOfferSK(Constants.offersk);

        Call<BookResponse> call = CommonCheck.GetServicesUpgrade().book(inputmodel);

        call.enqueue(new Callback<BookResponse>() {
            @Override
            public void onResponse(Call<BookResponse> call, Response<BookResponse> response) {
                if (response.code() == 200) {
                    // On a 200 response the button is turned back on at once, before the body is
                    // checked.
                    mBookAppointment.setClickable(true);
                    BookResponse book_Response = response.body();
                    if (book_Response != null) {

                        if (!TextUtils.isEmpty(book_Response.getServerMsg().getMsg())) {

                            if (book_Response.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {

                                // A successful booking also stores the server's preferred
                                // location, or clears the stored one when it comes back empty.
                                if (!TextUtils.isEmpty(book_Response.getPreferredLocation()))
                                    mPrefsMgr.setString("PreferredLocation", book_Response.getPreferredLocation());
                                else
                                    mPrefsMgr.setString("PreferredLocation", "");

                                Constants.mAppointment_Click = false;
                                mShopAddressLocation = book_Response.getShopAddress();
                                if (IsHoursShown) {
                                    setAlertDialog(notes); // Ask add calender...
                                }
                            } else {
                                // "Already" shows the localised text under DisplayMsg. Other
                                // failures fall back to the raw DisplayMsg when no localised text
                                // exists. A null body shows "validationfailed".
                                if (book_Response.getServerMsg().getMsg().equalsIgnoreCase("Already")) {
                                    Show_Snackbar(mPrefsMgr.getString(book_Response.getServerMsg().getDisplayMsg(), "")); // Servive date is already booked.
                                } else {
                                    String messages = mPrefsMgr.getString(book_Response.getServerMsg().getDisplayMsg(), "");
                                    if (TextUtils.isEmpty(messages))
                                        Show_Snackbar(book_Response.getServerMsg().getDisplayMsg());
                                    else
                                        Show_Snackbar(messages);
                                }
                            }
                        }
                    } else {
                        Show_Snackbar(mPrefsMgr.getString("validationfailed", ""));
                    }
                    mProgress.dismiss();
                } else {
                    mProgress.dismiss();
                    mBookAppointment.setClickable(true);
                }
            }

            @Override
            public void onFailure(Call<BookResponse> call, Throwable t) {
                mProgress.dismiss();
                mBookAppointment.setClickable(true);
            }
        });
    }

    // Show Alert Message to add calender.

    private void setAlertDialog(String Desciption) {
        // Yes goes to Add_Events, which closes the screen after sending the calendar intent. No
        // closes the screen directly. Cancelling the dialog with back leaves the screen open.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setMessage(mPrefsMgr.getString("event_confirmation", ""))
                .setPositiveButton(mPrefsMgr.getString("yes", ""), (dialog, id) -> Add_Events(Desciption))
                .setNegativeButton(mPrefsMgr.getString("no", ""), (dialog, id) -> {
                    dialog.dismiss();
                    getActivity().finish();
                });
        AlertDialog alert11 = alertDialog.create();
        alert11.show();

    }

    // calender event.
    public void Add_Events(String Description) {

        // String Date start and End time.
        SimpleDateFormat formatter = new SimpleDateFormat(mPrefsMgr.getString("And_DateTimeFormat", ""));
        // The times come from the fields, not from the date passed to the booking call, and are
        // parsed with the "And_DateTimeFormat" pattern. The end time comes from
        // CommonCheck.getFinishedTimeNew. A parse failure is only logged, leaving the Date null
        // for the next step.
        String finished_time = CommonCheck.getFinishedTimeNew(mSelected_Date + " " + mSelected_Time, mPrefsMgr.getString("And_DateTimeFormat", ""));
        String string_start_date = mSelected_Date + " " + mSelected_Time;

        Date startDate = null;
        Date endDate = null;
        try {
            startDate = formatter.parse(string_start_date);
            endDate = formatter.parse(finished_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // This is put Time in milli Seconds.
        long startMillis = startDate.getTime();
        long endMillis = endDate.getTime();

        // Opens the calendar app's new-event screen with everything filled in: vehicle title,
        // notes, shop address and start and end times. RRULE with COUNT=1 makes a single
        // occurrence. The screen then closes without waiting for the calendar app.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .setType("vnd.android.cursor.item/event")
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis)
                .putExtra(CalendarContract.Events.ALL_DAY, false)
                .putExtra(CalendarContract.Events.TITLE, mVehicle_Info)
                .putExtra(CalendarContract.Events.DESCRIPTION, Description)
                .putExtra(CalendarContract.Events.RRULE, "FREQ=DAILY;COUNT=1")
                .putExtra(CalendarContract.Events.EVENT_LOCATION, mShopAddressLocation);

        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Shows the shop group's name and logo above a list of every loaded shop. A tap comes back
     * through onMethodCallback_Shops, which closes this dialog through mBuilder_child.
     */
    private void Load_LocationDialog() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialog_view = inflater.inflate(R.layout.shoplistuser, null);
        ImageView branchlogo = (ImageView) dialog_view.findViewById(R.id.branchlogo);
        TextView branch_name = (TextView) dialog_view.findViewById(R.id.branchname);
        if (!mListGroup_Array.isEmpty() && mListGroup_Array.size() > 0 && !mListGroup_Array.get(0).getName().isEmpty()) {
            branch_name.setText(mListGroup_Array.get(0).getName());
            if (!TextUtils.isEmpty(mListGroup_Array.get(0).getLogo()))
                Glide.with(getActivity()).load(mListGroup_Array.get(0).getLogo()).into(branchlogo);
        }

        RecyclerView recyclerView = (RecyclerView) dialog_view.findViewById(R.id.recyclerviewshop);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(new Shoplist_view_adapter(getActivity(), mListChild_Array, this));

        builder.setView(dialog_view);
        mBuilder_child = builder.create();
        mBuilder_child.show();
    }

    //Request call for write calender.
    private void myRequestWRITECALENDAR() {
        // Below API 23, permissions are granted at install, so nothing is asked. The request is
        // sent only when the permission is not granted and no rationale should be shown. Request
        // code 0 is shared by both requests.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)
                || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_CALENDAR)) {
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_CALENDAR}, 0);

        }
    }

    //Request call for Read calender.
    private void myRequestREADCALENDAR() {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED)
                || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CALENDAR)) {
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CALENDAR}, 0);
        }
    }

    // Vehicle Click.
    @Override
    public void onMethodCallback(int position) {

        // Clear service and promocode history before select vehicle.
        Vehicle_Specs.mModelPref = null;
        // Every vehicle tap clears the vehicle-spec statics and the stored choice in mList_hash,
        // so a later reload does not bring the old choice back.
        Vehicle_Specs.mMakePref = null;
        Vehicle_Specs.mTrimpref = null;
        Vehicle_Specs.mYearPref = null;
        Vehicle_Specs.mVehicleSK = 0;
        Constants.mList_hash.clear();

        // check condition here for add vehicle.
        if (mCustomer_vehicle_Array.size() == 1) {
            if (mCustomer_vehicle_Array.get(position).getLicencePlateNo().equalsIgnoreCase("Testinglast")) {
                Constants.Autoselect = false;
                if (CommonCheck.isNetworkAvailable(getActivity())) {
                    // Marks the add-vehicle flow before opening it. onResume reloads vehicles when
                    // this value is 2, a value set outside this fragment.
                    Constants.mAdd_vehicles_stat = 1;
                    Bundle args = new Bundle();
                    args.putBoolean("edit", false);
                    Intent intent = new Intent(getActivity(), Add_Vehicle.class);
                    intent.putExtras(args);
                    startActivity(intent);
                } else
                    Show_Snackbar(mPrefsMgr.getString("verifyint", ""));
            }

        } else if (mCustomer_vehicle_Array.size() > 1) {
            if (mCustomer_vehicle_Array.get(position).getLicencePlateNo().equalsIgnoreCase("Testinglast")) {
                Constants.Autoselect = false;

                if (CommonCheck.isNetworkAvailable(getActivity())) {

                    Constants.mAdd_vehicles_stat = 1;
                    Bundle args = new Bundle();
                    args.putBoolean("edit", false);
                    Intent intent = new Intent(getActivity(), Add_Vehicle.class);
                    intent.putExtras(args);
                    startActivity(intent);

                } else
                    Show_Snackbar(mPrefsMgr.getString("verifyint", ""));
            } else // Select customer vehicle details.
            {
                // Choosing a real vehicle sets its key, its make for job filtering and the title
                // used for the calendar event. The title uses the plate when present and the VIN
                // otherwise.
                Constants.mMakeJobs = mCustomer_vehicle_Array.get(position).getMake();
                mCustomer_vehicle_Sk = Integer.parseInt(mCustomer_vehicle_Array.get(position).getCustomerVehicleSK());
                if (!TextUtils.isEmpty(mCustomer_vehicle_Array.get(position).getLicencePlateNo()))
                    mVehicle_Info = mPrefsMgr.getString("event_title_lpn", "") + " " + mCustomer_vehicle_Array.get(position).getLicencePlateNo();
                else
                    mVehicle_Info = mPrefsMgr.getString("event_title_vin", "") + " " + mCustomer_vehicle_Array.get(position).getVIN();
            }
        }
    }

    // Show SnackBar Message.
    private void Show_Snackbar(String messgage) {
        // Shown as a short Toast.
        Toast.makeText(getActivity(), messgage, Toast.LENGTH_SHORT).show();
    }

    // Get Child details
    public ArrayList<Group> ListGroupdetails() {
        // Queries every shop for this customer and builds one Group from the first shop's parent
        // name and logo, with one Child per shop. The returned list is filled only when the
        // response arrives.
        mProgress.show();
        ArrayList<Group> groupArray = new ArrayList<>();
        ArrayList<Child> childArray = new ArrayList<>();

        Call<Shopbranch> call = CommonCheck.GetServicesUpgrade().mGet_All_Shops(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()), "Y", String.valueOf(LoginDetails.getCUSTOMERSK()), "");
        call.enqueue(new Callback<Shopbranch>() {
            @Override
            public void onResponse(Call<Shopbranch> call, Response<Shopbranch> response) {
                if (response.code() == 200) {
                    Shopbranch shops = response.body();
                    if (shops != null) {
                        if (!TextUtils.isEmpty(shops.ServerMsg.Msg)) {
                            if (shops.ServerMsg.Msg.equalsIgnoreCase("Success")) {
                                // Shop And Branch List.
                                List<String> group_name = new ArrayList<String>();
                                List<String> logo = new ArrayList<String>();
                                List<String> child_name = new ArrayList<String>();
                                List<String> image = new ArrayList<String>();
                                List<String> childAddress = new ArrayList<String>();
                                List<String> shopsk = new ArrayList<String>();
                                List<String> IsodoShop = new ArrayList<String>();
                                List<String> IsOffer = new ArrayList<String>();
                                List<String> start_day = new ArrayList<String>();
                                List<String> IsPreferrdLocation = new ArrayList<String>();
                                List<String> IsTimeshow = new ArrayList<String>();
                                List<String> IsCommentFiled = new ArrayList<String>();
                                HashMap<Integer, ArrayList<ShopCustomOptions>> child_hash = new HashMap<>();

                                // The parallel lists and child_hash all use the shop's index in
                                // the response. Every shop option starts with IsEnabled 0, so
                                // nothing is preselected for a new booking.
                                for (int i = 0; i < shops.ShopAndBranchList.size(); i++) {
                                    if (i == 0) {
                                        group_name.add(shops.ShopAndBranchList.get(i).ParentShopName);
                                        logo.add(shops.ShopAndBranchList.get(i).Logo);
                                    }

                                    if (i >= 0) {
                                        child_name.add(shops.ShopAndBranchList.get(i).ShopName);
                                        image.add(shops.ShopAndBranchList.get(i).Logo);
                                        childAddress.add(shops.ShopAndBranchList.get(i).Address);
                                        shopsk.add(shops.ShopAndBranchList.get(i).ShopSK);
                                        IsodoShop.add(shops.ShopAndBranchList.get(i).ShowOdometer);
                                        IsOffer.add(shops.ShopAndBranchList.get(i).ShowOffer);
                                        start_day.add(shops.ShopAndBranchList.get(i).Day);
                                        IsPreferrdLocation.add(shops.ShopAndBranchList.get(i).IsPreferredLocation);
                                        IsTimeshow.add(shops.ShopAndBranchList.get(i).ShowTime);
                                        IsCommentFiled.add(shops.ShopAndBranchList.get(i).ShowComment);
                                    }

                                    ArrayList<ShopCustomOptions> listRow = new ArrayList<>();

                                    for (int j = 0; j < shops.ShopAndBranchList.get(i).getShopCustomOptions().size(); j++) {
                                        ShopCustomOptions mShopCustom = new ShopCustomOptions();
                                        mShopCustom.setIsEnabled(0);
                                        mShopCustom.setName(shops.ShopAndBranchList.get(i).getShopCustomOptions().get(j).getName());
                                        mShopCustom.setShopToolsSK(shops.ShopAndBranchList.get(i).getShopCustomOptions().get(j).getShopToolsSK());
                                        listRow.add(mShopCustom);

                                    }
                                    child_hash.put(i, listRow);
                                }

                                // group_name has at most one entry, so at most one Group is built.
                                // It holds every Child.
                                Group group_items = null;
                                for (int i = 0; i < group_name.size(); i++) {
                                    group_items = new Group();
                                    group_items.setName(group_name.get(i));
                                    group_items.setLogo(logo.get(i));

                                }
                                for (int i = 0; i < child_name.size(); i++) {
                                    Child child_items = new Child();
                                    child_items.setName(child_name.get(i));
                                    child_items.setImage(image.get(i));
                                    child_items.setAddress(childAddress.get(i));
                                    child_items.setShopSK(shopsk.get(i));
                                    child_items.setShowOdometer(IsodoShop.get(i));
                                    child_items.setShowOffer(IsOffer.get(i));
                                    child_items.setDay(start_day.get(i));
                                    child_items.setIsPreferredLocation(IsPreferrdLocation.get(i));
                                    child_items.setShowTime(IsTimeshow.get(i));
                                    child_items.setShowComment(IsCommentFiled.get(i));
                                    child_items.setaShopCustomModel(child_hash.get(i));
                                    childArray.add(child_items);
                                }

                                if (group_items != null) {
                                    group_items.setItems(childArray);
                                    groupArray.add(group_items);
                                }

                                // Replaces the shop list that the picker dialog and
                                // onMethodCallback_Shops index into.
                                mListChild_Array.clear();
                                mListChild_Array = childArray;
                                String IsSingleLocation = LoginDetails.GetSingleLocation();
                                // Either setting auto-selects the shop when exactly one exists.
                                // With "1", edit mode keeps the appointment's options and
                                // advisors. The other branch resets them even in edit mode.
                                if (!TextUtils.isEmpty(IsSingleLocation) && !groupArray.isEmpty()) {
                                    if (IsSingleLocation.equalsIgnoreCase("1")) {


                                        if (groupArray.get(0).getItems().size() == 1) {
                                            mChoose_Shop.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                            mChoose_Shop.setText(groupArray.get(0).getItems().get(0).getName());
                                            mShopsk = groupArray.get(0).getItems().get(0).getShopSK(); // Shopsk
                                            // The calendar is rebuilt before the dates are
                                            // requested, so the date callback fills the new
                                            // calendar.
                                            Show_CalenderPicker(); // Dialog picker for calender.
                                            GetApoinmentDates(mShopsk); // get availed appointments
                                            if (!IsFromEditAppointment)
                                                ClearTimeAdvisor();
                                            if (!IsFromEditAppointment) {
                                                mShopCustomArray = groupArray.get(0).getItems().get(0).getaShopCustomModel();
                                                mServiceList.setAdapter(new ServiceList_Adapter(getActivity(), mShopCustomArray));
                                            }

                                            String showoddometer = groupArray.get(0).getItems().get(0).getShowOdometer();
                                            String showoffer = groupArray.get(0).getItems().get(0).getShowOffer();
                                            String showtime = groupArray.get(0).getItems().get(0).getShowTime();
                                            String showcomment = groupArray.get(0).getItems().get(0).getShowComment();
                                            Show_DynamicViews(showoddometer, showoffer, showtime, showcomment);
                                        }
                                    } else { // Multiple Shop test.

                                        if (groupArray.get(0).getItems().size() == 1) {

                                            mChoose_Shop.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                            mChoose_Shop.setText(groupArray.get(0).getItems().get(0).getName());
                                            mShopsk = groupArray.get(0).getItems().get(0).getShopSK(); // Shopsk
                                            Show_CalenderPicker(); // Dialog picker for calender.
                                            GetApoinmentDates(mShopsk); // get availed appointments
                                            ClearTimeAdvisor();
                                            mShopCustomArray = groupArray.get(0).getItems().get(0).getaShopCustomModel();
                                            mServiceList.setAdapter(new ServiceList_Adapter(getActivity(), mShopCustomArray));

                                            String showoddometer = groupArray.get(0).getItems().get(0).getShowOdometer();
                                            String showoffer = groupArray.get(0).getItems().get(0).getShowOffer();
                                            String showtime = groupArray.get(0).getItems().get(0).getShowTime();
                                            String showcomment = groupArray.get(0).getItems().get(0).getShowComment();
                                            Show_DynamicViews(showoddometer, showoffer, showtime, showcomment);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    mProgress.dismiss();
                } else {
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Shopbranch> call, Throwable t) {
                mProgress.dismiss();
            }
        });
        return groupArray;
    }

    // Shop Click Interface.
    @Override
    public void onMethodCallback_Shops(int position) {
        // Applies the tapped shop: resets the labels, rebuilds the calendar with the shop's first
        // weekday, loads its dates, clears the advisors, times, jobs and offer, and shows its
        // options and optional fields.
        if (mBuilder_child.isShowing())
            mBuilder_child.dismiss();

        mShopsk = mListChild_Array.get(position).getShopSK(); // Shopsk
        mStart_Day = mListChild_Array.get(position).getDay(); // Start date
        mChoose_Shop.setText(mListChild_Array.get(position).getName());
        mChoose_Services.setText(mPrefsMgr.getString("Select_Services", ""));
        mChoose_Date.setText(mPrefsMgr.getString("Select_Date", "")); //  Date
        Show_CalenderPicker(); // Dialog picker for calender.
        GetApoinmentDates(mShopsk); // get availed appointments
        ClearTimeAdvisor();
        mShopCustomArray = mListChild_Array.get(position).getaShopCustomModel();
        mServiceList.setAdapter(new ServiceList_Adapter(getActivity(), mShopCustomArray));

        String showoddometer = mListChild_Array.get(position).getShowOdometer();
        String showoffer = mListChild_Array.get(position).getShowOffer();
        String showtime = mListChild_Array.get(position).getShowTime();
        String showcomment = mListChild_Array.get(position).getShowComment();

        // A preferred-location value of "0" opens a dialog that only informs. Its single button
        // just closes it.
        Show_DynamicViews(showoddometer, showoffer, showtime, showcomment);

        // Is preferesness available.
        if (mListChild_Array.get(position).getIsPreferredLocation().equalsIgnoreCase("0"))
            SetPreferredLocation(mListChild_Array.get(position).getName());
    }

    // Dialog for preferred location.
    public void SetPreferredLocation(String shop_name) {
        // The preference text carries "$$$$" where the shop name goes, for example "Set $$$$ as
        // preferred" becomes "Set Shop A as preferred".
        Dialog d = new Dialog(getActivity());

        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.layoutpreferred);

        String name = mPrefsMgr.getString("set_as_preferred_location", "");
        name = name.replace("$$$$", shop_name);
        TextView mHeading_set = d.findViewById(R.id.titleheader); // heading
        mHeading_set.setText(name);

        TextView Ok_pref = d.findViewById(R.id.yes); // ok button
        Ok_pref.setText(mPrefsMgr.getString("Ok", ""));
        Ok_pref.setOnClickListener(view -> d.dismiss());

        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return from another screen. It closes any HUD left open and copies back a
        // promo code set by OfferCode.
        mProgress.dismiss();
        if (!TextUtils.isEmpty(Constants.promocode))
            mPromocode.setText(Constants.promocode);

        if (!Constants.mEdit_Appointment)
        {
            // Recounts selected jobs after the services screen, for example 2 selected jobs show
            // as "2 " followed by the label and 0 brings back "Select_Services". In edit mode this
            // only happens when mResume_Appointment is set.
            if (Services_Jobs_Packages.mJobPac_Click) {
                int count = 0;
                for (int j = 0; j < Services_Jobs_Packages.mWorkDescription.size(); j++) {
                    if (Services_Jobs_Packages.mWorkDescription.get(j).isSelceted())
                        count++;
                }

                if (count > 0)
                    mChoose_Services.setText(count + " " + mPrefsMgr.getString("Service_sel_label", ""));
                else
                    mChoose_Services.setText(mPrefsMgr.getString("Select_Services", ""));
            }
        } else {

            if (Constants.mResume_Appointment) {
                if (Services_Jobs_Packages.mJobPac_Click) {
                    int count = 0;
                    for (int j = 0; j < Services_Jobs_Packages.mWorkDescription.size(); j++) {
                        if (Services_Jobs_Packages.mWorkDescription.get(j).isSelceted())
                            count++;
                    }

                    if (count > 0)
                        mChoose_Services.setText(count + " " + mPrefsMgr.getString("Service_sel_label", ""));
                    else
                        mChoose_Services.setText(mPrefsMgr.getString("Select_Services", ""));
                }
            }
        }
        // Reload vehicles after a vehicle was added.
        if (Constants.mAdd_vehicles_stat == 2) {
            mCustomer_vehicle_Array.clear();
            GetCustomerVehicles();
        }
    }

    //Service advisor list.
    private void GetServiceAdvisor_List(String Date, String shopsks, boolean isPreselect) {
        // Requests the advisors for the date and shop. On "Success" it keeps the response, puts a
        // "select_advisor" placeholder at index 0 and attaches the spinner listener only then.
        mProgress.show();
        AppointmentAdvisor_Request serviceadvisor = new AppointmentAdvisor_Request();
        serviceadvisor.setSelectedDate(Date);
        serviceadvisor.setShopSK(shopsks);
        serviceadvisor.setPresentShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));

        Call<AppointmentAdvisor_Response> list = CommonCheck.GetServicesUpgrade().GetAppointmentAdvisors(serviceadvisor);
        list.enqueue(new Callback<AppointmentAdvisor_Response>() {
            @Override
            public void onResponse(Call<AppointmentAdvisor_Response> call, Response<AppointmentAdvisor_Response> response) {
                if (response.code() == 200) {
                    mProgress.dismiss();
                    AppointmentAdvisor_Response advisor_response = response.body();
                    if (advisor_response != null) {
                        if (!TextUtils.isEmpty(advisor_response.getServerMsg().getMsg())) {
                            if (advisor_response.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                                mAppointmentAdvisorModel = advisor_response;

                                if (advisor_response.getServiceAdvisor() != null) {
                                    mServiceAdvisor_Array = advisor_response.getServiceAdvisor();
                                    ServiceAdvisor modeladvise = new ServiceAdvisor();
                                    modeladvise.setRecId("-1");
                                    modeladvise.setReceivingName(mPrefsMgr.getString("select_advisor", ""));
                                    mServiceAdvisor_Array.add(0, modeladvise);
                                    if (mServiceAdvisor_Array != null && mServiceAdvisor_Array.size() > 0) {
                                        ServiceAdvisor_Adapter adapter = new ServiceAdvisor_Adapter(getActivity(), mServiceAdvisor_Array);
                                        mServiceAdvisor_Spinner.setAdapter(adapter);

                                        // Preselect only runs when mRcId is not empty. "0" selects
                                        // position 1, the first real advisor. Otherwise the name
                                        // is matched without case, for example "bob" against
                                        // placeholder, "Ann", "Bob" gives position 2, and no match
                                        // leaves the placeholder at 0.
                                        if (isPreselect) {
                                            if (!TextUtils.isEmpty(mRcId)) {
                                                // Falls back to the first entry when the advisor is not found.
                                                int pos = 0;
                                                if (!mRcId.equalsIgnoreCase("0")) {
                                                    for (int i = 0; i < mServiceAdvisor_Array.size(); i++) {
                                                        if (!TextUtils.isEmpty(mServiceAdvisor_Array.get(i).getReceivingName()))
                                                            if (mServiceAdvisor_Array.get(i).getReceivingName().equalsIgnoreCase(mReceiverName)) {
                                                                pos = i;
                                                                break;
                                                            }
                                                    }
                                                    if (pos != -1) {
                                                        mServiceAdvisor_Spinner.setSelection(pos, false);
                                                        Load_Hours(pos, mRcId, true);
                                                    }
                                                } else {
                                                    mServiceAdvisor_Spinner.setSelection(1, false);
                                                    // Add adapter dynamically
                                                    Load_Hours(1, mRcId, true);
                                                }
                                            }
                                        }
                                    }
                                }
                                mServiceAdvisor_Spinner.setOnItemSelectedListener(Add_Appointment_AdvisorFragment.this);
                            }
                        }
                    }
                } else {
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<AppointmentAdvisor_Response> call, Throwable t) {
                mProgress.dismiss();
            }
        });
    }

    // get Date Details.
    private void GetApoinmentDates(String shop_sk) {
        // Sends today's date from CommonCheck.Currentdate and the shop key. On "Success" it clears
        // the old dates and events, then marks each returned day green and records it when
        // IsAvailable is "1", or marks it red otherwise.
        mProgress.show();
        AppointmentAdvisor_Request getrequest = new AppointmentAdvisor_Request();
        String Current_date = CommonCheck.Currentdate(new Date());

        getrequest.setCurrentDate(Current_date);
        getrequest.setShopSK(shop_sk);

        Call<AppointmentDates_Response> list = CommonCheck.GetServicesUpgrade().GetAppointmentDates(getrequest);
        list.enqueue(new Callback<AppointmentDates_Response>() {
            @Override
            public void onResponse(Call<AppointmentDates_Response> call, Response<AppointmentDates_Response> response) {
                if (response.code() == 200) {
                    AppointmentDates_Response dateresponse = response.body();
                    if (!TextUtils.isEmpty(dateresponse.getServerMsg().getMsg())) {
                        if (dateresponse.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                            mProgress.dismiss();
                            mList_Date_Available.clear();

                            if (dateresponse.getAppointmentDates() != null) {
                                mList_Date_Available.clear();
                                mCompactCalendarView.removeAllEvents();
                                for (int i = 0; i < dateresponse.getAppointmentDates().size(); i++) {

                                    if (dateresponse.getAppointmentDates().get(i).getIsAvailable().equalsIgnoreCase("1")) {

                                        // The server date is converted by
                                        // CommonCheck.ChangeCalendarformat so it matches what
                                        // onDayClick produces with the same pattern.
                                        String split_date = CommonCheck.ChangeCalendarformat(dateresponse.getAppointmentDates().get(i).getDate());
                                        mList_Date_Available.add(split_date);
                                        // convert string  date to mills seconds.
                                        Event GreenEvent = new Event(Color.GREEN, getmilliseconds(split_date));
                                        mCompactCalendarView.addEvent(GreenEvent);
                                        mCompactCalendarView.invalidate();
                                    } else {
                                        Event RedEvent = new Event(Color.RED, getmilliseconds(CommonCheck.ChangeCalendarformat(dateresponse.getAppointmentDates().get(i).getDate())));
                                        mCompactCalendarView.addEvent(RedEvent);
                                        mCompactCalendarView.invalidate();
                                    }
                                }
                            }
                        } else
                            mProgress.dismiss();
                    } else
                        mProgress.dismiss();

                } else {
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<AppointmentDates_Response> call, Throwable t) {
                mProgress.dismiss();
            }
        });


    }

    /**
     * Parses with the "And_DateFormat" preference pattern. A parse failure is logged and returns
     * 0, so the event lands at the epoch instead of on a visible day.
     */
    private long getmilliseconds(String string_date) {
        SimpleDateFormat f = new SimpleDateFormat(mPrefsMgr.getString("And_DateFormat", ""));
        Date d = null;
        long milliseconds = 0;
        try {
            d = f.parse(string_date);
             milliseconds = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milliseconds;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Routed by the spinner's view id. Position 0 in both spinners is a placeholder, so
        // choosing it changes nothing.
        switch (parent.getId()) {
            case R.id.promocodeoption: {

                String date_check = mChoose_Date.getText().toString();
                if (date_check.equalsIgnoreCase(mPrefsMgr.getString("Select_Date", "")))
                    Show_Snackbar(mPrefsMgr.getString("invalidates", ""));
                else {
                    Intent intent = new Intent(getActivity(), OfferCode.class);
                    startActivity(intent);
                }
                break;
            }

            case R.id.selecttime: {
                if (position != 0) {
                    mSelected_Time = mAppointmentTime_Spinner.getSelectedItem().toString(); // time
                }
                break;
            }

            case R.id.serviceadvisor:
                if (position != 0) {
                    // Copies the chosen advisor's identity into the fields the book and modify
                    // requests send, then loads that advisor's free hours.
                    mRcId = mServiceAdvisor_Array.get(position).getRecId();
                    mRcCode = mServiceAdvisor_Array.get(position).getReceiverCode();
                    mReceiverName = mServiceAdvisor_Array.get(position).getReceivingName();
                    Load_Hours(position, mRcId, false);
                }
                break;
        }
    }

    /**
     * Builds the time list: the "Time" label first, then each hour whose IsAvailable is "1". For
     * example, 09:00 (1), 10:00 (0) and 11:00 (1) give "Time", "09:00", "11:00".
     */
    private void Load_Hours(int position, String recid, boolean isPreSet) {
        mList_Timing_Available.clear();

        if (mAppointmentAdvisorModel.getServiceAdvisor().get(position).getHour() != null) {
            if (mAppointmentAdvisorModel.getServiceAdvisor().get(position).getHour().size() > 0) {
                mList_Timing_Available.add(mPrefsMgr.getString("Time", ""));
                for (int j = 0; j < mAppointmentAdvisorModel.getServiceAdvisor().get(position).getHour().size(); j++) {
                    if (!TextUtils.isEmpty(mAppointmentAdvisorModel.getServiceAdvisor().get(position).getHour().get(j).getIsAvailable()) && mAppointmentAdvisorModel.getServiceAdvisor().get(position).getHour().get(j).getIsAvailable().equalsIgnoreCase("1")) {
                        mList_Timing_Available.add(mAppointmentAdvisorModel.getServiceAdvisor().get(position).getHour().get(j).getHour());
                    }
                }

                Time_Adapter adapter = new Time_Adapter(getActivity(), mList_Timing_Available);
                mAppointmentTime_Spinner.setAdapter(adapter);

                // Edit mode adds the stored time at the end and selects it, so it shows even when
                // it is no longer listed as free. The adapter holds the same list object and is
                // set again after the add.
                if (isPreSet) {
                    mList_Timing_Available.add(mSelected_Time);
                    mAppointmentTime_Spinner.setAdapter(adapter);
                    mAppointmentTime_Spinner.setSelection(mList_Timing_Available.size() - 1, false);
                }
            } else {
                // if presaved value means(edit option) means add current time to adapter.
                if (isPreSet) {
                    mList_Timing_Available.clear();
                    mList_Timing_Available.add(mSelected_Time);
                    Time_Adapter adapter = new Time_Adapter(getActivity(), mList_Timing_Available);
                    mAppointmentTime_Spinner.setAdapter(adapter);

                } else {
                    EmptyHoursAdapter();
                }
            }
        } else {

            // if presaved value means(edit option) means add current time to adapter.
            if (isPreSet) {
                mList_Timing_Available.clear();
                mList_Timing_Available.add(mSelected_Time);
                Time_Adapter adapter = new Time_Adapter(getActivity(), mList_Timing_Available);
                mAppointmentTime_Spinner.setAdapter(adapter);

            } else {
                EmptyHoursAdapter();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * For each of the four fields, empty or "0" hides it and any other value shows it. Hiding the
     * time also sets IsHoursShown false, which drops the time check, the time in DateTime and the
     * calendar prompt.
     */
    private void Show_DynamicViews(String showoddometer, String showoffer, String showtime, String showcomment) {
        if (!TextUtils.isEmpty(showoddometer)) {
            if (showoddometer.equalsIgnoreCase("0")) {
                mOdometer_Edittext.setVisibility(View.GONE);
            } else
                mOdometer_Edittext.setVisibility(View.VISIBLE);
        } else {
            mOdometer_Edittext.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(showoffer)) {
            if (showoffer.equalsIgnoreCase("0")) {
                mPromocode.setVisibility(View.GONE);
            } else
                mPromocode.setVisibility(View.VISIBLE);
        } else {
            mPromocode.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(showtime)) {
            if (showtime.equalsIgnoreCase("0")) {
                mTimeLayout.setVisibility(View.GONE);
                IsHoursShown = false;
            } else {
                IsHoursShown = true;
                mTimeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty time flag hides the layout without changing IsHoursShown.
            mTimeLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(showcomment)) {
            if (showcomment.equalsIgnoreCase("0")) {
                mAdditionalNotes_Edittext.setVisibility(View.GONE);
            } else {
                mAdditionalNotes_Edittext.setVisibility(View.VISIBLE);
            }
        } else {
            mAdditionalNotes_Edittext.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves the time spinner with no items, so getSelectedItem returns null and the booking click
     * keeps the earlier mSelected_Time.
     */
    private void EmptyHoursAdapter() {
        mList_Timing_Available.clear();
        Time_Adapter adapter = new Time_Adapter(getActivity(), mList_Timing_Available);
        mAppointmentTime_Spinner.setAdapter(adapter);
    }

    /**
     * Used when the shop changes. It empties the advisors and times, clears the checked jobs, and
     * sets the promo code and offer to null.
     */
    private void ClearTimeAdvisor() {
        // New empty adapters are set so both spinners show nothing until the next date and advisor
        // are picked.
        mServiceAdvisor_Array.clear();
        ServiceAdvisor_Adapter adapter = new ServiceAdvisor_Adapter(getActivity(), mServiceAdvisor_Array);
        mServiceAdvisor_Spinner.setAdapter(adapter);

        mList_Timing_Available.clear();
        Time_Adapter adapter_time = new Time_Adapter(getActivity(), mList_Timing_Available);
        mAppointmentTime_Spinner.setAdapter(adapter_time);
        // Jobs are unselected but kept in the shared list, so the count in onResume drops to 0.
        // Null codes are still treated as empty by the TextUtils.isEmpty checks elsewhere.
        Constants.mChecked_Position.clear();
        for (workDesc job : Services_Jobs_Packages.mWorkDescription)
            job.setSelceted(false);
        Constants.promocode = null;
        Constants.offersk = null;
    }
}

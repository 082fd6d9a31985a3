package com.calromex.vvgarage.Utils;

import com.calromex.vvgarage.models.Offer_Response;
import com.calromex.vvgarage.models.VehicleforSale;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fixed keys shared by the screens, and the static state they hand to each other between
 * activities and fragments.
 */
public class Constants {

    // Bundle key for the int that tells MenuDetailsPage which screen to show.
    public static final String ACTIVITY = "activity";
    // SharedPreferences file that keeps the "logout" flag and the remembered user name/password.
    public static final String LOGIN = "Login_Details";
    // Server status text of a successful call.
    public static final String SUCCESS = "SUCCESS";

    /**
     * All fields below are plain statics shared by every screen and never saved. A restarted
     * process sees null, 0, false or the initializer again.
     */
    public static String StripePublishableKey;

    // Appointment and payment
    public static String AppointmentSK;
    public static String AppointmentVehicle;
    public static String ApptJobDetailsSK;
    public static String CurrencyCode;
    public static String CurrencySymbol;
    public static String CustomerVehicleSK;
    public static String InvoiceURL;
    public static String PaymentAmount;
    public static String mShopSk;

    /**
     * Starts as an empty string, so unlike the other strings here it can be compared without a
     * null check.
     */
    public static String Camera_Type = "";
    public static String SHOP_SK;
    public static String Shopname;
    public static String customerSk;
    public static String shopSk;
    public static String vehiclesk;
    /**
     * mAddress, mAddressHouse, mAddresstype and mCoordinates are shown by Locate_Me exactly as
     * they stand.
     */
    public static String mAddress;
    public static String mAddressHouse;
    public static String mAddresstype;
    public static String mCoordinates;
    public static String mBackground_Source;
    public static String mClickednotificationType;
    public static String mCustomerVehicleMake;
    public static String mCustomer_ModifyVSk;
    public static String mMakeJobs;
    public static String mVehicleInfo;
    public static String mRefCode;
    public static String mSelectedVTSK;
    // "1": ApproveVehicle's back only closes itself while MainActivity waits below it.
    public static String notifyToken = "1";
    public static String offersk;
    public static String promocode;

    public static int mChannelId;
    public static int mCustomerVehicleSk;
    /**
     * Add_Vehicle sets this to 2 after a vehicle is added.
     */
    public static int mAdd_vehicles_stat;
    // Tab MainActivity shows: 0 home, then tools (when shown), vehicle, profile.
    public static int mTab_Loading;
    public static int mOffers_Clickedpos;
    public static int mPreferred_ShopSk;
    public static int aPosition_PrefLoc;
    public static int Modify_Vehicle;
    public static int mShowSignupTab;
    public static int mShowRegisterUserButton;
    public static int mSkipLogin;

    /**
     * Both mTab_Click and mMainactivity_onResume make MainActivity's onResume apply mTab_Loading.
     * Only mMainactivity_onResume is cleared there.
     */
    public static boolean mTab_Click;
    public static boolean mMainactivity_onResume;
    public static boolean mAppointment_Click;
    public static boolean mEdit_Appointment;
    public static boolean mResume_Appointment;
    public static boolean IsClicked_AddAppoint;
    public static boolean IsLoadfromAppointment;
    public static boolean Autoselect;
    public static boolean promode_status;
    public static boolean mApprove_vehicle;
    public static boolean mPreferred_ShopSelection;
    public static boolean mIspreferredaskmymechanic;
    public static boolean isOfferclick;
    public static boolean Book_Appoint;
    public static boolean AddressModiy;
    public static boolean isFromAddAppointment;
    public static boolean isClickedMobileAddress;

    // Selected vehicles, each with the keys "pos", "custvehsk", "make" and "vehicleinfo".
    public static ArrayList<HashMap<String, String>> mList_hash = new ArrayList<>();
    // Checked jobs: JobTypeSK -> "<jobType>#true".
    public static HashMap<Integer, String> mChecked_Position = new HashMap<>();
    public static ArrayList<Offer_Response.OffersList> offerList = new ArrayList<>();
    /**
     * Unlike the lists above it has no initializer, so it stays null until a screen assigns it.
     */
    public static ArrayList<VehicleforSale> mListDetailsVehicle;
}

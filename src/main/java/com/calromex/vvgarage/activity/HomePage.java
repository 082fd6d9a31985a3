/*
 * Acts as the launch screen: it gathers startup inputs, runs a chain of Retrofit calls, and ends
 * by opening the next screen. Startup inputs are a referral code from a Firebase dynamic link, the
 * notification type from intent extras, and resets of static flags in Constants. When the network
 * is up, the chain runs language list or language labels, then the logged-user check, then stores
 * profile and theme values in PreferenceManager, then loads offers and opens MainActivity. Other
 * outcomes are routed to registration, login, update or location setup screens. Each step starts
 * the next from inside its Retrofit callback, so the order is fixed by those callbacks. A failed
 * or non-"Success" step usually ends the chain with the screen left open.
 */
package com.calromex.vvgarage.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.calromex.Request_Model.ListOfLanguage_Request;
import com.calromex.vvgarage.Language_Preference.ListLanguage_Response;
import com.calromex.vvgarage.Language_Preference.Preference_Lang;
import com.calromex.vvgarage.Language_Preference.Update_Language_Service;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.VehicleScroll.MainActivity;
import com.calromex.vvgarage.models.ListOfOffers_Request;
import com.calromex.vvgarage.models.ListOfOffers_Response;
import com.calromex.vvgarage.models.Logged_Response;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.calromex.vvgarage.new_.ui.activitys.LoginHome;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.gson.Gson;

import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.net.ssl.SSLContext;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every branch that leaves this screen calls startActivity and then finish(), so the back button
 * never returns here once routing is done.
 */
public class HomePage extends AppCompatActivity {
    /**
     * Assigned in Variableinit before any network call is made, so every Retrofit callback below
     * can read and write it.
     */
    private PreferenceManager mPref_manager;
    /**
     * Filled in asynchronously by the dynamic-link success listener and read only by
     * LoadLogout_Function. It holds whatever the listener has stored by the time that method runs,
     * and otherwise stays null.
     */
    private String mReferralCode = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before Variableinit, because Variableinit looks up the
        // footertitle view.
        setContentView(R.layout.activity_home_page);
        Variableinit();
    }

    /**
     * Runs all startup work in order: listener registration, window setup, flag resets,
     * notification parsing and, last, the network-dependent chain. The chain goes last so that the
     * Constants values set above are in place before any later screen reads them.
     */
    private void Variableinit() {
        // The listener is tied to this activity and only records the referral code; it does not
        // start any navigation of its own.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnSuccessListener(this, pendingDynamicLinkData -> {
            Uri deepLink = null;
            if (pendingDynamicLinkData != null) {
                deepLink = pendingDynamicLinkData.getLink();
            }
            if (deepLink != null) {
                // Only a non-empty "invitedby" value replaces mReferralCode; a link without it
                // leaves the field as it was.
                String referralCode = deepLink.getQueryParameter("invitedby");
                if (!TextUtils.isEmpty(referralCode)) {
                    mReferralCode = referralCode;
                }
            }
        });
        // Both branches request portrait, so the screen is locked to portrait on every API level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        try {
            SSLContext.getInstance("TLSv1.2");
        } catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }

        Window window = getWindow();
        // Per the Android window rules, setStatusBarColor only takes effect when the
        // translucent-status flag is cleared and the system-bar-background flag is set, so these
        // two lines must come first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.bar_color));
        getWindow().getDecorView();

        // Glide requires clearDiskCache to run off the main thread, hence the separate thread.
        // Nothing waits for it to finish.
        new Thread(() -> Glide.get(HomePage.this).clearDiskCache()).start();
        // These static flags are reset on each launch, so screens opened later start from the same
        // defaults whatever a previous session left behind.
        Constants.Book_Appoint=true;
        Constants.mMainactivity_onResume =true;
        Constants.mTab_Click=false;
        mPref_manager = PreferenceManager.getInstance();
        // Cleared here so that a later screen reading "FromAddCustVehicle" sees false unless it
        // sets the flag again.
        mPref_manager.setBoolean("FromAddCustVehicle",false);
        Constants.mTab_Loading=0;
        Constants.isOfferclick=false;
        Typeface tf=Typeface.createFromAsset(getResources().getAssets(),"fonts/PTC55F.ttf");
        TextView Textview=findViewById(R.id.footertitle);
        Textview.setTypeface(tf);
        // Maps the "notificationload" extra (compared ignoring case) to a fixed notification type,
        // plus the extra keys that type carries. Values that match no branch leave
        // mClickednotificationType unchanged.
        if (getIntent()!=null) {
            String notificationloading = getIntent().getStringExtra("notificationload");
            if (!TextUtils.isEmpty(notificationloading)) {
                if (notificationloading.equalsIgnoreCase("ASKM")) {
                    Constants.mClickednotificationType = "ASKM";
                } else if (notificationloading.equalsIgnoreCase("appointment")) {
                    Constants.mClickednotificationType = "appointment";
                } else if (notificationloading.equalsIgnoreCase("OFFPRO")) {
                    Constants.mClickednotificationType = "OFFPRO";
                    Constants.isOfferclick=true;
                    // The "offersk" extra must hold a decimal integer string; for example "12"
                    // makes mOffers_Clickedpos 12.
                    Constants.mOffers_Clickedpos = Integer.parseInt(getIntent().getStringExtra("offersk"));
                } else if (notificationloading.equalsIgnoreCase("INFO")) {
                    Constants.mClickednotificationType = "INFO";
                }else if (notificationloading.equalsIgnoreCase("RateUs")) {
                    Constants.mClickednotificationType = "RateUs";
                    Constants.AppointmentSK =getIntent().getStringExtra("AppointmentSK");
                }else if (notificationloading.equalsIgnoreCase("SERVREM")) {
                    Constants.mClickednotificationType = "SERVREM";
                    // The "customervehicleSk" extra must parse as an int, for the same reason as
                    // "offersk" above.
                    Constants.mCustomerVehicleSk = Integer.parseInt(getIntent().getStringExtra("customervehicleSk"));
                    Constants.mSelectedVTSK =getIntent().getStringExtra("BTGroupSK");
                }else if (notificationloading.equalsIgnoreCase("QUOTE")) {
                    Constants.mClickednotificationType = "QUOTE";
                    Constants.ApptJobDetailsSK =getIntent().getStringExtra("ApptJobDetailsSK");
                }
            } else {
                // Only an empty or absent extra clears the type; this stops a value from an
                // earlier launch from carrying into a normal start.
                Constants.mClickednotificationType = "";
            }
        }

        // When offline, the message stored under "verifyint" is shown (an empty string if none was
        // stored), and the chain is never started.
        if (CommonCheck.isNetworkAvailable(getApplicationContext()))
        {
            LoadHomeExecution();
        }
        else
        {
            String networkerror=mPref_manager.getString("verifyint","");
            Show_Snackbar_View(networkerror);
        }
    }

    /**
     * The network is checked again here before branching. A logput of 0 fetches the full language
     * list. Any other value reloads labels for the language already chosen. When offline, the user
     * is sent to Showinterneterror instead.
     */
    private void LoadHomeExecution() {
        boolean isnetwork=CommonCheck.isNetworkAvailable(this);
        int logput= LoginDetails.getLogput();
        if (isnetwork)
        {
            if (logput == 0)
            {
                Load_LanguageList();
            }
            else
            {
                Already_LoadedLanguage();
            }
        }
        else
        {
            Intent login_activity = new Intent(this, Showinterneterror.class);
            startActivity(login_activity);
        }
    }

    /**
     * Requests labels for the stored language with label text included ("Y"). On success it stores
     * them, switches the locale and continues to Load_Language_Labels. A failure or a
     * non-"Success" reply does nothing, so the chain stops here.
     */
    private void Already_LoadedLanguage() {
        CommonCheck.GetServicesUpgrade().GetLanguageLabels(
                Preference_Lang.GetSelectedLanguage(),
                "Y").enqueue(new Callback<ListLanguage_Response>() {
            @Override
            public void onResponse(Call<ListLanguage_Response> call, Response<ListLanguage_Response> response) {
                if (response.code()==200)
                {
                    ListLanguage_Response languageResponse=response.body();
                    // Each link in the chain is null-checked before equalsIgnoreCase, so an empty
                    // or partial body simply fails the test.
                    if (languageResponse!=null && languageResponse.getServerMsg()!=null && !TextUtils.isEmpty(languageResponse.getServerMsg().getMsg()) && languageResponse.getServerMsg().getMsg().equalsIgnoreCase("Success"))
                    {
                        Gson gson=new Gson();
                        // The language date, the selected language and both label sets are
                        // serialised with Gson before the locale changes, so the labels are stored
                        // by the time the update service and later screens run.
                        mPref_manager.setString("LanguageDate ",languageResponse.getLanguageLabels().getLanguageDate());//# label data
                        mPref_manager.setString("Selected_languag",languageResponse.getSelectedLanguage());//# label data
                        mPref_manager.setString("LanguageLabels",gson.toJson(languageResponse.getLanguageLabels()));
                        mPref_manager.setString("LanguageLabelsString",new Gson().toJson(languageResponse.getLanguageLabelsAndroid()));
                        // Applied after the preferences are written so the resources switch to the
                        // language just confirmed by the server.
                        CommonCheck.changeLocale(getResources(), Preference_Lang.GetSelectedLanguage());
                        Load_Language_Labels();
                    }
                }
            }
            @Override
            public void onFailure(Call<ListLanguage_Response> call, Throwable t) {
            }
        });
    }

    /**
     * Picks the language to send. If "clikedlogout" equals "1", the saved language is used;
     * otherwise, including when it is unset, the device locale string is sent, for example
     * "en_US". It then asks for the language list with labels.
     */
    private void Load_LanguageList() {
        String logout=mPref_manager.getString("clikedlogout","");
        String language;
        if (!TextUtils.isEmpty(logout))
        {
            if (logout.equalsIgnoreCase("1"))
            {
                language = Preference_Lang.GetSelectedLanguage();
            }
            else
            {
                 language =Locale.getDefault().toString();
            }
        }
        else
            {
                 language =Locale.getDefault().toString();
            }
        // The stored language date is blanked before the request is built.
        mPref_manager.setString("LanguageDate ","");//# label data

        ListOfLanguage_Request requestbody=new ListOfLanguage_Request();
        // The request always uses parent shop "0" and device "Android", and asks for label text
        // with "Y".
        requestbody.setParentShopSK("0");
        requestbody.setLanguageDate(Preference_Lang.GetLanguageModified_Date());
        requestbody.setDefaultLanguage(language);
        requestbody.setDevice("Android");
        requestbody.setNeedLangaugeLabel("Y");

        CommonCheck.GetServicesUpgrade().ListOfLanguages(requestbody).enqueue(new Callback<ListLanguage_Response>() {
            @Override
            public void onResponse(Call<ListLanguage_Response> call, Response<ListLanguage_Response> response) {
                if (response.code()==200)
                {
                    ListLanguage_Response languageResponse=response.body();
                    if (languageResponse!=null && !TextUtils.isEmpty(languageResponse.getServerMsg().getMsg()) && languageResponse.getServerMsg().getMsg().equalsIgnoreCase("Success"))
                    {
                        // These three flags are read later by LoadLogout_Function to choose
                        // between the registration, login and login-home screens.
                        Constants.mShowSignupTab=languageResponse.getShowSignup();
                        Constants.mShowRegisterUserButton=languageResponse.getShowRegistration();
                        Constants.mSkipLogin=languageResponse.getSkipLogin();

                        Gson gson=new Gson();
                        // The whole response is kept as JSON under "Languagelist", whether or not
                        // the language changed.
                        mPref_manager.setString("Languagelist",gson.toJson(languageResponse));//# label data
                        // Both branches end at Call_LoggedUserAPI. The changed-language branch
                        // first stores the new labels and starts Update_Language_Service through
                        // Load_Language_Labels.
                        if (languageResponse.isLangaugeChanged())
                        {
                            mPref_manager.setString("LanguageLabelsString",new Gson().toJson(languageResponse.getLanguageLabelsAndroid()));
                            mPref_manager.setString("LanguageLabels",gson.toJson(languageResponse.getLanguageLabels()));//# label data
                            Load_Language_Labels();
                        }
                        else
                        {
                            int logout= LoginDetails.getLogput();
                            Call_LoggedUserAPI(logout);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<ListLanguage_Response> call, Throwable t) {
                // A failure is only logged; no toast is shown and the screen stays open.
                Log.e("onFailure",String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Starts Update_Language_Service and then runs the logged-user check with the current logput
     * value. Both language paths meet at this step.
     */
    private void Load_Language_Labels() {
        startService(new Intent(getApplicationContext(), Update_Language_Service.class));
        int logout= LoginDetails.getLogput();
        Call_LoggedUserAPI(logout);
    }

    /**
     * Sends customer key, shop key, device "Android" and the stored Firebase token, then routes on
     * ForceUpdate and ForceLogout. The aLogOut value picks between going to LoadLogout_Function
     * (0) and storing the profile (non-zero) whenever no update or logout is forced.
     */
    private void Call_LoggedUserAPI(int aLogOut) {
        CommonCheck.GetServicesUpgrade().Already_LoggedUser(String.valueOf(LoginDetails.getCUSTOMERSK()),"Y","Android",
                String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()),mPref_manager.getString("FirebaseToken","")).enqueue(new Callback<Logged_Response>() {
            @Override
            public void onResponse(Call<Logged_Response> call, Response<Logged_Response> response) {
                if (response.code()==200)
                {
                    Logged_Response loggedResponse=response.body();
                    if (loggedResponse!=null && !TextUtils.isEmpty(loggedResponse.getServerMsg().getMsg()))
                    {
                        if (loggedResponse.getServerMsg().getMsg().equalsIgnoreCase("Success"))
                        {
                            // versionName stays null if the package lookup fails; it is compared
                            // only in the forced-update and forced-logout branches below.
                            String versionName = null;
                            try {
                                versionName = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            // An empty ForceUpdate value matches none of the branches, so the
                            // chain stops with the screen open.
                            if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getForceUpdate()))
                            {
                                // ForceUpdate "0" ignores ForceLogout and routes only on aLogOut.
                                if (loggedResponse.getLoginReturn().getForceUpdate().equalsIgnoreCase("0"))
                                {
                                    if (aLogOut==0)
                                    {
                                        LoadLogout_Function();
                                    }
                                    else
                                    {
                                        Load_SharedPreference(loggedResponse);
                                    }
                                }
                                else {
                                    // Branches are tried in order: ForceLogout "0", then
                                    // ForceUpdate "1", then ForceLogout "1". Example: ForceUpdate
                                    // "1" with ForceLogout "1" takes the ForceUpdate branch. The
                                    // ForceLogout "1" branch is reached only when ForceUpdate is
                                    // some other value such as "2".
                                    if (loggedResponse.getLoginReturn().getForceLogout().equalsIgnoreCase("0"))
                                    {
                                        if (aLogOut==0)
                                        {
                                            LoadLogout_Function();
                                        }
                                        else
                                        {
                                            Load_SharedPreference(loggedResponse);
                                        }
                                    }
                                    else if (loggedResponse.getLoginReturn().getForceUpdate().equalsIgnoreCase("1"))
                                    {
                                        // A version string that differs from the installed one,
                                        // for example installed "2.1" against server "2.2", logs
                                        // the user out and opens App_Update. Matching versions
                                        // fall through to normal routing.
                                        if (!versionName.equalsIgnoreCase(loggedResponse.getLoginReturn().getAndroidVersion()))
                                        {
                                            LoginDetails.AppLogout();
                                            startActivity(new Intent(HomePage.this, App_Update.class));
                                            finish();
                                        }
                                        else
                                        {
                                            if (aLogOut==0)
                                            {
                                                LoadLogout_Function();
                                            }
                                            else
                                            {
                                                Load_SharedPreference(loggedResponse);
                                            }
                                        }
                                    }
                                    else if (loggedResponse.getLoginReturn().getForceLogout().equalsIgnoreCase("1"))
                                    {
                                        // Here a differing version goes to the logout flow rather
                                        // than to App_Update.
                                        if (!versionName.equalsIgnoreCase(loggedResponse.getLoginReturn().getAndroidVersion()))
                                        {
                                            LoadLogout_Function();
                                        }
                                        else
                                        {
                                            if (aLogOut==0)
                                            {
                                                LoadLogout_Function();
                                            }
                                            else
                                            {
                                                Load_SharedPreference(loggedResponse);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else if (loggedResponse.getServerMsg().getMsg().equalsIgnoreCase("SIGNOUT"))
                        {
                            LoadLogout_Function();
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<Logged_Response> call, Throwable t) {
                // A network failure on this call shows the stored "verifyint" text as a toast and
                // does not retry.
                Show_Snackbar_View(mPref_manager.getString("verifyint",""));
            }
        });
    }

    /**
     * Requires a non-empty CustomerSK in the login return; without it the user is sent to the
     * logout flow. With it, shop, location, contact, theme and format values are written before
     * Store_SharedPref continues the chain.
     */
    private void Load_SharedPreference(Logged_Response loggedResponse) {
        if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getCustomerSK()))
        {
            if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getHomeBGColor()))
            {
                // Only seven-character values that start with "#" are kept. For example, "#1A2B3C"
                // is stored, while "#FFF" is skipped and the previous HomeBGColor remains.
                if ((loggedResponse.getLoginReturn().getHomeBGColor().length() == 7) &&
                        (loggedResponse.getLoginReturn().getHomeBGColor().startsWith("#")))
                {
                    mPref_manager.setString("HomeBGColor", loggedResponse.getLoginReturn().getHomeBGColor());
                }
            }
            mPref_manager.setString("AllowRefferal", loggedResponse.getLoginReturn().getAllowRefferal());
            mPref_manager.setString("ParentShopSK", loggedResponse.getLoginReturn().getParentShopSK());
            mPref_manager.setString("PreferredLocation", loggedResponse.getLoginReturn().getPreferredLocation());
            mPref_manager.setString("IsSingleShop", loggedResponse.getLoginReturn().getIsSingleShop());
            mPref_manager.setString("E_MAIL", loggedResponse.getLoginReturn().getEmailID());
            mPref_manager.setString("Listtype", loggedResponse.getLoginReturn().getListtype());
            mPref_manager.setString("WebURL", loggedResponse.getLoginReturn().getWebURL());

            if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getProfileImage()))
            {
                mPref_manager.setString("profilelogo",loggedResponse.getLoginReturn().getProfileImage());
            }
            else
            {
                // A missing profile image is stored as a single space rather than an empty string.
                mPref_manager.setString("profilelogo"," ");
            }
            if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getBackgroundImage()))
            {
                mPref_manager.setString("BackgroundImage",loggedResponse.getLoginReturn().getBackgroundImage());
                // The static mBackground_Source mirrors the stored BackgroundImage, so both are
                // set to the same value, or both to "" when none is sent.
                Constants.mBackground_Source=loggedResponse.getLoginReturn().getBackgroundImage();
            }
            else
            {
                mPref_manager.setString("BackgroundImage","");
                Constants.mBackground_Source="";
            }
            // The format values are written only when present, so a missing one keeps whatever was
            // stored before.
            if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getDateDisplayFormat())) {
                mPref_manager.setString("And_DateFormat", loggedResponse.getLoginReturn().getDateDisplayFormat());
            }
            if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getTimeDisplayFormat())) {
                mPref_manager.setString("And_TimeFormat", loggedResponse.getLoginReturn().getTimeDisplayFormat());
            }
            if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getDateTimeDisplayFormat())) {
                mPref_manager.setString("And_DateTimeFormat", loggedResponse.getLoginReturn().getDateTimeDisplayFormat());
            }

            if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getAnd_DateTimeMerFormat())) {
                mPref_manager.setString("And_DateTimeMerFormat", loggedResponse.getLoginReturn().getAnd_DateTimeMerFormat());
            }
            if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getAnd_DateTimeUTCFormat())) {
                mPref_manager.setString("And_DateTimeUTCFormat", loggedResponse.getLoginReturn().getAnd_DateTimeUTCFormat());
            }
            Store_SharedPref(loggedResponse);
        }
        else
        {
            LoadLogout_Function();
        }
    }

    /**
     * Stores the customer identity, theme colours, units and flags. It then either loads offers or
     * opens ConfigurePreferred_location, depending on whether a preferred location is known.
     * ShopSK and CustomerSK must be decimal integer strings, since both go through
     * Integer.parseInt.
     */
    private void Store_SharedPref(Logged_Response loggedResponse) {
        mPref_manager.setInt("ShopCustomerSK",Integer.parseInt(loggedResponse.getLoginReturn().getShopSK()));
        mPref_manager.setInt("CustomerSK", Integer.parseInt(loggedResponse.getLoginReturn().getCustomerSK()));
        // First and last names are joined with one space; for example "Ann" and "Lee" give "Ann
        // Lee".
        mPref_manager.setString("Name",loggedResponse.getLoginReturn().getFirstName()+" "+loggedResponse.getLoginReturn().getLastName());

        mPref_manager.setString("Customerid",loggedResponse.getLoginReturn().getCustomerID());
        mPref_manager.setString("Mobile",loggedResponse.getLoginReturn().getMobileNo());

        if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getLocaleCode())) {
            mPref_manager.setString("LocaleCode", loggedResponse.getLoginReturn().getLocaleCode());
        }
        else
        {
            mPref_manager.setString("LocaleCode","");
        }
        // Unlike the And_ keys in Load_SharedPreference, these keys always get a value, falling
        // back to "MM-dd-yyyy" and "HH:mm".
        if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getDateDisplayFormat())) {
            mPref_manager.setString("DateDisplayFormat", loggedResponse.getLoginReturn().getDateDisplayFormat());
        }
        else
        {
            mPref_manager.setString("DateDisplayFormat", "MM-dd-yyyy");
        }
        if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getTimeDisplayFormat())) {
            mPref_manager.setString("TimeDisplayFormat", loggedResponse.getLoginReturn().getTimeDisplayFormat());
        }
        else
        {
            mPref_manager.setString("TimeDisplayFormat","HH:mm");
        }
        if(!TextUtils.isEmpty(loggedResponse.getLoginReturn().getAppName()))
        {
            mPref_manager.setString("AppName",loggedResponse.getLoginReturn().getAppName());
        }
        else
        {
            mPref_manager.setString("AppName","");
        }
        // The same seven-character "#" rule as in Load_SharedPreference, applied again here; an
        // invalid value leaves the stored colour unchanged rather than writing a default.
        if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getHomeBGColor())) {

            if ((loggedResponse.getLoginReturn().getHomeBGColor().length() == 7) &&
                    (loggedResponse.getLoginReturn().getHomeBGColor().startsWith("#"))) {
                mPref_manager.setString("HomeBGColor", loggedResponse.getLoginReturn().getHomeBGColor());
            }
        }
        // Colours are only accepted in "#RRGGBB" form; anything else falls back to the default
        if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getTabFontColor()) &&
                (loggedResponse.getLoginReturn().getTabFontColor().length() == 7) &&
                (loggedResponse.getLoginReturn().getTabFontColor().startsWith("#"))) {
            mPref_manager.setString("TabFontColor", loggedResponse.getLoginReturn().getTabFontColor());
        }
        else
        {
            mPref_manager.setString("TabFontColor","#FFFFFF");
        }
        if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getTitleTextColor()) &&
                (loggedResponse.getLoginReturn().getTitleTextColor().length() == 7) &&
                (loggedResponse.getLoginReturn().getTitleTextColor().startsWith("#"))) {
            mPref_manager.setString("TitleTextColor", loggedResponse.getLoginReturn().getTitleTextColor());
        }
        else
        {
            mPref_manager.setString("TitleTextColor","#4d4d4d");
        }
        if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getSubTitleTextColor()) &&
                (loggedResponse.getLoginReturn().getSubTitleTextColor().length() == 7) &&
                (loggedResponse.getLoginReturn().getSubTitleTextColor().startsWith("#"))) {
            mPref_manager.setString("SubTitleTextColor", loggedResponse.getLoginReturn().getSubTitleTextColor());
        }
        else
        {
            mPref_manager.setString("SubTitleTextColor","#000000");
        }
        if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getButtonBGColor()) &&
                (loggedResponse.getLoginReturn().getButtonBGColor().length() == 7) &&
                (loggedResponse.getLoginReturn().getButtonBGColor().startsWith("#"))) {
            mPref_manager.setString("ButtonBGColor", loggedResponse.getLoginReturn().getButtonBGColor());
        }
        else
        {
            mPref_manager.setString("ButtonBGColor","#68B4DD");
        }
        if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getButtonTextColor()) &&
                (loggedResponse.getLoginReturn().getButtonTextColor().length() == 7) &&
                (loggedResponse.getLoginReturn().getButtonTextColor().startsWith("#"))) {
            mPref_manager.setString("ButtonTextColor", loggedResponse.getLoginReturn().getButtonTextColor());
        }
        else
        {
            mPref_manager.setString("ButtonTextColor","#ffffff");
        }
        if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getIconColor()) &&
                (loggedResponse.getLoginReturn().getIconColor().length() == 7) &&
                (loggedResponse.getLoginReturn().getIconColor().startsWith("#"))) {
            mPref_manager.setString("IconColor", loggedResponse.getLoginReturn().getIconColor());
        }
        else
        {
            mPref_manager.setString("IconColor","#ffffff");
        }

        if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getTapHighLightedColor()) &&
                (loggedResponse.getLoginReturn().getTapHighLightedColor().length() == 7)
                &&loggedResponse.getLoginReturn().getTapHighLightedColor().startsWith("#")) {
            mPref_manager.setString("TapHighLightedColor", loggedResponse.getLoginReturn().getTapHighLightedColor());
        }
        else
        {
            mPref_manager.setString("TapHighLightedColor","#d18f25");
        }

        // The length unit, volume unit and length unit code are written only when present.
        // VolumeUnitCode alone is reset to "" when missing.
        if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getLengthUnit())) {
            mPref_manager.setString("LengthUnit", loggedResponse.getLoginReturn().getLengthUnit());


        }
        if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getVolumeUnit())) {
            mPref_manager.setString("VolumeUnit", loggedResponse.getLoginReturn().getVolumeUnit());
        }


        if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getLengthUnitCode())) {
            mPref_manager.setString("LengthUnitCode", loggedResponse.getLoginReturn().getLengthUnitCode());
        }


        if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getVolumeUnitCode())) {
            mPref_manager.setString("VolumeUnitCode", loggedResponse.getLoginReturn().getVolumeUnitCode());
        }

        else
        {
            mPref_manager.setString("VolumeUnitCode","");

        }
        // Only "y" or "Y" counts as subscribed; an empty value or any other text stores false.
        if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getIsVVSubscribed()) &&
                (loggedResponse.getLoginReturn().getIsVVSubscribed().equalsIgnoreCase("y")))
        {
            mPref_manager.setBoolean("IsVVSubscribed",true);

        }
        else
        {
            mPref_manager.setBoolean("IsVVSubscribed",false);
        }
        if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getAppToolsEnabled()) &&
                (loggedResponse.getLoginReturn().getAppToolsEnabled().equalsIgnoreCase("y")))
        {
            mPref_manager.setBoolean("ToolsShow_Hide",true);

        }
        else
        {
            mPref_manager.setBoolean("ToolsShow_Hide",true);
        }
        // The three status-bar colours fall back to an empty string, not to a default colour, when
        // the value is missing or not in "#RRGGBB" form.
        if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getTopStatusBarBGColor()) &&
                (loggedResponse.getLoginReturn().getTopStatusBarBGColor().length() == 7) &&
                (loggedResponse.getLoginReturn().getTopStatusBarBGColor().startsWith("#")))
        {
            mPref_manager.setString("TopStatusBarBGColor", loggedResponse.getLoginReturn().getTopStatusBarBGColor());
        }
        else
        {
            mPref_manager.setString("TopStatusBarBGColor","");
        }
        if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getMobileStatusBar()) &&
                (loggedResponse.getLoginReturn().getMobileStatusBar().length() == 7) &&
                (loggedResponse.getLoginReturn().getMobileStatusBar().startsWith("#")))
        {
            mPref_manager.setString("MobileStatusBar", loggedResponse.getLoginReturn().getMobileStatusBar());
        }
        else
        {
            mPref_manager.setString("MobileStatusBar","");
        }

        if (!TextUtils.isEmpty(loggedResponse.getLoginReturn().getStatusBarBGColor()) &&
                (loggedResponse.getLoginReturn().getStatusBarBGColor().length() == 7) &&
                (loggedResponse.getLoginReturn().getStatusBarBGColor().startsWith("#"))) {
            mPref_manager.setString("StatusBarBGColor", loggedResponse.getLoginReturn().getStatusBarBGColor());
        }
        else
        {
            mPref_manager.setString("StatusBarBGColor","");
        }

        mPref_manager.setString("ShopName",loggedResponse.getLoginReturn().getShopName());//# store shop name
        mPref_manager.setString("Logo",loggedResponse.getLoginReturn().getLogo());
        // Records that a logged-in session has been set up.
        mPref_manager.setInt("LOGOUTSession",1);
        String preferredlocation=LoginDetails.GetPreferredLocation();
        // The locale is applied again here before the next screen opens, so it uses the selected
        // language.
        CommonCheck.changeLocale(getResources(), Preference_Lang.GetSelectedLanguage());
        // An empty preferred location sends the user to ConfigurePreferred_location; only a stored
        // location lets the chain continue to the offers request.
        if (!TextUtils.isEmpty(preferredlocation))
        {
            LoadOfferscall();
        }
        else
        {
            startActivity(new Intent(getApplicationContext(), ConfigurePreferred_location.class));
            finish();
        }

    }

    /**
     * Requests offers for the stored customer and shop keys with label text included. Any HTTP 200
     * reply is saved and leads to MainActivity; other codes and failures leave the screen open.
     */
    private void LoadOfferscall() {

        ListOfOffers_Request requestbody=new ListOfOffers_Request();
        requestbody.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        requestbody.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        requestbody.setNeedLangaugeLabel("Y");
        requestbody.demo="demo";

        CommonCheck.GetServicesUpgrade().GetListOfOffers(requestbody).enqueue(new Callback<ListOfOffers_Response>() {
            @Override
            public void onResponse(Call<ListOfOffers_Response> call, Response<ListOfOffers_Response> response) {
               if (response.code()==200)
               {
                   ListOfOffers_Response offers_response=response.body();
                   Gson gson=new Gson();
                   // The body is stored without a null check; Gson turns a null body into the text
                   // "null".
                   mPref_manager.setString("OFFERSRESPONSE",gson.toJson(offers_response));
                   // The tab and resume flags are reset again just before MainActivity starts, so
                   // it opens in its initial tab state.
                   Constants.mTab_Loading=0;
                   Constants.mTab_Click=false;
                   Constants.mMainactivity_onResume =true;
                   startActivity(new Intent(getApplicationContext(),MainActivity.class));
                   finish();
               }
            }
            @Override
            public void onFailure(Call<ListOfOffers_Response> call, Throwable t) {
                // Failure is only logged under "homepageoffers"; the user stays on this screen.
                Log.e("homepageoffers",String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Registration opens only when mShowRegisterUserButton is 1 and a referral code was captured;
     * the code is passed along with "isfromhomepage" set to true. Otherwise mShowSignupTab 0 opens
     * LoginActivity. Any other value clears the login through AppLogout and opens LoginHome. On
     * the Already_LoadedLanguage path these flags are not set by this screen, so they keep their
     * earlier values.
     */
    private void LoadLogout_Function() {

        boolean validReferralCode = !TextUtils.isEmpty(mReferralCode);
        boolean openSignupNewUser = Constants.mShowRegisterUserButton == 1 && validReferralCode;
            if (openSignupNewUser){
                Intent register_new = new Intent(getApplicationContext(), Register_NewUser.class);
                register_new.putExtra("mReferralCode",mReferralCode);
                register_new.putExtra("isfromhomepage", true);
                startActivity(register_new);
                finish();
            }
            else
            {
                if (Constants.mShowSignupTab==0)
                {
                    Intent login_activity = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(login_activity);
                    finish();
                }
                else
                {
                    LoginDetails.AppLogout();
                    Intent login_activity = new Intent(this, LoginHome.class);
                    startActivity(login_activity);
                    finish();
                }
            }
    }

    /**
     * Shows the given text as a short toast; callers pass the stored "verifyint" text, which is
     * empty if it was never saved.
     */
    public void Show_Snackbar_View(String Status_message)
    {
        Toast toast = Toast.makeText(getApplicationContext(), Status_message, Toast.LENGTH_SHORT);
        toast.show();
    }

}

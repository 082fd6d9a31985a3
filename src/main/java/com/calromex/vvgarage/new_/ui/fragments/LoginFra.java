/*
 * Runs the sign-in screen. It checks the typed user name and password and posts them, with device
 * data, to the login service through Retrofit. On success it writes the returned account, format
 * and theme values into PreferenceManager, then goes to one of three places: the OTP page (via a
 * confirm dialog and a send-OTP call), the preferred-location setup, or the main screen once the
 * offers list has loaded. The same fragment loads the language list and swaps labels when another
 * language is picked, and runs a forgot-password flow. That flow's first reset call lists the
 * matching accounts, and a second call is made for the chosen one. The shop and forgot lists are
 * filled just before their dialogs' adapters are built, and the adapters call back with row
 * positions into those same lists.
 */
package com.calromex.vvgarage.new_.ui.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.Request_Model.ListOfLanguage_Request;
import com.calromex.vvgarage.Interface_Onclick.ForgotOnclick;
import com.calromex.vvgarage.Interface_Onclick.Shop_Location_Onclick;
import com.calromex.vvgarage.Language_Preference.LanguageLabels;
import com.calromex.vvgarage.Language_Preference.ListLanguage_Response;
import com.calromex.vvgarage.Language_Preference.Preference_Lang;
import com.calromex.vvgarage.Language_Preference.Update_Language_Service;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.VehicleScroll.MainActivity;
import com.calromex.vvgarage.activity.ConfigurePreferred_location;
import com.calromex.vvgarage.activity.OTPPage;
import com.calromex.vvgarage.adapters.LanguageLocale;
import com.calromex.vvgarage.adapters.ListForgotCustomer_Adapter;
import com.calromex.vvgarage.adapters.Shop_List_Adapter;
import com.calromex.vvgarage.models.DeviceData_;
import com.calromex.vvgarage.models.ForgotPassword_Response;
import com.calromex.vvgarage.models.Forgotpassword_Request;
import com.calromex.vvgarage.models.ListOfOffers_Request;
import com.calromex.vvgarage.models.ListOfOffers_Response;
import com.calromex.vvgarage.models.LoginInput;
import com.calromex.vvgarage.models.LoginOutput;
import com.calromex.vvgarage.models.Send_Otp_Input;
import com.calromex.vvgarage.models.Send_Otp_Output;
import com.calromex.vvgarage.new_.helper.AppProcessBar;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.calromex.vvgarage.new_.ui.activitys.LoginHome;
import com.google.gson.Gson;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.commons.lang3.text.WordUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener and as the row callback for both account-picker adapters, so the
 * adapter positions passed to onMethodCallbackShop_Location and ForgotOnclick are indexes into
 * mCustomerShopList and mForgotCustomers.
 */
public class LoginFra extends Fragment implements View.OnClickListener , Shop_Location_Onclick, ForgotOnclick {

    /**
     * One request object is reused by every sign-in attempt; gatheringData overwrites its fields
     * each time, and the skip branch of onClick replaces it with a fresh instance.
     */
    private LoginInput signInRequest;
    private EditText etUserName;
    private ShowHidePasswordEditText etPassword;
    private Switch swSaveDetails;
    private TextView forgot_passord;
    /**
     * Kept as fields so the row callbacks can dismiss the dialog that produced them after a row is
     * picked.
     */
    private AlertDialog mAlertDialog_Customers,mAlertDialog_Forgot;
    TextView mSigninButton;
    /**
     * mCountry_code is set by storeInPref or by a shop row pick, may be replaced in
     * LoadWith_CountryCode, and is then sent by Load_Api_Result and passed to the OTP page.
     */
    private String mCountry_code = null,mCountry_codename=null,mShopCountry_Code=null,mForgotUsername=null;
    private PreferenceManager mPrefsMgr;
    /**
     * Holds the accounts returned by a login that matched more than one customer; assigned in
     * Load_Multiple_Shop and read by position in onMethodCallbackShop_Location.
     */
    public ArrayList<LoginOutput.CustomerList> mCustomerShopList = new ArrayList<>();
    /**
     * Holds the accounts returned by the first forgot-password call; assigned in Load_ForgotDialog
     * and read by position in ForgotOnclick and its verify handler.
     */
    public ArrayList<ForgotPassword_Response.CustomerList> mForgotCustomers = new ArrayList<>();
    private AppProcessBar mAppProgressBar;
    private TextView mRememberMe_Title;
    private Spinner mLanguage_Selector;
    /**
     * Must be the same list the spinner adapter was built from, because the selection listener
     * uses the spinner position as an index into it.
     */
    private ArrayList<ListLanguage_Response.Language> mListLanguage_Array = new ArrayList<>();

    /**
     * The request object is created here rather than in onCreate, so it exists before any view or
     * listener touches it.
     */
    public LoginFra() {
        signInRequest = new LoginInput();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        // Only inflates the layout; all view lookups and listeners are wired in onViewCreated once
        // the view exists.
        View view = inflater.inflate(R.layout.login_fragment, container, false);
        return view;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the fields (request object, account lists, country codes)
        // across activity recreation, which is why onResume rebuilds the activity-bound progress
        // bar.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the soft keyboard closed when the screen first appears, even though the user name
        // field can take focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Any exception thrown while wiring the views is caught below and reported with the
        // validationfailed message instead of crashing the screen.
        try {
            mPrefsMgr = PreferenceManager.getInstance();
            mRememberMe_Title = (TextView) view.findViewById(R.id.remembertitle);
            mLanguage_Selector = (Spinner) view.findViewById(R.id.chooselanguage);
            mAppProgressBar = new AppProcessBar(getActivity());
            etUserName = view.findViewById(R.id.fra_login_username_et);
            etPassword = view.findViewById(R.id.fra_login_password_et);
            swSaveDetails = view.findViewById(R.id.fra_login_remember_sw);
            forgot_passord = view.findViewById(R.id.fra_login_forgot_bt);
            // Pressing the keyboard's Go key in the password field does the same as the sign-in
            // button; returning true consumes the action, and other actions fall through to the
            // default handling.
            etPassword.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    keyboard();
                    callSignIn();
                    return true;
                } else {
                    return false;
                }
            });

            mPrefsMgr = PreferenceManager.getInstance();
            // With remember-me on, the saved user name is prefilled and the switch starts checked;
            // the password is not prefilled.
            if (LoginDetails.isRememberMe()) {
                etUserName.setText(LoginDetails.getUserName());
                swSaveDetails.setChecked(true);
            } else {
                swSaveDetails.setChecked(false);
            }

            //Switch Save Details
            swSaveDetails.setOnCheckedChangeListener((buttonView, isChecked) -> mPrefsMgr.setBoolean("RememberMe", isChecked));

            mSigninButton = view.findViewById(R.id.fra_login_submit_bt);
            mSigninButton.setTypeface(null, Typeface.BOLD);
            // Hides the keyboard first so the toast or progress dialog shown by callSignIn is not
            // covered.
            mSigninButton.setOnClickListener(v -> {
                keyboard();
                callSignIn();

            });

            // The forgot flow reuses the user name field; an empty field stops it with a prompt,
            // and the first reset call sends a null customer and shop "0" so the server lists
            // every account for that name.
            forgot_passord.setOnClickListener(v -> {
                mForgotUsername = etUserName.getText().toString();
                if (TextUtils.isEmpty(mForgotUsername)) {
                    Show_Snackbar(mPrefsMgr.getString("Enter_Username", ""));
                } else {
                    Process_ResetPassword(null, "0", mForgotUsername);
                }
            });

            // Starts loading the language list before the selection listener is attached, so the
            // adapter may be set either here synchronously (cached) or later from the network
            // callback.
            Load_LanguageList();

            // The selection is set before the listener is attached; each later pick of a language
            // with a non-empty code triggers a label fetch for that code.
            mLanguage_Selector.setSelection(0, false);
            mLanguage_Selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position is used directly as an index into mListLanguage_Array, so the
                    // list and the spinner adapter must stay in step.
                    String lang_code = mListLanguage_Array.get(position).getCode();
                    if (!TextUtils.isEmpty(lang_code)) {
                        Load_Selected_Languages(lang_code);
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // The skip option is hidden on this screen.
            TextView skip = view.findViewById(R.id.skiptoption);
            skip.setVisibility(View.GONE);
        } catch (Exception e) {
            // Shows the localized failure text looked up under validationfailed, with an empty
            // default if the key is absent.
            Show_Snackbar(mPrefsMgr.getString("validationfailed", ""));
        }
    }

    /**
     * Fills the language spinner from one of two sources: a cached JSON response when
     * Preference_Lang has one, or a ListOfLanguages network call otherwise. Only the cached path
     * calls Load_FirstTime to apply labels right away; the network path applies them only when the
     * server reports a language change.
     */
    private void Load_LanguageList() {
        if (!TextUtils.isEmpty(Preference_Lang.GetLanguageResponse())) {
            Gson aGson = new Gson();
            // The cached response and the cached labels are two separate JSON strings, each parsed
            // with Gson into its own model.
            ListLanguage_Response response = aGson.fromJson(Preference_Lang.GetLanguageResponse(), ListLanguage_Response.class);
            LanguageLabels aLanguageLabels = aGson.fromJson(Preference_Lang.GetLanguageLabelsResponse(), LanguageLabels.class);
            // Refreshes the stored language date and selected language from the cached response
            // before the adapter is rebuilt.
            mPrefsMgr.setString("LanguageDate ", response.getLanguageLabels().getLanguageDate());
            mPrefsMgr.setString("Selected_languag", response.getSelectedLanguage());
            mListLanguage_Array = response.getLanguage();
            LanguageLocale adapter1 = new LanguageLocale(getActivity(), mListLanguage_Array);
            mLanguage_Selector.setAdapter(adapter1);
            // Applies the cached labels to the hints, switch title, buttons and tabs; a null parse
            // result leaves the layout's own texts in place.
            Load_FirstTime(aLanguageLabels);
        } else {
            // With no cached list, a request is built with parent shop "0", the device locale
            // string (for example en_US), the last modified date and a flag asking for labels.
            ListOfLanguage_Request request = new ListOfLanguage_Request();
            request.setParentShopSK("0");
            request.setDefaultLanguage(Locale.getDefault().toString());
            request.setLanguageDate(Preference_Lang.GetLanguageModified_Date());
            request.setDevice("Android");
            request.setNeedLangaugeLabel("Y");
            // The call is asynchronous; on Android, Retrofit delivers the callback on the main
            // thread, so the adapter can be set directly inside it.
            Call<ListLanguage_Response> callback = CommonCheck.GetServicesUpgrade().ListOfLanguages(request);
            callback.enqueue(new Callback<ListLanguage_Response>() {
                @Override
                public void onResponse(@NonNull Call<ListLanguage_Response> call, @NonNull Response<ListLanguage_Response> response) {
                    // Only an HTTP 200 whose body carries a Success message (any case) updates
                    // preferences and the spinner; every other outcome leaves the screen
                    // unchanged.
                    if (response.code() == 200) {
                        ListLanguage_Response response1 = response.body();
                        if (response1 != null && response1.getServerMsg() != null && !TextUtils.isEmpty(response1.getServerMsg().getMsg())) {
                            if (response1.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                                Gson aGson = new Gson();
                                // Both label sets are stored as JSON strings, the general labels
                                // and the Android-specific ones under separate keys.
                                mPrefsMgr.setString("LanguageLabels", aGson.toJson(response1.getLanguageLabels()));
                                mPrefsMgr.setString("LanguageLabelsString", new Gson().toJson(response1.getLanguageLabelsAndroid()));
                                mPrefsMgr.setString("LanguageDate ", response1.getLanguageLabels().getLanguageDate());
                                mPrefsMgr.setString("Selected_languag", response1.getSelectedLanguage());
                                mListLanguage_Array = response1.getLanguage();
                                LanguageLocale adapter = new LanguageLocale(getActivity(), mListLanguage_Array);
                                mLanguage_Selector.setAdapter(adapter);
                                // Labels are re-applied only when the server flags a language
                                // change; otherwise the screen keeps the texts it already shows.
                                if (response1.isLangaugeChanged()) {
                                    Load_Language_Labels(response1);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ListLanguage_Response> call, @NonNull Throwable t) {

                }
            });
        }
    }

    /**
     * Applies labels parsed from the cache to this screen and to the first two tabs of the static
     * LoginHome tab layout; a null object leaves everything unchanged. Both tabs must exist when
     * this runs.
     */
    private void Load_FirstTime(LanguageLabels aLanguageLabels) {
        if (aLanguageLabels != null) {
            etUserName.setHint(aLanguageLabels.getUsername());
            etPassword.setHint(aLanguageLabels.getPassword());
            mRememberMe_Title.setText(aLanguageLabels.getRemember_me());
            mSigninButton.setText(aLanguageLabels.getSignin());
            forgot_passord.setText(aLanguageLabels.getForgot_Password());
            LoginHome.aTabLayout.getTabAt(0).setText(aLanguageLabels.getSignin());
            LoginHome.aTabLayout.getTabAt(1).setText(aLanguageLabels.getSignup());
        }
    }

    /**
     * Applies a fresh label set to the same views as Load_FirstTime and also sets the layout
     * direction: he_IL gives right-to-left for the whole window and end-aligned password text, and
     * any other code gives left-to-right. It then starts Update_Language_Service and closes the
     * progress dialog opened by Load_Selected_Languages.
     */
    private void Load_Language_Labels(ListLanguage_Response response) {
        if (response.getLanguageLabels() != null) {
            etUserName.setHint(response.getLanguageLabels().getUsername());
            etPassword.setHint(response.getLanguageLabels().getPassword());
            mRememberMe_Title.setText(response.getLanguageLabels().getRemember_me());
            mSigninButton.setText(response.getLanguageLabels().getSignin());
            forgot_passord.setText(response.getLanguageLabels().getForgot_Password());
            LoginHome.aTabLayout.getTabAt(0).setText(response.getLanguageLabels().getSignin());
            LoginHome.aTabLayout.getTabAt(1).setText(response.getLanguageLabels().getSignup());
            // Requires a non-null selected language in the response; the comparison is
            // case-insensitive, so he_il is also treated as right-to-left.
            if (response.getSelectedLanguage().equalsIgnoreCase("he_IL")) {
                getActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                etPassword.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                etPassword.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            } else {
                etPassword.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                getActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
        // The service is started even when the response carried no labels, because this step is
        // outside the null check above.
        Intent in = new Intent(getActivity(), Update_Language_Service.class);
        getActivity().startService(in);
        // When reached from Load_LanguageList no dialog was opened, and dismissIfShowing is then
        // called only to close one that might be showing.
        if (mAppProgressBar != null) {
            mAppProgressBar.dismissIfShowing();
        }
    }

    /**
     * Fetches the labels for the picked language code, stores them in the same keys
     * Load_LanguageList uses, switches the app locale and re-labels the screen. The progress
     * dialog opened here is closed by Load_Language_Labels on success or by the error branches.
     */
    private void Load_Selected_Languages(String lang_code) {
        mAppProgressBar.showDialog(mPrefsMgr.getString("loading", ""));
        Call<ListLanguage_Response> callback = CommonCheck.GetServicesUpgrade().GetLanguageLabels(lang_code, "Y");
        callback.enqueue(new Callback<ListLanguage_Response>() {
            @Override
            public void onResponse(@NonNull Call<ListLanguage_Response> call, @NonNull Response<ListLanguage_Response> response) {
                if (response.code() == 200) {
                    ListLanguage_Response response1 = response.body();
                    if (response1 != null && response1.getServerMsg() != null && !TextUtils.isEmpty(response1.getServerMsg().getMsg
                            ())) {
                        if (response1.getServerMsg().getMsg().equalsIgnoreCase
                                ("Success")) {
                            Gson aGson = new Gson();
                            mPrefsMgr.setString("LanguageLabels", aGson.toJson(response1.getLanguageLabels()));

                            mPrefsMgr.setString("LanguageLabelsString", new Gson().toJson(response1.getLanguageLabelsAndroid()));

                            mPrefsMgr.setString("LanguageDate ", response1.getLanguageLabels().getLanguageDate());
                            mPrefsMgr.setString("Selected_languag", response1.getSelectedLanguage());
                            // The locale switch runs only after the new labels and selected
                            // language have been written above.
                            CommonCheck.changeLocale(getResources(), Preference_Lang.GetSelectedLanguage());
                            Load_Language_Labels(response1);
                        } else {
                            // A response whose message is not Success closes the dialog without
                            // changing labels.
                            mAppProgressBar.dismissIfShowing();
                        }
                    }
                } else {
                    if (mAppProgressBar != null) {
                        mAppProgressBar.dismissIfShowing();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ListLanguage_Response> call, @NonNull Throwable t) {
                if (mAppProgressBar != null) {
                    mAppProgressBar.dismissIfShowing();
                }
            }
        });
    }

    /**
     * Sends a forgot-password request and handles two stages. With a null customer it asks which
     * accounts share the user name; with a chosen customer key from ForgotOnclick it requests the
     * reset for that account. Shop key "0" is sent in both stages.
     */
    private void Process_ResetPassword(String aCustomerSK, String aShopSK, String aUsername) {
        mAppProgressBar.showDialog(mPrefsMgr.getString("loading", ""));
        Forgotpassword_Request resetinput = new Forgotpassword_Request();
        resetinput.setParentShopSK(aShopSK);
        resetinput.setCustomerSK(aCustomerSK);
        resetinput.setUserName(aUsername);
        resetinput.setNeedLangaugeLabel("Y");
        Call<ForgotPassword_Response> callback = CommonCheck.GetServicesUpgrade().GetForgotpassword(resetinput);
        callback.enqueue(new Callback<ForgotPassword_Response>() {
            @Override
            public void onResponse(@NonNull Call<ForgotPassword_Response> call, @NonNull Response<ForgotPassword_Response> response) {
                // The progress dialog is closed before the body is read, so each message shown
                // below appears with no dialog on top.
                if (response.code() == 200) {
                    if (mAppProgressBar != null) {
                        mAppProgressBar.dismissIfShowing();
                    }
                    ForgotPassword_Response resetoutput = response.body();

                    if (resetoutput != null) {
                        if (resetoutput.getServerMsg() != null && !TextUtils.isEmpty(resetoutput.getServerMsg().getMsg())) {
                            if (resetoutput.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                                // The customer count arrives as a string. "0" or "1" shows the
                                // server's display message; any other all-digit value (for example
                                // "3") opens the picker dialog listing those accounts. A
                                // non-numeric count does nothing.
                                String xcus_count = resetoutput.getForgotPassword().getCustomerCount();
                                if (!TextUtils.isEmpty(xcus_count)) {
                                    if (xcus_count.equalsIgnoreCase("0") || xcus_count.equalsIgnoreCase("1")) {
                                        // The server's display message is used as a preference key
                                        // to look up the localized text, with an empty default.
                                        Show_Snackbar(mPrefsMgr.getString(resetoutput.getServerMsg().getDisplayMsg(), ""));
                                    } else if (xcus_count.matches("[0-9]+")) {
                                        Load_ForgotDialog(resetoutput);
                                    }
                                }
                            } else if (resetoutput.getServerMsg().getMsg().equalsIgnoreCase("FAILED")) {
                                Show_Snackbar(mPrefsMgr.getString(resetoutput.getServerMsg().getDisplayMsg(), ""));
                            }
                        }
                    }
                } else {
                    mAppProgressBar.dismissIfShowing();

                }
            }

            @Override
            public void onFailure(@NonNull Call<ForgotPassword_Response> call,
                                  @NonNull Throwable t) {
                mAppProgressBar.dismissIfShowing();
            }
        });
    }

    /**
     * Shows the account picker for the forgot flow. Each row calls back into ForgotOnclick with
     * its position, and the dialog is kept in mAlertDialog_Forgot so that callback can close it.
     */
    private void Load_ForgotDialog(ForgotPassword_Response forgotPassword_response) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = View.inflate(getActivity(), R.layout.multipleshop_view, null);
        final TextView title = v.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        builder.setView(v);

        final TextView btn_cancel = v.findViewById(R.id.btn_cancel);

        RecyclerView shoplist = v.findViewById(R.id.shoplocationlist);
        shoplist.setHasFixedSize(true);
        // Keeps up to 20 off-screen rows bound so scrolling back through a short list does not
        // rebind them.
        shoplist.setItemViewCacheSize(20);
        shoplist.setDrawingCacheEnabled(true);
        shoplist.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        shoplist.setLayoutManager((mLayoutManager));

        final AlertDialog alertDialog = builder.create();
        mAlertDialog_Forgot = alertDialog;
        alertDialog.show();
        // The list field is replaced just before the adapter is built from it, keeping the adapter
        // positions and the field in step.
        mForgotCustomers = forgotPassword_response.getForgotPassword().getCustomerList();
        shoplist.setAdapter(new ListForgotCustomer_Adapter(getActivity(), mForgotCustomers, this));
        title.setText(mPrefsMgr.getString("Identify_Yourself", ""));
        btn_cancel.setText(mPrefsMgr.getString("Cancel", ""));
        // Cancel only closes the picker; no request is sent.
        btn_cancel.setOnClickListener(v1 -> alertDialog.dismiss());
    }

    /**
     * Hides the keyboard using whichever view in the activity holds focus; with no focused view
     * there is nothing to hide.
     */
    private void keyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Checks the user name, then the password, each after trimming, so a field with only spaces
     * counts as empty and stops at the first prompt. It then fills the request and sends it only
     * if a device ID is present and the network is up.
     */
    private void callSignIn() {

        if (TextUtils.isEmpty(etUserName.getText().toString().trim())) {
            Show_Snackbar(mPrefsMgr.getString("Enter_Username", ""));
        } else if(TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            Show_Snackbar(mPrefsMgr.getString("Enter_Password", ""));
        } else {
            gatheringData();
            // Without a device ID no request is sent; if READ_PHONE_STATE is not granted the
            // permission is requested, and the user must tap sign in again afterwards.
            if (signInRequest.getDeviceData().getDeviceID() != null) {
                if (CommonCheck.isNetworkAvailable(getActivity())) {
                    Login_ValidCheck(signInRequest);
                } else {
                    // With no network the request is not sent and the verifyint message is shown
                    // instead.
                    Show_Snackbar(mPrefsMgr.getString("verifyint", ""));
                }
            } else {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    requestReadPhoneStatePermission();
                }
            }
        }
    }

    /**
     * Posts the login request and branches on the returned customer count. A count of 1 stores the
     * account settings and passes on to storeInPref; more than 1 opens the shop picker; any other
     * value does nothing. The progress dialog is closed on every HTTP outcome and on failure.
     */
    private void Login_ValidCheck(LoginInput aInput) {
        mAppProgressBar.showDialog(mPrefsMgr.getString("loading", ""));
        // Asks the server to include language labels with the login result.
        aInput.setNeedLangaugeLabel("Y");
        Call<LoginOutput> signInUser = CommonCheck.GetServicesUpgrade().loginValidation(aInput);
        signInUser.enqueue(new retrofit2.Callback<LoginOutput>() {

            @Override
            public void onResponse(@NonNull Call<LoginOutput> call, @NonNull Response<LoginOutput> response) {
                if (response.code() == 200) {
                    LoginOutput aOutput = response.body();
                    if (aOutput != null) {
                        try {
                            if (aOutput.getServerMsg() != null) {
                                if (aOutput.getServerMsg() != null && !TextUtils.isEmpty(aOutput.getServerMsg().getMsg())) {
                                    if (aOutput.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                        // The count is parsed as an int; a non-numeric value
                                        // throws, and the catch below just prints it. For example
                                        // "2" opens the picker and "1" goes on to store the
                                        // profile.
                                        int xcus_count = Integer.parseInt(aOutput.getLoginReturn().getCustomerCount());
                                        if (xcus_count == 1) {
                                            mPrefsMgr.setString("Username", etUserName.getText().toString().trim());
                                            // The editor comes from the Constants.LOGIN shared
                                            // preferences, separate from PreferenceManager, and is
                                            // committed only inside the non-zero customer branch
                                            // below.
                                            SharedPreferences.Editor aEditor = getActivity().getSharedPreferences(Constants.LOGIN, Context.MODE_PRIVATE).edit();
                                            mPrefsMgr.setInt("BTGroupSKs", aOutput.getLoginReturn().getBTGroupSK());
                                            mPrefsMgr.setString("Listtype", aOutput.getLoginReturn().getListtype());
                                            mPrefsMgr.setString("WebURL", aOutput.getLoginReturn().getWebURL());
                                            mPrefsMgr.setString("AllowRefferal", aOutput.getLoginReturn().getAllowRefferal());
                                            mPrefsMgr.setString("Modified_Date", aOutput.getLoginReturn().getModified_Date());
                                            mPrefsMgr.setString("ParentShopSK", aOutput.getLoginReturn().getParentShopSK());
                                            mPrefsMgr.setString("PreferredLocation", aOutput.getLoginReturn().getPreferredLocation());
                                            mPrefsMgr.setString("IsSingleShop", aOutput.getLoginReturn().getIsSingleShop());
                                            mPrefsMgr.setString("E_MAIL", aOutput.getLoginReturn().getEmailAddress());

                                            // The format values are written only when the server
                                            // sends them, so a previously stored format survives
                                            // an empty field.
                                            if (!TextUtils.isEmpty(aOutput.getLoginReturn().getDateDisplayFormat())) {
                                                mPrefsMgr.setString("And_DateFormat", aOutput.getLoginReturn().getDateDisplayFormat());
                                            }

                                            if (!TextUtils.isEmpty(aOutput.getLoginReturn().getTimeDisplayFormat())) {
                                                mPrefsMgr.setString("And_TimeFormat", aOutput.getLoginReturn().getTimeDisplayFormat());
                                            }

                                            if (!TextUtils.isEmpty(aOutput.getLoginReturn().getDateTimeDisplayFormat())) {
                                                mPrefsMgr.setString("And_DateTimeFormat", aOutput.getLoginReturn().getDateTimeDisplayFormat());
                                            }
                                            if (!TextUtils.isEmpty(aOutput.getLoginReturn().getAnd_DateTimeMerFormat())) {
                                                mPrefsMgr.setString("And_DateTimeMerFormat", aOutput.getLoginReturn().getAnd_DateTimeMerFormat());
                                            }
                                            if (!TextUtils.isEmpty(aOutput.getLoginReturn().getAnd_DateTimeUTCFormat())) {
                                                mPrefsMgr.setString("And_DateTimeUTCFormat", aOutput.getLoginReturn().getAnd_DateTimeUTCFormat());
                                            }

                                            if (!TextUtils.isEmpty(aOutput.getLoginReturn().getProfileImage())) {
                                                mPrefsMgr.setString("profilelogo", aOutput.getLoginReturn().getProfileImage());
                                            } else {
                                                // A single space is stored when there is no profile
                                                // image, so the key always gets a value on this
                                                // path.
                                                mPrefsMgr.setString("profilelogo", " ");
                                            }

                                            if (!TextUtils.isEmpty(aOutput.getLoginReturn().getBackgroundImage())) {
                                                mPrefsMgr.setString("BackgroundImage", aOutput.getLoginReturn().getBackgroundImage());
                                                // The background image is also kept in the static
                                                // Constants.mBackground_Source for code that reads
                                                // it without preferences.
                                                Constants.mBackground_Source = aOutput.getLoginReturn().getBackgroundImage();
                                            }

                                            // A customer key of "0" skips writing the user name,
                                            // the remember-me name and the logout flag, and leaves
                                            // the editor uncommitted.
                                            if (!aOutput.getLoginReturn().getCustomerSK().equalsIgnoreCase("0")) {
                                                mPrefsMgr.setString("USER", aInput.getUserName().trim());
                                                // The user name goes into the login preferences only
                                                // when remember-me is on.
                                                if (LoginDetails.isRememberMe()) {
                                                    aEditor.putString("name", aInput.getUserName().trim());
                                                }
                                                aEditor.putInt("logout", 1);
                                                aEditor.commit();
                                            }
                                            // Handed on to storeInPref whatever the customer key,
                                            // which then decides between the OTP path and a full
                                            // sign-in.
                                            storeInPref(aOutput);
                                        }
                                        else if (xcus_count > 1) {
                                            mPrefsMgr.setString("Username", etUserName.getText().toString().trim());
                                            mPrefsMgr.setString("E_MAIL", aOutput.getLoginReturn().getEmailAddress());
                                            Load_Multiple_Shop(aOutput);
                                        }
                                    } else {
                                        // A non-success message is shown by using the server's
                                        // display message as a preference key.
                                        Show_Snackbar(mPrefsMgr.getString(aOutput.getServerMsg().getDisplayMsg(), ""));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Runs for every 200 response, whether or not the body was usable.
                    mAppProgressBar.dismissIfShowing();
                } else {
                    mAppProgressBar.dismissIfShowing();
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginOutput> call, @NonNull Throwable t) {
                mAppProgressBar.dismissIfShowing();
                Show_Snackbar(mPrefsMgr.getString("validationfailed", ""));

            }
        });
    }

    /**
     * Shows the picker for a login that matched several accounts. Each row calls back into
     * onMethodCallbackShop_Location with its position, and the dialog is kept in
     * mAlertDialog_Customers so that callback can close it. It reuses the same layout as the
     * forgot picker.
     */
    public void Load_Multiple_Shop(LoginOutput aOutput) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = View.inflate(getActivity(), R.layout.multipleshop_view, null);
        builder.setView(v);
        final TextView title = v.findViewById(R.id.title);
        title.setText(mPrefsMgr.getString("Identify_Yourself", ""));
        title.setVisibility(View.VISIBLE);
        final TextView btn_cancel = v.findViewById(R.id.btn_cancel);
        btn_cancel.setText(mPrefsMgr.getString("Cancel", ""));
        RecyclerView shoplist = v.findViewById(R.id.shoplocationlist);
        shoplist.setHasFixedSize(true);
        shoplist.setItemViewCacheSize(20);
        shoplist.setDrawingCacheEnabled(true);
        shoplist.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        shoplist.setLayoutManager((mLayoutManager));
        final AlertDialog alertDialog = builder.create();
        mAlertDialog_Customers = alertDialog;
        alertDialog.show();
        // The list field is replaced just before the adapter is built, so a row position always
        // refers to this login's accounts.
        mCustomerShopList = aOutput.getLoginReturn().getCustomerList();
        shoplist.setAdapter(new Shop_List_Adapter(getActivity(), mCustomerShopList, this));
        btn_cancel.setOnClickListener(v1 -> alertDialog.dismiss());
    }

    /**
     * Only the SUCCESS case does anything. An empty or "N" OTP-verified flag leads to the OTP
     * step; any other value stores the full profile and theme, then calls Login_Success.
     */
    private void storeInPref(LoginOutput aOutput) {
        switch (aOutput.getServerMsg().getMsg()) {
            case "SUCCESS":
                PreferenceManager aPrefsmgr = PreferenceManager.getInstance();

                // An empty flag and "N" get identical handling: remember-me is turned off, minimal
                // contact data is stored, and the user is sent to OTP verification when a mobile
                // or email exists.
                if (TextUtils.isEmpty(aOutput.getLoginReturn().getIsOTPVerified())) {
                    aPrefsmgr.setBoolean("RememberMe", false);
                    // The customer key is parsed as an int; a non-numeric value throws and is
                    // caught by the caller's catch in Login_ValidCheck.
                    aPrefsmgr.setInt("CustomerSK", Integer.parseInt(aOutput.getLoginReturn().getCustomerSK()));
                    aPrefsmgr.setString("Mobile", aOutput.getLoginReturn().getMobileNo());
                    aPrefsmgr.setString("E_MAIL", aOutput.getLoginReturn().getEmailAddress());
                    mCountry_code = aOutput.getLoginReturn().getCountryCode();
                    mShopCountry_Code = aOutput.getLoginReturn().getShopcountryCode();
                    // With neither mobile nor email there is nowhere to send a code, so the
                    // Reg_invalid text is shown with its "(shopName)" placeholder replaced by the
                    // shop name.
                    if (TextUtils.isEmpty(aOutput.getLoginReturn().getMobileNo()) && TextUtils.isEmpty(aOutput.getLoginReturn().getEmailAddress())) {
                        Show_Snackbar(aPrefsmgr.getString("Reg_invalid", "").replace("(shopName)", aOutput.getLoginReturn().getShopName()));
                    } else {
                        OTP_Redirect_Call();
                    }
                } else {
                    if (aOutput.getLoginReturn().getIsOTPVerified().equalsIgnoreCase("N")) {
                        aPrefsmgr.setBoolean("RememberMe", false);
                        aPrefsmgr.setInt("CustomerSK", Integer.parseInt(aOutput.getLoginReturn().getCustomerSK()));
                        aPrefsmgr.setString("Mobile", aOutput.getLoginReturn().getMobileNo());
                        aPrefsmgr.setString("E_MAIL", aOutput.getLoginReturn().getEmailAddress());
                        mCountry_code = aOutput.getLoginReturn().getCountryCode();
                        mShopCountry_Code = aOutput.getLoginReturn().getShopcountryCode();
                        if (TextUtils.isEmpty(aOutput.getLoginReturn().getMobileNo()) && TextUtils.isEmpty(aOutput.getLoginReturn().getEmailAddress())) {
                            Show_Snackbar(aPrefsmgr.getString("Reg_invalid", "").replace("(shopName)", aOutput.getLoginReturn().getShopName()));
                        } else {
                            OTP_Redirect_Call();
                        }
                    } else {
                        // A missing locale code is stored as an empty string so that an older
                        // value does not linger.
                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getLocaleCode())) {
                            aPrefsmgr.setString("LocaleCode", aOutput.getLoginReturn().getLocaleCode());
                        } else {
                            aPrefsmgr.setString("LocaleCode", "");
                        }
                        // Both keys are parsed as ints; a non-numeric shop or customer key throws
                        // to the caller's catch before the rest of the profile is stored.
                        aPrefsmgr.setInt("ShopCustomerSK", Integer.parseInt(aOutput.getLoginReturn().getShopSK()));
                        aPrefsmgr.setInt("CustomerSK", Integer.parseInt(aOutput.getLoginReturn().getCustomerSK()));
                        // Plain string concatenation, so a null first or last name is written as
                        // the word null.
                        aPrefsmgr.setString("Name", (aOutput.getLoginReturn().getFirstName() + " " + aOutput.getLoginReturn().getLastName()));
                        aPrefsmgr.setString("Customerid", aOutput.getLoginReturn().getCustomerID());
                        aPrefsmgr.setString("Mobile", aOutput.getLoginReturn().getMobileNo());
                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getDateDisplayFormat())) {
                            aPrefsmgr.setString("DateDisplayFormat", aOutput.getLoginReturn().getDateDisplayFormat());
                        } else {
                            // Falls back to month-day-year and a 24-hour clock when the server
                            // sends no format.
                            aPrefsmgr.setString("DateDisplayFormat", "MM-dd-yyyy");
                        }
                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getTimeDisplayFormat())) {
                            aPrefsmgr.setString("TimeDisplayFormat", aOutput.getLoginReturn().getTimeDisplayFormat());
                        } else {
                            aPrefsmgr.setString("TimeDisplayFormat", "HH:mm");
                        }
                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getAppName())) {
                            aPrefsmgr.setString("AppName", aOutput.getLoginReturn().getAppName());
                        } else {
                            aPrefsmgr.setString("AppName", "");
                        }

                        // A colour is accepted only if it is exactly 7 characters and starts with
                        // #, such as #1A2B3C; #FFF or #FF1A2B3C fail the length test. An invalid
                        // home colour keeps the previously stored value, because no fallback is
                        // written.
                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getHomeBGColor()) && aOutput.getLoginReturn().getHomeBGColor().length() == 7 && aOutput.getLoginReturn().getHomeBGColor().startsWith("#")) {
                            aPrefsmgr.setString("HomeBGColor", aOutput.getLoginReturn().getHomeBGColor());
                        }

                        // Unlike the home colour, an invalid or missing tab font colour is
                        // replaced by the fixed default shown.
                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getTabFontColor()) && aOutput.getLoginReturn().getTabFontColor().length() == 7 && aOutput.getLoginReturn().getTabFontColor().startsWith("#")) {
                            aPrefsmgr.setString("TabFontColor", aOutput.getLoginReturn().getTabFontColor());
                        } else {
                            aPrefsmgr.setString("TabFontColor", "#FFFFFF");
                        }

                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getTitleTextColor()) && aOutput.getLoginReturn().getTitleTextColor().length() == 7 && aOutput.getLoginReturn().getTitleTextColor().startsWith("#")) {
                            aPrefsmgr.setString("TitleTextColor", aOutput.getLoginReturn().getTitleTextColor());
                        } else {
                            aPrefsmgr.setString("TitleTextColor", "#4d4d4d");
                        }

                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getSubTitleTextColor()) && aOutput.getLoginReturn().getSubTitleTextColor().length() == 7 && aOutput.getLoginReturn().getSubTitleTextColor().startsWith("#")) {
                            aPrefsmgr.setString("SubTitleTextColor", aOutput.getLoginReturn().getSubTitleTextColor());
                        } else {
                            aPrefsmgr.setString("SubTitleTextColor", "#000000");
                        }

                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getButtonBGColor()) && aOutput.getLoginReturn().getButtonBGColor().length() == 7 && aOutput.getLoginReturn().getButtonBGColor().startsWith("#")) {
                            aPrefsmgr.setString("ButtonBGColor", aOutput.getLoginReturn().getButtonBGColor());
                        } else {
                            aPrefsmgr.setString("ButtonBGColor", "#68B4DD");
                        }

                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getButtonTextColor()) && aOutput.getLoginReturn().getButtonTextColor().length() == 7 && aOutput.getLoginReturn().getButtonTextColor().startsWith("#")) {
                            aPrefsmgr.setString("ButtonTextColor", aOutput.getLoginReturn().getButtonTextColor());
                        } else {
                            aPrefsmgr.setString("ButtonTextColor", "#ffffff");
                        }
                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getIconColor()) && aOutput.getLoginReturn().getIconColor().length() == 7 && aOutput.getLoginReturn().getIconColor().startsWith("#")) {
                            aPrefsmgr.setString("IconColor", aOutput.getLoginReturn().getIconColor());
                        } else {
                            aPrefsmgr.setString("IconColor", "#ffffff");
                        }
                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getTapHighLightedColor()) && aOutput.getLoginReturn().getTapHighLightedColor().length() == 7 && aOutput.getLoginReturn().getTapHighLightedColor().startsWith("#")) {
                            aPrefsmgr.setString("TapHighLightedColor", aOutput.getLoginReturn().getTapHighLightedColor());
                        } else {
                            aPrefsmgr.setString("TapHighLightedColor", "#d18f25");
                        }
                        // The unit names and length code are written only when present, so older
                        // values remain otherwise; the volume code below is cleared instead.
                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getLengthUnit())) {
                            aPrefsmgr.setString("LengthUnit", aOutput.getLoginReturn().getLengthUnit());
                        }

                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getVolumeUnit())) {
                            aPrefsmgr.setString("VolumeUnit", aOutput.getLoginReturn().getVolumeUnit());
                        }

                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getLengthUnitCode())) {
                            aPrefsmgr.setString("LengthUnitCode", aOutput.getLoginReturn().getLengthUnitCode());
                        }

                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getVolumeUnitCode())) {
                            aPrefsmgr.setString("VolumeUnitCode", aOutput.getLoginReturn().getVolumeUnitCode());
                        } else {
                            aPrefsmgr.setString("VolumeUnitCode", "");
                        }

                        // Only y or Y gives true; any other value or an empty field stores false.
                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getIsVVSubscribed())) {
                            if (aOutput.getLoginReturn().getIsVVSubscribed().equalsIgnoreCase("y")) {
                                aPrefsmgr.setBoolean("IsVVSubscribed", true);
                            } else {
                                aPrefsmgr.setBoolean("IsVVSubscribed", false);
                            }
                        } else {
                            aPrefsmgr.setBoolean("IsVVSubscribed", false);
                        }

                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getAppToolsEnabled())) {
                            if (aOutput.getLoginReturn().getAppToolsEnabled().equalsIgnoreCase("y")) {
                                aPrefsmgr.setBoolean("ToolsShow_Hide", true);
                            } else {
                                aPrefsmgr.setBoolean("ToolsShow_Hide", true);
                            }
                        } else {
                            aPrefsmgr.setBoolean("ToolsShow_Hide", true);
                        }

                        // The three status-bar colours use the same 7-character # test, but fall
                        // back to an empty string rather than a colour.
                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getTopStatusBarBGColor()) && aOutput.getLoginReturn().getTopStatusBarBGColor().length() == 7 && aOutput.getLoginReturn().getTopStatusBarBGColor().startsWith("#")) {
                            aPrefsmgr.setString("TopStatusBarBGColor", aOutput.getLoginReturn().getTopStatusBarBGColor());
                        } else {
                            aPrefsmgr.setString("TopStatusBarBGColor", "");
                        }

                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getMobileStatusBar()) && aOutput.getLoginReturn().getMobileStatusBar().length() == 7 && aOutput.getLoginReturn().getMobileStatusBar().startsWith("#")) {
                            aPrefsmgr.setString("MobileStatusBar", aOutput.getLoginReturn().getMobileStatusBar());
                        } else {
                            aPrefsmgr.setString("MobileStatusBar", "");
                        }

                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getStatusBarBGColor()) && aOutput.getLoginReturn().getStatusBarBGColor().length() == 7 && aOutput.getLoginReturn().getStatusBarBGColor().startsWith("#")) {
                            aPrefsmgr.setString("StatusBarBGColor", aOutput.getLoginReturn().getStatusBarBGColor());
                        } else {
                            aPrefsmgr.setString("StatusBarBGColor", "");
                        }

                        aPrefsmgr.setString("ShopName", aOutput.getLoginReturn().getShopName());
                        aPrefsmgr.setString("Logo", aOutput.getLoginReturn().getLogo());
                        // Sets the session flag right before leaving the login screen.
                        aPrefsmgr.setInt("LOGOUTSession", 1);
                        Login_Success();
                    }
                }
                break;
        }
    }

    /**
     * Opens the OTP confirmation dialog with the stored mobile and the password as typed, not
     * trimmed. Callers store the mobile, customer key and email just before calling.
     */
    private void OTP_Redirect_Call() {
        LoadWith_CountryCode(LoginDetails.getMobile(), etPassword.getText().toString());
    }

    /**
     * Saves the remember-me state from the switch and, when it is on, the trimmed login ID. It
     * then switches the locale and goes either to the preferred-location setup when none is
     * stored, or to the offers call that leads to the main screen.
     */
    private void Login_Success() {
        mPrefsMgr.setBoolean("RememberMe", swSaveDetails.isChecked());
        if (swSaveDetails.isChecked()) {
            mPrefsMgr.setString("LoginID", etUserName.getText().toString().trim());
        }
        String PreferredLocation = LoginDetails.GetPreferredLocation();
        CommonCheck.changeLocale(getResources(), Preference_Lang.GetSelectedLanguage());
        if (!TextUtils.isEmpty(PreferredLocation)) {
            LoadOfferscall();
        } else {
            // Without a preferred location the user is sent to configure one, and this activity is
            // finished so Back does not return to sign-in.
            startActivity(new Intent(getActivity(), ConfigurePreferred_location.class));
            getActivity().finish();
        }
    }

    /**
     * Fetches the offers for the signed-in customer and shop and caches the raw response before
     * opening MainActivity. Only an HTTP 200 moves on; any other status or a failure leaves the
     * user on this screen, and failures are only logged.
     */
    private void LoadOfferscall() {
        ListOfOffers_Request request = new ListOfOffers_Request();
        request.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        request.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        request.setNeedLangaugeLabel("Y");
        request.demo = "demo";
        Call<ListOfOffers_Response> callback = CommonCheck.GetServicesUpgrade().GetListOfOffers(request);
        callback.enqueue(new Callback<ListOfOffers_Response>() {
            @Override
            public void onResponse(@NonNull Call<ListOfOffers_Response> call, @NonNull Response<ListOfOffers_Response> response) {
                if (response.code() == 200) {
                    ListOfOffers_Response res = response.body();
                    // Gson serializes a null body as the string null, so that value is what gets
                    // cached when a 200 comes back without a body.
                    mPrefsMgr.setString("OFFERSRESPONSE", new Gson().toJson(res));
                    // Resets the static tab state so MainActivity opens on its first tab and runs
                    // its resume work.
                    Constants.mTab_Loading = 0;
                    Constants.mTab_Click = false;
                    Constants.mMainactivity_onResume = true;
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ListOfOffers_Response> call, @NonNull Throwable t) {
                Log.e("homepageoffers", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Copies the trimmed credentials into the shared request with parent shop "0", and attaches a
     * new device record with key 0, the current time, the stored Firebase token as device ID,
     * active flag Y and type Android.
     */
    private void gatheringData() {
        signInRequest.setUserName(etUserName.getText().toString().trim());
        signInRequest.setPassword(etPassword.getText().toString().trim());
        signInRequest.setParentShopSK("0");
        DeviceData_ aDevice = new DeviceData_();
        aDevice.setCustomerDeviceDataSK(0);
        aDevice.setDateCreated(dateChanged(new Date()));
        aDevice.setDeviceID(mPrefsMgr.getString("FirebaseToken", ""));
        aDevice.setIsActive("Y");
        aDevice.setDeviceType("Android");
        signInRequest.setDeviceData(aDevice);
    }

    @Override
    public void onResume() {
        super.onResume();
        mAppProgressBar = new AppProcessBar(getActivity());
    }

    /**
     * Formats with the default locale; hh is the 12-hour field with no AM/PM marker, so 15:30:00
     * is written as 03:30:00.
     */
    public String dateChanged(Date date) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        return dateFormat.format(date);
    }

    /**
     * Shows a short Toast, not a snackbar; every user message on this screen goes through here.
     */
    public void Show_Snackbar(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
    //This api action is for sendOtp api
    private void Load_Api_Result(final String aCnfrm_password_value) {
        // Asks the server to send an OTP by SMS for the stored customer, mobile, email and
        // mCountry_code. On SUCCESS it opens OTPPage with the server's OTP, the Autoload flag,
        // contact data, the typed user name and password, and the country code.
        mAppProgressBar.showDialog(mPrefsMgr.getString("loading", ""));
        Send_Otp_Input msg_input = new Send_Otp_Input();
        msg_input.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        msg_input.setNewMobileNo(LoginDetails.getMobile());
        msg_input.setOTPOption("SMS");
        msg_input.setCountryCode(mCountry_code);
        msg_input.setNeedLangaugeLabel("Y");
        msg_input.setEmailAddress(LoginDetails.getEMail());
        Call<Send_Otp_Output> otp = CommonCheck.GetServicesUpgrade().Send_OTP(msg_input);
        otp.enqueue(new retrofit2.Callback<Send_Otp_Output>() {

            @Override
            public void onResponse(@NonNull Call<Send_Otp_Output> call, @NonNull Response<Send_Otp_Output> response) {
                if (response.code() == 200) {
                    Send_Otp_Output aOutput = response.body();
                    if (aOutput != null) {
                        // Assumes the server message object is present whenever the body is.
                        if (aOutput.getServerMsg().getMsg() != null) {
                            if (aOutput.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                String xotp_redirect = aOutput.getOTP();
                                Intent aIntent = new Intent(getActivity(), OTPPage.class);
                                aIntent.putExtra("Autoload", (aOutput.Autoload));
                                aIntent.putExtra("otp", xotp_redirect);
                                aIntent.putExtra("MobileNo", LoginDetails.getMobile());
                                aIntent.putExtra("CustomerSK", LoginDetails.getCUSTOMERSK());
                                aIntent.putExtra("email", LoginDetails.getEMail());
                                aIntent.putExtra("username",etUserName.getText().toString());
                                // The password is passed on so that OTPPage can use it after
                                // verification.
                                aIntent.putExtra("password",aCnfrm_password_value);
                                aIntent.putExtra("ccode", mCountry_code);
                                startActivity(aIntent);
                            }
                            else if(aOutput.getServerMsg().getMsg().equalsIgnoreCase("INVALID")) {
                                Show_Snackbar(mPrefsMgr.getString(aOutput.getServerMsg().getDisplayMsg(),""));
                            }else {
                                Show_Snackbar(mPrefsMgr.getString(aOutput.getServerMsg().getDisplayMsg(),""));
                            }
                        } else {
                            Show_Snackbar(mPrefsMgr.getString("validationfailed", ""));
                        }
                    } else {
                        // A 200 with no body shows the generic failure; the dialog is closed again
                        // below, which is harmless since dismissIfShowing checks first.
                        mAppProgressBar.dismissIfShowing();
                        Show_Snackbar(mPrefsMgr.getString("validationfailed", ""));
                    }
                    mAppProgressBar.dismissIfShowing();
                } else {
                    // For non-200 replies the display message is shown only when one is present.
                    Send_Otp_Output aOutput = response.body();
                    if (aOutput != null && aOutput.getServerMsg() != null && !TextUtils.isEmpty(aOutput.getServerMsg().getDisplayMsg())) {
                        Show_Snackbar(mPrefsMgr.getString(aOutput.getServerMsg().getDisplayMsg(), ""));
                    }
                    mAppProgressBar.dismissIfShowing();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Send_Otp_Output> call, @NonNull Throwable t) {
                mAppProgressBar.dismissIfShowing();
                Show_Snackbar(mPrefsMgr.getString("validationfailed", ""));
            }
        });
    }


    /**
     * Shows a dialog naming where the one-time PIN will go, and calls Load_Api_Result when the
     * user submits. The country code comes from the login value first, then the shop's country,
     * then the SIM's country ISO in upper case (for example in becomes IN); it stays null if none
     * is available.
     */
    private void LoadWith_CountryCode(final String xMobile, final String aCnfrm_password_value) {
        final Dialog aDialog = new Dialog(getActivity());
        aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        aDialog.setContentView(R.layout.login_country);
        final TextView header = (TextView) aDialog.findViewById(R.id.header);
        final TextView register_email = (TextView) aDialog.findViewById(R.id.emailid);
        final TextView cancelview = (TextView) aDialog.findViewById(R.id.cancelview);
        final TextView submitview = (TextView) aDialog.findViewById(R.id.submit);
        header.setText(mPrefsMgr.getString("otp_request", ""));
        submitview.setText(mPrefsMgr.getString("submit", ""));
        cancelview.setText(mPrefsMgr.getString("Cancel", ""));
        cancelview.setOnClickListener(v -> aDialog.dismiss());
        if (!TextUtils.isEmpty(mCountry_code)) {
            mCountry_code = mCountry_code;
        } else if (!TextUtils.isEmpty(mShopCountry_Code)) {
            mCountry_code = mShopCountry_Code;
        } else {
            // Reached only when both the customer and shop country codes are empty.
            TelephonyManager manager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                mCountry_codename = manager.getSimCountryIso().toUpperCase();
            }
            mCountry_code = mCountry_codename;
        }
        // For a number of at least 10 digits, characters 6 to 9 are shown, so 9876543210 becomes
        // 3210; shorter numbers are shown as given.
        if (!TextUtils.isEmpty(xMobile)) {
            String mob_num = xMobile;
            if (xMobile.length() >= 10) {
                mob_num = xMobile.substring(6,10);
            } else if (xMobile.length() > 5 && xMobile.length() < 6) {
                mob_num = xMobile.substring(1,4);
            }
            String temp_mob_num = mPrefsMgr.getString("one_time_pin_mobile", "");
            // The $$$$ placeholder in the localized one_time_pin_mobile text is replaced by the
            // partial number.
            String s = temp_mob_num.replace("$$$$" ,mob_num);
            if (!TextUtils.isEmpty(LoginDetails.getEMail())){
                String emailid = LoginDetails.getEMail().replaceAll
                        ("(?<=.)[^@](?=[^@]*?@)|(?:(?<=@.)|(?!^)\\G(?=[^@]*$)).(?=.*\\.)", "*");
                String text = s + " " + mPrefsMgr.getString("and_email", "") + " " + emailid;
                // Html.fromHtml lets the localized strings carry markup such as bold tags.
                register_email.setText(Html.fromHtml(text));
            } else {
                register_email.setText(Html.fromHtml(s));
            }
        }else if (!TextUtils.isEmpty(LoginDetails.getEMail())){
            String emailid = LoginDetails.getEMail().replaceAll
                    ("(?<=.)[^@](?=[^@]*?@)|(?:(?<=@.)|(?!^)\\G(?=[^@]*$)).(?=.*\\.)", "*");
            String text = mPrefsMgr.getString("one_time_pin_email", "") +
                    emailid;
            register_email.setText( Html.fromHtml(text));
            register_email.setText(Html.fromHtml(text));
        }

        // Submit closes the dialog first, then sends the OTP request with the password captured
        // when the dialog opened.
        submitview.setOnClickListener(v -> {
            aDialog.dismiss();
            Load_Api_Result(aCnfrm_password_value);

        });

        // A transparent window background lets the layout's own background shape show instead of
        // the default dialog frame.
        aDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        aDialog.show();
    }

    /**
     * Requests READ_PHONE_STATE with request code 0; both branches make the same request, and any
     * exception is swallowed.
     */
    private void requestReadPhoneStatePermission() {
        try {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, 0);

            }
        } catch (Exception p) {
        }
    }

    @Override
    public void onMethodCallbackShop_Location(int position) {
        if (TextUtils.isEmpty(mCustomerShopList.get(position).getMobileNo()) && TextUtils.isEmpty(mCustomerShopList.get(position).getEmailID())) {
            Show_Snackbar(mPrefsMgr.getString("shop_reg_mob_email", "").replace("$$$$", mCustomerShopList.get(position).getShopName()));
        } else {
            mPrefsMgr.setString("Mobile", mCustomerShopList.get(position).getMobileNo());
            // The row's customer key is parsed as an int; a non-numeric key throws here before the
            // OTP dialog opens.
            mPrefsMgr.setInt("CustomerSK", Integer.parseInt(mCustomerShopList.get(position).getCustomerSK()));
            mPrefsMgr.setString("Mobile", mCustomerShopList.get(position).getMobileNo());
            mCountry_code = mCustomerShopList.get(position).getCountryCode();
            mPrefsMgr.setString("E_MAIL", mCustomerShopList.get(position).getEmailID());
            OTP_Redirect_Call();
            mAlertDialog_Customers.dismiss();
        }

    }

    @Override
    public void ForgotOnclick(int position) {
        String mMobileNo = mForgotCustomers.get(position).getMobileNo();
        String mEmailID = mForgotCustomers.get(position).getEmailID();
        String mRR_SMS = mForgotCustomers.get(position).getAllowSMS();
        if (TextUtils.isEmpty(mMobileNo) && TextUtils.isEmpty(mEmailID)) {
            Show_Snackbar(mPrefsMgr.getString("shop_reg_mob_email", "").replace("$$$$", mForgotCustomers.get(position).getShopName()));
        } else {
            if (TextUtils.isEmpty(mEmailID) && "N".equalsIgnoreCase(mRR_SMS)) {
                Show_Snackbar(mPrefsMgr.getString("shop_reg_mob_email", "").replace("$$$$", mForgotCustomers.get(position).getShopName()));
            } else {
                mAlertDialog_Forgot.dismiss();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                View dialogView = View.inflate(getActivity(), R.layout.alertforgotpass, null);
                alertDialogBuilder.setView(dialogView);
                final TextView content = dialogView.findViewById(R.id.content);
                final TextView headertitle = dialogView.findViewById(R.id.headertitle);
                final EditText mobilenum = dialogView.findViewById(R.id.mobilenumber);
                final TextView cancel = dialogView.findViewById(R.id.cancel);
                final TextView verify = dialogView.findViewById(R.id.verify);
                mobilenum.setHint(mPrefsMgr.getString("Enter_Email_mobile", ""));
                cancel.setText(mPrefsMgr.getString("Cancel", ""));
                verify.setText(mPrefsMgr.getString("Verify", ""));
                // The displayed number is cut to its last four digits when it has 10 or more, so
                // 9876543210 shows as 3210.
                if (mMobileNo != null && mMobileNo.length() >= 10) {
                    mMobileNo = mMobileNo.substring(mMobileNo.length() - 4);
                } else if (mMobileNo != null && mMobileNo.length() > 5 && mMobileNo.length() < 6) {
                    mMobileNo = mMobileNo.substring(mMobileNo.length() - 4);
                }
                String text = null;
                // The prompt text depends on the SMS flag: "N" prompts for email only, any other
                // non-empty value prompts for mobile (plus email when present), and an empty flag
                // leaves the prompt blank.
                if (!TextUtils.isEmpty(mRR_SMS)) {
                    if (mRR_SMS.equalsIgnoreCase("N")) {
                        if (!(TextUtils.isEmpty(mEmailID))) {
                            mobilenum.setHint(mPrefsMgr.getString("Email", ""));
                            headertitle.setText(mPrefsMgr.getString("Verify_Email", ""));
                            // WordUtils.capitalize upper-cases the first letter of each word of
                            // the customer name, so first last becomes First Last, followed by the
                            // Verify_Email text with $$$$ replaced by the masked email.
                            String mEmailID1 = WordUtils.capitalize(mForgotCustomers.get(position).getCustomerName()) + mPrefsMgr.getString("Verify_Email", "").replace("$$$$", mEmailID.replaceAll("(?<=.)[^@](?=[^@]*?@)|(?:(?<=@.)|(?!^)\\G(?=[^@]*$)).(?=.*\\.)", "*"));
                            text = mEmailID1;
                        }
                    } else {
                        if (!TextUtils.isEmpty(mMobileNo)) {
                            String One_part_text = mForgotCustomers.get(position).getCustomerName() + " " + mPrefsMgr.getString("receive_pass_mobile", "").replace("$$$$", mMobileNo);
                            headertitle.setText(mPrefsMgr.getString("Verify_Number", ""));
                            mobilenum.setHint(mPrefsMgr.getString("Mobile_Number", ""));
                            if (!TextUtils.isEmpty(mForgotCustomers.get(position).getEmailID())) {
                                // The masked email is wrapped in bold tags, which Html.fromHtml
                                // renders below.
                                One_part_text = One_part_text + " " + mPrefsMgr.getString("receive_and_email_one", "").replace("$$$$", "<b>" + mEmailID.replaceAll("(?<=.)[^@](?=[^@]*?@)|(?:(?<=@.)|(?!^)\\G(?=[^@]*$)).(?=.*\\.)", "*") + "</b>");
                                One_part_text = One_part_text + " " + mPrefsMgr.getString("receive_and_email_one", "").replace("$$$$", mEmailID.replaceAll("(?<=.)[^@](?=[^@]*?@)|(?:(?<=@.)|(?!^)\\G(?=[^@]*$)).(?=.*\\.)", "*"));
                                headertitle.setText(mPrefsMgr.getString("Verify_Number_Email", ""));
                                mobilenum.setHint(mPrefsMgr.getString("Enter_Email_mobile", ""));
                            }
                            text = One_part_text;

                        } else {
                            mobilenum.setHint(mPrefsMgr.getString("Email", ""));
                            headertitle.setText(mPrefsMgr.getString("Verify_Email", ""));
                            String mEmailID1 = WordUtils.capitalize(mForgotCustomers.get(position).getCustomerName()) + mPrefsMgr.getString("Enter_Email_mobile", "").replace("$$$$", mEmailID.replaceAll("(?<=.)[^@](?=[^@]*?@)|(?:(?<=@.)|(?!^)\\G(?=[^@]*$)).(?=.*\\.)", "*"));
                            text = mEmailID1;

                        }
                    }
                }
                // A null prompt becomes an empty string, since there is no text to pass to
                // Html.fromHtml.
                content.setText(Html.fromHtml(text == null ? "" : text));
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                cancel.setOnClickListener(v -> alertDialog.dismiss());
                // A final copy of the SMS flag, so the verify lambda can capture it.
                String finalMRR_SMS = mRR_SMS;
                // Compares the typed value case-insensitively with the row's full mobile or email,
                // not the masked display. For example, with SMS allowed and an email on file, abc
                // is rejected as an invalid email and 9876543210 is compared with the mobile. With
                // an empty SMS flag nothing happens on tap.
                verify.setOnClickListener(v -> {
                    String mEnteredText = mobilenum.getText().toString();
                    String mMobil_num = mForgotCustomers.get(position).getMobileNo();
                    String mEmail = mForgotCustomers.get(position).getEmailID();
                    if (!TextUtils.isEmpty(finalMRR_SMS)) {
                        if (finalMRR_SMS.equalsIgnoreCase("Y")) {
                            if (!TextUtils.isEmpty(mEmail)) {
                                if (TextUtils.isEmpty(mEnteredText)) {
                                    Toast.makeText(getActivity(), mPrefsMgr.getString("Enter_Email_mobile", ""), Toast.LENGTH_SHORT).show();
                                } else if (mEnteredText.contains("@")) {
                                    if (!(mEnteredText.equalsIgnoreCase(mEmail))) {
                                        Toast.makeText(getActivity(), mPrefsMgr.getString("Email_not_registered", ""), Toast.LENGTH_SHORT).show();
                                    } else {
                                        alertDialog.dismiss();
                                        Process_ResetPassword(mForgotCustomers.get(position).getCustomerSK(), "0", mForgotUsername);
                                    }
                                } else if (!mEnteredText.contains("@")) {
                                    // Input made only of letters is treated as a mistyped email;
                                    // any other input without @ is compared with the mobile
                                    // number.
                                    if (Pattern.matches("[a-zA-Z]+", mEnteredText)) {
                                        Toast.makeText(getActivity(), mPrefsMgr.getString("valid_Email_Id", ""), Toast.LENGTH_SHORT).show();
                                    } else if (!(mEnteredText.equalsIgnoreCase(mMobil_num))) {
                                        Toast.makeText(getActivity(), mPrefsMgr.getString("Mobile_not_registered", ""), Toast.LENGTH_SHORT).show();
                                    } else {
                                        alertDialog.dismiss();
                                        Process_ResetPassword(mForgotCustomers.get(position).getCustomerSK(), "0", mForgotUsername);
                                    }

                                } else {
                                    if (!(mEnteredText.equalsIgnoreCase(mMobil_num))) {
                                        Toast.makeText(getActivity(), mPrefsMgr.getString("Mobile_not_registered", ""), Toast.LENGTH_SHORT).show();
                                    } else {
                                        alertDialog.dismiss();
                                        Process_ResetPassword(mForgotCustomers.get(position).getCustomerSK(), "0", mForgotUsername);
                                    }
                                }
                            } else {
                                // With SMS allowed but no email on file, only the mobile number is
                                // accepted.
                                if (TextUtils.isEmpty(mEnteredText)) {
                                    Toast.makeText(getActivity(), mPrefsMgr.getString("empty_mobile", ""), Toast.LENGTH_SHORT).show();
                                } else if (Pattern.matches("[a-zA-Z]+", mEnteredText)) {
                                    Toast.makeText(getActivity(), mPrefsMgr.getString("Enter_valid_mobile", ""), Toast.LENGTH_SHORT).show();
                                } else if (Pattern.matches("[a-zA-Z]+", mEnteredText)) {
                                    Toast.makeText(getActivity(), mPrefsMgr.getString("Enter_valid_mobile", ""), Toast.LENGTH_SHORT).show();
                                } else if (!(mEnteredText.equalsIgnoreCase(mMobil_num))) {
                                    Toast.makeText(getActivity(), mPrefsMgr.getString("Mobile_not_registered", ""), Toast.LENGTH_SHORT).show();
                                } else if (mEnteredText.equalsIgnoreCase(mMobil_num)) {
                                    alertDialog.dismiss();
                                    Process_ResetPassword(mForgotCustomers.get(position).getCustomerSK(), "0", mForgotUsername);
                                }
                            }

                        } else {
                            // Any non-empty flag other than Y, including N, accepts only an email
                            // address, which must contain @ and match the one on file.
                            if (TextUtils.isEmpty(mEnteredText)) {
                                Toast.makeText(getActivity(), mPrefsMgr.getString("Enter_Email_mobile", ""), Toast.LENGTH_SHORT).show();
                            } else if (!mEnteredText.contains("@")) {
                                Toast.makeText(getActivity(), mPrefsMgr.getString("valid_Email_Id", ""), Toast.LENGTH_SHORT).show();
                            } else if (mEnteredText.contains("@")) {
                                if (!(mEnteredText.equalsIgnoreCase(mEmail))) {
                                    Toast.makeText(getActivity(), mPrefsMgr.getString("Email_not_registered", ""), Toast.LENGTH_SHORT).show();
                                } else {
                                    alertDialog.dismiss();
                                    Process_ResetPassword(mForgotCustomers.get(position).getCustomerSK(), "0", mForgotUsername);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    //Skip Login

    @Override
    public void onClick(View v) {
        // Skip login: builds a fresh request with the skip flag 1 and device data (Firebase token,
        // active, Android) but no credentials, and sends it through the normal login handling.
        switch (v.getId()) {
            case R.id.skiptoption:
                signInRequest = new LoginInput();
                signInRequest.setSkipLogin("1");
                DeviceData_ aDevice = new DeviceData_();
                aDevice.setDeviceID(mPrefsMgr.getString("FirebaseToken", ""));
                aDevice.setIsActive("Y");
                aDevice.setDeviceType("Android");
                signInRequest.setDeviceData(aDevice);
                Login_ValidCheck(signInRequest);
        }
    }
}

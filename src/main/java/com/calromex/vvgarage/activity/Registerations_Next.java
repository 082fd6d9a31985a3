/*
 * Shows the second registration step: the customer's name and masked mobile number come in through
 * the launching Intent, and the user picks a username and password. All visible text is looked up
 * by key in PreferenceManager, with "" as the default. onCreate calls Varaibleinit to wire the
 * views and resolve a country code. Leaving the username field triggers a uniqueness check on the
 * server. Register, or the keyboard's Go action, validates the form, then shows a confirmation
 * dialog; its Submit button requests an OTP. On SUCCESS the OTPPage activity opens with the
 * credentials, and this screen finishes.
 */
package com.calromex.vvgarage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.models.Send_Otp_Input;
import com.calromex.vvgarage.models.Send_Otp_Output;
import com.calromex.vvgarage.models.Server_Message_Response;
import com.calromex.vvgarage.new_.helper.AppProcessBar;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.rilixtech.CountryCodePicker;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Registerations_Next extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {


    private PreferenceManager mPrefsMgr;
    private ImageView mBackbutton;
    private TextView mRegister_Btn, mFname_Detail, mLname_Detail, mMobile_Detail;
    private TextView mTitle, fname, lname, mobile;
    private EditText mUsername_Detail;
    private ShowHidePasswordEditText mPassword_Detail, mConfirm_Password_Detail;

    /**
     * Values copied from the launching Intent in Varaibleinit; any missing extra stays null.
     */
    private String mCustomer_Sk_Intent, mFname_Intent, mLname_Intent, mMobile_Intent, mEMail_Intent, mUsername_Intent, mTermsURL_Intent, mPolicyURL_Intent, mCountryCode_Intent=null;
    private String mShop_countryCode_Intent=null;

    private AppProcessBar mAppProcess_bar;
    private TextView mSingle;
    /**
     * mCountryCode holds the picker's "+NN" form. It goes into the OTP request and is passed on to
     * OTPPage. mCountry_codename is the SIM's ISO country name code, upper-cased.
     */
    private String mCountryCode, mCountry_codename = null;


    /**
     * Shop key sent with the username uniqueness check and passed to Profile_Terms.
     */
    private String mSelected_ShopSk;
    private CheckBox mTermsCondition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registerations__next);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {             setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);         } else {             setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);         }
        Window window = getWindow();
        // Clearing translucent status and enabling system bar background drawing is what lets
        // setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.bar_color));

        Varaibleinit();

    }

    private void Varaibleinit() {
        mPrefsMgr = PreferenceManager.getInstance();
        fname = findViewById(R.id.fname);
        lname = findViewById(R.id.lname);
        mobile = findViewById(R.id.mobile);

        // These labels read the stored profile entries, not the Intent extras used for the detail
        // fields below.
        fname.setText(mPrefsMgr.getString("First_Name", ""));
        lname.setText(mPrefsMgr.getString("Last_Name", ""));
        mobile.setText(mPrefsMgr.getString("Mobile_Number", ""));


        mAppProcess_bar = new AppProcessBar(Registerations_Next.this);
        Intent aIget = getIntent();
        if (aIget != null) {
            mCustomer_Sk_Intent = aIget.getStringExtra("CustomerSK");
            mFname_Intent = aIget.getStringExtra("FirstName");
            mLname_Intent = aIget.getStringExtra("LastName");
            mMobile_Intent = aIget.getStringExtra("MobileNo");
            mEMail_Intent = aIget.getStringExtra("EmailID");
            mUsername_Intent = aIget.getStringExtra("Username");
            mCountryCode_Intent = aIget.getStringExtra("countryCode");
            mShop_countryCode_Intent = aIget.getStringExtra("ShopcountryCode");
            mSelected_ShopSk = aIget.getStringExtra("ShopSK");

            mTermsURL_Intent = aIget.getStringExtra("TermsURL");
            mPolicyURL_Intent = aIget.getStringExtra("PolicyURL");


        }

        mTermsCondition = findViewById(R.id.termscondition);
        mSingle = findViewById(R.id.single);
        // Each link in the terms text is made clickable only when its URL extra is non-empty.
        boolean aTermsURL_config = !TextUtils.isEmpty(mTermsURL_Intent);
        boolean aPolicyURL_config = !TextUtils.isEmpty(mPolicyURL_Intent);
        Custom_TermsView(mSingle, aTermsURL_config, aPolicyURL_config);
        CountryCodePicker ccp = findViewById(R.id.countryid);
        // Country code priority: the customer's code, then the shop's code, then the SIM country.
        // For example "+91" has its "+" stripped and is parsed to 91 before the picker selects
        // that country. A non-numeric value would make parseInt throw.
        if (!TextUtils.isEmpty(mCountryCode_Intent)) {

            mCountryCode_Intent = mCountryCode_Intent.replace("+", "");
            int code = Integer.parseInt(mCountryCode_Intent);
            ccp.setCountryForPhoneCode(code);
            mCountryCode = ccp.getSelectedCountryCodeWithPlus();

        } else if (!TextUtils.isEmpty(mShop_countryCode_Intent)) {

            mShop_countryCode_Intent = mShop_countryCode_Intent.replace("+", "");
            int code = Integer.parseInt(mShop_countryCode_Intent);
            ccp.setCountryForPhoneCode(code);
            mCountryCode = ccp.getSelectedCountryCodeWithPlus();

        } else {

            TelephonyManager manager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

            if (manager != null) {
                // Only the SIM's ISO name code is available here, so the picker is set by name
                // code rather than by phone code.
                mCountry_codename = manager.getSimCountryIso().toUpperCase();
            }

            if (!TextUtils.isEmpty(mCountry_codename)) {
                ccp.setCountryForNameCode(mCountry_codename);
                mCountryCode = ccp.getSelectedCountryCodeWithPlus();
            }

        }

        // Keeps mCountryCode in step with any country the user picks by hand later.
        ccp.setOnCountryChangeListener(idx -> mCountryCode = ccp.getSelectedCountryCodeWithPlus());

        // Stores the raw mobile number. Make_Api_Call later overwrites this key with the masked
        // text from mMobile_Detail.
        mPrefsMgr.setString("Mobile", mMobile_Intent);
        mBackbutton = findViewById(R.id.backbutton);
        mRegister_Btn = findViewById(R.id.registerbtn);
        mFname_Detail = findViewById(R.id.fnamevalue);
        mLname_Detail = findViewById(R.id.lnamevalue);
        mMobile_Detail = findViewById(R.id.mobilevalue);
        mUsername_Detail = findViewById(R.id.usernamevalue);
        mUsername_Detail.setOnFocusChangeListener(this);
        mPassword_Detail = findViewById(R.id.passwordvalue);
        mConfirm_Password_Detail = findViewById(R.id.cnfrmpasswordvalue);


        // Hints, title and button label are localized strings fetched by key; a missing key gives
        // an empty label.
        String mUsername_localized = mPrefsMgr.getString("Username", "");
        mUsername_Detail.setHint(mUsername_localized);
        String mPassword_localized = mPrefsMgr.getString("Password", "");
        mPassword_Detail.setHint(mPassword_localized);

        String mConfirmpassword_localized = mPrefsMgr.getString("Confirm_Password", "");
        mConfirm_Password_Detail.setHint(mConfirmpassword_localized);

        String mTitle_localized = mPrefsMgr.getString("Registration_details", "");
        mTitle = findViewById(R.id.tooltitle);
        mTitle.setText(mTitle_localized);

        String mRegisterbtn_localized = mPrefsMgr.getString("Register", "");
        mRegister_Btn.setText(mRegisterbtn_localized);

        mFname_Detail.setText(mFname_Intent);
        mLname_Detail.setText(mLname_Intent);

        // Masks all but the last four digits once the number has at least 10 characters. For
        // example "5551234567" becomes "XXX-XXX-4567". Shorter numbers are appended whole after
        // the "XXX-XXX-" prefix.
        if (!TextUtils.isEmpty(mMobile_Intent)) {
            String mMobilefirst = "XXX-XXX-";
            String mMobilelast = mMobile_Intent;
            if (mMobile_Intent.length() >= 10) {
                mMobilelast = mMobile_Intent.substring(mMobile_Intent.length() - 4);
            } else if (mMobile_Intent.length() > 5 && mMobile_Intent.length() < 6) {
                mMobilelast = mMobile_Intent.substring(mMobile_Intent.length() - 4);
            }
            mMobile_Detail.setText(mMobilefirst + mMobilelast);
        }
        mUsername_Detail.setText(mUsername_Intent);

        mUsername_Detail.setSelected(false);
        mBackbutton.setOnClickListener(this);
        mRegister_Btn.setOnClickListener(this);


        // The keyboard's Go action on the confirm field submits the same way as the Register
        // button.
        mConfirm_Password_Detail.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                Make_Api_Call();
                return true;
            }
            return false;
        });

        // Hides the keyboard so the screen opens without it covering the form.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mUsername_Detail.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);

        Keyboard_hidden();

    }

    /**
     * Builds the "read and accept" sentence from the "read_accept_terms_privacy" template. The
     * template is split on "$"; part 0 starts the text and part 4, cut at "####", joins the two
     * link labels. The template needs at least five "$"-separated parts, otherwise indexing
     * throws. Each link label is appended first, and the span then covers exactly that label, from
     * the builder length minus the label length up to the end.
     */
    private void Custom_TermsView(TextView aTextview, boolean aTermsURL_config, boolean aPolicyURL_config) {


        String mReadAccept = mPrefsMgr.getString("read_accept_terms_privacy", "");
        String[] aReadaccept = mReadAccept.split("\\$");
        SpannableStringBuilder aBuilder = new SpannableStringBuilder(aReadaccept[0]);
        String[] aTermAccept = aReadaccept[4].split("####");

        String mTermsOfUse = mPrefsMgr.getString("term_use", "");
        String mPrivacy = mPrefsMgr.getString("privacy_policy", "");

        aBuilder.append(mTermsOfUse);

        if (aTermsURL_config) {
            // Opens Profile_Terms in "termsofuse" mode with the user's email, shop key, full name
            // and the terms URL.
            aBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(mTermsURL_Intent)) {
                        String Name = mFname_Intent + " " + mLname_Intent;
                        Intent mIntent = new Intent(Registerations_Next.this, Profile_Terms.class);
                        mIntent.putExtra("type", "termsofuse");
                        mIntent.putExtra("aEmailval", mEMail_Intent);
                        mIntent.putExtra("mShopsk", mSelected_ShopSk);
                        mIntent.putExtra("aName", Name);
                        mIntent.putExtra("url", mTermsURL_Intent);
                        startActivity(mIntent);
                    }
                }
            }, aBuilder.length() - mPrefsMgr.getString("term_use", "").length(), aBuilder.length(), 0);

        }

        aBuilder.append(" " + aTermAccept[0] + " ");
        aBuilder.append(mPrivacy);

        if (aPolicyURL_config) {


            // Same as the terms link, but opens Profile_Terms in "privacy" mode with the policy
            // URL.
            aBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {

                    if (!TextUtils.isEmpty(mPolicyURL_Intent)) {
                        String Name = mFname_Intent + " " + mLname_Intent;
                        Intent mIntent = new Intent(Registerations_Next.this, Profile_Terms.class);
                        mIntent.putExtra("type", "privacy");
                        mIntent.putExtra("aEmailval", mEMail_Intent);
                        mIntent.putExtra("mShopsk", mSelected_ShopSk);
                        mIntent.putExtra("aName", Name);
                        mIntent.putExtra("url", mPolicyURL_Intent);
                        startActivity(mIntent);
                    }
                }
            }, aBuilder.length() - mPrefsMgr.getString("privacy_policy", "").length(), aBuilder.length(), 0);

        }

        // LinkMovementMethod is required, or the ClickableSpans would not react to taps.
        aTextview.setMovementMethod(LinkMovementMethod.getInstance());
        aTextview.setText(aBuilder, TextView.BufferType.SPANNABLE);

    }

    /**
     * Checks the username only when the field loses focus. The call is skipped when the field is
     * empty or equals the username passed in, ignoring case, since that name already belongs to
     * this customer.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (!hasFocus) {

            String mCurrent_Username = mUsername_Detail.getText().toString();
            int aUsername_Len = mUsername_Detail.getText().length();
            if (aUsername_Len > 0 && !mCurrent_Username.equalsIgnoreCase(mUsername_Intent)) {

                boolean mIsNetworkAvailable = CommonCheck.isNetworkAvailable(getApplicationContext());
                if (mIsNetworkAvailable) {
                    // Asks the server whether the typed username is free for the selected shop,
                    // sending "Y" and "Android" as fixed arguments.
                    Call<Server_Message_Response> call = CommonCheck.GetServicesUpgrade().GET_UniqueCustomerID(mCurrent_Username, mSelected_ShopSk, "Y","Android");
                    call.enqueue(new Callback<Server_Message_Response>() {
                        @Override
                        public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                            int aScode = response.code();
                            if (aScode == 200) {
                                Server_Message_Response aOutput = response.body();
                                if (aOutput != null) {
                                    if (!aOutput.getMsg().isEmpty()) {

                                        String aStatus = aOutput.getMsg();
                                        // SUCCESS means the name is available; the server's
                                        // display message is used as a key for the localized text.
                                        if (aStatus.equalsIgnoreCase("SUCCESS")) {
                                            String aDisplay_Msg = aOutput.getDisplayMsg();
                                            String aLocalizedMsg = mPrefsMgr.getString(aDisplay_Msg, "");
                                            Show_Snackbar_View(aLocalizedMsg);
                                        } else {

                                            // Builds the message from the localized "Sorry" plus
                                            // "!", the typed name and the "is_already_taken" text,
                                            // joined without extra spaces.
                                            String mSorry = mPrefsMgr.getString("Sorry", "") + "!";
                                            String mCurrent_username = mUsername_Detail.getText().toString();
                                            String mTaken = mPrefsMgr.getString("is_already_taken", "");
                                            String aDisplay_Msg = mSorry + mCurrent_username + mTaken;
                                            Show_Snackbar_View(aDisplay_Msg);

                                            // Refocuses and clears the field so the user must type
                                            // another name. An empty field skips the next check on
                                            // blur.
                                            mUsername_Detail.requestFocus();
                                            mUsername_Detail.setText("");

                                        }

                                    }
                                }
                            }


                        }

                        @Override
                        public void onFailure(Call<Server_Message_Response> call, Throwable t) {
                            String aLocMsg_validationfailed = mPrefsMgr.getString("validationfailed", "");
                            Show_Snackbar_View(aLocMsg_validationfailed);
                        }
                    });

                } else {
                    String aLocMsg_verifyint = mPrefsMgr.getString("verifyint", "");
                    Show_Snackbar_View(aLocMsg_verifyint);
                }


            }

        }

    }

    /**
     * Hides the keyboard for whichever view currently has focus; it does nothing when no view is
     * focused.
     */
    private void Keyboard_hidden() {

        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    @Override
    public void onClick(View v) {
        // Back closes this screen without sending anything; Register runs the same validation path
        // as the keyboard Go action.
        switch (v.getId()) {
            case R.id.backbutton:
                finish();
                break;
            case R.id.registerbtn:
                Make_Api_Call();
        }
    }

    /**
     * Validates in a fixed order and shows only the first failing check as a toast: empty
     * username, empty password, empty confirmation, mismatch, then minimum length. Comparisons use
     * trimmed text, but the confirm-password text passed on to the dialog is untrimmed. On success
     * the email and the displayed masked mobile are stored before the dialog opens.
     */
    private void Make_Api_Call() {

        Keyboard_hidden();

        String aUsername_value = mUsername_Detail.getText().toString();
        aUsername_value = aUsername_value.trim();

        String aPassword_value = mPassword_Detail.getText().toString();
        aPassword_value = aPassword_value.trim();
        String aCnfrm_password_value = mConfirm_Password_Detail.getText().toString();
        aCnfrm_password_value = aCnfrm_password_value.trim();

        if (TextUtils.isEmpty(aUsername_value)) {
            String aLocMsg_Username = mPrefsMgr.getString("Enter_Username", "");
            Show_Snackbar_View(aLocMsg_Username);
        } else if (TextUtils.isEmpty(aPassword_value)) {
            String aLocMsg_Password = mPrefsMgr.getString("Enter_Password", "");
            Show_Snackbar_View(aLocMsg_Password);
        } else if (TextUtils.isEmpty(aCnfrm_password_value)) {
            String aLocMsg_Password = mPrefsMgr.getString("Confirm_Password", "");
            Show_Snackbar_View(aLocMsg_Password);
        } else if (!aCnfrm_password_value.equals(aPassword_value)) {
            String aLocMsg_mPassword_mismatch = mPrefsMgr.getString("Password_mismatch", "");
            Show_Snackbar_View(aLocMsg_mPassword_mismatch);
        } else if (aPassword_value.length() < 6 && aCnfrm_password_value.length() < 6) {
            String aLocMsg_password_minimum = mPrefsMgr.getString("password_minimum", "");
            Show_Snackbar_View(aLocMsg_password_minimum);
        }
        else {

            mPrefsMgr.setString("E_MAIL", mEMail_Intent);
            mPrefsMgr.setString("Mobile", mMobile_Detail.getText().toString());
            LoadWith_CountryCode(mMobile_Intent, mConfirm_Password_Detail.getText().toString());
        }

    }

    /**
     * Sends the OTP request. mCustomer_Sk_Intent must be numeric, since it is parsed and stored as
     * the int "CustomerSK" preference before the call. The progress dialog opens here and both
     * callbacks dismiss it.
     */
    private void Load_Api_Result(String aCnfrm_password_value) {

        mPrefsMgr.setInt("CustomerSK", Integer.parseInt(mCustomer_Sk_Intent));
        mAppProcess_bar.showDialog(null);
        Send_Otp_Input aSendInput = new Send_Otp_Input();
        aSendInput.setCustomerSK(mCustomer_Sk_Intent);
        aSendInput.setNewMobileNo(mMobile_Intent);
        // OTP delivery is fixed to SMS, with the resolved country code and email included; "Y"
        // asks for language labels.
        aSendInput.setOTPOption("SMS");
        aSendInput.setCountryCode(mCountryCode);
        aSendInput.setEmailAddress(mEMail_Intent);
        aSendInput.setNeedLangaugeLabel("Y");

        Call<Send_Otp_Output> call = CommonCheck.GetServicesUpgrade().Send_OTP(aSendInput);
        call.enqueue(new Callback<Send_Otp_Output>() {
            @Override
            public void onResponse(Call<Send_Otp_Output> call, Response<Send_Otp_Output> response) {
                int aScode = response.code();
                mAppProcess_bar.dismissIfShowing();
                if (aScode == 200) {
                    Send_Otp_Output aOutput = response.body();
                    if (aOutput != null) {
                        if (!aOutput.getServerMsg().getMsg().isEmpty()) {

                            if (aOutput != null) {

                                if (aOutput.getServerMsg().getMsg() != null) {
                                    if (aOutput.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {

                                        // The OTP from the response is forwarded to OTPPage
                                        // together with the identity and credentials, so the next
                                        // screen can verify and finish registration. finish
                                        // removes this screen from the back stack.
                                        String aLoginOTP = aOutput.getOTP();

                                        Intent mIntent = new Intent(Registerations_Next.this, OTPPage.class);
                                        mIntent.putExtra("otp", aLoginOTP);
                                        mIntent.putExtra("MobileNo", mMobile_Intent);
                                        mIntent.putExtra("CustomerSK", mCustomer_Sk_Intent);
                                        mIntent.putExtra("email", mEMail_Intent);
                                        mIntent.putExtra("username", mUsername_Detail.getText().toString().trim());
                                        mIntent.putExtra("password", aCnfrm_password_value);
                                        mIntent.putExtra("ccode", mCountryCode);
                                        startActivity(mIntent);
                                        finish();

                                    } else if (aOutput.getServerMsg().getMsg().equalsIgnoreCase("INVALID")) {
                                        String aDisplay_Msg = aOutput.getServerMsg().getDisplayMsg();
                                        String aLocalizedMsg = mPrefsMgr.getString(aDisplay_Msg, "");
                                        Show_Snackbar_View(aLocalizedMsg);
                                    } else {
                                        String aLocMsg_validationfailed = mPrefsMgr.getString("validationfailed", "");
                                        Show_Snackbar_View(aLocMsg_validationfailed);
                                    }

                                } else {

                                    String aLocMsg_validationfailed = mPrefsMgr.getString("validationfailed", "");
                                    Show_Snackbar_View(aLocMsg_validationfailed);
                                }
                            } else {
                                String aLocMsg_validationfailed = mPrefsMgr.getString("validationfailed", "");
                                Show_Snackbar_View(aLocMsg_validationfailed);
                            }
                        }
                    }
                } else {
                    String aLocMsg_validationfailed = mPrefsMgr.getString("validationfailed", "");
                    Show_Snackbar_View(aLocMsg_validationfailed);
                }
            }

            @Override
            public void onFailure(Call<Send_Otp_Output> call, Throwable t) {
                String aLocMsg_validationfailed = mPrefsMgr.getString("validationfailed", "");
                Show_Snackbar_View(aLocMsg_validationfailed);
                mAppProcess_bar.dismissIfShowing();
            }
        });

    }

    /**
     * Shows a confirmation dialog before any OTP is sent. Cancel only dismisses it; Submit
     * dismisses it and calls Load_Api_Result with the password passed in. It also sets
     * mCountryCode in the same priority order as Varaibleinit, in case the picker had not resolved
     * one.
     */
    private void LoadWith_CountryCode(String mobileNo, String password) {
        final Dialog dialog = new Dialog(Registerations_Next.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.login_country);

        TextView emailid = (TextView) dialog.findViewById(R.id.emailid);
        TextView cancelview = (TextView) dialog.findViewById(R.id.cancelview);
        TextView submit = (TextView) dialog.findViewById(R.id.submit);
        TextView header = (TextView) dialog.findViewById(R.id.header);
        header.setText(mPrefsMgr.getString("otp_request", ""));
        submit.setText(mPrefsMgr.getString("submit", ""));
        cancelview.setText(mPrefsMgr.getString("Cancel", ""));
        cancelview.setOnClickListener(view -> dialog.dismiss());


        if (!TextUtils.isEmpty(mCountryCode)) {
            mCountryCode = mCountryCode;

        } else if (!TextUtils.isEmpty(mShop_countryCode_Intent)) {
            mCountryCode = mShop_countryCode_Intent;

        } else {
            TelephonyManager manager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

            if (manager != null) {
                mCountry_codename = manager.getSimCountryIso().toUpperCase();
            }
            mCountryCode = mCountry_codename;

        }

        if (!TextUtils.isEmpty(mobileNo)) {

            // For a 10-digit number such as "5551234567", substring(6, 10) gives "4567", which is
            // shown in bold in place of the "$$$$" placeholder.
            if (mobileNo.length() >= 10) {
                mobileNo = mobileNo.substring(6, 10);
            } else if (mobileNo.length() > 5 && mobileNo.length() < 6) {
                mobileNo = mobileNo.substring(1, 5);
            }

            String aActualMsg = mPrefsMgr.getString("one_time_pin_mobile", "");
            String aDisplayMsg = aActualMsg.replace("$$$$", "<b>" + mobileNo + "</b>");

            // When LoginDetails holds an email, the masked address is appended after the localized
            // "and_email" text.
            if(!TextUtils.isEmpty(LoginDetails.getEMail())) {

                String aEmailAsterisk = LoginDetails.getEMail().replaceAll("(?<=.)[^@](?=[^@]*?@)|(?:(?<=@.)|(?!^)\\G(?=[^@]*$)).(?=.*\\.)", "*");
                aDisplayMsg = aDisplayMsg + " " + mPrefsMgr.getString("and_email", "") + " " + aEmailAsterisk;

            }

            // Html.fromHtml turns the inserted <b> tags into bold text.
            emailid.setText(Html.fromHtml(aDisplayMsg));

        } else if(!TextUtils.isEmpty(LoginDetails.getEMail())) {
            String aEmailAsterisk = LoginDetails.getEMail().replaceAll("(?<=.)[^@](?=[^@]*?@)|(?:(?<=@.)|(?!^)\\G(?=[^@]*$)).(?=.*\\.)", "*");
            String aActualMsg = mPrefsMgr.getString("one_time_pin_email", "");
            String aDisplayMsg = aActualMsg.replace("$$$$", "<b>" + aEmailAsterisk + "</b>");
            emailid.setText(Html.fromHtml(aDisplayMsg));

        }


        submit.setOnClickListener(view -> {
            dialog.dismiss();
            Load_Api_Result(password);
        });
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Shows a short Toast with the application context, so callbacks can call it while the
     * activity is finishing.
     */
    public void Show_Snackbar_View(String aDisplay_Msg) {
        Toast.makeText(getApplicationContext(), aDisplay_Msg, Toast.LENGTH_SHORT).show();
    }


}

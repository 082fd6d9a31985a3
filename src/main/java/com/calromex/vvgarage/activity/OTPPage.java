/*
 * Verifies a one-time code and then finishes signing the user in. The launching Intent supplies
 * the expected code, mobile number, customer key, e-mail, credentials and country code. A
 * four-character entry goes to the Confirm_Otp service, and on SUCCESS the same credentials go to
 * loginValidation, whose reply is copied into PreferenceManager and a Constants.LOGIN
 * shared-preferences file. storeInPref then takes one of two paths. It either restarts
 * verification through a confirmation dialog and a Send_OTP call that opens a fresh OTPPage, or it
 * stores theme and unit settings and moves on to the offers request and MainActivity, or to
 * ConfigurePreferred_location. A static EditText and flag let messageReceived fill the code field
 * until the activity is paused or stopped.
 */
package com.calromex.vvgarage.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.VehicleScroll.MainActivity;
import com.calromex.vvgarage.models.Confirm_Otp_Output;
import com.calromex.vvgarage.models.Confirm_Otp_input;
import com.calromex.vvgarage.models.DeviceData_;
import com.calromex.vvgarage.models.ListOfOffers_Request;
import com.calromex.vvgarage.models.ListOfOffers_Response;
import com.calromex.vvgarage.models.LoginInput;
import com.calromex.vvgarage.models.LoginOutput;
import com.calromex.vvgarage.models.Send_Otp_Input;
import com.calromex.vvgarage.models.Send_Otp_Output;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.calromex.vvgarage.new_.views.LoginView;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen controller; it implements LoginView, whose callbacks are empty here except loginSuccess,
 * which maps result codes to navigation or messages.
 */
public class OTPPage extends AppCompatActivity implements View.OnClickListener,LoginView {
    /**
     * Spinner shared by every request in this class; each show and dismiss in the callbacks acts
     * on this single instance built in Variableinit.
     */
    private KProgressHUD mProgress;
    private PreferenceManager mPrefsMgr;
    private ImageView mBackbutton;
    private TextView mTootl_Title, mSubmit_Otp,mResend_Me;
    /**
     * Static so the static messageReceived can reach it; it points at the EditText of whichever
     * OTPPage instance last ran Variableinit.
     */
    static EditText mOtp_Edit;
    /**
     * mServer_Otp holds the code last received from the server, first from the "otp" extra and
     * replaced on each successful resend; it is only used to prefill the field when Autoload is
     * "1".
     */
    private String mCustomer_Sk_Intent, mMobile_Intent,mOtp_intent,mEmail_Intent,mUsername_Intent,mPassword_Intent,mServer_Otp,mCountry_Code_Intent;
    /**
     * Last text handed to messageReceived.
     */
    static String mOtpval_Receiver;
    /**
     * Gate for messageReceived: set true in Variableinit and cleared in onPause and onStop;
     * nothing shown sets it back, so after a pause incoming text is ignored until a new instance
     * runs Variableinit.
     */
    public static boolean mMessageFlag;
    /**
     * Country code sent with a resend and resolved in LoadWith_CountryCode; being static, it is
     * shared by every instance. It starts from the "ccode" extra and is overwritten from the login
     * reply in storeInPref.
     */
    static String mCountry_code;
    /**
     * Shop-level country code from the login reply, used by LoadWith_CountryCode only when
     * mCountry_code is empty.
     */
    private String mShopCountry_Code = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otppage);
        // All setup lives in Variableinit, which must run after setContentView because it looks
        // views up by id.
        Variableinit();
    }
    private void Variableinit() {
        Window window = getWindow();
        // Translucency is cleared and system-bar backgrounds enabled first, otherwise
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.bar_color));
        getWindow().getDecorView();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Enables messageReceived for this newly created instance.
        mMessageFlag = true;
        mProgress = KProgressHUD.create(OTPPage.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);

        Intent intent = getIntent();
        mPrefsMgr = PreferenceManager.getInstance();
        // The expected code is also saved in PreferenceManager under "OTP", before the extras are
        // copied into fields.
        mPrefsMgr.setString("OTP", getIntent().getStringExtra("otp"));
        if (null != intent) {
            // Every extra is optional; a missing one leaves its field null, and that null is later
            // sent to the services.
            try {
                mOtp_intent = intent.getStringExtra("otp");
                mMobile_Intent = intent.getStringExtra("MobileNo");
                mCustomer_Sk_Intent = intent.getStringExtra("CustomerSK");
                mEmail_Intent = intent.getStringExtra("email");
                mUsername_Intent = intent.getStringExtra("username");
                mPassword_Intent = intent.getStringExtra("password");
                mCountry_Code_Intent = intent.getStringExtra("ccode");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Seeds the static country code from this launch's "ccode" extra, replacing what an
        // earlier instance left there; a missing extra sets it to null.
        mCountry_code=mCountry_Code_Intent;
        // Without a "CustomerSK" String extra the stored login's customer key is used as a decimal
        // string, which Proceed_Login_API later parses back to an int.
        if(mCustomer_Sk_Intent==null){
            mCustomer_Sk_Intent=String.valueOf(LoginDetails.getCUSTOMERSK());
        }
        TextView mCodetitle = findViewById(R.id.codetitle);
        // Localized prompt followed by a space and the mobile number from the Intent.
        mCodetitle.setText(mPrefsMgr.getString("Please_enter_the_verification_code_sent_to","") +" "+mMobile_Intent);
        mServer_Otp = mOtp_intent;
        mBackbutton = (ImageView) findViewById(R.id.backbutton);
        mTootl_Title = (TextView) findViewById(R.id.tooltitle);
        mOtp_Edit = (EditText) findViewById(R.id.otpedit);
        mSubmit_Otp = (TextView) findViewById(R.id.submit_otp);
        mResend_Me = (TextView) findViewById(R.id.resendme);
        // Every visible string is looked up in PreferenceManager by key with "" as the fallback,
        // so a missing translation shows blank text.
        mTootl_Title.setText(mPrefsMgr.getString("otp_title",""));
        mSubmit_Otp.setText(mPrefsMgr.getString("Confirm",""));
        mOtp_Edit.setHint(mPrefsMgr.getString("otp_label",""));
        mResend_Me.setText(mPrefsMgr.getString("Resend",""));
        mResend_Me.setOnClickListener(this);
        mSubmit_Otp.setOnClickListener(this);
        mBackbutton.setOnClickListener(this);

        // Prefills the field with the expected code only when the "Autoload" extra equals "1",
        // ignoring case; any other value or none leaves it for manual entry.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("Autoload"))&& getIntent().getStringExtra("Autoload").equalsIgnoreCase("1")){
            mOtp_Edit.setText(mServer_Otp);
        }
    }

    /**
     * Hides the soft keyboard from the focused view; does nothing when no view has focus.
     */
    private void keyboard(){
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.backbutton:
                // Dismisses the spinner in case a request is still showing it, then closes the
                // screen.
                mProgress.dismiss();
                finish();
                break;
            case R.id.resendme:
                // A resend needs connectivity; offline, the "verifyint" message is shown instead.
                if(CommonCheck.isNetworkAvailable(getApplicationContext())){
                    Resend_OTP_Call();
                } else {
                    Show_Snackbar(mPrefsMgr.getString("verifyint",""));
                }
                break;
            case R.id.submit_otp:
                if(CommonCheck.isNetworkAvailable(getApplicationContext())){
                    keyboard();
                    // The entry is trimmed first, so surrounding spaces do not count toward its
                    // length.
                    String mOTP_EDIT_VALUE = mOtp_Edit.getText().toString().trim();
                    if(TextUtils.isEmpty(mOTP_EDIT_VALUE)){
                        Show_Snackbar(mPrefsMgr.getString("Please_Enter_OTP",""));
                    } else if((mOTP_EDIT_VALUE.length()==4)){
                        if(CommonCheck.isNetworkAvailable(getApplicationContext())){
                            Call_Otp_Process(mOTP_EDIT_VALUE);
                        } else {
                            Show_Snackbar(mPrefsMgr.getString("verifyint",""));
                        }

                    } else {
                        Show_Snackbar(mPrefsMgr.getString("OTP_you_entered_incorrect",""));
                    }
                } else {
                    Show_Snackbar(mPrefsMgr.getString("verifyint",""));
                }
                break;
        }
    }


    /**
     * Sends the customer key, typed code and stored credentials to Confirm_Otp. On HTTP 200 with
     * Msg SUCCESS the spinner stays up while the login call follows. Any other Msg dismisses it
     * and shows the localized DisplayMsg, and a non-200 just dismisses it.
     */
    private void Call_Otp_Process(String aOtpValue) {
        mProgress.show();
        retrofit2.Call<Confirm_Otp_Output> connection;
        Confirm_Otp_input mInput = new Confirm_Otp_input();
        mInput.setCustomerSK(mCustomer_Sk_Intent);
        mInput.setOTP(aOtpValue);
        mInput.setUserName(mUsername_Intent);
        mInput.setPassword(mPassword_Intent);
        mInput.setNeedLangaugeLabel("Y");
        connection = CommonCheck.GetServicesUpgrade().Confirm_Otp(mInput);
        connection.enqueue(new Callback<Confirm_Otp_Output>() {
            @Override
            public void onResponse(retrofit2.Call<Confirm_Otp_Output> call, Response<Confirm_Otp_Output> response) {
                if (response.code() == 200 ) {
                    Confirm_Otp_Output mDetails = response.body();
                    // The outer test lets through a null body or a body with a non-empty Msg; a
                    // body whose Msg is empty takes no branch here.
                    if(mDetails == null || !TextUtils.isEmpty(mDetails.getMsg())) {
                        if(mDetails != null) {

                            if(mDetails.getMsg()!=null){
                                if (mDetails.getMsg().equalsIgnoreCase("SUCCESS")) {
                                    // The spinner stays visible through the login request that
                                    // follows.
                                    Proceed_Login_API();
                                } else {
                                    mProgress.dismiss();
                                    // DisplayMsg is used as a PreferenceManager key, not as
                                    // display text, so an unknown key shows an empty toast.
                                    Show_Snackbar_View(mPrefsMgr.getString(mDetails.getDisplayMsg(),""));
                                }
                            }
                            else {
                                Show_Snackbar(mPrefsMgr.getString("validationfailed",""));
                            }
                        } else {
                            mProgress.dismiss();
                            Show_Snackbar(mPrefsMgr.getString("validationfailed",""));
                        }
                    }

                } else {
                    mProgress.dismiss();
                }
            }
            @Override
            public void onFailure(retrofit2.Call<Confirm_Otp_Output> call, Throwable t) {
                Show_Snackbar(mPrefsMgr.getString("validationfailed",""));
                mProgress.dismiss();
            }
        });

    }

    /**
     * Builds the login request from the same username and password. It carries ParentShopSK "0"
     * and a device record with key 0, the current time, the stored FirebaseToken as device id,
     * active flag "Y" and type "Android".
     */
    private void Proceed_Login_API() {
        LoginInput request = new LoginInput();
        request.setUserName(mUsername_Intent);
        request.setPassword(mPassword_Intent);
        request.setParentShopSK("0");

        DeviceData_ deviceData = new DeviceData_();
        deviceData.setCustomerDeviceDataSK(0);
        deviceData.setDateCreated(Date_Changed(new Date()));	//current date
        deviceData.setDeviceID(mPrefsMgr.getString("FirebaseToken",""));
        deviceData.setIsActive("Y");
        deviceData.setDeviceType("Android");
        request.setDeviceData(deviceData);
        // mCustomer_Sk_Intent must be a decimal string; Integer.parseInt throws
        // NumberFormatException on null or non-numeric text, and this call sits outside any try.
        request.setCustomerSK(Integer.parseInt(mCustomer_Sk_Intent));
        Login_ValidCheck(request);
    }
    /**
     * Posts the login request. Only an HTTP 200 with a non-null body, a non-null ServerMsg and a
     * Msg of SUCCESS in any case stores anything. A different non-empty Msg shows "Login Failed",
     * while a non-200, a null body or an empty Msg produce nothing visible.
     */
    private void Login_ValidCheck(LoginInput aInput) {
        aInput.setNeedLangaugeLabel("Y");
        retrofit2.Call<LoginOutput> connection;
        connection = CommonCheck.GetServicesUpgrade().loginValidation(aInput);
        connection.enqueue(new Callback<LoginOutput>() {
            @Override
            public void onResponse(retrofit2.Call<LoginOutput> call, Response<LoginOutput> response) {
                if (response.code() == 200) {
                    LoginOutput body = response.body();
                    if (null != body) {
                        try {
                            if (null != body.getServerMsg()) {
                                if (!TextUtils.isEmpty(body.getServerMsg().getMsg())) {
                                    if (body.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                        // Editor for the Constants.LOGIN shared-preferences file,
                                        // kept apart from PreferenceManager and committed at the
                                        // end of this block.
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(Constants.LOGIN, Context.MODE_PRIVATE).edit();
                                        PreferenceManager preference = PreferenceManager.getInstance();
                                        preference.setString("AllowRefferal", body.getLoginReturn().getAllowRefferal());
                                        preference.setString("Listtype", body.getLoginReturn().getListtype());
                                        preference.setString("WebURL", body.getLoginReturn().getWebURL());
                                        preference.setString("E_MAIL", body.getLoginReturn().getEmailAddress());
                                        preference.setString("ParentShopSK", body.getLoginReturn().getParentShopSK());
                                        preference.setString("PreferredLocation", body.getLoginReturn().getPreferredLocation());
                                        preference.setString("IsSingleShop", body.getLoginReturn().getIsSingleShop());
                                        preference.setInt("BTGroupSKs", body.getLoginReturn().getBTGroupSK());
                                        preference.setString("Modified_Date", body.getLoginReturn().getModified_Date());
                                        // The display-format keys are only overwritten when the
                                        // reply carries a value, so an empty field keeps whatever
                                        // was saved earlier.
                                        if(!TextUtils.isEmpty(body.getLoginReturn().getDateDisplayFormat())) {
                                            preference.setString("And_DateFormat", body.getLoginReturn().getDateDisplayFormat());
                                        }
                                        if(!TextUtils.isEmpty(body.getLoginReturn().getTimeDisplayFormat())) {
                                            preference.setString("And_TimeFormat", body.getLoginReturn().getTimeDisplayFormat());
                                        }

                                        if(!TextUtils.isEmpty(body.getLoginReturn().getDateTimeDisplayFormat())) {
                                            preference.setString("And_DateTimeFormat", body.getLoginReturn().getDateTimeDisplayFormat());
                                        }
                                        if(!TextUtils.isEmpty(body.getLoginReturn().getAnd_DateTimeMerFormat())) {
                                            preference.setString("And_DateTimeMerFormat", body.getLoginReturn().getAnd_DateTimeMerFormat());
                                        }

                                        if(!TextUtils.isEmpty(body.getLoginReturn().getAnd_DateTimeUTCFormat())) {
                                            preference.setString("And_DateTimeUTCFormat", body.getLoginReturn().getAnd_DateTimeUTCFormat());
                                        }

                                        if(!TextUtils.isEmpty(body.getLoginReturn().getProfileImage())) {
                                            preference.setString("profilelogo", body.getLoginReturn().getProfileImage());
                                        } else {
                                            // An empty profile image is stored as a single space
                                            // rather than leaving the previous value.
                                            preference.setString("profilelogo", " ");
                                        }

                                        if(!TextUtils.isEmpty(body.getLoginReturn().getBackgroundImage())) {
                                            preference.setString("BackgroundImage", body.getLoginReturn().getBackgroundImage());
                                            // Constants.mBackground_Source is set either way,
                                            // falling back to LoginDetails.Background_Clone() when
                                            // no image arrives; the "BackgroundImage" preference
                                            // is left untouched in that case.
                                            Constants.mBackground_Source = body.getLoginReturn().getBackgroundImage();
                                        } else {
                                            Constants.mBackground_Source = LoginDetails.Background_Clone();
                                        }
                                        preference.setString("USER", aInput.getUserName().trim());
                                        // The username goes into the shared file only when
                                        // LoginDetails.isRememberMe() is true.
                                        if(LoginDetails.isRememberMe()) {
                                            editor.putString("name", aInput.getUserName().trim());
                                        }
                                        editor.putInt("logout", 1);
                                        // commit writes synchronously, so these values are stored
                                        // before storeInPref runs.
                                        editor.commit();
                                        // Called inside the try, so a NumberFormatException from
                                        // parsing keys in storeInPref lands in the catch and shows
                                        // the "verifyint" message.
                                        storeInPref(body);
                                    } else {
                                        Show_Snackbar("Login Failed");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Show_Snackbar(mPrefsMgr.getString("verifyint",""));
                        }
                    }
                }
            }
            @Override
            public void onFailure(retrofit2.Call<LoginOutput> call, Throwable t) {
                Show_Snackbar(mPrefsMgr.getString("validationfailed",""));
            }
        });
    }


    /**
     * Reopens the code-request dialog for the stored mobile number, keeping the password from this
     * launch.
     */
    private void OTP_Redirect_Call(){
        LoadWith_CountryCode(LoginDetails.getMobile(), mPassword_Intent);
    }
    /**
     * Requests a new SMS code for the stored customer and mobile. On SUCCESS it opens another
     * OTPPage with the returned code, the Autoload flag, the same e-mail and username and the
     * given password. This activity is not finished, so it stays beneath the new one. Any other
     * Msg reopens the dialog for the mobile number in the reply so the user can retry.
     */
    private void Load_Api_Result(String aCnfrm_password_value) {
        showProcess();
        Send_Otp_Input mInput = new Send_Otp_Input();
        mInput.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        mInput.setNewMobileNo(LoginDetails.getMobile());
        mInput.setOTPOption("SMS");
        mInput.setNeedLangaugeLabel("Y");
        mInput.setEmailAddress(mEmail_Intent);
        retrofit2.Call<Send_Otp_Output> connection;
        connection = CommonCheck.GetServicesUpgrade().Send_OTP(mInput);
        connection.enqueue(new Callback<Send_Otp_Output>() {
            @Override
            public void onResponse(retrofit2.Call<Send_Otp_Output> call, Response<Send_Otp_Output> response) {
                if (response.code() == 200 ) {
                    Send_Otp_Output mOutput = response.body();
                    if(mOutput != null) {
                        hideProcess();
                        // getServerMsg() must be non-null here, since its result is dereferenced
                        // without a check.
                        if(mOutput.getServerMsg().getMsg() != null) {
                            if(mOutput.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                String mOtp_Response = mOutput.getOTP();
                                Intent mIntent = new Intent(getApplicationContext(),OTPPage.class);
                                mIntent.putExtra("Autoload",mOutput.Autoload);
                                mIntent.putExtra("otp", mOtp_Response);
                                mIntent.putExtra("MobileNo", LoginDetails.getMobile());
                                mIntent.putExtra("CustomerSK", LoginDetails.getCUSTOMERSK());
                                mIntent.putExtra("email", mEmail_Intent);
                                mIntent.putExtra("username", mUsername_Intent);
                                mIntent.putExtra("password", aCnfrm_password_value);
                                startActivity(mIntent);
                            } else {
                                LoadWith_CountryCode(mOutput.getMobile(), aCnfrm_password_value);
                            }
                        } else {
                            Show_Snackbar(mPrefsMgr.getString("validationfailed",""));
                        }
                    } else {
                        hideProcess();
                        Show_Snackbar(mPrefsMgr.getString("validationfailed",""));
                    }
                }
            }
            @Override
            public void onFailure(retrofit2.Call<Send_Otp_Output> call, Throwable t) {
                hideProcess();
                Show_Snackbar(mPrefsMgr.getString("validationfailed",""));
            }
        });
    }
    /**
     * Shows a dialog naming where the code will be sent. Submit closes it and calls
     * Load_Api_Result with the given password, while Cancel only closes it. The country code is
     * resolved along the way.
     */
    private void LoadWith_CountryCode(String message_code, String aPasswordValue){
        Dialog builder = new Dialog(OTPPage.this);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(R.layout.login_country);
        TextView mOtp_Request_Title = builder.findViewById(R.id.header);
        mOtp_Request_Title.setText(mPrefsMgr.getString("otp_request", ""));
        TextView mOtpMessage = builder.findViewById(R.id.emailid);
        TextView mCancel = builder.findViewById(R.id.cancelview);
        mCancel.setText(mPrefsMgr.getString("Cancel", ""));
        TextView mOkView = builder.findViewById(R.id.submit);
        mOkView.setText(mPrefsMgr.getString("submit", ""));
        mCancel.setOnClickListener(view -> builder.dismiss());

        // Resolution order: an existing mCountry_code, else the shop country code from the login
        // reply, else the SIM's ISO country upper-cased, so "in" becomes "IN".
        if(!TextUtils.isEmpty(mCountry_code)) {
            mCountry_code = mCountry_code;
        } else {
            if(!TextUtils.isEmpty(mShopCountry_Code)) {
                mCountry_code = mShopCountry_Code;
            } else {
                TelephonyManager mTelFont = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                if(null != mTelFont) {
                    mCountry_code = mTelFont.getSimCountryIso().toUpperCase();
                } else {
                    mCountry_code = null;
                }
            }
        }
        // With no mobile number only the masked e-mail is shown, and only if one is stored;
        // otherwise the text view keeps its layout text.
        if(TextUtils.isEmpty(message_code)) {
            if(!TextUtils.isEmpty(LoginDetails.getEMail())) {
                mOtpMessage.setText(Html.fromHtml(mPrefsMgr.getString("one_time_pin_email", "")+LoginDetails.getEMail().replaceAll("(?<=.)[^@](?=[^@]*?@)|(?:(?<=@.)|(?!^)\\G(?=[^@]*$)).(?=.*\\.)", "*")));
            }
        } else {
            // For ten or more characters only indices 5 to 9 are kept, so 0123456789 becomes
            // 56789. Shorter numbers stay whole, and the result then gets an "XXXXXX " prefix.
            if(message_code.length()>=10) {
                message_code = message_code.substring(5, 10);
            } else if ((message_code.length()>5) && (message_code.length()<6)) {
                message_code = message_code.substring(1, 5);
            }
            message_code = "XXXXXX"+" "+message_code;
            if(!TextUtils.isEmpty(LoginDetails.getEMail())) {
                // "$$$$" in the localized template marks where the masked number is inserted.
                String mMessages_condition = mPrefsMgr.getString("one_time_pin_mobile", "").replace("$$$$",(message_code));
                mOtpMessage.setText(Html.fromHtml(mMessages_condition+" "+mPrefsMgr.getString("and_email", "")+" "+LoginDetails.getEMail().replaceAll("(?<=.)[^@](?=[^@]*?@)|(?:(?<=@.)|(?!^)\\G(?=[^@]*$)).(?=.*\\.)", "*")));
            } else {
                mOtpMessage.setText(Html.fromHtml(mPrefsMgr.getString("one_time_pin_mobile", "").replace("$$$$",(message_code))));
            }
        }
        mOkView.setOnClickListener(view -> {
            builder.dismiss();
            Load_Api_Result(aPasswordValue);
        });
        // A transparent window background leaves only the layout's own drawing visible.
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        builder.show();
    }

    /**
     * Handles a login reply already known to be SUCCESS. An empty or "N" IsOTPVerified stores the
     * customer key and mobile, takes both country codes and restarts verification. The exception
     * is an account with neither mobile nor e-mail, which shows a message naming the shop. Any
     * other value is treated as verified.
     */
    private void storeInPref(LoginOutput mBody) {
        switch (mBody.getServerMsg().getMsg()) {
            case "SUCCESS":
                PreferenceManager preference = PreferenceManager.getInstance();
                if(TextUtils.isEmpty(mBody.getLoginReturn().getIsOTPVerified())) {
                    preference.setBoolean("RememberMe", false);
                    preference.setInt("CustomerSK", Integer.parseInt(mBody.getLoginReturn().getCustomerSK()));
                    preference.setString("Mobile", mBody.getLoginReturn().getMobileNo());
                    // Both codes are set before OTP_Redirect_Call because LoadWith_CountryCode
                    // reads them.
                    mCountry_code = mBody.getLoginReturn().getCountryCode();
                    mShopCountry_Code = mBody.getLoginReturn().getShopcountryCode();
                    if(TextUtils.isEmpty(mBody.getLoginReturn().getMobileNo()) && TextUtils.isEmpty(mBody.getLoginReturn().getEmailAddress())) {
                        String message = preference.getString("shop_reg_mob_email", "").replace("$$$$",(mBody.getLoginReturn().getShopName()));
                        Show_Snackbar(message);
                    } else {
                        OTP_Redirect_Call();
                    }
                } else if(mBody.getLoginReturn().getIsOTPVerified().equalsIgnoreCase("N")) {
                    preference.setBoolean("RememberMe", false);
                    preference.setInt("CustomerSK", Integer.parseInt(mBody.getLoginReturn().getCustomerSK()));
                    preference.setString("Mobile", mBody.getLoginReturn().getMobileNo());
                    mCountry_code = mBody.getLoginReturn().getCountryCode();
                    mShopCountry_Code = mBody.getLoginReturn().getShopcountryCode();
                    if(TextUtils.isEmpty(mBody.getLoginReturn().getMobileNo()) && TextUtils.isEmpty(mBody.getLoginReturn().getEmailAddress())) {
                        String message = preference.getString("shop_reg_mob_email", "").replace("$$$$",(mBody.getLoginReturn().getShopName()));
                        Show_Snackbar(message);
                    } else {
                        OTP_Redirect_Call();
                    }
                } else {
                    // Verified branch: writes session data, theme colors and units, substituting
                    // defaults for missing values.
                    if(!TextUtils.isEmpty(mBody.getLoginReturn().getLocaleCode())) {
                        preference.setString("LocaleCode", mBody.getLoginReturn().getLocaleCode());
                    } else {
                        preference.setString("LocaleCode", "");
                    }
                    // parseInt on ShopSK and CustomerSK throws on empty or non-numeric values; the
                    // caller's catch turns that into the "verifyint" message, and nothing after
                    // the failing line is stored.
                    preference.setInt("ShopCustomerSK", Integer.parseInt(mBody.getLoginReturn().getShopSK()));
                    preference.setInt("CustomerSK", Integer.parseInt(mBody.getLoginReturn().getCustomerSK()));
                    preference.setString("Name", mBody.getLoginReturn().getFirstName() + " " + mBody.getLoginReturn().getLastName());
                    preference.setString("Customerid", mBody.getLoginReturn().getCustomerID());
                    preference.setString("Mobile", mBody.getLoginReturn().getMobileNo());
                    preference.setString("HomeBGColor", mBody.getLoginReturn().getHomeBGColor());
                    if(!TextUtils.isEmpty(mBody.getLoginReturn().getBackgroundImage())) {
                        preference.setString("BackgroundImage", mBody.getLoginReturn().getBackgroundImage());
                        Constants.mBackground_Source = mBody.getLoginReturn().getBackgroundImage();
                    } else {
                        Constants.mBackground_Source = LoginDetails.Background_Clone();
                    }
                    if(!TextUtils.isEmpty(mBody.getLoginReturn().getDateDisplayFormat())) {
                        preference.setString("DateDisplayFormat", mBody.getLoginReturn().getDateDisplayFormat());
                    } else {
                        preference.setString("DateDisplayFormat", "MM-dd-yyyy");
                    }
                    if(!TextUtils.isEmpty(mBody.getLoginReturn().getTimeDisplayFormat())) {
                        preference.setString("TimeDisplayFormat", mBody.getLoginReturn().getTimeDisplayFormat());
                    } else {
                        preference.setString("TimeDisplayFormat", "HH:mm");
                    }

                    if(!TextUtils.isEmpty(mBody.getLoginReturn().getAppName())) {
                        preference.setString("AppName", mBody.getLoginReturn().getAppName());
                    } else {
                        preference.setString("AppName", "");
                    }

                    // A color is accepted only as seven characters starting with '#', such as
                    // "#1A2B3C"; "#FFF", "1A2B3C" or an empty value fall back to the default given
                    // here.
                    if(!TextUtils.isEmpty(mBody.getLoginReturn().getHomeBGColor()) && mBody.getLoginReturn().getHomeBGColor().length() == 7 && mBody.getLoginReturn().getHomeBGColor().startsWith("#")) {
                        preference.setString("HomeBGColor", mBody.getLoginReturn().getHomeBGColor());
                    } else {
                        preference.setString("HomeBGColor","#DDDDDD");
                    }

                    if(!TextUtils.isEmpty(mBody.getLoginReturn().getTabFontColor()) && mBody.getLoginReturn().getTabFontColor().length() == 7 && mBody.getLoginReturn().getTabFontColor().startsWith("#")) {
                        preference.setString("TabFontColor", mBody.getLoginReturn().getTabFontColor());
                    } else {
                        preference.setString("TabFontColor","#FFFFFF");
                    }

                    if(!TextUtils.isEmpty(mBody.getLoginReturn().getTitleTextColor()) && mBody.getLoginReturn().getTitleTextColor().length() == 7 && mBody.getLoginReturn().getTitleTextColor().startsWith("#")) {
                        preference.setString("TitleTextColor", mBody.getLoginReturn().getTitleTextColor());
                    } else {
                        preference.setString("TitleTextColor","#4d4d4d");
                    }

                    if(!TextUtils.isEmpty(mBody.getLoginReturn().getSubTitleTextColor()) && mBody.getLoginReturn().getSubTitleTextColor().length() == 7 && mBody.getLoginReturn().getSubTitleTextColor().startsWith("#")) {
                        preference.setString("SubTitleTextColor", mBody.getLoginReturn().getSubTitleTextColor());
                    } else {
                        preference.setString("SubTitleTextColor","#000000");
                    }

                    if(!TextUtils.isEmpty(mBody.getLoginReturn().getButtonBGColor()) && mBody.getLoginReturn().getButtonBGColor().length() == 7 && mBody.getLoginReturn().getButtonBGColor().startsWith("#")) {
                        preference.setString("ButtonBGColor", mBody.getLoginReturn().getButtonBGColor());
                    } else {
                        preference.setString("ButtonBGColor","#68B4DD");
                    }

                    if(!TextUtils.isEmpty(mBody.getLoginReturn().getButtonTextColor()) && mBody.getLoginReturn().getButtonTextColor().length() == 7 && mBody.getLoginReturn().getButtonTextColor().startsWith("#")) {
                        preference.setString("ButtonTextColor", mBody.getLoginReturn().getButtonTextColor());
                    } else {
                        preference.setString("ButtonTextColor","#ffffff");
                    }

                    if(!TextUtils.isEmpty(mBody.getLoginReturn().getIconColor()) && mBody.getLoginReturn().getIconColor().length() == 7 && mBody.getLoginReturn().getIconColor().startsWith("#")) {
                        preference.setString("IconColor", mBody.getLoginReturn().getIconColor());
                    } else {
                        preference.setString("IconColor", "#ffffff");
                    }

                    if(!TextUtils.isEmpty(mBody.getLoginReturn().getTapHighLightedColor()) && mBody.getLoginReturn().getTapHighLightedColor().length() == 7 && mBody.getLoginReturn().getTapHighLightedColor().startsWith("#")) {
                        preference.setString("TapHighLightedColor", mBody.getLoginReturn().getTapHighLightedColor());
                    } else {
                        preference.setString("TapHighLightedColor", "#d18f25");
                    }

                    // Length and volume units are written only when present; VolumeUnitCode alone
                    // is reset to "" when missing.
                    if(!TextUtils.isEmpty(mBody.getLoginReturn().getLengthUnit())) {
                        preference.setString("LengthUnit", mBody.getLoginReturn().getLengthUnit());
                    }

                    if(!TextUtils.isEmpty(mBody.getLoginReturn().getVolumeUnit())) {
                        preference.setString("VolumeUnit", mBody.getLoginReturn().getVolumeUnit());
                    }

                    if(!TextUtils.isEmpty(mBody.getLoginReturn().getLengthUnitCode())) {
                        preference.setString("LengthUnitCode", mBody.getLoginReturn().getLengthUnitCode());
                    }

                    if(!TextUtils.isEmpty(mBody.getLoginReturn().getVolumeUnitCode())) {
                        preference.setString("VolumeUnitCode", mBody.getLoginReturn().getVolumeUnitCode());
                    } else {
                        preference.setString("VolumeUnitCode","");
                    }

                    // "y" or "Y" maps to true; anything else, including an empty value, maps to
                    // false.
                    if(!TextUtils.isEmpty(mBody.getLoginReturn().getIsVVSubscribed()) && mBody.getLoginReturn().getIsVVSubscribed().equalsIgnoreCase("y")) {
                        preference.setBoolean("IsVVSubscribed", true);
                    } else {
                        preference.setBoolean("IsVVSubscribed", false);
                    }

                    if(!TextUtils.isEmpty(mBody.getLoginReturn().getAppToolsEnabled()) && mBody.getLoginReturn().getAppToolsEnabled().equalsIgnoreCase("y")) {
                        preference.setBoolean("ToolsShow_Hide", true);
                    } else {
                        preference.setBoolean("ToolsShow_Hide", true);
                    }
                    // The three status-bar colors fall back to an empty string rather than to a
                    // color.
                    if(!TextUtils.isEmpty(mBody.getLoginReturn().getTopStatusBarBGColor()) && mBody.getLoginReturn().getTopStatusBarBGColor().length() == 7 && mBody.getLoginReturn().getTopStatusBarBGColor().startsWith("#")) {
                        preference.setString("TopStatusBarBGColor", mBody.getLoginReturn().getTopStatusBarBGColor());
                    } else {
                        preference.setString("TopStatusBarBGColor","");
                    }

                    if(!TextUtils.isEmpty(mBody.getLoginReturn().getMobileStatusBar()) && mBody.getLoginReturn().getMobileStatusBar().length() == 7 && mBody.getLoginReturn().getMobileStatusBar().startsWith("#")) {
                        preference.setString("MobileStatusBar", mBody.getLoginReturn().getMobileStatusBar());
                    } else {
                        preference.setString("MobileStatusBar","");
                    }

                    if(!TextUtils.isEmpty(mBody.getLoginReturn().getStatusBarBGColor()) && mBody.getLoginReturn().getStatusBarBGColor().length() == 7 && mBody.getLoginReturn().getStatusBarBGColor().startsWith("#")) {
                        preference.setString("StatusBarBGColor", mBody.getLoginReturn().getStatusBarBGColor());
                    } else {
                        preference.setString("StatusBarBGColor","");
                    }

                    preference.setString("ShopName", mBody.getLoginReturn().getShopName());
                    preference.setString("Logo", mBody.getLoginReturn().getLogo());
                    preference.setInt("LOGOUTSession",1);
                    Login_Success();
                }
                break;
        }
    }
    /**
     * A stored preferred location leads to the offers request and then MainActivity; without one
     * the user is sent to ConfigurePreferred_location and this screen closes.
     */
    private void Login_Success() {
        if(!TextUtils.isEmpty(LoginDetails.GetPreferredLocation())){
            LoadOfferscall();
        }else {
            startActivity(new Intent(getApplicationContext(), ConfigurePreferred_location.class));
            finish();
        }
    }
    /**
     * Requests a new SMS code for this launch's mobile and customer, including mCountry_code.
     * Success clears the field, replaces mServer_Otp and prefills it when Autoload is "1". Both
     * success and refusal show the reply's DisplayMsg, looked up as a preference key.
     */
    private void Resend_OTP_Call() {
        retrofit2.Call<Send_Otp_Output> connection;
        mProgress.show();
        Send_Otp_Input mInput = new Send_Otp_Input();
        mInput.setCustomerSK(mCustomer_Sk_Intent);
        mInput.setNewMobileNo(mMobile_Intent);
        mInput.setOTPOption("SMS");
        mInput.setEmailAddress(mEmail_Intent);
        mInput.setCountryCode(mCountry_code);
        mInput.setNeedLangaugeLabel("Y");
        connection = CommonCheck.GetServicesUpgrade().Send_OTP(mInput);
        mProgress.show();
        connection.enqueue(new Callback<Send_Otp_Output>() {
            @Override
            public void onResponse(retrofit2.Call<Send_Otp_Output> call, Response<Send_Otp_Output> response) {
                if (response.code() == 200 ) {
                    mProgress.show();
                    Send_Otp_Output mDetails = response.body();
                    if(mDetails != null) {
                        mProgress.dismiss();
                        // Only an empty Msg reaches the "validationfailed" branch, and getMsg()
                        // must be non-null here.
                        if(!mDetails.getServerMsg().getMsg().isEmpty()) {
                            if(mDetails.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                mOtp_Edit.setText("");
                                mOtp_Edit.setHint(mPrefsMgr.getString("otp_title",""));
                                mServer_Otp = mDetails.getOTP();
                                if(!TextUtils.isEmpty(mDetails.Autoload)&& mDetails.Autoload.equalsIgnoreCase("1")){
                                    mOtp_Edit.setText(mServer_Otp);
                                }
                                Show_Snackbar_View(mPrefsMgr.getString(mDetails.getServerMsg().DisplayMsg,""));
                            } else {
                                Show_Snackbar_View(mPrefsMgr.getString(mDetails.getServerMsg().DisplayMsg,""));
                            }
                        } else {
                            mProgress.dismiss();
                            Show_Snackbar(mPrefsMgr.getString("validationfailed",""));
                        }
                    } else {
                        mProgress.dismiss();
                        Show_Snackbar(mPrefsMgr.getString("validationfailed",""));
                    }
                } else {
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Send_Otp_Output> call, Throwable t) {
                mProgress.dismiss();
                // Transport failures on resend use the "sptg" message key rather than
                // "validationfailed".
                Show_Snackbar(mPrefsMgr.getString("sptg",""));
            }
        });

    }
    /**
     * Shows message_res as a short Toast from the application context.
     */
    public void Show_Snackbar_View(String message_res) {
        Toast.makeText(getApplicationContext(), message_res, Toast.LENGTH_SHORT).show();
    }
    /**
     * Static entry point that writes the given text into the code field and moves the cursor to
     * its end while the flag is set. senderNo and mContext are not used. An OTPPage must have run
     * Variableinit first, or mOtp_Edit is null.
     */
    public static void messageReceived(String message, String senderNo, Context mContext) {
        if (mMessageFlag) {
            mOtpval_Receiver = message;
            if (!TextUtils.isEmpty(mOtpval_Receiver)) {
                mOtp_Edit.setText(mOtpval_Receiver);
                mOtp_Edit.setSelection(mOtpval_Receiver.length());
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        mMessageFlag = false;
    }
    @Override
    protected void onStop() {
        super.onStop();
        mMessageFlag = false;
    }

    @Override
    public void showProcess() {

    }

    @Override
    public void hideProcess() {

    }

    @Override
    public void validationError(int fromWhere) {

    }

    @Override
    public void loginSuccess(int fromWhere) {
        String mMessage_Response;
        mProgress.dismiss();
        switch (fromWhere) {
            case 1:
                Constants.mTab_Loading = 0;
                Constants.mTab_Click = false;
                Constants.mMainactivity_onResume = true;
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
                break;
            case 3:
                mMessage_Response = "Login Failed";
                Show_Snackbar(mMessage_Response);
                break;
            case 9:
                Show_Snackbar(mPrefsMgr.getString("verifyint",""));
                break;
        }
    }
    @Override
    public void showToast(String message) {

    }
    /**
     * Same behavior as Show_Snackbar_View: a short Toast from the application context.
     */
    public void Show_Snackbar(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
    /**
     * A new SimpleDateFormat in the default locale and time zone is built on each call. hh is the
     * 12-hour field with no AM/PM marker, so 14:05:09 is written as 02:05:09.
     */
    public String Date_Changed(Date mUpdate_Date) {
        SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        return mFormatter.format(mUpdate_Date);
    }
    //GETLISTOFOFFERS
    private void LoadOfferscall() {
        // Fetches offers for the stored customer and shop keys. On HTTP 200 it saves the body as
        // JSON under "OFFERSRESPONSE" (a null body becomes "null"), resets the shared tab flags,
        // opens MainActivity and finishes. A non-200 does nothing, leaving this screen open.
        ListOfOffers_Request request = new ListOfOffers_Request();
        request.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        request.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        request.setNeedLangaugeLabel("Y");
        request.demo = "demo";
        com.calromex.vvgarage.Utils.CommonCheck.GetServicesUpgrade().GetListOfOffers(request).enqueue(new Callback<ListOfOffers_Response>() {
            @Override
            public void onResponse(Call<ListOfOffers_Response> call, Response<ListOfOffers_Response> response) {
                if (response.code()==200){
                    ListOfOffers_Response offerlist= response.body();
                    mPrefsMgr.setString("OFFERSRESPONSE",new Gson().toJson(offerlist));
                    Constants.mTab_Loading = 0;
                    Constants.mTab_Click = false;
                    Constants.mMainactivity_onResume = true;
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }
            }
            @Override
            public void onFailure(Call<ListOfOffers_Response> call, Throwable t) {
                Log.e("homepageoffers", String.valueOf(t.getMessage()));
                mProgress.dismiss();
                Show_Snackbar(mPrefsMgr.getString("validationfailed",""));
            }
        });

    }
}

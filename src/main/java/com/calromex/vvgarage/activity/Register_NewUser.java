/*
 * Runs the new-customer sign-up screen. Every label is read from stored strings, the shops tied to
 * a referral code are fetched, and the user can pick a shop and a profile photo before the form is
 * posted to the registration service. The shop lookup fills mSelected_ShopSk, mSelectedShopname,
 * mReferredBy and mCountry_code, and the register click copies these into the request, so that
 * lookup shapes what gets sent. A photo goes from the camera or gallery through UCrop and ends up
 * as Base64 JPEG text in mEncodedimg_Profile. After a successful registration the code stores the
 * customer key and mobile, requests an SMS OTP and hands the credentials to the OTP screen.
 */
package com.calromex.vvgarage.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.Interface_Onclick.Shop_Location_Onclick;
import com.calromex.vvgarage.Language_Preference.Preference_Lang;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.adapters.ShopReferralList_Adapter;
import com.calromex.vvgarage.models.CustomerDetails;
import com.calromex.vvgarage.models.CustomerVehicle;
import com.calromex.vvgarage.models.NewUserResponse;
import com.calromex.vvgarage.models.NewUser_Request;
import com.calromex.vvgarage.models.Send_Otp_Input;
import com.calromex.vvgarage.models.Send_Otp_Output;
import com.calromex.vvgarage.models.Server_Message_Response;
import com.calromex.vvgarage.models.ShopListLocation;
import com.calromex.vvgarage.models.ShopListReferralRequest;
import com.calromex.vvgarage.models.ShopListReferralResponse;
import com.calromex.vvgarage.new_.extra.camera.CameraPermission;
import com.calromex.vvgarage.new_.helper.AppProcessBar;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.calromex.vvgarage.new_.ui.activitys.LoginHome;
import com.jackandphantom.circularimageview.CircleImage;
import com.rilixtech.CountryCodePicker;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;
import com.yalantis.ucrop.UCrop;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click, focus and shop-row listener, so onClick, onFocusChange and
 * onMethodCallbackShop_Location all read and write the same fields below.
 */
public class Register_NewUser  extends AppCompatActivity implements View.OnClickListener,Shop_Location_Onclick, View.OnFocusChangeListener {

    /**
     * Request code for the storage-read permission; onRequestPermissionsResult matches on it to
     * resume the gallery pick.
     */
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    /**
     * Holds the last permission rationale dialog built by showAlertDialog.
     */
    private AlertDialog mAlertDialog;
    /**
     * The shop picker dialog. It is created in Load_DialogForReferral_Shops and dismissed when a
     * row is chosen, so a row callback needs this to exist first.
     */
    private androidx.appcompat.app.AlertDialog mAlertDialog_ShopReferral;
    private AppProcessBar mAppProgressBar;
    private PreferenceManager mPrefsMgr;
    /**
     * mProfile_ImageClick must be true for a UCrop result to reach the profile image. The photo
     * tap, the cross icon and the Remove option set it.
     */
    private boolean mProfile_ImageClick = false,IsStartVisible=false;
    private ImageView mProfile_Close_Icon;
    private CircleImage mProfile_Img;
    private EditText mFirstNameEdt, mLastNameEdt,mEmailEdt, mUserNameEdt,mMobile_numberEdt,mOdometerEdt,mReferralCodeEdt,mCompanyName;
    private ShowHidePasswordEditText mPasswordEdt,mConfirmPasswordEdt;
    private TextView mRegisterNewUser,mLocation_name;
    /**
     * Phone code with a leading plus, e.g. "+91". It stays null until the picker changes or a
     * shop's code is applied; in that case the register click reads it from the picker.
     */
    private String mCountry_code=null;
    /**
     * Absolute path of the file handed to the camera under request code 5. It is read back when
     * that result arrives, to insert the image into MediaStore.
     */
    private String path =null;
    /**
     * mImageUri is the gallery pick from request code 7. mCaptureUri is the file URI of the latest
     * capture target.
     */
    private Uri mImageUri,mCaptureUri;
    /**
     * mCurrentPhotoPath carries a "file:" prefix so that Uri.parse yields a file URI for request
     * code 6. mEncodedimg_Profile stays null until a crop succeeds, and that value goes into the
     * registration request as-is.
     */
    private String mCurrentPhotoPath = null,mEncodedimg_Profile=null;
    private CountryCodePicker mCountryCode_Picker;
    /**
     * Key and name of the chosen shop. Both are sent with the registration, and the key is also
     * sent with the username check.
     */
    private String mSelected_ShopSk,mSelectedShopname;
    /**
     * Shop rows from the referral lookup. The adapter reports a pick as an index into this same
     * list.
     */
    private ArrayList<ShopListLocation> mList_LocationArray =new ArrayList<>();
    /**
     * mReferredBy is the referring customer's key taken from the lookup response.
     * mReferralCodeMaster comes from the launching intent and is what the lookup sends.
     */
    private String mReferredBy,mReferralCodeMaster=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register__new_user);
        // Restores the capture path before setup, so a request code 6 result that arrives after
        // the activity is recreated can still find its file.
        if (savedInstanceState != null)
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        // All view binding and the first network call happen here, after the layout is set.
        Variableinit();


    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the capture path is saved here; the selected shop, country code and encoded photo
        // are not kept across recreation by this method.
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }

    /**
     * Binds views and sets localized hints, then asks for camera and storage permissions up front
     * and seeds the referral code from the intent. The shop lookup is started last because its
     * callback writes into the views bound above.
     */
    private void Variableinit() {

        // Portrait is locked on every API level.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Window window = Register_NewUser.this.getWindow();
        // Clearing the translucent flag and drawing the bar background lets the white colour show.
        // LIGHT_STATUS_BAR then switches to dark icons so they stay visible on white.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Register_NewUser.this.getResources().getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);




        // From API 23 permissions are granted at runtime. Both are requested as soon as the screen
        // opens, and setup carries on without waiting for the answers.
        if(Build.VERSION.SDK_INT>22)
        {
            CameraPermission cameraPermission=new CameraPermission(this);
            if(!cameraPermission.checkPermissionForCamera())
            {
                cameraPermission.requestPermissionForCamera();
            }

            if(!cameraPermission.checkPermissionForExternalStorage())
            {
                cameraPermission.requestPermissionForExternalStorage();
            }
        }


        mPrefsMgr = PreferenceManager.getInstance();
        mAppProgressBar = new AppProcessBar(this);



        ImageView mBackBtn = findViewById(R.id.backbutton);
        TextView mTitle = findViewById(R.id.tooltitle);
        // Labels are looked up by key in PreferenceManager with "" as the default, so a label that
        // was never loaded shows blank.
        mTitle.setText(mPrefsMgr.getString("New_User_Registration",""));


        mProfile_Img = findViewById(R.id.user_profile_photo);
        mReferralCodeEdt=findViewById(R.id.referralvalue);
        mReferralCodeEdt.setHint(mPrefsMgr.getString("referral_code",""));

        mCompanyName=findViewById(R.id.companynamevalue);
        // This one hint comes from CommonCheck.GetLanguageObject instead of the stored
        // preferences.
        mCompanyName.setHint(CommonCheck.GetLanguageObject("company_name"));

        mProfile_Close_Icon = findViewById(R.id.crossuser);
        mProfile_Close_Icon.setOnClickListener(this);
        // The cross stays hidden until a cropped photo is shown, and is hidden again when the
        // photo is removed.
        mProfile_Close_Icon.setVisibility(View.INVISIBLE);

        RelativeLayout mSelect_Loc_Layout = findViewById(R.id.selectloclayout);
        // The location row is hidden, but mLocation_name is still filled by the lookup and the
        // picker so the chosen shop is recorded.
        mSelect_Loc_Layout.setVisibility(View.GONE);
        mLocation_name=findViewById(R.id.txt_select_loc);

        mFirstNameEdt=findViewById(R.id.fnamevalue);
        mFirstNameEdt.setHint(mPrefsMgr.getString("First_Name",""));
        mLastNameEdt=findViewById(R.id.lnamevalue);
        mLastNameEdt.setHint(mPrefsMgr.getString("Last_Name",""));

        mCountryCode_Picker=findViewById(R.id.countryid);

        try
        {

            // Keeps mCountry_code in step with manual picks in the picker; the try stops a failure
            // here from aborting the rest of setup.
            mCountryCode_Picker.setOnCountryChangeListener(country -> mCountry_code = mCountryCode_Picker.getSelectedCountryCodeWithPlus());

        } catch (Exception e) {
            e.printStackTrace();
        }


        mMobile_numberEdt=findViewById(R.id.mobilevalue);
        mMobile_numberEdt.setHint(mPrefsMgr.getString("Mobile_Number",""));

        mEmailEdt=findViewById(R.id.emailvalue);
        mEmailEdt.setHint(mPrefsMgr.getString("Email",""));
        mUserNameEdt=findViewById(R.id.usernamevalue);
        mUserNameEdt.setHint(mPrefsMgr.getString("Username",""));

        // Losing focus on the username field starts the server uniqueness check in onFocusChange.
        mUserNameEdt.setOnFocusChangeListener(this);

        mPasswordEdt=findViewById(R.id.passwordvalue);
        mPasswordEdt.setHint(mPrefsMgr.getString("Password",""));
        mConfirmPasswordEdt=findViewById(R.id.cnfrmpasswordvalue);
        mConfirmPasswordEdt.setHint(mPrefsMgr.getString("Confirm_Password",""));
        mOdometerEdt=findViewById(R.id.odometervalue);
        mOdometerEdt.setHint(mPrefsMgr.getString("Odometer",""));

        mRegisterNewUser=findViewById(R.id.registernewuserview);
        mRegisterNewUser.setText(mPrefsMgr.getString("Register",""));
        mRegisterNewUser.setOnClickListener(this);


        mBackBtn.setOnClickListener(this);

        mProfile_Img.setOnClickListener(this);
        mSelect_Loc_Layout.setOnClickListener(this);


        // The intent's referral code is prefilled for the user and is also what
        // LOad_ShopLocation_Details sends to the server.
        mReferralCodeMaster = getIntent().getStringExtra("mReferralCode");
        if(!TextUtils.isEmpty(mReferralCodeMaster)) mReferralCodeEdt.setText(mReferralCodeMaster);

        LOad_ShopLocation_Details();



    }

    /**
     * Asks the referral service for shops tied to the code. A non-empty list fills
     * mList_LocationArray and builds the picker. An empty list falls back to the SIM country, and
     * a missing list with customer details takes that customer's shop directly.
     */
    private void LOad_ShopLocation_Details() {
        mAppProgressBar.showDialog(null);

        ShopListReferralRequest shopListReferralRequest=new ShopListReferralRequest();

        // The parent shop key is a fixed value sent on every lookup.
        shopListReferralRequest.setParentShopSK("1660");
        shopListReferralRequest.setRefferalCode(mReferralCodeMaster);
        shopListReferralRequest.setLocaleCode(Preference_Lang.GetSelectedLanguage());
        shopListReferralRequest.setNeedLangaugeLabel("Y");

        Call<ShopListReferralResponse> callback = CommonCheck.GetServicesUpgrade().GetShopReferral(shopListReferralRequest);
        callback.enqueue(new Callback<ShopListReferralResponse>() {
            @Override
            public void onResponse(Call<ShopListReferralResponse> call, Response<ShopListReferralResponse> response) {
                if (response.code() == 200) {

                    ShopListReferralResponse shopListResponse = response.body();
                    if (shopListResponse != null) {

                        if(shopListResponse.getShopList()!=null)
                        {
                            if(shopListResponse.getShopList().size()>0)
                            {
                                // Clearing first means a repeated response replaces the rows
                                // instead of duplicating them.
                                mList_LocationArray.clear();


                                for(int count=0;count<shopListResponse.getShopList().size();count++)
                                {




                                    // This check sits inside the loop, so with a referring
                                    // customer the country code is applied once per row using that
                                    // row's code, and the last row wins. For rows "+91" then "+1"
                                    // the picker ends on +1.
                                    if(shopListResponse.getCustomerDetails()!=null &&!TextUtils.isEmpty(shopListResponse.getCustomerDetails().getCustomerSK())) {

                                        mReferredBy=shopListResponse.getCustomerDetails().getCustomerSK();

                                        String locvalue = shopListResponse.getCustomerDetails().getShopName()+ "\n" + shopListResponse.getCustomerDetails().getAddress();
                                        mLocation_name.setText(locvalue);

                                        if(!TextUtils.isEmpty(shopListResponse.getCustomerDetails().getShopSK())) mSelected_ShopSk = shopListResponse.getCustomerDetails().getShopSK();

                                        mSelectedShopname = shopListResponse.getCustomerDetails().getShopName();


                                        Load_CountryCodeBasedShop(shopListResponse.getShopList().get(count).getCountryCode());
                                    }else{
                                        // No referring customer: derive the country code from the network
                                        TelephonyManager telephonyMgr = (TelephonyManager) getApplicationContext().getSystemService(TELEPHONY_SERVICE);
                                        // The network ISO is upper-cased because libphonenumber
                                        // expects region codes such as "IN".
                                        String userCountry = telephonyMgr.getNetworkCountryIso().toUpperCase(Locale.ROOT);

                                        final PhoneNumberUtil phoneUtil = PhoneNumberUtil.createInstance(Register_NewUser.this.getApplicationContext());
                                        // Maps the region to its dialling code, e.g. "IN" gives
                                        // 91. An unknown or empty region gives 0, which is then
                                        // passed on as "0".
                                        int getcountrycode = phoneUtil.getCountryCodeForRegion(userCountry);

                                        Load_CountryCodeBasedShop(String.valueOf(getcountrycode));



                                    }

                                    // Each row is copied field by field (name, address, logo, key,
                                    // country code) into a new ShopListLocation.
                                    ShopListLocation shopListLocation = new ShopListLocation();
                                    shopListLocation.setShopName(shopListResponse.getShopList().get(count).getShopName());
                                    shopListLocation.setAddress(shopListResponse.getShopList().get(count).getAddress());
                                    shopListLocation.setLogo(shopListResponse.getShopList().get(count).getLogo());
                                    shopListLocation.setShopSK(shopListResponse.getShopList().get(count).getShopSK());
                                    shopListLocation.setCountryCode(shopListResponse.getShopList().get(count).getCountryCode());
                                    mList_LocationArray.add(shopListLocation);

                                }

                                // The picker is built once, after every row is in the list, and
                                // the adapter is given that list.
                                Load_DialogForReferral_Shops(mList_LocationArray);



                            }else{
                                // A null code makes Load_CountryCodeBasedShop fall back to the SIM
                                // country.
                                Load_CountryCodeBasedShop(null);



                            }



                        }

                        // This runs apart from the branch above. When the response has no shop
                        // list but does have customer details, the referrer's shop is taken
                        // directly, with no picker and no country change.
                        if(shopListResponse.getShopList()==null && shopListResponse.getCustomerDetails()!=null)
                        {
                            mReferredBy=shopListResponse.getCustomerDetails().getCustomerSK();


                            String locvalue = shopListResponse.getCustomerDetails().getShopName()+ "\n" + shopListResponse.getCustomerDetails().getAddress();
                            mLocation_name.setText(locvalue);
                            mSelected_ShopSk =shopListResponse.getCustomerDetails().getShopSK();
                            mSelectedShopname =shopListResponse.getCustomerDetails().getShopName();


                        }

                        mAppProgressBar.dismissIfShowing();
                    }
                } else {
                    mAppProgressBar.dismissIfShowing();
                }

                // Hides the soft keyboard once any response arrives, whatever its status code.
                keyboard();
            }

            @Override
            public void onFailure(Call<ShopListReferralResponse> call, Throwable t) {
                mAppProgressBar.dismissIfShowing();
            }
        });
    }
    /**
     * Only acts when some view has focus, since the window token comes from that view.
     */
    private void keyboard() {
        View view = Register_NewUser.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) Register_NewUser.this.getSystemService(Register_NewUser.this.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Builds the shop picker around a vertical RecyclerView whose row taps come back through
     * onMethodCallbackShop_Location.
     */
    private void Load_DialogForReferral_Shops(ArrayList<ShopListLocation> mList_LocationArray) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        View promptView = View.inflate(this, R.layout.multipleshop_view, null);
        builder.setView(promptView);

        TextView mTitle = promptView.findViewById(R.id.title);
        mTitle.setText(mPrefsMgr.getString("Identify_Yourself",""));
        mTitle.setVisibility(View.VISIBLE);

        TextView mCancelView = promptView.findViewById(R.id.btn_cancel);
        RecyclerView mRecyclerView = promptView.findViewById(R.id.shoplocationlist);
        // Fixed size and a 20-item view cache avoid re-layout and rebinding while scrolling short
        // lists.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager mlayout = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mlayout);
        mAlertDialog_ShopReferral = builder.create();
        // The dialog is created every time but shown only when IsStartVisible is true.
        if (IsStartVisible)
            mAlertDialog_ShopReferral.show();

        // Passing this as the callback routes row taps to onMethodCallbackShop_Location, which
        // indexes the same list.
        ShopReferralList_Adapter mAdapter = new ShopReferralList_Adapter(this, mList_LocationArray,this);
        mRecyclerView.setAdapter(mAdapter);

        // Cancel only closes the dialog, so the shop chosen by the lookup, if any, stays selected.
        mCancelView.setOnClickListener(arg0 -> mAlertDialog_ShopReferral.dismiss());

    }


    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.backbutton:

                // When opened from the home page, back goes to a login screen chosen by
                // Constants.mShowSignupTab: 0 gives LoginActivity, anything else gives LoginHome.
                // Otherwise the activity just finishes.
                boolean isFromHome = getIntent().getBooleanExtra("isfromhomepage", false);
                if(isFromHome){
                    if( Constants.mShowSignupTab==0) {
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    }else startActivity(new Intent(Register_NewUser.this, LoginHome.class));
                    finish();
                }else finish();

                break;

            case R.id.crossuser:
                // Setting the flag here lets the next crop result update the image again after a
                // removal.
                mProfile_ImageClick=true;
                mProfile_Img.setImageResource(R.drawable.profilenewone);
                mProfile_Close_Icon.setVisibility(View.GONE);
                break;
            case R.id.registernewuserview:
                String firstName=mFirstNameEdt.getText().toString();

                String lastName=mLastNameEdt.getText().toString();
                String  aMobileNumberVal= mMobile_numberEdt.getText().toString();
                String email=mEmailEdt.getText().toString();
                String aUsernameVal=mUserNameEdt.getText().toString();
                String aPassword=mPasswordEdt.getText().toString();
                String confrmPass=mConfirmPasswordEdt.getText().toString();
                String company_name=mCompanyName.getText().toString();
                String referralcode=mReferralCodeEdt.getText().toString();


                // Checks run in this order and stop at the first failure with a localized toast:
                // last name, first name, mobile, password, confirmation, username, match, then
                // length. Email, company and referral code are not required.
                if(TextUtils.isEmpty(lastName))
                {
                    showToast(mPrefsMgr.getString("Enter_Last_Name",""));
                    return;
                }else if(TextUtils.isEmpty(firstName)) {
                    showToast(mPrefsMgr.getString("Enter_First_Name",""));
                    return;
                }else if(TextUtils.isEmpty(aMobileNumberVal)) {
                    showToast(mPrefsMgr.getString("empty_mobile",""));
                    return;
                }else if(TextUtils.isEmpty(aPassword)) {
                    showToast(mPrefsMgr.getString("Enter_Password",""));
                    return;
                }
                else if(TextUtils.isEmpty(confrmPass)) {
                    showToast(mPrefsMgr.getString("Enter_your_Confirm_Password",""));
                    return;
                }
                else if(TextUtils.isEmpty(aUsernameVal)) {
                    showToast(mPrefsMgr.getString("Enter_Username",""));
                    return;
                }
                else if(!aPassword.equals(confrmPass)) {
                    showToast(mPrefsMgr.getString("Password_mismatch",""));
                    return;
                }
                else if(aPassword.length()<6&&confrmPass.length()<6) {
                    showToast(mPrefsMgr.getString("password_minimum",""));
                    return;
                }

                else {

                    // If the picker was never touched and no shop code was applied, the picker's
                    // current code is read now so the request never sends a null code from that
                    // path.
                    if(TextUtils.isEmpty(mCountry_code)) mCountry_code=mCountryCode_Picker.getSelectedCountryCodeWithPlus();

                    NewUser_Request newUserRequest = new NewUser_Request();
                    CustomerDetails customerDetails=new CustomerDetails();
                    customerDetails.setCompanyName(company_name);
                    customerDetails.setFirstName(firstName);
                    customerDetails.setLastName(lastName);
                    customerDetails.setMobileNo(aMobileNumberVal);
                    customerDetails.setEmailID(email);
                    customerDetails.setCountryCode(mCountry_code);
                    customerDetails.setUserName(aUsernameVal);
                    customerDetails.setPassword(aPassword);
                    customerDetails.setShopSK(mSelected_ShopSk);
                    customerDetails.setShopName(mSelectedShopname);
                    customerDetails.setRefferalCode(referralcode);
                    customerDetails.setRefferedBy(mReferredBy);
                    // The creation time is the device's local time, formatted by dateChanged.
                    customerDetails.setDateCreated(dateChanged(new Date()));
                    customerDetails.setImageData(mEncodedimg_Profile);

                    // An empty vehicle object is sent with the customer.
                    CustomerVehicle customerVehicle=new CustomerVehicle();

                    newUserRequest.setCustomerDetails(customerDetails);
                    newUserRequest.setCustomerVehicle(customerVehicle);
                    newUserRequest.setNeedLangaugeLabel("Y");

                    Call<NewUserResponse> call = CommonCheck.GetServicesUpgrade().GetNewUserRegistration(newUserRequest);
                    mAppProgressBar.showDialog(null);
                    call.enqueue(new Callback<NewUserResponse>() {
                        @Override
                        public void onResponse(Call<NewUserResponse> call, Response<NewUserResponse> response) {
                            if (response.code() == 200) {


                                mAppProgressBar.dismissIfShowing();
                                NewUserResponse userResponse = response.body();
                                // The server status is compared with "Success" ignoring case.
                                // DisplayMsg is used as a key into the stored labels, not shown
                                // as-is.
                                if (userResponse != null&&!TextUtils.isEmpty(userResponse.getServerMsg().getMsg())) {
                                    if(userResponse.getServerMsg().getMsg().equalsIgnoreCase("Success")) {

                                        if(!TextUtils.isEmpty(userResponse.getCustomerSK())) {
                                            // The returned customer key is stored as an int, so a
                                            // non-numeric key would throw NumberFormatException
                                            // inside this callback.
                                            mPrefsMgr.setInt("CustomerSK", Integer.parseInt(userResponse.getCustomerSK()));
                                        }
                                        mPrefsMgr.setString("Mobile", aMobileNumberVal);

                                        // Registration success leads straight into the OTP
                                        // request, which shows its own progress dialog; the toast
                                        // after it shows the server's success label.
                                        Load_Api_Result(aPassword,aUsernameVal);
                                        Show_Snackbar(mPrefsMgr.getString(userResponse.getServerMsg().getDisplayMsg(), ""));
                                    }
                                    else {
                                        Show_Snackbar(mPrefsMgr.getString(userResponse.getServerMsg().getDisplayMsg(), ""));
                                    }



                                }
                            } else {
                                mAppProgressBar.dismissIfShowing();
                            }
                        }

                        @Override
                        public void onFailure(Call<NewUserResponse> call, Throwable t) {
                            mAppProgressBar.dismissIfShowing();
                        }
                    });

                }

                break;

            // Tapping the photo arms the crop flag and opens the Take photo / Gallery / Remove /
            // Cancel menu.
            case R.id.user_profile_photo:
                mProfile_ImageClick=true;
                Select_Image(0);
                break;

        }

    }

    /**
     * Formats with the default locale and time zone into 19 characters shaped like yyyy-MM-dd
     * HH:mm:ss.
     */
    public String  dateChanged(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only losing focus with a non-empty username triggers the check; this listener is
        // registered only on the username field.
        if (!hasFocus) {
            if(mUserNameEdt.getText().length()>0)
            {
                if (CommonCheck.isNetworkAvailable(getApplicationContext())) {

                    String usernameval = mUserNameEdt.getText().toString();
                    // The chosen shop key is sent with the name and may still be null if no shop
                    // has been picked yet.
                    Call<Server_Message_Response> responseCall = CommonCheck.GetServicesUpgrade().GET_UniqueCustomerID(usernameval,mSelected_ShopSk,"Y","Android");
                    responseCall.enqueue(new Callback<Server_Message_Response>() {
                        @Override
                        public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                            if(response.code()==200)
                            {
                                Server_Message_Response serverMsg=response.body();
                                if(serverMsg!=null&&!serverMsg.getMsg().isEmpty())
                                {
                                    // "SUCCESS", ignoring case, means the name is free, and the
                                    // server's label is shown.
                                    if(serverMsg.getMsg().equalsIgnoreCase("SUCCESS")) {
                                        Show_Snackbar(mPrefsMgr.getString(serverMsg.getDisplayMsg(), ""));

                                    }else {

                                        // The message reads the field's text, so it must be built
                                        // before the field is cleared below.
                                        String messagetoAdmin = mPrefsMgr.getString("Sorry","")+", "+mUserNameEdt.getText().toString()+" "+mPrefsMgr.getString("is_already_taken","");
                                        showToast(messagetoAdmin);


                                        // Focus goes back to the field and the field is emptied,
                                        // so the user must type a new name before registering.
                                        mUserNameEdt.requestFocus();
                                        mUserNameEdt.setText("");

                                    }

                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Server_Message_Response> call, Throwable t) {

                            Show_Snackbar(mPrefsMgr.getString("validationfailed",""));


                        }
                    });

                }else {
                    Show_Snackbar(mPrefsMgr.getString("verifyint",""));
                }


            }

        }

    }

    /**
     * Despite its name, this shows a short Toast using the application context.
     */
    public void Show_Snackbar(String step2) {


        Toast.makeText(getApplicationContext(),step2,Toast.LENGTH_SHORT).show();
    }


    /**
     * Requests an SMS OTP for the new account, using the customer key and mobile from LoginDetails
     * plus the code and email from this screen. On success it opens OTPPage with the OTP, the
     * Autoload flag and the login credentials.
     */
    private void Load_Api_Result(String password, String userNameVal) {
        mAppProgressBar.showDialog(null);
        Send_Otp_Input otp_input=new Send_Otp_Input();

        otp_input.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        otp_input.setNewMobileNo(LoginDetails.getMobile());
        otp_input.setOTPOption("SMS");
        otp_input.setCountryCode(mCountry_code);
        otp_input.setEmailAddress(mEmailEdt.getText().toString());
        otp_input.setNeedLangaugeLabel("Y");

        Call<Send_Otp_Output> callback = CommonCheck.GetServicesUpgrade().Send_OTP(otp_input);
        callback.enqueue(new Callback<Send_Otp_Output>() {
            @Override
            public void onResponse(Call<Send_Otp_Output> call, Response<Send_Otp_Output> response) {
                if(response.code() == 200){
                    Send_Otp_Output otp_output = response.body();
                    if(otp_output != null) {
                        if (otp_output.getServerMsg().getMsg() != null) {

                            // Only "SUCCESS" moves on. "INVALID" and every other status just toast
                            // the server's display label.
                            if (otp_output.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {

                                String otp = otp_output.getOTP();
                                Intent intent = new Intent(getApplicationContext(), OTPPage.class);
                                intent.putExtra("Autoload", otp_output.Autoload);
                                intent.putExtra("otp", otp);
                                intent.putExtra("MobileNo", LoginDetails.getMobile());
                                intent.putExtra("CustomerSK", LoginDetails.getCUSTOMERSK());
                                intent.putExtra("email", mEmailEdt.getText().toString());
                                intent.putExtra("username", userNameVal);
                                intent.putExtra("password", password);
                                intent.putExtra("ccode", mCountry_code);
                                startActivity(intent);
                            }  else if (otp_output.getServerMsg().getMsg().equalsIgnoreCase("INVALID")) {
                                showToast(mPrefsMgr.getString(otp_output.getServerMsg().getDisplayMsg(), ""));
                            } else{
                                showToast(mPrefsMgr.getString(otp_output.getServerMsg().getDisplayMsg(), ""));
                            }


                        }else Show_Snackbar(mPrefsMgr.getString("validationfailed",""));
                        } else {
                            mAppProgressBar.dismissIfShowing();
                            Show_Snackbar(mPrefsMgr.getString("validationfailed",""));
                        }
                        // For a 200 response the spinner is closed here, after the branch has run.
                        mAppProgressBar.dismissIfShowing();

                        }else mAppProgressBar.dismissIfShowing();
                }

            @Override
            public void onFailure(Call<Send_Otp_Output> call, Throwable t) {
                mAppProgressBar.dismissIfShowing();

                Show_Snackbar(mPrefsMgr.getString("validationfailed",""));

            }
        });

    }

    /**
     * Same gallery flow as PickFromGallery. It is reached after a storage grant only when
     * Constants.Camera_Type is "vinno".
     */
    private void PickFromGallery_Vinno() {

        // READ_EXTERNAL_STORAGE exists from API 16. Without the grant the permission is requested
        // and the pick does not start in this call.
        if (Build.VERSION.SDK_INT >= 16 && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, mPrefsMgr.getString("Storage_Read_perm", ""),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);        //Selected Single Image
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // A chooser over ACTION_GET_CONTENT for a single openable image; its result returns as
            // request code 7.
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 7);
        }
    }

    /**
     * Only type 0 builds a menu; any other value does nothing.
     */
    private void Select_Image(int type) {
        if (type == 0) {
            final CharSequence[] attachdoc = {mPrefsMgr.getString("Take_photo",""), mPrefsMgr.getString("Choose_gallery",""),
                    mPrefsMgr.getString("Remove",""), mPrefsMgr.getString("Cancel","")};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(mPrefsMgr.getString("Add_photo",""));
            builder.setItems(attachdoc, (dialog, item) -> {
                // Menu positions match the array above: 0 take photo, 1 gallery, 2 remove, 3
                // cancel.
                if (item == 0)
                {
                    // API 23 and up goes through cameraPermission. Older versions write into a
                    // vvImages folder on external storage and capture with code 5 using a plain
                    // file URI.
                    if (Build.VERSION.SDK_INT > 22) {
                        try {
                            cameraPermission();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        File mFolder = new File(Environment.getExternalStorageDirectory(), "vvImages");
                        if (!mFolder.exists())
                            mFolder.mkdirs();

                        // The timestamp makes names readable, and createTempFile adds random
                        // digits, so two captures in the same second do not collide.
                        String file_name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                        File mfile;
                        try {
                            mfile = File.createTempFile("IMG_" + file_name, ".jpg", mFolder);

                            mCaptureUri = Uri.fromFile(mfile);
                            path = mfile.getAbsolutePath();

                            Intent capture_intent;
                            capture_intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                            capture_intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mfile));
                            startActivityForResult(capture_intent, 5);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (item == 1) {
                    PickFromGallery();
                } else if (item == 2) {


                    // Remove shows the default drawable and hides the cross, but leaves
                    // mEncodedimg_Profile as it was.
                    mProfile_ImageClick=true;
                    mProfile_Img.setImageResource(R.drawable.profilenewone);
                    mProfile_Close_Icon.setVisibility(View.GONE);

                } else if (item == 3) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Asks for only the first missing permission and returns, so the user must tap again once it
     * is granted. With both granted, API 24 and up uses a FileProvider URI (code 6), because file
     * URIs shared with other apps throw there; API 23 uses the file path (code 5).
     */
    private void cameraPermission() throws Exception {
        CameraPermission cameraPermission = new CameraPermission(this);

        if (!cameraPermission.checkPermissionForCamera()) {
            cameraPermission.requestPermissionForCamera();
        } else if (!cameraPermission.checkPermissionForExternalStorage()) {
            cameraPermission.requestPermissionForExternalStorage();
        } else {


            if (Build.VERSION.SDK_INT > 23) {
                try {
                    dispatchTakePictureIntent();
                } catch (IOException e) {
                }
            } else {
                File mFolder = new File(Environment.getExternalStorageDirectory(), "vvImages");
                if (!mFolder.exists())
                    mFolder.mkdirs();

                String file_name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                File mfile = File.createTempFile("IMG_" + file_name, ".jpg", mFolder);
                mCaptureUri = Uri.fromFile(mfile);
                path = mfile.getAbsolutePath();

                Intent capture_intent;
                capture_intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                capture_intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mfile));
                startActivityForResult(capture_intent, 5);
            }
        }
    }

    private void dispatchTakePictureIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens when no camera app can handle the intent.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {

                // If the file cannot be created, the capture is dropped without any message.
                return;
            }

            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws IllegalArgumentException.
            String authorities = "com.calromex.vvgarage.provider";
            if (photoFile == null)
                return;
            Uri photoURI = FileProvider.getUriForFile(this, authorities, photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, 6);
        }
    }

    /**
     * Creates a uniquely named JPEG in the public DCIM/Camera folder and records its path with a
     * "file:" prefix for the code 6 result.
     */
    private File createImageFile() throws IOException {
        String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File appdir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(imageFileName, ".jpg", appdir);
        mCaptureUri = Uri.fromFile(image);
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
                // A storage grant resumes a gallery pick only when Constants.Camera_Type is
                // "vinno"; in every other case the user taps again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && Constants.Camera_Type.equalsIgnoreCase("vinno")) {
                    PickFromGallery_Vinno();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void PickFromGallery() {

        if (Build.VERSION.SDK_INT >= 16 && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, mPrefsMgr.getString("Storage_Read_perm",""),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);        //Selected Single Image
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 7);
        }
    }

    /**
     * Shows an explanation dialog first when the system says a rationale is due, and OK then
     * re-requests. Cancel passes a null listener, so it only closes the dialog.
     */
    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showAlertDialog(mPrefsMgr.getString("Permission_ExternalStorage",""), rationale,
                    (dialog, which) -> {
                        ActivityCompat.requestPermissions(Register_NewUser.this, new String[]{permission}, requestCode);
                    }, mPrefsMgr.getString("Ok",""), null, mPrefsMgr.getString("Cancel",""));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * Both buttons close the dialog after their listener runs, and the built dialog is kept in
     * mAlertDialog.
     */
    protected void showAlertDialog(String title, String message, DialogInterface.OnClickListener onClickListener1, String positiveButtonText, DialogInterface.OnClickListener onClickListener2, String negativeButtontext) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveButtonText, onClickListener1);
        builder.setNegativeButton(negativeButtontext, onClickListener2);
        mAlertDialog = builder.show();
    }

    /**
     * Every photo route ends in UCrop writing to the same cache file, SampleCropImage.jpg, so each
     * crop overwrites the previous one. Results other than RESULT_OK, including a cancelled crop,
     * are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK){

            if (requestCode == 5) {
                try {
                    // MediaStore insertion does disk I/O, so it runs on the AsyncTask's background
                    // thread. A non-cancelable progress dialog blocks the screen meanwhile.
                    new AsyncTask<Void, Void, Uri>() {
                        ProgressDialog dialog;
                        @Override
                        protected Uri doInBackground(Void... params) {


                            Uri mImageUri = null;
                            try {
                                // insertImage returns null on failure and Uri.parse(null) throws;
                                // the catch turns that into a null result, which leads to the
                                // error toast.
                                mImageUri = Uri.parse(android.provider.MediaStore.Images.Media.insertImage(getContentResolver(),path, "sample", null));
                            } catch (Exception e) {
                            }
                            return mImageUri;
                        }

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            dialog = new ProgressDialog(Register_NewUser.this);
                            dialog.setMessage("LOADING");
                            dialog.setCancelable(false);
                            dialog.show();
                        }

                        @Override
                        protected void onPostExecute(Uri uri) {
                            if (dialog != null)
                                dialog.dismiss();
                            if (uri != null) {


                                String destinationFileName = "SampleCropImage";
                                destinationFileName += ".jpg";

                                UCrop ucrop;
                                ucrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
                                ucrop = basisConfig(ucrop);
                                ucrop = advancedConfig(ucrop);
                                ucrop.start(Register_NewUser.this);




                            } else  Show_Snackbar(mPrefsMgr.getString("Cant_retrieve_Selimg",""));


                        }
                    }.execute(null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            else if (requestCode == 6) {
                // Depends on mCurrentPhotoPath having been set by createImageFile or restored in
                // onCreate.
                Uri mUri = Uri.parse(mCurrentPhotoPath);

                if (mUri != null) {


                    String destinationFileName = "SampleCropImage";
                    destinationFileName += ".jpg";

                    UCrop ucrop;
                    ucrop= UCrop.of(mUri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
                    ucrop = basisConfig(ucrop);
                    ucrop = advancedConfig(ucrop);
                    ucrop.start(Register_NewUser.this);

                } else  Show_Snackbar(mPrefsMgr.getString("Cant_retrieve_Selimg",""));


            }
            else if (requestCode ==  UCrop.REQUEST_CROP) {
                Uri resultUri = UCrop.getOutput(data);
                Bitmap bitmap;

                // Crop results are applied only after a photo tap or removal has set the flag.
                if(mProfile_ImageClick)
                {



                    try {
                        // The cropped file is decoded into a full bitmap, shown through its URI,
                        // and then compressed again for upload. A read failure leaves the old
                        // image and encoding in place.
                        bitmap= MediaStore.Images.Media.getBitmap(Register_NewUser.this.getContentResolver(),
                                resultUri);
                        mProfile_Img.setImageURI(resultUri);
                        mProfile_Close_Icon.setVisibility(View.VISIBLE);
                        mEncodedimg_Profile=encodeImage(bitmap);




                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            else if(requestCode == 7){
                // The gallery's content URI goes straight to UCrop with no copy to local storage.
                mImageUri = data.getData();
                if(mImageUri != null){


                    String destinationFileName = "SampleCropImage";
                    destinationFileName += ".jpg";

                    UCrop ucrop;
                    ucrop= UCrop.of(mImageUri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
                    ucrop = basisConfig(ucrop);
                    ucrop = advancedConfig(ucrop);
                    ucrop.start(Register_NewUser.this);

                }else  Show_Snackbar(mPrefsMgr.getString("Cant_retrieve_Selimg",""));
            }




        }
    }

    /**
     * Starts the crop frame at the source image's own aspect ratio.
     */
    private UCrop basisConfig(@NonNull UCrop ucrop) {

        try {
            ucrop=ucrop.useSourceImageAspectRatio();
        } catch (NumberFormatException e) {
        }


        return ucrop;
    }

    /**
     * Free-style cropping lets the user change that ratio. Output is JPEG, and the frame is drawn
     * with a stroke width of 5.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();

        options.setFreeStyleCropEnabled(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setShowCropFrame(true);
        options.setCropFrameStrokeWidth(5);





        uCrop = uCrop.withOptions(options);
        return uCrop;
    }

    /**
     * Compresses to JPEG at quality 80 and Base64-encodes with DEFAULT flags, which wrap lines
     * every 76 characters; trim removes only the trailing newline.
     */
    private String encodeImage(Bitmap bm) {
        try {


            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            bm.compress(Bitmap.CompressFormat.JPEG, 80,baos);
            byte[] imageBytes = baos.toByteArray();

            String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT).trim();

            return encodedImage;



        } catch (Exception e) {
            e.printStackTrace();
        }
        return "imagepath";
    }

    public void showToast(String toastMsg) {

        Toast.makeText(getApplicationContext(), toastMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMethodCallbackShop_Location(int pos) {

        // pos indexes mList_LocationArray, the same list given to the adapter, so positions line
        // up as long as the list is not refilled while the dialog is open.
        String locvalue = mList_LocationArray.get(pos).getShopName() + "\n" + mList_LocationArray.get(pos).getAddress();
        mLocation_name.setText(locvalue);
        mSelected_ShopSk =mList_LocationArray.get(pos).getShopSK();
        mSelectedShopname =mList_LocationArray.get(pos).getShopName();

        // Selecting a shop also switches the phone code to that shop's country.
        Load_CountryCodeBasedShop(mList_LocationArray.get(pos).getCountryCode());


        // Requires mAlertDialog_ShopReferral to have been created by Load_DialogForReferral_Shops.
        mAlertDialog_ShopReferral.dismiss();

    }

    /**
     * A code such as "+44" has its plus removed and is parsed to 44 for the picker, and the
     * picker's own formatted value is then stored. A non-numeric code would throw
     * NumberFormatException.
     */
    private void Load_CountryCodeBasedShop(String code ) {
        if(!TextUtils.isEmpty(code))
        {
            String countrycode=code.replace("+","");
            mCountryCode_Picker.setCountryForPhoneCode(Integer.parseInt(countrycode));
            mCountry_code = mCountryCode_Picker.getSelectedCountryCodeWithPlus();
        }else {

            // Fall back to the SIM's country
            TelephonyManager manager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            String iso = null;
            if (manager != null) {
                // getSimCountryIso returns an empty string without a SIM. The empty check below
                // then leaves both the picker and mCountry_code unchanged.
                iso = manager.getSimCountryIso().toUpperCase();
            }

            if (!TextUtils.isEmpty(iso)) {
                // The picker is set from the ISO name code first, and mCountry_code is read back
                // from it, so both always agree.
                mCountryCode_Picker.setCountryForNameCode(iso);


                mCountry_code = mCountryCode_Picker.getSelectedCountryCodeWithPlus();

            }


        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Applies the same routing as the back button in onClick, choosing a login screen when the
        // page was opened from home.
        boolean isFromHome = getIntent().getBooleanExtra("isfromhomepage", false);
        if(isFromHome){
            if( Constants.mShowSignupTab==0) {
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            }else startActivity(new Intent(Register_NewUser.this, LoginHome.class));
            finish();
        }else finish();

    }
}

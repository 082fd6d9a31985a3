/*
 * Sign-up screen that collects account details and submits them through VoyoAPI. onCreate sets the
 * status bar, tries to obtain the API through Init_Voyo, binds the input fields, and styles the
 * buttons, back arrow and background from LoginDetails. The background comes from Constants
 * through a Picasso target, or from a plain colour. All clicks go through onClick, which closes
 * the screen, validates and submits the form, or opens Voyo_Signin. Validation messages are read
 * from PreferenceManager by key.
 */
package com.calromex.vvgarage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.calromex.vvgarage.voyo.Voyo_Signin;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.VoyoAPI;
import galsavan.voyolibrary.VoyoErrorCallback;

public class Voyo_Signup extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set once in Init_Voyo; null means initialisation failed, and onClick checks for this before
     * submitting.
     */
    private VoyoAPI mVoyoAPI;
    private CheckBox mTermsCondition ;
    private EditText mUsernameEdt,mFirstNameEdt,mLastnameEdt,mEmailEdt,mPasswordEdt,mPhonenoEdt;
    private TextView mCreate_Account,mLogin_Account;
    /**
     * Singleton that supplies the toast texts for failed validation, looked up by key.
     */
    private PreferenceManager mPrefsMgr ;
    private LinearLayout mParent_View;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voyo__signup);
        mPrefsMgr = PreferenceManager.getInstance();

        // Same status-bar setup as the other screens: above API 21 raw window flags are changed,
        // the bar takes the configured colour or 0, and icons turn dark only for a black setting.
        if (Build.VERSION.SDK_INT > 21) {
            Window window = this.getWindow();
            window.clearFlags(67108864);
            window.addFlags(-2147483648);
            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor()))
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            else
                window.setStatusBarColor(0);

            if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
                Window w = getWindow();
                View decorView = w.getDecorView();
                if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
                    decorView.setSystemUiVisibility(decorView.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                }

            }

        }
        Init_Voyo();

        mTermsCondition = (CheckBox) findViewById(R.id.acceptedterms) ;
        mUsernameEdt =(EditText) findViewById(R.id.usernamedt);
        mFirstNameEdt =(EditText) findViewById(R.id.firstnamedt);
        mLastnameEdt =(EditText) findViewById(R.id.lastnamedt);
        mEmailEdt =(EditText) findViewById(R.id.emailedt);
        mPasswordEdt =(EditText) findViewById(R.id.passwordedt);
        mPhonenoEdt =(EditText) findViewById(R.id.phoneedt);
        mCreate_Account=(TextView) findViewById(R.id.createaccount);
        mLogin_Account=(TextView) findViewById(R.id.signin);
        mCreate_Account.setOnClickListener(this);
        mLogin_Account.setOnClickListener(this);

        // GradientDrawable takes eight radii, one x,y pair per corner in the order top-left,
        // top-right, bottom-right, bottom-left, so 15 in every slot rounds all four corners
        // evenly. The same array is shared by both buttons.
        float[] radius = new float[8];
        radius[0] = (float) 15.0;
        radius[1] = (float) 15.0;
        radius[2] = (float) 15.0;
        radius[3] = (float) 15.0;
        radius[4] = (float) 15.0;
        radius[5] = (float) 15.0;
        radius[6] = (float) 15.0;
        radius[7] = (float) 15.0;

        GradientDrawable draw= new GradientDrawable();
        draw.setShape(GradientDrawable.RECTANGLE);
        // There is no emptiness check here, so getButtonBGColor must hold a colour string that
        // parseColor can read.
        draw.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));

        draw.setCornerRadii(radius);

        mCreate_Account.setBackground(draw);

        if(!TextUtils.isEmpty(LoginDetails.getButtonTextColor())) {
            mCreate_Account.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        }


        GradientDrawable draw1= new GradientDrawable();
        draw1.setShape(GradientDrawable.RECTANGLE);
        // The sign-in button uses the tap-highlight colour with the same rounded shape.
        draw1.setColor(Color.parseColor(LoginDetails.getTapHighLightedColor()));

        draw1.setCornerRadii(radius);

        mLogin_Account.setBackground(draw1);

        if(!TextUtils.isEmpty(LoginDetails.getTabTextColor())) {
            mLogin_Account.setTextColor(Color.parseColor(LoginDetails.getTabTextColor()));
        }


        final String mBackground_Source = Constants.mBackground_Source;
        mParent_View=(LinearLayout)findViewById(R.id.parentlayout);

        // Only a successful load changes the background; a failed load or the placeholder step
        // leaves the layout as it is.
        Target target =  new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                mParent_View.setBackground(new BitmapDrawable(bitmap));
            }

            @Override
            public void onBitmapFailed(Exception ex, Drawable placeHolderDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };

        if (!TextUtils.isEmpty(mBackground_Source)) {
            // keep a strong reference so the target is not garbage collected
            mParent_View.setTag(target);
            Picasso.get()
                    .load(mBackground_Source)
                    .into(target);
        } else {
            // Used only when there is no background image, and it must be a parseable colour
            // string.
            mParent_View.setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }


        ImageView mBackbutton=(ImageView)findViewById(R.id.backbutton);
        mBackbutton.setOnClickListener(this);
        TextView mTitletxtview=(TextView) findViewById(R.id.title);
        mBackbutton.setOnClickListener(this);
        // The arrow is applied, tinted to the title colour, only when a title text colour is set;
        // otherwise the layout's own image stays.
        Drawable backbutton = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);
        if (backbutton != null) {
            backbutton.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);

            if(!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mTitletxtview.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                backbutton.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mBackbutton.setImageDrawable(backbutton);
            }
        }


    }

    /**
     * Any exception from getInstance is logged and mVoyoAPI stays null, so a create-account tap
     * then shows a message instead.
     */
    private void Init_Voyo() {
        try {
            mVoyoAPI = VoyoAPI.getInstance(getApplicationContext(), "YOUR_VOYO_API_KEY");
        } catch (Exception ex) {
            Log.e("VoyoRegister", "Voyo initialisation failed", ex);
        }
    }



    @Override
    public void onClick(View v) {
        // Dispatches by view id to one of three actions: the back arrow, create account, and sign
        // in.
        int id = v.getId();
        if (id == R.id.backbutton) {
            finish();
        } else if (id == R.id.createaccount) {
        // Each field is trimmed, so input like "  bob " becomes "bob", and input made only of
        // spaces becomes empty.
        String mUserName = mUsernameEdt.getText().toString().trim();
        String mFirstName = mFirstNameEdt.getText().toString().trim();
        String mLastName = mLastnameEdt.getText().toString().trim();
        String mEmail = mEmailEdt.getText().toString().trim();
        String mPhoneNo = mPhonenoEdt.getText().toString().trim();
        String mPassword = mPasswordEdt.getText().toString().trim();
  // Fields are checked in a fixed order: username, first name, last name, email, phone, password,
  // then the terms box. The first failure shows its toast and returns, so only one message shows
  // per tap. Email and phone are checked only for being empty.
  if (TextUtils.isEmpty(mUserName)) {
            // The message comes from preferences with "" as the default, so a missing key gives an
            // empty toast.
            Toast.makeText(Voyo_Signup.this, mPrefsMgr.getString("Enter_Username",""), Toast.LENGTH_SHORT).show();
            return;
        }

    if (TextUtils.isEmpty(mFirstName)) {
            Toast.makeText(Voyo_Signup.this, mPrefsMgr.getString("Enter_First_Name",""), Toast.LENGTH_SHORT).show();
            return;
        }

    if (TextUtils.isEmpty(mLastName)) {
            Toast.makeText(Voyo_Signup.this, mPrefsMgr.getString("Enter_Last_Name",""), Toast.LENGTH_SHORT).show();
            return;
        }

    if (TextUtils.isEmpty(mEmail)) {
            Toast.makeText(Voyo_Signup.this, mPrefsMgr.getString("Enter_valid_email",""), Toast.LENGTH_SHORT).show();
            return;
        }

    if (TextUtils.isEmpty(mPhoneNo)) {
            Toast.makeText(Voyo_Signup.this, mPrefsMgr.getString("Enter_valid_mobile",""), Toast.LENGTH_SHORT).show();
            return;
        }

    if (TextUtils.isEmpty(mPassword)) {
            Toast.makeText(Voyo_Signup.this, mPrefsMgr.getString("Enter_Password",""), Toast.LENGTH_SHORT).show();
            return;
        }
    else if(!mTermsCondition.isChecked())
    {
        Toast.makeText(Voyo_Signup.this, "Please accept the Terms and Condition to proceed further", Toast.LENGTH_SHORT).show();
        return;
    }

        // Guards the case where Init_Voyo logged an exception and left mVoyoAPI null.
        if (mVoyoAPI == null) {
            Toast.makeText(Voyo_Signup.this, "Unable to create account", Toast.LENGTH_SHORT).show();
            return;
        }
        // Arguments are passed in the order username, first name, last name, email, phone,
        // password, then null and an error callback.
        mVoyoAPI.getUserAccountsManager().createAccount(
                mUserName,
                mFirstName,
                mLastName,
                mEmail,
                mPhoneNo,
                mPassword,
                null,
                new VoyoErrorCallback() {
                    @Override
                    public void onNotify(VoyoError voyoError) {
                        // The error is matched by its string form, case-insensitively. Only
                        // NO_SERVER_CONNECTION is shown to the user; any other error is just
                        // logged.
                        if (voyoError.toString().equalsIgnoreCase("NO_SERVER_CONNECTION")) {
                            Toast.makeText(Voyo_Signup.this, "NO SERVER CONNECTION", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e("VoyoRegister", voyoError.toString());
                        }
                    }
                });
    } else if (id == R.id.signin) {
        // Opens the sign-in screen without finishing this one, so going back returns to the
        // filled-in form.
        Intent intent = new Intent(getApplicationContext(), Voyo_Signin.class);
        startActivity(intent);
    }
    }
}

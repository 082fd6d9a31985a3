/*
 * Builds the entry screen that sends users either to account creation or to sign-in. On creation
 * it styles the status bar and buttons from colours held by LoginDetails. It then paints the root
 * layout with an image that Picasso loads from Constants.mBackground_Source, or with a flat home
 * colour when that source is empty. The activity handles its own taps in onClick, which starts
 * Voyo_Signup or Voyo_Signin.
 */
package com.calromex.vvgarage.voyo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.activity.Voyo_Signup;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class Voyo_Homepage extends AppCompatActivity implements View.OnClickListener {
    private TextView mCreate_Account,mCreatewithFb_Account,mLogin_Account;
    private RelativeLayout mParent_View;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voyo__homepage);
        Variableinit();
    }

    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout.
     * Setup goes in one pass: status bar first, then buttons, then background.
     */
    private void Variableinit() {

        // Runs only above API 21, so API 21 itself keeps the default status bar. The
        // light-status-bar flag asks for dark status icons and is set only when the configured
        // value equals #000000, compared without regard to letter case.
        if (Build.VERSION.SDK_INT > 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if(!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            }else{
                window.setStatusBarColor(Color.TRANSPARENT);
            }

            if(!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())){
                View decor = getWindow().getDecorView();
                if(LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
                    decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }


        mCreate_Account=(TextView)findViewById(R.id.createaccount);
        mCreatewithFb_Account=(TextView)findViewById(R.id.signupfb);
        mLogin_Account=(TextView)findViewById(R.id.signin);

        mCreate_Account.setOnClickListener(this);
        mCreatewithFb_Account.setOnClickListener(this);
        mLogin_Account.setOnClickListener(this);



        // Eight values are four corners times an x and a y radius, so every corner is rounded by
        // 15 pixels. The same array is shared by both drawables.
        float inner=15;
        float[] radii = {inner, inner, inner, inner, inner, inner, inner, inner};

        GradientDrawable mDrawable1 = new GradientDrawable();
        mDrawable1.setShape(GradientDrawable.RECTANGLE);
        // The text colours are checked for emptiness first, but this colour and the highlight and
        // home colours are parsed directly. LoginDetails must therefore return a valid colour
        // string here, or Color.parseColor throws.
        mDrawable1.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        mDrawable1.setCornerRadii(radii);

            // Both buttons share one drawable instance, so a later change to its colour or shape
            // shows on both.
            mCreate_Account.setBackground(mDrawable1);
        mCreatewithFb_Account.setBackground(mDrawable1);
        if(!TextUtils.isEmpty(LoginDetails.getButtonTextColor())) {
            mCreate_Account.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
            mCreatewithFb_Account.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        }

        GradientDrawable mLoginDrawable = new GradientDrawable();
        mLoginDrawable.setShape(GradientDrawable.RECTANGLE);
        mLoginDrawable.setColor(Color.parseColor(LoginDetails.getTapHighLightedColor()));
        mLoginDrawable.setCornerRadii(radii);
        mLogin_Account.setBackground(mLoginDrawable);
        if(!TextUtils.isEmpty(LoginDetails.getTabTextColor())) {
            mLogin_Account.setTextColor(Color.parseColor(LoginDetails.getTabTextColor()));
        }

        String mBackgound = Constants.mBackground_Source;
        mParent_View = (RelativeLayout) findViewById(R.id.parent_layout);

        Target mTarget = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                mParent_View.setBackground(new BitmapDrawable(bitmap));
            }
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        if(!TextUtils.isEmpty(mBackgound)) {
            // Picasso holds a Target only weakly, so storing it as the view's tag keeps it alive
            // until the bitmap arrives. On failure the background is left as it was.
            mParent_View.setTag(mTarget);
            Picasso.get().load(mBackgound).into(mTarget);
        }else{
            mParent_View.setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }


    }

    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id. Only the create-account and sign-in ids open
        // another screen, and this screen stays on the back stack beneath it.
        switch (v.getId()) {

            case R.id.createaccount:
                startActivity(new Intent(getApplicationContext(),Voyo_Signup.class));
                break;

                case R.id.signin:
                    startActivity(new Intent(getApplicationContext(),Voyo_Signin.class));
                    break;
        }
    }
}

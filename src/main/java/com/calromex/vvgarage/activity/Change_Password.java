/*
 * Lets the signed-in customer change their password. onClick checks the three fields locally and
 * the network, then Load_Change_Pass_API sends the old and new password through Retrofit. Server
 * replies are shown as toasts through Show_Snackbar. With true, Show_Snackbar also closes the
 * screen, while local errors leave it open. On creation the screen also sets the shared tab flags
 * in Constants and applies the colours configured in LoginDetails.
 */
package com.calromex.vvgarage.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.models.ChangePasswordInput;
import com.calromex.vvgarage.models.Server_Message_Response;
import com.calromex.vvgarage.new_.helper.AppProcessBar;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Change_Password extends AppCompatActivity implements View.OnClickListener {

    private ShowHidePasswordEditText mConfirm_Password, mNew_Password, mOld_Password;
    private PreferenceManager mPrefsMgr;
    private RelativeLayout mParent_Layout;
    private AppProcessBar mApp_Process_Bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change__password);

        // Keeps the soft keyboard closed when the screen opens, even though the form has text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        Variableinit();
    }
    /**
     * Hides the soft keyboard for whichever view has focus. If no view has focus, it does nothing.
     */
    private void keyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * Does the same blocking download as the language screen and must run off the main thread. On
     * an IOException the drawable wraps a null bitmap.
     */
    public static Drawable drawableFromUrl(String url) {
        Bitmap x;

        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            x = BitmapFactory.decodeStream(connection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            x = null;
        }

        return new BitmapDrawable(Resources.getSystem(), x);
    }
    private void Variableinit() {

        mPrefsMgr = PreferenceManager.getInstance();

        // Both branches mark a tab as clicked. The tab index is 3 when tools are shown and 2
        // otherwise.
        if (LoginDetails.isToolsShow()){
            Constants.mTab_Click = true;
            Constants.mTab_Loading = 3;
        }else {
            Constants.mTab_Click = true;
            Constants.mTab_Loading = 2;
        }

        RelativeLayout toolbar_parallax = findViewById(R.id.toolbar);

        String mBackground_Source = Constants.mBackground_Source;

        if (!TextUtils.isEmpty(mBackground_Source)) {
            // The background image is fetched on a worker thread and set back on the UI thread. An
            // empty source uses the home colour, which must then be a valid colour string.
            new Thread(() -> {
                Drawable aBackground = drawableFromUrl(mBackground_Source);
                runOnUiThread(() -> getWindow().getDecorView().setBackground(aBackground));
            }).start();
        }else {
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }

        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())){
            toolbar_parallax.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        }else {
            toolbar_parallax.setBackgroundColor(Color.TRANSPARENT);
        }

        if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            View rootView = getWindow().getDecorView();
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")){
                rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }


        // On API 22 and up, the status bar is painted with the configured top colour, or
        // transparent when none is set.
        if (Build.VERSION.SDK_INT > 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApp_Process_Bar = new AppProcessBar(Change_Password.this);

        TextView updatepass = findViewById(R.id.update_password);

        // The button and header texts, and the field hints, are labels read from preferences. They
        // are empty if no labels have been saved.
        updatepass.setText(mPrefsMgr.getString("save_changes", ""));

        ImageView backbutton = findViewById(R.id.backbutton);
        TextView header_title = findViewById(R.id.title);

        mOld_Password = findViewById(R.id.ed_reason);
        mNew_Password = findViewById(R.id.ed_new_password);
        mConfirm_Password =  findViewById(R.id.ed_confirm);

        header_title.setText(mPrefsMgr.getString("change_password", ""));

        mOld_Password.setHint(mPrefsMgr.getString("Enter_your_Old_Password", ""));
        mNew_Password.setHint(mPrefsMgr.getString("Enter_your_New_Password", ""));
        mConfirm_Password.setHint(mPrefsMgr.getString("Enter_your_Confirm_Password", ""));

        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(),  R.drawable.backbutton_arrow); //res/drawable folder

        if (drawable != null) {
            drawable.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);

            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                header_title.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                drawable.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                backbutton.setImageDrawable(drawable);
            }
        }

        // Builds a rounded button background. The eight radii are x and y pairs for the four
        // corners, each 20 px, with a 2 px transparent stroke. getButtonBGColor must parse as a
        // colour, or Color.parseColor throws.
        GradientDrawable drawable_update = new GradientDrawable();
        drawable_update.setShape(GradientDrawable.RECTANGLE);
        drawable_update.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        drawable_update.setStroke(2, Color.TRANSPARENT);
        drawable_update.setCornerRadii(new float[] { 20, 20, 20, 20, 20, 20, 20, 20 });
        updatepass.setBackground(drawable_update);
        updatepass.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));

        if (!TextUtils.isEmpty(LoginDetails.getButtonTextColor())){
            updatepass.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));

        }

        backbutton.setOnClickListener(this);
        updatepass.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // The back button only closes the screen. The update button runs validation and then the
        // request.
        int id = view.getId();

        if (id == R.id.backbutton) {

            finish();

        } else if (id == R.id.update_password) {

            // The keyboard is hidden first so the field error or toast that follows is not
            // covered.
            keyboard();

            // Trimming means a value of only spaces counts as empty, and leading or trailing
            // spaces are never sent or compared.
            String oldpass = mOld_Password.getText().toString().trim();
            String newpass = mNew_Password.getText().toString().trim();
            String confirm = mConfirm_Password.getText().toString().trim();

            // Fields are checked in order, and only the first empty one gets focus and an error.
            // Example: old filled and new empty marks only the new field, and confirm is not
            // checked.
            if (TextUtils.isEmpty(oldpass)){

                mOld_Password.requestFocus();
                mOld_Password.setError(mPrefsMgr.getString("Old_Password", ""));

            }else if (TextUtils.isEmpty(newpass)){

                mNew_Password.requestFocus();
                mNew_Password.setError(mPrefsMgr.getString("New_Password", ""));

            }else if (TextUtils.isEmpty(confirm)){

                mConfirm_Password.requestFocus();
                mConfirm_Password.setError(mPrefsMgr.getString("Confirm_Password", ""));

            }else if (!confirm.equals(newpass)){

                // Passing false shows the message and keeps the screen open for another try.
                Show_Snackbar(mPrefsMgr.getString("Password_mismatch", ""), false);

            }else{

                // The dialog is shown here and again in Load_Change_Pass_API. With no network it
                // is closed again before the message.
                if (mApp_Process_Bar != null) {
                    mApp_Process_Bar.showDialog(mPrefsMgr.getString("loading", ""));
                }

                ChangePasswordInput changepassinputs = new ChangePasswordInput();

                changepassinputs.setOldPassword(oldpass);

                changepassinputs.setNewPassword(newpass);

                changepassinputs.setNeedLangaugeLabel("Y");

                changepassinputs.setCustomerSK(LoginDetails.getCUSTOMERSK());

                // The network check runs before any request. Without a connection, the "verifyint"
                // message is shown and nothing is sent.
                if (!CommonCheck.isNetworkAvailable(getApplicationContext())) {

                    mApp_Process_Bar.dismissIfShowing();
                    Show_Snackbar(mPrefsMgr.getString("verifyint", ""), false);

                }else {

                    Load_Change_Pass_API(changepassinputs);
                }

            }

        }
    }

    /**
     * Sends the change request asynchronously. Only a 200 reply with a non-empty message is shown
     * to the user. Any other status just closes the dialog silently.
     */
    private void Load_Change_Pass_API(ChangePasswordInput changepassinputs) {

        mApp_Process_Bar.showDialog(mPrefsMgr.getString("loading", ""));

        Call<Server_Message_Response> call2 = CommonCheck.GetServicesUpgrade().changePassword(changepassinputs);
        call2.enqueue(new Callback<Server_Message_Response>() {
            @Override
            public void onResponse(@NonNull Call<Server_Message_Response> call, @NonNull Response<Server_Message_Response> response) {

                final int responseCode = response.code();

                if (responseCode == 200) {

                    mApp_Process_Bar.dismissIfShowing();

                    Server_Message_Response changepass_outputs = response.body();

                    // The text shown is the preference label whose key is the server's display
                    // message, or empty if no such label exists. Every branch here passes true, so
                    // the screen closes after any server message.
                    if (changepass_outputs != null && !TextUtils.isEmpty(response.body().getMsg())) {
                        if (!TextUtils.isEmpty(changepass_outputs.getMsg())){
                            if (changepass_outputs.getMsg().equalsIgnoreCase(Constants.SUCCESS)) {

                                Show_Snackbar(mPrefsMgr.getString(changepass_outputs.getDisplayMsg(), ""), true);

                                finish();

                            }else {
                                Show_Snackbar(mPrefsMgr.getString(changepass_outputs.getDisplayMsg(), ""), true);
                            }
                        }else {
                            Show_Snackbar(mPrefsMgr.getString(changepass_outputs.getDisplayMsg(), ""), true);
                        }

                    }

                }else { mApp_Process_Bar.dismissIfShowing(); }
            }

            @Override
            public void onFailure(@NonNull Call<Server_Message_Response> call, @NonNull Throwable t) {
                // A transport failure closes the dialog and shows "validationfailed" with false,
                // so the form stays open.
                mApp_Process_Bar.dismissIfShowing();

                Show_Snackbar(mPrefsMgr.getString("validationfailed", ""), false);
            }
        });
    }

    /**
     * Shows message as a short Toast. When b is true it also finishes the activity, so the user
     * returns to the previous screen.
     */
    public void Show_Snackbar(String message, boolean b) {
        if (b){
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            finish();
        }else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }



    }
}

/*
 * Shows the list of languages the server offers, with the stored language moved to the top, and
 * switches the app to a language the user taps. Load_LanguageList fills mLanguage_Array and hands
 * it to Change_Language_Adapter. The adapter reports a tap back through onMethodCallback by
 * position. A different language then goes through Load_Language_Details, which saves the returned
 * labels into PreferenceManager, and Load_Language_Labels, which applies the locale and restarts
 * MainActivity as the only activity left in the task. Screen and toolbar colours come from
 * LoginDetails.
 */
package com.calromex.vvgarage.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.Request_Model.ListOfLanguage_Request;
import com.calromex.vvgarage.Interface_Onclick.Grid_Lights_Onclick;
import com.calromex.vvgarage.Language_Preference.ListLanguage_Response;
import com.calromex.vvgarage.Language_Preference.Preference_Lang;
import com.calromex.vvgarage.Language_Preference.Update_Language_Service;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.VehicleScroll.MainActivity;
import com.calromex.vvgarage.adapters.Change_Language_Adapter;
import com.calromex.vvgarage.new_.helper.AppProcessBar;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Change_Language extends AppCompatActivity implements View.OnClickListener, Grid_Lights_Onclick{

    private RecyclerView mLanguageListview;
    /**
     * Starts empty and is replaced by the reordered server list. onMethodCallback indexes into it
     * by adapter position, so it must stay the same list the adapter was built from.
     */
    private ArrayList<ListLanguage_Response.Language> mLanguage_Array = new ArrayList<>();
    private PreferenceManager mPref_Mgr;
    /**
     * Shown only while the labels for a newly tapped language are being fetched.
     */
    private AppProcessBar mAppProcessBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change__language);

        Variableinit();

    }

    /**
     * Binds views and applies the LoginDetails colours. The list request is made last, after the
     * RecyclerView has its layout manager, so the adapter set in the callback has one to lay out
     * with.
     */
    private void Variableinit() {

        mAppProcessBar = new AppProcessBar(Change_Language.this);

        mPref_Mgr = PreferenceManager.getInstance();

        RelativeLayout parent_layout = findViewById(R.id.parent_layout);

        RelativeLayout toolbar_parallax = findViewById(R.id.toolbar);

        ImageView backbutton = findViewById(R.id.backbutton);

        TextView tools_header = findViewById(R.id.title);
        // The header text is a label stored in preferences under "change_language". It is empty
        // until labels have been saved.
        tools_header.setText(mPref_Mgr.getString("change_language", ""));

        mLanguageListview = findViewById(R.id.languageoptions);
        mLanguageListview.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views cached, so scrolling back over them does not
        // rebind.
        mLanguageListview.setItemViewCacheSize(20);
        mLanguageListview.setDrawingCacheEnabled(true);

        mLanguageListview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager verticalLayoutmanager = new LinearLayoutManager(getApplicationContext());
        mLanguageListview.setLayoutManager(verticalLayoutmanager);

        backbutton.setOnClickListener(this);

        String mBackground_Source = Constants.mBackground_Source;

        // A non-empty background source is fetched over the network off the main thread and set
        // when it arrives; an empty one falls back to the home background colour.
        if (!TextUtils.isEmpty(mBackground_Source)) {
            new Thread(() -> {
                Drawable aBackground = drawableFromUrl(mBackground_Source);
                runOnUiThread(() -> getWindow().getDecorView().setBackground(aBackground));
            }).start();
        }else {
            // Color.parseColor expects a string such as "#RRGGBB" and throws on an empty or
            // malformed value, so the home colour must be a valid colour string here.
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }

        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())){
            toolbar_parallax.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        }else {
            toolbar_parallax.setBackgroundColor(Color.TRANSPARENT);
        }

        if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            View rootView = getWindow().getDecorView();
            // Only the exact value "#000000", compared case-insensitively, turns on
            // light-status-bar mode, which draws dark icons. Any other value leaves the system UI
            // flags untouched.
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")){
                rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // Runs on API 22 and up. The translucent flag is cleared and the system-bar-backgrounds
        // flag added because setStatusBarColor only paints when the window draws its own bar
        // background.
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

        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())){
            toolbar_parallax.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        }else {
            toolbar_parallax.setBackgroundColor(Color.TRANSPARENT);
        }

        Drawable drawables = ContextCompat.getDrawable(getApplicationContext(),  R.drawable.backbutton_arrow); //res/drawable folder
        if (drawables != null) {
            // The white tint is replaced by the title colour when one is configured. The tinted
            // arrow is only put on the button in that case, so without a title colour the layout's
            // own image stays.
            drawables.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);

            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                tools_header.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                drawables.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                backbutton.setImageDrawable(drawables);
            }

        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Load_LanguageList();
    }

    /**
     * Blocks on a network read, so it must run off the main thread, as the callers do. On an
     * IOException, or a stream that does not decode, the BitmapDrawable wraps a null bitmap
     * instead of failing.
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

    /**
     * Builds the list request from the shop key, an empty language date, the stored language, the
     * device name and the label flag "Y". Retrofit then runs the call asynchronously and delivers
     * the result to the callback on the main thread.
     */
    private void Load_LanguageList() {

        ListOfLanguage_Request listoflanguageRequest = new ListOfLanguage_Request();

        listoflanguageRequest.setParentShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));

        listoflanguageRequest.setLanguageDate("");

        listoflanguageRequest.setDefaultLanguage(Preference_Lang.GetSelectedLanguage());

        listoflanguageRequest.setDevice("Android");

        listoflanguageRequest.setNeedLangaugeLabel("Y");



        Call<ListLanguage_Response> calllistoflang = CommonCheck.GetServicesUpgrade()
                .ListOfLanguages(listoflanguageRequest);

        calllistoflang.enqueue(new Callback<ListLanguage_Response>() {
            @Override
            public void onResponse(@NonNull Call<ListLanguage_Response> call, @NonNull Response<ListLanguage_Response> response) {

                int responseCode = response.code();

                // Any other status code, a null body or message, or a non-"Success" message leaves
                // the list as it was, with no message shown.
                if (responseCode == 200) {

                    ListLanguage_Response listLanguageResponse = response.body();

                    if (listLanguageResponse != null){

                        if (listLanguageResponse.getServerMsg() != null){

                            if (!TextUtils.isEmpty(listLanguageResponse.getServerMsg().getMsg())){

                                // An empty language list leaves the screen's list empty.
                                if (listLanguageResponse.getServerMsg().getMsg().equalsIgnoreCase("Success") && listLanguageResponse.getLanguage() != null && !listLanguageResponse.getLanguage().isEmpty()){

                                    ListLanguage_Response.Language selected_language_pos = listLanguageResponse.getLanguage().get(0);

                                    // If no entry matches the stored code, pos stays 0 and the
                                    // first entry stays where it is.
                                    int pos = 0;

                                    // The loop does not break, so if several codes match, the last
                                    // one wins. Example: stored "fr" and list [en, fr, de] give
                                    // pos 1, then remove(1) leaves [en, de] and add(0, fr) gives
                                    // [fr, en, de].
                                    for (int i = 0; i < listLanguageResponse.getLanguage().size(); i++){

                                        if (Preference_Lang.GetSelectedLanguage().equalsIgnoreCase(listLanguageResponse.getLanguage().get(i).getCode())){

                                            selected_language_pos = listLanguageResponse.getLanguage().get(i);

                                            pos = i;
                                        }

                                    }

                                    // Move the currently selected language to the top of the list
                                    ArrayList<ListLanguage_Response.Language> restructure_response = listLanguageResponse.getLanguage();
                                    // This removes by int index, not by object. When pos is 0 the
                                    // same entry is taken out and put back, and the order is
                                    // unchanged.
                                    restructure_response.remove(pos);
                                    restructure_response.add(0, selected_language_pos);

                                    // The response's own list is mutated in place and kept, so the
                                    // adapter and onMethodCallback see the same order.
                                    mLanguage_Array = restructure_response;

                                    // Passing this activity as the Grid_Lights_Onclick listener is
                                    // what routes item taps to onMethodCallback.
                                    Change_Language_Adapter adapter = new Change_Language_Adapter(getApplicationContext(), mLanguage_Array, Change_Language.this);
                                    mLanguageListview.setAdapter(adapter);

                                }

                            }

                        }

                    }
                }
            }

            // A failed list request is ignored and the list stays empty.
            @Override
            public void onFailure(Call<ListLanguage_Response> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backbutton) {

            finish();

        }
    }

    /**
     * pos is the tapped row's index in mLanguage_Array. Tapping the language already stored,
     * compared case-insensitively, does nothing.
     */
    @Override
    public void onMethodCallback(int pos) {

        if (!mLanguage_Array.get(pos).getCode().equalsIgnoreCase(Preference_Lang.GetSelectedLanguage())){

            Load_Language_Details(mLanguage_Array.get(pos).getCode());

            // The update service is started here, before the labels arrive, and again in
            // Load_Language_Labels once they are saved.
            Intent iservice = new Intent(getApplicationContext(), Update_Language_Service.class);

            startService(iservice);
        }



    }

    /**
     * Fetches the labels for the given language code. On a "Success" reply it saves them and
     * restarts the app through Load_Language_Labels. Any other reply only closes the dialog.
     */
    private void Load_Language_Details(String code) {

        mAppProcessBar.showDialog(null);

        Call<ListLanguage_Response> calllanguagelist = CommonCheck.GetServicesUpgrade()
                .GetLanguageLabels(code, "Y");

        calllanguagelist.enqueue(new Callback<ListLanguage_Response>() {
            @Override
            public void onResponse(@NonNull Call<ListLanguage_Response> call, @NonNull Response<ListLanguage_Response> response) {

                int responseCode = response.code();

                // Every reply closes the dialog opened above, whatever it holds.
                mAppProcessBar.dismissIfShowing();

                if (responseCode == 200) {

                    ListLanguage_Response listLanguageResponse = response.body();

                    if (listLanguageResponse != null){

                        if (listLanguageResponse.getServerMsg() != null){

                            if (!TextUtils.isEmpty(listLanguageResponse.getServerMsg().getMsg())){

                                if (listLanguageResponse.getServerMsg().getMsg().equalsIgnoreCase("Success")){

                                    Gson gson_change = new Gson();

                                    // getLanguageLabels() is dereferenced here, so a "Success"
                                    // reply must carry it.
                                    mPref_Mgr.setString("LanguageDate ", listLanguageResponse.getLanguageLabels().getLanguageDate());

                                    mPref_Mgr.setString("Selected_languag", listLanguageResponse.getSelectedLanguage());

                                    // The label object and the Android label list are stored as
                                    // Gson JSON strings in preferences, to be read back as strings
                                    // later.
                                    mPref_Mgr.setString("LanguageLabels", gson_change.toJson(listLanguageResponse.getLanguageLabels()));

                                    String listString = new Gson().toJson(listLanguageResponse.getLanguageLabelsAndroid());

                                    mPref_Mgr.setString("LanguageLabelsString", listString);

                                    Load_Language_Labels(true);
                                }

                            }

                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<ListLanguage_Response> call, Throwable t) {

                // On a failed call the stored language and labels stay unchanged and no message is
                // shown.
                mAppProcessBar.dismissIfShowing();

            }
        });
    }

    /**
     * Applies the locale of the language stored in Preference_Lang, then resets the shared tab
     * state in Constants before MainActivity is started. finishAffinity closes this activity and
     * those below it in the task, leaving the new MainActivity.
     */
    private void Load_Language_Labels(boolean b) {

        CommonCheck.changeLocale(getResources(), Preference_Lang.GetSelectedLanguage());

        Intent iservice = new Intent(getApplicationContext(), Update_Language_Service.class);

        startService(iservice);

        Constants.mTab_Loading = 0;

        Constants.mTab_Click = false;

        Constants.mMainactivity_onResume = true;

        startActivity(new Intent(getApplicationContext(), MainActivity.class));

        finishAffinity();

    }
}

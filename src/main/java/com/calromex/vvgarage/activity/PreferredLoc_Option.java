/*
 * Loads the shops for the signed-in customer, lists their names, and on a tap stores the chosen
 * shop in static Constants fields and opens MenuDetailsPage before closing itself. Variableinit
 * builds the toolbar and the list, then starts the request. The response callback fills mShops and
 * the adapter's names in the same order, so a tapped row's position indexes mShops directly. A
 * failed call or a reply other than success only hides the progress dialog and leaves the list as
 * it was.
 */
package com.calromex.vvgarage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.models.PreferredLocation_Response;
import com.calromex.vvgarage.new_.helper.AppProcessBar;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lets the customer pick one of the preferred shops (all shops when none is preferred) and then
 * opens the screen that asked for it: Constants.aPosition_PrefLoc 1 hours and location, 2 offers,
 * 3 ask my mechanic. The chosen shop goes to Constants.mPreferred_ShopSk.
 */
public class PreferredLoc_Option extends AppCompatActivity {

    /**
     * Kept in the same order as the names given to the list's adapter, so row i of the list is
     * mShops.get(i).
     */
    private final ArrayList<PreferredLocation_Response.ShopAndBranchList> mShops = new ArrayList<>();
    private PreferenceManager mPrefsMgr;
    private AppProcessBar mAppProcessBar;
    private ListView mShopListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_details_page);
        Variableinit();
    }

    private void Variableinit() {
        mPrefsMgr = PreferenceManager.getInstance();
        mAppProcessBar = new AppProcessBar(this);
        TextView mTitle = findViewById(R.id.tooltitle);
        ImageView mBackbutton = findViewById(R.id.backbutton);
        // The title is a label read from PreferenceManager; with no stored label it is empty.
        mTitle.setText(mPrefsMgr.getString("select_preferred_location", ""));
        // Colours apply only when LoginDetails has them, and Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            findViewById(R.id.toolbar).setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        }
        if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
            mTitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
            mBackbutton.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()));
        }
        mBackbutton.setOnClickListener(v -> finish());

        // The list is built in code and added to the shared layout's detailscontainer, since that
        // layout has no list of its own.
        mShopListview = new ListView(this);
        ((ViewGroup) findViewById(R.id.detailscontainer)).addView(mShopListview);
        // position indexes mShops, which matches the adapter's name order set in the response
        // callback.
        mShopListview.setOnItemClickListener((parent, view, position, id) -> Open_Screen(mShops.get(position).getShopSK()));
        Load_PreferredLocation();
    }

    private void Load_PreferredLocation() {
        // The dialog is shown before the call, and both callbacks dismiss it.
        mAppProcessBar.showDialog(mPrefsMgr.getString("loading", ""));
        CommonCheck.GetServicesUpgrade().Getpreferred_Location(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()), String.valueOf(LoginDetails.getCUSTOMERSK()), "Y").enqueue(new Callback<PreferredLocation_Response>() {
            @Override
            public void onResponse(Call<PreferredLocation_Response> call, Response<PreferredLocation_Response> response) {
                mAppProcessBar.dismissIfShowing();
                PreferredLocation_Response aResponse = response.body();
                // The list is refilled only for HTTP 200 with a body, a success message and a
                // non-null shop list; in any other case the old rows stay.
                if (response.code() == 200 && aResponse != null && aResponse.getServerMsg() != null
                        && Constants.SUCCESS.equalsIgnoreCase(aResponse.getServerMsg().getMsg()) && aResponse.getShopAndBranchList() != null) {
                    // The preferred keys are a comma-separated string matched exactly against each
                    // ShopSK, so "1661,1662" keeps those two shops. An empty or null string keeps
                    // every shop.
                    List<String> aPreferred = TextUtils.isEmpty(aResponse.getPreferredLocation())
                            ? new ArrayList<>() : Arrays.asList(aResponse.getPreferredLocation().split(","));
                    ArrayList<String> aNames = new ArrayList<>();
                    // Cleared so a repeated load replaces the rows instead of appending to them.
                    mShops.clear();
                    for (PreferredLocation_Response.ShopAndBranchList aShop : aResponse.getShopAndBranchList()) {
                        if (aPreferred.isEmpty() || aPreferred.contains(aShop.getShopSK())) {
                            mShops.add(aShop);
                            aNames.add(aShop.getShopName());
                        }
                    }
                    mShopListview.setAdapter(new ArrayAdapter<>(PreferredLoc_Option.this, android.R.layout.simple_list_item_1, aNames));
                }
            }

            @Override
            public void onFailure(Call<PreferredLocation_Response> call, Throwable t) {
                mAppProcessBar.dismissIfShowing();
            }
        });
    }

    private void Open_Screen(String aShopSk) {
        // ShopSK must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException before anything is opened.
        Constants.mPreferred_ShopSk = Integer.parseInt(aShopSk);
        Constants.mPreferred_ShopSelection = true;
        Constants.mIspreferredaskmymechanic = false;
        int aScreen;
        // Maps the caller's code to a MenuDetailsPage screen: 1 gives 5, 2 gives 4, and any other
        // value, such as 3 or 0, gives 6.
        if (Constants.aPosition_PrefLoc == 1) {
            aScreen = 5;
        } else if (Constants.aPosition_PrefLoc == 2) {
            aScreen = 4;
        } else {
            aScreen = 6;
        }
        Bundle aBundle = new Bundle();
        aBundle.putInt(Constants.ACTIVITY, aScreen);
        startActivity(new Intent(this, MenuDetailsPage.class).putExtras(aBundle));
        // Finished so that back from the opened screen skips this picker.
        finish();
    }
}

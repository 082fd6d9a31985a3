/*
 * Lets a signed-in customer pick one or more preferred shop locations from a searchable list and
 * save them. On start it styles the window, search box and toolbar from LoginDetails colours and
 * preference-stored labels, then fetches the shop and branch list along with the choices already
 * saved. The chosen ShopSK values live in mSelected_Location, while each row's IsPreferredLocation
 * flag of "1" or "0" drives how the row looks; onMethodCallback keeps the two in step as the
 * adapter reports taps. Saving sends the chosen keys as one comma-joined string, and only a
 * "Success" reply goes on to fetch offers, cache them and open MainActivity.
 */
package com.calromex.vvgarage.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.Interface_Onclick.Prefer_Loc_Onclick;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.VehicleScroll.MainActivity;
import com.calromex.vvgarage.adapters.PreferredLocation_Adapter;
import com.calromex.vvgarage.models.ListOfOffers_Request;
import com.calromex.vvgarage.models.ListOfOffers_Response;
import com.calromex.vvgarage.models.PreferredLocation_Request;
import com.calromex.vvgarage.models.PreferredLocation_Response;
import com.calromex.vvgarage.models.Server_Message_Response;
import com.calromex.vvgarage.new_.helper.AppProcessBar;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the back and save controls, and as the Prefer_Loc_Onclick
 * callback handed to each PreferredLocation_Adapter it builds.
 */
public class ConfigurePreferred_location extends AppCompatActivity implements View.OnClickListener, Prefer_Loc_Onclick {

    private AppProcessBar mAppProcessBar;
    private PreferenceManager mPref_Mgr;
    private RecyclerView mPreferred_LocationListview;
    private SearchView mSearchview;
    /**
     * ShopSK values of the chosen locations. Filled from the server's saved list on load, changed
     * by row taps, and joined with commas when saving; a tap adds a key only if it is not already
     * present.
     */
    private ArrayList<String> mSelected_Location = new ArrayList<>();
    /**
     * Full list from the last successful load; it is replaced by the server's list object, which
     * the load checks for null and emptiness before showing.
     */
    private ArrayList<PreferredLocation_Response.ShopAndBranchList> mListShopLocationsArray = new ArrayList<PreferredLocation_Response.ShopAndBranchList>();
    /**
     * Filtered list rebuilt on each non-empty query. It holds the same element objects as the full
     * list, so a flag set through it is seen in the full list too.
     */
    private ArrayList<PreferredLocation_Response.ShopAndBranchList> mListShopLocationsCloneArray = new ArrayList<PreferredLocation_Response.ShopAndBranchList>();
    /**
     * Adapter currently attached to the list. Each search change swaps in a new one, and
     * onMethodCallback calls notifyDataSetChanged on whichever is current.
     */
    PreferredLocation_Adapter mPref_locationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_preferred_location);
        // All view setup happens here and ends by starting the network load, so rows appear only
        // after the reply arrives.
        Variableinit();
    }

    private void Variableinit() {
        // The status bar colour is applied only above API level 21; translucency is cleared so the
        // colour is actually drawn.
        if (Build.VERSION.SDK_INT > 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ConfigurePreferred_location.this.getResources().getColor(R.color.bar_color));
            getWindow().getDecorView();
        }
        mPref_Mgr = PreferenceManager.getInstance();
        mSearchview = findViewById(R.id.searcheditfn);
        // Labels come from PreferenceManager by key, with an empty string when the key is missing.
        mSearchview.setQueryHint(mPref_Mgr.getString("Search", ""));
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Looks up the framework's internal search plate and text ids by name so their background,
        // font and colours can be changed; the whole block is skipped if the plate is not found.
        int searchPlateId = mSearchview.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlate = mSearchview.findViewById(searchPlateId);
        if (searchPlate != null) {
            searchPlate.setBackgroundColor(Color.TRANSPARENT);
            int searchTextId = searchPlate.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            Typeface font = Typeface.createFromAsset(getApplication().getAssets(), "fonts/PTC55F.ttf");
            TextView searchText = (TextView) searchPlate.findViewById(searchTextId);
            ViewGroup.LayoutParams params = searchText.getLayoutParams();
            // Layout height 80 and the later setHeight(100) are raw pixel values, so the box size
            // varies with screen density.
            params.height = 80;
            searchText.setLayoutParams(params);
            try {
                // Sets a private TextView field by reflection; any exception, for example when the
                // field does not exist, is swallowed and the default cursor stays.
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(searchText, R.drawable.cursorcolor); //Applies the custom cursor drawable to the search text field
            } catch (Exception ignored) {
            }
            searchText.setTypeface(font);
            if (searchText != null) {
                searchText.setTextColor(Color.parseColor("#333333"));
                searchText.setHintTextColor(Color.parseColor("#585858"));
                searchText.setTextSize(13.0f);
                searchText.setHeight(100);
            }
        }

        mAppProcessBar = new AppProcessBar(this);
        final RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);
        RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        ImageView backButton = (ImageView) findViewById(R.id.backbutton);
        TextView ticimageview = (TextView) findViewById(R.id.tickicon);
        // The save control is a text label, coloured with the title colour only when one is
        // configured.
        ticimageview.setText(mPref_Mgr.getString("save", ""));
        if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
            ticimageview.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
        }

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(mPref_Mgr.getString("select_preferred_location", ""));

        mPreferred_LocationListview = (RecyclerView) findViewById(R.id.choosePrefLocList);
        mPreferred_LocationListview.setHasFixedSize(true);
        // Keeps up to 20 off-screen row views cached before they are recycled.
        mPreferred_LocationListview.setItemViewCacheSize(20);
        mPreferred_LocationListview.setDrawingCacheEnabled(true);
        mPreferred_LocationListview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mPreferred_LocationListview.setLayoutManager(mLayoutManager);

        backButton.setOnClickListener(this);
        ticimageview.setOnClickListener(this);

        String mBackground_Source = Constants.mBackground_Source;
        // Picasso delivers the background bitmap to this target; on failure or during preload the
        // layout keeps its existing background.
        final Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                parentLayout.setBackground(new BitmapDrawable(bitmap));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }

        };

        if (!TextUtils.isEmpty(mBackground_Source)) {
            // Picasso holds a Target only weakly, so storing it as the layout's tag keeps it alive
            // until the bitmap arrives.
            parentLayout.setTag(target);
            Picasso.get().load(mBackground_Source).into(target);
        } else {
            // Without a background image URL the home background colour is parsed instead.
            parentLayout.setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }

        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            toolbar.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        } else {
            toolbar.setBackgroundColor(Color.TRANSPARENT);
        }

        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The arrow is tinted white first, but it is put on the back button only when a title
        // colour exists, in which case that colour replaces the white tint; otherwise the button
        // keeps its layout image.
        Drawable undo_drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);
        if (undo_drawable != null) {
            undo_drawable.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                title.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                undo_drawable.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                backButton.setImageDrawable(undo_drawable);
            }
        }

        mSearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to SearchView; filtering is done on each
                // text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // A non-empty query matches case-insensitively against shop name, address and
                // AddressSK; for example "ma" keeps a shop named "Main St". An empty query
                // reattaches the full list. Each change builds a fresh adapter rather than
                // updating the old one.
                if (!TextUtils.isEmpty(s.toLowerCase())) {
                    mListShopLocationsCloneArray.clear();
                    for (int i = 0; i < mListShopLocationsArray.size(); i++) {
                        if (mListShopLocationsArray.get(i).getShopName().toLowerCase().contains(s.toLowerCase()) || mListShopLocationsArray.get(i).getAddress().toLowerCase().contains(s.toLowerCase()) || mListShopLocationsArray.get(i).getAddressSK().toLowerCase().contains(s.toLowerCase())) {
                            mListShopLocationsCloneArray.add(mListShopLocationsArray.get(i));
                        }
                    }
                    mPref_locationAdapter = new PreferredLocation_Adapter(getApplicationContext(), mListShopLocationsCloneArray, ConfigurePreferred_location.this);
                    mPreferred_LocationListview.setAdapter(mPref_locationAdapter);
                } else {
                    mPref_locationAdapter = new PreferredLocation_Adapter(getApplicationContext(), mListShopLocationsArray, ConfigurePreferred_location.this);
                    mPreferred_LocationListview.setAdapter(mPref_locationAdapter);
                }
                return true;
            }
        });
        Load_PreferredLocation();
    }

    private void Load_PreferredLocation() {
        // Shows the progress dialog until one of the callbacks below dismisses it.
        mAppProcessBar.showDialog(null);
        // Requests the list for the shop customer and customer keys, with "Y" as the third
        // argument. Retrofit runs these callbacks on the main thread, so views can be updated
        // directly.
        CommonCheck.GetServicesUpgrade().Getpreferred_Location(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()), String.valueOf(LoginDetails.getCUSTOMERSK()), "Y").enqueue(new Callback<PreferredLocation_Response>() {
            @Override
            public void onResponse(Call<PreferredLocation_Response> call, Response<PreferredLocation_Response> response) {
                if (response.code() == 200) {
                    PreferredLocation_Response preferredLocation_response = response.body();
                    // The list is used only when the message text equals "Success", ignoring case.
                    // Any other text just calls dismissIfShowing and leaves the screen empty.
                    if (preferredLocation_response != null && !TextUtils.isEmpty(preferredLocation_response.getServerMsg().getMsg())) {
                        if (preferredLocation_response.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                            mAppProcessBar.dismissIfShowing();
                            // The server's list object becomes the full list, replacing the empty
                            // initial one.
                            mListShopLocationsArray = preferredLocation_response.getShopAndBranchList();
                            if (!TextUtils.isEmpty(preferredLocation_response.getPreferredLocation())) {
                                // Saved choices arrive as a comma-separated string: "12,15" adds
                                // "12" and "15" to the selection, after any keys already there.
                                String[] strSplit = preferredLocation_response.getPreferredLocation().split(",");
                                mSelected_Location.addAll(Arrays.asList(strSplit));
                            }
                            // No adapter is set for a null or empty list, so the screen stays
                            // blank.
                            if (mListShopLocationsArray != null && mListShopLocationsArray.size() > 0) {
                                mPref_locationAdapter = new PreferredLocation_Adapter(getApplicationContext(), mListShopLocationsArray, ConfigurePreferred_location.this);
                                mPreferred_LocationListview.setAdapter(mPref_locationAdapter);
                            }
                        } else {
                            mAppProcessBar.dismissIfShowing();
                        }
                    }
                } else {
                    mAppProcessBar.dismissIfShowing();
                }
            }

            @Override
            public void onFailure(Call<PreferredLocation_Response> call, Throwable t) {
                mAppProcessBar.dismissIfShowing();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: back closes the screen, and the save label submits only when at
        // least one location is chosen, otherwise showing the "choose_one_location" label as a
        // toast.
        switch (v.getId()) {
            case R.id.backbutton:
                finish();
                break;
            case R.id.tickicon:
                if (mSelected_Location != null) {
                    if (mSelected_Location.size() > 0) {
                        Load_PrefferredLocation();
                    } else {
                        Show_Toast(mPref_Mgr.getString("choose_one_location", ""));
                    }
                } else {
                    Show_Toast(mPref_Mgr.getString("choose_one_location", ""));
                }
                break;
        }
    }

    /**
     * Runs after a successful save. It fetches offers for the customer and shop, caches the whole
     * reply as JSON under OFFERSRESPONSE, resets shared Constants flags, then replaces this screen
     * with MainActivity. A non-200 reply or a failure leaves the user here, and a failure is only
     * logged.
     */
    private void LoadOfferscall() {

        ListOfOffers_Request listOfOffers_request = new ListOfOffers_Request();
        listOfOffers_request.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        listOfOffers_request.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        listOfOffers_request.setNeedLangaugeLabel("Y");
        listOfOffers_request.demo = "demo";
        CommonCheck.GetServicesUpgrade().GetListOfOffers(listOfOffers_request).enqueue(new Callback<ListOfOffers_Response>() {
            @Override
            public void onResponse(Call<ListOfOffers_Response> call, Response<ListOfOffers_Response> response) {
                if (response.code() == 200) {
                    ListOfOffers_Response listOfOffers_response = response.body();
                    // Gson serializes the body as it is; a null body is stored as the text "null".
                    mPref_Mgr.setString("OFFERSRESPONSE", new Gson().toJson(listOfOffers_response));
                    Constants.mTab_Loading = 0;
                    Constants.mTab_Click = false;
                    Constants.mMainactivity_onResume = true;
                    Intent it = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(it);
                    // finish removes this screen, so going back from MainActivity does not return
                    // here.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ListOfOffers_Response> call, Throwable t) {
                Log.e("homepageoffers", String.valueOf(t.getMessage()));
            }
        });
    }

    private void Load_PrefferredLocation() {
        // Joins the chosen keys in selection order, e.g. ["12","15","20"] becomes "12,15,20";
        // onClick only calls this with at least one key.
        String result = TextUtils.join(",", mSelected_Location);
        mAppProcessBar.showDialog(null);
        PreferredLocation_Request locationRequest = new PreferredLocation_Request();
        locationRequest.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        locationRequest.setNeedLangaugeLabel("Y");
        locationRequest.setPreferredLocation(result);
        // Only a "Success" message continues to the offers request; any other message just shows
        // its toast. In both cases the toast text is the stored label whose key is the server's
        // display message, empty if no such label exists.
        CommonCheck.GetServicesUpgrade().SetPreferred_Location(locationRequest).enqueue(new Callback<Server_Message_Response>() {
            @Override
            public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                if (response.code() == 200) {
                    Server_Message_Response server_message_response = response.body();
                    if (server_message_response != null) {
                        if (!TextUtils.isEmpty(server_message_response.getMsg())) {
                            if (server_message_response.getMsg().equalsIgnoreCase("Success")) {
                                mAppProcessBar.dismissIfShowing();
                                Show_Toast(mPref_Mgr.getString(server_message_response.getDisplayMsg(), ""));
                                LoadOfferscall();
                            } else {
                                mAppProcessBar.dismissIfShowing();
                                Show_Toast(mPref_Mgr.getString(server_message_response.getDisplayMsg(), ""));
                            }
                        }
                    } else {
                        mAppProcessBar.dismissIfShowing();
                    }
                } else {
                    mAppProcessBar.dismissIfShowing();
                }
            }

            @Override
            public void onFailure(Call<Server_Message_Response> call, Throwable t) {
                mAppProcessBar.dismissIfShowing();
            }
        });
    }

    private void Show_Toast(String mMsg) {
        // Uses the application context, so the toast is not tied to this activity's lifetime.
        Toast.makeText(getApplicationContext(),mMsg,Toast.LENGTH_LONG).show();
    }

    /**
     * Toggles the tapped row between chosen and not chosen. mPosition indexes whichever list the
     * current adapter shows, and that follows the search state: the filtered list when the query
     * is non-empty, else the full list. A row flagged "1" becomes "0" and its ShopSK leaves the
     * selection; any other flag becomes "1" and the key is added if absent.
     */
    @Override
    public void onMethodCallback(int mPosition) {

        if (!TextUtils.isEmpty(mSearchview.getQuery().toString())) {
            if (mListShopLocationsCloneArray.get(mPosition).getIsPreferredLocation().equalsIgnoreCase("1")) {

                // Clears the flag on every full-list entry with the same ShopSK, ignoring case, so
                // the change still shows once the search is cleared.
                for (int i = 0; i < mListShopLocationsArray.size(); i++) {
                    if (mListShopLocationsCloneArray.get(mPosition).getShopSK().equalsIgnoreCase(mListShopLocationsArray.get(i).getShopSK())) {
                        mListShopLocationsArray.get(i).setIsPreferredLocation("0");
                    }
                }
                mListShopLocationsCloneArray.get(mPosition).setIsPreferredLocation("0");

                // remove(Object) drops only the first matching key.
                if (mSelected_Location.contains(mListShopLocationsCloneArray.get(mPosition).getShopSK())) {
                    mSelected_Location.remove(mListShopLocationsCloneArray.get(mPosition).getShopSK());
                }
            } else {

                // Marks matching full-list entries as chosen, so the flag survives clearing the
                // search.
                for (int i = 0; i < mListShopLocationsArray.size(); i++) {
                    if (mListShopLocationsCloneArray.get(mPosition).getShopSK().equalsIgnoreCase(mListShopLocationsArray.get(i).getShopSK())) {
                        mListShopLocationsArray.get(i).setIsPreferredLocation("1");
                    }
                }

                mListShopLocationsCloneArray.get(mPosition).setIsPreferredLocation("1");

                if (!mSelected_Location.contains(mListShopLocationsCloneArray.get(mPosition).getShopSK())) {
                    mSelected_Location.add(mListShopLocationsCloneArray.get(mPosition).getShopSK());
                }
            }
            // Redraws the filtered rows with their new flags.
            mPref_locationAdapter.notifyDataSetChanged();
        } else {
            // Without a query the position refers straight to the full list, so no ShopSK lookup
            // across lists is needed.
            if (mListShopLocationsArray.get(mPosition).getIsPreferredLocation().equalsIgnoreCase("1")) {
                mListShopLocationsArray.get(mPosition).setIsPreferredLocation("0");
                if (mSelected_Location.contains(mListShopLocationsArray.get(mPosition).getShopSK())) {
                    mSelected_Location.remove(mListShopLocationsArray.get(mPosition).getShopSK());
                }
            } else {
                mListShopLocationsArray.get(mPosition).setIsPreferredLocation("1");
                if (!mSelected_Location.contains(mListShopLocationsArray.get(mPosition).getShopSK())) {
                    mSelected_Location.add(mListShopLocationsArray.get(mPosition).getShopSK());
                }
            }
            mPref_locationAdapter.notifyDataSetChanged();
        }
    }
}

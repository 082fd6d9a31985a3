/*
 * Shows a tab listing the tools enabled for the logged-in customer's shop and opens the screen
 * each tool stands for when its row is tapped. When the tab becomes visible, Varibleinit sets up
 * helpers and the list, then Load_ToolsMenu requests the shop's tools and builds mStrArray, two
 * fixed rows first and then one row per recognised, enabled tool code, and addView binds it to a
 * Tools_Tab_Adapter with this fragment as the click callback. onMethodCallback reads the tapped
 * row's code and either starts an activity, shows a login prompt, or first fetches data: a trip
 * list for business trips, or a vehicle list for recalls and fuel tracking. The two vehicle
 * loaders turn the vehicle list into one group with one child per vehicle and save both as JSON
 * through Session_Manager. Public static fields hold the latest list view and values parsed from
 * the tools response.
 */
package com.calromex.vvgarage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.Business_Trip_Track.List_Business_Trips;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.Utils.Session_Manager;
import com.calromex.vvgarage.adapters.Tools_Tab_Adapter;
import com.calromex.vvgarage.fragments.Towing_Enquiry;
import com.calromex.vvgarage.models.AllOnclick;
import com.calromex.vvgarage.models.Fuel_Child_input;
import com.calromex.vvgarage.models.Fuel_group_input;
import com.calromex.vvgarage.models.GetBusinessTripTrackerList;
import com.calromex.vvgarage.models.GetCustomer_Vehicle_Request;
import com.calromex.vvgarage.models.GetVehicleListOutput;
import com.calromex.vvgarage.models.ListBusinessTripTrackerByLicencePlateNoRequest;
import com.calromex.vvgarage.models.ListOfOffers_Request;
import com.calromex.vvgarage.models.ListOfOffers_Response;
import com.calromex.vvgarage.models.ListOfVehicles;
import com.calromex.vvgarage.models.Shoptools;
import com.calromex.vvgarage.new_.helper.AppProcessBar;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.calromex.vvgarage.voyo.Voyo_Homepage;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements AllOnclick so that Tools_Tab_Adapter, which receives this fragment in addView, can
 * report a tapped row by its position.
 */
public class ToolsPage extends Fragment implements AllOnclick {

    /**
     * Static and reassigned on every Varibleinit call, so it always points at the list inside the
     * most recently inflated layout of any ToolsPage instance.
     */
    public static RecyclerView mToolsrecyclerView;
    /**
     * Inflated once and then reused, so a recreated fragment view returns the same layout;
     * setUserVisibleHint also uses its being non-null to know the list can be looked up.
     */
    View mView;
    private PreferenceManager mPref_Mgr;
    Gson mGson;
    /**
     * Rows shown in the tools list, in adapter order, so the position passed to onMethodCallback
     * indexes straight into it. A successful load replaces it with a new list.
     */
    ArrayList<Shoptools> mStrArray = new ArrayList<>();
    Session_Manager mSession;
    AppProcessBar mApp_Processbar;
    Activity mActivity;
    /**
     * Last tools response body, kept only when a 200 response carries a body.
     */
    ListOfOffers_Response offers_output;
    /**
     * Parsed from the response's string value on each successful load; a null or non-numeric value
     * makes Integer.parseInt throw inside onResponse.
     */
    public static int mShowWarningLights;
    /**
     * Updated only when the response carries a non-empty LocationSK; otherwise it keeps its
     * previous value, which starts at 0.
     */
    public static int mLocationSK;
    public static int mLocation_Count;
    /**
     * Working lists filled by both vehicle loaders; they are cleared only when a successful
     * response has at least one vehicle, so otherwise they keep the previous call's contents.
     */
    ArrayList<ListOfVehicles> mVehicles_List_array = new ArrayList<>();
    ArrayList<Fuel_Child_input> mChild_list_array = new ArrayList<>();
    ArrayList<Fuel_group_input> mGroup_List_array = new ArrayList<>();

    //Creating a fragment object
    private static ToolsPage newInstance(String bString) {

        // The string goes into the arguments bundle under the key "bString", which the framework
        // keeps when it recreates the fragment.
        ToolsPage myFragment = new ToolsPage();
        Bundle args = new Bundle();
        args.putString("bString", bString);
        myFragment.setArguments(args);

        return myFragment;
    }

    /**
     * Returns the cached view when one exists, so the load below runs at most once per fragment
     * instance from here; later loads come from setUserVisibleHint.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mView == null) {
            mView = inflater.inflate(R.layout.activity_tools_view, container, false);
            // True only when the tab is already visible as its view is first built; a tab built
            // off-screen loads later, when setUserVisibleHint reports it visible with mView set.
            if (getUserVisibleHint()) {
                Varibleinit();
            }
        }
        return mView;
    }


    /**
     * Loading is driven by tab visibility rather than onCreateView, so the tools are fetched again
     * every time this tab is shown. If mView is not created yet, onCreateView starts the load
     * instead, because Varibleinit looks up the list inside it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // The superclass call comes first so getUserVisibleHint reports the new value from here
        // on.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && mView != null) {
            Constants.mTab_Click = true;
            Constants.mTab_Loading = 1;
            Varibleinit();
        }
    }

    /**
     * Must run after mView is set, since the list is looked up inside it, and while the fragment
     * has an activity, which the helpers are built from. New Gson, session and progress bar
     * objects are made on every call.
     */
    private void Varibleinit() {

        mPref_Mgr = PreferenceManager.getInstance();
        mGson = new Gson();
        mSession = new Session_Manager(getActivity());
        mApp_Processbar = new AppProcessBar(getActivity());
        // Overwrites the static field with this instance's list, which addView later binds to.
        mToolsrecyclerView = (RecyclerView) mView.findViewById(R.id.toolsrecyclerview);
        // Lets the list skip re-measuring itself when its contents change, because its size does
        // not depend on them.
        mToolsrecyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen rows bound, so scrolling back to them needs no rebinding.
        mToolsrecyclerView.setItemViewCacheSize(20);
        mToolsrecyclerView.setDrawingCacheEnabled(true);
        mToolsrecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A LinearLayoutManager built from a context lays rows out vertically.
        LinearLayoutManager layoutManager_quote = new LinearLayoutManager(getActivity());
        mToolsrecyclerView.setLayoutManager(layoutManager_quote);
        Load_ToolsMenu();

    }

    /**
     * Requests the shop's tool list and rebuilds mStrArray from it. The progress dialog opened
     * here is closed through dismissIfShowing on the error and failure paths and at the start of the 200
     * path.
     */
    private void Load_ToolsMenu() {

        // Opened before the request; every callback path closes it again through dismissIfShowing.
        mApp_Processbar.showDialog(null);


        ListOfOffers_Request listOfOffers_request = new ListOfOffers_Request();
        // Both keys are sent as decimal strings of the logged-in values; a customer SK of 0, which
        // onMethodCallback treats as not logged in, is still sent here.
        listOfOffers_request.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        listOfOffers_request.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        listOfOffers_request.setNeedLangaugeLabel("Y");

        // Retrofit's enqueue runs the call off the main thread and delivers onResponse or
        // onFailure on the main thread on Android, so the callbacks may touch views.
        Call<ListOfOffers_Response> weatherResposeCall = CommonCheck.GetServicesUpgrade().GetListOfOffers(listOfOffers_request);
        weatherResposeCall.enqueue(new Callback<ListOfOffers_Response>() {

            @Override
            public void onResponse(Call<ListOfOffers_Response> call, Response<ListOfOffers_Response> response) {

                // Only HTTP 200 rebuilds the list; any other code just closes the dialog and
                // leaves the current rows and adapter as they were.
                if (response.code() == 200) {

                    mApp_Processbar.dismissIfShowing();

                    ListOfOffers_Response get_response = response.body();

                    // A 200 with no body closes the dialog without calling addView, so the
                    // previously bound list stays.
                    if (null != get_response){

                        // Forcing this flag to "Y" makes the non-empty check on it in the loop
                        // below pass every time, so each tool is kept or dropped by its own
                        // IsEnable value alone.
                        get_response.setAppToolsEnabled("Y");

                        offers_output = get_response;

                        mShowWarningLights = Integer.parseInt(get_response.getShowWarningLightVideos());

                        if(!TextUtils.isEmpty(get_response.getLocationSK())) {
                            mLocationSK = Integer.parseInt(offers_output.getLocationSK());
                        }

                        // Stored as returned, with no parsing, unlike the two values above.
                        mLocation_Count = get_response.getLocationCount();

                        // A new list is built so the adapter still bound keeps its own list until
                        // addView binds a new adapter to this one.
                        mStrArray = new ArrayList<>();
                        mStrArray.clear();

                        // HRSLoc and FAQ are added before anything from the server, so they always
                        // sit at positions 0 and 1 and appear even when the shop has no tools.
                        // These rows carry only a code.
                        Shoptools shop_array = new Shoptools();
                        shop_array.setAppToolCode("HRSLoc");
                        mStrArray.add(shop_array);

                        Shoptools shop_arrayFaq = new Shoptools();
                        shop_arrayFaq.setAppToolCode("FAQ");
                        mStrArray.add(shop_arrayFaq);

                        // A null or empty tool list still reaches addView, showing just the two
                        // fixed rows.
                        if (null != get_response.getListOfShopAppTools()) {

                            if (get_response.getListOfShopAppTools().size() > 0) {

                                // For each tool, shop_array_for starts with no code; only the
                                // recognised codes below set one, and only rows with a non-empty
                                // code are added, so unknown codes are dropped. Example: tools
                                // WARLGT (IsEnable "Y"), ABC ("Y") and RECALL ("N") give rows
                                // HRSLoc, FAQ, WARLGT.
                                for (int i = 0; i < get_response.getListOfShopAppTools().size(); i++) {

                                    Shoptools shop_array_for = new Shoptools();

                                    // IsEnable is compared with "y" ignoring case; a tool whose
                                    // IsEnable is null makes this call throw a
                                    // NullPointerException inside onResponse.
                                    if (!TextUtils.isEmpty(get_response.getAppToolsEnabled()) && get_response.getListOfShopAppTools().get(i).getIsEnable().equalsIgnoreCase("y")) {

                                        if(!TextUtils.isEmpty(get_response.getListOfShopAppTools().get(i).getAppToolCode())) {

                                            // Most codes copy only the code; LOCFUEL and WEATID
                                            // also copy description and URL, which
                                            // onMethodCallback passes on to the web screens they
                                            // open.
                                            if (get_response.getListOfShopAppTools().get(i).getAppToolCode().equalsIgnoreCase("WARLGT")) {
                                                shop_array_for = new Shoptools();
                                                shop_array_for.setAppToolCode(get_response.getListOfShopAppTools().get(i).getAppToolCode());

                                            } else if (get_response.getListOfShopAppTools().get(i).getAppToolCode().equalsIgnoreCase("LOCFUEL")) {
                                                shop_array_for = new Shoptools();
                                                shop_array_for.setAppToolCode(get_response.getListOfShopAppTools().get(i).getAppToolCode());
                                                shop_array_for.setAppToolDesc(get_response.getListOfShopAppTools().get(i).getAppToolDesc());
                                                shop_array_for.setWebURL(get_response.getListOfShopAppTools().get(i).getWebURL());

                                            }else if (get_response.getListOfShopAppTools().get(i).getAppToolCode().equalsIgnoreCase("BUSTRK")) {
                                                shop_array_for = new Shoptools();
                                                shop_array_for.setAppToolCode(get_response.getListOfShopAppTools().get(i).getAppToolCode());

                                            } else if (get_response.getListOfShopAppTools().get(i).getAppToolCode().equalsIgnoreCase("RECALL")) {
                                                shop_array_for = new Shoptools();
                                                shop_array_for.setAppToolCode(get_response.getListOfShopAppTools().get(i).getAppToolCode());

                                            } else if (get_response.getListOfShopAppTools().get(i).getAppToolCode().equalsIgnoreCase("FNDCAR")) {
                                                shop_array_for = new Shoptools();
                                                shop_array_for.setAppToolCode(get_response.getListOfShopAppTools().get(i).getAppToolCode());

                                            } else if (get_response.getListOfShopAppTools().get(i).getAppToolCode().equalsIgnoreCase("VEHVIS")) {
                                                shop_array_for = new Shoptools();
                                                shop_array_for.setAppToolCode(get_response.getListOfShopAppTools().get(i).getAppToolCode());

                                            } else if (get_response.getListOfShopAppTools().get(i).getAppToolCode().equalsIgnoreCase("FELTRK")) {
                                                shop_array_for = new Shoptools();
                                                shop_array_for.setAppToolCode(get_response.getListOfShopAppTools().get(i).getAppToolCode());

                                            } else if (get_response.getListOfShopAppTools().get(i).getAppToolCode().equalsIgnoreCase("Offers")) {
                                                shop_array_for = new Shoptools();
                                                // Matched ignoring case but stored as exactly
                                                // "Offers", the same spelling onMethodCallback
                                                // checks.
                                                shop_array_for.setAppToolCode("Offers");

                                            }
                                            else if (get_response.getListOfShopAppTools().get(i).getAppToolCode().equalsIgnoreCase("WEATID")) {
                                                shop_array_for = new Shoptools();
                                                shop_array_for.setAppToolCode(get_response.getListOfShopAppTools().get(i).getAppToolCode());
                                                shop_array_for.setAppToolDesc(get_response.getListOfShopAppTools().get(i).getAppToolDesc());
                                                shop_array_for.setWebURL(get_response.getListOfShopAppTools().get(i).getWebURL());

                                            } else if (get_response.getListOfShopAppTools().get(i).getAppToolCode().equalsIgnoreCase("VEHSAL")) {

                                                shop_array_for = new Shoptools();
                                                shop_array_for.setAppToolCode(get_response.getListOfShopAppTools().get(i).getAppToolCode());

                                            } else if (get_response.getListOfShopAppTools().get(i).getAppToolCode().equalsIgnoreCase("Towing") || get_response.getListOfShopAppTools().get(i).getAppToolCode().equalsIgnoreCase("Accident") || get_response.getListOfShopAppTools().get(i).getAppToolCode().equalsIgnoreCase("Odometer")) {
                                                shop_array_for = new Shoptools();
                                                shop_array_for.setAppToolCode(get_response.getListOfShopAppTools().get(i).getAppToolCode());

                                            } else if (get_response.getListOfShopAppTools().get(i).getAppToolCode().equalsIgnoreCase("SHOPTOOLS")) {


                                                // SHOPTOOLS expands into one row per nested shop
                                                // tool, each coded SHOPTOOLS with its own URL and
                                                // description, added at once in place of the parent.
                                                // Example: a SHOPTOOLS entry with 3 nested tools
                                                // adds 3 rows. getShoptools() must not be null here.
                                                for (int j = 0; j < get_response.getListOfShopAppTools().get(i).getShoptools().size(); j++) {

                                                    Shoptools aShoptools = new Shoptools();

                                                    aShoptools.setAppToolCode("SHOPTOOLS");
                                                    aShoptools.setWebURL(get_response.getListOfShopAppTools().get(i).getShoptools().get(j).getWebURL());
                                                    aShoptools.setAppToolDesc(get_response.getListOfShopAppTools().get(i).getShoptools().get(j).getAppToolDesc());

                                                    mStrArray.add(aShoptools);

                                                }

                                                // Reset to an empty row so the parent SHOPTOOLS
                                                // entry itself is not added by the check after the
                                                // chain.
                                                shop_array_for = new Shoptools();

                                            }

                                            // Checked after the chain, which has no VOYO branch,
                                            // so a VOYO tool reaches this with no code set; it
                                            // becomes a "Voyo" row only when ShowVoyo is "Y", and
                                            // is dropped otherwise.
                                            if (!TextUtils.isEmpty(get_response.getShowVoyo()))
                                                if (get_response.getShowVoyo().equalsIgnoreCase("Y"))
                                                    if (get_response.getListOfShopAppTools().get(i).getAppToolCode().equalsIgnoreCase("VOYO")) {
                                                        shop_array_for = new Shoptools();
                                                        shop_array_for.setAppToolCode("Voyo");
                                                    }
                                        }
                                    }
                                    // Rows still without a code, from unrecognised codes, the
                                    // SHOPTOOLS parent, or a VOYO tool without ShowVoyo, are
                                    // skipped here.
                                    if (!TextUtils.isEmpty(shop_array_for.getAppToolCode())) {
                                        mStrArray.add(shop_array_for);
                                    }
                                    shop_array_for = new Shoptools();
                                }

                                // addView is called on all three paths: a non-empty tool list, an
                                // empty one and a null one.
                                addView();
                            } else {

                                addView();

                            }

                        } else {

                            addView();

                        }
                    }

                }else{
                    mApp_Processbar.dismissIfShowing();
                }

            }

            @Override
            public void onFailure(Call<ListOfOffers_Response> call, Throwable t) {

                // A network or conversion failure only closes the dialog; no message is shown and
                // the current rows stay.
                mApp_Processbar.dismissIfShowing();

            }
        });

    }

    //Adding to view Recyclerview
    public void addView() {

        // A new adapter is made for every load, given the current mStrArray and this fragment as
        // the AllOnclick callback.
        Tools_Tab_Adapter tools_tab_adapter = new Tools_Tab_Adapter(getActivity(), mStrArray, ToolsPage.this);
        // Uses the static list view, so Varibleinit must have run first.
        mToolsrecyclerView.setAdapter(tools_tab_adapter);

    }


    /**
     * Shows a login prompt with text from CommonCheck.GetLanguageObject. Sign in starts HomePage
     * and finishes the host activity; Cancel only closes the dialog.
     */
    private void SkipLogin() {

        try {

            final Dialog aDialog = new Dialog(getActivity());
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            aDialog.setContentView(R.layout.skiploginalert);

            TextView mYes_txtview = (TextView) aDialog.findViewById(R.id.yes);
            TextView mTitle_txtview = (TextView) aDialog.findViewById(R.id.titleheader);
            mTitle_txtview.setText(CommonCheck.GetLanguageObject("please_login"));
            mYes_txtview.setText(CommonCheck.GetLanguageObject("Signin"));
            TextView mNo_txtview = (TextView) aDialog.findViewById(R.id.no);


            mNo_txtview.setText(CommonCheck.GetLanguageObject("Cancel"));

            mYes_txtview.setOnClickListener(v -> {

                aDialog.dismiss();

                // The host activity is finished after starting HomePage, so back does not return
                // to this screen.
                Intent aMyaccount = new Intent(getActivity(), HomePage.class);
                startActivity(aMyaccount);

                getActivity().finish();

            });

            mNo_txtview.setOnClickListener(v -> aDialog.dismiss());

            // A transparent window background lets the layout's own background shape show instead
            // of the default dialog frame.
            aDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            aDialog.show();

        } catch (Exception e) {
            // Any exception while building the dialog, such as a missing view in the layout or no
            // attached activity, is printed and no dialog is shown.
            e.printStackTrace();

        }

    }

    /**
     * Called by the adapter with the tapped row's position. Codes are compared ignoring case in a
     * fixed order and an unmatched code does nothing. WARLGT, VEHVIS, FELTRK, VEHSAL and LOCFUEL
     * show the login prompt when the customer SK is 0; the rest open without that check. Intents
     * are built from mActivity, set in onAttach, or from getActivity().
     */
    @Override
    public void onMethodCallback(int position) {

        if (CommonCheck.isNetworkAvailable(mActivity)) {

            // An empty list does nothing; a non-empty one is indexed directly, so position must be
            // within it.
            if (mStrArray != null && mStrArray.size() > 0) {

                // Odometer rows open TestScreen with no login check.
                if (mStrArray.get(position).getAppToolCode().equalsIgnoreCase("Odometer")) {

                    Intent aTest = new Intent(mActivity, TestScreen.class);
                    mActivity.startActivity(aTest);

                } else if (mStrArray.get(position).getAppToolCode().equalsIgnoreCase("WARLGT")) {

                    if (LoginDetails.getCUSTOMERSK() == 0) {

                        SkipLogin();

                    } else {
                        Intent aWarningLights = new Intent(mActivity, Warning_lights_Grid.class);
                        mActivity.startActivity(aWarningLights);
                    }

                } else if (mStrArray.get(position).getAppToolCode().equalsIgnoreCase("RECALL")) {

                    if (CommonCheck.isNetworkAvailable(mActivity)) {

                        // Recalls first fetch the vehicle list; the screen is opened from the
                        // response callback.
                        Load_vehicle_listRecalls();

                    } else {

                        Show_Snackbar(mPref_Mgr.getString("verifyint", ""));
                    }

                } else if (mStrArray.get(position).getAppToolCode().equalsIgnoreCase("Offers")) {

                    // Both branches open MenuDetailsPage with ACTIVITY 4 and the logged-in shop as
                    // preferred shop; only a value of "0" also sets aPosition_PrefLoc to 2. An
                    // empty value opens nothing.
                    String mLocation_Offers = LoginDetails.GetSingleLocation();

                    if (!TextUtils.isEmpty(mLocation_Offers)) {

                        if (mLocation_Offers.equalsIgnoreCase("0")) {

                            Constants.aPosition_PrefLoc = 2;
                            Constants.mPreferred_ShopSelection = true;
                            Constants.mPreferred_ShopSk = LoginDetails.getSHOP_CUSTOMER_SK();

                            Bundle aMenuDetails_Offers = new Bundle();
                            aMenuDetails_Offers.putInt(Constants.ACTIVITY, 4);
                            Intent aStoreDetails_offers = new Intent(getActivity(), MenuDetailsPage.class);
                            aStoreDetails_offers.putExtras(aMenuDetails_Offers);
                            getActivity().startActivity(aStoreDetails_offers);

                        } else {

                            Constants.mPreferred_ShopSelection = true;
                            Constants.mPreferred_ShopSk = LoginDetails.getSHOP_CUSTOMER_SK();

                            Bundle aMenuDetails_Offers = new Bundle();
                            aMenuDetails_Offers.putInt(Constants.ACTIVITY, 4);
                            Intent aStoreDetails_offers = new Intent(getActivity(), MenuDetailsPage.class);
                            aStoreDetails_offers.putExtras(aMenuDetails_Offers);
                            getActivity().startActivity(aStoreDetails_offers);

                        }
                    }

                } else if (mStrArray.get(position).getAppToolCode().equalsIgnoreCase("FNDCAR")) {

                    Intent aFind_my_car = new Intent(mActivity, Find_My_Car.class);
                    mActivity.startActivity(aFind_my_car);

                } else if (mStrArray.get(position).getAppToolCode().equalsIgnoreCase("FAQ")) {

                    // FAQ opens MenuDetailsPage with ACTIVITY 7 and needs neither login nor
                    // location data.
                    Bundle aFaqbundle = new Bundle();
                    aFaqbundle.putInt(Constants.ACTIVITY, 7);
                    Intent aFaqList = new Intent(mActivity, MenuDetailsPage.class);
                    aFaqList.putExtras(aFaqbundle);
                    mActivity.startActivity(aFaqList);

                } else if (mStrArray.get(position).getAppToolCode().equalsIgnoreCase("HRSLoc")) {

                    // With a single-location value of "0", the preferred shop is the first entry
                    // of the preferred-location string, or the shop SK when that string is empty.
                    // Example: "12,45" gives "12", so mPreferred_ShopSk becomes 12. An entry that
                    // is not a plain integer, such as " 45", makes parseInt throw.
                    String mHRSLOC = LoginDetails.GetSingleLocation();

                    if (!TextUtils.isEmpty(mHRSLOC)) {

                        if (mHRSLOC.equalsIgnoreCase("0")) {

                            String storesk_str;

                            if (!TextUtils.isEmpty(LoginDetails.GetPreferredLocation())) {

                                storesk_str = LoginDetails.GetPreferredLocation();

                                if (storesk_str.contains(",")) {

                                    String[] kString = storesk_str.split(",");

                                    storesk_str = kString[0];

                                }

                            } else {

                                storesk_str = String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK());

                            }

                            // Hours and location set aPosition_PrefLoc to 1, where the Offers tool
                            // sets 2, before opening MenuDetailsPage with ACTIVITY 5.
                            Constants.aPosition_PrefLoc = 1;
                            Constants.mPreferred_ShopSelection = true;
                            Constants.mPreferred_ShopSk = Integer.parseInt(storesk_str);

                            Bundle aMenuDetails_HoursLoc = new Bundle();
                            aMenuDetails_HoursLoc.putInt(Constants.ACTIVITY, 5);
                            Intent aStoreDetails = new Intent(getActivity(), MenuDetailsPage.class);
                            aStoreDetails.putExtras(aMenuDetails_HoursLoc);
                            getActivity().startActivity(aStoreDetails);

                        } else {

                            // Any other non-empty value uses the logged-in shop SK and leaves
                            // aPosition_PrefLoc unchanged.
                            Constants.mPreferred_ShopSelection = true;
                            Constants.mPreferred_ShopSk = LoginDetails.getSHOP_CUSTOMER_SK();

                            Bundle aMenuDetails_HoursLoc = new Bundle();
                            aMenuDetails_HoursLoc.putInt(Constants.ACTIVITY, 5);
                            Intent aStoreDetails = new Intent(getActivity(), MenuDetailsPage.class);
                            aStoreDetails.putExtras(aMenuDetails_HoursLoc);
                            getActivity().startActivity(aStoreDetails);

                        }
                    }

                } else if (mStrArray.get(position).getAppToolCode().equalsIgnoreCase("VEHVIS")) {

                    // VEHVIS needs a logged-in customer and opens MenuDetailsPage with ACTIVITY 2.
                    if (LoginDetails.getCUSTOMERSK() == 0) {

                        SkipLogin();

                    } else {

                        Bundle aVehicloeInspection = new Bundle();
                        aVehicloeInspection.putInt(Constants.ACTIVITY, 2);
                        Intent aVhCart = new Intent(mActivity, MenuDetailsPage.class);
                        aVhCart.putExtras(aVehicloeInspection);
                        mActivity.startActivity(aVhCart);

                    }

                } else if (mStrArray.get(position).getAppToolCode().equalsIgnoreCase("FELTRK")) {

                    // Fuel tracking checks the network, then login, then loads the vehicle list,
                    // which opens Fuel_Tracker from its callback.
                    if (CommonCheck.isNetworkAvailable(mActivity)) {

                        if (LoginDetails.getCUSTOMERSK() == 0) {

                            SkipLogin();

                        } else {

                            Load_vehicle_list();

                        }

                    } else {

                        Show_Snackbar(mPref_Mgr.getString("verifyint", ""));
                    }

                } else if (mStrArray.get(position).getAppToolCode().equalsIgnoreCase("BUSTRK")) {

                    // The trips screen needs its trip list as JSON: the customer's trips, asked as
                    // its own filter asks them with no dates or plate.
                    mApp_Processbar.showDialog(null);
                    // No login check is made for this tool, so a customer SK of 0 is sent as it
                    // is.
                    ListBusinessTripTrackerByLicencePlateNoRequest aTripsRequest = new ListBusinessTripTrackerByLicencePlateNoRequest();
                    aTripsRequest.CustomerSK = LoginDetails.getCUSTOMERSK();
                    aTripsRequest.setNeedLangaugeLabel("Y");
                    CommonCheck.GetServicesUpgrade().ListBusinessTripTrackerByLicencePlateNo(aTripsRequest).enqueue(new Callback<GetBusinessTripTrackerList>() {
                        @Override
                        public void onResponse(Call<GetBusinessTripTrackerList> call, Response<GetBusinessTripTrackerList> response) {
                            // The dialog is closed before the result is checked, so it closes on
                            // every outcome.
                            mApp_Processbar.dismissIfShowing();
                            if (response.code() == 200 && response.body() != null) {
                                Intent aTrips = new Intent(mActivity, List_Business_Trips.class);
                                // The whole response body travels to the trips screen as a JSON
                                // string under the key "ListBusinessTrip".
                                aTrips.putExtra("ListBusinessTrip", mGson.toJson(response.body()));
                                mActivity.startActivity(aTrips);
                            } else {
                                Show_Snackbar(mPref_Mgr.getString("validationfailed", ""));
                            }
                        }

                        @Override
                        public void onFailure(Call<GetBusinessTripTrackerList> call, Throwable t) {
                            mApp_Processbar.dismissIfShowing();
                            Show_Snackbar(mPref_Mgr.getString("validationfailed", ""));
                        }
                    });

                } else if (mStrArray.get(position).getAppToolCode().equalsIgnoreCase("Voyo")) {

                    // Started through the fragment's own startActivity, with no extras.
                    startActivity(new Intent(mActivity, Voyo_Homepage.class));

                }
                else if (mStrArray.get(position).getAppToolCode().equalsIgnoreCase("SHOPTOOLS")) {

                    // The row's own URL and description, copied in Load_ToolsMenu from the nested
                    // shop tool, go out under the keys "url" and "mShopname".
                    Intent aShoptoolsres = new Intent(getActivity(), ShopToolsWeb.class);
                    aShoptoolsres.putExtra("url", mStrArray.get(position).getWebURL());
                    aShoptoolsres.putExtra("mShopname", mStrArray.get(position).getAppToolDesc());

                    startActivity(aShoptoolsres);

                }
                else if (mStrArray.get(position).getAppToolCode().equalsIgnoreCase("WEATID")) {

                    // WEATID opens Website_Load with the URL and description copied from the
                    // server for that tool.
                    Intent aShoptoolsres = new Intent(getActivity(), Website_Load.class);
                    aShoptoolsres.putExtra("url", mStrArray.get(position).getWebURL());
                    aShoptoolsres.putExtra("mShopname", mStrArray.get(position).getAppToolDesc());
                    startActivity(aShoptoolsres);

                }
                else if (mStrArray.get(position).getAppToolCode().equalsIgnoreCase("Towing")) {

                    // The static location is reset to 0,0 and the static towing name to null
                    // before the towing flow opens, so it starts without values left from an
                    // earlier run.
                    Towing_Enquiry.mLatLng = new LatLng(0.0,0.0);
                    Choose_Towservices.mTowingName = null;

                    startActivity(new Intent(getActivity(), Towing_Services.class));

                }
                else if (mStrArray.get(position).getAppToolCode().equalsIgnoreCase("Accident")) {

                    startActivity(new Intent(getActivity(), Accident_Services.class));

                }
                else if (mStrArray.get(position).getAppToolCode().equalsIgnoreCase("VEHSAL")) {

                    // VEHSAL needs a logged-in customer and opens MenuDetailsPage with ACTIVITY
                    // 16.
                    if (LoginDetails.getCUSTOMERSK() == 0) {

                        SkipLogin();

                    } else {

                        Bundle aVehicloeInspection = new Bundle();
                        aVehicloeInspection.putInt(Constants.ACTIVITY, 16);
                        Intent aVhCart = new Intent(mActivity, MenuDetailsPage.class);
                        aVhCart.putExtras(aVehicloeInspection);
                        mActivity.startActivity(aVhCart);

                    }

                }
                else if (mStrArray.get(position).getAppToolCode().equalsIgnoreCase("LOCFUEL")) {

                    // LOCFUEL needs a logged-in customer; the page title is the language label for
                    // the code LOCFUEL, not the description stored on the row.
                    if (LoginDetails.getCUSTOMERSK() == 0) {

                        SkipLogin();

                    } else {

                        Intent aShoptoolsres = new Intent(getActivity(), Website_Load.class);
                        aShoptoolsres.putExtra("url", mStrArray.get(position).getWebURL());
                        aShoptoolsres.putExtra("mShopname",CommonCheck.GetLanguageObject(mStrArray.get(position).getAppToolCode()));
                        startActivity(aShoptoolsres);

                    }

                }

            }


        } else {
            try {
                // The offline message is the "verifyint" preference string; any exception while
                // showing it is printed and swallowed.
                Show_Snackbar(mPref_Mgr.getString("verifyint", ""));

            } catch (Exception e) {

                e.printStackTrace();
            }

        }
    }

    /**
     * Fetches the customer's vehicles, turns them into one group titled with the localised
     * "Select_Vehicle" string holding one child per vehicle, saves both as JSON in the session and
     * opens MenuDetailsPage with ACTIVITY 3. Nothing opens unless the server message is SUCCESS
     * and the vehicle list is non-null.
     */
    private void Load_vehicle_listRecalls() {

        // Called before the request; CreateChildFuel and CreateGroupFuel are reached only on a
        // successful response.
        mSession.RemoveFuelGroupchild();
        mApp_Processbar.showDialog(null);

        GetCustomer_Vehicle_Request getCustomer_vehicle_request = new GetCustomer_Vehicle_Request();
        getCustomer_vehicle_request.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        getCustomer_vehicle_request.setNeedLangaugeLabel("Y");
        getCustomer_vehicle_request.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));

        Call<GetVehicleListOutput> weatherResposeCall = CommonCheck.GetServicesUpgrade().getVehicleList(getCustomer_vehicle_request);
        weatherResposeCall.enqueue(new Callback<GetVehicleListOutput>() {

            @Override
            public void onResponse(Call<GetVehicleListOutput> call, Response<GetVehicleListOutput> response) {


                // Closed on every response before the status is checked, unlike Load_vehicle_list,
                // which closes it inside each branch.
                mApp_Processbar.dismissIfShowing();

                if (response.code() == 200) {

                    GetVehicleListOutput get_vehicle_output = response.body();

                    // Needs a body whose server message is SUCCESS, ignoring case, and a non-null
                    // vehicle list; getServerMsg() and getMsg() must not be null. Any other result
                    // shows nothing and opens no screen.
                    if (null != get_vehicle_output && !get_vehicle_output.getServerMsg().getMsg().isEmpty() && get_vehicle_output.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS") && null != get_vehicle_output.getCustVehiclesList()) {

                        // An empty list skips the rebuild, so the three working lists keep what an
                        // earlier call left and that is what gets saved below.
                        if (get_vehicle_output.getCustVehiclesList().size() > 0) {


                            // Cleared before the rebuild so repeated taps do not pile up vehicles
                            // from earlier calls.
                            mChild_list_array.clear();
                            mGroup_List_array.clear();
                            mVehicles_List_array.clear();

                            for (int i = 0; i < get_vehicle_output.getCustVehiclesList().size(); i++) {

                                ListOfVehicles aListOfVehicles = new ListOfVehicles();
                                // Concatenating with "" turns the vehicle SK into its decimal
                                // string.
                                aListOfVehicles.setCustomerVehicleSK("" + get_vehicle_output.getCustVehiclesList().get(i).getCustomerVehicleSK());
                                aListOfVehicles.setColor(get_vehicle_output.getCustVehiclesList().get(i).getColor());
                                aListOfVehicles.setLicencePlateNo(get_vehicle_output.getCustVehiclesList().get(i).getLicencePlateNo());
                                aListOfVehicles.setEngineNo(get_vehicle_output.getCustVehiclesList().get(i).getEngineNo());
                                aListOfVehicles.setVIN(get_vehicle_output.getCustVehiclesList().get(i).getVIN());
                                aListOfVehicles.setVehiclePicture(get_vehicle_output.getCustVehiclesList().get(i).getVehiclePicture());
                                aListOfVehicles.setMake(get_vehicle_output.getCustVehiclesList().get(i).getMake());
                                aListOfVehicles.setModelYear(get_vehicle_output.getCustVehiclesList().get(i).getModelYear());
                                aListOfVehicles.setVehicleSK(get_vehicle_output.getCustVehiclesList().get(i).getVehicleSK());
                                aListOfVehicles.setModelName(get_vehicle_output.getCustVehiclesList().get(i).getModelName());
                                aListOfVehicles.setVehiclePicture(get_vehicle_output.getCustVehiclesList().get(i).getVehiclePicture());
                                mVehicles_List_array.add(aListOfVehicles);

                            }

                            if (mVehicles_List_array != null && mVehicles_List_array.size() > 0) {

                                // Parallel lists: index i in each describes the same vehicle, and
                                // the child loop below reads them by the same index.
                                ArrayList<String> strImage_array = new ArrayList<>();
                                ArrayList<String> strLicenseplate_array = new ArrayList<>();
                                ArrayList<String> strModelyear_array = new ArrayList<>();
                                ArrayList<String> strMake_array = new ArrayList<>();
                                ArrayList<String> strModelName_array = new ArrayList<>();
                                ArrayList<String> strCustomerVehicleSK_array = new ArrayList<>();

                                ArrayList<String> aTitle = new ArrayList<>();
                                aTitle.add(mPref_Mgr.getString("Select_Vehicle", ""));

                                Fuel_group_input afuel_group_input = null;

                                for (int i = 0; i < mVehicles_List_array.size(); i++) {

                                    // A null picture gets a fixed default image path; an empty
                                    // string is kept as it is.
                                    if (mVehicles_List_array.get(i).getVehiclePicture() == null) {
                                        strImage_array.add("https://assets.example/Cust_vehicle_images/samplecar.png");
                                    } else {
                                        strImage_array.add(mVehicles_List_array.get(i).getVehiclePicture());
                                    }


                                    strLicenseplate_array.add(mVehicles_List_array.get(i).getLicencePlateNo());
                                    strMake_array.add(mVehicles_List_array.get(i).getMake());
                                    strModelName_array.add(mVehicles_List_array.get(i).getModelName());
                                    strModelyear_array.add(mVehicles_List_array.get(i).getModelYear());
                                    strCustomerVehicleSK_array.add(mVehicles_List_array.get(i).getCustomerVehicleSK());
                                }


                                // The title list holds one entry, so this creates exactly one
                                // group.
                                for (int m = 0; m < aTitle.size(); m++) {

                                    afuel_group_input = new Fuel_group_input();
                                    afuel_group_input.setmTitle(aTitle.get(m));

                                }


                                // One child per vehicle, in the response's order. Example: a
                                // response with 2 vehicles gives one group holding 2 children.
                                for (int m = 0; m < strMake_array.size(); m++) {

                                    Fuel_Child_input afuel_child_input = new Fuel_Child_input();
                                    afuel_child_input.setVehiclePicture(strImage_array.get(m));
                                    afuel_child_input.setLicencePlateNo(strLicenseplate_array.get(m));
                                    afuel_child_input.setMake(strMake_array.get(m));
                                    afuel_child_input.setModelName(strModelName_array.get(m));
                                    afuel_child_input.setModelYear(strModelyear_array.get(m));
                                    afuel_child_input.setCustomerVehicleSK(strCustomerVehicleSK_array.get(m));

                                    mChild_list_array.add(afuel_child_input);

                                }

                                if (afuel_group_input != null) {

                                    // The group holds the same list object as mChild_list_array,
                                    // so the group JSON below also carries every child.
                                    afuel_group_input.setmChild_input_details(mChild_list_array);

                                }

                                mGroup_List_array.add(afuel_group_input);


                            }


                        }

                        // Both lists are set at declaration and never assigned null, so this
                        // branch runs on every SUCCESS response, saving "[]" for each list when
                        // they have never been filled.
                        if (mGroup_List_array != null && mChild_list_array != null) {

                            Bundle aMenuDetails = new Bundle();
                            aMenuDetails.putInt(Constants.ACTIVITY, 3);

                            String aGroup_Json = mGson.toJson(mGroup_List_array);
                            String aChild_Json = mGson.toJson(mChild_list_array);

                            // Children are stored before the group; both are Gson JSON strings of
                            // the working lists.
                            mSession.CreateChildFuel(aChild_Json);
                            mSession.CreateGroupFuel(aGroup_Json);
                            mApp_Processbar.dismissIfShowing();

                            Intent aVhCart = new Intent(mActivity, MenuDetailsPage.class);
                            aVhCart.putExtras(aMenuDetails);
                            mActivity.startActivity(aVhCart);

                        }
                    }
                }

            }

            // Shows a message on failure and closes the progress dialog.
            @Override
            public void onFailure(Call<GetVehicleListOutput> call, Throwable t) {

                mApp_Processbar.dismissIfShowing();
                Show_Snackbar(mPref_Mgr.getString("validationfailed", ""));

            }
        });
    }

    /**
     * Shows the message as a short Toast using the fragment's context, whatever the method's name.
     */
    public void Show_Snackbar(String str_message) {

        Toast.makeText(getContext(), str_message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for building intents and checking the network in onMethodCallback and the vehicle
        // callbacks.
        mActivity = activity;
    }

    /**
     * Works like Load_vehicle_listRecalls but with a fixed English group title, and it opens
     * Fuel_Tracker after any SUCCESS message, even when the vehicle list is null or empty.
     */
    private void Load_vehicle_list() {

        mSession.RemoveFuelGroupchild();

        mApp_Processbar.showDialog(null);

        GetCustomer_Vehicle_Request getCustomer_vehicle_request = new GetCustomer_Vehicle_Request();
        getCustomer_vehicle_request.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        getCustomer_vehicle_request.setNeedLangaugeLabel("Y");
        getCustomer_vehicle_request.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));

        Call<GetVehicleListOutput> weatherResposeCall = CommonCheck.GetServicesUpgrade().getVehicleList(getCustomer_vehicle_request);
        weatherResposeCall.enqueue(new Callback<GetVehicleListOutput>() {

            @Override
            public void onResponse(Call<GetVehicleListOutput> call, Response<GetVehicleListOutput> response) {


                // The dialog is closed inside each branch here; a 200 whose body fails the SUCCESS
                // check closes it and opens nothing.
                if (response.code() == 200) {

                    mApp_Processbar.dismissIfShowing();

                    GetVehicleListOutput get_vehicle_output = response.body();

                    if (null != get_vehicle_output && !get_vehicle_output.getServerMsg().getMsg().isEmpty() && get_vehicle_output.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {

                        // A null vehicle list is treated like an empty one.
                        if (null != get_vehicle_output.getCustVehiclesList() && get_vehicle_output.getCustVehiclesList().size() > 0) {


                            mChild_list_array.clear();
                            mGroup_List_array.clear();
                            mVehicles_List_array.clear();

                            for (int i = 0; i < get_vehicle_output.getCustVehiclesList().size(); i++) {

                                ListOfVehicles aListOfVehicles = new ListOfVehicles();
                                aListOfVehicles.setCustomerVehicleSK("" + get_vehicle_output.getCustVehiclesList().get(i).getCustomerVehicleSK());
                                aListOfVehicles.setColor(get_vehicle_output.getCustVehiclesList().get(i).getColor());
                                aListOfVehicles.setLicencePlateNo(get_vehicle_output.getCustVehiclesList().get(i).getLicencePlateNo());
                                aListOfVehicles.setEngineNo(get_vehicle_output.getCustVehiclesList().get(i).getEngineNo());
                                aListOfVehicles.setVIN(get_vehicle_output.getCustVehiclesList().get(i).getVIN());
                                aListOfVehicles.setVehiclePicture(get_vehicle_output.getCustVehiclesList().get(i).getVehiclePicture());
                                aListOfVehicles.setMake(get_vehicle_output.getCustVehiclesList().get(i).getMake());
                                aListOfVehicles.setModelYear(get_vehicle_output.getCustVehiclesList().get(i).getModelYear());
                                aListOfVehicles.setVehicleSK(get_vehicle_output.getCustVehiclesList().get(i).getVehicleSK());
                                aListOfVehicles.setModelName(get_vehicle_output.getCustVehiclesList().get(i).getModelName());
                                aListOfVehicles.setVehiclePicture(get_vehicle_output.getCustVehiclesList().get(i).getVehiclePicture());
                                mVehicles_List_array.add(aListOfVehicles);

                            }

                            if (mVehicles_List_array != null && mVehicles_List_array.size() > 0) {

                                ArrayList<String> strImage_array = new ArrayList<>();
                                ArrayList<String> strLicenseplate_array = new ArrayList<>();
                                ArrayList<String> strModelyear_array = new ArrayList<>();
                                ArrayList<String> strMake_array = new ArrayList<>();
                                ArrayList<String> strModelName_array = new ArrayList<>();
                                ArrayList<String> strCustomerVehicleSK_array = new ArrayList<>();

                                ArrayList<String> aTitle = new ArrayList<>();
                                // A fixed English title, where the recalls loader uses the
                                // localised "Select_Vehicle" string.
                                aTitle.add("Select Vehicle");

                                Fuel_group_input afuel_group_input = null;

                                for (int i = 0; i < mVehicles_List_array.size(); i++) {

                                    if (mVehicles_List_array.get(i).getVehiclePicture() == null) {
                                        strImage_array.add("https://assets.example/Cust_vehicle_images/samplecar.png");
                                    } else {
                                        strImage_array.add(mVehicles_List_array.get(i).getVehiclePicture());
                                    }


                                    strLicenseplate_array.add(mVehicles_List_array.get(i).getLicencePlateNo());
                                    strMake_array.add(mVehicles_List_array.get(i).getMake());
                                    strModelName_array.add(mVehicles_List_array.get(i).getModelName());
                                    strModelyear_array.add(mVehicles_List_array.get(i).getModelYear());
                                    strCustomerVehicleSK_array.add(mVehicles_List_array.get(i).getCustomerVehicleSK());
                                }


                                for (int m = 0; m < aTitle.size(); m++) {

                                    afuel_group_input = new Fuel_group_input();
                                    afuel_group_input.setmTitle(aTitle.get(m));

                                }


                                for (int m = 0; m < strMake_array.size(); m++) {

                                    Fuel_Child_input afuel_child_input = new Fuel_Child_input();
                                    afuel_child_input.setVehiclePicture(strImage_array.get(m));
                                    afuel_child_input.setLicencePlateNo(strLicenseplate_array.get(m));
                                    afuel_child_input.setMake(strMake_array.get(m));
                                    afuel_child_input.setModelName(strModelName_array.get(m));
                                    afuel_child_input.setModelYear(strModelyear_array.get(m));
                                    afuel_child_input.setCustomerVehicleSK(strCustomerVehicleSK_array.get(m));

                                    mChild_list_array.add(afuel_child_input);

                                }

                                if (afuel_group_input != null) {

                                    afuel_group_input.setmChild_input_details(mChild_list_array);

                                }

                                mGroup_List_array.add(afuel_group_input);


                            }


                        }

                        // Always true, as in the recalls loader, so the working lists are saved on
                        // every SUCCESS response, including contents left from an earlier call
                        // when this response had no vehicles.
                        if (mGroup_List_array != null && mChild_list_array != null) {


                            String aGroup_Json = mGson.toJson(mGroup_List_array);
                            String aChild_Json = mGson.toJson(mChild_list_array);

                            mSession.CreateChildFuel(aChild_Json);
                            mSession.CreateGroupFuel(aGroup_Json);
                            mApp_Processbar.dismissIfShowing();

                        }

                        // Started outside the vehicle checks, so Fuel_Tracker opens whenever the
                        // message is SUCCESS.
                        Intent aFueltrack = new Intent(mActivity, Fuel_Tracker.class);
                        mActivity.startActivity(aFueltrack);

                    }

                } else {

                    // A non-200 status only closes the dialog; no message is shown.
                    mApp_Processbar.dismissIfShowing();

                }


            }

            @Override
            public void onFailure(Call<GetVehicleListOutput> call, Throwable t) {

                // A failed call only closes the dialog, with no message, unlike the recalls
                // loader.
                mApp_Processbar.dismissIfShowing();


            }
        });
    }

    /**
     * Closes any open progress dialog when the fragment pauses. The null check covers a fragment
     * whose Varibleinit never ran because its tab was never shown.
     */
    @Override
    public void onPause() {
        super.onPause();

        if(mApp_Processbar!=null){
            mApp_Processbar.dismissIfShowing();
        }
    }
}

/*
 * Lists a shop's vehicles for sale in a two-column grid, paged from the server. The first page
 * (offset "0") replaces the list and builds the adapter. Scrolling near the end fetches the next
 * page, keyed on how many vehicles are loaded and on the last vehicle's key. Pull-to-refresh
 * fetches newer vehicles keyed on the first one and puts them on top. mList_Images and
 * TotalRecords are shared by all three paths. Tapping an item publishes the list through Constants
 * and opens VehicleSaleDetail at that position.
 */
package com.calromex.vvgarage.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calromex.vvgarage.Interface_Onclick.Grid_Lights_Onclick;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.Utils.EndlessRecyclerViewScrollListener;
import com.calromex.vvgarage.activity.VehicleSaleDetail;
import com.calromex.vvgarage.adapters.VehicleSaleAdapter;
import com.calromex.vvgarage.models.VehicleForSaleListResp;
import com.calromex.vvgarage.models.VehicleSaleListReq;
import com.calromex.vvgarage.models.VehicleforSale;
import com.calromex.vvgarage.new_.helper.AppProcessBar;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleSale extends Fragment implements Grid_Lights_Onclick, SwipeRefreshLayout.OnRefreshListener {

    private VehicleSaleAdapter mVehicleSaleAdapter;
    View mView;
    private RecyclerView mVehcilelist;
    SwipeRefreshLayout swipeContainer;
    /**
     * Backing list for the adapter. It only becomes non-empty on the offset "0" path, which also
     * creates mVehicleSaleAdapter, so a non-empty list means the adapter exists.
     */
    private ArrayList<VehicleforSale> mList_Images = new ArrayList<>();
    private AppProcessBar mAppProgressBar;
    private PreferenceManager mPrefsMgr;
    private VehicleForSaleListResp mGetvehicleStock_Response;
    /**
     * Server's total count, parsed from text. It only turns positive after a non-empty page, which
     * also fills the list, so onLoadMore never reads the last item of an empty list.
     */
    private int TotalRecords = 0;
    public VehicleSale() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_vehicle_sale, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Variableinit();
    }

    private void Variableinit() {
        mAppProgressBar = new AppProcessBar(getActivity());
        mPrefsMgr = PreferenceManager.getInstance();
        mVehcilelist = mView.findViewById(R.id.vehiclelist);
        swipeContainer = (SwipeRefreshLayout) mView.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(this);
        // These three colours cycle in the pull-to-refresh spinner.
        int mColor1 = getResources().getColor(R.color.gblue);
        int mColor2 = getResources().getColor(R.color.gred);
        int mColor3 = getResources().getColor(R.color.gyellow);
        swipeContainer.setColorSchemeColors(mColor1, mColor2, mColor3);
        mVehcilelist.setHasFixedSize(true);
        // GridLayoutManager extends LinearLayoutManager, so the cast for the scroll listener below
        // holds.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        mVehcilelist.setLayoutManager(mLayoutManager);

        // Offset "0" sends loadVehicleSale's reply down the path that replaces the list and builds
        // the adapter.
        loadVehicleSale("0", "0"); //VehicleForSaleSK

        mVehcilelist.addOnScrollListener(new EndlessRecyclerViewScrollListener((LinearLayoutManager) mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // More is loaded only while fewer items are held than the server reports. With 20
                // loaded and TotalRecords at 45, it asks for offset "20" after the 20th vehicle's
                // key.
                if (TotalRecords > mList_Images.size()) {
                    Log.d("totalcount", mList_Images.size() + " " + mList_Images.get(mList_Images.size() - 1).getVehicleForSaleSK());
                    loadVehicleSale(String.valueOf(mList_Images.size()), mList_Images.get(mList_Images.size() - 1).getVehicleForSaleSK());
                }
            }
        });

    }


    @Override
    public void onRefresh() {
        LoadRefreshVehicleSale();

    }

    /**
     * Fetches vehicles newer than the one at index 0 and inserts them at the top of the grid.
     */
    private void LoadRefreshVehicleSale() {
        // Refresh is keyed on the newest loaded vehicle; nothing to refresh against yet
        if (mList_Images.isEmpty()) {
            swipeContainer.setRefreshing(false);
            return;
        }
        mAppProgressBar.showDialog(mPrefsMgr.getString("loading", ""));
        VehicleSaleListReq mRequest = new VehicleSaleListReq();
        mRequest.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        // Only the first item's key goes into this request, and no offset is set.
        mRequest.setVehicleForSaleSK(mList_Images.get(0).getVehicleForSaleSK());

        final Call<VehicleForSaleListResp> _Call = CommonCheck.GetServicesUpgrade().GetRefreshVehicleSaleList(mRequest);
        _Call.enqueue(new Callback<VehicleForSaleListResp>() {
            @Override
            public void onResponse(Call<VehicleForSaleListResp> call, Response<VehicleForSaleListResp> response) {
                if (response.code() == 200) {
                    VehicleForSaleListResp refreshResp = response.body();
                    if (refreshResp != null) {
                        // getTotalRecords must be numeric text, or Integer.parseInt throws
                        // NumberFormatException inside the callback. The total is updated even
                        // when no new vehicles come back.
                        TotalRecords = Integer.parseInt(refreshResp.getTotalRecords());
                        if (refreshResp.getVehicleforSale() != null && refreshResp.getVehicleforSale().size() > 0) {
                            // Inserting at index 0 means the next refresh again keys on the first
                            // item, while paging keeps using the last one.
                            mList_Images.addAll(0, refreshResp.getVehicleforSale());
                            mVehicleSaleAdapter.notifyDataSetChanged();
                            if (swipeContainer != null) {
                                swipeContainer.setRefreshing(false);
                            }
                            if (mAppProgressBar != null) {
                                mAppProgressBar.dismissIfShowing();
                            }
                        }
                    }
                } else {
                    swipeContainer.setRefreshing(false);
                }
                // Reached on every reply, so the dialog closes even when the body or list is
                // empty.
                if (mAppProgressBar != null) {
                    mAppProgressBar.dismissIfShowing();
                }
            }

            @Override
            public void onFailure(Call<VehicleForSaleListResp> call, Throwable t) {
                t.printStackTrace();
                swipeContainer.setRefreshing(false);
                if (mAppProgressBar != null) {
                    mAppProgressBar.dismissIfShowing();
                }
            }
        });


        // Runs right after the call is queued, before any reply, so the swipe spinner stops at
        // once and only the progress dialog marks the pending request.
        swipeContainer.setRefreshing(false);


    }

    /**
     * offset is sent to the server and also compared with "0" in the reply, to choose between
     * replacing and appending.
     */
    private void loadVehicleSale(String offset, String vehicleForSaleSK) {
        mAppProgressBar.showDialog(mPrefsMgr.getString("loading", ""));
        final VehicleSaleListReq mRequest = new VehicleSaleListReq();
        mRequest.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        mRequest.setOffset(offset);
        mRequest.setVehicleForSaleSK(vehicleForSaleSK);


        final Call<VehicleForSaleListResp> _Call = CommonCheck.GetServicesUpgrade().GetVehicleSaleList(mRequest);
        _Call.enqueue(new Callback<VehicleForSaleListResp>() {
            @Override
            public void onResponse(Call<VehicleForSaleListResp> call, Response<VehicleForSaleListResp> response) {
                    if (response.code() == 200) {
                        VehicleForSaleListResp sellerVehicle = response.body();
                        // A null body or list only hides the progress dialog.
                        if(sellerVehicle != null && sellerVehicle.getVehicleforSale() != null) {
                            if (sellerVehicle.getVehicleforSale().size() > 0) {
                                // Totals come only from non-empty pages, so an empty page leaves
                                // TotalRecords and the list as they were.
                                TotalRecords = Integer.parseInt(sellerVehicle.getTotalRecords());
                                mGetvehicleStock_Response = sellerVehicle;
                                if (offset.equalsIgnoreCase("0")) {
                                    mList_Images = new ArrayList<>();
                                    mList_Images.clear();
                                    // mList_Images now refers to the reply's own list. A new
                                    // adapter is built from it and attached to the grid.
                                    mList_Images = mGetvehicleStock_Response.getVehicleforSale();
                                    mVehicleSaleAdapter = new VehicleSaleAdapter(getContext(), mList_Images, VehicleSale.this);
                                    mVehcilelist.setAdapter(mVehicleSaleAdapter);
                                    if (mAppProgressBar != null) {
                                        mAppProgressBar.dismissIfShowing();
                                    }
                                } else {
                                    // Appending relies on the adapter made by the first page.
                                    // notifyDataSetChanged redraws the whole grid.
                                    mList_Images.addAll(mGetvehicleStock_Response.getVehicleforSale());
                                    mVehicleSaleAdapter.notifyDataSetChanged();

                                    if (mAppProgressBar != null) {
                                        mAppProgressBar.dismissIfShowing();
                                    }
                                }
                            } else {
                                if (mAppProgressBar != null) {
                                    mAppProgressBar.dismissIfShowing();
                                }
                            }
                        } else if (mAppProgressBar != null) {
                            mAppProgressBar.dismissIfShowing();
                        }
                    } else {
                        if (mAppProgressBar != null) {
                            mAppProgressBar.dismissIfShowing();
                        }
                    }
            }

            @Override
            public void onFailure(Call<VehicleForSaleListResp> call, Throwable t) {
                // A failure only logs the stack trace and closes the dialog. TotalRecords and the
                // list are left untouched.
                t.printStackTrace();
                if (mAppProgressBar != null) {
                    mAppProgressBar.dismissIfShowing();
                }
            }
        });
    }

    @Override
    public void onMethodCallback(int position) {
        Intent intent = new Intent(getContext(), VehicleSaleDetail.class);
        // The whole list goes through the static Constants.mListDetailsVehicle. Only the tapped
        // index travels in the intent, as the "positions" extra.
        Constants.mListDetailsVehicle = mList_Images;
        intent.putExtra("positions",position);
        startActivity(intent);

    }
}

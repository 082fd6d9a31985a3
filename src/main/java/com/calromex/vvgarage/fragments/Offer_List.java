/*
 * Creates a RecyclerView as the whole view and asks OfferTask for offers: for the preferred shop
 * when Constants.mPreferred_ShopSk is non-zero, else for the shop from LoginDetails. onFinished
 * builds the rows with an anonymous TextRowAdapter that supplies each offer's title, subtitle,
 * expiry line and picture. Taps do nothing.
 */
package com.calromex.vvgarage.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.adapters.TextRowAdapter;
import com.calromex.vvgarage.models.ListOfOffers_Response;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.interfaces.ITaskFinishListener;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.calromex.vvgarage.new_.tasks.OfferTask;

import java.util.ArrayList;

/**
 * Offers of the shop in Constants.mPreferred_ShopSk, else the customer's (MenuDetailsPage 4):
 * OfferTask's list, a row per offer with its picture, name, description and end date. The offer
 * tapped on the home tab or in a notification (Constants.isOfferclick, its OfferSK in
 * mOffers_Clickedpos) comes first.
 */
public class Offer_List extends Fragment implements ITaskFinishListener {

    private RecyclerView mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mList = new RecyclerView(getActivity());
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Any exception from starting the request is only printed, which leaves the list empty on
        // screen.
        try {
            new OfferTask(getActivity(), this).offerlist(Constants.mPreferred_ShopSk != 0 ? Constants.mPreferred_ShopSk : LoginDetails.getSHOP_CUSTOMER_SK());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    @Override
    public void onFinished(int requestCode, Object response) {
        // Results that arrive after the fragment is detached are dropped, because there is no
        // activity to build the adapter or a toast with.
        if (getActivity() == null) {
            return;
        }
        // Code 33 is the offers result. Any other code carries a message, which is toasted, and
        // handling stops there.
        if (requestCode != 33) {
            Toast.makeText(getActivity(), String.valueOf(response), Toast.LENGTH_SHORT).show();
            return;
        }
        // A null response or a null offers list leaves the list empty, with no message.
        if (response == null || ((ListOfOffers_Response) response).getOffersList() == null) {
            return;
        }
        // Copied into a new ArrayList, so reordering below does not touch the response's own list.
        ArrayList<ListOfOffers_Response.OffersList> aOffers = new ArrayList<>(((ListOfOffers_Response) response).getOffersList());
        // When an offer was tapped elsewhere, the offer whose OfferSK equals mOffers_Clickedpos as
        // text moves to index 0. For example, mOffers_Clickedpos 17 matches OfferSK "17".
        if (Constants.isOfferclick) {
            for (int i = 0; i < aOffers.size(); i++) {
                if (String.valueOf(Constants.mOffers_Clickedpos).equals(aOffers.get(i).getOfferSK())) {
                    aOffers.add(0, aOffers.remove(i));
                }
            }
        }
        // The localized expiry label is read once here and captured by the adapter for every row.
        String aExpires = PreferenceManager.getInstance().getString("expires_on", "");
        mList.setAdapter(new TextRowAdapter<ListOfOffers_Response.OffersList>(getActivity(), aOffers, R.layout.tools_list_item) {
            @Override
            protected CharSequence title(ListOfOffers_Response.OffersList item) {
                return item.getOfferName();
            }

            @Override
            protected CharSequence subtitle(ListOfOffers_Response.OffersList item) {
                return item.getDescription();
            }

            @Override
            protected CharSequence extra(ListOfOffers_Response.OffersList item) {
                // Offers with no end date give null for this line; otherwise it is the label, a
                // space, then the date exactly as sent.
                return TextUtils.isEmpty(item.getExpiresOn()) ? null : aExpires + " " + item.getExpiresOn();
            }

            @Override
            protected String picture(ListOfOffers_Response.OffersList item) {
                // An empty image string is passed on as null rather than "".
                return TextUtils.isEmpty(item.getImage()) ? null : item.getImage();
            }

            @Override
            protected void onPicked(int position) {
            }
        });
    }
}

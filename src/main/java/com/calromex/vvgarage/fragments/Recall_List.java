/*
 * Reads the vehicles saved in the session as JSON, collects their CustomerVehicleSK values as
 * longs, and asks RecallListTask for their recalls. onFinished turns each recall into a
 * SpecificationPOJO. The top joins plate and component, and the bottom puts the localized Summary,
 * Consequence and Remedy labels with the recall's text on three lines. The rows are shown through
 * specificationadapter on a bare ListView.
 */
package com.calromex.vvgarage.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.calromex.vvgarage.Utils.Session_Manager;
import com.calromex.vvgarage.adapters.SpecificationPOJO;
import com.calromex.vvgarage.adapters.specificationadapter;
import com.calromex.vvgarage.models.Fuel_Child_input;
import com.calromex.vvgarage.models.RecallListOutput;
import com.calromex.vvgarage.new_.interfaces.ITaskFinishListener;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.calromex.vvgarage.new_.tasks.RecallListTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Recalls (MenuDetailsPage 3) of the vehicles ToolsPage stored in the session: RecallListTask's
 * list, the vehicle and component on top, summary, consequence and remedy below.
 */
public class Recall_List extends Fragment implements ITaskFinishListener {

    private ListView mList;
    private PreferenceManager mPrefsMgr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPrefsMgr = PreferenceManager.getInstance();
        mList = new ListView(getActivity());
        // When the parse yields null, the loop below is skipped and an empty id list is sent.
        ArrayList<Fuel_Child_input> aVehicles = new Gson().fromJson(new Session_Manager(getActivity()).GetChildFuel(),
                new TypeToken<ArrayList<Fuel_Child_input>>() {
                }.getType());
        ArrayList<Long> aSelected = new ArrayList<>();
        if (aVehicles != null) {
            for (Fuel_Child_input aVehicle : aVehicles) {
                // Each vehicle id is stored as a string and parsed to a long, so "42" becomes 42L.
                aSelected.add(Long.parseLong(aVehicle.getCustomerVehicleSK()));
            }
        }
        // Any exception from starting the request is only printed, and the empty ListView stays on
        // screen.
        try {
            new RecallListTask(getActivity(), this).getRecallList(aSelected);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    @Override
    public void onFinished(int requestCode, Object response) {
        // Results that arrive after the fragment is detached are dropped, because there is no
        // activity for the adapter or toast.
        if (getActivity() == null) {
            return;
        }
        // Code 34 carries the recall list; any other code carries a message that is toasted.
        if (requestCode == 34) {
            RecallListOutput aOutput = (RecallListOutput) response;
            ArrayList<SpecificationPOJO> aRows = new ArrayList<>();
            if (aOutput.RecallList != null) {
                for (RecallListOutput.Recall aRecall : aOutput.RecallList) {
                    SpecificationPOJO aRow = new SpecificationPOJO();
                    // Plate, then component, joined by " - ", for example "ABC123 - Brakes".
                    aRow.setTop(aRecall.LicencePlateNo + " - " + aRecall.Component);
                    // Each label is looked up in PreferenceManager and is "" when missing, so the
                    // line still starts with ": " before the recall's text.
                    aRow.setBottom(mPrefsMgr.getString("Summary", "") + ": " + aRecall.Summary + "\n"
                            + mPrefsMgr.getString("Consequence", "") + ": " + aRecall.Consequence + "\n"
                            + mPrefsMgr.getString("Remedy", "") + ": " + aRecall.Remedy);
                    aRows.add(aRow);
                }
            }
            // An empty result, whether the list was null or had no recalls, shows the localized
            // not-found message. The adapter is still set, so any earlier rows are replaced by an
            // empty list.
            if (aRows.isEmpty()) {
                Toast.makeText(getActivity(), mPrefsMgr.getString("Recalls_Data_Not_Found", ""), Toast.LENGTH_SHORT).show();
            }
            mList.setAdapter(new specificationadapter(getActivity(), aRows));
        } else {
            Toast.makeText(getActivity(), String.valueOf(response), Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * A fragment that inflates its view once and returns the same view on later onCreateView calls.
 * The vehicle list is requested each time the tab becomes visible. The result comes back through
 * onFinished, which sets the message and builds a new TextRowAdapter over the returned list in its
 * own order. A zero CUSTOMERSK goes to MenuHomePage.SkipLogin instead of fetching.
 */
package com.calromex.vvgarage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.adapters.TextRowAdapter;
import com.calromex.vvgarage.models.GetVehicleListOutput;
import com.calromex.vvgarage.models.GetVehicleListOutput.CustVehiclesList;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.interfaces.ITaskFinishListener;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.calromex.vvgarage.new_.tasks.VehicleListTask;

import java.util.ArrayList;

/**
 * The main screen's vehicles tab: the customer's vehicles from VehicleListTask (plate or VIN, then
 * year, make and model). A tap opens the vehicle's specifications (Vehicle_Spec_View, "vehisk" =
 * the catalogue id SpecificationTask asks for); the Speedometer button opens SpeedoMeter, which
 * points the main screen back at this tab. A guest is asked to sign in, as on the other tabs.
 */
public class VehiclesPage extends Fragment implements ITaskFinishListener {

    /**
     * Kept across onCreateView calls, so the list and the listeners set up below are created only
     * once. It also shows whether the views exist yet.
     */
    private View mView;
    private TextView mMessage;
    private RecyclerView mVehicleList;
    private PreferenceManager mPrefsMgr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.vehicles_tab, container, false);
            mPrefsMgr = PreferenceManager.getInstance();
            mMessage = mView.findViewById(R.id.novehicles);
            mVehicleList = mView.findViewById(R.id.vehiclelist);
            mVehicleList.setLayoutManager(new LinearLayoutManager(getActivity()));
            TextView speedometer = mView.findViewById(R.id.speedometer);
            speedometer.setText(mPrefsMgr.getString("Speedometer", ""));
            speedometer.setOnClickListener(v -> startActivity(new Intent(getActivity(), SpeedoMeter.class)));
        }
        return mView;
    }

    /**
     * The list is fetched each time the tab is shown, as the tools tab does.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before onCreateView; the mView check skips fetching until
        // the views exist.
        if (isVisibleToUser && mView != null) {
            if (LoginDetails.getCUSTOMERSK() == 0) {
                MenuHomePage.SkipLogin(getActivity());
            } else {
                new VehicleListTask(getActivity(), this).getVehivcleList();
            }
        }
    }

    @Override
    public void onFinished(int requestCode, Object response) {
        // A reply that arrives after the fragment has detached is ignored, since the adapter needs
        // an activity.
        if (getActivity() == null) {
            return;
        }
        ArrayList<CustVehiclesList> aVehicles = new ArrayList<>();
        // Only request code 38 with a non-null list fills rows; any other code leaves the list
        // empty.
        if (requestCode == 38 && ((GetVehicleListOutput) response).getCustVehiclesList() != null) {
            aVehicles = ((GetVehicleListOutput) response).getCustVehiclesList();
        }
        // Code -6 shows the response itself as the message. Otherwise an empty vehicle list shows
        // "No_Vehicles_Available", and a non-empty one clears the message.
        mMessage.setText(requestCode == -6 ? String.valueOf(response)
                : aVehicles.isEmpty() ? mPrefsMgr.getString("No_Vehicles_Available", "") : "");
        // The message view is hidden whenever its text ends up empty, for example when vehicles
        // were found.
        mMessage.setVisibility(TextUtils.isEmpty(mMessage.getText()) ? View.GONE : View.VISIBLE);
        // A final copy, so the anonymous adapter can capture it for onPicked.
        final ArrayList<CustVehiclesList> aRows = aVehicles;
        mVehicleList.setAdapter(new TextRowAdapter<CustVehiclesList>(getActivity(), aRows, true) {
            @Override
            protected CharSequence title(CustVehiclesList item) {
                // The plate is preferred, with the VIN shown only when the plate is null or empty.
                return !TextUtils.isEmpty(item.getLicencePlateNo()) ? item.getLicencePlateNo() : item.getVIN();
            }

            @Override
            protected CharSequence subtitle(CustVehiclesList item) {
                // Example: year 2020, make Toyota and model Corolla give "2020 Toyota Corolla".
                return item.getModelYear() + " " + item.getMake() + " " + item.getModelName();
            }

            @Override
            protected void onPicked(int position) {
                // getVehicleSK is a string: an empty value sends id 0, and any other value must
                // parse as an int.
                String aModel = aRows.get(position).getVehicleSK();
                startActivity(new Intent(getActivity(), Vehicle_Spec_View.class)
                        .putExtra("vehisk", TextUtils.isEmpty(aModel) ? 0 : Integer.parseInt(aModel)));
            }
        });
    }
}

/*
 * Fetches job packages for the make, vehicle type and shop held in static fields and shows them as
 * a multiple-choice list. Each tap is mirrored into the workDesc object and into
 * Constants.mChecked_Position, keyed by job id with the value jobType + "#true". A load rebuilds
 * mWorkDescription from the response and re-ticks the rows whose ids are already in the map, so
 * earlier picks survive reloads. The map is the selection state shared with other screens; list
 * position indexes mWorkDescription.
 */
package com.calromex.vvgarage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.fragments.Add_Appointment_AdvisorFragment;
import com.calromex.vvgarage.models.JobPackage_Response;
import com.calromex.vvgarage.models.jobPackage;
import com.calromex.vvgarage.models.workDesc;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The service picker of the booking screen (shown by MenuDetailsPage). It loads the chosen shop's
 * services for the chosen vehicle's make and type, lists them in mWorkDescription with a tick each
 * (ticked: those in Constants.mChecked_Position), and keeps both in step with the ticks; the
 * booking sends the selected ones. mJobPac_Click tells the booking screen to recount them when it
 * comes back.
 */
public class Services_Jobs_Packages extends Fragment {
    /**
     * Static and shared; its order must match the adapter rows, because taps index it by list
     * position.
     */
    public static ArrayList<workDesc> mWorkDescription = new ArrayList<>();
    public static boolean mJobPac_Click = false;
    private ListView mJobList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.services_jobs_packages, container, false);
        PreferenceManager mPrefsMgr = PreferenceManager.getInstance();
        // Set each time the view is created; nothing in this class sets it back to false.
        mJobPac_Click = true;
        // Set here and not cleared anywhere in this class.
        Constants.mResume_Appointment = true;

        mJobList = view.findViewById(R.id.joblist);
        mJobList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mJobList.setOnItemClickListener((parent, v, position, id) -> {
            workDesc job = mWorkDescription.get(position);
            // In CHOICE_MODE_MULTIPLE the list toggles the row's checked state before this
            // listener runs, so isItemChecked already gives the new state.
            job.setSelceted(mJobList.isItemChecked(position));
            // Example: ticking a job with id 12 and job type S stores 12 → "S#true"; unticking it
            // removes key 12.
            if (job.isSelceted())
                Constants.mChecked_Position.put(Integer.valueOf(job.getId()), job.getJobType() + "#" + true);
            else
                Constants.mChecked_Position.remove(Integer.valueOf(job.getId()));
        });

        TextView mDone = view.findViewById(R.id.servicesdone);
        mDone.setText(mPrefsMgr.getString("Ok", ""));
        // Done only closes the host activity; the selection is already in the map.
        mDone.setOnClickListener(v -> getActivity().finish());
        Load_Jobs();
        return view;
    }

    private void Load_Jobs() {
        jobPackage request = new jobPackage();
        request.setMake(Constants.mMakeJobs);
        request.setVehicleType(Constants.mSelectedVTSK);
        // mShopsk is a string, so a non-empty value must be numeric for parseInt.
        if (!TextUtils.isEmpty(Add_Appointment_AdvisorFragment.mShopsk)) // else 0: no shop chosen
            request.setShopSK(Integer.parseInt(Add_Appointment_AdvisorFragment.mShopsk));
        request.setNeedLangaugeLabel("Y");
        CommonCheck.GetServicesUpgrade().GetJobPackages(request).enqueue(new Callback<JobPackage_Response>() {
            @Override
            public void onResponse(Call<JobPackage_Response> call, Response<JobPackage_Response> response) {
                JobPackage_Response result = response.body();
                // The response is dropped if the fragment is no longer attached, or if the body or
                // its list is missing; the previous rows stay as they were.
                if (!isAdded() || result == null || result.JobPackages == null)
                    return;
                // Cleared only once a usable response arrives, so mWorkDescription and the adapter
                // built below hold the same rows in the same order.
                mWorkDescription.clear();
                ArrayList<String> names = new ArrayList<>();
                for (workDesc job : result.JobPackages) {
                    // Each job's tick is taken from the shared map by id, which restores ticks
                    // made before this load.
                    job.setSelceted(Constants.mChecked_Position.containsKey(Integer.valueOf(job.getId())));
                    mWorkDescription.add(job);
                    names.add(job.getName());
                }
                mJobList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, names));
                // Checked states are set after setAdapter, so the list shows the restored
                // selection.
                for (int i = 0; i < mWorkDescription.size(); i++)
                    mJobList.setItemChecked(i, mWorkDescription.get(i).isSelceted());
            }

            // On failure nothing changes: the list keeps its previous rows, and on a first load it
            // stays empty.
            @Override
            public void onFailure(Call<JobPackage_Response> call, Throwable t) {
            }
        });
    }
}

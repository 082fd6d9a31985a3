package com.calromex.vvgarage.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.models.workDesc;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

import java.util.ArrayList;

/**
 * The service picker of the booking screen (shown by MenuDetailsPage). It lists the jobs held in
 * mWorkDescription with a tick each; ticking marks a job selected, and the booking sends the
 * selected ones. mJobPac_Click tells the booking screen to recount them when it comes back.
 */
public class Services_Jobs_Packages extends Fragment {
    public static ArrayList<workDesc> mWorkDescription = new ArrayList<>();
    public static boolean mJobPac_Click = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.services_jobs_packages, container, false);
        PreferenceManager mPrefsMgr = PreferenceManager.getInstance();
        mJobPac_Click = true;

        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < mWorkDescription.size(); i++)
            names.add(mWorkDescription.get(i).getName());
        ListView mJobList = view.findViewById(R.id.joblist);
        mJobList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mJobList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < mWorkDescription.size(); i++)
            mJobList.setItemChecked(i, mWorkDescription.get(i).isSelceted());
        mJobList.setOnItemClickListener((parent, v, position, id) ->
                mWorkDescription.get(position).setSelceted(mJobList.isItemChecked(position)));

        TextView mDone = view.findViewById(R.id.servicesdone);
        mDone.setText(mPrefsMgr.getString("Ok", ""));
        mDone.setOnClickListener(v -> getActivity().finish());
        return view;
    }
}

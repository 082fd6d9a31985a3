/*
 * Shows one level of videos at a time in a RecyclerView. The top-level list arrives with request
 * code 26, and tapping a top-level video requests its children, which arrive with code 46.
 * mShowsChildren records which level is on screen and mTapped the video whose children were
 * requested. A tap therefore either plays a child or fetches children, and an empty child list
 * falls back to playing the tapped video.
 */
package com.calromex.vvgarage.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.Interface_Onclick.Vehicle_Visuals_Onclick;
import com.calromex.vvgarage.activity.VisualVideoPage;
import com.calromex.vvgarage.adapters.VisualVideoListAdapter;
import com.calromex.vvgarage.models.ListOfChildVideoResponse;
import com.calromex.vvgarage.models.List_of_Child_Video_Request;
import com.calromex.vvgarage.models.VehicleVideoList;
import com.calromex.vvgarage.models.VehicleVideoListOutput;
import com.calromex.vvgarage.new_.interfaces.ITaskFinishListener;
import com.calromex.vvgarage.new_.tasks.GetVehiclesVideoTask;

import java.util.ArrayList;

/**
 * Vehicle visuals (MenuDetailsPage 2): the shop's videos from GetVehiclesVideoTask. A tapped video
 * lists its child videos when it has some; a video without children, or a child, plays in
 * VisualVideoPage.
 */
public class Vehicle_Visuals extends Fragment implements ITaskFinishListener, Vehicle_Visuals_Onclick {

    private RecyclerView mList;
    /**
     * The list on screen. Tap positions from VisualVideoListAdapter index into it, so it must be
     * replaced together with the adapter.
     */
    private ArrayList<VehicleVideoList> mVideos = new ArrayList<>();
    /**
     * Set on every tap and read when the code-46 result arrives; it is the video played when there
     * are no children.
     */
    private VehicleVideoList mTapped;
    /**
     * False for the top-level list and true once children are shown. Only a new code-26 result
     * sets it back to false.
     */
    private boolean mShowsChildren;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mList = new RecyclerView(getActivity());
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        try {
            new GetVehiclesVideoTask(getActivity(), this).getVehicleVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * Keeping mVideos, mShowsChildren and the adapter in step is what lets onMethodCallback look
     * up the video that was actually tapped.
     */
    private void Show_Videos(ArrayList<VehicleVideoList> aVideos, boolean aChildren) {
        mVideos = aVideos;
        mShowsChildren = aChildren;
        mList.setAdapter(new VisualVideoListAdapter(getActivity(), mVideos, this));
    }

    private void Play(VehicleVideoList aVideo) {
        Intent aVideoPage = new Intent(getActivity(), VisualVideoPage.class);
        // The player page receives the video's URL and title as the extras "url" and "title".
        aVideoPage.putExtra("url", aVideo.getVideoURL());
        aVideoPage.putExtra("title", aVideo.getTitle());
        startActivity(aVideoPage);
    }

    @Override
    public void onMethodCallback(int Id) {
        mTapped = mVideos.get(Id);
        // On the child level a tap plays the video at once, since this code fetches no deeper
        // level.
        if (mShowsChildren) {
            Play(mTapped);
            return;
        }
        List_of_Child_Video_Request aRequest = new List_of_Child_Video_Request();
        aRequest.setVideoSK(mTapped.getVideoSK());
        try {
            new GetVehiclesVideoTask(getActivity(), this).getVehicleVideoParentAndChild(aRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinished(int requestCode, Object response) {
        if (getActivity() == null) {
            return;
        }
        // Code 26 with a null list is ignored, as is any non-negative code other than 26 and 46.
        // Only negative codes are toasted as messages.
        if (requestCode == 26 && ((VehicleVideoListOutput) response).VehicleVideoList != null) {
            Show_Videos(((VehicleVideoListOutput) response).VehicleVideoList, false);
        } else if (requestCode == 46) {
            ArrayList<VehicleVideoList> aChildren = ((ListOfChildVideoResponse) response).ListOfChildVideo;
            if (aChildren == null || aChildren.isEmpty()) {
                // With a null or empty child list, the tapped top-level video itself is played.
                Play(mTapped);
            } else {
                Show_Videos(aChildren, true);
            }
        } else if (requestCode < 0) {
            Toast.makeText(getActivity(), String.valueOf(response), Toast.LENGTH_SHORT).show();
        }
    }
}

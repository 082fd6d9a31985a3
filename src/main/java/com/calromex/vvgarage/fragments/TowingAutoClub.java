/*
 * Inflates the towingautoclub layout and does nothing more. onViewCreated calls Variableinit,
 * whose body is empty, so the screen holds only what the layout itself defines, with no listeners
 * or data loading.
 */
package com.calromex.vvgarage.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calromex.vvgarage.R;

public class TowingAutoClub extends Fragment {

    private View mView;


    public TowingAutoClub() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.towingautoclub, container, false);
        return mView;

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Variableinit();
    }

    private void Variableinit() {
    }
}

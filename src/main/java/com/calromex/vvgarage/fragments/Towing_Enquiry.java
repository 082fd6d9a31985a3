package com.calromex.vvgarage.fragments;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;

/**
 * Towing enquiry: the place to tow from, which the tools tab resets before the towing flow starts
 * again.
 */
public class Towing_Enquiry extends Fragment {
    /**
     * This field is static, so every instance shares it for the life of the process. It is null
     * until set.
     */
    public static LatLng mLatLng;
}

/*
 * Shows completed business trips, read from public fields, through TextRowAdapter's three text
 * hooks on the tools_list_item layout. Taps do nothing.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.models.GetBusinessTripTrackerList;

import java.util.ArrayList;

/**
 * Business trips: licence plate, start and end date, start and end place and distance.
 */
public class List_Trip_Track_Adapter extends TextRowAdapter<GetBusinessTripTrackerList.CompleteBusinessTripTracker> {

    public List_Trip_Track_Adapter(Context context, ArrayList<GetBusinessTripTrackerList.CompleteBusinessTripTracker> list) {
        // No callback is kept, since rows do not react to taps.
        super(context, list, R.layout.tools_list_item);
    }

    @Override
    protected CharSequence title(GetBusinessTripTrackerList.CompleteBusinessTripTracker item) {
        // The fields are read directly, with no getters.
        return item.LicencePlateNo;
    }

    @Override
    protected CharSequence subtitle(GetBusinessTripTrackerList.CompleteBusinessTripTracker item) {
        // Start and end dates are joined as "start - end".
        return item.StartDate + " - " + item.EndDate;
    }

    @Override
    protected CharSequence extra(GetBusinessTripTrackerList.CompleteBusinessTripTracker item) {
        // Places and distance share one line, so "Depot", "Site" and 42 give "Depot - Site  42".
        return item.StartLocation + " - " + item.EndLocation + "  " + item.Distance;
    }

    /** A trip row opens nothing. */
    @Override
    protected void onPicked(int position) {
    }
}

package com.calromex.vvgarage.adapters;

import android.content.Context;

import com.calromex.vvgarage.Interface_Onclick.Grid_Lights_Onclick;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.models.VehicleforSale;

import java.util.ArrayList;

/**
 * Cells of the vehicles-for-sale grid: picture, year, make and model, and price; a tap reports the
 * cell's position.
 */
public class VehicleSaleAdapter extends TextRowAdapter<VehicleforSale> {

    private final Grid_Lights_Onclick mCallback;

    public VehicleSaleAdapter(Context context, ArrayList<VehicleforSale> list, Grid_Lights_Onclick callback) {
        // tools_list_item gives the cell a picture view. The price goes in its subtitle line.
        super(context, list, R.layout.tools_list_item);
        mCallback = callback;
    }

    @Override
    protected CharSequence title(VehicleforSale item) {
        // The parts are joined by spaces. For example, 2018, Ford and Focus give "2018 Ford
        // Focus".
        return item.getModelYear() + " " + item.getMake() + " " + item.getModelName();
    }

    @Override
    protected CharSequence subtitle(VehicleforSale item) {
        return item.getPrice();
    }

    /** Every cell keeps its picture's place, so the grid's cells line up. */
    @Override
    protected String picture(VehicleforSale item) {
        return item.getVehiclePicture() == null ? "" : item.getVehiclePicture();
    }

    @Override
    protected void onPicked(int position) {
        mCallback.onMethodCallback(position);
    }
}

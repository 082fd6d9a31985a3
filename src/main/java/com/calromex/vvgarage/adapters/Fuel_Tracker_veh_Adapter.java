/*
 * Lists the customer's vehicles for the fuel tracker through TextRowAdapter's hooks. Each row has
 * a title, a subtitle and a picture, and the rows use the tools_list_item layout. A pick is
 * reported as the row position.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.calromex.vvgarage.Interface_Onclick.Fuel_tracker_vehicle_Onclick;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.models.Fuel_Child_input;

import java.util.ArrayList;

/**
 * The customer's vehicles in the fuel tracker's picker: picture, licence plate, year, make and
 * model; a tap reports the row's position.
 */
public class Fuel_Tracker_veh_Adapter extends TextRowAdapter<Fuel_Child_input> {

    private final Fuel_tracker_vehicle_Onclick mCallback;

    public Fuel_Tracker_veh_Adapter(Context context, ArrayList<Fuel_Child_input> list, Fuel_tracker_vehicle_Onclick callback) {
        super(context, list, R.layout.tools_list_item);
        mCallback = callback;
    }

    @Override
    protected CharSequence title(Fuel_Child_input item) {
        // The licence plate is the row's main text.
        return item.getLicencePlateNo();
    }

    @Override
    protected CharSequence subtitle(Fuel_Child_input item) {
        // Year, make and model are joined by spaces, so 2018, "Honda" and "Civic" give "2018 Honda
        // Civic".
        return item.getModelYear() + " " + item.getMake() + " " + item.getModelName();
    }

    @Override
    protected String picture(Fuel_Child_input item) {
        // An empty picture address is turned into null, so the base class gets null rather than ""
        // when a vehicle has no picture.
        return TextUtils.isEmpty(item.getVehiclePicture()) ? null : item.getVehiclePicture();
    }

    @Override
    protected void onPicked(int position) {
        // The caller uses the position to pick the vehicle from its own list.
        mCallback.onMethodCallback(position);
    }
}

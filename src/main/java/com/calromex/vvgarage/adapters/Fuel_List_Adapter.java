/*
 * Builds a fuel log row for each fill-up through TextRowAdapter's hooks. Labels come from
 * PreferenceManager by key, and the values come from each record. A tap looks up that row's record
 * and passes its vehicle key to the graph callback.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;

import com.calromex.vvgarage.Interface_Onclick.Fuel_Vehicle_GraphOnclick;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.models.Fuel_List_Output;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

import java.util.ArrayList;

/**
 * The fill-ups of a vehicle: date, odometer reading, quantity and whether the tank was filled; a
 * tap asks for that vehicle's graph again.
 */
public class Fuel_List_Adapter extends TextRowAdapter<Fuel_List_Output.ListOfFuelTracker> {

    /**
     * Kept here as well so onPicked can read the tapped record's vehicle key.
     */
    private final ArrayList<Fuel_List_Output.ListOfFuelTracker> mList;
    private final Fuel_Vehicle_GraphOnclick mCallback;
    /**
     * Supplies labels stored under fixed keys; a missing key gives an empty label.
     */
    private final PreferenceManager mPrefsMgr = PreferenceManager.getInstance();

    public Fuel_List_Adapter(Context context, ArrayList<Fuel_List_Output.ListOfFuelTracker> list, Fuel_Vehicle_GraphOnclick callback) {
        super(context, list, R.layout.tools_list_item);
        mList = list;
        mCallback = callback;
    }

    @Override
    protected CharSequence title(Fuel_List_Output.ListOfFuelTracker item) {
        return item.getFuelFilledOn();
    }

    @Override
    protected CharSequence subtitle(Fuel_List_Output.ListOfFuelTracker item) {
        // With labels "Odometer" and "Liters", a reading of 12000 and a quantity of 40, this gives
        // "Odometer 12000   Liters 40".
        return mPrefsMgr.getString("Odometer", "") + " " + item.getOdometerReading()
                + "   " + mPrefsMgr.getString("Liters", "") + " " + item.getFuelQuantity();
    }

    @Override
    protected CharSequence extra(Fuel_List_Output.ListOfFuelTracker item) {
        // Only "Y" in either case shows the full-tank label. Any other value, null included,
        // leaves the extra line empty.
        return "Y".equalsIgnoreCase(item.getIsTankFilled()) ? mPrefsMgr.getString("tank_completely_filled", "") : "";
    }

    @Override
    protected void onPicked(int position) {
        // Sends the vehicle key rather than the position, so the graph is redrawn for that
        // vehicle.
        mCallback.onMethodVehicleGraph(mList.get(position).getCustomerVehicleSK());
    }
}

/*
 * Declares a one-method callback that hands its implementer one int value.
 */
package com.calromex.vvgarage.Interface_Onclick;

public interface Fuel_tracker_vehicle_Onclick {
    void onMethodCallback(int Id);
}

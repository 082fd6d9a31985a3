/*
 * Declares a one-method callback that hands its implementer one int value.
 */
package com.calromex.vvgarage.Interface_Onclick;

public interface TowingVeh_Onclick {
    void onMethodCallbackVehicle(int Id);
}

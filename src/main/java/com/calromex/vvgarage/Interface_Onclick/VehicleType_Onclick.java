/*
 * Declares a one-method callback that hands its implementer one int value.
 */
package com.calromex.vvgarage.Interface_Onclick;

public interface VehicleType_Onclick {

    void onMethodCallbackType(int Id);
}

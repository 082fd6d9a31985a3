/*
 * Declares a one-method callback that hands its implementer a String and an int.
 */
package com.calromex.vvgarage.Interface_Onclick;

public interface Vehicle_Spec_Onclick {
    void onMethodCallback(String mileage, int id);
}

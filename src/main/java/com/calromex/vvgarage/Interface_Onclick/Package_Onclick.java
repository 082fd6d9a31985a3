/*
 * Declares a one-method callback that hands its implementer a String array.
 */
package com.calromex.vvgarage.Interface_Onclick;

public interface Package_Onclick {
    void onMethodCallback(String [] aValue);
}

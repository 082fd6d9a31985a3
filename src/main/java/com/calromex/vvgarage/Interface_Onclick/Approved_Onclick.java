/*
 * Declares a one-method callback that hands its implementer two int values.
 */
package com.calromex.vvgarage.Interface_Onclick;

public interface Approved_Onclick {
    void onMethodApprovedCallback(int Type, int Id);
}

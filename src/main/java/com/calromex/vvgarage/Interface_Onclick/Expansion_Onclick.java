/*
 * Declares a one-method callback that hands its implementer three int values.
 */
package com.calromex.vvgarage.Interface_Onclick;

public interface Expansion_Onclick {
    void onMethodJobclick(int Id, int JobAmount, int Index);
}

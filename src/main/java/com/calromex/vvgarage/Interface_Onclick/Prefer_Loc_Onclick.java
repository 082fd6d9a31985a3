/*
 * Declares a one-method callback that hands its implementer one int value.
 */
package com.calromex.vvgarage.Interface_Onclick;

public interface Prefer_Loc_Onclick {


    void onMethodCallback(int i_Process);
}

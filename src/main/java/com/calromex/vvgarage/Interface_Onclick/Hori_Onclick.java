/*
 * Declares a one-method callback that hands its implementer one int value.
 */
package com.calromex.vvgarage.Interface_Onclick;

public interface Hori_Onclick {

    void onMethodCallback(int Id_);
}

/*
 * Declares a one-method callback that hands its implementer one int value.
 */
package com.calromex.vvgarage.Interface_Onclick;

public interface Grid_Lights_Onclick {

    void onMethodCallback(int id_);
}

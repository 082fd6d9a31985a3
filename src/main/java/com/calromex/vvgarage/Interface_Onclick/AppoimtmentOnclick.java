/*
 * Declares a one-method callback that hands its implementer two int values.
 */
package com.calromex.vvgarage.Interface_Onclick;

public interface AppoimtmentOnclick {

    void onMethodCallback(int Id, int Index);
}

/*
 * Declares a one-method callback that hands its implementer two int values.
 */
package com.calromex.vvgarage.Interface_Onclick;

public interface OnPermitAllowAll {

    void permitAll(int index,int isAllow);
}

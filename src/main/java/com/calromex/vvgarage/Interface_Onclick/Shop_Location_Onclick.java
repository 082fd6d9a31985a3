/*
 * Declares a one-method callback that hands its implementer one int value.
 */
package com.calromex.vvgarage.Interface_Onclick;

public interface Shop_Location_Onclick {

    void onMethodCallbackShop_Location(int Id);
}

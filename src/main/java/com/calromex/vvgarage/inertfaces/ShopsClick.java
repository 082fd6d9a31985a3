package com.calromex.vvgarage.inertfaces;

/**
 * Callback for a tap on a shop in the shop list, with its position.
 */
public interface ShopsClick {

    /**
     * position is the tapped shop's index in the list shown.
     */
    void onMethodCallback_Shops(int position);
}

package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * Answer of GetShopReferral: the shops to register with and, for a known referral code, the
 * referring customer.
 */
public class ShopListReferralResponse {
    /**
     * With no setters, these fields are filled only from the JSON. Either is null when the answer
     * leaves it out.
     */
    private ArrayList<ShopListLocation> ShopList;
    private CustomerDetails CustomerDetails;

    public ArrayList<ShopListLocation> getShopList() {
        return ShopList;
    }

    public CustomerDetails getCustomerDetails() {
        return CustomerDetails;
    }
}

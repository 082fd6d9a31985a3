/*
 * Sends a customer's preferred shop locations with a language flag; all three fields are strings
 * set unchanged, and the class never joins, splits or checks the list itself.
 */
package com.calromex.vvgarage.models;

/**
 * PreferredLocation is the comma-joined list of chosen ShopSKs.
 */
public class PreferredLocation_Request {
    private String CustomerSK;
    private String PreferredLocation;
    private String NeedLangaugeLabel;

    public void setCustomerSK(String customerSK) {
        CustomerSK = customerSK;
    }

    public void setPreferredLocation(String preferredLocation) {
        PreferredLocation = preferredLocation;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }
}

/*
 * Request for the shop's offers. The customer key, shop key and language-label flag go through
 * setters, and the public demo field can be set directly.
 */
package com.calromex.vvgarage.models;

public class ListOfOffers_Request {
    private String CustomerSK;
    private String ShopSK;
    private String NeedLangaugeLabel;
    public String demo;

    public void setCustomerSK(String customerSK) {
        CustomerSK = customerSK;
    }

    public void setShopSK(String shopSK) {
        ShopSK = shopSK;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }
}

/*
 * Setter-only request with four string fields. PresentShopSK is a second shop id, set separately
 * from ShopSK; both are sent as text.
 */
package com.calromex.vvgarage.models;

/**
 * Asks for a shop's offers on a booking date.
 */
public class Apply_Offer_Request {
    private String Date;
    private String ShopSK;
    private String NeedLangaugeLabel;
    private String PresentShopSK;

    public void setDate(String date) {
        Date = date;
    }

    public void setShopSK(String shopSK) {
        ShopSK = shopSK;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }

    public void setPresentShopSK(String presentShopSK) {
        PresentShopSK = presentShopSK;
    }
}

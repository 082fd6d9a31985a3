/*
 * Wraps a current-date string with a shop key and a NeedLangaugeLabel value as one request
 * payload, with plain private fields and accessors and no checks.
 */
package com.calromex.vvgarage.models;

public class dateInputModel {
    private String CurrentDate;

    public String getCurrentDate() {
        return CurrentDate;
    }

    public void setCurrentDate(String currentDate) {
        CurrentDate = currentDate;
    }

    public int getShopSK() {
        return ShopSK;
    }

    public void setShopSK(int shopSK) {
        ShopSK = shopSK;
    }

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }

    /**
     * Reads 0 when never set, since it is a primitive int.
     */
    private int ShopSK;
    private String NeedLangaugeLabel;
}

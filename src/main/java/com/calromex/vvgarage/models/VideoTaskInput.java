package com.calromex.vvgarage.models;

/**
 * Request for the shop's vehicle videos in a language and driver side.
 */
public class VideoTaskInput {
    /**
     * Set-only body. Field names, spelled as they stand, are the keys sent, so renaming one drops
     * that value.
     */
    private String Lang;
    private String ShopSK;
    private String DriverSide;
    private String NeedLangaugeLabel;

    public void setLang(String lang) {
        this.Lang = lang;
    }

    public void setShopSK(String shopSK) {
        this.ShopSK = shopSK;
    }

    public void setDriverSide(String driverSide) {
        this.DriverSide = driverSide;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        this.NeedLangaugeLabel = needLangaugeLabel;
    }
}

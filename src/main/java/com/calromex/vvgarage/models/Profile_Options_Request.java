/*
 * Request naming a customer, shop and option name with a language flag; the setters store values
 * unchanged and no getter reads them.
 */
package com.calromex.vvgarage.models;

public class Profile_Options_Request {
    private String CustomerSK;
    private String ShopSK;
    private String Name;
    private String NeedLangaugeLabel;
    /**
     * demo is public with no setter or getter, so it is only set or read by direct field access.
     */
    public String demo;

    public void setCustomerSK(String customerSK) {
        CustomerSK = customerSK;
    }

    public void setShopSK(String shopSK) {
        ShopSK = shopSK;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }
}

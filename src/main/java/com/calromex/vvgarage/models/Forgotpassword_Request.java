/*
 * Request with parent shop key, customer key, user name and the language-label flag; each is a
 * string set by its own setter and stays null unless set.
 */
package com.calromex.vvgarage.models;

public class Forgotpassword_Request {
    private String ParentShopSK;
    private String CustomerSK;
    private String UserName;
    private String NeedLangaugeLabel;

    public void setParentShopSK(String parentShopSK) {
        ParentShopSK = parentShopSK;
    }

    public void setCustomerSK(String customerSK) {
        CustomerSK = customerSK;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }
}

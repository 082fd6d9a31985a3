/*
 * Asks for the shops under a parent shop that match a referral code, with a locale and a language
 * flag; the four strings are stored unchanged by setters and never read back here.
 */
package com.calromex.vvgarage.models;

public class ShopListReferralRequest {
    private String ParentShopSK;
    private String RefferalCode;
    private String LocaleCode;
    private String NeedLangaugeLabel;

    public void setParentShopSK(String parentShopSK) {
        ParentShopSK = parentShopSK;
    }

    public void setRefferalCode(String refferalCode) {
        RefferalCode = refferalCode;
    }

    public void setLocaleCode(String localeCode) {
        LocaleCode = localeCode;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }
}

/*
 * Holds the fields of a request for the list of languages, each filled through its own setter; the
 * class offers no getters, so nothing here reads the values back once they are set.
 */
package com.calromex.Request_Model;

public class ListOfLanguage_Request {
    private String ParentShopSK;
    private String LanguageDate;
    private String DefaultLanguage;
    private String Device;
    private String NeedLangaugeLabel;

    public void setParentShopSK(String parentShopSK) {
        ParentShopSK = parentShopSK;
    }

    public void setLanguageDate(String languageDate) {
        LanguageDate = languageDate;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        DefaultLanguage = defaultLanguage;
    }

    public void setDevice(String device) {
        Device = device;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }
}

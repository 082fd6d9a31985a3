package com.calromex.vvgarage.models;

/**
 * One row of the tools tab (a tool code with its description and web address), also the shop's own
 * web tools inside the SHOPTOOLS entry.
 */
public class Shoptools {
    /**
     * Field names are the JSON keys. All three stay strings, and each is null when omitted. The
     * setters let rows be built in code as well.
     */
    private String AppToolCode;
    private String AppToolDesc;
    private String WebURL;

    public String getAppToolCode() {
        return AppToolCode;
    }

    public void setAppToolCode(String appToolCode) {
        AppToolCode = appToolCode;
    }

    public String getAppToolDesc() {
        return AppToolDesc;
    }

    public void setAppToolDesc(String appToolDesc) {
        AppToolDesc = appToolDesc;
    }

    public String getWebURL() {
        return WebURL;
    }

    public void setWebURL(String webURL) {
        WebURL = webURL;
    }
}

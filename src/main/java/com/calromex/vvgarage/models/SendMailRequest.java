package com.calromex.vvgarage.models;

/**
 * E-mail export of the customer's business trips for the given dates and plate.
 */
public class SendMailRequest {
    /**
     * FromDate and ToDate are plain text in whatever format the caller writes, and this class
     * checks none of these fields.
     */
    public int CustomerSK;
    public String FromDate;
    public String ToDate;
    public String LicencePlateNo;
    public String EmailID;
    private String NeedLangaugeLabel;

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        this.NeedLangaugeLabel = needLangaugeLabel;
    }
}

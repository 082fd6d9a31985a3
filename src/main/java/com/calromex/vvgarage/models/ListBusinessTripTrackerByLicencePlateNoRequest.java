package com.calromex.vvgarage.models;

/**
 * Business trips of a customer, filtered by dates and licence plate (null means no filter).
 */
public class ListBusinessTripTrackerByLicencePlateNoRequest {
    public int CustomerSK;
    /**
     * Leave FromDate, ToDate or LicencePlateNo null to skip filtering by it.
     */
    public String FromDate;
    public String ToDate;
    public String LicencePlateNo;
    private String NeedLangaugeLabel;

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        this.NeedLangaugeLabel = needLangaugeLabel;
    }
}

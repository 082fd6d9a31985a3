package com.calromex.vvgarage.models;

/**
 * Request for the vehicle catalogue by category (year, make, model, trim).
 */
public class GetVehicleListByCatagoryInput {
    /**
     * The only field sent; the request carries no filter.
     */
    private String NeedLangaugeLabel;

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        this.NeedLangaugeLabel = needLangaugeLabel;
    }
}

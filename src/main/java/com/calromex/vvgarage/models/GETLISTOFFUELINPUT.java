package com.calromex.vvgarage.models;

/**
 * Request for the fill-ups of one customer vehicle.
 */
public class GETLISTOFFUELINPUT {
    /**
     * Public int keys, set directly. String keys held elsewhere need parsing first.
     */
    public int CustomerSK;
    public int CustomerVehicleSK;
    private String NeedLangaugeLabel;

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        this.NeedLangaugeLabel = needLangaugeLabel;
    }
}

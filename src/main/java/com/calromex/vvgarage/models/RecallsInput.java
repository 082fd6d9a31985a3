package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * Request for the recalls of the selected customer vehicles.
 */
public class RecallsInput {
    /**
     * These keys are Long values here, while other classes carry CustomerVehicleSK as a String.
     */
    public ArrayList<Long> CustomerVehicleSK;
    private String NeedLangaugeLabel;

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        this.NeedLangaugeLabel = needLangaugeLabel;
    }
}

package com.calromex.vvgarage.models;

/**
 * Request for the child videos of a vehicle video.
 */
public class List_of_Child_Video_Request {
    private String NeedLangaugeLabel;

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        this.NeedLangaugeLabel = needLangaugeLabel;
    }
}

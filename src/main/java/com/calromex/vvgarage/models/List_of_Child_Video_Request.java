package com.calromex.vvgarage.models;

/**
 * Request for the child videos of a vehicle video.
 */
public class List_of_Child_Video_Request {
    /**
     * There are no getters, so these values are seen only by code that reads the fields directly.
     */
    private String NeedLangaugeLabel;
    private String VideoSK;

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        this.NeedLangaugeLabel = needLangaugeLabel;
    }

    public void setVideoSK(String videoSK) {
        this.VideoSK = videoSK;
    }
}

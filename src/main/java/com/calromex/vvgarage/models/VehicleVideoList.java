/*
 * Read-only row of the vehicle videos reply. VehicleVideoListOutput holds a list of these, and
 * each value is kept as the string the server sent.
 */
package com.calromex.vvgarage.models;

/**
 * One vehicle video: its title, icon, key and address.
 */
public class VehicleVideoList {
    private String Title;
    private String IconImage;
    private String VideoSK;
    private String VideoURL;

    public String getTitle() {
        return Title;
    }

    public String getIconImage() {
        return IconImage;
    }

    public String getVideoSK() {
        return VideoSK;
    }

    public String getVideoURL() {
        return VideoURL;
    }
}

package com.calromex.vvgarage.models;

/**
 * One vehicle video: its title and icon.
 */
public class VehicleVideoList {
    private String Title;
    private String IconImage;

    public String getTitle() {
        return Title;
    }

    public String getIconImage() {
        return IconImage;
    }
}

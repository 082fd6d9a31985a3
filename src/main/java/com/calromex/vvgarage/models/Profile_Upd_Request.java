package com.calromex.vvgarage.models;

/**
 * ImageData is the Base64 JPEG of the new profile picture.
 */
public class Profile_Upd_Request {
    private String CustomerSK;
    /**
     * A whole picture in Base64 can be long, and it is held in memory as one String.
     */
    private String ImageData;

    public void setCustomerSK(String customerSK) {
        CustomerSK = customerSK;
    }

    public void setImageData(String imageData) {
        ImageData = imageData;
    }
}

/*
 * Describes the signing-in device. Most fields have only setters, and DeviceID alone can be read
 * back.
 */
package com.calromex.vvgarage.models;

/**
 * The device a sign-in comes from; DeviceID is the push token.
 */
public class DeviceData_ {
    /**
     * An int key, so it reads 0 if never set; the other fields are strings and stay null.
     */
    private int CustomerDeviceDataSK;
    private String DateCreated;
    private String DeviceID;
    private String IsActive;
    private String DeviceType;

    public void setCustomerDeviceDataSK(int customerDeviceDataSK) {
        CustomerDeviceDataSK = customerDeviceDataSK;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    /**
     * Takes a string, not a boolean, so the caller chooses the text.
     */
    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }
}

/*
 * Write-only request body. The setters fill the customer key and the three alert settings, all
 * kept as strings. There are no getters, so the values leave only through serialization.
 */
package com.calromex.vvgarage.models;

/**
 * The speed-limit alert settings sent for a customer.
 */
public class SpeedLimitRequest {
    private String CustomerSK;
    private String SpeedLimitType;
    private String SpeedLimitPercent;
    private String SpeedLimitMPH;

    public void setCustomerSK(String customerSK) {
        this.CustomerSK = customerSK;
    }

    public void setSpeedLimitType(String speedLimitType) {
        this.SpeedLimitType = speedLimitType;
    }

    public void setSpeedLimitPercent(String speedLimitPercent) {
        this.SpeedLimitPercent = speedLimitPercent;
    }

    public void setSpeedLimitMPH(String speedLimitMPH) {
        this.SpeedLimitMPH = speedLimitMPH;
    }
}

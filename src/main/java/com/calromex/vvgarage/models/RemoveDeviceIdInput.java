/*
 * Asks to drop one device ID for a customer, with a language flag; CustomerSK is an int, so an
 * unset key is 0, not null.
 */
package com.calromex.vvgarage.models;

public class RemoveDeviceIdInput {
    private int CustomerSK;
    private String DeviceID;
    private String NeedLangaugeLabel;

    public void setCustomerSK(int customerSK) {
        CustomerSK = customerSK;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }
}

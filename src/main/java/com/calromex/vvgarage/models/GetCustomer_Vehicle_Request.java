/*
 * Request with setters only; every field is a string set by its own setter, and unset fields stay
 * null.
 */
package com.calromex.vvgarage.models;

/**
 * Request for the customer's vehicles at a shop.
 */
public class GetCustomer_Vehicle_Request {
    private String CustomerSK;
    private String ShopSK;
    private String NeedLangaugeLabel;
    private String DeviceType;
    private String VehicleType;
    private String Status;

    public void setCustomerSK(String customerSK) {
        this.CustomerSK = customerSK;
    }

    public void setShopSK(String shopSK) {
        this.ShopSK = shopSK;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        this.NeedLangaugeLabel = needLangaugeLabel;
    }

    public void setDeviceType(String deviceType) {
        this.DeviceType = deviceType;
    }

    /**
     * VehicleType and Status are free text here; the class accepts any string and checks none.
     */
    public void setVehicleType(String vehicleType) {
        this.VehicleType = vehicleType;
    }

    public void setStatus(String status) {
        this.Status = status;
    }
}

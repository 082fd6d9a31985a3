/*
 * Bundles a new user's customer details and vehicle with a language flag; each setter stores its
 * object by reference, and no getter reads anything back here.
 */
package com.calromex.vvgarage.models;

public class NewUser_Request {
    private CustomerDetails CustomerDetails;
    private CustomerVehicle CustomerVehicle;
    private String NeedLangaugeLabel;

    public void setCustomerDetails(CustomerDetails customerDetails) {
        CustomerDetails = customerDetails;
    }

    public void setCustomerVehicle(CustomerVehicle customerVehicle) {
        CustomerVehicle = customerVehicle;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }
}

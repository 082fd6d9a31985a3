/*
 * Search request with setters only; every field is a string and stays null if its setter is
 * skipped.
 */
package com.calromex.vvgarage.models;

/**
 * Search for an existing shop customer by last name and a VIN or licence plate.
 */
public class CustomerRegistartionInput {
    private String Lastname;
    private String VehicleParamType;
    private String VehicleParamValue;
    private String ParentShopSK;
    private String NeedLangaugeLabel;

    public void setLastname(String lastname) {
        Lastname = lastname;
    }

    /**
     * Says how VehicleParamValue is to be read; the class does not check that the two agree.
     */
    public void setVehicleParamType(String vehicleParamType) {
        VehicleParamType = vehicleParamType;
    }

    public void setVehicleParamValue(String vehicleParamValue) {
        VehicleParamValue = vehicleParamValue;
    }

    public void setParentShopSK(String parentShopSK) {
        ParentShopSK = parentShopSK;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }
}

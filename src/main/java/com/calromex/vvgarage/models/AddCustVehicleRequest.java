/*
 * Request body with setters only and no getters; every value, ids and model year included, is a
 * String, so numbers must be turned into text before they are set.
 */
package com.calromex.vvgarage.models;

/**
 * Add or modify request for a customer vehicle.
 */
public class AddCustVehicleRequest {
    /**
     * The field names, including the spelling NeedLangaugeLabel, are what a name-based serializer
     * would write as keys, so renaming a field changes the request.
     */
    private String NeedLangaugeLabel;
    private String CustomerSK;
    private String ShopSK;
    private String Make;
    private String ModelName;
    private String ModelYear;
    private String LicencePlateNo;
    private String VIN;

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        this.NeedLangaugeLabel = needLangaugeLabel;
    }

    public void setCustomerSK(String customerSK) {
        this.CustomerSK = customerSK;
    }

    public void setShopSK(String shopSK) {
        this.ShopSK = shopSK;
    }

    public void setMake(String make) {
        this.Make = make;
    }

    public void setModelName(String modelName) {
        this.ModelName = modelName;
    }

    public void setModelYear(String modelYear) {
        this.ModelYear = modelYear;
    }

    public void setLicencePlateNo(String licencePlateNo) {
        this.LicencePlateNo = licencePlateNo;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }
}

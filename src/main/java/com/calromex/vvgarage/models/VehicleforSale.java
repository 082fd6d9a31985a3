/*
 * Read-only row of a VehicleForSaleListResp page, with getters only.
 */
package com.calromex.vvgarage.models;

/**
 * One vehicle for sale at the shop.
 */
public class VehicleforSale {
    /**
     * VehicleSaleListReq sends this key back as VehicleForSaleSK to ask for the page after this
     * vehicle.
     */
    private String VehicleForSaleSK;
    private String ModelYear;
    private String Make;
    private String ModelName;
    /**
     * Price and mileage stay strings, so sorting or summing them needs parsing first.
     */
    private String Price;
    private String Mileage;
    private String VehiclePicture;
    private String Description;

    public String getVehicleForSaleSK() {
        return VehicleForSaleSK;
    }

    public String getModelYear() {
        return ModelYear;
    }

    public String getMake() {
        return Make;
    }

    public String getModelName() {
        return ModelName;
    }

    public String getPrice() {
        return Price;
    }

    public String getMileage() {
        return Mileage;
    }

    public String getVehiclePicture() {
        return VehiclePicture;
    }

    public String getDescription() {
        return Description;
    }
}

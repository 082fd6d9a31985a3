/*
 * Holds one customer vehicle's keys, registration details, picture and make, model and year as
 * plain strings, filled and read through setters and getters that do no checking. VehicleSK,
 * Color, EngineNo and VIN have setters but no getter, so this class never reads them back.
 */
package com.calromex.vvgarage.models;

/**
 * One customer vehicle as the tools tab copies it from the vehicle list.
 */
public class ListOfVehicles {
    /**
     * Both keys are strings rather than numbers, so whatever text the setter receives, padding
     * included, is kept unchanged.
     */
    private String CustomerVehicleSK;
    private String VehicleSK;
    private String Color;
    private String LicencePlateNo;
    private String EngineNo;
    private String VIN;
    /**
     * The picture value is stored as whatever string the setter gets; nothing here loads or checks
     * it.
     */
    private String VehiclePicture;
    private String Make;
    /**
     * ModelYear is a string, so a year is neither parsed nor range-checked here.
     */
    private String ModelYear;
    private String ModelName;

    public String getCustomerVehicleSK() {
        return CustomerVehicleSK;
    }

    public void setCustomerVehicleSK(String customerVehicleSK) {
        CustomerVehicleSK = customerVehicleSK;
    }

    public void setVehicleSK(String vehicleSK) {
        VehicleSK = vehicleSK;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getLicencePlateNo() {
        return LicencePlateNo;
    }

    public void setLicencePlateNo(String licencePlateNo) {
        LicencePlateNo = licencePlateNo;
    }

    public void setEngineNo(String engineNo) {
        EngineNo = engineNo;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public String getVehiclePicture() {
        return VehiclePicture;
    }

    public void setVehiclePicture(String vehiclePicture) {
        VehiclePicture = vehiclePicture;
    }

    public String getMake() {
        return Make;
    }

    public void setMake(String make) {
        Make = make;
    }

    public String getModelYear() {
        return ModelYear;
    }

    public void setModelYear(String modelYear) {
        ModelYear = modelYear;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }
}

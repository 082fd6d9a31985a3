/*
 * Holds one vehicle's picture, plate, make, model, year and key as strings with plain getters and
 * setters. It has the same fields as part of CustVehiclelist but is a separate type, so values
 * must be copied across one field at a time.
 */
package com.calromex.vvgarage.models;

/**
 * One vehicle of the fuel tracker's vehicle picker (kept in the session as JSON).
 */
public class Fuel_Child_input {
    private String VehiclePicture;
    private String LicencePlateNo;
    private String Make;
    private String ModelName;
    private String ModelYear;
    /**
     * A string key here, while Fuel_List_Output.ListOfFuelTracker holds the vehicle key as an int,
     * so matching the two needs a conversion.
     */
    private String CustomerVehicleSK;

    public String getVehiclePicture() {
        return VehiclePicture;
    }

    public void setVehiclePicture(String vehiclePicture) {
        VehiclePicture = vehiclePicture;
    }

    public String getLicencePlateNo() {
        return LicencePlateNo;
    }

    public void setLicencePlateNo(String licencePlateNo) {
        LicencePlateNo = licencePlateNo;
    }

    public String getMake() {
        return Make;
    }

    public void setMake(String make) {
        Make = make;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public String getModelYear() {
        return ModelYear;
    }

    public void setModelYear(String modelYear) {
        ModelYear = modelYear;
    }

    public String getCustomerVehicleSK() {
        return CustomerVehicleSK;
    }

    public void setCustomerVehicleSK(String customerVehicleSK) {
        CustomerVehicleSK = customerVehicleSK;
    }
}

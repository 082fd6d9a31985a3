/*
 * Holds one customer vehicle's key, plate, make, model, year, picture and VIN as strings, each
 * with a getter and a setter.
 */
package com.calromex.vvgarage.models;

/**
 * One of the customer's vehicles.
 */
public class CustVehiclelist {
    /**
     * Public, like LicencePlateNo, so it can be read or written directly as well as through its
     * accessors; the setter adds no check.
     */
    public String CustomerVehicleSK;
    public String LicencePlateNo;
    private String Make;
    private String ModelName;
    private String ModelYear;
    private String VehiclePicture;
    private String VIN;

    public String getCustomerVehicleSK() {
        return CustomerVehicleSK;
    }

    public void setCustomerVehicleSK(String customerVehicleSK) {
        CustomerVehicleSK = customerVehicleSK;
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

    public String getVehiclePicture() {
        return VehiclePicture;
    }

    public void setVehiclePicture(String vehiclePicture) {
        VehiclePicture = vehiclePicture;
    }

    public String getVIN() {
        return VIN;
    }

    /**
     * The parameter has the same name as the field, so this.VIN is needed; a bare VIN = VIN would
     * assign the parameter to itself.
     */
    public void setVIN(String VIN) {
        this.VIN = VIN;
    }
}

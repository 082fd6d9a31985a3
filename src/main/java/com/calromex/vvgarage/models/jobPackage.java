/*
 * Bundles a make, vehicle type, job type, shop key and NeedLangaugeLabel value into one object,
 * with plain accessors that store and return values unchanged.
 */
package com.calromex.vvgarage.models;

public class jobPackage {
    private String Make;
    /**
     * Unlike the other fields this one is public, so it can be written directly as well as through
     * setVehicleType.
     */
    public String VehicleType;
    private String JobType;
    /**
     * An int, so an unset value reads 0 rather than null.
     */
    private int ShopSK;
    private String NeedLangaugeLabel;

    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }


    public String getMake() {
        return Make;
    }

    public void setMake(String make) {
        Make = make;
    }

    public String getJobType() {
        return JobType;
    }

    public void setJobType(String jobType) {
        JobType = jobType;
    }

    public int getShopSK() {
        return ShopSK;
    }

    public void setShopSK(int shopSK) {
        ShopSK = shopSK;
    }




}

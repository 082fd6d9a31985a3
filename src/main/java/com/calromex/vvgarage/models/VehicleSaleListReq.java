package com.calromex.vvgarage.models;

/**
 * Request for a page of the shop's vehicles for sale, after the given VehicleForSaleSK.
 */
public class VehicleSaleListReq {
    /**
     * Set-only body. All three values go as strings, and the field names are the keys sent.
     */
    private String ShopSK;
    private String VehicleForSaleSK;
    private String Offset;

    public void setShopSK(String shopSK) {
        this.ShopSK = shopSK;
    }

    public void setVehicleForSaleSK(String vehicleForSaleSK) {
        this.VehicleForSaleSK = vehicleForSaleSK;
    }

    public void setOffset(String offset) {
        this.Offset = offset;
    }
}

package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * A page of the shop's vehicles for sale and the total count.
 */
public class VehicleForSaleListResp {
    /**
     * Text, not a number. Parse it to tell when the last page is in.
     */
    private String TotalRecords;
    private ArrayList<VehicleforSale> VehicleforSale;

    public String getTotalRecords() {
        return TotalRecords;
    }

    public ArrayList<VehicleforSale> getVehicleforSale() {
        return VehicleforSale;
    }
}

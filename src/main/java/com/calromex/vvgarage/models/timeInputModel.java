/*
 * Groups the values sent for a time lookup: receiver code and id, current date, customer and shop
 * keys, present shop key, vehicle type and NeedLangaugeLabel. Accessors only store and return
 * values.
 */
package com.calromex.vvgarage.models;

public class timeInputModel {
    /**
     * Package-private fields can be set directly by classes in this package; NeedLangaugeLabel is
     * the one private field.
     */
    String ReceiverCode;
    String RecId;
    String CurrentDate;

    /**
     * PresentShopSK is a String while ShopSK is an int, so the two shop keys are set and read with
     * different types.
     */
    public String getPresentShopSK() {
        return PresentShopSK;
    }

    public void setPresentShopSK(String presentShopSK) {
        PresentShopSK = presentShopSK;
    }

    String PresentShopSK;
    /**
     * Unset int keys read 0, which cannot be told apart from a real zero key.
     */
    int CustomerSK;

    public String getReceiverCode() {
        return ReceiverCode;
    }

    public void setReceiverCode(String receiverCode) {
        ReceiverCode = receiverCode;
    }

    /**
     * Here the accessor is named RecId to match its field, unlike bookInputModel where it is
     * RecID.
     */
    public String getRecId() {
        return RecId;
    }

    public void setRecId(String recId) {
        RecId = recId;
    }

    public String getCurrentDate() {
        return CurrentDate;
    }

    public void setCurrentDate(String currentDate) {
        CurrentDate = currentDate;
    }

    public int getCustomerSK() {
        return CustomerSK;
    }

    public void setCustomerSK(int customerSK) {
        CustomerSK = customerSK;
    }

    public int getShopSK() {
        return ShopSK;
    }

    public void setShopSK(int shopSK) {
        ShopSK = shopSK;
    }

    int ShopSK;

    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    String VehicleType;


    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }

    private String NeedLangaugeLabel;
}

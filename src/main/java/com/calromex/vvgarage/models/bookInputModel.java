/*
 * Carries the inputs for creating a booking: receiver details, the customer, shop and vehicle
 * keys, odometer reading, start and finish date-times, comments, options and a list of work
 * descriptions. It only stores values through plain getters and setters; no formatting, parsing or
 * checks happen here.
 */
package com.calromex.vvgarage.models;

import java.util.List;

/**
 * Most fields are package-private, so classes in this package can also set them directly and skip
 * the setters; only NeedLangaugeLabel is private.
 */
public class bookInputModel {
    String ReceiverCode;
    String ReceivingName;
    String RecId;
    /**
     * Primitive int keys (VehicleSK, CustomerSK, ShopSK) default to 0 when never set, while the
     * String keys OfferSK, PresentShopSK and CustomerAddressSK stay null.
     */
    int VehicleSK;
    String OdometerReading;
    /**
     * Date and time values are kept as raw strings; their format is whatever the caller supplies.
     */
    String DateTime;
    String ShopCustomOptions;
    String OfferSK;
    String FinishDateTime;
    String Comments;
    String PresentShopSK;
    String CustomerAddressSK;

    public String getCustomerAddressSK() {
        return CustomerAddressSK;
    }

    public void setCustomerAddressSK(String customerAddressSK) {
        CustomerAddressSK = customerAddressSK;
    }

    public String getShopCustomOptions() {
        return ShopCustomOptions;
    }

    public void setShopCustomOptions(String shopCustomOptions) {
        ShopCustomOptions = shopCustomOptions;
    }

    public String getPresentShopSK() {
        return PresentShopSK;
    }

    public void setPresentShopSK(String presentShopSK) {
        PresentShopSK = presentShopSK;
    }

    public String getReceivingName() {
        return ReceivingName;
    }

    public void setReceivingName(String receivingName) {
        ReceivingName = receivingName;
    }

    public String getReceiverCode() {
        return ReceiverCode;
    }

    public void setReceiverCode(String receiverCode) {
        ReceiverCode = receiverCode;
    }

    /**
     * The accessor pair is named RecID while the field is RecId, so anything that maps by property
     * name sees RecID here.
     */
    public String getRecID() {
        return RecId;
    }

    public void setRecID(String RECId) {
        RecId = RECId;
    }

    public String getOdometerReading() {
        return OdometerReading;
    }

    public void setOdometerReading(String odometerReading) {
        OdometerReading = odometerReading;
    }

    public String getOfferSK() {
        return OfferSK;
    }

    public void setOfferSK(String offerSK) {
        OfferSK = offerSK;
    }


    int CustomerSK;
    int ShopSK;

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

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getFinishDateTime() {
        return FinishDateTime;
    }

    public void setFinishDateTime(String finishDateTime) {
        FinishDateTime = finishDateTime;
    }

    public int getVehicleSK() {
        return VehicleSK;
    }

    public void setVehicleSK(int vehicleSK) {
        VehicleSK = vehicleSK;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    /**
     * Returns the stored list itself, null if never set; adding to it changes this booking's work
     * descriptions.
     */
    public List<WorkdescriptionInput> getWorkdescription() {
        return Workdescription;
    }

    public void setWorkdescription(List<WorkdescriptionInput> workdescription) {
        Workdescription = workdescription;
    }

    private String NeedLangaugeLabel;
    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }
    List<WorkdescriptionInput> Workdescription;
}

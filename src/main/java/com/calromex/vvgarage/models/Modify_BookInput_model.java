/*
 * Carries a change to an existing booking: the booking's ID, the shop, customer and vehicle keys,
 * start and finish times, comments, odometer reading, advisor fields, offer, custom options and a
 * list of work descriptions. Every field has a setter that stores the value unchanged and none has
 * a getter, so nothing in this class reads or checks them.
 */
package com.calromex.vvgarage.models;

import java.util.List;

/**
 * Change of an existing booking; AppointmentID names the booking, the rest is as for a new one.
 */
public class Modify_BookInput_model {
    private String AppointmentID;
    /**
     * ShopSK, CustomerSK and VehicleSK are ints, so unset ones hold 0, while PresentShopSK and
     * OfferSK are strings that stay null when unset.
     */
    private int ShopSK;
    private int CustomerSK;
    private int VehicleSK;
    /**
     * Both times are free strings; neither their format nor start-before-finish is enforced here.
     */
    private String DateTime;
    private String FinishDateTime;
    private String Comments;
    private String OdometerReading;
    private String NeedLangaugeLabel;
    /**
     * RecId, ReceiverCode and ReceivingName match the three ServiceAdvisor fields by name and
     * type, so a chosen advisor's values can be copied across as they are.
     */
    private String RecId;
    private String ReceiverCode;
    private String ReceivingName;
    private String PresentShopSK;
    private String OfferSK;
    /**
     * This is one string, not a list of ShopCustomOptions objects, so the chosen options must be
     * turned into text before they are set.
     */
    private String ShopCustomOptions;
    /**
     * The list is stored by reference, not copied, so later changes to the caller's list show in
     * this request.
     */
    private List<WorkdescriptionInput> Workdescription;

    public void setAppointmentID(String appointmentID) {
        AppointmentID = appointmentID;
    }

    public void setShopSK(int shopSK) {
        ShopSK = shopSK;
    }

    public void setCustomerSK(int customerSK) {
        CustomerSK = customerSK;
    }

    public void setVehicleSK(int vehicleSK) {
        VehicleSK = vehicleSK;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public void setFinishDateTime(String finishDateTime) {
        FinishDateTime = finishDateTime;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public void setOdometerReading(String odometerReading) {
        OdometerReading = odometerReading;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }

    /**
     * The setter is spelled setRecID, but it writes the RecId field.
     */
    public void setRecID(String recId) {
        RecId = recId;
    }

    public void setReceiverCode(String receiverCode) {
        ReceiverCode = receiverCode;
    }

    public void setReceivingName(String receivingName) {
        ReceivingName = receivingName;
    }

    public void setPresentShopSK(String presentShopSK) {
        PresentShopSK = presentShopSK;
    }

    public void setOfferSK(String offerSK) {
        OfferSK = offerSK;
    }

    public void setShopCustomOptions(String shopCustomOptions) {
        ShopCustomOptions = shopCustomOptions;
    }

    public void setWorkdescription(List<WorkdescriptionInput> workdescription) {
        Workdescription = workdescription;
    }
}

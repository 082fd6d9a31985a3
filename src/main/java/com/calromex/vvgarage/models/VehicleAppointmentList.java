/*
 * Maps one appointment object field by field. Under Gson the JSON keys are the field names
 * themselves, so renaming a field changes the key it is read and written under. The private fields
 * are read through getters only, while IAmMobileMechanic, CustomerAddress, BTGroupSK and
 * ApptJobDetailsSK are public and have no getters. The nested AppJobEntry and CustomerAddress
 * objects and the ShopCustomOptions list are filled in the same pass. Every value except BTGroupSK
 * is kept as a string, flags and amounts included.
 */
package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * One appointment of the customer as the server lists it: shop, vehicle, date and time, status
 * with its colours, jobs, shop options, offer, advisor and payment details. The list screen hands
 * it on as Gson JSON under "apparray".
 */
public class VehicleAppointmentList {
    private String AppointmentSK;
    private String AppointmentDate;
    private String AppointmentTime;
    private String AppointmentTHTime;
    /**
     * ShowTime, ShowOdometers, ShowOffers and ShowComment are switches kept as text. Note that
     * ShowOdometers and ShowOffers are plural here but singular in Shopbranch.
     */
    private String ShowTime;
    private String ShowOdometers;
    private String ShowOffers;
    private String ShowComment;
    private String StatusCode;
    /**
     * The status colours are kept as the server's text and are not parsed here, so parse them
     * where they are drawn.
     */
    private String AppointmentColor;
    private String AppointmentTextColor;
    private String Shop;
    private String ShopSK;
    private String ParentShopSK;
    private String CustomerVehicleSK;
    private String Make;
    private String LicencePlateNo;
    private String VIN;
    private String OdometerReading;
    private String Comments;
    private String OfferCode;
    private String RecId;
    private String ReceiverCode;
    private String ReceivingName;
    /**
     * The payment amount stays a string beside its currency symbol and code, so any arithmetic
     * needs parsing first.
     */
    private String ShowPaymentOption;
    private String PaymentAmount;
    private String CurrencySymbol;
    private String CurrencyCode;
    private String InvoiceURL;
    /**
     * Under Gson both lists stay null, not empty, when the JSON has no such key, so check before
     * iterating.
     */
    private ArrayList<AppJobEntry> AppJobEntry;
    private ArrayList<ShopCustomOptions> ShopCustomOptions;
    public String IAmMobileMechanic;
    public CustomerAddress CustomerAddress;
    /**
     * The one numeric field: it is an int, so under Gson it reads 0 when the key is absent rather
     * than null.
     */
    public int BTGroupSK;
    public String ApptJobDetailsSK;

    public String getAppointmentSK() {
        return AppointmentSK;
    }

    public String getAppointmentDate() {
        return AppointmentDate;
    }

    public String getAppointmentTime() {
        return AppointmentTime;
    }

    public String getAppointmentTHTime() {
        return AppointmentTHTime;
    }

    public String getShowTime() {
        return ShowTime;
    }

    public String getShowOdometers() {
        return ShowOdometers;
    }

    public String getShowOffers() {
        return ShowOffers;
    }

    public String getShowComment() {
        return ShowComment;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public String getAppointmentColor() {
        return AppointmentColor;
    }

    public String getAppointmentTextColor() {
        return AppointmentTextColor;
    }

    public String getShop() {
        return Shop;
    }

    public String getShopSK() {
        return ShopSK;
    }

    public String getParentShopSK() {
        return ParentShopSK;
    }

    public String getCustomerVehicleSK() {
        return CustomerVehicleSK;
    }

    public String getMake() {
        return Make;
    }

    public String getLicencePlateNo() {
        return LicencePlateNo;
    }

    public String getVIN() {
        return VIN;
    }

    public String getOdometerReading() {
        return OdometerReading;
    }

    public String getComments() {
        return Comments;
    }

    public String getOfferCode() {
        return OfferCode;
    }

    public String getRecId() {
        return RecId;
    }

    public String getReceiverCode() {
        return ReceiverCode;
    }

    public String getReceivingName() {
        return ReceivingName;
    }

    public String getShowPaymentOption() {
        return ShowPaymentOption;
    }

    public String getPaymentAmount() {
        return PaymentAmount;
    }

    public String getCurrencySymbol() {
        return CurrencySymbol;
    }

    public String getCurrencyCode() {
        return CurrencyCode;
    }

    public String getInvoiceURL() {
        return InvoiceURL;
    }

    public ArrayList<AppJobEntry> getAppJobEntry() {
        return AppJobEntry;
    }

    public ArrayList<ShopCustomOptions> getShopCustomOptions() {
        return ShopCustomOptions;
    }

    /**
     * A job booked on the appointment.
     */
    public static class AppJobEntry {
        private String JobTypeSK;
        private String JobName;
        private String JobType;

        public String getJobTypeSK() {
            return JobTypeSK;
        }

        public String getJobName() {
            return JobName;
        }

        public String getJobType() {
            return JobType;
        }
    }

    /**
     * The customer's address a mobile mechanic visits.
     */
    public static class CustomerAddress {
        /**
         * The address parts are separate strings. Coordinates is one string, not a pair of
         * numbers, and is not split here.
         */
        public String AddressType;
        public String Coordinates;
        public String HouseNo;
        public String Street;
        public String City;
        public String State;
        public String Zipcode;
        public String Country;
        public String Landmark;
    }
}

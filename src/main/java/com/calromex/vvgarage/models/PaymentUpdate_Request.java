/*
 * Reports a payment result for an appointment: the appointment, transaction, customer, vehicle and
 * shop keys plus a status, all strings stored unchanged by setters with no getters.
 */
package com.calromex.vvgarage.models;

/**
 * The outcome of a payment for an appointment, as the app reports it.
 */
public class PaymentUpdate_Request {
    private String AppointmentSK;
    private String TransactionID;
    private String CustomerSK;
    private String CustomerVehicleSK;
    private String ShopSK;
    /**
     * Status is free text; this class checks no allowed values, so whatever the caller sets is
     * sent as is.
     */
    private String Status;

    public void setAppointmentSK(String appointmentSK) {
        AppointmentSK = appointmentSK;
    }

    public void setTransactionID(String transactionID) {
        TransactionID = transactionID;
    }

    public void setCustomerSK(String customerSK) {
        CustomerSK = customerSK;
    }

    public void setCustomerVehicleSK(String customerVehicleSK) {
        CustomerVehicleSK = customerVehicleSK;
    }

    public void setShopSK(String shopSK) {
        ShopSK = shopSK;
    }

    public void setStatus(String status) {
        Status = status;
    }
}

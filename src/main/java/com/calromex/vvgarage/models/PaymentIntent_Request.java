package com.calromex.vvgarage.models;

/**
 * Names the appointment to pay for (payment intent, saved cards).
 */
public class PaymentIntent_Request {
    private String AppointmentSK;
    /**
     * DeviceType is free text, and nothing in this class limits its values.
     */
    private String DeviceType;

    public void setAppointmentSK(String appointmentSK) {
        AppointmentSK = appointmentSK;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }
}

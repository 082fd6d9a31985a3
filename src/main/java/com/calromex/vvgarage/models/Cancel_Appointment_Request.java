/*
 * Carries the fields of an appointment cancel request, all as strings. It has setters and no
 * getters, so nothing in the class reads a value back, and any field left unset stays null.
 */
package com.calromex.vvgarage.models;

/**
 * Cancels an appointment, with the picked reason and the customer's comment.
 */
public class Cancel_Appointment_Request {
    private String AppointmentSK;
    private String CustomerSK;
    /**
     * Holds the reason text as given; nothing here checks it against the reasons listed in the
     * dialog.
     */
    private String Reason;
    private String Comments;
    private String NeedLangaugeLabel;

    public void setAppointmentSK(String appointmentSK) {
        AppointmentSK = appointmentSK;
    }

    public void setCustomerSK(String customerSK) {
        CustomerSK = customerSK;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }
}

/*
 * Collects a rating and comment with the customer, shop and appointment keys as strings, each
 * stored unchanged by its setter.
 */
package com.calromex.vvgarage.models;

/**
 * The customer's star rating and comment for an appointment.
 */
public class RatingRequest {
    /**
     * Rating is a string, so no star range is parsed or enforced here.
     */
    private String Rating;
    private String Comments;
    private String CustomerSK;
    private String ShopSK;
    private String AppointmentSK;

    public void setRating(String rating) {
        Rating = rating;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public void setCustomerSK(String customerSK) {
        CustomerSK = customerSK;
    }

    public void setShopSK(String shopSK) {
        ShopSK = shopSK;
    }

    public void setAppointmentSK(String appointmentSK) {
        AppointmentSK = appointmentSK;
    }
}

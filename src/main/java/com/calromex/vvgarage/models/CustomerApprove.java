package com.calromex.vvgarage.models;

/**
 * The customer's approval of the work waiting on an appointment.
 */
public class CustomerApprove {
    /**
     * Nothing here checks that any of the three keys is set before the request is sent.
     */
    private String AppointmentSK;
    private String CustomerSK;
    private String ShopSK;

    public void setAppointmentSK(String appointmentSK) {
        AppointmentSK = appointmentSK;
    }

    public void setCustomerSK(String customerSK) {
        CustomerSK = customerSK;
    }

    public void setShopSK(String shopSK) {
        ShopSK = shopSK;
    }
}

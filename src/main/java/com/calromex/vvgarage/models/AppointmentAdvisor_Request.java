package com.calromex.vvgarage.models;

/**
 * Asks for a shop's bookable dates (from CurrentDate) or for its advisors on SelectedDate.
 */
public class AppointmentAdvisor_Request {
    /**
     * The same body serves GetAppointmentDates and GetAppointmentAdvisors. A field left unset
     * stays null.
     */
    private String CurrentDate;
    private String SelectedDate;
    private String ShopSK;
    private String PresentShopSK;

    public void setCurrentDate(String currentDate) {
        CurrentDate = currentDate;
    }

    public void setSelectedDate(String selectedDate) {
        SelectedDate = selectedDate;
    }

    public void setShopSK(String shopSK) {
        ShopSK = shopSK;
    }

    public void setPresentShopSK(String presentShopSK) {
        PresentShopSK = presentShopSK;
    }
}

package com.calromex.vvgarage.models;

/**
 * Answer to a booking: the message, the shop's address for the calendar event and the customer's
 * preferred location after the booking.
 */
public class BookResponse {
    private ServerMessage ServerMsg;
    private String ShopAddress;
    private String PreferredLocation;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    /**
     * Passed on as sent; an empty or null address is not replaced here.
     */
    public String getShopAddress() {
        return ShopAddress;
    }

    public String getPreferredLocation() {
        return PreferredLocation;
    }
}

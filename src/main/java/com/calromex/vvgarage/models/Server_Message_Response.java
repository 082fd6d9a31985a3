package com.calromex.vvgarage.models;

/**
 * Plain status answer: Msg, the DisplayMsg label key and, for a booking change, the shop address.
 */
public class Server_Message_Response {
    /**
     * This class has the same Msg and DisplayMsg as ServerMessage but is not a subclass of it, so
     * code written for one cannot take the other.
     */
    private String Msg;
    private String DisplayMsg;
    private String ShopAddress;

    public String getMsg() {
        return Msg;
    }

    public String getDisplayMsg() {
        return DisplayMsg;
    }

    public String getShopAddress() {
        return ShopAddress;
    }
}

package com.calromex.vvgarage.models;

/**
 * Answer of GetNewUserRegistration, with the new customer's CustomerSK.
 */
public class NewUserResponse {
    private ServerMessage ServerMsg;
    /**
     * CustomerSK comes back as a String and must be parsed before it goes into an int field such
     * as LoginInput's.
     */
    private String CustomerSK;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public String getCustomerSK() {
        return CustomerSK;
    }
}

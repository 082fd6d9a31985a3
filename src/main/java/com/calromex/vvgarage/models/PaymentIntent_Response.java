package com.calromex.vvgarage.models;

/**
 * The payment intent made for an appointment; its client secret confirms the payment.
 */
public class PaymentIntent_Response {
    private ServerMessage ServerMsg;
    /**
     * Read ServerMsg first, because ClientSecret stays null unless the answer supplies it.
     */
    private String ClientSecret;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public String getClientSecret() {
        return ClientSecret;
    }
}

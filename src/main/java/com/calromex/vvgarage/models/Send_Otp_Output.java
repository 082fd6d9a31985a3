package com.calromex.vvgarage.models;

/**
 * Answer of Send_OTP: the OTP that was sent, Autoload "1" when the screen may fill it in itself,
 * and the mobile number it went to.
 */
public class Send_Otp_Output {
    private ServerMessage ServerMsg;
    private String OTP;
    private String Mobile;
    /**
     * Autoload is public with no getter, and it is compared to "1" as text.
     */
    public String Autoload;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public String getOTP() {
        return OTP;
    }

    public String getMobile() {
        return Mobile;
    }
}

/*
 * Read-only answer to an OTP check: a message and a message meant for display.
 */
package com.calromex.vvgarage.models;

public class Confirm_Otp_Output {
    private String Msg;
    private String DisplayMsg;

    public String getMsg() {
        return Msg;
    }

    public String getDisplayMsg() {
        return DisplayMsg;
    }
}

package com.calromex.vvgarage.models;

/**
 * Server status message: Msg is the status ("Success", "FAILED", ...) and DisplayMsg the label key
 * of the text to show. Also the ServerMsg part of the responses that carry one.
 */
public class ServerMessage {
    /**
     * Compare Msg to the exact status text, case included, since "Success" and "FAILED" differ in
     * case.
     */
    public String Msg;
    public String DisplayMsg;

    public String getMsg() {
        return Msg;
    }

    public String getDisplayMsg() {
        return DisplayMsg;
    }
}

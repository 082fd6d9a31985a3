package com.calromex.vvgarage.models;

/**
 * An error text the card screen reports to the server.
 */
public class CrashReport_Request {
    private String Report;

    /**
     * The whole report travels as one string, with no length limit here.
     */
    public void setReport(String report) {
        Report = report;
    }
}

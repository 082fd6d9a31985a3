package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * A shop's coming dates; IsAvailable is "1" for a date that can still be booked.
 */
public class AppointmentDates_Response {
    private ServerMessage ServerMsg;
    private ArrayList<AppointmentDates> AppointmentDates;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public ArrayList<AppointmentDates> getAppointmentDates() {
        return AppointmentDates;
    }

    /**
     * One date of the shop. Both fields keep the server's text as sent.
     */
    public static class AppointmentDates {
        private String Date;
        private String IsAvailable;

        public String getDate() {
            return Date;
        }

        /**
         * This is a string, so test it with "1".equals(...), which also copes with null.
         */
        public String getIsAvailable() {
            return IsAvailable;
        }
    }
}

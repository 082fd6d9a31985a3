/*
 * Getter-only response pairing a ServerMessage with one appointment. AppointmentData inherits
 * VehicleAppointmentList's members and adds only the shop logo.
 */
package com.calromex.vvgarage.models;

/**
 * One appointment to rate, with the logo of its shop.
 */
public class AppointDataResponse {
    private ServerMessage ServerMsg;
    private AppointmentData AppointmentData;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public AppointmentData getAppointmentData() {
        return AppointmentData;
    }

    public static class AppointmentData extends VehicleAppointmentList {
        private String Logo;

        public String getLogo() {
            return Logo;
        }
    }
}

package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * The customer's appointments with the server message and the reasons a cancel may give.
 */
public class List_of_Appointments {
    private ServerMessage ServerMsg;
    /**
     * The element type is the nested subclass below, not the models-package class it extends.
     */
    private ArrayList<VehicleAppointmentList> VehicleAppointmentList;
    /**
     * CancelReasons is a plain array that stays null unless filled, so check it before listing
     * reasons.
     */
    private String[] CancelReasons;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public ArrayList<VehicleAppointmentList> getVehicleAppointmentList() {
        return VehicleAppointmentList;
    }

    public String[] getCancelReasons() {
        return CancelReasons;
    }

    /**
     * The list rows are read under this name; they are the appointments of the models package.
     */
    public static class VehicleAppointmentList extends com.calromex.vvgarage.models.VehicleAppointmentList {
    }
}

package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * The advisors of a shop on a date.
 */
public class AppointmentAdvisor_Response {
    private ServerMessage ServerMsg;
    /**
     * Returns the list itself, not a copy; it stays null unless the answer fills it.
     */
    private ArrayList<ServiceAdvisor> ServiceAdvisor;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public ArrayList<ServiceAdvisor> getServiceAdvisor() {
        return ServiceAdvisor;
    }
}

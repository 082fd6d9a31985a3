/*
 * Read-only answer pairing a server message with a list of CustVehiclelist records; the list is
 * returned as stored and is null if never filled.
 */
package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * The customer's vehicles with the server message.
 */
public class GetCustVehicleListOutput {
    private ServerMessage ServerMsg;
    private ArrayList<CustVehiclelist> CustVehiclesList;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public ArrayList<CustVehiclelist> getCustVehiclesList() {
        return CustVehiclesList;
    }
}

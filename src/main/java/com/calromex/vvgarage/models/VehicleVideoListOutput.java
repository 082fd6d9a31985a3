package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * Answer of the vehicle videos request.
 */
public class VehicleVideoListOutput {
    public ServerMessage ServerMsg;
    /**
     * Public with no getter, so it is read directly. May be null.
     */
    public ArrayList<VehicleVideoList> VehicleVideoList;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }
}

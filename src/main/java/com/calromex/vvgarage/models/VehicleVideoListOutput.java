package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * Answer of the vehicle videos request.
 */
public class VehicleVideoListOutput {
    public ServerMsg ServerMsg;
    public ArrayList<VehicleVideoList> VehicleVideoList;

    public ServerMsg getServerMsg() {
        return ServerMsg;
    }

    public static class ServerMsg {
        public String Msg;
        public String DisplayMsg;

        public String getMsg() {
            return Msg;
        }

        public String getDisplayMsg() {
            return DisplayMsg;
        }
    }
}

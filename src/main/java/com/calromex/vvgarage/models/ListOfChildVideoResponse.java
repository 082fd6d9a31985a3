package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * Answer of the child videos request.
 */
public class ListOfChildVideoResponse {
    public ServerMsg ServerMsg;
    public ArrayList<VehicleVideoList> ListOfChildVideo;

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

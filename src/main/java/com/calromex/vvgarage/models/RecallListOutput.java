package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * Answer of the recall list request.
 */
public class RecallListOutput {
    public ServerMsg ServerMsg;
    public ArrayList<Recall> RecallList;

    public ServerMsg getServerMsg() {
        return ServerMsg;
    }

    public static class Recall {
        public String LicencePlateNo;
        public String Component;
        public String Summary;
        public String Consequence;
        public String Remedy;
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

package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * Answer of the FAQ list request.
 */
public class FAQListOutput {
    public ServerMsg ServerMsg;
    public ArrayList<FAQ> FAQList;

    public ServerMsg getServerMsg() {
        return ServerMsg;
    }

    public static class FAQ {
        public String Question;
        public String Answer;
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

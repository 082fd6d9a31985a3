package com.calromex.vvgarage.models;

/**
 * Answer of the FAQ list request.
 */
public class FAQListOutput {
    public ServerMsg ServerMsg;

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

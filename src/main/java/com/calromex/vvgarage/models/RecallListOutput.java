/*
 * Holds a status and a list of recalls, each giving a plate, component, summary, consequence and
 * remedy; RecallList and every Recall field are public with no getters, so callers read them
 * directly.
 */
package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * Answer of the recall list request.
 */
public class RecallListOutput {
    public ServerMessage ServerMsg;
    public ArrayList<Recall> RecallList;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public static class Recall {
        public String LicencePlateNo;
        public String Component;
        public String Summary;
        public String Consequence;
        public String Remedy;
    }
}

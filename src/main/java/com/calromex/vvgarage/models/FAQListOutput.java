/*
 * Answer with a server message and question-and-answer pairs; the list and the pair fields are
 * public and have no accessors.
 */
package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * Answer of the FAQ list request.
 */
public class FAQListOutput {
    public ServerMessage ServerMsg;
    public ArrayList<FAQ> FAQList;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public static class FAQ {
        public String Question;
        public String Answer;
    }
}

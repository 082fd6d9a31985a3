/*
 * Holds a status message and a list of offers, each giving just a key and a name as strings
 * through getters only.
 */
package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * Offers a shop gives on a chosen booking date.
 */
public class Offer_Response {
    private ServerMessage ServerMsg;
    /**
     * getOffersList returns this list itself, which is null if it was never filled.
     */
    private ArrayList<OffersList> OffersList;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public ArrayList<OffersList> getOffersList() {
        return OffersList;
    }

    public static class OffersList {
        private String OfferSK;
        private String OfferName;

        public String getOfferSK() {
            return OfferSK;
        }

        public String getOfferName() {
            return OfferName;
        }
    }
}

/*
 * Holds the server's status message and the customer's saved payment cards. Each card exposes only
 * its id, fingerprint, brand and last four digits, never a full card number.
 */
package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * The cards the customer saved for payments.
 */
public class StripeCustomerCards_Response {
    private ServerMessage ServerMsg;
    private ArrayList<CardDetails> CardDetails;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public ArrayList<CardDetails> getCardDetails() {
        return CardDetails;
    }

    /**
     * A saved card; Selected is only the checkout screen's mark of the card picked.
     */
    public static class CardDetails {
        private String Id;
        private String Fingerprint;
        private String Brand;
        private String Last4;
        /**
         * A primitive boolean, so it starts false unless the reply carries it, and setSelected is
         * the only way it changes afterwards.
         */
        private boolean Selected;

        public String getId() {
            return Id;
        }

        public String getFingerprint() {
            return Fingerprint;
        }

        public String getBrand() {
            return Brand;
        }

        public String getLast4() {
            return Last4;
        }

        public boolean isSelected() {
            return Selected;
        }

        public void setSelected(boolean selected) {
            Selected = selected;
        }
    }
}

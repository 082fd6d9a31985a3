/*
 * Holds a status, the preferred locations as one string and a list of shops with their branches.
 * Each entry gives its key, name, address, address key and a preferred flag as strings. Only the
 * flag has a setter, so a screen can toggle entries in place while the other values stay as
 * received.
 */
package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * Answer of Getpreferred_Location: the shop and its branches, each flagged "1" when preferred, and
 * the preferred ShopSKs as one comma-joined string.
 */
public class PreferredLocation_Response {
    private ServerMessage ServerMsg;
    /**
     * This string and the per-entry flags are separate fields, so calling setIsPreferredLocation
     * on an entry does not update this string.
     */
    private String PreferredLocation;
    private ArrayList<ShopAndBranchList> ShopAndBranchList;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public String getPreferredLocation() {
        return PreferredLocation;
    }

    public ArrayList<ShopAndBranchList> getShopAndBranchList() {
        return ShopAndBranchList;
    }

    public static class ShopAndBranchList {
        private String ShopSK;
        private String ShopName;
        private String Address;
        private String AddressSK;
        private String IsPreferredLocation;

        public String getShopSK() {
            return ShopSK;
        }

        public String getShopName() {
            return ShopName;
        }

        public String getAddress() {
            return Address;
        }

        public String getAddressSK() {
            return AddressSK;
        }

        public String getIsPreferredLocation() {
            return IsPreferredLocation;
        }

        public void setIsPreferredLocation(String isPreferredLocation) {
            IsPreferredLocation = isPreferredLocation;
        }
    }
}

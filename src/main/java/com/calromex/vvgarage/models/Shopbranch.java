/*
 * Holds the server's reply listing a shop group's branches, with a ServerMessage for the outcome
 * and one ShopAndBranchList entry per branch the customer can book at.
 */
package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * The shop group and its branches a customer can book at.
 */
public class Shopbranch {
    public ServerMessage ServerMsg;
    public ArrayList<ShopAndBranchList> ShopAndBranchList;

    /**
     * One branch. The Show* switches and IsPreferredLocation arrive as strings, not booleans, so
     * callers compare text.
     */
    public static class ShopAndBranchList {
        public String ParentShopName;
        public String ShopName;
        public String Logo;
        public String Address;
        public String ShopSK;
        public String ShowOdometer;
        public String ShowOffer;
        public String ShowTime;
        public String ShowComment;
        public String Day;
        public String IsPreferredLocation;
        private ArrayList<ShopCustomOptions> ShopCustomOptions;

        public ArrayList<ShopCustomOptions> getShopCustomOptions() {
            return ShopCustomOptions;
        }
    }
}

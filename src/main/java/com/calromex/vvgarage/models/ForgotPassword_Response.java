/*
 * Read-only answer: the server message plus a ForgotPassword part holding the match count and the
 * list of matches. CustomerList is a sibling nested class, not nested inside ForgotPassword, and
 * every field in the file has a getter and no setter.
 */
package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * Answer of GetForgotpassword. CustomerCount is how many customers the user name matches; several
 * are listed in CustomerList for the user to pick from (the screen lists them at "2").
 */
public class ForgotPassword_Response {
    private ServerMessage ServerMsg;
    private ForgotPassword ForgotPassword;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public ForgotPassword getForgotPassword() {
        return ForgotPassword;
    }

    public static class ForgotPassword {
        /**
         * Kept as text, so callers compare strings such as "2" or parse it; this class does not
         * tie it to the size of CustomerList.
         */
        private String CustomerCount;
        private ArrayList<CustomerList> CustomerList;

        public String getCustomerCount() {
            return CustomerCount;
        }

        public ArrayList<CustomerList> getCustomerList() {
            return CustomerList;
        }
    }

    public static class CustomerList {
        private String CustomerSK;
        private String CustomerName;
        private String ShopName;
        private String MobileNo;
        private String EmailID;
        /**
         * A string flag read by the caller; the class gives its text no meaning.
         */
        private String AllowSMS;

        public String getCustomerSK() {
            return CustomerSK;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public String getShopName() {
            return ShopName;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public String getEmailID() {
            return EmailID;
        }

        public String getAllowSMS() {
            return AllowSMS;
        }
    }
}

/*
 * Read-only result holding a server message and a list of matches, each a nested record with
 * getters only. The list is returned as stored, so it is null unless it was filled, and callers
 * must check before iterating.
 */
package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * Answer of customerRegistration: the shop customers matching the last name and vehicle.
 */
public class CustomerRegistrationOutput {
    private ServerMessage ServerMsg;
    private ArrayList<RegisterData> RegisterData;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public ArrayList<RegisterData> getRegisterData() {
        return RegisterData;
    }

    /**
     * Static nested, so a record needs no outer instance; it carries the customer's identity and
     * contact details and the shop with its terms and policy links.
     */
    public static class RegisterData {
        private String CustomerSK;
        private String FirstName;
        private String LastName;
        private String UserName;
        private String MobileNo;
        private String EmailID;
        private String CountryCode;
        /**
         * A separate value from CountryCode; the class keeps both and does not relate them.
         */
        private String ShopcountryCode;
        private String ShopSK;
        private String ShopName;
        private String TermsURL;
        private String PolicyURL;

        public String getCustomerSK() {
            return CustomerSK;
        }

        public String getFirstName() {
            return FirstName;
        }

        public String getLastName() {
            return LastName;
        }

        public String getUserName() {
            return UserName;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public String getEmailID() {
            return EmailID;
        }

        public String getCountryCode() {
            return CountryCode;
        }

        public String getShopcountryCode() {
            return ShopcountryCode;
        }

        public String getShopSK() {
            return ShopSK;
        }

        public String getShopName() {
            return ShopName;
        }

        public String getTermsURL() {
            return TermsURL;
        }

        public String getPolicyURL() {
            return PolicyURL;
        }
    }
}

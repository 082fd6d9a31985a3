/*
 * Carries customer data in both directions. Most fields have only setters and go out with a new
 * registration, while CustomerSK and Address have only getters and are filled from a server
 * answer. ShopSK and ShopName have both, so the same object can carry shop data out and in. All
 * values are strings, and unset ones stay null.
 */
package com.calromex.vvgarage.models;

/**
 * A customer's details: sent for a new user's registration, and returned by GetShopReferral for
 * the referring customer (CustomerSK, shop and its address).
 */
public class CustomerDetails {
    private String CustomerSK;
    private String FirstName;
    private String LastName;
    private String CompanyName;
    private String MobileNo;
    private String EmailID;
    private String CountryCode;
    private String UserName;
    private String Password;
    private String ShopSK;
    private String ShopName;
    private String Address;
    private String RefferalCode;
    private String RefferedBy;
    private String DateCreated;
    private String ImageData;

    /**
     * There is no setter, so this is filled only on an object that comes back from the server; on
     * a locally built object it returns null.
     */
    public String getCustomerSK() {
        return CustomerSK;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getShopSK() {
        return ShopSK;
    }

    public void setShopSK(String shopSK) {
        ShopSK = shopSK;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getAddress() {
        return Address;
    }

    /**
     * The referral code and referrer have setters only; the class never reads them back.
     */
    public void setRefferalCode(String refferalCode) {
        RefferalCode = refferalCode;
    }

    public void setRefferedBy(String refferedBy) {
        RefferedBy = refferedBy;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public void setImageData(String imageData) {
        ImageData = imageData;
    }
}

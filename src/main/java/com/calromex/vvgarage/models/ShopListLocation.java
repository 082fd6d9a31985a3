/*
 * Holds one shop as key, name, address, logo and country-code strings, each with a plain getter
 * and setter that do no checking, so the object can be filled field by field and read back.
 */
package com.calromex.vvgarage.models;

/**
 * A shop a new user can register with.
 */
public class ShopListLocation {
    /**
     * ShopSK is a string, so comparing shops by key means comparing text.
     */
    private String ShopSK;
    private String ShopName;
    private String Address;
    private String Logo;
    private String CountryCode;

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

    public void setAddress(String address) {
        Address = address;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }
}

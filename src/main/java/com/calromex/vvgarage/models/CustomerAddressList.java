package com.calromex.vvgarage.models;

/**
 * One customer address; CustomerAddressSK "0" asks the server for a new one.
 */
public class CustomerAddressList {
    /**
     * Send "0" to create an address; any other key names the address to change.
     */
    public String CustomerAddressSK;
    public String CustomerSK;
    public String AddressType;
    public String Coordinates;
    public String HouseNo;
    public String Street;
    public String City;
    public String Zipcode;
    public String Landmark;
    public String State;
    public String Country;
}

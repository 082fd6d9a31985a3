package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * The customer's addresses (after a change, the changed address first).
 */
public class GetAddressList_Response {
    public ServerMessage ServerMsg;
    /**
     * Public. After a change, the changed address is the first entry.
     */
    public ArrayList<CustomerAddressList> CustomerAddressList;
}

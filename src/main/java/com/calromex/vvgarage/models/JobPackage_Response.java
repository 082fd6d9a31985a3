package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * The shop's services for the vehicle's make and type, as the service picker lists them.
 */
public class JobPackage_Response {
    public ServerMessage ServerMsg;
    /**
     * Public list of the services, each one a workDesc, kept in the answer's order.
     */
    public ArrayList<workDesc> JobPackages;
}

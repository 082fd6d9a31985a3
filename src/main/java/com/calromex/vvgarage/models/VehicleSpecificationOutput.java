/*
 * Wraps the server's status message and, under the key VehicleSpecificationData, the
 * VehicleSpecificationItems for the requested model.
 */
package com.calromex.vvgarage.models;

/**
 * Answer of the vehicle specifications request.
 */
public class VehicleSpecificationOutput {
    private ServerMessage ServerMsg;
    private VehicleSpecificationItems VehicleSpecificationData;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public VehicleSpecificationItems getVehicleSpecificationData() {
        return VehicleSpecificationData;
    }
}

package com.calromex.vvgarage.models;

/**
 * Answer of the vehicle specifications request.
 */
public class VehicleSpecificationOutput {
    private ServerMsg ServerMsg;
    private VehicleSpecificationItems VehicleSpecificationData;

    public ServerMsg getServerMsg() {
        return ServerMsg;
    }

    public VehicleSpecificationItems getVehicleSpecificationData() {
        return VehicleSpecificationData;
    }

    public static class ServerMsg {
        private String Msg;
        private String DisplayMsg;

        public String getMsg() {
            return Msg;
        }

        public String getDisplayMsg() {
            return DisplayMsg;
        }
    }
}

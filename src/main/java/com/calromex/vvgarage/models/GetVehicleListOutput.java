/*
 * Read-only answer with a server message and a list of vehicle records whose type is declared in
 * this file. The nested CustVehiclesList is a different type from the top-level CustVehiclelist,
 * with extra fields such as VehicleSK, Color and EngineNo and no setters.
 */
package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * The customer's vehicles at a shop.
 */
public class GetVehicleListOutput {
    private ServerMessage ServerMsg;
    private ArrayList<CustVehiclesList> CustVehiclesList;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public ArrayList<CustVehiclesList> getCustVehiclesList() {
        return CustVehiclesList;
    }

    /**
     * Static nested: all ten fields are strings with getters and no setters, so the class gives no
     * way to set them.
     */
    public static class CustVehiclesList {
        private String CustomerVehicleSK;
        private String VehicleSK;
        private String Color;
        private String LicencePlateNo;
        private String EngineNo;
        private String VIN;
        private String VehiclePicture;
        private String Make;
        private String ModelYear;
        private String ModelName;

        public String getCustomerVehicleSK() {
            return CustomerVehicleSK;
        }

        public String getVehicleSK() {
            return VehicleSK;
        }

        public String getColor() {
            return Color;
        }

        public String getLicencePlateNo() {
            return LicencePlateNo;
        }

        public String getEngineNo() {
            return EngineNo;
        }

        public String getVIN() {
            return VIN;
        }

        public String getVehiclePicture() {
            return VehiclePicture;
        }

        public String getMake() {
            return Make;
        }

        public String getModelYear() {
            return ModelYear;
        }

        public String getModelName() {
            return ModelName;
        }
    }
}

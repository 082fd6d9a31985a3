package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * Fill-ups of one vehicle, with the chart rows (consumption per fill-up) and the highest odometer
 * reading.
 */
public class Fuel_List_Output {
    private ServerMsg ServerMsg;
    private String MaxOfOdometerReading;
    private ArrayList<FuelTackerChart> FuelTackerChart;
    private ArrayList<ListOfFuelTracker> ListOfFuelTracker;

    public ServerMsg getServerMsg() {
        return ServerMsg;
    }

    public String getMaxOfOdometerReading() {
        return MaxOfOdometerReading;
    }

    public ArrayList<FuelTackerChart> getFuelTackerChart() {
        return FuelTackerChart;
    }

    public ArrayList<ListOfFuelTracker> getListOfFuelTracker() {
        return ListOfFuelTracker;
    }

    public static class ServerMsg {
        private String Msg;

        public String getMsg() {
            return Msg;
        }
    }

    public static class FuelTackerChart {
        private int SeqNo;
        private String MPG;

        public int getSeqNo() {
            return SeqNo;
        }

        public String getMPG() {
            return MPG;
        }
    }

    public static class ListOfFuelTracker {
        private int CustomerVehicleSK;
        private String FuelFilledOn;
        private String OdometerReading;
        private String FuelQuantity;
        private String IsTankFilled;

        public int getCustomerVehicleSK() {
            return CustomerVehicleSK;
        }

        public String getFuelFilledOn() {
            return FuelFilledOn;
        }

        public String getOdometerReading() {
            return OdometerReading;
        }

        public String getFuelQuantity() {
            return FuelQuantity;
        }

        public String getIsTankFilled() {
            return IsTankFilled;
        }
    }
}

/*
 * Read-only answer with the server message, the highest odometer reading, chart rows and fill-up
 * rows, all reached through getters. Most numbers arrive as strings, so callers must parse them
 * before any arithmetic.
 */
package com.calromex.vvgarage.models;

import java.util.ArrayList;

/**
 * Fill-ups of one vehicle, with the chart rows (consumption per fill-up) and the highest odometer
 * reading.
 */
public class Fuel_List_Output {
    private ServerMessage ServerMsg;
    /**
     * A string; comparing it as text misorders readings, for example "9000" sorts after "10000",
     * so parse it first.
     */
    private String MaxOfOdometerReading;
    private ArrayList<FuelTackerChart> FuelTackerChart;
    private ArrayList<ListOfFuelTracker> ListOfFuelTracker;

    public ServerMessage getServerMsg() {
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

    public static class FuelTackerChart {
        /**
         * An int, unlike MPG beside it, so it reads 0 when absent.
         */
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
        /**
         * A string flag; the class does not say which text means a full tank.
         */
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

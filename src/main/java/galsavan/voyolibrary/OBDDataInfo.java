/*
 * Keeps a snapshot of extra vehicle readings from one server JSON object. Ambient air temperature
 * and battery voltage are stored as numbers; oil life, fuel level, odometer and the four tyre
 * pressures are stored as strings, plus a time value. Values are read once in the constructor and
 * only exposed through getters.
 */
package galsavan.voyolibrary;

import org.json.JSONException;
import org.json.JSONObject;

import galsavan.voyolibrary.Helpers.MyLog;

/**
 * Holds information returned from JSON from request for additional vehicle data
 *
 */
public class OBDDataInfo {
    private final static String TAG = OBDDataInfo.class.getSimpleName();

    /**
     * These defaults survive only when parsing stops early; a key that is absent or null sets its
     * field to null instead.
     */
    private Double ambientAirTemp = 0.0;
    private Double batteryVoltage = 0.0;
    private String oilLife = "";
    private String fuelLevel = "";
    private String odometer = "";
    private String lftPressure = "";
    private String rftPressure = "";
    private String lrtPressure = "";
    private String rrtPressure = "";
    private Long time;
    private VoyoDevice device;

    /**
     * @param jsonPackage Data received from server
     */
    OBDDataInfo(JSONObject jsonPackage, VoyoDevice device) {
        // A JSONException, such as a value that cannot be read as a number, is printed and ends
        // parsing. Every later field keeps its default and device stays null.
        try {
            MyLog.i(TAG, jsonPackage.toString());
            ambientAirTemp = jsonPackage.isNull("ambient_air_temp") ? null : jsonPackage.getDouble("ambient_air_temp");
            batteryVoltage = jsonPackage.isNull("battery_voltage") ? null : jsonPackage.getDouble("battery_voltage");
            fuelLevel = jsonPackage.isNull("fuel_level") ? null : jsonPackage.getString("fuel_level");
            odometer = jsonPackage.isNull("odometer") ? null : jsonPackage.getString("odometer");
            oilLife = jsonPackage.isNull("oil_life") ? null : jsonPackage.getString("oil_life");
            lftPressure = jsonPackage.isNull("lft_pressure") ? null : jsonPackage.getString("lft_pressure");
            rftPressure = jsonPackage.isNull("rft_pressure") ? null : jsonPackage.getString("rft_pressure");
            lrtPressure = jsonPackage.isNull("lrt_pressure") ? null : jsonPackage.getString("lrt_pressure");
            rrtPressure = jsonPackage.isNull("rrt_pressure") ? null : jsonPackage.getString("rrt_pressure");
            // time stays a boxed Long, so an absent or null key gives null rather than 0.
            time = jsonPackage.isNull("time") ? null : jsonPackage.getLong("time");
            this.device = device;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Double getAmbient_air_temp() {
        return ambientAirTemp;
    }

    public Double getBattery_voltage() {
        return batteryVoltage;
    }

    public String getFuel_level() {
        return fuelLevel;
    }

    public String getLft_pressure() {
        return lftPressure;
    }

    public String getLrt_pressure() {
        return lrtPressure;
    }

    public String getOdometer() {
        return odometer;
    }

    public String getOil_life() {
        return oilLife;
    }

    public String getRft_pressure() {
        return rftPressure;
    }

    public String getRrt_pressure() {
        return rrtPressure;
    }

    public Long getTime() {
        return time;
    }
}

/*
 * Mixes public fields, which are set directly, with one private field that has only a setter. The
 * quantity is a float, while the odometer reading and the full-tank flag are strings.
 */
package com.calromex.vvgarage.models;

/**
 * One fill-up to store for a customer vehicle.
 */
public class AddFuelTrackerRequest {
    public int CustomerVehicleSK;
    public long FuelTrackerSK;
    public String DateCreated;
    public String FuelFilledOn;
    public float FuelQuantity;
    public String OdometerReading;
    public String IsTankFilled;
    private String NeedLangaugeLabel;

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        this.NeedLangaugeLabel = needLangaugeLabel;
    }
}

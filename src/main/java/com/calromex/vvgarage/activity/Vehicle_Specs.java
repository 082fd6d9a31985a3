package com.calromex.vvgarage.activity;

/**
 * The make, model, year, trim and catalogue vehicle picked last when adding a vehicle. The booking
 * screen clears them before a vehicle is chosen; nothing else in the app reads or opens this, so it
 * holds just these values.
 */
public class Vehicle_Specs {
    /**
     * These are static, so they keep their values across screens until the booking screen clears
     * them.
     */
    public static String mMakePref, mModelPref, mYearPref, mTrimpref;
    public static int mVehicleSK;
}

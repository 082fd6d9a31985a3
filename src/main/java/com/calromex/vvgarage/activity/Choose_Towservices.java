package com.calromex.vvgarage.activity;

/**
 * The tow service chosen in the towing flow; the tools tab clears it before the flow starts again.
 */
public class Choose_Towservices {
    /**
     * Null until a tow service is chosen. It is shared by every screen in the process.
     */
    public static String mTowingName;
}

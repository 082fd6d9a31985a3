// Stand-in for MPAndroidChart's ChartTouchListener (not served by any registry here in the v2.2 form the code uses): names the touch gestures a chart reports.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {

    /**
     * Only two of the library's gestures exist here.
     */
    public enum ChartGesture {
        NONE, SINGLE_TAP
    }
}

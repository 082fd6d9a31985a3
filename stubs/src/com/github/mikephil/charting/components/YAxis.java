// Stand-in for MPAndroidChart's YAxis (not served by any registry here in the v2.2 form the code uses): a y axis, optionally starting at zero.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private boolean mStartAtZero = false;

    public void setStartAtZero(boolean startAtZero) {
        mStartAtZero = startAtZero;
    }

    public boolean isStartAtZeroEnabled() {
        return mStartAtZero;
    }
}

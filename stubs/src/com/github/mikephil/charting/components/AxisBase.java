// Stand-in for MPAndroidChart's AxisBase (not served by any registry here in the v2.2 form the code uses): whether an axis is shown and draws grid lines.
package com.github.mikephil.charting.components;

public abstract class AxisBase {

    boolean mEnabled = true;
    boolean mDrawGridLines = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }
}

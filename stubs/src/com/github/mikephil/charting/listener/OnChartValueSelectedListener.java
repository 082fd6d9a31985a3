// Stand-in for MPAndroidChart's OnChartValueSelectedListener (not served by any registry here in the v2.2 form the code uses): told which entry a tap picked, or that none was.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}

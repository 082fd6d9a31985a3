// Stand-in for MPAndroidChart's LineData (not served by any registry here in the v2.2 form the code uses): the x-axis labels and the line data sets of a chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData {

    private final String[] mXVals;
    private final List<ILineDataSet> mDataSets;

    public LineData(String[] xVals, List<ILineDataSet> dataSets) {
        mXVals = xVals;
        mDataSets = dataSets;
    }

    public String[] getXVals() {
        return mXVals;
    }

    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }
}

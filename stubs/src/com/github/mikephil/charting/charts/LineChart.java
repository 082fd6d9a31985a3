// Stand-in for MPAndroidChart's LineChart (not served by any registry here in the v2.2 form the code uses): a View that draws its data sets' lines, axes, grid, legend and description on a Canvas and reports taps; it does not drag or zoom.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Draws entries at evenly spaced x indexes between padded plot edges, scales every y value to one
 * shared range, and finds the tapped entry by screen distance. Unlike the library, each tap only
 * calls the listeners; no highlight is drawn, and gestures other than a single tap are never
 * reported.
 */
public class LineChart extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(), mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private LineData mData;
    private String mNoDataText = "No chart data available.";
    private String mDescription = "";
    private boolean mDrawGridBackground = true, mTouchEnabled = true;
    private float mPhaseX = 1f;
    private OnChartGestureListener mGestureListener;
    private OnChartValueSelectedListener mSelectionListener;
    private float mLeft, mRight, mTop, mBottom, mYMin, mYMax;
    private int mXCount;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public LineData getData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public void clearValues() {
        if (mData != null) {
            mData.getDataSets().clear();
        }
        invalidate();
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** Dragging and zooming are not offered by this stand-in; these switches are accepted and change nothing. */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Reveals the data from left to right over the given milliseconds. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private boolean hasEntries() {
        if (mData != null) {
            for (ILineDataSet set : mData.getDataSets()) {
                if (set.getEntryCount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private float xPos(int xIndex) {
        return mXCount <= 1 ? (mLeft + mRight) / 2 : mLeft + (mRight - mLeft) * xIndex / (mXCount - 1);
    }

    private float yPos(float value) {
        return mBottom - (mBottom - mTop) * (value - mYMin) / (mYMax - mYMin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setTextSize(10 * mDensity);
        mPaint.setStyle(Paint.Style.FILL);
        if (!hasEntries()) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            canvas.drawText(mNoDataText, (getWidth() - mPaint.measureText(mNoDataText)) / 2, getHeight() / 2f, mPaint);
            return;
        }
        // The range is rebuilt on every draw from all data sets. Both axes share it, so the right
        // axis only mirrors the left axis labels instead of scaling on its own as in the library.
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        mXCount = mData.getXVals().length;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                mYMin = Math.min(mYMin, e.getVal());
                mYMax = Math.max(mYMax, e.getVal());
                mXCount = Math.max(mXCount, e.getXIndex() + 1);
            }
        }
        // Only the left axis start-at-zero setting counts here, and it applies to the whole plot;
        // the right axis setting is ignored.
        if (mAxisLeft.isStartAtZeroEnabled() && mYMin > 0) {
            mYMin = 0;
        }
        if (mYMax <= mYMin) {
            mYMax = mYMin + 1;
        }
        float pad = 16 * mDensity, axisSpace = 40 * mDensity, labelSpace = 20 * mDensity;
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        mLeft = mAxisLeft.isEnabled() ? axisSpace : pad;
        mRight = getWidth() - (mAxisRight.isEnabled() ? axisSpace : pad);
        mTop = pad + (xBottom ? 0 : labelSpace);
        mBottom = getHeight() - pad - labelSpace - (xBottom ? labelSpace : 0);

        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mLeft, mTop, mRight, mBottom, mPaint);
        }
        mPaint.setStrokeWidth(mDensity);
        // Always six labels at even fifths of the range with one decimal, for example 0.0 to 5.0
        // for values 1 to 5 with start at zero; the library instead rounds the step to tidy
        // values.
        for (int i = 0; i <= 5; i++) {
            float value = mYMin + (mYMax - mYMin) * i / 5, y = yPos(value);
            String label = String.format(java.util.Locale.getDefault(), "%.1f", value);
            mPaint.setColor(Color.LTGRAY);
            if ((mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) || (mAxisRight.isEnabled() && mAxisRight.isDrawGridLinesEnabled())) {
                canvas.drawLine(mLeft, y, mRight, y, mPaint);
            }
            mPaint.setColor(Color.DKGRAY);
            if (mAxisLeft.isEnabled()) {
                canvas.drawText(label, mLeft - mPaint.measureText(label) - 4 * mDensity, y, mPaint);
            }
            if (mAxisRight.isEnabled()) {
                canvas.drawText(label, mRight + 4 * mDensity, y, mPaint);
            }
        }
        String[] xVals = mData.getXVals();
        for (int i = 0; i < mXCount; i++) {
            float x = xPos(i);
            mPaint.setColor(Color.LTGRAY);
            if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, mTop, x, mBottom, mPaint);
            }
            if (mXAxis.isEnabled() && i < xVals.length && xVals[i] != null) {
                mPaint.setColor(Color.DKGRAY);
                canvas.drawText(xVals[i], x - mPaint.measureText(xVals[i]) / 2, xBottom ? mBottom + 14 * mDensity : mTop - 6 * mDensity, mPaint);
            }
        }

        for (ILineDataSet set : mData.getDataSets()) {
            int shown = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            if (shown == 0) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < shown; i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    line.moveTo(xPos(e.getXIndex()), yPos(e.getVal()));
                } else {
                    line.lineTo(xPos(e.getXIndex()), yPos(e.getVal()));
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(xPos(set.getEntryForIndex(shown - 1).getXIndex()), mBottom);
                fill.lineTo(xPos(set.getEntryForIndex(0).getXIndex()), mBottom);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                canvas.save();
                canvas.clipPath(fill);
                if (drawable != null) {
                    drawable.setBounds((int) mLeft, (int) mTop, (int) mRight, (int) mBottom);
                    drawable.draw(canvas);
                } else {
                    mPaint.setColor(set.getFillColor());
                    mPaint.setAlpha(85);
                    canvas.drawRect(mLeft, mTop, mRight, mBottom, mPaint);
                }
                canvas.restore();
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
            mPaint.setColor(set.getColor());
            canvas.drawPath(line, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(set.getValueTextSize() * mDensity);
            for (int i = 0; i < shown; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = xPos(e.getXIndex()), y = yPos(e.getVal()), radius = set.getCircleRadius() * mDensity;
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2, mPaint);
                }
                String value = String.valueOf(e.getVal());
                mPaint.setColor(Color.DKGRAY);
                canvas.drawText(value, x - mPaint.measureText(value) / 2, y - radius - 3 * mDensity, mPaint);
            }
        }

        mPaint.setTextSize(10 * mDensity);
        mPaint.setColor(Color.DKGRAY);
        canvas.drawText(mDescription, getWidth() - pad - mPaint.measureText(mDescription), getHeight() - 4 * mDensity, mPaint);
        float legendX = pad, legendY = getHeight() - 4 * mDensity - (xBottom ? labelSpace : 0), form = 10 * mDensity;
        for (ILineDataSet set : mData.getDataSets()) {
            String label = set.getLabel();
            if (label == null || label.isEmpty()) {
                continue;
            }
            float width = form + 4 * mDensity + mPaint.measureText(label) + 10 * mDensity;
            if (mLegend.isWordWrapEnabled() && legendX + width > getWidth() - pad && legendX > pad) {
                legendX = pad;
                legendY += 14 * mDensity;
            }
            mPaint.setColor(set.getColor());
            if (mLegend.getForm() == Legend.LegendForm.LINE) {
                mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
                canvas.drawLine(legendX, legendY - form / 2, legendX + form, legendY - form / 2, mPaint);
            } else {
                canvas.drawRect(legendX, legendY - form, legendX + form, legendY, mPaint);
            }
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText(label, legendX + form + 4 * mDensity, legendY, mPaint);
            legendX += width;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            return false;
        }
        // The library tells the listener which gesture ran last at start and end; this stub always
        // passes NONE here and SINGLE_TAP at the end, even after a finger has moved.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mGestureListener != null) {
                mGestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
            }
            return true;
        }
        // Move events are taken but do nothing, so no drag, fling, scale or translate callback
        // ever fires, and no long press or double tap is detected.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        if (mGestureListener != null) {
            mGestureListener.onChartSingleTapped(event);
        }
        // Picks the entry closest to the finger on screen within 24 dp across all sets. The
        // library instead picks by x index, and would also draw a highlight at the chosen value.
        Entry nearest = null;
        int nearestSet = -1;
        float best = 24 * mDensity;
        if (hasEntries()) {
            for (int s = 0; s < mData.getDataSets().size(); s++) {
                ILineDataSet set = mData.getDataSets().get(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    float distance = (float) Math.hypot(xPos(e.getXIndex()) - event.getX(), yPos(e.getVal()) - event.getY());
                    if (distance < best) {
                        best = distance;
                        nearest = e;
                        nearestSet = s;
                    }
                }
            }
        }
        if (mSelectionListener != null) {
            if (nearest != null) {
                mSelectionListener.onValueSelected(nearest, nearestSet, new Highlight(nearest.getXIndex(), nearestSet));
            } else {
                mSelectionListener.onNothingSelected();
            }
        }
        if (mGestureListener != null) {
            mGestureListener.onChartGestureEnd(event, ChartTouchListener.ChartGesture.SINGLE_TAP);
        }
        performClick();
        return true;
    }
}

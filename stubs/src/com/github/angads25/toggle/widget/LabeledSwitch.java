// Stand-in for the toggle library's LabeledSwitch (not served by any registry here): a rounded on/off switch drawn with its label.
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.github.angads25.toggle.model.ToggleableView;

/**
 * Draws a rounded switch whose knob jumps to the tapped side on redraw; unlike the library's
 * switch, it has no slide animation and no separate on and off colours.
 */
public class LabeledSwitch extends ToggleableView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private String mLabelOn = "ON", mLabelOff = "OFF";
    private int mColorBorder = Color.parseColor("#2C326E");

    public LabeledSwitch(Context context) {
        this(context, null);
    }

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(12);
    }

    public void setLabelOn(String label) {
        mLabelOn = label;
        invalidate();
    }

    public void setLabelOff(String label) {
        mLabelOff = label;
        invalidate();
    }

    public void setColorBorder(int color) {
        mColorBorder = color;
        invalidate();
    }

    public void setTextSize(int sp) {
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        mPaint.setTypeface(typeface);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (56 * density), widthMeasureSpec), resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getResources().getDisplayMetrics().density * 2;
        float h = getHeight(), w = getWidth(), r = h / 2f;
        mRect.set(stroke / 2, stroke / 2, w - stroke / 2, h - stroke / 2);
        mPaint.setStyle(Paint.Style.FILL);
        // The border colour also fills the body when on and paints the knob when off, since this
        // stub has no on colour.
        mPaint.setColor(isOn ? mColorBorder : Color.WHITE);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(mColorBorder);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(isOn ? Color.WHITE : mColorBorder);
        canvas.drawCircle(isOn ? w - r : r, r, r - stroke * 2, mPaint);
        String label = isOn ? mLabelOn : mLabelOff;
        float textX = isOn ? r : w - r - mPaint.measureText(label);
        canvas.drawText(label, textX, r - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}

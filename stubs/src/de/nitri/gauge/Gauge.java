// Stand-in for nitri's Gauge (not served by any registry here): a dial from 0 to 200 whose needle moves to a value, with a line of text below it.
package de.nitri.gauge;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Gauge extends View {

    private static final float MAX_VALUE = 200f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mValue = 0f;
    private String mLowerText = "";
    private ValueAnimator mAnimator;

    public Gauge(Context context) {
        this(context, null);
    }

    public Gauge(Context context, AttributeSet attrs) {
        // The attributes are passed on but never read, so gauge settings in layout XML do nothing
        // in this stub, unlike the library, which reads them.
        super(context, attrs);
    }

    public void setLowerText(String text) {
        mLowerText = text;
        invalidate();
    }

    public void moveToValue(float value) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mValue, Math.max(0f, Math.min(MAX_VALUE, value)));
        mAnimator.setDuration(500);
        mAnimator.addUpdateListener(a -> {
            mValue = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()), cx = getWidth() / 2f, cy = getHeight() / 2f, r = size * 0.45f;
        mRect.set(cx - r, cy - r, cx + r, cy + r);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(size / 40);
        mPaint.setColor(Color.DKGRAY);
        canvas.drawArc(mRect, 135, 270, false, mPaint);
        mPaint.setTextSize(size / 16);
        for (int v = 0; v <= MAX_VALUE; v += 20) {
            double angle = Math.toRadians(135 + 270 * v / MAX_VALUE);
            float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
            canvas.drawLine(cx + cos * r * 0.9f, cy + sin * r * 0.9f, cx + cos * r, cy + sin * r, mPaint);
        }
        double needle = Math.toRadians(135 + 270 * mValue / MAX_VALUE);
        mPaint.setColor(Color.RED);
        canvas.drawLine(cx, cy, cx + (float) Math.cos(needle) * r * 0.8f, cy + (float) Math.sin(needle) * r * 0.8f, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.DKGRAY);
        canvas.drawText(mLowerText, cx - mPaint.measureText(mLowerText) / 2, cy + r * 0.6f, mPaint);
    }
}

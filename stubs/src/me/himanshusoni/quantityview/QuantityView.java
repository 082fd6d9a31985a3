// Stand-in for QuantityView (not served by any registry here): a "-" count "+" row kept between a lowest and a highest quantity.
package me.himanshusoni.quantityview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QuantityView extends LinearLayout {

    public interface OnQuantityChangeListener {
        void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically);

        void onLimitReached();
    }

    private final TextView mQuantityText;
    private int mQuantity = 0, mMin = 0, mMax = Integer.MAX_VALUE;
    private OnQuantityChangeListener mListener;

    public QuantityView(Context context) {
        this(context, null);
    }

    public QuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button minus = new Button(context);
        minus.setText("-");
        mQuantityText = new TextView(context);
        mQuantityText.setGravity(Gravity.CENTER);
        mQuantityText.setMinEms(2);
        Button plus = new Button(context);
        plus.setText("+");
        addView(minus);
        addView(mQuantityText);
        addView(plus);
        minus.setOnClickListener(v -> step(-1));
        plus.setOnClickListener(v -> step(1));
        mQuantityText.setText(String.valueOf(mQuantity));
    }

    private void step(int delta) {
        int next = mQuantity + delta;
        if (next < mMin || next > mMax) {
            if (mListener != null) {
                mListener.onLimitReached();
            }
            return;
        }
        change(next, false);
    }

    private void change(int quantity, boolean programmatically) {
        int old = mQuantity;
        mQuantity = quantity;
        mQuantityText.setText(String.valueOf(quantity));
        if (mListener != null) {
            mListener.onQuantityChanged(old, quantity, programmatically);
        }
    }

    public void setMinQuantity(int min) {
        mMin = min;
    }

    public void setMaxQuantity(int max) {
        mMax = max;
    }

    public void setQuantity(int quantity) {
        change(quantity, true);
    }

    public int getQuantity() {
        return mQuantity;
    }

    public void setOnQuantityChangeListener(OnQuantityChangeListener listener) {
        mListener = listener;
    }
}

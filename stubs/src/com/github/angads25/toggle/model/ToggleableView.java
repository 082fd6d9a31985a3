// Stand-in for the toggle library's base view (not served by any registry here): a View holding an on/off state that a tap flips.
package com.github.angads25.toggle.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.angads25.toggle.interfaces.OnToggledListener;

public class ToggleableView extends View {

    protected boolean isOn;
    private OnToggledListener mListener;

    public ToggleableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> {
            isOn = !isOn;
            invalidate();
            if (mListener != null) {
                mListener.onSwitched(this, isOn);
            }
        });
    }

    /** A state set by code is not reported to the listener; only a tap is. */
    public void setOn(boolean on) {
        isOn = on;
        invalidate();
    }

    public void setOnToggledListener(OnToggledListener listener) {
        mListener = listener;
    }
}

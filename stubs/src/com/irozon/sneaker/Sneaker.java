// Stand-in for Sneaker (not served by any registry here): a coloured title-and-message banner laid over the top of an activity, hidden after a while.
package com.irozon.sneaker;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class Sneaker {

    private final Activity mActivity;
    private String mTitle, mMessage;
    private int mTitleColor, mMessageColor;
    private int mDuration = 3000;
    private boolean mAutoHide = true;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    private Sneaker(Activity activity) {
        mActivity = activity;
    }

    public static Sneaker with(Activity activity) {
        return new Sneaker(activity);
    }

    public Sneaker setTitle(String title, int colorRes) {
        mTitle = title;
        mTitleColor = colorRes;
        return this;
    }

    public Sneaker setMessage(String message, int colorRes) {
        mMessage = message;
        mMessageColor = colorRes;
        return this;
    }

    public Sneaker setDuration(int duration) {
        mDuration = duration;
        return this;
    }

    public Sneaker autoHide(boolean autoHide) {
        mAutoHide = autoHide;
        return this;
    }

    public Sneaker setHeight(int height) {
        mHeight = height;
        return this;
    }

    /**
     * The banner appears and disappears at once, without the slide animation the library uses; if
     * the activity has no content view, nothing is shown.
     */
    public void sneak(int backgroundColorRes) {
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        int padding = (int) (12 * mActivity.getResources().getDisplayMetrics().density);
        LinearLayout banner = new LinearLayout(mActivity);
        banner.setOrientation(LinearLayout.VERTICAL);
        banner.setPadding(padding, padding, padding, padding);
        banner.setBackgroundColor(ContextCompat.getColor(mActivity, backgroundColorRes));
        banner.addView(line(mTitle, mTitleColor, true));
        banner.addView(line(mMessage, mMessageColor, false));
        banner.setOnClickListener(v -> content.removeView(banner));
        content.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight, Gravity.TOP));
        if (mAutoHide) {
            banner.postDelayed(() -> content.removeView(banner), mDuration);
        }
    }

    private TextView line(String text, int colorRes, boolean bold) {
        TextView view = new TextView(mActivity);
        view.setText(text);
        view.setTextColor(ContextCompat.getColor(mActivity, colorRes));
        if (bold) {
            view.setTypeface(view.getTypeface(), android.graphics.Typeface.BOLD);
        }
        return view;
    }
}

package com.calromex.vvgarage.new_.extra.DynamicImage.SliderTypes;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * One slide of a SliderLayout: an image loaded from a URL, with a click listener.
 */
public abstract class BaseSliderView {

    /**
     * Tap on a slide.
     */
    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected final Context mContext;
    private String mUrl;
    private Object mTag;
    private OnSliderClickListener mOnSliderClickListener;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    /**
     * Returns this so calls chain, e.g. image(url).setOnSliderClickListener(l).
     */
    public BaseSliderView image(String url) {
        mUrl = url;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        mOnSliderClickListener = listener;
        return this;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    /**
     * Builds the view of this slide for the pager.
     */
    public abstract View getView();

    /**
     * Wires the click listener to the slide's view and loads the image into its ImageView.
     */
    protected void bindEventAndShow(View view, ImageView target) {
        // The listener is read at tap time, so a listener set after the view is built still fires.
        view.setOnClickListener(v -> {
            if (mOnSliderClickListener != null) {
                mOnSliderClickListener.onSliderClick(BaseSliderView.this);
            }
        });
        // Null or empty URLs are skipped, leaving the ImageView blank instead of giving Picasso an
        // empty path.
        if (!TextUtils.isEmpty(mUrl)) {
            Picasso.get().load(mUrl).into(target);
        }
    }
}

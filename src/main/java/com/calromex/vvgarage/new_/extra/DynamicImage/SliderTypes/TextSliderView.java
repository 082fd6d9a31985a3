package com.calromex.vvgarage.new_.extra.DynamicImage.SliderTypes;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * An offer slide: the offer image with the offer name along its bottom edge.
 */
public class TextSliderView extends BaseSliderView {

    private final String mOfferName;

    /**
     * announcementOffer and offerSK name the offer behind the slide; the slide itself shows only
     * the image and offerName. Taps go to the OnSliderClickListener.
     */
    public TextSliderView(Context context, String announcementOffer, String offerSK, String offerName) {
        super(context);
        mOfferName = offerName;
    }

    @Override
    public View getView() {
        FrameLayout slide = new FrameLayout(mContext);
        ImageView image = new ImageView(mContext);
        // Fills the slide and crops the image's edges instead of leaving bars.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        slide.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Without a name there is no caption, and the image alone fills the slide.
        if (!TextUtils.isEmpty(mOfferName)) {
            TextView description = new TextView(mContext);
            description.setText(mOfferName);
            description.setTextColor(Color.WHITE);
            // Alpha 0x77 is 119 of 255, so this is black at about 47% opacity and the image shows
            // through behind the white text.
            description.setBackgroundColor(Color.parseColor("#77000000"));
            // 8 dp in pixels: at density 2.0, pad is 16 px, and top and bottom get 8 px.
            int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
            description.setPadding(pad, pad / 2, pad, pad / 2);
            slide.addView(description, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        bindEventAndShow(slide, image);
        return slide;
    }
}

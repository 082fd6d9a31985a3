package com.calromex.vvgarage.new_.extra.DynamicImage.Tricks;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager that SliderLayout pages its slides with.
 */
public class ViewPagerEx extends ViewPager {

    /**
     * Page change callbacks of the slider.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    /**
     * SliderLayout builds the pager in code with this constructor.
     */
    public ViewPagerEx(Context context) {
        super(context);
    }

    /**
     * Needed to inflate the pager from XML.
     */
    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

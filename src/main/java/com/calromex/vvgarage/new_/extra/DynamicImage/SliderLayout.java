/*
 * Keeps BaseSliderView slides in a list that a private PagerAdapter exposes to an internal
 * ViewPagerEx filling the layout. Adding or clearing slides notifies the adapter, and because
 * every page reports POSITION_NONE, all pages are rebuilt each time. Auto cycling is a single
 * Runnable posted on a main-thread Handler that reposts itself. startAutoCycle, removeAllSliders
 * and detaching from the window each remove the pending task first.
 */
package com.calromex.vvgarage.new_.extra.DynamicImage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.calromex.vvgarage.new_.extra.DynamicImage.SliderTypes.BaseSliderView;
import com.calromex.vvgarage.new_.extra.DynamicImage.Tricks.ViewPagerEx;

import java.util.ArrayList;

/**
 * Pages through its slides; once startAutoCycle is called it moves to the next slide every few
 * seconds, wrapping from the last to the first.
 */
public class SliderLayout extends RelativeLayout {

    private static final long CYCLE_PERIOD_MS = 4000;

    private final ArrayList<BaseSliderView> mSliders = new ArrayList<>();
    private final Handler mCycleHandler = new Handler(Looper.getMainLooper());
    private ViewPagerEx mViewPager;
    private SliderAdapter mAdapter;

    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 slides nothing moves, but the task still reposts. Otherwise the index
            // wraps: with 3 slides at index 2, (2 + 1) % 3 = 0 goes back to the first.
            if (mSliders.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mSliders.size(), true);
            }
            // Reposting here keeps the cycle alive until removeCallbacks is called.
            mCycleHandler.postDelayed(this, CYCLE_PERIOD_MS);
        }
    };

    public SliderLayout(Context context) {
        super(context);
        init(context);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mViewPager = new ViewPagerEx(context);
        mAdapter = new SliderAdapter();
        mViewPager.setAdapter(mAdapter);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addSlider(BaseSliderView slider) {
        mSliders.add(slider);
        mAdapter.notifyDataSetChanged();
    }

    public void removeAllSliders() {
        mCycleHandler.removeCallbacks(mCycleTask);
        mSliders.clear();
        mAdapter.notifyDataSetChanged();
    }

    public void startAutoCycle() {
        // Removing first keeps a single pending task, so repeated calls restart the 4 second wait
        // instead of speeding up the cycle.
        mCycleHandler.removeCallbacks(mCycleTask);
        mCycleHandler.postDelayed(mCycleTask, CYCLE_PERIOD_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the main-thread Handler would keep running the task, and keep this layout
        // referenced, after the view leaves the window.
        mCycleHandler.removeCallbacks(mCycleTask);
        super.onDetachedFromWindow();
    }

    private class SliderAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mSliders.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // getView is called anew for each page built, so a slide must return a view that has
            // no parent yet, or addView fails.
            View view = mSliders.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Rebuild the pages after every change of the slide list.
            return POSITION_NONE;
        }
    }
}

package com.calromex.vvgarage.VehicleScroll;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.activity.MenuHomePage;
import com.calromex.vvgarage.activity.ToolsPage;
import com.calromex.vvgarage.activity.VehiclesPage;
import com.calromex.vvgarage.fragments.FragmentProfile;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.calromex.vvgarage.new_.ui.adapters.ViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * The main screen: tabs for home, tools (when the shop shows them), vehicles and profile. The tab
 * shown is Constants.mTab_Loading; it is applied when the screen is (re)started with
 * mMainactivity_onResume or after a tab set mTab_Click, and follows the user's own tab changes.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * True while this screen is covered by another one.
     */
    public static boolean isPause;

    private ViewPager mViewPager;
    private ViewPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Variableinit();
    }

    /**
     * Tab order fixes the indexes in mTab_Loading: 0 is home, then tools only when shown. Without
     * tools, vehicles and profile shift down by one.
     */
    private void Variableinit() {
        PreferenceManager mPrefsMgr = PreferenceManager.getInstance();
        mViewPager = findViewById(R.id.mainviewpager);
        TabLayout mTabLayout = findViewById(R.id.maintabs);

        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tab titles are label texts in PreferenceManager; they stay empty until the labels have
        // been copied there.
        mAdapter.addFrag(new MenuHomePage(), mPrefsMgr.getString("Home", ""));
        if (LoginDetails.isToolsShow()) {
            mAdapter.addFrag(new ToolsPage(), mPrefsMgr.getString("Tools", ""));
        }
        mAdapter.addFrag(new VehiclesPage(), mPrefsMgr.getString("Vehicles", ""));
        mAdapter.addFrag(new FragmentProfile(), mPrefsMgr.getString("Profile", ""));
        // Every tab stays created, so a tab's setUserVisibleHint always finds its view.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount() - 1);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        if (!TextUtils.isEmpty(LoginDetails.getStatusBarBGColor())) {
            // The colour must be text Color.parseColor accepts, such as "#1A2B3C". Anything else
            // throws here.
            mTabLayout.setBackgroundColor(Color.parseColor(LoginDetails.getStatusBarBGColor()));
        }
        // Text colour and highlight are applied together only when both are given.
        if (!TextUtils.isEmpty(LoginDetails.getTabTextColor()) && !TextUtils.isEmpty(LoginDetails.getTapHighLightedColor())) {
            mTabLayout.setTabTextColors(Color.parseColor(LoginDetails.getTabTextColor()), Color.parseColor(LoginDetails.getTapHighLightedColor()));
            mTabLayout.setSelectedTabIndicatorColor(Color.parseColor(LoginDetails.getTapHighLightedColor()));
        }

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Remembers the user's own tab choice, so a later restore returns to it.
                Constants.mTab_Loading = position;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        // Only mMainactivity_onResume is cleared. A set mTab_Click reapplies mTab_Loading on every
        // resume until another screen clears it.
        if (Constants.mMainactivity_onResume || Constants.mTab_Click) {
            Constants.mMainactivity_onResume = false;
            // Read now, so a tab change before the posted step runs does not alter the target.
            final int tab = Constants.mTab_Loading;
            // Posted so the pages exist before a tab other than home becomes visible.
            mViewPager.post(() -> {
                // Out-of-range values are ignored, e.g. 3 when tools is hidden and only tabs 0 to
                // 2 exist.
                if (tab >= 0 && tab < mAdapter.getCount()) {
                    // false switches without the slide animation.
                    mViewPager.setCurrentItem(tab, false);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isPause = false;
    }
}

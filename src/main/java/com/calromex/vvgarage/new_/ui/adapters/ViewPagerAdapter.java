/*
 * Keeps two parallel lists that addFrag fills together, so index i holds both a fragment and its
 * tab title. getItem, getCount and getPageTitle all read from these lists by position.
 */
package com.calromex.vvgarage.new_.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of fragments added in order, each with its tab title. Pages get setUserVisibleHint when
 * they are shown.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * Both lists are appended in step and keep the same length, so any position valid for getItem
     * is also valid for getPageTitle.
     */
    public void addFrag(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end throws IndexOutOfBoundsException, just as getItem does.
        return mFragmentTitleList.get(position);
    }
}

/*
 * Backs a ViewPager with a list of fragment instances, where page N is fragments.get(N). The list
 * is held by reference, so its size at each getCount call sets the page count.
 */
package com.mirilor.appacc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 的 Fragment 适配器
 */
public class WriteExampleAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public WriteExampleAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

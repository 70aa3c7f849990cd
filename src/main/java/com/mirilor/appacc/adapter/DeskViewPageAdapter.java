/*
 * Pager adapter that adds tab titles to the fragment paging inherited from WriteExampleAdapter.
 * Each page's title comes from the titles list, matched to the fragments by position, so both
 * lists must have the same length and order.
 */
package com.mirilor.appacc.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * 带标签标题的 Fragment 适配器
 */
public class DeskViewPageAdapter extends WriteExampleAdapter {

    private ArrayList<String> titles;

    public DeskViewPageAdapter(FragmentManager fm, Activity activity, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

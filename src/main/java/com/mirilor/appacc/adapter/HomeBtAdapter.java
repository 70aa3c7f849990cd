/*
 * Pages a fixed list of prebuilt Views in a ViewPager. Each page object is the list's View itself:
 * it is added to the container when shown and removed when destroyed. isViewFromObject matches
 * pages by identity, and because a View can have only one parent, each entry serves one page.
 */
package com.mirilor.appacc.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * View列表的ViewPager适配器
 */

public class HomeBtAdapter extends PagerAdapter {

    private List<View> homeBts;

    public HomeBtAdapter(List<View> homeBts) {
        this.homeBts = homeBts;
    }

    @Override
    public int getCount() {
        return homeBts.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(homeBts.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(homeBts.get(position));
        return homeBts.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

}

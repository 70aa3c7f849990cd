/*
 * Shows the user's training, assessment and live-streaming history as three swipeable tabs.
 * initView finds the back button, tab bar and pager, and initData builds the tab titles and pages
 * and attaches them to the pager through the adapter.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.DeskViewPageAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.mvp.view.fragment.LiveResumeFragment;
import com.mirilor.appacc.mvp.view.fragment.TestResumeFragment;
import com.mirilor.appacc.mvp.view.fragment.TrainingResumeFragment;

import java.util.ArrayList;

/**
 * My：培训/考核/直播履历
 */

public class MyReportNewActivity extends YxfzBaseActivity implements View.OnClickListener {
    private ArrayList<Fragment> fragments;
    private ArrayList<String> tabList;
    private DeskViewPageAdapter mAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View view_back;
    @Override
    protected int getContentViewResId() {
        return R.layout.report_new_activity;
    }

    @Override
    protected void initView() {
        view_back = findViewById(R.id.back_img);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout_report);
        viewPager = (ViewPager) findViewById(R.id.viewPage_report);

    }

    @Override
    protected void initData() {
        // The title and fragment lists are filled in the same order, so the title at each index
        // labels the page at that index; adding to one list without the other would mislabel the
        // tabs.
        tabList = new ArrayList<>();
        fragments = new ArrayList<>();

        tabList.add("培训履历");
        tabList.add("考核履历");
        tabList.add("直播履历");


        fragments.add(new TrainingResumeFragment());
        fragments.add(new TestResumeFragment());
        fragments.add(new LiveResumeFragment());

        tabLayout.setupWithViewPager(viewPager);
        mAdapter = new DeskViewPageAdapter(getSupportFragmentManager(), this, fragments, tabList);
        viewPager.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        // Only the back image is registered, so onClick needs to handle just that id.
        view_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_img) {
            finish();
        }
    }
}

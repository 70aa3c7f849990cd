/*
 * Shows one study path job from the extras sent by the list screen, with two tabs that switch
 * between a description panel and a paged list of that job's courses. The tab strip is a
 * MagicIndicator with no pager attached, so each title's click listener updates the indicator and
 * toggles which view is visible. Courses are requested through StudyMinePresenter using the job ID
 * and pageIndex, and StudyMineData replaces or appends rows depending on that same pageIndex.
 * Tapping a course opens DeskDetailNewActivity with the course id.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.CourseSyAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.StudyData;
import com.mirilor.appacc.mvp.presenter.study_mine.StudyMinePresenter;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.StudyMineContract;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.weight.FastScrollLinearLayoutManager;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class StudyPathDetailActivity extends YxfzBaseActivity implements View.OnClickListener, StudyMineContract.StudyMineIView {
    /**
     * These hold the string extras written by the list screen; numeric values arrive already
     * converted to text.
     */
    private String ID, Name, Number, Des, Require, Learn;
    /**
     * 1-based page of courses, shared between getPathDetailData and the reply handler.
     */
    private int pageIndex = 1;
    private View back_img;
    private LinearLayout des_ly;
    private TextView job_title, job_num, job_des, job_require;
    private ArrayList<String> tabList;
    private MagicIndicator magic_indicator;
    private RecyclerView mlistView;
    private SmartRefreshLayout smartRefreshLayout;
    private List<StudyData.MessagemodelBean> studyCourseList;
    private CourseSyAdapter studyAdapter;

    @Override
    protected int getContentViewResId() {
        return R.layout.studypath_detail;
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        back_img = findViewById(R.id.back_img);
        des_ly = (LinearLayout) findViewById(R.id.des_ly);
        job_title = (TextView) findViewById(R.id.job_title);
        job_num = (TextView) findViewById(R.id.job_num);
        job_des = (TextView) findViewById(R.id.job_des);
        job_require = (TextView) findViewById(R.id.job_require);
        magic_indicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        smartRefreshLayout = findViewById(R.id.smart_cour);
        mlistView = findViewById(R.id.listView_study);
        FastScrollLinearLayoutManager manager = new FastScrollLinearLayoutManager(mContext);
        mlistView.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        ID = intent.getStringExtra("ID");
        Name = intent.getStringExtra("Name");
        Number = intent.getStringExtra("Number");
        Des = intent.getStringExtra("Des");
        Require = intent.getStringExtra("Require");
        Learn = intent.getStringExtra("Learn");

        job_title.setText(Name);
        job_num.setText(Number);
        // A null or empty description shows fixed placeholder text instead of a blank panel.
        if (Des == null || Des.equals("")) {
            job_des.setText("暂无岗位描述");
        } else {
            job_des.setText(Des);
        }
        if (Require == null || Require.equals("")) {
            job_require.setText("暂无任职要求");
        } else {
            job_require.setText(Require);
        }
        // Tab index 0 maps to des_ly and index 1 to the course list in the click handler below.
        tabList = new ArrayList<String>();
        tabList.add("岗位描述");
        tabList.add("岗位课程");
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSmoothScroll(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 if the list is missing, so the navigator builds no titles instead of
                // failing.
                return tabList == null ? 0 : tabList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#2E3033"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E61B0C"));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no ViewPager driving it, the selection is pushed by hand:
                        // onPageSelected updates the title states, and onPageScrolled with offset
                        // 0 moves the line under the tapped tab.
                        magic_indicator.onPageSelected(index);
                        magic_indicator.onPageScrolled(index, 0, 0);
                        // Only visibility changes here; the course data is loaded once in initData
                        // and kept while switching tabs.
                        if (index == 0) {
                            smartRefreshLayout.setVisibility(View.GONE);
                            des_ly.setVisibility(View.VISIBLE);
                        } else if (index == 1) {
                            smartRefreshLayout.setVisibility(View.VISIBLE);
                            des_ly.setVisibility(View.GONE);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(Color.parseColor("#E61B0C"));
                // MODE_EXACTLY draws the line at the fixed width set below, with the dp values
                // converted to pixels for this context.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 1.5));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 30));
                return linePagerIndicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        studyCourseList = new ArrayList<>();
        studyAdapter = new CourseSyAdapter(mContext, studyCourseList);
        mlistView.setAdapter(studyAdapter);
        smartRefresh();
        // The first course request starts here, whichever tab is showing.
        getPathDetailData();
        studyAdapter.setOnItemClickListener(new CourseSyAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View mView, int position) {
                Intent intent = new Intent(mContext, DeskDetailNewActivity.class);
                // position indexes studyCourseList, the list last passed to setData; the course id
                // is turned into a string for the extra.
                intent.putExtra("ID", studyCourseList.get(position).getCourseId() + "");
                mContext.startActivity(intent);
            }
        });
    }

    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset to page 1 and push an empty list so old rows disappear before the reply
                // replaces them.
                pageIndex = 1;
                studyCourseList.clear();
                studyAdapter.setData(studyCourseList);
                getPathDetailData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the reply arrives; StudyMineData steps it back if the reply
                // reports failure.
                pageIndex += 1;
                getPathDetailData();
            }
        });
    }

    private void getPathDetailData() {
        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put("usn", spUtil.getString("usn", ""));
        map.put("pageIndex", pageIndex + "");
        // The job ID comes from the extras read in initData, and the keyword is always empty on
        // this screen.
        map.put("jobid", ID + "");
        map.put("keyword", "");
        new StudyMinePresenter(this).StudyMineUrl("api/StudyMap/GetJobCourse", map);
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    @Override
    public void StudyMineData(String string) {
        Gson gson = new Gson();
        CodeData codeData = gson.fromJson(string, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (codeData.getMessage() == 1) {
                    StudyData studyData = gson.fromJson(string, StudyData.class);
                    // Page 1 replaces the field with the parsed list; later pages append, e.g.
                    // page 2's rows follow the page 1 rows already shown.
                    if (pageIndex == 1) {
                        studyCourseList = studyData.getMessagemodel();
                    } else {
                        studyCourseList.addAll(studyData.getMessagemodel());
                    }
                    studyAdapter.setData(studyCourseList);
                } else {
                    // On a failed later page the index is stepped back, e.g. 3 to 2, with a
                    // no-more-courses toast; on page 1 it stays 1 and a no-courses toast is shown.
                    if (pageIndex > 1) {
                        pageIndex--;
                        ToastAlone.show("暂无更多岗位课程");
                    } else {
                        ToastAlone.show("暂无岗位课程");
                    }
                }
            }
        });
    }
}

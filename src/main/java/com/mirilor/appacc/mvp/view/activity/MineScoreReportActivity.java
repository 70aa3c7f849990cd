/*
 * Shows the user's learning records as a paged list with pull-to-refresh and pull-up loading.
 * pageIndex is the shared paging state: refresh resets it to 1, load-more increments it, and
 * getRecomCourData sends it with the stored usn and the keyword to the presenter. The presenter's
 * answer arrives in StudyMineData. That method replaces the list on page 1, appends to it on later
 * pages, and steps pageIndex back when a page has no data. Tapping a row opens the course detail
 * for that record's course id.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.ScoreRedAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.BaseListBean;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.ReportBean;
import com.mirilor.appacc.bean.ScoreRecordData;
import com.mirilor.appacc.mvp.presenter.study_mine.StudyMinePresenter;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.StudyMineContract;
import com.mirilor.appacc.utils.ToastAlone;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * * 类名         MineScoreReportActivity
 * * 功能         学习记录界面
 * * 作用         用于显示用户的学习记录
 * * 操作流程    1. 获取用户的学习记录数据，并显示
 * * 依赖            父类YxfzBaseActivity
 **/

public class MineScoreReportActivity extends YxfzBaseActivity implements View.OnClickListener, StudyMineContract.StudyMineIView {
    private View      back_img, submit_img;
    private RecyclerView mlistView;
    private ScoreRedAdapter mAdapter;
    private BaseListBean<ReportBean> mresult;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * This is the 1-based number of the page last requested; StudyMineData reads it to choose
     * between replacing and appending.
     */
    private int     pageIndex      = 1;
    /**
     * Sent as the keyword. Nothing in this class changes it, so every request carries an empty
     * keyword.
     */
    private String  search         = "";
    private int     isFinish       = 0;
    private List<ScoreRecordData.MessagemodelBean> mData;

    @Override
    protected void initView() {
        /** 状态栏颜色 */
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        back_img = findViewById(R.id.back_img);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_cour);
        mlistView = findViewById(R.id.listView_score);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(mContext);
        mlistView.setLayoutManager(mLayoutManager1);
    }
    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mAdapter = new ScoreRedAdapter(mContext, mData);
        mlistView.setAdapter(mAdapter);
        smartRefresh();
        getRecomCourData();
        mAdapter.setOnItemClickListener(new ScoreRedAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext,DeskDetailNewActivity.class);
                // The list is read from the field at click time, so after a page-1 reload the
                // position indexes the new list.
                intent.putExtra("ID", mData.get(position).getCOURSE_ID()+"");
                mContext.startActivity(intent);
            }
        });
    }

    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing before the request empties the screen at once; the page-1 response then
                // replaces mData with a new list.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                pageIndex = 1;
                getRecomCourData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                getRecomCourData();
            }
        });
    }
    private void getRecomCourData() {
        Map<Object,Object> map = new HashMap<>();
        map.put("usn", spUtil.getString("usn",""));
        map.put("pageIndex", pageIndex+"");
        map.put("keyword", search);
        // A new presenter is built for each request, and it delivers its reply to this view's
        // StudyMineData.
        new StudyMinePresenter(this).StudyMineUrl("api/Personal/GetLearningRecords", map);
    }
    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_img:
                finish();
                break;
        }
    }

    //    数据返回
    @Override
    public void StudyMineData(String message) {
        Gson gson = new Gson();
        // This first parse into raw CodeData only reads the status code; the typed ScoreRecordData
        // parse happens only on success.
        CodeData codeData = gson.fromJson(message, CodeData.class);

        // List and view updates are posted here so they run on the main thread, whichever thread
        // the presenter replies on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both animations are stopped on every reply, because the same handler serves
                // refresh and load-more.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();

                if (codeData.getMessage() == 1){
                    ScoreRecordData scoreRecordData = gson.fromJson(message, ScoreRecordData.class);
                    // Page 1 swaps in a new list object, so the adapter is handed the new
                    // reference through setData.
                    if (pageIndex == 1){
                        mData = scoreRecordData.getMessagemodel();
                    }else {
                        mData.addAll(scoreRecordData.getMessagemodel());
                    }
                    mAdapter.setData(mData);
                }else {
                    // A failed later page is undone. If page 3 returns no data, pageIndex drops
                    // back to 2, so the next pull-up asks for page 3 again.
                    if (pageIndex>1){
                        pageIndex--;
                        ToastAlone.show("暂无更多课程学习数据");
                    }else {
                        pageIndex = 1;
                        ToastAlone.show("暂无课程学习数据");
                    }
                }
            }
        });

    }


    @Override
    protected int getContentViewResId() {
        return R.layout.course_report_fragment;
    }

}

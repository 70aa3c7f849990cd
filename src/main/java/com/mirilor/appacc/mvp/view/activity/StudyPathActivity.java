/*
 * Shows a paged list of study path entries filtered by a tab flag, fetched through
 * StudyPathPresenter and drawn by StudyPathAdapter. initView binds the views, then initData
 * creates the list and adapter, installs the pull-to-refresh and load-more handlers and requests
 * page 1; initData needs the views that initView has already bound. Each request reads the current
 * pageIndex, type and search, and the reply arrives in StudyPathData, which reads pageIndex again
 * to decide whether to replace or append, so those fields are shared state between a request and
 * its reply. Tapping an entry opens StudyPathDetailActivity with that entry's fields passed as
 * string extras.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.StudyPathAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.StudyPathData;
import com.mirilor.appacc.mvp.presenter.study_mine.StudyPathPresenter;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.StudyPathContract;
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
import java.util.Timer;
import java.util.TimerTask;

/**
 * 研学地图主界面
 */

public class StudyPathActivity extends YxfzBaseActivity implements View.OnClickListener, StudyPathContract.StudyPathIView {
    private RecyclerView mlistView;
    private StudyPathAdapter pathAdapter;
    private List<StudyPathData.MessagemodelBean> studyPathList;
    /**
     * pageIndex is 1-based; type is 0 for the noFinish tab and 1 for the finish tab, as set in
     * onClick, and both are sent as strings.
     */
    private int pageIndex = 1, type = 0;
    private SmartRefreshLayout smartRefreshLayout;
    private View back_img, submit_img;
    private TextView noFinish_btn, finish_btn;
    /**
     * Nothing in this class assigns search, so the keyword sent from this screen is always empty.
     */
    private String search = "";

    @Override
    protected int getContentViewResId() {
        return R.layout.home_study_path;
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        back_img = findViewById(R.id.back_img);
        submit_img = findViewById(R.id.submit_img);
        noFinish_btn = (TextView) findViewById(R.id.noFinish_btn);
        finish_btn = (TextView) findViewById(R.id.finish_btn);
        smartRefreshLayout = findViewById(R.id.smart_cour);
        // Blocks touches on the content while a refresh or load-more runs, so a tap cannot land on
        // a row of a list that is being cleared or replaced.
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        mlistView = findViewById(R.id.listView_study);
        FastScrollLinearLayoutManager manager = new FastScrollLinearLayoutManager(mContext);
        mlistView.setLayoutManager(manager);
    }

    /**
     * Each call builds a new presenter bound to this view, and its reply comes back through
     * StudyPathData.
     */
    private void getStudyPathData() {
        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put("usn", spUtil.getString("usn", ""));
        map.put("pageIndex", pageIndex + "");
        map.put("type", type + "");
        map.put("keyword", search);
        new StudyPathPresenter(this).StudyPathUrl("api/StudyMap/GetStudyMapJob", map);
    }

    @Override
    protected void initData() {
        studyPathList = new ArrayList<>();
        pathAdapter = new StudyPathAdapter(mContext, studyPathList);
        mlistView.setAdapter(pathAdapter);
        // Must run after studyPathList and pathAdapter exist, because both listeners use them.
        smartRefresh();
        getStudyPathData();
        pathAdapter.setOnItemClickListener(new StudyPathAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View mView, int position) {
                Intent intent = new Intent(mContext, StudyPathDetailActivity.class);
                // position indexes studyPathList, the list last handed to the adapter through
                // setDatas; numeric fields are turned into strings with + "" so the detail screen
                // can read every extra with getStringExtra.
                intent.putExtra("ID", studyPathList.get(position).getId() + "");
                intent.putExtra("Name", studyPathList.get(position).getName());
                intent.putExtra("Number", studyPathList.get(position).getNumber() + "");
                intent.putExtra("Des", studyPathList.get(position).getDescription());
                intent.putExtra("Require", studyPathList.get(position).getRequirements());
                intent.putExtra("Learn", studyPathList.get(position).getIsLearning() + "");
                mContext.startActivity(intent);
            }
        });
    }

    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing and pushing the empty list first removes stale rows before the page 1
                // reply arrives and replaces the list.
                studyPathList.clear();
                pathAdapter.setDatas(studyPathList, type);
                pageIndex = 1;
                getStudyPathData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the reply comes; StudyPathData rolls it back on
                // failure, e.g. a failed request for page 3 returns pageIndex to 2, so the next
                // load-more asks for page 3 again.
                pageIndex += 1;
                getStudyPathData();
            }
        });
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        submit_img.setOnClickListener(this);
        noFinish_btn.setOnClickListener(this);
        finish_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /*返回*/
            case R.id.back_img:
                // When a request is in flight, the indicators are stopped and finish is delayed by
                // 1000 ms on a Timer thread; cancelling the timer inside run ends that thread
                // after its single use.
                if (smartRefreshLayout.isLoading() || smartRefreshLayout.isRefreshing()) {
                    Log.e("StudyPath", "isActivated----");
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            finish();
                        }
                    }, 1000);
                } else {
                    finish();
                }
                break;
            /*搜索*/
            case R.id.submit_img:
                startActivity(new Intent().setClass(mContext, StudyPathSearchActivity.class));
                break;
            case R.id.noFinish_btn:
                noFinish_btn.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                noFinish_btn.setTextColor(getResources().getColor(R.color.white));
                finish_btn.setBackgroundColor(Color.parseColor("#DDE6EC"));
                finish_btn.setTextColor(Color.parseColor("#2E301F"));
                // Switching tabs resets to page 1 and empties the list, so the reply replaces rows
                // instead of appending to the other tab's rows.
                type = 0;
                pageIndex = 1;
                studyPathList.clear();
                pathAdapter.setDatas(studyPathList, type);
                getStudyPathData();
                break;
            case R.id.finish_btn:
                noFinish_btn.setBackgroundColor(Color.parseColor("#DDE6EC"));
                noFinish_btn.setTextColor(Color.parseColor("#2E301F"));
                finish_btn.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                finish_btn.setTextColor(getResources().getColor(R.color.white));
                type = 1;
                pageIndex = 1;
                studyPathList.clear();
                pathAdapter.setDatas(studyPathList, type);
                getStudyPathData();
                break;
        }
    }

    @Override
    public void StudyPathData(String string) {
        // The reply is handled on the UI thread because it touches views and the adapter; the
        // indicators are stopped before the result code is checked, so a failed reply still ends
        // the spinner.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                CodeData codeData = gson.fromJson(string, CodeData.class);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (codeData.getMessage() == 1) {
                    StudyPathData studyPathData = gson.fromJson(string, StudyPathData.class);
                    // On page 1 the field takes the parsed list itself; later pages append to it,
                    // and setDatas gives the adapter the current reference either way.
                    if (pageIndex == 1) {
                        studyPathList = studyPathData.getMessagemodel();
                    } else {
                        studyPathList.addAll(studyPathData.getMessagemodel());
                    }
                    pathAdapter.setDatas(studyPathList, type);
                } else {
                    // A failed reply undoes the load-more increment; on page 1 it stays at 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    } else {
                        pageIndex = 1;
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("StudyPath", "onPause---------");
        // Dispatches a synthetic ACTION_CANCEL at (0, 0) so any touch sequence the list is
        // tracking ends when the screen leaves the foreground.
        mlistView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("StudyPath", "onDestroy--------");
        mlistView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }
}

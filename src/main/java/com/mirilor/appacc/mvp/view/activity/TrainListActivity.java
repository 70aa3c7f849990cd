/*
 * Shows a paged list of training classes for the signed-in user, split into an unfinished tab
 * (type 0) and a finished tab (type 1), with pull-to-refresh and load-more. Each fetch builds a
 * request map from the stored usn, the current pageIndex, the type and the search text, and hands
 * it to a new TrainListPresenter. The JSON reply comes back through TrainListData, which does its
 * UI work on the main thread. The refresh and load-more listeners, the tab buttons and the reply
 * handler all share pageIndex, type and trainList: refresh and tab switches reset the page to 1
 * and clear the list, load-more increments the page, and an empty reply on a later page rolls it
 * back. initData and setListener use the views that initView looks up, so initView has to run
 * first.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.TrainListNewAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.TrainNewData;
import com.mirilor.appacc.mvp.presenter.train.TrainListPresenter;
import com.mirilor.appacc.mvp.presenter.train.contract.TrainListContract;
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
import java.util.Timer;
import java.util.TimerTask;

public class TrainListActivity extends YxfzBaseActivity implements View.OnClickListener, TrainListContract.TrainListIView {
    /**
     * 顶部返回图标
     */
    private View back_img;
    private View submit_img;
    private RecyclerView mlistView;
    private TrainListNewAdapter trainListNewAdapter;
    private List<TrainNewData.MessagemodelBean> trainList;
    /**
     * Page number sent to the server, starting at 1; TrainListData treats 1 as a fresh load that
     * replaces the list and any higher value as a load-more that appends.
     */
    private int pageIndex = 1;
    /**
     * 0  -待培训    1-已结束
     */
    private int type = 0;
    /**
     * 搜索字段
     */
    private String search = "";
    private SmartRefreshLayout smartRefreshLayout;

    private TextView finish_btn;
    private TextView noFinish_btn;


    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);

        back_img = findViewById(R.id.back_img);
        submit_img = findViewById(R.id.submit_img);
        //未结束
        noFinish_btn = (TextView) findViewById(R.id.noFinish_btn);
        //已结束
        finish_btn = (TextView) findViewById(R.id.finish_btn);

        //下拉刷新
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_cour);
        // The list ignores touches while a refresh or a load-more is in progress.
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setDisableContentWhenRefresh(true);

        mlistView = findViewById(R.id.listView_train);
        FastScrollLinearLayoutManager trainLinear = new FastScrollLinearLayoutManager(mContext);
        mlistView.setLayoutManager(trainLinear);
    }

    /**
     * All values are sent as strings, and usn falls back to an empty string when none is stored;
     * for example, page 2 of the finished tab sends pageIndex "2" and type "1". A new presenter is
     * created on each call.
     */
    private void getTrainListData() {
        Map<Object, Object> map = new HashMap<>();
        map.put("usn", spUtil.getString("usn", ""));
        map.put("pageIndex", pageIndex + "");
        map.put("type", type + "");
        map.put("seachWd", search);
        TrainListPresenter trainListPresenter = new TrainListPresenter(this);
        trainListPresenter.TrainListUrl("api/trainclass/GetTrainclass", map);
    }

    @Override
    protected void initData() {
        trainList = new ArrayList<>();
        trainListNewAdapter = new TrainListNewAdapter(mContext, trainList);
        mlistView.setAdapter(trainListNewAdapter);
        smartRefresh();
        // The first page is requested only after the adapter is attached, so the reply has an
        // adapter to fill.
        getTrainListData();

        trainListNewAdapter.setOnItemClickListener(new TrainListNewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, TrainNewDetailActivity.class);
                // Reads from the trainList field, which TrainListData may have replaced with the
                // server's list, so the position refers to the list the adapter was last given.
                intent.putExtra("trainId", trainList.get(position).getId() + "");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 下拉刷新
     */
    private void smartRefresh() {
        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the list and resetting to page 1 makes the reply replace the list
                // instead of appending to it.
                trainList.clear();
                pageIndex = 1;
                getTrainListData();
            }
        });
        //上拉加载更多
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; if the server returns no data,
                // TrainListData steps it back, so a failed attempt at page 3 leaves pageIndex at
                // 2.
                pageIndex++;
                getTrainListData();
            }
        });
    }


    @Override
    protected int getContentViewResId() {
        return R.layout.home_study_train;
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        submit_img.setOnClickListener(this);
        noFinish_btn.setOnClickListener(this);
        finish_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // If a refresh or load-more is still running, this stops its indicator and closes
                // the screen 1000 ms later from a Timer thread; otherwise it closes at once.
                if (smartRefreshLayout.isLoading() || smartRefreshLayout.isRefreshing()) {
                    Log.e("StudyPath", "isActivated----");
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Cancelling ends the Timer's thread after this single run.
                            timer.cancel();
                            finish();
                        }
                    }, 1000);
                } else {
                    finish();
                }
                break;
            case R.id.submit_img:
                startActivity(new Intent().setClass(mContext, TrainSearchActivity.class));
                break;
            case R.id.noFinish_btn://未结束
                noFinish_btn.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                noFinish_btn.setTextColor(getResources().getColor(R.color.white));

                finish_btn.setBackgroundColor(Color.parseColor("#DDE6EC"));
                finish_btn.setTextColor(Color.parseColor("#2E301F"));
                // Switching tabs restarts at page 1 and shows an empty list before the request
                // goes out.
                type = 0;
                pageIndex = 1;
                trainList.clear();
                trainListNewAdapter.setDatas(trainList, type);
                getTrainListData();
                break;
            case R.id.finish_btn://已结束
                noFinish_btn.setBackgroundColor(Color.parseColor("#DDE6EC"));
                noFinish_btn.setTextColor(Color.parseColor("#2E301F"));

                finish_btn.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                finish_btn.setTextColor(getResources().getColor(R.color.white));
                type = 1;
                pageIndex = 1;
                trainList.clear();
                trainListNewAdapter.setDatas(trainList, type);
                getTrainListData();
                break;
            default:
                break;
        }
    }

    @Override
    public void TrainListData(String str) {
        // The reply is parsed twice: first as CodeData to read the status, then, when the status
        // is 1, as TrainNewData to get the rows.
        Gson gson = new Gson();
        CodeData codeData = gson.fromJson(str, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stops the indicator that matches the request: page 1 comes from the first load,
                // a refresh or a tab switch, and any later page comes from load-more.
                if (pageIndex == 1) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                if (codeData.getMessage() == 1) {
                    if (pageIndex == 1) {
                        smartRefreshLayout.finishRefresh();
                        TrainNewData trainNewData = gson.fromJson(str, TrainNewData.class);
                        // Page 1 replaces the field with the server's list instead of filling the
                        // old one, so later pages append to the list the server sent.
                        trainList = trainNewData.getMessagemodel();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                        TrainNewData trainNewData = gson.fromJson(str, TrainNewData.class);
                        trainList.addAll(trainNewData.getMessagemodel());
                    }
                    trainListNewAdapter.setDatas(trainList, 0);
                } else {
                    // For any status other than 1 on a later page, the increment is undone so the
                    // next load-more asks for the same page again; on page 1, the list is shown as
                    // it is, which is empty after a refresh or a tab switch.
                    if (pageIndex > 1) {
                        pageIndex--;
                        ToastAlone.show("暂无更多培训班");
                    } else {
                        pageIndex = 1;
                        trainListNewAdapter.setDatas(trainList, type);
                        ToastAlone.show("暂无培训班");
                    }
                }
            }
        });
    }
}

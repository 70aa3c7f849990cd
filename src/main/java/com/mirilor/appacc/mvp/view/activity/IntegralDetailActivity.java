/*
 * Shows the score summary of the user whose name is stored under "usn" in spUtil, above a paged
 * list of that user's score records, with pull-to-refresh and pull-up loading. getUserScore fills
 * the three header fields once. getDetailData fetches the page held in pageIndex and either
 * replaces or extends mData. The refresh and load-more listeners set pageIndex before calling
 * getDetailData, and a failed page rolls the counter back so the same page is asked for again next
 * time. initData depends on the header and RecyclerView created in initView.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.ScoreInfoListAdapter;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.BaseListBean;
import com.mirilor.appacc.bean.ScoreBean;
import com.mirilor.appacc.bean.ScoreInfoBean;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class IntegralDetailActivity extends YxfzBaseActivity implements View.OnClickListener {
    private View back_img;
    private TextView now_score; //当前积分
    private TextView total_score; //积分总数
    private TextView coast_score; //花费
    private RecyclerView recyclerView;
    private ScoreInfoListAdapter scoreInfoListAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * The list the adapter shows: page 1 replaces it with the server's list, later pages append to
     * it, and setData hands the current reference back to the adapter.
     */
    private ArrayList<ScoreInfoBean> mData;
    private BaseListBean<ScoreInfoBean> mresult;
    private CodeData<ScoreBean> scoreResult;


    private View headView;
    /**
     * Page number of the next or current detail request, starting at 1; refresh, load-more and the
     * failure rollback in getDetailData all change it.
     */
    private int pageIndex = 1;

    @Override
    protected int getContentViewResId() {
        return R.layout.integral_detail_activity;
    }

    @Override
    protected void initView() {
        back_img = findViewById(R.id.back_img);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_integral_detail);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_integral_detail);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        //添加头布局的界面
        headView = LayoutInflater.from(this).inflate(R.layout.head_scoreinfo_list, null);
        now_score = (TextView) headView.findViewById(R.id.now_score);
        total_score = (TextView) headView.findViewById(R.id.total_score);
        coast_score = (TextView) headView.findViewById(R.id.coast_score);

    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        scoreInfoListAdapter = new ScoreInfoListAdapter(this, mData);
        scoreInfoListAdapter.setHeaderView(headView);//设置头布局
        recyclerView.setAdapter(scoreInfoListAdapter);
        getUserScore(); //获取当前用户的积分
        // Loads page 1 before the refresh and load-more listeners are attached.
        getDetailData();
        smartRefresh();
    }

    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 1, so the success branch replaces the list instead
                // of appending to it.
                pageIndex = 1;
                getDetailData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request is sent; if the server reports failure,
                // getDetailData undoes the step.
                pageIndex++;
                getDetailData();
            }
        });
    }

    private void getUserScore() {
        NetRequest.getInstance().get(mContext, NI.CurrentScore(spUtil.getString("usn", "")), new RequestHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // Only a "message" value of 1 counts as success; any other value leaves the header
                // text as it was.
                if (1 == new Gson().fromJson(result, JsonObject.class).get("message").getAsInt()) {
                    //如果返回的message的值=1,解析数据
                    Gson gson = new Gson();
                    Type type = new TypeToken<CodeData<ScoreBean>>() {
                    }.getType();
                    scoreResult = gson.fromJson(result, type);
                    now_score.setText(scoreResult.getMessagemodel().getCurrentInteral());
                    total_score.setText(scoreResult.getMessagemodel().getIntegralCount());
                    coast_score.setText(scoreResult.getMessagemodel().getConsumeCount());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void getDetailData() {
        final int requestPage = pageIndex;
        NetRequest.getInstance().get(mContext, NI.GetScoreInfoDetail(spUtil.getString("usn", ""), "" + pageIndex), new RequestHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                if (1 == new Gson().fromJson(result, JsonObject.class).get("message").getAsInt()) {
                    //如果返回的message的值=1,解析数据
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseListBean<ScoreInfoBean>>() {
                    }.getType();
                    mresult = gson.fromJson(result, type);

                    // Page 1 replaces the list outright, dropping earlier pages. Example: loading
                    // page 3 after pages 1 and 2 adds its records after theirs.
                    if (pageIndex == 1) {
                        mData = mresult.getMessagemodel();
                    } else {
                        mData.addAll(mresult.getMessagemodel());
                    }
                    scoreInfoListAdapter.setData(mData);
                } else {
                    // On a message other than 1, page 1 stays at 1 and any later page is rolled
                    // back by one: a failed load of page 3 sets pageIndex back to 2, so the next
                    // pull-up asks for page 3 again.
                    if (pageIndex == 1) {
                        pageIndex = 1;
                    } else {
                        pageIndex--;
                    }
                }
            }

            @Override
            public void onFinish() {
                // Which indicator to stop is decided from the page number this request was sent
                // with, unaffected by any decrement above.
                if (requestPage == 1) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // Closes the screen without setting a result.
                finish();
                break;
            default:
                break;
        }
    }
}

/*
 * Shows a paged list of score products. The RecyclerView has a header that holds the current score
 * and three filter tabs. getData builds its request from the shared fields pageIndex and type, 10
 * items per page, as they are at call time. Pull-to-refresh and tab clicks reset to page 1 and
 * replace the list. Load-more moves to the next page and appends. A failed or empty response moves
 * the page back, so the next load-more asks for the same page again. getUserScore fills the header
 * score and keeps the shop spending figure, which detail_card passes on to ExChangeRecordActivity.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.NewScoreAdapter;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.BaseListBean;
import com.mirilor.appacc.bean.ScoreBean;
import com.mirilor.appacc.bean.ScothingBean;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class NewScoreListActivity extends YxfzBaseActivity implements View.OnClickListener {
    private View view_back, view_yes, view_all, view_new;
    private RecyclerView recyclerView;
    private CodeData<ScoreBean> scoreResult;
    private ArrayList<ScothingBean> mData;
    private NewScoreAdapter mAdapter;
    private TextView text_all, text_new, text_yes, now_me_score, detail_card;
    private RefreshLayout newscore_smartRefresh;
    /**
     * The filter code sent to the server, set by the header tabs: 0 for all_list, 2 for new_list
     * and 3 for mecan_list.
     */
    private int type = 0;
    /**
     * One-based page number. It is raised before a load-more request and lowered again when that
     * request brings nothing.
     */
    private int pageIndex = 1;
    private View headView;
    /**
     * Stays null until getUserScore gets message 1, so an early tap on detail_card passes a null
     * extra.
     */
    private String meCoastScore;
    private BaseListBean<ScothingBean> result;

    @Override
    protected void initView() {
        view_back = findViewById(R.id.back_img);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_score);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        detail_card = (TextView) findViewById(R.id.detail_card);
        // Inflated with no parent and given to the adapter as its header in initData. Its children
        // are looked up here so the tab fields exist before setListener uses them.
        headView = LayoutInflater.from(this).inflate(R.layout.y_score_main_headview, null);
        now_me_score = (TextView) headView.findViewById(R.id.now_me_score);

        text_all = (TextView) headView.findViewById(R.id.all_list);
        text_new = (TextView) headView.findViewById(R.id.new_list);
        text_yes = (TextView) headView.findViewById(R.id.mecan_list);
        view_all = headView.findViewById(R.id.view_all);
        view_new = headView.findViewById(R.id.view_new);
        view_yes = headView.findViewById(R.id.view_yes);
        text_all.setTextColor(Color.parseColor("#3a8cff"));


        newscore_smartRefresh = (RefreshLayout) findViewById(R.id.newscore_smartRefresh);
        newscore_smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Log.e("刷新", "上拉刷新");
                // The old rows are cleared and the adapter notified at once, so they disappear
                // while page 1 loads.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                pageIndex = 1;
                getData(true);
            }
        });
        newscore_smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.e("加载", "下拉加载更多");
                // Raised before the call so the URL asks for the next page; for example, from 2
                // the request asks for page 3.
                pageIndex += 1;
                getData(false);
            }
        });
        /**
         * 设置缓存的View个数
         */
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        // Keeps up to 15 recycled holders of view type 0. Used with setRecycleChildrenOnDetach,
        // detached children return to this pool.
        pool.setMaxRecycledViews(0, 15);
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setRecycledViewPool(pool);

        /**
         * 解决RecyclerView调用notifyItemChanged时引起的闪烁问题
         */
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mAdapter = new NewScoreAdapter(this, mData);
        mAdapter.setHeaderView(headView);
        mAdapter.setHasStableIds(true);//防止闪烁
        recyclerView.setAdapter(mAdapter);
        getUserScore();
        getData(true);
    }

    //获取商品列表
    private void getData(final boolean refresh) {
        // The same handler serves both refresh and load-more, so every piece of request state
        // comes from the fields read on this line.
        NetRequest.getInstance().get(mContext, NI.GetProductList(spUtil.getString("usn", ""), "10", pageIndex + "", type + ""), new RequestHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Both are ended because this callback cannot tell which gesture, if any, started
                // the request.
                newscore_smartRefresh.finishRefresh();
                newscore_smartRefresh.finishLoadMore();
            }

            @Override
            public void onSuccess(String s) {
                JsonObject jsonObject = new Gson().fromJson(s, JsonObject.class);
                int message = jsonObject.get("message").getAsInt();
                if (1 == message) {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<BaseListBean<ScothingBean>>() {
                    }.getType();
                    result = gson.fromJson(s, listType);
                    // Refresh swaps in the server's list; load-more appends to the current one.
                    // For example, pages 1 and 2 of 10 items each give 20 rows.
                    if (refresh)
                        mData = result.getMessagemodel();
                    else
                        mData.addAll(result.getMessagemodel());
                    mAdapter.setDatas(mData);
                } else {
                    // Any message other than 1 counts as "no more items". Going back one page
                    // means a failed load-more from 2 to 3 returns to 2, and the next pull asks
                    // for page 3 again.
                    if(pageIndex>1)
                        pageIndex--;
                    else
                        pageIndex=1;
                    // Tab switches call getData(true) without clearing, so an empty refresh must
                    // empty the list here or the previous tab's items would stay on screen.
                    if (refresh) {
                        mData.clear();
                        mAdapter.setDatas(mData);
                    }
                    ToastAlone.show("刷新完成,没有更多商品");
                }
            }

            @Override
            public void onFailure(String error_msg, Throwable t) {
                super.onFailure(error_msg, t);
                // Only load-more pages are rolled back. A refresh at page 1 keeps 1.
                if (pageIndex > 1)
                    pageIndex -= 1;
            }
        });
    }

    //获取个人积分
    private void getUserScore() {
        NetRequest.getInstance().get(mContext, NI.CurrentScore(spUtil.getString("usn", "")), new RequestHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String result) {
                JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                int message = jsonObject.get("message").getAsInt();
                // The header changes only on message 1; other responses leave the old score shown.
                if (1 == message) {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<CodeData<ScoreBean>>() {
                    }.getType();
                    scoreResult = gson.fromJson(result, listType);
                    now_me_score.setText(scoreResult.getMessagemodel().getCurrentInteral());
                    // Kept for the detail_card click, which passes it to the exchange record
                    // screen.
                    meCoastScore = scoreResult.getMessagemodel().getShopConsumeCount();
                }
            }
        });
    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
        text_all.setOnClickListener(this);
        text_new.setOnClickListener(this);
        text_yes.setOnClickListener(this);
        detail_card.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.detail_card:
                Intent intent = new Intent();
                intent.putExtra("meCoastScore", meCoastScore);
                startActivity(intent.setClass(mContext, ExChangeRecordActivity.class));
                break;
            // Each tab marks itself with #3a8cff and the other two with #8c8c8c, shows only its
            // own indicator view, then reloads from page 1 with its type.
            case R.id.all_list:
                text_all.setTextColor(Color.parseColor("#3a8cff"));
                text_new.setTextColor(Color.parseColor("#8c8c8c"));
                text_yes.setTextColor(Color.parseColor("#8c8c8c"));
                view_all.setVisibility(View.VISIBLE);
                view_new.setVisibility(View.GONE);
                view_yes.setVisibility(View.GONE);
                type = 0;
                pageIndex = 1;
                getData(true);
                break;
            case R.id.new_list:
                text_new.setTextColor(Color.parseColor("#3a8cff"));
                text_all.setTextColor(Color.parseColor("#8c8c8c"));
                text_yes.setTextColor(Color.parseColor("#8c8c8c"));
                view_all.setVisibility(View.GONE);
                view_new.setVisibility(View.VISIBLE);
                view_yes.setVisibility(View.GONE);
                type = 2;
                pageIndex = 1;
                getData(true);
                break;
            case R.id.mecan_list:
                text_yes.setTextColor(Color.parseColor("#3a8cff"));
                text_new.setTextColor(Color.parseColor("#8c8c8c"));
                text_all.setTextColor(Color.parseColor("#8c8c8c"));


                view_all.setVisibility(View.GONE);
                view_new.setVisibility(View.GONE);
                view_yes.setVisibility(View.VISIBLE);
                type = 3;
                pageIndex = 1;
                getData(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the score is refreshed here, so the header shows the new balance after an exchange.
        // The product list keeps its current page.
        getUserScore();

    }


    @Override
    protected int getContentViewResId() {
        return R.layout.new_score_activity;
    }
}

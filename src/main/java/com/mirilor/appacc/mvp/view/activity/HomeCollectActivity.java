/*
 * Shows the user's favorite folders in a two-column grid and keeps it in step with the server.
 * initView binds the views and sets up the grid, and initData attaches an adapter over an
 * initially empty list. Every onResume asks CollectPresenter for the folder list keyed by the
 * stored "usn" value. The presenter answers through CollectMineData, which parses the JSON and
 * swaps the adapter's data on the UI thread. Tapping a folder opens HomeCollectDetailActivity with
 * its ID, the add button opens HomeCollectEditActivity in create mode, and the search button opens
 * CollectSearchActivity.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.MeCollectAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.MineCollectData;
import com.mirilor.appacc.mvp.presenter.study_mine.CollectPresenter;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.CollectMineContract;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏夹
 */
public class HomeCollectActivity extends YxfzBaseActivity implements View.OnClickListener, CollectMineContract.CollectMineIView {

    private View back_img, submit_img;
    private SmartRefreshLayout smartRefreshLayout;
    private RelativeLayout add_newcollect;
    private RecyclerView mlistView;    //课程列表
    /**
     * Replaced wholesale by each successful response, and item clicks read from this field, so a
     * tapped position indexes the same list the adapter was last given.
     */
    private List<MineCollectData.MessagemodelBean> collectList;
    private MeCollectAdapter collectAdapter;


    @Override
    protected void initView() {

        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        back_img = findViewById(R.id.back_img);
        submit_img = findViewById(R.id.submit_img);
        add_newcollect = (RelativeLayout) findViewById(R.id.add_newcollect);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_cour);
        mlistView = (RecyclerView) findViewById(R.id.listView_study);
        // Two columns per row, so items fill the grid left to right in pairs.
        GridLayoutManager mrecyclerManager = new GridLayoutManager(mContext, 2);
        mlistView.setLayoutManager(mrecyclerManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Caps view type 0 at 15 pooled holders; with setRecycleChildrenOnDetach the grid's
        // children go back into this pool when the list is detached.
        recycledViewPool.setMaxRecycledViews(0, 15);
        mrecyclerManager.setRecycleChildrenOnDetach(true);
        mlistView.setRecycledViewPool(recycledViewPool);
    }

    @Override
    protected void initData() {
        collectList = new ArrayList<>();
        collectAdapter = new MeCollectAdapter(mContext, collectList);
        // Stable ids make RecyclerView rely on the adapter's getItemId returning a fixed id for
        // each item.
        collectAdapter.setHasStableIds(true);
        mlistView.setAdapter(collectAdapter);
        collectAdapter.setOnItemClickListener(new MeCollectAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, HomeCollectDetailActivity.class);
                // The ID travels as a string, so an ID of 7 becomes "7", which the detail screen
                // reads with getStringExtra.
                intent.putExtra("ID", "" + collectList.get(position).getID());
                mContext.startActivity(intent);
            }
        });
    }

    private void getMineCollectData() {
        Map<Object, Object> params = new HashMap<>();
        // Falls back to an empty string when no "usn" has been stored.
        params.put("usn", spUtil.getString("usn", ""));
        CollectPresenter presenter = new CollectPresenter(this);
        // The reply arrives in CollectMineData, because this activity is passed to the presenter
        // as its view.
        presenter.CollectMineUrl("api/Favorite/GetFavoriteList", params);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.home_collect_cour;
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        submit_img.setOnClickListener(this);
        add_newcollect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.submit_img:
                startActivity(new Intent().setClass(mContext, CollectSearchActivity.class));
                break;
            case R.id.add_newcollect:
                Intent intent = new Intent(mContext, HomeCollectEditActivity.class);
                // "1" opens the edit screen in create mode; the detail screen passes "2" for
                // editing an existing folder.
                intent.putExtra("isCreat", "1");
                startActivity(intent);
                break;
        }
    }

    private void smartRefresh() {

    }

    @Override
    public void CollectMineData(String response) {
        Gson gson = new Gson();
        // Parsed first as CodeData only to read the status; the full MineCollectData parse runs
        // only when it equals 1, and any other code leaves the grid unchanged.
        CodeData codeData = gson.fromJson(response, CodeData.class);
        // runOnUiThread keeps the list and adapter changes on the UI thread whichever thread calls
        // this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage() == 1) {
                    MineCollectData collectData = gson.fromJson(response, MineCollectData.class);
                    collectList = collectData.getMessagemodel();
                    collectAdapter.setData(collectList);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initData means that returning from the create, edit or
        // detail screens reloads the list.
        getMineCollectData();
    }
}

/*
 * Shows the user's points-exchange records in a RecyclerView. A header view holds the
 * consumed-points total and four filter tabs. Each tab highlights itself, shows its underline,
 * resets to page 1, clears the list and refetches with its type code: -1 for all, then 0, 1 and 2.
 * getExchangeData does a GET with page, type, uid and usn and hands the parsed list to the
 * adapter. makesureThingsStates confirms receipt of one order and reloads the current tab.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.ExChangOneAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.BaseListBean;
import com.mirilor.appacc.bean.ScoreExchageBean;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ExChangeRecordActivity extends YxfzBaseActivity implements View.OnClickListener{

    private RecyclerView recyclerView;
    private View view_back;

    private ExChangOneAdapter mAdapter;
    private ArrayList<ScoreExchageBean> mData;
    /**
     * Holds the last successfully parsed response. Its list becomes mData.
     */
    private BaseListBean<ScoreExchageBean> result;

    private View headView;

    private String meCoastScore;

    /**
     * Assigned in initView and used as the context of both network requests, so those requests
     * rely on initView having run first.
     */
    protected Activity mContext;
    private TextView now_me_score;

    private TextView all_list,notsend_list,notsure_list,finish_list;
    private View view_all,view_notsend,view_notsure,view_finish;

    /**
     * Current filter code: -1 all, 0, 1 or 2, as set by the tab clicks. It is sent with each
     * request and checked against late responses.
     */
    private int type = -1;
    private int pageIndex  = 1;

    @Override
    protected int getContentViewResId() {
        return R.layout.ex_change_record_activity;
    }

    @Override
    protected void initView() {
        mContext=this;

        view_back = findViewById(R.id.back_img);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_change_record);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The header's widgets are looked up from this inflated view, not from the activity
        // layout. It is attached to the adapter as its header in initData.
        headView = LayoutInflater.from(this).inflate(R.layout.y_score_list_headview,null);

        TextView text_tip = headView.findViewById(R.id.text_tips);
        text_tip.setText("兑换消耗积分");

        now_me_score = headView.findViewById(R.id.now_me_score);
        all_list = headView.findViewById(R.id.all_list);
        notsend_list = headView.findViewById(R.id.notsend_list);
        notsure_list = headView.findViewById(R.id.notsure_list);
        finish_list = headView.findViewById(R.id.finish_list);

        view_all = headView.findViewById(R.id.view_all);
        view_notsend = headView.findViewById(R.id.view_notsend);
        view_notsure = headView.findViewById(R.id.view_notsure);
        view_finish = headView.findViewById(R.id.view_finish);


    }


    @Override
    protected void initData() {
        meCoastScore = getIntent().getStringExtra("meCoastScore");//兑换消耗积分
        // Shows the "meCoastScore" extra passed by the caller as-is. No number is computed here.
        now_me_score.setText(meCoastScore);

        mData = new ArrayList<>();
        mAdapter = new ExChangOneAdapter(this,mData);
        mAdapter.setHeaderView(headView);
        recyclerView.setAdapter(mAdapter);

        getExchangeData();//获取个人兑换记录

    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
        all_list.setOnClickListener(this);
        notsend_list.setOnClickListener(this);
        notsure_list.setOnClickListener(this);
        finish_list.setOnClickListener(this);
    }

    private void getExchangeData(){
        // Captures the filter the request was made for, so the callback can tell whether the user
        // has since switched tabs.
        final int requestType = type;
        NetRequest.getInstance().get(mContext, NI.GetNewMyConsumeList("" + pageIndex,"" + type,spUtil.getString("uid", ""),spUtil.getString("usn", "")), new RequestHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                // Drops stale responses. Example: with "all" (-1) loading, the user taps the tab
                // with type 0. The -1 response then arrives with requestType -1 ≠ type 0 and is
                // ignored, so it cannot overwrite the new tab's list.
                if (requestType != type) {
                    return;
                }
                JsonObject achInfo = new Gson().fromJson(response, JsonObject.class);
                int message = achInfo.get("message").getAsInt();

                if (1 == message) {
                    Gson gson = new Gson();
                    Type types = new TypeToken<BaseListBean<ScoreExchageBean>>() {}.getType();
                    result = gson.fromJson(response, types);
                    // Replaces mData with the list from this response. Later clear() calls on tab
                    // switches empty that list.
                    mData = result.getMessagemodel();

                }else{
                    // When message is not 1, mData stays as it was. After a tab click it was just
                    // cleared, so the adapter receives an empty list.
                    ToastAlone.show("没有更多商品");
                }
                mAdapter.setDatas(mData);

            }
            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(String code, Throwable error) {
                super.onFailure(code, error);
            }
        });
    }

    public void makesureThingsStates(String aid){

        // Posts the receipt confirmation for order aid.
        NetRequest.getInstance().post(mContext,NI.MakesureOrder(aid),new RequestHandler() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(String response) {
                Log.e("确认收货",response);
                JsonObject achInfo = new Gson().fromJson(response, JsonObject.class);
                int wul_msg = achInfo.get("message").getAsInt();

                if (1 == wul_msg) {
                    ToastAlone.show("确认收货成功");
                    // On success the list is emptied and refetched with the current type and
                    // pageIndex, so the confirmed order shows in its new state.
                    mData.clear();
                    getExchangeData();
                }
                else{
                    // On failure the server's "messageDetail" text is shown.
                    ToastAlone.show(achInfo.get("messageDetail").getAsString());
                }

            }

            @Override
            public void onFinish() {

            }

        });
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.all_list:
                // Selected tab text is #3a8cff, the others #8c8c8c. Only the selected tab's
                // underline view is visible.
                all_list.setTextColor(Color.parseColor("#3a8cff"));
                notsend_list.setTextColor(Color.parseColor("#8c8c8c"));
                notsure_list.setTextColor(Color.parseColor("#8c8c8c"));
                finish_list.setTextColor(Color.parseColor("#8c8c8c"));

                view_all.setVisibility(View.VISIBLE);
                view_notsend.setVisibility(View.GONE);
                view_notsure.setVisibility(View.GONE);
                view_finish.setVisibility(View.GONE);

                type = -1;
                // Each tab switch starts over at page 1 with an empty list before requesting.
                pageIndex = 1;
                mData.clear();
                getExchangeData();

                break;
            case R.id.notsend_list:
                all_list.setTextColor(Color.parseColor("#8c8c8c"));
                notsend_list.setTextColor(Color.parseColor("#3a8cff"));
                notsure_list.setTextColor(Color.parseColor("#8c8c8c"));
                finish_list.setTextColor(Color.parseColor("#8c8c8c"));

                view_all.setVisibility(View.GONE);
                view_notsend.setVisibility(View.VISIBLE);
                view_notsure.setVisibility(View.GONE);
                view_finish.setVisibility(View.GONE);

                type = 0;
                pageIndex = 1;
                mData.clear();
                getExchangeData();

                break;
            case R.id.notsure_list:
                all_list.setTextColor(Color.parseColor("#8c8c8c"));
                notsend_list.setTextColor(Color.parseColor("#8c8c8c"));
                notsure_list.setTextColor(Color.parseColor("#3a8cff"));
                finish_list.setTextColor(Color.parseColor("#8c8c8c"));

                view_all.setVisibility(View.GONE);
                view_notsend.setVisibility(View.GONE);
                view_notsure.setVisibility(View.VISIBLE);
                view_finish.setVisibility(View.GONE);

                type = 1;
                pageIndex = 1;
                mData.clear();
                getExchangeData();

                break;
            case R.id.finish_list:
                all_list.setTextColor(Color.parseColor("#8c8c8c"));
                notsend_list.setTextColor(Color.parseColor("#8c8c8c"));
                notsure_list.setTextColor(Color.parseColor("#8c8c8c"));
                finish_list.setTextColor(Color.parseColor("#3a8cff"));

                view_all.setVisibility(View.GONE);
                view_notsend.setVisibility(View.GONE);
                view_notsure.setVisibility(View.GONE);
                view_finish.setVisibility(View.VISIBLE);

                type = 2;
                pageIndex = 1;
                mData.clear();
                getExchangeData();

                break;
            default:
                break;

        }
    }

}

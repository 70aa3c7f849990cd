/*
 * Lists live courses in two parts: a header holds a horizontal strip of upcoming previews, and
 * below it a vertical list shows either current lives or replays, chosen by two tabs in the
 * header. initView inflates the header and wires the tab clicks, and initData builds both adapters
 * and attaches the header as the first row of the main list. initData then starts the preview
 * request and the list request. A tab click empties the list, shows the empty placeholder, updates
 * states and requests again. Each list request remembers the states it was sent with, so a reply
 * that arrives after the tab has changed is dropped.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.LiveAdapter;
import com.mirilor.appacc.adapter.LivePreviewAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.BaseListBean;
import com.mirilor.appacc.bean.CourLiveBean;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class NewLiveListActivity extends YxfzBaseActivity implements View.OnClickListener {

    private View view_back;
    private View headView;
    private RecyclerView recyclerView;
    private RecyclerView recycler_head;
    private LiveAdapter mAdapter;
    private LivePreviewAdapter livePreviewAdapter;
    private ArrayList<CourLiveBean> mData,mpreData;
    private BaseListBean<CourLiveBean> mresult, mpreresult;
    private TextView text_lately_live, text_now_live, text_live;
    /**
     * 1 (live now, the first tab) or 2 (replay), as the list's state and FStates. The value is
     * sent both in the list request and to the play screen.
     */
    private int states = 1;//1：正在直播 2：直播回放
    private LinearLayout linearLayout_preview, linearLayout_live;

    @Override
    protected int getContentViewResId() {
        return R.layout.new_live_list;
    }

    @Override
    protected void initView() {

        view_back = findViewById(R.id.back_img);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_live);


        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        // Inflated with no parent because it is not placed in the layout directly; initData hands
        // it to the main adapter as its header row.
        headView = LayoutInflater.from(this).inflate(R.layout.live_adapter_item_one, null);
        text_now_live = (TextView) headView.findViewById(R.id.text_now_live);
        text_lately_live = (TextView) headView.findViewById(R.id.text_lately_live);
        recycler_head = (RecyclerView) headView.findViewById(R.id.recycler_live_preview);
        linearLayout_preview = (LinearLayout) headView.findViewById(R.id.linearLayout_preview);
        linearLayout_live = (LinearLayout) headView.findViewById(R.id.LinearLayout_live);
        text_live = (TextView) headView.findViewById(R.id.text_no_live);

        text_now_live.setOnClickListener(this);
        text_lately_live.setOnClickListener(this);

        text_now_live.setClickable(true);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        // Horizontal, so the previews scroll sideways inside the header while the main list
        // scrolls vertically.
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_head.setLayoutManager(manager1);

    }

    @Override
    protected void initData() {

        mpreData = new ArrayList<>();
        mData = new ArrayList<>();
        mAdapter = new LiveAdapter(this, mData);
        // The header takes position 0 in the main adapter, which is why the item click handler
        // below subtracts 1.
        mAdapter.setHeaderView(headView);
        livePreviewAdapter = new LivePreviewAdapter(this, mpreData);
        recycler_head.setAdapter(livePreviewAdapter);
        recyclerView.setAdapter(mAdapter);


        livePreviewAdapter.setOnItemClickListener(new LivePreviewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(NewLiveListActivity.this,LiveDetailActivity.class);
                // mpreData is replaced on each successful preview load, so the position indexes
                // the latest list handed to the preview adapter.
                intent.putExtra("FAnchorUsn",mpreData.get(position).getFAnchorUsn());
                intent.putExtra("liveID",mpreData.get(position).getFID());
                startActivity(intent);
            }
        });

        // 点击item的回调
        mAdapter.setOnItemClickListener(new LiveAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(NewLiveListActivity.this, LivePlayDetailActivity.class);
                // The same states value is sent twice, once as a string under "type" and once as
                // an int under "liveStates".
                intent.putExtra("type", states + "");
                // Skips the header row: a tap reported as position 1 reads mData index 0, the
                // first live entry.
                intent.putExtra("liveID",mData.get(position - 1).getFID());
                intent.putExtra("liveStates",states);
                startActivity(intent);
            }
        });

        //先加载预览数据再加载直播信息
        getLivePreListData();
        getLiveNowListData();

    }

    //预览的数据
    private void getLivePreListData() {
        // Previews are requested with the state "0", and the live or replay list with 1 or 2. The
        // user id comes from the stored "usn", which defaults to "".
        NetRequest.getInstance().get(mContext, NI.GetCourseLivePreList(0 + "", spUtil.getString("usn", "")), new RequestHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                JsonObject object = new Gson().fromJson(result, JsonObject.class);
                int code = object.get("message").getAsInt();
                // Only a "message" value of 1 counts as success. Any other value hides the strip
                // and shows the preview placeholder instead.
                if (1 == code) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseListBean<CourLiveBean>>() {
                    }.getType();
                    mpreresult = gson.fromJson(result, type);
                    mpreData = mpreresult.getMessagemodel();
                    livePreviewAdapter.setData(mpreData);
                    recycler_head.setVisibility(View.VISIBLE);
                    linearLayout_preview.setVisibility(View.GONE);
                } else {

                    linearLayout_preview.setVisibility(View.VISIBLE);
                    recycler_head.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //正在直播和直播回放的数据
    private void getLiveNowListData() {

        // Snapshot of the tab this request is for, compared when the reply arrives.
        final int requestStates = states;
        NetRequest.getInstance().get(mContext, NI.GetCourseLivePreList(states + "", spUtil.getString("usn", "")), new RequestHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // For example, tapping replay (states becomes 2) while a live request is still
                // pending: the live reply carries requestStates 1, and because that differs from 2
                // it is discarded instead of filling the replay tab with live rows.
                if (requestStates != states) {
                    return;
                }
                JsonObject object = new Gson().fromJson(result, JsonObject.class);
                int code = object.get("message").getAsInt();
                if (1 == code) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseListBean<CourLiveBean>>() {
                    }.getType();
                    mresult = gson.fromJson(result, type);
                    // mData now points at the response's list, and the tab handlers clear this
                    // same field before the next request.
                    mData = mresult.getMessagemodel();

                    mAdapter.setData(mData);
                    linearLayout_live.setVisibility(View.GONE);
                } else {

                    // On a failure code the placeholder stays visible. Its text was already set by
                    // the tab click to match the current tab.
                    linearLayout_live.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.text_now_live:

                text_now_live.setTextColor(Color.parseColor("#3a8cff"));
                text_now_live.setTextSize(20);
                text_lately_live.setTextSize(16);
                text_lately_live.setTextColor(Color.parseColor("#777877"));
                // Emptying the list before the request means the old tab's rows never show under
                // the new tab while the reply is pending. The placeholder stays up until a
                // successful reply hides it.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                text_live.setText("暂无正在直播数据");
                linearLayout_live.setVisibility(View.VISIBLE);
                // states is updated before the request so both the query and its snapshot use the
                // newly chosen tab.
                states = 1;
                getLiveNowListData();
                break;
            case R.id.text_lately_live:

                text_lately_live.setTextColor(Color.parseColor("#3a8cff"));
                text_lately_live.setTextSize(20);
                text_now_live.setTextSize(16);
                text_now_live.setTextColor(Color.parseColor("#777877"));
                mData.clear();
                mAdapter.notifyDataSetChanged();
                text_live.setText("暂无直播回放数据");
                linearLayout_live.setVisibility(View.VISIBLE);
                states = 2;
                getLiveNowListData();
                break;
        }
    }
}

/*
 * Shows one course live session, either a running broadcast or a recorded replay, and lets the
 * user open the matching player. initData reads liveID, liveStates and type from the launching
 * Intent, sets the header and starts getLiveDetailData. When that response reports message 1, it
 * is parsed into mresult and mDetailBean, and setValueData fills the views and sets the action
 * button's text, colour and enabled state. A button click reads mDetailBean, so it assumes the
 * detail request has already succeeded. In live mode the click asks the server for the stream
 * status before opening LivePlayActivity; in replay mode it opens LivePlayBackActivity with the
 * playback address.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CourLiveBean;
import com.mirilor.appacc.bean.CourLiveStatesBean;
import com.mirilor.appacc.bean.LiveStatessingleBean;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 直播详情（在线直播 / 直播回放）
 *
 */
public class LivePlayDetailActivity extends YxfzBaseActivity implements View.OnClickListener {
    private TextView title_Name; //头部标题
    private View view_back;//头部返回键
    private ImageView live_img; //直播封面图
    private TextView live_title; //直播标题
    private TextView live_num; //直播编号
    private TextView live_teacher; //直播教练
    private TextView live_teacherype; //直播教练类型
    private TextView live_desctitle;//直播简介标题
    private TextView live_desc;//直播简介
    private TextView live_starttime;//直播开始时间
    private Button button_start_live; //开始直播
    /**
     * Read from the Intent with a default of 0 when the extra is missing; setValueData and onClick
     * treat 1 as live and any other value as replay.
     */
    private int liveStates = 0; //直播状态 0--直播回放，1-在线直播
    private String liveID;//直播ID
    /**
     * Keeps the whole parsed detail response; onClick reads the playback address from it, not from
     * mDetailBean.
     */
    private CodeData<CourLiveBean> mresult;
    /**
     * Holds the most recent stream-status response parsed in getLivePreIsOnstates.
     */
    private CodeData<CourLiveStatesBean<LiveStatessingleBean>> mstatesResult;

    private CourLiveBean mDetailBean;//直播详情
    private TextView text_end_time;//直播结束时间



    @Override
    protected void initView() {
        view_back = findViewById(R.id.back_img);
        title_Name = (TextView) findViewById(R.id.title_name);
        live_img = (ImageView) findViewById(R.id.live_img);
        live_title = (TextView) findViewById(R.id.live_title);
        live_num = (TextView) findViewById(R.id.live_num);
        live_teacher = (TextView) findViewById(R.id.live_teacher);
        live_teacherype = (TextView) findViewById(R.id.live_teacherype);
        live_desc = (TextView) findViewById(R.id.live_desc);
        live_desctitle = (TextView) findViewById(R.id.live_desctitle);
        live_starttime = (TextView) findViewById(R.id.live_starttime);
        button_start_live = (Button) findViewById(R.id.btn_start_live);
        text_end_time = (TextView)findViewById(R.id.live_enttime);
    }

    @Override
    protected void initData() {
        liveID =  getIntent().getStringExtra("liveID");
        liveStates = getIntent().getIntExtra("liveStates",0);
        // The header text comes from the separate "type" extra, not from liveStates: "1" gives the
        // live title and any other string gives the replay title.
        if(getIntent().getStringExtra("type").equals("1")){
            title_Name.setText("正在直播");
        }else{
            title_Name.setText("直播回放");
        }
        // The request URL is built from liveID, so it must be read from the Intent before this
        // call.
        getLiveDetailData();
    }


    /**
     * 获取直播详情
     */
    private void getLiveDetailData(){
        NetRequest.getInstance().get(mContext, NI.GetCourseLiveDetail(liveID), new RequestHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                JsonObject baseBean = new Gson().fromJson(s, JsonObject.class);
                // The body is first parsed as a plain JsonObject only to check "message". Only a
                // value of 1 leads to the second, typed parse; any other value shows
                // "messageDetail" as a toast and leaves mDetailBean unset.
                if (1 == baseBean.get("message").getAsInt()) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                    // messagemodel as CourLiveBean instead of a map.
                    Type listType = new TypeToken<CodeData<CourLiveBean>>() {
                    }.getType();
                    mresult = gson.fromJson(s, listType);
                    mDetailBean = mresult.getMessagemodel();
                    // setValueData runs inside this callback only after mDetailBean has been
                    // assigned, because every view it fills reads from that bean.
                    setValueData();
                } else {
                    ToastAlone.show(baseBean.get("messageDetail").getAsString());
                }

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 设置数据
     */
    protected void setValueData() {
        imageLoader.displayImage(mDetailBean.getFCover(), live_img);
        live_title.setText(mDetailBean.getFTitle());
        live_num.setText(mDetailBean.getFNumber());
        live_teacher.setText("讲师: "+mDetailBean.getFAnchorUserName());
        // An empty anchor type is replaced by a placeholder label instead of leaving the field
        // blank.
        if(mDetailBean.getFAnchorUserType().equals("")){
            live_teacherype.setText("未知讲师类型");
        }else{
            live_teacherype.setText(mDetailBean.getFAnchorUserType());
        }
        // The description heading reuses the live title.
        live_desctitle.setText(mDetailBean.getFTitle());
        if(mDetailBean.getFContent().equals("")){
            live_desc.setText("暂无简介");
        }else{
            live_desc.setText(mDetailBean.getFContent());
        }
        live_starttime.setText(mDetailBean.getFStartTime());
        text_end_time.setText(mDetailBean.getFEndTime());
        if(liveStates == 1){//当前在线直播

            // FStates arrives as a string and is parsed to an int. 0 shows an orange, disabled
            // "not started" button; 1 shows a blue, enabled "watch" button; any other value, for
            // example 2, falls to the grey, disabled "ended" branch.
            int fstates  = Integer.valueOf(mDetailBean.getFStates()).intValue();
            if(fstates == 0){
                button_start_live.setText("直播尚未开启");
                button_start_live.setBackgroundColor(Color.rgb(245, 176, 27));

                button_start_live.setEnabled(false);
            }else if(fstates == 1){
                button_start_live.setText("观看直播");
                button_start_live.setBackgroundColor(Color.rgb(58, 140, 255));

                button_start_live.setEnabled(true);

            }else{
                button_start_live.setText("直播已结束");
                button_start_live.setBackgroundColor(Color.rgb(200, 200, 200));

                button_start_live.setEnabled(false);
            }

        }else{
            // In replay mode the button is enabled only when a playback address exists; an empty
            // address gives a grey, disabled button.
            if(mDetailBean.getFPlayBackAddress().equals("")){//无回放视频
                button_start_live.setText("直播无回放视频");
                button_start_live.setBackgroundColor(Color.rgb(200, 200, 200));

                button_start_live.setEnabled(false);
            }else{
                button_start_live.setText("观看回放");
                button_start_live.setBackgroundColor(Color.rgb(58, 140, 255));

                button_start_live.setEnabled(true);

            }
        }

    }



    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
        button_start_live.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_start_live:
                // Live mode does not open the player directly; it first checks the stream status
                // with the server.
                if(liveStates == 1){//当前在线直播
                    getLivePreIsOnstates();
                }else{//直播回放
                    // The empty-address check is repeated here, and the address passed on is read
                    // through mresult, which holds the same bean as mDetailBean.
                    if (mDetailBean.getFPlayBackAddress().equals("")) {//无回放视频
                        ToastAlone.show("暂无直播回放数据");
                    }else{
                        Intent intent=new Intent(LivePlayDetailActivity.this,LivePlayBackActivity.class);
                        intent.putExtra("playBackAddress", mresult.getMessagemodel().getFPlayBackAddress());
                        startActivity(intent);
                    }
                }
                break;
        }
    }


    /**
     * 获取直播流状态
     */
    private void getLivePreIsOnstates() {
        // The status query is keyed by the stream ID of the detail loaded earlier.
        NetRequest.getInstance().get(mContext, NI.GetCourseLiveGetStatus(mDetailBean.getFStreamID()), new RequestHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                JsonObject baseBean = new Gson().fromJson(s, JsonObject.class);
                if (1 == baseBean.get("message").getAsInt()) {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<CodeData<CourLiveStatesBean<LiveStatessingleBean>>>() {
                    }.getType();
                    mstatesResult = gson.fromJson(s, listType);
                    // Only the first entry of the output list is examined; an empty list, or a
                    // response whose message is not 1, does nothing visible. A status of 0 or 3
                    // shows "not started". Any other code, for example 1, opens LivePlayActivity
                    // with the play URL and the live ID.
                    if (mstatesResult.getMessagemodel().getOutput().size() > 0) {
                        int statuscode = Integer.valueOf(mstatesResult.getMessagemodel().getOutput().get(0).getStatus()).intValue();
                        if ((statuscode == 0 || (statuscode == 3))) {
                            ToastAlone.show("直播尚未开始");
                        } else {
                            Intent intent = new Intent(LivePlayDetailActivity.this, LivePlayActivity.class);
                            intent.putExtra("playUrl", mDetailBean.getFPlayUrl());
                            intent.putExtra("liveID", mDetailBean.getFID());
                            startActivity(intent);
                        }
                    }
                }

            }

            @Override
            public void onFinish() {

            }
        });
    }
    @Override
    protected int getContentViewResId() {
        // Layout inflated by the base activity for this screen.
        return R.layout.live_detail_activity;
    }
}

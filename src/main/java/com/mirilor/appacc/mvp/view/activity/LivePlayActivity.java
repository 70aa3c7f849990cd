/*
 * Plays the live stream from the "playUrl" extra full-screen in a TXLivePlayer and closes when the
 * stream ends or the network drops. initView records the start wall-clock time. onDestroy stops
 * the player, records the end time and posts a viewing record with liveID, the stored "usn" and
 * both times. onPause and onResume pause and resume playback with the activity.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 播放直播流
 */
public class LivePlayActivity extends YxfzBaseActivity implements View.OnClickListener {
    private TXCloudVideoView mView;//直播界面
    private TXLivePlayer mLivePlayer;
    private ImageView close_rec;//开始返回
    private String playUrl;
    private String liveID;

    private String activity_start_time;
    private String activity_end_time;

    @Override
    protected void initView() {
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Recorded with seconds so it can be sent with activity_end_time, taken in onDestroy, as
        // the viewing interval.
        activity_start_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));//启动系统时间
        mView = findViewById(R.id.video_view);
        close_rec = findViewById(R.id.close_rec);
        close_rec.bringToFront();

        WindowManager wm = this.getWindowManager();
        wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();

        float scale = mContext.getResources().getDisplayMetrics().density;
        Log.e("scale---", "" + scale);

        // Makes the close button a square whose side divides the screen height into seven equal
        // cells with eight 10 dp gaps. E.g. height 1920 px at density 3 gives 10 dp = 30 px, so
        // (1920 − 240) / 7 = 240 px.
        int btW = (heigth - (dip2px(getApplicationContext(), 10)) * 8) / 7;

        Log.e("btW---", "" + btW);

        ViewGroup.LayoutParams params = close_rec.getLayoutParams();
        params.width = btW;//控件的宽设成btW
        params.height = btW;//控件的高设成btW
        close_rec.setLayoutParams(params);

    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for positive values. E.g. 10 dp
     * at density 1.5 → 15.5 → 15, and at density 2.625 → 26.75 → 26.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void initData() {
        // The loading indicator is dismissed only by PLAY_EVT_PLAY_BEGIN; on disconnect or end,
        // the activity finishes instead.
        showLoading();
        playUrl = getIntent().getStringExtra("playUrl");//获取播放链接
        Log.e("live---", "" + playUrl);
        liveID = getIntent().getStringExtra("liveID");//获取LiveID
        //创建player对象
        mLivePlayer = new TXLivePlayer(this);

        mLivePlayer.setRenderMode(1);
        mLivePlayer.setPlayerView(mView);
        mLivePlayer.startPlay(playUrl, 0);
        mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            public void onPlayEvent(int event, Bundle param) {
                // Both a network disconnect and a normal end finish the screen, which goes through
                // onDestroy and so also uploads the viewing record.
                if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT || event == TXLiveConstants.PLAY_EVT_PLAY_END) {//断网或播放结束时候的回调
                    ToastAlone.show("直播已经结束");
                    finish();
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    dismissLoading();
                    ToastAlone.show("直播已开始");
                }

            }

            public void onNetStatus(Bundle status) {

            }
        });
    }


    @Override
    protected void setListener() {
        close_rec.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLivePlayer.pause();//切换至后台时暂停播放
    }

    @Override
    protected void onResume() {
        super.onResume();

        mLivePlayer.resume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLivePlayer.stopPlay(true);//界面退出，播放也停止
        mView.onDestroy();//SDK播放界面回收销毁

        activity_end_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));//结束系统时间

        Log.e("onDestroylive", "onDestroy");

        // Submitting from onDestroy covers exits by the close button, by stream end and by back
        // navigation with one call.
        submitLiveQLVBAdd();

    }

    /**
     * 上传观看记录
     */
    private void submitLiveQLVBAdd() {
        // The user is identified by the stored "usn" (empty if absent). A response with message 1
        // is silent; otherwise the server's messageDetail is toasted.
        NetRequest.getInstance().post(mContext, NI.GetLiveQLVBAdd(liveID, spUtil.getString("usn", ""), activity_start_time, activity_end_time), new RequestHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String result) {
                Log.e("上传观看记录", result);
                JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                if (1 == jsonObject.get("message").getAsInt()) {
                } else {
                    ToastAlone.show(jsonObject.get("messageDetail").getAsString());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_rec:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.live_play_activity;
    }
}

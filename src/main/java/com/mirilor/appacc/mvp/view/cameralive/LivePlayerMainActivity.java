/*
 * Plays a live stream from the "intent_url" extra into a video view while the screen is kept on.
 * initView finds the views, and initData binds a TXLivePlayer to the video view and starts
 * playback in FLV mode. Lifecycle callbacks then pause, resume and finally stop the player. The
 * close button only finishes the page.
 */
package com.mirilor.appacc.mvp.view.cameralive;

import android.view.View;
import android.view.WindowManager;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 直播观看：extra "intent_url" 为播放地址（FLV），由直播 SDK（TXLivePlayer）播放，退出时停止。
 * 播放本身属直播服务部分（构建中由 stubs 里的 LiteAV 替身代行）。
 */
public class LivePlayerMainActivity extends YxfzBaseActivity implements View.OnClickListener {
    private TXCloudVideoView mView;
    private TXLivePlayer mLivePlayer;
    private View view_close;

    @Override
    protected int getContentViewResId() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_new_live_player;
    }

    @Override
    protected void initView() {
        mView = findViewById(R.id.new_video_view);
        view_close = findViewById(R.id.new_close);
    }

    @Override
    protected void initData() {
        mLivePlayer = new TXLivePlayer(this);
        mLivePlayer.setPlayerView(mView);
        mLivePlayer.startPlay(getIntent().getStringExtra("intent_url"), 1);//1: FLV 直播
    }

    @Override
    protected void setListener() {
        view_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.new_close) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here and resuming in onResume keeps the stream stopped while the page is in the
        // background; both assume initData has already created mLivePlayer.
        mLivePlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLivePlayer.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped before mView.onDestroy, so it no longer draws into the view when
        // the view is released.
        mLivePlayer.stopPlay(true);
        mView.onDestroy();
    }
}

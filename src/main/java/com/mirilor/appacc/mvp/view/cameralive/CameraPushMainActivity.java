/*
 * Shows the local camera preview and pushes it as a live stream to the "pusherURL" extra, with the
 * "roomid" extra shown as text. Setup is split across the hooks the base activity declares, and
 * initData relies on initView having already found the views. The close button only finishes the
 * page, and onDestroy does the teardown.
 */
package com.mirilor.appacc.mvp.view.cameralive;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 摄像头直播推流：extra "pusherURL" 推流地址，"roomid" 房间号。推流由直播 SDK（TXLivePusher）完成，
 * 进入页面开始推流，退出时停止。推流本身属直播服务/摄像头设备部分（构建中由 stubs 里的 LiteAV 替身代行）。
 */
public class CameraPushMainActivity extends YxfzBaseActivity implements View.OnClickListener {
    private TXCloudVideoView mView;
    private TXLivePusher mTXLivePusher;
    private View view_close;
    private TextView text_room;

    @Override
    protected int getContentViewResId() {
        // The keep-screen-on flag is set on the window before the layout id is returned, so the
        // display does not sleep while the broadcast runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_new_camera_push;
    }

    @Override
    protected void initView() {
        mView = findViewById(R.id.new_video_view);
        view_close = findViewById(R.id.new_close);
        text_room = findViewById(R.id.new_room);
    }

    @Override
    protected void initData() {
        text_room.setText(getIntent().getStringExtra("roomid"));
        mTXLivePusher = new TXLivePusher(this);
        // A fresh TXLivePushConfig is applied unchanged, so every push setting stays at the
        // library default.
        mTXLivePusher.setConfig(new TXLivePushConfig());
        // Preview starts on mView before the push begins, so mView must already have been set by
        // initView.
        mTXLivePusher.startCameraPreview(mView);
        mTXLivePusher.startPusher(getIntent().getStringExtra("pusherURL"));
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
    protected void onDestroy() {
        super.onDestroy();
        // Teardown runs after super.onDestroy: camera preview first, then the push, then the video
        // view is released.
        mTXLivePusher.stopCameraPreview(true);
        mTXLivePusher.stopPusher();
        mView.onDestroy();
    }
}

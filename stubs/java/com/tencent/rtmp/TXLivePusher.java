package com.tencent.rtmp;

// Stand-in for LiteAV's stream pusher: there is no encoder or network stream here, so it keeps
// its config and listener, starts nothing and reports no events.

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {

    private TXLivePushConfig config;
    private ITXLivePushListener pushListener;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        pushListener = listener;
    }

    public int startPusher(String url) {
        return 0;
    }

    public void stopPusher() {
    }

    public void startScreenCapture() {
    }

    public void stopScreenCapture() {
    }

    public void startCameraPreview(TXCloudVideoView view) {
    }

    public void stopCameraPreview(boolean isNeedClearLastImg) {
    }
}

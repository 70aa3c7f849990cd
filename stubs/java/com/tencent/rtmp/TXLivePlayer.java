package com.tencent.rtmp;

// Stand-in for LiteAV's stream player: there is no decoder or network stream here, so it keeps
// its view and listener, plays nothing and reports no events.

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    private TXCloudVideoView playerView;
    private ITXLivePlayListener playListener;

    public TXLivePlayer(Context context) {
    }

    public void setRenderMode(int mode) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        playListener = listener;
    }

    public int startPlay(String playUrl, int playType) {
        return 0;
    }

    public void pause() {
    }

    public void resume() {
    }

    public int stopPlay(boolean isNeedClearLastImg) {
        return 0;
    }
}

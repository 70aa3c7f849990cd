package com.tencent.rtmp;

// Stand-in for LiteAV's push settings: the values are only kept.

public class TXLivePushConfig {

    private int videoResolution;
    private int videoFPS;
    private boolean autoAdjustBitrate;
    private int videoBitrate;
    private int videoEncodeGop;

    public void setVideoResolution(int videoResolution) {
        this.videoResolution = videoResolution;
    }

    public void setVideoFPS(int videoFPS) {
        this.videoFPS = videoFPS;
    }

    public void setAutoAdjustBitrate(boolean autoAdjustBitrate) {
        this.autoAdjustBitrate = autoAdjustBitrate;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setVideoEncodeGop(int videoEncodeGop) {
        this.videoEncodeGop = videoEncodeGop;
    }
}

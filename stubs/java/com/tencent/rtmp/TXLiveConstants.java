package com.tencent.rtmp;

// Stand-in for LiteAV's event codes (the ones this app compares; values are this stand-in's own).

public class TXLiveConstants {

    public static final int PLAY_EVT_PLAY_BEGIN = 1;
    public static final int PLAY_EVT_PLAY_END = 2;
    public static final int PLAY_ERR_NET_DISCONNECT = -1;
}

package com.tencent.rtmp;

// Stand-in for LiteAV's play event callback.

import android.os.Bundle;

public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}

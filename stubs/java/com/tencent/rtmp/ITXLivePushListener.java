package com.tencent.rtmp;

// Stand-in for LiteAV's push event callback.

import android.os.Bundle;

public interface ITXLivePushListener {

    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}

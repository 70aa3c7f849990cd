package com.tencent.smtt.sdk;

// Stand-in for the X5 SDK's document reader view, a renderer that needs the X5 core. The served
// tbssdk 44286 throws "Current SDK not support TbsReaderView" from its constructor, and there is
// no X5 core here, so preOpen answers false for every file type (the callers then use their own
// viewer) and openFile shows nothing. This class, compiled with the app, comes before the jar's.

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
    }

    public boolean preOpen(String fileType, boolean isDownload) {
        return false;
    }

    public void openFile(Bundle bundle) {
    }

    public void onSizeChanged(int width, int height) {
    }

    public void onStop() {
    }
}

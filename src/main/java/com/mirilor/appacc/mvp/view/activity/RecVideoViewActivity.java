/*
 * Plays the video file named by the "FilePath" extra in a full-screen, landscape player. initView
 * reads the path, builds a File from it and passes its absolute path and name to the player view.
 * onDestroy releases all player instances before the activity is torn down.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.utils.JZVideoPlayerStandardCompletion;

import java.io.File;

/**
 * 类描述 : 录像查看器
 */

public class RecVideoViewActivity extends YxfzBaseActivity {
private File file;
    private JZVideoPlayerStandardCompletion mJZVideoCompletion;

    @Override
    protected int getContentViewResId() {
        return R.layout.recvideo_view_activity;
    }

    @Override
    protected void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mJZVideoCompletion = (JZVideoPlayerStandardCompletion) findViewById(R.id.video_activty);
        String FilePath=getIntent().getStringExtra("FilePath");
        // The extra must be present: new File throws NullPointerException when given a null path.
        file=new File(FilePath);
        mJZVideoCompletion.setUp(file.getAbsolutePath(), file.getName());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Landscape is only requested when it is not already the requested orientation, which
        // avoids setting it again when this runs a second time.
        if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }
    //返回按钮
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onDestroy() {
        // Releasing all videos before super.onDestroy stops playback so it does not outlive the
        // screen.
        JZVideoPlayerStandardCompletion.releaseAllVideos();
        super.onDestroy();
    }
}

/*
 * Shows one video in a JzvdStd player. initView sets up the source and the window for the chosen
 * mode, initData starts playback right away, and onDestroy releases every Jzvd player.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;

import java.io.File;

/**
 * Opens the video screen. The "type" extra selects the mode: "2000" plays "FilePath" in fullscreen
 * landscape, "3000" reads an online URL from "FilePath", and any other value treats "FilePath" as
 * a local file path.
 */
public class VideoViewActivity extends YxfzBaseActivity {
    private JzvdStd jzVideoPlayerStandard;
    private File file;
    private String video_url;//线上视频路径

    @Override
    protected int getContentViewResId() {
        return R.layout.video_view_activity;
    }

    @Override
    protected void initView() {
        jzVideoPlayerStandard = (JzvdStd) findViewById(R.id.video_activty);
        // The "type" extra is required here, because its string is compared with equals.
        if (getIntent().getStringExtra("type").equals("2000")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,//设置全屏
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //设置横屏显示
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                //若不是横屏则变为横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            jzVideoPlayerStandard.setUp(getIntent().getStringExtra("FilePath"), "");
        }else if(getIntent().getStringExtra("type").equals("3000")){
            video_url = getIntent().getStringExtra("FilePath");
            jzVideoPlayerStandard.setUp(video_url, "");
        } else {
            String file_uri = getIntent().getStringExtra("FilePath");
            file = new File(file_uri);
            // Local files pass their absolute path as the source and their file name as the title;
            // the other modes pass an empty title.
            jzVideoPlayerStandard.setUp(file.getAbsolutePath(), file.getName());
        }
    }
    @Override
    protected void initData() {
        jzVideoPlayerStandard.startVideo();


    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onDestroy() {
        // Releases all Jzvd players before the base activity teardown runs.
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }
}

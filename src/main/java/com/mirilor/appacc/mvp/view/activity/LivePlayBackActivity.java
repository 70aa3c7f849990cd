/*
 * Lists the replay recordings of a live session and plays them in a JzvdStd player. The
 * "playBackAddress" extra is split on semicolons into URLs, which LiveBackAdapter shows in the
 * RecyclerView. The first URL starts playing at once, and tapping a row plays that URL with a
 * two-digit label. onDestroy releases all Jzvd players before the activity is torn down.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.pm.ActivityInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import cn.jzvd.JzvdStd;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.LiveBackAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;

import java.util.ArrayList;

/**
 * 历史录播
 */
public class LivePlayBackActivity extends YxfzBaseActivity implements View.OnClickListener {
    private View view_back;
    private JzvdStd jzVideoPlayerStandard;

    private String playBackAddress;

    private RecyclerView recyclerView;//历史记录列表
    private ArrayList<String> stringList;
    private LiveBackAdapter liveBackAdapter;

    @Override
    protected void initView() {
        view_back = findViewById(R.id.back_img);
        jzVideoPlayerStandard = findViewById(R.id.video_activty);
        recyclerView = findViewById(R.id.recycler_all_coure);
        LinearLayoutManager contentManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(contentManager);
    }

    @Override
    protected void initData() {
        stringList = new ArrayList<>();

        playBackAddress = getIntent().getStringExtra("playBackAddress");
        // An empty address leaves stringList empty: nothing plays, and the adapter gets an empty
        // list.
        if (playBackAddress.equals("")) {
            Log.e("这是一条没有数据的Log", "---------------");
        } else {
            //多个回放地址以分号分隔
            String[] strNumArr = playBackAddress.split(";");
            for (int i = 0; i < strNumArr.length; i++) {
                stringList.add(strNumArr[i]);
            }
            startPlay(0, "01");
        }
        liveBackAdapter = new LiveBackAdapter(LivePlayBackActivity.this, stringList);
        recyclerView.setAdapter(liveBackAdapter);
        adapterItemOnClick();
    }

    private void adapterItemOnClick() {
        liveBackAdapter.setOnItemClickListener(new LiveBackAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Labels are one-based and padded to two digits below ten: position 0 → "01", 8 →
                // "09", 9 → "10", 11 → "12".
                if (position < 9) {
                    startPlay(position, "0" + (position + 1));
                } else {
                    startPlay(position, (position + 1) + "");
                }
            }
        });

    }

    private void startPlay(int position, String text) {
        // The static full-screen orientation is set to landscape before each setUp, so every
        // replay goes full-screen in landscape.
        JzvdStd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        jzVideoPlayerStandard.setUp(stringList.get(position), "直播回放 " + text);
        jzVideoPlayerStandard.startVideo();
    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases Jzvd's shared players before the base teardown so playback stops with the
        // screen.
        JzvdStd.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.live_play_back_activity;
    }
}

/*
 * Plays one course video full screen from a saved position, reports how long it was watched, and
 * offers recommended courses to play next. initData reads the course fields from the intent, turns
 * the saved end time from seconds into milliseconds, requests the recommendations and starts the
 * player. postRecordTime sends wall time since startTime and the player position; it runs both on
 * exit and when switching course, and the leaving flag decides whether its reply in
 * StudyVideoRecordData closes the screen. When playback ends the player's listener reveals the end
 * panel with the recommendations and a repeat button.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.EndCourRecAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.EndCourRecListData;
import com.mirilor.appacc.mvp.presenter.study.StudyEndRecPresenter;
import com.mirilor.appacc.mvp.presenter.study.StudyVideoRecordPresenter;
import com.mirilor.appacc.mvp.presenter.study.contract.StudyEndRecContract;
import com.mirilor.appacc.mvp.presenter.study.contract.StudyVideoRecordContract;
import com.mirilor.appacc.utils.JzvaStdNewSpeed;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeskVideoNewActivity extends YxfzBaseActivity implements StudyVideoRecordContract.StudyVideoRecordIView, View.OnClickListener, StudyEndRecContract.StudyEndRecIView {

    private JzvaStdNewSpeed jzvdStd;
    private RelativeLayout back_rl;
    private LinearLayout courendbg_rl;
    private RelativeLayout rightbg_rl;
    private ImageView repeat_img;

    /**
     * Fields of the current course, reassigned when a recommendation is picked; playendTime holds
     * seconds as text.
     */
    private String courID;
    private String nodePid;
    private String title;
    private String cover;
    private String courUrl;
    private String playendTime;

    private RecyclerView mlistView;
    private EndCourRecAdapter endCourRecAdapter;
    private List<EndCourRecListData.MessagemodelBean> recomList;
    /**
     * Resume point in milliseconds, handed to the player as seekToInAdvance.
     */
    private long videoStartTime;

    /**
     * Wall-clock time when watching of the current course began; reset on each course switch.
     */
    private long startTime;
    /**
     * Set only by the back button, so only the report made on exit finishes the activity.
     */
    private boolean leaving;


    @Override
    protected int getContentViewResId() {
        return R.layout.video_activitynew;
    }

    @Override
    protected void initView() {
        back_rl = findViewById(R.id.back_rl);
        courendbg_rl = findViewById(R.id.courendbg_rl);
        rightbg_rl = findViewById(R.id.rightbg_rl);
        repeat_img = findViewById(R.id.repeat_img);
        mlistView = findViewById(R.id.listView_reccour);
        LinearLayoutManager recomanager = new LinearLayoutManager(mContext);
        mlistView.setLayoutManager(recomanager);

    }

    @Override
    protected void initData() {
        //课程及视频信息
        courID = getIntent().getStringExtra("courID");
        nodePid = getIntent().getStringExtra("nodePid");
        title = getIntent().getStringExtra("title");
        cover = getIntent().getStringExtra("cover");
        courUrl = getIntent().getStringExtra("courUrl");

        playendTime = getIntent().getStringExtra("playendTime");
        Log.e("初始进入", "playendTime" + playendTime);
        // The extra must hold a number; seconds become milliseconds, so "12.5" gives 12500 and "0"
        // starts from the beginning.
        if (Double.parseDouble(playendTime) == 0.0) {
            videoStartTime = 0L;
        } else {
            videoStartTime = (long) (Double.parseDouble(playendTime) * 1000);
        }
        Log.e("初始进入", "videoStartTime" + videoStartTime);

        recomList = new ArrayList<>();
        endCourRecAdapter = new EndCourRecAdapter(mContext, recomList);
        mlistView.setAdapter(endCourRecAdapter);

        // Recommendations are requested before the player starts; the status bar and system UI are
        // hidden and the screen takes the player's full-screen orientation.
        getEndCourRecomend();

        JZUtils.hideStatusBar(mContext);
        JZUtils.setRequestedOrientation(mContext, Jzvd.FULLSCREEN_ORIENTATION);
        JZUtils.hideSystemUI(mContext);
        setSuperPlayer();

        startTime = System.currentTimeMillis();

    }

    private void setSuperPlayer() {
        jzvdStd = findViewById(R.id.video_activty);
        jzvdStd.setUp(courUrl, title, 1);
        jzvdStd.startVideo();
        // The resume point reaches the player through seekToInAdvance, assigned after startVideo.
        jzvdStd.seekToInAdvance = videoStartTime;
        Log.e("Speed-----", "开始播放");

        // Back on the player marks the exit and reports watch time; the screen closes only when
        // that report's reply arrives.
        jzvdStd.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("DeskVideoNewActivity", "jzvdStd.backButton");
                leaving = true;
                postRecordTime();//返回时调用接口，记录学习时长
            }
        });

        // The full-screen button is hidden; its handler would only close the screen.
        jzvdStd.fullscreenButton.setVisibility(View.INVISIBLE);
        jzvdStd.fullscreenButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.e("DeskVideoNewActivity", "jzvdStd.fullscreenButton");
                finish();
            }
        });

        // On completion the end panel is shown; the visibility check leaves it unchanged if it is
        // already shown.
        jzvdStd.setCompleRecListener(new JzvaStdNewSpeed.CompleRecListener() {
            @Override
            public void showRecomItemNext() {
                Log.e("DeskVideoNewActivity", "CompleRecListener");
                if (courendbg_rl.getVisibility() == View.GONE) {
                    courendbg_rl.setVisibility(View.VISIBLE);
                }
            }
        });

        endCourRecAdapter.setOnItemClickListener(new EndCourRecAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                //播放所选推荐课程
                if (courendbg_rl.getVisibility() == View.VISIBLE) {
                    courendbg_rl.setVisibility(View.GONE);
                }

                // Watch time for the outgoing course is reported before its fields are replaced
                // and startTime reset; leaving stays false, so this report's reply does not close
                // the screen.
                postRecordTime();
                startTime = System.currentTimeMillis();
                EndCourRecListData.MessagemodelBean messagemodelBean = recomList.get(pos);
                courID = messagemodelBean.getCourseId() + "";
                nodePid = messagemodelBean.getCourseItme() + "";
                title = messagemodelBean.getCourseName();
                cover = messagemodelBean.getCourseCover();
                courUrl = messagemodelBean.getCourseUrl();

                playendTime = messagemodelBean.getEndTime() + "";
                Log.e("点击推荐课程---", courID + "--" + nodePid + "--" + title + "--" + cover + "--" + courUrl + "--" + playendTime);

                // Same seconds-to-milliseconds conversion as in initData, applied to the picked
                // course's end time.
                if (Double.parseDouble(playendTime) == 0.0) {
                    videoStartTime = 0l;
                } else {
                    videoStartTime = (long) (Double.parseDouble(playendTime) * 1000);
                }
                Log.e("再次点击", "videoStartTime" + videoStartTime);

                jzvdStd.setUp(courUrl, title, 1);
                jzvdStd.startVideo();
                jzvdStd.seekToInAdvance = videoStartTime;
            }
        });
    }

    @Override
    protected void setListener() {
        back_rl.setOnClickListener(this);
        courendbg_rl.setOnClickListener(this);
        repeat_img.setOnClickListener(this);
    }


    /**
     * System back goes through the player's back button so watch time is reported before leaving.
     */
    @Override
    public void onBackPressed() {
        jzvdStd.backButton.performClick();
        Log.e("DeskVideoNewActivity", "onBackPressed: ");
    }

    //退出页面，上传数据
    private void postRecordTime() {

        // sumTime is wall time since startTime and endTime the player position, both cut to whole
        // seconds by integer division: 90999 ms gives "90" and a 65432 ms position gives "65". A
        // new presenter is made for each report.
        long endTime = System.currentTimeMillis();
        long playTime = endTime - startTime;
        Log.e("页面销毁-playtime", playTime + "");

        long stayTime = jzvdStd.getCurrentPositionWhenPlaying();
        Log.e("页面销毁-endTime", stayTime + "");

        Map<Object, Object> map = new HashMap<>();
        map.put("usn", spUtil.getString("usn", "") + "");
        map.put("course_id", courID);
        map.put("course_item", nodePid);
        map.put("endTime", stayTime /1000+ "");
        map.put("sumTime", playTime/1000 + "");
        StudyVideoRecordPresenter presenter = new StudyVideoRecordPresenter(this);
        presenter.StudyVideoRecordUrl("http://acc.app.example:8081/api/Course/postUploadCourseTime", map);
    }

    //推荐课程接口
    private void getEndCourRecomend() {
        // Asks for courses to recommend after the current one; the reply goes to StudyEndRecData.
        Map<Object, Object> map = new HashMap<>();
        map.put("usn", spUtil.getString("usn", "") + "");
        map.put("cid", courID);
        StudyEndRecPresenter presenter = new StudyEndRecPresenter(this);
        presenter.StudyEndRecUrl("api/Course/GetPushEndCourse", map);
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.e("Speed-----", "onPause");
        // Pause and resume are forwarded to the player's static helpers so playback follows the
        // activity's lifecycle.
        JzvaStdNewSpeed.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("Speed-----", "onResume");
        JzvaStdNewSpeed.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("Speed-----", "onDestroy");
        // Player resources are released after the base teardown.
        JzvaStdNewSpeed.releaseAllVideos();
    }

    @Override
    public void StudyVideoRecordData(String all) {
        // Replies to reports made on a course switch are ignored; on exit the current course ID
        // goes back to the caller with result code 101.
        if (!leaving) {
            return;
        }
        //把课程ID返回给上一页
        Intent intent = new Intent();
        intent.putExtra("courId", courID);
        setResult(101, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                jzvdStd.backButton.performClick();
                break;
            case R.id.repeat_img:
                // Repeat hides the end panel and calls startVideo again on the player's current
                // setup.
                if (courendbg_rl.getVisibility() == View.VISIBLE) {
                    courendbg_rl.setVisibility(View.GONE);
                }
                //重新播放
                jzvdStd.startVideo();
                break;
        }
    }

    @Override
    public void StudyEndRecData(String all) {
        final Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(all, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //0： 没数据 1：有数据
                if (codeData.getMessage() == 1) {
                    EndCourRecListData recomData = gson.fromJson(all, EndCourRecListData.class);
                    recomList = recomData.getMessagemodel();
                    endCourRecAdapter.setListData(recomList);
                }

                if (recomList.size() > 0) {
                    rightbg_rl.setVisibility(View.VISIBLE);
                } else {
                    rightbg_rl.setVisibility(View.GONE);
                }

            }
        });
    }
}

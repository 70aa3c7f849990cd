/*
 * Displays a local document passed in by path inside an embedded reader view, and reports how long
 * it was viewed before leaving. Intent extras chosen in initData pick one of two modes: ordinary
 * course viewing, or TAS viewing with a visible study-time label and a repeating timer. Back
 * press, the back icon and the popup's cancel button all run the same exit: either finish at once
 * with result 200, or delete the file and post a study record. In the posting case the activity
 * only closes when the presenter calls StudyVideoRecordData with the server's reply.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZUtils;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.mvp.presenter.study.StudyVideoRecordPresenter;
import com.mirilor.appacc.mvp.presenter.study.contract.StudyVideoRecordContract;
import com.mirilor.appacc.utils.ToastAlone;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地文件的查看
 */
public class FileSeeActivity extends YxfzBaseActivity implements StudyVideoRecordContract.StudyVideoRecordIView {
    private View view_back;
    private TextView tv_time;
    private TextView title_name;
    private RelativeLayout title_rl;
    private PopupWindow window;
    private String filePath;
    private FrameLayout frameLayout;
    private TbsReaderView tbsReaderView;
    /**
     * ResDelete "1" means leave without deleting or reporting; isTAS "0" selects the ordinary
     * course mode, and any other value selects the TAS mode.
     */
    private String nodePid, ResDelete, courID, isTAS;
    private Handler mhandle = new Handler();

    /**
     * These are filled only in the TAS mode; learntime is the minutes already studied, kept as an
     * int in intlearntime for the time label.
     */
    private String teaMatId, teaMatFileId, learntime, learnstates, courCode, CourType;
    private int intlearntime;

    /**
     * Milliseconds counted by the timer runnable, one second per tick; it is separate from
     * startTime, which measures wall-clock time for the reports.
     */
    private long currentMillis = 0;

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);

        view_back = findViewById(R.id.back_img);
        title_rl = findViewById(R.id.title_rl);
        title_name = findViewById(R.id.title_name);
        tv_time = findViewById(R.id.tv_time);
        frameLayout = findViewById(R.id.relative_web);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.file_see_activity;
    }

    @Override
    protected void initData() {

        filePath = getIntent().getStringExtra("FilePath");
        ResDelete = getIntent().getStringExtra("ResDelete");
        courID = getIntent().getStringExtra("courID");
        isTAS = getIntent().getStringExtra("isTAS");

        // Only the course mode reads nodePid, and only the TAS mode reads the material ids and
        // learn state, so each post method relies on its own branch having run.
        if (isTAS.equals("0")) {
            title_name.setText("查看课程");
            nodePid = getIntent().getStringExtra("nodePid");
            tv_time.setVisibility(View.GONE);
        } else {
            title_name.setText("查看TAS课程");
            CourType = getIntent().getStringExtra("CourType");
            teaMatId = getIntent().getStringExtra("teaMatId");
            teaMatFileId = getIntent().getStringExtra("teaMatFileId");
            learntime = getIntent().getStringExtra("learntime");
            intlearntime = Integer.parseInt(learntime);
            learnstates = getIntent().getStringExtra("learnstates");
            courCode = getIntent().getStringExtra("courCode");
            tv_time.setVisibility(View.VISIBLE);
            if (learnstates.equals("已完成")) {
                tv_time.setText("已学:已完成");
            }
            // This only builds the runnable; the first tick is posted from onResume, which runs
            // after initData.
            StartTime();
        }

        Log.e("WebViewX5", filePath);

        tbsReaderView = new TbsReaderView(FileSeeActivity.this, readerCallback); //新建TbsReaderView
        // The reader is added to the frame layout and sized to fill it, so the document takes the
        // whole area below the title bar.
        frameLayout.addView(tbsReaderView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)); //添加至需要显示的父布局中

        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        // The reader settings are passed to QbSdk before openFile so they are in place when the
        // document is opened.
        QbSdk.initTbsSettings(map);

        openFile(filePath);

        // Set after the document is opened; both post methods measure elapsed time from here, so
        // time spent in the background is included, unlike currentMillis.
        startTime = System.currentTimeMillis();
    }

    private Runnable timeRunable;
    private boolean isPause = false;

    /**
     * Each tick adds one second and, in TAS mode with an unfinished state, refreshes the label; it
     * then either shows the check popup or reposts itself one second later, so the chain stops
     * while the popup is open.
     */
    private void StartTime() {
        timeRunable = new Runnable() {
            @Override
            public void run() {
                currentMillis = currentMillis + 1000;
                Log.e("tascurrentSecond----", currentMillis + "--");
                if (!isTAS.equals("0") && !learnstates.equals("已完成")) {
                    int newctime = (int) (currentMillis / 1000);
                    // Worked example: learntime "12" and currentMillis 75000 give newctime 75,
                    // alltime 795, fen 13 and miao 15, shown as 13 minutes 15 seconds.
                    int alltime = intlearntime * 60 + newctime;
                    int miao = alltime % 60;
                    int fen = alltime / 60;
                    tv_time.setText("已学:" + fen + "分" + miao + "秒");
                }
                if (!isPause) {
                    // True on every 900th second (15 minutes); no repost is made here, so counting
                    // waits until the popup's dismiss listener restarts it.
                    if ((currentMillis / 1000) % 900 == 0) {
                        Log.e("10秒认证", "-----------------------");
                        showPopupWindow();//弹出询问窗口
                    } else {
                        mhandle.postDelayed(this, 1000);
                    }
                }
            }
        };
    }

    //弹出窗口
    private void showPopupWindow() {
        Log.e("弹出窗口", "---------------------------");
        View view = LayoutInflater.from(FileSeeActivity.this).inflate(R.layout.second_tips_popup, null, false);
        // The constructor's focusable flag is overridden by setFocusable(false) below, while
        // touches on the popup itself stay enabled.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(false);
        window.setFocusable(false);
        window.setTouchable(true);
        backgroundAlpha(0.5f);

        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Removing first keeps only one pending tick, so the timer cannot run twice as
                // fast after a dismiss.
                mhandle.removeCallbacks(timeRunable);
                mhandle.postDelayed(timeRunable, 1000); //认证完，继续计时
                backgroundAlpha(1f);
            }
        });

        TextView cancelView = view.findViewById(R.id.text_second_cancel);
        TextView confirmView = view.findViewById(R.id.text_second_confirm);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the page the same way back does, so refusing the check ends the
                // session and reports the time.
                if (ResDelete.equals("1")) {
                    Intent intent = new Intent();
                    setResult(200, intent);
                    finish();
                } else {
                    if (isTAS.equals("0")) {
                        deleteFile(filePath);
                        Log.e("submit-tas", "cour----");
                        postRecordTime();
                    } else {
                        deleteFile(filePath);
                        Log.e("submit-tas", "tas----");
                        postTASRecordTime();
                    }
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        View parent = getWindow().getDecorView();
        // Shown over the decor view and centred vertically; the window behind is dimmed to 0.5
        // until the dismiss listener restores 1.
        window.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
     * Changes the whole activity window's alpha with dimming enabled; values run from 0
     * (transparent) to 1 (opaque).
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private void openFile(String filePath) {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        bundle.putString("tempPath", Environment.getExternalStorageDirectory() + File.separator + "temp");
        // preOpen is given the extension from getFileType; when it returns false the document is
        // not opened and the reader stays empty.
        boolean b = tbsReaderView.preOpen(getFileType(filePath), false);
        Log.e("tbs--reader", "tab---" + b);
        if (b) {
            tbsReaderView.openFile(bundle);
        }
    }

    /**
     * Returns the text after the last dot, for example "docs/a.tar.gz" gives "gz"; a null, empty
     * or dotless path gives an empty string.
     */
    private String getFileType(String paramString) {
        String str = "";
        if (TextUtils.isEmpty(paramString))
            return str;
        int i = paramString.lastIndexOf('.');
        if (i <= -1)
            return str;
        str = paramString.substring(i + 1);
        return str;
    }

    /**
     * Reader actions are received and ignored.
     */
    TbsReaderView.ReaderCallback readerCallback = new TbsReaderView.ReaderCallback() {
        @Override
        public void onCallBackAction(Integer integer, Object o, Object o1) { }
    };

    @Override
    protected void setListener() {
        view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit logic as the popup's cancel and the back key; the reporting branch
                // does not finish here but waits for StudyVideoRecordData.
                if (ResDelete.equals("1")) {
                    Intent intent = new Intent();
                    setResult(200, intent);
                    finish();
                } else {
                    if (isTAS.equals("0")) {
                        deleteFile(filePath);
                        Log.e("submit-tas", "cour----");
                        postRecordTime();
                    } else {
                        deleteFile(filePath);
                        Log.e("submit-tas", "tas----");
                        postTASRecordTime();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("filesee--onDestroy", "onDestroy");
        // Dismissing the popup before the activity is gone avoids Android's leaked-window error.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        tbsReaderView.onStop();
        // A null token clears every pending callback on this handler, including the timer tick.
        mhandle.removeCallbacksAndMessages(null);
    }

    // 删除拷贝后的文件
    @Override
    public boolean deleteFile(String sPath) {
        boolean flag = false;
        try {
            File file = new File(sPath);
            // 路径为文件且不为空则进行删除
            if (!file.exists()) {
                return false;
            } else {
                if (file.exists() && file.isFile()) {
                    if (file.delete()) {
                        Log.e("删除单个文件-----", sPath + "成功！");
                        flag = true;
                    } else {
                        Log.e("删除单个文件-----", sPath + "失败！");
                        return false;
                    }
                } else {
                    Log.e("删除单个文件-----", sPath + "不存在！");
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return flag;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping ticks while paused keeps background time out of the label and the 15-minute
        // check.
        if (isTAS.equals("1")) {
            mhandle.removeCallbacks(timeRunable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isTAS.equals("1")) {
            // Restarts ticking one second after every resume, including the first one right after
            // initData.
            mhandle.postDelayed(timeRunable, 1000);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // The back key is consumed and runs the shared exit logic instead of the default
                // finish.
                if (ResDelete.equals("1")) {
                    Intent intent = new Intent();
                    setResult(200, intent);
                    finish();
                } else {
                    if (isTAS.equals("0")) {
                        deleteFile(filePath);
                        Log.e("submit-tas", "cour----");
                        postRecordTime();
                    } else {
                        deleteFile(filePath);
                        Log.e("submit-tas", "tas----");
                        postTASRecordTime();
                    }
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the title bar and system bars and goes full screen; portrait restores
        // them. In both cases the reader is resized to the display's current pixel size.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            setFullScreen(true);
            JZUtils.hideStatusBar(mContext);
            JZUtils.hideSystemUI(mContext);
            title_rl.setVisibility(View.GONE);

            WindowManager wm2 = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            final DisplayMetrics outMetrics = new DisplayMetrics();
            wm2.getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            int height = outMetrics.heightPixels;
            Log.e("onConfigurationChanged", width + "--------" + height);
            tbsReaderView.onSizeChanged(width, height);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            setFullScreen(false);
            JZUtils.showStatusBar(mContext);
            JZUtils.showSystemUI(mContext);
            title_rl.setVisibility(View.VISIBLE);

            WindowManager wm3 = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            final DisplayMetrics outMetrics = new DisplayMetrics();
            wm3.getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            int height = outMetrics.heightPixels;
            Log.e("onConfigurationChanged", width + "--------" + height);
            tbsReaderView.onSizeChanged(width, height);
        }
    }

    /**
     * Sets or clears FLAG_FULLSCREEN through the window attributes, and adds or clears
     * FLAG_LAYOUT_NO_LIMITS so content can extend under the system bars.
     */
    private void setFullScreen(boolean fullScreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullScreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    private long startTime;

    /**
     * Reports the ordinary course session; sumTime is whole seconds since startTime, for example
     * 90500 ms sends "90", and endTime is always "0".
     */
    private void postRecordTime() {
        long end = System.currentTimeMillis() - startTime;
        Log.e("页面销毁-playtime", end + "");
        Map<Object, Object> map = new HashMap<>();
        map.put("usn", "" + spUtil.getString("usn", ""));
        map.put("course_id", courID);
        map.put("course_item", nodePid);
        map.put("endTime", 0 + "");
        map.put("sumTime", (end / 1000) + "");
        new StudyVideoRecordPresenter(FileSeeActivity.this).StudyVideoRecordUrl("http://learning.example:8081/api/Course/postUploadCourseTime", map);//传课程学习记录
    }

    //文件查看，在请求结束后，退出之前，传TAS学习记录
    private void postTASRecordTime() {
        long end = System.currentTimeMillis() - startTime;
        Log.e("页面销毁-playtime", end + "");
        // Minutes as a float, for example 90000 ms becomes 1.5.
        float time = (float) (((double) end / 1000) / 60);
        Log.e("页面销毁-platytimesubmit", time + "");
        Map<Object, Object> map = new HashMap<>();
        map.put("empCode", "" + spUtil.getString("uid", ""));
        map.put("courseId", courID);
        map.put("courseType", CourType);
        map.put("teaMatId", teaMatId);
        map.put("teaMatFileId", teaMatFileId);
        map.put("learningTime", time + "");
        map.put("courseCode", courCode);
        Log.e("postTASRecordTime", map + "");
        new StudyVideoRecordPresenter(FileSeeActivity.this).StudyVideoRecordUrl("http://learning.example:8081/api/TAS/PostStudyProgress", map);
        // The loading indicator and the toast stay up until StudyVideoRecordData dismisses them
        // and finishes the activity.
        showLoading();
        ToastAlone.show("正在更新至TAS，请勿退出");
    }

    @Override
    public void StudyVideoRecordData(String result) {
        Gson gson = new Gson();
        CodeData codeData = gson.fromJson(result, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastAlone.show(codeData.getMessageDetail());
                finish();
            }
        });
    }
}

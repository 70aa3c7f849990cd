/*
 * Shows a locally stored PDF course file and records how long the user viewed it. initData reads
 * the intent extras and picks ordinary course mode (isTAS "0") or TAS mode. In TAS mode a
 * one-second Handler tick updates an elapsed-time label and stops at set intervals to show a
 * confirmation popup. Leaving through the back key, the back view or the popup's cancel button
 * deletes the local file and posts the time since opening to one of two endpoints through
 * StudyVideoRecordPresenter. The screen closes only when the presenter's reply reaches
 * StudyVideoRecordData.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FilePdfSeeActivity extends YxfzBaseActivity implements OnPageChangeListener, OnLoadCompleteListener, OnDrawListener,StudyVideoRecordContract.StudyVideoRecordIView {
    /**
     * Main-thread handler that drives the TAS tick. onDestroy clears it so no tick outlives the
     * activity.
     */
    private Handler mhandle = new Handler();
    //基本控件
    private RelativeLayout title_rl;
    private TextView title_name;
    private TextView tv_time;
    private PDFView pdfView;

    //公共类型1、公共参数
    private View view_back;
    private PopupWindow window;
    private String filePath;
    private String courID;//课程ID

    //公共参数：cour为普通课程,tas为TAS课程；isTAS=0课程；isTAS=1TAS课程
    private String isTAS;//区分课程类型是普通课程还是TAS
    private String nodePid;//课程节点ID
    private long startTime;//开始时间,观看之前时间
    /**
     * Counts only ticks that ran, adding 1000 per tick, so time while paused or behind the popup
     * is not counted. The submitted time uses startTime instead.
     */
    private long currentMillis = 0;//已计时毫秒数
    private boolean isPause = false;//是否暂停

    private String learntime;
    //TAS参数
    private String CourType;
    private String teaMatId;
    private String teaMatFileId;
    private String learnstates;//课程状态
    /**
     * Minutes already learned before this visit, parsed from learntime. A non-integer extra makes
     * Integer.parseInt throw in initData.
     */
    private int intlearntime;//TAS专用整数相加，String转int
    private String courCode;//课程代码

    @Override
    protected int getContentViewResId() {
        return R.layout.file_pdfsee_activity;
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        view_back = findViewById(R.id.back_img);
        title_rl = (RelativeLayout) findViewById(R.id.title_rl);
        title_name = (TextView) findViewById(R.id.title_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        pdfView = (PDFView) findViewById(R.id.pdfView);
    }

    @Override
    protected void initData() {
        //加载文件路径
        filePath = getIntent().getStringExtra("FilePath");
        courID = getIntent().getStringExtra("courID");

        //判断是否是TAS
        isTAS = getIntent().getStringExtra("isTAS");
        // isTAS must be present. Any value other than "0" takes the TAS branch and reads the
        // TAS-only extras.
        if (isTAS.equals("0")) {//普通课程
            title_name.setText("查看课程PDF");

            nodePid = getIntent().getStringExtra("nodePid");

            tv_time.setVisibility(View.GONE);
        } else {//TAS课程，开始计时

            title_name.setText("查看TAS课程PDF");

            CourType = getIntent().getStringExtra("CourType");
            teaMatId = getIntent().getStringExtra("teaMatId");
            teaMatFileId = getIntent().getStringExtra("teaMatFileId");
            learntime = getIntent().getStringExtra("learntime");

            //Tas初始时间
            intlearntime = Integer.parseInt(learntime);
            learnstates = getIntent().getStringExtra("learnstates");
            courCode = getIntent().getStringExtra("courCode");
            tv_time.setVisibility(View.VISIBLE);
            // When the course is already finished, the label keeps this fixed text, because the
            // tick skips its update for this state.
            if (learnstates.equals("已完成")){
                tv_time.setText("已学:已完成");
            }
            //开启计时
            StartTime();
        }

        Log.e("FilePdf", filePath);
        displayFromFile(new File(filePath));

        //开始时间，观看之前时间
        startTime = System.currentTimeMillis();
    }


    private Runnable timeRunable;

    //开启相关计时
    private void StartTime(){
        // Each run reposts itself, so the chain keeps exactly one pending tick until the popup
        // check stops it.
        timeRunable = new Runnable() {
            @Override
            public void run() {
                //每秒累加一次，并格式化显示时间
                currentMillis += 1000;
                Log.e("tascurrentSecond----",  currentMillis +"--");//毫秒单位

                //TAS显示用户当前已学习时间
                if (!isTAS.equals("0")){
                    if (!learnstates.equals("已完成")){
                        // Example: intlearntime 5 and currentMillis 75000 give 75 + 300 = 375
                        // seconds, so the label reads 6分15秒.
                        int first_sign = (int) (currentMillis/1000);
                        int second_sign = first_sign + intlearntime*60;
                        int min = 0,s = 0;
                        s = second_sign%60;
                        min = second_sign/60;
                        tv_time.setText("已学:" + min + "分" + s + "秒");
                    }
                }

                if (!isPause) {
                    // Fires when the counted seconds reach a multiple of 900 (30 * 30), that is,
                    // every 15 minutes of ticking. The runnable does not repost in that case, so
                    // the count stops until the popup is dismissed.
                    if ((currentMillis/1000) % (30 * 30) == 0) {
                        Log.e("10秒认证", "-----------------------");
                        showPopupWindow();
                    } else {
                        mhandle.postDelayed(this, 1000);
                    }
                }

            }
        };
    }

    /**
     * Builds a new PopupWindow on every call and keeps the latest one in window, so onDestroy can
     * dismiss it.
     */
    private void showPopupWindow() {
        Log.e("弹出窗口", "---------------------------");
        View contentView = LayoutInflater.from(this).inflate(R.layout.second_tips_popup, null, false);

        window = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        window.setOutsideTouchable(false);
        // Not focusable and not outside-touchable, so taps outside do not close it. Only the
        // confirm button, which calls dismiss, restarts the tick.
        window.setFocusable(false);
        window.setTouchable(true);//true可以触摸
        //设置背景透明度
        backgroundAlpha(0.5f);
        //空的BitmapDrawable占位，无背景设置
        window.setBackgroundDrawable(new BitmapDrawable());
        //关闭窗口重新计时并还原背景色
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Removing before posting keeps at most one pending tick, even if another post is
                // already queued.
                mhandle.removeCallbacks(timeRunable);
                mhandle.postDelayed(timeRunable, 1000);
                backgroundAlpha(1f);
            }
        });

        TextView cancelTV = (TextView) contentView.findViewById(R.id.text_second_cancel);
        TextView selectTV = (TextView) contentView.findViewById(R.id.text_second_confirm);

        // Cancel leaves the popup open. It deletes the file and submits the time, and the screen
        // finishes once the reply arrives.
        cancelTV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isTAS.equals("0")){
                    //删除本地文件
                    deleteFile(filePath);
                    Log.e("submit-tas", "cour----");
                    postRecordTime();
                }else {
                    deleteFile(filePath);
                    Log.e("submit-tas", "tas----");
                    postTASRecordTime();
                }
            }
        });
        selectTV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                window.dismiss();
            }
        });


        View rootview = getWindow().getDecorView();

        // Anchored to the decor view so it does not depend on any content view being laid out.
        window.showAtLocation(rootview, Gravity.CENTER_VERTICAL, 0, 0);
    }

    //设置弹出窗口背景
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }


    /**
     * The three listeners point back to this activity, whose callbacks are empty, so loading and
     * paging have no side effects here.
     */
    private void displayFromFile(File file) {
        pdfView.fromFile(file)
                .defaultPage(1)
                .onPageChange(this)
                .onLoad(this)
                .onDraw(this)// allows to draw something on the current page, usually visible in the middle of the screen
                .showMinimap(false)//pdf放大的时候,是否在屏幕的右上角生成小地图
                .swipeVertical(true)//pdf文档翻页是否是垂直翻页,默认是左右滑动翻页
                .enableSwipe(true)
                .load();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
    }

    @Override
    public void loadComplete(int nbPages) {
    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a popup that is still showing keeps it from outliving its activity window.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        // A null token removes every pending callback and message, including timeRunable.
        mhandle.removeCallbacksAndMessages(null);
    }

    //删除指定路径的文件
    @Override
    public boolean deleteFile(String url) {
        try {
            File file = new File(url);
            if (!file.exists()) {
                return false;
            } else {
                if (file.exists() && file.isFile()) {
                    if (file.delete()) {
                        Log.e("删除单个文件-----", url + "成功！");
                        return true;
                    } else {
                        Log.e("删除单个文件-----", url + "失败！");
                        return false;
                    }
                } else {
                    Log.e("删除单个文件-----", url + "不存在！");
                    return false;
                }

            }
        } catch (Exception e) {
            return false;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
       // Tied to "1", matching onResume, so the pause and resume of the tick stay paired.
       if (isTAS.equals("1")){
            mhandle.removeCallbacks(timeRunable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isTAS.equals("1")){
            // Posts again on each resume. Because onPause removed the pending tick, only one chain
            // runs.
            mhandle.postDelayed(timeRunable, 1000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the activity does not close here. It closes
        // later in StudyVideoRecordData after the server replies.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (isTAS.equals("0")){
                    //删除本地文件
                    deleteFile(filePath);
                    Log.e("submit-tas", "cour----");
                    postRecordTime();
                }else {
                    deleteFile(filePath);
                    Log.e("submit-tas", "tas----");
                    postTASRecordTime();
                }

                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the title bar, status bar and system UI for reading. Portrait restores
        // them. Other orientation values change nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            setFullScreen(true);
            JZUtils.hideStatusBar(mContext);
            JZUtils.hideSystemUI(mContext);
            title_rl.setVisibility(View.GONE);
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            Log.e("onConfigurationChanged", outMetrics.widthPixels + "--------" + outMetrics.heightPixels);


        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            setFullScreen(false);
            JZUtils.showStatusBar(mContext);
            JZUtils.showSystemUI(mContext);
            title_rl.setVisibility(View.VISIBLE);
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            Log.e("onConfigurationChanged", outMetrics.widthPixels + "--------" + outMetrics.heightPixels);

        }

    }

    private void setFullScreen(boolean isFull) {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        if (isFull) {
            // FLAG_FULLSCREEN is set or cleared in the attribute bitmask and applied with
            // setAttributes. FLAG_LAYOUT_NO_LIMITS is toggled directly on the window.
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    protected void setListener() {
        // Same exit path as the back key: delete the local file, then submit time for the current
        // course type.
        view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTAS.equals("0")){
                    //删除本地文件
                    deleteFile(filePath);
                    Log.e("submit-tas", "cour----");
                    postRecordTime();
                }else {
                    deleteFile(filePath);
                    Log.e("submit-tas", "tas----");
                    postTASRecordTime();
                }
            }
        });
    }

    /**
     * 课程提交观看时间
     */
    private void postRecordTime(){
        long endTime = System.currentTimeMillis();

        // Example: 90500 ms since opening gives sumTime "90", because the division is integer
        // division and drops the fraction.
        long playtime = endTime - startTime;

        Log.e("页面销毁-playtime", playtime + "");
        Map<Object, Object> params = new HashMap<>();
        // String concatenation with "" yields a String even when the stored value is missing.
        params.put("usn", spUtil.getString("usn", "") + "");
        params.put("course_id", courID);
        params.put("course_item", nodePid);
        params.put("endTime", "0");
        params.put("sumTime", playtime / 1000 + "");

        new StudyVideoRecordPresenter(this).StudyVideoRecordUrl("http://lms.example:8081/api/Course/postUploadCourseTime", params);
    }


    /**
     * TAS时间提交接口
     */
    private void postTASRecordTime() {
        long endTime = System.currentTimeMillis();
        long playtime = endTime - startTime;
        Log.e("页面销毁-playtime", playtime + "");
        Double min = 0d;
        // Minutes as a fraction. For example, 90000 ms gives 90000 / 1000 / 60 = 1.5, sent as
        // "1.5".
        min = (double) playtime / 1000 / 60;

        float platytimesubmit = (float) (double) min;

        Log.e("页面销毁-platytimesubmit", platytimesubmit + "");
        Map<Object, Object> params = new HashMap<>();
        params.put("empCode", spUtil.getString("uid", "") + "");
        params.put("courseId", courID);
        params.put("courseType", CourType);
        params.put("teaMatId", teaMatId);
        params.put("teaMatFileId", teaMatFileId);
        params.put("learningTime", platytimesubmit + "");
        params.put("courseCode", courCode);
        Log.e("postTASRecordTime", params + "");
        new StudyVideoRecordPresenter(this).StudyVideoRecordUrl("http://lms.example:8081/api/TAS/PostStudyProgress", params);

        // The loading indicator and toast stay up until StudyVideoRecordData dismisses the loading
        // and finishes.
        showLoading();
        ToastAlone.show("正在更新至TAS，请勿退出");
    }

    @Override
    public void StudyVideoRecordData(String Data) {
        Gson gson = new Gson();
        // Parsing happens on the calling thread. Only the UI work below is moved to the main
        // thread.
        final CodeData codeData = gson.fromJson(Data, CodeData.class);

        // runOnUiThread makes sure dismissLoading, the toast and finish run on the main thread,
        // whichever thread delivers the reply.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastAlone.show(codeData.getMessageDetail());

                // Ends the screen for both course types after a submit, whatever message the
                // server returns.
                finish();
            }
        });
    }
}

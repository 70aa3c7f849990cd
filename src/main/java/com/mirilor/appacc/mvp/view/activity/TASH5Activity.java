/*
 * Shows a course web page in a WebView, counts how long the user stays on it, and reports that
 * time to a server before closing. initData reads the page URL and the minutes already learned
 * from the intent. A one-second Handler runnable, posted in onResume and removed in onPause, adds
 * to currentMillis and refreshes the time label. Every 900 counted seconds the timer halts and a
 * popup asks the user to continue or leave. Leaving through the popup, the title back button or
 * the back key posts the session time through StudyVideoRecordPresenter, and the activity finishes
 * only when StudyVideoRecordData receives the reply.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZUtils;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.ExamDetailData;
import com.mirilor.appacc.mvp.presenter.study.StudyVideoRecordPresenter;
import com.mirilor.appacc.mvp.presenter.study.contract.StudyVideoRecordContract;
import com.mirilor.appacc.utils.ToastAlone;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

import java.util.HashMap;
import java.util.Map;

public class TASH5Activity extends YxfzBaseActivity implements View.OnClickListener, StudyVideoRecordContract.StudyVideoRecordIView {

    private WebView webView;
    private FrameLayout videoView;
    private View view_back;
    private TextView title_name, tv_time;
    /**
     * Kept as a field so hideCustomView can call its onHideCustomView outside the WebView's own
     * callbacks.
     */
    private xWebChromeClient xwebchromeclient;
    private RelativeLayout title_detail;
    /**
     * True while the layout is portrait; onConfigurationChanged updates it when the device rotates
     * outside full-screen video.
     */
    private boolean isLandport = true;

    /**
     * Non-null only while page video is playing full screen in videoView; inCustomView tests this
     * field, and the back key and rotation handling branch on it.
     */
    private View xCustomView;
    /**
     * Saved in onShowCustomView and called in onHideCustomView so the page learns that full screen
     * has ended.
     */
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    private String fileUrl, courID, learntime, learnstates, CourType, teaMatId, teaMatFileId, courCode;
    /**
     * Minutes already learned before this visit, parsed from the learntime extra; only the label
     * uses it, not the posted time.
     */
    private int intlearntime;
    private ExamDetailData.MessagemodelBean exam_detail_data;
    private Handler mhandle = new Handler();
    /**
     * Milliseconds counted by timeRunable during this visit, one 1000 step per tick;
     * postTASRecordTime reports this value.
     */
    private long currentMillis = 0;
    private boolean isPause = false;
    /**
     * Built by StartTime; onResume, onPause, the popup's dismiss listener and onDestroy post or
     * remove this one instance.
     */
    private Runnable timeRunable;

    @Override
    protected int getContentViewResId() {
        return R.layout.y_tasvideo_detail;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        webView = findViewById(R.id.webView_x5);
        videoView = findViewById(R.id.video_view);
        view_back = findViewById(R.id.back_img);
        title_name = findViewById(R.id.title_name);
        title_name.setText("查看TAS课程");
        tv_time = findViewById(R.id.tv_time);

        title_detail = (RelativeLayout) findViewById(R.id.title_detail);
        //启动硬件加速
        initHardwareAccelerate();
        //设置背景为白色
        webView.setBackgroundColor(Color.WHITE);
        WebSettings settings = webView.getSettings();
        //支持viewport
        settings.setUseWideViewPort(true);
        //设置默认加载的可视范围是大视野范围
        settings.setLoadWithOverviewMode(true);
        // 支持缩放
        settings.setSupportZoom(true);
        //使用内置缩放控件
        settings.setBuiltInZoomControls(true);
        //不显示缩放控制器
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        // Every load goes to the network rather than the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持加载图片
        settings.setLoadsImagesAutomatically(true);
        //支持编码格式
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容自适应页面尺寸
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        xwebchromeclient = new xWebChromeClient();
        // The chrome client is what receives onShowCustomView and onHideCustomView, so page video
        // can go full screen only after this call.
        webView.setWebChromeClient(xwebchromeclient);
        settings.setJavaScriptEnabled(true);

        WebViewClient webviewClient = new WebViewClient() {
            // 参数为X5内核类型，并未重写系统WebViewClient的方法
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.proceed();
            }
        };
        webView.setWebViewClient(webviewClient);
    }


    @Override
    protected void initData() {
        // Every extra is a String; learntime must be a decimal integer string or Integer.parseInt
        // throws, and learnstates must be present because initData and the timer call equals on
        // it.
        fileUrl = getIntent().getStringExtra("fileUrl");
        courID = getIntent().getStringExtra("courID");
        courCode = getIntent().getStringExtra("courCode");
        CourType = getIntent().getStringExtra("CourType");
        teaMatId = getIntent().getStringExtra("teaMatId");
        teaMatFileId = getIntent().getStringExtra("teaMatFileId");
        learntime = getIntent().getStringExtra("learntime");
        intlearntime = Integer.parseInt(learntime);
        learnstates = getIntent().getStringExtra("learnstates");
        Log.e("webview--", fileUrl);


        webView.loadUrl(fileUrl);
        // 显示时间
        tv_time.setVisibility(View.VISIBLE);
        // "已完成" means completed; the label then stays fixed, because the timer updates it only for
        // other states.
        if (learnstates.equals("已完成")) {
            tv_time.setText("已学:已完成");
        }
        // Only builds the runnable; the first tick is posted by onResume, which runs after
        // initData in the activity lifecycle.
        StartTime();
    }

    /**
     * Creates timeRunable without posting it.
     */
    private void StartTime() {
        timeRunable = new Runnable() {
            @Override
            public void run() {
                currentMillis += 1000;
                Log.e("tascurrentSecond----", currentMillis + "--");
                if (!learnstates.equals("已完成")) {
                    long courseseconds = currentMillis / 1000;
                    // Adds the earlier minutes to this visit's seconds, so with learntime "3" and
                    // 75 counted seconds, toTimes is 75 + 180 = 255 and the label reads 4分15秒.
                    int toTimes = (int) (courseseconds + (intlearntime * 60));
                    int seconds = toTimes % 60;
                    int minutes = (toTimes / 60);
                    tv_time.setText("已学:" + minutes + "分" + seconds + "秒");
                }

                if (!isPause) {
                    // When the counted seconds reach a multiple of 900 (900, 1800, …) the runnable
                    // opens the popup and does not post itself again, so counting stops until the
                    // popup is dismissed.
                    if (currentMillis / 1000 % 900 == 0) {
                        // 弹出当前页面学习时间回传窗口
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
     * Kept as a field so the confirm button and StudyVideoRecordData can dismiss the popup that is
     * showing.
     */
    private PopupWindow window;

    /**
     * Builds and shows the continue-or-leave prompt; the timer restarts only through its dismiss
     * listener.
     */
    private void showPopupWindow() {
        Log.e("弹出窗口", "---------------------------");
        // 一个自定义的布局，作为显示的内容
        View view = LayoutInflater.from(this).inflate(R.layout.second_tips_popup, null, false);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置点击窗口外边窗口不消失
        window.setOutsideTouchable(false);
        window.setFocusable(false);
        // 设置可触摸，否则无法点击
        window.setTouchable(true);
        // 背景窗口半透明
        backgroundAlpha(0.5f);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Removes any tick still pending before posting a new one, so the runnable never
                // has two copies queued and counting speed stays one second per tick.
                mhandle.removeCallbacks(timeRunable);
                mhandle.postDelayed(timeRunable, 1000);
                backgroundAlpha(1.0f);
            }
        });
        TextView text_second_cancel = (TextView) view.findViewById(R.id.text_second_cancel);
        TextView text_second_confirm = (TextView) view.findViewById(R.id.text_second_confirm);
        //添加事件监听
        text_second_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回传接口一 ----》退出当前页面
                postTASRecordTime();
            }
        });
        text_second_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continuing only dismisses the popup; the dismiss listener then resumes the
                // timer.
                window.dismiss();
            }
        });
        window.showAtLocation(getWindow().getDecorView(),
                Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
     * Sets the whole window's alpha and FLAG_DIM_BEHIND; showPopupWindow passes 0.5 and the
     * dismiss listener passes 1.0.
     */
    public void backgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    //开启硬件加速
    private void initHardwareAccelerate() {

        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                // The button first steps back through the page history; the time is posted only
                // when there is no history left.
                if ((webView != null) && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // 回传接口一 ----》退出当前页面
                    postTASRecordTime();
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Boolean iscustom = inCustomView();
        Log.e("onConfigurainCustom", iscustom + "");

        // Rotation handling is skipped while a video is full screen, because xWebChromeClient sets
        // the orientation and hides the chrome itself.
        if (!iscustom) {

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape hides the title bar, status bar and system UI; portrait brings them
                // back.
                isLandport = false;
                // 切换为横屏
                setFullScreen(true);
                JZUtils.hideStatusBar(mContext);
                JZUtils.hideSystemUI(mContext);
                title_detail.setVisibility(View.GONE);

                Log.e("onConfigurationChanged", "ORIENTATION_LANDSCAPE");

            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                isLandport = true;
                // 切换为竖屏
                setFullScreen(false);
                JZUtils.showStatusBar(mContext);
                JZUtils.showSystemUI(mContext);
                title_detail.setVisibility(View.VISIBLE);

                Log.e("onConfigurationChanged", "ORIENTATION_PORTRAIT");

            }
        }
    }


    /*
     * **************************视频全屏参数设置**************************
     */
    private void setFullScreen(boolean fullScreen) {
        // FLAG_FULLSCREEN is changed on the attributes object and written back with setAttributes,
        // while FLAG_LAYOUT_NO_LIMITS is added or cleared directly on the window.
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

    public boolean inCustomView() {
        return (xCustomView != null);
    }

    public void hideCustomView() {
        // Goes through the chrome client so the full-screen exit follows the same steps as when
        // the page ends it.
        xwebchromeclient.onHideCustomView();
    }


    public class xWebChromeClient extends WebChromeClient {
        private Bitmap xdefaultVideo;

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

            boolean porland = isLandport;
            JZUtils.setRequestedOrientation(mContext, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setFullScreen(true);
            JZUtils.hideStatusBar(mContext);
            JZUtils.hideSystemUI(mContext);
            title_detail.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);

            // If a full-screen view is already showing, the new one is declined at once through
            // its callback and the existing view is kept.
            if (xCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            videoView.addView(view);
            xCustomView = view;
            xCustomViewCallback = callback;
            videoView.setVisibility(View.VISIBLE);
        }


        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Nothing to restore when no full-screen view is showing, which also makes repeated
            // calls harmless.
            if (xCustomView == null)//不是全屏播放状态
                return;
            JZUtils.setRequestedOrientation(mContext, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setFullScreen(false);
            JZUtils.showStatusBar(mContext);
            JZUtils.showSystemUI(mContext);

            xCustomView.setVisibility(View.GONE);
            title_detail.setVisibility(View.VISIBLE);
            videoView.removeView(xCustomView);
            xCustomView = null;
            videoView.setVisibility(View.GONE);
            // Tells the page that full screen has ended, after xCustomView is cleared, so
            // inCustomView is already false.
            xCustomViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
            // Portrait was forced only to leave landscape; this hands orientation back to the
            // sensor so the user can rotate again.
            JZUtils.setRequestedOrientation(mContext, ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return super.getDefaultVideoPoster();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Sets the activity title to the page title; the title_name label keeps its fixed
            // text.
            setTitle(title);
        }
    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
    }

    public class xWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key order: leave full-screen video first, then step back through page history, and
        // only then post the session time.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (inCustomView()) {
                hideCustomView();
                return true;
            }
            if ((webView != null) && webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                // 回传接口一 ----》退出当前页面
                postTASRecordTime();
            }
        }
        // Reached after postTASRecordTime or for any other key, so the event is not reported as
        // consumed.
        return false;
    }


    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before super.onDestroy runs.
            webView.destroy();
        }

        super.onDestroy();
        Log.e("filesee--onDestroy", "onDestroy");
        // A null token removes every pending runnable and message, so no timer tick runs after
        // destruction.
        mhandle.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("tas-h5", "onPause");
        // Stops counting while the activity is not in the foreground; onResume posts the runnable
        // again one second later.
        mhandle.removeCallbacks(timeRunable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("tas-h5", "onResume");
        mhandle.postDelayed(timeRunable, 1000);
    }

    /**
     * 退出当前页面 提交观看时长
     */
    private void postTASRecordTime() {
        // Only this visit's counted time is sent, in minutes: 90000 ms gives 90000 / 1000.0 / 60 =
        // 1.5.
        long playtime = currentMillis;
        Log.e("页面销毁-playtime", playtime + "");
        float platytimesubmit = (float) (playtime / 1000.0 / 60);
        Log.e("页面销毁-platytimesubmit", platytimesubmit + "");

        Map<Object, Object> mpTASRecord = new HashMap<>();
        // Values go in as strings; a missing extra is stored as null.
        mpTASRecord.put("empCode", spUtil.getString("uid", "") + "");
        mpTASRecord.put("courseId", courID);
        mpTASRecord.put("courseType", CourType);
        mpTASRecord.put("teaMatId", teaMatId);
        mpTASRecord.put("teaMatFileId", teaMatFileId);
        mpTASRecord.put("learningTime", platytimesubmit + "");
        mpTASRecord.put("courseCode", courCode);

        Log.e("postTASRecordTime", mpTASRecord + "");

        StudyVideoRecordPresenter presenter = new StudyVideoRecordPresenter(this);
        // A new presenter is created on each call; its reply arrives in StudyVideoRecordData,
        // which finishes the activity.
        presenter.StudyVideoRecordUrl("http://tas.example:8081/api/TAS/PostStudyProgress", mpTASRecord);

        // The activity stays open behind a loading view until the reply comes back.
        showLoading();
        ToastAlone.show("正在更新至TAS，请勿退出");
    }

    @Override
    public void StudyVideoRecordData(String StudyVideoRecordjson) {
        // The reply is parsed into CodeData before the UI work, and its message detail is shown
        // whatever it says.
        final CodeData codeData = new Gson().fromJson(StudyVideoRecordjson, CodeData.class);

        // runOnUiThread makes the views and the popup be touched on the main thread, whichever
        // thread delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastAlone.show(codeData.getMessageDetail());
                // Dismisses the popup if it is still showing, since an open window cannot outlive
                // the finished activity.
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
                finish();
            }
        });

    }
}

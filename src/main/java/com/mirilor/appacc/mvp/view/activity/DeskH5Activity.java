/*
 * Hosts a course web page in a WebView, lets the page play video full screen, and reports how long
 * the page was open before the screen closes. initData loads the "courUrl" extra. startTime, set
 * at the end of initView, is the reference point for postRecordTime. postRecordTime sends the
 * elapsed seconds, and its reply in StudyVideoRecordData returns the course ID with result code
 * 101 and finishes the activity. Page script reaches the app through the object "MirilorApp": one
 * method opens a knowledge detail screen, the other stores a practice ID and fetches exam details,
 * and that reply opens ExamPracticeActivity. xWebChromeClient swaps the WebView for the page's
 * full-screen video view, and a non-null xCustomView marks that mode for the back key and for
 * rotation handling.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZUtils;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.ExamDetailData;
import com.mirilor.appacc.mvp.presenter.exam.ExamDetailPresenter;
import com.mirilor.appacc.mvp.presenter.exam.contract.ExamDetailContract;
import com.mirilor.appacc.mvp.presenter.study.StudyVideoRecordPresenter;
import com.mirilor.appacc.mvp.presenter.study.contract.StudyVideoRecordContract;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

import java.util.HashMap;
import java.util.Map;

public class DeskH5Activity extends YxfzBaseActivity implements View.OnClickListener, StudyVideoRecordContract.StudyVideoRecordIView, ExamDetailContract.ExamDetailIView {
    private WebView webView;
    private FrameLayout videoView;
    private View view_back;
    private TextView title_name;
    /**
     * Non-null exactly while a full-screen video view is attached to videoView; inCustomView reads
     * this field.
     */
    private View xCustomView;//视频窗口
    private xWebChromeClient xwebchromeclient;
    /**
     * Kept so that onHideCustomView can tell the web engine that its full-screen view was
     * dismissed.
     */
    private WebChromeClient.CustomViewCallback xCustomViewCallback;//全屏回调
    private String url;//页面的URL
    /**
     * Set to false on a landscape configuration change and to true on a portrait one.
     */
    private boolean isLandport = true;// 是否竖屏
    private RelativeLayout title_detail;//头部
    /**
     * Sent as course_id in the time record and returned to the caller as the result extra
     * "courId".
     */
    private String courID;//课程ID，返回页面使用
    /**
     * Wall-clock milliseconds when the page view was set up; postRecordTime subtracts this value
     * from the current time to get the duration.
     */
    private long startTime;//开始时间
    private String pracId;//实操ID
    private ExamDetailData.MessagemodelBean exam_detail_data;
    private String nodePid;//小节或文章ID

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);

        webView = (WebView) findViewById(R.id.webView_x5);
        videoView = (FrameLayout) findViewById(R.id.video_view);
        view_back = findViewById(R.id.back_img);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("查看课程");

        title_detail = (RelativeLayout) findViewById(R.id.title_detail);
        //设置硬件加速：
        initHardwareAccelerate();
        // 设置背景颜色 白色
        webView.setBackgroundColor(Color.WHITE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
        webSettings.setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setSupportZoom(true);// 是否可以缩放，默认true
        webSettings.setBuiltInZoomControls(true);// 启用内置缩放
        webSettings.setDisplayZoomControls(false);// 不显示缩放按钮
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every page load come from the network rather than from the WebView
        // cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);// 设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from Lollipop (API 21), hence the guard; ALWAYS_ALLOW
            // lets an https page load http resources such as images or video.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        xwebchromeclient = new xWebChromeClient();
        webView.setWebChromeClient(xwebchromeclient);
        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置可已APP js交互
        webView.addJavascriptInterface(new
                AndroidtoJs(), "MirilorApp");
        // Installing a WebViewClient keeps link navigation inside this WebView instead of handing
        // URLs to an external browser.
        webView.setWebViewClient(new WebViewClient() {
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError
                    error) {
                handler.proceed();//  处理https请求
            }
        });
        //开始时间
        startTime = System.currentTimeMillis();
    }

    private void initHardwareAccelerate() {
        try {
            // Build.VERSION.SDK holds the API level as a string, so it is parsed here; any
            // exception is swallowed and leaves the window flags unchanged.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // The toolbar back arrow steps back through page history first; only at the first
                // page does it post the time record, and the activity finishes when that record's
                // reply arrives.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    postRecordTime();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // While full-screen video is showing, the chrome client controls orientation and bars
        // itself, so rotation handling here is skipped.
        Boolean i = inCustomView();
        Log.e("onConfigurainCustom", i + "");
        // 视频全屏播放时不处理
        if (!i) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
                isLandport = false;
                //横屏时全屏
                setFullScreen(true);

                //隐藏状态栏
                JZUtils.hideStatusBar(mContext);
                JZUtils.hideSystemUI(mContext);
                title_detail.setVisibility(View.GONE);
                Log.e("onConfigurationChanged", "ORIENTATION_LANDSCAPE");

            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
                isLandport = true;
                setFullScreen(false);
                JZUtils.showStatusBar(mContext);
                JZUtils.showSystemUI(mContext);
                title_detail.setVisibility(View.VISIBLE);
                Log.e("onConfigurationChanged", "ORIENTATION_PORTRAIT");
            }
        }
    }

    private void setFullScreen(boolean paramBoolean) {
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        if (paramBoolean) {// 横屏，全屏
            // OR-ing FLAG_FULLSCREEN in keeps the window's other flags; the portrait branch clears
            // only that bit with AND-NOT. FLAG_LAYOUT_NO_LIMITS lets content extend under the
            // system bars.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_FULLSCREEN | localLayoutParams.flags);
            getWindow().setAttributes(localLayoutParams);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {// 竖屏
            localLayoutParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(localLayoutParams);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 判断是否为视屏窗口
     */
    public boolean inCustomView() {
        return (xCustomView != null);
    }

    /**
     * 隐藏视频窗口
     */
    public void hideCustomView() {
        // Delegates to the chrome client, which returns at once when no custom view is attached.
        xwebchromeclient.onHideCustomView();
    }

    @Override
    protected void initData() {
        courID = getIntent().getStringExtra("courID");
        nodePid=getIntent().getStringExtra("nodePid");
        url = getIntent().getStringExtra("courUrl");
        Log.e("webview--", url);
        webView.loadUrl(url);
    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.y_message_detail;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is resolved in this order: leave full-screen video, then go back in page
            // history, then post the time record.
            if (inCustomView()) {
                hideCustomView();
                return true;
            }
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                postRecordTime();
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so that its resources are released while
        // the activity still holds it.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }


    //---------------视频播放全屏-----------------
    public class xWebChromeClient extends WebChromeClient {
        private Bitmap xdefaultVideo;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            //对视频全屏工作：1.旋转至横屏，2.隐藏状态栏
            boolean isPort = isLandport;
            // Landscape, full screen and hidden bars are applied before the already-showing check,
            // so they take effect even when the new view is refused below.
            JZUtils.setRequestedOrientation(mContext, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setFullScreen(true);
            JZUtils.hideStatusBar(mContext);
            JZUtils.hideSystemUI(mContext);
            title_detail.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            if (xCustomView != null) {// 已处于全屏播放状态
                // A second full-screen request while one is active is declined by reporting the
                // new view as hidden at once.
                callback.onCustomViewHidden();
                return;
            }
            // The engine's view goes into the dedicated container, and the view and callback are
            // stored so that onHideCustomView can undo exactly this.
            videoView.addView(view);// 全屏视频的容器
            xCustomView = view;// view应该就是全屏后的视频播放器
            xCustomViewCallback = callback;// 自定义视图回调对象
            videoView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Returning when nothing is shown makes repeated hide calls, such as back-key handling
            // after the engine has already closed the view, harmless.
            if (xCustomView == null)// 不是全屏播放状态
                return;

            // Portrait is forced first to leave landscape; the last line of this method hands
            // orientation back to the sensor so the user can rotate freely again.
            JZUtils.setRequestedOrientation(mContext, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setFullScreen(false);
            //显示状态栏
            JZUtils.showStatusBar(mContext);
            JZUtils.showSystemUI(mContext);
            xCustomView.setVisibility(View.GONE);
            title_detail.setVisibility(View.VISIBLE);
            videoView.removeView(xCustomView);
            xCustomView = null;
            videoView.setVisibility(View.GONE);
            // The engine is told the view is gone only after it has been removed from the
            // container and the field has been cleared.
            xCustomViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
            JZUtils.setRequestedOrientation(mContext, ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return super.getDefaultVideoPoster();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // This sets the activity's window title from the page; the title_name TextView keeps
            // the text set in initView.
            DeskH5Activity.this.setTitle(title);// 设置标题
        }
    }

    public class xWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);// 使用当前WebView处理跳转
            return false;// true表示此事件在此处被处理，不需要再广播
        }
    }

    /*
* 上传 记录
* */
    private void postRecordTime() {
        long endTime = System.currentTimeMillis();//结束时间
        // For example, 95,400 ms since startTime gives a sumTime of "95", because integer division
        // drops the fraction; endTime is always sent as "0".
        long playtime = endTime - startTime;//计算播放时间
        Log.e("页面销毁-playtime", playtime+"");

        Map<Object, Object> map = new HashMap<>();
        map.put("usn", ""+spUtil.getString("usn", ""));
        map.put("course_id", courID);
        map.put("course_item", nodePid);//小节或者 文章 ID 作为节点
        map.put("endTime", ""+0);//停止的开始时间
        map.put("sumTime", ""+playtime/1000);//上传总的 时间
        // A new presenter is built on each call; its reply arrives in StudyVideoRecordData, which
        // is what finishes the screen.
        StudyVideoRecordPresenter recordPresenter = new StudyVideoRecordPresenter(this);
        recordPresenter.StudyVideoRecordUrl("http://learn.example:8081/api/Course/postUploadCourseTime", map);
    }

    @Override
    public void StudyVideoRecordData(String message) {
//返回  课程ID 上个页面使用
        Intent intent =new Intent();
        // The reply's content is not inspected: the course ID is always returned with result code
        // 101 and the activity finishes.
        intent.putExtra("courId",courID);
        setResult(101,intent);
        finish();
    }

    /**
     * These methods are invoked by page script on a WebView thread, not the UI thread; the exam
     * reply below switches to the UI thread before starting an activity.
     */
    class AndroidtoJs {

        //跳转到 百科详情
        @JavascriptInterface
        public void browseKnowledgeDetail(String baikeId) {
            Log.e("AndroidtoJs", "browseKnowledgeDetail: "+baikeId);
            Intent intent =new Intent(mContext, BaikeDetailActivity.class);
            intent.putExtra("baikeID", baikeId);//百科ID
            startActivity(intent);
        }
        /*1.打开 实操详情
* */
        @JavascriptInterface
        public void jumpPracticeExam(String id) {
            // pracId carries the ID both into the request and into the "kaoId" extra when the
            // reply arrives, so a second call before that reply overwrites it.
            pracId=id;
            getExamDetailData();
        }
    }

    //打开 实操详情
    private void getExamDetailData() {
        Log.e("ExampleDetailData", "调用方法");
        Map<Object, Object> map = new HashMap<>();
        map.put("id", pracId);
        map.put("uid", spUtil.getString("uid", ""));
        ExamDetailPresenter presenter = new ExamDetailPresenter(this);
        presenter.ExamDetailUrl("api/Exams/Get", map);
    }
    @Override
    public void ExamDetailData(String message) {
        final Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(message, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("ExampleDetailData", "" + codeData);
                // Only status 1 re-parses the same JSON as ExamDetailData and opens the practice
                // screen; any other status does nothing visible.
                if (codeData.getMessage() == 1) {
                    ExamDetailData examDetailData = gson.fromJson(message, ExamDetailData.class);
                    exam_detail_data = examDetailData.getMessagemodel();
                    Intent intent = new Intent(mContext, ExamPracticeActivity.class);
                    intent.putExtra("kaoId", pracId);
                    // The empty-string prefix turns renid into a string for the extra, whatever
                    // its type.
                    intent.putExtra("renid", ""+exam_detail_data.getRenid());
                    startActivity(intent);
                }
            }
        });
    }
}

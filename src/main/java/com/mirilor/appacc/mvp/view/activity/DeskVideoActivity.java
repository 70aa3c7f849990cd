/*
 * Plays a course's nodes in one screen: videos go to the JzvdStd player, web nodes to the X5
 * WebView, and documents are downloaded to the external cache and opened in FileSeeActivity. The
 * node list comes from the intent as mData, its first entry is opened in initData, and taps in the
 * side list or the bottom menu popup open others. A one-second study timer (timeRunable on
 * mhandle) advances currentMillis only while no prompt is open and the screen is resumed, and it
 * halts itself at ten-minute marks to show a prompt whose dismissal restarts it. A second
 * one-second loop on mstateshandle queries the login state every 60 ticks. On destroy, a stay of
 * at least 60 counted seconds is uploaded through StudyVideoRecordPresenter, whose reply is handed
 * to the static refreshDataListener.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.AllCourseAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.StudyDetailData;
import com.mirilor.appacc.mvp.presenter.study.StudyVideoRecordPresenter;
import com.mirilor.appacc.mvp.presenter.study.contract.StudyVideoRecordContract;
import com.mirilor.appacc.utils.ScreenSwitchUtils;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.X5WebView;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;
import com.mirilor.appacc.utils.okhttp.OkHttpUtils;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 桌面话视频和文章
 */

public class DeskVideoActivity extends YxfzBaseActivity implements View.OnClickListener, StudyVideoRecordContract.StudyVideoRecordIView {

    /**
     * Player for video nodes (types 1 and 9), set up with the chosen node's content_url and name.
     */
    private JzvdStd jzVideoPlayerStandard;
    /**
     * Side list of course nodes, filled from mData in initData.
     */
    private RecyclerView recyclerView;
    private AllCourseAdapter mAdapter;
    /**
     * Node list taken from the intent's mData extra; initData reads entry 0 at once, so the extra
     * must be a non-empty list or initData throws.
     */
    private ArrayList<StudyDetailData.MessagemodelBean.CourseframeListBean> mData;
    private String course_id;
    private String course_number;
    private String course_name;
    private TextView text_clock;
    /**
     * Runs timeRunable; onDestroy clears every pending post on it.
     */
    private Handler mhandle = new Handler();
    /**
     * Counted study time in milliseconds, raised by 1000 per timer tick; it drives the clock text,
     * the prompts, the exit check and the uploaded studyTime.
     */
    private long currentMillis = 0;// 当前毫秒数
    /**
     * Built by StartTime and posted only from onResume, the prompt dismiss listeners and the tips
     * cancel button, each time with a one-second delay.
     */
    private Runnable timeRunable;
    /**
     * Read by timeRunable; while true the clock still advances once but the runnable stops posting
     * itself.
     */
    private boolean isPause = false;
    private PopupWindow window;
    private View view_back;
    /**
     * Set to 2 when the user confirms the face prompt.
     */
    private int type_video = 1;
    private PopupWindow window_face;
    private TextView text_watermark_study;
    private X5WebView webView;//x5
    private RelativeLayout linerLayout_video;
    private RelativeLayout relativeLayout_video;
    private RelativeLayout relativeLayout_title;
    private PopupWindow window_tips;
    private String activity_start_time;
    private String activity_end_time;
    private String activity_server_time;
    private PopupWindow window_web;
    private TextView text_web_mu;
    /**
     * Position in mData of the last opened video or web node, kept as a string; onDestroy parses
     * it to pick the course_item it reports.
     */
    private String index = "0";
    private TextView watervideotextView;
    private int width;
    /**
     * Screen width in pixels filled by getAndroidScreenProperty and used for the landscape
     * watermark's left margin.
     */
    private int width_ping;
    private int height_ping;
    /**
     * Screen-switch helper; initData and the list taps call start for web nodes and stop for video
     * nodes, and onStop stops it.
     */
    private ScreenSwitchUtils instance;


    /**
     * Static, so one listener is shared by every instance and outlives any single screen;
     * StudyVideoRecordData calls it without a null check.
     */
    public static refreshDataListener refreshDataListener;

    /**
     * Replaces the shared listener; it must be set before a study record upload returns, or
     * StudyVideoRecordData throws NullPointerException.
     */
    public static void setRefreshDataListener(com.mirilor.appacc.mvp.view.activity.DeskVideoActivity.refreshDataListener listener) {
        refreshDataListener = listener;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.video_activity;
    }

    @Override
    protected void initView() {
        // Order matters here: the clock runnable is built by StartTime before any onResume can
        // post it, and the login-state loop starts one second after setup.
        instance = ScreenSwitchUtils.init(getApplicationContext());
        activity_start_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        recyclerView = findViewById(R.id.recycler_all_coure);
        view_back = findViewById(R.id.back_img);
        jzVideoPlayerStandard = findViewById(R.id.video_activty);
        text_clock = findViewById(R.id.text_video_clock);
        webView = findViewById(R.id.webView_video);
        text_web_mu = findViewById(R.id.text_web_mu);
        linerLayout_video = (RelativeLayout) findViewById(R.id.linerLayout_video);
        relativeLayout_video = (RelativeLayout) findViewById(R.id.relative_web_video);
        text_watermark_study = (TextView) findViewById(R.id.text_watermark_study);
        relativeLayout_title = (RelativeLayout) findViewById(R.id.desk_video_title);
        StartTime();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        mstateshandle.postDelayed(timestatesRunable, 1000);
        initHardwareAccelerate();
        // 网页轻链接
        webView.setWebViewClient(new WebViewClient() {

            @Override

            public void onPageFinished(WebView webView, String s) {
                // Page start shows the loading overlay and page finish hides it, so the two
                // callbacks pair up for each load.
                super.onPageFinished(webView, s);
                Log.e("加载完成", "--------");
                dismissLoading();
            }

            @Override

            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

                super.onPageStarted(webView, s, bitmap);

                Log.e("开始加载", "--------22222222222222");

                // Every page load, including each one started by a node tap, puts up the loading
                // overlay until onPageFinished.
                showLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Load errors are only logged here; the loading overlay is left to onPageFinished.
                Log.e("加载错误", "----------------------");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Certificate failures cancel the load instead of proceeding.
                Log.e("接受所有网站的证书", "--------------------");
                // 证书校验失败时不继续加载
                handler.cancel();
            }
        });
    }

    /**
     * webview
     * 硬件加速器的使用
     */
    private void initHardwareAccelerate() {
        // Build.VERSION.SDK is a string, so it is parsed; any parse or window failure is swallowed
        // and the window keeps its default acceleration.
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow()
                        .setFlags(
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads the course fields and node list from the intent, opens node 0 by type and binds the
     * side list. Types 1 and 9 play as video, 4, 6 and 7 load as web pages, 2, 3, 5 and 8 go to
     * fileSee, and anything else only shows a toast. The watermark text is three lines: the fixed
     * label, the saved user name and today's date from getSystemTime.
     */
    @Override
    protected void initData() {
        String WeekDate = getSystemTime();
        text_watermark_study.setText("ACME" + "\n" + spUtil.getString("name", "") + "\n" + WeekDate);
        text_watermark_study.bringToFront();
        text_watermark_study.setVisibility(View.VISIBLE);
        course_id = getIntent().getStringExtra("course_id");
        course_number = getIntent().getStringExtra("course_number");
        course_name = getIntent().getStringExtra("course_name");
        activity_server_time = getIntent().getStringExtra("servertime");
        mData = (ArrayList<StudyDetailData.MessagemodelBean.CourseframeListBean>) getIntent().getSerializableExtra("mData");
        // The same type checks are repeated in the side-list and menu handlers below, so a new
        // node type must be added in all three places.
        if ((mData.get(0).getNode_type() == 1) || (mData.get(0).getNode_type() == 9)) {
            // 视频
            instance.stop();
            linerLayout_video.setVisibility(View.VISIBLE);
            relativeLayout_video.setVisibility(View.GONE);
            // A document at position 0 leaves index at its initial "0", so the exit record still
            // points at node 0.
            jzVideoPlayerStandard.setUp(mData.get(0).getContent_url(), mData.get(0).getNode_name(), 1);
            jzVideoPlayerStandard.startVideo();
            index = "0";
        } else if ((mData.get(0).getNode_type() == 7) || (mData.get(0).getNode_type() == 6)  || (mData.get(0).getNode_type() == 4)) {
            // 网页
            instance.start(this);
            linerLayout_video.setVisibility(View.GONE);
            relativeLayout_video.setVisibility(View.VISIBLE);
            webView.loadUrl(mData.get(0).getContent_url());
            index = "0";
        } else if ((mData.get(0).getNode_type() == 2) || (mData.get(0).getNode_type() == 3)
                || (mData.get(0).getNode_type() == 5) || (mData.get(0).getNode_type() == 8)) {
            //文档加载
            fileSee(mData.get(0).getContent_url(), 0);
        } else {
            ToastAlone.show("未知课程类型,无法打开");
        }
        // The adapter shares mData with this screen, so positions passed to the click listener
        // index straight into mData.
        mAdapter = new AllCourseAdapter(this, mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AllCourseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if ((mData.get(position).getNode_type() == 1) || (mData.get(position).getNode_type() == 9)) {
                    // 视频
                    instance.stop();
                    relativeLayout_video.setVisibility(View.GONE);
                    linerLayout_video.setVisibility(View.VISIBLE);
                    jzVideoPlayerStandard.setUp(mData.get(position).getContent_url(), mData.get(position).getNode_name(), 1);
                    jzVideoPlayerStandard.startVideo();
                    index = position + "";
                } else if ((mData.get(position).getNode_type() == 7) || (mData.get(position).getNode_type() == 6) || (mData.get(position).getNode_type() == 4)) {
                    // 网页
                    instance.start(DeskVideoActivity.this);
                    relativeLayout_video.setVisibility(View.VISIBLE);
                    linerLayout_video.setVisibility(View.GONE);
                    webView.loadUrl(mData.get(position).getContent_url());
                    // In this list web pages and videos move index. Choosing a document keeps the
                    // earlier position.
                    index = position + "";
                } else if ((mData.get(position).getNode_type() == 2) || (mData.get(position).getNode_type() == 3)
                        || (mData.get(position).getNode_type() == 5) || (mData.get(position).getNode_type() == 8)) {
                    // 文档
                    fileSee(mData.get(position).getContent_url(), position);
                } else {
                    ToastAlone.show("未知课程类型,无法打开");
                }
            }
        });

    }

    /**
     * Written by fileSee before the download starts and read when a cached file opens at once.
     * A finished download opens the path of its own file instead.
     */
    private String absolutePath;

    /**
     * 文档预览或者下载文档后查看
     *
     * @param url
     */
    private void fileSee(String url, int position) {
        // Only the nine listed extensions are handled; any other extension, including one with a
        // query string such as "pdf?a=1", makes this method return with no message. The cache file
        // is named after the node name plus the extension, so the same node name maps to the same
        // cache file. absolutePath is set before fileDown so its cached-file branch opens this
        // path.
        String fileName = url;            //取出文件路径
        String extensionName = getExtensionName(fileName.toLowerCase());                    //取出文件后缀名并转成小写
        if (extensionName.equals("doc") || extensionName.equals("docx") || extensionName.equals("ppt") || extensionName.equals("pptx") || extensionName.equals("xls") || extensionName.equals("xlsx") || extensionName.equals("txt") || extensionName.equals("pdf") || extensionName.equals("epub")) {
            File cacheDir = getExternalCacheDir();
            String filePath = cacheDir.getAbsolutePath() +  "/" + mData.get(position).getNode_name() + "." + extensionName;
            File file = new File(filePath);
            // Rejects a node name that would place the file outside the cache directory, such as
            // one containing "../", before anything is written.
            if (!isInsideDir(cacheDir, file)) {
                Log.e("文件保存地址无效", filePath);
                return;
            }
            absolutePath = filePath;
            Log.e("文件保存地址", file.getPath());
            fileDown(file, url);
        }
    }

    /**
     * Compares canonical paths, so "." and ".." segments are resolved first; the target must start
     * with the base plus a separator, so the directory itself or a sibling such as "cache2" does
     * not pass. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 取出文件后缀名,没有后缀时返回原字符串 *
     */
    public static String getExtensionName(String filename) {
        // Examples: "a/b.pdf" gives "pdf"; "report." and "report" give the whole input back; an
        // empty string comes back empty and null comes back null.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /**
     * The existence of the cache file is the cache test: an existing file opens in FileSeeActivity
     * at once, otherwise an empty file is created and the URL is fetched asynchronously. OkHttp
     * runs the callbacks off the main thread, so every view change goes through runOnUiThread.
     * Each failure path deletes the file, because a leftover file would be taken as a finished
     * download on the next tap.
     */
    private void fileDown(File file, String url) {
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            showLoading();
            ToastAlone.show("正在下载附件,请稍等");
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            // A fresh client is built per download with read, write and connect timeouts of 100000
            // seconds each.
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(100000, TimeUnit.SECONDS)//设置读取超时时间
                    .writeTimeout(100000, TimeUnit.SECONDS)//设置写的超时时间
                    .connectTimeout(100000, TimeUnit.SECONDS)//设置连接超时时间
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("文件下载失败", "" + e.getMessage());
                    // Deletes the placeholder made by createNewFile so a retry downloads again.
                    file.delete();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            ToastAlone.show(e.getMessage());
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx reply is not written; the else branch closes the response, deletes
                    // the file and shows a failure toast.
                    if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        long contentLength = body.contentLength();
                        InputStream inputStream = body.byteStream();
                        FileOutputStream fileOutputStream = null;
                        try {
                            fileOutputStream = new FileOutputStream(file);
                            // Copies the body in 2048-byte chunks until read returns -1; the
                            // finally block closes both streams on success and on error.
                            byte[] bytes = new byte[2048];
                            int length = 0;
                            while ((length = inputStream.read(bytes)) != -1) {
                                fileOutputStream.write(bytes, 0, length);
                            }
                            fileOutputStream.flush();
                        } catch (IOException e) {
                            file.delete();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                }
                            });
                            // After cleanup the IOException is rethrown to OkHttp, so
                            // FileSeeActivity is not opened.
                            throw e;
                        } finally {
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                            inputStream.close();
                        }
                        // Reached only after the whole body was written; the viewer receives the
                        // downloaded file's own path with ResDelete "0".
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                Intent intent = new Intent(DeskVideoActivity.this, FileSeeActivity.class);
                                intent.putExtra("FilePath", file.getPath());
                                intent.putExtra("ResDelete", "0");
                                startActivity(intent);
                            }
                        });
                    } else {
                        response.close();
                        file.delete();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                ToastAlone.show("文件下载失败");
                            }
                        });
                    }
                }
            });
        } else {
            // Cached branch: opens absolutePath, which fileSee set to this file's path just before
            // calling.
            Intent intent2 = new Intent(DeskVideoActivity.this, FileSeeActivity.class);
            intent2.putExtra("FilePath", absolutePath);
            intent2.putExtra("ResDelete", "0");
            startActivity(intent2);
        }
    }

    /**
     * 获取当前日期
     */
    private String getSystemTime() {
        // Formats the device's current date, such as "2024.03.05" shape, for the watermark text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        String date = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        return date;
    }

    /**
     * Restarts the study timer one second after resuming unless a prompt is still open. Each of
     * window, window_face and window_tips is checked.
     */
    @Override
    protected void onResume() {
        // Posting without removing first relies on onPause having removed any pending tick.
        super.onResume();
        // 开始走定时器
        if ((window == null || !window.isShowing())
                && (window_face == null || !window_face.isShowing())
                && (window_tips == null || !window_tips.isShowing())) {
            mhandle.postDelayed(timeRunable, 1000);
        }
        // Screen switching resumes only while webView reports VISIBLE; onStop stopped it.
        if (webView.getVisibility() == View.VISIBLE) {
            instance.start(this);
        }
    }

    /**
     * Tick count of the login-state loop in milliseconds, raised by 1000 per run and never paused
     * by onPause or the prompts.
     */
    private long currentStatesSecond = 0;// 当前毫秒数
    private Handler mstateshandle = new Handler();
    /**
     * Reposts itself every second until onDestroy; on ticks 60, 120, 180 and so on (seconds % 60
     * == 0) it calls getUserStatesData.
     */
    private Runnable timestatesRunable = new Runnable() {
        @Override
        public void run() {
            // 将计时器延迟1秒后再次调用自己
            currentStatesSecond += 1000;
            Log.e("状态-currentMillis----", currentStatesSecond + "--");
            long seconds = (currentStatesSecond / 1000);
            Log.e("每秒状态验证", seconds + "--------");
            if (seconds % 60 == 0) {
                Log.e("60秒认证", "-----------------------");
                getUserStatesData();
            }
            mstateshandle.postDelayed(this, 1000);
        }
    };


    /**
     * Only builds timeRunable; nothing runs until it is posted. Each run adds one second and
     * updates text_clock through getFormatHMS.
     */
    private void StartTime() {
        timeRunable = new Runnable() {
            @Override
            public void run() {
                currentMillis += 1000;
                Log.e("currentMillis----", currentMillis + "--");
                // 将计时器延迟1秒后再次调用自己
                text_clock.setText(getFormatHMS(currentMillis));
                if (!isPause) {
                    long seconds = (currentMillis / 1000);
                    // At 1800 seconds the face prompt wins even though 1800 is also a multiple of
                    // 600; at 600, 1200, 2400 and so on the plain prompt shows. In both cases the
                    // runnable does not repost, so the clock stops until the prompt's dismiss
                    // listener posts it again.
                    if (seconds == 1800) {
                        Log.e("20秒认证", "-----------------------");
                        showFacePopupWindow();
                    } else if (seconds % 600 == 0) {
                        Log.e("10秒认证", "-----------------------");
                        showPopupWindow();
                    } else {
                        mhandle.postDelayed(this, 1000);
                    }
                }
            }
        };
    }

    public static OkHttpClient okNewHttpClient;

    /**
     * 获取人员状态
     */
    private void getUserStatesData() {
        // Sends a GET to api/Login/ExistsLogin with no parameters through the shared OkHttpUtils;
        // the reply is logged and parsed into CodeData, and errors are ignored.
        HashMap<Object, Object> mdata = new HashMap<>();
        NetWorkCallBak mStatesCallBak = new NetWorkCallBak() {
            @Override
            public void success(String data) {
                Log.e("人员状态数据", data);
                CodeData mCodeData = new Gson().fromJson(data, CodeData.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }

            @Override
            public void error(String code) {

            }
        };
        OkHttpUtils.getInstance().get("api/Login/ExistsLogin", mdata, mStatesCallBak);
    }

    /**
     * 人脸识别弹出框
     */
    private void showFacePopupWindow() {
        // Dims the screen and shows the face prompt; cancel closes the screen, confirm opens
        // FaceDisPhotoActivity with the course id, number and name plus DeskVideo "2000" and then
        // dismisses. A newly inflated layout serves as the parent passed to showAtLocation.
        View inflate = LayoutInflater.from(this).inflate(R.layout.second_face_popup, null, false);
        window_face = new PopupWindow(inflate, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        window_face.setOutsideTouchable(false);//外部是否可以触摸,设置false为整个Activity全局,默认true
        window_face.setFocusable(false);//设置具有焦点
        window_face.setTouchable(true);//弹出窗口是否可点击
        backgroundAlpha(0.5f);
        window_face.setBackgroundDrawable(new BitmapDrawable());
        window_face.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Removing before posting keeps only one pending tick, so the clock cannot advance
                // twice per second after a dismiss.
                mhandle.removeCallbacks(timeRunable);
                mhandle.postDelayed(timeRunable, 1000);
                backgroundAlpha(1f);
            }
        });
        TextView text_no = inflate.findViewById(R.id.text_second_cancel);
        TextView text_confirm = inflate.findViewById(R.id.text_second_face);
        text_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo screen is started before dismiss, so the dismiss listener restarts the
                // timer while the new screen opens; onPause then removes it again.
                type_video = 2;
                Log.e("跳转页面", "调到拍照认证页面-----------------------");
                Intent intent = new Intent(DeskVideoActivity.this, FaceDisPhotoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cID", course_id + "");
                bundle.putString("courseNumber", course_number);
                bundle.putString("courseName", course_name);
                bundle.putString("DeskVideo", "2000");
                intent.putExtras(bundle);
                startActivity(intent);
                window_face.dismiss();
            }
        });
        window_face.showAtLocation(LayoutInflater.from(getApplicationContext()).inflate(R.layout.login_activity, null), Gravity.CENTER_VERTICAL, 0, 0);
    }


    /**
     * 弹出窗口
     */
    private void showPopupWindow() {
        // Same prompt flow as the face prompt but with the tips layout: confirm only dismisses,
        // which restarts the timer and restores full opacity through the dismiss listener, and
        // cancel closes the screen.
        Log.e("弹出窗口", "---------------------------");
        View inflate = LayoutInflater.from(this).inflate(R.layout.second_tips_popup, null, false);
        window = new PopupWindow(inflate, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(false);//外部是否可以触摸,设置false为整个Activity全局,默认true
        window.setFocusable(false);//设置具有焦点
        window.setTouchable(true);//弹出窗口是否可点击
        backgroundAlpha(0.5f);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mhandle.removeCallbacks(timeRunable);
                mhandle.postDelayed(timeRunable, 1000);
                backgroundAlpha(1f);
            }
        });
        TextView text_no = inflate.findViewById(R.id.text_second_cancel);
        TextView text_confirm = inflate.findViewById(R.id.text_second_confirm);
        text_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.showAtLocation(LayoutInflater.from(getApplicationContext()).inflate(R.layout.video_activity, null), Gravity.CENTER_VERTICAL, 0, 0);
    }


    /**
     * While any of the four popups shows, touches on this screen's own window are dropped by
     * returning false; the popups receive their touches in their own windows.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 当window为显示状态并点击到外部边界时不消耗该事件
        if (window != null && window.isShowing()) {
            return false;
        } else if (window_face != null && window_face.isShowing()) {
            return false;
        } else if (window_web != null && window_web.isShowing()) {
            return false;
        } else if (window_tips != null && window_tips.isShowing()) {
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 设置背景灰色
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the whole activity window's alpha: 0.5f dims it while a prompt shows and 1f
        // restores it.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }


    /**
     * Example: 3725000 ms is 3725 s, giving 1 hour, 2 minutes and 5 seconds, so "01:02:05". Hours
     * are not wrapped, so 100 hours gives "100:00:00".
     */
    public static String getFormatHMS(long millisSeconds) {
        long totalSeconds = millisSeconds / 1000;
        int seconds = (int) (totalSeconds % 60);
        int minutes = (int) ((totalSeconds % 3600) / 60);
        int hour = (int) (totalSeconds / 3600);
        return String.format("%02d:%02d:%02d", hour, minutes, seconds);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Stops screen switching whenever the screen leaves view; onResume starts it again only for
     * the web view.
     */
    @Override
    protected void onStop() {
        super.onStop();
        instance.stop();
    }

    /**
     * Halts the study clock while the screen is not in front, so that time is not counted; the
     * login-state loop keeps running.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mhandle.removeCallbacks(timeRunable);
    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
        text_web_mu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back image and the back key share one rule: under 60 counted seconds the exit prompt
        // shows once, otherwise the screen closes, matching the 60-second minimum for the record
        // sent in onDestroy.
        switch (v.getId()) {
            case R.id.back_img:
                // 返回
                if (currentMillis / 1000 < 60) {
                    if (window_tips == null || !window_tips.isShowing()) {
                        showTips();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.text_web_mu:
                // 弹出目录
                showPopupWindowWeb();
                break;
        }
    }

    /**
     * 网页目录
     */
    private void showPopupWindowWeb() {
        // Bottom popup listing the same mData with a new adapter. A tap dismisses it first and
        // then opens the node by the same type rules as the side list, except that screen
        // switching is left untouched. The cancel text shows text_web_mu again and dismisses.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.web_video_popup, null, false);
        window_web = new PopupWindow(inflate, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        window_web.setOutsideTouchable(false);//外部是否可以触摸,设置false为整个Activity全局,默认true
        window_web.setFocusable(false);//设置具有焦点
        window_web.setTouchable(true);//弹出窗口是否可点击
        window_web.setBackgroundDrawable(new BitmapDrawable());
        window_web.setAnimationStyle(R.style.Popupwindow);
        window_web.showAtLocation(LayoutInflater.from(mContext).inflate(R.layout.video_activity, null), Gravity.BOTTOM, 0, 0);
        TextView text_cancel = inflate.findViewById(R.id.text_web_mu_popup);
        RecyclerView recyclerView = inflate.findViewById(R.id.recycler_web_mu_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        AllCourseAdapter adapter = new AllCourseAdapter(this, mData);
        recyclerView.setAdapter(adapter);
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消
                text_web_mu.setVisibility(View.VISIBLE);
                window_web.dismiss();
            }
        });
        // The popup is dismissed before the node opens, so the dispatchTouchEvent block lifts for
        // the newly shown content.
        adapter.setOnItemClickListener(new AllCourseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                window_web.dismiss();
                if ((mData.get(position).getNode_type() == 1) || (mData.get(position).getNode_type() == 9)) {
                    // 视频
                    relativeLayout_video.setVisibility(View.GONE);
                    linerLayout_video.setVisibility(View.VISIBLE);
                    jzVideoPlayerStandard.setUp(mData.get(position).getContent_url(), mData.get(position).getNode_name(), 1);
                    jzVideoPlayerStandard.startVideo();
                    index = position + "";
                } else if ((mData.get(position).getNode_type() == 7) || (mData.get(position).getNode_type() == 6) || (mData.get(position).getNode_type() == 4)) {
                    // 网页
                    relativeLayout_video.setVisibility(View.VISIBLE);
                    linerLayout_video.setVisibility(View.GONE);
                    webView.loadUrl(mData.get(position).getContent_url());
                    index = position + "";

                } else if ((mData.get(position).getNode_type() == 2) || (mData.get(position).getNode_type() == 3)
                        || (mData.get(position).getNode_type() == 5) || (mData.get(position).getNode_type() == 8)) {
                    // 文档
                    fileSee(mData.get(position).getContent_url(), position);
                } else {
                    ToastAlone.show("未知课程类型,无法打开");
                }
            }
        });
    }

    /**
     * Releases players and the web view, clears both timer handlers, and uploads the record only
     * when at least 60 seconds were counted.
     */
    @Override
    protected void onDestroy() {
        JzvdStd.releaseAllVideos();
        super.onDestroy();
        Log.e("页面销毁", "课程页面销毁");
        if (webView != null) {
            webView.destroy();
        }
        mhandle.removeCallbacksAndMessages(null);
        // Clearing both handlers first stops any further tick from changing currentMillis while
        // the record is built.
        mstateshandle.removeCallbacksAndMessages(null);
        if ((currentMillis / 1000) >= 60) {
            // 学习时间超过一分钟才记录
            Log.e("时间记录", (currentMillis / 1000) + "");
            activity_end_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
            // index holds the last video or web position, so the record names that node's sid; a
            // document tap does not change it.
            int i = Integer.parseInt(index);
            Map mdata = new HashMap<>();
            mdata.put("usn", "" + spUtil.getString("usn", ""));
            mdata.put("course_id", course_id);
            // Example: 125000 ms counted gives studyTime "125"; totalTime is always "0".
            mdata.put("course_item", mData.get(i).getSid());
            mdata.put("totalTime", "0");
            mdata.put("studyTime", (currentMillis / 1000) + "");
            // beginTime comes from the intent's servertime extra, not from activity_start_time;
            // exitTime is the device time at destroy.
            mdata.put("beginTime", activity_server_time);
            mdata.put("exitTime", activity_end_time);
            StudyVideoRecordPresenter mStudyVideoRecordPresenter = new StudyVideoRecordPresenter(this);
            mStudyVideoRecordPresenter.StudyVideoRecordUrl("http://course.example:8081/api/Course/postUploadCourseTime", mdata);
        }
    }

    /**
     * The key event with action 0 and code 4 is consumed here and follows the same 60-second rule
     * as the back image; all other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == 0) && (keyCode == 4)) {
            if (currentMillis / 1000 < 60) {
                // 学习时间短
                if (window_tips == null || !window_tips.isShowing()) {
                    showTips();
                }
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出增加提示
     */
    private void showTips() {
        // Stops the clock and dims the screen while the exit prompt shows. This popup has no
        // dismiss listener, so only the cancel button restarts the timer and restores opacity;
        // confirm closes the screen.
        mhandle.removeCallbacks(timeRunable);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.quit_desk_video_tips, null, false);
        window_tips = new PopupWindow(inflate, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        window_tips.setOutsideTouchable(false);//外部是否可以触摸,设置false为整个Activity全局,默认true
        window_tips.setFocusable(false);//设置具有焦点
        window_tips.setTouchable(true);//弹出窗口是否可点击
        backgroundAlpha(0.5f);
        window_tips.setBackgroundDrawable(new BitmapDrawable());
        window_tips.showAtLocation(LayoutInflater.from(getApplicationContext()).inflate(R.layout.video_activity, null), Gravity.CENTER_VERTICAL, 0, 0);
        TextView text_cancel = inflate.findViewById(R.id.text_desk_video_cancel);
        TextView text_confirm = inflate.findViewById(R.id.text_desk_video_confirm);
        // Remove-then-post keeps a single pending tick, as in the prompt dismiss listeners.
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                mhandle.removeCallbacks(timeRunable);
                mhandle.postDelayed(timeRunable, 1000);
                backgroundAlpha(1f);
                window_tips.dismiss();
            }
        });
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Presenter callback for the upload made in onDestroy; the reply string is passed on
     * unchanged.
     */
    @Override
    public void StudyVideoRecordData(String data) {
        // 记录成功返回状态，传递给学习回顾进行刷新
        refreshDataListener.refreshData(data);
    }

    /**
     * 屏幕切换时，切换标题栏和水印的显示
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // instance.isPortrait picks the branch, while the resource configuration decides inside it
        // whether the watermark is hidden or added. In landscape a new TextView replaces the
        // previous one, and its left margin is the screen width minus 200 px, so 1920 gives 1720.
        if (instance.isPortrait()) {
            // relativeLayout_video GONE means a video is showing; the title bar and menu button
            // are shown before the orientation test may hide the button again.
            if (relativeLayout_video.getVisibility() == View.GONE) {
                relativeLayout_title.setVisibility(View.VISIBLE);
                text_web_mu.setVisibility(View.VISIBLE);
                // In resource portrait the landscape watermark view, if one exists, is hidden
                // rather than removed.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (watervideotextView != null) {
                        watervideotextView.setVisibility(View.GONE);
                    }
                    text_web_mu.setVisibility(View.GONE);
                } else {
                    // Refreshes width_ping before it is used in the margin below.
                    getAndroidScreenProperty();
                    // 切换成横屏视频添加水印
                    String WeekDate = getSystemTime();
                    if (watervideotextView != null && watervideotextView.getParent() != null) {
                        ((ViewGroup) watervideotextView.getParent()).removeView(watervideotextView);
                    }
                    // The old watermark view is detached above before a new one is built, so
                    // repeated rotations do not stack views.
                    watervideotextView = new TextView(this);
                    watervideotextView.setText("ACME" + "\n" + spUtil.getString("name", "") + "\n" + WeekDate);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        watervideotextView.setRotation((float) 45);
                    }
                    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    watervideotextView.setLayoutParams(layoutParams);
                    // getLayoutParams returns the same object that was just set, so the margins
                    // also reach the params passed to addContentView, and text_watermark_study is
                    // given that same object.
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) watervideotextView.getLayoutParams();
                    layoutParams1.setMargins(width_ping - 200, 30, 30, 0);
                    text_watermark_study.setLayoutParams(layoutParams1);
                    watervideotextView.setGravity(Gravity.CENTER);
                    watervideotextView.setTextColor(Color.parseColor("#80808080"));
                    watervideotextView.setBackgroundColor(0);
                    watervideotextView.setTextSize(12);
                    watervideotextView.bringToFront();
                    Log.e("走了", "-");
                    watervideotextView.setVisibility(View.VISIBLE);
                    // Adds the view to the content of the activity found from mContext, on top of
                    // the existing layout.
                    JZUtils.scanForActivity(mContext).addContentView(watervideotextView, layoutParams);
                    ViewTreeObserver vto = watervideotextView.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Log.e("TextView宽度", watervideotextView.getWidth() + "");
                            Log.e("TextView高度", watervideotextView.getHeight() + "");
                        }
                    });
                }
            } else {
                relativeLayout_title.setVisibility(View.VISIBLE);
                text_web_mu.setVisibility(View.VISIBLE);
            }
        } else {
            // Here a visible web area hides the title bar and menu button; otherwise the title and
            // button show and the watermark logic runs as in the first branch.
            if (relativeLayout_video.getVisibility() == View.VISIBLE) {
                relativeLayout_title.setVisibility(View.GONE);
                text_web_mu.setVisibility(View.GONE);
            } else {
                relativeLayout_title.setVisibility(View.VISIBLE);
                text_web_mu.setVisibility(View.VISIBLE);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (watervideotextView != null) {
                        watervideotextView.setVisibility(View.GONE);
                    }
                    text_web_mu.setVisibility(View.GONE);
                } else {
                    // Same watermark rebuild as in the first branch; width_ping is refreshed
                    // first.
                    getAndroidScreenProperty();
                    // 切换成横屏视频添加水印
                    String WeekDate = getSystemTime();
                    if (watervideotextView != null && watervideotextView.getParent() != null) {
                        ((ViewGroup) watervideotextView.getParent()).removeView(watervideotextView);
                    }
                    watervideotextView = new TextView(this);
                    watervideotextView.setText("ACME" + "\n" + spUtil.getString("name", "") + "\n" + WeekDate);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        watervideotextView.setRotation((float) 45);
                    }
                    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    watervideotextView.setLayoutParams(layoutParams);
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) watervideotextView.getLayoutParams();
                    layoutParams1.setMargins(width_ping - 200, 30, 30, 0);
                    text_watermark_study.setLayoutParams(layoutParams1);
                    watervideotextView.setGravity(Gravity.CENTER);
                    watervideotextView.setTextColor(Color.parseColor("#80808080"));
                    watervideotextView.setBackgroundColor(0);
                    watervideotextView.setTextSize(12);
                    watervideotextView.bringToFront();
                    Log.e("走了", "-");
                    watervideotextView.setVisibility(View.VISIBLE);
                    JZUtils.scanForActivity(mContext).addContentView(watervideotextView, layoutParams);
                    ViewTreeObserver vto = watervideotextView.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Log.e("TextView宽度", watervideotextView.getWidth() + "");
                            Log.e("TextView高度", watervideotextView.getHeight() + "");
                        }
                    });
                }
            }
        }
        // The base handler runs last, after the views are adjusted.
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Shared by the latest landscape watermark view and text_watermark_study; each rebuild
     * replaces it.
     */
    private RelativeLayout.LayoutParams layoutParams;

    /**
     * Reads the default display's metrics; only width_ping and height_ping are kept, the rest is
     * logged.
     */
    public void getAndroidScreenProperty() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;         // 屏幕宽度（像素）
        int height = dm.heightPixels;       // 屏幕高度（像素）
        // Example: 1080 px at density 3.0 logs 360 dp, and the watermark margin becomes 1080 - 200
        // = 880 px.
        width_ping = dm.widthPixels;         // 屏幕宽度（像素）
        height_ping = dm.heightPixels;       // 屏幕高度（像素）
        float density = dm.density;         // 屏幕密度（0.75 / 1.0 / 1.5）
        int densityDpi = dm.densityDpi;     // 屏幕密度dpi（120 / 160 / 240）
        // 屏幕宽度算法:屏幕宽度（像素）/屏幕密度
        int screenWidth = (int) (width / density);  // 屏幕宽度(dp)
        int screenHeight = (int) (height / density);// 屏幕高度(dp)
        Log.d("h_bl", "屏幕宽度（像素）：" + width);
        Log.d("h_bl", "屏幕高度（像素）：" + height);
        Log.d("h_bl", "屏幕密度（0.75 / 1.0 / 1.5）：" + density);
        Log.d("h_bl", "屏幕密度dpi（120 / 160 / 240）：" + densityDpi);
        Log.d("h_bl", "屏幕宽度（dp）：" + screenWidth);
        Log.d("h_bl", "屏幕高度（dp）：" + screenHeight);
    }

    /**
     * Receives the upload reply from StudyVideoRecordData through the static field.
     */
    public interface refreshDataListener {
        void refreshData(String data);
    }

}

/*
 * Shows one notice and opens its attachments. initData sends the notice id from the Intent and the
 * stored usn through NoticeDetailPresenter and shows the loader. The presenter hands raw JSON back
 * to noticeDetailData, which fills the title, author, date and HTML body and splits the URL field
 * into at most two attachment links. onClick later reads those links and the parsed model. It
 * routes each attachment by its lowercase suffix to an image viewer or an audio/video player, or
 * it downloads the file into the external cache and opens FileSeeActivity. Any other type only
 * gets a toast.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.NoticeDetailData;
import com.mirilor.appacc.mvp.presenter.notice_detail.NoticeDetailPresenter;
import com.mirilor.appacc.mvp.presenter.notice_detail.contract.NoticeDetailContract;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.X5WebView;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 通知详情
 */
public class NoticeDetailActivity extends YxfzBaseActivity implements View.OnClickListener, NoticeDetailContract.NoticeDetailIView {


    private View view_back;
    private TextView text_name;
    private TextView text_title;
    private X5WebView webView;
    private TextView text_time;
    private TextView text_enclosure_one;
    private TextView text_enclosure_two;
    /**
     * Set by a successful noticeDetailData; the document branch of onClick reads its title to name
     * the downloaded file.
     */
    private NoticeDetailData.MessagemodelBean noticeDetailDataMessagemodel;
    /**
     * First attachment URL in its original case: the text before the first ';' of the URL field,
     * or the whole field when there is no ';'.
     */
    private String enclosure_one;
    /**
     * Second attachment URL, the text after the first ';'; it stays null when the field has no
     * ';'.
     */
    private String enclosure_two;
    private TextView text_line;
    /**
     * Shared by both attachments. A finished download opens the path of its own file, not this
     * field.
     */
    private String absolutePath;
    private LinearLayout relativeLayout_line;
    /**
     * One-element list reused for the image viewer and cleared before each launch.
     */
    private ArrayList<String> mStringList;

    @Override
    protected void initView() {
        view_back = findViewById(R.id.back_img);
        webView = findViewById(R.id.webView_notice_detail);
        text_title = findViewById(R.id.text_notice_detail_title);
        text_name = findViewById(R.id.text_notice_detail_name);
        text_time = findViewById(R.id.text_notice_detail_time);
        relativeLayout_line = findViewById(R.id.relative_line);
        text_enclosure_one = findViewById(R.id.text_notice_detail_enclosure_one);
        text_enclosure_two = findViewById(R.id.text_notice_detail_enclosure_two);
        text_line = findViewById(R.id.text_gradiet);
    }

    @Override
    protected void initData() {
        initHardwareAccelerate();
        mStringList = new ArrayList<>();
        String id = getIntent().getStringExtra("id");
        // A null id is logged as "null" by the concatenation instead of throwing.
        Log.e("公告ID", id + "");

        Map<Object, Object> maps = new HashMap<>();
        maps.put("id", id);
        maps.put("usn", spUtil.getString("usn", ""));
        NoticeDetailPresenter presenter = new NoticeDetailPresenter(this);
        presenter.noticeDetailUrl("api/notice/GetNoticeDetail", maps);
        // Hidden again in noticeDetailData once the presenter returns.
        showLoading();

    }

    private void initHardwareAccelerate() {
        //API 11 及以上开启硬件加速
        try {

            // Build.VERSION.SDK holds the API level as a string; any failure in parsing or
            // setFlags is swallowed, and the screen then opens without the flag.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
        text_enclosure_one.setOnClickListener(this);
        text_enclosure_two.setOnClickListener(this);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.notice_detail_activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回上一层
            case R.id.back_img:
                finish();
                break;
            //附件一
            case R.id.text_notice_detail_enclosure_one:

                // Only the lowercase copy is used for the suffix and extension checks; the
                // original-case URL is what gets opened or downloaded.
                String enclosureone = enclosure_one.toLowerCase();
                String fileUrl = enclosureone;
                String extensionName = getExtensionName(fileUrl);
                //图片链接
                if (fileUrl.endsWith("jpg") || fileUrl.endsWith("png") || fileUrl.endsWith("jpeg")) {
                    // Suffixes are tested without the dot, so "photo.JPG" lowercased matches
                    // "jpg"; images go to ImageBrowseActivity as a one-item list at index "0".
                    mStringList.clear();
                    mStringList.add(enclosure_one);
                    //调用图片查看器
                    Intent intent = new Intent(this, ImageBrowseActivity.class);
                    intent.putExtra("imageList", mStringList);
                    intent.putExtra("type", "公告附件-图片");
                    intent.putExtra("index", "0");
                    startActivity(intent);
                } else if (fileUrl.endsWith("mp3") || fileUrl.endsWith("mp4")) {//音频视频链接
                    // mp3 is labelled as audio and mp4 as video; the player receives the original
                    // URL under content_url.
                    Intent intent = new Intent(this, EnclosureVideoActivity.class);
                    if (fileUrl.endsWith("mp3")) {
                        intent.putExtra("type", "公告附件-音频");
                    } else if (fileUrl.endsWith("mp4")) {
                        intent.putExtra("type", "公告附件-视频");
                    }
                    intent.putExtra("content_url", enclosure_one);
                    startActivity(intent);
                } else if (extensionName.equals("doc") || extensionName.equals("docx") || extensionName.equals("ppt") || extensionName.equals("pptx") || extensionName.equals("xls") || extensionName.equals("xlsx") || extensionName.equals("txt") || extensionName.equals("pdf") || extensionName.equals("epub")) {
                    // Path is the external cache dir plus the title with slashes replaced, a
                    // random UUID, a dot and the extension; e.g. title "A/B" with pdf gives
                    // <cache>/A_B<uuid>.pdf, so each click gets its own file name.
                    absolutePath = getExternalCacheDir().getAbsolutePath() + "/" + toFileNamePart(noticeDetailDataMessagemodel.getTitle()) + generateFileName() + "." + extensionName;
                    File file = new File(absolutePath);
                    Log.e("文件保存地址", file.getPath());
                    fileDown(file, enclosure_one);

                } else {
                    // Anything else, including a URL without a dot, only shows a toast naming the
                    // extension.
                    ToastAlone.show("暂不支持打开" + extensionName + "格式附件, 请在PC端查看");
                    return;
                }

                break;
            //附件二
            case R.id.text_notice_detail_enclosure_two:

                // Same routing as the first attachment, applied to enclosure_two.
                String enclosuretwo = enclosure_two.toLowerCase();
                String fileUrl1 = enclosuretwo;
                String extensionName1 = getExtensionName(fileUrl1);
                Log.e("文件urll", fileUrl1);
                //图片链接
                if (fileUrl1.endsWith("jpg") || fileUrl1.endsWith("png") || fileUrl1.endsWith("jpeg")) {
                    mStringList.clear();
                    mStringList.add(enclosure_two);
                    //调用图片查看器
                    Intent intent = new Intent(this, ImageBrowseActivity.class);
                    intent.putExtra("imageList", mStringList);
                    intent.putExtra("type", "公告附件-图片");
                    intent.putExtra("index", "0");
                    startActivity(intent);
                } else if (fileUrl1.endsWith("mp3") || fileUrl1.endsWith("mp4")) {//音频视频链接
                    Intent intent = new Intent(this, EnclosureVideoActivity.class);
                    if (fileUrl1.endsWith("mp3")) {
                        intent.putExtra("type", "公告附件-音频");
                    } else if (fileUrl1.endsWith("mp4")) {
                        intent.putExtra("type", "公告附件-视频");
                    }
                    intent.putExtra("content_url", enclosure_two);
                    startActivity(intent);
                } else if (extensionName1.equals("doc") || extensionName1.equals("docx") || extensionName1.equals("ppt") || extensionName1.equals("pptx") || extensionName1.equals("xls") || extensionName1.equals("xlsx") || extensionName1.equals("txt") || extensionName1.equals("pdf") || extensionName1.equals("epub")) {
                    absolutePath = getExternalCacheDir().getAbsolutePath() + "/" + toFileNamePart(noticeDetailDataMessagemodel.getTitle()) + generateFileName() + "." + extensionName1;
                    File file = new File(absolutePath);
                    Log.e("文件保存地址", file.getPath());
                    fileDown(file, enclosure_two);

                } else {
                    ToastAlone.show("暂不支持打开" + extensionName1 + "格式附件, 请在PC端查看");
                    return;
                }

                break;
        }
    }

    /**
     * Random UUID string of 36 characters with hyphens, used as the unique part of a download's
     * file name.
     */
    private static String generateFileName() {
        return UUID.randomUUID().toString();
    }

    /**
     * String.valueOf turns a null title into "null"; replacing both slash kinds keeps the title
     * from adding directory levels to the cache path.
     */
    private static String toFileNamePart(String title) {
        return String.valueOf(title).replace('/', '_').replace('\\', '_');
    }

    /**
     * When the target file does not exist yet, it is created empty and the URL is then fetched
     * asynchronously and streamed into it. On success FileSeeActivity opens the file with
     * ResDelete "0"; on any failure the file is deleted and the error toasted. An existing file is
     * opened directly without a request.
     */
    private void fileDown(File file, String fileUrl) {
        if (!file.exists()) {
            try {
                // A failed create is only printed; the download still starts, and FileOutputStream
                // later creates the file or fails on its own.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            showLoading();
            ToastAlone.show("正在下载附件,请稍等");
            Request request = new Request.Builder().url(fileUrl).build();
            // A new client for each download, with read, write and connect timeouts of 100000
            // seconds each, so long transfers are not cut off.
            OkHttpClient build = new OkHttpClient.Builder()
                    .readTimeout(100000, TimeUnit.SECONDS)
                    .writeTimeout(100000, TimeUnit.SECONDS)
                    .connectTimeout(100000, TimeUnit.SECONDS).build();
            // enqueue runs these callbacks off the main thread, so every view or toast change
            // below goes through runOnUiThread.
            build.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("文件下载失败", String.valueOf(e.getMessage()));
                    onDownloadFailed(file, e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                    if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        body.contentLength();
                        InputStream is = body.byteStream();
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                        // Copies in 2048-byte chunks until read returns -1; the finally closes
                        // both streams even when a write throws.
                        byte[] buf = new byte[2048];
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        } finally {
                        fos.close();
                        is.close();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                Intent intent = new Intent(NoticeDetailActivity.this, FileSeeActivity.class);
                                intent.putExtra("FilePath", file.getPath());
                                intent.putExtra("ResDelete", "0");
                                startActivity(intent);
                            }
                        });
                    } else {
                        // A non-2xx status removes the file and toasts the code, e.g. "文件下载失败:
                        // 404".
                        onDownloadFailed(file, "文件下载失败: " + response.code());
                    }
                    } catch (IOException e) {
                        Log.e("文件下载失败", String.valueOf(e.getMessage()));
                        onDownloadFailed(file, String.valueOf(e.getMessage()));
                    } finally {
                        // Closes the response on every path, including the error branch whose body
                        // was never read.
                        response.close();
                    }
                }
            });
        } else {
            // absolutePath equals file's path here, because onClick assigns it just before calling
            // fileDown.
            dismissLoading();
            Intent intent = new Intent(this, FileSeeActivity.class);
            intent.putExtra("FilePath", absolutePath);
            intent.putExtra("ResDelete", "0");
            startActivity(intent);
        }
    }

    /**
     * Removes the created, empty or partial file so a broken copy does not stay in the cache. It
     * then hides the loader and toasts on the UI thread, because the callers run on OkHttp's
     * threads.
     */
    private void onDownloadFailed(File file, String message) {
        file.delete();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastAlone.show(message);
            }
        });
    }

    @Override
    public void noticeDetailData(String noticeDetail) {
        Gson gson = new Gson();
        // Parses the body twice: first as a raw CodeData only to read the status and error text,
        // then, when message is 1, as NoticeDetailData for the fields.
        CodeData codeData = gson.fromJson(noticeDetail, CodeData.class);
        dismissLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage() == 1) {
                    NoticeDetailData noticeDetailData = gson.fromJson(noticeDetail, NoticeDetailData.class);
                    noticeDetailDataMessagemodel = noticeDetailData.getMessagemodel();
                    text_title.setText(noticeDetailDataMessagemodel.getTitle());
                    text_name.setText("发布人:" + noticeDetailDataMessagemodel.getUserName());
                    text_time.setText("日期:" + noticeDetailDataMessagemodel.getPub_time());
                    // The HTML body is loaded as a UTF-8 string with no base URL.
                    webView.loadDataWithBaseURL(null, noticeDetailDataMessagemodel.getDetailed(), "text/html", "UTF-8", null);
                    String url = noticeDetailDataMessagemodel.getURL();
                    // An empty URL field hides the whole attachment area and its divider.
                    if (url.equals("")) {
                        relativeLayout_line.setVisibility(View.GONE);
                        text_line.setVisibility(View.GONE);
                    } else {
                        relativeLayout_line.setVisibility(View.VISIBLE);
                        text_line.setVisibility(View.VISIBLE);
                        // Splits at the first ';', e.g. "a.pdf;b.jpg" gives "a.pdf" as the first
                        // link and "b.jpg" as the second; with no ';' only the first is set.
                        int i = url.indexOf(";");
                        if (i == -1) {
                            enclosure_one = "" + url;
                        } else {
                            enclosure_one = "" + url.substring(0, i);
                            enclosure_two = "" + url.substring(i + 1);
                        }

                        // Only one hide runs: an empty first link hides the first row, and
                        // otherwise a null second link hides the second row.
                        if (enclosure_one.equals("")) {
                            text_enclosure_one.setVisibility(View.GONE);
                        } else if (enclosure_two == null) {
                            text_enclosure_two.setVisibility(View.GONE);
                        }
                    }

                    Log.e("附件的url", "第一附件: " + enclosure_one + "=====第二附件: " + enclosure_two);

                }else {
                    // Any status other than 1 shows the server's messageDetail text instead.
                    ToastAlone.show(codeData.getMessageDetail());
                }
            }
        });
    }

    public static String getExtensionName(String fileUrl) {
        if ((fileUrl != null) && (fileUrl.length() > 0)) {
            int dot = fileUrl.lastIndexOf('.');
            if ((dot > -1) && (dot < (fileUrl.length() - 1))) {
                return fileUrl.substring(dot + 1);
            }
        }
        return fileUrl;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view when the screen is destroyed.
        if (webView != null) {
            webView.destroy();
        }
    }
}

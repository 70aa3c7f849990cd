/*
 * Shows the details of one online resource fetched by id and lets the user download it into a
 * hidden file in app-specific storage, open it in a viewer, and delete it. initData asks
 * ResourceDetailPresenter for the details, updateData parses the JSON reply, setData derives the
 * storage path and extension, and judgeFile sets the three buttons from whether that file already
 * exists. A download goes through ApplyJurisdiction for the storage permission, then
 * NewDownloadAction runs FileDownloader, whose completed callback XOR-scrambles the file's first
 * bytes and records the resource in a JSON list stored under "downloadList" in spUtil. Opening
 * unscrambles the file, moves it to a cache path and starts a viewer; onActivityResult moves it
 * back and scrambles it again. initView must run before setData, because it creates the views and
 * the listeners that later steps use.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.ResourceDetailData;
import com.mirilor.appacc.bean.ResourceListData;
import com.mirilor.appacc.mvp.presenter.resource.ResourceDetailPresenter;
import com.mirilor.appacc.mvp.presenter.resource.contract.OnlineDetailContract;
import com.mirilor.appacc.utils.MD5Util;
import com.mirilor.appacc.utils.ToastAlone;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Receives clicks from the back view and the three action images, and receives the presenter's
 * reply through UpdateMessage.updateData.
 */
public class OnlineResDetailActivity extends YxfzBaseActivity implements View.OnClickListener, OnlineDetailContract.UpdateMessage {


    private View view_back;
    private String id;
    private File file;
    /**
     * Detail of the current resource, set only in updateData; it stays null until the reply
     * arrives, yet judgeFile, completed and deleteFileSPList all read it.
     */
    private ResourceDetailData.MessagemodelBean resource_detail_bean;
    private TextView text_title, text_cata, text_file, text_time, text_res_desc, text_res_process;
    private ImageView image_download,image_folder,image_delete, image_file, image_content;
    /**
     * file_download is the resource URL, file_path is the hidden ".dcy" storage path, and
     * extensionType is the resource's declared type rather than a suffix parsed from the URL; all
     * three are set in setData.
     */
    private String file_download,file_path,extensionType;
    /**
     * On either of two message codes, rebuilds the views and listeners and requests the details
     * again, which in turn refreshes the button states through setData and judgeFile.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1193046 || msg.what == 291) {
                initView();
                initData();
            }
        }
    };
    /**
     * Number of leading bytes that Encrypt and Decrypt transform; both must use the same value or
     * a stored file cannot be restored.
     */
    private final int REVERSE_LENGTH = 100;
    private FileDownloadListener mFileDownloadListener;
    private EncryptListener mEncryptListener;
    private DecryptListener mDecryptListener;
    /**
     * original_md5name is derived from the URL, so the same URL always maps to the same stored
     * file; decrypt_file_path holds the readable copy's location between onFinishDecrypt and
     * onActivityResult.
     */
    private String original_md5name,decrypt_file_path;

    /**
     * From LOLLIPOP_MR1 upward, checks the write-storage permission and either requests it, with
     * the outcome arriving at onRequestPermissionsResult under ALBUM_OK, or starts the download at
     * once; on older versions it downloads directly.
     */
    private void ApplyJurisdiction() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        ALBUM_OK);
            } else {
                NewDownloadAction();
            }
        } else {
            NewDownloadAction();
        }
    }

    /**
     * Request code that ties the permission request in ApplyJurisdiction to its answer in
     * onRequestPermissionsResult.
     */
    private static final int ALBUM_OK = 300;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case ALBUM_OK:

                // Only one permission is requested, so only the first result is checked; an empty
                // array, as when the request is interrupted, counts as a denial and shows the
                // toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    NewDownloadAction();
                } else {
                    ToastAlone.show("请开启读写权限,禁止获取读写权限无法下载文件到本地！");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Shows the loading indicator and starts a FileDownloader task from the URL into file_path,
     * with mFileDownloadListener handling its progress; the indicator is dismissed in the
     * listener's progress or error callback.
     */
    private void NewDownloadAction() {
        Log.e("downloadfile文件进度-----","NewDownloadAction");
        showLoading();
        FileDownloader.getImpl().create(file_download)
                .setPath(file_path)
                .setListener(mFileDownloadListener)
                .start();
    }

    /**
     * 获取文件的扩展名
     *
     * @param fileName 文件完整名称
     * @return 扩展名
     */
    public static String getExtensionName(String fileName) {
        // Returns the text after the last dot, for example "a.b.pdf" gives "pdf"; if there is no
        // dot or the dot is the final character, as in "notes.", the whole name is returned, and
        // null or empty input is returned unchanged.
        if ((fileName != null) && (fileName.length() > 0)) {
            int i = fileName.lastIndexOf('.');
            if ((i > -1) && (i < (fileName.length() - 1))) {
                return fileName.substring(i + 1);
            }
        }
        return fileName;
    }

    /**
     * 删除单个文件
     * @param   filePath    被删除文件的文件名
     * @return 文件删除成功返回true,否则返回false
     */
    @Override
    public boolean deleteFile(String filePath) {
        // Overrides Context.deleteFile but takes a full path, so any deleteFile call on this
        // activity goes here; it returns false when the file is missing, is not a regular file,
        // cannot be deleted, or an exception occurs.
        boolean flag = false;
        try {
            File file = new File(filePath);
            // 路径为文件且不为空则进行删除
            if (!file.exists()) {
                return flag;
            }
            // Reached only for paths that exist, so the else branch covers directories.
            if (file.exists() && file.isFile()) {
                if (file.delete()) {
                    Log.e("删除单个文件-----", filePath + "成功！");
                    // Clears the percentage label, matching the not-downloaded state that onClick
                    // sets after a successful delete.
                    text_res_process.setText("");
                    return true;
                } else {
                    Log.e("删除单个文件-----", filePath + "失败！");
                    return false;
                }
            } else {
                Log.e("删除单个文件-----", filePath + "不存在！");
                return false;
            }
        } catch (Exception e) {
            return flag;
        }
    }


    /**
     * Removes this resource from the stored download list: it builds a list bean from the current
     * detail, parses "downloadList" with Gson, collects the positions whose entries match by
     * newequals, removes them and writes the list back. It expects the stored value to parse to a
     * list; Gson yields null for an empty string. When nothing matches, the stored value is left
     * untouched.
     */
    public void deleteFileSPList() {
        ResourceListData.MessagemodelBean temp_bean_temp = new ResourceListData.MessagemodelBean();
        temp_bean_temp.setRid(resource_detail_bean.getRId());
        temp_bean_temp.setTitle(resource_detail_bean.getTitle());
        temp_bean_temp.setUrl(resource_detail_bean.getUrl());
        temp_bean_temp.setStartDate(resource_detail_bean.getStartDate());
        temp_bean_temp.setEndDate(resource_detail_bean.getEndDate());
        temp_bean_temp.setDescription(resource_detail_bean.getDescription());
        temp_bean_temp.setType(resource_detail_bean.getType());
        temp_bean_temp.setCatalog(resource_detail_bean.getCatalog());
        String getstr = spUtil.getString("downloadList","");
        Log.e("getString-----",getstr);
        ArrayList<ResourceListData.MessagemodelBean> temp_download_list = new ArrayList<ResourceListData.MessagemodelBean>();
        // The empty list created on the previous line is replaced by the parsed one.
        temp_download_list = new Gson().fromJson(getstr, new TypeToken<ArrayList<ResourceListData.MessagemodelBean>>(){}.getType());
        Log.e("获取到转化的obj-----",temp_download_list+"");
        List<Integer> indexList = new ArrayList<>();
        int temp_num_samebean = 0;
        for (int i = 0; i < temp_download_list.size(); i++) {
            if (temp_download_list.get(i).newequals(temp_bean_temp)) {
                Log.e("循环比较-----", "存在相同id数");
                temp_num_samebean = temp_num_samebean + 1;
                indexList.add(i);
            } else {
                Log.e("循环比较-----", "不不不存在相同id数");
            }
        }
        Log.e("isHasSameBean-----", temp_num_samebean+"");
        Log.e("indexList-----", indexList+"");
        if (temp_num_samebean==0){
        } else {
            // completed adds a bean only when no entry matches, so this path normally finds at
            // most one match, and removing that single index takes out exactly that entry.
            for (int i = 0; i < indexList.size(); i++) {
                int temp_index = indexList.get(i);
                Log.e("indexList-get----", temp_index+"");
                temp_download_list.remove(temp_index);
            }
            Log.e("处理后的download_list-----", temp_download_list+"");
            String jsonString = new Gson().toJson(temp_download_list);
            Log.e("downloa-jsonString-----", jsonString);
            // Writes the shortened list back; the read that follows only logs the stored result.
            spUtil.putString("downloadList", jsonString);
            String getstr_test = spUtil.getString("downloadList","");
            Log.e("getstr-spUtil-----",getstr_test+"");
        }
    }


    /**
     * Downloads with OkHttp into the given file if it does not exist yet, streaming the body on
     * OkHttp's worker thread and switching to the main thread for the UI; if the file already
     * exists, it opens FileSeeActivity on file_path instead.
     */
    private void downloadFile(final File file, String address) {

        if (!file.exists()) {
            try {
                // A failed createNewFile is only printed, and the request is still sent;
                // FileOutputStream later creates or truncates the file anyway.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Request request = new Request.Builder()
                    .url(address)
                    .build();
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(100000, TimeUnit.SECONDS)
                    .writeTimeout(100000, TimeUnit.SECONDS)
                    .connectTimeout(100000, TimeUnit.SECONDS)
                    .build();

            Call call = client.newCall(request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("文件下载失败", e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastAlone.show("文件下载失败,请重试");

                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Responses outside the success range produce no UI change and leave the
                    // loading indicator showing.
                    if (response.isSuccessful()) {
                        ResponseBody responseBody = response.body();
                        long fileSize = responseBody.contentLength();
                        InputStream inputStream = responseBody.byteStream();
                        FileOutputStream outputStream = new FileOutputStream(file);
                        int temp_len = 0;
                        long total = 0;
                        byte[] buffer = new byte[2048];//缓冲数组2kB
                        while ((temp_len = inputStream.read(buffer)) != -1) {
                            total = total + temp_len;
                            outputStream.write(buffer, 0, temp_len);
                            // Logs the percentage so far, for example 1024 of 4096 bytes gives 25;
                            // when the server gives no length, contentLength is -1 and the value
                            // comes out negative.
                            Log.e("file文件下载进度-----", (int)
                                    (total * 1.0f / fileSize * 100) + "");
                        }
                        outputStream.flush();
                        outputStream.close();
                        inputStream.close();
                        // onResponse runs off the main thread, so the icon and enabled-state
                        // changes are posted with runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                Glide.with(OnlineResDetailActivity.this)
                                        .load(R.drawable.download_no)
                                        .into(image_download);
                                Glide.with(OnlineResDetailActivity.this)
                                        .load(R.drawable.folder_yes)
                                        .into(image_folder);
                                Glide.with(OnlineResDetailActivity.this)
                                        .load(R.drawable.delete_yes)
                                        .into(image_delete);
                                image_download.setEnabled(false);
                                image_folder.setEnabled(true);
                                image_delete.setEnabled(true);
                            }
                        });
                    }
                }
            });
        } else {
            Intent intent = new Intent(this, FileSeeActivity.class);
            intent.putExtra("FilePath",file_path);
            intent.putExtra("ResDelete","0");
            startActivity(intent);
        }
    }


    /**
     * Called synchronously at the end of a successful Encrypt with state 1; there is no call on
     * failure.
     */
    public interface EncryptListener {
        void onFinishStates(int mState);
    }

    /**
     * Called synchronously at the end of a successful Decrypt with state 1; it is where the
     * readable file is moved and opened.
     */
    public interface DecryptListener {
        void onFinishDecrypt(int mState);
    }

    /**
     * Looks up the views, wires their clicks and builds the download, encrypt and decrypt
     * listeners. These listener fields are used by NewDownloadAction, judgeFile's replaceListener
     * and the folder click, so this must run before any of them.
     */
    @Override
    protected void initView() {
        view_back = findViewById(R.id.view_back);
        view_back.setOnClickListener(this);
        text_title = findViewById(R.id.text_title_resource_detail);
        text_cata = findViewById(R.id.text_cata_resource_detail);
        text_file = findViewById(R.id.text_file_resource_detail);
        text_time = findViewById(R.id.text_time_resource_detail);
        text_res_desc = findViewById(R.id.res_desc);
        text_res_process = findViewById(R.id.download_res_process);
        image_download = findViewById(R.id.image_download_resource_detail);
        image_download.setOnClickListener(this);
        image_folder = findViewById(R.id.image_folder_resource_detail);
        image_folder.setOnClickListener(this);
        image_delete = findViewById(R.id.image_delete_resource_detail);
        image_delete.setOnClickListener(this);

        String getstr = spUtil.getString("downloadList","");
        Log.e("getstr-result-----",getstr+"");

        // Drives the download UI: pending disables the download button, progress shows the
        // percentage, completed scrambles the file and records it, and error re-enables retrying.
        mFileDownloadListener = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.e("downloadfile文件进度-----","pending");
                image_download.setEnabled(false);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                });
                // Percentage from the byte counts, for example 512 of 2048 gives 25; the
                // multiplication by 1.0 forces floating-point division so the result is not
                // truncated to 0.
                int progress = (int)((soFarBytes/(totalBytes*1.0))*100);
                Log.e("downloadfile文件进度-----",progress+"");
                text_res_process.setText(progress+"%");
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // Scrambles the finished file first, and mEncryptListener then shows the
                // downloaded state; the list bookkeeping that follows depends on
                // resource_detail_bean having been loaded.
                Encrypt(file_path,mEncryptListener); //下载完成后文件加密！
                ResourceListData.MessagemodelBean temp_bean = new ResourceListData.MessagemodelBean();
                temp_bean.setRid(resource_detail_bean.getRId());
                temp_bean.setTitle(resource_detail_bean.getTitle());
                temp_bean.setUrl(resource_detail_bean.getUrl());
                temp_bean.setStartDate(resource_detail_bean.getStartDate());
                temp_bean.setEndDate(resource_detail_bean.getEndDate());
                temp_bean.setDescription(resource_detail_bean.getDescription());
                temp_bean.setType(resource_detail_bean.getType());
                temp_bean.setCatalog(resource_detail_bean.getCatalog());
                // The empty default means no list has been stored yet, so a new one-element list
                // is written.
                if (spUtil.getString("downloadList","").equals("")){
                    Log.e("加密-----", "未记录--重新创建");
                    ArrayList<ResourceListData.MessagemodelBean> temp_download_list = new ArrayList<ResourceListData.MessagemodelBean>();
                    temp_download_list.add(temp_bean);
                    String jsonString = new Gson().toJson(temp_download_list);
                    Log.e("downloa-jsonString-----", jsonString);
                    spUtil.putString("downloadList", jsonString);
                } else {
                    Log.e("加密-----", "已经记录--进行读取");
                    String getString = spUtil.getString("downloadList","");
                    Log.e("getString-----",getString);
                    ArrayList<ResourceListData.MessagemodelBean> temp_download_list = new ArrayList<ResourceListData.MessagemodelBean>();
                    temp_download_list = new Gson().fromJson(getString, new TypeToken<ArrayList<ResourceListData.MessagemodelBean>>(){}.getType());
                    Log.e("获取到转化的obj-----",temp_download_list+"");
                    int temp_num_samebean = 0;
                    for (ResourceListData.MessagemodelBean bean:temp_download_list){
                        // Boolean.valueOf only boxes a value that is unboxed again at once; the
                        // test is newequals' result.
                        if (Boolean.valueOf(bean.newequals(temp_bean))){
                            Log.e("循环比较-----", "存在相同id数");
                            temp_num_samebean = temp_num_samebean + 1;
                        } else {
                            Log.e("循环比较-----", "不不不存在相同id数");
                        }
                    }
                    // Appends the bean only when no stored entry matches it, which keeps each
                    // resource in the list once.
                    if (temp_num_samebean ==0){
                        temp_download_list.add(temp_bean);
                        String jsonString = new Gson().toJson(temp_download_list);
                        Log.e("downloa-jsonString-----", jsonString);
                        spUtil.putString("downloadList", jsonString);
                        Log.e("getstr-spUtil-----",spUtil.getString("downloadList","")+"");
                    }

                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Runs on the main thread to dismiss loading and re-enable the download button, so
                // the user can retry after a failure.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        image_download.setEnabled(true);
                        ToastAlone.show("文件下载失败,请重试");
                    }
                });
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        };

        // Shows 100% and the downloaded button state. onActivityResult reuses it after
        // re-scrambling, so returning from a viewer also restores this state.
        mEncryptListener = new EncryptListener() {
            @Override
            public void onFinishStates(int mState) {
                Log.e("onFinishStates-----!!", mState+"");
                text_res_process.setText("100%");
                Glide.with(getApplicationContext()).
                        load(R.drawable.download_no).
                        into(image_download);
                Glide.with(getApplicationContext()).
                        load(R.drawable.folder_yes).
                        into(image_folder);
                Glide.with(getApplicationContext()).
                        load(R.drawable.delete_yes).
                        into(image_delete);
                image_download.setEnabled(false);
                image_folder.setEnabled(true);
                image_delete.setEnabled(true);
            }
        };

        mDecryptListener = new DecryptListener() {
            @Override
            public void onFinishDecrypt(int mState) {
                Log.e("onFinishDecrypt-----!!", mState+"");
                // Readable copy goes under the cache directory with a hidden name and the real
                // extension, so viewers can recognise the type; for name "abc" and type "pdf" this
                // is <cache>/.abc.pdf.
                decrypt_file_path = getExternalCacheDir().getAbsolutePath()+"/."+original_md5name+"."+extensionType;
                // Moves rather than copies, so file_path does not exist while the viewer is open;
                // onActivityResult moves it back. The result of renameTo is ignored.
                renameFile(file_path,decrypt_file_path);
                // Chooses a viewer by declared type; every viewer is started with request code 100
                // and ResDelete "1" so that onActivityResult restores the scrambled file on
                // return.
                if (extensionType.equals("jpg")||extensionType.equals("png")||extensionType.equals("jpeg")){
                    ArrayList<String> Picture_List = new ArrayList<String>();
                    Picture_List.add(decrypt_file_path);//解密后的文件的地址
                    Intent intent1 = new Intent(OnlineResDetailActivity.this,ImageBrowseActivity.class);
                    intent1.putExtra("imageList",Picture_List);
                    intent1.putExtra("type","资源-图片");
                    intent1.putExtra("index", "0");
                    intent1.putExtra("ResDelete","1");
                    startActivityForResult(intent1,100);
                } else if (extensionType.equals("mp3")||extensionType.equals("mp4")){
                    Log.e("decrypt_file_打开-----","播放视频");
                    Intent intent_news = new Intent(OnlineResDetailActivity.this, EnclosureVideoActivity.class);
                    // The same viewer plays both audio and video and is told which by the type
                    // extra.
                    if (extensionType.equals("mp3")){
                        intent_news.putExtra("type", "资源-音频");
                    } else if (extensionType.equals("mp4")){
                        intent_news.putExtra("type", "资源-视频");
                    }
                    intent_news.putExtra("content_url", decrypt_file_path);
                    intent_news.putExtra("ResDelete","1");
                    startActivityForResult(intent_news, 100);
                } else if (extensionType.equals("doc")||extensionType.equals("docx")||extensionType.equals("ppt")||extensionType.equals("pptx")||extensionType.equals("xls")
                        || extensionType.equals("xlsx")|| extensionType.equals("txt") ||extensionType.equals("pdf")||extensionType.equals("epub")) {

                    Intent intent = new Intent(OnlineResDetailActivity.this,FileSeeActivity.class);
                    intent.putExtra("FilePath",decrypt_file_path);//解密后的文件的地址
                    intent.putExtra("ResDelete","1");
                    startActivityForResult(intent,100);
                }else
                    ToastAlone.show("暂不支持打开"+extensionType+"格式附件, 请在PC端查看");
            }
        };
    }

    @Override
    protected void initData() {
        // Reads the "id" extra and sends it to the presenter as the "id" parameter; the reply
        // arrives asynchronously at updateData.
        id = getIntent().getStringExtra("id");
        Map<Object, Object> map = null;
        map = new HashMap<>();
        map.put("id", id);
        ResourceDetailPresenter presenter = new ResourceDetailPresenter(this);
        presenter.resourceDetailUrl("api/resource/GetResourceDetails", map);
    }

    @Override
    protected void setListener() {

    }


    /**
     * Dispatches the back, delete, open and download clicks; the enabled states set by judgeFile
     * and the listeners decide which of the last three can fire.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.image_delete_resource_detail:
                // Deletes the scrambled file at file_path; on success it returns the buttons to
                // the not-downloaded state and drops the resource from the stored list, otherwise
                // it shows a failure toast.
                boolean temp_isdelete = deleteFile(file_path);
                if (temp_isdelete) {
                    ToastAlone.show("删除成功");
                    Glide.with(this)
                            .load(R.drawable.download_yes)
                            .into(image_download);
                    Glide.with(this)
                            .load(R.drawable.folder_no)
                            .into(image_folder);
                    Glide.with(this)
                            .load(R.drawable.delete_no)
                            .into(image_delete);
                    image_download.setEnabled(true);
                    image_folder.setEnabled(false);
                    image_delete.setEnabled(false);
                    deleteFileSPList();

                }else  ToastAlone.show("删除失败");
                break;
            case R.id.image_folder_resource_detail:
                // Unscrambles the stored file in place; mDecryptListener then moves it and opens a
                // viewer.
                Decrypt(file_path,mDecryptListener);//解密文件
                break;

            case R.id.image_download_resource_detail:
                Log.e("downloadfile-----","开启下载");
                // Only the listed audio, image and document types go on to the permission check
                // and download; any other type only gets a toast.
                if (extensionType.equals("mp3")||extensionType.equals("mp4")){
                    ApplyJurisdiction();
                } else if (extensionType.equals("jpg")||extensionType.equals("png")||extensionType.equals("jpeg")){
                    ApplyJurisdiction();
                } else if (extensionType.equals("doc")||extensionType.equals("docx")||extensionType.equals("ppt")||extensionType.equals("pptx")||extensionType.equals("xls")
                        || extensionType.equals("xlsx")||extensionType.equals("txt") ||extensionType.equals("pdf")||extensionType.equals("xlsx")||extensionType.equals("epub")){
                    ApplyJurisdiction();
                } else {
                    ToastAlone.show("暂不支持打开" + extensionType + "格式文件，请在PC端查看");
                }
                break;
        }
    }

    @Override
    public void updateData(final String result) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (result.equals("错误")) {
                    ToastAlone.show("加载失败,请检查您的网络");
                } else {
                    Gson gson = new Gson();
                    CodeData codeData = gson.fromJson(result, CodeData.class);
                    if (codeData.getMessage() == 1) {
                        ResourceDetailData resourceDetailData =  gson.fromJson(result, ResourceDetailData.class);
                        resource_detail_bean = resourceDetailData.getMessagemodel();
                        setData();
                    } else {
                        ToastAlone.show(codeData.getMessageDetail());
                    }
                }
            }
        });
    }

    /**
     * Derives every path-related field from the detail, fills the text views and then calls
     * judgeFile, so it needs initView to have run.
     */
    private void setData() {
        original_md5name = MD5Util.Md5(resource_detail_bean.getUrl());
        extensionType = resource_detail_bean.getType();
        file_download = resource_detail_bean.getUrl(); //下载附件
        // Stored file is <external files>/dc/.<name>.dcy; the leading dot makes it hidden, and the
        // same URL always gives the same path.
        file_path = getExternalFilesDir("dc").getAbsolutePath()+"/."+original_md5name+".dcy";
        text_title.setText(resource_detail_bean.getTitle());
        text_cata.setText("所属目录:" + resource_detail_bean.getCatalog());
        text_file.setText("文件类型:" + resource_detail_bean.getType());
        text_time.setText("下载期限:" + resource_detail_bean.getStartDate() + " 至 " + resource_detail_bean.getEndDate());
        // Shows a placeholder when the description is empty.
        if (resource_detail_bean.getDescription().equals("")){
            text_res_desc.setText("暂无简介");
        } else {
            text_res_desc.setText(resource_detail_bean.getDescription());
        }
        String type_file = resource_detail_bean.getUrl().toLowerCase();
        Log.e("文件后缀", "dcy" + "" );
        // Passes "dcy", so judgeFile checks the same path that file_path holds.
        judgeFile("dcy");
    }


    /**
     * 判读下载的文件是否存在 存在的话更改下载入口
     *
     * @param endwith
     * @return
     */
    private boolean judgeFile(String endwith) {
        // Sets the button states from whether the stored file exists and returns that fact; any
        // exception gives false and leaves the buttons as they were.
        try {
            file = new File(getExternalFilesDir("dc").getAbsolutePath() + "/." + original_md5name + "."+endwith);
            Log.e("file文件相对路径", file.getPath() + "");
            Log.e("file文件绝对路径", file.getAbsolutePath() + "");
            Log.e("file是否存在", file.exists() + "");
            Log.e("filestates---------", FileDownloader.getImpl().getStatus(resource_detail_bean.getUrl(), file_path)+"");
            // a download still in progress gets this screen's listener back
            if (FileDownloader.getImpl().getStatus(resource_detail_bean.getUrl(), file_path) == 3){
                FileDownloader.getImpl().replaceListener(file_download, file_path, mFileDownloadListener);
            }
            // No stored file: only downloading is allowed, and opening and deleting are disabled.
            if (!file.exists()) {
                text_res_process.setText("");
                Glide.with(this).load(R.drawable.download_yes).into(image_download);
                Glide.with(this)
                        .load(R.drawable.folder_no)
                        .into(image_folder);
                Glide.with(this)
                        .load(R.drawable.delete_no)
                        .into(image_delete);
                image_download.setEnabled(true);
                image_folder.setEnabled(false);
                image_delete.setEnabled(false);
                return false;
            } else {
                text_res_process.setText("100%");
                // Rebuilds the same path that setData already assigned.
                file_path = getExternalFilesDir("dc").getAbsolutePath()+"/."+original_md5name+".dcy";
                Log.e("文件地址",file_path);
                Glide.with(this)
                        .load(R.drawable.download_no)
                        .into(image_download);
                Glide.with(this)
                        .load(R.drawable.folder_yes)
                        .into(image_folder);
                Glide.with(this)
                        .load(R.drawable.delete_yes)
                        .into(image_delete);
                image_download.setEnabled(false);
                image_folder.setEnabled(true);
                image_delete.setEnabled(true);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Encrypt the file
     *
     * @param mFilePath      the path of the file that will be encrypted
     * @param mEncryptListener      EncryptListener instance
     * @return
     */
    private boolean Encrypt(final String mFilePath, final EncryptListener mEncryptListener) {

        // XORs each of the first min(length, 100) bytes with its own index through a read-write
        // memory map. XOR with the same value undoes itself, so Decrypt runs the same loop; for
        // example 0x41 at index 3 becomes 0x42 and then back to 0x41, while byte 0 never changes.
        // An empty file maps zero bytes and is left as it is. The stored file stays scrambled only
        // while every Encrypt is paired with one Decrypt.
        try {

            // Open the random access file
            File f = new File(mFilePath);
            RandomAccessFile raf = new RandomAccessFile(f, "rw");
            long mReverseLength;
            long mLength = raf.length();
            if (mLength < REVERSE_LENGTH)
                mReverseLength = mLength;
            else
                mReverseLength = REVERSE_LENGTH;
            // Get the file channel
            FileChannel mFileChannel = raf.getChannel();
            MappedByteBuffer mMappedByteBuffer = mFileChannel.map(FileChannel.MapMode.READ_WRITE, 0,
                    mReverseLength);

            for (int i = 0; i < mReverseLength; i++) {
                byte b = mMappedByteBuffer.get(i);
                b = (byte) (b ^ i);
                mMappedByteBuffer.put(i, b);
            }

            // Writes the mapped changes to storage before the channel closes and the listener
            // reports completion.
            mMappedByteBuffer.force();
            mMappedByteBuffer.clear();
            mFileChannel.close();
            raf.close();

            // The listener runs synchronously on the caller's thread; any exception above skips it
            // and returns false.
            mEncryptListener.onFinishStates(1);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Decrypt the file
     *
     * @param mFilePath      the path of the file that will be decrypted
     * @param mDecryptListener      DecryptListener instance
     * @return
     */
    @SuppressWarnings("resource")
    private boolean Decrypt(final String mFilePath, final DecryptListener mDecryptListener) {

        // Applies the same index XOR as Encrypt to the first min(length, 100) bytes, which
        // restores the original bytes of a file scrambled once, then calls the listener
        // synchronously on success.
        try {
            // Open the random access file
            File f = new File(mFilePath);
            RandomAccessFile raf = new RandomAccessFile(f, "rw");

            long mReverseLength;
            long mLength = raf.length();
            if (mLength < REVERSE_LENGTH)
                mReverseLength = mLength;
            else
                mReverseLength = REVERSE_LENGTH;
            // Get the file channel
            FileChannel mFileChannel = raf.getChannel();
            MappedByteBuffer mMappedByteBuffer = mFileChannel.map(FileChannel.MapMode.READ_WRITE, 0,
                    mReverseLength);

            for (int i = 0; i < mReverseLength; i++) {
                byte b = mMappedByteBuffer.get(i);
                b = (byte) (b ^ i);
                mMappedByteBuffer.put(i, b);
            }

            // Flushes the restored bytes before mDecryptListener renames the file, so the moved
            // copy holds the readable content.
            mMappedByteBuffer.force();
            mMappedByteBuffer.clear();
            mFileChannel.close();
            raf.close();

            mDecryptListener.onFinishDecrypt(1);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * 重命名文件
     * @param filePath
     * @param fileRenamePath
     */
    public static void renameFile(String filePath, String fileRenamePath) {
        // Moves the file to the new path; the boolean from renameTo is discarded, so on failure
        // the source stays where it was and no error is reported.
        File file = new File(filePath);
        file.renameTo(new File(fileRenamePath));
    }
    /**
     * 将源文件拷贝到目标文件重命名就用这个方法
     *
     * @param src:源文件
     *            ;
     * @param path:重命名路径
     * @throws IOException
     */
    public static void copyFile(File src, String path) throws IOException {
        // Copies the source in 1 KB chunks to the target path; read and write errors propagate to
        // the caller, while errors on closing are swallowed so both streams still get closed.
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(src);
            fos = new FileOutputStream(path);
            int temp = -1;
            byte[] data = new byte[1024];
            while ((temp = fis.read(data)) != -1) {
                fos.write(data, 0, temp);
            }

        } finally {
            try {
                if (fis != null)
                    fis.close();
            } catch (IOException e) {

            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a viewer returns, moves the readable copy back to file_path and scrambles it
        // again, so that only the scrambled form remains in storage; Encrypt's listener then
        // refreshes the buttons.
        if (requestCode==100||resultCode==200){
            Log.e("删除当前解密数据","delete");
            renameFile(decrypt_file_path,file_path);
            Encrypt(file_path,mEncryptListener);

        }
    }

    public void refresh() {
        // Calls onCreate directly with no saved state to run the activity's setup again in place.
        onCreate(null);
    }

    @Override
    protected int getContentViewResId() {
        // Layout the base activity inflates; it must contain every view id looked up in initView.
        return R.layout.online_res_detail_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}

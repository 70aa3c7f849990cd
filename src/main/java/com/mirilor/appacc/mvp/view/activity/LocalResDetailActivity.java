/*
 * Shows one downloadable resource, downloads it to a hidden file in the app's external files
 * directory, and scrambles the file's first bytes so it can't be opened as-is. The resource bean
 * comes from the launching intent, or from a presenter reply through updateData, and setData
 * derives the shared fields original_md5name, extensionType and file_path that the download, open
 * and delete paths all reuse. Opening XOR-restores the file in place and moves it to the cache
 * directory under its real extension before a viewer starts. When the viewer returns, the file is
 * re-scrambled and moved back. A JSON list of downloaded resources kept in SharedPreferences under
 * downloadList is appended after each download and trimmed after each delete.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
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
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

//资源下载管理界面
public class LocalResDetailActivity extends YxfzBaseActivity implements View.OnClickListener, OnlineDetailContract.UpdateMessage {

    private View view_back;

    private TextView text_title;//标题显示
    private TextView text_cata;//目录
    private TextView text_file;//文件类型
    private TextView text_time;//下载时间期限
    private TextView text_res_desc;//资源描述
    private TextView text_res_process;//下载进度

    private ImageView image_download;//下载
    private ImageView image_folder;//打开文件夹
    private ImageView image_delete;//删除文件

    private String id;
    /**
     * Number of leading bytes that Encrypt and Decrypt XOR with their index. Both methods must use
     * the same value: a file scrambled under one value is not restored correctly by a loop using
     * another.
     */
    private final int REVERSE_LENGTH = 100; // 混淆长度，加密解密共用

    /**
     * MD5 of the resource URL, set by setData; it names both the stored .dcy file and the
     * temporary decrypted copy, so one URL always maps to one local file.
     */
    private String original_md5name;
    /**
     * URL captured when the download button is tapped; the permission callback reads it later, so
     * it must be set before ApplyJurisdiction runs.
     */
    private String file_download;
    /**
     * Path of the scrambled file, external files dir "dc" plus "/." + md5 + ".dcy"; the leading
     * dot hides it from ordinary listings. It is set by judgeFile when the file already exists, or
     * just before a download starts.
     */
    private String file_path;
    /**
     * Cache-dir path of the restored copy while a viewer is open; onActivityResult uses it to
     * re-scramble and move the file back to file_path.
     */
    private String decrypt_file_path;
    /**
     * Resource type string from the bean, compared against lowercase literals to pick both the
     * download whitelist and the viewer.
     */
    private String extensionType;

    //文件存储用
    private File file;

    /**
     * Callbacks invoked synchronously at the end of a successful Encrypt or Decrypt; on failure
     * neither is called.
     */
    private EncryptListener mEncryptListener;
    private DecryptListener mDecryptListener;

    /**
     * Current resource; built in initData from the intent extra, possibly replaced by updateData,
     * and copied into a list bean whenever the download list is edited.
     */
    private ResourceDetailData.MessagemodelBean resource_detail_bean;

    /**
     * Request code for the storage permission prompt, matched in onRequestPermissionsResult to
     * resume the pending download.
     */
    private static final int ALBUM_OK = 300;

    @Override
    protected int getContentViewResId() {
        return R.layout.local_res_detail_activity;
    }

    @Override
    protected void setListener() {

    }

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
        // FileDownloader must be set up before NewDownloadAction calls getImpl().
        FileDownloader.setup(this);

        //sp调试用
        String getstr = spUtil.getString("downloadList","");
        // Logs the stored download list JSON as it stands when the screen opens.
        Log.e("getstr-result-----","" + getstr);

        //加密回调
        mEncryptListener = new EncryptListener() {
            @Override
            public void onFinishStates(int result) {
                Log.e("onFinishStates-----!!","" + result);
                // Forces 100% because scrambling runs after the download, and the last progress
                // callback may have reported less.
                text_res_process.setText("100%");
                Glide.with(getApplicationContext()).load(R.drawable.download_no).into(image_download);
                Glide.with(getApplicationContext()).load(R.drawable.folder_yes).into(image_folder);
                Glide.with(getApplicationContext()).load(R.drawable.delete_yes).into(image_delete);

                // Only one of download versus open/delete is enabled at a time; judgeFile and the
                // delete handler keep the same pairing.
                image_download.setEnabled(false);
                image_folder.setEnabled(true);
                image_delete.setEnabled(true);
            }
        };

        //解密回调
        mDecryptListener = new DecryptListener() {
            @Override
            public void onFinishDecrypt(int result) {
                Log.e("onFinishDecrypt-----!!","" + result);
                // Builds the cache path of the restored copy, giving it the resource type as its
                // extension instead of dcy, e.g. cacheDir + "/.<md5>.pdf".
                decrypt_file_path = getExternalCacheDir().getAbsolutePath() + "/." + original_md5name + "." + extensionType;
                // Moves the restored bytes out of file_path; until onActivityResult moves them
                // back, no .dcy file exists at file_path. The boolean result of renameTo is not
                // checked.
                renameFile(file_path,decrypt_file_path);
                //跳转页面
                if (extensionType.equals("jpg") || extensionType.equals("png") || extensionType.equals("jpeg")){
                    // ImageBrowseActivity receives a single-element list with index 0, so only
                    // this image is shown.
                    ArrayList<String> filePath_list = new ArrayList<>();
                    filePath_list.add(decrypt_file_path);

                    Intent intent = new Intent(LocalResDetailActivity.this,ImageBrowseActivity.class);
                    intent.putExtra("imageList",filePath_list);
                    intent.putExtra("type","本地缓存-图片");
                    intent.putExtra("index","0");
                    intent.putExtra("ResDelete","1");
                    // Every viewer is started with request code 100, the code onActivityResult
                    // checks to re-scramble the file.
                    startActivityForResult(intent,100);
                }
                else if (extensionType.equals("mp3") || extensionType.equals("mp4")){
                    Log.e("decrypt_file_打开-----","播放视频");
                    // Both mp3 and mp4 go to the same player; only the type extra differs.
                    Intent intent = new Intent(LocalResDetailActivity.this,EnclosureVideoActivity.class);
                    if (extensionType.equals("mp3")){
                        intent.putExtra("type","本地缓存-音频");
                    }
                    else if (extensionType.equals("mp4")){
                        intent.putExtra("type","本地缓存-视频");
                    }
                    intent.putExtra("content_url", decrypt_file_path);
                    intent.putExtra("ResDelete","1");
                    startActivityForResult(intent,100);
                }
                else if (extensionType.equals("doc") || extensionType.equals("docx") || extensionType.equals("ppt") || extensionType.equals("pptx")
                        || extensionType.equals("xls") || extensionType.equals("xlsx") || extensionType.equals("txt") || extensionType.equals("pdf")
                        || extensionType.equals("epub")){
                    // Office, text, PDF and EPUB files are handed to FileSeeActivity by path.
                    Intent intent = new Intent(LocalResDetailActivity.this, FileSeeActivity.class);
                    intent.putExtra("FilePath",decrypt_file_path);
                    intent.putExtra("ResDelete","1");
                    startActivityForResult(intent,100);
                }
                else{
                    // Any other type only shows a toast; the file is already restored and sits in
                    // the cache path, and no viewer result will come back to re-scramble it.
                    ToastAlone.show("暂不支持打开" + extensionType + "格式附件, 请在PC端查看");
                }
            }
        };
    }

    @Override
    protected void initData() {
        // Expects a serializable ResourceListData bean under detailmodel; without it,
        // detail_intent is null and the first getter throws.
        Intent get_detail_intent = getIntent();
        ResourceListData.MessagemodelBean detail_intent = (ResourceListData.MessagemodelBean) get_detail_intent.getSerializableExtra("detailmodel");
        // Copies the list bean field by field into the detail bean type that setData and the rest
        // of the class read.
        resource_detail_bean = new ResourceDetailData.MessagemodelBean();
        resource_detail_bean.setRId(detail_intent.getRid());
        resource_detail_bean.setTitle(detail_intent.getTitle());
        resource_detail_bean.setUrl(detail_intent.getUrl());
        resource_detail_bean.setStartDate(detail_intent.getStartDate());
        resource_detail_bean.setEndDate(detail_intent.getEndDate());
        resource_detail_bean.setDescription(detail_intent.getDescription());
        resource_detail_bean.setType(detail_intent.getType());
        resource_detail_bean.setCatalog(detail_intent.getCatalog());

        setData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.image_download_resource_detail:
                // The URL is read at tap time, so a bean replaced by updateData is downloaded from
                // its new URL.
                file_download = resource_detail_bean.getUrl();
                Log.e("downloadfile-----","开启下载");
                // Three whitelists decide whether a download may start; they match the types the
                // decrypt callback can open, and any other type only gets a toast.
                if (extensionType.equals("mp3") || extensionType.equals("mp4")){
                    ApplyJurisdiction();
                }
                else if (extensionType.equals("jpg") || extensionType.equals("png") || extensionType.equals("jpeg")){
                    ApplyJurisdiction();
                }
                else if (extensionType.equals("doc") || extensionType.equals("docx") || extensionType.equals("ppt") || extensionType.equals("pptx")
                        || extensionType.equals("xls") || extensionType.equals("xlsx") || extensionType.equals("txt") || extensionType.equals("pdf")
                        || extensionType.equals("xlsx") || extensionType.equals("epub") ){
                    ApplyJurisdiction();
                }
                else{
                    ToastAlone.show("暂不支持打开" + extensionType + "格式文件，请在PC端查看");
                }
                break;
            case R.id.image_folder_resource_detail:
                //解密并打开目录下的文件
                Decrypt(file_path,mDecryptListener);
                break;
            case R.id.image_delete_resource_detail:
                //清空此文件
                boolean isDelete = deleteFile(file_path);
                // On success the buttons return to the not-downloaded state and the resource's
                // entries are removed from the stored list.
                if (isDelete){
                    ToastAlone.show("删除成功");
                    Glide.with(this).load(R.drawable.download_yes).into(image_download);
                    Glide.with(this).load(R.drawable.folder_no ).into(image_folder);
                    Glide.with(this).load(R.drawable.delete_no).into(image_delete);
                    image_download.setEnabled(true);
                    image_folder.setEnabled(false);
                    image_delete.setEnabled(false);
                    //如果成功需要和sharedPreference中的DownloadList比量 然后删除
                    deleteFileSPList();
                }
                else{
                    ToastAlone.show("删除失败");
                }
                break;
        }
    }

    private void ApplyJurisdiction(){
        // On API level 22 and above the storage permission is checked first. If it is missing, the
        // download is deferred to onRequestPermissionsResult; below that level it starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Asynchronous; file_path is not set here, and the grant branch of
                // onRequestPermissionsResult computes it before downloading.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ALBUM_OK);
            }
            else{
                //根据资源路径下载资源文件
                file_path = getExternalFilesDir("dc").getAbsolutePath() + "/." + original_md5name + "." +"dcy";
                // Same path formula as judgeFile, so a finished download is found by that method
                // the next time the screen opens.
                NewDownloadAction(file_download,file_path);
            }
        }
        else{
            file_path = getExternalFilesDir("dc").getAbsolutePath() + "/." + original_md5name + "." +"dcy";
            NewDownloadAction(file_download,file_path);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case ALBUM_OK:
                // Only a non-empty result whose first entry is granted starts the download; a
                // denial shows a toast and leaves file_path unchanged.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    //根据资源路径下载资源文件
                    file_path = getExternalFilesDir("dc").getAbsolutePath() + "/." + original_md5name + "." +"dcy";
                    NewDownloadAction(file_download,file_path);
                }
                else{
                    ToastAlone.show("请开启读写权限,禁止获取读写权限无法下载文件到本地！");
                }
                break;
        }
    }


    private void NewDownloadAction(String url,String path) {
        Log.e("downloadfile文件进度-----","" + "NewDownloadAction");
        // Spinner is shown until the first progress or an error; a task that goes straight to
        // completed leaves it to whatever the base class does.
        showLoading();
        // Downloads the URL straight to the hidden .dcy path, then scrambles it in completed, so
        // the plain file exists on disk only between those two callbacks.
        FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.e("downloadfile文件进度-----","" + "pending");
            }
            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                dismissLoading();
                // Percentage from byte counts in double math, e.g. 512 of 2048 bytes gives 0.25 *
                // 100 = 25, shown as 25%.
                int process = (int)((double)soFarBytes/(double)totalBytes * 100);
                Log.e("downloadfile文件进度-----","" + process);
                text_res_process.setText(process + "%");
            }
            @Override
            protected void completed(BaseDownloadTask task) {
                // Scrambling happens before the list update; its listener sets the UI to the
                // downloaded state, and if it fails the entry is still recorded.
                Encrypt(file_path,mEncryptListener);
                //更换存储 存储到变量中 并记录下载列表
                ResourceListData.MessagemodelBean tmp_resource_bean = new ResourceListData.MessagemodelBean();
                tmp_resource_bean.setRid(resource_detail_bean.getRId());
                tmp_resource_bean.setTitle(resource_detail_bean.getTitle());
                tmp_resource_bean.setUrl(resource_detail_bean.getUrl());
                tmp_resource_bean.setStartDate(resource_detail_bean.getStartDate());
                tmp_resource_bean.setEndDate(resource_detail_bean.getEndDate());
                tmp_resource_bean.setDescription(resource_detail_bean.getDescription());
                tmp_resource_bean.setType(resource_detail_bean.getType());
                tmp_resource_bean.setCatalog(resource_detail_bean.getCatalog());

                // An empty stored string means no list yet, so a one-element JSON array is written
                // instead of parsing.
                if (spUtil.getString("downloadList", "").equals("")){
                    Log.e("加密-----","未记录--重新创建");
                    //1.简单构建数组
                    ArrayList<ResourceListData.MessagemodelBean> download_list = new ArrayList<>();
                    download_list.add(tmp_resource_bean);
                    //2.将resource序列化数组 存储到sharePreference中
                    Gson gson = new Gson();
                    String jsonString = gson.toJson(download_list);
                    Log.e("downloa-jsonString-----",jsonString);
                    // SharedPreferences now holds a JSON array of ResourceListData beans under
                    // downloadList.
                    spUtil.putString("downloadList",jsonString);
                }
                else{
                    Log.e("加密-----","已经记录--进行读取");
                    //1.读取已存储的下载列表
                    String getString = spUtil.getString("downloadList","");
                    Log.e("getString-----",getString);
                    ArrayList<ResourceListData.MessagemodelBean> download_list = new ArrayList<ResourceListData.MessagemodelBean>();
                    Gson gson = new Gson();
                    // TypeToken keeps the generic element type so Gson builds ResourceListData
                    // beans rather than maps.
                    download_list = gson.fromJson(getString, new TypeToken<ArrayList<ResourceListData.MessagemodelBean>>(){}.getType());
                    Log.e("获取到转化的obj-----", "" + download_list);
                    //2.如果当前数据列表中存在id不进行存储
                    int isHasSameBean = 0;
                    for(ResourceListData.MessagemodelBean item : download_list){
                        // Matching uses the bean's newequals; a download that matches any stored
                        // entry is not appended, so re-downloading does not duplicate it.
                        if (item.newequals(tmp_resource_bean)){
                            Log.e("循环比较-----","存在相同id数");
                            isHasSameBean += 1;
                        }
                        else{
                            Log.e("循环比较-----","不不不存在相同id数");
                        }
                    }
                    // The list is rewritten only when nothing matched; otherwise preferences are
                    // left untouched.
                    if (isHasSameBean == 0){
                        //3.没有相同的--尝试存储
                        download_list.add(tmp_resource_bean);
                        String relist_jsonString = gson.toJson(download_list);
                        Log.e("downloa-jsonString-----",relist_jsonString);
                        spUtil.putString("downloadList",relist_jsonString);
                        Log.e("getstr-spUtil-----","" + spUtil.getString("downloadList",""));
                    }
                }
            }
            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.e("downloadfile文件进度-----","" + "paused");
            }
            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                Log.e("downloadfile文件进度-----","" + "error" + e);
                // On failure the spinner is dismissed and nothing is recorded; a partial file may
                // stay at the path, left to FileDownloader.
                dismissLoading();
                ToastAlone.show("文件下载失败,请重试");
            }
            @Override
            protected void warn(BaseDownloadTask task) {
            }
        }).start();

    }


    /**
     * 获取文件扩展名
     * @param filename
     * @return
     */
    public static String getExtensionName(String filename) {
        // Returns the text after the last dot, e.g. report.v2.pdf gives pdf. With no dot, or a
        // trailing dot, the input comes back unchanged (readme stays readme, file. stays file.),
        // and null or empty is returned as is.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot >-1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /**
     * 删除单个文件
     * @param   filePath    被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    @Override
    public boolean deleteFile(String filePath) {
        // Overrides Context.deleteFile but takes an absolute path rather than a private file name;
        // false covers a missing path, a directory, a failed delete and any exception.
        try{
            File file = new File(filePath);
            if (!file.exists()) {
                return false;
            }
            if (file.exists() && file.isFile()) {
                if (file.delete()) {
                    Log.e("删除单个文件-----", filePath + "成功！");
                    // Clears the progress label only when the delete succeeds.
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
        }
        catch (Exception e){
            return false;
        }
    }

    /**
     * Removes the current resource's entries from the stored download list, matching with the same
     * newequals test used when appending.
     */
    public void deleteFileSPList(){
        //重新构建主要SP数据结构
        ResourceListData.MessagemodelBean tmp_resource_bean = new ResourceListData.MessagemodelBean();
        // Rebuilds the list-bean form of the current resource so newequals compares like with
        // like.
        tmp_resource_bean.setRid(resource_detail_bean.getRId());
        tmp_resource_bean.setTitle(resource_detail_bean.getTitle());
        tmp_resource_bean.setUrl(resource_detail_bean.getUrl());
        tmp_resource_bean.setStartDate(resource_detail_bean.getStartDate());
        tmp_resource_bean.setEndDate(resource_detail_bean.getEndDate());
        tmp_resource_bean.setDescription(resource_detail_bean.getDescription());
        tmp_resource_bean.setType(resource_detail_bean.getType());
        tmp_resource_bean.setCatalog(resource_detail_bean.getCatalog());

        //1.读取已存储的下载列表
        String getString = spUtil.getString("downloadList","");
        Log.e("getString-----",getString);
        ArrayList<ResourceListData.MessagemodelBean> download_list = new ArrayList<ResourceListData.MessagemodelBean>();
        // Parses the stored JSON; the list is then scanned and rewritten only if some entry
        // matched.
        download_list = new Gson().fromJson(getString, new TypeToken<ArrayList<ResourceListData.MessagemodelBean>>(){}.getType());
        Log.e("获取到转化的obj-----", "" + download_list);
        ArrayList indexList = new ArrayList();
        //2.记录与当前资源相同的条目下标
        int isHasSameBean = 0;
        for(int i = 0 ; i < download_list.size() ; i++){
            if (download_list.get(i).newequals(tmp_resource_bean)){
                Log.e("循环比较-----","存在相同id数");
                isHasSameBean += 1;
                indexList.add(i);
            }
            else{
                Log.e("循环比较-----","不不不存在相同id数");
            }
        }
        Log.e("isHasSameBean-----","" + isHasSameBean);
        Log.e("indexList-----","" + indexList);
        if (isHasSameBean != 0){
            //存在相同的，则删除
            for (int i = 0 ; i < indexList.size() ; i++){
                // Unboxing to a primitive int makes remove pick the remove(int index) overload,
                // not remove(Object), which would look for an Integer element.
                int tmp_index = (int)indexList.get(i);
                Log.e("indexList-get----","" + tmp_index);
                download_list.remove(tmp_index);
            }
            Log.e("处理后的download_list-----","" + download_list);
            Gson gson = new Gson();
            String relist_jsonString = gson.toJson(download_list);
            Log.e("downloa-jsonString-----",relist_jsonString);
            // Writes the trimmed list back under the same key that NewDownloadAction reads.
            spUtil.putString("downloadList",relist_jsonString);
            Log.e("getstr-spUtil-----","" + spUtil.getString("downloadList",""));
        }

    }
    /**
     * 使用OkHttp进行文件下载
     * @param file          要保存的文件
     * @param url          下载地址
     *                     */
    private void downloadFile(final File file, final String url) {
        // An alternative OkHttp download path. If the target already exists nothing is fetched and
        // the file opens in FileSeeActivity, with ResDelete set to 0 instead of the 1 the decrypt
        // path uses.
        if (!file.exists()){
            try {
                // An IOException here is only printed; the request is still sent and the output
                // stream will try to create the file again.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            // Each timeout is 100000 seconds, roughly 27.8 hours, so a stalled transfer is
            // effectively never cut off by the client.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(100000, TimeUnit.SECONDS)//设置读取超时时间
                    .writeTimeout(100000, TimeUnit.SECONDS)//设置写的超时时间
                    .connectTimeout(100000, TimeUnit.SECONDS)//设置连接超时时间
                    .build();
            // enqueue runs both callbacks on an OkHttp background thread, which is why UI work is
            // posted with runOnUiThread.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("文件下载失败",e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastAlone.show("文件下载失败,请重试");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-successful HTTP status falls through silently: no toast, no UI change,
                    // and the empty file created above remains.
                    if (response.isSuccessful()) {
                        //将响应数据转换成字节（文件）
                        ResponseBody responseBody = response.body();
                        // contentLength is used only for the logged progress percentage, e.g. 1024
                        // of 4096 bytes logs 25.
                        long response_length = responseBody.contentLength();
                        InputStream inputStream = responseBody.byteStream();//创建输入流
                        FileOutputStream fileOutputStream = new FileOutputStream(file);//创建输出流
                        // Copies in 2048-byte chunks; read returns -1 at end of stream, which ends
                        // the loop.
                        byte[] buffer = new byte[2048];
                        int len = 0;
                        int sum = 0;
                        while ((len = inputStream.read(buffer)) != -1) {
                            sum += len;
                            fileOutputStream.write(buffer, 0, len);
                            //计算当前进度
                            int progress = (int) (sum * 1.0f / response_length * 100);
                            Log.e("file文件下载进度-----","" + progress);
                        }
                        //关闭流写入文件成功
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        inputStream.close();

                        // Unlike NewDownloadAction, this path does not scramble the file or record
                        // it in the download list; it only switches the buttons to the downloaded
                        // state.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                Glide.with(LocalResDetailActivity.this).load(R.drawable.download_no).into(image_download);
                                Glide.with(LocalResDetailActivity.this).load(R.drawable.folder_yes ).into(image_folder);
                                Glide.with(LocalResDetailActivity.this).load(R.drawable.delete_yes).into(image_delete);
                                image_download.setEnabled(false);
                                image_folder.setEnabled(true);
                                image_delete.setEnabled(true);
                            }
                        });
                    }
                }
            });
        }
        else{
            Intent intent = new Intent(LocalResDetailActivity.this, FileSeeActivity.class);
            intent.putExtra("FilePath",file_path);
            // Opens the existing file directly by path without running Decrypt.
            intent.putExtra("ResDelete","0");
            startActivity(intent);
        }
    }

    @Override
    public void updateData(final String result) {
        // Presenter callbacks may arrive off the main thread, so parsing and UI updates are posted
        // to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A fixed sentinel string from the presenter signals a network failure; any other
                // string is treated as JSON.
                if (result.equals("错误")) {
                    ToastAlone.show("加载失败,请检查您的网络");
                } else {
                    Gson gson = new Gson();
                    // Parses once as CodeData to read the status; message 1 means success and
                    // triggers a second parse of the same JSON as ResourceDetailData.
                    CodeData code = gson.fromJson(result, CodeData.class);
                    if (code.getMessage() == 1) {
                        ResourceDetailData resource_Detail = gson.fromJson(result, ResourceDetailData.class);
                        // Replaces the intent-derived bean, so setData recomputes the MD5 name,
                        // type and local file state from the new data.
                        resource_detail_bean = resource_Detail.getMessagemodel();
                        setData();//设置显示数据
                    } else {
                        ToastAlone.show(code.getMessageDetail());
                    }
                }
            }
        });
    }

    /**
     * Must run before any button is usable, because it sets original_md5name and extensionType,
     * which every file path and type check depends on.
     */
    private void setData() {
        // Hashing the URL gives a stable, filesystem-safe name, so the same resource always
        // resolves to the same .dcy file.
        original_md5name = MD5Util.Md5(resource_detail_bean.getUrl());
        extensionType = resource_detail_bean.getType();
        //标题
        text_title.setText(resource_detail_bean.getTitle());
        text_cata.setText("所属目录:" + resource_detail_bean.getCatalog());
        text_file.setText("文件类型:" + resource_detail_bean.getType());
        text_time.setText("下载期限:" + resource_detail_bean.getStartDate() + " 至 " + resource_detail_bean.getEndDate());
        // Calling equals on the description throws if it is null; an empty description shows the
        // placeholder text instead.
        if (resource_detail_bean.getDescription().equals("")){
            text_res_desc.setText("暂无简介");
        }
        else{
            text_res_desc.setText(resource_detail_bean.getDescription());
        }


        // The lowercased URL is computed but not used; the suffix passed on is always dcy.
        String res_type = resource_detail_bean.getUrl();
        String res_type_str = res_type.toLowerCase();
        String endType = "dcy";
        Log.e("文件后缀", endType + "");
        // Decides the initial button state from whether the scrambled file is already on disk.
        judgeFile(endType);//"dcy"
    }

    /**
     * The parameter shadows the extensionType field and is not read; the path is built with the
     * fixed dcy suffix. Returns true and sets file_path when the file exists, otherwise false with
     * only download enabled.
     */
    private boolean judgeFile(String extensionType){
        try{
            // Also stores the File in the file field; the path matches the one ApplyJurisdiction
            // downloads to.
            file = new File(getExternalFilesDir("dc").getAbsolutePath() + "/." + original_md5name + "." + "dcy");
            Log.e("file文件相对路径", file.getPath());
            Log.e("file文件绝对路径", file.getAbsolutePath());
            Log.e("file是否存在", "" + file.exists());

            if (file.exists()){
                text_res_process.setText("100%");
                // file_path is set only in the exists branch, so open and delete stay disabled
                // until a file is present.
                file_path = getExternalFilesDir("dc").getAbsolutePath() + "/." + original_md5name + "." + "dcy";
                Log.e("文件地址",file_path);
                Glide.with(this).load(R.drawable.download_no).into(image_download);
                Glide.with(this).load(R.drawable.folder_yes ).into(image_folder);
                Glide.with(this).load(R.drawable.delete_yes).into(image_delete);
                image_download.setEnabled(false);
                image_folder.setEnabled(true);
                image_delete.setEnabled(true);

                return true;

            }
            else{
                Glide.with(this).load(R.drawable.download_yes).into(image_download);
                Glide.with(this).load(R.drawable.folder_no ).into(image_folder);
                Glide.with(this).load(R.drawable.delete_no).into(image_delete);
                image_download.setEnabled(true);
                image_folder.setEnabled(false);
                image_delete.setEnabled(false);

                return false;
            }
        }catch(Exception e){
            // Any exception, such as getExternalFilesDir returning null, reports the file as
            // absent without touching the buttons.
            return false;
        }

    }
    /**
     * 文件加密函数
     * @param filePath 加密文件路径
     * @return 是否成功
     */
    private boolean Encrypt(String filePath,EncryptListener mEncrptListener){
        // Scrambles the file in place by XORing byte i with i for the first min(size,
        // REVERSE_LENGTH) bytes, through a read-write memory map. XOR with the same value twice
        // restores a byte, so Decrypt runs the identical loop; for example, byte 0x41 at index 3
        // becomes 0x42, and 0x42 at index 3 becomes 0x41 again.
        File file;
        RandomAccessFile inputStream;
        FileChannel fc;
        MappedByteBuffer byteBuffer;
        int length;
        try{
            file=new File(filePath);
            inputStream=new RandomAccessFile(file,"rw");
            // Files shorter than REVERSE_LENGTH are processed whole, e.g. a 40-byte file changes
            // in bytes 0 to 39, and an empty file maps zero bytes and is left unchanged.
            length=inputStream.length()<REVERSE_LENGTH?(int)inputStream.length(): REVERSE_LENGTH;
            //将RandomAccessFile 转为FileChannel通道
            fc=inputStream.getChannel();
            //map方法用于关联此通道的特定区域到直接。根据指定的映射模式，此方法返回一个新的mappedbytebuffer。
            byteBuffer=fc.map(FileChannel.MapMode.READ_WRITE,0,length);
            //修改
            byte temp;
            // Index 0 is XORed with 0, so the first byte never changes; all indices stay below
            // 100, so the low 8 bits of i are the whole key.
            for(int i=0;i<length;i++){
                temp=byteBuffer.get(i);
                // temp is sign-extended to int before the XOR, and the cast back to byte keeps
                // only the low 8 bits, which are the ones that matter.
                byteBuffer.put(i,(byte)(temp^i));
            }
            // force writes the mapped changes to storage before the channel and file are closed.
            byteBuffer.force();
            //条目减少，但不会立即将缓冲区的内容写入文件，系统会不定时启动写入，如果不强制写入则可能不能完全写入破坏文件完整性
            byteBuffer.clear();
            //关闭通道
            fc.close();
            //关闭输入流
            inputStream.close();

            // The listener fires only after the file is closed; any exception skips it and returns
            // false.
            mEncrptListener.onFinishStates(1);
            return true;
        }catch(Exception e){
            // Failures are only printed; callers in this class ignore the boolean, so a failed
            // pass leaves the file as it was with no message.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 文件解密函数
     * @param filePath 加密文件路径
     * @return 是否成功
     */
    private boolean Decrypt(String filePath,DecryptListener mDecrptListener){
        // Same XOR loop as Encrypt, applied to the scrambled file in place; running it on an
        // unscrambled file would scramble it instead.
        File file;
        RandomAccessFile inputStream;
        FileChannel fc;
        MappedByteBuffer byteBuffer;
        int length;
        try{
            file=new File(filePath);
            inputStream=new RandomAccessFile(file,"rw");
            // Must cover the same byte range Encrypt changed, so both rely on REVERSE_LENGTH and
            // the file size staying unchanged between the two passes.
            length=inputStream.length()<REVERSE_LENGTH?(int)inputStream.length(): REVERSE_LENGTH;
            //将RandomAccessFile 转为FileChannel通道
            fc=inputStream.getChannel();
            //map方法用于关联此通道的特定区域到直接。根据指定的映射模式，此方法返回一个新的mappedbytebuffer。
            byteBuffer=fc.map(FileChannel.MapMode.READ_WRITE,0,length);
            //修改
            byte temp;
            for(int i=0;i<length;i++){
                temp=byteBuffer.get(i);
                byteBuffer.put(i,(byte)(temp^i));
            }
            byteBuffer.force();
            //条目减少，但不会立即将缓冲区的内容写入文件，系统会不定时启动写入，如果不强制写入则可能不能完全写入破坏文件完整性
            byteBuffer.clear();
            //关闭通道
            fc.close();
            //关闭输入流
            inputStream.close();

            // The callback renames the restored file and starts a viewer; it is reached only if
            // the in-place restore succeeded.
            mDecrptListener.onFinishDecrypt(1);
            return true;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }
//----------------------------------------------关于文件-------------------------------------------------------------------

    /**
     * 重命名文件
     * @param oldPath 原来的文件地址
     * @param newPath 新的文件地址
     */
    public static void renameFile(String oldPath, String newPath) {
        // The result of renameTo is discarded, so a failed move, for example across file systems,
        // is not reported to callers.
        File oleFile = new File(oldPath);
        File newFile = new File(newPath);
        oleFile.renameTo(newFile);
    }

    /**
     * Copies source to destPath in 1 KB chunks, creating or truncating the destination. Read and
     * write errors propagate, while close errors are swallowed so both streams still get closed.
     */
    public static void copyFile(File source, String destPath) throws IOException {

        FileInputStream input = null;
        FileOutputStream output = null;
        try {

            input = new FileInputStream(source);
            output = new FileOutputStream(destPath);
            byte[] buf = new byte[1024];
            int len;
            while ((len = input.read(buf)) != -1) {
                output.write(buf, 0, len);
            }

        } finally {
            // Each stream is closed in its own try so a failing input close does not stop the
            // output close.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    //ignore
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    //ignore
                }
            }
        }
    }

    //! ----------------------------Delete返回-----------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-scrambles the restored copy and moves it back to file_path, restoring the .dcy file
        // for the next open; order matters, because the XOR must run on decrypt_file_path before
        // the rename.
        if (requestCode == 100 || resultCode == 200){
            Log.e("删除当前解密数据","delete");
            // Encrypt also calls mEncryptListener, which sets the progress label and buttons to
            // the downloaded state.
            Encrypt(decrypt_file_path,mEncryptListener);
            renameFile(decrypt_file_path,file_path);
        }
    }

    //编码返回接口
    public interface EncryptListener{
        /**
         * Receives 1 on success; the value is only logged.
         */
        void onFinishStates(int result);
    }

    public interface DecryptListener{
        /**
         * Receives 1 on success; the handler reads the shared fields instead of the argument.
         */
        void onFinishDecrypt(int result);
    }

    /**
     * Body is empty; calling it does nothing.
     */
    private void NewDownloadActionNew(String url,String path) {
    }

}

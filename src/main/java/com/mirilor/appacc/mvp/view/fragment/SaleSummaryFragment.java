/*
 * Collects a written analysis, up to nine photos and one short recorded video, then submits them
 * as a multipart request. Photos live in photoList as ExampleImageData entries: number 1000 marks
 * the trailing "add" tile and 2000 marks a real picture. Tapping the tile opens a bottom popup
 * that checks runtime permissions before starting the camera or the Matisse picker. Results come
 * back through onActivityResult, which appends entries and moves the tile back to the end. On
 * submit, onClick turns the video state fields into form flags and a video_number code, and the
 * confirm popup uses that code to pick sendFile or sendVideoFile.
 */
package com.mirilor.appacc.mvp.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.ExampleImageAdapter;
import com.mirilor.appacc.base.YxfzBaseFragment;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.ExampleImageData;
import com.mirilor.appacc.mvp.view.activity.EnclosureVideoActivity;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;
import com.mirilor.appacc.utils.okhttp.OkHttpUtils;
import com.mirilor.appacc.videocompressor.VideoCompress;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaleSummaryFragment extends YxfzBaseFragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; popups anchor to it and initView looks up its children
     * through it.
     */
    private View view_terms;
    private TextView text_ok, text_next;
    private EditText edit_content;

    //    相机拍照的请求码
    private static final int ACTION_TAKE_PHOTO = 1000;
    //    从相册中选取图片的标识
    private static final int ACTION_TAKE_ALBUM = 2000;
    /**
     * Backing list for the photo grid adapter; its last element is kept as the add tile, so real
     * photos are every entry except the last.
     */
    private ArrayList<ExampleImageData> photoList;
    /**
     * Current add-tile entry; it is removed by object identity after each result, so this field
     * must always refer to the instance that is in photoList.
     */
    private ExampleImageData startImages;
    /**
     * Camera output Uri: uri_seven holds the FileProvider content Uri on API 24 and up, uri_four
     * the plain file Uri on older devices.
     */
    private Uri uri_seven, uri_four;

    private RecyclerView recyclerView_photo;
    private ExampleImageAdapter mAdapter;

    /**
     * 用于保存压缩视频的文件夹
     */
    private static final String SD_PATH = "/sdcard/doosan/faultVideo/";

    /**
     * 内部存储中保存压缩视频的文件夹
     */
    private static final String IN_PATH = "/doosan/faultVideo/";
    /**
     * CAMERA_OK and ALBUM_OK are permission request codes, matched in onRequestPermissionsResult
     * to resume the action that asked for them.
     */
    private static final int CAMERA_OK = 200;
    private static final int ALBUM_OK = 300;
    /**
     * Activity request code for video capture, kept apart from ACTION_TAKE_PHOTO and
     * ACTION_TAKE_ALBUM so onActivityResult can tell the three results apart.
     */
    private static final int VIDEO_WITH_CAMERA = 400;
    private PopupWindow window;
    /**
     * Photo files sent with the form; it is rebuilt from photoList on each submit.
     */
    private ArrayList<File> fileArrayList;
    /**
     * Shared output file: camera() sets it to the new photo, and sendVideoFile() later points it
     * at the compressed video.
     */
    private File mBitFile;

    private ImageView image_video,image_bo,image_delete;
    //    1代表选择框,2代表文件
    private int video_type = 1;
    //    0没有视频,1代表有视频,2代表有删除视频
    private int video_existence = 0;
    /**
     * Raw recorded video under the doosan folder in external storage; created when recording
     * starts, read for the preview frame and compressed before upload.
     */
    private File videoFile;
    //    是否删除视频
    private boolean video_delete = false;
    //    是否已经上传视频
    private boolean video_upload = false;
    /**
     * Form fields built in onClick and read later by sendFile or sendVideoFile, so a submit must
     * always go through onClick first.
     */
    private Map<Object, Object> params;
    /**
     * Upload path code set in onClick: 1, 3 and 5 send only photos, 2 and 4 compress and send the
     * video as well.
     */
    private int video_number;
    /**
     * Closes the host activity if the fragment is still attached; sendFile posts it 1.5 seconds
     * after a successful submit so the toast stays visible.
     */
    Runnable r = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    } ;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view_terms = LayoutInflater.from(mContext).inflate(R.layout.summary_process_fragment, null);
        return view_terms;
    }

    @Override
    protected void initView() {
        edit_content = (EditText) view_terms.findViewById(R.id.edit_inspect);
        text_ok = (TextView) view_terms.findViewById(R.id.text_next);
        text_next = (TextView) view_terms.findViewById(R.id.text_next);
        recyclerView_photo = (RecyclerView) view_terms.findViewById(R.id.recycler_inspect);

        // Three-column grid with vertical scrolling turned off, so the list never scrolls on its
        // own.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView_photo.setLayoutManager(layoutManager);
        image_video = (ImageView) findViewById(R.id.image_video);
        image_bo = (ImageView) view_terms.findViewById(R.id.image_bo);
        image_delete = (ImageView) view_terms.findViewById(R.id.image_delete);
        // Starts empty here; initData adds the add tile, so initView must run before initData.
        photoList = new ArrayList<>();

    }

    @Override
    protected void initData() {
        text_ok.setText("完成");

        // Seeds the grid with only the add tile, tagged 1000 and shown with the add drawable.
        startImages = new ExampleImageData();
        startImages.setNumber(1000);
        startImages.setPath(R.drawable.addasknew);
        photoList.add(startImages);
        mAdapter = new ExampleImageAdapter(mContext, photoList);
        recyclerView_photo.setAdapter(mAdapter);
        // Only the add tile reacts to taps; photo entries tagged 2000 are ignored here.
        mAdapter.setOnItemClickListener(new ExampleImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //添加图片项
                if (photoList.get(position).getNumber() == 1000) {
                    showPopupWindow();
                }
            }
        });

    }

    /**
     * Bottom sheet offering camera, album or cancel; a fresh PopupWindow is built on each call and
     * stored in window so the click handlers can dismiss it.
     */
    private void showPopupWindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.submit_photo_pup, null, false);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        // A background drawable is set so that outside touches can dismiss the popup.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAnimationStyle(R.style.Popupwindow);   //添加动画
        // Dims the activity window while the sheet is open; the dismiss listener below sets it
        // back to 1.0.
        backgroundAlpha(0.5f);
        //设置 PopupWindow 的 View 在底部
        window.showAtLocation(view_terms, Gravity.BOTTOM, 0, 0);

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);

            }
        });

        TextView paizhao, xiangce, text_cancel;
        paizhao = (TextView) view.findViewById(R.id.paizhao);
        xiangce = (TextView) view.findViewById(R.id.xiangce);
        text_cancel = (TextView) view.findViewById(R.id.bottom_tv);
        paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Asks for permission or opens the camera first, then closes the sheet; the
                // dismiss listener restores the window alpha.
                ApplyJurisdiction();
                window.dismiss();
            }
        });

        xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ApplyJurisdictionTwo();
                window.dismiss();
            }
        });
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * Album path: on API 23 and up it checks WRITE_EXTERNAL_STORAGE and, if missing, requests
     * three permissions under ALBUM_OK; otherwise it opens the picker at once.
     */
    private void ApplyJurisdictionTwo() {
        // Runtime permissions apply only above API 22; older versions grant them at install time,
        // so the picker opens directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
//                申请WRITE_EXTERNAL_STORAGE权限
                requestPermissions(
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, ALBUM_OK);
            } else {
                album();
            }
        } else {
            album();
        }
    }

    /**
     * Camera path: it checks only CAMERA but requests the same three permissions, under CAMERA_OK,
     * and opens the camera when the check passes.
     */
    private void ApplyJurisdiction() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
//                申请CAMERA权限
                requestPermissions(
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_OK);
            } else {
                camera();
            }
        } else {
            camera();
        }
    }

    /**
     * Resumes the pending action once the user answers the permission dialog, or shows a toast
     * telling them to enable it by hand.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_OK:
                // The camera request checks its first result, CAMERA; the album request checks
                // WRITE_EXTERNAL_STORAGE, its third entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                } else
                    ToastAlone.show("请手动开启摄像头权限!");
                break;
            case ALBUM_OK:
                if (grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    album();
                } else
                    ToastAlone.show("请手动开启相册选取照片权限!");
                break;
        }
    }

    /**
     * Starts the system camera, telling it to write the full-size image into a new file named by
     * the current time in milliseconds.
     */
    private void camera() {
        // 自己拍摄图片
        //将拍摄的照片存储在SD卡的doosan目录
        mBitFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/doosan/" + System.currentTimeMillis() + ".jpg");
        // Creates the doosan folder if needed, because the camera app cannot write into a folder
        // that does not exist.
        mBitFile.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //将文件转换成Uri
        if (Build.VERSION.SDK_INT >= 24) {
            uri_seven = FileProvider.getUriForFile(mContext, "com.doosan.agenttraining", mBitFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_seven);
        } else {
            uri_four = Uri.fromFile(mBitFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_four);
        }
        //打开意图，并设置请求码
        startActivityForResult(intent, ACTION_TAKE_PHOTO);
    }

    /**
     * Number of pictures the picker may still return, worked out in album() before each launch.
     */
    private int photoNumber;
    private void album() {
        // The loop keeps only the value set by the last element, which is the add tile, so
        // photoNumber becomes 10 minus the list size: with 3 photos plus the tile the size is 4,
        // giving 6.
        int list_size=photoList.size();
        for (int i=0;i<photoList.size();i++){
            if (photoList.get(i).getNumber()==1000) {
                photoNumber=9-list_size+1;
            }else {
                photoNumber=0;
            }
        }
        // With 9 photos plus the tile the size is 10, photoNumber becomes 0, and the picker is not
        // opened.
        if (photoNumber < 1) {
            ToastAlone.show("最多只能选择9张图片");
            return;
        }
        // Opens the picker for JPEG and PNG only, capped at photoNumber picks; the chosen Uris
        // come back under ACTION_TAKE_ALBUM.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))//照片类型
                .countable(true) //按顺序显示选择
                .maxSelectable(photoNumber)//可选择图片（参数）
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 不限制屏幕方向
                .thumbnailScale(0.85f)//缩略图缩放比例
                .imageEngine(new GlideEngine())//使用Glide加载图片
                .forResult(ACTION_TAKE_ALBUM);//获取返回结果
    }

    /**
     * Handles results from the camera, album picker and video recorder; cancelled results fail the
     * RESULT_OK checks and change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == ACTION_TAKE_PHOTO) {
            // The photo is read from external storage, so it is added only when that storage is
            // mounted.
            String state = Environment.getExternalStorageState();
            //判断是否挂载了SD卡
            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                Log.i("TestFile",
                        "SD卡不可用");
                return;
            }
            // Adds the new photo tagged 2000 after the old add tile, then removes the tile and
            // appends a new one so the tile stays last.
            ExampleImageData testString = new ExampleImageData();
            testString.setPath(mBitFile);
            testString.setNumber(2000);
            photoList.add(testString);
            photoList.remove(startImages);
            startImages = new ExampleImageData();
            startImages.setNumber(1000);
            startImages.setPath(R.drawable.addasknew);
            photoList.add(startImages);
            mAdapter.notifyDataSetChanged();
        } else if (resultCode == Activity.RESULT_OK && requestCode == ACTION_TAKE_ALBUM) {
            // Each picked Uri is turned into a file path; Uris that give no path are skipped, so
            // fewer photos than picked may be added.
            List<Uri> selected = Matisse.obtainResult(data);
            for (int j = 0; j < selected.size(); j++) {
                File file = getFileByUri(selected.get(j));
                if (file == null) {
                    continue;
                }
                ExampleImageData testString = new ExampleImageData();
                testString.setPath(file);
                testString.setNumber(2000);
                photoList.add(testString);

            }
            // Moves the add tile behind the new photos, as in the camera branch.
            photoList.remove(startImages);
            startImages = new ExampleImageData();
            startImages.setNumber(1000);
            startImages.setPath(R.drawable.addasknew);
            photoList.add(startImages);
            mAdapter.notifyDataSetChanged();
        }else if (resultCode == Activity.RESULT_OK && requestCode == VIDEO_WITH_CAMERA){
            // The state is marked as having a video only when the file exists. The preview and
            // delete icons appear only when a frame could be extracted.
            MediaMetadataRetriever media = new MediaMetadataRetriever();//创建多媒体对象
            if (videoFile.exists()){
                video_existence=1;
                // video_type 2 makes the next tap on the preview open the player instead of
                // recording again.
                video_type=2;
                media.setDataSource(videoFile.getAbsolutePath());//设置数据源
                Bitmap bitmap = media.getFrameAtTime();//获取帧（缩略图）
                if (bitmap != null) {
                    image_video.setImageBitmap(bitmap);
                    image_bo.setVisibility(View.VISIBLE);
                    image_delete.setVisibility(View.VISIBLE);
                }
            }else {
                ToastAlone.show("文件不存在");
            }
            try {
                media.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Submit, preview and delete all go to this fragment's onClick.
     */
    @Override
    protected void setListener() {
        text_next.setOnClickListener(this);
        image_video.setOnClickListener(this);
        image_delete.setOnClickListener(this);
    }

    /**
     * Handles the submit button, the video preview (record or play) and video delete.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_next:
                // The analysis text is required; an empty or whitespace-only entry stops the
                // submit before any state changes.
                if (edit_content.getText().toString().trim().equals("")){
                    ToastAlone.show("请填写成功/失败原因分析及感悟");
                    return;
                }
                // Collects every photo except the last entry, the add tile: for [A, B, tile] the
                // loop runs for i = 0 and 1 and sends A and B.
                fileArrayList=new ArrayList<File>();
                for (int i=0;i<photoList.size()-1;i++){
                    fileArrayList.add(new File(photoList.get(i).getPath().toString()));
                }
                // FType is fixed at "3"; FUserUsn comes from the shared preferences helper and FID
                // from the "sale_new_id" preferences file, both defaulting to an empty string.
                params = new HashMap<>();
                params.put("FType","3");
                params.put("FUserUsn",spUtil.getString("usn",""));
                params.put("FID", getActivity().getSharedPreferences("sale_new_id", 0).getString("sale_new_id",""));
                params.put("FContent",edit_content.getText().toString().trim());
                // No video was recorded: both flags are "0" and only the photos are sent.
                if (video_existence==0){
                    params.put("FUpVideo","0");
                    params.put("FDelVideo","0");
                    video_number=1;
                }else if (video_existence==1){
                    if (video_upload){
                        if (video_delete){
                            params.put("FUpVideo","1");
                            params.put("FDelVideo","0");
                            video_number=2;
                        }else {
                            params.put("FUpVideo","0");
                            params.put("FDelVideo","0");
                            video_number=3;
                        }
                    }else {
                        params.put("FUpVideo","1");
                        params.put("FDelVideo","0");
                        video_number=4;
                    }
                }else if (video_existence==2){
                    params.put("FUpVideo","0");
                    params.put("FDelVideo","1");
                    video_number=5;
                }
                // Nothing is sent yet; the user confirms in the tips popup, which reads params and
                // video_number.
                showTips();
                break;
            case R.id.image_video://视频
                if (video_type == 1) {
                    // Records into a new time-named mp4 in the same doosan folder used for photos.
                    videoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/doosan/" + System.currentTimeMillis() + ".mp4");
                    videoFile.getParentFile().mkdirs();
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    if (Build.VERSION.SDK_INT >= 24) {
                        Uri uri = FileProvider.getUriForFile(getActivity(), "com.doosan.agenttraining", videoFile);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile));
                    }
                    // Limits recording to 10 seconds; quality 1 asks the recorder for high
                    // quality.
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);//设置视频质量
                    startActivityForResult(intent, VIDEO_WITH_CAMERA);
                } else if (video_type == 2) {
                    Intent intent = new Intent(getActivity(), EnclosureVideoActivity.class);
                    intent.putExtra("type", "解决办法-视频");
                    intent.putExtra("content_url", videoFile.getPath());
                    startActivity(intent);
                }
                break;
            // Delete works only when the recorded file is still on disk; otherwise the tap does
            // nothing.
            case R.id.image_delete:
                if (videoFile.exists()&&videoFile.isFile()){
                    videoFile.delete();
                    Glide.with(getActivity()).load(R.drawable.addvideonew).into(image_video);
                    image_delete.setVisibility(View.GONE);
                    image_bo.setVisibility(View.GONE);
                    // Sets the state back to "no file" for the next tap, while video_existence 2
                    // and video_delete tell the submit logic a video was removed.
                    video_type=1;
                    video_existence=2;
                    video_delete=true;
                }
                break;
        }
    }
    /**
     * Confirmation popup shown before upload; confirm starts the request that matches
     * video_number, cancel just closes it.
     */
    private void showTips() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.new_sale_tips, null, false);
        PopupWindow window_tips = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Taps outside do nothing here, so the user has to pick cancel or confirm.
        window_tips.setOutsideTouchable(false);
        window_tips.setFocusable(false);
        window_tips.setTouchable(true);
        //设置背景后PopupWindow点击外部才会消失，setOutsideTouchable设置为false后点击外部无效
        //不设置背景点击Popup上的控件无效，setOutsideTouchable不能设置为false，点击外部有效
        backgroundAlpha(0.5f);
        window_tips.setBackgroundDrawable(new BitmapDrawable());
        window_tips.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        //设置 PopupWindow 的 View 垂直居中
        window_tips.showAtLocation(view_terms, Gravity.CENTER_VERTICAL, 0, 0);

        TextView text_second_cancel, text_second_confirm;
        text_second_cancel = (TextView) view.findViewById(R.id.text_second_cancel);
        text_second_confirm = (TextView) view.findViewById(R.id.text_second_confirm);
        text_second_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window_tips.dismiss();
            }
        });
        text_second_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every code shows the loading indicator first; 1, 3 and 5 go to sendFile, 2 and 4
                // to sendVideoFile, and any other value sends nothing.
                if (video_number==1){
                    showLoading();
                    sendFile();
                }else if (video_number==2){
                    showLoading();
                    sendVideoFile();
                }else if (video_number==3){
                    showLoading();
                    sendFile();
                }else if (video_number==4){
                    showLoading();
                    sendVideoFile();
                }else if (video_number==5){
                    showLoading();
                    sendFile();
                }
                window_tips.dismiss();
            }
        });
    }
    /**
     * Compresses the recorded video and then uploads it with the photos and form fields; the
     * upload starts only inside the compression success callback.
     */
    private void sendVideoFile() {
        String pathName;
        // Writes to the fixed folder on external storage when it is mounted, otherwise to a folder
        // under the app's internal files directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            pathName = SD_PATH;
        } else {
            pathName = getActivity().getApplicationContext().getFilesDir().getAbsolutePath() + IN_PATH;
        }
        // Points mBitFile at the compressed output named by the current time; this drops its
        // reference to the last camera photo.
        mBitFile = new File(pathName + System.currentTimeMillis() + ".mp4");
        mBitFile.getParentFile().mkdirs();
        VideoCompress.compressVideoLow(videoFile.getPath(), mBitFile.getPath(), new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                Log.e("开始压缩", "-----------------------");
            }

            @Override
            public void onSuccess() {
                Log.e("最终压缩后的视频路径", mBitFile.getPath());
//              上传到服务器
                OkHttpUtils.getInstance().postVideoFile("http://sales.example:8081/api/SalesCase/UpdateSalesCase", params,mBitFile,fileArrayList, new NetWorkCallBak() {
                    @Override
                    public void success(String json) {
                        Log.e("成功的数据", json);
                        Gson gson = new Gson();
                        final CodeData codeData = gson.fromJson(json, CodeData.class);
                        // Network callbacks may arrive after the fragment is detached, so the UI
                        // work runs only while an activity is attached, on its UI thread.
                        if (getActivity()!=null){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    // A message value of 1 means the server accepted the submit;
                                    // this path closes the activity right away, while sendFile
                                    // first clears the saved id and closes after a delay.
                                    if (codeData.getMessage() == 1) {
                                        ToastAlone.show("提交成功,等待管理员审核");
                                        getActivity().finish();
                                    } else {
                                        ToastAlone.show(codeData.getMessageDetail());
                                    }
                                }
                            });
                        }
                    }
                    @Override
                    public void error(String message) {
                        // Returns early when detached, since runOnUiThread needs the activity.
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                ToastAlone.show("上传失败,请检查您的网络");
                            }
                        });
                    }
                });
            }

            @Override
            public void onFail() {
                dismissLoading();
                ToastAlone.show("视频压缩失败,请重新上传压缩");
            }

            @Override
            public void onProgress(float percent) {
            }
        });
    }

    /**
     * Uploads the form fields and photos without a video; used when there is no video, it was
     * already uploaded, or it was deleted.
     */
    private void sendFile() {
        OkHttpUtils.getInstance().postFile("http://sales.example:8081/api/SalesCase/UpdateSalesCase", params, fileArrayList, new NetWorkCallBak() {
            @Override
            public void success(String json) {
                Gson gson = new Gson();
                final CodeData codeData = gson.fromJson(json, CodeData.class);
                if (getActivity()!=null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (codeData.getMessage() == 1) {
                                ToastAlone.show("提交成功,等待管理员审核");
                                // Clears the saved record id after success, so the next submit
                                // does not reuse it.
                                getActivity().getSharedPreferences("sale_new_id", 0).edit().putString("sale_new_id", "").commit();
                                new Handler().postDelayed(r, 1500);
                            } else {
                                ToastAlone.show(codeData.getMessageDetail());
                            }
                        }
                    });
                }
            }

            @Override
            public void error(String message) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        ToastAlone.show("上传失败,请检查您的网络");
                    }
                });
            }
        });
    }

    /**
     * Resolves a picker Uri to a local File: file Uris by decoding their path and looking it up in
     * the media store, content Uris by reading the DATA column; other schemes give null.
     */
    public File getFileByUri(Uri uri) {
        String path = null;
        // For a file Uri the decoded path is the fallback; a matching media store row replaces it
        // with that row's stored DATA path.
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = getActivity().getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA},
                        buff.toString(),
                        new String[]{path},
                        null
                );
                int index = 0;
                int dataIndex = 0 ;
                // Walks every matching row, so when several rows share the path, the last row's id
                // and path are kept.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                    dataIndex = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIndex);
                }
                cur.close();
                // The rebuilt content Uri is only printed; the returned value still comes from
                // path.
                if (index!=0){
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null, null);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
            cursor.close();
            return path != null ? new File(path) : null;
        }
        return null;
    }
    /**
     *  设置窗口背景透明度，弹窗显示时变暗，关闭时恢复
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, so callers must pair each 0.5 call with
        // a 1.0 call when the popup closes.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
        // Adds FLAG_DIM_BEHIND on each call, including the 1.0 restore.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}

/*
 * Collects a required text entry, a set of photos and one optional recorded video, then posts them
 * as a multipart request and, on success, asks the hosting SaleWriteActivity to switch to its next
 * fragment. Photos come from the camera or a Matisse gallery picker, each reached after a runtime
 * permission check. They are kept in photoList, whose last entry is an "add" tile that opens the
 * choice popup; every add removes that tile and appends a fresh one so it stays last. Recording
 * and deleting set the video state fields, and onClick reads them to choose between sendFile and
 * sendVideoFile. Both senders read params and fileArrayList, which onClick fills first.
 */
package com.mirilor.appacc.mvp.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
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
import com.mirilor.appacc.mvp.view.activity.SaleWriteActivity;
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

/**
 * Implements View.OnClickListener so one onClick handles the next button, the video thumbnail and
 * the video delete icon, all wired in setListener.
 */
public class SaleProcessFragment extends YxfzBaseFragment implements View.OnClickListener {
    private View view_inspect;//视图
    private EditText edit_inspect;//输入框
    private TextView text_next;//下一步
    private RecyclerView recyclerView_photo;//图片
    private ImageView image_video;//视频
    private ImageView image_delete;//删除视频
    private ImageView image_bo;//视频播放
    private PopupWindow window;//弹窗
    /**
     * Doubles as a request code for the camera and as the number that marks the "add" tile in
     * photoList; the item click handler opens the popup only for entries carrying it.
     */
    private static final int ACTION_TAKE_PHOTO = 1000;
    /**
     * Doubles as the gallery request code and as the number set on every real photo entry, so real
     * photos never match the tile check.
     */
    private static final int ACTION_TAKE_ALBUM = 2000;
    /**
     * Permission request codes; onRequestPermissionsResult maps them back to camera() or album().
     */
    private static final int CAMERA_OK = 200;
    private static final int ALBUM_OK = 300;
    /**
     * Request code for video recording; onActivityResult uses it to load a thumbnail from
     * videoFile.
     */
    private static final int VIDEO_WITH_CAMERA = 400;

    private Map<Object, Object> params;//参数
    private ExampleImageAdapter mAdapter;
    private ArrayList<ExampleImageData> photoList;
    /**
     * The current "add" tile; it is replaced by a new object after each add, so this field must
     * always point at the instance actually in photoList or remove(startImages) will miss it.
     */
    private ExampleImageData startImages;
    /**
     * Remaining gallery slots, recomputed by album() on every call.
     */
    private int photoNumber;
    /**
     * Only one of these is set per capture, depending on the SDK branch in camera().
     */
    private Uri uri_four, uri_seven;//相册拍照Uri
    /**
     * Written by camera() and read back in onActivityResult; sendVideoFile also reuses it for the
     * compressed video path.
     */
    private File mBitFile;//拍照图片File
    private File videoFile;//视频录制的路径
    /**
     * Output folders for compressed video: the external path is used when storage is mounted,
     * otherwise IN_PATH under the app's internal files directory.
     */
    private static final String SD_PATH = "/sdcard/doosan/faultVideo/";
    private static final String IN_PATH = "/doosan/faultVideo/";
    /**
     * 1 means the thumbnail starts a recording, 2 means it opens the recorded video for playback.
     */
    private int video_type = 1;//视频类型
    /**
     * 0 no video yet, 1 a recording exists, 2 the recording was deleted; onClick maps each value
     * to the FUpVideo and FDelVideo flags.
     */
    private int video_existence = 0;//视频数据是否存在
    /**
     * Set on delete and cleared after a successful video upload; together with video_upload it
     * decides whether a later recording must be sent again.
     */
    private boolean video_delete = false;//视频是否已被删除
    /**
     * Set after a video upload succeeds, so a later submit with video_existence 1 can skip
     * re-sending it unless it was deleted and recorded again.
     */
    private boolean video_upload = false;//最终压缩完后的视频是否提交
    /**
     * Rebuilt on each submit from every photoList entry except the trailing "add" tile.
     */
    private ArrayList<File> fileArrayList;//最终图片集合文件


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept in view_inspect because later lookups and the popup anchor use it.
        view_inspect = View.inflate(mContext, R.layout.sale_process_fragment, null);
        return view_inspect;
    }

    @Override
    protected void initView() {
        edit_inspect = findViewById(R.id.edit_inspect);
        text_next = findViewById(R.id.text_next);
        recyclerView_photo = findViewById(R.id.recycler_inspect);
        // A three-column grid with vertical scrolling turned off, so the photo grid does not
        // scroll on its own.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView_photo.setLayoutManager(manager);
        image_video = findViewById(R.id.image_video);
        image_bo = view_inspect.findViewById(R.id.image_bo);
        image_delete = view_inspect.findViewById(R.id.image_delete);
        // Created here, before initData runs, because initData adds the first tile to it.
        photoList = new ArrayList<>();
    }

    @Override
    protected void initData() {
        // Seeds the list with the "add" tile only, so an empty selection still shows one clickable
        // cell.
        startImages = new ExampleImageData();
        startImages.setNumber(ACTION_TAKE_PHOTO);
        startImages.setPath(R.drawable.addasknew);
        photoList.add(startImages);
        mAdapter = new ExampleImageAdapter(mContext, photoList);
        recyclerView_photo.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ExampleImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Real photos carry ACTION_TAKE_ALBUM, so tapping them does nothing here; only the
                // tile opens the chooser.
                if (photoList.get(postion).getNumber() == ACTION_TAKE_PHOTO) {
                    showPopupWindow();
                }
            }
        });
    }

    /**
     * Shows a bottom sheet with camera, gallery and cancel options; the activity window is dimmed
     * while it is open and restored by the dismiss listener.
     */
    private void showPopupWindow() {
        View view_window = LayoutInflater.from(mContext).inflate(R.layout.submit_photo_pup, null, false);
        window = new PopupWindow(view_window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置点击弹窗外隐藏自身
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        // A non-null background drawable is set together with setOutsideTouchable so that touches
        // outside the popup close it.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAnimationStyle(R.style.Popupwindow);//动画
        backgroundAlpha(0.5f);
        window.showAtLocation(view_inspect, Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 当弹窗消失后 设置背景透明度回到1.0f
                backgroundAlpha(1f);
            }
        });
        TextView text_photo = view_window.findViewById(R.id.paizhao);
        TextView text_album = view_window.findViewById(R.id.xiangce);
        TextView text_cancel = view_window.findViewById(R.id.bottom_tv);
        /**
         * 启动相机选取图片
         */
        text_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission check runs before dismissing; dismissal then triggers the
                // listener that restores window alpha.
                ApplyJurisdiction();
                window.dismiss();
            }
        });
        /**
         * 启动相册选取图片
         */
        text_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyJurisdictionTwo();
                window.dismiss();
            }
        });
        /**
         * 取消选择
         */
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * 申请相册权限
     */
    private void ApplyJurisdictionTwo() {
        // Permissions are only requested at runtime above API 22; on older versions the gallery
        // opens directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Asks for three permissions although only WRITE_EXTERNAL_STORAGE is checked; the
                // result handler reads that third entry, index 2.
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, ALBUM_OK);
            } else {
                album();
            }
        } else {
            album();
        }
    }

    /**
     * 申请相机权限
     */
    private void ApplyJurisdiction() {
        // Checks only CAMERA; a grant of the first entry in the requested array is enough for the
        // result handler to open the camera.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_OK);
            } else {
                camera();
            }
        } else {
            camera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each case reads the grant for the permission its caller checked: index 0 (CAMERA) for
        // the camera, index 2 (WRITE_EXTERNAL_STORAGE) for the gallery; an empty result array
        // counts as denial and shows a toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_OK:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                } else {
                    ToastAlone.show("请手动开启摄像头权限!");
                }
                break;
            case ALBUM_OK:
                if (grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    album();
                } else {
                    ToastAlone.show("请手动开启相册选取照片权限!");
                }
                break;
        }
    }

    /**
     * Creates a timestamp-named JPEG path in a folder under external storage and asks the camera
     * app to write the full-size image there; onActivityResult later reads that same mBitFile.
     */
    private void camera() {
        mBitFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/doosan/", System.currentTimeMillis() + ".jpg");
        if (!mBitFile.getParentFile().exists()) {
            mBitFile.getParentFile().mkdirs();
        }
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri_seven = FileProvider.getUriForFile(mContext, "com.doosan.agenttraining", mBitFile);//通过FileProvider创建一个content类型的Uri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_seven);
        } else {
            uri_four = Uri.fromFile(mBitFile);
            //将此Uri路径赋予给了intent
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_four);
        }
        startActivityForResult(intent, ACTION_TAKE_PHOTO);
    }

    /**
     * Matisse 相册选取样式
     */
    private void album() {
        // Because the tile is kept last, the loop ends with photoNumber = 10 - size; for example
        // size 4 (three photos plus the tile) leaves 6 slots, and size 10 leaves 0, which triggers
        // the limit toast.
        int size = photoList.size();
        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i).getNumber() == ACTION_TAKE_PHOTO) {
                photoNumber = 9 - size + 1;
            } else {
                photoNumber = 0;
            }
        }
        if (photoNumber < 1) {
            ToastAlone.show("最多只能选择9张图片");
            return;
        }
        // Only JPEG and PNG can be picked, and maxSelectable keeps the total within the remaining
        // slots.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))//图片类型
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .maxSelectable(photoNumber)//可选的最大数
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//图片显示表格的方向
                .thumbnailScale(0.85f)//缩放比例
                .imageEngine(new GlideEngine())//Glide图片加载引擎
                .forResult(ACTION_TAKE_ALBUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo capture returns no data; the result is read from mBitFile, which camera() set
        // before launching.
        if (resultCode == Activity.RESULT_OK && requestCode == ACTION_TAKE_PHOTO) {
            String sdState = Environment.getExternalStorageState();
            // With external storage unmounted the photo is dropped and the list stays unchanged.
            if (!sdState.equals(Environment.MEDIA_MOUNTED)) {
                Log.i("TestFile", "SD卡不可用");
                return;
            }
            ExampleImageData image = new ExampleImageData();
            image.setPath(mBitFile);
            image.setNumber(ACTION_TAKE_ALBUM);
            photoList.add(image);
            // The tile is removed and a new one appended so the new photo lands before it and the
            // tile remains the last entry.
            photoList.remove(startImages);
            startImages = new ExampleImageData();
            startImages.setNumber(ACTION_TAKE_PHOTO);
            startImages.setPath(R.drawable.addasknew);
            photoList.add(startImages);
            mAdapter.notifyDataSetChanged();
        } else if (resultCode == Activity.RESULT_OK && requestCode == ACTION_TAKE_ALBUM) {
            // Each picked Uri is resolved to a file path; Uris that cannot be resolved are skipped
            // instead of added.
            List<Uri> uris = Matisse.obtainResult(data);
            for (int i = 0; i < uris.size(); i++) {
                File file = getFileByUri(uris.get(i));
                if (file == null) {
                    continue;
                }
                ExampleImageData imageData = new ExampleImageData();
                imageData.setPath(file);
                imageData.setNumber(ACTION_TAKE_ALBUM);
                photoList.add(imageData);
            }
            // Same tile rotation as in the camera branch, done once after all picked photos are
            // appended.
            photoList.remove(startImages);
            startImages = new ExampleImageData();
            startImages.setNumber(ACTION_TAKE_PHOTO);
            startImages.setPath(R.drawable.addasknew);
            photoList.add(startImages);
            mAdapter.notifyDataSetChanged();
        } else if (resultCode == Activity.RESULT_OK && requestCode == VIDEO_WITH_CAMERA) {
            // A successful recording switches the thumbnail into playback mode (video_type 2) and
            // marks a video as present; the frame is taken from the default position of
            // getFrameAtTime.
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            // If the camera app did not write the file, the state is left unchanged and only a
            // toast is shown.
            if (videoFile.exists()) {
                video_type = 2;
                video_existence = 1;
                mmr.setDataSource(videoFile.getAbsolutePath());
                Bitmap bitmap = mmr.getFrameAtTime();
                if (bitmap != null) {
                    image_video.setImageBitmap(bitmap);
                    image_bo.setVisibility(View.VISIBLE);
                    image_delete.setVisibility(View.VISIBLE);
                }
            } else {
                ToastAlone.show("文件不存在");
            }
            // The retriever is released in both branches.
            try {
                mmr.release();
            } catch (IOException e) {
                Log.e("TestFile", "release", e);
            }
        }
    }

    @Override
    protected void setListener() {
        text_next.setOnClickListener(this);
        image_video.setOnClickListener(this);
        image_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_next://下一步
                // Empty or whitespace-only text blocks submission with a toast.
                if (edit_inspect.getText().toString().trim().equals("")) {
                    ToastAlone.show("请填写跟踪过程");
                } else {
                    fileArrayList = new ArrayList<>();
                    // Stops one short of the end to leave out the "add" tile, whose path is a
                    // drawable resource rather than a file.
                    for (int i = 0; i < photoList.size() - 1; i++) {
                        fileArrayList.add(new File(photoList.get(i).getPath().toString()));
                    }
                    params = new HashMap<>();
                    params.put("FType", "1");
                    params.put("FUserUsn", spUtil.getString("usn", ""));
                    // The record ID is read from the "sale_new_id" preference file; an empty
                    // string is sent if it was never stored.
                    params.put("FID", getActivity().getSharedPreferences("sale_new_id", Context.MODE_PRIVATE).getString("sale_new_id", ""));
                    Log.e("销售案例--!!!--ID", getActivity().getSharedPreferences("sale_new_id", Context.MODE_PRIVATE).getString("sale_new_id", ""));
                    params.put("FContent", edit_inspect.getText().toString().trim());
                    // Example: recording once and submitting gives existence 1 with video_upload
                    // false, so FUpVideo is 1 and the video is compressed and sent; after that
                    // succeeds, submitting again goes through sendFile without the video.
                    switch (video_existence) {
                        case 0:
                            params.put("FUpVideo", "0");
                            params.put("FDelVideo", "0");
                            showLoading();
                            sendFile();
                            break;
                        case 1:
                            if (video_upload) {
                                // video_delete true here means the earlier uploaded video was
                                // deleted and a new one recorded, so the new one must be uploaded.
                                if (video_delete) {
                                    params.put("FUpVideo", "1");
                                    params.put("FDelVideo", "0");
                                    showLoading();
                                    sendVideoFile();
                                } else {
                                    params.put("FUpVideo", "0");
                                    params.put("FDelVideo", "0");
                                    showLoading();
                                    sendFile();
                                }
                            } else {
                                params.put("FUpVideo", "1");
                                params.put("FDelVideo", "0");
                                showLoading();
                                sendVideoFile();
                            }
                            break;
                        // A deleted recording sends FDelVideo 1 so the server can drop the stored
                        // video; photos and text still go through sendFile.
                        case 2:
                            params.put("FUpVideo", "0");
                            params.put("FDelVideo", "1");
                            showLoading();
                            sendFile();
                            break;
                    }
                }
                break;
            case R.id.image_video://视频
                // With video_type 1 the thumbnail starts a new recording; with 2 it opens the
                // recorded file in the playback activity.
                switch (video_type) {
                    case 1:
                        // The timestamp name gives each recording a new file; onActivityResult and
                        // the delete handler read it through videoFile.
                        videoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/doosan/", System.currentTimeMillis() + ".mp4");
                        if (!videoFile.getParentFile().exists()) {
                            videoFile.getParentFile().mkdirs();
                        }
                        Uri uri;
                        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        // 防止android.os.FileUriExposedException异常
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(getActivity(), "com.doosan.agenttraining", videoFile);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        } else {
                            uri = Uri.fromFile(videoFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        }
                        // Limits recording to 10 seconds, and quality 1 requests the high-quality
                        // setting of the capture intent.
                        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        startActivityForResult(intent, VIDEO_WITH_CAMERA);
                        break;
                    case 2:
                        Intent mIntent = new Intent(getActivity(), EnclosureVideoActivity.class);
                        mIntent.putExtra("type", "跟踪过程-视频");
                        mIntent.putExtra("content_url", videoFile.getPath());
                        startActivity(mIntent);
                        break;
                }
                break;
            case R.id.image_delete://视频删除
                // Nothing changes unless the recorded file is still present; after deletion the
                // thumbnail returns to the add-video image and a tap records again.
                if (videoFile.exists() && videoFile.isFile()) {
                    videoFile.delete();
                    Glide.with(getActivity()).load(R.drawable.addvideonew).into(image_video);
                    image_delete.setVisibility(View.GONE);
                    image_bo.setVisibility(View.GONE);
                    video_type = 1;
                    video_existence = 2;
                    video_delete = true;
                }
                break;
        }
    }

    /**
     * 提交带有视频的文件集
     */
    private void sendVideoFile() {
        // Compresses videoFile into a new timestamped file and, only when compression succeeds,
        // posts params, that file and the photo files in one request; compression failure ends the
        // loading state with a toast and sends nothing.
        String sdState = Environment.getExternalStorageState();
        String path;
        if (sdState.equals(Environment.MEDIA_MOUNTED)) {
            path = SD_PATH;
        } else {
            path = getActivity().getApplicationContext().getFilesDir().getAbsolutePath() + IN_PATH;
        }
        // Overwrites mBitFile, which camera() also uses, so a photo taken afterwards still gets
        // its own new path.
        mBitFile = new File(path, System.currentTimeMillis() + ".mp4");
        if (!mBitFile.getParentFile().exists()) {
            mBitFile.getParentFile().mkdirs();
        }
        VideoCompress.compressVideoLow(videoFile.getPath(), mBitFile.getPath(), new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                Log.e("开始压缩", "-----------------------");
            }

            @Override
            public void onSuccess() {
                Log.e("最终压缩后的视频路径", mBitFile.getPath());
                // Network callbacks may arrive off the main thread, so UI work is posted with
                // runOnUiThread and skipped when the fragment is no longer attached.
                OkHttpUtils.getInstance().postVideoFile("http://api.example:8081/api/SalesCase/UpdateSalesCase", params, mBitFile, fileArrayList, new NetWorkCallBak() {
                    @Override
                    public void success(String successData) {
                        Log.e("成功的数据", successData);
                        Gson gson = new Gson();
                        final CodeData mSuccess = gson.fromJson(successData, CodeData.class);
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    // A message code of 1 marks success; the video flags are
                                    // updated so the next submit does not upload the same video
                                    // again.
                                    if (mSuccess.getMessage() == 1) {
                                        video_upload = true;
                                        video_delete = false;
                                        ((SaleWriteActivity) getActivity()).goFragment(2);
                                    } else {
                                        ToastAlone.show(mSuccess.getMessageDetail());
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void error(String errorData) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    ToastAlone.show("网络超时,请重试");
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                dismissLoading();
                ToastAlone.show("压缩失败");
            }

            @Override
            public void onProgress(float percent) {

            }
        });
    }

    /***
     * 提交文件集
     */
    private void sendFile() {
        // Posts the text fields and photo files without a video; the response is handled the same
        // way as in sendVideoFile, minus the video flag updates.
        OkHttpUtils.getInstance().postFile("http://api.example:8081/api/SalesCase/UpdateSalesCase", params, fileArrayList, new NetWorkCallBak() {
            @Override
            public void success(String successData) {
                Gson gson = new Gson();
                final CodeData mSuccess = gson.fromJson(successData, CodeData.class);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // Any code other than 1 shows the server's detail message and keeps
                            // the user on this page.
                            if (mSuccess.getMessage() == 1) {
                                ((SaleWriteActivity) getActivity()).goFragment(2);
                            } else {
                                ToastAlone.show(mSuccess.getMessageDetail());
                            }
                        }
                    });
                }
            }

            @Override
            public void error(String errorData) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            ToastAlone.show("网络超时,请重试");
                        }
                    });
                }
            }
        });
    }

    /**
     * 根据Uri获取图片文件
     */
    public File getFileByUri(Uri uri) {
        // Turns a picked image Uri into a File by reading its filesystem path from MediaStore; it
        // returns null for schemes other than file and content, or when no path is found.
        String path = null;
        // For a file Uri the decoded path is the result, unless a MediaStore row with the same
        // DATA value is found, in which case that row's path is used.
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = getActivity().getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(_data=?)" so the path is bound as an argument instead of
                // being put into the SQL text.
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID,
                                MediaStore.Images.ImageColumns.DATA},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                int dataIdx = 0;
                // If several rows match, the last one wins for both path and ID.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                }
                cur.close();
                // The content Uri built from the ID is only printed; it does not change the
                // returned file.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            // For a content Uri the DATA column gives the path; an empty cursor leaves path null
            // and the method returns null.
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
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window and sets FLAG_DIM_BEHIND; showPopupWindow
        // passes 0.5 on open and the dismiss listener passes 1 to restore it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}

/*
 * Collects a written solution, photos and one optional short video for a report, then submits them
 * as one multipart upload. The photo grid keeps an add tile (number 1000) as the last entry of
 * photoList. Tapping that tile opens a bottom popup, which goes through a runtime-permission check
 * to either the camera or the Matisse picker; each result appends file entries (number 2000) and
 * puts the tile back at the end. Video state lives in video_type, video_existence, video_upload
 * and video_delete. The next button turns that state into FUpVideo/FDelVideo flags and a
 * video_number code, and the confirm dialog uses the code to choose between sendFile and
 * sendVideoFile. params and fileArrayList are filled in onClick before showTips, and the send
 * methods only read them, so submission has to pass through onClick first.
 */
package com.mirilor.appacc.mvp.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
 * Fragment that owns the photo grid, the single video slot and the submit flow; the base class
 * calls initView, initData and setListener.
 */
public class TermsSetFragment extends YxfzBaseFragment implements View.OnClickListener {

    private View view_terms;
    private TextView text_next;
    private TextView text_ok;
    private EditText edit_content;
    private RecyclerView recyclerView_photo;
    private ArrayList<ExampleImageData> photoList;
    private ExampleImageAdapter mAdapter;
    private PopupWindow window;

    private static final int ACTION_TAKE_PHOTO = 1000;
    private static final int ACTION_TAKE_ALBUM = 2000;
    private static final int CAMERA_OK = 200;
    private static final int ALBUM_OK = 300;

    /**
     * Upper bound passed to the album picker, recomputed by album() on each call as 10 minus the
     * list size when the add tile is last.
     */
    private int photoNumber;//相册可选照片数量

    /**
     * Holds the file the camera writes to until onActivityResult reads it; sendVideoFile later
     * reassigns it to the compressed video output.
     */
    private File mBitFile;
    /**
     * Only one of uri_four and uri_seven is set per capture: uri_seven on API 24+ (FileProvider),
     * uri_four below that.
     */
    private Uri uri_four;//拍照图片Uri
    private Uri uri_seven;


    /**
     * 视频部分
     */
    private ImageView image_video;

    /**
     * 1 means a tap on image_video starts a recording, 2 means the tap plays the recorded
     * videoFile.
     */
    private int  video_type = 1;//默认显示的
    /**
     * 0 means the video slot was never touched, 1 means a recording exists, 2 means it was
     * deleted; onClick maps these to upload/delete flags.
     */
    private int  video_existence = 0;  //未做任何操作
    private final static int VIDEO_WITH_CAMERA = 400;

    private static final String SD_PATH = "/sdcard/doosan/faultVideo/";
    private static final String IN_PATH = "/doosan/faultVideo/";
    private File videoFile;
    private ImageView image_bo;
    private ImageView image_delete;

    /**
     * Set by the delete button; combined with video_upload it picks video_number 2 or 3 when a
     * recording exists.
     */
    private boolean video_delete = false;
    /**
     * When true, onClick treats an existing recording as already uploaded and picks video_number 2
     * or 3 instead of 4.
     */
    private boolean video_upload = false;

    /**
     * Form fields for the upload, rebuilt on every valid press of the next button and read by
     * sendFile/sendVideoFile.
     */
    private Map<Object, Object> params;
    /**
     * Photo files to upload, built from photoList without its trailing add tile.
     */
    private ArrayList<File> fileArrayList;

    /**
     * Submission mode 1 to 5 chosen in onClick; the confirm button routes 2 and 4 to sendVideoFile
     * and the rest to sendFile.
     */
    private int video_number;
    /**
     * The current add tile. It is removed by reference and recreated after each addition, so it
     * always ends up last in photoList.
     */
    private ExampleImageData startImages;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because the popups anchor to this view and initView looks up its
        // children from it.
        view_terms = LayoutInflater.from(mContext).inflate(R.layout.inspect_fragment, null);
        return view_terms;
    }

    @Override
    protected void initView() {
        edit_content = view_terms.findViewById(R.id.edit_inspect);
        // text_ok and text_next both resolve R.id.text_next, so the label set in initData and the
        // listener set in setListener land on the same button.
        text_ok = view_terms.findViewById(R.id.text_next);
        text_next = view_terms.findViewById(R.id.text_next);
        recyclerView_photo = view_terms.findViewById(R.id.recycler_inspect);
        // Three-column grid whose vertical scrolling is switched off, so the grid never scrolls by
        // itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView_photo.setLayoutManager(gridLayoutManager);
        image_video = (ImageView) findViewById(R.id.image_video);
        image_bo = view_terms.findViewById(R.id.image_bo);
        image_delete = view_terms.findViewById(R.id.image_delete);
        photoList = new ArrayList<>();

    }

    @Override
    protected void initData() {
        edit_content.setHint("请填写解决办法");
        text_ok.setText("完成");

        // Seeds the list with the add tile only; number 1000 is what onItemClick and album() look
        // for.
        startImages = new ExampleImageData();
        startImages.setNumber(1000);
        startImages.setPath(R.drawable.addasknew);
        photoList.add(startImages);
        mAdapter = new ExampleImageAdapter(mContext, photoList);
        recyclerView_photo.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ExampleImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Only the add tile reacts to taps; photo entries (number 2000) are ignored here.
                if (photoList.get(pos).getNumber() == 1000) {
                    showPopupWindow();//上传照片

                }
            }
        });
    }

    /**
     * Bottom sheet offering camera, album or cancel; the screen behind is dimmed to 0.5 while it
     * is shown and restored to 1 when it is dismissed.
     */
    private void showPopupWindow() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.submit_photo_pup, null, false);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);//PopupWindow 背后的布局还可以有点击事件
        window.setTouchable(true);
        // A background drawable is set so that outside touches can dismiss the popup on older
        // platform versions.
        window.setBackgroundDrawable(new BitmapDrawable());//PopupWindow设置 setFocusable setTouchable 这三个属性一定要设置
        window.setAnimationStyle(R.style.Popupwindow);//动画效果

        //设置添加屏幕的背景透明度

        backgroundAlpha(0.5f);

        window.showAtLocation(view_terms,
                Gravity.BOTTOM, 0, 0);

        //添加在父类窗体关闭事件
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        TextView photo = view.findViewById(R.id.paizhao);
        TextView album = view.findViewById(R.id.xiangce);
        TextView bottom_tv = view.findViewById(R.id.bottom_tv);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the permission check and then closes the sheet; the camera opens either
                // now or from onRequestPermissionsResult.
                ApplyJurisdiction();
                window.dismiss();
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyJurisdictionTwo();
                window.dismiss();
            }
        });
        bottom_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * 相册权限
     */

    private void ApplyJurisdictionTwo() {
        // Runtime permissions apply only above API 22. Older devices go straight to the picker.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Only storage is checked, but three permissions are requested; WRITE_EXTERNAL_STORAGE
            // is third in the array, which is why onRequestPermissionsResult reads index 2 for
            // ALBUM_OK.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(mPermissionList, ALBUM_OK);
            } else {
                album();
            }
        } else {
            album();
        }

    }

    /**
     * 摄像头权限
     */
    private void ApplyJurisdiction() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // CAMERA is checked and is first in the requested array, so the CAMERA_OK branch reads
            // grantResults[0].
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(mPermissionList, CAMERA_OK);
            } else {
                camera();
            }
        } else {
            camera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_OK:
                // grantResults follows the order of the requested array and can be empty if the
                // request was interrupted, hence the length check before indexing.
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                } else {
                    ToastAlone.show("请手动开启摄像头权限!");
                }

                break;
            case ALBUM_OK:
                // Length must exceed 2 because index 2 holds the WRITE_EXTERNAL_STORAGE result.
                if (grantResults.length > 2 &&
                        grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    album();
                } else {
                    ToastAlone.show("请手动开启相册选取照片权限!");
                }

                break;
        }

    }

    /**
     * 选项 拍照
     */
    private void camera() {
        // Timestamped JPEG name under external storage; mkdirs creates the parent folder the
        // camera app writes into.
        mBitFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/doosan/" + System.currentTimeMillis() + ".jpg");
        mBitFile.getParentFile().mkdirs();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri_seven = FileProvider.getUriForFile(mContext, "com.doosan.agenttraining", mBitFile);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri_seven);
        } else {
            uri_four = Uri.fromFile(mBitFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri_four);
        }
        // The result comes back to onActivityResult as ACTION_TAKE_PHOTO, which relies on mBitFile
        // still pointing at this file.
        startActivityForResult(cameraIntent, ACTION_TAKE_PHOTO);
    }

    //相册打开
    private void album() {
        // The loop overwrites photoNumber on every pass, so only the last entry decides: with the
        // add tile last and 3 photos, size is 4 and photoNumber is 9 - 4 + 1 = 6, for 9 at most;
        // with 9 photos it is 0 and the toast fires.
        int Size = photoList.size();
        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i).getNumber() == 1000) {
                photoNumber = 9 - Size + 1;
            } else {
                photoNumber = 0;
            }
        }

        if (photoNumber < 1) {
            ToastAlone.show("最多选择9张照片");
            return;
        }
        // Opens the Matisse picker for JPEG and PNG only, numbering the selections and capping
        // them at photoNumber; the URIs come back under ACTION_TAKE_ALBUM.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(photoNumber)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                // 图像加载引擎
                .imageEngine(new GlideEngine())
                .forResult(ACTION_TAKE_ALBUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera result carries no data here, so the photo is read from mBitFile, and only
        // when external storage is mounted.
        if (resultCode == Activity.RESULT_OK && requestCode == ACTION_TAKE_PHOTO) {
            String status = Environment.getExternalStorageState();
            if (status.equals(Environment.MEDIA_MOUNTED)) {//判断是否有SD卡
                //添加到列表中，动态更新
                ExampleImageData imagePath = new ExampleImageData();
                imagePath.setPath(mBitFile);
                imagePath.setNumber(2000);
                photoList.add(imagePath);
                // Removing the old tile and appending a new one keeps the add tile after the new
                // photo.
                photoList.remove(startImages);
                startImages = new ExampleImageData();
                startImages.setNumber(1000);
                startImages.setPath(R.drawable.addasknew);
                photoList.add(startImages);
                mAdapter.notifyDataSetChanged();
            } else {
                Log.i("TestFile", "SD卡不可用");
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == ACTION_TAKE_ALBUM) {
            // Each picked URI is resolved to a file path through getFileByUri; URIs that yield no
            // path are skipped silently.
            List<Uri> mSelected = Matisse.obtainResult(data);
            for (int i = 0; i < mSelected.size(); i++) {
                //循环添加到list中
                File file = getFileByUri(mSelected.get(i));
                if (file == null) {
                    continue;
                }
                ExampleImageData imagePath = new ExampleImageData();
                imagePath.setPath(file);
                imagePath.setNumber(2000);
                photoList.add(imagePath);
            }
            // The tile is moved to the end once, after all the picked photos have been added.
            photoList.remove(startImages);
            startImages = new ExampleImageData();
            startImages.setNumber(1000);
            startImages.setPath(R.drawable.addasknew);
            photoList.add(startImages);
            mAdapter.notifyDataSetChanged();

        } else if (resultCode == Activity.RESULT_OK && requestCode == VIDEO_WITH_CAMERA) {//拍完摄像后的处理

            //拿到视频文件,显示缩略图
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            // videoFile was set when the recording was started from onClick; if the capture app
            // wrote nothing, the state flags stay unchanged.
            if (videoFile.exists()) {
                // Switches the slot to play mode and marks the recording as present, even if no
                // preview frame can be extracted below.
                video_existence = 1;
                video_type = 2;
                media.setDataSource(videoFile.getAbsolutePath());
                // With no time given, the retriever returns a representative frame of its own
                // choosing, used as the preview.
                Bitmap frameAtTime = media.getFrameAtTime();//获取缩略图
                if (frameAtTime != null) {
                    image_video.setImageBitmap(frameAtTime);
                    image_bo.setVisibility(View.VISIBLE);
                    image_delete.setVisibility(View.VISIBLE);
                }
            } else {
                ToastAlone.show("文件不存在");
            }
            // The retriever is released on every path, including when the file is missing.
            try {
                media.release();
            } catch (IOException e) {
                e.printStackTrace();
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_next:
                // A blank or whitespace-only solution blocks submission, and params is left
                // unchanged.
                if (edit_content.getText().toString().trim().equals("")) {
                    ToastAlone.show("请填写解决办法");
                } else {
                    //处理图片
                    fileArrayList = new ArrayList<>();
                    // Stops one short of the end to skip the add tile, which relies on the tile
                    // being last; each stored path is turned back into a File through its string
                    // form.
                    for (int i = 0; i < photoList.size() - 1; i++) {
                        fileArrayList.add(new File(photoList.get(i).getPath().toString()));
                    }
                    params = new HashMap<>();
                    params.put("FType", "3");
                    // User id comes from the base class preferences; FID is the stored report id,
                    // or an empty string if none is stored.
                    params.put("FUserUsn", spUtil.getString("usn", ""));
                    SharedPreferences idPre = getActivity().getSharedPreferences("fault_new_id", Context.MODE_PRIVATE);
                    String fault_new_id = idPre.getString("fault_new_id", "");

                    params.put("FID", fault_new_id);
                    params.put("FContent", edit_content.getText().toString().trim());

                    // Mapping: untouched gives 1; recorded and already uploaded gives 2 if
                    // deleted, 3 if not; newly recorded gives 4; deleted gives 5. For example,
                    // record, delete, then record again leaves existence 1 with video_upload
                    // false, so FUpVideo is 1 and the code is 4.
                    if (video_existence == 0) { //未操作任何东西
                        params.put("FUpVideo", "0");
                        params.put("FDelVideo", "0");
                        video_number = 1;
                    } else if (video_existence == 1) {
                        if (video_upload) {//上传过了
                            if (video_delete) {
                                params.put("FUpVideo", "1");
                                params.put("FDelVideo", "0");
                                video_number = 2;
                            } else {
                                params.put("FUpVideo", "0");
                                params.put("FDelVideo", "0");
                                video_number = 3;
                            }

                        } else {//新上传的
                            params.put("FUpVideo", "1");
                            params.put("FDelVideo", "0");
                            video_number = 4;
                        }
                    } else if (video_existence == 2) {
                        params.put("FUpVideo", "0");
                        params.put("FDelVideo", "1");
                        video_number = 5;
                    }
                    showTips();
                }

                break;
            case R.id.image_video:
                // In capture mode, a new timestamped MP4 is recorded; in play mode, the existing
                // file opens in the player screen.
                if (video_type == 1) {
                    videoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/doosan/" + System.currentTimeMillis() + ".mp4");
                    videoFile.getParentFile().mkdirs();
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    // Same FileProvider switch as camera(), so the capture app can write into
                    // videoFile on API 24+.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri uri = FileProvider.getUriForFile(getActivity(), "com.doosan.agenttraining", videoFile);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile));
                    }
                    //设置拍摄视频时间为10s
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                    //设置视频的清晰度
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    startActivityForResult(intent, VIDEO_WITH_CAMERA);
                } else if (video_type == 2) {
                    Intent intent = new Intent(getActivity(), EnclosureVideoActivity.class);
                    intent.putExtra("type", "解决办法-视频");
                    intent.putExtra("content_url", videoFile.getPath());
                    startActivity(intent);
                }
                break;
            case R.id.image_delete:
                // Deletes only an existing regular file; the slot then returns to capture mode and
                // is marked deleted, which onClick turns into FDelVideo 1.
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
     * Confirmation dialog that cannot be dismissed by touching outside it; it closes through its
     * cancel and confirm buttons, and the dimming is undone on dismiss.
     */
    private void showTips() {
        View view_first = LayoutInflater.from(getContext()).inflate(R.layout.new_fault_tips, null, false);
        final PopupWindow window_tips = new PopupWindow(view_first, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window_tips.setOutsideTouchable(false);
        window_tips.setFocusable(false);
        window_tips.setTouchable(true);
        //设置添加屏幕的背景透明度
        backgroundAlpha(0.5f);
        window_tips.setBackgroundDrawable(new BitmapDrawable());
        //添加在父类窗体关闭事件
        window_tips.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        window_tips.showAtLocation(view_terms,
                Gravity.CENTER_VERTICAL, 0, 0);
        //取消，确认按钮
        TextView cancel_two = view_first.findViewById(R.id.text_second_cancel);
        TextView confirm_two = view_first.findViewById(R.id.text_second_confirm);
        cancel_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window_tips.dismiss();
            }
        });
        confirm_two.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each branch shows the loading indicator first; the upload callbacks are what
                // hide it again.
                if (video_number == 1) {//只提交
                    showLoading();
                    sendFile();
                } else if (video_number == 2) {//删除视频并提交
                    showLoading();
                    sendVideoFile();
                } else if (video_number == 3) {//只提交
                    showLoading();
                    sendFile();
                } else if (video_number == 4) {//提交并发送视频
                    showLoading();
                    sendVideoFile();
                } else if (video_number == 5) {//只提交,并删除视频
                    showLoading();
                    sendFile();
                }
                window_tips.dismiss();
            }
        });
    }

    /**
     * Compresses the recording into a new timestamped MP4 before uploading it alongside the photos
     * and params gathered in onClick. External storage is used when it is mounted, otherwise the
     * app's internal files folder.
     */
    private void sendVideoFile() {

        String path;
        String sdStatus = Environment.getExternalStorageState();
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {//判断是否有SD卡,优先使用SD卡
            path = SD_PATH;
        } else {
            path = getActivity().getApplicationContext().getFilesDir().getAbsolutePath() + "/doosan/faultVideo/";
        }
        mBitFile = new File(path +
                System.currentTimeMillis() + ".mp4");
        mBitFile.getParentFile().mkdirs();
        // Compression runs through callbacks; the upload starts only in onSuccess, once mBitFile
        // holds the finished output.
        VideoCompress.compressVideoLow(videoFile.getPath(), mBitFile.getPath(),
                new VideoCompress.CompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("开始压缩", "-----------------------");
                    }

                    @Override
                    public void onProgress(final float percent) {

                    }

                    @Override
                    public void onSuccess() {
                        Log.e("最终压缩后的视频路径", mBitFile.getPath());
                        OkHttpUtils.getInstance().postVideoFile("http://service.example:8081/api/FaultCase/UpdateFaultCase", params,
                                mBitFile, fileArrayList, new NetWorkCallBak() {
                                    @Override
                                    public void success(String message) {
                                        Log.e("成功的数据", message);
                                        Gson gson = new Gson();
                                        final CodeData data = gson.fromJson(message, CodeData.class);
                                        // The activity may be gone by the time the response
                                        // arrives, so the null check comes before posting the UI
                                        // work to the main thread.
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dismissLoading();
                                                    // A message value of 1 counts as success and closes
                                                    // the screen; any other value shows the server's
                                                    // detail text.
                                                    if (data.getMessage() == 1) {
                                                        ToastAlone.show("提交成功,等待管理员审核");
                                                        getActivity().finish();
                                                    } else {
                                                        ToastAlone.show(data.getMessageDetail());
                                                    }
                                                }
                                            });

                                        }

                                    }

                                    @Override
                                    public void error(String message) {
                                        if (getActivity() == null) {
                                            return;
                                        }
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
                });
    }

    /**
     * Uploads params and the photo files without a video, for video_number 1, 3 and 5.
     */
    private void sendFile() {
        OkHttpUtils.getInstance().postFile("http://service.example:8081/api/FaultCase/UpdateFaultCase", params, fileArrayList, new NetWorkCallBak() {
            @Override
            public void success(String message) {
                Gson gson = new Gson();
                final CodeData data = gson.fromJson(message, CodeData.class);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (data.getMessage() == 1) {
                                ToastAlone.show("提交成功,等待管理员审核");
                                // After success the stored report id is cleared, so the next
                                // screen that reads it gets an empty string.
                                SharedPreferences idPre = getActivity().getSharedPreferences("fault_new_id", Context.MODE_PRIVATE);
                                idPre.edit().putString("fault_new_id", "").commit();
                                getActivity().finish();
                            } else {
                                ToastAlone.show(data.getMessageDetail());
                            }
                        }
                    });
                }
            }

            @Override
            public void error(String message) {

                if (getActivity() == null) {
                    return;
                }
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

    //获取file
    public File getFileByUri(Uri uri) {
        String path = null;
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = getActivity().getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(_data=?)", matching MediaStore rows whose stored path
                // equals the decoded file path.
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                int dataIdx = 0;
                // If several rows match, the last one's id and path are kept; path keeps the
                // decoded value when no row matches.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                }
                cur.close();
                // The id only feeds a logged content URI; the return value is decided by path
                // alone.
                if (index == 0) {
                    //do nothing
                } else {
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
            // Reads the path from the first row only; an empty result leaves path null and the
            // method returns null.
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
     * Sets the whole window's alpha (0.0 to 1.0) and adds the dim-behind flag; both popups pass
     * 0.5 when shown and 1 when dismissed.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

}

/*
 * Gathers a written cause analysis, photos and one optional short video, then uploads them to a
 * fault-case endpoint. Photos come from the camera or from the Matisse picker and go into
 * photoList, always ahead of a trailing placeholder item marked 1000 whose tap opens the
 * camera/album popup. Each source first passes a permission check, which either acts at once or
 * waits for onRequestPermissionsResult; the camera, picker and video recorder all report back
 * through onActivityResult, keyed by request code. On submit, video_existence, video_upload and
 * video_delete pick the FUpVideo/FDelVideo flags and choose between sendVideoFile (compress, then
 * upload the video with the photos) and sendFile (photos only). When the server replies with
 * message 1, the host WriteExampleActivity is told to go to fragment 3.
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
import com.mirilor.appacc.mvp.view.activity.WriteExampleActivity;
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

public class AnalysisFragment extends YxfzBaseFragment implements View.OnClickListener {
    private View view_analy;
    private TextView text_next;
    private RecyclerView recyclerView_photo;
    private EditText edit_content;

    //相册相关
    private PopupWindow window;

    /**
     * Target file for the camera app's photo, read back in onActivityResult; sendVideoFile later
     * reassigns it to the compressed video's output path.
     */
    private File mBitFile;
    /**
     * Output URI handed to the camera below Android 7.0, built straight from mBitFile.
     */
    private Uri uri_four;
    /**
     * Output URI handed to the camera on Android 7.0 and later, built through the FileProvider.
     */
    private Uri uri_seven;

    private ExampleImageAdapter mAdapter;

    /**
     * CAMERA_OK and ALBUM_OK are permission request codes, while ACTION_TAKE_PHOTO,
     * ACTION_TAKE_ALBUM and VIDEO_WITH_CAMERA are activity request codes; all differ, so each
     * callback can tell its source apart.
     */
    private static final int CAMERA_OK = 200;
    private static final int ACTION_TAKE_PHOTO = 1000;
    private static final int ALBUM_OK = 300;
    private static final int ACTION_TAKE_ALBUM = 2000;

    private ArrayList<ExampleImageData> photoList;
    /**
     * The add-photo placeholder, marked by number 1000; real photos are marked 2000. It is removed
     * and re-added after every addition so that it stays the last item.
     */
    private ExampleImageData startImages;

    /**
     * Number of photos the album picker may still return, worked out in album() from the list
     * size.
     */
    private int photoNumber;
    /**
     * Folder for the compressed video: SD_PATH when external storage is mounted, otherwise IN_PATH
     * under the app's internal files directory.
     */
    private static final String SD_PATH = "/sdcard/doosan/faultVideo/";
    private static final String IN_PATH = "/doosan/faultVideo/";
    private ImageView image_video;
    private ImageView image_bo;
    private ImageView image_delete;
    private static final int VIDEO_WITH_CAMERA = 400;
    private File videoFile;
    /**
     * 1 means a tap on image_video starts recording; 2 means a video exists and a tap opens the
     * preview.
     */
    private int video_type = 1;
    /**
     * 0 means no video was recorded, 1 means one was recorded, 2 means it was deleted through
     * image_delete; the submit branch reads this value.
     */
    private int video_existence = 0;  //视频的存在状态
    private boolean video_delete = false;    //视频是否删除
    /**
     * Set only after a successful video upload, so that a later submit with an unchanged video
     * does not send it again.
     */
    private boolean video_upload = false;    //是否上传过视频

    /**
     * Photo files for the upload, rebuilt on each submit from every photoList item except the
     * trailing placeholder.
     */
    private ArrayList<File> fileArrayList;
    private Map<Object, Object> params;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView reads its views from view_analy, so it depends on this inflation having
        // happened first.
        view_analy = LayoutInflater.from(mContext).inflate(R.layout.inspect_fragment, null);
        return view_analy;
    }

    @Override
    protected void initView() {
        text_next = view_analy.findViewById(R.id.text_next);

        //照片列表，每行三张
        recyclerView_photo = view_analy.findViewById(R.id.recycler_inspect);
        GridLayoutManager manager = new GridLayoutManager(mContext, 3) {//禁止纵向滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView_photo.setLayoutManager(manager);

        image_video = view_analy.findViewById(R.id.image_video);
        image_bo = view_analy.findViewById(R.id.image_bo);
        image_delete = view_analy.findViewById(R.id.image_delete);

        edit_content = view_analy.findViewById(R.id.edit_inspect);
        // The list is created here and filled in initData, so initView has to run before initData.
        photoList = new ArrayList<>();
    }

    @Override
    protected void initData() {
        edit_content.setHint("请填写分析原因");

        //默认第一个放一张图片（添加标签）
        startImages = new ExampleImageData();
        startImages.setNumber(1000);
        startImages.setPath(R.drawable.addasknew);
        photoList.add(startImages);
        // The adapter shares photoList itself, so later changes to the list only show up after
        // notifyDataSetChanged.
        mAdapter = new ExampleImageAdapter(mContext, photoList);
        recyclerView_photo.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new ExampleImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the placeholder reacts to a tap; taps on real photos do nothing here.
                if (photoList.get(position).getNumber() == 1000) {
                    showPopupWindow();
                }
            }
        });
    }

    private void showPopupWindow() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.submit_photo_pup, null, false);
        // Focusable and full width; together with the background set below, a touch outside the
        // popup dismisses it.
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置弹出窗体可点击
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        //设置弹出窗体的背景
        window.setBackgroundDrawable(new BitmapDrawable());
        //设置弹出窗口的动画
        window.setAnimationStyle(R.style.Popupwindow);
        //设置背景透明度
        backgroundAlpha(0.5f);

        View views = LayoutInflater.from(mContext).inflate(R.layout.inspect_fragment, null);
        //在底部显示
        window.showAtLocation(views, Gravity.BOTTOM, 0, 0);
        //关闭时恢复背景透明度
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        TextView textPaizhao = contentView.findViewById(R.id.paizhao);
        TextView textXiangce = contentView.findViewById(R.id.xiangce);
        TextView textBottom = contentView.findViewById(R.id.bottom_tv);
        textPaizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拍照
                ApplyJurisdiction();
                // Closing the popup after the check fires onDismiss, which restores the window's
                // alpha.
                window.dismiss();
            }
        });
        textXiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //相册
                ApplyJurisdictionTwo();
                window.dismiss();
            }
        });
        textBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
    }

    /**
     * 权限检查  -  相册
     */
    private void ApplyJurisdictionTwo() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            //sdk>=23/6.0
            int check = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            //判断是否有拍照权限还有sd读写权限 android.permission.MOUNT_UNMOUNT_FILESYSTEMS,
            // android.permission.WRITE_EXTERNAL_STORAGE  这两个权限都要不然没法创建照片
            if (check != PackageManager.PERMISSION_GRANTED) {
                //如果没有权限就去申请权限
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, ALBUM_OK);
            } else {
                // With storage permission already held the picker opens right away; otherwise
                // album() runs later from onRequestPermissionsResult under ALBUM_OK.
                album();
            }
        } else {
            // 6.0以下的  直接跳转到相册界面
            album();
        }
    }

    /**
     * 权限检查  -  拍照
     */
    private void ApplyJurisdiction() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            //sdk>=23/6.0
            int check = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
            //判断是否有拍照权限还有sd读写权限 android.permission.MOUNT_UNMOUNT_FILESYSTEMS,
            // android.permission.WRITE_EXTERNAL_STORAGE  这两个权限都要不然没法创建照片
            if (check != PackageManager.PERMISSION_GRANTED) {
                //如果没有权限就去申请权限
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_OK);
            } else {
                // Camera permission already held, so capture starts now; otherwise camera() runs
                // from onRequestPermissionsResult under CAMERA_OK.
                camera();
            }
        } else {
            //6.0以下的  直接跳转到相机界面
            camera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_OK: {//调用相机
                // CAMERA comes first in the requested array, so index 0 is the result for the
                // permission that the check before the request looked at.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //点击了同意
                    camera();
                } else {
                    ToastAlone.show("请手动开启摄像头权限!");
                }
                break;
            }

            case ALBUM_OK: {//打开相册
                // The third result, WRITE_EXTERNAL_STORAGE, decides, as in the check before the
                // request.
                if (grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    //点击了同意
                    album();
                } else {
                    ToastAlone.show("请手动开启相册选取照片权限!");
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Names the photo after the current time in milliseconds under external storage and asks the
     * camera app to write it there; mBitFile must keep this value until the ACTION_TAKE_PHOTO
     * result comes back.
     */
    private void camera() {
        //调用系统拍照的意图
        //创建图片存储地址+图片的名字
        mBitFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/doosan/" + System.currentTimeMillis() + ".jpg");
        //创建父目录
        mBitFile.getParentFile().mkdirs();
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //判断当前手机系统版本是否大于等于N
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //Android7.0
            //对应Manifest.xml里面provider的authorities
            uri_seven = FileProvider.getUriForFile(mContext, "com.doosan.agenttraining", mBitFile);
            takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri_seven);
        } else {
            uri_four = Uri.fromFile(mBitFile);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri_four);
        }
        startActivityForResult(takePhotoIntent, ACTION_TAKE_PHOTO);
    }

    private void album() {
        // Each pass overwrites photoNumber, so only the last item counts, and that item is the
        // placeholder; the result is 10 - size. Example: three photos plus the placeholder give
        // size 4, so 6 more may be picked; nine photos give size 10 and 0, which shows the limit
        // toast.
        int size = photoList.size();
        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i).getNumber() == 1000) {
                photoNumber = 9 - size + 1;
            } else {
                photoNumber = 0;
            }
        }

        if (photoNumber < 1) {
            ToastAlone.show("最多只能选择9张照片");
            return;
        }

        // Opens the picker for JPEG and PNG only, with numbered selection capped at photoNumber
        // and Glide thumbnails at 0.85 scale; the chosen URIs come back under ACTION_TAKE_ALBUM.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(photoNumber)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(ACTION_TAKE_ALBUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == ACTION_TAKE_PHOTO) {
            //调用相机拍照
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Log.i("TestFile", "SD卡不可用");
                return;
            }
            ExampleImageData imageData = new ExampleImageData();
            imageData.setPath(mBitFile);
            imageData.setNumber(2000);
            // The new photo is appended and then the placeholder is removed and re-added, so the
            // list ends with it again, e.g. [a, +] becomes [a, b, +].
            photoList.add(imageData);
            photoList.remove(startImages);
            //加载默认图片显示在最后面
            startImages = new ExampleImageData();
            startImages.setNumber(1000);
            startImages.setPath(R.drawable.addasknew);
            photoList.add(startImages);
            mAdapter.notifyDataSetChanged();

        } else if (resultCode == Activity.RESULT_OK && requestCode == ACTION_TAKE_ALBUM) {
            //调用相册
            List<Uri> mSelected = Matisse.obtainResult(data);

            for (int i = 0; i < mSelected.size(); i++) {
                // Each picked URI is turned into a file path. A URI without a path, or with a
                // scheme other than file or content, gives null and is skipped.
                File imageFile = getFileByUri(mSelected.get(i));
                if (imageFile == null) {
                    continue;
                }
                ExampleImageData imageData = new ExampleImageData();
                imageData.setPath(imageFile);
                imageData.setNumber(2000);
                photoList.add(imageData);
            }
            // Same step as for a camera photo: the placeholder moves back to the end after all
            // picked files.
            photoList.remove(startImages);
            //加载默认图片显示在最后面
            startImages = new ExampleImageData();
            startImages.setNumber(1000);
            startImages.setPath(R.drawable.addasknew);
            photoList.add(startImages);
            mAdapter.notifyDataSetChanged();

        } else if (resultCode == Activity.RESULT_OK && requestCode == VIDEO_WITH_CAMERA) {
            // videoFile was set when recording started in onClick; the recorder writes to it.
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            if (videoFile.exists()) {
                // Changes image_video from recording to preview and marks the video as present for
                // the submit branch.
                video_type = 2;
                video_existence = 1;
                media.setDataSource(videoFile.getAbsolutePath());//设置要获取哪个文件的信息
                //视频太短不能获取啊  优化的时候  可利用ui控件和进度条控制在时间<=1秒的视频太短问题
                Bitmap bitmap = media.getFrameAtTime();//获取到了第一帧
                if (null != bitmap) {
                    image_video.setImageBitmap(bitmap);
                    image_bo.setVisibility(View.VISIBLE);
                    image_delete.setVisibility(View.VISIBLE);
                }
            } else {
                ToastAlone.show("文件不存在");
            }
            // Release runs whether or not the file existed, since the retriever was created before
            // the check.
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
                // An empty or whitespace-only text stops the submit before anything is built or
                // sent.
                if (edit_content.getText().toString().trim().equals("")) {
                    ToastAlone.show("请填写检查过程");
                } else {

                    fileArrayList = new ArrayList<>();
                    // The bound stops before the last item, the placeholder. Each photo's path is
                    // a File, so toString gives its path; with only the placeholder the list is
                    // empty.
                    for (int i = 0; i < photoList.size() - 1; i++) {
                        fileArrayList.add(new File(photoList.get(i).getPath().toString()));
                    }
                    // Built fresh on each submit; the send methods read these fields once their
                    // asynchronous work finishes.
                    params = new HashMap<>();
                    params.put("FType", "2");
                    params.put("FUserUsn", spUtil.getString("usn", ""));
                    params.put("FID", getActivity().getSharedPreferences("fault_new_id", Context.MODE_PRIVATE).getString("fault_new_id", ""));
                    params.put("FContent", edit_content.getText().toString().trim());

                    // Example: record and submit (upload), come back, delete (existence 2, delete
                    // true), then record again (existence 1), and the video is sent again;
                    // deleting without recording again sends FDelVideo 1 and photos only.
                    if (video_existence == 0) {
                        params.put("FUpVideo", "0");
                        params.put("FDelVideo", "0");
                        showLoading();
                        sendFile();
                    } else if (video_existence == 1) {
                        // A video already uploaded and not deleted since then is not compressed or
                        // sent again.
                        if (video_upload) {
                            //上传过视频  然后就选择了删除  或者没删除
                            if (video_delete) {
                                //删除的视频  重拍了上传
                                params.put("FUpVideo", "1");
                                params.put("FDelVideo", "0");
                                showLoading();
                                sendVideoFile();
                            } else {
                                //没有删除过视频就不再上传
                                params.put("FUpVideo", "0");
                                params.put("FDelVideo", "0");
                                showLoading();
                                sendFile();
                            }
                        } else {
                            //没有上传过  然后选择了上传
                            params.put("FUpVideo", "1");
                            params.put("FDelVideo", "0");
                            showLoading();
                            sendVideoFile();
                        }
                    } else if (video_existence == 2) {
                        params.put("FUpVideo", "0");
                        params.put("FDelVideo", "1");
                        showLoading();
                        sendFile();
                    }



                }
                break;

            case R.id.image_video:
                if (video_type == 1) {
                    //录像
                    videoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/doosan/" + System.currentTimeMillis() + ".mp4");
                    videoFile.getParentFile().mkdirs();
                    //调用系统录视频的意图
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    //定义Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //Android7.0
                        Uri videoUri = FileProvider.getUriForFile(getActivity(), "com.doosan.agenttraining", videoFile);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile));
                    }
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);//限制时长 -- 秒
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);//视频的质量（越高视频越清晰，但文件也就越大）。其中0是最低，1是最高的
                    startActivityForResult(intent, VIDEO_WITH_CAMERA);
                } else if (video_type == 2) {
                    //预览
                    Intent intent = new Intent(getActivity(), EnclosureVideoActivity.class);
                    // The preview screen gets a title and the local path of the recorded file, not
                    // a server address.
                    intent.putExtra("type","原因分析-视频");
                    intent.putExtra("content_url", videoFile.getPath());
                    startActivity(intent);
                }
                break;

            case R.id.image_delete:
                // Does nothing if the file is already gone; otherwise it deletes it, puts the
                // add-video image back and returns to recording mode.
                if (videoFile.exists() && videoFile.isFile()) {
                    videoFile.delete();
                    Glide.with(getActivity()).load(R.drawable.addvideonew).into(image_video);
                    image_delete.setVisibility(View.GONE);
                    image_bo.setVisibility(View.GONE);
                    video_type = 1;
                    // Existence 2 makes the next submit send FDelVideo 1, unless a new recording
                    // sets it back to 1 first.
                    video_existence = 2;
                    video_delete = true;
                }

                break;

            default:
                break;
        }
    }

    /**
     * Picks the output folder, compresses videoFile into a new time-named file, and only after
     * compression succeeds posts params, the compressed video and the photo files together.
     */
    private void sendVideoFile() {
        String folderPath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            folderPath = SD_PATH;
        } else {
            folderPath = getActivity().getApplicationContext().getFilesDir().getAbsolutePath() + IN_PATH;
        }
        //创建视频存储地址+视频的名字
        mBitFile = new File(folderPath + System.currentTimeMillis() + ".mp4");
        //创建父目录
        mBitFile.getParentFile().mkdirs();

        // The loading indicator turned on by onClick is turned off on every end: compression
        // failure, server reply or network error.
        VideoCompress.compressVideoLow(videoFile.getPath(), mBitFile.getPath(), new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                Log.e("开始压缩", "-----------------------");
            }

            @Override
            public void onSuccess() {
                Log.e("最终压缩后的视频路径", mBitFile.getPath());

                // The compressed file, not the raw recording, is what gets uploaded.
                OkHttpUtils.getInstance().postVideoFile("http://service.example:8081/api/FaultCase/UpdateFaultCase", params, mBitFile, fileArrayList, new NetWorkCallBak() {
                    @Override
                    public void success(final String data) {
                        Log.e("成功的数据", data);
                        // The reply is parsed on the callback's thread; UI work then moves to the
                        // main thread and is skipped if the fragment is no longer attached.
                        final CodeData codeData = new Gson().fromJson(data, CodeData.class);
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    // Message 1 means success; clearing video_delete and setting
                                    // video_upload stops an unchanged video from being uploaded
                                    // again.
                                    if (codeData.getMessage() == 1) {
                                        video_upload = true;
                                        video_delete = false;
                                        //上传成功
                                        ((WriteExampleActivity) getActivity()).goFragment(3);
                                    } else {
                                        ToastAlone.show(codeData.getMessageDetail());
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void error(String data) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    ToastAlone.show("上传失败,请检查您的网络");
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                // Compression failed, so nothing was uploaded and the user has to submit again.
                dismissLoading();
                ToastAlone.show("视频压缩失败,请重新上传压缩");
            }

            @Override
            public void onProgress(float percent) {
            }
        });
    }

    /**
     * Uploads the params and photo files without a video and leaves the video flags unchanged,
     * whatever the reply.
     */
    private void sendFile() {
        OkHttpUtils.getInstance().postFile("http://service.example:8081/api/FaultCase/UpdateFaultCase", params, fileArrayList, new NetWorkCallBak() {
            @Override
            public void success(final String data) {
                final CodeData codeData = new Gson().fromJson(data, CodeData.class);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (codeData.getMessage() == 1) {
                                //上传成功
                                ((WriteExampleActivity) getActivity()).goFragment(3);
                            } else {
                                ToastAlone.show(codeData.getMessageDetail());
                            }
                        }
                    });
                }
            }

            @Override
            public void error(String data) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            ToastAlone.show("上传失败,请检查您的网络");
                        }
                    });
                }
            }
        });
    }

    /**
     * 根据相册路径获取图片文件
     */
    public File getFileByUri(Uri uri) {
        String path = null;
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
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                int dataIdx = 0;
                // Each row overwrites index and path, so the last matching row wins.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                }
                cur.close();
                // The content URI built from the row id is only printed, never returned.
                if (index != 0) {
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
            // No row leaves path null, so the method returns null and the caller skips this pick.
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
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole host window: 0.5 while the photo popup is shown and 1 when
        // it closes.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

}

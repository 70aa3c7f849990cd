/*
 * Collects an inspection write-up for a fault case and submits it: a required text description,
 * photos from the camera or a gallery picker, and one optional short recorded video. The photo
 * grid is backed by photoList, and the code here keeps a sentinel "add" tile (number 1000) as its
 * last entry; tapping that tile opens a chooser popup. Permission checks gate the camera and album
 * launches, and onActivityResult appends the returned images and then re-adds the tile. The four
 * video fields are read by onClick, which chooses between sendFile (images only) and sendVideoFile
 * (compress, then upload). After a successful response, the host activity moves to fragment 2.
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
import android.widget.LinearLayout;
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

/**
 * 故障填写
 */
public class InspectFragment extends YxfzBaseFragment implements View.OnClickListener {
    private View view_inspect;
    private EditText edit_inspect;
    private TextView text_next;
    private RecyclerView recyclerView_photo;
    /**
     * Grid model: image entries tagged 2000 hold a File path, followed by the add tile tagged 1000
     * holding a drawable resource id. The text_next handler relies on that tile being the last
     * entry.
     */
    private ArrayList<ExampleImageData> photoList;//图片
    private static final int CAMERA_OK = 200;
    private static final int ALBUM_OK = 300;
    private PopupWindow window;
    /**
     * Holds the camera's output photo between camera() and onActivityResult. sendVideoFile later
     * reassigns it to the compressed video's destination.
     */
    private File mBitFile;
    /**
     * Form fields for the upload, rebuilt on each text_next click and read by the upload callbacks
     * after compression finishes.
     */
    private Map<Object, Object> params;
    /**
     * Image files sent with the request, collected in onClick from every grid entry except the
     * trailing add tile.
     */
    private ArrayList<File> fileArrayList;
    /**
     * The current add tile. onActivityResult removes this exact instance and appends a fresh one,
     * so the tile moves behind newly added images.
     */
    private ExampleImageData startImages;
    private static final int ACTION_TAKE_PHOTO = 1000;
    private static final int ACTION_TAKE_ALBUM = 2000;
    private static final int VIDEO_WITH_CAMERA = 400;
    private ExampleImageAdapter mAdapter;
    /**
     * Output URI for the photo capture intent: a plain file URI below API 24 (uri_four), and a
     * FileProvider content URI from API 24 on (uri_seven).
     */
    private Uri uri_four;
    private Uri uri_seven;
    /**
     * Maximum number of gallery picks, recomputed by album() on every call.
     */
    private int photoNumber;
    private ImageView image_video, image_bo, image_delete;
    private int video_type = 1;/*1--代表需要录取视频  2--代表需要播放视频*/
    private int video_existence = 0; /*0--代表没有添加视频   1--代表有添加视频  2--代表之前上传过视频,并且需要删除  */
    private boolean video_delete = false;/*判断是否删除之前的视频*/
    private boolean video_upload = false;/*判断是否上传过视频了*/
    /**
     * Set in onClick just before the video capture intent starts; onActivityResult, playback and
     * delete all read it.
     */
    private File videoFile;/*录制的视频文件*/
    /**
     * Destination folder for compressed videos when external storage is mounted; IN_PATH is
     * appended to the private files directory otherwise.
     */
    private static final String SD_PATH = "/sdcard/doosan/faultVideo/";
    private static final String IN_PATH = "/doosan/faultVideo/";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not applied against the
        // container.
        view_inspect = LayoutInflater.from(mContext).inflate(R.layout.inspect_fragment, null);
        return view_inspect;
    }


    @Override
    protected void initView() {
        edit_inspect = (EditText) findViewById(R.id.edit_inspect);
        text_next = (TextView) findViewById(R.id.text_next);
        recyclerView_photo = (RecyclerView) findViewById(R.id.recycler_inspect);
        // Three columns, with vertical scrolling disabled, so the grid does not scroll on its own.
        GridLayoutManager layout = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView_photo.setLayoutManager(layout);
        image_video = (ImageView) findViewById(R.id.image_video);
        image_bo = (ImageView) view_inspect.findViewById(R.id.image_bo);
        image_delete = (ImageView) view_inspect.findViewById(R.id.image_delete);
        // initData adds the add tile to this list, so the list must exist before initData runs.
        photoList = new ArrayList<ExampleImageData>();

    }

    @Override
    protected void initData() {
        // Sentinel tile: number 1000 marks it as the add button, and its path is a drawable
        // resource id rather than a File.
        startImages = new ExampleImageData();
        startImages.setNumber(1000);
        startImages.setPath(R.drawable.addasknew);
        photoList.add(startImages);
        mAdapter = new ExampleImageAdapter(mContext, photoList);
        recyclerView_photo.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ExampleImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Only the add tile reacts to taps; taps on existing photos do nothing here.
                if (photoList.get(postion).getNumber() == 1000) {
                    showPopupWindow();
                }
            }
        });
    }

    /**
     * 弹出照片选择框
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.submit_photo_pup, null, false);
        // Full width, wrapped height and focusable (last argument true); it is shown at the bottom
        // of the fragment's root view.
        window = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAnimationStyle(R.style.Popupwindow);
        // Dims the host window while the popup is open. The dismiss listener restores full opacity
        // however the popup closes, including through the three buttons below, which each call
        // dismiss.
        backgroundAlpha(0.5f);
        View rootview = view_inspect;
        window.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        TextView paizhao = contentView.findViewById(R.id.paizhao);
        TextView xiangce = contentView.findViewById(R.id.xiangce);


        TextView bottom_tv = contentView.findViewById(R.id.bottom_tv);

        paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission request is only started here. If a grant is needed, the answer
                // arrives later in onRequestPermissionsResult, which then opens the camera.
                ApplyJurisdiction();//申请权限
                window.dismiss();
            }
        });

        xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyJurisdictionTwo();//申请权限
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

    //申请权限 获取相册
    private void ApplyJurisdictionTwo() {
        // Runtime permissions start at API 23, so 22 and below open the picker directly. Only
        // write-storage is checked, but the camera and mount permissions are requested along with
        // it under ALBUM_OK.
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion > 22) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, ALBUM_OK);

            } else {
                album();
            }

        } else {


            album();
        }
    }


    /**
     * Same pattern as the album path, but it checks only the camera permission and answers under
     * CAMERA_OK.
     */
    private void ApplyJurisdiction() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion > 22) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, CAMERA_OK);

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
        // The camera request checks the first grant result; the ALBUM_OK request checks the
        // storage permission.
        if (requestCode == CAMERA_OK) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                camera();
            } else {

                ToastAlone.show("请手动开启摄像头权限!");
            }
        } else if (requestCode == ALBUM_OK) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                album();
            } else {
                ToastAlone.show("请手动开启相册选取照片权限!");
            }
        }
    }

    private void camera() {
        // The photo file is named by the current millisecond time under a folder on external
        // storage, and the folder is created first so the capture app can write there.
        mBitFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/doosan/" + System.currentTimeMillis() + ".jpg");
        mBitFile.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From API 24 a file URI may not be handed to another app, so a FileProvider URI with a
        // read grant is used. The result returns as ACTION_TAKE_PHOTO.
        if (Build.VERSION.SDK_INT >= 24) {
            uri_seven = FileProvider.getUriForFile(mContext, "com.doosan.agenttraining", mBitFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_seven);
        } else {
            uri_four = Uri.fromFile(mBitFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_four);

        }
        startActivityForResult(intent, ACTION_TAKE_PHOTO);
    }

    private void album() {
        // The loop leaves photoNumber as set by the last entry, which is the add tile, so
        // photoNumber = 10 - size. For example, two photos plus the tile give size 3, so eight
        // more may be picked; nine photos give size 10, and the result 0 stops the picker.
        int addImage = photoList.size();
        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i).getNumber() == 1000) {
                photoNumber = 9 - addImage + 1;
            } else {
                photoNumber = 0;
            }
        }
        // Gallery picks are capped this way; camera shots are not counted against this limit
        // before capture.
        if (photoNumber < 1) {
            ToastAlone.show("最多只能选择9张图片");
            return;
        }
//       启动相册页面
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
        // The capture app writes into mBitFile, so the intent data is not read. The known file
        // becomes a new grid entry.
        if (resultCode == Activity.RESULT_OK && requestCode == ACTION_TAKE_PHOTO) {
            //相机拍照获取图片
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Log.i("TestFile", "SD卡不可用");
                return;
            }
            ExampleImageData exampleImageData = new ExampleImageData();
            exampleImageData.setPath(mBitFile);
            exampleImageData.setNumber(2000);
            photoList.add(exampleImageData);
            // The add tile is removed and a new one appended, so it stays after the new photo.
            photoList.remove(startImages);
            startImages = new ExampleImageData();
            startImages.setNumber(1000);
            startImages.setPath(R.drawable.addasknew);
            photoList.add(startImages);
            mAdapter.notifyDataSetChanged();
        } else if (resultCode == Activity.RESULT_OK && requestCode == ACTION_TAKE_ALBUM) {
            //相册获取图片
            List<Uri> listSelect = Matisse.obtainResult(data);
            // Each selected URI is resolved to a File through getFileByUri. URIs that yield null
            // are skipped without notice.
            for (int i = 0; i < listSelect.size(); i++) {
                File file = getFileByUri(listSelect.get(i));
                if (file == null) {
                    continue;
                }
                ExampleImageData exampleImageData = new ExampleImageData();
                exampleImageData.setPath(file);
                exampleImageData.setNumber(2000);
                photoList.add(exampleImageData);
            }
            // Same tile move as the camera branch, done once after all picks are appended.
            photoList.remove(startImages);
            startImages = new ExampleImageData();
            startImages.setNumber(1000);
            startImages.setPath(R.drawable.addasknew);
            photoList.add(startImages);
            mAdapter.notifyDataSetChanged();
        } else if (resultCode == Activity.RESULT_OK && requestCode == VIDEO_WITH_CAMERA) {
            /*以拍摄视频的*/
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            // If the capture app wrote the file, the state switches to playback (video_type 2) and
            // pending upload (video_existence 1). The thumbnail and the play and delete icons
            // appear only when a frame could be extracted.
            if (videoFile.exists()) {/*说明文件存在!*/
                video_type = 2;
                video_existence = 1;
                media.setDataSource(videoFile.getAbsolutePath());
                Bitmap bitmap = media.getFrameAtTime();//获取第一帧图片
                if (bitmap != null) {
                    image_video.setImageBitmap(bitmap);
                    image_bo.setVisibility(View.VISIBLE);
                    image_delete.setVisibility(View.VISIBLE);
                }
            } else {
                ToastAlone.show("文件不存在");
            }
            // Runs whether or not the file existed; release declares IOException here, hence the
            // catch.
            try {
                media.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void setListener() {
        // Photo taps are handled by the adapter listener in initData; these cover submit, the
        // video tile and video deletion.
        text_next.setOnClickListener(this);
        image_video.setOnClickListener(this);
        image_delete.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_video:
                /*拍摄视频*/
                if (video_type == 1) {
                    // Recording goes to a new timestamped mp4 on external storage, using the same
                    // FileProvider or file URI split as camera().
                    videoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/doosan/" + System.currentTimeMillis() + ".mp4");
                    videoFile.getParentFile().mkdirs();
                    Intent captureintent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    if (Build.VERSION.SDK_INT >= 24) {
                        Uri uri = FileProvider.getUriForFile(getActivity(), "com.doosan.agenttraining", videoFile);
                        captureintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        captureintent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    } else {
                        captureintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile));
                    }
                    // 限制时长
                    captureintent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                    // 视频质量
                    captureintent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    startActivityForResult(captureintent, VIDEO_WITH_CAMERA);
                } else if (video_type == 2) {
                    //播放已录制的视频
                    Intent intent = new Intent(getActivity(), EnclosureVideoActivity.class);
                    intent.putExtra("type", "检查方法-视频");
                    intent.putExtra("content_url", videoFile.getPath());
                    startActivity(intent);
                }
                break;
            case R.id.image_delete:
                // Deletes only the local recording. Setting video_existence 2 and video_delete
                // true makes text_next ask the server to remove its copy. Recording again
                // afterwards sets video_existence back to 1 while video_delete stays true, so a
                // previously uploaded video is replaced by a new upload.
                if (videoFile.exists() && videoFile.isFile()) {//判断文件是否存在  判断文件是不是一个文件  如果你给的是个文件夹 他也是返回false的
                    videoFile.delete();
                    // 加载图片
                    Glide.with(getActivity()).load(R.drawable.addvideonew).into(image_video);
                    image_delete.setVisibility(View.GONE);
                    image_bo.setVisibility(View.GONE);
                    video_type = 1;
                    video_existence = 2;
                    video_delete = true;
                }
                break;
            case R.id.text_next:
                // A description is required before anything is uploaded. The text is trimmed both
                // for this check and for FContent.
                if (edit_inspect.getText().toString().trim().equals("")) {
                    ToastAlone.show("请填写检查过程");
                    return;
                }
                fileArrayList = new ArrayList<File>();
                // The bound of size - 1 skips the trailing add tile, whose path is a resource id.
                // Every earlier entry holds a File, so its toString is the file path.
                for (int i = 0; i < photoList.size() - 1; i++) {
                    fileArrayList.add(new File(photoList.get(i).getPath().toString()));
                }
                params = new HashMap<>();
                params.put("FType", "1");
                // The user id comes from spUtil, and FID is read from the private preferences
                // file; both default to an empty string when absent.
                params.put("FUserUsn", spUtil.getString("usn", ""));
                SharedPreferences preferences = getActivity().getSharedPreferences("fault_new_id", Context.MODE_PRIVATE);
                String station = preferences.getString("fault_new_id", "");
                params.put("FID", station);
                params.put("FContent", edit_inspect.getText().toString().trim());

                // FUpVideo/FDelVideo are chosen as follows: existence 0 sends 0/0; existence 1
                // uploads (1/0) unless an earlier upload succeeded and nothing was deleted since;
                // existence 2 sends 0/1 with images only. For example, recording and submitting
                // uploads and sets video_upload; submitting again unchanged sends 0/0 through
                // sendFile.
                if (video_existence == 0) {
                    /*上来就没有视频*/
                    params.put("FUpVideo", "0");
                    params.put("FDelVideo", "0");
                    // The loading indicator is shown before either upload path starts. Every
                    // result path, success or failure, calls dismissLoading.
                    showLoading();
                    sendFile();
                } else if (video_existence == 1) {
                    if (video_upload) {
                        /*已上传过视频*/
                        if (video_delete) {
                            /*删除过视频,重新上传*/
                            params.put("FUpVideo", "1");
                            params.put("FDelVideo", "0");
                            showLoading();
                            sendVideoFile();
                        } else {
                            /*没有修改视频  无需上传视频*/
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
                } else if (video_existence == 2) {
                    /*删除了视频,需要删除服务器上的视频*/
                    params.put("FUpVideo", "0");
                    params.put("FDelVideo", "1");
                    showLoading();
                    sendFile();
                }
                break;

            default:
                break;


        }

    }

    private void sendVideoFile() {
        // The compressed copy goes to the fixed external folder when storage is mounted, and under
        // the app's private files directory otherwise. mBitFile is reused to hold this
        // destination.
        String fileName = "";
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) {
            fileName = SD_PATH;
        } else {
            fileName = getActivity().getApplicationContext().getFilesDir().getAbsolutePath() + IN_PATH;//私有目录的路径
        }
        mBitFile = new File(fileName + System.currentTimeMillis() + ".mp4");
        mBitFile.getParentFile().mkdirs();
        // Compression runs through a callback; the upload starts only in onSuccess, sending
        // params, the compressed video and the image list built in onClick.
        VideoCompress.compressVideoLow(videoFile.getPath(), mBitFile.getPath(), new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                Log.e("开始压缩", "-----------------------");
            }

            @Override
            public void onSuccess() {
                Log.e("最终压缩后的视频路径", mBitFile.getPath());
                OkHttpUtils.getInstance().
                        postVideoFile("http://server.example:8081/api/FaultCase/UpdateFaultCase", params, mBitFile, fileArrayList, new NetWorkCallBak() {
                            @Override
                            public void success(final String string) {
                                Log.e("成功的数据", string);
                                // The response body is parsed into CodeData before any fragment
                                // checks.
                                final CodeData codeData = new Gson().fromJson(string, CodeData.class);
                                // UI work is posted with runOnUiThread and skipped when the
                                // fragment is detached, because getActivity() then returns null.
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoading();
                                            // Message 1 means success. Recording the upload and
                                            // clearing video_delete makes a later unchanged submit
                                            // send FUpVideo 0; then the host activity moves to
                                            // fragment 2.
                                            if (codeData.getMessage() == 1) {
                                                video_upload = true;
                                                video_delete = false;
                                                ((WriteExampleActivity) getActivity()).goFragment(2);
                                            } else {
                                                // Any other message code shows the server's detail
                                                // text and leaves the form, the video flags and the
                                                // loading state for another try.
                                                ToastAlone.show(codeData.getMessageDetail());
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void error(String error) {
                                // A network failure only hides the loader and shows a retry hint;
                                // the video flags stay unchanged.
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

                // Hides the loader shown in onClick; no upload is attempted and the original
                // recording is kept.
                dismissLoading();
                ToastAlone.show("视频压缩失败,请重新上传压缩");
            }


            @Override
            public void onProgress(float percent) {
            }
        });

    }

    /**
     * 上传图片,不上传视频
     */
    private void sendFile() {
        // Same endpoint and response handling as the video path, but without a video part.
        // video_upload and video_delete are left unchanged on success.
        OkHttpUtils.getInstance().postFile("http://server.example:8081/api/FaultCase/UpdateFaultCase", params, fileArrayList, new NetWorkCallBak() {
            @Override
            public void success(final String string) {
                final CodeData codeData = new Gson().fromJson(string, CodeData.class);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (codeData.getMessage() == 1) {
                                ((WriteExampleActivity) getActivity()).goFragment(2);
                            } else {
                                ToastAlone.show(codeData.getMessageDetail());
                            }
                        }
                    });
                }
            }

            @Override
            public void error(String error) {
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
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole host window: 0.5 while the popup shows and 1 after. It also
        // adds FLAG_DIM_BEHIND to the window flags.
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    /**
     * 根据URI获取File文件
     */
    public File getFileByUri(Uri uri) {
        String path = null;
        // A file URI is decoded and looked up in MediaStore by its DATA column, so the returned
        // path is the one MediaStore records for that file.
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = getActivity().getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(DATA=?)", with the decoded path passed as the argument
                // rather than inlined.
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
                // If several rows match, the last row's id and path win. With no rows, path stays
                // the decoded URI path.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                }
                cur.close();
                // The content URI is only built and printed; the method returns a File built from
                // path.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/"
                            + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            // A content URI is resolved by reading the DATA column of its first row. A null
            // cursor, no rows, or an empty path leads to null.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int column_index1 = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    path = cursor.getString(column_index1);
                }
                cursor.close();
            }
            if (path != null && !path.isEmpty()) {
                return new File(path);
            }
        }
        // Any other scheme, or a content URI without a readable path, yields null.
        return null;
    }

}

/*
 * Collects a written tracking-process analysis, up to nine photos and one short recorded video,
 * then uploads them in a single multipart request. Photos come from the camera or a gallery picker
 * after a runtime permission check. Each one is appended to photoList ahead of a trailing "add"
 * tile, which the grid adapter renders and which opens the source popup when tapped. A video is
 * recorded to a file, shown as a first-frame thumbnail, and can be played or deleted. Four video
 * fields decide whether the next-button upload compresses and sends the video, or sends only
 * photos with flags.
 */
package com.mirilor.appacc.mvp.view.fragment;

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

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * One onClick serves the next button, the video thumbnail and the delete icon, told apart by view
 * id.
 */
public class SaleAnalysisFragment extends YxfzBaseFragment implements View.OnClickListener {

    /**
     * Backing list for the grid adapter: real photos tagged ACTION_TAKE_ALBUM, followed by exactly
     * one add tile tagged ACTION_TAKE_PHOTO, which every update re-appends so it stays last.
     */
    private ArrayList<ExampleImageData> photoList;
    private ExampleImageAdapter mAdapter;
    /**
     * How many more images the gallery picker may return, recomputed by album() before each
     * launch.
     */
    private int photoNumber;

    private View view_analy; //当前布局View
    private RecyclerView recyclerView_photo; //recyclerView
    private ImageView image_video; //视频界面
    private ImageView image_bo; //播放按钮
    private ImageView image_delete; //删除视频
    private TextView text_next;
    private EditText edit_content; //内容
    /**
     * These codes also act as item tags: ACTION_TAKE_PHOTO marks the add tile and
     * ACTION_TAKE_ALBUM marks every real photo, whatever its source.
     */
    private static final int ACTION_TAKE_ALBUM = 2000; // 相册获取图片
    private static final int ACTION_TAKE_PHOTO = 1000; //相机获取图片
    private static final int CAMERA_OK = 200; // 相机权限
    private static final int ALBUM_OK = 300; // 相册权限
    private static final int VIDEO_WITH_CAMERA = 400; // 摄像头录像
    private PopupWindow window;
    /**
     * Shared target path: camera() points it at the new photo and sendVideoFile() later reassigns
     * it to the compressed video output.
     */
    private File mBitFile; //拍摄的照片或压缩后的视频路径
    /**
     * The add tile currently in photoList; kept so it can be removed by reference before a fresh
     * one is appended.
     */
    private ExampleImageData startImages;
    /**
     * Output URIs for the camera intent: uri_four on API 23 and below, uri_seven on API 24 and up.
     */
    private Uri uri_four;
    private Uri uri_seven;

    /**
     * Files sent with the upload, rebuilt from photoList on every next-button press.
     */
    private ArrayList<File> fileArrayList; //照片数据
    /**
     * Form fields for the upload request, rebuilt on every next-button press.
     */
    private Map<Object,Object> params; //参数

    /**
     * Thumbnail tap behaviour: 1 records, 2 plays. Set to 2 after a recording succeeds and back to
     * 1 on delete.
     */
    private int video_type = 1; //视频类型  1代表拍摄视频   2代表播放已拍摄视频
    private int video_existence = 0; //视频状态  0代表没有拍摄视频   1代表已拍摄   2代表已删除视频
    private boolean video_delete = false; //视频是否删除过
    /**
     * Together with video_existence these choose the FUpVideo and FDelVideo values in onClick.
     * video_upload becomes true only after a video upload succeeds, which also clears
     * video_delete.
     */
    private boolean video_upload = false; //视频是否已上传

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //加载布局
        view_analy = LayoutInflater.from(mContext).inflate(R.layout.sale_process_fragment, null);
        // Kept in view_analy, which initView uses for every lookup and showPopupWindow uses as the
        // popup anchor.
        return view_analy;
    }

    @Override
    protected void initView() {
        text_next = (TextView) view_analy.findViewById(R.id.text_next);
        recyclerView_photo = (RecyclerView) view_analy.findViewById(R.id.recycler_inspect);
        // Three-column grid with its own vertical scrolling turned off.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView_photo.setLayoutManager(gridLayoutManager);
        //视频界面
        image_video = (ImageView) view_analy.findViewById(R.id.image_video);
        image_bo = (ImageView) view_analy.findViewById(R.id.image_bo);
        image_delete = (ImageView) view_analy.findViewById(R.id.image_delete);
        //跟踪过程分析
        edit_content = (EditText) view_analy.findViewById(R.id.edit_inspect);
        // Created here, before initData adds the add tile and hands the list to the adapter.
        photoList = new ArrayList<>();
    }

    @Override
    protected void initData() {

        edit_content.setHint("请填写跟踪过程分析");

        // The initial add tile: it shows the add drawable and carries the ACTION_TAKE_PHOTO tag.
        startImages = new ExampleImageData();
        startImages.setNumber(ACTION_TAKE_PHOTO);
        startImages.setPath(R.drawable.addasknew);
        photoList.add(startImages);
        mAdapter = new ExampleImageAdapter(mContext, photoList);
        recyclerView_photo.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new ExampleImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the add tile reacts to taps. Real photos carry ACTION_TAKE_ALBUM and are
                // ignored here.
                if (photoList.get(position).getNumber() == ACTION_TAKE_PHOTO) {
                    showPopupWindow();
                }
            }
        });
    }

    /**
     * Bottom sheet offering camera, gallery or cancel. It dims the activity window while open.
     */
    private void showPopupWindow() {
        View selectView = LayoutInflater.from(mContext).inflate(R.layout.submit_photo_pup, null, false);
        // The last argument makes the popup focusable, so it takes key and touch focus from the
        // window behind it.
        window = new PopupWindow(selectView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        //设置点击弹窗外隐藏自身
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        //设置背景
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAnimationStyle(R.style.Popupwindow);
        //设置背景色
        backgroundAlpha(0.5f);
        //设置PopupWindow的显示位置
        window.showAtLocation(view_analy, Gravity.BOTTOM, 0, 0);
        //当PopupWindow消失时,恢复其为原来的颜色
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        //设置PopupWindow的View点击事件
        TextView paizhaoView = (TextView) selectView.findViewById(R.id.paizhao);
        TextView xiangceView = (TextView) selectView.findViewById(R.id.xiangce);
        TextView bottomView = (TextView) selectView.findViewById(R.id.bottom_tv);

        /**
         * 单个条目添加监听
         */
        paizhaoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ApplyJurisdiction() either launches the camera at once or asks for CAMERA,
                // MOUNT_UNMOUNT_FILESYSTEMS and WRITE_EXTERNAL_STORAGE under CAMERA_OK. A granted
                // request resumes in onRequestPermissionsResult.
                ApplyJurisdiction(); //动态申请拍照权限
                window.dismiss();
            }
        });
        xiangceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the same three permissions under ALBUM_OK, but only when
                // WRITE_EXTERNAL_STORAGE is missing.
                ApplyJurisdictionTwo(); //动态申请相册权限
                window.dismiss();
            }
        });
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                window.dismiss();
            }
        });
    }

    //动态申请相册权限
    private void ApplyJurisdictionTwo() {

        //判断手机系统版本
        if (Build.VERSION.SDK_INT > 22) {

            //检查是否获取权限
            if (ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                //没有获取权限，申请权限
                requestPermissions(
                        new String[]{CAMERA, MOUNT_UNMOUNT_FILESYSTEMS, WRITE_EXTERNAL_STORAGE},
                        ALBUM_OK);
            } else {
                // WRITE_EXTERNAL_STORAGE is already held, so the picker opens without a request.
                album();
            }
        } else {
            // API 22 and below grant permissions at install time, so the picker opens directly.
            album();
        }

    }

    //动态申请拍照权限
    private void ApplyJurisdiction() {
        //判断手机系统版本
        if (Build.VERSION.SDK_INT > 22) {

            //检查是否获取权限
            if (ContextCompat.checkSelfPermission(getActivity(), CAMERA) != PackageManager.PERMISSION_GRANTED) {

                //没有获取权限，申请权限
                requestPermissions(
                        new String[]{CAMERA, MOUNT_UNMOUNT_FILESYSTEMS, WRITE_EXTERNAL_STORAGE},
                        CAMERA_OK);
            } else { //已获取相机权限

                //初始化相机
                camera();
            }
        } else { //API小于23

            //初始化相机
            camera();
        }
    }

    //Fragment获取权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both request codes ask for the same three permissions in the same order, so each case
        // tests the index of the permission it depends on.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //获取相机权限
        switch (requestCode) {
            // Index 0 is CAMERA in the requested array.
            case CAMERA_OK:

                //判断是否获取权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //用户允许权限申请

                    //初始化相机
                    camera();
                } else { //用户拒绝权限申请
                    ToastAlone.show("请手动开启摄像头权限!");
                }
                break;
            // Index 2 is WRITE_EXTERNAL_STORAGE. If the result array is short, for example when a
            // request is interrupted, the length check sends it to the toast.
            case ALBUM_OK: //相册权限

                //判断是否获取权限
                if (grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_GRANTED) { //用户允许权限申请

                    //初始化相册
                    album();
                } else { //用户拒绝权限申请
                    ToastAlone.show("请手动开启相册选取照片权限!");
                }
                break;
        }
    }

    /**
     * 启动手机相机拍摄照片
     */
    private void camera() {
        // Unique timestamped .jpg under a doosan folder on external storage. Parent folders are
        // created so the camera app can write there.
        mBitFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/doosan/" + System.currentTimeMillis() + ".jpg");
        mBitFile.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From API 24, passing file URIs to another app raises FileUriExposedException, so a
        // FileProvider content URI is shared with a read grant.
        if (Build.VERSION.SDK_INT >= 24) {
            uri_seven = FileProvider.getUriForFile(mContext, "com.doosan.agenttraining", mBitFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_seven);
        } else {
            uri_four = Uri.fromFile(mBitFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_four);
        }
        // When the camera returns, onActivityResult reads the photo from mBitFile, so that field
        // must not be reassigned before then.
        startActivityForResult(intent, ACTION_TAKE_PHOTO);
    }

    /**
     * 打开相册选择图片
     */
    private void album() {
        // Each item overwrites photoNumber, so the last item decides. Because the add tile is
        // always last, the result is 10 minus the list size. For example, 4 photos plus the tile
        // gives 9 - 5 + 1 = 5 more picks, and 9 photos plus the tile gives 0.
        int number = photoList.size();
        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i).getNumber() == ACTION_TAKE_PHOTO) {
                photoNumber = 9 - number + 1;
            } else {
                photoNumber = 0;
            }
        }
        // Zero means nine photos are already in the list, so the picker is not opened.
        if (photoNumber < 1) {
            ToastAlone.show("最多只能选择9张图片");
            return;
        }
        // Matisse picker limited to JPEG and PNG, with numbered selection capped at photoNumber.
        // It returns its URIs under ACTION_TAKE_ALBUM.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(photoNumber)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(ACTION_TAKE_ALBUM);
    }

    //照片和视频结果回调处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed results skip every branch, so the list and the video state stay
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);

        //拍照回调
        if (resultCode == Activity.RESULT_OK && requestCode == ACTION_TAKE_PHOTO) {
            //判断是否存在磁盘
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                // Adds the captured photo from mBitFile, then moves the add tile back to the end
                // by removing it and appending a new one.
                ExampleImageData photoData = new ExampleImageData();
                photoData.setPath(mBitFile);
                photoData.setNumber(ACTION_TAKE_ALBUM);
                photoList.add(photoData);
                photoList.remove(startImages);
                startImages = new ExampleImageData();
                startImages.setNumber(ACTION_TAKE_PHOTO);
                startImages.setPath(R.drawable.addasknew);
                photoList.add(startImages);
                mAdapter.notifyDataSetChanged();
            } else {
                Log.i("TestFile", "SD卡不可用");
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == ACTION_TAKE_ALBUM) {
            // Each picked URI is resolved to a file path. URIs that cannot be resolved are
            // skipped, so fewer photos than picked may be added.
            List<Uri> mSelected = Matisse.obtainResult(data);
            for (int i = 0; i < mSelected.size(); i++) {
                File file = getFileByUri(mSelected.get(i));
                if (file == null) {
                    continue;
                }
                ExampleImageData albumData = new ExampleImageData();
                albumData.setPath(file);
                albumData.setNumber(ACTION_TAKE_ALBUM);
                photoList.add(albumData);
            }
            // Same tile reordering as the camera branch, so upload code can drop the last item as
            // the tile.
            photoList.remove(startImages);
            startImages = new ExampleImageData();
            startImages.setNumber(ACTION_TAKE_PHOTO);
            startImages.setPath(R.drawable.addasknew);
            photoList.add(startImages);
            mAdapter.notifyDataSetChanged();
        } else if (resultCode == Activity.RESULT_OK && requestCode == VIDEO_WITH_CAMERA) {
            // Recording counts as successful only if videoFile exists. The thumbnail, play and
            // delete icons appear only when a first frame can be read.
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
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
            // The retriever is released on both paths, including when the file was missing.
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //根据uri地址返回绝对路径文件
    public File getFileByUri(Uri uri) {
        // Turns a picker URI into a File through the MediaStore DATA column. file: and content:
        // schemes are handled and any other scheme yields null.
        String path = null;
        String picName;
        // For file: URIs, the decoded path is looked up in the external images table.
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
                        new String[]{MediaStore.Images.ImageColumns._ID,
                                MediaStore.Images.ImageColumns.DATA},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                // If several rows match, the last row's id and path win. With no match, path keeps
                // the decoded file path.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    path = cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
                cur.close();
                // The rebuilt content URI is only printed and does not affect the returned file.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            // For content: URIs, the path is read from the first row's DATA column, or null when
            // the query returns no rows.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null,
                    null);
            if (cursor.moveToFirst()) {
                picName = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            } else {
                picName = null;
            }
            cursor.close();
            return picName != null ? new File(picName) : null;
        }
        // Reached for other schemes and for a file: URI with no encoded path.
        return null;
    }

    //设置背景透明
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window: 0.5 while the popup is shown and 1 after it
        // is dismissed.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void setListener() {
        // Grid taps are wired separately in initData through the adapter's own listener.
        text_next.setOnClickListener(this);
        image_video.setOnClickListener(this);
        image_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_next) {
            // Text is required. Photos and video are optional.
            if (edit_content.getText().toString().trim().equals("")) {
                ToastAlone.show("请填写跟踪过程分析");
                return;
            }
            fileArrayList = new ArrayList<>();
            // Stops one short of the end to leave out the trailing add tile. Each path is taken
            // from the item's toString().
            for (int i = 0; i < photoList.size() - 1; i++) {
                File file = new File(photoList.get(i).getPath().toString());
                fileArrayList.add(file);
            }
            // FType is always "2". The user id and the record id come from stored preferences and
            // default to empty strings when absent.
            params = new HashMap<>();
            params.put("FType", "2");
            params.put("FUserUsn", spUtil.getString("usn", ""));
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("sale_new_id", Context.MODE_PRIVATE);
            params.put("FID", sharedPreferences.getString("sale_new_id", ""));
            params.put("FContent", edit_content.getText().toString().trim());
            // No video was ever recorded: send photos only, with both video flags set to "0".
            if (video_existence == 0) { //没有拍摄视频
                params.put("FUpVideo", "0");
                params.put("FDelVideo", "0");
                showLoading();
                sendFile();
            } else if (video_existence == 1) { //已拍摄视频
                // A recorded video already uploaded is sent again only if it replaced a deleted
                // one. Otherwise photos go alone and the server keeps the earlier video.
                if (video_upload == true) { //已上传过
                    if (video_delete == true) { //删除后重新拍摄
                        params.put("FUpVideo", "1"); //上传视频
                        params.put("FDelVideo", "0");
                        showLoading();
                        sendVideoFile(); //上传视频
                    } else { //未删除过
                        params.put("FUpVideo", "0");
                        params.put("FDelVideo", "0");
                        showLoading();
                        sendFile();
                    }
                } else { //从未上传过
                    params.put("FUpVideo", "1"); //上传视频
                    params.put("FDelVideo", "0");
                    showLoading();
                    sendVideoFile(); //上传视频
                }
            } else if (video_existence == 2) { //已删除视频
                params.put("FUpVideo", "0");
                params.put("FDelVideo", "1");
                showLoading();
                sendFile();
            }
        } else if (id == R.id.image_delete) {
            // Deletes the local recording, puts back the add-video image and marks the video
            // deleted. A re-recording sets video_existence back to 1 while video_delete stays
            // true.
            if (videoFile.exists() && videoFile.isFile()) {
                videoFile.delete();
                Glide.with(getActivity()).load(R.drawable.addvideonew).into(image_video);
                image_delete.setVisibility(View.GONE);
                image_bo.setVisibility(View.GONE);
                video_type = 1; //恢复为拍摄视频状态
                video_existence = 2; //视频保存状态改为已删除
                video_delete = true; //告诉当前删除过视频
                return;
            }
        } else if (id == R.id.image_video) {
            // Records into a new timestamped .mp4, using a FileProvider URI from Android 7.0 as in
            // camera().
            if (video_type == 1) {
                videoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/doosan/" + System.currentTimeMillis() + ".mp4");
                videoFile.getParentFile().mkdirs();
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //对Android 7.0 以上
                    Uri uri = FileProvider.getUriForFile(getActivity(), "com.doosan.agenttraining", videoFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile));
                }
                // Recording is capped at 10 seconds and quality 1 requests high quality.
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(intent, VIDEO_WITH_CAMERA);
            } else if (video_type == 2) {
                // Plays the uncompressed local recording, not the compressed copy.
                Intent intent = new Intent(getActivity(), EnclosureVideoActivity.class);
                intent.putExtra("type", "跟踪过程分析-视频");
                intent.putExtra("content_url", videoFile.getPath());
                startActivity(intent);
            }
        }
    }

    /**
     * Output folder for compressed videos: SD_PATH when external storage is mounted, otherwise
     * IN_PATH under the app's internal files directory.
     */
    private static final String SD_PATH = "/sdcard/doosan/faultVideo/";
    private static final String IN_PATH = "/doosan/faultVideo/";
    /**
     * Raw recording written by the video capture intent. It is replaced on each new recording and
     * deleted by the delete icon.
     */
    private File videoFile; //未压缩视频路径

    //压缩视频上传
    private void sendVideoFile() {
        String savePath = null;
        String sdDir = null;
        // Picks the compressed-video folder from the mounted state of external storage.
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = SD_PATH;
        } else {
            sdDir = getActivity().getApplicationContext().getFilesDir().getAbsolutePath() + IN_PATH;
        }
        savePath = sdDir;
        // Reassigns mBitFile to the compressed output, so the camera target path it held before is
        // no longer referenced here.
        mBitFile = new File(savePath + System.currentTimeMillis() + ".mp4");
        mBitFile.getParentFile().mkdirs();
        //压缩视频
        VideoCompress.compressVideoLow(videoFile.getPath(), mBitFile.getPath(), new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                Log.e("开始压缩", "-----------------------");
            }

            @Override
            public void onSuccess() {
                // Compression finished, so the compressed file is posted with params and the photo
                // files in one request.
                Log.e("最终压缩后的视频路径", mBitFile.getPath());
                //上传视频到后台
                OkHttpUtils.getInstance().postVideoFile("http://api.example:8081/api/SalesCase/UpdateSalesCase", params, mBitFile, fileArrayList, new NetWorkCallBak() {
                    @Override
                    public void success(final String response) {
                        Log.e("成功的数据", response);
                        // The body is parsed as CodeData. A message value of 1 means success and
                        // anything else shows the server's detail text.
                        final CodeData codeData = new Gson().fromJson(response, CodeData.class);
                        // The response may arrive after the fragment has detached, so the UI work
                        // runs only while an activity is attached, on its UI thread.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    if (codeData.getMessage() == 1) {
                                        //跳转到下一个界面
                                        video_upload = true; //告诉已上传过视频
                                        video_delete = false;
                                        ((SaleWriteActivity) getActivity()).goFragment(3);
                                    } else {
                                        ToastAlone.show(codeData.getMessageDetail());
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void error(String errorMessage) {
                        // Any transport failure shows a generic network-error toast and leaves the
                        // video flags unchanged.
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
                // Compression failed, so nothing was uploaded. The loading indicator is hidden and
                // the user is asked to retry.
                dismissLoading();
                ToastAlone.show("视频压缩失败,请重新上传压缩");
            }

            @Override
            public void onProgress(float percent) {

            }
        });
    }

    //上传照片
    private void sendFile() {
        // Photo-only upload carrying the same params. Its video flags were already set in onClick.
        OkHttpUtils.getInstance().postFile("http://api.example:8081/api/SalesCase/UpdateSalesCase", params, fileArrayList, new NetWorkCallBak() {
            @Override
            public void success(final String response) {
                final CodeData codeData = new Gson().fromJson(response, CodeData.class);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // On success it moves to the next page without touching the video
                            // flags.
                            if (codeData.getMessage() == 1) {
                                //跳转到下一个界面
                                ((SaleWriteActivity) getActivity()).goFragment(3);
                            } else {
                                ToastAlone.show(codeData.getMessageDetail());
                            }
                        }
                    });
                }
            }

            @Override
            public void error(String errorMessage) {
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
}

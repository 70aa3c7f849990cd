/*
 * Full-screen recording screen that shows a camera preview together with a pageable handout image.
 * initData takes the handout list from the intent, binds the shared VideoManage to the
 * SurfaceView's holder and shows the first page. Clicks then page through the handouts, switch the
 * camera and toggle recording. The recording flag mirrors the VideoManage state, and onPause stops
 * any recording so the file is finalized before the surface goes away.
 */
package com.mirilor.appacc.course;

import android.os.Environment;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.RecMaterialBean;
import com.mirilor.appacc.course.UtilsR.CustomImageView;
import com.mirilor.appacc.course.UtilsR.VideoManage;
import com.mirilor.appacc.utils.ToastAlone;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * 课程录制：摄像头预览 + 讲义翻页，录制视频保存到本地。extra "materialdata" 为讲义列表
 */
public class VideoRecordActivity extends YxfzBaseActivity implements View.OnClickListener {
    private SurfaceView surfaceView;
    private CustomImageView image_material;
    private TextView text_index;
    private TextView text_record;
    private View view_close, view_pre, view_next, view_camera;
    private ArrayList<RecMaterialBean> materialList;
    /**
     * Zero-based page in view; the counter shows index + 1, so index 0 of 5 pages reads 1/5.
     */
    private int index = 0;
    private boolean recording = false;
    private VideoManage videoManage;

    @Override
    protected int getContentViewResId() {
        // Full screen, plus keep-screen-on, so the display does not sleep during a long recording.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_new_video_record;
    }

    @Override
    protected void initView() {
        surfaceView = findViewById(R.id.new_record_surface);
        image_material = findViewById(R.id.new_record_material);
        text_index = findViewById(R.id.new_record_index);
        text_record = findViewById(R.id.new_record_start);
        view_close = findViewById(R.id.new_record_close);
        view_pre = findViewById(R.id.new_record_pre);
        view_next = findViewById(R.id.new_record_next);
        view_camera = findViewById(R.id.new_record_camera);
    }

    @Override
    protected void initData() {
        materialList = (ArrayList<RecMaterialBean>) getIntent().getSerializableExtra("materialdata");
        videoManage = VideoManage.getInstance();
        // Registering the holder makes VideoManage open the camera once the surface is created,
        // not immediately.
        videoManage.setSurfaceHolder(surfaceView.getHolder());
        showMaterial();
    }

    @Override
    protected void setListener() {
        view_close.setOnClickListener(this);
        view_pre.setOnClickListener(this);
        view_next.setOnClickListener(this);
        view_camera.setOnClickListener(this);
        text_record.setOnClickListener(this);
    }

    private void showMaterial() {
        text_index.setText((index + 1) + "/" + materialList.size());
        // dontAnimate drops Glide's crossfade, so pages swap instantly when flipping.
        Glide.with(this).load(materialList.get(index).getFMaterialURL()).dontAnimate().into(image_material);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_record_close:
                finish();
                break;
            case R.id.new_record_pre:
                // Previous stops silently at the first page, while next shows a toast at the last
                // one.
                if (index > 0) {
                    index--;
                    showMaterial();
                }
                break;
            case R.id.new_record_next:
                if (index < materialList.size() - 1) {
                    index++;
                    showMaterial();
                } else {
                    ToastAlone.show("已经是最后一页");
                }
                break;
            case R.id.new_record_camera:
                // Switching is blocked while recording, because the recorder holds the current
                // camera.
                if (!recording) {
                    videoManage.switchover();
                }
                break;
            case R.id.new_record_start:
                if (recording) {
                    videoManage.stopRecord();
                    recording = false;
                    text_record.setText("开始录制");
                    ToastAlone.show("录制已保存");
                } else {
                    // Files go into the app-specific Movies directory. The millisecond timestamp
                    // in the name keeps successive takes from overwriting each other.
                    File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
                    File file = new File(dir, "record_" + System.currentTimeMillis() + ".mp4");
                    // recording becomes true only when startRecord reports success, which keeps
                    // the button text in step with the recorder.
                    if (videoManage.startRecord(file)) {
                        recording = true;
                        text_record.setText("结束录制");
                    } else {
                        ToastAlone.show("录制失败");
                    }
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops recording first, so the file is finalized before the surface is
        // destroyed and VideoManage closes the camera.
        if (recording) {
            videoManage.stopRecord();
            recording = false;
            text_record.setText("开始录制");
        }
    }
}

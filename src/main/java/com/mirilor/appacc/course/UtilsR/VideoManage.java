/*
 * Process-wide singleton that drives a camera preview and recording for one SurfaceHolder.
 * setSurfaceHolder registers it as the holder's callback, so the camera opens in surfaceCreated
 * and is released in surfaceDestroyed. startRecord works only between those two events. Recording
 * unlocks the camera for a MediaRecorder, and releaseRecorder locks it back.
 */
package com.mirilor.appacc.course.UtilsR;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

/**
 * Camera device part: preview on a SurfaceHolder with android.hardware.Camera, switch between
 * front and back camera, record the preview to a file with MediaRecorder.
 */
public class VideoManage implements SurfaceHolder.Callback {

    private static VideoManage instance;
    private SurfaceHolder holder;
    private Camera camera;
    private MediaRecorder recorder;
    /**
     * Starts on the front camera. The same value goes to Camera.open and CamcorderProfile.get, and
     * the singleton keeps it across screens.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;

    public static synchronized VideoManage getInstance() {
        if (instance == null) {
            instance = new VideoManage();
        }
        return instance;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        this.holder = holder;
        holder.addCallback(this);
    }

    //切换摄像头
    public void switchover() {
        // With fewer than two cameras, switching does nothing and the current camera stays open.
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Closing first frees the current camera before the other id is opened. If that open
        // fails, camera stays null and startRecord returns false.
        closeCamera();
        openCamera();
    }

    //开始录制到文件
    public boolean startRecord(File file) {
        if (camera == null) {
            return false;
        }
        // MediaRecorder needs the unlocked camera before setCamera, and the setters run sources
        // first, then profile, then output and preview, as its state order requires.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH));
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.setPreviewDisplay(holder.getSurface());
        try {
            recorder.prepare();
            recorder.start();
            return true;
        } catch (IOException | RuntimeException e) {
            Log.e("VideoManage", "录制失败" + e);
            releaseRecorder();
            return false;
        }
    }

    public void stopRecord() {
        if (recorder != null) {
            try {
                // stop throws a RuntimeException when no valid data was captured, for example
                // right after start. It is logged, and the recorder is still released.
                recorder.stop();
            } catch (RuntimeException e) {
                Log.e("VideoManage", "停止录制失败" + e);
            }
            releaseRecorder();
        }
    }

    private void releaseRecorder() {
        recorder.release();
        recorder = null;
        camera.lock();
    }

    private void openCamera() {
        try {
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e("VideoManage", "打开摄像头失败" + e);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Recording stops before the camera is released, because releaseRecorder relocks the
        // camera it still references.
        stopRecord();
        closeCamera();
        this.holder = null;
    }
}

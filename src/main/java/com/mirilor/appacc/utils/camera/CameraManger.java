/*
 * A singleton that owns the app's one android.hardware.Camera handle. openCamera opens the camera,
 * binds it to the surface and starts preview. setCameraParameters picks the sizes nearest the
 * screen, and takePicture focuses and then captures. stopPreview and destroyCamera end the
 * session. The other methods check mCamera first, so they do nothing after a failed open or a
 * destroy.
 */
package com.mirilor.appacc.utils.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 相机管理(单例)：android.hardware.Camera 的打开、预览、拍照与释放。打开失败时各方法不做任何事。
 */
public class CameraManger {

    private static CameraManger mInstance;
    private Camera mCamera;

    private CameraManger() {
    }

    public static synchronized CameraManger getInstance() {
        if (mInstance == null) {
            mInstance = new CameraManger();
        }
        return mInstance;
    }

    /**
     * 打开后置摄像头并开始预览
     *
     * @param displayDegree 预览旋转角度
     */
    public void openCamera(SurfaceHolder holder, Context context, int displayDegree) {
        try {
            // Camera.open() without an id opens the first back-facing camera and returns null when
            // the device has none.
            mCamera = Camera.open();
            if (mCamera == null) {
                return;
            }
            mCamera.setDisplayOrientation(displayDegree);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Any failure, such as the camera being busy or the surface being rejected, releases
            // the camera and leaves mCamera null for the later checks.
            destroyCamera();
        }
    }

    /**
     * 按屏幕尺寸选取最接近的预览与照片尺寸
     */
    public void setCameraParameters(int screenWidth, int screenHeight) {
        if (mCamera == null) {
            return;
        }
        // Changes are made to this Parameters copy and only take effect when it is passed back to
        // setParameters.
        Camera.Parameters parameters = mCamera.getParameters();
        Camera.Size preview = closestSize(parameters.getSupportedPreviewSizes(), screenWidth, screenHeight);
        if (preview != null) {
            parameters.setPreviewSize(preview.width, preview.height);
        }
        Camera.Size picture = closestSize(parameters.getSupportedPictureSizes(), screenWidth, screenHeight);
        if (picture != null) {
            parameters.setPictureSize(picture.width, picture.height);
        }
        try {
            mCamera.setParameters(parameters);
        } catch (RuntimeException ignored) {
            // 设备不接受时沿用默认参数
        }
    }

    private Camera.Size closestSize(List<Camera.Size> sizes, int screenWidth, int screenHeight) {
        // 相机尺寸以横屏计，宽为长边
        int w = Math.max(screenWidth, screenHeight);
        int h = Math.min(screenWidth, screenHeight);
        Camera.Size best = null;
        // A null list leaves best as null, so that size is not changed.
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // The score is the sum of width and height differences: for 1920x1080, size
                // 2048x1536 scores 584 and 1280x720 scores 1000; on a tie, strict less-than keeps
                // the earlier size.
                if (best == null || Math.abs(size.width - w) + Math.abs(size.height - h)
                        < Math.abs(best.width - w) + Math.abs(best.height - h)) {
                    best = size;
                }
            }
        }
        return best;
    }

    /**
     * 对焦后拍照
     */
    public void takePicture(final Camera.PictureCallback pictureCallback, final Camera.AutoFocusCallback autoFocusCallback) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    // The caller hears the focus result first, and the picture is then taken
                    // whether focusing succeeded or not.
                    autoFocusCallback.onAutoFocus(success, camera);
                    camera.takePicture(null, null, pictureCallback);
                }
            });
        } catch (RuntimeException e) {
            // If starting autofocus throws, the picture is taken at once and autoFocusCallback is
            // never called.
            mCamera.takePicture(null, null, pictureCallback);
        }
    }

    public void stopPreview() {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    public void destroyCamera() {
        if (mCamera != null) {
            mCamera.release();
            // Setting the field to null makes a second destroy do nothing and lets openCamera
            // start over.
            mCamera = null;
        }
    }
}

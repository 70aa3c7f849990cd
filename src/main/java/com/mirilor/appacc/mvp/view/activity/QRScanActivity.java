/*
 * Scans a QR code with the camera, turns the decoded text into a check-in request and shows the
 * server's reply in a popup. Preview and recognition start in onStart and stop in onStop.
 * onScanQRCodeSuccess appends the stored uid, accepts only URLs for one fixed host on port 8081,
 * and sends the request through OkHttp. Every outcome sets messageDetail and then shows the popup
 * on the UI thread. While the popup shows, dispatchTouchEvent drops touches on the activity
 * window, and the popup's confirm button closes both the popup and the activity.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.utils.ToastAlone;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 扫描二维码
 */
public class QRScanActivity extends YxfzBaseActivity implements QRCodeView.Delegate, View.OnClickListener {

    private ZXingView mZXingView;
    private View view_back;
    /**
     * Request code used when asking for the camera permission.
     */
    private static final int CAMERA_OK = 1000;
    /**
     * Text for the popup; network callbacks set it just before posting showPopupWindow, which
     * reads it.
     */
    private String messageDetail;
    /**
     * The most recent popup; dispatchTouchEvent checks it to block touches while it is visible.
     */
    private PopupWindow window;

    @Override
    protected int getContentViewResId() {
        return R.layout.qr_scan_activity;
    }

    @Override
    protected void initView() {
        mZXingView = findViewById(R.id.zxingview);
        mZXingView.setDelegate(this);
        view_back = findViewById(R.id.back_img);
    }


    @Override
    protected void onStart() {
        super.onStart();
        mZXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        // Starts recognition and draws the scan frame; stopCamera in onStop ends both, so coming
        // back to the foreground restarts scanning.
        mZXingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mZXingView.stopCamera();
    }


    @Override
    protected void onDestroy() {
        // Releases the scanner's resources before the activity itself is torn down.
        mZXingView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.e("二维码扫描结果", "result:" + result);
        vibrate();

        // The uid is appended as an extra query parameter, so the scanned text needs a query
        // string already; text that is not an http or https URL makes HttpUrl.parse return null,
        // e.g. a plain word gives a null url and the failure popup.
        HttpUrl url = HttpUrl.parse(result + "&userID=" + spUtil.getString("uid", ""));
        // When the URL has no explicit port, OkHttp reports the scheme default (80 or 443), so
        // such codes are rejected as well.
        if (url == null || !url.host().equals("acc.example") || url.port() != 8081) {//只向本应用的服务器签到
            messageDetail = "签到失败";
            showPopupWindow();
            return;
        }
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Re-enables recognition before reporting the failure.
                mZXingView.startSpot();
                messageDetail = "签到失败";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPopupWindow();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any body that parses as JSON supplies its own messageDetail; a body that is not
                // valid JSON falls back to the failure text.
                String sign_result = response.body().string();
                Log.e("签到数据", sign_result);
                Gson gson = new Gson();
                CodeData codeData;
                try {
                    codeData = gson.fromJson(sign_result, CodeData.class);
                } catch (JsonSyntaxException e) {
                    codeData = null;
                }
                messageDetail = codeData == null ? "签到失败" : codeData.getMessageDetail();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPopupWindow();
                    }
                });
            }
        });

    }

    /**
     * 签到反馈页面
     */
    private void showPopupWindow() {
        // A fresh popup is built on each call and replaces window, so dispatchTouchEvent always
        // checks the latest one.
        View view = LayoutInflater.from(this).inflate(R.layout.qr_code_popup, null, false);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(false);//设置外部点击无效,设置为true,外部可点击
        window.setFocusable(false);//设置不可获得焦点
        window.setTouchable(true);//设置内部可点击
        // Dims the activity window to half alpha while the popup shows; the dismiss listener sets
        // it back to 1.
        backgroundAlpha(0.5f);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        window.showAtLocation(LayoutInflater.from(this).inflate(R.layout.exam_detail_activity, null), Gravity.CENTER_VERTICAL, 0, 0);
        TextView title = view.findViewById(R.id.text_qr_title);
        TextView tvConfirm = view.findViewById(R.id.text_second_confirm);
        title.setText(messageDetail);
        // Confirming ends the whole scan screen, not only the popup.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                QRScanActivity.this.finish();
            }
        });
    }

    //弹窗显示时拦截触摸事件，不再分发
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false while the popup shows stops the activity window from handling any touch;
        // the popup is a separate window and still gets its own taps.
        if (window != null) {
            if (window.isShowing())
                return false;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 0.0f-1.0f
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window; values run from 0.0 (invisible) to 1.0
        // (opaque).
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastAlone.show("请允许程序获得相机权限");

        // The runtime request is made only above API 23 and only if the camera permission is not
        // yet granted; the result arrives with CAMERA_OK.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {//23
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_OK);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }
}

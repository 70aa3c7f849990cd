/*
 * Runs a full-screen camera screen that takes one photo, lets the user retake or confirm it, and
 * uploads a downsampled copy with user and course or exam identifiers. initView reads intent
 * extras and requests permissions. initData sizes the SurfaceView and registers a callback through
 * which CameraManger opens, configures and releases the camera. A capture arrives in
 * onPictureTaken, which saves a JPEG into photoPath and switches to review mode; confirming reads
 * photoPath, uploads through StudyPhotoPresenter, and StudyPhotoData routes on deskVideo ("1000",
 * "2000" or "3000") once the server replies.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.StudyDetailData;
import com.mirilor.appacc.mvp.presenter.study.StudyPhotoPresenter;
import com.mirilor.appacc.mvp.presenter.study.contract.StudyPhotoContract;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.camera.CameraManger;
import com.mirilor.appacc.utils.camera.FocusView;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements the camera picture and autofocus callbacks so CameraManger can call back into this
 * instance, and the presenter's view interface so the upload reply comes back through
 * StudyPhotoData.
 */
public class FaceDisPhotoActivity extends YxfzBaseActivity implements View.OnClickListener, Camera.PictureCallback, Camera.AutoFocusCallback, StudyPhotoContract.StudyPhotoIView {

    private SurfaceView surfaceView;
    private SurfaceHolder holder;
    /**
     * Not read here; on a successful "1000" upload it is passed on unchanged to DeskVideoActivity.
     */
    private ArrayList<StudyDetailData.MessagemodelBean.CourseframeListBean> mData;
    private String courseNumber;
    private String courseName;
    private String cID;
    /**
     * Holds either "4:3" or "16:9", as computed in initData from the display size.
     */
    private String screenRate;
    private ImageView image_delete_out, image_type, image_photo;
    private FocusView focusView;
    private CameraManger cameraManger;
    private TextView text_photo, text_again, text_confirm;
    private int screenWidth, screenHeight;
    /**
     * deskVideo selects the upload fields and the screen opened afterwards; the fObject fields,
     * renid, recid, kstg and dtsj are used only in the "3000" branch; dtsj is an exam length in
     * minutes.
     */
    private String deskVideo, fObjectID, fObjectNumber, fObjectName, renid, recid,kstg,dtsj;
    /**
     * Set by onPictureTaken; it stays null until a capture is saved, and is null again if saving
     * fails, which the confirm button checks.
     */
    private String photoPath;


    //储存路径
    private static final String SD_PATH = "/sdcard/dskqxt/doosan/";
    /**
     * Appended to the app's internal files directory when external storage is not mounted; SD_PATH
     * is used otherwise.
     */
    private static final String IN_PATH = "/dskqxt/doosan/";
    private final static int CAMERA_OK = 200;
    private static final File parentPath = Environment.getExternalStorageDirectory(); //存放照片的根目录
    /**
     * Static and reassigned on every saveBitmap call, so it always reflects the latest storage
     * check.
     */
    private static String storagePath = ""; //存放照片目录
    /**
     * Read from the intent only when type is present and not "1000"; it is parsed later as the
     * start of answering.
     */
    private String systemTime;//系统时间

    /**
     * Checked one by one in ApplyJurisdiction; only those not yet granted are requested.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Cleared and refilled on each ApplyJurisdiction call, so it holds just the currently missing
     * permissions.
     */
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Replaced in initView by the intent extra; it is forwarded to ExamActivity, and the value
     * "1000" decides whether the exam duration is passed as is.
     */
    private String type = "";


    @Override
    protected int getContentViewResId() {
        return R.layout.face_dis_photo_activity;

    }

    @Override
    protected void initView() {
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The request is asynchronous, so initView carries on immediately and the outcome arrives
        // in onRequestPermissionsResult.
        ApplyJurisdiction();
        surfaceView = (SurfaceView) findViewById(R.id.surface_photo);
        text_photo = (TextView) findViewById(R.id.text_photo);
        image_type = (ImageView) findViewById(R.id.image_type);
        image_photo = (ImageView) findViewById(R.id.image_photo);
        text_again = (TextView) findViewById(R.id.text_again);
        text_confirm = (TextView) findViewById(R.id.text_confirm);
        // Starts in preview mode: live preview and frame shown, captured image hidden.
        surfaceView.setVisibility(View.VISIBLE);
        image_type.setVisibility(View.VISIBLE);
        image_photo.setVisibility(View.GONE);
        image_delete_out = (ImageView) findViewById(R.id.image_delete_out);

        Intent intent = getIntent();
        mData = (ArrayList<StudyDetailData.MessagemodelBean.CourseframeListBean>) intent.getSerializableExtra("mData");
        Bundle extras = intent.getExtras();
        deskVideo = extras.getString("DeskVideo");
        cID = extras.getString("cID");
        courseNumber = extras.getString("courseNumber");
        courseName = extras.getString("courseName");
        deskVideo = getIntent().getStringExtra("DeskVideo");
        fObjectID = getIntent().getStringExtra("FObjectID");
        fObjectNumber = getIntent().getStringExtra("FObjectNumber");
        fObjectName = getIntent().getStringExtra("FObjectName");
        renid = getIntent().getStringExtra("renid");
        recid = getIntent().getStringExtra("recid");
        kstg = getIntent().getStringExtra("kstg");
        dtsj = getIntent().getStringExtra("dtsj");
        type = getIntent().getStringExtra("type");
        // When type is absent or "1000", systemTime stays null.
        if (type != null) {
            if (!type.equals("1000")) {
                systemTime = getIntent().getStringExtra("systemTime");
            }
        }
        //聚焦镜框
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(160, 160);
        focusView = new FocusView(this);
        focusView.setLayoutParams(params);
        // A shared CameraManger instance; the surface callbacks registered in initData drive its
        // lifecycle.
        cameraManger = CameraManger.getInstance();

    }


    /**
     * Runtime permissions apply from API 23, hence the check for SDK above 22; on older levels the
     * permissions are granted at install time and nothing is requested.
     */
    private void ApplyJurisdiction() {
        if (Build.VERSION.SDK_INT > 22) {
            mPermissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (!mPermissionList.isEmpty()) {//请求未授予的权限
                String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
                // CAMERA_OK is the request code that onRequestPermissionsResult matches on.
                ActivityCompat.requestPermissions(this, permissions, CAMERA_OK);
            }
        }
    }

    /**
     * Only shows a toast for denied permissions whose rationale may be shown; it neither retries
     * nor closes the screen, and after a "don't ask again" denial the rationale check returns
     * false, so no toast appears.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_OK) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(FaceDisPhotoActivity.this, permissions[i])) {
                        ToastAlone.show("请手动开启权限!");
                    }
                }
            }
        }
    }

    @Override
    protected void initData() {
        holder = surfaceView.getHolder();
        // Push-buffer type was required for camera preview on older Android versions; newer
        // versions set it automatically and ignore this call.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        holder.setKeepScreenOn(true);
        // The camera is opened only once the surface exists, in SurfaceCallBack.surfaceCreated.
        holder.addCallback(new SurfaceCallBack());

        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Example: 1080x1920 gives a ratio of 1.78, which is 0.45 away from 1.33, so "16:9";
        // 768x1024 gives 1.333, so "4:3".
        screenRate = getSurfaceViewSize(screenWidth, screenHeight);
        setSurfaceViewSize(screenRate);
    }

    /**
     * 得到屏幕分辨率的比例
     *
     * @param screenWidth
     * @param screenHeight
     */
    public String getSurfaceViewSize(int screenWidth, int screenHeight) {
        String screenRate;
        if (equalRate(screenWidth, screenHeight, 1.33f)) {
            screenRate = "4:3";
        } else {
            screenRate = "16:9";
        }
        return screenRate;
    }

    /**
     * 比例相等
     *
     * @param screenWidth
     * @param screenHeight
     * @param rate
     * @return
     */
    public boolean equalRate(int screenWidth, int screenHeight, float rate) {
        // Dividing the larger side by the smaller makes the result the same in portrait and
        // landscape.
        float r = (float) Math.max(screenWidth, screenHeight) / (float) Math.min(screenWidth, screenHeight);
        // With a tolerance of 0.2, ratios from about 1.13 to 1.53 count as equal to 1.33.
        if (Math.abs(r - rate) <= 0.2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Changes only the height: "16:9" fills the parent, and "4:3" sets height to width*4/3, e.g.
     * 768 wide gives 1024 high.
     */
    private void setSurfaceViewSize(String rate) {
        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        if (rate.equals("16:9")) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (rate.equals("4:3")) {
            layoutParams.height = screenWidth * 4 / 3;
        }

        surfaceView.setLayoutParams((layoutParams));

    }

    /**
     * Ties the camera to the surface lifecycle: open on creation, configure on change, release on
     * destruction.
     */
    private class SurfaceCallBack implements SurfaceHolder.Callback {


        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The preview rotation is computed from the display rotation at the moment the surface
            // is created.
            cameraManger.openCamera(holder, FaceDisPhotoActivity.this, getPreviewDegree(FaceDisPhotoActivity.this));

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            // Configures the camera with the full screen size measured in initData, not with the
            // surface's own width and height.
            cameraManger.setCameraParameters(screenWidth, screenHeight);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Preview is stopped before the camera is released; a new camera is opened only on the
            // next surfaceCreated.
            cameraManger.stopPreview();
            cameraManger.destroyCamera();
        }
    }


    @Override
    protected void setListener() {

        text_photo.setOnClickListener(this);
        text_again.setOnClickListener(this);
        text_confirm.setOnClickListener(this);
        image_delete_out.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.image_delete_out:
                finish();
                break;
            case R.id.text_photo:
                // Capture is asynchronous; the JPEG bytes come back in onPictureTaken.
                cameraManger.takePicture(this, this);//拍照，两个参数是拍照后的回调
                break;
            case R.id.text_again:
                // Restores preview mode; photoPath and the saved file are kept until the next
                // capture overwrites photoPath.
                image_delete_out.setVisibility(View.VISIBLE);
                image_type.setVisibility(View.VISIBLE);
                surfaceView.setVisibility(View.VISIBLE);
                image_photo.setVisibility(View.GONE);
                text_photo.setVisibility(View.VISIBLE);
                text_again.setVisibility(View.GONE);
                text_confirm.setVisibility(View.GONE);
                break;
            case R.id.text_confirm:
                // photoPath is null when nothing was captured or saveBitmap failed.
                if (photoPath == null) {
                    ToastAlone.show("照片保存失败,请重新拍照!");
                    break;
                }
                // "1000" and "2000" send the same course fields with FPhotoType "0"; "3000" sends
                // the exam object fields with FPhotoType "1"; any other value sends nothing and
                // shows no loading.
                if (deskVideo.equals("1000")) {
                    Map<Object, Object> map = new HashMap<>();
                    map.put("FUserUsn", spUtil.getString("usn", ""));
                    map.put("FUserID", spUtil.getString("uid", ""));
                    map.put("FUserName", spUtil.getString("name", ""));
                    map.put("FObjectID", cID + "");
                    map.put("FObjectNumber", courseNumber);
                    map.put("FObjectName", courseName);
                    map.put("FPhotoType", "0");
                    // Writes a second, downsampled JPEG and uploads that; compressImage falls back
                    // to the original capture if this fails.
                    String save = compressImage(photoPath, FaceDisPhotoActivity.this);
                    List<File> files = new ArrayList<>();
                    File file = new File(save);
                    files.add(file);
                    // A new presenter per confirm; its reply arrives in StudyPhotoData, which
                    // dismisses the loading shown next.
                    StudyPhotoPresenter coursePresenter = new StudyPhotoPresenter(this);
                    coursePresenter.StudyPhotoUrl("http://acc.example:8081/api/StudyPhoto/StudyPhotograph", map, files);
                    showLoading();
                } else if (deskVideo.equals("2000")) {
                    Map<Object, Object> map = new HashMap<>();
                    map.put("FUserUsn", spUtil.getString("usn", ""));
                    map.put("FUserID", spUtil.getString("uid", ""));
                    map.put("FUserName", spUtil.getString("name", ""));
                    map.put("FObjectID", cID + "");
                    map.put("FObjectNumber", courseNumber);
                    map.put("FObjectName", courseName);
                    map.put("FPhotoType", "0");
                    String save = compressImage(photoPath, FaceDisPhotoActivity.this);
                    List<File> files = new ArrayList<>();
                    File file = new File(save);
                    files.add(file);
                    StudyPhotoPresenter coursePresenter = new StudyPhotoPresenter(this);
                    coursePresenter.StudyPhotoUrl("http://acc.example:8081/api/StudyPhoto/StudyPhotograph", map, files);
                    showLoading();
                } else if (deskVideo.equals("3000")) {
                    Map<Object, Object> map = new HashMap<>();
                    map.put("FUserUsn", spUtil.getString("usn", ""));
                    map.put("FUserID", spUtil.getString("uid", ""));
                    map.put("FUserName", spUtil.getString("name", ""));
                    map.put("FObjectID", fObjectID + "");
                    map.put("FObjectNumber", fObjectNumber);
                    map.put("FObjectName", fObjectName);
                    map.put("FPhotoType", "1");
                    String save = compressImage(photoPath, FaceDisPhotoActivity.this);
                    List<File> files = new ArrayList<>();
                    File file = new File(save);
                    files.add(file);
                    StudyPhotoPresenter coursePresenter = new StudyPhotoPresenter(this);
                    coursePresenter.StudyPhotoUrl("http://acc.example:8081/api/StudyPhoto/StudyPhotograph", map, files);
                    showLoading();
                }
                break;
        }
    }

    /**
     * 压缩图片
     *
     * @param imgPath
     * @param mContext
     * @return
     */
    public String compressImage(String imgPath, Context mContext) {
        String save = "";
        try {
            if (imgPath != null) {
                // If decoding fails and getSmallBitmap returns null, saveBitmap throws on
                // compress, and the catch below returns the original path.
                save = saveBitmap(this, getSmallBitmap(imgPath));
                if (save == null) {
                    save = imgPath;
                }
            } else {
                save = imgPath;
                Log.e("报错----------", "save: 图片路径为空");
            }
        } catch (Exception e) {
            Log.e("报错", "error", e);
            save = imgPath;
        }
        return save;
    }

    /**
     * Decodes twice: the first pass reads only the dimensions into options, the second decodes
     * with the computed sample size.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Targets roughly 480 wide by 800 high.
        options.inSampleSize = calculateInSampleSize(options, 480, 800);


        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Returns 1 when the image already fits inside the target size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        int inSampleSize = 1;

        final int height = options.outHeight;
        final int width = options.outWidth;


        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / (float) reqHeight);

            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Takes the smaller ratio so neither side drops well below the target. Example:
            // 1080x1920 gives round(2.4)=2 and round(2.25)=2, so 2 and about 540x960; 3000x4000
            // gives 5 and 6, so 5 and about 600x800.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }


    public Bitmap getRotateBitmap(Bitmap b, float rotateDegree) {
        Matrix matrix = new Matrix();
        // Mirrors horizontally before rotating, so the saved image is flipped as well as turned.
        matrix.postScale(-1, 1);
        matrix.postRotate(rotateDegree);
        // createBitmap applies the matrix and sizes the result to the transformed bounds, so a
        // 90-degree turn swaps width and height.
        Bitmap rotaBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(),
                matrix, false);
        return rotaBitmap;
    }


    /**
     * Writes the bitmap as a JPEG with a unique file name and returns its absolute path, or null
     * on an IOException.
     */
    public String saveBitmap(Context context, Bitmap mBitmap) {
        String sdStatus = Environment.getExternalStorageState();
        // 检测sd是否可用
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            // Internal app storage is used when external storage is not mounted.
            storagePath = context.getApplicationContext().getFilesDir().getAbsolutePath() + IN_PATH;
        } else {
            storagePath = SD_PATH;
        }
        String jpegName;
        File myCaptureFile = null;
        try {
            myCaptureFile = new File(storagePath + generateFileName() + ".jpg");
            // A UUID name will not already exist in practice, so this normally creates the parent
            // directories and an empty file.
            if (!myCaptureFile.exists()) {
                myCaptureFile.getParentFile().mkdirs();
                myCaptureFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(myCaptureFile);
            try {
                // Quality 100, so the file is smaller only when the bitmap itself was downsampled.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                // Closing in finally releases the stream even when compress or flush throws.
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            jpegName = null;
            return jpegName;
        }
        jpegName = myCaptureFile.getAbsolutePath();
        return jpegName;
    }

    private static String generateFileName() {
        // A random UUID makes each capture and compressed copy a separate file.
        return UUID.randomUUID().toString();
    }


    private int getPreviewDegree(Activity activity) {
        // 获得手机的方向
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        // Stays 0 for any rotation value outside the four cases.
        int degree = 0;
        // 根据手机的方向计算相机预览画面应该选择的角度
        switch (rotation) {
            // Portrait ROTATION_0 maps to 90 degrees; each further quarter turn of the display
            // changes the preview angle accordingly.
            case Surface.ROTATION_0:
                degree = 90;
                break;
            case Surface.ROTATION_90:
                degree = 0;
                break;
            case Surface.ROTATION_180:
                degree = 270;
                break;
            case Surface.ROTATION_270:
                degree = 180;
                break;
        }
        return degree;
    }


    /**
     * A null data array leaves the screen in preview mode with nothing saved.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        if (null != data) {
            try {
                Bitmap mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // Always mirrors and turns by 90 degrees, whatever the device orientation.
                mBitmap = getRotateBitmap(mBitmap, 90.0f);
                // On a failed save photoPath becomes null, but the screen still switches to
                // review, and confirming then shows the save-failed toast.
                photoPath = saveBitmap(this, mBitmap);
                Log.e("图片存储的位置", photoPath + "");
                // Switches to review mode: preview and exit button hidden, captured image plus
                // retake and confirm shown.
                image_delete_out.setVisibility(View.GONE);
                image_type.setVisibility(View.VISIBLE);
                surfaceView.setVisibility(View.GONE);
                image_photo.setVisibility(View.VISIBLE);
                text_photo.setVisibility(View.GONE);
                text_again.setVisibility(View.VISIBLE);
                text_confirm.setVisibility(View.VISIBLE);
                // Shows the in-memory bitmap, not the saved file.
                image_photo.setImageBitmap(mBitmap);
            } catch (Exception e) {
                ToastAlone.show("拍照出现异常,请退出重新拍照!");
                Log.e("报错--^^ ", "error", e);
            }
        }


    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void StudyPhotoData(final String data) {
        // Views are updated and activities started only on the UI thread, so the reply is handled
        // through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // The string "timeout" is treated as a network failure; any other reply is parsed
                // as CodeData JSON.
                if (data.equals("timeout")) {
                    ToastAlone.show("上传失败,请检查您的网络");
                } else {
                    CodeData codeData = new Gson().fromJson(data, CodeData.class);
                    // A message of 1 means success; any other value is shown in a toast and the
                    // screen stays open.
                    if (codeData.getMessage() == 1) {
                        if (deskVideo.equals("1000")) {
                            // The messagemodel value, as a string, is passed on as the server
                            // time.
                            String servertime = codeData.getMessagemodel() + "";
                            Log.e("-----photosuccess", servertime);
                            Intent intent = new Intent(mContext, DeskVideoActivity.class);
                            intent.putExtra("mData", mData);
                            intent.putExtra("course_id", cID);
                            intent.putExtra("course_number", courseNumber);
                            intent.putExtra("course_name", courseName);
                            intent.putExtra("servertime", servertime);
                            startActivity(intent);
                            finish();
                        } else if (deskVideo.equals("2000")) {
                            finish();
                        } else if (deskVideo.equals("3000")) {
                            Intent intent = new Intent(FaceDisPhotoActivity.this, ExamActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("kaoId", fObjectID);
                            intent.putExtra("renid", renid);
                            intent.putExtra("recid", recid);
                            intent.putExtra("title", fObjectName);
                            intent.putExtra("passscore",kstg);
                            // For type "1000" dtsj is forwarded unchanged with an empty
                            // answerTime; otherwise the remaining time is computed from server
                            // time and systemTime.
                            if (type.equals("1000")) {
                                intent.putExtra("dtsj", dtsj);
                                intent.putExtra("answerTime", "");

                            } else {
                                // Both times use the same pattern; getTimeStamp returns 0 when
                                // parsing fails.
                                long getTimeStamp = getTimeStamp(codeData.getMessagemodel() + "", "yyyy-MM-dd HH:mm:ss");
                                Log.e("服务器当前时间", getTimeStamp + "");
                                long answertimelong = getTimeStamp(systemTime, "yyyy-MM-dd HH:mm:ss");
                                // Returns without navigating or finishing, so the user stays on
                                // the review screen with loading already dismissed.
                                if (getTimeStamp == 0 || answertimelong == 0) {
                                    ToastAlone.show("获取时间失败,请重试!");
                                    return;
                                }
                                Log.e("answertime", answertimelong + "");
                                // Converts minutes to milliseconds: dtsj "90" gives 5,400,000.
                                long dtsjint = Integer.parseInt(dtsj) * 60 * 1000;
                                Log.e("考试时长转long", dtsjint + "");
                                // Time already spent answering: server 10:30:00 minus systemTime
                                // 10:00:00 gives 1,800,000 ms.
                                long dtsjlong = getTimeStamp - answertimelong;
                                Log.e("系统时间减去作答时间", dtsjlong + "");
                                // Remaining time in milliseconds, e.g. 5,400,000 - 1,800,000 =
                                // 3,600,000; it is passed on as is, even when elapsed time exceeds
                                // the duration and the result is negative.
                                long dtsj1 = dtsjint - dtsjlong;
                                Log.e("考试时长减去(系统时间减去作答时间的值)", dtsj1 + "");
                                intent.putExtra("dtsj", dtsj1 + "");
                            }
                            startActivity(intent);
                            finish();
                        }


                    } else {
                        ToastAlone.show("" + codeData.getMessage());
                    }
                }
            }
        });
    }


    /**
     * 将字符串转为时间戳
     *
     * @param user_time
     * @param formattingPattern
     * @return
     */
    public static long getTimeStamp(String user_time, String formattingPattern) {
        // Parses with the default locale and time zone and returns epoch milliseconds, or 0 on a
        // ParseException, which callers treat as failure.
        long l;
        SimpleDateFormat sdf = new SimpleDateFormat(formattingPattern);
        Date d;
        try {
            d = sdf.parse(user_time);
            l = d.getTime();
            return l;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}

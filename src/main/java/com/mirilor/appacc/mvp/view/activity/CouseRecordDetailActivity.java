/*
 * Shows one recording session named by the "recid" extra, sets the start button from the session's
 * times, and launches VideoRecordActivity with the session's materials. initData starts two
 * independent requests: the detail response fills the views through setValueData, and the material
 * response replaces materialData. The start button first shows recording notes, as a popup below
 * Lollipop or as a dialog otherwise, and confirming the dialog goes on only when materials have
 * loaded. getCameraPermission then either starts recording at once or asks for permissions, and
 * onRequestPermissionsResult starts it under CAMERA_OK when the camera is granted.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.BaseListBean;
import com.mirilor.appacc.bean.CourRecDetailBean;
import com.mirilor.appacc.bean.RecMaterialBean;
import com.mirilor.appacc.course.VideoRecordActivity;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CouseRecordDetailActivity extends YxfzBaseActivity implements View.OnClickListener {

    private View view_back;
    private ImageView rec_img;
    private TextView rec_title;
    private TextView rec_teacher;
    private TextView rec_teachertype;
    private TextView rec_desc;
    private TextView rec_desctitle;
    private TextView rec_starttime;
    private TextView rec_endtime;
    private Button btn_start_rec;
    /**
     * Record id from the launching intent's "recid" extra; it keys both the detail request and the
     * material request.
     */
    private String recid;
    private CodeData<CourRecDetailBean> mresult;
    private CourRecDetailBean mDetailBean;
    private BaseListBean<RecMaterialBean> mateialesult;

    /**
     * Starts empty, so the dialog's size check does nothing until the material request has
     * succeeded; the same list is later serialized into the VideoRecordActivity intent.
     */
    private ArrayList<RecMaterialBean> materialData;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int CAMERA_OK = 300;

    @Override
    protected int getContentViewResId() {
        return R.layout.course_rec_detail_activity;
    }

    @Override
    protected void initView() {
        view_back = findViewById(R.id.back_img);
        rec_img = (ImageView)findViewById(R.id.rec_img);
        rec_title = (TextView) findViewById(R.id.rec_title);
        rec_teacher = (TextView) findViewById(R.id.rec_teacher);
        rec_teachertype = (TextView) findViewById(R.id.rec_teachertype);
        rec_desc = (TextView) findViewById(R.id.rec_desc);
        rec_desctitle = (TextView) findViewById(R.id.rec_desctitle);
        rec_starttime = (TextView) findViewById(R.id.rec_starttime);
        rec_endtime = (TextView) findViewById(R.id.rec_endtime);
        btn_start_rec = (Button)findViewById(R.id.btn_start_rec);
    }

    @Override
    protected void initData() {
        materialData = new ArrayList<>();
        recid = getIntent().getStringExtra("recid");
        // The two requests are independent, so the details may render before or after the material
        // list arrives.
        getRecDetailData();
        getRecMaterialData();

    }
    private void getRecDetailData() {
        NetRequest.getInstance().get(mContext, NI.GetCourseRecordDetail(recid),new RequestHandler(){
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String response) {
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                // Only a "message" of 1 is parsed into the typed result; otherwise the server's
                // "messageDetail" is shown and the views stay unfilled.
                if (1 == jsonObject.get("message").getAsInt()){
                    Gson gson = new Gson();
                    // Here CodeData wraps a single CourRecDetailBean, unlike the list wrapper used
                    // for materials; the TypeToken carries that type argument to Gson.
                    Type type = new TypeToken<CodeData<CourRecDetailBean>>() {}.getType();
                    mresult = gson.fromJson(response,type);
                    mDetailBean = mresult.getMessagemodel();
                    setValueData();
                }else {
                    ToastAlone.show(jsonObject.get("messageDetail").getAsString());
                }
            }
        });
    }
    private void getRecMaterialData() {
        NetRequest.getInstance().get(mContext, NI.GetRecMaterialDetails(recid),new RequestHandler(){
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String response) {
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                if (1 == jsonObject.get("message").getAsInt()){
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseListBean<RecMaterialBean>>() {}.getType();
                    mateialesult = gson.fromJson(response,type);
                    // Replacing the empty list is what lets the dialog's confirm button move on to
                    // the permission check.
                    materialData = mateialesult.getMessagemodel();
                }else {
                    ToastAlone.show(jsonObject.get("messageDetail").getAsString());
                }
            }
        });
    }

    /**
     * Fills the views from mDetailBean, then sets the start button's state by comparing the
     * current minute with the session's start and end.
     */
    @SuppressLint("ResourceAsColor")
    protected void setValueData(){
        imageLoader.displayImage(mDetailBean.getFCover(),rec_img);
        rec_title.setText(mDetailBean.getFName());
        rec_teacher.setText(mDetailBean.getFRecorderUserName());

        // An empty lecturer type, and below an empty description, is replaced by fixed placeholder
        // text so the field is not blank.
        if (mDetailBean.getFRecorderUserType().equals("")){
            rec_teachertype.setText("未知讲师类型");
        }else {
            rec_teachertype.setText(mDetailBean.getFRecorderUserType());
        }
        rec_desctitle.setText(mDetailBean.getFName());
        if (mDetailBean.getFDescription().equals("")){
            rec_desc.setText("暂无简介");
        }else {
            rec_desc.setText(mDetailBean.getFDescription());
        }
        rec_starttime.setText(mDetailBean.getFStartTime());
        rec_endtime.setText(mDetailBean.getFEndTime());

        //判断录制时间 小于开始时间：不可以录制 大于 并且小于结束时间：可以录制 大于结束时间：录制已结束
        String startTime = mDetailBean.getFStartTime();
        String endTime = mDetailBean.getFEndTime();
        // Both server times must match this minute-precision pattern. The current time is
        // formatted and parsed back, which drops its seconds: 10:30:45 becomes 10:30 and compares
        // as equal to a 10:30 start.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String curTime = dateFormat.format(new Date(System.currentTimeMillis()));
        try {
            Date date_start = dateFormat.parse(startTime);
            Date dt2 = dateFormat.parse(curTime);
            // After the start the button is enabled in blue, and before it the button is disabled
            // in orange. When the minutes are equal neither branch runs and the button keeps the
            // state it already had.
            if (dt2.getTime() > date_start.getTime()){
                Log.e("录制时间","当前时间大于");
                btn_start_rec.setText("请您开启录制");
                btn_start_rec.setBackgroundColor(Color.rgb(58,140,255));
                btn_start_rec.setEnabled(true);

            }else if (dt2.getTime() < date_start.getTime()) {
                Log.e("录制时间","当前时间小于");
                btn_start_rec.setText("请您做好录制准备");
                btn_start_rec.setBackgroundColor(Color.rgb(245,176,27));
                btn_start_rec.setEnabled(false);

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // This check runs second so it overrides the first: with start 09:00, end 10:00 and now
        // 10:05, the first block enables the button and this one disables it in grey as finished.
        // Each block has its own try, so an unparsable start time still lets the end check run.
        try {
            Date date_end = dateFormat.parse(endTime);
            Date dt2 = dateFormat.parse(curTime);
            if (dt2.getTime() > date_end.getTime()){
                Log.e("录制时间","当前时间大于");
                btn_start_rec.setText("录制已结束");
                btn_start_rec.setBackgroundColor(Color.rgb(200,200,200));
                btn_start_rec.setEnabled(false);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
        btn_start_rec.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_start_rec:
                showPermissionPopupWindow();
                break;
            default:
                break;
        }
    }

    private void showPermissionPopupWindow(){
        // Below Lollipop a popup is shown over the dimmed window; on newer versions an AlertDialog
        // with the recording notes is used instead.
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.record_permission_popup, null, false);
            PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true); // 最后一个参数  获取焦点
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
            popupWindow.setTouchable(true);
            // Dims the window to half opacity while the popup is open; the dismiss listener
            // restores full opacity.
            backgroundAlpha(0.5f);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            //添加pop窗口关闭事件
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
            TextView tv_confirm = (TextView) contentView.findViewById(R.id.text_second_confirm);
            tv_confirm.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v) {
                    // On this path confirming closes the detail screen rather than going on to the
                    // camera permission check.
                    finish();
                }
            });
            View view = getWindow().getDecorView();
            popupWindow.showAtLocation(view, Gravity.CENTER_VERTICAL, 0, 0);
        }else {
            new AlertDialog.Builder(mContext)
                    .setTitle("录制说明")
                    .setMessage("1.录制请勿插入耳机进行录制\n2.录制前请勿在后台开启过多任务")
                    .setNegativeButton("取消",null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Recording proceeds only once the material list has loaded; with no
                            // materials the confirm button just closes the dialog.
                            if (materialData.size() > 0 ){
                                getCameraPermission();
                            }
                        }
                    }).create().show();
        }
    }
    private void getCameraPermission(){
        // Runtime permissions apply from API 23, and older versions start recording directly. Only
        // CAMERA decides the direct path here, while the request also asks for the storage
        // permissions.
        if (Build.VERSION.SDK_INT > 22) {
            int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, VideoRecordActivity.class);
                // An ArrayList resolves to the Serializable putExtra overload, so the list and
                // each of its elements are serialized into the intent.
                intent.putExtra("materialdata",materialData);
                startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[] {
                                Manifest.permission.CAMERA,
                                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE },
                        CAMERA_OK);
            }
        }else {
            Intent intent = new Intent(this, VideoRecordActivity.class);
            intent.putExtra("materialdata",materialData);
            startActivity(intent);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the first result is checked, which is CAMERA because it comes first in the
            // requested array; the storage results do not affect whether recording starts.
            case CAMERA_OK: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, VideoRecordActivity.class);
                    intent.putExtra("materialdata",materialData);
                    startActivity(intent);
                } else {
                    Toast.makeText(mContext, "请开启相机权限", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
    /**
     * Changes the alpha of this activity's own window and adds FLAG_DIM_BEHIND; 0.5 is used while
     * the popup shows, and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
}

/*
 * Loads one exam's details by the "id" extra through ExamDetailPresenter and "api/Exams/Get", and
 * does so on every onResume. A successful result enables the start button, sets the title and
 * builds the "record" and "statistics" tabs in the ViewPager. The start button opens a dimmed
 * confirmation popup. Confirming checks camera permission on API 23+ and then opens
 * FaceDisPhotoActivity with the exam's ids and scores. timeRunable is a one-second countdown on
 * mhandle that updates the button and auto-submits through ExamActivity at zero. It is removed on
 * later resumes, before leaving for the face check and on destroy.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.DeskViewPageAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.ExamDetailData;
import com.mirilor.appacc.mvp.presenter.exam.ExamDetailPresenter;
import com.mirilor.appacc.mvp.presenter.exam.contract.ExamDetailContract;
import com.mirilor.appacc.mvp.view.fragment.ReportFragment;
import com.mirilor.appacc.mvp.view.fragment.StatFragment;
import com.mirilor.appacc.utils.ToastAlone;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ExamDetailActivity extends YxfzBaseActivity implements View.OnClickListener, ExamDetailContract.ExamDetailIView {
    private TabLayout tabLayout;
    private TextView text_title, text_number, text_exam_count, text_fraction, text_degree, text_exam;
    private View view_back;
    private ViewPager viewPager;
    private ArrayList<String> tabList;
    private ArrayList<Fragment> fragmentList;
    private DeskViewPageAdapter mAdapter;
    private String id;
    private PopupWindow window;
    /**
     * Used as the permission request code and also sent as the "type" extra of the auto-submit
     * Intent.
     */
    private final static int CAMERA_OK = 2000;
    private ExamDetailData.MessagemodelBean exam_detail_data;
    /**
     * Remaining exam time in milliseconds, decreased by 1000 on each run of timeRunable.
     */
    private long leftMillis;
    /**
     * Created with the activity on the main thread, so posted runnables run on the main looper and
     * may touch views.
     */
    private Handler mhandle = new Handler();
    private Runnable timeRunable;
    /**
     * Is 1 only until the first onResume, which lets later resumes cancel a pending countdown
     * before refetching.
     */
    private int type_one = 1;

    @Override
    protected int getContentViewResId() {
        return R.layout.exam_detail_activity;
    }

    @Override
    protected void initView() {
        text_title = (TextView) findViewById(R.id.name_tv);
        text_number = (TextView) findViewById(R.id.yx_time);
        text_exam_count = (TextView) findViewById(R.id.type);
        text_fraction = (TextView) findViewById(R.id.score);
        text_degree = (TextView) findViewById(R.id.times);
        view_back = findViewById(R.id.back_img);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout_exam);
        viewPager = (ViewPager) findViewById(R.id.viewPager_exam);
        text_exam = (TextView) findViewById(R.id.text_exam);
        // Stays disabled until a load returns message 1, and is disabled again at each onResume.
        text_exam.setEnabled(false);

    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");

    }

    @Override
    protected void onResume() {
        super.onResume();
        text_exam.setEnabled(false);
        // The first resume just loads. Later resumes, e.g. coming back from the exam, first drop
        // any scheduled countdown tick and then reload.
        if(type_one == 1){
            type_one = 2;
            getData();
        }else{
            if(mhandle != null){
                mhandle.removeCallbacks(timeRunable);
            }
            getData();
        }

    }

    private void getData() {
        Map<Object, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("uid", spUtil.getString("uid", ""));
        // A new presenter is made per request. The result comes back through ExamDetailData.
        new ExamDetailPresenter(this).ExamDetailUrl("api/Exams/Get", params);
    }

    public String getID() {
        return id;
    }

    /**
     * Only valid after a successful load has set exam_detail_data.
     */
    public String getRenID() {
        return exam_detail_data.getRenid() + "";
    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
        text_exam.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.text_exam:
                showPopupWindow();
                break;
            default:
                break;
        }
    }

    private void showPopupWindow() {
        final View inflate = LayoutInflater.from(this).inflate(R.layout.exam_code_popup, null, false);
        window = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The popup is built focusable, then made non-focusable and not dismissable by outside
        // touch. Together with dispatchTouchEvent, this leaves only its own buttons to act.
        window.setOutsideTouchable(false);
        window.setFocusable(false);
        window.setTouchable(true);
        // Dims the activity to half alpha while the popup shows. The dismiss listener restores 1.
        backgroundAlpha(0.5f);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);

            }
        });
        View rootview = getWindow().getDecorView();
        window.showAtLocation(rootview, Gravity.CENTER_VERTICAL, 0, 0);

        final TextView text_second_cancel = (TextView) inflate.findViewById(R.id.text_second_cancel);
        final TextView text_second_confirm = (TextView) inflate.findViewById(R.id.text_second_confirm);
        text_second_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        text_second_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //申请相应的权限
                ApplyJurisdiction();
                // Dismissing triggers the dismiss listener, which restores full alpha.
                window.dismiss();

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (window != null && window.isShowing()) {
            // Returns false while the popup is up, so the activity's own views receive no touches.
            // The popup sits in its own window and still gets them.
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha applies to the whole activity window. 0 is transparent and 1 is opaque.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public void ExamDetailData(final String result) {
        final Gson gson = new Gson();
        // The response is first read as CodeData only to check message. It is parsed a second time
        // as ExamDetailData on success.
        final CodeData codeData = gson.fromJson(result, CodeData.class);
        // View updates are posted to the UI thread whatever thread the presenter calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage() == 1) {
                    text_exam.setEnabled(true);
                    ExamDetailData data = gson.fromJson(result, ExamDetailData.class);
                    // A fresh list each success. setData then adds the two fragments and a new
                    // adapter, so a reload on resume rebuilds the pager.
                    fragmentList = new ArrayList<>();
                    exam_detail_data = data.getMessagemodel();

                    setData();
                }
            }
        });
    }

    private void setData() {
        text_title.setText(exam_detail_data.getTitle());
        tabList = new ArrayList<>();
        tabList.add("考试记录");
        tabList.add("成绩统计");
        fragmentList.add(new ReportFragment());
        fragmentList.add(new StatFragment());
        // Linked before the adapter is set. The TabLayout follows the pager's adapter changes and
        // fills its titles from tabList when the adapter arrives.
        tabLayout.setupWithViewPager(viewPager);
        mAdapter = new DeskViewPageAdapter(getSupportFragmentManager(), this, fragmentList, tabList);
        viewPager.setAdapter(mAdapter);
    }

    /** The face check before the exam; FaceDisPhotoActivity goes on to ExamActivity (DeskVideo "3000"). */
    private void startFacePhoto() {
        // Numeric values are passed as strings via "" + concatenation.
        Intent intent = new Intent(ExamDetailActivity.this, FaceDisPhotoActivity.class);
        intent.putExtra("DeskVideo", "3000");
        intent.putExtra("FObjectID", id);
        intent.putExtra("FObjectName", exam_detail_data.getTitle());
        intent.putExtra("renid", "" + exam_detail_data.getRenid());
        intent.putExtra("recid", "" + exam_detail_data.getRecid());
        intent.putExtra("kstg", "" + exam_detail_data.getPassscore());
        intent.putExtra("dtsj", "" + exam_detail_data.getScore());
        intent.putExtra("type", "1000");
        startActivity(intent);
    }

    private void startTime() {
        // Only builds the runnable when time remains. Posting it to mhandle is left to the caller.
        if (leftMillis > 0) {
            timeRunable = new Runnable() {
                @Override
                public void run() {
                    leftMillis -= 1000;
                    // At zero or below, the button is disabled and shows the auto-submit text.
                    // ExamActivity is started with type "2000" and dtsj "0". The runnable is not
                    // rescheduled.
                    if (leftMillis <= 0) {
                        text_exam.setText("考试无剩余时间,系统自动提交试卷");
                        text_exam.setBackgroundColor(Color.rgb(238, 94, 15));
                        text_exam.setEnabled(false);
                        Intent intent = new Intent(ExamDetailActivity.this, ExamActivity.class);
                        intent.putExtra("type", "" + CAMERA_OK);
                        intent.putExtra("title", exam_detail_data.getTitle());
                        intent.putExtra("renid", "" + exam_detail_data.getRenid());
                        intent.putExtra("recid", "" + exam_detail_data.getRecid());
                        intent.putExtra("kstg", "" + exam_detail_data.getPassscore());
                        intent.putExtra("dtsj", "0");
                        startActivity(intent);
                    } else {
                        // Reposts itself one second later, then shows the remaining time. For
                        // example, 61000 left becomes 60000 and is shown as "1分0秒".
                        mhandle.postDelayed(this, 1000);
                        String format = getFormatHMS(leftMillis);
                        text_exam.setText("继续考试 剩余" + format);
                        text_exam.setBackgroundColor(Color.rgb(48, 199, 201));
                        text_exam.setEnabled(true);
                        Log.e("时间差值-----", leftMillis + "");
                    }
                }
            };
        }

    }

    /**
     * Shows minutes and seconds only, with no hours and no zero padding. For example, 125000 gives
     * 125 s, shown as "2分5秒". 3600000 gives "60分0秒".
     */
    public static String getFormatHMS(long timeMillis) {
        int minute, second;
        long totalSeconds = timeMillis / 1000;
        minute = (int) (totalSeconds / 60);
        second = (int) (totalSeconds % 60);
        return String.format("%1d分%1d秒", minute, second);
    }

    private void CalculationTimeDiffer() {
        //获取当前系统时间
        String todayTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));

        Log.e("考试时长减去(系统时间减去作答时间的值)", leftMillis + "");
    }

    private void ApplyJurisdiction() {
        // Runtime permissions apply from API 23. Older versions go straight to the face check.
        if (Build.VERSION.SDK_INT > 22) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Only CAMERA is checked, but three permissions are requested under CAMERA_OK. The
                // answer arrives in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_OK);
            } else {
                getTimeStamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())),"yyyy-MM-dd HH:mm:ss");
                // Stops any pending countdown tick before leaving for the face check.
                mhandle.removeCallbacks(timeRunable);
                startFacePhoto();
            }
        } else {

            getTimeStamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())),"yyyy-MM-dd HH:mm:ss");
            mhandle.removeCallbacks(timeRunable);
            startFacePhoto();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case CAMERA_OK:
                //权限申请成功后的处理
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //请求权限已经被允许
                    getTimeStamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())),"yyyy-MM-dd HH:mm:ss");
                    mhandle.removeCallbacks(timeRunable);

                    startFacePhoto();
                } else {
                    ToastAlone.show("请手动开启摄像头权限!");
                }
                break;
            default:
                break;

        }
    }

    /**
     * 将字符串转为时间戳，解析失败时返回0
     */
    public static long getTimeStamp(String time, String format) {
        // Parses in the device's default time zone. A string that does not match the format gives
        // 0.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            return sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a showing popup before the window goes away, so it does not outlive the
        // activity.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        super.onDestroy();
        // Removes any pending countdown tick so it cannot run against a destroyed activity.
        mhandle.removeCallbacks(timeRunable);
    }
}

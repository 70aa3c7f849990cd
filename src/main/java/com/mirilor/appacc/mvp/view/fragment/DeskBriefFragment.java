/*
 * Shows one course's brief inside DeskDetailActivity: its name, its teacher, and either the
 * description or an empty-content panel. It also sets up a start-study button by comparing the
 * study deadline with the current minute. initView reads the fragment arguments plus the host
 * activity's catalog and ID, and initData then fills the views from those fields, so initView must
 * run first. A click checks the camera permission on API 23 and above. When the chapter count is
 * not "0", it opens FaceDisPhotoActivity with the catalog, course ID, number and name.
 */
package com.mirilor.appacc.mvp.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseFragment;
import com.mirilor.appacc.bean.StudyDetailData;
import com.mirilor.appacc.mvp.view.activity.DeskDetailActivity;
import com.mirilor.appacc.mvp.view.activity.FaceDisPhotoActivity;
import com.mirilor.appacc.utils.ToastAlone;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DeskBriefFragment extends YxfzBaseFragment implements View.OnClickListener {

    private View brief_view;
    private TextView textView,text_desk_name,text_desk_teach,text_title;
    private RelativeLayout relativeLayout;
    private String description;
    private String courseName;
    private String courseTeach;
    /**
     * studyTime must parse with the pattern yyyy-MM-dd HH:mm used in initData. courseFrameCount is
     * compared with the string "0" before any study screen is opened.
     */
    private String studyTime,courseNumber,courseFrameCount;
    /**
     * Taken from the "length" argument. Zero selects the empty-content panel; any other value
     * shows the description.
     */
    private int length;
    private TextView text_start_study;
    /**
     * Chapter catalog taken from the host activity and passed as the "mData" extra to
     * FaceDisPhotoActivity.
     */
    private ArrayList<StudyDetailData.MessagemodelBean.CourseframeListBean> mData;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult reacts only when this
     * value comes back.
     */
    private static final int CAMERA_OK = 200;
    private String cID;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        brief_view = inflater.inflate(R.layout.brief_fragment, null, false);
        return brief_view;
    }

    @Override
    protected void initView() {
        textView = (TextView) brief_view.findViewById(R.id.brief_intro_content);

        text_desk_name = (TextView) brief_view.findViewById(R.id.text_desk_detail_name);

        text_desk_teach = (TextView) brief_view.findViewById(R.id.text_desk_detail_teach);

        text_title = (TextView) brief_view.findViewById(R.id.brief_intro_title);

        relativeLayout = (RelativeLayout) brief_view.findViewById(R.id.w_nocontent_relative);

        text_start_study = (TextView) brief_view.findViewById(R.id.text_start_study);

        // The cast requires the host to be a DeskDetailActivity; any other host throws
        // ClassCastException here.
        DeskDetailActivity detailActivity = (DeskDetailActivity) getActivity();
        mData = detailActivity.getCatalog();//获取章节目录数据
        cID = detailActivity.getID();


        Bundle bundle = getArguments();

        // Without arguments, the string fields stay null and length stays 0, so initData shows the
        // empty-content panel.
        if (bundle != null) {
            description = bundle.getString("description");
            length = bundle.getInt("length");
            courseName = bundle.getString("courseName");
            courseTeach = bundle.getString("courseTeach");
            courseNumber = bundle.getString("courseNumber");
            studyTime = bundle.getString("studyTime");
            courseFrameCount = bundle.getString("courseFrameCount");

        }
    }

    @Override
    protected void initData() {
        text_desk_name.setText(courseName);
        text_desk_teach.setText("讲师:"+courseTeach);
        if (length == 0) {
            relativeLayout.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            text_title.setVisibility(View.GONE);
        } else {
            // INVISIBLE, not GONE, so the empty panel still keeps its space in the layout while
            // the description shows.
            relativeLayout.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.VISIBLE);
            text_title.setVisibility(View.VISIBLE);
            textView.setText(description);
        }

        //获取当前的时间
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(System.currentTimeMillis());
        // Formatting now and parsing it back cuts the current time to whole minutes, so both dates
        // compare at the same precision as studyTime.
        String time = dft.format(date);
        Date departureDate = null;
        Date endDate = null;

        try {
            departureDate = dft.parse(studyTime);
             endDate = dft.parse(time);

            // For example, if now is one minute past studyTime, the button turns gray and
            // disabled. One minute before, it is blue and enabled. When both fall in the same
            // minute, neither branch runs and the button keeps its layout state.
            if(endDate.getTime()>departureDate.getTime()){
                text_start_study.setText("课程已过学习期限");
                text_start_study.setBackgroundColor(Color.rgb(200,200,200));
                text_start_study.setEnabled(false);
            }else if(endDate.getTime()<departureDate.getTime()) {
                text_start_study.setText("开始学习");
                text_start_study.setBackgroundColor(Color.parseColor("#3a8cff"));
                text_start_study.setEnabled(true);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }}
    @Override
    protected void setListener() {
        text_start_study.setOnClickListener(this);
    }

    //适用安卓6.0之上的权限认证
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.text_start_study) {
            ApplyJurisdiction();
        }
    }
    private void ApplyJurisdiction() {

        // Above LOLLIPOP_MR1 means API 23 or newer, where the camera permission has to be granted
        // at runtime. Older devices go straight to the chapter check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Three permissions are requested, but onRequestPermissionsResult reads only
                // grantResults[0], which is the camera entry.
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_OK);
            } else {
                // A chapter count of "0" stops here with a toast, and no activity is started.
                if (courseFrameCount.equals("0")) {
                    ToastAlone.show("该课程暂无章节，无法学习");
                } else {
                    Intent intent = new Intent(getActivity(), FaceDisPhotoActivity.class);
                    intent.putExtra("mData", mData);
                    Bundle bundle = new Bundle();
                    bundle.putString("cID", cID + "");
                    bundle.putString("courseNumber", courseNumber);
                    bundle.putString("courseName", courseName);
                    // Every launch path puts these same four extras: cID, courseNumber, courseName
                    // and DeskVideo.
                    bundle.putString("DeskVideo","1000");

                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);

                }
            }
        }else {
            if (courseFrameCount.equals("0")) {
                ToastAlone.show("该课程暂无章节，无法学习");
            } else {
                Intent intent = new Intent(getActivity(), FaceDisPhotoActivity.class);
                intent.putExtra("mData", mData);
                Bundle bundle = new Bundle();
                bundle.putString("cID", cID + "");
                bundle.putString("courseNumber", courseNumber);
                bundle.putString("courseName", courseName);
                bundle.putString("DeskVideo","1000");

                intent.putExtras(bundle);
                getActivity().startActivity(intent);

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Runs the same chapter check and launch as a click with the camera already granted. Any
        // denial, or an empty result array, shows a toast asking for the camera permission.
        if (requestCode == CAMERA_OK) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (courseFrameCount.equals("0")) {
                    ToastAlone.show("该课程暂无章节，无法学习");
                } else {
                    Intent intent = new Intent(getActivity(), FaceDisPhotoActivity.class);
                    intent.putExtra("mData", mData);
                    Bundle bundle = new Bundle();
                    bundle.putString("cID", cID + "");
                    bundle.putString("courseNumber", courseNumber);
                    bundle.putString("courseName", courseName);
                    bundle.putString("DeskVideo","1000");

                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }


        } else {
            ToastAlone.show("请手动开启摄像头权限!");
        }
    }
}
}

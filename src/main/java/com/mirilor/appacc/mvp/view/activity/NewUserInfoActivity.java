/*
 * Shows one user's profile: initData reads a UserInfoHome passed in the launching Intent under
 * "userInfoBean" and writes its name, photo, group labels, hire date, contact details and study
 * ratings into the views bound by initView. It also asks the server for teacher data for the usn
 * stored in spUtil. That reply fills the rank and lesson-time rows and may replace mData with the
 * class list. mData is the state shared between that reply and onClick, which hands it to
 * TeacherReportActivity. The back button closes the screen, and the info text opens a dialog with
 * the star and level description.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.TeacherBean;
import com.mirilor.appacc.bean.TeacherInfo;
import com.mirilor.appacc.bean.UserInfoHome;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class NewUserInfoActivity extends YxfzBaseActivity implements View.OnClickListener {
    private View back_img;
    private ImageView user_img;
    private TextView usg_a_tv, usergroup_a_tv, usg_b_tv, usergroup_b_tv, usg_c_tv, usergroup_c_tv, username_tv,
            userhiredate_tv, userphone_tv, usermail_tv, text_product, text_Upproduct;

    private ImageView userproduct_img, userUpproduct_img;
    private TextView userproduct_tv, userUpproduct_tv;
    private TextView userInstruc_tv;

    private TextView teacher_timetext;

    private TextView teacher_level;
    private TextView teacher_record;
    private RelativeLayout teacher_layout;
    private RelativeLayout teachertime_layout;
    private RelativeLayout teacherreport_layout;

    /**
     * Read from the launching Intent; initData dereferences it right after reading the extra, so
     * the Intent has to carry it.
     */
    private UserInfoHome userInfoBean;
    private String alterTitle;
    /**
     * Class list handed to TeacherReportActivity; it starts empty in initData and is replaced only
     * by a teacher reply with message 1 that reports at least one class.
     */
    private ArrayList<TeacherInfo> mData;
    /**
     * Last typed teacher response; assigned only when the reply's message field is 1.
     */
    private CodeData<TeacherBean<TeacherInfo>> resutl;
    private TeacherBean teacherBean;
    private TextView text_instruc;


    @Override
    protected void initView() {


        back_img = findViewById(R.id.back_img);

        user_img = findViewById(R.id.user_img);

        usg_a_tv = findViewById(R.id.usg_a_tv);
        usergroup_a_tv = findViewById(R.id.usergroup_a_tv);

        usg_b_tv = findViewById(R.id.usg_b_tv);
        usergroup_b_tv = findViewById(R.id.usergroup_b_tv);

        usg_c_tv = findViewById(R.id.usg_c_tv);
        usergroup_c_tv = findViewById(R.id.usergroup_c_tv);

        username_tv = findViewById(R.id.username_tv);
        userhiredate_tv = findViewById(R.id.userhiredate_tv);
        userphone_tv = findViewById(R.id.userphone_tv);
        usermail_tv = findViewById(R.id.usermail_tv);
        text_product = findViewById(R.id.text_product);
        text_Upproduct = findViewById(R.id.text_Upproduct);

        userproduct_img = findViewById(R.id.userproduct_img);
        userproduct_tv = findViewById(R.id.userproduct_tv);

        userUpproduct_img = findViewById(R.id.userUpproduct_img);
        userUpproduct_tv = findViewById(R.id.userUpproduct_tv);

        teacher_layout = findViewById(R.id.teacher_layout);
        teachertime_layout = findViewById(R.id.teachertime_layout);
        teacherreport_layout = findViewById(R.id.teacherreport_layout);

        teacher_level = findViewById(R.id.teacher_level);

        teacher_timetext = findViewById(R.id.teacher_timetext);

        teacher_record = findViewById(R.id.teacher_record);

        text_instruc = findViewById(R.id.text_instruc);

        userInstruc_tv = findViewById(R.id.userInstruc_tv);

    }

    @Override
    protected void initData() {

        // Relies on the views bound in initView. mData is created before the teacher request is
        // sent, so the report click has a list to send even if no usable reply comes back.
        mData = new ArrayList<>();
        //获取教师课程数据
        getTeacherData();

        userInfoBean = new UserInfoHome();
        // Replaces the placeholder with the extra sent under "userInfoBean"; a missing extra
        // yields null and the next line throws.
        userInfoBean = (UserInfoHome) getIntent().getSerializableExtra("userInfoBean");

        username_tv.setText(userInfoBean.getName());
        Glide.with(mContext).load(userInfoBean.getUserPhoto())
                .bitmapTransform(new CropCircleTransformation(mContext)).into(user_img);

        //用户信息
        if (Integer.valueOf(userInfoBean.getUser_GroupType()) == 0) {
            // Group type 0 labels the three group rows 所属/部门/课, and any other number uses the
            // regional labels; the three group names below fill the same rows either way.
            usg_a_tv.setText("所属");
            usg_b_tv.setText("部门");
            usg_c_tv.setText("课");
        } else {
            usg_a_tv.setText("大区");
            usg_b_tv.setText("经销商");
            usg_c_tv.setText("办事处");
        }
        usergroup_a_tv.setText(userInfoBean.getUser_gnameA());
        usergroup_b_tv.setText(userInfoBean.getUser_gnameB());
        usergroup_c_tv.setText(userInfoBean.getUser_gnameC());
        // Keeps the first 10 characters, e.g. a value shaped yyyy-MM-ddTHH:mm:ss shows as
        // yyyy-MM-dd; a string shorter than 10 throws StringIndexOutOfBoundsException.
        String s = userInfoBean.getUser_HireDate().substring(0, 10);
        userhiredate_tv.setText(s);
        userphone_tv.setText(userInfoBean.getUSER_TEL());
        usermail_tv.setText(userInfoBean.getUSER_EMAIL());

        //学习数据
        String user_ProductName = userInfoBean.getUSER_ProductName();
        Integer user_ProductStar = Integer.valueOf(userInfoBean.getUSER_ProductStar());
        Glide.with(mContext).load(userInfoBean.getUSER_ProductStarImg())
                .bitmapTransform(new CropCircleTransformation(mContext)).into(userproduct_img);
        String user_ProductStarName = userInfoBean.getUSER_ProductStarName();
        // Both rating rows are prefixed with the same product name: the first with the product
        // star name, the second with the theory star value.
        userproduct_tv.setText(user_ProductName + ":" + user_ProductStarName);

        Glide.with(mContext).load(userInfoBean.getTheoryStarImg())
                .bitmapTransform(new CropCircleTransformation(mContext)).into(userUpproduct_img);
        String theoryStar = userInfoBean.getTheoryStar();
        userUpproduct_tv.setText(user_ProductName + ":" + theoryStar);

        //教师信息
        if (userInfoBean.getIsTeacher() == 1) {
            // Only IsTeacher == 1 shows the rank, lesson-time and report rows; any other value
            // hides them with GONE so they take no space. The teacher request in initData runs in
            // both cases.
            teacher_layout.setVisibility(View.VISIBLE);
            teachertime_layout.setVisibility(View.VISIBLE);
            teacherreport_layout.setVisibility(View.VISIBLE);
        } else {
            teacher_layout.setVisibility(View.GONE);
            teachertime_layout.setVisibility(View.GONE);
            teacherreport_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Requests teacher data for the stored usn, or for an empty string if none is stored. Only a
     * reply whose message is 1 is parsed again into the typed CodeData wrapper and shown; other
     * values leave the views and mData unchanged.
     */
    private void getTeacherData() {
        Log.e("getTeacherData", "请求数据");
        NetRequest.getInstance().get(mContext, NI.GetTeacherInfo(spUtil.getString("usn", "")), new RequestHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                JsonObject json = new Gson().fromJson(result, JsonObject.class);
                // Reads only the status first, so the typed parse below runs only for successful
                // replies.
                int message1 = json.get("message").getAsInt();
                if (1 == message1) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the nested generic type, which Gson
                    // cannot recover from the erased CodeData class.
                    Type type = new TypeToken<CodeData<TeacherBean<TeacherInfo>>>() {
                    }.getType();
                    resutl = gson.fromJson(result, type);
                    // The rank goes to teacher_level and the lesson time gets 分钟 appended, e.g. 45
                    // shows as 45分钟.
                    teacherBean = resutl.getMessagemodel();
                    // A count of zero keeps the empty list from initData, so the report screen
                    // still receives a non-null list.
                    if (teacherBean.getTrainClassInfoCount() > 0) {
                        mData = teacherBean.getTrainClassInfo();

                    }
                    //教师等级
                    teacher_level.setText(teacherBean.getT_Rank());
                    //教师时间
                    teacher_timetext.setText(teacherBean.getGiveLessonsTime() + "分钟");


                }
            }

            @Override
            public void onFinish() {
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        // Routes clicks on these views to onClick below.
        back_img.setOnClickListener(this);
        user_img.setOnClickListener(this);
        teacher_record.setOnClickListener(this);
        userInstruc_tv.setOnClickListener(this);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.new_my_info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_img:
                finish();
                break;
            // Sends whatever mData holds at click time, which is the empty list if the teacher
            // reply has not arrived or reported no classes.
            case R.id.teacher_record:
                Log.e("teacher", "跳转");
                Intent intent3 = new Intent(mContext, TeacherReportActivity.class);
                intent3.putExtra("mData", mData);
                mContext.startActivity(intent3);

                break;
            case R.id.userInstruc_tv:
                /**
                 * 用户的经验等级和星座等级
                 */
                String starAndDan = userInfoBean.getStarAndDan();
                // Shows the StarAndDan text from the profile in a dialog whose only button, 确定,
                // just dismisses it.
                new AlertDialog.Builder(mContext).setTitle(alterTitle)
                        .setMessage(starAndDan)
                        .setNegativeButton("确定", null)
                        .create().show();
        }
    }

}

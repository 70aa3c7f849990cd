/*
 * Builds the "mine" home screen: a header with the cached avatar, name and staff number, a set of
 * rows that each open another screen, and live counters for score, study time and messages.
 * initView fills the header straight from values stored in spUtil, with no network call. onResume
 * then fires two independent requests, getPersonData and getNoticeNumData. This reloads the score,
 * study time, message count and unread badge every time the screen comes back to the front. The
 * badge view is created in initData and rebound to user_notice on each count response.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.UserInfoHome;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import q.rorbin.badgeview.QBadgeView;

/**
 * * 类名         MineActivity
 * * 功能         我的界面
 * * 作用         用于作为首页我的界面
 * * 操作流程    1. 接受各RelativeLayout的点击事件，实现各子界面的跳转
 *                      2. 获取个人信息，包括姓名、照片、学习时长、消息数量等数据并显示
 * * 依赖         父类YxfzBaseActivity
 **/

public class MineActivity extends YxfzBaseActivity implements View.OnClickListener {
    private View      back_img;
    private TextView  user_name, user_score, user_studytime, user_notice;
    private TextView  text_product_mine;
    private ImageView user_img;
    private RelativeLayout ques_reline, baike_reline, about_reline, set_reline, train_reline, notice_rl;
    private RelativeLayout path_reline;
    private LinearLayout   score_rl;
    /**
     * Holds the last parsed user-info response; only its model is read, into userInfoBean.
     */
    private CodeData<UserInfoHome> resutl;
    private UserInfoHome           userInfoBean;
    /**
     * A single badge instance is reused. Each count response binds it to user_notice again and
     * sets its text or number and its color.
     */
    private QBadgeView qBadgeView;

    @Override
    protected void initView() {
        /** 状态栏颜色 */
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        back_img = findViewById(R.id.back_img);
        user_img = findViewById(R.id.user_img);
        user_name = findViewById(R.id.user_name);
        text_product_mine = findViewById(R.id.text_product_mine);
        // These are read from local storage under the keys "img", "name" and "uid", and each falls
        // back to an empty string when nothing is stored.
        String user_img_data = spUtil.getString("img", "");
        String user_name_data = spUtil.getString("name", "");
        String user_product_mine = spUtil.getString("uid", "");
        Log.e("Mine-----", user_img_data + user_name_data + user_product_mine);
        // The avatar is cropped to a circle, and the placeholder drawable shows until the image is
        // ready.
        Glide.with(mContext).load(user_img_data)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .placeholder(R.drawable.placeholder_imguser)
                .into(user_img);
        user_name.setText(user_name_data);
        // The stored uid is shown as the staff number; for example, a uid of "1024" displays as
        // "职编号: 1024".
        text_product_mine.setText("职编号: " + user_product_mine);
        user_score = findViewById(R.id.user_score);
        user_studytime = findViewById(R.id.user_studytime);
        user_notice = findViewById(R.id.user_notice);
        notice_rl = findViewById(R.id.notice_rl);
        score_rl = findViewById(R.id.score_rl);
        ques_reline = findViewById(R.id.ques_reline);
        baike_reline = findViewById(R.id.baike_reline);
        about_reline = findViewById(R.id.about_reline);
        set_reline = findViewById(R.id.set_reline);
        path_reline = findViewById(R.id.path_reline);
        train_reline = findViewById(R.id.train_reline);
    }

    @Override
    protected void initData() {
        // The badge is built with the application context; it is attached to a view only later, in
        // getNoticeNumData.
        qBadgeView = new QBadgeView(getApplicationContext());
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        ques_reline.setOnClickListener(this);
        baike_reline.setOnClickListener(this);
        about_reline.setOnClickListener(this);
        set_reline.setOnClickListener(this);
        path_reline.setOnClickListener(this);
        train_reline.setOnClickListener(this);
        notice_rl.setOnClickListener(this);
        score_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each row id maps to one target screen, back_img closes this screen, and ids with no case
        // are ignored.
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.ques_reline:
                startActivity(new Intent().setClass(mContext, KnowActivity.class));
                break;
            case R.id.baike_reline:
                startActivity(new Intent().setClass(mContext, BaikeActivity.class));
                break;
            case R.id.about_reline:
                startActivity(new Intent().setClass(mContext, AboutCompanyActivity.class));
                break;
            case R.id.set_reline:
                startActivity(new Intent().setClass(mContext, MineSetActivity.class));
                break;
            case R.id.path_reline:
                startActivity(new Intent().setClass(mContext, StudyPathActivity.class));
                break;
            case R.id.train_reline:
                startActivity(new Intent().setClass(mContext, TrainListActivity.class));
                break;
            case R.id.notice_rl: //消息通知
                startActivity(new Intent().setClass(mContext, MessageActivity.class));
                break;
            case R.id.score_rl: //积分
                startActivity(new Intent().setClass(mContext, MineScoreReportActivity.class));
                break;
        }
    }

    /**
     * 个人数据
     */
    private void getPersonData() {
        // Sends the stored "usn" and "user_gid" values, each defaulting to an empty string when
        // nothing is stored.
        NetRequest.getInstance().get(mContext, NI.GetNewUserInfo(spUtil.getString("usn", ""), spUtil.getString("user_gid", "")),
        new RequestHandler() {
            @Override
            public void onStart() {}
            @Override
            public void onSuccess(String response) {
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                int message = jsonObject.get("message").getAsInt();
                // Only a status of 1 updates the screen. Any other status leaves the previous
                // score and study time in place and shows nothing to the user.
                if (1 == message) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<CodeData<UserInfoHome>>() {}.getType();
                    resutl = gson.fromJson(response, type);
                    //解析数据
                    userInfoBean = resutl.getMessagemodel();
                    // Concatenating with an empty string turns each value into text for setText;
                    // for example, a score of 85 shows as "85".
                    user_score.setText(userInfoBean.getIntegralScore() + "");
                    user_studytime.setText(userInfoBean.getStuDuration() + "");
                }
            }
            @Override
            public void onFinish() {}
        });
    }

    /**
     * 消息
     */
    private void getNoticeNumData() {
        NetRequest.getInstance().get(mContext, NI.GetNewUserNoticeNum(spUtil.getString("usn", "")),
        new RequestHandler() {
            @Override
            public void onStart() {}
            @Override
            public void onSuccess(String response) {
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                if (1 == jsonObject.get("message").getAsInt()) {
                    // messagemodel is a comma-separated pair: the total message count first and
                    // the unread count second, for example "120,3".
                    String messagemodel = jsonObject.get("messagemodel").getAsString();
                    Log.e("getNoticeNumData", messagemodel + "");
                    String[] split = messagemodel.split(",");
                    int receiveNum = Integer.valueOf(split[0]); //消息数量
                    int unReadNum = Integer.valueOf(split[1]); //未读消息数量
                    // Totals above 99 are capped in the label: "120,3" shows "99+", while "42,3"
                    // shows "42".
                    if (receiveNum > 99) {
                        user_notice.setText("99+");
                    } else {
                        user_notice.setText(receiveNum + "");
                    }
                    // The unread count drives the badge. Above 9 it reads "9+", from 1 to 9 it
                    // shows the number on red, and at 0 its background is made transparent so no
                    // red mark is visible.
                    if (unReadNum > 0) {
                        if (unReadNum > 9) {
                            qBadgeView.bindTarget(user_notice);
                            qBadgeView.setBadgeText("9+");
                            qBadgeView.setBadgeBackgroundColor(Color.rgb(249, 15, 1));
                        } else {
                            qBadgeView.bindTarget(user_notice);
                            qBadgeView.setBadgeNumber(unReadNum);
                            qBadgeView.setBadgeBackgroundColor(Color.rgb(249, 15, 1));
                        }
                    } else {
                        qBadgeView.bindTarget(user_notice);
                        qBadgeView.setBadgeNumber(0);
                        qBadgeView.setBadgeBackgroundColor(getResources().getColor(R.color.transparent));
                    }
                }
            }
            @Override
            public void onFinish() {}
        });
    }

    @Override
    protected void onResume() {
        // Both counters are fetched here rather than in initData, so every return to this screen
        // refreshes them.
        super.onResume();
        getPersonData();
        getNoticeNumData();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.wc_home_mine;
    }

}

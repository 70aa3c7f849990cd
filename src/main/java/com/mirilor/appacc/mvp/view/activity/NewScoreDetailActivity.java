/*
 * Shows the user's score detail screen. It has two tabs, score sources and score spending, each
 * backed by a fragment in a ViewPager. A header of three TextViews shows the current, total and
 * consumed score, filled by one CurrentScore request. The role card opens NewScoreRoleActivity.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.DeskViewPageAdapter;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.ScoreBean;
import com.mirilor.appacc.mvp.view.fragment.ScoreGoFragment;
import com.mirilor.appacc.mvp.view.fragment.ScoreHaoFragment;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class NewScoreDetailActivity extends YxfzBaseActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<String> tabList;
    private ArrayList<Fragment> fragments;
    private DeskViewPageAdapter mAdapter;
    private View view_back;
    /**
     * Holds the last parsed score response; it is null until getUserScore succeeds.
     */
    private CodeData<ScoreBean> scoreResult;
    private TextView now_me_score, all_me_score, coast_me_score, role_card;

    @Override
    protected void initView() {
        view_back = findViewById(R.id.back_img);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout_score_detail);
        viewPager = (ViewPager) findViewById(R.id.viewPage_score_detail);

        now_me_score = (TextView) findViewById(R.id.now_me_score);
        all_me_score = (TextView) findViewById(R.id.all_me_score);
        coast_me_score = (TextView) findViewById(R.id.coast_me_score);
        role_card = (TextView) findViewById(R.id.role_card);
    }

    @Override
    protected void initData() {
        tabList = new ArrayList<>();
        fragments = new ArrayList<>();
        // tabList and fragments are filled in the same order, so index 0 is 积分来源 with
        // ScoreGoFragment and index 1 is 积分消耗 with ScoreHaoFragment.
        tabList.add("积分来源");
        tabList.add("积分消耗");
        fragments.add(new ScoreGoFragment());
        fragments.add(new ScoreHaoFragment());

        // This is called before the adapter is set. setupWithViewPager(viewPager) listens for
        // adapter changes, so the tabs are built once setAdapter runs below.
        tabLayout.setupWithViewPager(viewPager);
        mAdapter = new DeskViewPageAdapter(getSupportFragmentManager(), this, fragments, tabList);
        // getUserScore runs only here, not in onResume, so the header is not refreshed when the
        // user returns to this screen.
        viewPager.setAdapter(mAdapter);
        getUserScore();
    }

    //获取个人积分
    private void getUserScore() {
        NetRequest.getInstance().get(mContext, NI.CurrentScore(spUtil.getString("usn", "")), new RequestHandler() {
            // The empty onStart and onFinish mean no loading indicator is shown for this request.
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String result) {
                JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                Gson gson = new Gson();
                Type listType = new TypeToken<CodeData<ScoreBean>>() {
                }.getType();
                scoreResult = gson.fromJson(result, listType);
                // Unlike the list screen, "message" is not checked here. A body that parses to
                // null or has no messagemodel simply leaves the header texts as they are.
                if (scoreResult == null || scoreResult.getMessagemodel() == null) {
                    return;
                }
                now_me_score.setText(scoreResult.getMessagemodel().getCurrentInteral());
                all_me_score.setText(scoreResult.getMessagemodel().getIntegralCount());
                coast_me_score.setText(scoreResult.getMessagemodel().getConsumeCount());
            }
        });
    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
        // role_card is a view in this activity's own layout, unlike the list screen where the tabs
        // sit in a header view.
        role_card.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.role_card:
                startActivity(new Intent().setClass(mContext, NewScoreRoleActivity.class));
                break;
        }

    }

    @Override
    protected int getContentViewResId() {
        return R.layout.y_score_detail;
    }
}

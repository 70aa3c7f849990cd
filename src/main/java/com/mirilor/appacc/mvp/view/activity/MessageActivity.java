/*
 * Host screen for the system message list: it colors the status bar, wires the back button to
 * finish, and puts a new SystemFragment into the container when data initializes.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.view.View;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.mvp.view.fragment.SystemFragment;

/**
 * 消息通知：承载系统消息列表 SystemFragment
 */
public class MessageActivity extends YxfzBaseActivity implements View.OnClickListener {
    private View back_img;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_new_message;
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        back_img = findViewById(R.id.back_img);
    }

    @Override
    protected void initData() {
        // replace instead of add, so running initData again leaves one fragment in the container
        // instead of stacking copies.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.message_new_container, new SystemFragment())
                .commit();
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_img) {
            finish();
        }
    }
}

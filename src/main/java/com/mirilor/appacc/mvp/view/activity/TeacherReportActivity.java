/*
 * Shows a read-only list of teachers handed over by the calling screen, with a back button that
 * closes it.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.TeacherAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.TeacherBean;
import com.mirilor.appacc.bean.TeacherInfo;

import java.util.ArrayList;

public class TeacherReportActivity extends YxfzBaseActivity implements View.OnClickListener {

    private View back_img;
    private View view_course;

    private TeacherBean teacherBean;

    private RecyclerView recyclerView;
    private TeacherAdapter mAdapter;
    /**
     * Starts as an empty list, then is replaced by the list read from the "mData" extra.
     */
    private ArrayList<TeacherInfo> mData;

    @Override
    protected int getContentViewResId() {
        return R.layout.teacher_report;
    }

    @Override
    protected void initView() {
        back_img = findViewById(R.id.back_img);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_teacher_fragment);
        // 设置线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

    }

    @Override
    protected void initData() {
     Log.e("teacher" , "接收");
        mData = new ArrayList<TeacherInfo>();
        Log.e("mData" , mData + "");
        // 创建Adapter
        mAdapter = new TeacherAdapter(mContext, mData);
        // The teacher list arrives as a serializable ArrayList in the "mData" intent extra and is
        // passed through setData before the adapter is attached.
        mData = (ArrayList<TeacherInfo>) getIntent().getSerializableExtra("mData");

        mAdapter.setData(mData);
        // 设置Adapter
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
     back_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_img:
                // Back only finishes the screen; nothing is returned to the caller.
                finish();
                break;
        }
    }
}

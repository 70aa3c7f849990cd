/*
 * Lists the course records returned for the user saved under the "usn" preference, and opens
 * CouseRecordDetailActivity for the tapped row. initView gives the RecyclerView a vertical
 * LinearLayoutManager. initData attaches an adapter over an empty list and starts the request, and
 * the success callback hands the server's list to the adapter. initData uses recyclerView, so
 * initView must have run first. The row click handler indexes mData, so mData and the adapter's
 * data have to stay the same list.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.CourseRecordAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.BaseListBean;
import com.mirilor.appacc.bean.CourRecListBean;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CourseRecordActivity extends YxfzBaseActivity implements View.OnClickListener {
    private View view_back;

    private RecyclerView recyclerView;

    /**
     * Starts empty and is replaced by the server's list on success; the row click handler reads
     * the FID from it by adapter position.
     */
    private ArrayList<CourRecListBean> mData;
    private CourseRecordAdapter mAdapter;
    private BaseListBean<CourRecListBean> mresult;

    @Override
    protected int getContentViewResId() {
        return R.layout.course_record;
    }

    @Override
    protected void initView(){
        view_back = findViewById(R.id.back_img);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_course_record);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

    }
    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mAdapter = new CourseRecordAdapter(this, mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CourseRecordAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, CouseRecordDetailActivity.class);
                intent.putExtra("recid",mData.get(position).getFID());
                mContext.startActivity(intent);
            }
        });
        getRecListData();
    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
    }

    private void getRecListData() {
        NetRequest.getInstance().get(mContext, NI.GetCourseRecordList(spUtil.getString("usn","")),new RequestHandler(){
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String response) {
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                // A "message" of 1 marks success; any other value shows the server's
                // "messageDetail" text and leaves the current list in place.
                if (1 == jsonObject.get("message").getAsInt()){
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic element type that erasure would drop, so
                    // Gson builds CourRecListBean items rather than generic maps.
                    Type type = new TypeToken<BaseListBean<CourRecListBean>>() {}.getType();
                    mresult = gson.fromJson(response,type);
                    // mData is reassigned as well as the adapter updated, so the click handler's
                    // position lookup matches the rows on screen.
                    mData = mresult.getMessagemodel();
                    mAdapter.setData(mData);
                }else {
                    ToastAlone.show(jsonObject.get("messageDetail").getAsString());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_img){
            finish();
        }
    }


}

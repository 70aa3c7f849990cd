/*
 * Shows the signed-in user's course report records in a vertical list through a CourseAdapter. It
 * uses the same request as the exam fragment but passes "0" as the second GetPersonResume
 * argument. initView binds the RecyclerView, and initData builds the adapter over an empty list
 * and fetches, so initView must come first. A reply whose "message" is 1 replaces the list.
 */
package com.mirilor.appacc.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.CourseAdapter;
import com.mirilor.appacc.base.YxfzBaseFragment;
import com.mirilor.appacc.bean.BaseListBean;
import com.mirilor.appacc.bean.ReportBean;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class TrainingResumeFragment extends YxfzBaseFragment{
    private View view_course;
    private RecyclerView recyclerView;
    private CourseAdapter mAdapter;
    private ArrayList<ReportBean> mData;
    private BaseListBean<ReportBean> mresult;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the view is kept in view_course for initView to search.
        view_course = LayoutInflater.from(mContext).inflate(R.layout.course_report_fragment,null);
        return view_course;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        recyclerView = view_course.findViewById(R.id.listView_score);
        LinearLayoutManager mgr=new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mgr);
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mAdapter =new CourseAdapter(mContext,mData );
        recyclerView.setAdapter(mAdapter);
        // The request goes out after setAdapter, so onSuccess can always reach mAdapter.
        getData();

    }
    private void getData(){
        NetRequest.getInstance().get(mContext, NI.GetPersonResume(spUtil.getString("usn",""),"0"), new RequestHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // A quick JsonObject pass reads only the integer "message" status; the full typed
                // parse happens only when it is 1, so a failure status leaves the shown list
                // unchanged.
                JsonObject jo =new Gson().fromJson(result,JsonObject.class);
                int message = jo.get("message").getAsInt();
                if(1 == message){
                    Gson gson = new Gson();
                    String msg = result;
                    // The TypeToken keeps ReportBean as the list element type, so the items come
                    // back as ReportBean rather than untyped maps.
                    Type type = new TypeToken<BaseListBean<ReportBean>>() {}.getType();
                    mresult = gson.fromJson(msg,type);
                    mData= mresult.getMessagemodel();
                    mAdapter.setData(mData);
                }
            }
            @Override
            public void onFinish() {
            }
        });
    }
}

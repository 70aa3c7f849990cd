/*
 * Shows the signed-in user's resume records in a vertical list. initView binds the RecyclerView,
 * initData attaches an ExamResuAdapter over an empty list and then fetches, and a successful reply
 * replaces the adapter's data. The user comes from the "usn" preference, and the second
 * GetPersonResume argument here is "1". initData reads recyclerView, so initView has to have run
 * before it.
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
import com.mirilor.appacc.adapter.ExamResuAdapter;
import com.mirilor.appacc.base.YxfzBaseFragment;
import com.mirilor.appacc.bean.BaseListBean;
import com.mirilor.appacc.bean.ExamResumeBean;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class TestResumeFragment extends YxfzBaseFragment{
    private View view_exam;
    private RecyclerView recyclerView;
    private ExamResuAdapter mAdapter;
    private ArrayList<ExamResumeBean> mData;
    private BaseListBean<ExamResumeBean> mresult;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated from mContext with no parent, and the view is kept in view_exam
        // so initView can look up the list inside it.
        view_exam = LayoutInflater.from(mContext).inflate(R.layout.exam_report_fragment,null);
        return view_exam;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        recyclerView = view_exam.findViewById(R.id.recycler_exam_fragment);
        LinearLayoutManager mgr=new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mgr);
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mAdapter =new ExamResuAdapter(mContext,mData );
        recyclerView.setAdapter(mAdapter);
        // The fetch starts only after the adapter is attached, so the reply always has an adapter
        // to update.
        getData();
    }
    private void getData(){
        NetRequest.getInstance().get(mContext, NI.GetPersonResume(spUtil.getString("usn",""),"1"), new RequestHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // The body is read twice: first as a loose JsonObject to check the integer
                // "message" status, and only when that equals 1 as the typed list bean. Any other
                // status leaves the list as it was.
                JsonObject jo =new Gson().fromJson(result,JsonObject.class);
                int message = jo.get("message").getAsInt();
                if(1 == message){
                    Gson gson = new Gson();
                    String msg = result;
                    // The anonymous TypeToken subclass keeps the generic argument ExamResumeBean,
                    // which a plain class literal would lose to erasure.
                    Type type = new TypeToken<BaseListBean<ExamResumeBean>>() {}.getType();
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

/*
 * Loads the current user's resume entries once, when the data is first set up, and shows them in a
 * vertical list. NI.GetPersonResume builds the request from the saved usn and a fixed "2", and
 * NetRequest sends it. On success the body is checked for a "message" status of 1 and then parsed
 * into a generic BaseListBean of LiveResuBean, whose item list goes to the adapter. Any other
 * status leaves the list empty.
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
import com.mirilor.appacc.adapter.LiveResuAdapter;
import com.mirilor.appacc.base.YxfzBaseFragment;
import com.mirilor.appacc.bean.BaseListBean;
import com.mirilor.appacc.bean.LiveResuBean;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class LiveResumeFragment extends YxfzBaseFragment {
    private RecyclerView recyclerView;
    private View view_exam;
    private LiveResuAdapter mAdapter;
    private ArrayList<LiveResuBean> mData;
    /**
     * Holds the last successfully parsed response.
     */
    private BaseListBean<LiveResuBean> mresult;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view_exam = LayoutInflater.from(mContext).inflate(R.layout.exam_report_fragment, null);
        return view_exam;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView)view_exam.findViewById(R.id.recycler_exam_fragment);
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);

    }

    @Override
    protected void initData() {
        mData =  new ArrayList<>();
        mAdapter = new LiveResuAdapter(mContext, mData);
        recyclerView.setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        // The user id comes from preferences, with "" if absent. The start and finish callbacks do
        // nothing.
        NetRequest.getInstance().get(mContext, NI.GetPersonResume(spUtil.getString("usn", ""), "2"), new RequestHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {

                // The body is first read as a JsonObject so the status can be checked without
                // mapping it to a bean.
                JsonObject jsonElement = new Gson().fromJson(result, JsonObject.class);

                if(1==jsonElement.get("message").getAsInt()){
                    Gson  gson=new Gson();
                    // The anonymous TypeToken subclass keeps the generic type, so Gson can build
                    // LiveResuBean items rather than untyped maps.
                    Type listType = new TypeToken<BaseListBean<LiveResuBean>>() {}.getType();
                     mresult = gson.fromJson(result, listType);
                     mData = mresult.getMessagemodel();
                    // The adapter gets the new list object. mData now refers to it, not to the
                    // list created in initData.
                    mAdapter.setData(mData);
                }


            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void setListener() {

    }
}

/*
 * Shows an exam's result list in a RecyclerView. initView sets up the layout manager, and initData
 * attaches an adapter over an empty list and requests details using ids from the host
 * ExamDetailActivity. ExamDetailData then passes the received list to the adapter on the UI thread
 * when the response's message field is 1.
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
import com.mirilor.appacc.adapter.ReportAdapter;
import com.mirilor.appacc.base.YxfzBaseFragment;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.ExamDetailAchieData;
import com.mirilor.appacc.mvp.presenter.exam.ExamDetailPresenter;
import com.mirilor.appacc.mvp.presenter.exam.contract.ExamDetailContract;
import com.mirilor.appacc.mvp.view.activity.ExamDetailActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportFragment extends YxfzBaseFragment implements ExamDetailContract.ExamDetailIView {
    private View view_report;
    private RecyclerView recyclerView;
    private ReportAdapter reportAdapter;
    private List<ExamDetailAchieData.MessagemodelBean.ResultsListBean> exam_detail_list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view_report = LayoutInflater.from(mContext).inflate(R.layout.report_fragment, null, false);
        return view_report;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) view_report.findViewById(R.id.recycler_report);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        // The adapter starts on an empty list, so the RecyclerView has an adapter before any data
        // arrives.
        exam_detail_list = new ArrayList<>();
        reportAdapter = new ReportAdapter(mContext, exam_detail_list);
        recyclerView.setAdapter(reportAdapter);

        getData();
    }

    @Override
    protected void setListener() {

    }

    private void getData(){
        // The cast requires the host to be ExamDetailActivity; its id and ren id are sent together
        // with type 1.
        ExamDetailActivity activity = (ExamDetailActivity) getActivity();
        String id = activity.getID();
        String ren_id = activity.getRenID();

        Map<Object,Object> map = new HashMap<>();
        map.put("renid",ren_id);
        map.put("id",id);
        map.put("type","1");
        new ExamDetailPresenter(this).ExamDetailUrl("api/Exams/Get",map);
    }

    @Override
    public void ExamDetailData(final String result) {
        final Gson gson = new Gson();
        // CodeData is parsed only to check the message field, and the full ExamDetailAchieData
        // parse happens only when that field is 1.
        final CodeData data = gson.fromJson(result, CodeData.class);
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (data.getMessage() == 1) {
                        ExamDetailAchieData detailData = gson.fromJson(result, ExamDetailAchieData.class);
                        // The field is replaced by the response's list before it is passed to
                        // setData, so it no longer refers to the list created in initData.
                        exam_detail_list = detailData.getMessagemodel().getResultsList();

                        reportAdapter.setData(exam_detail_list);
                    }
                }
            });
        }
    }
}

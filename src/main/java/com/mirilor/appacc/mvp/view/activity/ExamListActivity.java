/*
 * Shows a paged list of exams for one of three tabs (noFinish_btn, finish_btn, overdue_btn) and
 * opens an exam's detail screen on tap. Each request is built in getData from the shared fields
 * pageIndex and exmaType. Tab taps, pull-to-refresh and load-more all change those fields first
 * and then call getData. Replies come through a presenter to a short-lived callback that drops any
 * reply whose tab is no longer selected, then reach ExamListData. There, page 1 replaces the list,
 * later pages append to it, and an unsuccessful reply rolls pageIndex back.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.ExamListAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.ExamListData;
import com.mirilor.appacc.bean.MessageBean;
import com.mirilor.appacc.mvp.presenter.exam.ExamListPresenter;
import com.mirilor.appacc.mvp.presenter.exam.contract.ExamListContract;
import com.mirilor.appacc.utils.ToastAlone;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the user's exams for one tab at a time and pages through them. Every reply for the tab
 * still selected comes back through ExamListData.
 */
public class ExamListActivity extends YxfzBaseActivity implements View.OnClickListener, ExamListContract.ExamListIView {
    private TextView finish_btn, overdue_btn, noFinish_btn;
    private View view_back, headView, submit_img;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private ExamListAdapter examListAdapter;
    /**
     * 1-based page number sent to the server. It is reset to 1 on every tab switch and refresh,
     * incremented on load-more, and stepped back when a later page comes back unsuccessful.
     */
    private int pageIndex = 1;
    private String id;
    private TextView text_head_title, text_head_number;
    private String search = "";
    /**
     * Selected tab code: 0 for noFinish_btn, 1 for finish_btn and 2 for overdue_btn. It starts at
     * 0, so the first load asks for type "0", and it is also the examtype extra handed to the
     * detail screen.
     */
    private int exmaType = 0;
    /**
     * Backing list shown by examListAdapter. ExamListData may swap it for the list parsed from a
     * page-1 reply, so item clicks index into whichever list the field holds at that moment.
     */
    private List<MessageBean> examPaperList;

    @Override
    protected int getContentViewResId() {
        return R.layout.exam_list_activity;
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        noFinish_btn = findViewById(R.id.noFinish_btn);
        finish_btn = findViewById(R.id.finish_btn);
        overdue_btn = findViewById(R.id.overdue_btn);
        view_back = findViewById(R.id.back_img);
        submit_img = findViewById(R.id.submit_img);
        smartRefreshLayout = findViewById(R.id.smart_cour);
        recyclerView = findViewById(R.id.recycler_exam_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        headView = LayoutInflater.from(this).inflate(R.layout.head_exam_list, null);
    }

    @Override
    protected void initData() {

        examPaperList = new ArrayList<>();
        examListAdapter = new ExamListAdapter(this, examPaperList);
        recyclerView.setAdapter(examListAdapter);

        smartRefresh();

        // Initial load, with pageIndex 1 and exmaType 0 at this point.
        getData();
        examListAdapter.setOnItemClickListener(new ExamListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Intent intent = new Intent(mContext, ExamDetailNewActivity.class);
                // The adapter position indexes examPaperList directly; this lines up because every
                // change to the list in this class is followed by setListData with this same
                // field.
                intent.putExtra("examID", "" + examPaperList.get(postion).getId());
                // The current tab code, not a per-item type, is passed as examtype.
                intent.putExtra("examtype", "" + exmaType);
                startActivity(intent);
            }
        });
    }

    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing before resetting the page empties the screen at once; the page-1 reply
                // then replaces the list rather than appending to it.
                examPaperList.clear();
                examListAdapter.setListData(examPaperList);
                pageIndex = 1;
                getData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Optimistic increment: if the reply for this page has no data, ExamListData steps
                // pageIndex back. For example, with pages 1–2 loaded, pulling up requests page 3,
                // and an empty reply returns pageIndex to 2.
                pageIndex++;
                getData();
            }
        });
    }


    /**
     * Builds the request from the current field values and sends it. Each call creates a new
     * presenter whose callback forwards the reply to ExamListData on the UI thread.
     */
    private void getData() {
        // All values are sent as strings, e.g. uid, pageIndex "2", seachWord "" and type "1" for
        // page 2 of finish_btn's tab.
        Map<Object, Object> map = new HashMap<>();
        map.put("uid", spUtil.getString("uid", ""));
        map.put("pageIndex", "" + pageIndex);
        map.put("seachWord", search);
        //1 已完成 0未完成
        map.put("type", "" + exmaType);

        // The reply is handed on only if its tab is still the selected one when it is taken up.
        final int type = exmaType;
        // The callback is a separate anonymous view rather than this activity, so the tab check
        // runs before ExamListData sees the reply.
        ExamListPresenter presenter = new ExamListPresenter(new ExamListContract.ExamListIView() {
            @Override
            public void ExamListData(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both this comparison and onClick's change to exmaType run on the UI
                        // thread. So a tab switch made before this runnable runs discards the old
                        // reply: for example, a request sent with type 0 followed by a tap on
                        // finish_btn (exmaType 1) gives 0 != 1, and the reply is dropped.
                        if (type == exmaType) {
                            ExamListActivity.this.ExamListData(data);
                        }
                    }
                });
            }
        });
        // Exam list endpoint; ExamSearchActivity queries the same path with an empty type.
        presenter.ExamListUrl("api/Exams/Get", map);
    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
        submit_img.setOnClickListener(this);
        noFinish_btn.setOnClickListener(this);
        finish_btn.setOnClickListener(this);
        overdue_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            // Each tab case highlights its own button, sets the other two to fixed colors, then
            // resets paging and clears the list before requesting page 1 for the new type.
            case R.id.finish_btn:
                finish_btn.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                finish_btn.setTextColor(getResources().getColor(R.color.white));
                noFinish_btn.setBackgroundColor(Color.parseColor("#DDE6EC"));
                noFinish_btn.setTextColor(Color.parseColor("#2E301F"));
                overdue_btn.setBackgroundColor(Color.parseColor("#DDE6EC"));
                overdue_btn.setTextColor(Color.parseColor("#2E301F"));
                exmaType = 1;
                pageIndex = 1;
                examPaperList.clear();
                examListAdapter.setListData(examPaperList);
                getData();
                break;
            case R.id.noFinish_btn:
                noFinish_btn.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                noFinish_btn.setTextColor(getResources().getColor(R.color.white));
                finish_btn.setBackgroundColor(Color.parseColor("#DDE6EC"));
                finish_btn.setTextColor(Color.parseColor("#2E301F"));
                overdue_btn.setBackgroundColor(Color.parseColor("#DDE6EC"));
                overdue_btn.setTextColor(Color.parseColor("#2E301F"));
                exmaType = 0;
                pageIndex = 1;
                examPaperList.clear();
                examListAdapter.setListData(examPaperList);
                getData();
                break;
            case R.id.overdue_btn:
                overdue_btn.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                overdue_btn.setTextColor(getResources().getColor(R.color.white));
                noFinish_btn.setBackgroundColor(Color.parseColor("#DDE6EC"));
                noFinish_btn.setTextColor(Color.parseColor("#2E301F"));
                finish_btn.setBackgroundColor(Color.parseColor("#DDE6EC"));
                finish_btn.setTextColor(Color.parseColor("#2E301F"));
                exmaType = 2;
                pageIndex = 1;
                examPaperList.clear();
                examListAdapter.setListData(examPaperList);
                getData();
                break;
            case R.id.submit_img:
                Intent intent = new Intent();
                intent.setClass(mContext, ExamSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Parses the reply twice: first as CodeData to read the status, then as ExamListData only when
     * the status is 1. Replies routed from getData already arrive on the UI thread, where
     * runOnUiThread runs the runnable immediately.
     */
    @Override
    public void ExamListData(String data) {
        Gson gson = new Gson();
        CodeData codeData = gson.fromJson(data, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both spinners are stopped on every outcome, since either a refresh or a
                // load-more may have produced this reply.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (codeData.getMessage() == 1) {
                    ExamListData examListData = gson.fromJson(data, ExamListData.class);
                    // Page 1 takes the parsed list as the new backing list; later pages append to
                    // the existing one.
                    if (pageIndex == 1) {
                        examPaperList = examListData.getMessagemodel();
                    } else {
                        examPaperList.addAll(examListData.getMessagemodel());
                    }
                    examListAdapter.setListData(examPaperList);
                } else {
                    // A failed later page rolls back the increment from onLoadMore, so the same
                    // page is requested next time; a failed page 1 simply stays at 1.
                    if (pageIndex > 1) {
                        pageIndex = pageIndex - 1;
                        ToastAlone.show("暂无更多考试");
                    } else {
                        pageIndex = 1;
                        ToastAlone.show("暂无考试");
                    }
                }

            }
        });
    }
}

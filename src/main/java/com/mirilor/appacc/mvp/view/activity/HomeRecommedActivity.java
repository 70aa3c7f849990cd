/*
 * Shows a paged list of recommended courses with pull-to-refresh and load-more, and opens a
 * course's detail screen when a row is tapped. Every fetch goes through getRecomCourData, which
 * sends the user's usn, the current pageIndex and the search word to StudyMinePresenter. The reply
 * arrives in StudyMineData, which replaces the list for page 1 or appends to it for later pages.
 * The refresh listener, the load-more listener and the reply handler all share pageIndex, and the
 * handler moves it back when a page comes back without data. The search button opens a separate
 * search screen.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.NoticeAdapter;
import com.mirilor.appacc.adapter.RecomCourAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.MineStudyData;
import com.mirilor.appacc.mvp.presenter.study_mine.StudyMinePresenter;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.StudyMineContract;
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

public class HomeRecommedActivity extends YxfzBaseActivity implements View.OnClickListener, StudyMineContract.StudyMineIView {

    private View back_img, submit_img;
    private RecyclerView mlistView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * The 1-based number of the last requested page. It is advanced before a load-more request and
     * moved back after a failed reply.
     */
    private int pageIndex = 1;
    private RecomCourAdapter studyAdapter;
    /**
     * The list the adapter shows. A page-1 reply replaces it with the reply's own list, so code
     * must read it through this field rather than keep an earlier reference.
     */
    private List<MineStudyData.MessagemodelBean> studyCourseList;
    private String search = "";
    private int isFinish = 0;

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        back_img = findViewById(R.id.back_img);
        submit_img = findViewById(R.id.submit_img);
        smartRefreshLayout = findViewById(R.id.smart_cour);
        mlistView = findViewById(R.id.listView_study);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mlistView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        studyCourseList = new ArrayList<>();
        studyAdapter = new RecomCourAdapter(mContext, studyCourseList);
        mlistView.setAdapter(studyAdapter);
        smartRefresh();
        getRecomCourData();
        // The click handler reads studyCourseList at click time, so it sees the list the adapter
        // was last given, even after a page-1 reply has swapped it. The row's course id is passed
        // as the string extra "ID".
        studyAdapter.setOnItemClickListener(new NoticeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, DeskDetailNewActivity.class);
                intent.putExtra("ID", studyCourseList.get(position).getCourseId() + "");
                mContext.startActivity(intent);
            }
        });
    }

    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The old rows are cleared and shown as empty before the request, so a refresh
                // never mixes old and new results.
                studyCourseList.clear();
                studyAdapter.notifyDataSetChanged();
                pageIndex = 1;
                getRecomCourData();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and StudyMineData steps it back if that
                // page has no data. For example, a failed request for page 3 leaves pageIndex at
                // 2, so the next load-more asks for page 3 again.
                pageIndex++;
                getRecomCourData();
            }
        });

    }

    private void getRecomCourData() {
        Map<Object, Object> map = new HashMap<>();
        map.put("usn", spUtil.getString("usn", ""));
        map.put("pageIndex", pageIndex + "");
        map.put("seachWd", search);
        new StudyMinePresenter(this).StudyMineUrl("api/Course/GetRecommendCourse", map);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.home_recom_cour;
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        submit_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.submit_img:
                startActivity(new Intent().setClass(mContext, RecomSearchActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void StudyMineData(final String message) {   //推荐课程
        final Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(message, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The same handler serves both refresh and load-more, so both calls run on every
                // reply and stop whichever animation is running, on success or failure.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (codeData.getMessage() == 1) {
                    MineStudyData mineStudyData = gson.fromJson(message, MineStudyData.class);
                    // Page 1 takes the reply's list as the new backing list, and later pages
                    // append to it. Either way the adapter is handed the resulting list.
                    if (pageIndex == 1) {
                        studyCourseList = mineStudyData.getMessagemodel();
                    } else {
                        studyCourseList.addAll(mineStudyData.getMessagemodel());
                    }
                    studyAdapter.setDatas(studyCourseList);
                } else {
                    // A code other than 1 is treated as no data. Past page 1 the counter steps
                    // back and a no-more-courses toast appears; on page 1 the counter stays at 1
                    // and a no-recommended-courses toast appears.
                    if (pageIndex > 1) {
                        pageIndex--;
                        ToastAlone.show("暂无更多课程");
                    } else {
                        pageIndex = 1;
                        ToastAlone.show("暂无推荐课程");
                    }
                }

            }
        });
    }
}

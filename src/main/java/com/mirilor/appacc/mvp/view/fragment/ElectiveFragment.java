/*
 * Lists the user's courses page by page from api/Course/getIsFinishCourse with type 1, filtered by
 * search text that HomeActivity passes to studySearchText. Pull-to-refresh reloads page 1, and
 * load-more asks for the next page. StudyMineData runs on the UI thread: it replaces the list for
 * page 1, appends to it for later pages, and shows an empty panel when nothing is held. pageIndex
 * is shared by all these paths: it is raised before a load-more request and lowered again when the
 * server reports failure.
 */
package com.mirilor.appacc.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.MineStudyAdapter;
import com.mirilor.appacc.base.YxfzBaseFragment;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.MineStudyData;
import com.mirilor.appacc.mvp.presenter.study_mine.StudyMinePresenter;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.StudyMineContract;
import com.mirilor.appacc.mvp.view.activity.HomeActivity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElectiveFragment extends YxfzBaseFragment implements StudyMineContract.StudyMineIView, HomeActivity.StudySearchTextListener {

    private RecyclerView recyclerView;
    private List<MineStudyData.MessagemodelBean> mine_bi_data;
    private MineStudyAdapter mAdapter;
    private View view_complete;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Page number of the last request. It is moved back on failure so the next load-more asks for
     * the same page again.
     */
    private int pageIndex = 1;
    /**
     * Current search term sent as seachWd. The empty string means no filter.
     */
    private String search = "";
    private RelativeLayout relativeLayout_no_elective;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view_complete = LayoutInflater.from(mContext).inflate(R.layout.yes_complete_fragment, null, false);
        return view_complete;
    }

    @Override
    protected void initView() {
        // Registers with HomeActivity's static setter so that search text entered there reaches
        // studySearchText.
        HomeActivity.setStudySearchTextListener(this);
        recyclerView = (RecyclerView) view_complete.findViewById(R.id.recycler_yes_xx);
        smartRefreshLayout = (SmartRefreshLayout) view_complete.findViewById(R.id.smart_mine_two_study);
        relativeLayout_no_elective = (RelativeLayout) view_complete.findViewById(R.id.linerLayout_no_elective);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        mine_bi_data = new ArrayList<>();
        mAdapter = new MineStudyAdapter(mContext, mine_bi_data);

        recyclerView.setAdapter(mAdapter);
        // Requests the first page as soon as the adapter is attached, before the refresh listeners
        // are set.
        getData(pageIndex + "", search);
        smartRefresh();

    }

    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                // The list is cleared at once only while a search is active. Without one, the old
                // rows stay visible until the page-1 response replaces them.
                if (!search.equals("")) {
                    mine_bi_data.clear();
                    mAdapter.notifyDataSetChanged();
                }
                getData(pageIndex + "", search);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The increment comes before the request. For example, a failed request for page 3
                // sets pageIndex back to 2 in StudyMineData.
                pageIndex++;
                getData(pageIndex + "", search);
            }
        });
    }

    /**
     * Each request creates a new StudyMinePresenter. usn comes from the stored preferences and is
     * empty when none is saved.
     */
    private void getData(String page, String search) {
        Map<Object, Object> map = new HashMap<>();
        map.put("pageIndex",page);
        map.put("usn",spUtil.getString("usn",""));
        map.put("seachWd",search);
        map.put("type","1");
        new StudyMinePresenter(this).StudyMineUrl("api/Course/getIsFinishCourse",map);


    }

    @Override
    public void StudyMineData(final String message) {
        // When the fragment is no longer attached, the response is dropped and no refresh
        // indicator is finished.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    // Parsed once as CodeData to read the status. A status of 1 means success, and
                    // the same text is then parsed as MineStudyData.
                    CodeData codeData = gson.fromJson(message,CodeData.class);
                    if (pageIndex == 1) {
                        smartRefreshLayout.finishRefresh();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                    if (codeData.getMessage() == 1) {
                        if (pageIndex == 1) {
                            smartRefreshLayout.finishRefresh();
                            MineStudyData mineStudyData = gson.fromJson(message, MineStudyData.class);
                            // Page 1 swaps in the parsed list itself, so later pages append to
                            // that list and the adapter is handed the field each time.
                            mine_bi_data = mineStudyData.getMessagemodel();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                            MineStudyData mineStudyData = gson.fromJson(message, MineStudyData.class);
                            mine_bi_data.addAll(mineStudyData.getMessagemodel());
                        }
                        mAdapter.setDatas(mine_bi_data);
                        if (mine_bi_data.size() == 0) {
                            relativeLayout_no_elective.setVisibility(View.VISIBLE);
                        } else {
                            relativeLayout_no_elective.setVisibility(View.GONE);
                        }
                    } else  {
                        // On failure, a load-more increment is undone; on page 1 the index stays
                        // at 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        } else {
                            pageIndex = 1;
                        }

                        // The empty panel depends only on what is already held, so a failed later
                        // page keeps the earlier rows visible.
                        if (mine_bi_data.size() == 0) {
                            relativeLayout_no_elective.setVisibility(View.VISIBLE);
                        } else {
                            relativeLayout_no_elective.setVisibility(View.GONE);
                        }

                    }
                }
            });
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void studySearchText(String text) {
        // Needs initData to have run, since the list and adapter are created there. The list is
        // cleared and the adapter told before the new page-1 request.
        mine_bi_data.clear();
        mAdapter.notifyDataSetChanged();
        pageIndex = 1;
        this.search = text;
        getData(pageIndex + "", search);
    }


}

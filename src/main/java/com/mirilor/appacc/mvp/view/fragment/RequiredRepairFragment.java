/*
 * Shows a paged list of courses fetched from "api/Course/getIsFinishCourse" with type "0", with
 * pull-to-refresh, load-more and a search term pushed in by HomeActivity. initView binds the views
 * and registers for search callbacks, and initData relies on the recyclerView set there. Each
 * request builds a new StudyMinePresenter, whose reply comes back through StudyMineData. The
 * fields pageIndex, search and mine_bi_data are shared: refresh, load-more and search change them
 * before calling getData, and the reply handler reads pageIndex to choose between replacing and
 * appending the list.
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

/**
 * 必修
 */
public class RequiredRepairFragment extends YxfzBaseFragment implements StudyMineContract.StudyMineIView, HomeActivity.StudySearchTwoTextListener {

    /**
     * Page of the latest request, starting at 1; the reply handler reads it, so it must still name
     * the pending page when the reply arrives.
     */
    private int pageIndex = 1;
    private List<MineStudyData.MessagemodelBean> mine_bi_data;
    private RecyclerView recyclerView;
    private MineStudyAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Empty means no filter; sent as seachWd and kept for later refresh and load-more requests.
     */
    private String search = "";
    /**
     * Empty-state view, shown after any reply that leaves the list empty.
     */
    private RelativeLayout relativeLayout_no_required;

    private View view_complete;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept because initView looks up its child views on it.
        view_complete = LayoutInflater.from(mContext).inflate(R.layout.no_complete_fragment, null, false);
        return view_complete;
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initView() {
        // Registers this fragment so search text from HomeActivity reaches StudySearchTwoText.
        HomeActivity.setStudySearchTwoTextListener(this);
        recyclerView = view_complete.findViewById(R.id.recycler_no_xx);
        smartRefreshLayout = view_complete.findViewById(R.id.smart_mine_study);
        relativeLayout_no_required = view_complete.findViewById(R.id.linerLayout_no_required);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        mine_bi_data = new ArrayList<>();
        mAdapter = new MineStudyAdapter(mContext, mine_bi_data);
        recyclerView.setAdapter(mAdapter);
        smartRefresh();
        getData(pageIndex + "", search);
    }

    /**
     * 下拉刷新与加载更多
     */
    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                // Rows are cleared at once only while a search is active; otherwise the old rows
                // stay until the page-1 reply replaces the list.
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
                // Incremented before the request; if the reply fails it is stepped back, so a
                // failed page 3 returns to 2 and the next load-more asks for 3 again.
                pageIndex++;
                getData(pageIndex + "", search);
            }
        });
    }

    /**
     * pageIndex arrives as text, such as "2"; usn is read from spUtil with an empty default.
     */
    private void getData(String pageIndex, String seachWd) {
        Map<Object, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("usn", spUtil.getString("usn", ""));
        map.put("seachWd", seachWd);
        map.put("type", "0");
        StudyMinePresenter presenter = new StudyMinePresenter(this);
        presenter.StudyMineUrl("api/Course/getIsFinishCourse", map);
    }

    @Override
    public void StudyMineData(final String data) {
        // View updates are posted to the UI thread; if the fragment has no activity, the reply is
        // dropped and pageIndex is not rolled back.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    CodeData codeData = gson.fromJson(data, CodeData.class);
                    // Stops the refresh or load-more spinner before the success check, so it stops
                    // on failure too.
                    if (pageIndex == 1) {
                        smartRefreshLayout.finishRefresh();

                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                    // A message of 1 means success: page 1 swaps in the parsed list object, later
                    // pages append to the current one, and the adapter is handed the result.
                    if (codeData.getMessage() == 1) {
                        if (pageIndex == 1) {
                            smartRefreshLayout.finishRefresh();
                            MineStudyData mineStudyData = gson.fromJson(data, MineStudyData.class);
                            mine_bi_data = mineStudyData.getMessagemodel();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                            MineStudyData mineStudyData = gson.fromJson(data, MineStudyData.class);
                            mine_bi_data.addAll(mineStudyData.getMessagemodel());
                        }
                        mAdapter.setDatas(mine_bi_data);
                        if (mine_bi_data.size() == 0) {
                            relativeLayout_no_required.setVisibility(View.VISIBLE);
                        } else {
                            relativeLayout_no_required.setVisibility(View.GONE);
                        }
                    } else {
                        // On failure, a page above 1 is undone; page 1 stays 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        } else {
                            pageIndex = 1;
                        }
                        if (mine_bi_data.size() == 0) {
                            relativeLayout_no_required.setVisibility(View.VISIBLE);
                        } else {
                            relativeLayout_no_required.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

    }

    @Override
    public void StudySearchTwoText(String strText) {
        // A new search clears the shown rows, restarts at page 1 and stores the term for later
        // requests.
        mine_bi_data.clear();
        mAdapter.notifyDataSetChanged();
        pageIndex = 1;
        search = strText;
        getData(pageIndex + "", search);
    }
}

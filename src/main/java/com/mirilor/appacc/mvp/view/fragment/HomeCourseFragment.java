/*
 * Lists courses on the home page from api/Course/GetCourse with type -1, filtered by a catalog ID
 * that HomeSyMainFragment sends through getCourWithCataID. Pages load through pull-to-refresh and
 * load-more, and homeCourseData merges each response on the UI thread. Tapping a row opens
 * DeskDetailNewActivity for that course. pageIndex and catalogID are shared by the refresh,
 * load-more and catalog paths, and each of them calls getMenuCourseData.
 */
package com.mirilor.appacc.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.CourseSyAdapter;
import com.mirilor.appacc.base.YxfzBaseFragment;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.StudyData;
import com.mirilor.appacc.mvp.presenter.home_page.HomePagePresenter;
import com.mirilor.appacc.mvp.presenter.home_page.contract.HomePageContract;
import com.mirilor.appacc.mvp.view.activity.DeskDetailNewActivity;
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

public class HomeCourseFragment extends YxfzBaseFragment implements HomePageContract.HomeMenuCourseIView,HomeSyMainFragment.CourCataIDTextListener{
    private RecyclerView mlistView;
    private List<StudyData.MessagemodelBean> homeCourseList;
    private CourseSyAdapter courseSyAdapter;
    private View rootView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Raised before a load-more request and lowered again when the server returns an error or no
     * further courses.
     */
    private int pageIndex=1;
    private String search = "";
    /**
     * Sent as typeid. It stays empty, so no catalog filter is applied, until getCourWithCataID
     * sets it.
     */
    private String catalogID = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wc_home_sy_cour, null, false);

        return rootView;
    }

    @Override
    protected void initView() {
        smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_sy);
        mlistView = (RecyclerView) rootView.findViewById(R.id.listView_sy_fragment);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mlistView.setLayoutManager(mLayoutManager);

        // Registers through HomeSyMainFragment's static setter so that a catalog choice made there
        // reaches getCourWithCataID.
        HomeSyMainFragment.setCourCataIDTextListener(this);
    }

    @Override
    protected void initData() {
        homeCourseList = new ArrayList<>();
        courseSyAdapter = new CourseSyAdapter(mContext,homeCourseList);
        mlistView.setAdapter(courseSyAdapter);
        getMenuCourseData();

        courseSyAdapter.setOnItemClickListener(new CourseSyAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The listener reads the homeCourseList field when clicked, so after page 1
                // replaces the list, positions index into the new list.
                Intent intent = new Intent(mContext,DeskDetailNewActivity.class);
                intent.putExtra("ID",homeCourseList.get(position).getCourseId()+"");
                mContext.startActivity(intent);
            }
        });

        smartRefresh();

    }

    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                // Refresh empties the backing list before the request and notifies the adapter at
                // once.
                homeCourseList.clear();
                courseSyAdapter.notifyDataSetChanged();
                getMenuCourseData();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // If this page fails or is empty, homeCourseData sets pageIndex back. For example,
                // 3 returns to 2 and the next load-more asks for page 3 again.
                pageIndex++;

                getMenuCourseData();
            }
        });
    }

    @Override
    protected void setListener() {


    }

    @Override
    public void onResume() {
        super.onResume();

    }
    //获取首页在线微课列表的数据
    private void getMenuCourseData() {
        // Builds the request from the current fields. search is never reassigned in this class, so
        // seachWd is always empty here.
        Map<Object, Object> map = new HashMap<>();
        map.put("usn", spUtil.getString("usn", ""));
        map.put("type", "-1");
        map.put("typeid",catalogID);
        map.put("seachWd", search);
        map.put("pageIndex",pageIndex+"");
        new HomePagePresenter(this).getHomeCourseUrl("api/Course/GetCourse", map);

    }

    @Override
    public void homeCourseData(final String message) {
        // When the fragment is detached, nothing runs, including finishing the refresh indicators.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A response equal to 错误 returns here, before parsing, after undoing a
                    // load-more increment and finishing both refresh indicators.
                    if (message.equals("错误")) {
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        return;
                    }
                    Gson gson = new Gson();
                    CodeData codeData = gson.fromJson(message,CodeData.class);
                    if (codeData.getMessage() == 1) {
                        StudyData data = gson.fromJson(message, StudyData.class);
                        // Page 1 replaces the list reference with the parsed one, and later pages
                        // append to it before it is handed to the adapter.
                        if (pageIndex==1){
                            homeCourseList = data.getMessagemodel();
                        } else {
                            homeCourseList.addAll( data.getMessagemodel());
                        }

                        courseSyAdapter.setData(homeCourseList);
                    } else {
                        courseSyAdapter.notifyDataSetChanged();
                        // A non-success status on a later page reverts the page and toasts 暂无更多课程.
                        // On page 1 it toasts 暂无课程 instead.
                        if (pageIndex > 1) {
                            pageIndex--;
                            ToastAlone.show("暂无更多课程");
                        } else {
                            pageIndex = 1;
                            ToastAlone.show("暂无课程");
                        }

                    }

                    // Both indicators are finished whichever of refresh or load-more started the
                    // request.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            });
        }
    }

    //获取 在线微课搜索的参数
    @Override
    public void getCourWithCataID(String ID) {
        // A new catalog empties the list at once and restarts from page 1 with the new typeid.
        homeCourseList.clear();
        courseSyAdapter.notifyDataSetChanged();
        pageIndex = 1;
        catalogID = ID;
        getMenuCourseData();
    }
}

/*
 * Shows hot search courses in a two-column grid and opens a course's detail screen when it is
 * tapped. initData creates the adapter on an empty list, attaches the click handler and asks
 * WholeExamplePresenter for the hot search list for the saved usn. The presenter answers through
 * WholeExampleData, which checks the status and swaps in the new list on the UI thread. The
 * fragment also registers with ResourcesActivity for catalog text, but setExampleText only records
 * the type it is given.
 */
package com.mirilor.appacc.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.MineExampleAdapter;
import com.mirilor.appacc.base.YxfzBaseFragment;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.HotSearchData;
import com.mirilor.appacc.mvp.presenter.fault_init.WholeExamplePresenter;
import com.mirilor.appacc.mvp.presenter.fault_init.contract.WholeExampleContract;
import com.mirilor.appacc.mvp.view.activity.DeskDetailNewActivity;
import com.mirilor.appacc.mvp.view.activity.ResourcesActivity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineExampleFragment extends YxfzBaseFragment implements ResourcesActivity.ExampleCatalogTextListener,WholeExampleContract.WholeExampleIView  {
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private View view_mine;
    private MineExampleAdapter mAdapter;
    private String productNumber = "";
    private String productModel = "";
    private String faultCategory = "";
    private String keyword = "";
    private String beginTime = "";
    private String endTime = "";
    private int pageIndex=1;
    /**
     * 1 while the fragment is visible and 2 while it is hidden. It starts at 2 until
     * setUserVisibleHint reports it visible.
     */
    private int fragment_hint=2;
    private String fNumber;
    private int fBrowseCount;
    private int position1;
    int click_position;
    private List<HotSearchData.MessagemodelBean> hotSearch_list;
    /**
     * Last type code received from ResourcesActivity through setExampleText.
     */
    private String example_whole_type="0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view_mine = LayoutInflater.from(mContext).inflate(R.layout.mine_example_fragment, null);
        return view_mine;
    }

    @Override
    protected void initView() {
        // Registers with ResourcesActivity before the views are set up, so catalog text can arrive
        // at any point afterwards.
        ResourcesActivity.setExampleText(this);
        recyclerView = (RecyclerView)view_mine.findViewById(R.id.recycler_mine_example);
        GridLayoutManager manager = new GridLayoutManager(mContext,2);
        recyclerView.setLayoutManager(manager);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        // A dedicated pool keeps up to 10 recycled views of view type 0.
        pool.setMaxRecycledViews(0, 10);
        // Children go back to the pool when the RecyclerView is detached, so they can be reused
        // instead of inflated again.
        manager.setRecycleChildrenOnDetach(true);
        recyclerView.setRecycledViewPool(pool);

    }

    @Override
    protected void initData() {
        hotSearch_list = new ArrayList<>();
        mAdapter = new MineExampleAdapter(mContext, hotSearch_list);
        recyclerView.setAdapter(mAdapter);
        adapterItemOnClick();
        getHotReleData();
    }


    private void getHotReleData() {
        Map<Object, Object> map = new HashMap<>();
        map.put("usn", spUtil.getString("usn",""));
        // Only the user id is sent, with "" if absent. The result comes back in WholeExampleData.
        new WholeExamplePresenter(this).WholeExampleUrl("api/Retrieval/GetHotSearchCourse", map);
    }

    private void adapterItemOnClick(){
        mAdapter.setOnItemClickListener(new MineExampleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, DeskDetailNewActivity.class);
                // hotSearch_list is looked up at click time, so the position indexes the latest
                // list. The id is turned into a string by concatenation before it is put in the
                // "ID" extra.
                intent.putExtra("ID", ""+hotSearch_list.get(position).getId());
                mContext.startActivity(intent);
            }
        });
    }
    private void smartRefresh(){

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            fragment_hint=1;
        } else {
            fragment_hint=2;// 相当于Fragment的onPause
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void WholeExampleData(final String message) {
        // The status is read from CodeData, and only a status of 1 is parsed further as
        // HotSearchData.
        final CodeData codeData = new Gson().fromJson(message, CodeData.class);
        // A response that arrives after the fragment has left its activity is ignored.
        if(getActivity()!=null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(codeData.getMessage()==1) {
                        HotSearchData data = new Gson().fromJson(message, HotSearchData.class);
                        // The field is replaced so the click handler indexes the same list the
                        // adapter now shows. A failed response keeps the previous list.
                        hotSearch_list = data.getMessagemodel();
                        mAdapter.setDatas(hotSearch_list);
                    }
                }
            });
        }

    }

    @Override
    public void setExampleText(String example_whole_type,String search) {
        // The search text is not used, and nothing is reloaded.
        this.example_whole_type=example_whole_type;

    }

}

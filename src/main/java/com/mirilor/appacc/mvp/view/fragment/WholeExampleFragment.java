/*
 * Shows hot search keywords in a two-column grid and passes a tapped keyword on to whichever
 * HotSearchTextListener was last registered. initData sets up a WholeExampleAdapter over an empty
 * list, wires the click handler, and asks a WholeExamplePresenter for api/Retrieval/GetHotSearch
 * with no parameters. The presenter reports back through WholeExampleData, which swaps in the
 * returned list on the UI thread. The fragment also registers itself with ResourcesActivity, but
 * setExampleWhole only records the type it is given.
 */
package com.mirilor.appacc.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.WholeExampleAdapter;
import com.mirilor.appacc.base.YxfzBaseFragment;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.HotSearchData;
import com.mirilor.appacc.mvp.presenter.fault_init.WholeExamplePresenter;
import com.mirilor.appacc.mvp.presenter.fault_init.contract.WholeExampleContract;
import com.mirilor.appacc.mvp.view.activity.ResourcesActivity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WholeExampleFragment extends YxfzBaseFragment implements
        ResourcesActivity.ExampleWholeTexTListener,
        WholeExampleContract.WholeExampleIView {
    private View view_whole;
    private RecyclerView recyclerView;
    private List<HotSearchData.MessagemodelBean> hotSearch_list;
    public WholeExampleAdapter mAdapter;
    int click_position;
    /**
     * Set to 1 while the fragment is visible to the user and 2 otherwise by setUserVisibleHint; it
     * starts at 2.
     */
    private int fragment_hint = 2;
    private String fNumber;
    private int fBrowseCount;

    //搜索过滤条件
    private String productNumber = "";
    private String productModel = "";
    private String faultCategory = "";
    private String keyword = "";
    private String beginTime = "";
    private String endTime = "";
    private String example_whole_type = "0";
    private SmartRefreshLayout smartRefreshLayout;

    public interface HotSearchTextListener{
        void sendHotSearchText(String text);
    }
    /**
     * Because this field is static, one listener is shared by every instance, and a later
     * setHotSearchTextListener call replaces the earlier one. It has to be set before an item is
     * tapped, since the click handler calls it directly.
     */
    public static HotSearchTextListener hotSearchTextListener;
    public static void setHotSearchTextListener(HotSearchTextListener textListener){
        hotSearchTextListener = textListener;
    }

    private int position1=0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view_whole = LayoutInflater.from(mContext).inflate(R.layout.whole_example_fragment,null);
        return view_whole;
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initView() {
        ResourcesActivity.setExampleWholeText(this);
        recyclerView = view_whole.findViewById(R.id.recycler_example_fragment);
        GridLayoutManager  mgr=new GridLayoutManager(mContext,2);
        recyclerView.setLayoutManager(mgr);

        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        // Up to 10 spare item views of view type 0 are kept for reuse. With
        // setRecycleChildrenOnDetach, the layout manager hands its children back to this pool when
        // the RecyclerView is detached.
        pool.setMaxRecycledViews(0, 10);
        mgr.setRecycleChildrenOnDetach(true);
        recyclerView.setRecycledViewPool(pool);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(isVisibleToUser == true){
            fragment_hint = 1;
        }else {
            fragment_hint = 2;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initData() {
        hotSearch_list = new ArrayList<>();
        mAdapter = new WholeExampleAdapter(mContext,hotSearch_list );
        recyclerView.setAdapter(mAdapter);
        adapterItemOnClick();
        getHotSearchData();
    }

    private void getHotSearchData() {
        HashMap<Object, Object> map = new HashMap<>();
        WholeExamplePresenter presenter = new WholeExamplePresenter(this);
        // The empty map means the hot search request carries no parameters.
        presenter.WholeExampleUrl("api/Retrieval/GetHotSearch",map);
    }

    private void adapterItemOnClick() {
        mAdapter.setOnItemClickListener(new WholeExampleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is looked up in hotSearch_list. WholeExampleData reassigns that
                // field to the same list it hands to the adapter, so positions match the items on
                // screen.
                String keyword11 = hotSearch_list.get(position).getKeyword();
                Log.e("setOnItemClickListener-",position+"----"+keyword11);
                hotSearchTextListener.sendHotSearchText(keyword11);

            }
        });
    }
    @Override
    public void WholeExampleData(String result) {
        Gson gson11 = new Gson();
        // The raw result is decoded twice. It goes into CodeData only to read the status, and
        // then, when that status is 1, into HotSearchData for the rows.
        CodeData codeData =gson11.fromJson(result, CodeData.class);
        // If the fragment is no longer attached there is no activity to post to, and the result is
        // dropped. runOnUiThread runs the block on the main thread, where the adapter may be
        // touched.
        if (getActivity()!=null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (codeData.getMessage()==1){
                        Gson gson = new Gson();
                        HotSearchData hotSearchData =gson.fromJson(result, HotSearchData.class);
                        hotSearch_list = hotSearchData.getMessagemodel();
                        mAdapter.setDatas(hotSearch_list);
                    }
                }
            });
        }
    }
    private void smartRefresh() {
    }

    @Override
    public void setExampleWhole(String type,String message) {
        // Only the type is kept; the message argument is not used here.
        example_whole_type = type;
    }

}

/*
 * Lists sales cases page by page, with pull-to-refresh and load-more, filtered by values that
 * SaleCaseActivity passes in through setExampleWhole. Every request goes through getData, which
 * sends the current filters and page to api/SalesCase/GetSalesCaseList through a new
 * WholeExamplePresenter. The reply arrives in WholeExampleData, which closes the refresh or
 * load-more spinner and then replaces example_list for page 1 or appends to it for later pages.
 * pageIndex, example_whole_type and the filter fields are state shared by these paths: the
 * listeners move pageIndex before requesting, and WholeExampleData reads it to decide how to
 * merge. Tapping a row opens SaleDetailActivity and records which page the row came from, so a
 * type "7" call can reload just that page and refresh its browse count.
 */
package com.mirilor.appacc.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.CaseTitleRows;
import com.mirilor.appacc.adapter.WholeExampleAdapter;
import com.mirilor.appacc.base.YxfzBaseFragment;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.ExampleListData;
import com.mirilor.appacc.bean.HotSearchData;
import com.mirilor.appacc.mvp.presenter.fault_init.WholeExamplePresenter;
import com.mirilor.appacc.mvp.presenter.fault_init.contract.WholeExampleContract;
import com.mirilor.appacc.mvp.view.activity.SaleCaseActivity;
import com.mirilor.appacc.mvp.view.activity.SaleDetailActivity;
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

public class WholeSaleFragment extends YxfzBaseFragment implements
        SaleCaseActivity.ExampleWholeTexTListener,
        WholeExampleContract.WholeExampleIView {
    private View view_whole;
    private RecyclerView recyclerView;
    private WholeExampleAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Holds the loaded cases in display order. The adapter reaches it through rows(), which reads
     * this field when asked, so replacing the list at page 1 does not need a new adapter.
     */
    private List<ExampleListData.MessagemodelBean> example_list;
    /**
     * This is the page last requested, starting at 1. Refresh sets it back to 1, load-more raises
     * it before asking, and a failed load-more lowers it again.
     */
    private int pageIndex =1;
    /**
     * This is the page on which the last tapped row was loaded. The click handler works it out,
     * and a type "7" request sends it as the page number.
     */
    int click_position;
    /**
     * Set to 1 while the fragment is visible and 2 while it is hidden; the "no more cases" toast
     * is shown only at 1.
     */
    private int fragment_hint = 1;
    private String fNumber;
    private int fBrowseCount;

    //搜索过滤条件
    private String productNumber = "";
    private String productModel = "";
    private String faultCategory = "";
    private String keyword = "";
    private String beginTime = "";
    private String endTime = "";
    /**
     * Decides how the next reply is merged: "7" marks a browse-count refresh of one page, and any
     * other value lets later pages append. It goes back to "0" after any successful reply, or
     * after a failed "7" reply.
     */
    private String example_whole_type = "0";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view_whole = LayoutInflater.from(mContext).inflate(R.layout.whole_sale_fragment,null);
        return view_whole;
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initView() {
        Log.e("WholeSaleFragment----","initView");
        // Registers this fragment with SaleCaseActivity as its ExampleWholeTexTListener, the
        // interface whose method is setExampleWhole.
        SaleCaseActivity.setExampleWholeText(this);
        smartRefreshLayout = view_whole.findViewById(R.id.smart_whole_example);
        recyclerView = view_whole.findViewById(R.id.recycler_example_fragment);
        LinearLayoutManager  mgr=new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mgr);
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
        example_list = new ArrayList<>();
        // The adapter is given the rows() view instead of example_list itself, so it follows
        // whatever list the field holds.
        mAdapter = new WholeExampleAdapter(mContext, rows());
        recyclerView.setAdapter(mAdapter);
        adapterItemOnClick();
        smartRefresh();
        // The first request asks for page 1 with every filter empty.
        getData(productNumber,productModel,faultCategory,keyword,beginTime,endTime,""+pageIndex);
    }

    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, and WholeExampleData then replaces the
                // whole list.
                pageIndex = 1;
                getData(productNumber,productModel,faultCategory,keyword,beginTime,endTime,""+pageIndex);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with pages 1 and 2 shown, pageIndex becomes 3 and page 3 is
                // requested; if the reply fails, WholeExampleData drops it back to 2.
                pageIndex++;
                getData(productNumber,productModel,faultCategory,keyword,beginTime,endTime,""+pageIndex);
            }
        });

    }
    private void getData(String productN, String productM,String fcase, String keyword,
                         String beginTime, String endTime, String pageInde) {
        Log.e("WholeSaleFragment----","getData - pageIndex"+pageInde);
        // Every value is sent as a string. type is always "0", fcustomerType and
        // finformationSource are always empty, and usn comes from saved preferences, defaulting to
        // "" when missing.
        Map<Object, Object> map = new HashMap<>();
        map.put("type","0");
        map.put("usn",spUtil.getString("usn",""));
        map.put("pageIndex",""+pageInde);
        map.put("productNumber",""+productN);
        map.put("productModel",""+productM);
        map.put("fcaseType",""+fcase);
        map.put("fcustomerType","");
        map.put("finformationSource","");
        map.put("keyword",""+keyword);
        map.put("beginTime",""+beginTime);
        map.put("endTime",""+endTime);
        // A fresh presenter is built for each request with this fragment as its view, so every
        // reply comes back through WholeExampleData.
        WholeExamplePresenter presenter = new WholeExamplePresenter(this);
        presenter.WholeExampleUrl("api/SalesCase/GetSalesCaseList",map);
    }

    private void adapterItemOnClick() {
        mAdapter.setOnItemClickListener(new WholeExampleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                position1 = position;
                fNumber = example_list.get(position).getFNumber();
                // page the clicked item was loaded on (15 items per page)
                if(position<=14){
                    click_position = 1;
                }else {
                    // Worked example: position 31 gives 31 / 15 = 2, plus 1, so page 3. The result
                    // is kept no higher than pageIndex, the last page requested.
                    int a = position /15+1;
                    if(a < pageIndex){
                        click_position = a;
                    }else {
                        click_position = pageIndex;
                    }
                }
                Intent intent = new Intent(mContext, SaleDetailActivity.class);
                // The detail screen receives the case's FID as a string extra named "FID".
                intent.putExtra("FID",""+example_list.get(position).getFID());
                startActivity(intent);
            }
        });
    }

    private int position1=0;
    @Override
    public void WholeExampleData(String result) {
        Gson gson11 = new Gson();
        CodeData codeData =gson11.fromJson(result, CodeData.class);
        if (getActivity()!=null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Which spinner to stop follows pageIndex: 1 means a refresh or first load,
                    // and anything higher means a load-more. It is stopped before the status
                    // check, so it closes on a failed reply too.
                    if (pageIndex == 1){
                        smartRefreshLayout.finishRefresh();
                    }else {
                        smartRefreshLayout.finishLoadMore();
                    }
                    if (codeData.getMessage()==1){
                        // Page 1 replaces the whole list and drops any earlier pages.
                        if(pageIndex == 1){
                            Gson gson = new Gson();
                            ExampleListData exampleListData =gson.fromJson(result, ExampleListData.class);
                            example_list = exampleListData.getMessagemodel();
                            Log.e("pageIndex---=1",""+example_list.size());
                        }else {
                            Gson gson = new Gson();
                            ExampleListData exampleListData =gson.fromJson(result, ExampleListData.class);
                            // A "7" reply is the page holding the tapped row fetched again.
                            // Instead of appending duplicates, it finds that row by fNumber and
                            // copies its browse count onto the matching entries already loaded.
                            if(example_whole_type.equals("7")){
                                Log.e("example_whole_type == 7","---------");
                                for(int j=0;j<exampleListData.getMessagemodel().size();j++){
                                    if(exampleListData.getMessagemodel().get(j).getFNumber().equals(fNumber)){
                                        fBrowseCount = exampleListData.getMessagemodel().get(j).getFBrowseCount();
                                        Log.e("fBrowseCount--------",""+fBrowseCount);
                                    }
                                }
                                for(int i = 0;i<example_list.size();i++){
                                    if(example_list.get(i).getFNumber().equals(fNumber)){
                                        example_list.get(i).setFBrowseCount(fBrowseCount);
                                        Log.e("fBrowseCount2222222222-",""+fBrowseCount);
                                    }
                                }

                            }else {
                                // On a normal load-more, the new page is appended after the
                                // existing rows.
                                example_list.addAll(exampleListData.getMessagemodel());
                            }
                            Log.e("pageIndex--->1",""+example_list.size());
                        }
                        // Returning to "0" makes the next load-more append again.
                        example_whole_type = "0";
                    }else {
                        // Undoes the load-more step so the same page is asked for next time.
                        // pageIndex never drops below 1. A failed type "7" reload requested no new
                        // page, so it only resets the type.
                        if(example_whole_type.equals("7")){
                            example_whole_type = "0";
                        }else if(pageIndex>1) {
                            pageIndex--;
                        }else {
                            pageIndex = 1;
                            example_list.clear();
                        }
                        // The toast appears only while the fragment is visible, so a failed load
                        // in a hidden tab stays silent.
                        if(fragment_hint == 1 && pageIndex != 0){
                            ToastAlone.show("没有更多事例");
                        }
                    }
                    // This runs after both success and failure, so a list cleared after a failed
                    // first page also reaches the screen.
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void setExampleWhole(String type,String message) {
        // The type is stored before any request, so the reply handler knows how to merge what
        // comes back.
        example_whole_type = type;
        // Types "1" to "6" each set one filter, go back to page 1, empty the list at once so old
        // rows disappear, and fetch again. For example, type "4" with "abc" sets keyword to "abc"
        // and requests page 1 with the other filters unchanged.
        if(type.equals("1")){
            pageIndex = 1;
            productNumber = message;
            // An empty product number also clears the model and fault category filters.
            if(productNumber.equals("")){
                productModel = "";
                faultCategory = "";
            }
            example_list.clear();
            mAdapter.notifyDataSetChanged();
            getData(productNumber,productModel,faultCategory,keyword,beginTime,endTime,""+pageIndex);
        }else if(type.equals("2")){
            pageIndex = 1;
            productModel = message;
            example_list.clear();
            mAdapter.notifyDataSetChanged();
            getData(productNumber,productModel,faultCategory,keyword,beginTime,endTime,""+pageIndex);
        }else if(type.equals("3")){
            pageIndex = 1;
            faultCategory = message;
            example_list.clear();
            mAdapter.notifyDataSetChanged();
            getData(productNumber,productModel,faultCategory,keyword,beginTime,endTime,""+pageIndex);
        }else if(type.equals("4")){
            pageIndex = 1;
            keyword = message;
            example_list.clear();
            mAdapter.notifyDataSetChanged();
            getData(productNumber,productModel,faultCategory,keyword,beginTime,endTime,""+pageIndex);
        }else if(type.equals("5")){
            pageIndex = 1;
            beginTime = message;
            example_list.clear();
            mAdapter.notifyDataSetChanged();
            getData(productNumber,productModel,faultCategory,keyword,beginTime,endTime,""+pageIndex);
        }else if(type.equals("6")){
            pageIndex = 1;
            endTime = message;
            example_list.clear();
            mAdapter.notifyDataSetChanged();
            getData(productNumber,productModel,faultCategory,keyword,beginTime,endTime,""+pageIndex);
        }else if(type.equals("7")){
            Log.e("WholeSaleFragment----","type = 7 请求");
            getData(productNumber,productModel,faultCategory,keyword,beginTime,endTime,""+click_position);
        }
    }

    /** The adapter's rows, which follow example_list. */
    private List<HotSearchData.MessagemodelBean> rows() {
        // cases() returns whatever example_list holds at the moment it is called, including after
        // the field is reassigned at page 1.
        return new CaseTitleRows() {
            @Override
            protected List<ExampleListData.MessagemodelBean> cases() {
                return example_list;
            }
        };
    }
}

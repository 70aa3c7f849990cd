/*
 * Shows the user's own sales cases as a paged, pull-to-refresh list, fetched through a presenter
 * that hands the raw JSON back to WholeExampleData. SaleCaseActivity pushes filter changes through
 * setExampleText, which stores the filter, resets to page 1, clears the list and requests again.
 * Refresh and load-more reuse the stored filters. A successful reply replaces the list on page 1
 * and appends on later pages; a failed one rolls the page number back. Type "7" re-requests the
 * page holding the last tapped case and copies only its browse count into the list.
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
import com.mirilor.appacc.adapter.MineExampleAdapter;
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

/**
 * Acts both as the activity's filter listener and as the presenter's view, so requests go out from
 * filter, refresh and load-more events and all replies come back into WholeExampleData.
 */
public class MineSaleFragment extends YxfzBaseFragment implements SaleCaseActivity.ExampleCatalogTextListener, WholeExampleContract.WholeExampleIView {

    private View view_mine;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private MineExampleAdapter mAdapter;
    /**
     * Shared by the adapter, through rows(), and by the reply handler; a page-1 reply swaps in a
     * new list object, and later pages add to it.
     */
    private List<ExampleListData.MessagemodelBean> example_list;

    /**
     * Last filter values, kept so that refresh and load-more repeat the current filter; an empty
     * string means that filter is not set.
     */
    private String productNumber = "", productModel = "", faultCategory = "",
            keyword = "", beginTime = "", endTime = "";
    /**
     * 1-based number of the last requested page; the reply handler reads it to decide between
     * replacing and appending.
     */
    private int pageIndex = 1, position1;
    /**
     * Page that holds the last tapped case, sent as the page number for a type "7" browse-count
     * request.
     */
    int click_position;
    /**
     * 1 while the fragment is visible to the user, 2 otherwise; only the visible state shows the
     * "no more" toast.
     */
    private int fragment_hint = 2;
    /**
     * Kind of the last filter event; "7" marks a browse-count refresh, and the reply handler sets
     * it back to "0" once the reply is handled.
     */
    private String example_whole_type = "0";
    private String fNumber;
    private int fBrowseCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field so initView can look up its child views.
        view_mine = LayoutInflater.from(mContext).inflate(R.layout.mine_sale_fragment, null);
        return view_mine;
    }

    @Override
    protected void initView() {
        // Registers this fragment with the activity so later filter changes arrive in
        // setExampleText.
        SaleCaseActivity.setExampleText(this);
        smartRefreshLayout = view_mine.findViewById(R.id.smart_mine);
        recyclerView = view_mine.findViewById(R.id.recycler_mine_example);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        Log.e("MineSaleFragment----", "initView");
        // Created before the adapter so the rows passed to it never read a null list.
        example_list = new ArrayList<>();

        mAdapter = new MineExampleAdapter(mContext, rows());
        recyclerView.setAdapter(mAdapter);
        adapterItemOnClick();
        smartRefresh();

        // The first load uses no filters and page 1.
        getData("", "", "", "", "", "", pageIndex + "");

    }

    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the reply replace the list instead of appending to
                // it.
                pageIndex = 1;

                getData(productNumber, productModel, faultCategory, keyword, beginTime, endTime, pageIndex + "");
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up before the reply arrives; a failed reply takes it back
                // down, so the next load-more asks for the same page again.
                pageIndex++;
                getData(productNumber, productModel, faultCategory, keyword, beginTime, endTime, pageIndex + "");
            }
        });
    }

    private void getData(String productNumber, String productModel, String faultCategory,
                         String keyword, String beginTime, String endTime, String pageIndex) {
        Log.e("MineSaleFragment----", "getData - pageIndex" + pageIndex);
        // Request fields: type is always "1", usn comes from stored preferences, and the
        // customer-type and information-source filters are always sent empty.
        Map<Object, Object> map = new HashMap<>();
        map.put("type","1");
        map.put("usn", spUtil.getString("usn", ""));
        map.put("pageIndex", pageIndex + "");
        map.put("productNumber", productNumber + "");
        map.put("productModel", productModel + "");
        map.put("fcaseType", faultCategory + "");
        map.put("fcustomerType", "");
        map.put("finformationSource", "");
        map.put("keyword", keyword + "");
        map.put("beginTime", beginTime + "");
        map.put("endTime", endTime + "");
        // A new presenter is made for each request; its result comes back through
        // WholeExampleData.
        WholeExamplePresenter presenter = new WholeExamplePresenter(this);
        presenter.WholeExampleUrl("api/SalesCase/GetSalesCaseList", map);

    }

    /**
     * 点击跳转详情
     */
    private void adapterItemOnClick() {
        mAdapter.setOnItemClickListener(new MineExampleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                position1 = position;
                fNumber = example_list.get(position).getFNumber();
                // Works out the page of the tapped row assuming 15 rows per page, capped at the
                // last requested page; for example, position 37 gives 37/15+1 = 3, which is kept
                // when pageIndex is 4 and capped to 2 when pageIndex is 2.
                if (position <= 14) {
                    click_position = 1;
                } else {
                    int g = position / 15 + 1;
                    if (g < pageIndex) {
                        click_position = g;
                    } else {
                        click_position = pageIndex;
                    }
                }

                Intent intent = new Intent(mContext, SaleDetailActivity.class);
                // The detail screen receives the case id as a string.
                intent.putExtra("FID", "" + example_list.get(position).getFID());
                startActivity(intent);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // The toast in WholeExampleData checks this value, so it stays silent while the user
            // is on another tab.
            fragment_hint = 1;
        } else {
            fragment_hint = 2;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void WholeExampleData(final String message) {
        // The reply may arrive off the main thread, so the status code is read here and all view
        // work is posted to the UI thread; if the fragment is no longer attached, the reply is
        // dropped.
        final CodeData codeData = new Gson().fromJson(message, CodeData.class);
        if (getActivity()!=null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Stops whichever spinner matches the request: page 1 covers refreshes and
                    // filter changes, and any later page is a load-more.
                    if (pageIndex == 1) {
                        smartRefreshLayout.finishRefresh();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                    // A message of 1 means the reply holds cases.
                    if (codeData.getMessage() == 1) {
                        if (pageIndex == 1) {
                            ExampleListData data = new Gson().fromJson(message, ExampleListData.class);
                            // Replacing the list object is enough for the adapter, because rows()
                            // reads the field each time instead of keeping a copy.
                            example_list = data.getMessagemodel();
                        } else {
                            ExampleListData data = new Gson().fromJson(message, ExampleListData.class);
                            // For a type "7" reply, the page is only used to find the tapped case
                            // by number; its browse count is copied into the matching entry, so no
                            // duplicate rows are appended.
                            if (example_whole_type.equals("7")) {
                                Log.e("example_whole_type == 7", "---------");
                                for (int j = 0; j < data.getMessagemodel().size(); j++) {
                                    if (data.getMessagemodel().get(j).getFNumber().equals(fNumber)) {
                                        fBrowseCount = data.getMessagemodel().get(j).getFBrowseCount();
                                        Log.e("fBrowseCount--------", fBrowseCount + "");
                                    }
                                }

                                for (int i = 0; i < example_list.size(); i++) {
                                    if (example_list.get(i).getFNumber().equals(fNumber)) {
                                        example_list.get(i).setFBrowseCount(fBrowseCount);
                                        Log.e("fBrowseCount2222222222-", fBrowseCount + "");
                                    }
                                }
                            } else {
                                example_list.addAll(data.getMessagemodel());
                            }
                            Log.e("pageIndex--->1", example_list.size() + "");
                        }
                        // Clears the type after success, so a later load-more appends normally.
                        example_whole_type = "0";
                    } else {
                        // Rolls back the page number so the next load-more asks for the same page
                        // again; it never goes below 1. A browse-count refresh leaves the page
                        // number alone and only clears its type.
                        if (example_whole_type.equals("7")) {
                            example_whole_type = "0";
                        } else if (pageIndex > 1) {
                            pageIndex -= 1;
                        } else {
                            pageIndex = 1;
                            example_list.clear();
                        }
                        Log.e("mine--fragment_hint--", fragment_hint + "");
                        if (fragment_hint == 1 && pageIndex != 0) {
                            ToastAlone.show("没有更多事例");
                        }
                    }
                    // Redraws on both success and failure, so a list emptied by a failed page-1
                    // request shows as empty.
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void setExampleText(String example_whole_type, String productNumber) {
        // Stored first so the reply handler can tell a type "7" refresh apart from a normal load.
        this.example_whole_type = example_whole_type;
        // Types 1 to 6 each put the second argument into one filter (product number, model,
        // category, keyword, begin time, end time), then restart at page 1 with a cleared list;
        // clearing the product number in type 1 also clears the model and category.
        if (example_whole_type.equals("1")) {
            pageIndex = 1;
            this.productNumber = productNumber;
                if (this.productNumber.equals("")) {
                    productModel = "";
                    faultCategory = "";
                }
                example_list.clear();
                mAdapter.notifyDataSetChanged();
                getData(this.productNumber, productModel, faultCategory, keyword, beginTime, endTime, pageIndex + "");
        } else if (example_whole_type.equals("2")) {
            pageIndex = 1;
            productModel = productNumber;
            example_list.clear();
            mAdapter.notifyDataSetChanged();
            getData(this.productNumber, productModel, faultCategory, keyword, beginTime, endTime, pageIndex + "");
        } else if (example_whole_type.equals("3")) {
            pageIndex = 1;
            faultCategory = productNumber;
            example_list.clear();
            mAdapter.notifyDataSetChanged();
            getData(this.productNumber, productModel, faultCategory, keyword, beginTime, endTime, pageIndex + "");
        } else if (example_whole_type.equals("4")) {
            pageIndex = 1;
            keyword = productNumber;
            example_list.clear();
            mAdapter.notifyDataSetChanged();
            getData(this.productNumber, productModel, faultCategory, keyword, beginTime, endTime, pageIndex + "");
        } else if (example_whole_type.equals("5")) {
            pageIndex = 1;
            beginTime = productNumber;
            example_list.clear();
            mAdapter.notifyDataSetChanged();
            getData(this.productNumber, productModel, faultCategory, keyword, beginTime, endTime, pageIndex + "");
        } else if (example_whole_type.equals("6")) {
            pageIndex = 1;
            endTime = productNumber;
            example_list.clear();
            mAdapter.notifyDataSetChanged();
            getData(this.productNumber, productModel, faultCategory, keyword, beginTime, endTime, pageIndex + "");
        } else if (example_whole_type.equals("7")) {
            Log.e("MineSaleFragment----", "type = 7 请求");
            // Requests the tapped case's page without changing pageIndex, so the next load-more
            // carries on from the current page.
            getData(this.productNumber, productModel, faultCategory, keyword, beginTime, endTime, click_position + "");
        }
    }

    @Override
    protected void setListener() {

    }

    /** The adapter's rows, which follow example_list. */
    private List<HotSearchData.MessagemodelBean> rows() {
        // cases() reads example_list when it is called, so the rows follow the current list even
        // after a page-1 reply replaces it.
        return new CaseTitleRows() {
            @Override
            protected List<ExampleListData.MessagemodelBean> cases() {
                return example_list;
            }
        };
    }
}

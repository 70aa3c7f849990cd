/*
 * Shows a paged list of questions fetched from "api/Know/getKnowList" with orMy "0", with
 * pull-to-refresh and load-more. initView registers this fragment with KnowActivity so filter
 * changes there reach allSearchText. initData builds the adapter and its listeners, then makes the
 * first request. Each request goes through a new KnowUnsolvedPresenter, which calls back into
 * KnowUnSolvedData; that method updates the list on the UI thread. pageIndex, knowList and
 * exam_type are shared by the request, the callback and the filter handler.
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
import com.mirilor.appacc.adapter.InterPlatUnsolvedAdapter;
import com.mirilor.appacc.base.YxfzBaseFragment;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.KnowListData;
import com.mirilor.appacc.mvp.presenter.know.know_unsolved.KnowUnsolvedPresenter;
import com.mirilor.appacc.mvp.presenter.know.know_unsolved.contract.KnowUnSolvedContract;
import com.mirilor.appacc.mvp.view.activity.KnowActivity;
import com.mirilor.appacc.mvp.view.activity.KnowDetailActivity;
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

public class KnowAllFragment extends YxfzBaseFragment implements KnowActivity.AllSearchTextListener, KnowUnSolvedContract.KnowUnSolvedIView {
   private SmartRefreshLayout smartRefreshLayout;
   private RecyclerView recyclerView;
   /**
    * Rows in the adapter. Page 1 replaces this reference with the parsed list, so setDatas must
    * hand the adapter the current list after every load.
    */
   private List<KnowListData.MessagemodelBean> knowList;
   private InterPlatUnsolvedAdapter mAdapter;
   private View view_unsolved;
   /**
    * One-based page sent with each request. Refresh sets it to 1, load-more raises it before
    * requesting, and a failed later page lowers it back.
    */
   private int pageIndex = 1;
   private String fNumber;
   private int ping;
   /**
    * Sent unchanged as "seachWd" in every request.
    */
   private String searchW = "-1_Serch";
    private int fScore;
    private String product = "";
    private String model = "";
    private String fault ="";
    private String isall = "0";
    private int click_position;
    private String product_name;
    /**
     * 1 while the tab is visible, 2 while hidden, as set by setUserVisibleHint. Empty-result
     * toasts show only at 1, so a hidden tab stays silent. This tab starts as visible.
     */
    private int fragment_hint = 1;
    /**
     * Last filter code from KnowActivity. It goes to the adapter with position1 on the next
     * successful load and is then reset to "0", so it applies to one load only.
     */
    private String exam_type = "0";
    private int position1 = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view_unsolved = LayoutInflater.from(mContext).inflate(R.layout.know_unsolved, null);
        return view_unsolved;
    }

    @Override
    protected void initView() {
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_unsolved);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_unsolved);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        // Static registration, so KnowActivity can call allSearchText on this instance.
        KnowActivity.setAllSearchTextListener(this);

    }

    @Override
    protected void setListener() {
    }


    @Override
    protected void initData() {
        // The list and adapter must exist before the listeners are attached and the first request
        // is sent, because both callbacks use knowList and mAdapter.
        knowList = new ArrayList<>();
        mAdapter = new InterPlatUnsolvedAdapter(getContext(), knowList ,"0");
        recyclerView.setAdapter(mAdapter);
        smartRefresh();
        adapterItemOnClick();
        product_name ="产品";
        // Product starts from the saved "EX" preference, with the default product label.
        product =spUtil.getString("EX","");
        getAllQuesData();

    }

    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                getAllQuesData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, going from page 2 to 3 requests page 3; if that page comes back
                // without data, KnowUnSolvedData sets the page back to 2, so the next load-more
                // asks for page 3 again.
                pageIndex++;
                getAllQuesData();
            }
        });
    }

    private void adapterItemOnClick() {
        mAdapter.setOnItemClickListener(new InterPlatUnsolvedAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent(getContext(), KnowDetailActivity.class);
                // The id is turned into a string by concatenation before it goes into the intent.
                intent.putExtra("knowId", knowList.get(i).getKnowId() + "");
                startActivity(intent);
            }
        });
    }


    private void getAllQuesData() {
        Log.e("getAllQuesData","Allfragemnt-request");
        Map<Object,Object> map  = new HashMap<>();
        // "0" marks the full list; KnowSolvedFragment sends "1" for its own list.
        map.put("orMy","0");
        map.put("usn",spUtil.getString("usn",""));
        map.put("pageIndex",pageIndex + "");
        map.put("seachWd",searchW);

        // The result reaches KnowUnSolvedData; nothing is returned here.
        new KnowUnsolvedPresenter(this).KnowUnSolvedUrl("api/Know/getKnowList",map);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {

            fragment_hint = 1;
        }else{
            fragment_hint = 2;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void KnowUnSolvedData(final String message) {
        final Gson gson = new Gson();
        // Parsed first only to read the status code; the full list is parsed only when the status
        // is 1.
        final CodeData codeData = gson.fromJson(message, CodeData.class);
        /*
        * 在fragment 中操作ui 要先判断这个 fragment 是不是和ui 一块的 意思是不是 在activity 存着呀。
        * */
        if(getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both spinners are stopped, whichever gesture started the request.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    if (codeData.getMessage() == 1) {
                        KnowListData data = gson.fromJson(message, KnowListData.class);
                        if (pageIndex == 1) {
                            knowList = data.getMessagemodel();
                        } else {
                            knowList.addAll(data.getMessagemodel());
                        }
                        mAdapter.setDatas(knowList,exam_type,position1);
                        exam_type = "0";
                    } else {
                        // A failed later page keeps the rows already shown and only undoes the
                        // page increment.
                        if (pageIndex >1) {
                            pageIndex--;
                            if(fragment_hint == 1){
                                ToastAlone.show("暂无更多问答");
                            }

                        }else{
                            // A failed first page empties the list and notifies the adapter, so
                            // old rows do not stay on screen.
                            pageIndex = 1;
                            knowList.clear();
                            mAdapter.notifyDataSetChanged();
                            if(fragment_hint == 1){
                                ToastAlone.show("暂无问答");
                            }
                        }


                    }
                }
            });
        }

    }

    // Filter changes from KnowActivity reset paging; "7" reloads the first page
    @Override
    public void allSearchText(String exam_type, String product ) {
        this.exam_type = exam_type;
        // Codes 1 to 6 only clear the list and reset paging, without sending a request. Codes 2, 3
        // and 6 also set product, isall and the label, while 4 sets fault and 5 sets model from
        // the product argument.
        if (exam_type.equals("1")){
            pageIndex = 1;
            knowList.clear();
            mAdapter.notifyDataSetChanged();
        } else if(exam_type.equals("2")){
            pageIndex = 1;
            knowList.clear();
            mAdapter.notifyDataSetChanged();
            fault = "";
            model= "";
            isall = "2";
            this.product = product;
            product_name = product;
        } else if (exam_type.equals("3")) {
            pageIndex = 1;
            knowList.clear();
            mAdapter.notifyDataSetChanged();
            model= "";
            fault = "";
            isall = "0";
            this.product = product;
            product_name ="产品";
        } else if (exam_type.equals("4")){
            pageIndex = 1;
            knowList.clear();
            mAdapter.notifyDataSetChanged();
            fault = product;
        }else if (exam_type.equals("5")){
            pageIndex= 1;
            knowList.clear();
            mAdapter.notifyDataSetChanged();
            model = product;
        }else if (exam_type.equals("6")) {
            pageIndex = 1;
            knowList.clear();
            mAdapter.notifyDataSetChanged();
            model = "";
            fault = "";
            isall = "1";
            this.product = product;
            product_name="通用";
        }else if (exam_type.equals("7")){
            pageIndex = 1 ;
            getAllQuesData();
    }
    }

}

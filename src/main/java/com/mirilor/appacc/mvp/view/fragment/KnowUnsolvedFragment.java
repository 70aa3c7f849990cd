/*
 * Shows a paged list of unsolved knowledge posts and reloads it whenever the filters change. The
 * filters are keyword, product, model, fault and scope, and the scope is the isall value chosen
 * from product_name. KnowActivity pushes filter changes in through examSearchText as type codes
 * "1" to "7". Pull-to-refresh, load-more and filter changes all go through sendUnSolvedData, and
 * the presenter answers through KnowUnSolvedData. pageIndex and exam_type are shared between the
 * request side and the response side. initView must run before initData, because initData sets the
 * adapter on the RecyclerView that initView finds.
 */
package com.mirilor.appacc.mvp.view.fragment;

import android.content.SharedPreferences;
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

public class KnowUnsolvedFragment extends YxfzBaseFragment implements KnowActivity.UnSolvedSearchTextListener,KnowUnSolvedContract.KnowUnSolvedIView {
    private List<KnowListData.MessagemodelBean> knowList;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private View view_unsolved;
    private InterPlatUnsolvedAdapter mAdapter;
    /**
     * 1-based page number, sent as a string. Load-more raises it before the request, and an empty
     * response lowers it again.
     */
    private int pageIndex=1;
    private String search="";
    private String product = "";
    private String model = "";
    private String fault = "";
    /**
     * Scope code: "0" for the product label, "1" for the general label, "2" for any other
     * product_name.
     */
    private String isall = "0";
    /**
     * 1 while the fragment is visible and 2 while it is hidden. The "no more posts" toast is only
     * shown at 1.
     */
    private int fragment_hint=1;
    private int ping;
    private String fNumber;
    private int fScore;
    /**
     * Last type code received from examSearchText. A successful response resets it to "0", so it
     * affects only the response that follows it.
     */
    private String exam_type="0";
    private String product_name;
    /**
     * Page number sent for a type "7" request in place of pageIndex.
     */
    private int click_position;
    /**
     * Position of the last clicked item, handed to the adapter with every list update.
     */
    private int position1=0;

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
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        KnowActivity.setUnSolvedSearchTextListener(this);
    }

    @Override
    protected void initData() {
        knowList= new ArrayList<>();
        // The adapter starts on this empty list. A page-1 response later replaces the list
        // reference and passes the new one through setDatas.
        mAdapter=new InterPlatUnsolvedAdapter(getContext(), knowList,"0");
        recyclerView.setAdapter(mAdapter);
        product_name="产品";
        // The initial product comes from the saved "EX" preference, with "" if absent, and the
        // first request uses page 1 and scope "0".
        product=spUtil.getString("EX","");
        smartRefresh();
        sendUnSolvedData(search,product,model,fault,pageIndex+"",isall);
        adapterItemOnClick();

    }

    private void smartRefresh(){
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1 and recomputes isall from product_name. For
                // example, after type "6" product_name is the general label, so isall becomes "1".
                pageIndex=1;
                if(product_name.equals("产品")){
                    isall="0";
                    sendUnSolvedData(search,product,model,fault,pageIndex+"",isall);
                }else if(product_name.equals("通用")){
                    isall="1";
                    sendUnSolvedData(search,product,model,fault,pageIndex+"",isall);
                }else{
                    isall="2";
                    sendUnSolvedData(search,product,model,fault,pageIndex+"",isall);
                }

            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The increment happens before the request. If the response carries no data,
                // KnowUnSolvedData undoes it, so a failed load-more does not skip a page.
                pageIndex+=1;
                if(product_name.equals("产品")){
                    isall="0";
                    sendUnSolvedData(search,product,model,fault,pageIndex+"",isall);
                }else if(product_name.equals("通用")){
                    isall="1";
                    sendUnSolvedData(search,product,model,fault,pageIndex+"",isall);
                }else{
                    isall="2";
                    sendUnSolvedData(search,product,model,fault,pageIndex+"",isall);
                }
            }
        });
    }


    private void adapterItemOnClick(){
        mAdapter.setOnItemClickListener(new InterPlatUnsolvedAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                position1=position;

            }
        });
    }

    /**
     * 发送请求已解决、未解决数据
     */
    private void sendUnSolvedData(String search ,String product, String productModel, String faultCategory,String page,String allType) {
        Log.e("sendUnSolvedData", "unslovefragemnt-request");
        // ugType is read from a separate preferences file, with mode 0 (private), and is "" if it
        // was never stored.
        SharedPreferences sp = getActivity().getSharedPreferences("UGTYPE", 0);
        String ugType = sp.getString("UGTYPE", "");
        // All values are strings. "type" is fixed at "0", and the caller decides the page, so a
        // type "7" request can send a page other than pageIndex.
        Map<Object, Object> map = new HashMap<>();
        map.put("usn", spUtil.getString("usn",""));
        map.put("type", "0");
        map.put("keyword", search);
        map.put("product", product);
        map.put("productModel", productModel);
        map.put("faultCategory", faultCategory);
        map.put("pageIndex", page);
        map.put("isall", allType);
        map.put("ugType", ugType);
        // A new presenter is built for each request, and its result arrives in KnowUnSolvedData.
        new KnowUnsolvedPresenter(this).KnowUnSolvedUrl("api/Know/getKnowList", map);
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
    public void KnowUnSolvedData(final String message) {
        //请求成功，json数据
        final Gson gson=new Gson();
        // The body is parsed twice: first as CodeData just to read the status, where 1 means data
        // is present, and then as KnowListData on success.
        final CodeData codeData = gson.fromJson(message, CodeData.class);
        // If the fragment is no longer attached to an activity, the response is dropped and the
        // refresh indicators are left running.
        if(getActivity()!=null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The current pageIndex decides which indicator to stop: page 1 means a
                    // refresh, and anything higher means a load-more.
                    if(pageIndex==1){
                        smartRefreshLayout.finishRefresh();
                    }else{
                        smartRefreshLayout.finishLoadMore();
                    }
                    if(codeData.getMessage()==1){
                        KnowListData  data = gson.fromJson(message, KnowListData.class);
                        if(pageIndex==1){
                            smartRefreshLayout.finishRefresh();
                            // Page 1 replaces the whole list, so results from an earlier filter
                            // are discarded.
                            knowList=data.getMessagemodel();
                        }else{
                            // A type "7" response does not append, so the same page is not added
                            // twice. exam_type goes back to "0" below, so only the first
                            // response after the call is affected.
                            if(!exam_type.equals("7")){
                                knowList.addAll(data.getMessagemodel());
                            }

                        }

                        smartRefreshLayout.finishLoadMore();
                        // The adapter receives the list, the type code of this response and the
                        // last clicked position. The type is then cleared.
                        mAdapter.setDatas(knowList,exam_type,position1);
                        exam_type="0";
                    }else{
                        // No data came back, so the increment from load-more is undone and the
                        // next load-more asks for the same page again. pageIndex never drops below
                        // 1. A failed type "7" request asked for no new page, so it only resets
                        // the type.
                        if(exam_type.equals("7")){
                            exam_type="0";
                        }else if(pageIndex>1){
                            pageIndex=pageIndex-1;
                        }else{
                            pageIndex=1;
                            knowList.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        if(fragment_hint==1){
                            ToastAlone.show("没有更多帖子");
                        }

                    }
                }
            });
        }


    }

    @Override
    public void examSearchText(String exam_type,String search) {
        // The type is stored before branching because KnowUnSolvedData reads it when the response
        // comes back.
        this.exam_type=exam_type;
        // Types "1" to "6" each reset to page 1 and empty the list before requesting. Type "1"
        // changes only the keyword and keeps every other filter.
        if(exam_type.equals("1")){
            pageIndex=1;
            knowList.clear();
            mAdapter.notifyDataSetChanged();
            this.search=search;
            sendUnSolvedData(this.search,product,model,fault,pageIndex+"",isall);
        }else if(exam_type.equals("2")){
            pageIndex=1;
            knowList.clear();
            mAdapter.notifyDataSetChanged();
            fault="";
            model="";
            isall="2";
            product=search;
            product_name=search;
            sendUnSolvedData(this.search,product,model,fault,pageIndex+"",isall);
        }else if(exam_type.equals("3")){
            pageIndex=1;
            knowList.clear();
            mAdapter.notifyDataSetChanged();
            model="";
            fault="";
            isall="0";
            product=search;
            product_name="产品";
            sendUnSolvedData(this.search,product,model,fault,pageIndex+"",isall);
        }
        else if(exam_type.equals("4")){
            pageIndex=1;
            knowList.clear();
            mAdapter.notifyDataSetChanged();
            fault=search;
            sendUnSolvedData(this.search,product,model,fault,pageIndex+"",isall);
        }
        else if(exam_type.equals("5")){
            pageIndex=1;
            knowList.clear();
            mAdapter.notifyDataSetChanged();
            model=search;
            sendUnSolvedData(this.search,product,model,fault,pageIndex+"",isall);
        }
        else if(exam_type.equals("6")){
            pageIndex=1;
            knowList.clear();
            mAdapter.notifyDataSetChanged();
            model="";
            fault="";
            isall="1";
            product=search;
            product_name="通用";
            sendUnSolvedData(this.search,product,model,fault,pageIndex+"",isall);
        }else if(exam_type.equals("7")){
            sendUnSolvedData(this.search,product,model,fault,click_position+"",isall);
        }

    }
}

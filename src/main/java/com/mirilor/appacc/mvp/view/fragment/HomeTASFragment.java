/*
 * Shows the signed-in user's profile header and a paged, pull-to-refresh list of TAS course
 * entries filtered by a two-state type toggle. initView binds the views and fills the header from
 * spUtil, then initData attaches an adapter over tasList, installs the refresh and load-more
 * listeners and requests page 1. Each request sends uid, pageIndex, type and keyword to a new
 * StudyMinePresenter, and the reply comes back through StudyMineData. That callback replaces or
 * extends tasList and switches between the list and an empty-state panel. The fields pageIndex,
 * type, search and tasList are shared by the listeners, the click handler and the callback.
 */
package com.mirilor.appacc.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.MineTASAdapter;
import com.mirilor.appacc.base.YxfzBaseFragment;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.TASListData;
import com.mirilor.appacc.mvp.presenter.study_mine.StudyMinePresenter;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.StudyMineContract;
import com.mirilor.appacc.mvp.view.activity.MineActivity;
import com.mirilor.appacc.mvp.view.activity.TASDetailActivity;
import com.mirilor.appacc.mvp.view.activity.TASSearchActivity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class HomeTASFragment extends YxfzBaseFragment implements View.OnClickListener,StudyMineContract.StudyMineIView {
    private View rootView;
    private ImageView img_userimg;

    private TextView title_name,title_num,noFinish_tv,finish_tv;
    private TextView search_text;

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mlistView;
    private LinearLayout linearLayout_preview;

    private MineTASAdapter studyAdapter;
    private List<TASListData.MessagemodelBean> tasList;
    /**
     * One-based page number. Refresh and filter changes reset it to 1, load-more adds 1, and a
     * failed reply steps it back.
     */
    private int pageIndex=1;
    /**
     * Sent as the keyword parameter on every request; nothing in this class assigns it after
     * initialization.
     */
    private String search="";
    private int type=0;  //0 未完成, 1 已完成

    private View search_bg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflating with a null root means the layout params declared on the root element of the
        // XML are not applied.
        rootView = inflater.inflate(R.layout.wc_home_tas,null,false);

        return rootView;
    }

    @RequiresApi(api = 21)
    @Override
    protected void initView() {
        title_name = (TextView) rootView.findViewById(R.id.title_name);
        title_num = (TextView) rootView.findViewById(R.id.title_num);
        img_userimg = (ImageView) rootView.findViewById(R.id.img_userimg);

        //设置个人信息参数--没有做动态更新
        String user_img = spUtil.getString("img","");
        String user_name = spUtil.getString("name","");
        String UserId = spUtil.getString("uid","");

        Log.e("TAS-----",user_img+user_name+UserId);

        Glide.with(mContext)
                .load(user_img)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .placeholder(R.drawable.placeholder_imguser)
                .into(img_userimg);

        title_name.setText(user_name);
        title_num.setText("职编号: "+UserId);

        noFinish_tv = (TextView) findViewById(R.id.noFinish_tv);
        finish_tv=(TextView) findViewById(R.id.finish_tv);

        search_text = (TextView) findViewById(R.id.search_text);

        linearLayout_preview = (LinearLayout) findViewById(R.id.linearLayout_preview);

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_cour);
        mlistView = (RecyclerView) findViewById(R.id.listView_study);
        //设置垂直线性布局管理
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(mContext);
        mlistView.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void initData() {

        // The adapter starts out sharing this list instance. After a page-1 reply the field points
        // at the list from the response, and it is handed to the adapter through setDatas.
        tasList = new ArrayList<>();
        studyAdapter = new MineTASAdapter(mContext,tasList);

        mlistView.setAdapter(studyAdapter);
        //item的点击事件
        studyAdapter.setOnItemClickListener(new MineTASAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent(getActivity(), TASDetailActivity.class);
                // The IDs are turned into strings by concatenating with "", so the detail screen
                // receives String extras.
                intent.putExtra("Id",""+tasList.get(i).getId());
                intent.putExtra("CourID",""+tasList.get(i).getCOURSE_ID());
                intent.putExtra("CourType",""+tasList.get(i).getCOURSE_TYPE());
                getActivity().startActivity(intent);
            }
        });

        // The listeners are installed before the first fetch, so a pull gesture during the initial
        // load already has a handler.
        smartRefresh();

        getStudyTASData();

    }

    //配置刷新
    private void smartRefresh(){
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新事件
                pageIndex = 1;

                // Emptying both the list and the adapter before refetching keeps rows from the
                // previous page set off screen while the request runs.
                tasList.clear();
                studyAdapter.setDatas(tasList,0);

                getStudyTASData();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载跟多事件
                pageIndex = pageIndex+1;
                getStudyTASData();
            }
        });
    }

    private void getStudyTASData(){
        Map<Object,Object> map = new HashMap<>();
        map.put("uid",spUtil.getString("uid",""));
        map.put("pageIndex",""+pageIndex);
        map.put("type",""+type);
        map.put("keyword",""+search);
        // A new presenter is built for every request, with this fragment as the view that receives
        // the StudyMineData callback.
        new StudyMinePresenter(this).StudyMineUrl("api/TAS/GetNewTasCourse",map);
    }

    @Override
    protected void setListener() {
        noFinish_tv.setOnClickListener(this);
        finish_tv.setOnClickListener(this);
        img_userimg.setOnClickListener(this);

        search_text.setOnClickListener(this);
    }

    @Override
    public void StudyMineData(final String message) {
        // Skips the reply if the fragment is no longer attached. Otherwise the work is posted with
        // runOnUiThread because it touches views.
        if(getActivity()!=null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    Gson gson = new Gson();
                    CodeData codeData = gson.fromJson(message,CodeData.class);
                    // Both indicators are stopped unconditionally, because the callback cannot
                    // tell whether a refresh or a load-more started the request.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    // The reply is parsed twice: first as CodeData to read the status, and only
                    // when the status equals 1 as the full TASListData.
                    if(codeData.getMessage()==1){
                        TASListData tasListData = gson.fromJson(message,TASListData.class);

                        // Page 1 replaces the whole list, which also covers a refresh that cleared
                        // it. Later pages append to whatever list the field holds.
                        if(pageIndex==1){
                            tasList = tasListData.getMessagemodel();
                        }else{
                            tasList.addAll(tasListData.getMessagemodel());
                        }
                        studyAdapter.setDatas(tasList,0);
                        Log.e("获取数据",tasList.size()+"-----");

                    }else{
                        // On a non-success status the optimistic increment from load-more is
                        // reverted, and pageIndex is kept from dropping below 1.
                        if(pageIndex>1){
                            pageIndex=pageIndex-1;
                        }else{
                            pageIndex = 1;
                        }
                    }

                    // The visibility decision looks at the accumulated list, not the latest reply.
                    // A failed load-more therefore keeps the existing rows visible, while an empty
                    // first page shows the preview panel.
                    if(tasList.size()>0){
                        linearLayout_preview.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        mlistView.setVisibility(View.VISIBLE);
                    }else{
                        linearLayout_preview.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setVisibility(View.GONE);
                        mlistView.setVisibility(View.GONE);
                    }

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.finish_tv:

                // Highlights the completed tab and resets the other tab to the unselected style;
                // the noFinish case mirrors this.
                finish_tv.setBackground(getResources().getDrawable(R.drawable.tasbt_shapered));
                finish_tv.setTextColor(getResources().getColor(R.color.white));
                noFinish_tv.setBackground(getResources().getDrawable(R.drawable.tasbt_shapew));
                noFinish_tv.setTextColor(getResources().getColor(R.color.color_66));

                type=1;

                // Changing the filter restarts paging from page 1 and empties the list, so items
                // from the two types are never mixed.
                pageIndex=1;
                tasList.clear();
                studyAdapter.setDatas(tasList,0);
                getStudyTASData();
                // The loading indicator is shown here and dismissed at the start of StudyMineData.
                // Pull-to-refresh and load-more do not call showLoading.
                showLoading();

                break;
            case R.id.noFinish_tv:
                noFinish_tv.setBackground(getResources().getDrawable(R.drawable.tasbt_shapered));
                noFinish_tv.setTextColor(getResources().getColor(R.color.white));

                finish_tv.setBackground(getResources().getDrawable(R.drawable.tasbt_shapew));
                finish_tv.setTextColor(getResources().getColor(R.color.color_66));
                type=0;

                pageIndex=1;
                tasList.clear();
                studyAdapter.setDatas(tasList,0);
                getStudyTASData();
                showLoading();
                break;
            case R.id.img_userimg:
                // The avatar and the search field only open other screens and do not change the
                // list or its paging state.
                startActivity(new Intent().setClass(mContext, MineActivity.class));
                break;

            case R.id.search_text:
                startActivity(new Intent().setClass(mContext, TASSearchActivity.class));
                break;
        }
    }
}

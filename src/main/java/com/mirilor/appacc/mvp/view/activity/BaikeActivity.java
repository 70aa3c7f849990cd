/*
 * Shows a paged list of knowledge entries with pull-to-refresh and load-more, and opens an entry's
 * detail screen or the search screen on tap. getBaikeData asks the presenter for page pageIndex
 * with the fixed search word, and TrainAlbumData merges the reply. Page 1 replaces baikeList and
 * later pages append to it; a failed later page is rolled back, so the next load-more asks for it
 * again. pageIndex and baikeList are the state shared by the refresh listeners, the item click and
 * the callback.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.TrainAlbumAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.TrainAlbumListData;
import com.mirilor.appacc.bean.BaikeDetailData;
import com.mirilor.appacc.mvp.presenter.train_album.TrainAlbumListPresenter;
import com.mirilor.appacc.mvp.presenter.train_album.contract.TrainAlbumContract;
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

public class BaikeActivity extends YxfzBaseActivity implements View.OnClickListener, TrainAlbumContract.TrainAlbumIView {
    private View back_img;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mlistView;
    private View submit_img;
    private List<BaikeDetailData.MessagemodelBean> baikeList;
    private TrainAlbumAdapter baikeAdapter;
    /**
     * Page to request next, starting at 1. It is advanced before a load-more and rolled back in
     * TrainAlbumData when that page brings no data.
     */
    private int pageIndex=1;
    /**
     * Sent unchanged as seachWd on every request; nothing here changes it.
     */
    private String search="-1_Search";
    private int isFinish=0;

    @Override
    protected int getContentViewResId() {
        return R.layout.baike_activity;
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);//通知栏所需颜色
        setLightStatusBar(mContext, false);
        back_img=findViewById(R.id.back_img);
        submit_img=findViewById(R.id.submit_img);
        smartRefreshLayout=(SmartRefreshLayout)findViewById(R.id.smart_cour);
        mlistView = (RecyclerView) findViewById(R.id.listView_study);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        mlistView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        baikeList=new ArrayList<>();
        baikeAdapter=new TrainAlbumAdapter(mContext,baikeList);
        mlistView.setAdapter(baikeAdapter);
        smartRefresh();
        getBaikeData();
        // Opens the detail screen for the tapped row, passing the entry id as a string under
        // "baikeID"; position indexes baikeList, which is the same list the adapter was last
        // given.
        baikeAdapter.setOnItemClickListener(new TrainAlbumAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(mContext,BaikeDetailActivity.class);
                intent.putExtra("baikeID",""+baikeList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    private void smartRefresh(){
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing and notifying before the request empties the screen at once; resetting
                // pageIndex to 1 makes the callback replace the list rather than append to it.
                baikeList.clear();
                baikeAdapter.notifyDataSetChanged();
                pageIndex=1;
                getBaikeData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the callback sees a pageIndex above
                // 1 and appends.
                pageIndex++;
                getBaikeData();
            }
        });
    }

    private void getBaikeData(){
        Map map=new HashMap<>();
        map.put("pageIndex",""+pageIndex);
        map.put("seachWd",search);
        TrainAlbumListPresenter trainAlbumListPresenter=new TrainAlbumListPresenter(this);
        trainAlbumListPresenter.TrainAlbumUrl("api/KnowledgePoint/GetAllKnowledgePoint",map);
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        submit_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.submit_img:
                startActivity(new Intent().setClass(mContext, BaikeSearchActivity.class));
                break;
        }
    }

    @Override
    public void TrainAlbumData(String msg) {
        Gson gson=new Gson();
        CodeData codeData = gson.fromJson(msg, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if(codeData.getMessage()==1){
                    TrainAlbumListData  trainAlbumListData=gson.fromJson(msg,TrainAlbumListData.class);
                    if(pageIndex==1){
                        // Page 1 takes the parsed list as the new baikeList; later pages append,
                        // so pages 1 and 2 of 10 entries each give 20 rows.
                        baikeList=trainAlbumListData.getMessagemodel();
                    }else {
                        baikeList.addAll(trainAlbumListData.getMessagemodel());
                    }
                    // The adapter is handed baikeList on every success, because page 1 swaps in a
                    // new list object.
                    baikeAdapter.setListData(baikeList);
                }else {
                    // A failed page above 1 is undone: if page 3 fails, the counter returns to 2
                    // and the next load-more asks for page 3 again.
                    if(pageIndex>1){
                        pageIndex--;
                        ToastAlone.show("暂无更多百科");
                    }else {
                        pageIndex=1;
                        ToastAlone.show("暂无百科");
                    }
                }
            }
        });
    }
}

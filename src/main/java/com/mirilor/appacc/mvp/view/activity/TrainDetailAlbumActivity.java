/*
 * Shows the photos of one training album, with a header whose title and number come from the
 * intent extras and a list filled by a single request. initData fills the header, creates the
 * adapter over an empty list, then sends the albumID request and shows a loading indicator. The
 * TrainAlbumDetailAdapter callback is TrainAlbumDetailData: on the UI thread it dismisses the
 * indicator and either hands the parsed list to the adapter or shows a toast.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.TrainAlbumDetailAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.TrainDetailData;
import com.mirilor.appacc.mvp.presenter.train_album.TrainAlbumDetailPresenter;
import com.mirilor.appacc.mvp.presenter.train_album.contract.TrainAlbumDetailContract;
import com.mirilor.appacc.utils.ToastAlone;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainDetailAlbumActivity extends YxfzBaseActivity implements View.OnClickListener, TrainAlbumDetailContract.TrainAlbumDetailIView{
    private String albumID;
    private String albumTitle;
    private String albumNumber;
    private View view_back;
    private TextView text_title;
    private TextView text_number;
    private RecyclerView recyclerView;
    private View headView;
    private TrainAlbumDetailAdapter mAdapter;
    private List<TrainDetailData.MessagemodelBean> train_detail_list;


    @Override
    protected void initView() {
        recyclerView=(RecyclerView)findViewById(R.id.recycler_detail_album);
        view_back=findViewById(R.id.back_img);
        // Inflated without a parent; it appears only as the adapter's header set in setRecycler.
        headView= LayoutInflater.from(this).inflate(R.layout.album_detail_two_adapter,null);
        text_title=(TextView)headView.findViewById(R.id.text_train_detail_title);
        text_number=(TextView)headView.findViewById(R.id.text_train_detail_number);
    }

    @Override
    protected void initData() {
        albumID=getIntent().getStringExtra("albumID");
        albumTitle=getIntent().getStringExtra("albumTitle");
        albumNumber=getIntent().getStringExtra("albumNumber");
        text_title.setText(albumTitle);
        text_number.setText("编号:"+albumNumber);
        // setRecycler must run before the request so that mAdapter exists when the response
        // callback uses it.
        setRecycler();
        sendTrainDetailData();
    }

    private void sendTrainDetailData() {
        Map<Object,Object> map=new HashMap<>();
        map.put("albumID",albumID);
        // The presenter is local and created fresh for each request; it is not kept in a field.
        TrainAlbumDetailPresenter presenter=new TrainAlbumDetailPresenter(this);
        presenter.TrainAlbumDetailUrl("api/TrainAlbum/GetTrainAlbumPhoto",map);
        // The indicator is shown after the request is issued and dismissed in the callback on both
        // the success and the failure branch.
        showLoading();
    }

    private void setRecycler() {
        LinearLayoutManager manager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        train_detail_list=new ArrayList<>();
        mAdapter=new TrainAlbumDetailAdapter(this,train_detail_list);
        mAdapter.setHeaderView(headView);
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.train_detail_album_activity;
    }


    @Override
    public void TrainAlbumDetailData(String message) {
        Gson gson=new Gson();
        CodeData codeData=gson.fromJson(message,CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // Any code other than 1 is reported as having no more pictures, and the list keeps
                // its current contents.
                if (codeData.getMessage()==1){
                    TrainDetailData data=gson.fromJson(message,TrainDetailData.class);
                    train_detail_list =data.getMessagemodel();
                    // The adapter gets the whole new list, not appended items, so each response
                    // replaces what was shown.
                    mAdapter.setListData(train_detail_list);
                }
                else {
                    ToastAlone.show("没有更多图片");
                }
            }
        });

    }
}

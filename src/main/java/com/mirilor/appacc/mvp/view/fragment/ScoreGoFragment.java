/*
 * Shows a paged list of score records, fetched through NI.GetScoreSource, in a vertical
 * RecyclerView backed by ScoreDetailAdapter. initView builds the list, initData binds the adapter
 * to an empty list and requests the first page as a refresh, and the getData callback parses the
 * JSON reply and hands the list to the adapter. initView has to run before initData, which sets
 * the adapter on recyclerView.
 */
package com.mirilor.appacc.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.ScoreDetailAdapter;
import com.mirilor.appacc.base.YxfzBaseFragment;
import com.mirilor.appacc.bean.BaseListBean;
import com.mirilor.appacc.bean.ScodetailBean;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

//进出详情的表
public class ScoreGoFragment extends YxfzBaseFragment {
    private View view_go;
    private RecyclerView recyclerView;
    private BaseListBean<ScodetailBean> result;
    private ArrayList<ScodetailBean> mData;
    private ScoreDetailAdapter mAdapter;
    /**
     * Page number sent with each request, as text; it starts at 1.
     */
    private int pageIndex = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view_go = LayoutInflater.from(mContext).inflate(R.layout.score_go_fragment,null);

        return view_go;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) view_go.findViewById(R.id.recycler_go);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);

    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mAdapter = new ScoreDetailAdapter(mContext, mData);
        recyclerView.setAdapter(mAdapter);

        getData(true);

    }

    /**
     * Sends one GET request with the stored usn value, the fixed string "10" and pageIndex;
     * onStart and onFinish show and hide the loading indicator around it.
     */
    private void getData(final boolean isRefresh) {
        // 开始请示数据
        NetRequest.getInstance().get(mContext, NI.GetScoreSource(spUtil.getString("usn", ""), "10", "" + pageIndex), new RequestHandler() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String result1) {
                JsonObject subObj = new Gson().fromJson(result1, JsonObject.class);// 把数据转为JsonObject

                // Only a reply whose message field equals 1 is turned into beans; any other value
                // just shows the no-more-data toast and leaves the list as it is.
                if (1 == subObj.get("message").getAsInt()) {

                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic
                    // BaseListBean<ScodetailBean> type, which Gson needs to build ScodetailBean
                    // items rather than plain maps.
                    Type type = new TypeToken<BaseListBean<ScodetailBean>>() {
                    }.getType();
                    result = gson.fromJson(result1, type);
                    Log.d("TAG",""+result.getMessagemodel().size());
                    // 把数据交给适配器
                    if (isRefresh) {   // 如果在下啦刷新
                        // Refresh replaces the field with the list from the reply, so the list
                        // first handed to the adapter is dropped and setDatas below gives the
                        // adapter the new one.
                        mData = result.getMessagemodel(); // 这个时候应该把获取到的新数据替换原先的数据数组；
                        if (!mData.isEmpty()) {
                            // Only the first item gets style 0; ScoreHaoFragment marks its first
                            // item with 1 on the same adapter class.
                            mData.get(0).setmodelStyle(0);
                        }
                    } else {  // 上拉加载更多，原先的数据加上新获取的数据
                        mData.addAll(result.getMessagemodel());
                        mData.get(0).setmodelStyle(0);
                    }
                    mAdapter.setDatas(mData);
                } else {
                    ToastAlone.show("刷新完成,没有更多数据");
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }
    @Override
    protected void setListener() {

    }
}

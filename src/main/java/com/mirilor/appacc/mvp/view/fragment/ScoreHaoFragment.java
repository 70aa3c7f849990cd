/*
 * Shows a paged list of consumption records, fetched through NI.GetScoreConsume, in a vertical
 * RecyclerView backed by ScoreDetailAdapter. initView builds the list, initData binds the adapter
 * to an empty list and requests pageIndex as a refresh, and the getData callback parses the reply
 * and hands the result to the adapter. initView has to run before initData, which sets the adapter
 * on recyclerView.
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

// 消费记录fragment
public class ScoreHaoFragment extends YxfzBaseFragment {
    private View view_hao;
    private RecyclerView recyclerView;
    private BaseListBean<ScodetailBean> result;
    /**
     * Backing list for the adapter; a refresh swaps it for the list parsed from the reply.
     */
    private ArrayList<ScodetailBean> mDate;
    private ScoreDetailAdapter mAdapter;
    private int pageIndex = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view_hao = LayoutInflater.from(mContext).inflate(R.layout.score_hao_fragment,null);

        return view_hao;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) view_hao.findViewById(R.id.recycler_hao);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        mDate = new ArrayList<>();
        mAdapter = new ScoreDetailAdapter(mContext, mDate);

        recyclerView.setAdapter(mAdapter);

        getData(true);
    }

    @Override
    protected void setListener() {

    }

    /**
     * Requests one page with the stored usn value, the fixed string "10" and pageIndex as text;
     * showLoading and dismissLoading bracket the request through onStart and onFinish.
     */
    private void getData(final boolean isRefresh) {
        // 开始请示数据
        NetRequest.getInstance().get(mContext, NI.GetScoreConsume(spUtil.getString("usn", ""), "10", "" + pageIndex), new RequestHandler() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String result1) {
                JsonObject subObj = new Gson().fromJson(result1, JsonObject.class);// 把数据转为JsonObject
                // A message field of 1 is the success case; any other value only shows the
                // no-more-data toast and leaves the list untouched.
                if (1 == subObj.get("message").getAsInt()) {
                    Gson gson = new Gson();
                    // Gson needs this TypeToken subclass to keep the generic element type, so the
                    // items come back as ScodetailBean objects.
                    Type type = new TypeToken<BaseListBean<ScodetailBean>>() {
                    }.getType();
                    result = gson.fromJson(result1, type);
                    Log.d("TAG",""+result.getMessagemodel().size());

                    // 把数据交给适配器
                    if (isRefresh) {   // 如果在下啦刷新
                        mDate = result.getMessagemodel(); // 这个时候应该把获取到的新数据替换原先的数据数组；
                        // Style 1 marks this consume list. ScoreGoFragment sets 0 on the same
                        // adapter type. Only item 0 is flagged, when the page has one.
                        if (!mDate.isEmpty()) {
                            mDate.get(0).setmodelStyle(1);
                        }
                    } else {  // 上拉加载更多，原先的数据加上新获取的数据
                        // Load-more keeps the earlier items and appends the new page; index 0 is
                        // still the first item of the whole list, so it is flagged again.
                        mDate.addAll(result.getMessagemodel());
                        mDate.get(0).setmodelStyle(1);
                    }
                    // Both branches end here, so the adapter gets the current field whether it was
                    // replaced or extended.
                    mAdapter.setDatas(mDate);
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
}

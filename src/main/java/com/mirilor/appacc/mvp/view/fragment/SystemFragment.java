/*
 * Lists system messages for the stored user in a vertical RecyclerView and opens MessageDetail for
 * a tapped item. initView creates the list, initData binds a SystemMessageAdapter to an empty list
 * and requests pageIndex, and setListener registers this fragment as the adapter's click listener.
 * getData parses the JSON reply into BaseListBean of MessageBean and hands the list to the
 * adapter. initView has to run before initData, and initData before setListener, since each uses
 * what the previous one created.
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
import com.mirilor.appacc.adapter.SystemMessageAdapter;
import com.mirilor.appacc.base.YxfzBaseFragment;
import com.mirilor.appacc.bean.BaseListBean;
import com.mirilor.appacc.bean.MessageBean;
import com.mirilor.appacc.mvp.view.activity.MessageDetail;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

// 系统的消息的Fragment
public class SystemFragment extends YxfzBaseFragment implements SystemMessageAdapter.ItemClickListener {
    private View view_system;
    private RecyclerView recyclerView;
    private SystemMessageAdapter mAdapter;
    private ArrayList<MessageBean> mData;
    private BaseListBean<MessageBean> result;
    /**
     * Message category sent with the list request; inside onSuccess the local Type variable of the
     * same name hides it.
     */
    private String type = "1";
    private int pageIndex = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view_system = LayoutInflater.from(mContext).inflate(R.layout.system_fragment, null, false);

        return view_system;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) view_system.findViewById(R.id.recycler_system_fragment);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mAdapter = new SystemMessageAdapter(mContext, mData);
        recyclerView.setAdapter(mAdapter);

        getData(true);
    }

    /**
     * Requests one page with the stored usn and user_gid values, type, pageIndex as text and an
     * empty last argument, wrapped by the loading indicator through onStart and onFinish.
     */
    private void getData(final boolean isRefresh) {
        // 开始请示数据
        NetRequest.getInstance().get(mContext, NI.MessageList(spUtil.getString("usn", ""),
                spUtil.getString("user_gid", ""), type, "" + pageIndex, ""), new RequestHandler() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String result1) {
                Log.e("系统消息数据", result1);
                final JsonObject subObj = new Gson().fromJson(result1, JsonObject.class);// 把数据转为JsonObject
                // On a message field other than 1 the list is left untouched and the server's
                // messageDetail text is shown as a toast.
                if (1 == subObj.get("message").getAsInt()) {

                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseListBean<MessageBean>>() {
                    }.getType();
                    result = gson.fromJson(result1, type);
                    if (isRefresh) {   // 如果在下啦刷新
                        // Refresh replaces the field with the parsed list; setData below passes
                        // that same list to the adapter, so adapter positions and mData indexes
                        // stay aligned.
                        mData = result.getMessagemodel(); // 这个时候应该把获取到的新数据替换原先的数据数组；
                    } else {  // 上拉加载更多，原先的数据加上新获取的数据
                        mData.addAll(result.getMessagemodel());
                    }
                    mAdapter.setData(mData);
                } else {
                    ToastAlone.show(subObj.get("messageDetail").getAsString());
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
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(mContext, MessageDetail.class);
        // position must index mData; the message id reaches MessageDetail as the "id" extra.
        intent.putExtra("id", mData.get(position).getId());
        startActivity(intent);
    }
}

/*
 * Shows the list of resources cached on the device and opens a detail page for the tapped item.
 * The list is stored in preferences under "downloadList" as a JSON array. initView sets up the
 * RecyclerView, and initData then gives it an adapter over an empty list, so initView must run
 * first. getData runs on every onResume. It parses the stored JSON into a new list, assigns it to
 * resource_list_data and passes it to the adapter. The click handler reads that field when the tap
 * happens, so it indexes the list getData assigned last.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.ResourceListAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.ResourceListData;
import com.mirilor.appacc.utils.ToastAlone;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地资料页面
 */
public class LocalRescouceActivity extends YxfzBaseActivity implements View.OnClickListener {

    private View back_img;
    private RecyclerView recyclerView;
    /**
     * Replaced by a new list on each getData call, not filled in place; the click handler reads
     * whichever list this field holds at the time of the click.
     */
    private List<ResourceListData.MessagemodelBean> resource_list_data;
    private ResourceListAdapter resourceListAdapter;

    @Override
    protected int getContentViewResId() {
        return R.layout.localres_report;
    }

    @Override
    protected void initView() {
        back_img = findViewById(R.id.back_img);
        recyclerView = findViewById(R.id.recycler_local_resources);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {

        resource_list_data = new ArrayList<>();
        resourceListAdapter = new ResourceListAdapter(this,resource_list_data);
        recyclerView.setAdapter(resourceListAdapter);

        resourceListAdapter.setOnItemClickListener(new ResourceListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes resource_list_data, so it only matches what is on screen if the
                // adapter shows the same list that getData last assigned here.
                ResourceListData.MessagemodelBean messagemodelBean = resource_list_data.get(position);
                //跳转至本地缓存详情页面
                Intent intent = new Intent(LocalRescouceActivity.this,LocalResDetailActivity.class);
                intent.putExtra("detailmodel",messagemodelBean);
                startActivity(intent);
            }
        });

    }

    /**
     * 从本地缓存读取资料列表
     */
    private void getData() {
        // A missing key yields the default "", which is treated as "nothing cached"; in this case
        // the adapter is not updated and keeps the list it already had.
        if (spUtil.getString("downloadList", "").equals("")) {
            ToastAlone.show("暂无本地缓存");
        } else {
            Log.e("加密-----", "已经记录--进行读取");
            String strJson = spUtil.getString("downloadList", "");

            Log.e("getString-----", strJson);
            List<ResourceListData.MessagemodelBean> objList = new ArrayList<ResourceListData.MessagemodelBean>();
            // The TypeToken keeps the element type, so a stored array such as [{...},{...}]
            // becomes a list of two MessagemodelBean objects instead of raw maps.
            resource_list_data = new Gson().fromJson(strJson, new TypeToken<ArrayList<ResourceListData.MessagemodelBean>>() {
            }.getType());
            Log.e("获取到转化的obj-----", objList + "");

            // A stored "[]" parses to a zero-size list; the toast is shown but the adapter is
            // still given the empty list, which clears any earlier rows.
            if (resource_list_data.size() == 0) {
                ToastAlone.show("暂无本地缓存");
            }
            resourceListAdapter.setData(resource_list_data);
        }
    }


    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_img) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means items cached while this page was in the background
        // appear when the user returns.
        getData();
    }
}

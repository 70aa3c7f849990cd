/*
 * Outer adapter made of an optional header view at position 0 followed by a single row that holds
 * a nested RecyclerView. That row is bound to a fresh ExChangTwoAdapter over the whole mData list,
 * so every exchange record appears inside the one nested list rather than as separate outer rows.
 * setDatas and cleanDatas change the data and call notifyDataSetChanged, which rebinds the row and
 * builds a new inner adapter.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.ScoreExchageBean;

import java.util.ArrayList;

public class ExChangOneAdapter extends RecyclerView.Adapter<ExChangOneAdapter.ExChangOneHolder> {

    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;  //说明是不带有header和footer的

    private Context context;
    private ArrayList<ScoreExchageBean> mData;
    private View mHeaderView;

    public ExChangOneAdapter(Context context, ArrayList<ScoreExchageBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public ExChangOneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //如果 mHeaderView 等于 null  那也没有head了 那就直接返回 普通布局吧
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ExChangOneHolder(mHeaderView);
        }
        View view = View.inflate(context, R.layout.score_item_two, null);
        return new ExChangOneHolder(view);
    }

    @Override
    public void onBindViewHolder(ExChangOneHolder holder, int position) {
        //如果当前是 Header 的话直接不管
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            return;
        }
        if (holder instanceof ExChangOneHolder) {
            // A new layout manager and inner adapter are created on every bind, so the nested list
            // always works on the current mData reference.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            holder.recyclerView.setLayoutManager(linearLayoutManager);
            /**
             *  这个是防止Recyclerview条目焦点移动
             */
            holder.recyclerView.setFocusableInTouchMode(false);
            holder.recyclerView.requestFocus();
            //设置适配器
            ExChangTwoAdapter adapter = new ExChangTwoAdapter(context, mData);
            holder.recyclerView.setAdapter(adapter);
        }
    }

    //添加 Header 布局
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // notifyItemInserted(0) makes the list add the header above the existing row without
        // rebinding that row.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    //清空数据
    public void cleanDatas() {
        if (mData != null && !mData.isEmpty()) {
            // The list is cleared in place; the inner adapter holds this same list object, so it
            // is emptied too before the rebind.
            mData.clear();
            notifyDataSetChanged();
        }
    }

    //添加数据
    public void setDatas(ArrayList<ScoreExchageBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count depends only on the header: 1 without it, 2 with it, whatever the size of
        // mData, since all records are shown inside the nested list.
        return mHeaderView == null ? 1 : 2;
    }

    // 这个方法意思是  如果传进来的mHeaderView 为 null 那就说明只是一个普通 的
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    class ExChangOneHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        public ExChangOneHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_item_two);
        }
    }
}

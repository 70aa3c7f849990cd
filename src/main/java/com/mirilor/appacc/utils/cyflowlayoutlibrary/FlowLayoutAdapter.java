/*
 * Keeps its own list of items and serves them to the FlowLayoutScrollView it is attached to, which
 * inflates each item from getItemLayoutID, fills it through bindDataToView and sends its clicks to
 * onItemClick. clear and addAll change the list and then call notifyDataSetChanged, which rebuilds
 * every child of the attached layout. Before setAdapter has attached a layout, that call does
 * nothing.
 */
package com.mirilor.appacc.utils.cyflowlayoutlibrary;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * FlowLayoutScrollView 的数据适配器：每项用 getItemLayoutID 的布局生成，在 bindDataToView 中填充。
 * 数据改变(clear/addAll/notifyDataSetChanged)后所在的 FlowLayoutScrollView 重新排列。
 */
public abstract class FlowLayoutAdapter<T> {

    /**
     * Filled by copying the constructor's list, so later changes to the caller's list are not seen
     * here; a null list gives an empty adapter.
     */
    private final List<T> mData = new ArrayList<>();
    private FlowLayoutScrollView mFlowLayout;

    public FlowLayoutAdapter(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
    }

    public abstract void bindDataToView(ViewHolder holder, int position, T item);

    public abstract void onItemClick(int position, T item);

    public abstract int getItemLayoutID(int position, T item);

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> data) {
        // A null list throws here, before the layout is rebuilt.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (mFlowLayout != null) {
            mFlowLayout.populate();
        }
    }

    void setFlowLayout(FlowLayoutScrollView flowLayout) {
        mFlowLayout = flowLayout;
    }

    int getCount() {
        return mData.size();
    }

    T getItem(int position) {
        return mData.get(position);
    }

    public static class ViewHolder {
        private final View mConvertView;

        ViewHolder(View convertView) {
            mConvertView = convertView;
        }

        public void setText(int viewId, String text) {
            ((TextView) mConvertView.findViewById(viewId)).setText(text);
        }

        public void setTextColor(int viewId, int color) {
            ((TextView) mConvertView.findViewById(viewId)).setTextColor(color);
        }
    }
}

/*
 * Common base for ListView adapters that hold an ArrayList of items. It supplies the count, item
 * lookup and ids, leaves getView to subclasses, and gives them the context and a shared
 * ImageLoader.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * ListView适配器基类，子类实现 getView
 */
public abstract class YxfzBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected ArrayList<T> datas;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public YxfzBaseAdapter() {
    }

    public YxfzBaseAdapter(Context context, ArrayList<T> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    /**
     * Swapping the list redraws the ListView; a null list empties it, because getCount then
     * returns 0.
     */
    public void setDatas(ArrayList<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the data changes.
        return position;
    }
}

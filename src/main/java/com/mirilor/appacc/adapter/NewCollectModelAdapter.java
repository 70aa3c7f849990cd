/*
 * List adapter for file titles from CollectModelData, each row pairing a title with a checkbox. It
 * implements getCount, getItem, getItemId and getView over an ArrayList passed to the constructor.
 * getView reuses recycled row views through a ViewHolder stored in the view's tag. Each bind sets
 * the checkbox from the item's record flag.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.CollectModelData;

import java.util.ArrayList;

/**
 * 机型文件 带有复选框
 */

public  class NewCollectModelAdapter extends YxfzBaseAdapter{
    private Context context;
    /**
     * Item list, kept by reference. Changes made to it outside this adapter show up in later
     * binds.
     */
    private ArrayList<CollectModelData> example_list;

    public NewCollectModelAdapter(Context context,ArrayList<CollectModelData> example_list) {
        this.context = context;
        this.example_list = example_list;
    }

    @Override
    public int getCount() {
        // Count is the list size; the list must not be null.
        return example_list.size();
    }

    @Override
    public Object getItem(int position) {
        return example_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This holder is used only when a new view is inflated; a reused view swaps in the holder
        // stored in its tag.
        ViewHolder holder = new ViewHolder();

        // On first use, the row is inflated, its views are looked up once, and the holder is saved
        // as the tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.new_collect_model_adapter, null);

            holder.text_content = (TextView) convertView.findViewById(R.id.text_content);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_model_adapter);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.text_content.setText(example_list.get(position).getTitle());

        // The checked state is set on every bind, whether true or false, so a reused row never
        // keeps the previous item's check.
        if (example_list.get(position).getRecord_boo()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        return convertView;
    }

    /**
     * Holds the title and checkbox views of one inflated row.
     */
    private final class ViewHolder {
        TextView text_content;
        CheckBox checkBox;
    }
}

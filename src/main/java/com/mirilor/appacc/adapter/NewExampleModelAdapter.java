/*
 * Binds a list of ExampleModelData to list rows through BaseAdapter. getCount and getItem read the
 * list handed to the constructor. getView inflates new_example_model_adapter only when no recycled
 * row is offered, and caches the TextView and CheckBox in a ViewHolder stored as the row tag. Each
 * bind sets the text from getContent and the tick from getRecord_boo.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.ExampleModelData;

import java.util.ArrayList;

public class NewExampleModelAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ExampleModelData> example_list;


    public NewExampleModelAdapter(Context context, ArrayList<ExampleModelData> example_list) {
        this.context = context;
        this.example_list = example_list;

    }

    @Override
    public int getCount() {
        return example_list.size();
    }

    @Override
    public Object getItem(int position) {
        return example_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position itself serves as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This fresh holder is used only on the inflate path; on the recycled path it is replaced
        // by the one kept in the tag.
        NewExampleModelAdapter.ViewHolder holder = new NewExampleModelAdapter.ViewHolder();
        if (convertView == null) {
            // Inflated with a null parent, so the parent's layout params are not applied to the
            // row root.
            convertView = LayoutInflater.from(context).inflate(R.layout.new_example_model_adapter, null);
            // 获得控件
            holder.text_content = (TextView) convertView.findViewById(R.id.text_content);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_model_adapter);
            convertView.setTag(holder);
        } else
            holder = (NewExampleModelAdapter.ViewHolder) convertView.getTag();

        // 设置内容
        holder.text_content.setText(example_list.get(position).getContent());

        // Both branches set the check state, because a recycled row would otherwise keep the tick
        // of the item it showed before.
        if (example_list.get(position).getRecord_boo()) {
            //真则选择为真
            holder.checkBox.setChecked(true);
        } else holder.checkBox.setChecked(false);

        return convertView;
    }


    private final class ViewHolder {
        TextView text_content;
        CheckBox checkBox;
    }
}

/*
 * Shows the question numbers of an exam, counting from 1, and styles each number by whether its
 * entry's getUser_dx value is -1. Views are reused through convertView, with a holder stored in
 * the view tag so the TextView is looked up only once per view.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.ExamstartBean;

import java.util.ArrayList;
import java.util.List;

public class ExamAllNumAdapter extends YxfzBaseAdapter<ExamstartBean> {
    public ExamAllNumAdapter(Context context, List<ExamstartBean> datas) {
        // The list is cast to ArrayList, so passing any other List type throws ClassCastException.
        super(context, (ArrayList<ExamstartBean>) datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.y_exam_all_item, null);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position 0 shows "1" and position 9 shows "10".
        holder.name_tv.setText("" + (position + 1));
        // -1 gets the plain round shape with grey text; any other value gets the other shape with
        // red text.
        if (datas.get(position).getUser_dx() == -1) {
            holder.name_tv.setBackgroundResource(R.drawable.y_exam_numround_shape);
            holder.name_tv.setTextColor(Color.parseColor("#B4BCC2"));
        } else {
            holder.name_tv.setBackgroundResource(R.drawable.y_exam_numround_shapeyes);
            holder.name_tv.setTextColor(Color.parseColor("#D82115"));
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView name_tv;
    }
}

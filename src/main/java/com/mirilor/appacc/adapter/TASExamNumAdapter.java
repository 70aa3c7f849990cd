/*
 * Builds cells for exam questions, each showing its question number counted from 1 and styled by
 * the question's getUser_dx() value. It extends YxfzBaseAdapter, using the mContext and datas it
 * supplies, and reuses cells through a ViewHolder kept in the view tag.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.TASExamConductData;

import java.util.ArrayList;
import java.util.List;

/*
 * 预习方针试卷习题列表
 */
public class TASExamNumAdapter extends YxfzBaseAdapter<TASExamConductData.MessagemodelBean.ExamQuesBean> {
    public TASExamNumAdapter(Context context, List<TASExamConductData.MessagemodelBean.ExamQuesBean> datas) {
        // The cast requires callers to pass an ArrayList; any other List type fails here with a
        // ClassCastException.
        super(context, (ArrayList<TASExamConductData.MessagemodelBean.ExamQuesBean>) datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.y_exam_all_item, null);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Converts the position to a label counted from 1: position 0 shows "1", and position 4
        // shows "5".
        holder.name_tv.setText((position + 1) + "");

        // A value of -1 selects one background shape and text color; every other value selects the
        // alternate pair.
        if (datas.get(position).getUser_dx() == -1) {
            holder.name_tv.setBackgroundResource(R.drawable.y_exam_numround_shape);
            holder.name_tv.setTextColor(Color.parseColor("#B4BCC2"));
        }else{
            holder.name_tv.setBackgroundResource(R.drawable.y_exam_numround_shapeyes);
            holder.name_tv.setTextColor(Color.parseColor("#D82115"));
        }

        return convertView;
    }
    private class ViewHolder {
        private TextView name_tv;
    }
}

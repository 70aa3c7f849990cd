/*
 * Fills a ListView-style list of StudyBean items using the context, data list and image loader
 * inherited from YxfzBaseAdapter; each row shows an image, a name and a course-progress line. Rows
 * are recycled through convertView, with their child views cached in a holder stored as the view's
 * tag.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.StudyBean;

import java.util.ArrayList;

/**
 * 个性学习
 */

public class StudyAdapter extends YxfzBaseAdapter<StudyBean> {

    public StudyAdapter(Context context, ArrayList<StudyBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its views are looked up only when no recycled view is offered.
        // Otherwise the holder saved in the tag is reused, so that tag must always be this
        // ViewHolder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.y_home_study_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.judu = (TextView) convertView.findViewById(R.id.judu);
            //结合viewholder缓存控件
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is set on each call so a recycled row never shows the previous item's image
        // or text.
        imageLoader.displayImage(datas.get(position).getImage(),holder.img);
        holder.name_tv.setText(datas.get(position).getName());
        holder.judu.setText("课程进度："+datas.get(position).getCoursepercent());

        return convertView;
    }

    private class ViewHolder {
        private ImageView img;
        private TextView name_tv;
        private TextView judu;
    }
}

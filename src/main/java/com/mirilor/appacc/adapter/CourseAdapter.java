/*
 * Lists training reports as a vertical timeline, each row showing the training's name, number,
 * period and score. The connecting line above the first row and the line below the last row are
 * hidden, so the line ends with the list. setData replaces the list and redraws every row, and
 * rows have no click handling.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.ReportBean;

import java.util.ArrayList;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.ViewHolder> {

    private Context context;
    private ArrayList<ReportBean> mData;

    public CourseAdapter(Context context,ArrayList<ReportBean> m) {
        this.context = context;
        mData = m;
    }

//  确定数据
    public void setData(ArrayList<ReportBean> data) {
        // Replaces the backing list; binding and the count read the new list from the next layout
        // pass on.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflated with a null parent, so layout attributes on the row's root are not applied
        // against the RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.y_report_item, null);
        ViewHolder holder = new ViewHolder(v);
        return  holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.message_name.setText((mData.get(position).getTrainName()));
        holder.report_num.setText("培训编号:"+(mData.get(position).getTrainNumber()));
        holder.time_tv.setText("期间:"+(mData.get(position).getTrainStartTime())+"至"
                +(mData.get(position).getTrainEndTime()));
        // A score of -1 marks a result that has not been entered yet, and the row shows
        // placeholder text in place of the number.
        if (Float.valueOf(mData.get(position).getScore()) == -1) {
            holder.report_score.setText("成绩:未录入");
        }else {
            holder.report_score.setText("成绩:"+(mData.get(position).getScore()));
        }
        // The first row hides its top line with INVISIBLE, which keeps its space, and the last row
        // removes its bottom line with GONE. With 3 items, row 0 hides the top line and row 2
        // drops the bottom line; a single row hides both.
        if (position == 0) {
            holder.top_line.setVisibility(View.INVISIBLE);
        } else {
            holder.top_line.setVisibility(View.VISIBLE);
        }
        if (position == mData.size()-1) {
            holder.bottom_line.setVisibility(View.GONE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Equal to the list size, so an empty list gives 0.
        return mData.isEmpty() ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView message_name,report_num,report_score,time_tv;
        private View top_line,bottom_line,view_blue_dian;

        public ViewHolder(View view) {
            super(view);
            message_name = view.findViewById(R.id.message_name);
            report_num = view.findViewById(R.id.report_num);
            report_score = view.findViewById(R.id.report_score);
            time_tv = view.findViewById(R.id.time_tv);
            top_line = view.findViewById(R.id.top_line);
            bottom_line = view.findViewById(R.id.bottom_line);
            view_blue_dian = view.findViewById(R.id.view_blue_dian);

        }
    }
}

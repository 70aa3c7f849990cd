/*
 * Shows exam results as rows with name, training number, period and score. Each row also has lines
 * above and below its content: the top line is hidden on the first row and the bottom line is
 * removed on the last row. setData replaces the list and redraws everything.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.ExamResumeBean;

import java.util.ArrayList;

public class ExamResuAdapter extends RecyclerView.Adapter<ExamResuAdapter.ViewHolder> {
    private Context context;
    private ArrayList<ExamResumeBean> mData;

    public ExamResuAdapter(Context context, ArrayList<ExamResumeBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    //刷新数据
    public void setData(ArrayList<ExamResumeBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.y_report_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.message_name.setText(mData.get(position).getFName());
        holder.report_num.setText("培训编号:" + mData.get(position).getFNumber());
        holder.time_tv.setText("期间:" + mData.get(position).getFStartTime() + "至" + mData.get(position).getFEndTime());
        // A score value of -1 shows the not-entered text; any other value is shown as given.
        float f = Float.valueOf(mData.get(position).getKscj());
        if (f == -1f) {
            holder.report_score.setText("成绩:未录入");
        } else {
            holder.report_score.setText("成绩:" + mData.get(position).getKscj());
        }
        if (position == 0) {
            // INVISIBLE hides the first row's top line but keeps its space, while GONE on the last
            // row also removes the space its bottom line took.
            holder.top_line.setVisibility(View.INVISIBLE);
        } else {
            holder.top_line.setVisibility(View.VISIBLE);
        }
        // For example, with 3 items, position 0 hides its top line, position 2 drops its bottom
        // line, and position 1 shows both.
        if (position == mData.size() - 1) {
            holder.bottom_line.setVisibility(View.GONE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.isEmpty() ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView message_name;//名称
        private TextView report_score;//成绩
        private TextView time_tv;//时间
        private TextView report_num;//培训编号

        private View top_line;
        private View bottom_line;
        private View view_blue_dian;

        public ViewHolder(View item) {
            super(item);
            message_name = (TextView) item.findViewById(R.id.message_name);
            report_num = (TextView) item.findViewById(R.id.report_num);
            report_score = (TextView) item.findViewById(R.id.report_score);
            time_tv = (TextView) item.findViewById(R.id.time_tv);

            top_line = item.findViewById(R.id.top_line);
            bottom_line = item.findViewById(R.id.bottom_line);
            view_blue_dian = item.findViewById(R.id.view_blue_dian);
        }
    }
}

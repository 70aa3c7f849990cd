/*
 * Shows a list of training records from LiveResuBean. Each row has a title, a labelled number, a
 * start-to-end period and a watch time in minutes. Binding also toggles a top and a bottom line,
 * so the first and last rows differ from the middle ones. setData replaces the list reference and
 * redraws every row.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.LiveResuBean;

import java.util.ArrayList;

public class LiveResuAdapter extends RecyclerView.Adapter<LiveResuAdapter.ViewHolder> {
    private ArrayList<LiveResuBean> mData;
    private Context context;

    public LiveResuAdapter(Context context, ArrayList<LiveResuBean> data) {
        this.context = context;
        this.mData = data;
    }

    public void setData(ArrayList<LiveResuBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item_view = LayoutInflater.from(context).inflate(R.layout.y_report_item, null);
        return new ViewHolder(item_view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        viewHolder.message_name.setText(mData.get(position).getFTitle());
        // Each value gets a fixed text label in front of it; the period joins the start and end
        // times with a separator word.
        viewHolder.report_num.setText("培训编号:" + mData.get(position).getFNumber());
        viewHolder.time_tv.setText( "期间:"+mData.get(position).getFStartTime() + "至" + mData.get(position).getFEndTime());
        viewHolder.report_score.setText("观看:"+mData.get(position).getFWatchTime()+"分钟");
        // INVISIBLE hides the first row's top line but keeps its space, so row heights stay equal.
        if (position == 0) {
            viewHolder.top_line.setVisibility(View.INVISIBLE);
        } else {
            // Both lines are reset on every bind because holders are reused across positions.
            viewHolder.top_line.setVisibility(View.VISIBLE);
        }
        // On the last row the bottom line is GONE and takes no space. With 3 items, row 0 hides
        // its top line, row 2 hides its bottom line and row 1 shows both; a single item hides both
        // lines.
        if (position == mData.size() - 1) {
            viewHolder.bottom_line.setVisibility(View.GONE);
        } else {
            viewHolder.bottom_line.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 for an empty list and the size otherwise, which is the same number either way.
        return mData.isEmpty() ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView report_num;
        private TextView message_name;
        private TextView report_score;
        private TextView time_tv;
        private View view_blue_dian;
        private View bottom_line;
        private View top_line;

        public ViewHolder(View itemView) {
            super(itemView);
            message_name = (TextView) itemView.findViewById(R.id.message_name);
            report_num = (TextView) itemView.findViewById(R.id.report_num);
            report_score = (TextView) itemView.findViewById(R.id.report_score);
            time_tv = (TextView) itemView.findViewById(R.id.time_tv);
            top_line = itemView.findViewById(R.id.top_line);
            bottom_line = itemView.findViewById(R.id.bottom_line);
            view_blue_dian = itemView.findViewById(R.id.view_blue_dian);

        }
    }
}

/*
 * Shows one row per exam result, filling each recycled holder with a rounded score, a coloured
 * status and the answer time. The caller supplies the list through the constructor or setData,
 * which swaps the reference and redraws every row. The adapter holds no other state, and its rows
 * have no click handling.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.ExamDetailAchieData;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder>{
    private Context context;
    private List<ExamDetailAchieData.MessagemodelBean.ResultsListBean> exam_detail_list;

    public ReportAdapter(Context context, List<ExamDetailAchieData.MessagemodelBean.ResultsListBean> exam_detail_list) {
        this.context = context;
        this.exam_detail_list = exam_detail_list;
    }

    /**
     * Replaces the backing list by reference and redraws all rows. The list must not be null,
     * since getItemCount reads it directly.
     */
    public void setData(List<ExamDetailAchieData.MessagemodelBean.ResultsListBean> exam_detail_list) {
        this.exam_detail_list = exam_detail_list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.report_item, null, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The exact string "0.00" is shown as "0". Going through the float rounding below, it
        // would print as "0.0".
        if (exam_detail_list.get(position).getKscj().equals("0.00")){
            holder.text_fen.setText("0");
        }else {
            // Rounds to one decimal: "87.46" times 10 is 874.6, which rounds to 875 and shows as
            // 87.5. Whole scores keep a trailing ".0", and a non-numeric string throws
            // NumberFormatException.
            float fen = Math.round(Float.parseFloat(exam_detail_list.get(position).getKscj()) * 10.0F) / 10.0F;
            holder.text_fen.setText(fen+"");
        }
        // Text and colour are set only for these three status strings: red, orange and blue in
        // that order.
        if (exam_detail_list.get(position).getKstg().equals("未结束")){
            holder.text_answer.setText("未结束");
            holder.text_answer.setTextColor(Color.rgb(255, 0, 0));
        }else if (exam_detail_list.get(position).getKstg().equals("未通过")){
            holder.text_answer.setText("未通过");
            holder.text_answer.setTextColor(Color.rgb(255, 170, 37));
        }else if (exam_detail_list.get(position).getKstg().equals("已通过")){
            holder.text_answer.setTextColor(Color.rgb(58, 140, 255));
            holder.text_answer.setText("已通过");
        }

        holder.text_time.setText("作答时间:"+ exam_detail_list.get(position).getKksj());
    }

    @Override
    public int getItemCount() {
        return exam_detail_list.isEmpty() ? 0 : exam_detail_list.size();
    }


    /**
     * Caches the row's text views once per inflated layout, so binding avoids repeated
     * findViewById lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView text_fen,text_answer,text_time;
        private View top_line,bottom_line;


        public ViewHolder(View view) {
            super(view);

            text_fen = (TextView) view.findViewById(R.id.text_fen);
            text_answer = (TextView) view.findViewById(R.id.text_answer);
            text_time = (TextView) view.findViewById(R.id.time_tv);
            top_line = view.findViewById(R.id.top_line);
            bottom_line = view.findViewById(R.id.bottom_line);
        }
    }
}

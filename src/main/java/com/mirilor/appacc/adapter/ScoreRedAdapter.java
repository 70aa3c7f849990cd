/*
 * Shows course records as clickable rows with the course name, a status line, the browsing period
 * and an exam score. onBindViewHolder fills the row and stores its position in the view tag.
 * onClick reads the tag back and passes it to the listener set through setOnItemClickListener. The
 * first row hides its top line view, and every other row shows it.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.ScoreRecordData;

import java.util.List;

public class ScoreRedAdapter extends RecyclerView.Adapter<ScoreRedAdapter.ViewHolder> implements View.OnClickListener{

    private Context context;
    private List<ScoreRecordData.MessagemodelBean> mData;
    public ItemClickListener mListener = null;

    public ScoreRedAdapter(Context context, List<ScoreRecordData.MessagemodelBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    public void setData(List<ScoreRecordData.MessagemodelBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.y_report_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        // Every row shares the adapter as its click listener; the tag identifies which row was
        // tapped.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // onClick casts this tag back to int, so it is set on every bind.
        holder.itemView.setTag(position);
        holder.message_name.setText(mData.get(position).getCOURSE_NAME());
        // The percent and the training result are joined by two spaces into one status string.
        holder.report_num.setText("状态: "+mData.get(position).getBROWSE_PERCENT()+"  "+mData.get(position).getTrainingResult());
        holder.time_tv.setText("期间: "+mData.get(position).getBROWSE_FIRST_TIME()+"至"+mData.get(position).getBROWSE_LAST_TIME());
        // "--" is shown as it is, with no unit; any other value gets the "分" suffix. A null score
        // throws here.
        if (mData.get(position).getExamScore().equals("--")){
            holder.report_score.setText("考试:"+mData.get(position).getExamScore());
        }else {
            holder.report_score.setText("考试:"+mData.get(position).getExamScore()+"分");

        }
        // Set in both branches because a recycled holder that last showed row 0 would otherwise
        // keep its line hidden.
        if (position==0){
            holder.top_line.setVisibility(View.INVISIBLE);
        } else {
            holder.top_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.isEmpty() ? 0 : mData.size();
    }

    @Override
    public void onClick(View v) {
        if(mListener != null){
            mListener.onItemClick(v,(int)v.getTag());
        }
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.mListener = listener;
    }

    //定义一个回调接口ItemClickListener
    public interface ItemClickListener{
        void onItemClick(View v,int position);
    }

    /**
     * Caches the views found in the inflated row layout for reuse across binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView message_name,report_num,report_score,time_tv;
        private View view_blue_dian,top_line,bottom_line;

        public ViewHolder(View view) {
            super(view);
            message_name = (TextView) view.findViewById(R.id.message_name);
            report_num = (TextView) view.findViewById(R.id.report_num);
            report_score = (TextView) view.findViewById(R.id.report_score);
            time_tv = (TextView) view.findViewById(R.id.time_tv);
            top_line = view.findViewById(R.id.top_line);
            bottom_line = view.findViewById(R.id.bottom_line);
            view_blue_dian = view.findViewById(R.id.view_blue_dian);
        }
    }
}

/*
 * Lists NewTrainBean entries as new_train_item rows. Each row shows the class status name and the
 * sign-up begin and end times, with Chinese labels. setDatas swaps the list reference and redraws
 * everything, and getItemCount and binding read that same list by position.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.NewTrainBean;

import java.util.ArrayList;

public class NewTrainAdapter extends RecyclerView.Adapter<NewTrainAdapter.ViewHolder> {

    private Context context;
    private ArrayList<NewTrainBean> mData;

    public NewTrainAdapter(Context context, ArrayList<NewTrainBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    /**
     * Keeps the passed reference rather than a copy, so later changes to that list show up on the
     * next bind.
     */
    public void setDatas(ArrayList<NewTrainBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent and attachToRoot false, so the layout params of the XML root are
        // not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.new_train_item, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.text_name.setText(mData.get(position).getTrainClassStatusName());
        // The labels read start time and end time, followed by the raw values the bean returns.
        holder.text_start.setText("开始时间:" + mData.get(position).getTrainSignUpBeginTime());
        holder.text_end.setText("结束时间:" + mData.get(position).getTrainSignUpEndTime());
    }

    @Override
    public int getItemCount() {
        // Both branches equal mData.size(), because an empty list has size 0.
        return mData.isEmpty() ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView text_name;
        private TextView text_start;
        private TextView text_end;
        private TextView text_bao;
        private TextView text_no_start;

        public ViewHolder(View view) {
            super(view);
            text_name = (TextView) view.findViewById(R.id.message_name);
            text_start = (TextView) view.findViewById(R.id.start_time);
            text_end = (TextView) view.findViewById(R.id.end_time);
            text_bao = (TextView) view.findViewById(R.id.train_state);
            text_no_start = (TextView) view.findViewById(R.id.th_tv);
        }
    }


}

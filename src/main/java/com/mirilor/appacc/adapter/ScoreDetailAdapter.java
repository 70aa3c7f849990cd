/*
 * Shows score records in one of two row layouts, chosen for the whole list by the modelStyle of
 * the first item. Style 0 shows earning entries with their score, and the count view is hidden.
 * Any other style shows redemption entries with points spent, a status coloured by its value and
 * an "x" count. Data comes in through the constructor or setDatas, which swaps the list and
 * redraws.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.ScodetailBean;

import java.util.ArrayList;

public class ScoreDetailAdapter extends RecyclerView.Adapter<ScoreDetailAdapter.ViewHolder> {

    private Context context;
    private ArrayList<ScodetailBean> mData;

    public ScoreDetailAdapter(Context context, ArrayList<ScodetailBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    public void setDatas(ArrayList<ScodetailBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.y_scodetail_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads item 0, not this position, so every row is drawn in the first item's layout. This
        // runs only when the list has at least one item.
        if (mData.get(0).getmodelStyle() == 0){
            holder.coast_num.setVisibility(View.GONE);
            holder.message_name.setText(mData.get(position).getIntegralByName());
            String integral_time = mData.get(position).getIntegralTime();
            // Drops the last three characters, so "10:05:30" shows as "10:05". A string shorter
            // than three characters makes substring throw.
            String cut_string_old = integral_time.substring(0, integral_time.length() - 3);
            holder.time_tv.setText(cut_string_old);
            holder.start_time.setText(mData.get(position).getIntegralTypeName());
            holder.assess_states.setText(mData.get(position).getIntegralScore() + "分");
            // Restores the text colours captured when the holder was created, since a holder last
            // used in the other layout may still be grey or green.
            holder.assess_states.setTextColor(holder.assess_states_colors);
        }else {
            holder.coast_num.setVisibility(View.VISIBLE);
            holder.message_name.setText(mData.get(position).getArticlesName());
            String time_sub = mData.get(position).getConsumeShowDate();
            String str_time_sub = time_sub.substring(0, time_sub.length() - 3);
            holder.time_tv.setText(str_time_sub);
            holder.start_time.setText(mData.get(position).getConsumeIntegral() + "分");
            holder.assess_states.setText(mData.get(position).getProductStatus());
            // The constant is compared first, so a null status falls to the green branch instead
            // of throwing.
            if ("未发货".equals(mData.get(position).getProductStatus())) {
                holder.assess_states.setTextColor(Color.rgb(150, 150, 150));
            } else {
                holder.assess_states.setTextColor(Color.rgb(52, 199, 144));
            }
            holder.coast_num.setText("x" + mData.get(position).getConsumeCount());
        }
    }

    @Override
    public int getItemCount() {
        return mData.isEmpty() ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView message_name, time_tv, start_time, assess_states,coast_num;
        private ColorStateList assess_states_colors;

        public ViewHolder(View view) {
            super(view);

            message_name = (TextView) view.findViewById(R.id.message_name);
            time_tv = (TextView) view.findViewById(R.id.time_tv);
            start_time = (TextView) view.findViewById(R.id.start_time);
            assess_states = (TextView) view.findViewById(R.id.assess_states);
            // Captured before any bind changes the colour, so it keeps the layout's default
            // colours.
            assess_states_colors = assess_states.getTextColors();
            coast_num = (TextView) view.findViewById(R.id.coast_num);
        }
    }
}

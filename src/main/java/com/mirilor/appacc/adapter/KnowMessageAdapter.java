/*
 * Lists notice messages, each row showing a MessageBean's text and its notice date after a "时间:"
 * prefix. setData swaps in a list and redraws every row. Row taps go through one shared onClick,
 * which reads the position tag set during binding and passes it to the ItemClickListener if one is
 * set.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.MessageBean;

import java.util.ArrayList;

/**
 *  互动接口提示
 */

public class KnowMessageAdapter extends RecyclerView.Adapter<KnowMessageAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private ArrayList<MessageBean> mData;
    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    public ItemClickListener mListener = null;

    public KnowMessageAdapter(Context context, ArrayList<MessageBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    /**
     * Keeps the caller's list by reference, and notifyDataSetChanged rebinds every row from it.
     */
    public void setData(ArrayList<MessageBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.know_adapter_message, null,false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        // All rows share this adapter as their click listener.
        inflate.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.text_content.setText(mData.get(position).getText());
        // The date gets a fixed "时间:" prefix, so a date value "D" is shown as "时间:D".
        holder.text_time.setText("时间:"+mData.get(position).getNoticeDate());
        // Reset on each bind, so a recycled row reports its current position.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            // The cast relies on the Integer tag set in onBindViewHolder.
            mListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, final int position);
    }


    @Override
    public int getItemCount() {
        // An empty list gives 0, the same as size().
        return mData.isEmpty() ? 0: mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView text_content;
        private TextView text_time;

        public ViewHolder(View itemView) {
            super(itemView);
            // text_content is bound to the view whose id is message_name.
            text_content = itemView.findViewById(R.id.message_name);
            text_time = itemView.findViewById(R.id.time_tv);
        }
    }
}

/*
 * Renders live messages, each row showing a sender name, a time and a text from a LiveMessageBean.
 * The sender name is coloured red when the message's user id matches the "uid" stored through
 * SPUtil, and blue otherwise. The list passed in is kept by reference, so callers add messages to
 * it and then notify the adapter.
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
import com.mirilor.appacc.bean.LiveMessageBean;
import com.mirilor.appacc.utils.SPUtil;

import java.util.ArrayList;

public class LiveMessageAdapter extends RecyclerView.Adapter {
    /**
     * Public and final: the reference never changes, but the caller may change its contents and
     * must then call a notify method.
     */
    public final ArrayList<LiveMessageBean> mList;//界面上显示的消息列表
    private final Context mContext;
    private OnItemClickListener mlistener;


    public LiveMessageAdapter(Context context, ArrayList<LiveMessageBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false lets the row take its layout params
        // from the RecyclerView without being attached to it here.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.livemessage_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {//绑定视图数据
        MyViewHolder viewHolder1 = (MyViewHolder) viewHolder;

        viewHolder1.mMessage_item_name.setText(mList.get(i).getName());
        // The comparison runs on every bind, so the colour follows whichever uid is stored at that
        // moment.
        if (mList.get(i).getUserId().equals(SPUtil.getInstance().getString("uid", ""))) {
            viewHolder1.mMessage_item_name.setTextColor(Color.parseColor("#FF484D"));
        } else {
            viewHolder1.mMessage_item_name.setTextColor(Color.parseColor("#3A8CFF"));
        }
        viewHolder1.mmessage_item_time.setText(mList.get(i).getTime());
        viewHolder1.mMessage_item_text.setText(mList.get(i).getText());

    }

    @Override
    public int getItemCount() {
        // One row per message, with no extra rows.
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mlistener = listener;
    }

    public interface OnItemClickListener {
        void click(View view, int position);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mMessage_item_name;
        public TextView mMessage_item_text;
        public TextView mmessage_item_time;

        public MyViewHolder(View itemView) {
            super(itemView);

            mMessage_item_name = (TextView) itemView.findViewById(R.id.message_item_name);
            mMessage_item_text = (TextView) itemView.findViewById(R.id.message_item_text);
            mmessage_item_time = (TextView) itemView.findViewById(R.id.message_item_time);


        }

    }
}

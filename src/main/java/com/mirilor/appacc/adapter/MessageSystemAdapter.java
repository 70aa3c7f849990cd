/*
 * RecyclerView adapter for system messages. onBindViewHolder fills each row's title, detail line
 * and time from a SystemMessageData row, and shows an unread badge when isRead is 0. Each row view
 * stores its position as a tag. The adapter is its own click handler: onClick reads that tag back
 * and passes the position to the registered ItemClickListener. setListData swaps the list and
 * refreshes either one row or the whole list, depending on a type string.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.SystemMessageData;

import java.util.List;

/**
 * 消息中心 系统
 */

public class MessageSystemAdapter extends RecyclerView.Adapter<MessageSystemAdapter.MessageSystemHolder>
        implements View.OnClickListener {
    private Context context;
    /**
     * Backing list. It is replaced, not copied, by the constructor and by setListData.
     */
    private List<SystemMessageData.MessagemodelBean> system_message_list;

    /**
     * Type "8" means only the row at pos changed, so only that row is redrawn. Any other type
     * redraws everything. type must be non-null because equals is called on it.
     */
    public void setListData(List<SystemMessageData.MessagemodelBean> system_message_list, int pos, String type) {
        this.system_message_list = system_message_list;

        if (type.equals("8")) {
            notifyItemChanged(pos);
        } else {
            notifyDataSetChanged();
        }

    }

    public MessageSystemAdapter(Context context, List<SystemMessageData.MessagemodelBean> system_message_list) {
        this.context = context;
        this.system_message_list = system_message_list;
    }

    @Override
    public MessageSystemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params set on the item layout's root.
        View view = LayoutInflater.from(context).inflate(R.layout.notice_sy_adapter, null);
        MessageSystemHolder holder = new MessageSystemHolder(view);
        //为ItemView设置监听器
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(MessageSystemHolder holder, int position) {
        // The position stored here is what onClick later reads back with getTag and casts to int.
        holder.itemView.setTag(position);

        // Types 0 and 1 use the title as the headline. For example, type 1 with title "A" and
        // content "B" shows "A" above "B", while type 0 shows "A" above "查看详细".
        if (system_message_list.get(position).getType() == 0 || system_message_list.get(position).getType() == 1) {
            holder.text_title.setText(system_message_list.get(position).getTitle());

            if (system_message_list.get(position).getType() == 1) {
                holder.sysdetail_tv.setText(system_message_list.get(position).getContent());

            } else {
                holder.sysdetail_tv.setText("查看详细");
            }

        } else {
            // Any other type has no title line: the content becomes the headline and the detail
            // shows "查看详细". For example, type 2 with content "B" shows "B" above "查看详细".
            holder.text_title.setText(system_message_list.get(position).getContent());

            holder.sysdetail_tv.setText("查看详细");
        }


        holder.text_time.setText(system_message_list.get(position).getPubtime());

        // isRead 0 shows the unread marker, and every other value hides it. Both branches set
        // visibility so that a recycled view does not keep the previous row's state.
        if (system_message_list.get(position).getIsRead() == 0) {
            holder.isread_tv.setVisibility(View.VISIBLE);
        } else {
            holder.isread_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until a listener is registered.
        if (mListener != null) {
            //注意这里使用getTag方法获取数据
            mListener.onItemClick(view, (int) view.getTag());
        }
    }

    /**
     * Caches the four TextViews of a row so they are looked up only once per created view.
     */
    class MessageSystemHolder extends RecyclerView.ViewHolder {
        private TextView text_title, text_time, isread_tv, sysdetail_tv;

        public MessageSystemHolder(View itemView) {
            super(itemView);
            text_title = (TextView) itemView.findViewById(R.id.text_title_notice);
            text_time = (TextView) itemView.findViewById(R.id.text_time_notice);
            isread_tv = (TextView) itemView.findViewById(R.id.isread_tv);
            sysdetail_tv = (TextView) itemView.findViewById(R.id.sysdetail_tv);
        }
    }

    @Override
    public int getItemCount() {
        // Both branches give the list size, so an empty list yields 0. The list must not be null.
        return system_message_list.isEmpty() ? 0 : system_message_list.size();
    }

    /**
     * Callback receiving the clicked view and its adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int pos);
    }

    //2.定义注册监听器的方法
    public void setOnItemClickListener(ItemClickListener listener) {
        // Replaces any earlier listener; passing null turns click delivery off.
        this.mListener = listener;
    }

    //3.定义成员变量
    public MessageSystemAdapter.ItemClickListener mListener = null;

}

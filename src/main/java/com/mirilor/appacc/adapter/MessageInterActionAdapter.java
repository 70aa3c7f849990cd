/*
 * Shows interaction notices as rows with a publish time, a message text and an unread marker
 * driven by each item's browse flag. setListData replaces the list and refreshes either one row or
 * the whole list, depending on its flag argument. Each row is tagged with its position when bound.
 * The adapter is set as each row's click listener and forwards that position to the registered
 * ItemClickListener.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;

import java.util.List;

public class MessageInterActionAdapter extends RecyclerView.Adapter<MessageInterActionAdapter.MessageInterActionHolder> implements View.OnClickListener {
    public ItemClickListener mListener = null;
    private List<MessageInterData.MessagemodelBean> message_inter_list;
    private Context context;

    public MessageInterActionAdapter(Context context, List<MessageInterData.MessagemodelBean> list) {
        this.context = context;
        this.message_inter_list = list;
    }

    /**
     * When isbrow equals "8", only the row at position is redrawn; any other value redraws all
     * rows. isbrow must be non-null, because equals is called on it.
     */
    public void setListData(List<MessageInterData.MessagemodelBean> list, int position, String isbrow) {
        this.message_inter_list = list;
        if (isbrow.equals("8")) {
            notifyItemChanged(position);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public MessageInterActionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout attributes on the XML root are not applied to
        // the row.
        View view = LayoutInflater.from(context).inflate(R.layout.message_interaction_adapter_item, null);
        MessageInterActionHolder viewholder = new MessageInterActionHolder(view);
        view.setOnClickListener(this);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(MessageInterActionHolder holder, int position) {
        holder.text_time.setText(message_inter_list.get(position).getPUB_TIME());

        holder.text_title.setText(message_inter_list.get(position).getNoticeMsg());
        // A browse value of 0 shows the unread marker. Any other value hides it with GONE, so it
        // takes no space.
        if (message_inter_list.get(position).getIsBrowse() == 0) {
            holder.image_message_noread.setVisibility(View.VISIBLE);
        } else {
            holder.image_message_noread.setVisibility(View.GONE);
        }
        // This tag is the value onClick later reports for the row.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The reported position comes from the row's latest bind.
            mListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Zero for an empty list and its size otherwise.
        return message_inter_list.isEmpty() ? 0 : message_inter_list.size();
    }


    class MessageInterActionHolder extends RecyclerView.ViewHolder {
        private TextView text_title;
        private TextView text_time;
        private ImageView image_message_noread;


        /**
         * Finds the title, time and unread-marker views once per holder, so binding only sets
         * their content.
         */
        public MessageInterActionHolder(View itemView) {
            super(itemView);
            text_title = (TextView) itemView.findViewById(R.id.text_message_title);
            text_time = (TextView) itemView.findViewById(R.id.text_message_time);
            image_message_noread = (ImageView) itemView.findViewById(R.id.image_message_noread);

        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


}

/*
 * Lists live replays as numbered rows titled "直播回放 NN", one row per entry in the string list; only
 * the list's size matters for what is shown. Each row stores its position as a tag, so a tap
 * reports that position through the ItemClickListener.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilor.appacc.R;

import java.util.ArrayList;

/**
 *  课程直播回放适配器
 */

public class LiveBackAdapter extends RecyclerView.Adapter<LiveBackAdapter.LiveBackHolder> implements View.OnClickListener {

    private Context context;
    private ArrayList<String> stringList;
    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    public ItemClickListener mListener = null;


    public LiveBackAdapter(Context context, ArrayList<String> stringList) {
        this.context = context;
        this.stringList = stringList;
    }

    @Override
    public LiveBackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.live_back_adapter, null);
        LiveBackHolder liveBackHolder = new LiveBackHolder(inflate);
        inflate.setOnClickListener(this);
        return liveBackHolder;
    }

    @Override
    public void onBindViewHolder(LiveBackHolder holder, int position) {
        // onClick reads this tag back as the tapped position.
        holder.itemView.setTag(position);
        // 序号从01开始，不足两位补0
        if (position < 9) {
            // The shown number is position+1: position 0 gives "01", position 8 gives "09", and
            // position 9 gives "10" with no padding.
            if (position == 0) {
                holder.text_name.setText("直播回放 01");
            } else {
                holder.text_name.setText("直播回放 0"+(position+1));
            }
        }
        else {
            holder.text_name.setText("直播回放 "+(position+1));
        }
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
        return stringList.isEmpty() ? 0: stringList.size();
    }


    class LiveBackHolder extends RecyclerView.ViewHolder {

        private TextView text_name;
        public LiveBackHolder(View itemView) {
            super(itemView);
            // Looks up the one text view that each row's title is written to.
            text_name = (TextView) itemView.findViewById(R.id.text_live_back);
        }
    }
}

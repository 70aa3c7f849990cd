/*
 * Lists question entries from KnowListData.MessagemodelBean, each row showing a circular avatar,
 * the asker's name, date, title, label, view count and answer count. Each row stores its position
 * as a tag, so a tap reaches the ItemClickListener with that position. setDatas swaps in a new
 * list and redraws every row.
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
import com.mirilor.appacc.bean.KnowListData;
import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 *  互动接口
 */

public class InterPlatUnsolvedAdapter extends RecyclerView.Adapter<InterPlatUnsolvedAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<KnowListData.MessagemodelBean> knowList;
    private String type;
    /**
     * Null until setOnItemClickListener is called; row taps are ignored while it is null.
     */
    public ItemClickListener mListener = null;

    public InterPlatUnsolvedAdapter(Context context, List<KnowListData.MessagemodelBean> knowList,String type) {
        this.context = context;
        this.knowList = knowList;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root and attachToRoot false, the inflated view is returned on its own.
        View inflate = LayoutInflater.from(context).inflate(R.layout.know_list_adapter_item, null,false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        inflate.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // onClick reads this tag back, and resetting it on each bind keeps recycled rows correct.
        holder.itemView.setTag(position);
        // The avatar is loaded only when context is non-null, while the text fields below are
        // bound either way. The counts are turned into strings with +"" because setText with an
        // int would look up a string resource.
        if (context!= null) {
            // Glide shows a placeholder, then crops the avatar into a circle.
            Glide.with(context).load(knowList.get(position).getQuestionUserImg()).placeholder(R.drawable.placeholder_imguser).bitmapTransform(new CropCircleTransformation(context)).into(holder.image_head);
        }

        // 姓名
        holder.person.setText(knowList.get(position).getQuestionName());
        // 时间
        holder.text_time.setText(knowList.get(position).getQuestionDate());
        // 标题名称
        holder.message_name.setText(knowList.get(position).getKnowTitle());
        // 类别
        holder.label_tv.setText(knowList.get(position).getLabelName());
        // 浏览人数
        holder.text_count.setText(knowList.get(position).getKnowViews()+"");
        // 评论
        holder.text_ping.setText(knowList.get(position).getAnscount()+"");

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

    /**
     * pid must be non-null because equals is called on it. Both branches redraw all rows, so the
     * new list is shown either way.
     */
    public void setDatas(List<KnowListData.MessagemodelBean> list,String pid,int index){
        // Keeps the caller's list by reference, and later binds read it.
        this.knowList=list;
        if(pid.equals("7")){
            notifyDataSetChanged();
        }
        else{
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        // An empty list gives 0, the same as size().
        return knowList.isEmpty() ? 0: knowList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image_head;
        private TextView person;
        private TextView text_time;
        private TextView message_name;
        private TextView label_tv;
        private TextView text_count;
        private TextView text_ping;
        private ImageView image_approve;
        private ImageView image_faulttop;
        /**
         * Looks up the seven views that onBindViewHolder fills.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            image_head = itemView.findViewById(R.id.w_know_head);
            person = itemView.findViewById(R.id.person);
            text_time = itemView.findViewById(R.id.message_time);
            message_name = itemView.findViewById(R.id.message_name);
            label_tv = itemView.findViewById(R.id.label_tv);
            text_count = itemView.findViewById(R.id.text_count);
            text_ping = itemView.findViewById(R.id.text_ping);
        }
    }
}

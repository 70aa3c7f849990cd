/*
 * Shows a list of replies under an optional header view, which takes position 0 when set. While a
 * header exists, every reply row moves down by one, both in getItemCount and when a position is
 * mapped back into mData. Tapping a reply asks the owning WholeReplyActivity to show its popup for
 * that reply's index in mData, not for its adapter position.
 */
package com.mirilor.appacc.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.ReplyList;
import com.mirilor.appacc.mvp.view.activity.WholeReplyActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 回答（头部）及其回复列表，点击回复弹出操作窗口
 */
public class WholeReplyAdapter extends RecyclerView.Adapter<WholeReplyAdapter.ViewHolder> {

    /**
     * TYPE_HEADER is used only for position 0 while a header is set; every other row is
     * TYPE_NORMAL.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    private WholeReplyActivity replyActivity;
    private Activity context;
    private ArrayList<ReplyList> mData;
    private View mHeaderView;

    public WholeReplyAdapter(WholeReplyActivity replyActivity, Activity context, ArrayList<ReplyList> mData) {
        this.replyActivity = replyActivity;
        this.context = context;
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header view is supplied from outside and wrapped as it is, rather than inflated.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_whole_reply, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The header needs no binding here; its content is filled by whoever built it.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Maps the adapter position to a list index: with a header, position 3 reads mData.get(2).
        // The final copy is what the click listener captures.
        final int index = mHeaderView == null ? position : position - 1;
        ReplyList reply = mData.get(index);
        Glide.with(context).load(reply.getReplyUserImg()).bitmapTransform(new CropCircleTransformation(context))
                .placeholder(R.drawable.placeholder_imguser).into(holder.image_head);
        holder.text_name.setText(reply.getReplyName());
        holder.text_time.setText(reply.getReplyDate());
        holder.text_content.setText(reply.getReplyDetial());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyActivity.showPopupWindow(index);
            }
        });
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Announces one new row at 0, which moves every reply row down by one.
        notifyItemInserted(0);
    }

    public void cleanDatas() {
        // Clears the list in place, so the caller's list reference is emptied too; nothing is
        // redrawn when the list is already empty or null.
        if (mData != null && !mData.isEmpty()) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    public void setDatas(ArrayList<ReplyList> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int size = mData == null ? 0 : mData.size();
        // With a header and 4 replies the count is 5; with a header and a null list it is 1.
        return mHeaderView == null ? size : size + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return mHeaderView != null && position == 0 ? TYPE_HEADER : TYPE_NORMAL;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_head;
        private TextView text_name;
        private TextView text_time;
        private TextView text_content;

        public ViewHolder(View view) {
            super(view);
            image_head = (ImageView) view.findViewById(R.id.item_new_head);
            text_name = (TextView) view.findViewById(R.id.item_new_name);
            text_time = (TextView) view.findViewById(R.id.item_new_time);
            text_content = (TextView) view.findViewById(R.id.item_new_content);
        }
    }
}

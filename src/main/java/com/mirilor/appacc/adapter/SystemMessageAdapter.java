/*
 * Shows a list of MessageBean entries in a RecyclerView, one row per bean, each with a cover image
 * loaded by Glide, a title and a publish time. Each inflated row uses the adapter itself as its
 * click listener. onBindViewHolder stores the row's position in the view tag, and onClick reads
 * that tag back to tell the registered ItemClickListener which row was tapped. setData swaps the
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
import com.mirilor.appacc.bean.MessageBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 系统消息Adapter
 */

public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.ViewHolder> implements View.OnClickListener{

	private Context context;

	/**
	 * Backing list, read directly by getItemCount and onBindViewHolder, so it must not be null.
	 */
	private ArrayList<MessageBean> mData;

	public ItemClickListener mListener = null;

	public SystemMessageAdapter(Context context, ArrayList<MessageBean> mData) {
		this.context = context;
		this.mData = mData;
	}

	public void setData(ArrayList<MessageBean> data){
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from (context).inflate
				(R.layout.system_adapter_fragment, null, false);
		//返回ViewHolder
		ViewHolder holder = new ViewHolder (view);

		// Clicks go to onClick below, which depends on the tag written in onBindViewHolder.
		view.setOnClickListener(this);
		return holder;
	}


	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		Glide.with ( context )
				.load ( mData.get(position).getCoverImage() )
				.into (holder.image_content);
		holder.text_content.setText (mData.get(position).getTitle());
		holder.text_time.setText (mData.get(position).getPub_time());

		// Each bind overwrites the tag, so a recycled row reports its current position, not the
		// one it was created for.
		holder.itemView.setTag(position);
	}

	@Override
	public void onClick(View view) {
		if (mListener != null){
			mListener.onItemClick(view, (int)view.getTag());
		}
	}

	public void setOnItemClickListener(ItemClickListener listener){
		this.mListener = listener;
	}

	@Override
	public int getItemCount() {
		// Gives the same value as size(); an empty list gives 0 either way.
		return mData.isEmpty() ? 0 : mData.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder{
		private ImageView image_content;
		private TextView text_content,text_time;
		public ViewHolder(View view) {
			super(view);
			image_content = (ImageView) view.findViewById ( R.id.message_img);
			text_content = (TextView) view.findViewById ( R.id.message_name);
			text_time = (TextView) view.findViewById ( R.id.message_time);
		}
	}

	public interface ItemClickListener {
		void onItemClick(View view, int postion);
	}

}

/*
 * Lists course chapters in a RecyclerView, optionally under one header view at adapter position 0.
 * getItemViewType, getItemCount and onBindViewHolder all shift by one when a header is set, so the
 * data index is the adapter position minus one. Normal rows show the file name, the duration in
 * minutes and the learning status with minutes learned. The header is shown as supplied and is
 * never bound. Clicks on normal rows reach ItemClickListener with the adapter position, which
 * includes the header offset.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.TASDetailData;

import java.util.List;

/**
 * TAS课程学习
 */

public class TASCourseAdapter extends RecyclerView.Adapter<TASCourseAdapter.AllCourseHolder> implements View.OnClickListener {
	private Context context;

	private List<TASDetailData.MessagemodelBean.ChapterDateBean> mData;

	public ItemClickListener mListener = null;

	private View mHeaderView;

	public static final int TYPE_NORMAL = 1;
	public static final int TYPE_HEADER = 0;

	public TASCourseAdapter(Context context, List<TASDetailData.MessagemodelBean.ChapterDateBean> mData) {
		this.context = context;
		this.mData=mData;
	}

	@Override
	public AllCourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The header holder wraps the supplied view unchanged and gets no click listener, so taps
		// on it never reach mListener.
		if(mHeaderView != null && viewType == TYPE_HEADER)
			return new AllCourseHolder(mHeaderView);
		View view = LayoutInflater.from (context).inflate (R.layout.tas_course_adapter, null);
		AllCourseHolder holder = new AllCourseHolder (view);

		view.setOnClickListener(this);
		return holder;
	}

	@Override
	public void onBindViewHolder(final AllCourseHolder holder, int position) {
		// Header rows are left as supplied, so no chapter fields are read for position 0.
		if (getItemViewType(position) == TYPE_HEADER)
			return;
		if (holder instanceof AllCourseHolder) {
			// The tag holds the adapter position, not the data index, so with a header the
			// listener receives the data index plus one.
			holder.itemView.setTag(position);
			if (mData != null) {
				// Example: with a header, position 3 maps to mData index 2; without one it maps to
				// index 3.
				int index = mHeaderView == null ? position : position - 1;
				holder.text_course.setText (mData.get(index).getFILE_NAME());
				holder.text_type.setText (mData.get(index).getCOURSEWARE_DURATION() + " (分钟/minutes)");
				holder.text_states.setText (mData.get(index).getLearningStatus()+" ("+mData.get(index).getLearningTime()+"分钟已学)");
			}
		}
	}
	public void setHeaderView(View headerView) {
		mHeaderView = headerView;
		// Reports one row inserted at position 0, matching the extra item getItemCount now counts.
		notifyItemInserted(0);
	}

	@Override
	public int getItemViewType(int position) {
		if(mHeaderView == null) return TYPE_NORMAL;
		if(position == 0) return TYPE_HEADER;
		return TYPE_NORMAL;
	}

	@Override
	public int getItemCount() {
		if(mHeaderView == null){
			return mData.size();
		}
		return mData.size() + 1;
	}

	//----------------------------------------------
	// 设置数据 刷新界面
	//----------------------------------------------
	public void setDatas(List<TASDetailData.MessagemodelBean.ChapterDateBean> datas){
		this.mData = datas;
		notifyDataSetChanged();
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

	class AllCourseHolder extends RecyclerView.ViewHolder{
		private TextView text_course,text_type,text_states;
		public AllCourseHolder(View view) {
			super(view);
			text_course = (TextView) view.findViewById ( R.id.text_course);
			text_type = (TextView) view.findViewById ( R.id.text_type);
			text_states = (TextView) view.findViewById ( R.id.text_states);
		}
	}

	public interface ItemClickListener {
		void onItemClick(View view, int postion);
	}
}

/*
 * Shows a single exam row for one MessagemodelBean, optionally preceded by a header view at
 * position 0, so the list has one or two items whatever the bean holds. The row's two text views
 * and its bottom line are visible only when getTHEORY_EXAM() returns "Y", and are removed from the
 * layout otherwise. The row's click reaches ItemClickListener with the adapter position taken from
 * the view tag; with a header that position is 1.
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

/**
 * TAS课程考试
 */

public class TASExamAdapter extends RecyclerView.Adapter<TASExamAdapter.AllCourseHolder> implements View.OnClickListener {
	private Context context;

	/**
	 * A single bean rather than a list; binding a normal row calls getTHEORY_EXAM() on it, so the
	 * bean and that value must be non-null by then.
	 */
	private TASDetailData.MessagemodelBean mData;

	public ItemClickListener mListener = null;

	private View mHeaderView;

	public static final int TYPE_NORMAL = 1;
	public static final int TYPE_HEADER = 0;

	public TASExamAdapter(Context context, TASDetailData.MessagemodelBean mData) {
		this.context = context;
		this.mData=mData;
	}


	@Override
	public AllCourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if(mHeaderView != null && viewType == TYPE_HEADER)
			return new AllCourseHolder(mHeaderView);
		View view = LayoutInflater.from (context).inflate (R.layout.tas_courseexam_adapter, null);
		AllCourseHolder holder = new AllCourseHolder (view);

		view.setOnClickListener(this);
		return holder;
	}

	@Override
	public void onBindViewHolder(final AllCourseHolder holder, int position) {
		if (getItemViewType(position) == TYPE_HEADER)
			return;
		if (holder instanceof AllCourseHolder) {
			holder.itemView.setTag(position);

			// The else branch uses GONE rather than INVISIBLE, so any value other than "Y"
			// collapses the row's text space instead of leaving a blank gap.
			if (mData.getTHEORY_EXAM().equals("Y")) {
				holder.text_course.setVisibility (View.VISIBLE);
				holder.text_type.setVisibility (View.VISIBLE);
				holder.bot_line.setVisibility (View.VISIBLE);
			} else {
				holder.text_course.setVisibility (View.GONE);
				holder.text_type.setVisibility (View.GONE);
				holder.bot_line.setVisibility (View.GONE);
			}
		}
	}

	public void setHeaderView(View headerView) {
		mHeaderView = headerView;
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
			return 1;
		}
		// One item for the header at 0 plus one for the exam row.
		return 2;
	}

	//----------------------------------------------
	// 设置数据 刷新界面
	//----------------------------------------------
	public void setDatas(TASDetailData.MessagemodelBean datas){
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
		private TextView text_course,text_type;
		private View bot_line;
		public AllCourseHolder(View view) {
			super(view);
			text_course = (TextView) view.findViewById ( R.id.text_course);
			text_type = (TextView) view.findViewById ( R.id.text_type);
			bot_line = view.findViewById ( R.id.bot_line);
		}
	}

	public interface ItemClickListener {
		void onItemClick(View view, int postion);
	}
}

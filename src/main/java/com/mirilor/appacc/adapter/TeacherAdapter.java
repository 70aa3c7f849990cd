/*
 * Renders TeacherInfo records as a timeline-style list without click handling. Each row shows the
 * training name, number, class period, teaching time and passing rate. Connector lines are trimmed
 * at the ends, so the first row hides its top line and the last row hides its bottom line. setData
 * replaces the list and redraws every row.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.TeacherInfo;

import java.util.ArrayList;

/**
 * 讲师Adapter
 */

public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.ViewHolder> {

	private Context context;

	private ArrayList<TeacherInfo> mData;

	public TeacherAdapter(Context context, ArrayList<TeacherInfo> mData) {
		this.context = context;
		this.mData = mData;
	}


	public void setData(ArrayList<TeacherInfo> data){
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from (context).inflate (R.layout.y_report_item, null);
		//返回ViewHolder
		ViewHolder holder = new ViewHolder (view);
		return holder;
	}


	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {

		holder.message_name.setText ( mData.get(position).getTrainName() );
		holder.report_num.setText ( "编号:"+mData.get(position).getTrainNumber() );
		holder.time_tv.setText ( "期间:"+mData.get(position).getTrainClassTime() );
		// Duration and passing rate share one text view, separated by spaces.
		holder.report_score.setText ( "时长:"+mData.get(position).getTeachingTime()+"     "+
				"通过率:"+mData.get(position).getPassingRate() );
		// Both branches set visibility because rows are recycled: a holder last bound as row 0
		// would otherwise keep a hidden top line at another position.
		if (position == 0){
			holder.top_line.setVisibility(View.INVISIBLE);
		} else {
			holder.top_line.setVisibility(View.VISIBLE);
		}
		// Example with 3 items: row 0 hides its top line, row 2 drops its bottom line and row 1
		// shows both. A single item hides both lines. INVISIBLE keeps the top line's space, while
		// GONE removes the bottom line's space.
		if (position == mData.size() -1 ){
			holder.bottom_line.setVisibility(View.GONE);
		} else {
			holder.bottom_line.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getItemCount() {
		return mData.isEmpty() ? 0 : mData.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder{
		private View top_line,view_blue_dian,bottom_line;
		private TextView message_name,report_num,report_score,time_tv;
		public ViewHolder(View view) {
			super(view);
			message_name = (TextView) view.findViewById ( R.id.message_name);
			report_num = (TextView) view.findViewById ( R.id.report_num);
			report_score = (TextView) view.findViewById ( R.id.report_score);
			time_tv = (TextView) view.findViewById ( R.id.time_tv);
			top_line = view.findViewById ( R.id.top_line);
			bottom_line = view.findViewById ( R.id.bottom_line);
			view_blue_dian = view.findViewById ( R.id.view_blue_dian);
		}
	}
}

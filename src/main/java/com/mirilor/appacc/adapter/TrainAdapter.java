/*
 * Shows training classes as clickable rows, each with the class name, number, training period, a
 * registration period and a marker image. onBindViewHolder writes the row position into the view
 * tag, and onClick passes it to the registered ItemClickListener. setListData replaces the list
 * and redraws all rows. The list must be non-null, because getItemCount reads it directly.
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
import com.mirilor.appacc.bean.TrainListData;

import java.util.List;

public class TrainAdapter extends RecyclerView.Adapter<TrainAdapter.TrainHolder> implements View.OnClickListener{

	private Context context;

	private List<TrainListData.MessagemodelBean> train_list_data;

	public ItemClickListener mListener = null;

	public TrainAdapter(Context context, List<TrainListData.MessagemodelBean> train_list_data) {
		this.context = context;
		this.train_list_data=train_list_data;
	}

	public void setListData(List<TrainListData.MessagemodelBean> train_list_data){
		this.train_list_data = train_list_data;
		notifyDataSetChanged();
	}

	@Override
	public TrainHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from (context).inflate (R.layout.train_adapter_item, null);
		TrainHolder holder = new TrainHolder (view);

		view.setOnClickListener(this);
		return holder;
	}

	@Override
	public void onBindViewHolder(final TrainHolder holder, int position) {
		holder.itemView.setTag(position);
		holder.text_content.setText (train_list_data.get(position).getTrainClassName());
		holder.text_number.setText ("培训编号:"+train_list_data.get(position).getTrainClassNumber());
		// The begin and end times are joined with " 至 " into one range string.
		holder.text_train_time.setText ("培训时间:"+train_list_data.get(position).getTrainBeginTime()+" 至 "+train_list_data.get(position).getTrainEndTime());
		// A train type of 0 swaps the registration range for a fixed message saying no
		// registration is needed; any other value shows the apply start and end times.
		if (train_list_data.get(position).getTrainType() == 0) {
			holder.text_bao_time.setText ("报名时间:此培训班无需报名");
		} else {
			holder.text_bao_time.setText ("报名时间:"+train_list_data.get(position).getTrainApplyStartTime()+" 至 "+train_list_data.get(position).getTrainApplyEndTime());
		}


		// The marker image appears only for state values 0 and 1. Otherwise it is set to GONE, so
		// a recycled row does not keep it.
		if (train_list_data.get(position).getStateStr() == 0  || train_list_data.get(position).getStateStr() == 1) {
			holder.image_type.setVisibility(View.VISIBLE);
		} else {
			holder.image_type.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		if (mListener != null){
			// The tag is the Integer set in onBindViewHolder; the cast unboxes it back to the
			// row's position.
			mListener.onItemClick(view, (int)view.getTag());
		}
	}

	public void setOnItemClickListener(ItemClickListener listener){
		this.mListener = listener;
	}

	@Override
	public int getItemCount() {
		// Same as size(); an empty list gives 0.
		return train_list_data.isEmpty() ? 0 : train_list_data.size();
	}

	class TrainHolder extends RecyclerView.ViewHolder{
		private TextView text_content,text_number,text_bao_time,text_train_time;
		private ImageView image_type;
		public TrainHolder(View view) {
			super(view);
			text_content = (TextView) view.findViewById ( R.id.text_title_adapter_item);
			text_number = (TextView) view.findViewById ( R.id.text_number_adapter_item);
			text_bao_time = (TextView) view.findViewById ( R.id.text_sign_time_adapter_item);
			text_train_time = (TextView) view.findViewById ( R.id.text_train_time_adapter_item);
			image_type = (ImageView) view.findViewById ( R.id.image_train_list_type);
		}
	}

	public interface ItemClickListener {
		void onItemClick(View view, int postion);
	}
}

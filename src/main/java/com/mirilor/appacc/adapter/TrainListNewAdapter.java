/*
 * Lists trainings with their name, organising unit and end time, and can also show a finished or
 * unfinished status label. setDatas swaps in a new list together with a mode flag and refreshes
 * all rows. The mode decides whether the status label is shown. Each row carries its position as a
 * tag, so the shared onClick can report which row was tapped to the ItemClickListener.
 */
package com.mirilor.appacc.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.TrainNewData;

import java.util.List;

public class TrainListNewAdapter extends RecyclerView.Adapter<TrainListNewAdapter.ViewHolder>
        implements View.OnClickListener {
    private List<TrainNewData.MessagemodelBean> studyData;
    private Context context;
    /**
     * Display mode: 0 hides the status label; any other value shows it. It stays 0 until setDatas
     * is called, so a list given only to the constructor shows no status.
     */
    private int type;
    public ItemClickListener mListener = null;

    public TrainListNewAdapter(Context context, List<TrainNewData.MessagemodelBean> studyData) {
        this.context = context;
        this.studyData = studyData;
    }

    /**
     * Replaces the list and the mode together and rebinds every row.
     */
    public void setDatas(List<TrainNewData.MessagemodelBean> studyData, int type) {
        this.studyData = studyData;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.trainlist_adapter, null, false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // With no context, the row is left as it was inflated or last bound.
        if (context == null) {
            return;
        }
        // The position is stored so onClick can tell which row was tapped.
        holder.itemView.setTag(position);

        // Visibility is set in both branches because a recycled row may still carry the other
        // mode's state.
        if (type == 0) {
            holder.type_num.setVisibility(View.GONE);
        } else {
            holder.type_num.setVisibility(View.VISIBLE);
            // An item type of 0 shows the grey "not finished" label; any other value shows the red
            // "finished" label.
            if (studyData.get(position).getType() == 0) {
                holder.type_num.setText("未结束");
                holder.type_num.setTextColor(Color.rgb(107, 107, 125));
            } else {
                holder.type_num.setText("已结束");
                holder.type_num.setTextColor(Color.rgb(216, 30, 6));
            }
        }

        holder.train_title.setText(studyData.get(position).getTrainName());
        // Null and empty units both show "none" instead of a blank value.
        if (studyData.get(position).getTrainUnit() == null || studyData.get(position).getTrainUnit().equals("")) {
            holder.traincom_text.setText("举办单位: 无");
        } else {
            holder.traincom_text.setText("举办单位: " + studyData.get(position).getTrainUnit());

        }

        holder.traintime_text.setText("时间: " + studyData.get(position).getTrainEndTime());


    }

    @Override
    public int getItemCount() {
        // Same as size(); the list must not be null.
        return studyData.isEmpty() ? 0 : studyData.size();
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // Taps are dropped while no listener is registered.
            mListener.onItemClick(v, (int) v.getTag());
        }
    }

    // 设置回调接口
    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    // 创建ItemClickListener接口
    public interface ItemClickListener {
        void onItemClick(View view, int postion);
    }

    public static boolean isDestroy(Activity mActivity) {
        // Counts an activity as gone when it is null, finishing, or, on API 17 and later,
        // destroyed; isDestroyed is not called below API 17 because that method does not exist
        // there.
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView type_num;
        private TextView train_title;
        private TextView traincom_text;
        private TextView traintime_text;

        public ViewHolder(View view) {
            super(view);
            type_num = (TextView) view.findViewById(R.id.type_num);
            train_title = (TextView) view.findViewById(R.id.train_title);
            traincom_text = (TextView) view.findViewById(R.id.traincom_text);
            traintime_text = (TextView) view.findViewById(R.id.traintime_text);

        }
    }

}

/*
 * RecyclerView adapter for training classes held as NewTrainBean items. Each row shows the class
 * name, the start and end times, an icon chosen by registration status, and a status label whose
 * text and background come from a status code. The row position is stored as a view tag and passed
 * to the registered listener on click. setDatas swaps the list and redraws all rows.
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
import com.mirilor.appacc.bean.NewTrainBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 我的培训背包
 */

public class MyTrainAdapter extends RecyclerView.Adapter<MyTrainAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Backing ArrayList, replaced by reference in the constructor and in setDatas.
     */
    private ArrayList<NewTrainBean> mData;

    public MyTrainAdapter(Context context, ArrayList<NewTrainBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    public void setDatas(ArrayList<NewTrainBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the item's root layout params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.my_train_item, null);
        ViewHolder holder = new ViewHolder(view);
        //为ItemView设置监听器
        view.setOnClickListener(this);
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The start and end times are shown after fixed Chinese prefixes, exactly as the bean
        // returns them.
        holder.text_name.setText(mData.get(position).getTrainClassName());
        holder.text_start.setText("培训开始时间:" + mData.get(position).getTrainBeginTime());
        holder.text_end.setText("培训结束时间:" + mData.get(position).getTrainEndTime());


        // Read back by onClick to report the clicked position.
        holder.itemView.setTag(position);

        //报名状态对应的图标
        if (mData.get(position).getTrainRegistrationStatus() == 1) {
            // Status 1 and status 0 each load their own drawable through Glide. For any other
            // value, nothing is loaded into image_type during this bind.
            Glide.with(context).load(R.drawable.corner_zx).into(holder.image_type);
        } else if (mData.get(position).getTrainRegistrationStatus() == 0) {
            Glide.with(context).load(R.drawable.w_px_fenpei).into(holder.image_type);
        }

        // Codes 1 to 5 each set a label and a background; codes 2 and 4 share the same background.
        // Any other code leaves train_dis_state as it was before this bind.
        switch (mData.get(position).getTrainClassStatusCode()) {
            case 1:  //进入学习
                holder.train_dis_state.setText("进入学习");
                holder.train_dis_state.setBackgroundResource(R.drawable.y_train_states_shape);
                break;
            case 2:  //培训未开始
                holder.train_dis_state.setText("培训未开始");
                holder.train_dis_state.setBackgroundResource(R.drawable.w_train_no_start);
                break;
            case 3:  //培训已结束
                holder.train_dis_state.setText("培训已结束");
                holder.train_dis_state.setBackgroundResource(R.drawable.w_train_no_end);
                break;
            case 4:  //报名审批中
                holder.train_dis_state.setText("报名审批中");
                holder.train_dis_state.setBackgroundResource(R.drawable.w_train_no_start);
                break;
            case 5:  //报名未通过
                holder.train_dis_state.setText("报名未通过");
                holder.train_dis_state.setBackgroundResource(R.drawable.y_train_states_noguo);
                break;
        }


    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored when no listener is registered.
        if (mListener != null) {
            //注意这里使用getTag方法获取数据
            mListener.onItemClick(view, (int) view.getTag());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Caches the row's text views and status icon, each looked up once per created view.
         */
        private TextView text_start, text_end, text_name, train_dis_state;
        private ImageView image_type;

        public ViewHolder(View itemView) {
            super(itemView);
            text_name = (TextView) itemView.findViewById(R.id.message_name);
            text_start = (TextView) itemView.findViewById(R.id.start_time);
            text_end = (TextView) itemView.findViewById(R.id.end_time);
            train_dis_state = (TextView) itemView.findViewById(R.id.train_state_name);
            image_type = (ImageView) itemView.findViewById(R.id.image_type);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for an empty list and the size otherwise; the list must not be null.
        return mData.isEmpty() ? 0 : mData.size();
    }

    public interface ItemClickListener {
        void onItemClick(View view, int pos);
    }

    //2.定义注册监听器的方法
    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    //3.定义成员变量
    public ItemClickListener mListener = null;
}

/*
 * Fills study-activity rows from StudyListData beans: a name, an end-date line, a lecturer photo,
 * a top marker, a status text and an action button whose text and colour follow enrolment and
 * progress. setDatas swaps the list and redraws every row. Each bind tags the row with its
 * position after all views are set, and onClick forwards that position. Unlike the search
 * adapters, this one declares and uses its own ItemClickListener type.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.StudyListData;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 学习活动最新adapter
 */
public class StudyActNewAdapter extends RecyclerView.Adapter<StudyActNewAdapter.ViewHolder> implements View.OnClickListener {
    private List<StudyListData.MessagemodelBean> study_list;
    private Context context;

    /**
     * While null, row taps are ignored.
     */
    public StudyActNewAdapter.ItemClickListener mListener = null;

    public StudyActNewAdapter(Context context, List<StudyListData.MessagemodelBean> study_list) {
        this.context=context;
        this.study_list=study_list;
    }

    @Override
    public StudyActNewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.study_adapter_item, null,false);
        StudyActNewAdapter.ViewHolder holder = new StudyActNewAdapter.ViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(StudyActNewAdapter.ViewHolder holder, int position) {
        holder.name_tv.setText(study_list.get(position).getName());
        // The end time is shown as returned, after a fixed prefix.
        holder.time_tv.setText("期限: "+study_list.get(position).getEndTime());

        //图片
        Glide.with(context).load(study_list.get(position).getLecturer_photo())
                .asBitmap()
                .placeholder(R.drawable.y_img_placeholder)
                .into(holder.img);

        //置顶
        int istop = study_list.get(position).getIsTop();
        // An isTop of 0 hides the top marker; any non-zero value shows it.
        if (istop==0){
            holder.image_top.setVisibility(View.GONE);
        }else {
            holder.image_top.setVisibility(View.VISIBLE);
        }

        // Three outcomes, all from exact string matches. A status name of 我要报名 gives 未报名 and a
        // blue 开始报名 button. Otherwise a progress of exactly 100% gives the status name and a green
        // 已完成 button. Anything else gives the status name and a blue 开始学习 button. For example,
        // another status with progress 40%, or even 100.0%, lands in that last branch. Both
        // strings must be non-null.
        if (study_list.get(position).getCourseStudyStatusName().equals("我要报名")){
            holder.text_type.setText("未报名");
            holder.th_tv.setText("开始报名");
            holder.th_tv.setBackgroundColor(Color.rgb(58,140,255));
        }else {
            if (study_list.get(position).getProgress().equals("100%")){
                holder.text_type.setText(study_list.get(position).getCourseStudyStatusName());
                holder.th_tv.setText("已完成");
                holder.th_tv.setBackgroundColor(Color.rgb(52,199,144));
            }else {
                holder.text_type.setText(study_list.get(position).getCourseStudyStatusName());
                holder.th_tv.setText("开始学习");
                holder.th_tv.setBackgroundColor(Color.rgb(58,140,255));
            }

        }

        // Set on every bind, after the fields, because recycled views keep the tag of their
        // earlier position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Same as the list size; the list must be non-null.
        return study_list.isEmpty() ? 0 : study_list.size();
    }
    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The tag is the Integer position stored in onBindViewHolder.
            mListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(StudyActNewAdapter.ItemClickListener listener){
        this.mListener = listener;
    }

    public void setDatas(List<StudyListData.MessagemodelBean> data){
        this.study_list=data;
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name_tv;
        private TextView time_tv;
        private ImageView img;
        private TextView text_type;
        private ImageView image_top;
        private TextView th_tv;

        public ViewHolder(View view) {
            super(view);
            name_tv=(TextView)view.findViewById(R.id.name_tv);
            time_tv=(TextView)view.findViewById(R.id.time_tv);
            img=(ImageView)view.findViewById(R.id.img);
            text_type=(TextView)view.findViewById(R.id.text_type);
            image_top=(ImageView)view.findViewById(R.id.image_top);
            th_tv=(TextView)view.findViewById(R.id.th_tv);
        }
    }
}

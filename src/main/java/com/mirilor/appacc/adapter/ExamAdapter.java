/*
 * Binds exam entries into RecyclerView rows showing name, number, level, period, paper count and
 * an online or download marker, and forwards row taps to ItemClickListener. Each row view is given
 * this adapter as its click listener at creation. onBindViewHolder stores the position as the view
 * tag, and onClick passes that tag to the listener. setDatas replaces the list and redraws all
 * rows.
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
import com.mirilor.appacc.bean.ExamData;

import java.util.List;

/**
 * 考试列表Adapter
 */
public class ExamAdapter extends RecyclerView.Adapter<ExamAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<ExamData.MessagemodelBean> exam_list;
    /**
     * Stays null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    public ItemClickListener mListener = null;

    public ExamAdapter(Context context, List<ExamData.MessagemodelBean> exam_list) {
        this.context = context;
        this.exam_list = exam_list;
    }

    // 刷新数据，更新原数据源，adapter并没有新建，只调用到这个方法时才会更新数据源数据
    public void setDatas(List<ExamData.MessagemodelBean> datas) {
        this.exam_list = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // R.layout.exam_adapter  这个布局为RecyclerView中Item布局
        View view = LayoutInflater.from(context).inflate(R.layout.exam_adapter, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.text_title.setText(exam_list.get(position).getFName());
        holder.text_number.setText("考试编号:" + exam_list.get(position).getFNumber());
        // Level text comes from FProductDepth only when FType is 0: depths 1 to 4 map to the one-
        // to four-star text and any other depth to unknown. Any nonzero FType shows the general
        // level.
        if (exam_list.get(position).getFType() == 0) {
            if (exam_list.get(position).getFProductDepth() == 1) {
                holder.text_star.setText("考试等级:一星级");
            } else if (exam_list.get(position).getFProductDepth() == 2) {
                holder.text_star.setText("考试等级:二星级");
            } else if (exam_list.get(position).getFProductDepth() == 3) {
                holder.text_star.setText("考试等级:三星级");
            } else if (exam_list.get(position).getFProductDepth() == 4) {
                holder.text_star.setText("考试等级:四星级");
            } else {
                holder.text_star.setText("考试等级:未知");
            }
        } else {
            holder.text_star.setText("考试等级:通用");
        }
        holder.text_time.setText("考试期限:" + exam_list.get(position).getFStartTime() + " 至 " + exam_list.get(position).getFEndTime());
        holder.text_count.setText("试卷数量:" + exam_list.get(position).getExamPaperCount());
        // FModel 0 marks an online exam: the online icon shows and the download icon hides. The
        // status label compares answered papers against total papers, e.g. 3 answered of 3 gives
        // the grey finished label and 1 of 3 gives the blue start label. Other FModel values show
        // the download icon instead.
        if (exam_list.get(position).getFModel() == 0) {//线上
            holder.text_online.setVisibility(View.VISIBLE);
            holder.text_down.setVisibility(View.GONE);
            if (exam_list.get(position).getAnswerExamPaperCount() >= exam_list.get(position).getExamPaperCount()) {
                holder.text_exam_type.setText("考试结束");
                holder.text_exam_type.setBackgroundColor(Color.rgb(200, 200, 200));
            } else {
                holder.text_exam_type.setText("开始考试");
                holder.text_exam_type.setBackgroundColor(Color.rgb(58, 140, 255));
            }
        } else {//下载
            holder.text_online.setVisibility(View.GONE);
            holder.text_down.setVisibility(View.VISIBLE);
        }

        // Set on every bind so that a recycled row reports its current position when tapped.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The tag is the adapter position stored at bind time, which here equals the list
            // index because this adapter has no header.
            mListener.onItemClick(v, (int) v.getTag());
        }
    }

    // 声明接口
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    //设置点击事件
    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return exam_list.isEmpty() ? 0 : exam_list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView text_title;//考试名称
        private TextView text_number;//考试编号
        private TextView text_star;//考试等级
        private TextView text_time;//考试时间
        private TextView text_count;//试卷数量

        private TextView text_exam_type;//考试状态
        private ImageView text_online;//线上考试
        private ImageView text_down;//是否下载

        public ViewHolder(View item) {
            super(item);
            text_title = (TextView) item.findViewById(R.id.name_tv);
            text_time = (TextView) item.findViewById(R.id.time_tv);
            text_number = (TextView) item.findViewById(R.id.text_exam_number);
            text_count = (TextView) item.findViewById(R.id.text_exam_count);
            text_star = (TextView) item.findViewById(R.id.text_exam_star);

            text_online = (ImageView) item.findViewById(R.id.text_online);
            text_down = (ImageView) item.findViewById(R.id.text_down);
            text_exam_type = (TextView) item.findViewById(R.id.text_exam_type);
        }
    }

}

/*
 * Shows exam papers in a RecyclerView with an optional header view at position 0, and forwards
 * taps on paper rows to ItemClickListener. When a header is set, each adapter position after it
 * maps to list index position minus one, and getItemCount adds one for the header. setListData
 * replaces the list and redraws everything.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.MessageBean;

import java.util.List;

public class ExamListAdapter extends RecyclerView.Adapter<ExamListAdapter.ExamListHolder> implements View.OnClickListener {

    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;  //说明是不带有header和footer的

    private Context context;
    private List<MessageBean> examPaperList;
    private View mHeaderView;
    public ItemClickListener mListener = null;

    public ExamListAdapter(Context context, List<MessageBean> examPaperList) {
        this.context = context;
        this.examPaperList = examPaperList;
    }

    //更新数据
    public void setListData(List<MessageBean> examPaperList) {
        this.examPaperList = examPaperList;
        notifyDataSetChanged();
    }

    @Override
    public ExamListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //如果 mHeaderView 等于 null  那也没有head了 那就直接返回 普通布局吧
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // The header view gets no click listener here, so tapping it never reaches
            // ItemClickListener.
            return new ExamListHolder(mHeaderView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.exam_list_adapter, parent, false);
        ExamListHolder holder = new ExamListHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ExamListHolder holder, int position) {
        //如果当前是 Header 的话直接不管
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            // Binding is skipped for the header because its content comes from the supplied view.
            return;
        }
        //有 Header 时数据下标要减一
        int index = mHeaderView == null ? position : position - 1;
        // The tag holds the adapter position, not the list index, so with a header set the
        // listener receives a value one higher than the paper's index.
        holder.itemView.setTag(position);
        holder.text_exam_title.setText(examPaperList.get(index).getTitle());//标题
        holder.text_exam_type.setText("试卷类型: " + examPaperList.get(index).getDetailed()+"考试");
        holder.text_exam_time.setText("截止日期: " + examPaperList.get(index).getPub_time());
    }


    //添加 Header 布局
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Tells the list that one row was added at the top, so the existing rows shift down by
        // one.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public int getItemCount() {
        // For example, 5 papers give 5 rows without a header and 6 rows with one.
        return mHeaderView == null ? examPaperList.size() : examPaperList.size() + 1;
    }

    // 这个方法意思是  如果传进来的mHeaderView 为 null 那就说明只是一个普通 的
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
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
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onItemClick(v, (int) v.getTag());
        }
    }

    class ExamListHolder extends RecyclerView.ViewHolder {
        private TextView text_exam_title;
        private TextView text_exam_type;
        private TextView text_exam_time;

        public ExamListHolder(View itemView) {
            super(itemView);
            text_exam_title = (TextView) itemView.findViewById(R.id.text_exam_title);
            text_exam_time = (TextView) itemView.findViewById(R.id.text_exam_time);
            text_exam_type = (TextView) itemView.findViewById(R.id.text_exam_type);
        }
    }
}

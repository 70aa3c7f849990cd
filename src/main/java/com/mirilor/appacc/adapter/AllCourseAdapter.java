/*
 * Feeds a RecyclerView with course nodes, showing each node's name and a label chosen from its
 * numeric node type. An optional header view, once set, takes position zero and shifts every data
 * row down by one. The counts and indexes are adjusted by the same null check on mHeaderView. Data
 * rows share this adapter as their click listener, and a click forwards the row's stored position
 * to the registered ItemClickListener. setDatas swaps the whole list and redraws every row.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.StudyDetailData;

import java.util.List;

public class AllCourseAdapter extends RecyclerView.Adapter<AllCourseAdapter.AllCourseHolder> implements View.OnClickListener {
    public static final int TYPE_NORMAL= 1;
    //头部View
    private View mHeaderView;

    // 创建ViewHolder
    class AllCourseHolder extends RecyclerView.ViewHolder {

        private TextView text_course,text_type;

        public AllCourseHolder(View view) {
            super(view);
            text_course = view.findViewById(R.id.text_course);
            text_type = view.findViewById(R.id.text_type);
        }
    }

    public static final int TYPE_HEADER = 0;
    private Context context;
    private List<StudyDetailData.MessagemodelBean.CourseframeListBean> mData;

    public AllCourseAdapter(Context context, List<StudyDetailData.MessagemodelBean.CourseframeListBean> data) {
        this.context = context;
        this.mData = data;
    }

    @Override
    public AllCourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The header holder is made only when a header exists; its text fields may stay unset
        // because onBindViewHolder returns early for the header position.
        if(mHeaderView != null && viewType==TYPE_HEADER){
            return new AllCourseHolder(mHeaderView);
        }
            View view = LayoutInflater.from(context).inflate(R.layout.all_course_adapter, null);
            AllCourseHolder holder = new AllCourseHolder(view);
            // Only inflated data rows get the listener, so clicks on the header are never
            // reported.
            view.setOnClickListener(this);
            return holder;
    }

    @Override
    public void onBindViewHolder(AllCourseHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_HEADER) return;
        final int realPos = mHeaderView == null ? position : position - 1;
        if (holder instanceof AllCourseHolder){
            // The tag is the adapter position, not realPos, so with a header the listener receives
            // the data index plus one; for example the first course is tagged 1.
            holder.itemView.setTag(position);
            holder.text_course.setText(mData.get(realPos).getNode_name());
            // Node types 1 to 9 each map to a fixed label; any other value falls through to the
            // unknown-type label.
            if(mData.get(realPos).getNode_type()==1){
                holder.text_type.setText("视频课程");
            }else if(mData.get(realPos).getNode_type()==7){
                holder.text_type.setText("H5课程");
            }else if(mData.get(realPos).getNode_type()==2){
                holder.text_type.setText("PDF课程");
            }else if(mData.get(realPos).getNode_type()==3){
                holder.text_type.setText("Word课程");
            }else if(mData.get(realPos).getNode_type()==4){
                holder.text_type.setText("TXT课程");
            }else if(mData.get(realPos).getNode_type()==5){
                holder.text_type.setText("PPT课程");
            } else if (mData.get(realPos).getNode_type()==6) {
                holder.text_type.setText("图片课程");
            }else if (mData.get(realPos).getNode_type()==8) {
                holder.text_type.setText("Excel课程");
            }else if (mData.get(realPos).getNode_type()==9){
                holder.text_type.setText("mp3课程");
            }else {
                holder.text_type.setText("未知课程类型");
            }
        }
    }

    /**
     * 设置头部view
     *
     * @param headerView
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Tells the RecyclerView that one row appeared at position zero, so existing rows move
        // down without a full rebind.
        notifyItemInserted(0);//通知更新
    }

    /**
     * 根据位置
     * 判断是否是头部View
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {

        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mHeaderView == null ? mData.size() : mData.size() + 1;
    }

    public void setDatas(List<StudyDetailData.MessagemodelBean.CourseframeListBean> datas){
        this.mData = datas;
        notifyDataSetChanged();
    }

    public ItemClickListener mListener = null;

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            // The tag is unboxed from the Integer set during binding, so a row must have been
            // bound before its click arrives.
            mListener.onItemClick(view, (int) view.getTag());
        }
    }

    public interface ItemClickListener {
        public void onItemClick(View view, int pos);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

}

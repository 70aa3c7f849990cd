/*
 * Shows whether a course has an exam as a single row, optionally under a header view at position
 * 0. When the course record has a non-zero exam id, the row shows the exam name with its detail
 * texts and divider; otherwise it shows only the no-exam text. The count is fixed at 1, or 2 with
 * a header. Clicks on the data row reach the ItemClickListener with the position saved in the view
 * tag.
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

public class CourseExamAdapter extends RecyclerView.Adapter<CourseExamAdapter.AllCourseHolder> implements View.OnClickListener{
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_HEADER = 0;
    private View mHeaderView;
    public static interface ItemClickListener
    {
        void onItemClick(View v, int position);
    }
    private Context context;
    /**
     * The single course record whose exam id and name drive the row; setDatas replaces it.
     */
    private StudyDetailData.MessagemodelBean mData;
    public ItemClickListener mListener = null;

    public CourseExamAdapter(Context context,StudyDetailData.MessagemodelBean data){
        this.context=context;
        this.mData=data;
    }

    @Override
    public AllCourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header becomes its own holder without a click listener, so only the data row reports
        // clicks.
        if (mHeaderView != null && viewType == TYPE_HEADER){
            return new AllCourseHolder(mHeaderView);
        }
        View v= LayoutInflater.from(context).inflate(R.layout.all_courseexam_adapter,null);
        AllCourseHolder holder = new AllCourseHolder(v);

        //将创建的View注册点击事件
        v.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(AllCourseHolder holder, int position) {
        // Binds only the data row; the header is left as it was supplied.
        if (holder instanceof AllCourseHolder && getItemViewType(position) == TYPE_NORMAL) {
            //将position保存在itemView的Tag中，以便点击时进行获取
            holder.itemView.setTag(position);
            // An exam id of 0 means the course has no exam.
            if (mData.getExamid() != 0) {
                holder.text_course.setText(mData.getExamname());
                holder.text_course.setVisibility(View.VISIBLE);
                // Every view's visibility is set in both branches, because a recycled holder would
                // otherwise keep the state of its previous binding.
                holder.bot_line.setVisibility(View.VISIBLE);
                holder.text_course_no.setVisibility(View.GONE);
                holder.text_type.setVisibility(View.VISIBLE);
                holder.text_start.setVisibility(View.VISIBLE);
            }else{
                // Only the no-exam text stays visible; the name, divider and detail texts are
                // removed from the layout.
                holder.text_course_no.setVisibility(View.VISIBLE);
                holder.text_course.setVisibility(View.GONE);
                holder.bot_line.setVisibility(View.GONE);
                holder.text_type.setVisibility(View.GONE);
                holder.text_start.setVisibility(View.GONE);
            }
        }
    }
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports an insertion at 0, so the exam row shifts to position 1.
        notifyItemInserted(0);
    }
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // The count does not depend on mData: one exam row, plus one when a header exists.
        if (mHeaderView == null) {
            return 1;
        }
        return 2;
    }

    public void setDatas(StudyDetailData.MessagemodelBean data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        //此处进行监听事件的回调
        if(mListener !=null )
        {
            // Reports 1 when a header exists and 0 otherwise, as written to the tag in
            // onBindViewHolder.
            mListener.onItemClick(v,(int)v.getTag());
        }
    }

    //自定义的itemClick监听事件
    public void setOnItemClickListener(ItemClickListener listener)
    {
        mListener=listener;
    }

    /**
     * Holds the exam row's views; a header view lacking these ids leaves them null, but header
     * rows are never bound.
     */
    class AllCourseHolder extends RecyclerView.ViewHolder{
        private TextView text_course,text_course_no,text_type,text_start;
        private View bot_line;
        public AllCourseHolder(View itemView) {
            super(itemView);
            text_course=itemView.findViewById(R.id.text_course);
            text_course_no=itemView.findViewById(R.id.text_course_no);
            text_type=itemView.findViewById(R.id.text_type);
            text_start=itemView.findViewById(R.id.text_start);
            bot_line=itemView.findViewById(R.id.bot_line);
        }
    }
}

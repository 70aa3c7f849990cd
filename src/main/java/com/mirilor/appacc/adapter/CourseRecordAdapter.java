/*
 * Lists recorded courses in a RecyclerView, each row showing a cover image, title, lecturer, and
 * start and end times taken from a CourRecListBean. Covers are loaded through the shared Universal
 * Image Loader instance. Row taps reach the registered listener through the adapter's onClick,
 * using the position tagged on the row.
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
import com.mirilor.appacc.bean.CourRecListBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 描述:录播课的展示适配器
 */

public class CourseRecordAdapter extends RecyclerView.Adapter<CourseRecordAdapter.CourseRecordHolder> implements View.OnClickListener {
    private Context context;
    public ItemClickListener mListener = null;
    private ArrayList<CourRecListBean> mData;
    /**
     * Singleton from Universal Image Loader; it must be initialized with a configuration before
     * the first bind, or displayImage fails.
     */
    private ImageLoader mimageLoader;

    public CourseRecordAdapter(Context context, ArrayList<CourRecListBean> mData) {
        this.context = context;
        this.mData = mData;
        mimageLoader = ImageLoader.getInstance();
    }

    public void setData(ArrayList<CourRecListBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public CourseRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建View对象
        View view= LayoutInflater.from(context).inflate(R.layout.course_record_adapter,null);
        //创建viewholder对象
        CourseRecordHolder viewHolder=new CourseRecordHolder(view);
        // Registers the adapter itself, so a tap on any row is handled by onClick.
        view.setOnClickListener(this);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(CourseRecordHolder holder, int position) {
        // The position saved here is what onClick later reports.
        holder.itemView.setTag(position);
        // Loads the cover URL asynchronously into the row's image view.
        mimageLoader.displayImage(mData.get(position).getFCover(), holder.image_course_record);
        holder.course_record_title.setText(mData.get(position).getFName());
        // Each text field gets a fixed label prefix: for example, a start time of 09:00 shows as
        // "开始时间:09:00".
        holder.course_record_teacher.setText("讲师:"+mData.get(position).getFRecorderUserName());
        holder.course_record_starttime.setText("开始时间:"+mData.get(position).getFStartTime());
        holder.course_record_endtime.setText("结束时间:"+mData.get(position).getFEndTime());

    }

    @Override
    public int getItemCount() {
        // Size of the list, 0 when empty; a null list would throw.
        return mData.isEmpty() ? 0 : mData.size();
    }

    @Override
    public void onClick(View view) {
        // Taps are dropped until a listener is set.
        if (mListener != null) {
            mListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


    class CourseRecordHolder extends RecyclerView.ViewHolder {
        private ImageView image_course_record;
        private TextView course_record_title,course_record_teacher,course_record_starttime,course_record_endtime;
        public CourseRecordHolder(View itemView) {
            super(itemView);
            image_course_record = (ImageView) itemView.findViewById(R.id.image_course_record);
            course_record_title = (TextView) itemView.findViewById(R.id.course_record_title);
            course_record_teacher = (TextView) itemView.findViewById(R.id.course_record_teacher);
            course_record_starttime = (TextView) itemView.findViewById(R.id.course_record_starttime);
            course_record_endtime = (TextView) itemView.findViewById(R.id.course_record_endtime);
        }
    }

}

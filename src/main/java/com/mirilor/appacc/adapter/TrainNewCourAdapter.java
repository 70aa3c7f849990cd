/*
 * Lists the courses of one training, showing the course name, the teacher and how many people
 * studied it. setDatas replaces the list and refreshes all rows. Each row's position is kept as
 * its tag, and the shared onClick passes that position to the ItemClickListener.
 */
package com.mirilor.appacc.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.TrainNewDetailData;

import java.util.List;

public class TrainNewCourAdapter extends RecyclerView.Adapter<TrainNewCourAdapter.ViewHolder>
        implements View.OnClickListener {
    private List<TrainNewDetailData.MessagemodelBean.TrainCourBean> studyData;
    private Context context;
    public ItemClickListener mListener = null;

    public TrainNewCourAdapter(Context context, List<TrainNewDetailData.MessagemodelBean.TrainCourBean> studyData) {
        this.context = context;
        this.studyData = studyData;
    }

    /**
     * The adapter keeps the caller's list by reference and rebinds every row.
     */
    public void setDatas(List<TrainNewDetailData.MessagemodelBean.TrainCourBean> studyData) {
        this.studyData = studyData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.traindecour_adapter, null, false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (context == null) {
            return;
        }
        // The tag set here is what onClick later reads as the tapped position.
        holder.itemView.setTag(position);
        holder.tcour_title.setText(studyData.get(position).getCourseName());

        // Null and empty teacher names both show the "no lecturer" text.
        if (studyData.get(position).getCourseTeacher() == null || studyData.get(position).getCourseTeacher().equals("")) {
            holder.tteacher_text.setText("无讲师");
        } else {
            holder.tteacher_text.setText(studyData.get(position).getCourseTeacher());

        }

        // The study count is joined to its suffix, so 12 shows as "12人学习过".
        holder.tnumber_text.setText(studyData.get(position).getCourseStudyNum() + "人学习过");


    }

    @Override
    public int getItemCount() {
        // Same as size(); the list must not be null.
        return studyData.isEmpty() ? 0 : studyData.size();
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // Taps are ignored until setOnItemClickListener has been called.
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
        // Returns true for a null, finishing, or (from API 17) destroyed activity; older APIs skip
        // the isDestroyed check.
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tcour_title;
        private TextView tteacher_text;
        private TextView tnumber_text;

        public ViewHolder(View view) {
            super(view);
            tcour_title = (TextView) view.findViewById(R.id.tcour_title);
            tteacher_text = (TextView) view.findViewById(R.id.tteacher_text);
            tnumber_text = (TextView) view.findViewById(R.id.tnumber_text);

        }
    }

}

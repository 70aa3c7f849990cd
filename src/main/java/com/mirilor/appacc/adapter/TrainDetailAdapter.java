/*
 * Lists training courses, with an optional header view placed at row 0. Whether the header is
 * present decides the row count, the view type of each row and the shift from row position to list
 * index. Course rows show the lecturer photo, title, start time and end time. Tapping a course row
 * calls the registered ItemClickListener with that row's adapter position.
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
import com.mirilor.appacc.bean.TrainClassDetailData;
import com.bumptech.glide.Glide;

import java.util.List;

public class TrainDetailAdapter extends RecyclerView.Adapter<TrainDetailAdapter.ViewHolderTwo>
        implements View.OnClickListener {
    private List<TrainClassDetailData.MessagemodelBean.TrainCourselistBean> trainCourseList;
    private Context context;
    /**
     * View type of the header row.
     */
    private static final int ITEM_ONE = 1;
    /**
     * View type of a course row; it is used for every row when no header is set.
     */
    private static final int ITEM_APP = 2;
    private View mHeaderView;

    /**
     * Receives course-row taps; stays null until setOnItemClickListener is called, and taps are
     * ignored until then.
     */
    public ItemClickListener mListener = null;

    public TrainDetailAdapter(Context context, List<TrainClassDetailData.MessagemodelBean.TrainCourselistBean> trainCourseList) {
        this.context = context;
        this.trainCourseList = trainCourseList;
    }

    public void setDatas(List<TrainClassDetailData.MessagemodelBean.TrainCourselistBean> trainCourseList) {
        this.trainCourseList = trainCourseList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return ITEM_APP;
        }
        if (position == 0) {
            return ITEM_ONE;
        }
        return ITEM_APP;
    }

    /**
     * Adding a header shifts every course row down by one, which notifyItemInserted(0) reports so
     * the existing rows move instead of being rebuilt.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public TrainDetailAdapter.ViewHolderTwo onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header is wrapped in the same holder class; its text and image fields may not exist
        // in the header view, which is harmless because binding returns early for the header.
        if (mHeaderView != null && viewType == ITEM_ONE) return new ViewHolderTwo(mHeaderView);
        View view = LayoutInflater.from(context).inflate(R.layout.train_detail_adapter_two, null, false);
        ViewHolderTwo holder = new ViewHolderTwo(view);
        // Only course rows get the click handler, so tapping the header never reaches the
        // listener.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolderTwo holder, int position) {
        // The header is supplied already filled in, so binding it does nothing.
        if (getItemViewType(position) == ITEM_ONE) return;

        if (holder instanceof ViewHolderTwo) {
            // The header, when present, takes the first row
            int index = mHeaderView == null ? position : position - 1;
            Glide.with(context).load(trainCourseList.get(index).getLecturer_photo()).into(holder.image_detail);
            holder.text_title.setText(trainCourseList.get(index).getCoursename());
            holder.text_end_time.setText("课程结束:" + trainCourseList.get(index).getTeachingendtime());
            holder.text_start_time.setText("课程开始:" + trainCourseList.get(index).getTeachingstarttime());
            // The tag is the adapter position, not the list index: with a header, the first course
            // gets tag 1, so listeners must subtract one to find the course.
            holder.itemView.setTag(position);
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The tag is set on every bind before the row can be tapped, so the int cast always
            // sees the current position.
            mListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header; for example, 4 courses plus a header give 5 rows.
        if (mHeaderView == null) {
            return trainCourseList.size();
        } else {
            return trainCourseList.size() + 1;
        }

    }


    class ViewHolderTwo extends RecyclerView.ViewHolder {
        private ImageView image_detail;
        private TextView text_title;
        private TextView text_start_time;
        private TextView text_end_time;

        public ViewHolderTwo(View view) {
            super(view);
            image_detail = (ImageView) view.findViewById(R.id.image_train_detail_adapter);
            text_title = (TextView) view.findViewById(R.id.text_train_title_adapter);
            text_start_time = (TextView) view.findViewById(R.id.text_train_start_time);
            text_end_time = (TextView) view.findViewById(R.id.text_train_end_time);

        }
    }

    // 创建ItemClickListener接口
    public interface ItemClickListener {
        void onItemClick(View view, int postion);
    }
}

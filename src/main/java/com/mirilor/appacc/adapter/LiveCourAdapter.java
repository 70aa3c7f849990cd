/*
 * Shows course items in a RecyclerView list, with an optional header view placed at adapter
 * position 0. When a header is set, getItemCount adds one row, getItemViewType marks row 0 as the
 * header, and onBindViewHolder shifts each later position down by one to index the data list. Each
 * item row stores its adapter position as a tag. The adapter itself is every item row's click
 * listener and forwards that tag to the registered ItemClickListener.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.CourLiveBean;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class LiveCourAdapter extends RecyclerView.Adapter<LiveCourAdapter.LiveHolder> implements View.OnClickListener {
    /**
     * Receives row clicks; while it is null, clicks are ignored.
     */
    public ItemClickListener mListener = null;
    private ArrayList<CourLiveBean> mData;
    private ImageLoader mimageLoader;
    private Context context;
    /**
     * When non-null, this view occupies position 0 and every data row moves down by one.
     */
    private View mHeaderView;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    public LiveCourAdapter(Context context, ArrayList<CourLiveBean> mData) {
        this.context = context;
        this.mData = mData;
        mimageLoader = ImageLoader.getInstance();
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row.
     */
    public void setData(ArrayList<CourLiveBean> mData) {
        this.mData = mData;
        Log.e("this.mData-----", this.mData.size() + "size-----");
        notifyDataSetChanged();
    }

    @Override
    public LiveHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The header holder wraps the caller's view as is and gets no click listener, so taps on
        // the header never reach mListener.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new LiveHolder(mHeaderView);
        }
        View view = View.inflate(context, R.layout.y_home_eng_itemnobg, null);
        LiveHolder liveHolder = new LiveHolder(view);
        // Only item rows get the adapter as their click listener.
        view.setOnClickListener(this);
        return liveHolder;
    }

    @Override
    public void onBindViewHolder(LiveHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            return;
        }
        if (holder instanceof LiveHolder) {
            // The tag is the adapter position, so with a header present it is one more than the
            // data index; this is the value onClick hands to the listener.
            holder.itemView.setTag(position);
            // Both cases end up reading index position - 1. With a header, position 3 reads item
            // 2. Without one, position 2 becomes 3 here and again reads item 2.
            if (mHeaderView == null) position++;
            Glide.with(context).load(mData.get(position - 1).getCourseCover())
                    .bitmapTransform(new RoundedCornersTransformation(context, 20, 0, RoundedCornersTransformation.CornerType.ALL))
                    .placeholder(R.drawable.placeholder_imgrad)
                    .into(holder.image_new);
            if (!mData.get(position - 1).getLecturerName().equals("")) {
                String teacherName = mData.get(position - 1).getLecturerName();
            }
            holder.text_title.setText(mData.get(position - 1).getCourseName());
            holder.text_time.setText(mData.get(position - 1).getReleaseTime());
            holder.text_count.setText(mData.get(position - 1).getStudyCount() + " 人学习");
            // An empty label is replaced by a fixed placeholder text instead of showing a blank.
            if (mData.get(position - 1).getCourseLable().equals("")) {
                holder.type_text.setText("暂无标签");
            } else {
                holder.type_text.setText(mData.get(position - 1).getCourseLable());
            }
            // The same fallback applies to an empty lecturer name.
            if (mData.get(position - 1).getLecturerName().equals("")) {
                holder.teacher_text.setText("无讲师");
            } else {
                holder.teacher_text.setText(mData.get(position - 1).getLecturerName());
            }

        }
    }


    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Tells the list that one row appeared at the top, so it matches the larger count from
        // getItemCount.
        notifyItemInserted(0);//通知数据有插入
    }

    public View getHeaderView() {
        return mHeaderView;
    }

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

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The tag was set during binding, so the reported position comes from the row's latest
            // bind and counts the header row if there is one.
            mListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: 5 courses with a header give 6 rows; without a header they give 5.
        if (mHeaderView != null) {
            return mData.size() + 1;
        }
        return mData.size();
    }

    class LiveHolder extends RecyclerView.ViewHolder {
        private ImageView image_new;
        private TextView text_title;
        private TextView text_time;
        private TextView text_count;
        private TextView type_text;
        private TextView teacher_text;


        /**
         * Looks up the item layout's views once, so binding only has to set content.
         */
        public LiveHolder(View itemView) {
            super(itemView);
            image_new = (ImageView) itemView.findViewById(R.id.img);
            text_title = (TextView) itemView.findViewById(R.id.name_tv);
            text_time = (TextView) itemView.findViewById(R.id.text_time);
            text_count = (TextView) itemView.findViewById(R.id.text_count);
            type_text = (TextView) itemView.findViewById(R.id.type_text);
            teacher_text = (TextView) itemView.findViewById(R.id.teacher_text);

        }

    }



    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}

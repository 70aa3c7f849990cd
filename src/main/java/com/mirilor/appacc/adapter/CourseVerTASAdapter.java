/*
 * Lists the versions of a teaching material in a RecyclerView, one row per version with a
 * bilingual label. Taps on a row reach the registered listener through the adapter's onClick, with
 * the position stored on that row.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.TASDetailData;

import java.util.List;

public class CourseVerTASAdapter extends RecyclerView.Adapter<CourseVerTASAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    public ItemClickListener mListener = null;
    private List<TASDetailData.MessagemodelBean.VersionBean> mData;

    public CourseVerTASAdapter(Context context, List<TASDetailData.MessagemodelBean.VersionBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    public void setData(List<TASDetailData.MessagemodelBean.VersionBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.y_tasver_item, null);

        ViewHolder viewHolder = new ViewHolder(view);

        // The adapter handles every row tap itself in onClick.
        view.setOnClickListener(this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // Prefixes the version value: for example, 2.1 shows as "版本 / Version: 2.1".
        holder.name_tv.setText("版本 / Version: " + mData.get(position).getTEA_MAT_VER());

    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            // Forwards the bind-time position; with no listener set, nothing happens.
            mListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // Returns the list size, so an empty list shows no rows.
        return mData.isEmpty() ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_new;
        private TextView teacher_text, text_count, text_time, type_text, name_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Only the name view is looked up; it is the single field that bind writes.
            name_tv = itemView.findViewById(R.id.name_tv);
        }
    }

}

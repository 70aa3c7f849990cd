/*
 * Shows a list of feedback records in a RecyclerView, one inflated row per record. Each bind fills
 * the poster label, time and content. A record whose state is 1 also shows the handler's name,
 * time and reply with a solved icon, while any other state hides those fields and shows an
 * unsolved icon. Whole-row taps go through the adapter's own onClick, which forwards the position
 * stored on the row to the registered listener.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.CourFedbackData;
import com.mirilor.appacc.utils.SPUtil;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CourseFedbackAdapter extends RecyclerView.Adapter<CourseFedbackAdapter.ViewHolder> implements View.OnClickListener {
    protected SPUtil spUtil;
    private Context context;
    public ItemClickListener mListener = null;
    private List<CourFedbackData.MessagemodelBean> fedbackData;

    private ImageLoader mimageLoader;

    public CourseFedbackAdapter(Context context, List<CourFedbackData.MessagemodelBean> fedbackData) {
        this.context = context;
        this.fedbackData = fedbackData;
        mimageLoader = ImageLoader.getInstance();
    }

    public void setData(List<CourFedbackData.MessagemodelBean> fedbackData) {
        this.fedbackData = fedbackData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.y_home_feedback_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        // The adapter itself is the row's click listener, so taps reach onClick, which depends on
        // the position tag written in onBindViewHolder.
        view.setOnClickListener(this);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            holder.itemView.setTag(position);
            // The name comes from the saved "name" value in SPUtil, not from the record, so every
            // row shows the same label; with nothing saved it reads only "反馈:".
            holder.name_tv.setText(SPUtil.getInstance().getString("name", "") + "反馈:");
            holder.time_tv.setText(fedbackData.get(position).getFeedbackTime());
            holder.detail_tv.setText(fedbackData.get(position).getFeedbackContent());
            // Visibility is set in both branches because rows are recycled: a row last bound to a
            // handled record would otherwise keep showing its handler fields for an unhandled one.
            // Any state other than 1 takes the unsolved branch.
            if (fedbackData.get(position).getState() == 1) {
                holder.handlename_tv.setVisibility(View.VISIBLE);
                holder.handletime_tv.setVisibility(View.VISIBLE);
                holder.handledetail_tv.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(R.drawable.solveyes)
                        .into(holder.image_new);
                holder.handlename_tv.setText(fedbackData.get(position).getHandleUser() + "处理:");
                holder.handletime_tv.setText(fedbackData.get(position).getHandleTime());
                holder.handledetail_tv.setText(fedbackData.get(position).getHandleContent());
            } else {
                Glide.with(context)
                        .load(R.drawable.solveno)
                        .into(holder.image_new);
                holder.handlename_tv.setVisibility(View.GONE);
                holder.handletime_tv.setVisibility(View.GONE);
                holder.handledetail_tv.setVisibility(View.GONE);
            }
        } else {
            holder.getItemId();
        }
    }

    @Override
    public void onClick(View view) {
        // Without a registered listener the tap is dropped; otherwise the position is the one
        // tagged at the row's last bind.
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

    @Override
    public int getItemCount() {
        // Both branches give the list size, so an empty list yields 0; the list must not be null.
        return fedbackData.isEmpty() ? 0 : fedbackData.size();
    }

    /**
     * dp转px
     **/
    public static int dp2px(int dpValue, Context context) {
        // Scales by the display density and truncates the fraction: 10 dp at density 2.625 is
        // 26.25, returned as 26.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources()
                .getDisplayMetrics());
        return px;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_new;
        private TextView name_tv, time_tv, detail_tv, handlename_tv, handletime_tv, handledetail_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            image_new = itemView.findViewById(R.id.img);
            name_tv = itemView.findViewById(R.id.name_tv);
            time_tv = itemView.findViewById(R.id.time_tv);
            detail_tv = itemView.findViewById(R.id.detail_tv);
            handlename_tv = itemView.findViewById(R.id.handlename_tv);
            handletime_tv = itemView.findViewById(R.id.handletime_tv);
            handledetail_tv = itemView.findViewById(R.id.handledetail_tv);
        }
    }

}

/*
 * Lists live-course previews, each row showing a rounded cover image, a title and an anchor name
 * from a CourLiveBean. Positions map one to one onto the data list, with no header. Every row is
 * tagged with its position during binding. The adapter acts as each row's click listener and
 * reports that position to the registered ItemClickListener.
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
import com.mirilor.appacc.bean.CourLiveBean;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class LivePreviewAdapter extends RecyclerView.Adapter<LivePreviewAdapter.LivePreviewHolder> implements View.OnClickListener {
    public ItemClickListener mListener = null;
    private ArrayList<CourLiveBean> mData;
    private ImageLoader mimageLoader;
    private Context context;

    public LivePreviewAdapter(Context context, ArrayList<CourLiveBean> mData) {
        this.context = context;
        this.mData = mData;
        mimageLoader = ImageLoader.getInstance();
    }

    /**
     * Swaps in a new list reference without copying it, then redraws all rows.
     */
    public void setData(ArrayList<CourLiveBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public LivePreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout attributes on the XML root are not applied to
        // the row.
        View view = LayoutInflater.from(context).inflate(R.layout.live_preview_adapter_item, null);
        LivePreviewHolder liveHolder = new LivePreviewHolder(view);
        view.setOnClickListener(this);
        return liveHolder;
    }

    @Override
    public void onBindViewHolder(LivePreviewHolder holder, int position) {
        // The tag carries the bind-time position that onClick later reads back.
        holder.itemView.setTag(position);
        // Glide loads the cover with corners rounded by 20 pixels and no margin, and shows the
        // placeholder drawable while loading.
        Glide.with(context).load(mData.get(position).getFCover())
                .bitmapTransform(new RoundedCornersTransformation(context, 20, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.placeholder_imgrad)
                .into(holder.image_course_live);
        holder.course_title.setText(mData.get(position).getFTitle());
        holder.course_teacher.setText(mData.get(position).getFAnchorUserName());

    }

    @Override
    public int getItemCount() {
        // One row per list entry.
        return mData.size();
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // Unboxes the Integer tag; the tap is dropped when no listener is set.
            mListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    class LivePreviewHolder extends RecyclerView.ViewHolder {

        private ImageView image_course_live;
        private TextView course_title;
        private TextView course_teacher;

        public LivePreviewHolder(View itemView) {
            super(itemView);
            image_course_live = (ImageView) itemView.findViewById(R.id.image_course_live);
            course_title = (TextView) itemView.findViewById(R.id.course_title);
            course_teacher = (TextView) itemView.findViewById(R.id.course_teacher);

        }

    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}

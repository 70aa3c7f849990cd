/*
 * Shows selectable recommended users in a RecyclerView, each row with a name, a circle-cropped
 * photo and a single-choice mark that reflects the item's selected flag. Image loads run only
 * while the given activity is alive, which isDestroy checks, because Glide rejects loads for a
 * destroyed activity. Row taps go through the adapter's onClick to the registered listener with
 * the position stored on the row. setData replaces the list and redraws all rows.
 */
package com.mirilor.appacc.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.CourRecomData;
import com.mirilor.appacc.mvp.view.activity.DeskRecommedActivity;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CourseRecomAdapter extends RecyclerView.Adapter<CourseRecomAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    public ItemClickListener mListener = null;
    private List<CourRecomData.MessagemodelBean> recomData;

    private ImageLoader mimageLoader;
    /**
     * Used only to test whether the screen is still alive before the image loads in
     * onBindViewHolder.
     */
    private DeskRecommedActivity activity;

    public CourseRecomAdapter(Context context, List<CourRecomData.MessagemodelBean> recomData, DeskRecommedActivity activity) {
        this.context = context;
        this.recomData = recomData;
        mimageLoader = ImageLoader.getInstance();
        this.activity = activity;
    }

    public void setData(List<CourRecomData.MessagemodelBean> recomData) {
        this.recomData = recomData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.y_home_recom_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // The bind-time position is stored on the row so onClick can report it to the
            // listener.
            holder.itemView.setTag(position);
            holder.text_title.setText(recomData.get(position).getUserName());
            // When the context is null or the activity is gone, both image loads are skipped, and
            // a recycled row keeps the photo and mark from its last bind.
            if (context != null && !isDestroy(activity)) {
                //圆形
                Glide.with(context)
                        .load(recomData.get(position).getUserPhoto())
                        .bitmapTransform(new CropCircleTransformation(context))
                        .placeholder(R.drawable.placeholder_imguser)
                        .into(holder.image_new);
                // Unselected items get danxuan_rec and selected ones danxuan_recs. The choice is
                // made again on every bind, so after the flag changes the mark updates once the
                // row is rebound.
                if (!recomData.get(position).isRecSelected()) {
                    Glide.with(context)
                            .load(R.drawable.danxuan_rec)
                            .into(holder.selectimg);
                } else {
                    Glide.with(context)
                            .load(R.drawable.danxuan_recs)
                            .into(holder.selectimg);
                }
            }
        } else {
            holder.getItemId();
        }
    }

    @Override
    public void onClick(View view) {
        // With no listener registered the tap is ignored.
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
        // Size of the list, 0 when empty; the list must not be null.
        return recomData.isEmpty() ? 0 : recomData.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot, not the item in it.
        return position;
    }

    /**
     * dp转px
     **/
    public static int dp2px(int dpValue, Context context) {
        // Density scaling with truncation: 8 dp at density 1.5 gives 12 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources()
                .getDisplayMetrics());
        return px;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_new;
        private TextView text_title, edit_text, text_count, text_time, type_text;
        private ImageView selectimg;

        public ViewHolder(View itemView) {
            super(itemView);
            image_new = itemView.findViewById(R.id.img);
            text_title = itemView.findViewById(R.id.name_tv);
            selectimg = itemView.findViewById(R.id.selectimg);
        }
    }

    /** 判断该Activity是否已经销毁 **/
    public static boolean isDestroy(Activity mActivity) {
        // A null activity counts as destroyed. isDestroyed exists only from API 17, so older
        // devices rely on isFinishing alone.
        if (mActivity == null || mActivity.isFinishing() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

}

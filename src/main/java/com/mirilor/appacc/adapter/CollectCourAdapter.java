/*
 * Shows a list of collected courses in a RecyclerView, optionally preceded by one header view
 * supplied through setHeaderView. When a header exists, getItemCount and getItemViewType both
 * shift by one, and onBindViewHolder subtracts that offset again before reading the list. Data
 * rows are inflated here and use this adapter as their click listener. Each bound position is
 * saved in the row's tag so onClick can pass it to the registered ItemClickListener. A per-item
 * flag turns a selection mark on, and the mark's icon follows the item's selected state.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.CollectDetailData;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CollectCourAdapter extends RecyclerView.Adapter<CollectCourAdapter.LiveHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Backing list, read by index in onBindViewHolder and replaced as a whole by setData.
     */
    private List<CollectDetailData.MessagemodelBean.CollectListBean> mData;

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_HEADER = 0;
    /**
     * Optional header at adapter position 0; while null, every position is a data row.
     */
    private View mHeaderView;

    public static interface ItemClickListener
    {
        void onItemClick(View v, int position);
    }

    /**
     * Receives row clicks; while it is null, onClick does nothing.
     */
    public ItemClickListener mListener = null;
    private ImageLoader mimageLoader;

    public CollectCourAdapter(Context context, List<CollectDetailData.MessagemodelBean.CollectListBean> data){
        this.context=context;
        this.mData=data;

        mimageLoader = ImageLoader.getInstance();
    }

    public void setData(List<CollectDetailData.MessagemodelBean.CollectListBean> data){
        // Swaps in the new list and redraws every row; the list must be non-null because its size
        // is logged here and read by getItemCount.
        this.mData=data;
        Log.e("this.mData-----",this.mData.size()+"size-----");
        notifyDataSetChanged();
    }

    @Override
    public LiveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header view is reused as it is and gets no click listener, so taps on it never reach
        // mListener.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new LiveHolder(mHeaderView);
        }
        View v= View.inflate(context, R.layout.y_collect_itemnobg,null);
        LiveHolder holder = new LiveHolder(v);

        //将创建的View注册点击事件
        v.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(LiveHolder holder, int position) {
        // Header rows carry no course data, so binding stops here.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Converts the adapter position to a list index, e.g. with a header, adapter position 3
        // reads mData index 2.
        final int pos = mHeaderView == null ? position : position - 1;
        // The tag stores the adapter position, not pos, so with a header the listener receives 3
        // for the item at list index 2.
        if(holder instanceof LiveHolder){
            //将position保存在itemView的Tag中，以便点击时进行获取
            holder.itemView.setTag(position);
            // The cover is loaded with corner radius 20 and margin 0 on all four corners, and the
            // placeholder shows until the image arrives.
            Glide.with(context).load(mData.get(pos).getCourseCover())
                    .bitmapTransform(new RoundedCornersTransformation(context, 20, 0, RoundedCornersTransformation.CornerType.ALL))
                    .placeholder(R.drawable.placeholder_imgrad).into(holder.image_new);
            if(!mData.get(pos).getLecturerName().equals("")){
                String s=mData.get(pos).getLecturerName();
            }
            holder.text_title.setText(mData.get(pos).getCourseName());
            holder.text_time.setText(mData.get(pos).getReleaseTime());
            holder.text_count.setText(mData.get(pos).getStudyCount()+" 人学习");
            // An empty label or lecturer name falls back to fixed text for "no tag" or "no
            // lecturer"; both values are compared with equals, so they must not be null.
            if(mData.get(pos).getCourseLable().equals("")){
                holder.type_text.setText("暂无标签");
            }else{
                holder.type_text.setText(mData.get(pos).getCourseLable());
            }
            if(mData.get(pos).getLecturerName().equals("")){
                holder.teacher_text.setText("无讲师");
            }else{
                holder.teacher_text.setText(mData.get(pos).getLecturerName());
            }
            // When the item's collect-delete flag is set, the mark overlay is shown and its icon
            // follows the selected flag; otherwise the overlay is hidden. Both branches set
            // visibility because recycled holders keep the previous row's state.
            if (mData.get(pos).getCollectDele()) {
                holder.mark_img.setVisibility(View.VISIBLE);
                if (mData.get(pos).getSelected()) {
                    Glide.with(context).load(R.drawable.dancollects).into(holder.select_img);
                }else{
                    Glide.with(context).load(R.drawable.dancollect).into(holder.select_img);
                }
            }else{
                holder.mark_img.setVisibility(View.GONE);
            }
        }
    }
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports a new row at position 0, so the existing rows shift down by one.
        notifyItemInserted(0);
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
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onClick(View v) {
        //此处进行监听事件的回调
        if(mListener !=null )
        {
            // Unboxes the Integer tag written in onBindViewHolder.
            mListener.onItemClick(v,(int)v.getTag());
        }
    }

    //自定义的itemClick监听事件
    public void setOnItemClickListener(ItemClickListener listener)
    {
        mListener=listener;
    }

    @Override
    public int getItemCount() {
        //多1为了添加头部文件
        if (mHeaderView != null) {
            // Adds one slot for the header, so 5 items give a count of 6.
            return mData.size() + 1;
        } else {
            return mData.size();
        }
    }

    /**
     * Caches the row's child views; a header view without these ids leaves the fields null, which
     * does no harm because header rows are never bound.
     */
    class LiveHolder extends RecyclerView.ViewHolder{
        private ImageView image_new, select_img;
        private RelativeLayout mark_img;
        private TextView text_title,text_time,text_count,type_text,teacher_text;
        public LiveHolder(View itemView) {
            super(itemView);
            image_new=itemView.findViewById(R.id.img);
            select_img=itemView.findViewById(R.id.select_img);
            mark_img=itemView.findViewById(R.id.mark_img);
            text_title=itemView.findViewById(R.id.name_tv);
            text_time=itemView.findViewById(R.id.text_time);
            text_count=itemView.findViewById(R.id.text_count);
            type_text=itemView.findViewById(R.id.type_text);
            teacher_text=itemView.findViewById(R.id.teacher_text);
        }
    }
}

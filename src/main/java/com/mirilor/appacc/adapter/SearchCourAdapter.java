/*
 * Binds the same search-result bean as course rows: a rounded-corner cover, course name, release
 * time, watch total, a label and an open-course marker. Data and clicks follow one path: setDatas
 * swaps the list and redraws, onBindViewHolder tags each row with its position, and onClick hands
 * that position to the listener. The cover load is skipped when the context is null, so a recycled
 * row then keeps whatever image it last showed.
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
import com.mirilor.appacc.bean.SearchCourData;
import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

//搜索课程满屏
public class SearchCourAdapter extends RecyclerView.Adapter<SearchCourAdapter.ViewHolder> implements View.OnClickListener {
    private List<SearchCourData.MessagemodelBean> mData;
    private Context context;

    public NoticeAdapter.ItemClickListener mListener = null;

    public SearchCourAdapter(Context context, List<SearchCourData.MessagemodelBean> mData) {
        this.context=context;
        this.mData=mData;
    }

    public void setDatas(List<SearchCourData.MessagemodelBean> mData){
        this.mData=mData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.y_search_cour, null,false);
        ViewHolder holder = new ViewHolder(view);
        // One handler instance serves every row; the tapped row is known only from its position
        // tag.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reset on every bind so a recycled view reports its current position rather than an old
        // one.
        holder.itemView.setTag(position);

        if (context!=null){
            // Rounds all four corners with radius 20 and margin 0; the placeholder shows until the
            // cover has loaded.
            Glide.with(context).load(mData.get(position).getCourseCover())
                    .bitmapTransform(new RoundedCornersTransformation(context, 20, 0, RoundedCornersTransformation.CornerType.ALL))
                    .placeholder(R.drawable.placeholder_imgrad).into(holder.image_new);
        }

        //标题
        holder.text_title.setText(mData.get(position).getCourseName());

        //时间
        holder.text_time.setText(mData.get(position).getReleaseTime());

        //阅读数
        holder.text_count.setText(""+mData.get(position).getWatchTotal());

        // The label must be non-null because equals is called on it; an empty label shows
        // placeholder text, any other value is shown unchanged.
        String lableNmae = mData.get(position).getCourseLable();
        if (lableNmae.equals("")){
            holder.type_text.setText("暂无标签");
        }else {
            holder.type_text.setText(mData.get(position).getCourseLable());
        }

        //公开课
        int isopen = mData.get(position).getIsOpen();
        // An isOpen of 0 shows the marker; any other value, such as 1, hides it. Both branches set
        // the visibility so a recycled row never keeps the previous item's state.
        if (isopen==0){
            holder.canSee_text.setVisibility(View.VISIBLE);
        }else {
            holder.canSee_text.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Same as the list size; the list must be non-null.
        return mData.isEmpty() ? 0 : mData.size();
    }
    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(NoticeAdapter.ItemClickListener listener){
        this.mListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_new;
        private TextView text_title;
        private TextView text_time;//时间
        private TextView text_count;//数量
        private TextView type_text;//标签
        private TextView canSee_text;

        public ViewHolder(View view) {
            super(view);
            image_new=(ImageView)view.findViewById(R.id.img);
            text_title=(TextView)view.findViewById(R.id.name_tv);
            text_time=(TextView)view.findViewById(R.id.text_time);
            text_count=(TextView)view.findViewById(R.id.text_count);
            type_text=(TextView)view.findViewById(R.id.type_text);
            canSee_text=(TextView)view.findViewById(R.id.canSee_text);
        }
    }
}

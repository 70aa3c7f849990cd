/*
 * Binds search results into encyclopedia-entry rows of a RecyclerView, each showing a circular
 * avatar, the adding user's name, a title, a description, an add time and a related-course count.
 * The adapter keeps the list by reference, and setDatas replaces it and redraws every row. Each
 * bound row stores its adapter position as the view tag. The one click handler shared by all rows
 * reads that tag back and reports the tapped position to the registered listener.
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

import jp.wasabeef.glide.transformations.CropCircleTransformation;

//搜索-列表
public class SearchBaikeAdapter extends RecyclerView.Adapter<SearchBaikeAdapter.ViewHolder> implements View.OnClickListener {
    private List<SearchCourData.MessagemodelBean> mData;
    private Context context;

    /**
     * Receives row clicks as the view and its position; while it is null, taps are ignored.
     */
    public NoticeAdapter.ItemClickListener mListener = null;

    public SearchBaikeAdapter(Context context, List<SearchCourData.MessagemodelBean> mData) {
        this.context=context;
        this.mData=mData;
    }

    /**
     * Replaces the list reference outright and refreshes every row, so a caller can hand over a
     * fresh list instead of editing the old one.
     */
    public void setDatas(List<SearchCourData.MessagemodelBean> mData){
        this.mData=mData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.y_search_baike, null,false);
        ViewHolder holder = new ViewHolder(view);
        // The adapter itself is the click handler for every row, so the only way to tell rows
        // apart is the position tag set at bind time.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Set on every bind because a recycled row view still carries the tag of the position it
        // showed before.
        holder.itemView.setTag(position);

        //头像
        Glide.with(context)
                .load(mData.get(position).getUserPhoto())
                .placeholder(R.drawable.placeholder_imguser)
                .bitmapTransform(new CropCircleTransformation(context))
                .into(holder.w_know_head);

        //添加人姓名
        holder.person.setText(mData.get(position).getFAddUserName());

        //百科名称
        holder.baike_title.setText(mData.get(position).getTitle());

        //百科描述
        if (mData.get(position).getDefinition().equals("")){
            // Reached only when the definition is exactly the empty string; any other text is
            // shown as is. The definition must be non-null, since equals is called on it.
            holder.baike_des.setText("暂无描述");
        }else {
            holder.baike_des.setText(mData.get(position).getDefinition());
        }

        //添加时间
        holder.time_tv.setText(mData.get(position).getFAddDateTime());

        //相关课程
        holder.text_count.setText("相关课程: "+mData.get(position).getRelatedCourses());

    }

    @Override
    public int getItemCount() {
        // Yields the list size; an empty list gives 0 either way, and the list itself must be
        // non-null.
        return mData.isEmpty() ? 0 : mData.size();
    }
    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The cast relies on the tag being the Integer position stored in onBindViewHolder.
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
        private ImageView w_know_head;
        private TextView person;//添加人姓名
        private TextView baike_title;//百科标题
        private TextView baike_des;//百科描述
        private TextView time_tv;//时间
        private TextView text_count;//相关课程数量

        public ViewHolder(View view) {
            super(view);
            w_know_head=(ImageView)view.findViewById(R.id.w_know_head);
            person=(TextView)view.findViewById(R.id.person);
            baike_title=(TextView)view.findViewById(R.id.baike_title);
            baike_des=(TextView)view.findViewById(R.id.baike_des);
            time_tv=(TextView)view.findViewById(R.id.time_tv);
            text_count=(TextView)view.findViewById(R.id.text_count);
        }
    }
}

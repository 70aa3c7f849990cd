/*
 * Binds search results as question rows: a circular avatar of the asker, the asker's name, the
 * question date, a title, a label, a view count and an answer count. setDatas swaps the list and
 * redraws; each bind tags the row with its position, and the shared click handler passes that
 * position to the listener. The two counts are joined to an empty string before display, so
 * setText receives a String. A plain int passed to setText would be read as a string resource id.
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

//搜索-问题
public class SearchQuesAdapter extends RecyclerView.Adapter<SearchQuesAdapter.ViewHolder> implements View.OnClickListener {
    private List<SearchCourData.MessagemodelBean> mData;
    private Context context;

    public NoticeAdapter.ItemClickListener mListener = null;

    public SearchQuesAdapter(Context context, List<SearchCourData.MessagemodelBean> mData) {
        this.context=context;
        this.mData=mData;
    }

    public void setDatas(List<SearchCourData.MessagemodelBean> mData){
        this.mData=mData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.y_search_ques, null,false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rewritten on each bind because recycled views keep the tag of their earlier position.
        holder.itemView.setTag(position);
        //头像
        Glide.with(context).load(mData.get(position).getQuestionUserImg())
                .placeholder(R.drawable.placeholder_imguser)
                .bitmapTransform(new CropCircleTransformation(context))
                .into(holder.image_head);
        //发布人姓名
        holder.person.setText(mData.get(position).getQuestionName());

        //时间
       holder.text_time.setText(mData.get(position).getQuestionDate());

        holder.message_name.setText(mData.get(position).getKnowTitle());

        //标签
        holder.label_tv.setText(mData.get(position).getLable());

        //阅读
        holder.text_count.setText(""+mData.get(position).getKnowViews());
        //评论
        holder.text_ping.setText(""+mData.get(position).getAnscount());
    }

    @Override
    public int getItemCount() {
        // Same as the list size; the list must be non-null.
        return mData.isEmpty() ? 0 : mData.size();
    }
    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The tag is the Integer position stored in onBindViewHolder.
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
        private ImageView image_head;
        private ImageView image_approve,image_faulttop;//认证、违规
        private TextView person,text_time,message_name;//发布人
        private TextView label_tv;//标签
        private TextView text_count,text_ping;//阅读数和评论

        public ViewHolder(View view) {
            super(view);
            // Field names differ from the view ids here: image_head is found by w_know_head and
            // text_time by message_time.
            image_head=(ImageView)view.findViewById(R.id.w_know_head);
            person=(TextView)view.findViewById(R.id.person);
            text_time=(TextView)view.findViewById(R.id.message_time);
            message_name=(TextView)view.findViewById(R.id.message_name);
            label_tv=(TextView)view.findViewById(R.id.label_tv);
           text_count=(TextView)view.findViewById(R.id.text_count);
            text_ping=(TextView)view.findViewById(R.id.text_ping);
        }
    }
}

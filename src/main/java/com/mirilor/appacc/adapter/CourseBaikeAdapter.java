/*
 * Shows a list of courses as rows with a rounded cover image, title, release time, learner count,
 * label and lecturer. Each row created in onCreateViewHolder uses this adapter as its click
 * listener. onBindViewHolder stores the row's position in the view tag, and onClick forwards that
 * tag to whichever ItemClickListener was set. setData swaps the list and redraws every row.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.BaikeDetailData;
import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CourseBaikeAdapter extends RecyclerView.Adapter<CourseBaikeAdapter.ViewHolder> implements View.OnClickListener{
    private Context context;
    private List<BaikeDetailData.MessagemodelBean.CourseListBean> mData;

    public static interface ItemClickListener
    {
        void onItemClick(View v, int position);
    }

    /**
     * Null until setOnItemClickListener is called; clicks are ignored until then.
     */
    public ItemClickListener mListener = null;

    public CourseBaikeAdapter(Context context, List<BaikeDetailData.MessagemodelBean.CourseListBean> data){
        this.context=context;
        this.mData=data;
    }

    public void setData(List<BaikeDetailData.MessagemodelBean.CourseListBean> data){
        // Replaces the list reference, so getItemCount and binding use the new list from here on.
        this.mData=data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout attributes on the row's root are not applied by
        // the RecyclerView.
        View v= View.inflate(context, R.layout.y_home_eng_itemnobg,null);
        ViewHolder holder = new ViewHolder(v);

        //将创建的View注册点击事件
        v.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
        // When no context is held, the image load is skipped and a recycled ImageView keeps
        // whatever it showed last.
        if(context!=null){
            Glide.with(context).load(mData.get(position).getCourseCover())
                    .bitmapTransform(new RoundedCornersTransformation(context, 20, 0, RoundedCornersTransformation.CornerType.ALL))
                    .placeholder(R.drawable.placeholder_imgrad).into(holder.image_new);
        }
        if(!mData.get(position).getLecturerName().equals("")){
            String s=mData.get(position).getLecturerName();
        }
        holder.text_title.setText(mData.get(position).getCourseName());
        holder.text_time.setText(mData.get(position).getReleaseTime());
        // The learner count is followed by a suffix meaning "people studying", so 12 shows as "12
        // 人学习".
        holder.text_count.setText(mData.get(position).getStudyCount()+" 人学习");
        // An empty label or lecturer falls back to fixed text for "no tag" or "no lecturer"; both
        // getters must return non-null values for equals to work.
        if(mData.get(position).getCourseLable().equals("")){
            holder.type_text.setText("暂无标签");
        }else{
            holder.type_text.setText(mData.get(position).getCourseLable());
        }
        if(mData.get(position).getLecturerName().equals("")){
            holder.teacher_text.setText("无讲师");
        }else{
            holder.teacher_text.setText(mData.get(position).getLecturerName());
        }

    }

    @Override
    public void onClick(View v) {
        //此处进行监听事件的回调
        if(mListener !=null )
        {
            // The tag is the adapter position written during binding, which equals the list index
            // because this adapter has no header.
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
        // Same as the list size, so an empty list gives 0.
        return mData.isEmpty() ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView image_new;
        private TextView text_title,text_time,text_count,type_text,teacher_text;
        public ViewHolder(View itemView) {
            super(itemView);
            image_new=itemView.findViewById(R.id.img);
            text_title=itemView.findViewById(R.id.name_tv);
            text_time=itemView.findViewById(R.id.text_time);
            text_count=itemView.findViewById(R.id.text_count);
            type_text=itemView.findViewById(R.id.type_text);
            teacher_text=itemView.findViewById(R.id.teacher_text);
        }
    }
}

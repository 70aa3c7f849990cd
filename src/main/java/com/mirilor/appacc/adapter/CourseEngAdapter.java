/*
 * Shows a list of study courses as rows with a rounded cover, title, release time, learner count,
 * label and lecturer, using English fallback texts. onCreateViewHolder makes this adapter each
 * row's click listener. onBindViewHolder saves the position in the row's tag, and onClick passes
 * it to the registered ItemClickListener. setData replaces the list and redraws every row.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.StudyData;
import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CourseEngAdapter extends RecyclerView.Adapter<CourseEngAdapter.ViewHolder> implements View.OnClickListener{
    private Context context;
    /**
     * Backing list, read by index during binding and replaced as a whole by setData.
     */
    private List<StudyData.MessagemodelBean> studyData;

    public static interface ItemClickListener
    {
        void onItemClick(View v, int position);
    }

    public ItemClickListener mListener = null;

    public CourseEngAdapter(Context context, List<StudyData.MessagemodelBean> data){
        this.context=context;
        this.studyData=data;
    }

    public void setData(List<StudyData.MessagemodelBean> data){
        // Swaps the list reference; getItemCount and binding read the new list after the redraw.
        this.studyData=data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses a different row layout from the Baike adapter but looks up the same view ids.
        View v= View.inflate(context, R.layout.y_home_eng_item,null);
        ViewHolder holder = new ViewHolder(v);
        //将创建的View注册点击事件
        v.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);

        // With no context the cover load is skipped, so a recycled row keeps its previous image.
        if(context!=null) {
            Glide.with(context).load(studyData.get(position).getCourseCover())
                    .bitmapTransform(new RoundedCornersTransformation(context, 20, 0, RoundedCornersTransformation.CornerType.ALL))
                    .placeholder(R.drawable.placeholder_imgrad).into(holder.image_new);
        }

        if(!studyData.get(position).getLecturerName().equals("")){
            String s= studyData.get(position).getLecturerName();
        }
        holder.text_title.setText(studyData.get(position).getCourseName());
        holder.text_time.setText(studyData.get(position).getReleaseTime());
        // Appends an English suffix to the count, so 12 shows as "12 Learned".
        holder.text_count.setText(studyData.get(position).getStudyCount()+" Learned");
        // An empty label or lecturer shows "No Tag" or "No Lecturer"; the getters must not return
        // null, because equals is called on their results.
        if(studyData.get(position).getCourseLable().equals("")){
            holder.type_text.setText("No Tag");
        }else{
            holder.type_text.setText(studyData.get(position).getCourseLable());
        }
        if(studyData.get(position).getLecturerName().equals("")){
            holder.teacher_text.setText("No Lecturer");
        }else{
            holder.teacher_text.setText(studyData.get(position).getLecturerName());
        }

    }

    @Override
    public void onClick(View v) {
        //此处进行监听事件的回调
        if(mListener !=null )
        {
            // Passes the position saved as the tag during binding, which is also the list index
            // here.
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
        // Returns the list size, or 0 for an empty list.
        return studyData.isEmpty() ? 0 : studyData.size();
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

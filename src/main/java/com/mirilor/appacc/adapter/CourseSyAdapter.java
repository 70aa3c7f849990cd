/*
 * Shows study courses in a RecyclerView with a rounded cover, the course name, and a line giving
 * the lecturer and learner count. Row taps go through the adapter's onClick, which passes the
 * position tagged at bind time to the registered listener.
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

public class CourseSyAdapter extends RecyclerView.Adapter<CourseSyAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    public ItemClickListener mListener = null;
    private List<StudyData.MessagemodelBean> studyData;

    public CourseSyAdapter(Context context, List<StudyData.MessagemodelBean> studyData) {
        this.context = context;
        this.studyData = studyData;
    }

    public void setData(List<StudyData.MessagemodelBean> studyData) {
        this.studyData = studyData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=View.inflate(context, R.layout.y_home_study_new_item,null);
        ViewHolder viewHolder=new ViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // The cover is cropped with a corner radius of 20 and no margin on all four corners. With
        // a null context the load is skipped, so a recycled row keeps its previous image.
        if (context != null) {
            //设置方圆角动态传入
            Glide.with(context)
                    .load(studyData.get(position).getCourseCover())
                    .bitmapTransform(new RoundedCornersTransformation(context, 20, 0, RoundedCornersTransformation.CornerType.ALL))
                    .placeholder(R.drawable.placeholder_imgrad)
                    .into(holder.image_new);
        }
        // An empty lecturer name is replaced by "无讲师". The getter must not return null, since
        // equals is called on its result.
        String lecturerName = studyData.get(position).getLecturerName().equals("")?"无讲师":studyData.get(position).getLecturerName();
        holder.text_title.setText(studyData.get(position).getCourseName());
        // Builds the second line: for example, an empty lecturer and a count of 12 give "无讲师
        // 12人学习过".
        holder.text_time.setText(lecturerName+"  "+studyData.get(position).getStudyCount()+"人学习过");
    }

    @Override
    public void onClick(View view) {
        // Without a listener the tap is ignored.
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
        // Gives the list size, 0 when empty; the list must be non-null.
        return studyData.isEmpty() ? 0 : studyData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_new;
        private TextView text_title, text_time;

        public ViewHolder(View itemView) {
            super(itemView);
            image_new = (ImageView) itemView.findViewById(R.id.img);
            text_title = (TextView) itemView.findViewById(R.id.name_tv);
            text_time = (TextView) itemView.findViewById(R.id.text_time);
        }
    }

}

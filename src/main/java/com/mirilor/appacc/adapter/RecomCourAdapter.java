/*
 * Lists MineStudyData course entries as recomcour_adapter cards with a rounded Glide cover, the
 * course name and the release time. Each inflated card uses this adapter as its click listener.
 * onClick forwards the card's tag position to a listener of type NoticeAdapter.ItemClickListener,
 * so callers register the same callback type they use with NoticeAdapter.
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
import com.mirilor.appacc.bean.MineStudyData;
import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RecomCourAdapter extends RecyclerView.Adapter<RecomCourAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<MineStudyData.MessagemodelBean> studyData;


    /**
     * Typed as NoticeAdapter's listener interface, not the ItemClickListener declared at the
     * bottom of this class.
     */
    public NoticeAdapter.ItemClickListener mListener = null;

    public RecomCourAdapter(Context context, List<MineStudyData.MessagemodelBean> studyData) {
        this.context = context;
        this.studyData = studyData;
    }

    /**
     * Replaces the list reference and redraws every card.
     */
    public void setDatas(List<MineStudyData.MessagemodelBean> studyData) {
        this.studyData = studyData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent and attachToRoot false.
        View view = LayoutInflater.from(context).inflate(R.layout.recomcour_adapter, null, false);
        ViewHolder holder = new ViewHolder(view);
        //设置监听器
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // There is no header offset here, so the tag equals the studyData index.
        holder.itemView.setTag(position);
        // Uses a corner radius of 20 and margin 0 on all corners, with a placeholder until the
        // cover loads.
        Glide.with(context).load(studyData.get(position).getCourseCover()).bitmapTransform(new RoundedCornersTransformation(context, 20, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.placeholder_imgrad).into(holder.image_new);
        String name = "";
        if (studyData.get(position).getLecturerName().equals("")) {
            name = "无讲师";
        } else name = studyData.get(position).getLecturerName();
        holder.text_title.setText(studyData.get(position).getCourseName());
        // The second line shows the release time exactly as the bean returns it.
        holder.text_time.setText(studyData.get(position).getReleaseTime());
    }

    @Override
    public int getItemCount() {

        // Both branches equal studyData.size(), as an empty list has size 0.
        return studyData.isEmpty() ? 0 : studyData.size();
    }

    @Override
    public void onClick(View view) {
        //将点击事件回调出现，回调传入当前点击位置，通过get方法获取
        if (mListener != null) {
            // With no listener registered, taps are ignored.
            mListener.onItemClick(view, (Integer) view.getTag());
        }

    }

    public void setOnItemClickListener(NoticeAdapter.ItemClickListener mListener) {
        this.mListener = mListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_new;
        private TextView text_title;
        private TextView text_time;

        public ViewHolder(View view) {
            super(view);
            image_new = (ImageView) view.findViewById(R.id.img);
            text_title = (TextView) view.findViewById(R.id.name_tv);
            text_time = (TextView) view.findViewById(R.id.text_time);

        }
    }

    /**
     * Has the same signature as NoticeAdapter.ItemClickListener, but setOnItemClickListener
     * accepts only that one.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}

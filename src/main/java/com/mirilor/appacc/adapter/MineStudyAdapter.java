/*
 * RecyclerView adapter for a training list. Each row shows a rounded cover image loaded by Glide,
 * a name, and a line combining the teacher and the number of learners. The row position is stored
 * as a view tag and handed to the registered listener when the row is clicked. setDatas replaces
 * the list and redraws every row.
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

/**
 * 我的培训-背包
 */

public class MineStudyAdapter extends RecyclerView.Adapter<MineStudyAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Backing list, replaced by reference in the constructor and in setDatas.
     */
    private List<MineStudyData.MessagemodelBean> studyData;

    public MineStudyAdapter(Context context, List<MineStudyData.MessagemodelBean> studyData) {
        this.context = context;
        this.studyData = studyData;
    }

    public void setDatas(List<MineStudyData.MessagemodelBean> studyData) {
        this.studyData = studyData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root and attachToRoot false, so the view is returned detached and
        // without parent layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.no_complete_adapter, null, false);
        ViewHolder holder = new ViewHolder(view);
        //为ItemView设置监听器
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Read back in onClick as the clicked position.
        holder.itemView.setTag(position);

        // The image is loaded only when a context is present. Corners are rounded with radius 20
        // and margin 0 on all four corners, and the placeholder shows until loading finishes.
        if (context != null) {
            Glide.with(context).load(studyData.get(position).getImage())
                    .bitmapTransform(new RoundedCornersTransformation(context, 20, 0, RoundedCornersTransformation.CornerType.ALL))
                    .placeholder(R.drawable.placeholder_imgrad)//图片加载出来前，显示的图片
                    .into(holder.image_new);
        }

        String teacherName = ("");
        // An empty teacher name is replaced by "无讲师". getTeacherName must not return null, since
        // equals is called on its result.
        if (studyData.get(position).getTeacherName().equals("")) {
            teacherName = "无讲师";
        } else {
            teacherName = studyData.get(position).getTeacherName();
        }

        holder.text_title.setText(studyData.get(position).getName());
        // The teacher and the count are joined with two spaces. For example, an empty teacher with
        // a count of 12 gives "无讲师  12人学习过".
        holder.text_time.setText(teacherName + "  " + studyData.get(position).getStudyCount() + "人学习过");

    }

    @Override
    public void onClick(View view) {
        // No listener means clicks are ignored.
        if (mListener != null) {
            //注意这里使用getTag方法获取数据
            mListener.onItemClick(view, (int) view.getTag());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView text_title, text_time;
        private ImageView image_new;

        public ViewHolder(View itemView) {
            super(itemView);
            image_new = (ImageView) itemView.findViewById(R.id.img);
            text_title = (TextView) itemView.findViewById(R.id.name_tv);
            text_time = (TextView) itemView.findViewById(R.id.text_time);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for an empty list and the size otherwise; the list must not be null.
        return studyData.isEmpty() ? 0 : studyData.size();
    }

    public interface ItemClickListener {
        void onItemClick(View view, int pos);
    }

    //2.定义注册监听器的方法
    public void setOnItemClickListener(NoticeAdapter.ItemClickListener listener) {
        // The listener type is NoticeAdapter.ItemClickListener, not the ItemClickListener declared
        // in this class, so callers must pass that interface.
        this.mListener = listener;
    }

    //3.定义成员变量
    public NoticeAdapter.ItemClickListener mListener = null;
}

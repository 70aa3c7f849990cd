/*
 * Binds learning-path rows: a title, a description, a number, a related-course count and a leaf
 * marker whose visibility and background depend on a mode flag and on each item's learning state.
 * setDatas is the only way to change that mode, and it swaps the list, sets the mode and redraws
 * every row in one step. Clicks are reported through the row's position tag. A static helper
 * checks whether an Activity is null, finishing or destroyed.
 */
package com.mirilor.appacc.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.StudyPathData;

import java.util.List;

//学习路径adapter
public class StudyPathAdapter extends RecyclerView.Adapter<StudyPathAdapter.ViewHolder> implements View.OnClickListener {
    private List<StudyPathData.MessagemodelBean> studyData;
    private Context context;
    /**
     * Display mode; it is 0 until setDatas is first called. A value of 1 hides the leaf marker;
     * any other value shows it.
     */
    private int type;

    public ItemClickListener mListener = null;

    public StudyPathAdapter(Context context, List<StudyPathData.MessagemodelBean> studyData) {
        this.context=context;
        this.studyData=studyData;
    }

    /**
     * Sets the list and the mode together, so the mode always matches the rows being drawn.
     */
    public void setDatas(List<StudyPathData.MessagemodelBean> studyData, int type){
        this.studyData=studyData;
        this.type=type;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.studypath_adapter, null,false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With a null context the whole row is left unbound, its position tag included.
        if (context!=null){
            holder.itemView.setTag(position);

            holder.path_title.setText(studyData.get(position).getName());

            // The description must be non-null because equals is called on it; an empty one shows
            // placeholder text.
            if (studyData.get(position).getDescription().equals("")){
                holder.path_des.setText("暂无岗位描述");
            }else {
                holder.path_des.setText(studyData.get(position).getDescription());
            }
            holder.numbe_tv.setText(studyData.get(position).getNumber());
            holder.text_count.setText("相关课程 "+studyData.get(position).getCourseCount());
            // For example, type 1 hides the marker. Type 0 or 2 shows it: gray for an isLearning
            // of 0, red for any other value.
            if (type==1){
                holder.isselect.setVisibility(View.GONE);
            }else {
                holder.isselect.setVisibility(View.VISIBLE);
                if (studyData.get(position).getIsLearning()==0){
                    holder.isselect.setBackgroundResource(R.drawable.treegray_shape);
                }else {
                    holder.isselect.setBackgroundResource(R.drawable.treered_shape);
                }
            }


        }

    }

    @Override
    public int getItemCount() {
        // Same as the list size; the list must be non-null.
        return studyData.isEmpty() ? 0 : studyData.size();
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The tag is the Integer position stored in onBindViewHolder.
            mListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.mListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view,int position);
    }

    /**
     * A null Activity counts as destroyed. isDestroyed exists only from API level 17, so the
     * version check comes first; below that level only isFinishing decides the result.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity== null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView path_title;//标题
        private TextView path_des;//描述
        private TextView numbe_tv;//树上边的数字
        private TextView text_count;//相关课程
        private TextView isselect;//叶子灰色or红色

        public ViewHolder(View view) {
            super(view);
            path_title=(TextView)view.findViewById(R.id.path_title);
            path_des=(TextView)view.findViewById(R.id.path_des);
            numbe_tv=(TextView)view.findViewById(R.id.numbe_tv);
            text_count=(TextView)view.findViewById(R.id.text_count);
            isselect=(TextView)view.findViewById(R.id.isselect);
        }
    }
}

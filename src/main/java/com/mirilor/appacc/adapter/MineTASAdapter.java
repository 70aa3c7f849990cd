/*
 * RecyclerView adapter for course rows taken from TASListData. Each row shows the course code, a
 * required or elective tag, a version string, and Chinese and English lines for the name, duration
 * in minutes and learning deadline. The row position is stored as a view tag and passed to the
 * registered listener on click. setDatas replaces the list and a model-type value, then redraws
 * every row.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.TASListData;

import java.util.List;

/**
 * 我的培训TAS
 */

public class MineTASAdapter extends RecyclerView.Adapter<MineTASAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Backing list, replaced by reference in the constructor and in setDatas.
     */
    private List<TASListData.MessagemodelBean> studyData;

    public MineTASAdapter(Context context, List<TASListData.MessagemodelBean> studyData) {
        this.context = context;
        this.studyData = studyData;
    }

    /**
     * Stored by setDatas together with the list.
     */
    private int modelType;

    /**
     * Replaces both the list and modelType, then redraws all rows.
     */
    public void setDatas(List<TASListData.MessagemodelBean> studyData, int modelType ) {
        this.studyData = studyData;
        this.modelType = modelType;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Detached inflate with no parent layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.mine_tas_adapter, null, false);
        ViewHolder holder = new ViewHolder(view);
        //为ItemView设置监听器
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // onClick reads this tag back as the row position.
        holder.itemView.setTag(position);

        holder.type_num.setText(studyData.get(position).getCOURSE_CODE());

        // Only COURSE_TYPE "0" is shown as 必修 in red (216,30,6). Any other value is shown as 选修 in
        // grey (107,107,125). COURSE_TYPE must not be null.
        if(studyData.get(position).getCOURSE_TYPE().equals("0")){
            holder.type_tas.setText("必修");
            holder.type_tas.setTextColor(Color.rgb(216,30,6));
        }else{
            holder.type_tas.setText("选修");
            holder.type_tas.setTextColor(Color.rgb(107,107,125));
        }

        // The two version numbers are joined as "V" + course version + "." + material version, so
        // 2 and 1 give "V2.1".
        holder.ver_tas.setText("V"+studyData.get(position).getCOURSE_VER()+"."+studyData.get(position).getTEA_MAT_VER());
        holder.name_tv.setText(studyData.get(position).getCOURSE_CNAME());
        // The leading space separates the English name from the Chinese name above it. The English
        // lines below start with a space for the same reason.
        holder.name_eng_tv.setText(" "+studyData.get(position).getCOURSE_ENAME());

        // THEORY_HOURS is shown as minutes in both languages. For example, 45 gives "课时: 45分钟" and
        // " Course duration: 45 minutes".
        holder.time_tv.setText("课时: "+studyData.get(position).getTHEORY_HOURS()+"分钟");
        holder.time_eng_tv.setText(" Course duration: "+studyData.get(position).getTHEORY_HOURS()+" minutes");

        // An empty end date shows "无"/"None". Any other value is shown as given. The date must not
        // be null.
        if(studyData.get(position).getREFR_END_DATE().equals("")){
            holder.endtime_tv.setText("学习期限: 无");
            holder.endtime_eng_tv.setText(" Learning deadline: None");
        }else{
            holder.endtime_tv.setText("学习期限: "+studyData.get(position).getREFR_END_DATE());
            holder.endtime_eng_tv.setText(" Learning deadline: "+studyData.get(position).getREFR_END_DATE());
        }

    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped until a listener is set.
        if (mListener != null) {
            //注意这里使用getTag方法获取数据
            mListener.onItemClick(view, (int) view.getTag());
        }
    }

    /**
     * Holds the Chinese views and their English counterparts, plus the code, type and version
     * views.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name_tv,time_tv,endtime_tv,type_num,type_tas,ver_tas,name_eng_tv,time_eng_tv,endtime_eng_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv);
            name_eng_tv = (TextView) itemView.findViewById(R.id.name_eng_tv);
            time_tv = (TextView) itemView.findViewById(R.id.time_tv);
            time_eng_tv = (TextView) itemView.findViewById(R.id.time_eng_tv);
            endtime_tv = (TextView) itemView.findViewById(R.id.endtime_tv);
            endtime_eng_tv = (TextView) itemView.findViewById(R.id.endtime_eng_tv);
            type_num = (TextView) itemView.findViewById(R.id.type_num);
            type_tas = (TextView) itemView.findViewById(R.id.type_tas);
            ver_tas = (TextView) itemView.findViewById(R.id.ver_tas);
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
    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    //3.定义成员变量
    public ItemClickListener mListener = null;
}

/*
 * Shows catalog entry names as study_catalog_adapter rows and highlights one selected row in
 * orange. The selected position lives in index and changes only through setIndex, which redraws
 * every row. onBindViewHolder compares each position with index. Row clicks reach this adapter,
 * which passes the position stored in the row tag to ItemClickListener; that is the same value
 * setIndex takes.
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
import com.mirilor.appacc.bean.OnResCatalogData;

import java.util.List;

//点击状态
public class OnResCatalogAdapter extends RecyclerView.Adapter<OnResCatalogAdapter.StudyCatalogHolder> implements View.OnClickListener {
    private Context context;
    private List<OnResCatalogData.MessagemodelBean> study_catalog_data;
    /**
     * The selected position is 0 until setIndex is called, so the first row starts highlighted.
     */
    private int index;

    public ItemClickListener mListener = null;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


    public OnResCatalogAdapter(Context context, List<OnResCatalogData.MessagemodelBean> study_catalog_data) {
        this.context = context;
        this.study_catalog_data = study_catalog_data;


    }

    /**
     * index is left unchanged, so the highlighted position carries over to the new list.
     */
    public void setCatalogData(List<OnResCatalogData.MessagemodelBean> study_catalog_data) {
        this.study_catalog_data = study_catalog_data;
        notifyDataSetChanged();
    }


    class StudyCatalogHolder extends RecyclerView.ViewHolder {
        private TextView text_study_catalog;


        public StudyCatalogHolder(View view) {
            super(view);
            text_study_catalog = (TextView) view.findViewById(R.id.text_study_catalog);

        }
    }

    @Override
    public StudyCatalogHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.study_catalog_adapter, null);
        StudyCatalogHolder holder = new StudyCatalogHolder(view);

        //为ItemView设置监听器
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(StudyCatalogHolder holder, int position) {
        // Both colours are set on every bind, because a recycled row keeps whatever colour it was
        // last given.
        if (position == index) {
            holder.text_study_catalog.setTextColor(Color.parseColor("#F64F00"));
        } else {
            holder.text_study_catalog.setTextColor(Color.parseColor("#151515"));
        }

        holder.text_study_catalog.setText(study_catalog_data.get(position).getName());

        //将数据保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);


    }

    /**
     * Redraws all rows because both the old and the new highlighted row must change. A position
     * outside the list leaves no row highlighted.
     */
    public void setIndex(int position) {
        index = position;
        notifyDataSetChanged();


    }

    @Override
    public int getItemCount() {
        // Both branches equal the list size, since an empty list has size 0.
        return study_catalog_data.isEmpty() ? 0 : study_catalog_data.size();
    }

    @Override
    public void onClick(View view) {
        //将点击事件回调出现，回调传入当前点击位置，通过get方法获取
        if (mListener != null) {
            // The cast reads the Integer tag set in onBindViewHolder.
            mListener.onItemClick(view, (Integer) view.getTag());
        }

    }

    public void setOnItemClickListener(ItemClickListener mListener) {
        this.mListener = mListener;


    }


}

/*
 * Lists catalog names and draws one row, chosen by index, in orange (#F64F00) and the rest in dark
 * gray (#151515). setCatalogData swaps the list and setIndex moves the highlight; both redraw
 * every row. Clicks report the tapped position through the tag set in onBindViewHolder. A click
 * does not move the highlight by itself; only setIndex does.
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
import com.mirilor.appacc.bean.StudyCatalogData;

import java.util.List;

public class StudyCatalogAdapter extends RecyclerView.Adapter<StudyCatalogAdapter.StudyCatalogHolder> implements View.OnClickListener {
    private List<StudyCatalogData.MessagemodelBean> study_catalog_data;
    private Context context;
    /**
     * Highlighted position; it starts at 0, so the first row is highlighted until setIndex is
     * called. A value outside 0 to size-1 highlights no row.
     */
    private int index;

    public StudyCatalogAdapter.ItemClickListener mListener = null;

    public StudyCatalogAdapter(Context context, List<StudyCatalogData.MessagemodelBean> study_catalog_data) {
        this.context=context;
        this.study_catalog_data=study_catalog_data;
    }

    public void setCatalogData(List<StudyCatalogData.MessagemodelBean> study_catalog_data){
        this.study_catalog_data=study_catalog_data;
        notifyDataSetChanged();
    }

    @Override
    public StudyCatalogAdapter.StudyCatalogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.study_catalog_adapter, null);
        StudyCatalogAdapter.StudyCatalogHolder holder = new StudyCatalogAdapter.StudyCatalogHolder(view);
        view.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(StudyCatalogAdapter.StudyCatalogHolder holder, int position) {
        // Both branches set the colour because a recycled view keeps the colour of the row it last
        // showed.
        if (position==index){
            holder.text_study_catalog.setTextColor(Color.parseColor("#F64F00"));
        }else {
            holder.text_study_catalog.setTextColor(Color.parseColor("#151515"));
        }
        holder.text_study_catalog.setText(study_catalog_data.get(position).getName());
        holder.itemView.setTag(position);
    }

    /**
     * For example, going from index 0 to setIndex(2) turns row 0 dark gray and row 2 orange after
     * the full refresh.
     */
    public void setIndex(int i){
        this.index=i;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Same as the list size; the list must be non-null.
        return study_catalog_data.isEmpty() ? 0 : study_catalog_data.size();
    }
    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The tag is the Integer position stored in onBindViewHolder.
            mListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(StudyCatalogAdapter.ItemClickListener listener){
        this.mListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    class StudyCatalogHolder extends RecyclerView.ViewHolder {
        private TextView text_study_catalog;

        public StudyCatalogHolder(View view) {
            super(view);
            text_study_catalog=(TextView)view.findViewById(R.id.text_study_catalog);
        }
    }
}

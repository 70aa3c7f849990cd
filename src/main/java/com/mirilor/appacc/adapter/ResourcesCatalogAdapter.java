/*
 * Shows a catalogue of names, one per row, with one highlighted entry and click forwarding. The
 * highlighted row is the one whose position equals index. index starts at 0 and changes through
 * setIndex, and each change redraws every row so the old highlight is cleared. Clicks carry the
 * row position, stored in the view tag at bind time, to the listener set through
 * setOnItemClickListener.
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
import com.mirilor.appacc.bean.KnowProductData;

import java.util.ArrayList;

public class ResourcesCatalogAdapter extends RecyclerView.Adapter<ResourcesCatalogAdapter.StudyCatalogHolder> implements View.OnClickListener{

    private Context context;
    private ArrayList<KnowProductData.MessagemodelBean> knowProductData;
    public ItemClickListener mListener = null;
    /**
     * Position of the highlighted row. It is 0 until setIndex is called, so the first row starts
     * highlighted. A value outside the list, such as 3000, highlights no row.
     */
    private int index;

    public ResourcesCatalogAdapter(Context context, ArrayList<KnowProductData.MessagemodelBean> knowProductData) {
        this.context = context;
        this.knowProductData = knowProductData;
    }

    public void setCatalogData(ArrayList<KnowProductData.MessagemodelBean> knowProductData) {
        this.knowProductData = knowProductData;
        notifyDataSetChanged();
    }

    @Override
    public StudyCatalogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.study_catalog_adapter, null);
        StudyCatalogHolder viewHolder = new StudyCatalogHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(StudyCatalogHolder holder, int position) {
        // The selected row gets #F64F00. Every other row, whatever index holds, is reset to
        // #151515 because holders are recycled.
        if (position == index) {
            holder.text_study_catalog.setTextColor(Color.parseColor("#F64F00"));
        } else {
            if (index == 3000) {
                holder.text_study_catalog.setTextColor(Color.parseColor("#151515"));
            }else {
                holder.text_study_catalog.setTextColor(Color.parseColor("#151515"));
            }
        }
        holder.text_study_catalog.setText(knowProductData.get(position).getM_name());
        holder.itemView.setTag(position);
    }

    public void setIndex(int i) {
        this.index = i;

        // A full redraw is needed because both the previously highlighted row and the new one must
        // be rebound.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return knowProductData.isEmpty() ? 0 : knowProductData.size();
    }

    class StudyCatalogHolder extends RecyclerView.ViewHolder {

        private TextView text_study_catalog;


        public StudyCatalogHolder(View view) {
            super(view);

            text_study_catalog = (TextView) view.findViewById(R.id.text_study_catalog);


        }
    }

    @Override
    public void onClick(View v) {
        if(mListener != null){
            mListener.onItemClick(v,(int)v.getTag());
        }
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.mListener = listener;
    }

    //定义一个回调接口ItemClickListener
    public interface ItemClickListener{
        void onItemClick(View v, int position);
    }
}

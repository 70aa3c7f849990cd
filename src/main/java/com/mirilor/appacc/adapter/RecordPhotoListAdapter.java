/*
 * Shows RecMaterialBean study materials as record_photo_list rows. Each row has an image Glide
 * loads from getFMaterialURL and a caption numbered from 1. Each inflated row uses this adapter as
 * its click listener. onClick passes the zero-based position stored in the row tag to the
 * registered ItemClickListener.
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
import com.mirilor.appacc.bean.RecMaterialBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

//学习资料
public class RecordPhotoListAdapter extends RecyclerView.Adapter<RecordPhotoListAdapter.RecordPhotoHolder> implements View.OnClickListener {
    private Context context;
    private ArrayList<RecMaterialBean> arrayList;
    /**
     * While it is null, row clicks are ignored.
     */
    public RecordPhotoListAdapter.ItemClickListener mListener = null;


    public RecordPhotoListAdapter(Context context, ArrayList<RecMaterialBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }


    @Override
    public RecordPhotoHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.record_photo_list, null);
        RecordPhotoHolder holder = new RecordPhotoHolder(view);
        view.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecordPhotoHolder holder, int position) {
        // No placeholder is set, so the image view stays blank until Glide finishes loading.
        Glide.with(context).load(arrayList.get(position).getFMaterialURL()).into(holder.image_content);
        // The caption counts from 1 while the tag keeps the zero-based position: position 0 reads
        // 图片1 and reports 0 on click.
        holder.text_content.setText("图片" + (position + 1));
        //将数据保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Both branches equal arrayList.size(), because an empty list has size 0.
        return arrayList.isEmpty() ? 0 : arrayList.size();
    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            // The cast reads the Integer tag written in onBindViewHolder.
            mListener.onItemClick(view, (Integer) view.getTag());
        }

    }

    class RecordPhotoHolder extends RecyclerView.ViewHolder {
        private ImageView image_content;
        private TextView text_content;


        public RecordPhotoHolder(View itemView) {
            super(itemView);
            image_content = (ImageView) itemView.findViewById(R.id.image_record_adapter_content);
            text_content = (TextView) itemView.findViewById(R.id.text_record_adapter_title);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Replaces any earlier listener; passing null turns click callbacks off.
     */
    public void setOnItemClickListener(RecordPhotoListAdapter.ItemClickListener mListener) {
        this.mListener = mListener;
    }
}

/*
 * Lists resources as rows with an upload date, a name and a remotely loaded image, and reports row
 * taps to one listener. Every inflated row uses the adapter itself as its click listener.
 * onBindViewHolder stores the row's position in the view tag, and onClick reads that tag back and
 * forwards it to the listener set through setOnItemClickListener. Taps made while no listener is
 * set are dropped.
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
import com.mirilor.appacc.bean.ResBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ResAdapter extends RecyclerView.Adapter<ResAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private ArrayList<ResBean> mData = null;
    public ItemClickListener mListener = null;
    public ResAdapter(Context context,ArrayList<ResBean> mData) {
        this.context = context;
        this.mData = mData;
    }
    public void setDatas(ArrayList<ResBean> mData){
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.resources_adapter, null, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // One listener serves all rows; which row was tapped comes from the tag written at bind
        // time.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.text_time.setText("上传"+ mData.get(position).getRegdate());
        holder.text_title.setText(mData.get(position).getName());
        // Glide shows the placeholder drawable in this holder's image view until the image from
        // getImage() has loaded.
        Glide.with(context).
                load(mData.get(position).getImage()).
                placeholder(R.drawable.y_img_placeholder).
                into(holder.image_content);
        // onClick casts this tag back to int, so it must be set on every bind.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mData.isEmpty() ? 0 : mData.size();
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
        void onItemClick(View v,int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image_content;
        private TextView text_title,text_time;


        public ViewHolder(View view) {
            super(view);
            image_content = (ImageView) view.findViewById(R.id.img);
            text_title = (TextView) view.findViewById(R.id.name_tv);
            text_time = (TextView) view.findViewById(R.id.time_tv);
        }

    }
}

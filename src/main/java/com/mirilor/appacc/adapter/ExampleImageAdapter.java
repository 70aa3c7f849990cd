/*
 * Shows a grid of picked images in which each ExampleImageData's number sets how its cell is
 * drawn: 1000 is an add-image button, 6666 is a hidden cell and 2000 is a picked image with a
 * delete badge. Binding also rewrites the number of the last entry by list size: with 9 entries
 * index 8 becomes 1000, and with 10 entries index 9 becomes 6666. Tapping a picked image opens
 * ImageBrowseActivity with every path. Taps on the add button, and on the row itself, go to the
 * ItemClickListener from setOnItemClickListener.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.ExampleImageData;
import com.mirilor.appacc.mvp.view.activity.ImageBrowseActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 图片集合
 */

public class ExampleImageAdapter extends RecyclerView.Adapter<ExampleImageAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private ArrayList<ExampleImageData> mData;
    /**
     * Null until setOnItemClickListener is called. Row taps check for null, but the add-button tap
     * calls it directly, so it must be set before the add button can be tapped.
     */
    public ItemClickListener mListener = null;
    /**
     * Kept as a field, so an image tap reads the list built by the latest bind, which holds every
     * entry's path whatever its number.
     */
    private ArrayList<String> arrayList;

    public ExampleImageAdapter(Context context, ArrayList<ExampleImageData> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.example_image_adapter, null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        // Every row shares this adapter's onClick, which reads the position tag set during
        // binding.
        inflate.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        arrayList = new ArrayList<>();
        // Read once per bind and captured by the tap listener. A number other than 1000, 6666 or
        // 2000 leaves both views as a recycled holder last had them.
        int number = mData.get(position).getNumber();
        // 1000: 添加图片按钮，6666: 隐藏，2000: 已选图片
        if (number == 1000){
            Glide.with(context).load(R.drawable.addasknew).into(holder.imageView);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.image_delete.setVisibility(View.GONE);
        }else if (number == 6666){
            holder.imageView.setVisibility(View.GONE);
            holder.image_delete.setVisibility(View.GONE);
        }
        else if (number == 2000){
            Glide.with(context).load(mData.get(position).getPath()).into(holder.imageView);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.image_delete.setVisibility(View.VISIBLE);
        }

        // Updated on every bind, so a recycled row reports its current position.
        holder.itemView.setTag(position);
        // The rewrite below only shows once that row is bound again, since nothing is notified
        // here.
        int size = mData.size();
        // 共10项时隐藏最后一项，共9项时最后一项为添加按钮

        if (size == 10){
            mData.get(9).setNumber(6666);
        }else if (size == 9){
            mData.get(8).setNumber(1000);
        }

        // 删除图片按钮
        holder.image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the entry at the position captured when this row was bound.
                // notifyDataSetChanged then rebinds all rows, which refreshes tags, captured
                // positions and the size rule above.
                mData.remove(position);

                for (int i = 0; i <mData.size() ; i++) {
                    Log.e("图片集合Number", mData.get(i).getNumber()+"");
                    Log.e("图片集合Path", mData.get(i).getPath()+"");
                }
                notifyDataSetChanged();
            }
        });

        for (int i = 0; i <mData.size() ; i++) {
            // Every entry's path must be non-null here, because toString is called on each one.
            arrayList.add(mData.get(i).getPath().toString());
        }
        // 点击查看大图，添加新图片按钮
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (number == 1000){
                    mListener.onItemClick(view,position);
                }else{
                    Intent intent = new Intent(context, ImageBrowseActivity.class);
                    intent.putStringArrayListExtra("imageList",arrayList);
                    // The index is sent as text, so position 3 becomes "3".
                    intent.putExtra("index",String.valueOf(position));
                    intent.putExtra("type","1000");
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list gives 0, the same as size().
        return mData.isEmpty() ? 0: mData.size();
    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            // The cast relies on the Integer tag set in onBindViewHolder.
            mListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, final int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private ImageView image_delete;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_example_adapter_item);
            image_delete = itemView.findViewById(R.id.image_delete_example);
        }
    }
}

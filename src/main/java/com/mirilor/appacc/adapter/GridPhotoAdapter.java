/*
 * Shows a grid of image paths or URLs loaded by Glide, with a placeholder until each load
 * finishes. Tapping any cell opens ImageBrowseActivity with the whole list, type "3000" and the
 * tapped index as text. The list is kept by reference, so a caller that changes it has to notify
 * the adapter.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.ImageBrowseActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 查看图片
 */

public class GridPhotoAdapter extends RecyclerView.Adapter<GridPhotoAdapter.GridPhotoHolder> {

    private Context context;
    private ArrayList<String> stringList;

    public GridPhotoAdapter(Context context, ArrayList<String> stringList) {
        this.context = context;
        this.stringList = stringList;
    }
    @Override
    public GridPhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the view is returned on its own, not attached to the grid.
        View view = LayoutInflater.from(context).inflate(R.layout.grid_photo_adapter, null);
        GridPhotoHolder holder = new GridPhotoHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(GridPhotoHolder holder,final int position) {
        Glide.with(context).load(stringList.get(position)).placeholder(R.drawable.y_img_placeholder).into(holder.image_photo);

        // 点击查看大图
        holder.image_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ImageBrowseActivity.class);
                // An ArrayList goes through the Serializable overload of putExtra.
                intent.putExtra("imageList",stringList);
                intent.putExtra("type","3000");
                // The index is sent as a string, so position 2 gives "2".
                intent.putExtra("index",""+position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0, the same as size().
        return stringList.isEmpty() ? 0: stringList.size();
    }

    class GridPhotoHolder extends RecyclerView.ViewHolder {

        private ImageView image_photo;
        public GridPhotoHolder(View itemView) {
            super(itemView);
            image_photo = itemView.findViewById(R.id.image_exam_photo);
        }
    }
}

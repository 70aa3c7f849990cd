/*
 * Shows a list of image URLs in a RecyclerView, with Glide loading each URL into its row. Tapping
 * an image opens ImageBrowseActivity with the whole URL list and the tapped position, so the
 * browser can start at that image. The list is held by reference, so changes the caller makes to
 * it show on the next redraw.
 */
package com.mirilor.appacc.adapter;

import android.app.Activity;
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
 * 详情图片列表，点击查看大图
 */
public class ExampleDetailImageAdapter extends RecyclerView.Adapter<ExampleDetailImageAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> mData;
    private Activity activity;

    public ExampleDetailImageAdapter(Context context, ArrayList<String> mData, Activity activity) {
        this.context = context;
        this.mData = mData;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_example_detail_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Glide loads the URL off the UI thread into a recycled ImageView; binding the same view
        // to a new position replaces any load still pending for it.
        Glide.with(context).load(mData.get(position)).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ImageBrowseActivity.class);
                // The same list the adapter shows is sent whole, so the browser can page through
                // all images and not only the tapped one.
                intent.putStringArrayListExtra("imageList", mData);
                // The index travels as a String, not an int, so the receiver must read it with
                // getStringExtra; position 2 is sent as "2".
                intent.putExtra("index", String.valueOf(position));
                intent.putExtra("type", "3000");
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.item_new_image);
        }
    }
}

/*
 * Shows a grid of album images loaded with Glide from the string list given to the constructor,
 * and opens the image browser when one is tapped. onCreateViewHolder inflates each cell and its
 * holder sets the image height from the screen width. onBindViewHolder loads the image at that
 * position and attaches a click handler. The handler sends the whole list and the tapped index to
 * ImageBrowseActivity, so the browser can page through every image, not just the tapped one.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.TrainDetailData;
import com.mirilor.appacc.mvp.view.activity.ImageBrowseActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class TrainAlbumDetailListAdapter extends RecyclerView.Adapter<TrainAlbumDetailListAdapter.TrainAlbumListHolder> {
    private List<TrainDetailData.MessagemodelBean> train_detail_list;
    private Context context;
    /**
     * Image addresses in display order; the adapter keeps the caller's list, which is also the one
     * put into the browse intent.
     */
    private ArrayList<String> mStringList;

    public TrainAlbumDetailListAdapter(Context context, ArrayList<String> stringList) {
        this.context = context;
        this.mStringList = stringList;
    }

    @Override
    public TrainAlbumListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.album_detail_adapter, null);
        TrainAlbumListHolder holder = new TrainAlbumListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(TrainAlbumListHolder holder, final int position) {
        // The placeholder shows until Glide finishes loading, and also while a recycled cell waits
        // for its new image.
        Glide.with(context)
                .load(mStringList.get(position))
                .placeholder(R.drawable.y_img_placeholder)
                .into(holder.image_train_detail);
        // A new listener is set on every bind because it captures this bind's position; a recycled
        // cell drops the old one.
        holder.image_train_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ImageBrowseActivity.class);
                // The index is sent as a decimal string, so position 3 becomes "3"; the receiving
                // side must parse it back.
                intent.putExtra("imageList", mStringList);
                intent.putExtra("type", "2000");
                intent.putExtra("index", position + "");
                context.startActivity(intent);

            }
        });
    }


    @Override
    public int getItemCount() {
        // Same as size(); the list must not be null.
        return mStringList.isEmpty() ? 0 : mStringList.size();
    }

    class TrainAlbumListHolder extends RecyclerView.ViewHolder {
        private ImageView image_train_detail;

        public TrainAlbumListHolder(View view) {
            super(view);
            image_train_detail = (ImageView) view.findViewById(R.id.image_train_detail);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics out = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(out);
            int screenWidth = out.widthPixels;
            int screenHeight = out.heightPixels;
            // Integer division throughout: a 1080-pixel-wide screen gives (1080 - 30) / 2 / 7 =
            // 75, so the image is 75 * 5 = 375 pixels tall.
            int itemLenght = (screenWidth - 30) / 2 / 7;
            ViewGroup.LayoutParams params = image_train_detail.getLayoutParams();
            params.height = itemLenght * 5;
            image_train_detail.setLayoutParams(params);

        }
    }

}

/*
 * Builds one zoomable PhotoView page per image entry for a ViewPager, on a black background, with
 * zoom capped at 2.5x. With type "0" each entry is a local file path, decoded to a Bitmap through
 * MediaStore before Glide shows it. Any other type passes the entry straight to Glide. Tapping a
 * page turns off its zoom and finishes the given activity, so that activity should be the one
 * hosting the pager.
 */
package com.mirilor.appacc.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 查看图片
 */

public class ImageBrowseAdapter extends PagerAdapter{

    private ArrayList<String> imageList;
    private Context context;
    private Activity activity;
    private String type;

    public ImageBrowseAdapter(ArrayList<String> imageList, Context context, Activity activity,String type) {
        this.imageList = imageList;
        this.context = context;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final PhotoView photoView = new PhotoView(context);
        photoView.enable();
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        photoView.setMaxScale(2.5f);
        photoView.setBackgroundColor(Color.BLACK);
        // type must be non-null, since equals is called on it.
        if(type.equals("0")){
            String bitmapPath = imageList.get(position);
            Uri bitmapUri = Uri.fromFile(new File(bitmapPath));	//根据路径获取Uri
            try {
                // The decode runs on the calling thread. On IOException the page stays blank and
                // only the stack trace is printed.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), bitmapUri);
                Glide.with(context).load(bitmap).into(photoView);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else{
            Glide.with(context).load(imageList.get(position)).into(photoView);
        }

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zoom is turned off before the activity is closed.
                photoView.disenable();
                activity.finish();
            }
        });
        container.addView(photoView);
        // The returned view is the key that isViewFromObject compares and destroyItem removes.
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }



}

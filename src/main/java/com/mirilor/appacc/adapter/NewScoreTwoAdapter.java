/*
 * Fills the nested score grid: each ScothingBean becomes a card showing its name, its score text
 * and an image loaded through Universal Image Loader's singleton. Every ViewHolder sizes its image
 * from the screen width when it is created. Tapping a card starts NewScoreListDetailActivity with
 * the item's articles ID under the extra "thID". The list is shared by reference with the adapter
 * that built this one, so the size and contents follow that list.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.app.YxfzApplication;
import com.mirilor.appacc.bean.ScothingBean;
import com.mirilor.appacc.mvp.view.activity.NewScoreListDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NewScoreTwoAdapter extends RecyclerView.Adapter<NewScoreTwoAdapter.ViewHolder> {
    private Context context;
    private ArrayList<ScothingBean> mData;
    /**
     * Obtained from ImageLoader.getInstance(); the loader must already be initialised with a
     * configuration before displayImage is called.
     */
    private ImageLoader mimageLoader;

    public NewScoreTwoAdapter(Context context, ArrayList<ScothingBean> mData) {
        this.context = context;
        this.mData = mData;
        mimageLoader = ImageLoader.getInstance();


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.y_act_score_list_item, null);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name_tv;
        private TextView sco_cost_tv;
        private RelativeLayout relativeLayout;
        private ImageView img;

        public ViewHolder(View view) {
            super(view);
            name_tv = (TextView) view.findViewById(R.id.name_tv);
            sco_cost_tv = (TextView) view.findViewById(R.id.sco_cost_tv);
            img = (ImageView) view.findViewById(R.id.img);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.relative_score);

            // Screen metrics are read per holder, so the image height follows the device width.
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            //获得手机屏幕的宽度高度
            int screenWidth = metrics.widthPixels;// 屏幕宽度
            int screenHeight = metrics.heightPixels;// 屏幕高度
            //获取图片宽度
            int widthImg = (screenWidth - 15 * 2) / 2 / 7;
            ViewGroup.LayoutParams params = img.getLayoutParams();
            // The height is five of those sevenths, for example 5 * 75 = 375 px, giving a 5:7
            // height-to-width ratio of the column.
            params.height = 5 * widthImg;
            img.setLayoutParams(params);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ScothingBean bean = mData.get(position);
            holder.name_tv.setText(mData.get(position).getArticlesName());
            holder.sco_cost_tv.setText(mData.get(position).getArticlesScore());
            mimageLoader.displayImage(mData.get(position).getArticlesImgUrl(), holder.img);
            // A new listener is attached on each bind and captures the position at bind time, so
            // the ID sent is the one bound then.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();

                    intent.putExtra("thID", mData.get(position).getArticlesID());
                    // The intent's target class is set with the context held by YxfzApplication,
                    // and the adapter's own context starts it.
                    context.startActivity(intent.setClass(YxfzApplication.mContext, NewScoreListDetailActivity.class));
                }
            });
        } else {
            holder.getItemId();
        }
    }

    @Override
    public int getItemCount() {
        // Both branches equal mData.size(), since an empty list already has size 0.
        return mData.isEmpty() ? 0 : mData.size();
    }


}

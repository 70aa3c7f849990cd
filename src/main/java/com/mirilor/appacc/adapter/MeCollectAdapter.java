/*
 * Lists the user's collections as rows with a cover image, a title and a collection count, sizing
 * the image from the screen width. Tapping a row goes through the adapter's onClick to the
 * registered ItemClickListener, using the position tag set during binding. The row's edit text
 * instead opens HomeCollectEditActivity with that collection's id, title and range as extras. The
 * list is held by reference and replaced by setData.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.app.YxfzApplication;
import com.mirilor.appacc.bean.MineCollectData;
import com.mirilor.appacc.mvp.view.activity.HomeCollectEditActivity;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MeCollectAdapter extends RecyclerView.Adapter<MeCollectAdapter.ViewHolder> implements View.OnClickListener {
    public ItemClickListener mListener = null;
    private List<MineCollectData.MessagemodelBean> studyData;
    private ImageLoader mimageLoader;
    private Context context;


    public MeCollectAdapter(Context context, List<MineCollectData.MessagemodelBean> data) {
        this.context = context;
        this.studyData = data;
        mimageLoader = ImageLoader.getInstance();
    }

    public void setData(List<MineCollectData.MessagemodelBean> mData) {
        this.studyData = mData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the adapter then listens for taps on the whole row.
        View item_view = View.inflate(context, R.layout.y_home_collect_item, null);
        ViewHolder viewHolder = new ViewHolder(item_view);
        item_view.setOnClickListener(this);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHolder) {
            // onClick reads this tag back as the reported position.
            viewHolder.itemView.setTag(position);
            String imgUrl = "";
            // A null photo field leaves imgUrl empty. Otherwise the field may hold several
            // comma-separated URLs and only the first is used, so "a.jpg,b.jpg" loads "a.jpg".
            if (studyData.get(position).getCoursePhoto() == null) {
            } else {
                imgUrl = studyData.get(position).getCoursePhoto().split(",")[0];
            }

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metric = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metric);
            int width = metric.widthPixels;
            int height = metric.heightPixels;
            // The width is the screen width minus 60dp and the height is half of that. Example: a
            // 1080px screen at density 3 gives 60dp = 180px, so the width is 900 and the height
            // 450. The holder constructor applies the same rule; this repeats it on every bind
            // from the current display metrics.
            int imgwidth = width - dp2px(60,YxfzApplication.mContext);
            int imgheight = imgwidth / 2;

            ViewGroup.LayoutParams params = viewHolder.image_new.getLayoutParams();
            params.height = imgheight;
            viewHolder.image_new.setLayoutParams(params);
            Log.e("img--width---", imgwidth + "");

            // Glide is started only with a non-null context, and the corners are rounded by 12
            // pixels.
            if (context != null) {
                Glide.with(context).load(imgUrl).bitmapTransform(new RoundedCornersTransformation(context, 12, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.placeholder_imgrad).into(viewHolder.image_new);

            }

            viewHolder.text_title.setText(studyData.get(position).getTitle());
            viewHolder.text_count.setText(studyData.get(position).getCollectionCount()+ "");

            // A new listener is attached on each bind and replaces the one from the holder's
            // previous position. Because position is captured as a final value, the listener uses
            // the bind-time position.
            viewHolder.edit_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HomeCollectEditActivity.class);
                    // The extras are passed by key: "isCreat" set to "2", the id as a string under
                    // "ID", the title under "title", and the range under "deatil".
                    intent.putExtra("isCreat","2");
                    intent.putExtra("ID",studyData.get(position).getID() + "");
                    intent.putExtra("title",studyData.get(position).getTitle() );
                    intent.putExtra("deatil",studyData.get(position).getRange() );
                    context.startActivity(intent);
                }
            });
        } else {
            final long itemId = viewHolder.getItemId();

        }

    }


    @Override
    public void onClick(View v) {

        if (mListener != null) {
            mListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Zero for an empty list and its size otherwise; there is no header row.
     */
    public int getItemCount() {
        return studyData.isEmpty() ? 0 : studyData.size();
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dp2px(int dp, Context context) {
        // applyDimension multiplies dp by the display density and the cast truncates the result,
        // so 60dp at density 2.75 becomes 165px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        return px;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_new;
        private TextView type_text;
        private TextView text_title;
        private TextView text_time;
        private TextView text_count;
        private TextView edit_text;


        public ViewHolder(View itemView) {
            super(itemView);
            image_new = (ImageView) itemView.findViewById(R.id.img);
            text_title = (TextView) itemView.findViewById(R.id.name_tv);
            text_count = (TextView) itemView.findViewById(R.id.text_count);
            edit_text = (TextView) itemView.findViewById(R.id.edit_text);

            // Sets the image height when the holder is created, using the same rule as binding:
            // screen width minus 60dp, halved.
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metric = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metric);
            int width = metric.widthPixels;
            int height = metric.heightPixels;
            int imgwidth = width-dp2px(60,YxfzApplication.mContext);
            int imgheight = imgwidth /2;

            ViewGroup.LayoutParams params = image_new.getLayoutParams();
            params.height = imgheight;
            image_new.setLayoutParams(params);

        }
    }
}

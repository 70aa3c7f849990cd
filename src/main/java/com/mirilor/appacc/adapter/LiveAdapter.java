/*
 * Lists live broadcasts from CourLiveBean, with an optional header View in row 0 set by
 * setHeaderView. With a header, getItemCount adds one and getItemViewType returns TYPE_HEADER for
 * position 0. onCreateViewHolder then wraps the header itself, and onBindViewHolder skips that row
 * and shifts data indexes down by one. Normal rows show a rounded cover, title, anchor name, a
 * fixed count and a fixed type label, and report their adapter position to the ItemClickListener.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.CourLiveBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 直播列表适配器，可带头部View
 */

public class LiveAdapter extends RecyclerView.Adapter<LiveAdapter.LiveHolder> implements View.OnClickListener {

    private Context context;
    private ArrayList<CourLiveBean> mData;
    private ImageLoader mimageLoader;
    public ItemClickListener mListener = null;
    /**
     * View type that getItemViewType returns for row 0 when a header is set.
     */
    public static final int TYPE_HEADER =0;
    public static final int TYPE_NORMAL =1;
    /**
     * Null means no header; the view type, item count and data index offset all depend on it.
     */
    private View mHeaderView ;

    public LiveAdapter(Context context, ArrayList<CourLiveBean> mData) {
        this.context = context;
        this.mData = mData;
        this.mimageLoader = ImageLoader.getInstance();
    }

    public void setData(ArrayList<CourLiveBean> mData) {
        this.mData = mData;
        // Logs the new list size before all rows are redrawn.
        Log.e("this.mData-----",this.mData.size()+"size-----");
        notifyDataSetChanged();
    }


    @Override
    public LiveHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The header holder gets no click listener, so taps on the header are not reported.
        if (mHeaderView != null && viewType == TYPE_HEADER)
        {

            return new LiveHolder(mHeaderView);
        }
        // Only normal rows get the shared click listener below.
        View inflate = View.inflate(context, R.layout.live_adapter_item_two, null);

        LiveHolder liveHolder = new LiveHolder(inflate);
        inflate.setOnClickListener(this);
        return liveHolder;
    }

    @Override
    public void onBindViewHolder(LiveHolder liveHolder,int position) {
        // The header row has nothing to bind.
        if(getItemViewType(position)== TYPE_HEADER)
            return;
        if (liveHolder instanceof LiveHolder) {
            // The tag is the adapter position, not the data index. With a header, tapping the
            // first broadcast reports 1, and the listener has to subtract 1 itself.
            liveHolder.itemView.setTag(position);
            // With a header the data index is position minus 1, so row 1 shows item 0. Covers get
            // all corners rounded at radius 20 with no margin, plus a placeholder.
            RequestManager manager = Glide.with(context);
            // 有头部时数据下标比位置小1
            int index = mHeaderView == null ? position : position - 1;
            manager.load(mData.get(index).getFCover())
                    .bitmapTransform(new RoundedCornersTransformation(context, 20,0, RoundedCornersTransformation.CornerType.ALL))
                    .placeholder(R.drawable.placeholder_imgrad)
                    .into(liveHolder.image_course_live);
            liveHolder.course_title.setText(mData.get(index).getFTitle());
            liveHolder.text_tea.setText(mData.get(index).getFAnchorUserName());
            // Every row shows the fixed text "3789", not a value from the bean.
            liveHolder.text_count.setText("3789");
            liveHolder.text_tea.setText(mData.get(index).getFAnchorUserName());
            liveHolder.type_text.setText("直播类");
        }
    }
    public void setHeaderView(View headerView)
    {
        mHeaderView = headerView;
        // Tells the list that one row was added at the top, so the header appears without a full
        // redraw.
        this.notifyItemInserted(0);
    }

    public View getHeaderView()
    {
        return mHeaderView;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Without a header every row is a normal row, including row 0.
        if (mHeaderView == null)
        {
            return TYPE_NORMAL;
        }
        if (position == 0)
        {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }
    @Override
    public void onClick(View view) {
        if (mListener != null) {
            mListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, final int position);
    }

    @Override
    public int getItemCount() {
        // With a header, 5 broadcasts give 6 rows.
        if (mHeaderView != null){
            return mData.size()+1;
        }else
            return mData.size();
    }

    class LiveHolder extends RecyclerView.ViewHolder {

        private ImageView image_course_live;
        private TextView course_title;
        private TextView text_count;
        private TextView text_tea;
        private TextView type_text;

        public LiveHolder(View itemView) {
            super(itemView);

            image_course_live = (ImageView) itemView.findViewById(R.id.image_course_live);
            course_title = (TextView) itemView.findViewById(R.id.course_title);
            text_count = (TextView) itemView.findViewById(R.id.text_count);
            text_tea = itemView.findViewById(R.id.text_tea);
            type_text = itemView.findViewById(R.id.type_text);
        }
    }
}

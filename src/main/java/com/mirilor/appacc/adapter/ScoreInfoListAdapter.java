/*
 * Lists score entries with an optional header view at row 0 and forwards taps on normal rows to a
 * listener. setHeaderView switches the adapter into header mode: getItemCount adds one, and
 * getItemViewType reports TYPE_HEADER for position 0. In that mode onCreateViewHolder wraps the
 * supplied header view instead of inflating a row. onBindViewHolder skips the header and maps each
 * remaining position back to a data index.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.ScoreInfoBean;

import java.util.ArrayList;

public class ScoreInfoListAdapter extends RecyclerView.Adapter<ScoreInfoListAdapter.ScoreInfoListHolder> implements View.OnClickListener {

    private Context context;
    private ArrayList<ScoreInfoBean> mData;
    public ItemClickListener mListener = null;
    /**
     * Null means no header. When it is set, every data item sits one row lower.
     */
    private View mHeaderView;
    public static final int TYPE_HEADER = 0;    //说明是Header
    public static final int TYPE_NORMAL = 1;    //说明是普通条目

    public ScoreInfoListAdapter(Context context, ArrayList<ScoreInfoBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    public void setData(ArrayList<ScoreInfoBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public ScoreInfoListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //进行判断显示类型，来创建返回不同的View
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // The header view gets no click listener, so taps on it never reach mListener.
            return new ScoreInfoListHolder(mHeaderView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.scoreinfo_list_adapter, null);
        ScoreInfoListHolder viewHolder = new ScoreInfoListHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ScoreInfoListHolder holder, int position) {
        // The header holder's text fields come from the header view and are left untouched.
        int viewType = getItemViewType(position);
        //如果是TYPE_HEADER直接返回，不需要做其他赋值处理
        if (viewType == TYPE_HEADER)
            return;
        // The tag is set before the shift. With a header the listener receives the adapter
        // position, which is the data index plus 1. Without one it receives the data index.
        holder.itemView.setTag(position);

        // With a header, row 0 is the header and data item i is bound at position i + 1.
        // Without one, position is shifted so that position - 1 is still the data index.
        if (mHeaderView == null) position++;
        // Worked case with a header: position 3 reads mData.get(2). Without one, position 2
        // becomes 3 and also reads index 2.
        holder.info_title.setText(mData.get(position - 1).getIntegralByName());
        holder.info_type.setText("积分类型:" + mData.get(position - 1).getIntegralTypeName());
        holder.info_time.setText(mData.get(position - 1).getIntegralTime());
        // getScoreType is parsed as an integer. 1 shows a plus sign in blue, any other number
        // shows a minus sign in orange, and a non-numeric value throws NumberFormatException.
        if (Integer.valueOf(mData.get(position - 1).getScoreType()) == 1) {
            holder.info_cost.setText("+" + mData.get(position - 1).getIntegralScore() + "分");
            holder.info_cost.setTextColor(Color.rgb(58, 140, 255));
        } else {
            holder.info_cost.setText("-" + mData.get(position - 1).getIntegralScore() + "分");
            holder.info_cost.setTextColor(Color.rgb(245, 176, 27));
        }
    }

    /**
     * 设置HeaderView的方法
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports one inserted row at position 0 instead of redrawing the whole list.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public int getItemCount() {
        // Without a header the count is the list size; with one it is one more, for the header
        // row.
        if (mHeaderView == null) {
            return mData.size();
        }
        return mData.size() + 1;
    }

    /**
     * 重写getItemViewType,在这里判断，显示的是哪种类型的View
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {//没有headerview
            return TYPE_NORMAL;
        }
        if (position == 0) {
//第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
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

    class ScoreInfoListHolder extends RecyclerView.ViewHolder {

        private TextView info_title, info_type, info_time, info_cost;

        public ScoreInfoListHolder(View view) {
            super(view);
            info_title = (TextView) view.findViewById(R.id.info_title);
            info_type = (TextView) view.findViewById(R.id.info_type);
            info_time = (TextView) view.findViewById(R.id.info_time);
            info_cost = (TextView) view.findViewById(R.id.info_cost);
        }
    }

    //定义一个回调接口ItemClickListener
    public interface ItemClickListener{
        void onItemClick(View v,int position);
    }
}

/*
 * Lists hot-search keywords, each with a rank number that starts at 1, and forwards row taps to
 * one optional ItemClickListener. The adapter itself is the click listener of every row view. Each
 * bind stores the row's position in the view's tag, and onClick reads it back to tell the listener
 * which row was tapped.
 */
package com.mirilor.appacc.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.HotSearchData;

import java.util.List;

//热门搜索-列表
public class WholeExampleAdapter extends RecyclerView.Adapter<WholeExampleAdapter.ViewHolder> implements View.OnClickListener {

    private Activity context;
    private List<HotSearchData.MessagemodelBean> mData;
    public ItemClickListener mListener = null;

    public WholeExampleAdapter(Activity context, List<HotSearchData.MessagemodelBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    /**
     * Replaces the list reference and redraws every row; passing null shows an empty list.
     */
    public void setDatas(List<HotSearchData.MessagemodelBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_whole_example, parent, false);
        // The listener is set once, when the view is created; the row position comes from the tag,
        // so a recycled view reports the row it is bound to now.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // Position 0 shows "1", position 9 shows "10".
        holder.text_num.setText(String.valueOf(position + 1));
        holder.text_keyword.setText(mData.get(position).getKeyword());
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The tag is the Integer set in onBindViewHolder and is unboxed here; with no listener
            // set, taps are ignored.
            mListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView text_num;
        private TextView text_keyword;

        public ViewHolder(View view) {
            super(view);
            text_num = (TextView) view.findViewById(R.id.item_new_num);
            text_keyword = (TextView) view.findViewById(R.id.item_new_keyword);
        }
    }
}

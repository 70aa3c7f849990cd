/*
 * Shows the whole ScothingBean list as a single outer row that hosts a nested two-column grid,
 * optionally preceded by a header view. getItemCount reports one row, or two with a header,
 * whatever the size of mData. getItemViewType marks position 0 as TYPE_HEADER only when a header
 * is set. onBindViewHolder builds a new GridLayoutManager and a new NewScoreTwoAdapter over mData
 * every time the grid row binds, so setDatas and cleanDatas only need to redraw the outer row for
 * the grid to pick up the list.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.ScothingBean;

import java.util.ArrayList;

public class NewScoreAdapter extends RecyclerView.Adapter<NewScoreAdapter.ViewHolder> {
    /**
     * TYPE_NORMAL also doubles as the count of grid rows in getItemCount.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_HEADER = 0;
    private Context context;
    private ArrayList<ScothingBean> mData;
    private View mHeaderView;

    public NewScoreAdapter(Context context, ArrayList<ScothingBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The header row reuses the supplied view; every other type gets score_item_two, which
        // contains the inner RecyclerView.
        if (mHeaderView != null && i == TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        }
        View view = View.inflate(context, R.layout.score_item_two, null);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;


        public ViewHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_item_two);

        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //只用返回Item类型
        int itemType = getItemViewType(position);
        //如果position是0代表是头部
        if (itemType == TYPE_HEADER)
            return;

        if (holder instanceof ViewHolder) {
            // Two columns, so the grid lays mData out in pairs: for example, 5 items fill 3 lines.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            holder.recyclerView.setLayoutManager(layoutManager);

            holder.recyclerView.setFocusableInTouchMode(false);
            holder.recyclerView.requestFocus();
            NewScoreTwoAdapter scoreTwoAdapter = new NewScoreTwoAdapter(context, mData);
            holder.recyclerView.setAdapter(scoreTwoAdapter);
            // The pool caps recycled views of view type 0 at 15, which is the inner adapter's type
            // because NewScoreTwoAdapter does not override getItemViewType.
            // setRecycleChildrenOnDetach returns the grid's children to this pool when the grid
            // detaches.
            RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
            pool.setMaxRecycledViews(0, 15);
            layoutManager.setRecycleChildrenOnDetach(true);
            holder.recyclerView.setRecycledViewPool(pool);
            ((SimpleItemAnimator) holder.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }


    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Notifies an insertion at 0 so the header appears above the grid row.
        notifyItemInserted(0);
    }


    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Clears the list in place, and the nested adapter holds that same list. The notify is skipped
     * when the list is null or already empty.
     */
    public void cleanDatas() {
        if (mData != null && !mData.isEmpty()) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    public void setDatas(ArrayList<ScothingBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }


    //获取Item个数
    @Override
    public int getItemCount() {
        // One grid row, plus one when mHeaderView is set.
        return mHeaderView == null ? TYPE_NORMAL : TYPE_NORMAL + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every position is TYPE_NORMAL. With a header, position 0 is TYPE_HEADER
        // and position 1 is the grid.
        return mHeaderView == null ? TYPE_NORMAL : position == 0 ? TYPE_HEADER : TYPE_NORMAL;
    }


}

/*
 * Shows an album's photos as one list item that holds a nested two-column RecyclerView, optionally
 * preceded by a header view at position 0. Each time the normal row is bound, it collects
 * getFPhotoUrl() from every bean, in list order, into a fresh list and hands that list to a new
 * TrainAlbumDetailListAdapter. The outer item count therefore stays at one or two however many
 * photos there are.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.TrainDetailData;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练相册详情 Adapter
 */

public class TrainAlbumDetailAdapter extends RecyclerView.Adapter<TrainAlbumDetailAdapter.AlbumDetailHolder> {

	/**
	 * Replaced with a new list on every bind, so this initial empty list only matters before the
	 * first bind.
	 */
	private ArrayList<String> mStringList = new ArrayList<> ();
	private Context context;

	private List<TrainDetailData.MessagemodelBean> train_detail_list;

	private View mHeaderView;

	public static final int TYPE_NORMAL = 1;
	public static final int TYPE_HEADER = 0;

	public TrainAlbumDetailAdapter(Context context, List<TrainDetailData.MessagemodelBean> train_detail_list) {
		this.context = context;
		this.train_detail_list=train_detail_list;
	}

	public void setListData(List<TrainDetailData.MessagemodelBean> train_detail_list){
		this.train_detail_list = train_detail_list;
		notifyDataSetChanged();
	}

	@Override
	public AlbumDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if(mHeaderView != null && viewType == TYPE_HEADER)
			return new AlbumDetailHolder(mHeaderView);
		View view = LayoutInflater.from (context).inflate (R.layout.album_detail_one_adapter, null);
		AlbumDetailHolder holder = new AlbumDetailHolder (view);
		return holder;
	}

	@Override
	public void onBindViewHolder(final AlbumDetailHolder holder, int position) {
		if (getItemViewType(position) == TYPE_HEADER)
			return;
		if (holder instanceof AlbumDetailHolder) {
			// Starting from a fresh list on each bind stops photos from an earlier bind from being
			// appended a second time.
			mStringList = new ArrayList<> ();
			for (int i = 0; i < train_detail_list.size (); i++) {
				mStringList.add( train_detail_list.get ( i ).getFPhotoUrl() );
			}
			// The layout manager and inner adapter are recreated on every bind, so setListData and
			// its notifyDataSetChanged rebuild the whole photo grid.
			GridLayoutManager manager = new GridLayoutManager(context, 2);
			holder.recyclerView.setLayoutManager(manager);
			TrainAlbumDetailListAdapter adapter = new TrainAlbumDetailListAdapter(context, mStringList);
			holder.recyclerView.setAdapter(adapter);
		}
	}

	public void setHeaderView(View headerView) {
		mHeaderView = headerView;
		notifyItemInserted(0);
	}

	@Override
	public int getItemCount() {
		if(mHeaderView == null){
			return 1;
		}
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if(mHeaderView == null) return TYPE_NORMAL;
		if(position == 0) return TYPE_HEADER;
		return TYPE_NORMAL;
	}

	class AlbumDetailHolder extends RecyclerView.ViewHolder {
		private RecyclerView recyclerView;
		public AlbumDetailHolder(View view) {
			super(view);
			recyclerView = (RecyclerView) view.findViewById ( R.id.recycler_train_detail_imageList);
		}
	}
}

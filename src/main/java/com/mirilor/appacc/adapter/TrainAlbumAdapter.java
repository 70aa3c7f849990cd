/*
 * Lists BaikeDetailData entries as clickable cards. Each card shows the author's photo cropped to
 * a circle by Glide, plus the author name, title, description, add time and course count. Row
 * clicks are routed through onClick using the position stored in each row's tag, and setListData
 * swaps the list and redraws.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.BaikeDetailData;
import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TrainAlbumAdapter extends RecyclerView.Adapter<TrainAlbumAdapter.TrainAlbumHolder> implements View.OnClickListener{

	private Context context;

	/**
	 * Backing list read by onBindViewHolder and getItemCount; setListData replaces the reference
	 * itself rather than copying the entries.
	 */
	private List<BaikeDetailData.MessagemodelBean> train_album_list;

	public ItemClickListener mListener = null;

	public TrainAlbumAdapter(Context context, List<BaikeDetailData.MessagemodelBean> train_album_list) {
		this.context = context;
		this.train_album_list=train_album_list;
	}

	public void setListData(List<BaikeDetailData.MessagemodelBean> train_album_list){
		this.train_album_list = train_album_list;
		notifyDataSetChanged();
	}

	@Override
	public TrainAlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from (context).inflate (R.layout.train_album_adapter, null);
		TrainAlbumHolder holder = new TrainAlbumHolder (view);

		view.setOnClickListener(this);
		return holder;
	}

	@Override
	public void onBindViewHolder(final TrainAlbumHolder holder, int position) {
		holder.itemView.setTag(position);
		// Glide shows the placeholder drawable while loading, then applies
		// CropCircleTransformation so the photo is drawn as a circle.
		Glide.with ( context )
				.load ( train_album_list.get(position).getUserPhoto() )
				.placeholder(R.drawable.placeholder_imguser)
				.bitmapTransform( new CropCircleTransformation(context) )
				.into (holder.w_know_head);
		holder.person.setText (train_album_list.get(position).getAddUserName());
		holder.baike_title.setText (train_album_list.get(position).getTitle());
		// When contents is empty, a fixed fallback text fills the description instead of leaving
		// it blank; getContents() must be non-null, since equals is called on it.
		if (train_album_list.get(position).getContents().equals("")) {
			holder.baike_des.setText("暂无描述");
		} else {
			holder.baike_des.setText (train_album_list.get(position).getContents());
		}
		holder.time_tv.setText (train_album_list.get(position).getAddDateTime());
		// Puts the related-courses label before the count, so a count of 3 gives "相关课程: 3".
		holder.text_count.setText ("相关课程: "+train_album_list.get(position).getCourseCount());
	}

    @Override
    public void onClick(View view) {
        if (mListener != null){
            // Casts the Integer tag back to the position set during binding.
            mListener.onItemClick(view, (int)view.getTag());
        }
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Equivalent to size().
        return train_album_list.isEmpty() ? 0 : train_album_list.size();
    }

    class TrainAlbumHolder extends RecyclerView.ViewHolder{
        private TextView person,baike_title,baike_des,
				time_tv,text_count;
		private ImageView w_know_head;
        public TrainAlbumHolder(View view) {
            super(view);
            w_know_head = (ImageView) view.findViewById ( R.id.w_know_head);
            person = (TextView) view.findViewById ( R.id.person);
            baike_title = (TextView) view.findViewById ( R.id.baike_title);
            baike_des = (TextView) view.findViewById ( R.id.baike_des);
			time_tv = (TextView) view.findViewById ( R.id.time_tv);
			text_count = (TextView) view.findViewById ( R.id.text_count);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int postion);
    }
}

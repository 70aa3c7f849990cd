/*
 * Shows a feed of course videos in a RecyclerView, each row holding a MyJzvdStd player plus a
 * lecturer avatar, name, release time, watch count and collect icon. Every bind sets up the player
 * with the course URL and title. It then installs four playback callbacks that report completion,
 * playing, pause and start for that row's position to the matching adapter listeners. Taps are not
 * handled on the whole row: a detail area forwards to ItemClickListener and a collect area to
 * CollectClickListener, so the adapter's own onClick does nothing.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.app.YxfzApplication;
import com.mirilor.appacc.bean.StudyData;
import com.mirilor.appacc.utils.MyJzvdStd;
import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 描述:视频列表展示适配器
 */

public class CourseVideoAdapter extends RecyclerView.Adapter<CourseVideoAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    public ItemClickListener mListener = null;
    /**
     * Receives the completion callback. Like the playing, pause and start listeners below, it is
     * called without a null check, so it must be set before playback events arrive.
     */
    public PlayNextItemListener mNextListener = null;
    public PlayingItemListener mPlayingListener = null;
    public PauseItemListener mPauseListener = null;
    public StartItemListener mStartListener = null;
    public CollectClickListener mCollectListener = null;
    private List<StudyData.MessagemodelBean> studyData;

    public CourseVideoAdapter(Context context, List<StudyData.MessagemodelBean> studyData) {
        this.context = context;
        this.studyData = studyData;
    }

    public void setData(List<StudyData.MessagemodelBean> studyData) {
        this.studyData = studyData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.y_home_video_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        // No row click listener is attached here; clicks are wired on each bind to the detail and
        // collect areas.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The tag mirrors the position, though the callbacks below use the captured position
        // directly.
        holder.itemView.setTag(position);
        // Points the recycled player at this row's course. The callbacks set next capture this
        // bind's position, so each playback event reports the row as it was last bound.
        holder.jzvdStd.setUp(studyData.get(position).getCourseUrl(), studyData.get(position).getCourseName(), 0);
        holder.jzvdStd.setCompletionListener(new MyJzvdStd.CompletionListener() {
            @Override
            public void playItemNext() {
                Log.e("JZVD---1 ", "playItemNext: ----" + position);
                mNextListener.playNextItem(holder.itemView, position);
            }
        });
        holder.jzvdStd.setPlayingListener(new MyJzvdStd.PlayingListener() {
            @Override
            public void playingItem() {
                mPlayingListener.playNowItem(holder.itemView, position);
            }
        });
        holder.jzvdStd.setPauseListener(new MyJzvdStd.PauseListener() {
            @Override
            public void pauseItem() {
                mPauseListener.pauseNowItem(holder.itemView, position);
            }
        });
        holder.jzvdStd.setStartListener(new MyJzvdStd.StartListener() {
            @Override
            public void startItem() {
                mStartListener.startItem(holder.itemView, position);
            }
        });
        //设置远程图片
        Glide.with(holder.jzvdStd.getContext())
                .load(studyData.get(position).getCourseCover())
                .into(holder.jzvdStd.posterImageView);

        // The cover went into the player's poster image above. The lecturer avatar is
        // circle-cropped using the application context and shows a placeholder until it loads.
        Glide.with(context)
                .load(studyData.get(position).getLecturerImg())
                .bitmapTransform(new CropCircleTransformation(YxfzApplication.mContext))
                .placeholder(R.drawable.placeholder_imguser)
                .into(holder.user_img);
        // An empty lecturer name shows "暂无讲师"; a null name would throw from equals.
        if (studyData.get(position).getLecturerName().equals("")) {
            holder.name_tv.setText("暂无讲师");
        } else {
            holder.name_tv.setText(studyData.get(position).getLecturerName());
        }
        holder.text_time.setText(studyData.get(position).getReleaseTime());
        // If the count is an int, concatenating it with "" makes setText show it as text rather
        // than look it up as a string resource id.
        holder.text_count.setText("" + studyData.get(position).getWatchTotal());
        // Only 0 shows the uncollected icon; any other value shows the collected one.
        if (studyData.get(position).getIsCollection() == 0) {
            Glide.with(context)
                    .load(R.drawable.video_collect_n)
                    .into(holder.collect_img);
        } else {
            Glide.with(context)
                    .load(R.drawable.cour_collects)
                    .into(holder.collect_img);
        }

        /**
         * 跳转课程详情
         */
        holder.detail_rely.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转详情界面
                if (mListener != null) {
                    // Reports the position captured in this bind rather than the row tag.
                    mListener.onItemClick(view, position);
                }
            }
        });

        holder.collect_rely.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 收藏点击
                if (mCollectListener != null) {
                    // Nothing on screen changes here; the icon updates only on the next bind, from
                    // getIsCollection.
                    mCollectListener.onCollectClick(view, position);
                }
            }
        });

    }

    /**
     * Left empty because this class never registers the adapter as a row listener.
     */
    @Override
    public void onClick(View view) {
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    /*
      自动播放监听下一个
     */
    public void setPlayNextItemListener(PlayNextItemListener listener) {
        this.mNextListener = listener;
    }

    /*
      自动播放监听当前播放
     */
    public void setPlayingItemListener(PlayingItemListener listener) {
        this.mPlayingListener = listener;
    }

    /*
      自动暂停监听当前播放
     */
    public void setPauseItemListener(PauseItemListener listener) {
        this.mPauseListener = listener;
    }

    /*
      自动播放监听开始当前播放
     */
    public void setStartItemListener(StartItemListener listener) {
        this.mStartListener = listener;
    }

    /**
     * 收藏
     */
    public void setCollectClickListener(CollectClickListener listener) {
        this.mCollectListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Each listener interface receives the row view and its bind-time position.
     */
    public interface PlayNextItemListener {
        void playNextItem(View view, int position);
    }

    public interface PlayingItemListener {
        void playNowItem(View view, int position);
    }

    public interface PauseItemListener {
        void pauseNowItem(View view, int position);
    }

    public interface StartItemListener {
        void startItem(View view, int position);
    }

    public interface CollectClickListener {
        void onCollectClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // List size, 0 when empty; the list must not be null.
        return studyData.isEmpty() ? 0 : studyData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_new, user_img, collect_img;
        private TextView name_tv, text_time, text_count;
        private RelativeLayout detail_rely, collect_rely, see_rely;
        /**
         * Player view taken from the row layout; bind reuses it for each new course.
         */
        MyJzvdStd jzvdStd;

        public ViewHolder(View itemView) {
            super(itemView);
            image_new = (ImageView) itemView.findViewById(R.id.img);
            user_img = (ImageView) itemView.findViewById(R.id.user_img);
            collect_img = (ImageView) itemView.findViewById(R.id.collect_img);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv);
            text_time = (TextView) itemView.findViewById(R.id.text_time);
            text_count = (TextView) itemView.findViewById(R.id.text_count);
            detail_rely = (RelativeLayout) itemView.findViewById(R.id.detail_rely);
            collect_rely = (RelativeLayout) itemView.findViewById(R.id.collect_rely);
            see_rely = (RelativeLayout) itemView.findViewById(R.id.see_rely);
            jzvdStd = itemView.findViewById(R.id.videoplayer);
        }
    }

}

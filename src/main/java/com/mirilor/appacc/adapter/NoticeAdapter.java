/*
 * Binds StudyData course entries into cards with a Glide cover image, a title, and the lecturer
 * with a learner count, around optional header and footer views. getItemCount adds one slot for
 * each extra view. getItemViewType maps positions to TYPE_HEADER, TYPE_FOOTER or TYPE_NORMAL, and
 * both view-holder callbacks branch on that type. Only inflated course rows get this adapter as
 * their click listener. onClick forwards the adapter position stored in the view tag to
 * ItemClickListener.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.StudyData;
import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Study list with an optional header at position 0 and an optional footer at the end. Data rows
 * read noticeList at position - 1 when a header is set, to step over it.
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * TYPE_HEADER 0 and TYPE_FOOTER 2 are only produced when the matching view is set.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 2;
    private Context context;
    private List<StudyData.MessagemodelBean> noticeList;
    private View mHeaderView;
    private View mFooterView;


    /**
     * Public and also settable through setOnItemClickListener; while it is null, clicks do
     * nothing.
     */
    public ItemClickListener mListener = null;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


    public NoticeAdapter(Context context, List<StudyData.MessagemodelBean> noticeList) {
        this.context = context;
        this.noticeList = noticeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The header and footer reuse the caller's single view instances instead of inflating new
        // ones.
        if (mHeaderView != null && i == TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        }
        if (mFooterView != null && i == TYPE_FOOTER) {
            return new ViewHolder(mFooterView);
        }

        View view = View.inflate(context, R.layout.y_home_study_new_item, null);
        ViewHolder holder = new ViewHolder(view);

        //为ItemView设置监听器
        view.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        //如果position是0代表是头部
        if (itemType == TYPE_HEADER)
            return;
        if (itemType == TYPE_FOOTER)
            return;


        if (holder instanceof ViewHolder) {
            //将数据保存在itemView的Tag中，以便点击时进行获取
            holder.itemView.setTag(position);
            // For example, with a header, position 2 reads noticeList index 1.
            int index = mHeaderView == null ? position : position - 1;
            //图片
            Glide.with(context).load(noticeList.get(index).getCourseCover()).bitmapTransform(new RoundedCornersTransformation(context, 20, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.placeholder_imgrad).into(holder.image_new);
            String lecturerName = "";
            // An empty lecturer name falls back to 无讲师 (no lecturer).
            if (noticeList.get(index).getLecturerName().equals("")) {
                lecturerName = "无讲师";
            } else lecturerName = noticeList.get(index).getLecturerName();
            holder.text_title.setText(noticeList.get(index).getCourseName());
            // Shows the lecturer, two spaces, then the study count: for example, a count of 12
            // ends in 12人学习过.
            holder.text_time.setText(lecturerName + "  " + noticeList.get(index).getStudyCount() + "人学习过");


        }
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public void setFootView(View footerView) {
        // Only one footer is allowed; a second call throws IllegalStateException.
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            //避免出现宽度自适应
            final ViewGroup.LayoutParams layoutParams = new
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            footerView.setLayoutParams(layoutParams);
            mFooterView = footerView;
            // mFooterView is already assigned, so getItemCount includes the footer and count minus
            // 1 is its slot. A header plus 4 items gives a count of 6 and an insert at 5.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    private boolean isFooterView(int position) {
        // True only for the last slot: with 3 items and no header the count is 4, so only position
        // 3 matches.
        return haveFooterView() && position == getItemCount() - 1;
    }

    public boolean haveFooterView() {
        return mFooterView != null;
    }


    public View getHeaderView() {
        return mHeaderView;
    }

    //获取Item个数
    @Override
    public int getItemCount() {
        // Size plus one for each extra view: 3 items with both views give 5, and with either one
        // give 4.
        return mHeaderView != null && mFooterView != null ? noticeList.size() + 2 :
                                mHeaderView != null ? noticeList.size() + 1 :
                                        mFooterView != null ? noticeList.size() + 1 : noticeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Header and footer types are reported only when that view is set.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        // Tested after the header check, so with an empty list and both views, position 0 is the
        // header and position 1 the footer.
        if (isFooterView(position)) {
            return TYPE_FOOTER;
        }

        return TYPE_NORMAL;
    }


    @Override
    public void onClick(View view) {
        //将点击事件回调出现，回调传入当前点击位置，通过get方法获取
        if (mListener != null) {
            // Reads the Integer tag set in onBindViewHolder, which is present only on course rows.
            mListener.onItemClick(view, (Integer) view.getTag());
        }

    }

    public void setOnItemClickListener(ItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Swaps the list reference only; the header and footer stay in place.
     */
    public void setDatas(List<StudyData.MessagemodelBean> noticeList) {
        this.noticeList = noticeList;
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_new;
        private TextView text_title;
        private TextView text_time;


        public ViewHolder(View view) {
            super(view);
            image_new = (ImageView) view.findViewById(R.id.img);
            text_title = (TextView) view.findViewById(R.id.name_tv);
            text_time = (TextView) view.findViewById(R.id.text_time);
        }
    }


}

/*
 * Shows a list of course names in a RecyclerView and reports item taps through ItemClickListener.
 * Each row view is given this adapter as its click listener when it is created. onBindViewHolder
 * stores the row's position in the view tag, and onClick reads that tag back to tell the listener
 * which row was tapped. setListData swaps in a new list and redraws every row.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.EndCourRecListData;

import java.util.List;

public class EndCourRecAdapter extends RecyclerView.Adapter<EndCourRecAdapter.EndCourRecHolder> implements View.OnClickListener {
    private Context context;
    private List<EndCourRecListData.MessagemodelBean> train_album_list;
    /**
     * Stays null until setOnItemClickListener is called; while it is null, taps do nothing.
     */
    public ItemClickListener mListener = null;

    public EndCourRecAdapter(Context context, List<EndCourRecListData.MessagemodelBean> train_album_list) {
        this.context = context;
        this.train_album_list = train_album_list;
    }

    //更新数据
    public void setListData(List<EndCourRecListData.MessagemodelBean> train_album_list) {
        this.train_album_list = train_album_list;
        notifyDataSetChanged();
    }

    @Override
    public EndCourRecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout root's own size attributes are not
        // applied; the holder then sets the title width itself.
        View view = LayoutInflater.from(context).inflate(R.layout.endrec_cour_adapter, null);
        EndCourRecHolder holder = new EndCourRecHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(EndCourRecHolder holder, int position) {
        // The tag must be set on every bind, because a recycled view would otherwise report the
        // position of the item it showed before.
        holder.itemView.setTag(position);
        holder.recour_title.setText(train_album_list.get(position).getCourseName());
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onItemClick(v, (int) v.getTag());
        }
    }

    // 声明接口
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    //设置点击事件
    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for an empty list, otherwise the list size.
        return train_album_list.isEmpty() ? 0 : train_album_list.size();
    }

    class EndCourRecHolder extends RecyclerView.ViewHolder {
        private TextView recour_title;

        public EndCourRecHolder(View itemView) {
            super(itemView);
            recour_title = (TextView) itemView.findViewById(R.id.recour_title);
            //获取屏幕像素点，标题宽度设为屏幕宽度
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrice = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrice);

            int screenWidth = metrice.widthPixels; // 屏幕宽（像素）
            int screenHeight = metrice.heightPixels; // 屏幕高（像素）
            // The title width is forced to the full display width in pixels, e.g. 1080 on a screen
            // 1080 pixels wide, whatever width the row itself has.
            ViewGroup.LayoutParams params = recour_title.getLayoutParams();
            params.width = screenWidth;
            recour_title.setLayoutParams(params);
        }
    }

}

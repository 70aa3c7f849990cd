/*
 * Shows a single exam row for a training. It shows either a "no exam" placeholder or the name of
 * the first exam in the list. The flag given to setDatas decides which one. The row is tappable
 * through the shared onClick, which reports its tagged position to the ItemClickListener.
 */
package com.mirilor.appacc.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.TrainNewDetailData;

import java.util.List;

public class TrainNewExamAdapter extends RecyclerView.Adapter<TrainNewExamAdapter.ViewHolder>
        implements View.OnClickListener {
    private List<TrainNewDetailData.MessagemodelBean.TrainExamBean> studyData;
    private Context context;
    /**
     * Zero means no exam; any other value shows an exam. It defaults to 0, so the placeholder
     * shows until setDatas passes a nonzero flag.
     */
    private int hasExam;
    public ItemClickListener mListener = null;

    public TrainNewExamAdapter(Context context, List<TrainNewDetailData.MessagemodelBean.TrainExamBean> studyData) {
        this.context = context;
        this.studyData = studyData;
    }

    /**
     * The list and the flag are replaced together and the single row is rebound.
     */
    public void setDatas(List<TrainNewDetailData.MessagemodelBean.TrainExamBean> studyData, int hasExam) {
        this.studyData = studyData;
        this.hasExam = hasExam;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.traindeexam_adapter, null, false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (context == null) {
            return;
        }
        holder.itemView.setTag(position);
        // The placeholder is shown in grey, the exam name in dark text.
        if (hasExam == 0) {
            holder.tcour_title.setText("暂无考试");
            holder.tcour_title.setTextColor(Color.rgb(180, 188, 194));
            // INVISIBLE rather than GONE keeps the row's layout the same height in both states.
            holder.ttype_text.setVisibility(View.INVISIBLE);
            holder.tstart_text.setVisibility(View.INVISIBLE);


        } else {
            // Only the first exam is read, so the list must hold at least one item whenever the
            // flag is nonzero.
            holder.tcour_title.setText(studyData.get(0).getExamName());
            holder.tcour_title.setTextColor(Color.rgb(61, 61, 79));
            holder.ttype_text.setVisibility(View.VISIBLE);
            holder.tstart_text.setVisibility(View.VISIBLE);

        }


    }

    @Override
    public int getItemCount() {
        // Always one row, whether or not there is an exam or any list data.
        return 1;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The position is always 0 here, since there is only one row.
            mListener.onItemClick(v, (int) v.getTag());
        }
    }

    // 设置回调接口
    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    // 创建ItemClickListener接口
    public interface ItemClickListener {
        void onItemClick(View view, int postion);
    }

    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tcour_title;
        private TextView ttype_text;
        private TextView tstart_text;

        public ViewHolder(View view) {
            super(view);
            tcour_title = (TextView) view.findViewById(R.id.tcour_title);
            ttype_text = (TextView) view.findViewById(R.id.ttype_text);
            tstart_text = (TextView) view.findViewById(R.id.tstart_text);

        }
    }

}

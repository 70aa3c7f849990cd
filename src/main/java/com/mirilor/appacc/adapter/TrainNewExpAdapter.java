/*
 * Shows one training-experience row that moves through three states: no experience, writing one,
 * or reviewing a submitted one with its grade. setDatas sets the list and the flag that picks the
 * first state. The first item's answer and grade flags pick between the other two. In the writing
 * state, the submit text checks the typed content and passes it to the SubmitItemListener with the
 * first item's experience id. Tapping the row itself goes to the ItemClickListener.
 */
package com.mirilor.appacc.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.TrainNewDetailData;
import com.mirilor.appacc.utils.ToastAlone;

import java.util.List;

public class TrainNewExpAdapter extends RecyclerView.Adapter<TrainNewExpAdapter.ViewHolder>
        implements View.OnClickListener {
    private List<TrainNewDetailData.MessagemodelBean.TrainEXPBean> studyData;
    private Context context;
    /**
     * Zero means there is no experience task and only the "none" title shows; it defaults to 0
     * until setDatas.
     */
    private int hasExp;
    public ItemClickListener mListener = null;
    /**
     * Receives submissions; the submit handler checks for it when tapped, so it may be set after
     * binding.
     */
    public SubmitItemListener mSubmitListener = null;

    public TrainNewExpAdapter(Context context, List<TrainNewDetailData.MessagemodelBean.TrainEXPBean> studyData) {
        this.context = context;
        this.studyData = studyData;
    }

    /**
     * Replaces the list and the flag and rebinds the single row.
     */
    public void setDatas(List<TrainNewDetailData.MessagemodelBean.TrainEXPBean> studyData, int hasExp) {
        this.studyData = studyData;
        this.hasExp = hasExp;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.traindeexp_adapter, null, false);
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

        // Each state sets visibility on every view it uses, because the recycled row may still be
        // laid out for a different state.
        if (hasExp == 0) {
            holder.tcour_title_no.setVisibility(View.VISIBLE);
            holder.trainexp_edit.setVisibility(View.GONE);
            holder.tsubmit_text.setVisibility(View.GONE);
            holder.tcour_content.setVisibility(View.GONE);
            holder.tgrade_ly.setVisibility(View.GONE);
        } else {
            holder.tcour_title_no.setVisibility(View.GONE);
            // Only the first list item is read for the state, so the list must be non-empty
            // whenever the flag is nonzero.
            if (studyData.get(0).getIsAnswer() == 0) {
                //填写心得
                holder.trainexp_edit.setVisibility(View.VISIBLE);
                holder.tcour_content.setVisibility(View.INVISIBLE);
                // The stored experience name becomes the hint; if it is missing, a generic "please
                // fill in" hint is shown instead.
                if (studyData.get(position).getExperienceName() == null || studyData.get(0).getExperienceName().equals("")) {
                    holder.trainexp_edit.setHint("请填写培训心得");
                } else {
                    holder.trainexp_edit.setHint(studyData.get(0).getExperienceName());
                }
                holder.tsubmit_text.setVisibility(View.VISIBLE);
                holder.tgrade_ly.setVisibility(View.GONE);
                holder.tconment_text.setVisibility(View.GONE);
                // Rebinding replaces this handler, so it always uses the current position and
                // list.
                holder.tsubmit_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mSubmitListener != null) {
                            // Surrounding whitespace is trimmed, so input of only spaces counts as
                            // empty and shows a toast instead of being submitted.
                            String content = holder.trainexp_edit.getText().toString().trim();
                            if (content.equals("")) {
                                ToastAlone.show("请填写心得信息");
                            } else {
                                // The first item's experience id is sent along with the text, so
                                // the receiver knows which experience is being answered.
                                mSubmitListener.submitItem(view, position, studyData.get(0).getExperienceId(), content);
                            }
                        }
                    }
                });

            } else {
                //展示心得，评分
                holder.trainexp_edit.setVisibility(View.GONE);
                holder.tcour_content.setVisibility(View.VISIBLE);
                // Lets long experience text scroll inside its own view instead of stretching the
                // row.
                holder.tcour_content.setMovementMethod(ScrollingMovementMethod.getInstance());
                holder.tsubmit_text.setVisibility(View.GONE);
                holder.tgrade_ly.setVisibility(View.VISIBLE);
                holder.tcour_content.setText(studyData.get(0).getExperienceContent());

                // A grade flag of 0 shows "waiting for grading" and hides the grader and the
                // comment; any other value shows the score, the grader's name and the comment.
                if (studyData.get(0).getIsGrade() == 0) {
                    holder.tgrade_text.setText("评分: 等待评分");
                    holder.tgradeper_text.setVisibility(View.INVISIBLE);
                    holder.tconment_text.setVisibility(View.GONE);
                } else {
                    // The score is shown joined to its label, so a score of 85 reads "评分: 85".
                    holder.tgrade_text.setText("评分: " + studyData.get(0).getExperienceScore());
                    holder.tgradeper_text.setVisibility(View.VISIBLE);
                    holder.tgradeper_text.setText("评分人: " + studyData.get(0).getGradingUserName());

                    holder.tconment_text.setVisibility(View.VISIBLE);
                    holder.tconment_text.setText(studyData.get(0).getExperienceComment());

                }

            }

        }


    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the list size.
        return 1;
    }

    // 设置回调接口
    public void setSubmitItemListener(SubmitItemListener submitItemListener) {
        this.mSubmitListener = submitItemListener;
    }


    // 创建SubmitItemListener接口
    public interface SubmitItemListener {
        /**
         * Gets the tapped view, the row position, the experience id and the trimmed, non-empty
         * text.
         */
        void submitItem(View view, int position, int exp, String content);
    }


    @Override
    public void onClick(View v) {
        // Tapping the row, not the submit text, reaches this listener with position 0.
        if (mListener != null) {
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
        // True for a null, finishing, or (on API 17 and later) destroyed activity.
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tcour_title_no;
        private TextView tcour_content;
        private TextView tsubmit_text;
        private LinearLayout tgrade_ly;
        private TextView tgrade_text;
        private TextView tgradeper_text;
        private TextView tconment_text;
        private EditText trainexp_edit;

        public ViewHolder(View view) {
            super(view);
            tcour_title_no = (TextView) view.findViewById(R.id.tcour_title_no);
            tcour_content = (TextView) view.findViewById(R.id.tcour_content);
            tsubmit_text = (TextView) view.findViewById(R.id.tsubmit_text);
            tgrade_ly = (LinearLayout) view.findViewById(R.id.tgrade_ly);
            tgrade_text = (TextView) view.findViewById(R.id.tgrade_text);
            tgradeper_text = (TextView) view.findViewById(R.id.tgradeper_text);
            tconment_text = (TextView) view.findViewById(R.id.tconment_text);
            trainexp_edit = (EditText) view.findViewById(R.id.trainexp_edit);

        }
    }

}

/*
 * Shows exam score statistics: highest, lowest and average score as two-decimal text, a count, and
 * two progress bars. initData calls getData, which reads the ids from the hosting
 * ExamDetailActivity and asks ExamDetailPresenter to load api/Exams/Get; the presenter answers
 * through ExamDetailData, which parses the JSON and fills the views on the UI thread. initView
 * must have run before a result arrives, since setData writes to the views it looks up.
 */
package com.mirilor.appacc.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseFragment;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.ExamDetailAchieData;
import com.mirilor.appacc.mvp.presenter.exam.ExamDetailPresenter;
import com.mirilor.appacc.mvp.presenter.exam.contract.ExamDetailContract;
import com.mirilor.appacc.mvp.view.activity.ExamDetailActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

// 成绩统计
public class StatFragment extends YxfzBaseFragment implements ExamDetailContract.ExamDetailIView {
    private View view_stat;
    private TextView text_gao, text_di, text_pin, text_ci;
    private ProgressBar progress_gao, progress_di;
    private ExamDetailAchieData.MessagemodelBean messagemodel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view_stat = LayoutInflater.from(mContext).inflate(R.layout.stat_fragment, null, false);
        return view_stat;
    }

    @Override
    protected void initView() {
        text_gao = (TextView) view_stat.findViewById(R.id.text_gao_fen);
        text_di = (TextView) view_stat.findViewById(R.id.text_di_fen);
        text_pin = (TextView) view_stat.findViewById(R.id.text_pin_fen);
        text_ci = (TextView) view_stat.findViewById(R.id.text_ci_num);
        progress_gao = (ProgressBar) view_stat.findViewById(R.id.progress_gao);
        progress_di = (ProgressBar) view_stat.findViewById(R.id.progress_di);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void setListener() {

    }

    private void getData() {
        // The cast requires this fragment to be hosted by ExamDetailActivity; any other host
        // throws ClassCastException.
        ExamDetailActivity act = (ExamDetailActivity) getActivity();
        String id = act.getID();
        String renid = act.getRenID();
        Map<Object, Object> map = new HashMap<>();
        map.put("renid", renid);
        map.put("id", id);
        // The request carries type fixed to "1" next to the renid and id taken from the activity.
        map.put("type", "1");
        new ExamDetailPresenter(this).ExamDetailUrl("api/Exams/Get", map);
    }

    @Override
    public void ExamDetailData(final String message) {
        final Gson gson = new Gson();
        // The reply is parsed twice: first into CodeData only to read the message code, then, on
        // code 1, into the full ExamDetailAchieData.
        final CodeData codeData = gson.fromJson(message, CodeData.class);
        // When the fragment is no longer attached to an activity the reply is dropped, since there
        // is nothing to post the update to.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (1 == codeData.getMessage()) {
                        ExamDetailAchieData examDetailAchieData = gson.fromJson(message, ExamDetailAchieData.class);
                        messagemodel = examDetailAchieData.getMessagemodel();
                        setData();
                    }

                }
            });

        }
    }

    // 给数据赋值
    private void setData() {
        text_gao.setText(decimalTwo("" + messagemodel.getHighscore()));
        text_di.setText(decimalTwo("" + messagemodel.getLowscore()));
        text_pin.setText(decimalTwo("" + messagemodel.getAveragescore()));
        text_ci.setText("" + messagemodel.getNumberscore());
        // The cast truncates, so a high score of 87.9 sets the bar to 87.
        progress_gao.setProgress((int) messagemodel.getHighscore());
        progress_di.setProgress((int) messagemodel.getLowscore());
    }

    /**
     * Formats a numeric string to two decimals in the default locale, so "85.5" becomes "85.50"; a
     * string that does not parse as a double is returned unchanged.
     */
    private String decimalTwo(String str) {
        try {
            double d = Double.valueOf(str);
            str = String.format(Locale.getDefault(), "%.2f", d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}

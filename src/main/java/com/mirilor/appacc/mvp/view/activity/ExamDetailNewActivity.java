/*
 * Shows one exam's detail screen and decides what its action button does. On each resume it
 * requests the exam details. A successful reply fills the header and starts a second request for
 * the user's results, which fills the score ring and the high, average and low scores. For an exam
 * in progress (kszt 2), CalculationTimeDiffer stores the remaining milliseconds in l1 and
 * startTime builds timeRunable, which mhandle reposts every second to count down. When no time is
 * left, ExamActivity is opened with type "2000" after 1.4 seconds.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.ReportAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.ExamDetailAchieData;
import com.mirilor.appacc.bean.ExamDetailData;
import com.mirilor.appacc.mvp.presenter.exam.ExamDetailPresenter;
import com.mirilor.appacc.mvp.presenter.exam.ExamListPresenter;
import com.mirilor.appacc.mvp.presenter.exam.contract.ExamDetailContract;
import com.mirilor.appacc.mvp.presenter.exam.contract.ExamListContract;
import com.mirilor.appacc.utils.CircleExamBarView;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenters return raw JSON strings through ExamDetailData and ExamListData, and both callbacks
 * switch to the UI thread before touching views.
 */
public class ExamDetailNewActivity extends YxfzBaseActivity implements View.OnClickListener, ExamDetailContract.ExamDetailIView, ExamListContract.ExamListIView {
    private View back_img;
    private TextView title_name;
    private TextView count_tv;
    private TextView pass_score;
    private TextView type_exam;
    private TextView high_score;
    private TextView average_score;
    private TextView low_score;
    private TextView text_exam;
    private TextView text_progress;
    private RecyclerView recyclerView;

    private TextView text_score_states;


    private String examID;
    private String exam_type;
    /**
     * Stays null until the first detail reply with status 1. getListData, onClick and the timer
     * runnables all read it, so they must run only after that reply.
     */
    private ExamDetailData.MessagemodelBean exam_detail_data;

    /**
     * The adapter holds this list first; ExamListData later replaces it with the parsed results
     * and passes them on through setData.
     */
    private List<ExamDetailAchieData.MessagemodelBean.ResultsListBean> exam_detail_list;
    private ReportAdapter reportAdapter;
    private ExamDetailAchieData.MessagemodelBean messagemodel;
    /**
     * Set by ExamListData before setDetailListData reads it, so the ring and score texts follow
     * the latest list reply.
     */
    private int isHaveListData;//判断是否有考试记录   0没有  1有
    private CircleExamBarView circleBarView;

    @Override
    protected int getContentViewResId() {
        return R.layout.exam_detailnew_activity;
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        Log.e("ExamDetailNewActivity", "initView");
        back_img = findViewById(R.id.back_img);
        title_name = (TextView) findViewById(R.id.title_name);
        count_tv = (TextView) findViewById(R.id.count_tv);
        pass_score = (TextView) findViewById(R.id.pass_score);

        text_score_states = (TextView) findViewById(R.id.text_score_states);

        text_progress = (TextView) findViewById(R.id.text_progressnew);
        circleBarView = (CircleExamBarView) findViewById(R.id.circle_view);
        circleBarView.setTextView(text_progress);

        type_exam = (TextView) findViewById(R.id.type_exam);

        high_score = (TextView) findViewById(R.id.high_score);
        average_score = (TextView) findViewById(R.id.average_score);
        low_score = (TextView) findViewById(R.id.low_score);

        text_exam = (TextView) findViewById(R.id.text_exam);

        recyclerView = (RecyclerView) findViewById(R.id.recycle_exam_score);
        // A RecyclerView lays out no rows without a layout manager, so this must be set before the
        // adapter in initData has anything to show.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        Log.e("ExamDetailNewActivity", "initData");
        // Callers must pass both extras; setDetailData calls exam_type.equals, so "examtype" has
        // to be present.
        examID = getIntent().getStringExtra("examID");
        exam_type = getIntent().getStringExtra("examtype");
        exam_detail_list = new ArrayList<>();
        reportAdapter = new ReportAdapter(mContext, exam_detail_list);
        recyclerView.setAdapter(reportAdapter);
    }

    /**
     * Created during activity construction on the main thread, so it posts to the main looper and
     * timeRunable can touch views directly.
     */
    private Handler mhandle = new Handler();

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the button disabled until setDetailData picks its state, so onClick cannot read
        // detail data before the new reply has been applied.
        text_exam.setEnabled(false);
        Log.e("ExamDetailNewActivity", "onResume");
        // The first resume just loads. Later resumes, such as after returning from ExamActivity,
        // drop any pending countdown first, because setDetailData may start a new one and two
        // would then tick together.
        if (type_one == 1) {
            type_one = 2;
            getDetailData();
        } else {
            if (mhandle != null)
                mhandle.removeCallbacks(timeRunable);
            getDetailData();
        }
    }

    private void getDetailData() {
        Map<Object, Object> map = new HashMap<>();
        map.put("id", examID);
        // Sends an empty uid when none is stored under "uid".
        map.put("uid", spUtil.getString("uid", ""));
        new ExamDetailPresenter(this).ExamDetailUrl("api/Exams/Get", map);
    }

    /**
     * Uses the same endpoint as the detail request, with type "1" and the renid from the detail
     * data, so it can only run after exam_detail_data is set.
     */
    private void getListData() {
        Map map = new HashMap<>();
        map.put("renid", exam_detail_data.getRenid() + "");
        map.put("id", examID);
        map.put("type", "1");
        new ExamListPresenter(this).ExamListUrl("api/Exams/Get", map);
    }
    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        text_exam.setOnClickListener(this);

    }

    /**
     * Equals 1 only before the first onResume; after that it stays 2.
     */
    private int type_one = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.text_exam:
                Intent i = new Intent(ExamDetailNewActivity.this, ExamActivity.class);
                i.putExtra("recid", exam_detail_data.getRecid() + "");
                i.putExtra("renid", exam_detail_data.getRenid() + "");
                i.putExtra("kaoId", exam_detail_data.getId() + "");
                i.putExtra("passscore", exam_detail_data.getPassscore() + "");
                i.putExtra("title", exam_detail_data.getTitle());
                // dtsj carries getScore, the value this screen shows as the exam length in
                // minutes.
                i.putExtra("dtsj", exam_detail_data.getScore() + "");
                i.putExtra("answerTime", exam_detail_data.getAnswerTime());

                // Only the exact label "开始考试" sends type "1000". Any other enabled label sends
                // "3000", including the countdown text and the empty label shown before the first
                // tick.
                if (text_exam.getText().toString().trim().equals("开始考试")) {//开始考试
                    i.putExtra("type", "1000");
                } else {//继续做
                    i.putExtra("type", "3000");
                }
                startActivity(i);
                break;
        }
    }

    @Override
    public void ExamDetailData(String message) {
        Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(message, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage() == 1) {
                    ExamDetailData examDetailData = gson.fromJson(message, ExamDetailData.class);
                    exam_detail_data = examDetailData.getMessagemodel();
                    setDetailData();
                }
            }
        });
    }

    private void setDetailData() {
        // Fires the results request before the rest of the header is filled, so both replies can
        // arrive in either order relative to this method finishing.
        getListData();
        title_name.setText(exam_detail_data.getTitle());

        if (exam_detail_data.getExamnumber() == 0) {//不限制次数
            count_tv.setText("考试次数不限");
        } else {//限制次数
            // Example: examnumber 3 and answerumber 1 give "剩余考试次数: 2次", while equal values show
            // the no-attempts-left text.
            int cishu = exam_detail_data.getExamnumber() - exam_detail_data.getAnswerumber();

            if (cishu == 0) {
                count_tv.setText("无剩余考试次数");
            } else {
                count_tv.setText("剩余考试次数: " + cishu + "次");
            }
        }

        pass_score.setText(exam_detail_data.getPassscore() + "");
        // getScore is printed with "分钟", so it is treated as minutes here and in
        // CalculationTimeDiffer.
        type_exam.setText(exam_detail_data.getDetailed() + " (" + exam_detail_data.getScore() + "分钟" + ")");


        // An exam_type of "2" marks the exam expired straight away, with no date check.
        if (exam_type.equals("2")) {//已经过期
            text_exam.setText("当前考试已过期");
            text_exam.setBackgroundColor(Color.rgb(200, 200, 200));
            text_exam.setEnabled(false);
        } else {//可以考试
//            当前时间已经大于了考试结束时间 就不可以考试
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // ":00" is appended so a minute-precision end time fits the seconds pattern. It is
                // compared with the server's time, not the device clock.
                Date endTime = sdf.parse(exam_detail_data.getPub_time() + ":00");
                Date currentime = sdf.parse(exam_detail_data.getServertime());

                long time1 = currentime.getTime();
                long time2 = endTime.getTime();

                // Returning here skips all attempt logic. If either time fails to parse, the catch
                // below lets the exam stay available.
                if (time1 > time2) {//当前时间大于结束时间
                    Log.e("录制时间", "当前时间大于");
                    text_exam.setText("当前考试已过期");
                    text_exam.setBackgroundColor(Color.rgb(200, 200, 200));
                    text_exam.setEnabled(false);
                    return;
                }

            } catch (ParseException e) {
                e.printStackTrace();
                Log.e("录制时间", "比较" + e);
            }


            // Each of the three attempt cases follows the same rule: kszt 2 means an answer sheet
            // is in progress, so it is resumed or auto-submitted before any attempt limit applies.
            if (exam_detail_data.getExamnumber() == 0) {//不限制次数

                if (exam_detail_data.getKszt() == 2) {
                    CalculationTimeDiffer();
                    // With no time left, the exam is submitted automatically: ExamActivity opens
                    // after 1400 ms with type "2000" and dtsj "0".
                    if (l1 <= 0) {
                        text_exam.setText("考试已无剩余时间,系统自动提交试卷");
                        text_exam.setBackgroundColor(Color.rgb(238, 94, 15));
                        text_exam.setEnabled(false);
                        Toast.makeText(mContext, "考试已无剩余时间,系统自动提交试卷", Toast.LENGTH_SHORT).show();

                        // This runnable is posted on its own new Handler, so removing callbacks
                        // from mhandle in onPause or onDestroy does not cancel it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent i = new Intent(mContext, ExamActivity.class);
                                i.putExtra("kaoId", exam_detail_data.getId() + "");
                                i.putExtra("type", "2000");
                                i.putExtra("title", exam_detail_data.getTitle());
                                i.putExtra("renid", exam_detail_data.getRenid() + "");
                                i.putExtra("recid", exam_detail_data.getRecid() + "");
                                i.putExtra("passscore", exam_detail_data.getPassscore() + "");
                                i.putExtra("dtsj", "0");
                                i.putExtra("answerTime", exam_detail_data.getAnswerTime());
                                startActivity(i);
                            }
                        }, 1400);
                    } else {
                        // The label stays empty until the first tick, one second later, writes the
                        // countdown. startTime must run before postDelayed because it creates the
                        // timeRunable being posted.
                        text_exam.setText("");
                        text_exam.setBackgroundColor(Color.rgb(48, 199, 201));
                        text_exam.setEnabled(true);

                        startTime();
                        mhandle.postDelayed(timeRunable, 1000);
                    }
                } else {
                    text_exam.setText("开始考试");
                    text_exam.setBackgroundColor(Color.rgb(216, 33, 20));
                    text_exam.setEnabled(true);
                }

            } else {//限制了次数
                // If answerumber is above examnumber, control drops to the final else and the
                // button is disabled.
                if (exam_detail_data.getAnswerumber() <= exam_detail_data.getExamnumber()) {//答题次数不大于考试次数限制
                    if (exam_detail_data.getAnswerumber() < exam_detail_data.getExamnumber()) {//答题次数小于考试次数限制

                        if (exam_detail_data.getKszt() == 2) {
                            CalculationTimeDiffer();
                            if (l1 <= 0) {
                                text_exam.setText("考试已无剩余时间,系统自动提交试卷");
                                text_exam.setBackgroundColor(Color.rgb(238, 94, 15));
                                text_exam.setEnabled(false);
                                Toast.makeText(mContext, "考试已无剩余时间,系统自动提交试卷", Toast.LENGTH_SHORT).show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent i = new Intent(mContext, ExamActivity.class);
                                        i.putExtra("kaoId", exam_detail_data.getId() + "");
                                        i.putExtra("type", "2000");
                                        i.putExtra("title", exam_detail_data.getTitle());
                                        i.putExtra("renid", exam_detail_data.getRenid() + "");
                                        i.putExtra("recid", exam_detail_data.getRecid() + "");
                                        i.putExtra("passscore", exam_detail_data.getPassscore() + "");
                                        i.putExtra("dtsj", "0");
                                        i.putExtra("answerTime", exam_detail_data.getAnswerTime());
                                        startActivity(i);
                                    }
                                }, 1400);
                            } else {
                                text_exam.setText("");
                                text_exam.setBackgroundColor(Color.rgb(48, 199, 201));
                                text_exam.setEnabled(true);

                                startTime();
                                mhandle.postDelayed(timeRunable, 1000);
                            }
                        } else {
                            text_exam.setText("开始考试");
                            text_exam.setBackgroundColor(Color.rgb(216, 33, 20));
                            text_exam.setEnabled(true);
                        }

                    } else {//答题次数等于考试限制次数

                        // All attempts are used, but an in-progress sheet (kszt 2) may still be
                        // continued or auto-submitted.
                        if (exam_detail_data.getKszt() == 2) {
                            CalculationTimeDiffer();
                            if (l1 <= 0) {
                                text_exam.setText("考试已无剩余时间,系统自动提交试卷");
                                text_exam.setBackgroundColor(Color.rgb(238, 94, 15));
                                text_exam.setEnabled(false);
                                Toast.makeText(mContext, "考试已无剩余时间,系统自动提交试卷", Toast.LENGTH_SHORT).show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent i = new Intent(mContext, ExamActivity.class);
                                        i.putExtra("kaoId", exam_detail_data.getId() + "");
                                        i.putExtra("type", "2000");
                                        i.putExtra("title", exam_detail_data.getTitle());
                                        i.putExtra("renid", exam_detail_data.getRenid() + "");
                                        i.putExtra("recid", exam_detail_data.getRecid() + "");
                                        i.putExtra("passscore", exam_detail_data.getPassscore() + "");
                                        i.putExtra("dtsj", "0");
                                        i.putExtra("answerTime", exam_detail_data.getAnswerTime());
                                        startActivity(i);
                                    }
                                }, 1400);
                            } else {
                                text_exam.setText("");
                                text_exam.setBackgroundColor(Color.rgb(48, 199, 201));
                                text_exam.setEnabled(true);

                                startTime();
                                mhandle.postDelayed(timeRunable, 1000);
                            }
                        } else {
                            // All attempts are used and none is in progress, so the exam cannot be
                            // entered.
                            text_exam.setText("已无考试次数");
                            text_exam.setBackgroundColor(Color.rgb(200, 200, 200));
                            text_exam.setEnabled(false);
                        }

                    }
                } else {
                    text_exam.setText("已无考试次数");
                    text_exam.setBackgroundColor(Color.rgb(200, 200, 200));
                    text_exam.setEnabled(false);
                }

            }
        }
    }

    /**
     * Remaining milliseconds of the current attempt. CalculationTimeDiffer sets it, and each timer
     * tick lowers it by 1000.
     */
    private long l1;//时间差值
    /**
     * 计时器
     */
    private Runnable timeRunable;

    private void startTime() {

        // Builds a runnable only when time remains; posting it is left to the caller.
        if (l1 > 0) {
            /**
             * 计时器
             */
            timeRunable = new Runnable() {
                @Override
                public void run() {
                    // Example with l1 = 2500: the first tick leaves 1500 and shows "继续考试 剩余0分1秒",
                    // the second leaves 500 and shows "0分0秒", and the third goes to -500 and
                    // auto-submits.
                    l1 = l1 - 1000;
                    if (l1 <= 0) {
                        text_exam.setText("考试已无剩余时间,系统自动提交试卷");
                        text_exam.setBackgroundColor(Color.rgb(238, 94, 15));
                        text_exam.setEnabled(false);
                        Toast.makeText(mContext, "考试已无剩余时间,系统自动提交试卷", Toast.LENGTH_SHORT).show();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent i = new Intent(mContext, ExamActivity.class);
                                i.putExtra("kaoId", exam_detail_data.getId() + "");
                                i.putExtra("type", "2000");
                                i.putExtra("title", exam_detail_data.getTitle());
                                i.putExtra("renid", exam_detail_data.getRenid() + "");
                                i.putExtra("recid", exam_detail_data.getRecid() + "");
                                i.putExtra("passscore", exam_detail_data.getPassscore() + "");
                                i.putExtra("dtsj", "0");
                                i.putExtra("answerTime", exam_detail_data.getAnswerTime());
                                startActivity(i);
                            }
                        }, 1400);
                    } else {
                        // Reposts before updating the label, so the countdown continues at
                        // one-second steps until l1 reaches 0 or the callback is removed.
                        mhandle.postDelayed(this, 1000);

                        String dateStr = getFormatHMS(l1);
                        text_exam.setText("继续考试 " + "剩余" + dateStr);

                        text_exam.setBackgroundColor(Color.rgb(48, 199, 201));
                        text_exam.setEnabled(true);


                        Log.e("时间差值-----", l1 + "");
                    }
                }
            };
        }
    }

    /**
     * Truncates to whole seconds and never rolls minutes into hours: 5,430,000 ms gives 5430 s,
     * shown as "90分30秒".
     */
    public static String getFormatHMS(long time) {
        time = time / 1000;            //总秒数
        int min = (int) (time / 60);            //分钟
        int second = (int) (time % 60);    //秒
        return String.format("%1d分%1d秒", min, second);
    }


    //计算传递的时间差值
    private void CalculationTimeDiffer() {
        //当前系统服务器时间
        long timeStamp = getTimeStamp(exam_detail_data.getServertime(), "yyyy-MM-dd HH:mm:ss");
        Log.e("继续作答的 作答时间-timeStamp1", timeStamp + "");
        //1 条件继续做  获取答卷时间 计算系统时间减去传递进来的时间值。 获得的值在用考试时长去减
        // 2 获取传递进来的时间值(不管有多少剩余时间都要传递值,都要大于 0分钟)

        //作答时间
        long timeStamp1 = getTimeStamp(exam_detail_data.getAnswerTime(), "yyyy-MM-dd HH:mm:ss");
        Log.e("继续作答的 作答时间-timeStamp1", timeStamp1 + "");

//        本次考试的考试时长
        long l = exam_detail_data.getScore() * 60 * 1000;
        Log.e("考试时长转long-exam_sj", l + "");

        // getTimeStamp returns 0 when the answer time fails to parse, and this is read as no
        // earlier start, giving the full length. Example: a 30-minute exam started 10 minutes
        // before the server time gives l3 = 600,000 and l1 = 1,200,000, shown as "20分0秒".
        if (timeStamp1 == 0) {//为 0 说明是第一次考
            l1 = l;
        } else {//不为 0 说明是要计算(系统时间-传递进来的时间)
            long l3 = timeStamp - timeStamp1;
            Log.e("系统时间减去作答时间-l", l + "--" + l3);
            l1 = l - l3;
        }
        Log.e("考试时长减去(系统时间减去作答时间的值)-l1", l1 + "");
    }

    /**
     * 获取给定时间转时间戳
     *
     * @param data
     * @param pattern
     * @return
     */
    public static long getTimeStamp(String data, String pattern) {
        // Both times are parsed with the same default time zone, so their difference in
        // CalculationTimeDiffer does not depend on the zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        long timeStamp = 0;
        try {
            Date date = format.parse(data);
            timeStamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    @Override
    public void ExamListData(String message) {
        Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(message, CodeData.class);
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage() == 1) {
                    ExamDetailAchieData examDetailAchieData = gson.fromJson(message, ExamDetailAchieData.class);
                    messagemodel = examDetailAchieData.getMessagemodel();
                    exam_detail_list = examDetailAchieData.getMessagemodel().getResultsList();
                    reportAdapter.setData(exam_detail_list);
                    isHaveListData = 1;
                } else {
                    isHaveListData = 0;
                }
                setDetailListData();
            }
        });
    }

    private void setDetailListData() {
        if (isHaveListData == 0) {
            text_progress.setText("0分");
            circleBarView.setProgressNum(0, 1500);
            text_score_states.setText("请参加考试");
        } else {

            // When the status is 1, the results list must hold at least one entry, and the first
            // entry's kscj is shown. Rounding keeps one decimal: "87.46" gives 874.6, which rounds
            // to 875, shown as 87.5.
            float mPrecent = Math.round(Float.parseFloat(exam_detail_list.get(0).getKscj()) * 10.0F) / 10.0F;
            String mText = mPrecent + "分";
            text_progress.setText(mText);
            // The ring shows the share of the total score, for example 87.5 out of 100 gives 87.5.
            // exam_detail_data is already set because the list request starts from setDetailData.
            float percent = (mPrecent / exam_detail_data.getTotalscore()) * 100;

            circleBarView.setProgressNum(percent, 1500);
            // Pass or fail uses the rounded score, so 59.96 becomes 60.0 and counts as passing a
            // pass score of 60.
            if (mPrecent >= exam_detail_data.getPassscore()) {
                text_score_states.setText("本次考试顺利通过");
            } else {
                text_score_states.setText("本次考试未通过");
            }
        }
        if (isHaveListData == 0) {
            high_score.setText("最高分: 0");
            average_score.setText("平均0分");
            low_score.setText("最低分: 0");
        } else {
            high_score.setText("最高分: " + messagemodel.getHighscore());

            // The "#.0" pattern forces one decimal but allows no integer digit, so 83.26 prints
            // "83.3" and 0.5 prints ".5".
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            String temp = decimalFormat.format(messagemodel.getAveragescore());

            average_score.setText("平均" + temp + "分");
            low_score.setText("最低分: " + messagemodel.getLowscore());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown while hidden. On return, onResume fetches fresh server time, and the
        // remaining time is computed again from that.
        mhandle.removeCallbacks(timeRunable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also removes the countdown here, so no further ticks reach the views after destruction.
        mhandle.removeCallbacks(timeRunable);
    }
}

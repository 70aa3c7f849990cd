/*
 * Runs a timed exam screen. It requests a paper by course code and language through
 * ExamDetailPresenter and receives the JSON in ExamDetailData. From that it builds one ViewPager
 * page per question and starts a one-second countdown from the paper's answer time. Answers live
 * on the question beans themselves (user_dx, user_multdx, userDa), so the page builders, the text
 * watchers and the answer-card screen all read and write the same examTest list. Option pages
 * rebuild themselves on each tap by calling their builder again. At zero the timer hands
 * submission to TASExamNewCardActivity, while the back key and back icon only show a reminder
 * popup.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.TASExamConductData;
import com.mirilor.appacc.mvp.presenter.exam.ExamDetailPresenter;
import com.mirilor.appacc.mvp.presenter.exam.contract.ExamDetailContract;
import com.mirilor.appacc.utils.ToastAlone;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试详情
 */
public class TASExamActivity extends YxfzBaseActivity implements View.OnClickListener, ExamDetailContract.ExamDetailIView {

    private View back_img;
    /**
     * option_line is reassigned to the option container of each page as setData builds it; the
     * option builders draw into it only on a question's first, unanswered build.
     */
    private LinearLayout card_rl, option_line;

    private TextView text_time, last_tv, next_tv;
    /**
     * Questions from the server; each bean also carries the user's answer state, and this same
     * list is handed to the answer-card screen.
     */
    private List<TASExamConductData.MessagemodelBean.ExamQuesBean> examTest;
    private TASExamConductData.MessagemodelBean examTestDetail;
    /**
     * One prebuilt page per question, in question order; ExamAdapter serves these and the option
     * builders look pages up by index.
     */
    private List<View> examViews;
    private ViewPager mViewPaper;
    private ExamAdapter adapter;
    /**
     * Request code for card-screen launches; it stays 0, which is the value onActivityResult
     * checks.
     */
    private int requestCode;
    private String examtime, dtsj, examname, answerTime, title, courCode, CourID, CourType, type, examId, examlanga;
    private PopupWindow window_tips;
    /**
     * Remaining exam time in milliseconds, reduced by 1000 on each timer tick.
     */
    private long currentMillis;
    /**
     * Filled only by CalculationTimeDiffer.
     */
    private long remainMillis;
    public Runnable timeRunable;
    public Handler mhandle = new Handler();
    private String duoxuan_reuslt = "";
    private long currentStatesSecond = 0;
    private Handler mstateshandle = new Handler();
    public static ExamSubmitListener examSubmitListener;
    /**
     * Index of the shown page, kept in step by the page listener, the last/next buttons and card
     * results; it decides which navigation button is greyed.
     */
    private int currentPage = 0;
    /**
     * Construction time in epoch milliseconds; in this class it is only written to the log.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * 1 while the answer-card screen launched from card_rl is open, 0 otherwise; the timer uses it
     * to choose how to submit.
     */
    private int isNowCardActivity = 0;


    @Override
    protected int getContentViewResId() {
        return R.layout.exam_activity;
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        back_img = findViewById(R.id.back_img);
        card_rl = findViewById(R.id.card_rl);
        mViewPaper = findViewById(R.id.vp);
        text_time = findViewById(R.id.text_exam_time);
        last_tv = findViewById(R.id.last_tv);
        next_tv = findViewById(R.id.next_tv);
    }

    @Override
    protected void initData() {

        // These extras feed the request in getData and are forwarded to the card screen.
        courCode = getIntent().getStringExtra("courCode");
        CourID = getIntent().getStringExtra("CourID");
        CourType = getIntent().getStringExtra("CourType");
        examlanga = getIntent().getStringExtra("examlanga");

        Log.e("考试页面Type值", courCode + "---" + CourID + "---" + CourType + "---" + examlanga);
        Log.e("考试页面Type值", type + "");
        Log.e("考试页面Starttime", startTime + "");




        // Stays empty until ExamDetailData replaces it with the server's questions; getData only
        // starts the request.
        examTest = new ArrayList<>();
        getData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on key-down, so the activity never finishes through the back key; it
        // shows the reminder popup, and a press while the popup is visible does nothing more.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (window_tips == null || !window_tips.isShowing()) {
                showTips();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a fresh popup on each call, dims the activity window to half opacity and restores it
     * on dismiss; outside touches are disabled, so the confirm button is what closes it.
     */
    private void showTips() {
        View view = LayoutInflater.from(this).inflate(R.layout.new_fault_out, null, false);
        window_tips = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //不设置外部可点击
        window_tips.setOutsideTouchable(false);
        //是否获取焦点，默认为false
        window_tips.setFocusable(false);
        window_tips.setTouchable(true);
        backgroundAlpha(0.5f);
        window_tips.setBackgroundDrawable(new BitmapDrawable());
        window_tips.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        View v = LayoutInflater.from(this).inflate(R.layout.exam_detail_activity, null);
        //显示PopupWindow
        window_tips.showAtLocation(v, Gravity.CENTER_VERTICAL, 0, 0);


        TextView btn_confirm = view.findViewById(R.id.text_second_confirm);

        TextView content_tips = view.findViewById(R.id.text_tips_content);
        content_tips.setText("您已经参加考试，请提交试卷后退出");

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                window_tips.dismiss();
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the reminder is visible the activity swallows every touch, so the pages underneath
        // cannot be used; the popup's own window still gets its touches.
        if (window_tips != null && window_tips.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Alpha 0.5 dims the whole activity window behind the popup; 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Posts the paper request; the presenter answers through ExamDetailData, which may be called
     * off the UI thread.
     */
    private void getData() {
        Map<Object, Object> map = new HashMap<>();
        map.put("courseCode", courCode + "");
        map.put("langa", examlanga);
        new ExamDetailPresenter(this).ExamDetailUrl("api/TAS/GetExamPaper", map);
    }

    /**
     * Builds every page up front from examTest, so it must run after ExamDetailData has filled the
     * list; then it wires the pager and its page listener.
     */
    private void setData() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;


        examViews = new ArrayList<>();
        // 块儿--选项
        for (int i = 0; i < examTest.size(); i++) {
            View view = View.inflate(mContext, R.layout.exam_item, null);
            view.setLayoutParams(
                    new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            // The page is added before its option builder runs, because an answered question's
            // container is looked up again through examViews.get(i).
            examViews.add(view);
            // 标题
            // 题目类型:填空、单选、翻译，判断
            TextView style_tv = view.findViewById(R.id.style_tv);
            // 每题分数
            TextView score_tv = view.findViewById(R.id.text_fen);
            score_tv.setVisibility(View.VISIBLE);
            // 题目位置
            TextView nownum_tv = view.findViewById(R.id.nownum_tv);
            // 题目总数
            TextView allnum_tv = view.findViewById(R.id.allnum_tv);
            // 题干
            final TextView title_tv = view.findViewById(R.id.title_tv);
            // Type codes A to E choose the label; any other code gets no label and falls through
            // to the free-text branch below.
            final String title = examTest.get(i).getTestType();
            if (title.equals("A")) {
                style_tv.setText("填空题");
            } else if (title.equals("B")) {
                style_tv.setText("多选题");
            } else if (title.equals("C")) {
                style_tv.setText("判断题");
            } else if (title.equals("D")) {
                style_tv.setText("单选题");
            } else if (title.equals("E")) {
                style_tv.setText("翻译题");
            }
            score_tv.setText(examTest.get(i).getScoreValue() + "分");               // 单个题目的分值

            // Pages are numbered from 1, so the third of ten questions shows 3 / 10.
            final int pos = i + 1;
            nownum_tv.setText("" + pos);
            allnum_tv.setText(" / " + examTest.size());
            title_tv.setText(examTest.get(i).getStem());
            // Must be set before the builders below, which draw into this container for an
            // unanswered question.
            option_line = view.findViewById(R.id.option_line);
            if (title.equals("D")) {
                // 单选
                singleSelect(i);
            } else if (title.equals("B")) {
                //多选
                duoxuan_reuslt = "";
                mulitSelect(i);
            } else if (title.equals("C")) {
                //判断
                judgmentSelect(i);
            } else {
                // 简答
                View view_line = View.inflate(mContext, R.layout.exam_jianda_item, null);
                EditText jianda_edit = view_line.findViewById(R.id.jianda_edit);
                final int pos1 = i;
                jianda_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.toString().equals("")) {
                            examTest.get(pos1).setUser_dx(-1);
                        } else {
                            examTest.get(pos1).setUser_dx(0);
                        }
                        examTest.get(pos1).setUserDa(s.toString());

                    }


                });
                option_line.addView(view_line);
            }

        }

        adapter = new ExamAdapter();
        mViewPaper.setAdapter(adapter);
        mViewPaper.setCurrentItem(0);
        mViewPaper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}

            @Override
            public void onPageSelected(int arg0) {
                // Swipes update currentPage here. The first page greys the previous button and the
                // last page greys the next button; with a single question both are grey.
                currentPage = arg0;
                if (currentPage == 0) {
                    last_tv.setBackground(getResources().getDrawable(R.drawable.study_shapegray));
                } else {
                    last_tv.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                }
                if (currentPage == examTest.size() - 1) {
                    next_tv.setBackground(getResources().getDrawable(R.drawable.study_shapegray));
                } else {
                    next_tv.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                // If an input method is active, the keyboard opened on a text page is hidden so it
                // does not stay over the next page.
                boolean isOpen = imm.isActive();//isOpen若返回true，则表示输入法打开

                if (isOpen) {
                    closePeek();
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });
    }

    /**
     * Draws the options of a single-choice question, checking the one whose index equals user_dx.
     * A tap stores that index and calls this method again; user_dx is then no longer -1, so the
     * page's container is found by index, cleared and redrawn, leaving one option checked.
     * Example: tapping the third option sets user_dx to 2 and redraws with that option checked.
     */
    private void singleSelect(int i) {
        LinearLayout option_line;
        if (examTest.get(i).getUser_dx() == -1) {
            // 尚未作答，使用当前正在构建的选项布局
            option_line = this.option_line;
        } else {
            // Clearing first keeps a second set of option rows from stacking under the old one.
            option_line = examViews.get(i).findViewById(R.id.option_line);
            option_line.removeAllViews();
        }
        List<TASExamConductData.MessagemodelBean.ExamQuesBean.ExamOptionBean> answer;
        answer = examTest.get(i).getOptionList();
        for (int j = 0; j < answer.size(); j++) {
            final int dxpos = i;
            final int odx = j;
            View view_line = View.inflate(mContext, R.layout.exam_dx_item, null);
            final ImageView xxxuan_img = view_line.findViewById(R.id.xuanxiang_img);
            TextView xxxuan_tv = view_line.findViewById(R.id.xuanxiang_tv);
            xxxuan_tv.setText(answer.get(j).getCorrectContent());
            Log.d("Height_TAG!~~", "" + examTest.get(i).getUser_dx());
            if (examTest.get(i).getUser_dx() == j) {
                xxxuan_img.setBackgroundResource(R.drawable.w_dan_yes);
            } else {
                xxxuan_img.setBackgroundResource(R.drawable.w_dan_no);
            }
            RelativeLayout xxxuan_lin = view_line.findViewById(R.id.dxxx_lin);
            xxxuan_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    examTest.get(dxpos).setUser_dx(odx);

                    singleSelect(dxpos);

                }
            });
            option_line.addView(view_line);
        }
    }

    /**
     * Draws a multiple-choice question from the selection string in userDa, which holds the chosen
     * option indexes as digits. The first build sees user_multdx == -1 and draws into the current
     * container; any tap sets user_multdx to 0, so later rebuilds clear and redraw the page found
     * by index.
     */
    private void mulitSelect(int i) {
        duoxuan_reuslt = "";
        // Rebuilds read the stored selection, so checked marks survive each redraw.
        duoxuan_reuslt = examTest.get(i).getUserDa();
        Log.d("pos!~~!", i + "");
        Log.d("getUserDa!~~!", examTest.get(i).getUserDa());
        Log.d("duoxuan_reuslt!~~!", duoxuan_reuslt);

        LinearLayout option_line;
        if (examTest.get(i).getUser_multdx() == -1) {
            option_line = this.option_line;
        } else {
            option_line = examViews.get(i).findViewById(R.id.option_line);
            option_line.removeAllViews();
        }
        List<TASExamConductData.MessagemodelBean.ExamQuesBean.ExamOptionBean> answer;
        answer = examTest.get(i).getOptionList();
        for (int j = 0; j < answer.size(); j++) {
            final int dxpos = i;
            final String pos = j + "";
            View view_line = View.inflate(mContext, R.layout.exam_dx_item, null);
            final ImageView xxxuan_img = view_line.findViewById(R.id.xuanxiang_img);
            TextView xxxuan_tv = view_line.findViewById(R.id.xuanxiang_tv);
            xxxuan_tv.setText(answer.get(j).getCorrectContent());
            // An option is checked when its index digit appears in the selection; for example "02"
            // checks the first and third options.
            if (duoxuan_reuslt.contains(j + "")) {
                xxxuan_img.setBackgroundResource(R.drawable.new_duo_xuan_yes);
            } else {
                xxxuan_img.setBackgroundResource(R.drawable.new_duo_xuan_no);
            }
            RelativeLayout xxxuan_lin = view_line.findViewById(R.id.dxxx_lin);
            xxxuan_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the question as touched so later rebuilds take the clear-and-redraw
                    // path.
                    examTest.get(dxpos).setUser_multdx(0);

                    duoxuan_reuslt = examTest.get(dxpos).getUserDa();
                    // A tap toggles the digit: with "02", tapping index 0 leaves "2" and tapping
                    // index 1 gives "021", so tap order is kept.
                    if (duoxuan_reuslt.contains(pos)) {
                        duoxuan_reuslt = duoxuan_reuslt.replaceAll(pos, "");
                    } else {
                        duoxuan_reuslt += pos;
                    }

                    // An empty selection marks the question unanswered (-1); any digit marks it
                    // answered (0).
                    if (duoxuan_reuslt.equals("")) {
                        examTest.get(dxpos).setUser_dx(-1);
                    } else {
                        examTest.get(dxpos).setUser_dx(0);
                    }
                    examTest.get(dxpos).setUserDa(duoxuan_reuslt);

                    mulitSelect(dxpos);

                }
            });
            option_line.addView(view_line);
        }
    }

    /**
     * Same pattern as singleSelect with two fixed rows, so user_dx 0 means 正确 and 1 means 错误.
     */
    private void judgmentSelect(int i) {
        LinearLayout option_line;
        if (examTest.get(i).getUser_dx() == -1) {
            option_line = this.option_line;
        } else {
            option_line = examViews.get(i).findViewById(R.id.option_line);
            option_line.removeAllViews();
        }
        String[] answer = {"正确", "错误"};
        for (int j = 0; j < answer.length; j++) {
            final int dxpos = i;
            final int odx = j;
            View view_line = View.inflate(mContext, R.layout.exam_dx_item, null);
            final ImageView xxxuan_img = view_line.findViewById(R.id.xuanxiang_img);
            TextView xxxuan_tv = view_line.findViewById(R.id.xuanxiang_tv);
            xxxuan_tv.setText(answer[j].trim());
            Log.d("Height_TAG!~~", "" + examTest.get(i).getUser_dx());
            if (examTest.get(i).getUser_dx() == j) {
                xxxuan_img.setBackgroundResource(R.drawable.w_dan_yes);
            } else {
                xxxuan_img.setBackgroundResource(R.drawable.w_dan_no);
            }
            RelativeLayout xxxuan_lin = view_line.findViewById(R.id.dxxx_lin);
            xxxuan_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    examTest.get(dxpos).setUser_dx(odx);

                    judgmentSelect(dxpos);

                }
            });
            option_line.addView(view_line);
        }
    }

    /**
     * Request code 0 covers the card screen opened from card_rl or by the timer, and its return
     * clears isNowCardActivity. A "num" of "-1" keeps the current page; any other value jumps
     * there without animation. A missing intent or extra ends in the empty catch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            isNowCardActivity = 0;
            try {
                String pos = data.getStringExtra("num");
                if (!pos.equals("-1")) {
                    // setCurrentItem是指定viewPager显示那一页
                    mViewPaper.setCurrentItem(Integer.parseInt(pos), false);
                    currentPage = Integer.parseInt(pos);
                }

            } catch (NullPointerException e) {
            }
        }
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        card_rl.setOnClickListener(this);
        last_tv.setOnClickListener(this);
        next_tv.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending timer tick so the countdown stops with the activity.
        mhandle.removeCallbacksAndMessages(null);
        mstateshandle.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                if ((window_tips == null) || !window_tips.isShowing()) {
                    showTips();
                }
                break;
            case R.id.card_rl:

                // isNowCardActivity is set before launch, so a timeout while the card is open
                // submits through that screen instead of opening another.
                requestCode = 0;

                isNowCardActivity = 1;

                Intent intent = new Intent();
                intent.setClass(mContext, TASExamNewCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", examname);
                bundle.putString("examId", examId);
                bundle.putString("CourID", CourID);
                bundle.putString("CourType", CourType);
                // This launch passes type "1000"; the timeout launch passes "2000".
                bundle.putString("type", "1000");

                // The live question list, with its answer state, is passed as the card's data.
                bundle.putSerializable("data", (Serializable) examTest);
                intent.putExtras(bundle);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.last_tv:
                // Going back always re-enables next; at page 0 nothing moves and previous stays
                // grey.
                next_tv.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                if (currentPage > 0) {
                    currentPage--;
                    if (currentPage == 0) {
                        last_tv.setBackground(getResources().getDrawable(R.drawable.study_shapegray));
                    } else {
                        last_tv.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                    }
                    mViewPaper.setCurrentItem(currentPage);
                } else if (currentPage >= 0) {
                    currentPage = 0;
                    last_tv.setBackground(getResources().getDrawable(R.drawable.study_shapegray));
                }
                break;
            case R.id.next_tv:
                // Next always re-enables previous. Example with 5 questions: from page 3 it moves
                // to page 4, the last, and greys next; from page 4 it does not move.
                last_tv.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                if (currentPage == examTest.size() - 1) {
                    next_tv.setBackground(getResources().getDrawable(R.drawable.study_shapegray));
                } else {
                    next_tv.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                    currentPage++;
                    if (currentPage == examTest.size() - 1) {
                        next_tv.setBackground(getResources().getDrawable(R.drawable.study_shapegray));
                    } else {
                        next_tv.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                    }
                    mViewPaper.setCurrentItem(currentPage);
                }
                break;
        }
    }

    /**
     * Callback that takes a timeType string; it is registered through setSubmitData.
     */
    public interface ExamSubmitListener {

        void setSubmitData(String timeType);
    }

    @Override
    public void ExamDetailData(final String Json) {
        final Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(Json, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage() == 1) {
                    TASExamConductData data = gson.fromJson(Json, TASExamConductData.class);
                    examTestDetail = data.getMessagemodel();
                    // From here examTest is the server's list, and every later page, watcher and
                    // card launch works on it.
                    examTest = data.getMessagemodel().getTestQuestions();

                    Log.e("examdetail", examTest + "");
                    if (examTest != null && examTest.size() > 0) {
                        examId = examTestDetail.getTestPaperId() + "";
                        examtime = examTestDetail.getAnswerTime() + "";
                        examname = examTestDetail.getTestPaperName();
                    } else {
                        ToastAlone.show("获取考试信息失败,无法进行考试");
                        finish();
                        return;
                    }

                    // The answer time is in minutes; a value that is not an integer makes parseInt
                    // throw.
                    int ETEX_Time = Integer.parseInt(examtime);

                    // Example: 90 minutes gives 5,400,000 ms, and the first tick, one second after
                    // posting, shows 01:29:59.
                    currentMillis = ETEX_Time * 60 * 1000;


                    Log.e("currentMillis - 考试时间", currentMillis + "");


                    // startTime only builds timeRunable, so it must run first for postDelayed to
                    // receive that runnable.
                    startTime();
                    mhandle.postDelayed(timeRunable, 1000); // 开始计时
                    // The pages are built after the timer is scheduled, but both happen inside
                    // this UI-thread runnable, so the first tick cannot run before setData
                    // finishes.
                    setData();



                }else{
                    ToastAlone.show("获取考试信息失败,无法进行考试");
                    finish();
                }
            }
        });


    }

    /**
     * On a first entry (answerTime empty), dtsj minutes become milliseconds in remainMillis. For
     * example, 30 gives 1,800,000.
     */
    private void CalculationTimeDiffer() {
        if (answerTime.equals("")) {    // 第一次进入
            Log.e("答题页面", "answerTime --- 空");
            remainMillis = Integer.parseInt(dtsj) * 60 * 1000;
        }
    }


    /**
     * Creates the countdown runnable without scheduling it. Each run subtracts one second, then
     * either redraws the clock and reposts itself on mhandle or, at zero or below, stops reposting
     * and triggers the automatic submit.
     */
    private void startTime() {


        timeRunable = new Runnable() {
            @Override
            public void run() {

                currentMillis = currentMillis - 1000;
                Log.e("时间currentSecond-----", currentMillis + "");

                if (currentMillis <= 0) {

                    // isNowCardActivity tells the timer whether the card screen opened from here
                    // is still open. If not, the timer opens it with type "2000". If so, it submits
                    // through that screen's static instance.
                    if (isNowCardActivity == 0) {
                        Toast.makeText(mContext, "考试已无剩余时间,系统自动提交试卷", Toast.LENGTH_SHORT).show();

                        Log.e("考试页-计时-Starttime", startTime + "");

                        // Opens the card screen 1400 ms later with type "2000" and the current
                        // answers. This Handler is separate from mhandle, so onDestroy does not
                        // remove it.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent();
                                intent.setClass(mContext, TASExamNewCardActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("title", examname);
                                bundle.putString("examId", examId);
                                bundle.putString("CourID", CourID);
                                bundle.putString("CourType", CourType);
                                bundle.putString("type", "2000");
                                bundle.putSerializable("data", (Serializable) examTest);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, requestCode);
                            }
                        }, 1400);


                    } else {
                        Toast.makeText(mContext, "考试已无剩余时间,系统自动提交试卷", Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // Relies on TASExamNewCardActivity.instance being set while the
                                // card screen is open, which isNowCardActivity == 1 indicates.
                                TASExamNewCardActivity.instance.SubmitAllExamData();
                            }
                        }, 1400);
                    }


                } else {
                    // Reposting happens only in this branch, so the countdown ends after the zero
                    // tick.
                    text_time.setText(getFormatHMS(currentMillis));
                    mhandle.postDelayed(this, 1000);
                }
            }
        };
    }


    // 毫秒计算为小时分钟秒怎么表示
    public static String getFormatHMS(long time) {
        // Example: 3,725,000 ms is 3725 s, giving h 1, m 2, s 5 and "01:02:05"; hours are not
        // capped at 24.
        time = time / 1000;//总秒数
        int s = (int) (time % 60);//秒
        int m = (int) (time % 3600 / 60);//分
        int h = (int) (time / 3600);//小时
        return String.format("%02d:%02d:%02d", h, m, s);
    }

    /**
     * 按指定格式把时间字符串转换为时间戳，解析失败时返回0
     *
     * @param time
     * @param timeformat "yyyy/MM/dd HH:mm"
     */
    public static long getTimeStamp(String time, String timeformat) {
        // The pattern is parsed with the device's default locale and time zone.
        SimpleDateFormat sdr = new SimpleDateFormat(timeformat);
        long times = 0;
        try {
            times = sdr.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * Hides the soft keyboard using the decor view's window token; if the decor view does not
     * exist yet, nothing happens.
     */
    private void closePeek() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Serves the prebuilt pages in examViews; each page view is also its own key object, so
     * isViewFromObject compares identity.
     */
    private class ExamAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return examViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in examViews and is reused when the page comes
            // back.
            container.removeView(examViews.get(position));

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = examViews.get(position);
            // A view can have only one parent, so a page still attached elsewhere is detached
            // before it is added again.
            ViewPager parent = (ViewPager) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            container.addView(examViews.get(position));
            return examViews.get(position);
        }
    }

    /**
     * Stores the listener in a static field shared by every instance of this activity.
     */
    public static void setSubmitData(ExamSubmitListener examSubmitListener) {
        TASExamActivity.examSubmitListener = examSubmitListener;
    }

}

/*
 * Loads one exam's questions from a server request, shows each question as a page in a swipeable
 * pager, writes the user's answers back into the question beans, and runs a countdown that hands
 * the questions to an answer-card screen when time runs out. initData reads the intent extras and
 * calls getData. The presenter answers through ExamDetailData, which on the UI thread parses the
 * JSON, works out the remaining milliseconds, builds and posts the timer runnable, and then builds
 * every page in setData. Each question bean carries its own answer state, and the same list goes
 * to the answer-card screen both when the card button is tapped and on timeout. The back key and
 * back button only show a popup that refuses to leave, and touches to the page are swallowed while
 * it shows.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Context;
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
import com.mirilor.appacc.bean.ExamConductData;
import com.mirilor.appacc.bean.ExamstartBean;
import com.mirilor.appacc.mvp.presenter.exam.ExamDetailPresenter;
import com.mirilor.appacc.mvp.presenter.exam.contract.ExamDetailContract;
import com.mirilor.appacc.utils.ToastAlone;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能: 题目展示
 */

public class ExamActivity extends YxfzBaseActivity implements View.OnClickListener, ExamDetailContract.ExamDetailIView {
    private View back_img;
    private TextView text_time;
    private TextView last_tv;
    private TextView next_tv;
    private ViewPager mViewPaper;
    private String title;

    private String id;
    private String renid;
    private String kstg;
    private String recid;

    /**
     * Question list, replaced whole by the server response in ExamDetailData. Each bean also
     * stores the user's answer (user_dx, userDa, user_multdx), so this list holds the answer state
     * that pages read on redraw and that the card screen receives.
     */
    private List<ExamstartBean> examTest;

    /**
     * Stays null until startTime() builds it; each run reposts itself on mhandle one second later
     * until the time is up.
     */
    public Runnable timeRunable;
    /**
     * option_line is reassigned in setData to the current page's option container just before the
     * per-type builders run; they draw into it on a question's first build.
     */
    private LinearLayout card_rl, option_line;
    private ExamConductData.MessagemodelBean examTestDetail;
    private String dtsj;
    /**
     * Carries the countdown ticks; onDestroy clears its queue so no tick touches views after the
     * screen is gone.
     */
    public Handler mhandle = new Handler();
    private List<View> examViews;
    private ExamAdapter adapter;
    private PopupWindow window_tips;
    /**
     * Multiple-choice scratch value: the selected option indices written as a string of digits,
     * such as "02" for the first and third option.
     */
    private String duoxuan_reuslt = "";
    public static ExamSubmitListener examSubmitListener;
    private long currentStatesSecond = 0;
    private Handler mstateshandle = new Handler();
    private long remainMillis;   //计算后 剩余的时间

    private String answerTime;  //作答时间
    /**
     * Holds the parsed dtsj value until ExamDetailData replaces it with remainMillis, so before
     * then it only matters whether it is zero; afterwards it is the countdown in milliseconds,
     * lowered by 1000 per tick.
     */
    private long currentMillis;  //倒计时剩余时间
    private String type;

    /**
     * Mirrors the pager position; updated by the page listener, the previous/next buttons and the
     * answer-card result.
     */
    private int currentPage = 0;

    /**
     * Set when the activity object is constructed, before any lifecycle callback, and sent to the
     * card screen as a decimal string.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Always set to 0 before the card screen is opened; onActivityResult acts only on request code
     * 0.
     */
    private int requestCode;
    private int isNowCardActivity = 0;

    /**
     * Binds the header, pager, timer text and navigation buttons used later by setListener,
     * setData and the timer, and colors the status bar.
     */
    @Override
    protected void initView() {
        // 设置状态栏颜色
        setStatusBarColor(mContext, R.color.select_newred);
        // 设置状态栏字体颜色 ：true:部分机型默认深色     false:部分机型默认亮白
        setLightStatusBar(mContext, false);

        back_img = findViewById(R.id.back_img);
        card_rl = (LinearLayout) findViewById(R.id.card_rl);
        mViewPaper = (ViewPager) findViewById(R.id.vp);
        text_time = (TextView) findViewById(R.id.text_exam_time);
        last_tv = (TextView) findViewById(R.id.last_tv);
        next_tv = (TextView) findViewById(R.id.next_tv);
    }

    @Override
    protected void initData() {
        //传过来的做题时间
        id = getIntent().getStringExtra("kaoId");
        renid = getIntent().getStringExtra("renid");
        kstg = getIntent().getStringExtra("passscore");
        recid = getIntent().getStringExtra("recid");
        title = getIntent().getStringExtra("title");
        dtsj = getIntent().getStringExtra("dtsj");
        type = getIntent().getStringExtra("type");
        answerTime = getIntent().getStringExtra("answerTime");         //这里取的是作答的时间
        // Integer.parseInt throws NumberFormatException if the dtsj extra is missing or not a
        // whole number, so the screen needs it in every launch.
        currentMillis = Integer.parseInt(dtsj);                        //转化为考试时长  长整型

        Log.e("考试页面Type值", "" + type);
        Log.e("考试页面Starttime", "" + startTime);

        examTest = new ArrayList<>();

        // Only starts the request; the pages, the timer and the recid update all wait for
        // ExamDetailData.
        getData();
    }

    /**
     * Consumes every back-key press so the exam screen cannot be left this way; a second popup is
     * not stacked when one is already showing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (window_tips == null || !window_tips.isShowing()) {
                        showTips();
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Inflates a new popup on each call and dims the window to half alpha while it shows. The
     * dismiss listener restores full alpha, so every path that dismisses the popup undoes the
     * dimming.
     */
    private void showTips() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.new_fault_out, null, false);

        window_tips = new PopupWindow(view, ViewPager.LayoutParams.MATCH_PARENT,
                ViewPager.LayoutParams.WRAP_CONTENT, true);

        window_tips.setOutsideTouchable(false);
        window_tips.setFocusable(false);
        window_tips.setTouchable(true);

        // 设置pop透明效果
        backgroundAlpha(0.5f);

        // 设置pop背景
        window_tips.setBackgroundDrawable(new BitmapDrawable());

        // 监听消失的时候使背景变为正常
        window_tips.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // Shown centered over this window's decor view; the confirm text only dismisses the popup
        // and never finishes the activity.
        View parent = getWindow().getDecorView();
        window_tips.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);

        TextView dialog_tips = (TextView) view.findViewById(R.id.text_second_confirm);
        TextView text_tips_content = (TextView) view.findViewById(R.id.text_tips_content);

        text_tips_content.setText("您已经参加考试，请提交试卷后退出");

        dialog_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window_tips.dismiss();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false drops every touch meant for the activity while the popup shows; the
        // popup has its own window, so its confirm button still gets taps.
        if (null != window_tips && window_tips.isShowing()) {
            //如果PopupWindow正在显示,则不执行任何操作
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, from 0.0 to 1.0; the dim-behind flag is
        // added on every call, including the reset to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    private void getData() {
        Map<Object, Object> parameters = new HashMap<>();
        // The "" + prefix turns a null extra into the text "null" rather than a missing value.
        parameters.put("renid", "" + renid);
        parameters.put("id", "" + id);

        ExamDetailPresenter examDetailPresenter = new ExamDetailPresenter(this);
        examDetailPresenter.ExamDetailUrl("api/Exams/Get", parameters);
    }

    /**
     * Builds every page up front, one inflated view per question, each sized to the screen width.
     * It must run after examTest holds the server list, and the adapter is created only once all
     * views exist.
     */
    private void setData() {
        //获取屏幕的宽高
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        examViews = new ArrayList<>();
        // The counter sits in a one-element array; the short-answer watcher copies it into pos
        // because the counter keeps changing after the listener is made.
        for (final int[] i = {0}; i[0] < examTest.size(); i[0]++) {
            //每一个考试的视图
            final View view = View.inflate(mContext, R.layout.exam_item, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            // The view is added to examViews before its options are built, so a builder that
            // redraws through examViews.get(pos) finds this page.
            examViews.add(view);
            TextView style_tv = (TextView) view.findViewById(R.id.style_tv);
            TextView text_fen = (TextView) view.findViewById(R.id.text_fen);
            text_fen.setVisibility(View.VISIBLE);
            TextView nownum_tv = (TextView) view.findViewById(R.id.nownum_tv);
            TextView allnum_tv = (TextView) view.findViewById(R.id.allnum_tv);
            TextView title_tv = (TextView) view.findViewById(R.id.title_tv);

            style_tv.setText(examTest.get(i[0]).getTmfl());
            text_fen.setText(examTest.get(i[0]).getTmfs() + "分");
            nownum_tv.setText((i[0] + 1) + "");
            allnum_tv.setText(" / " + examTest.size());
            title_tv.setText(examTest.get(i[0]).getTmnr());

            //每一道考试的选项  有不同的题型
            option_line = (LinearLayout) view.findViewById(R.id.option_line);
            // The question category string picks the option builder; any category other than the
            // three listed is treated as a free-text answer.
            if ("单选题".equals(examTest.get(i[0]).getTmfl())) {
                singleSelect(i[0]);  //1
            } else if ("多选题".equals(examTest.get(i[0]).getTmfl())) {
                //2
                duoxuan_reuslt = "";
                // mulitSelect overwrites duoxuan_reuslt from the bean at once, so the reset only
                // clears the previous question's value first.
                mulitSelect(i[0]);
            } else if ("判断题".equals(examTest.get(i[0]).getTmfl())) {
                judgmentSelect(i[0]);  //3
            } else {       //简答题
                //4
                final View jianda_view = View.inflate(mContext, R.layout.exam_jianda_item, null);
                /*
                操作EditText的内容   防止复用
                 */
                EditText jianda_edit = (EditText) jianda_view.findViewById(R.id.jianda_edit);

                final int pos = i[0];
                jianda_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Empty text marks the question unanswered with user_dx -1; any text sets
                        // 0, which here only flags that an answer exists, while the text itself
                        // goes to userDa.
                        if (editable.toString().equals("")) {
                            examTest.get(pos).setUser_dx(-1);
                        } else {
                            examTest.get(pos).setUser_dx(0);
                        }
                        examTest.get(pos).setUserDa(editable.toString());
                    }
                });

                option_line.addView(jianda_view);
            }
        }

        // getCount reads examViews.size(), so the adapter is created only after the loop has
        // filled the list.
        adapter = new ExamAdapter();
        mViewPaper.setAdapter(adapter);

        mViewPaper.setCurrentItem(0);
        mViewPaper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The previous button turns gray on the first page and the next button on the last
                // page, matching the colors onClick sets for the same positions.
                currentPage = position;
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

                //系统键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard on each page change so the keyboard from a typed answer
                // does not stay over the next question.
                if (imm.isActive()) {
                    closePeek();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Draws one row per option of a single-choice question and keeps the chosen index in user_dx
     * (-1 for none). A tap stores the row index and calls this method again, which clears the
     * page's container and redraws every row. Example: options "A;B;C" give three rows; tapping
     * the second stores 1, and the redraw marks row 1 as selected.
     */
    private void singleSelect(final int pos) {
        LinearLayout option_line;
        // With no answer yet this is the first build, so the container set by setData is used;
        // once an answer exists, the page's own container is looked up and emptied so rows are not
        // duplicated.
        if (examTest.get(pos).getUser_dx() == -1) {
            option_line = this.option_line;
        } else {
            option_line = ((LinearLayout) examViews.get(pos).findViewById(R.id.option_line));
            option_line.removeAllViews();
        }

        // Options come as one string separated by semicolons; each part is trimmed for display.
        String[] mArrays = examTest.get(pos).getGxda().split(";");
        for (int i = 0; i < mArrays.length; i++) {
            final View view = View.inflate(mContext, R.layout.exam_dx_item, null);
            final ImageView img = (ImageView) view.findViewById(R.id.xuanxiang_img);
            final TextView tv = (TextView) view.findViewById(R.id.xuanxiang_tv);
            RelativeLayout dxxx_lin = (RelativeLayout) view.findViewById(R.id.dxxx_lin);
            tv.setText(mArrays[i].trim());
            // 刷新UI时选中对应item设置背景 0:A 1:B 2:C 3:D 4:E 5:F -1:空
            Log.d("Height_TAG!~~", "" + examTest.get(pos).getUser_dx());
            if (examTest.get(pos).getUser_dx() == i) {
                img.setBackgroundResource(R.drawable.w_dan_yes);
            } else {
                img.setBackgroundResource(R.drawable.w_dan_no);
            }

            final int f = i;
            dxxx_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    examTest.get(pos).setUser_dx(f);
                    singleSelect(pos);
                }
            });
            //填充Item View到父布局中
            option_line.addView(view);
        }
    }


    /**
     * Draws a multiple-choice question whose answer is kept in userDa as a string of selected
     * indices. user_multdx stays -1 until the first tap, so the first build draws into the setData
     * container and every later redraw clears and reuses the page's own container. The bean's
     * userDa must be non-null here, since contains is called on it.
     */
    private void mulitSelect(final int pos) {
        duoxuan_reuslt = "";
        duoxuan_reuslt = examTest.get(pos).getUserDa();
        Log.d("pos!~~!", "" + pos);
        Log.d("getUserDa!~~!", examTest.get(pos).getUserDa());
        Log.d("duoxuan_reuslt!~~!", duoxuan_reuslt);
        LinearLayout option_line;

        if (examTest.get(pos).getuser_multdx() == -1) {
            option_line = this.option_line;
        } else {
            option_line = ((LinearLayout) examViews.get(pos).findViewById(R.id.option_line));
            option_line.removeAllViews();
        }

        String[] mArrays = examTest.get(pos).getGxda().split(";");
        for (int i = 0; i < mArrays.length; i++) {
            final View view = View.inflate(mContext, R.layout.exam_dx_item, null);
            final ImageView img = (ImageView) view.findViewById(R.id.xuanxiang_img);
            final TextView tv = (TextView) view.findViewById(R.id.xuanxiang_tv);
            RelativeLayout dxxx_lin = (RelativeLayout) view.findViewById(R.id.dxxx_lin);
            tv.setText(mArrays[i].trim());

            // 刷新UI时选中对应item设置背景图片 0:A 1:B 2:C 3:D 4:E 5:F -1:空
            if (duoxuan_reuslt.contains(i + "")) {
                img.setBackgroundResource(R.drawable.new_duo_xuan_yes);
            } else {
                img.setBackgroundResource(R.drawable.new_duo_xuan_no);
            }

            final String f = i + "";
            dxxx_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks that the page has been answered at least once, so the redraw below
                    // finds and clears the existing rows.
                    examTest.get(pos).setuser_multdx(0);
                    duoxuan_reuslt = examTest.get(pos).getUserDa();
                    // Tapping toggles the index: with "02", tapping option 2 gives "0"; tapping
                    // option 1 then gives "01".
                    if (duoxuan_reuslt.contains(f)) {
                        duoxuan_reuslt = duoxuan_reuslt.replaceAll(f, "");
                    } else {
                        duoxuan_reuslt = duoxuan_reuslt + f;
                    }
                    // user_dx mirrors whether any option is selected: -1 when the string becomes
                    // empty, 0 otherwise.
                    if (duoxuan_reuslt.equals("")) {
                        examTest.get(pos).setUser_dx(-1);
                    } else {
                        examTest.get(pos).setUser_dx(0);
                    }
                    examTest.get(pos).setUserDa(duoxuan_reuslt);
                    mulitSelect(pos);
                }
            });

            //填充Item View到父布局中
            option_line.addView(view);
        }
    }

    /**
     * Same redraw scheme as singleSelect, with two fixed choices stored as index 0 or 1 in
     * user_dx.
     */
    private void judgmentSelect(final int pos) {
        LinearLayout option_line;
        if (examTest.get(pos).getUser_dx() == -1) {
            option_line = this.option_line;
        } else {
            option_line = ((LinearLayout) examViews.get(pos).findViewById(R.id.option_line));
            option_line.removeAllViews();
        }

        final String[] mArrays = new String[]{"正确", "错误"};
        for (int i = 0; i < mArrays.length; i++) {
            final View view = View.inflate(mContext, R.layout.exam_dx_item, null);
            final ImageView img = (ImageView) view.findViewById(R.id.xuanxiang_img);
            final TextView tv = (TextView) view.findViewById(R.id.xuanxiang_tv);
            RelativeLayout dxxx_lin = (RelativeLayout) view.findViewById(R.id.dxxx_lin);
            tv.setText(mArrays[i].trim());

            // 刷新UI时选中对应item设置背景 0:A 1:B 2:C 3:D 4:E 5:F -1:空
            Log.d("Height_TAG!~~", "" + examTest.get(pos).getUser_dx());
            if (examTest.get(pos).getUser_dx() == i) {
                img.setBackgroundResource(R.drawable.w_dan_yes);
            } else {
                img.setBackgroundResource(R.drawable.w_dan_no);
            }

            final int f = i;
            dxxx_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    examTest.get(pos).setUser_dx(f);
                    judgmentSelect(pos);
                }
            });
            //填充Item View到父布局中
            option_line.addView(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The card screen returns the page to show in the "num" extra, with "-1" meaning keep the
        // current page. A null intent or a missing extra raises NullPointerException, which is
        // caught and leaves the page unchanged.
        if (requestCode == 0) {
            // Clears the flag set when the card was opened, so a later timeout opens the card
            // screen again instead of submitting through it.
            isNowCardActivity = 0;
            try {
                String number = data.getStringExtra("num");
                if (!number.equals("-1")) {
                    // The jump has no animation, and the page is copied into currentPage directly;
                    // the number must be a valid index into examTest.
                    mViewPaper.setCurrentItem(Integer.parseInt(number), false);
                    currentPage = Integer.parseInt(number);
                }
            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * All four controls route to onClick below.
     */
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
        mhandle.removeCallbacksAndMessages(null);
        mstateshandle.removeCallbacksAndMessages(null);
    }

    /**
     * Handles the back, answer-card, previous and next controls. Previous and next change
     * currentPage, recolor the buttons and move the pager, whose page listener then repeats the
     * recoloring for the new position.
     */
    @Override
    public void onClick(View v) {// 做题页面 - 点击(上一个)(下一个)
        switch (v.getId()) {
            case R.id.back_img:
                if (window_tips == null || !window_tips.isShowing()) {
                    showTips();
                }
                break;
            case R.id.card_rl:
                // Type "1000" marks a card opened by the user, while the timeout path sends
                // "2000". The whole question list with its answers goes along as a Serializable
                // extra.
                requestCode = 0;
                isNowCardActivity = 1;
                Log.e("考试页面-点击-Starttime", "" + startTime);
                Intent intent = new Intent();
                intent.setClass(mContext, ExamStartNewCardActivity.class);
                Bundle extras = new Bundle();

                extras.putString("title", title);
                extras.putString("id", id);
                extras.putString("renid", renid);
                extras.putString("kstg", kstg);
                extras.putString("recid", recid);
                extras.putString("type", "1000");
                extras.putString("startTime", String.valueOf(startTime));            //在考试中为点击 答题卡的开始时间
                extras.putSerializable("data", (Serializable) examTest);
                intent.putExtras(extras);

                startActivityForResult(intent, requestCode);
                break;
            case R.id.last_tv:
                next_tv.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                // At page 0 nothing moves and the previous button turns gray; a negative page
                // leaves everything as it is.
                if (currentPage <= 0) {
                    if (currentPage < 0) {
                    } else {
                        currentPage = 0;
                        last_tv.setBackground(getResources().getDrawable(R.drawable.study_shapegray));
                    }
                } else {
                    currentPage--;
                    if (currentPage == 0) {
                        last_tv.setBackground(getResources().getDrawable(R.drawable.study_shapegray));
                    } else {
                        last_tv.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                    }
                    mViewPaper.setCurrentItem(currentPage);
                }
                break;
            case R.id.next_tv:
                last_tv.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                // On the last page nothing moves; otherwise the page advances, and the next button
                // turns gray if the new page is the last.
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
     * Called by the presenter with the raw JSON. It is parsed twice: first as CodeData to read the
     * status code, where 1 means the exam loaded, then as ExamConductData for the question list.
     * All view work is posted to the UI thread, and any other status shows a message and closes
     * the screen.
     */
    @Override
    public void ExamDetailData(String bean) {
        final String message = bean;
        final Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(message, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage() == 1) {
                    ExamConductData mData = gson.fromJson(message, ExamConductData.class);
                    examTestDetail = mData.getMessagemodel();
                    // Replaces the empty list made in initData; recid is taken from the server
                    // only when at least one question came back.
                    examTest = mData.getMessagemodel().getExamTopicList();
                    Log.e("examdetail", "" + String.valueOf(examTest));
                    if (examTest != null && examTest.size() > 0) {
                        recid = examTestDetail.getRecID() + "";
                    }

                    /*
                     *ExamDetail 调用服务器时间，并判断倒计时
                     */
                    if (currentMillis != 0) {
                        // A zero starting value skips this, leaving currentMillis at 0, so the
                        // first tick ends the exam at once.
                        CalculationTimeDiffer();
                        currentMillis = remainMillis;   //在这里重新赋值  以为是相差值
                    }
                    // startTime() must run before the post, since timeRunable is null until it is
                    // built there; the first tick comes one second after the pages are built.
                    startTime();
                    mhandle.postDelayed(timeRunable, 1000);
                    setData();
                } else {
                    ToastAlone.show("此考试没试题,无法进行考试");
                    ExamActivity.this.finish();
                }
            }
        });
    }

    /**
     * 调用服务器时间，并判断倒计时
     */
    private void CalculationTimeDiffer() {
        // With no stored answer start time the full duration is used: dtsj 90 gives 90 × 60 × 1000
        // = 5,400,000 ms. The product is computed in int before widening, so it fits only for
        // durations up to 35,791 minutes.
        if (answerTime.equals("")) {
            Log.e("答题页面", "answerTime --- 空");
            remainMillis = Integer.parseInt(dtsj) * 60 * 1000;
        } else {
            // getTimeStamp returns 0 for a string it cannot parse, so a bad server time or answer
            // time changes the difference instead of raising an error.
            long aLong1 = getTimeStamp(examTestDetail.getServertime(), "yyyy-MM-dd HH:mm:ss");  //当前时间
            Log.e("当前时间", "" + aLong1);
            long aLong2 = getTimeStamp(answerTime, "yyyy-MM-dd HH:mm:ss");  //继续作答时间
            Log.e("继续作答的 作答时间", "" + aLong2);
            long aLong3 = Integer.parseInt(dtsj) * 60 * 1000;
            Log.e("考试时长转为long-exam_sj", "" + aLong3);
            long l = aLong1 - aLong2;//当前时间  减去 作答时间
            Log.e("当前时间减去作答时间-l", "" + aLong3 + "--" + l);
            // Example: server 10:30:00, answer start 10:00:00, dtsj 90. Then l = 1,800,000 and
            // remainMillis = 3,600,000, shown as 01:00:00. If more time has passed than the
            // duration, the result is negative and the first tick ends the exam.
            remainMillis = aLong3 - l;//这里为考试时长减去(当前时间-作答时间)  的值
            Log.e("考试时长减去(系统时间减去作答时间的值)-l1", "" + remainMillis);
        }
    }

    /**
     * Builds the countdown runnable but does not post it. Each run subtracts 1000 ms; while time
     * is left it shows the remainder and reposts itself, otherwise it stops reposting and starts
     * submission after a toast. Example: with 2000 ms left, the next run shows 00:00:01 and the
     * run after that reaches 0 and takes the timeout branch, so 00:00:00 is never shown.
     */
    private void startTime() {
        timeRunable = new Runnable() {
            @Override
            public void run() {
                currentMillis -= 1000;
                Log.e("时间currentSecond-----", "" + currentMillis);
                if (currentMillis > 0) {
                    text_time.setText(getFormatHMS(currentMillis));
                    mhandle.postDelayed(this, 1000);
                } else {
                    // This flag becomes 1 when the answer card is opened, and goes back to 0 when
                    // the card returns. While it is 1, a timeout goes through the card screen's
                    // submit instead of reopening it.
                    if (isNowCardActivity == 0) {
                        Toast.makeText(mContext, "考试已无剩余时间,系统自动提交试卷", Toast.LENGTH_SHORT).show();
                        Log.e("考试页-计时-Starttime", "" + startTime);
                        // The 1400 ms wait leaves the toast on screen before the card screen
                        // opens.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //在考试中,如果计时结束,则直接展示答题卡的界面
                                Intent intent = new Intent(mContext, ExamStartNewCardActivity.class);
                                Bundle extras = new Bundle();

                                extras.putString("title", title);
                                extras.putString("id", id);
                                extras.putString("renid", renid);
                                extras.putString("kstg", kstg);
                                extras.putString("recid", recid);
                                // Type "2000" tells the card screen the time ran out; it is
                                // started without a request code, so onActivityResult is not
                                // called for it.
                                extras.putString("type", "2000");
                                extras.putString("startTime", String.valueOf(startTime));
                                extras.putSerializable("data", (Serializable) examTest);
                                intent.putExtras(extras);
                                startActivity(intent);
                            }
                        }, 1400);
                    } else {
                        // In this branch the card screen is already open, so its static instance
                        // is told to submit directly after the same delay.
                        Toast.makeText(mContext, "考试已无剩余时间,系统自动提交试卷", Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //在答题卡中,如果计时结束,则直接将数据提交
                                ExamStartNewCardActivity.instance.SubmitAllExamData();
                            }
                        }, 1400);
                    }
                }
            }
        };
    }

    /**
     * Takes milliseconds despite its parameter name and prints hours, minutes and seconds with two
     * digits each; hours do not wrap at 24. Example: 3,661,000 ms is 3661 s, which prints
     * 01:01:01, and 999 ms prints 00:00:00.
     */
    public static String getFormatHMS(long second) {
        // 转换为秒
        long sec = second / 1000;
        int hour = (int) (sec / 3600);
        int minute1 = (int) (sec % 3600 / 60);
        int second1 = (int) (sec % 60);
        return String.format("%02d:%02d:%02d", hour, minute1, second1);
    }

    /*
    将时间转换为时间戳
     */
    public static long getTimeStamp(String dateStr, String format) {
        // Parses with the device's default time zone, so both timestamps subtracted in
        // CalculationTimeDiffer use the same zone; a ParseException is logged and 0 is returned.
        Date date = null;
        long timeStamp = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        try {
            date = dateFormat.parse(dateStr);
            timeStamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    //ViewPager适配器
    private class ExamAdapter extends PagerAdapter {

        // getCount()用来获取当前窗体界面数
        @Override
        public int getCount() {
            // Serves the views prebuilt in setData; the adapter never inflates anything itself, so
            // each page keeps its listeners and drawn answers for the whole session.
            return examViews.size();
        }

        // isViewFromObject()用来判断显示的是否是同一个页面
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        // instantiateItem()来实例化获取的布局
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view can have only one parent, so a page still attached to a pager is removed
            // before it is added; otherwise addView throws IllegalStateException.
            View view2 = examViews.get(position);
            //找到该元素的ViewGroup父容器vp_view
            ViewPager vp_view = (ViewPager) view2.getParent();
            //当该父容器不为null时
            if (vp_view != null) {
                //清除当前页面vp中的view2
                vp_view.removeView(view2);
            }
            container.addView(examViews.get(position));
            return examViews.get(position);
        }

        // destroyItem()来删除那个view，只要从当前页看不见，就删掉，减轻内存压力
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Only detaches the view, which stays in examViews, so returning to the page shows the
            // same rows and entered text.
            container.removeView(examViews.get(position));
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.exam_activity;
    }

    //关闭输入法
    private void closePeek() {
        // peekDecorView returns null before the window's decor exists, and then there is no window
        // to hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Stores the listener in a static field, so it is shared by every instance and outlives this
     * activity until it is replaced.
     */
    public static void setSubmitData(ExamSubmitListener submitListener) {
        examSubmitListener = submitListener;
    }

    /**
     * Callback that receives the exam's recid.
     */
    public interface ExamSubmitListener {
        void setSubmitData(String recid);
    }
}

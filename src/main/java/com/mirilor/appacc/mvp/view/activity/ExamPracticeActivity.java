/*
 * Loads one exam's questions and lets the user answer them page by page in a ViewPager. initData
 * reads the exam and person ids from the intent, and getData asks the presenter for the exam. The
 * presenter calls back into ExamDetailData with raw JSON, which is parsed and handed to setData on
 * the UI thread. setData inflates one page per question and picks a single-choice,
 * multiple-choice, true/false or free-text widget from the question type. Answers are written back
 * into each question bean through user_dx, user_multdx and userDa, and the choice widgets redraw
 * their own rows after every tap. Helpers for a countdown, remaining-time arithmetic and time
 * formatting hand a timed-out exam over to ExamStartNewCardActivity.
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
import android.util.TypedValue;
import android.view.Gravity;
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
import android.widget.ScrollView;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the view side of ExamDetailContract and listens for clicks on its own controls.
 */
public class ExamPracticeActivity extends YxfzBaseActivity implements View.OnClickListener, ExamDetailContract.ExamDetailIView {

    //返回
    private View back_img;
    //题卡
    private LinearLayout card_rl;
    //题目页面
    private List<View> examViews;
    /**
     * Question beans, which also hold the user's answers; list index, page index in examViews and
     * pager position all match.
     */
    private List<ExamstartBean> examTest;
    private ViewPager mViewPaper;
    private ExamAdapter adapter;
    private TextView last_tv, next_tv;
    //答题时间
    private TextView text_time;
    /**
     * Main-thread handler on which the countdown runnable reposts itself once a second.
     */
    public Handler mhandle = new Handler();
    public Runnable timeRunable;

    /**
     * Parsed message model of the exam; it supplies the record id and the server time used for
     * time arithmetic.
     */
    private ExamConductData.MessagemodelBean examTestDetail;

    private String id, type;
    private String recid;
    private String renid, title;
    private int requestCode;

    private long remainMillis;//剩余时间 毫秒
    private String dtsj;//考试时长
    private String kstg;//考试通过分数

    private String answerTime;//答题时间
    private long currentMillis;//答题时间

    private PopupWindow window, window_tips;

    /**
     * Reassigned in setData to the option container of the page being built; the select helpers
     * draw into it on a question's first render.
     */
    private LinearLayout option_line;

    /**
     * Chosen multiple-choice option indexes joined as digits, e.g. "02" for the first and third
     * options.
     */
    private String duoxuan_reuslt = "";

    private long currentStatesSecond = 0;
    private Handler mstateshandle = new Handler();

    /**
     * Index of the visible page, kept in step by the pager listener, the previous/next buttons and
     * the answer-card result.
     */
    private int currentPage = 0;

    /**
     * Captured when the activity object is created and passed on as a string when the exam is
     * handed over.
     */
    private long startTime = System.currentTimeMillis();

    /**
     * 0 makes a timeout open the card activity; any other value makes it call SubmitAllExamData on
     * the card activity's static instance instead.
     */
    private int isNowCardActivity = 0;


    @Override
    protected int getContentViewResId() {
        return R.layout.exam_pracactivity;
    }

    /**
     * Binds the views that setData and onClick later rely on, so it must run before any question
     * data arrives.
     */
    @Override
    protected void initView() {
        //设置沉浸式状态栏颜色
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
        // The exam id comes in under the "kaoId" key but is stored and sent as "id".
        id = getIntent().getStringExtra("kaoId");
        renid = getIntent().getStringExtra("renid");
        examTest = new ArrayList<>();
        // Loading is asynchronous; examTest stays empty until ExamDetailData fills it.
        getData();
    }

    /**
     * Shows a modal notice that the user must submit before leaving; its confirm button is the
     * only control that closes it.
     */
    private void showTips() {

        View view = LayoutInflater.from(this).inflate(R.layout.new_fault_out, null, false);
        window_tips = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow外部区域是否可触摸
        window_tips.setOutsideTouchable(false);
        window_tips.setFocusable(false);
        window_tips.setTouchable(true);
        // Dims the activity window to half opacity; the dismiss listener restores it to 1.
        backgroundAlpha(0.5f);
        window_tips.setBackgroundDrawable(new BitmapDrawable());
        window_tips.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        View rootView = LayoutInflater.from(this).inflate(R.layout.exam_detail_activity, null);
        window_tips.showAtLocation(rootView, Gravity.CENTER_VERTICAL, 0, 0);

        final TextView text_second_confirm = view.findViewById(R.id.text_second_confirm);
        final TextView text_tips_content = view.findViewById(R.id.text_tips_content);
        text_tips_content.setText("您已经参加考试，请提交试卷后退出");
        text_second_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window_tips.dismiss();
            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the notice is showing, every touch on the activity is swallowed by returning
        // false, so only the popup itself reacts.
        if (null != window_tips && window_tips.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, so 0.5 dims it and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }


    private void getData() {
        // Values are stringified with "" +, so a missing intent extra is sent as the text "null".
        Map<Object, Object> map = new HashMap<>();
        map.put("renid", "" + renid);
        map.put("id", "" + id);
        // The presenter answers through ExamDetailData on this activity.
        new ExamDetailPresenter(this).ExamDetailUrl("api/Exams/Get", map);

    }

    /**
     * 底部弹出答题提示
     */
    private void showPromptPopupWindow(String msg) {

        // Bottom sheet that shows a question's hint text; tapping outside it closes it, and
        // closing restores the window alpha.
        View view = LayoutInflater.from(mContext).inflate(R.layout.practice_popup, null, false);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow外部区域是否可触摸
        window.setOutsideTouchable(true);
        window.setTouchable(true);

        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAnimationStyle(R.style.Popupwindow);
        backgroundAlpha(0.5f);
        View rootView = getWindow().getDecorView();
        window.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        ScrollView body_scroll = view.findViewById(R.id.body_scroll);
        TextView popdes_tv = view.findViewById(R.id.pop_des);

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;


        // The scroll area is half the screen height minus 60dp; e.g. a 1920px-high screen at
        // density 3 gives 960 - 180 = 780px.
        int morescrollheight = screenHeight / 2 - dp2px(60, mContext);
        ViewGroup.LayoutParams lp = body_scroll.getLayoutParams();
        lp.height = morescrollheight;
        body_scroll.setLayoutParams(lp);


        popdes_tv.setText(msg);
    }

    /**
     * Converts dp to pixels with the display density; e.g. 60dp at density 2.0 gives 120px.
     */
    public static int dp2px(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Builds every question page before the adapter is attached, because the adapter only serves
     * views from examViews.
     */
    private void setData() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        examViews = new ArrayList<>();


        for (int x = 0; x < examTest.size(); x++) {
            final int finalexamx = x;
            View views = View.inflate(mContext, R.layout.practice_item, null);
            // Each page is fixed to the full screen width.
            LinearLayout.LayoutParams itemlp = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            views.setLayoutParams(itemlp);
            examViews.add(views);

            final TextView style_tv = views.findViewById(R.id.style_tv);
            final TextView nownum_tv = views.findViewById(R.id.nownum_tv);
            final TextView allnum_tv = views.findViewById(R.id.allnum_tv);

            final TextView prompt_tv = views.findViewById(R.id.prompt_tv);
            // The index is captured per page so each hint button reads its own question.
            final int position = finalexamx;
            prompt_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastAlone.show("点击提示" + position);
                    String zdts = examTest.get(position).getZdts();
                    showPromptPopupWindow(zdts);
                }
            });


            final RelativeLayout correct_rl = views.findViewById(R.id.correct_rl);
            correct_rl.setOnClickListener(this);
            TextView correct_dzda = views.findViewById(R.id.correct_dzda);
            TextView correct_tmjx = views.findViewById(R.id.correct_tmjx);
            // Shows the standard answer and the explanation inside the answer panel that appears
            // once the user starts answering.
            correct_dzda.setText("标准答案: " + examTest.get(x).getBzda());
            correct_tmjx.setText(examTest.get(x).getTmjx());

            final TextView title_tv = views.findViewById(R.id.title_tv);

            style_tv.setText(examTest.get(x).getTmfl());
            final int position0 = finalexamx;
            // Question numbers are 1-based; e.g. index 0 of ten questions shows "1" and " / 10".
            nownum_tv.setText((finalexamx + 1) + "");
            allnum_tv.setText(" / " + examTest.size());
            title_tv.setText(examTest.get(x).getTmnr());

            // Must be assigned before the select helpers run, since an unanswered question draws
            // into this field.
            option_line = views.findViewById(R.id.option_line);
            // The type string picks the widget: single choice, multiple choice, true/false, and
            // anything else gets a free-text box.
            if ("单选题".equals(examTest.get(x).getTmfl())) {
                singleSelect(x);
            } else if ("多选题".equals(examTest.get(x).getTmfl())) {
                // Cleared so one question's choices do not carry into the next before mulitSelect
                // reloads from the bean.
                duoxuan_reuslt = "";
                mulitSelect(x);
            } else if ("判断题".equals(examTest.get(x).getTmfl())) {
                judgmentSelect(x);
            } else {
                View v = View.inflate(mContext, R.layout.exam_jianda_item, null);
                final EditText jiandaedit = v.findViewById(R.id.jianda_edit);
                jiandaedit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        //判断正确答案显示按钮
                        if (correct_rl.getVisibility() == View.GONE) {
                            correct_rl.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty text marks the question unanswered with -1, while any text marks
                        // it answered with 0; the text itself is kept in userDa.
                        if (s.toString().equals("")) {
                            examTest.get(position0).setUser_dx(-1);
                        } else {
                            examTest.get(position0).setUser_dx(0);
                        }
                        examTest.get(position0).setUserDa(s.toString());
                    }
                });
                option_line.addView(v);
            }

        }

        // Attached only after the loop, so getCount sees every page.
        adapter = new ExamAdapter();
        mViewPaper.setAdapter(adapter);
        mViewPaper.setCurrentItem(0);
        mViewPaper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The previous button is gray on the first page and the next button on the last,
                // red otherwise; e.g. with 5 questions, position 4 grays next.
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
                //关闭键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides any keyboard left open by a free-text page when the user swipes away.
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
     * Draws single-choice rows from gxda split on ";", with user_dx as the chosen index or -1 for
     * none. On the first, unanswered render it uses the option_line field that setData pointed at
     * this page; after that it finds the page's own container and clears it, so every tap redraws
     * all rows.
     */
    private void singleSelect(final int pos) {
        final RelativeLayout correct_rl = examViews.get(pos).findViewById(R.id.correct_rl);


        final LinearLayout option_line;
        if (examTest.get(pos).getUser_dx() == -1) {
            option_line = this.option_line;
        } else {
            option_line = examViews.get(pos).findViewById(R.id.option_line);
            option_line.removeAllViews();
        }


        // E.g. "A. x;B. y;C. z" gives three rows with indexes 0 to 2.
        String[] split = examTest.get(pos).getGxda().split(";");
        for (int i = 0; i < split.length; i++) {
            final int user_dx_pos = i;
            View v = View.inflate(mContext, R.layout.exam_dx_item, null);

            ImageView xuanxiang_img = v.findViewById(R.id.xuanxiang_img);

            final TextView xuanxiang_tv = v.findViewById(R.id.xuanxiang_tv);
            xuanxiang_tv.setText(split[i].trim());

            Log.d("Height_TAG!~~", "" + examTest.get(pos).getUser_dx());

            // Only the row whose index equals user_dx gets the selected image.
            if (examTest.get(pos).getUser_dx() == i) {
                xuanxiang_img.setBackgroundResource(R.drawable.w_dan_yes);
            } else {
                xuanxiang_img.setBackgroundResource(R.drawable.w_dan_no);
            }

            RelativeLayout dxxx_lin = v.findViewById(R.id.dxxx_lin);
            dxxx_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断正确答案显示按钮
                    if (correct_rl.getVisibility() == View.GONE) {
                        correct_rl.setVisibility(View.VISIBLE);
                    }
                    // Storing the index first makes the redraw take the clear-and-rebuild branch,
                    // since user_dx is no longer -1.
                    examTest.get(pos).setUser_dx(user_dx_pos);
                    singleSelect(pos);
                }
            });

            option_line.addView(v);
        }


    }

    /**
     * Draws multiple-choice rows; userDa holds the chosen indexes as digits, and user_multdx of -1
     * means the question has not been touched, so the field container is used.
     */
    private void mulitSelect(final int pos) {
        final RelativeLayout correct_rl = examViews.get(pos).findViewById(R.id.correct_rl);

        duoxuan_reuslt = "";
        duoxuan_reuslt = examTest.get(pos).getUserDa();
        Log.d("pos!~~!", "" + pos);
        Log.d("getUserDa!~~!", examTest.get(pos).getUserDa());
        Log.d("duoxuan_reuslt!~~!", duoxuan_reuslt);

        final LinearLayout option_line;
        if (examTest.get(pos).getuser_multdx() == -1) {
            option_line = this.option_line;
        } else {
            option_line = examViews.get(pos).findViewById(R.id.option_line);
            option_line.removeAllViews();
        }
        String[] split = examTest.get(pos).getGxda().split(";");
        for (int i = 0; i < split.length; i++) {
            final int finalint = i;
            View v = View.inflate(mContext, R.layout.exam_dx_item, null);
            ImageView xuanxiang_img = v.findViewById(R.id.xuanxiang_img);
            TextView xuanxiang_tv = v.findViewById(R.id.xuanxiang_tv);
            xuanxiang_tv.setText(split[i].trim());

            // A row is marked when its index digit appears in the string; e.g. "13" marks options
            // 1 and 3.
            if (duoxuan_reuslt.contains(i + "")) {
                xuanxiang_img.setBackgroundResource(R.drawable.new_duo_xuan_yes);
            } else {
                xuanxiang_img.setBackgroundResource(R.drawable.new_duo_xuan_no);
            }


            RelativeLayout dxxx_lin = v.findViewById(R.id.dxxx_lin);
            final String fint = i + "";
            dxxx_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断正确答案显示按钮
                    if (correct_rl.getVisibility() == View.GONE) {
                        correct_rl.setVisibility(View.VISIBLE);
                    }
                    // Setting user_multdx to 0 makes the redraw clear this page's own container.
                    examTest.get(pos).setuser_multdx(0);
                    duoxuan_reuslt = examTest.get(pos).getUserDa();
                    // Toggles the tapped digit; e.g. "02" tapped on 2 becomes "0", and tapped on 1
                    // becomes "021", so tap order is kept.
                    if (duoxuan_reuslt.contains(fint)) {
                        duoxuan_reuslt = duoxuan_reuslt.replaceAll(fint, "");
                    } else {
                        duoxuan_reuslt = duoxuan_reuslt + fint;
                    }
                    // An empty selection marks the question unanswered with -1, any selection with
                    // 0.
                    if (duoxuan_reuslt.equals("")) {
                        examTest.get(pos).setUser_dx(-1);
                    } else {
                        examTest.get(pos).setUser_dx(0);
                    }
                    examTest.get(pos).setUserDa(duoxuan_reuslt);
                    mulitSelect(pos);
                }
            });
            option_line.addView(v);
        }


    }


    /**
     * True/false uses two fixed rows, index 0 for "正确" and 1 for "错误", stored in user_dx like a
     * single choice.
     */
    private void judgmentSelect(final int pos) {
        final RelativeLayout correct_rl = examViews.get(pos).findViewById(R.id.correct_rl);

        final LinearLayout option_line;
        if (examTest.get(pos).getUser_dx() == -1) {
            option_line = this.option_line;
        } else {
            option_line = examViews.get(pos).findViewById(R.id.option_line);
            option_line.removeAllViews();
        }
        String[] split = new String[]{"正确", "错误"};
        for (int i = 0; i < split.length; i++) {
            final int user_dx_pos = i;
            View v = View.inflate(mContext, R.layout.exam_dx_item, null);
            ImageView xuanxiang_img = v.findViewById(R.id.xuanxiang_img);
            TextView xuanxiang_tv = v.findViewById(R.id.xuanxiang_tv);
            xuanxiang_tv.setText(split[i].trim());

            Log.d("Height_TAG!~~", "" + examTest.get(pos).getUser_dx());

            if (examTest.get(pos).getUser_dx() == i) {
                xuanxiang_img.setBackgroundResource(R.drawable.w_dan_yes);
            } else {
                xuanxiang_img.setBackgroundResource(R.drawable.w_dan_no);
            }

            RelativeLayout dxxx_lin = v.findViewById(R.id.dxxx_lin);
            dxxx_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断正确答案显示按钮
                    if (correct_rl.getVisibility() == View.GONE) {
                        correct_rl.setVisibility(View.VISIBLE);
                    }
                    examTest.get(pos).setUser_dx(user_dx_pos);
                    judgmentSelect(pos);
                }
            });

            option_line.addView(v);
        }


    }


    /**
     * The answer card returns the page index as the string extra "num"; "-1" means stay on the
     * current page, and a null intent or extra is caught as NullPointerException.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //跳转到卡片回调
        if (requestCode == 0) {
            try {
                String num = data.getStringExtra("num");
                if (!num.equals("-1")) {
                    // Jumps without animation; currentPage is also set directly so it is correct
                    // right away.
                    mViewPaper.setCurrentItem(Integer.parseInt(num), false);
                    currentPage = Integer.parseInt(num);
                }
            } catch (NullPointerException e) {
            }
        }
    }


    @Override
    protected void setListener() {

        // Only the back button is registered here.
        back_img.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_img:
                finish();
                break;

            case R.id.last_tv:
                next_tv.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                // On the first page the index stays at 0 and the previous button is grayed.
                if (currentPage <= 0) {
                    if (currentPage >= 0) {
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
                // On the last page only the next button's color changes and the index stays.
                if (currentPage == examTest.size() - 1) {
                    next_tv.setBackground(getResources().getDrawable(R.drawable.study_shapegray));

                } else {

                    next_tv.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                    // E.g. with 3 questions, next from index 1 moves to 2, which equals size - 1,
                    // so next turns gray.
                    currentPage++;
                    if (currentPage == examTest.size() - 1) {
                        next_tv.setBackground(getResources().getDrawable(R.drawable.study_shapegray));
                    } else {
                        next_tv.setBackground(getResources().getDrawable(R.drawable.study_shapered));
                    }
                    mViewPaper.setCurrentItem(currentPage);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void ExamDetailData(String data) {
        // Parsed twice: first into CodeData to read the status, then into the full model once on
        // the UI thread.
        Gson gson = new Gson();
        final CodeData cdate = gson.fromJson(data, CodeData.class);
        final String message = data;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A status of 1 means success; anything else shows a toast and closes the
                // activity.
                if (cdate.getMessage() == 1) {
                    ExamConductData lstExam = gson.fromJson(message, ExamConductData.class);

                    examTestDetail = lstExam.getMessagemodel();
                    examTest = lstExam.getMessagemodel().getExamTopicList();
                    // A null list becomes empty, so setData builds zero pages.
                    if (examTest == null) {
                        examTest = new ArrayList<>();
                    }


                    Log.e("examdetail", String.valueOf(examTest));
                    if (examTest != null && examTest.size() > 0) {
                        // The record id is stored only when there is at least one question.
                        recid = "" + examTestDetail.getRecID();
                    }
                    setData();
                } else {
                    ToastAlone.show("此考试没试题,无法进行考试");
                    finish();
                }
            }
        });
    }


    /**
     * With no answer start time, the full duration of dtsj minutes remains; e.g. "90" gives
     * 5,400,000 ms. When resuming, it is the duration minus (server time - answer start); e.g. 90
     * minutes started 30 minutes ago by server time leaves 3,600,000 ms.
     */
    private void CalculationTimeDiffer() {
        if (answerTime.equals("")) {
            Log.e("答题页面", "answerTime --- 空");
            remainMillis = Integer.parseInt(dtsj) * 60 * 1000;

        } else {
            long systemTime = getTimeStamp(examTestDetail.getServertime(), "yyyy-MM-dd HH:mm:ss");
            Log.e("当前时间", systemTime + "");
            long answerTimel = getTimeStamp(answerTime, "yyyy-MM-dd HH:mm:ss");
            Log.e("继续作答的 作答时间", answerTimel + "");
            long exam_sj = Integer.parseInt(dtsj) * 60 * 1000;//限定好的考试时间
            Log.e("考试时长转long-exam_sj", exam_sj + "");
            long l = systemTime - answerTimel;// 时间差
            Log.e("当前时间减去作答时间-l", exam_sj + "--" + l);
            remainMillis = exam_sj - l;//剩余毫秒
            Log.e("考试时长减去(系统时间减去作答时间的值)-l1", remainMillis + "");
        }
    }

    /**
     * Builds the one-second countdown, which ends by handing the exam over for submission once
     * time runs out.
     */
    private void startTime() {

        timeRunable = new Runnable() {
            @Override
            public void run() {
                // currentMillis is in milliseconds and drops by one second on each tick.
                currentMillis = currentMillis - 1000;
                Log.e("时间currentSecond-----", "" + currentMillis);
                // At zero the toast appears at once and the hand-over runs 1400 ms later on a new
                // handler.
                if (currentMillis <= 0) {
                    //时间到 未提交
                    if (isNowCardActivity == 0) {
                        Toast.makeText(mContext, "考试已无剩余时间,系统自动提交试卷", Toast.LENGTH_SHORT).show();
                        Log.e("考试页-计时-Starttime", "" + startTime);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Opens the answer card with type "2000" and the whole question
                                // list; the cast needs the list instance to be Serializable at
                                // runtime.
                                Intent intent = new Intent(mContext, ExamStartNewCardActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("title", title);
                                bundle.putString("id", id);
                                bundle.putString("renid", renid);
                                bundle.putString("kstg", kstg);
                                bundle.putString("recid", recid);
                                bundle.putString("type", "2000");
                                bundle.putString("startTime", String.valueOf(startTime));
                                bundle.putSerializable("data", (Serializable) examTest);
                                intent.putExtras(bundle);
                                startActivity(intent);

                            }
                        }, 1400);


                    } else {
                        //提交试卷

                        Toast.makeText(mContext, "考试已无剩余时间,系统自动提交试卷", Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Reaches the already open card activity through its static
                                // instance field.
                                ExamStartNewCardActivity.instance.SubmitAllExamData();
                            }
                        }, 1400);
                    }

                } else {
                    // While time remains, the label shows the remaining time and the runnable
                    // schedules itself again.
                    text_time.setText(getFormatHMS(currentMillis));
                    mhandle.postDelayed(this, 1000);
                }
            }
        };
    }


    /**
     * 毫秒转时分秒
     */
    public static String getFormatHMS(long second) {

        second = second / 1000;
        int s = (int) (second % 60);//秒
        int m = (int) (second % 3600 / 60);//分
        int h = (int) (second / 3600);

        return String.format("%02d:%02d:%02d", h, m, s);
    }

    /**
     * 将字符串转为时间戳，解析失败时返回0
     */
    public static long getTimeStamp(String time, String style) {
        SimpleDateFormat sdf = new SimpleDateFormat(style);
        try {
            return sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }


    private void closePeek() {
        //隐藏软键盘
        View localView = getWindow().peekDecorView();
        if (null != localView) {
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
            InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
            imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    /**
     * Serves the prebuilt question pages; views are never re-inflated, so answers typed into them
     * survive paging.
     */
    private class ExamAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return examViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached from the pager and stays in examViews, so it can be
            // reattached later.
            container.removeView(examViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View v = examViews.get(position);
            // A view that still has a parent is detached first, since adding a view that has a
            // parent throws IllegalStateException.
            ViewPager parent = (ViewPager) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            container.addView(v);
            return examViews.get(position);
        }
    }

}

/*
 * Shows an exam answer card as a grid of question numbers and submits the answers to the exam
 * server. Picking a cell returns that question's index to the calling screen in the "num" extra,
 * and the back button returns "-1". Submitting turns each answered question's stored option
 * indices into the options' sequence letters and posts them as JSON with OkHttp. The reply is
 * parsed on OkHttp's background thread, and the result popup is built on the UI thread; its
 * confirm button returns to TASDetailActivity. initData writes to the views found in initView, so
 * that order must hold.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.TASExamNumAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.ExamSubDetailData;
import com.mirilor.appacc.bean.ExamZfBean;
import com.mirilor.appacc.bean.TASExamConductData;
import com.mirilor.appacc.utils.ToastAlone;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 试题答案卡
 */

public class TASExamNewCardActivity extends YxfzBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View back_img;
    private GridView gridView;
    private TASExamNumAdapter mAdapter;
    private TextView exmname_tv, submit_newExam;//考试名字，提交按钮
    /**
     * type "2000" makes the card submit as soon as it opens; resultStr and resultScore are filled
     * from a successful reply before the result popup reads them.
     */
    private String type, title, examId, CourID, CourType, resultStr, resultScore;
    /**
     * Passed to setResult: 1 when leaving by the back button, 0 when a grid cell is picked.
     */
    private int resultCode;
    /**
     * The same list the grid adapter shows. Each question's user_dx is -1 while unanswered; for
     * multiple-choice questions userDa holds one digit per chosen option index.
     */
    private List<TASExamConductData.MessagemodelBean.ExamQuesBean> examTest;
    /**
     * Keyed by question pkid as a string. The value is a String for single choice and a String[]
     * for multiple choice, so Gson writes a string or an array.
     */
    private Map<String, Object> submitMap;
    private PopupWindow  window_result;//试题提交弹窗
    private ExamSubDetailData.MessagemodelBean examSub_detail;//提交考试结果答案详情拆分的bean
    /**
     * sum, startTime and recid only feed the total-score upload; startTime is a millisecond
     * timestamp.
     */
    private double sum = 0;
    private long startTime;
    private String recid;
    /**
     * Static handle to the live card, set in initView and cleared in onDestroy.
     */
    public static TASExamNewCardActivity instance = null;
    /**
     * Both uploads share this one client and so its connection pool.
     */
    private OkHttpClient okHttpClient = new OkHttpClient();
    private static final String []changeUNIT = {"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z"};

    @Override
    protected int getContentViewResId() {
        return R.layout.y_exam_start_card;
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext,R.color.select_newred);
        setLightStatusBar(mContext,false);
        back_img = findViewById(R.id.back_img);
        exmname_tv = (TextView) findViewById(R.id.exmname_tv);
        submit_newExam = (TextView) findViewById(R.id.submit_newExam);
        gridView = (GridView) findViewById(R.id.gridView);
        instance = TASExamNewCardActivity.this;

    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still points here, so destroying an older card does not wipe the
        // reference held by a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        examTest = new ArrayList<>();

        // These extras are the contract with the launching screen. "data" is later cast to
        // ArrayList, so the sender must pass an ArrayList.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        examId = bundle.getString("examId");
        CourID = bundle.getString("CourID");
        CourType = bundle.getString("CourType");
        type = bundle.getString("type");
        examTest = (List<TASExamConductData.MessagemodelBean.ExamQuesBean>) bundle.getSerializable("data");
        Log.e("考试页面card-title", title);

        submitMap = new HashMap<>();
        exmname_tv.setText("考试: "+title);
        mAdapter = new TASExamNumAdapter(mContext, examTest);

        gridView.setAdapter(mAdapter);//适配器
        // The adapter receives the same list twice, through its constructor and through setDatas.
        mAdapter.setDatas((ArrayList<TASExamConductData.MessagemodelBean.ExamQuesBean>) examTest);

        // Auto-submit skips the unanswered-question dialog but still requires a connected network.
        if (type.equals("2000")) {
            if (isNetworkAvailable(TASExamNewCardActivity.this)) {
                showLoading();
                SubmitAllExamData();// 发提交试题数据接口
            } else {
                ToastAlone.show("当前没有可用网络！");
            }

        }

    }


    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        submit_newExam.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                resultCode = 1;

                Intent intent = new Intent();
                // The expression evaluates to "-1", which tells the caller that no question was
                // chosen.
                intent.putExtra("num", - 1 + "");
                setResult(resultCode, intent);
                finish();
                break;
            case R.id.submit_newExam://交卷

                judgeSubmitAllExamData();//添加考试提交判断
                break;
        }
    }


    //答题卡点击返回
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        resultCode = 0;
        Intent intent = new Intent();
        // Zero-based: tapping the third cell sends "2".
        intent.putExtra("num", position + "");
        setResult(resultCode, intent);
        finish();
    }

    private void judgeSubmitAllExamData() {  //提交判断 有没有不选
        Log.e("Exam---", "judgeSubmitAllExamData");
        // Joins every user_dx value into one string. For example, values 0, -1 and 2 give "0-12",
        // which contains "-1", so the dialog appears. An empty list gives "" and submits directly.
        String examSelet = "";
        for (int j = 0; j < examTest.size(); j++) {
            examSelet = examSelet + examTest.get(j).getUser_dx();
        }
        if (examSelet.contains("-1")) {
            // Cancel only closes the dialog; confirm runs the same network check and submission as
            // the fully answered path.
            new AlertDialog.Builder(this).setTitle("")
                    .setMessage("\n当前还有题目未作答,确认提交吗?\n")
                    .setNegativeButton("取消", null)
                    //设置一个PositiveButton
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (isNetworkAvailable(TASExamNewCardActivity.this)) {
                                showLoading();
                                SubmitAllExamData();
                            } else {
                                ToastAlone.show("当前没有可用网络！");
                            }
                        }
                    }).create().show();

        } else {
            if (isNetworkAvailable(TASExamNewCardActivity.this)) {
                showLoading();
                SubmitAllExamData();
            } else {
                ToastAlone.show("当前没有可用网络！");
            }

        }
        
    }

    /**
     * 检测当前网络是否可用
     */
    public boolean isNetworkAvailable(Activity activity)
    {
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service the check reports offline.
        if (connectivityManager == null)
        {
            return false;
        }
        else
        {
            // 获取NetworkInfo对象
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();

            if (networkInfo != null && networkInfo.length > 0)
            {
                for (int i = 0; i < networkInfo.length; i++)
                {
                    System.out.println(i + "===状态===" + networkInfo[i].getState());
                    System.out.println(i + "===类型===" + networkInfo[i].getTypeName());
                    // 判断当前网络状态是否为连接状态
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    //提交所有考试答案
    public void SubmitAllExamData() {
        Log.e("Exam---", "提交" + "-SubmitAllExamData" + examTest);

        // Clearing first matters on a resubmission: an answer removed since the last attempt would
        // otherwise stay in the map.
        submitMap.clear();//清空当前数据
        for (int i = 0; i < examTest.size(); i++) {
            String tes = examTest.get(i).getTestType();
            // Single choice: user_dx indexes optionList, so user_dx 2 sends the third option's
            // correctSeq. Unanswered questions get no key, and test types other than "D" and "B"
            // are never sent.
            if (tes.equals("D")) {//单选
                if (examTest.get(i).getUser_dx() != -1) {
                    String seletAnsw = examTest.get(i).getOptionList().get(examTest.get(i).getUser_dx()).getCorrectSeq();
                    Log.e("seletAnsw---", "----"+seletAnsw);

                    submitMap.put(examTest.get(i).getPkid() + "", seletAnsw);//D提交ABCD格式
                }

            } else if (tes.equals("B")) {
                // Multiple choice: each character of userDa is parsed as an option index. For
                // example, "02" maps options 0 and 2 to their correctSeq values, in that order.
                if (examTest.get(i).getUser_dx() != -1) {
                    String[] selectArray = new String[examTest.get(i).getUserDa().length()];//用户选择数组
                    String[] E_Seq = new String[examTest.get(i).getUserDa().length()];//用户选择数组对应的是abcd
                    Log.e("selet - userda---", "----"+selectArray);
                    for (int j = 0; j < examTest.get(i).getUserDa().length(); j++) {
                        selectArray[j] = examTest.get(i).getUserDa().substring(j, j+1);
                        String seletAnsw = examTest.get(i).getOptionList().get(Integer.parseInt(selectArray[j])).getCorrectSeq();
                        Log.e("for - seletAnsw---", "--"+seletAnsw);
                        E_Seq[j] = seletAnsw;
                    }
                    submitMap.put(examTest.get(i).getPkid() + "", E_Seq);//B提交ABCD格式
                }
            }
        }
        Log.e("submitMap---", "----"+submitMap);

        // The answer map becomes a JSON string that is then placed under "answer" in the outer
        // object, so it arrives escaped, e.g. "answer":"{\"12\":\"A\"}".
        String submitJosn = new Gson().toJson(submitMap);
        Log.e("submitJosn---", "----"+submitJosn);


        //提交参数
        Map<String, Object> map = new HashMap<>();
        // Falls back to an empty employee code when no uid is stored.
        map.put("empCode", spUtil.getString("uid", ""));
        map.put("courseId", CourID);
        map.put("paperPkid", examId);
        map.put("courseType", CourType);
        map.put("answer", submitJosn);

        String json = new Gson().toJson(map);
        showLoading();

        Log.e("提交数据--json", "SubmitAllExamData: " + json);


        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8")
                , json);
        Request request = new Request.Builder().url("http://exam-server.example:8081/api/TAS/PostExamResult")
                .post(body)
                .build();
        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, which is why UI
        // updates in onResponse go through runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoading();
                ToastAlone.show("提交至TAS系统失败");
                // After 1200 ms the card returns to TASDetailActivity with CLEAR_TOP. The task
                // cancels its own timer, so the timer thread ends after that single run.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        Intent intent = new Intent(mContext, TASDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }, 1200);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string for the two parses.
                // Malformed JSON is caught and leaves codeData null, which leads to the failure
                // toast.
                final String result = response.body().string();
                Log.e("上传考试数据", result);
                Gson gson = new Gson();//json解析
                CodeData parsed = null;
                try {
                    parsed = gson.fromJson(result, CodeData.class);
                } catch (JsonSyntaxException e) {
                    Log.e("上传考试数据", "parse error", e);
                }
                final CodeData codeData = parsed;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // A message of 1 marks success; only then is the same reply parsed again
                        // as ExamSubDetailData to get the result and the score.
                        if (codeData != null && codeData.getMessage() == 1) {
                            ExamSubDetailData examSubDetailData = gson.fromJson(result, ExamSubDetailData.class);
                            examSub_detail = examSubDetailData.getMessagemodel();
                            // "WTG" maps to not passed and "TG" to passed. Any other value leaves
                            // resultStr as it was before this reply.
                            if (examSub_detail.getResult().equals("WTG")) {
                                resultStr = "未通过";
                            } else if (examSub_detail.getResult().equals("TG")) {
                                resultStr = "通过";
                            }

                            resultScore = examSub_detail.getScore()+"";
                            showResultTips();

                        } else {
                            ToastAlone.show("提交至TAS系统失败");
                        }

                    }
                });
            }
        });

    }



    //展示提交完成考试结果弹窗
    private void showResultTips() {
        View view = LayoutInflater.from(this).inflate(R.layout.new_exam_result, null, false);//结果弹窗布局
        // The popup is full width and as tall as its content. Touches outside it are ignored, so
        // the confirm button is the way onward.
        window_result = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window_result.setOutsideTouchable(false);//popupwindow以外区域点击无效
        window_result.setFocusable(false);
        window_result.setTouchable(true);
        // Dims the screen while the popup shows; the dismiss listener restores full opacity.
        backgroundAlpha(0.5f);
        window_result.setBackgroundDrawable(new BitmapDrawable());
        window_result.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // The text views are filled after showing; the popup's view is already inflated, so the
        // values still appear.
        window_result.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_VERTICAL, 0, 0);
        TextView text_second_confirm = (TextView) view.findViewById(R.id.text_second_confirm);//确认按钮
        TextView text_score_content = (TextView) view.findViewById(R.id.text_score_content);
        TextView text_result_content  = (TextView) view.findViewById(R.id.text_result_content );
        text_score_content.setText("考试得分:  "+resultScore);
        text_result_content.setText("通过状态:  "+resultStr);

        text_second_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first triggers the listener that restores the window alpha before
                // navigating away.
                window_result.dismiss();
                Intent intent = new Intent(mContext, TASDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window: 0.5 makes it half transparent.
        // FLAG_DIM_BEHIND is added on each call and not cleared here.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    //上传总分
    private void shangchuanzongfen() {
        ExamZfBean examZfBean = new ExamZfBean();
        examZfBean.setRecid(recid);
        examZfBean.setKscj(sum + "");
        // Elapsed time is divided by 1000 with integer division, so 95,400 ms is sent as "95"
        // seconds.
        long a = (System.currentTimeMillis() - startTime);
        Log.e("时间--json", startTime + "----" + System.currentTimeMillis() + "---" + a);
        examZfBean.setHfsj(a / 1000 + "");
        examZfBean.setKszt("1");
        examZfBean.setPfbz("1");
        // The score bean is serialized first, then nested as a string under "count", the same
        // double encoding used for the answers.
        String json = new Gson().toJson(examZfBean);

        Map<String, Object> map = new HashMap<>();
        map.put("count", json);
        String js = new Gson().toJson(map);
        Log.e("提交总分--json", "shangchuanzongfen: " + js);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), js);
        Request request = new Request.Builder().url("http://exam-server.example:8081/api/Exams/postAllScore")
                .post(body)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.e("提交最后一步", result);
                final CodeData codeData = new Gson().fromJson(result, CodeData.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows "success" when message is 1 and the server's detail text
                        // otherwise. In both cases the code then navigates to
                        // ExamDetailNewActivity with CLEAR_TOP.
                        if (codeData.getMessage() == 1) {
                            ToastAlone.show("提交成功");
                        } else {
                            ToastAlone.show(codeData.getMessageDetail());
                        }
                        dismissLoading();
                        Intent intent = new Intent(mContext, ExamDetailNewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
            }
        });
    }
}

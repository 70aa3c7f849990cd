/*
 * Answer-sheet screen for an exam: it receives the question list and exam metadata through intent
 * extras, shows one grid cell per question, and either hands a chosen question index back to the
 * caller or submits the exam. Submission runs in two chained POSTs. SubmitAllExamData grades every
 * question locally, accumulating the shared field sum, and sends the per-question results. Only
 * when that response parses with message 1 does shangchuanzongfen send the total, pass flag and
 * elapsed seconds, then opens ExamDetailNewActivity. When the type extra is "2000", initData
 * starts submission at once without user input.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.ExamAllNumAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.ExamstartBean;
import com.mirilor.appacc.bean.ExamResultBean;
import com.mirilor.appacc.bean.ExamZfBean;
import com.mirilor.appacc.utils.ToastAlone;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * description：考试
 */

public class ExamStartNewCardActivity extends YxfzBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener  {


    //各个控件
    private View back_img;
    private TextView submit_newExam,exmname_tv;
    private GridView gridView;
    /**
     * Assigned the current activity in initView; being static it keeps pointing at the last
     * created instance, and nothing in this class clears it.
     */
    public static ExamStartNewCardActivity instance = null;

/**
 * Result code passed to setResult: 1 when leaving through the back image, 0 when a grid cell is
 * tapped.
 */
private int resultCode;

    private List<ExamstartBean> examTest;
    /**
     * Filled from intent extras in initData; kstg is the pass mark parsed as a double in
     * shangchuanzongfen, recid is sent with the total, and type "2000" triggers immediate
     * submission.
     */
    private String title, id, renid, kstg,recid,type;
    /**
     * Points of correctly answered questions, rebuilt in SubmitAllExamData and read by
     * shangchuanzongfen; reset to zero at the start of each submit so a retry after a failed
     * request does not count answers twice.
     */
    private double sum = 0;
    private ExamAllNumAdapter mAdapter;

    /**
     * Maps an option index to its letter, so index 0 becomes "a" and 2 becomes "c"; an index above
     * 25 would throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] changeUNIT = {"a", "b", "c", "d", "e", "f",
            "g", "h", "i", "j", "k", "l", "m","n", "o", "p", "q", "r",
            "s", "t", "u", "v", "w", "x", "y", "z"};

    //用来计时的
    private long startTime;
    /**
     * One client is reused for both the answer request and the total-score request.
     */
    private  OkHttpClient okHttpClient=new OkHttpClient();

    @Override
    protected int getContentViewResId() {
        return R.layout.y_exam_start_card;
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        back_img = findViewById(R.id.back_img);
        exmname_tv = findViewById(R.id.exmname_tv);
        submit_newExam = findViewById(R.id.submit_newExam);
        gridView = findViewById(R.id.gridView);
        instance = ExamStartNewCardActivity.this;


    }

    @Override
    protected void initData() {
        examTest = new ArrayList<>();
        Bundle bundle = this.getIntent().getExtras();
        title = bundle.getString("title");
        id = bundle.getString("id");
        renid = bundle.getString("renid");
        kstg = bundle.getString("kstg");
        recid = bundle.getString("recid");
        type = bundle.getString("type");
        // startTime arrives as a string of milliseconds and is later subtracted from
        // System.currentTimeMillis(); Long.valueOf throws NumberFormatException if the extra is
        // missing or not numeric.
        startTime= Long.valueOf(bundle.getString("startTime"));
        // Replaces the empty list created above with the serialized "data" extra, so every later
        // loop works on the caller's questions.
        examTest = (List<ExamstartBean>) bundle.getSerializable("data");
        Log.e("考试页面card-Starttime",""+startTime);
        exmname_tv.setText("考试: " + title);

        mAdapter=new ExamAllNumAdapter(mContext,examTest);
        gridView.setAdapter(mAdapter);
        mAdapter.setDatas((ArrayList) examTest);
        Log.e("答题卡页面", recid + "---ren" + renid);
        // type must be non-null here; "2000" skips the unanswered-question dialog and submits
        // directly after the network check.
        if(type.equals("2000")){//类型为2000时直接提交
            if (isNetworkAvailable(this)) {
                showLoading();
                SubmitAllExamData();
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
    public void onClick(View v) {
        switch (v.getId()) {

            // Back returns num "-1", unlike a grid tap, which returns a real zero-based index.
            case R.id.back_img://返回
                resultCode=1;
                Intent intent=new Intent();
                intent.putExtra("num","-1");
                setResult(resultCode,intent);
                finish();
                break;
            case R.id.submit_newExam://提交

                judgeSubmitAllExamData();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Returns the tapped position as a string with result code 0; tapping the third cell sends
        // num "2".
        resultCode=0;
        Intent intent=new Intent();
        intent.putExtra("num",""+i);
        setResult(resultCode,intent);
        finish();
    }
    /**
     * 判断是否提交全部试题
     */
    private void judgeSubmitAllExamData() {
        Log.e("Exam---", "judgeSubmitAllExamData");
        // Concatenates each question's user_dx, where -1 marks an unanswered question; for values
        // 0, -1, 2 the string is "0-12", which contains "-1" and brings up the confirmation
        // dialog.
        String alluser = "";
        for (int a = 0; a < examTest.size(); a++) {
            alluser = alluser + examTest.get(a).getUser_dx();
        }
        if (alluser.contains("-1")) {//有未完成的题
            // The negative button has no listener and only closes the dialog; the positive button
            // runs the same network check and submit as the fully answered path.
            AlertDialog alertDialog2 = new AlertDialog.Builder(ExamStartNewCardActivity.this)
                    .setTitle("") //标题
                    .setMessage("\n当前还有题目未作答,确认提交吗?\n")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (isNetworkAvailable(ExamStartNewCardActivity.this)) {
                                showLoading();
                                SubmitAllExamData();
                            } else {
                                ToastAlone.show("当前没有可用网络！");
                            }
                        }
                    })
                    .create();
            alertDialog2.show();

        } else {


            if (isNetworkAvailable(ExamStartNewCardActivity.this)) {
                showLoading();
                SubmitAllExamData();
            } else {
                ToastAlone.show("当前没有可用网络！");
            }
        }

    }

    /**
     * Returns true as soon as any NetworkInfo reports CONNECTED, printing the state and type of
     * each entry it inspects; returns false when there is no ConnectivityManager, the array is
     * null, or no entry is connected.
     */
    public boolean isNetworkAvailable(Activity activity) {

        Context context = activity.getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    System.out.println(i + "===状态===" + info[i].getState());
                    System.out.println(i + "===类型===" + info[i].getTypeName());
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 上传全部的考试数据
     */

    public void SubmitAllExamData() {
        Log.e("Exam---", "提交-SubmitAllExamData"+examTest);

        //重新提交时重新计算总分
        sum = 0;
        ArrayList<ExamResultBean> resultData = new ArrayList<>();
        // Builds one ExamResultBean per question in list order, choosing the grading rule from the
        // question-type text returned by getTmfl.
        for (int i = 0; i < examTest.size(); i++) {
            ExamResultBean resultData1 = new ExamResultBean();
            resultData1.setKstID("" + examTest.get(i).getKstid());


            //判断各种题型
            if (examTest.get(i).getTmfl().equals("单选题")) {//单选题

                // Single choice: unanswered gives an empty answer and 0 points; otherwise the
                // letter is compared exactly with bzda, so user_dx 2 gives "c" and scores getTmfs
                // parsed as a double only if bzda is "c".
                if (examTest.get(i).getUser_dx() == -1) {

                    resultData1.setKsda("");
                    resultData1.setKsdf(0.0);
                } else {
                    resultData1.setKsda(changeUNIT[examTest.get(i).getUser_dx()]);
                    if (changeUNIT[examTest.get(i).getUser_dx()].equals(examTest.get(i).getBzda())) {
                        resultData1.setKsdf(Double.valueOf(examTest.get(i).getTmfs()));
                        sum += Double.valueOf(examTest.get(i).getTmfs());
                    } else {
                        resultData1.setKsdf(0.0);
                    }
                }
                resultData.add(resultData1);
            } else if (examTest.get(i).getTmfl().equals("多选题")) {//多选

                if (examTest.get(i).getUser_dx() == -1) {
                    resultData1.setKsda("");
                    resultData1.setKsdf(0.0);
                } else {

                    String[] selectStr;
                    String[] filterStr;

                    // getUserDa holds one digit character per chosen option; "02" gives selectStr
                    // ["0","2"], filterStr ["a","c"] and, after the trailing comma is dropped,
                    // userDa "a,c".
                    selectStr = new String[examTest.get(i).getUserDa().length()];
                    filterStr = new String[examTest.get(i).getUserDa().length()];
                    String userDa = "";


                    //判断对错
                    for (int k = 0; k < examTest.get(i).getUserDa().length(); k++) {
                        selectStr[k] = (examTest.get(i).getUserDa()).substring(k, k + 1);
                        filterStr[k] = changeUNIT[Integer.parseInt(selectStr[k])];
                        userDa = userDa + filterStr[k] + ",";
                    }


                    userDa = userDa.substring(0, userDa.length() - 1);
                    Log.d("shangchuan!~~", userDa);
                    // Full marks only when the number of chosen options equals the number of
                    // comma-separated standard answers and every chosen letter appears in bzda;
                    // with bzda "a,c", choosing "a,c" scores while choosing only "a" fails the
                    // length check, so there is no partial credit.
                    if (examTest.get(i).getBzda().split(",").length == selectStr.length) {
                        int b = 0;
                        for (int m = 0; m < selectStr.length; m++) {
                            if (!examTest.get(i).getBzda().contains(filterStr[m])) {
                                b = b + 1;
                            }
                        }
                        if (b > 0) {
                            resultData1.setKsdf(0.0);
                        } else {
                            resultData1.setKsdf(Double.valueOf(examTest.get(i).getTmfs()));
                            sum += Double.valueOf(examTest.get(i).getTmfs());
                        }
                        resultData1.setKsda(userDa);
                    } else {
                        resultData1.setKsda(userDa);
                        resultData1.setKsdf(0.0);
                    }


                }
                resultData.add(resultData1);


            } else if (examTest.get(i).getTmfl().equals("判断题")) {


                if (examTest.get(i).getUser_dx() == -1) {
                    resultData1.setKsda("");
                    resultData1.setKsdf(0.0);
                } else {
                    // Judgment answers are stored as index plus one, so option 0 is sent as "1"
                    // and option 1 as "2", and must match bzda exactly.
                    String judgeD = "" + (examTest.get(i).getUser_dx() + 1);
                    resultData1.setKsda(judgeD);
                    if (judgeD.equals(examTest.get(i).getBzda())) {
                        resultData1.setKsdf(Double.valueOf(examTest.get(i).getTmfs()));
                        sum = sum + Double.valueOf(examTest.get(i).getTmfs());
                    } else {
                        resultData1.setKsdf(0.0);
                    }
                }

                resultData.add(resultData1);
            } else {//其他题型
                if (examTest.get(i).getUser_dx() == -1) {
                    resultData1.setKsda("");
                    resultData1.setKsdf(0.0);
                } else {

                    resultData1.setKsda(examTest.get(i).getUserDa());
                    resultData1.setKsdf(0.0);
                }
                resultData.add(resultData1);
            }
        }


        for (int j = 0; j < resultData.size(); j++) {

            Log.d("resultData!~~", resultData.get(j).getKstID());
            Log.d("resultData!~~", resultData.get(j).getKsda());
            Log.d("resultData!~~", resultData.get(j).getKsdf() + "");

        }

        Gson gson = new Gson();
        // The result list is serialized to a JSON string and then placed as a string value under
        // "answer", so the body looks like {"answer":"[...]"} with the inner array escaped.
        String json = gson.toJson(resultData);

        Map<String,String> jsonParams = new HashMap<>();
        jsonParams.put("answer",json);
        String jsonParam = new Gson().toJson(jsonParams);
        showLoading();//显示加载框

        Log.e("提交数据--json",  "SubmitAllExamData: "+jsonParam);
        RequestBody body = RequestBody.create(MediaType.parse(
                "application/json;charset=utf-8"),jsonParam);
        Request request = new Request.Builder()
                .url("http://exam.example:8081/api/Exams/post")
                .post(body)
                .build();
        // The call is asynchronous and both callbacks run on an OkHttp background thread, not the
        // UI thread.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoading();//隐藏加载框
                ToastAlone.show("提交出错,请重新提交");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read whatever the HTTP status; a response Gson cannot parse leaves
                // parsed null, which the UI code below treats as a failure.
                String loginResponse = response.body().string();
                Log.e("上传考试数据",loginResponse);
                CodeData parsed = null;
                try {
                    parsed = new Gson().fromJson(loginResponse,CodeData.class);
                } catch (JsonParseException e) {
                    Log.e("上传考试数据", "parse error", e);
                }
               final  CodeData codeData = parsed;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only message 1 moves on to uploading the total; otherwise the
                                // user stays on this screen and can submit again, which regrades
                                // from sum = 0.
                                if (codeData != null && codeData.getMessage() == 1) {
                                    shangchuanzongfen();//试题提交后，上传总分
                                } else {
                                    dismissLoading();//隐藏加载框
                                    ToastAlone.show("提交出错,请重新提交");
                                }
                            }
                        });

                    }
                });
            }
        });

        
    }

    /**
     * 试题提交后，上传总分
     */
    private void shangchuanzongfen() {

        // Builds the score record from recid and sum; sum is sent as text such as "85.0", and the
        // pass flag is "1" when sum reaches the pass mark, so with kstg "60" a sum of exactly 60.0
        // passes.
        ExamZfBean resultData1 = new ExamZfBean();
        resultData1.setRecid(recid);
        resultData1.setKscj("" + sum);
        // Double.parseDouble throws if kstg is null or not numeric, which would stop the total
        // upload.
        if (sum >= Double.parseDouble(kstg)) {
            resultData1.setKstg("1");
        } else {
            resultData1.setKstg("0");
        }
        long endTimes = System.currentTimeMillis();
        // Elapsed milliseconds since the start time from the extras; integer division by 1000
        // truncates, so 125900 ms is sent as "125".
        long myTimes=  (endTimes-startTime);

        Log.e("时间--json",startTime+"----"+endTimes+"---"+myTimes);
        resultData1.setHfsj(""+myTimes/1000);
        // kszt and pfbz are always sent as "1" by this screen.
        resultData1.setKszt("1");
        resultData1.setPfbz("1");

        Gson gson2 = new Gson();
        String json2 = gson2.toJson(resultData1);
        // Same double encoding as the answer upload: the record becomes a JSON string stored under
        // "count".
        Map<String,String> jsonParams  = new HashMap<>();
        jsonParams.put("count",json2);
        String jsonParam = new Gson().toJson(jsonParams);
        Log.e("提交总分--json",  "shangchuanzongfen: "+jsonParam);
        RequestBody body = RequestBody.create(MediaType.parse(
                "application/json;charset=utf-8"),jsonParam);
        Request request = new Request.Builder()
                .url("http://exam.example:8081/api/Exams/postAllScore")
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure is shown on the UI thread, leaving the user here to retry.
                ExamStartNewCardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();//隐藏加载框
                        ToastAlone.show("提交出错,请重新提交");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String loginResponse = response.body().string();
                Log.e("提交最后一步",loginResponse);
                CodeData parsed = null;
                try {
                    parsed = new Gson().fromJson(loginResponse,CodeData.class);
                } catch (JsonParseException e) {
                    Log.e("提交最后一步", "parse error", e);
                }
                final  CodeData codeData = parsed;

                ExamStartNewCardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An unparseable response is treated as failure and returns before any
                        // navigation.
                        if (codeData == null) {
                            dismissLoading();//隐藏加载框
                            ToastAlone.show("提交出错,请重新提交");
                            return;
                        }
                        // A non-1 message still counts as finished: the server's messageDetail is
                        // shown, then the code below navigates away as it does on success.
                        if (codeData.getMessage()==1){
                            ToastAlone.show("提交成功");
                        }else {
                            ToastAlone.show(codeData.getMessageDetail());
                        }
                        dismissLoading();//隐藏加载框

                        Intent intent = new Intent(mContext, ExamDetailNewActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP means that if ExamDetailNewActivity is already
                        // in the task, every activity above it, this one included, is finished.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }
                });
            }
        });
    }
}

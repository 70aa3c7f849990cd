/*
 * Shows the details of one training class, chosen by the "trainId" extra, in a single RecyclerView
 * that switches between three adapters: courses, exams and experience write-ups. initData creates
 * the empty lists, the adapters and one TrainDetailPresenter that handles both the detail fetch
 * and the experience post, then requests the details. TrainDetailData fills the header text views
 * and passes each adapter its list and flag. Submitting an experience from the experience adapter
 * posts it, and on success TrainDetailPOSTData fetches the details again. train_detail_data stays
 * null until the first successful reply, and both setData and the exam click handler read it.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.TrainNewCourAdapter;
import com.mirilor.appacc.adapter.TrainNewExamAdapter;
import com.mirilor.appacc.adapter.TrainNewExpAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.TrainNewDetailData;
import com.mirilor.appacc.mvp.presenter.train.TrainDetailPresenter;
import com.mirilor.appacc.mvp.presenter.train.contract.TrainDetailContract;
import com.mirilor.appacc.utils.ToastAlone;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 培训详情
 */
public class TrainNewDetailActivity extends YxfzBaseActivity implements View.OnClickListener, TrainDetailContract.TrainDetailIView, TrainDetailContract.TrainDetailPOSTIView {

    /**
     * 顶部返回图标
     */
    private View back_img;
    /**
     * 课程Adapter
     */
    private TrainNewCourAdapter mCourAdapter;
    /**
     * 考试Adapter
     */
    private TrainNewExamAdapter mExamAdapter;
    /**
     * 心得体会Adapter
     */
    private TrainNewExpAdapter mExpAdapter;

    private RecyclerView recyclerView;
    private View headView;
    private ImageView image_traincour;
    private ImageView image_trainexam;
    private ImageView image_exper;
    private TextView train_btcour;
    private TextView train_btexam;
    private TextView train_exper;
    private TrainDetailPresenter presenter;
    /**
     * Detail record from the last successful fetch; it is null before that fetch.
     */
    private TrainNewDetailData.MessagemodelBean train_detail_data;
    private TextView train_detail_title;
    private TextView train_detail_com;
    private TextView train_detail_obj;
    private TextView text_detail_address;
    private TextView train_detail_time;

    private List<TrainNewDetailData.MessagemodelBean.TrainCourBean> trainCourList;
    private List<TrainNewDetailData.MessagemodelBean.TrainExamBean> trainExamList;
    private List<TrainNewDetailData.MessagemodelBean.TrainEXPBean> trainExpList;
    /**
     * 培训班id
     */
    private String trainId;

    private View view_back;

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        back_img = findViewById(R.id.back_img);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_train_detail);
        view_back = findViewById(R.id.back_img);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);

        train_detail_title = (TextView) findViewById(R.id.train_detail_title);
        train_detail_com = (TextView) findViewById(R.id.train_detail_com);
        train_detail_obj = (TextView) findViewById(R.id.train_detail_obj);
        text_detail_address = (TextView) findViewById(R.id.text_detail_address);
        train_detail_time = (TextView) findViewById(R.id.train_detail_time);

        image_traincour = (ImageView) findViewById(R.id.image_traincour);
        image_trainexam = (ImageView) findViewById(R.id.image_trainexam);
        image_exper = (ImageView) findViewById(R.id.image_exper);

        train_btcour = (TextView) findViewById(R.id.train_btcour);
        // The course tab starts highlighted in red (216, 33, 20) to match the course adapter that
        // initData attaches first; onClick turns the other labels grey (54, 54, 54).
        train_btcour.setTextColor(Color.rgb(216, 33, 20));
        train_btexam = (TextView) findViewById(R.id.train_btexam);
        train_exper = (TextView) findViewById(R.id.train_exper);
    }

    /**
     * Uses the presenter created in initData, so this can only run after initData has set it up.
     */
    private void getTrainDetailData() {
        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put("Tid", trainId);
        map.put("usn", spUtil.getString("usn", ""));
        presenter.TrainDetailUrl("api/trainclass/GetTrainclassDetails", map);
    }

    /**
     * eid is the experience id from the tapped row; the reply to this post comes back through
     * TrainDetailPOSTData.
     */
    private void postTrainExpData(int eid, String content) {
        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put("Usn", spUtil.getString("usn", ""));
        map.put("Tid", trainId + "");
        map.put("Eid", eid + "");
        map.put("Content", content + "");
        presenter.TrainDetailPOSTUrl("http://service.example:8081/api/trainclass/PostExperience", map);
    }


    @Override
    protected void initData() {
        // If the extra is missing this is null, and the null is put into the detail request as it
        // is.
        trainId = getIntent().getStringExtra("trainId");

        trainCourList = new ArrayList<TrainNewDetailData.MessagemodelBean.TrainCourBean>();
        mCourAdapter = new TrainNewCourAdapter(this, trainCourList);
        // Only the course adapter is attached here; the exam and experience adapters are attached
        // later, when their tab is tapped.
        recyclerView.setAdapter(mCourAdapter);

        trainExamList = new ArrayList<TrainNewDetailData.MessagemodelBean.TrainExamBean>();
        mExamAdapter = new TrainNewExamAdapter(this, trainExamList);

        trainExpList = new ArrayList<TrainNewDetailData.MessagemodelBean.TrainEXPBean>();
        mExpAdapter = new TrainNewExpAdapter(this, trainExpList);

        // The activity implements both view interfaces, so this one presenter delivers both the
        // detail replies and the post replies to it.
        presenter = new TrainDetailPresenter(this, this);

        getTrainDetailData();

        mCourAdapter.setOnItemClickListener(new TrainNewCourAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, DeskDetailNewActivity.class);
                // Reads from the trainCourList field, which TrainDetailData replaces with the
                // server's list, so the position refers to the list mCourAdapter was given.
                intent.putExtra("ID", trainCourList.get(position).getCourseId() + "");
                mContext.startActivity(intent);
            }
        });
        mExamAdapter.setOnItemClickListener(new TrainNewExamAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens an exam only when the class flag is 1. It sends the id of the exam in the
                // tapped row.
                if (train_detail_data.getIsTrainExam() == 1) {
                    Intent intent = new Intent(mContext, ExamDetailNewActivity.class);
                    intent.putExtra("examID", trainExamList.get(position).getExamId() + "");
                    intent.putExtra("examtype", "0");
                    startActivity(intent);
                }
            }
        });
        mExpAdapter.setSubmitItemListener(new TrainNewExpAdapter.SubmitItemListener() {
            @Override
            public void submitItem(View view, int position, int expId, String content) {
                // Only expId and the typed content are sent; the row position is not used.
                postTrainExpData(expId, content);
            }
        });
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.train_detail_activity;
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        image_traincour.setOnClickListener(this);
        image_trainexam.setOnClickListener(this);
        image_exper.setOnClickListener(this);
    }

    private void setData() {
        train_detail_title.setText(train_detail_data.getTrainName());

        // Each optional field shows its value after the label, or "无" when the value is null or
        // empty; for example, a null address shows "培训地点: 无". The time line below has no such
        // check.
        if (!(train_detail_data.getTrainUnit() == null || train_detail_data.getTrainUnit().equals(""))) {
            train_detail_com.setText("举办单位: " + train_detail_data.getTrainUnit());
        } else {
            train_detail_com.setText("举办单位: 无");
        }

        if (!(train_detail_data.getTrainObject() == null || train_detail_data.getTrainObject().equals(""))) {
            train_detail_obj.setText("培训对象: " + train_detail_data.getTrainObject());
        } else {
            train_detail_obj.setText("培训对象: 无");
        }

        if (!(train_detail_data.getTrainAddress() == null || train_detail_data.getTrainAddress().equals(""))) {
            text_detail_address.setText("培训地点: " + train_detail_data.getTrainAddress());
        } else {
            text_detail_address.setText("培训地点: 无");
        }

        train_detail_time.setText("培训时间: " + train_detail_data.getTrainStartTime() + " - " + train_detail_data.getTrainEndTime());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // The soft keyboard is hidden before the screen closes, so it does not stay open
                // over the previous screen.
                closePeek();
                finish();
                break;
            case R.id.image_traincour:
                // Each tab swaps the adapter on the shared RecyclerView and recolours the three
                // labels, red for the selected tab and grey for the others; the adapters keep
                // their data, so switching tabs needs no new fetch.
                recyclerView.setAdapter(mCourAdapter);
                train_btcour.setTextColor(Color.rgb(216, 33, 20));
                train_btexam.setTextColor(Color.rgb(54, 54, 54));
                train_exper.setTextColor(Color.rgb(54, 54, 54));
                break;
            case R.id.image_trainexam:
                recyclerView.setAdapter(mExamAdapter);
                train_btcour.setTextColor(Color.rgb(54, 54, 54));
                train_btexam.setTextColor(Color.rgb(216, 33, 20));
                train_exper.setTextColor(Color.rgb(54, 54, 54));
                break;
            case R.id.image_exper:
                recyclerView.setAdapter(mExpAdapter);
                train_btcour.setTextColor(Color.rgb(54, 54, 54));
                train_btexam.setTextColor(Color.rgb(54, 54, 54));
                train_exper.setTextColor(Color.rgb(216, 33, 20));
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏软键盘
     */
    private void closePeek() {
        // peekDecorView returns null while the window has no decor view, and in that case there is
        // no window token to hide the keyboard from.
        View v = getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void TrainDetailData(String str) {
        Gson gson = new Gson();
        // The status is read from a CodeData parse first, and the view updates are posted to the
        // main thread.
        CodeData codeData = gson.fromJson(str, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For any status other than 1, the header and the lists stay as they were and no
                // message is shown.
                if (codeData.getMessage() == 1) {
                    TrainNewDetailData trainData = gson.fromJson(str, TrainNewDetailData.class);
                    train_detail_data = trainData.getMessagemodel();
                    // The list fields are replaced with the server's lists, so the click handlers
                    // index the same lists the adapters receive.
                    trainCourList = train_detail_data.getTrainClassCourseData();
                    trainExamList = train_detail_data.getTrainClassExamData();
                    trainExpList = train_detail_data.getTrainClassExperienceData();
                    setData();
                    mCourAdapter.setDatas(trainCourList);
                    // The exam and experience adapters also get a flag from the record; the exam
                    // click handler checks the same getIsTrainExam value before opening an exam.
                    mExamAdapter.setDatas(trainExamList, train_detail_data.getIsTrainExam());
                    mExpAdapter.setDatas(trainExpList, train_detail_data.getIsExperience());
                }
            }
        });
    }

    @Override
    public void TrainDetailPOSTData(String str) {
        Gson gson = new Gson();
        CodeData codeData = gson.fromJson(str, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage() == 1) {
                    ToastAlone.show("心得提交成功");
                    // After a successful post, the details are fetched again so the adapters show
                    // the updated data.
                    getTrainDetailData();
                } else {
                    ToastAlone.show("心得提交失败");
                }
            }
        });
    }
}

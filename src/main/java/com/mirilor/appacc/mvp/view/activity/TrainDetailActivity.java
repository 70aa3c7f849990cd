/*
 * Shows one training class: a header with the class facts, a sign-in QR button and a questionnaire
 * button, above a list of the class's courses. initView builds the header, and initData wires the
 * adapter and the presenter. Each onResume disables both buttons and requests the class detail
 * using the "id" extra and the stored "usn". The TrainDetailData callback parses the JSON, swaps
 * in the course list and calls setData, which re-enables a button only when the time window and
 * the sign-in or questionnaire state allow it. Clicking a course checks its teaching window
 * against the current minute before opening DeskDetailActivity.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.TrainDetailAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.TrainClassDetailData;
import com.mirilor.appacc.mvp.presenter.train.TrainDetailPresenter;
import com.mirilor.appacc.mvp.presenter.train.contract.TrainDetailContract;
import com.mirilor.appacc.utils.ToastAlone;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainDetailActivity extends YxfzBaseActivity implements View.OnClickListener, TrainDetailContract.TrainDetailIView, TrainDetailContract.TrainDetailPOSTIView {
    private View headView;
    private  RecyclerView recyclerView;
    private  TrainDetailPresenter presenter;
    private String id;
    private TrainDetailAdapter mAdapter;
    /**
     * Replaced wholesale by the parsed list in TrainDetailData; the item click handler indexes
     * this field, so it must be the same list the adapter shows.
     */
    private List<TrainClassDetailData.MessagemodelBean.TrainCourselistBean> trainCourseList;
    /**
     * Stays null until the first response with message code 1; the course click and questionnaire
     * click handlers both read it.
     */
    private TrainClassDetailData.MessagemodelBean train_class_detail_data;
    private ImageView image_QR;
    private ImageView image_question;
    private TextView train_detail_title;
    private TextView train_detail_number;
    private TextView train_detail_people;
    private TextView train_detail_grade;
    private TextView text_detail_address;
    private TextView train_detail_time;
    private TextView train_detail_achievement;
    private TextView text_train_detail_qian;
    private TextView text_train_wenjuan;//问卷的字
    private View view_back;
    @Override
    protected void initView() {
        recyclerView=(RecyclerView)findViewById(R.id.recycler_train_detail);
        view_back=findViewById(R.id.back_img);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Inflated with no parent and later handed to the adapter as its header, not attached to
        // the activity layout directly.
        headView= LayoutInflater.from(mContext).inflate(R.layout.train_detail_adapter_one,null);
        image_QR=(ImageView)headView.findViewById(R.id.image_QR_code);
        // Both buttons start disabled; only setData can enable them once server data has arrived.
        image_QR.setEnabled(false);
        image_question=(ImageView)headView.findViewById(R.id.image_question);
        image_question.setEnabled(false);
        train_detail_title=(TextView)headView.findViewById(R.id.train_detail_title);
        train_detail_number=(TextView) headView.findViewById(R.id.train_detail_number);
        train_detail_people=(TextView) headView.findViewById(R.id.train_detail_people);
        train_detail_grade=(TextView)headView.findViewById(R.id.train_detail_grade);
        text_detail_address=(TextView)headView.findViewById(R.id.text_detail_address);
        train_detail_time=(TextView)headView.findViewById(R.id.train_detail_time);
        train_detail_achievement=(TextView)headView.findViewById(R.id.train_detail_achievement);
        text_train_detail_qian=(TextView) headView.findViewById(R.id.text_train_detail_qian);
        text_train_wenjuan=(TextView) headView.findViewById(R.id.text_train_wenjuan);
    }

    @Override
    protected void initData() {
        id =getIntent().getStringExtra("id");
        trainCourseList=new ArrayList<>();
        mAdapter=new TrainDetailAdapter(this,trainCourseList);
        recyclerView.setAdapter(mAdapter);
        // The header takes adapter position 0, which is why course clicks arrive one higher than
        // their list index and are read with position-1.
        mAdapter.setHeaderView(headView);
        adapterItemOnClick();
        presenter=new TrainDetailPresenter(this,this);

    }

    private void adapterItemOnClick() {
        mAdapter.setOnItemClickListener(new TrainDetailAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) { //注意:position是从1开始
                //getTimeStamp把一个时间转成时间戳
                long currentTime=getTimeStamp(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis())),"yyyy-MM-dd HH:mm");
                // currentTime is formatted and parsed back, so it is cut to the whole minute like
                // the course times; 10:30:45 becomes 10:30:00. getTimeStamp returns 0 on a parse
                // failure, so an unparsable start counts as already started and an unparsable end
                // as already over.
                long startTime=getTimeStamp(trainCourseList.get(position-1).getTeachingstarttime(),"yyyy-MM-dd HH:mm");
                long endTime=getTimeStamp(trainCourseList.get(position-1).getTeachingendtime(),"yyyy-MM-dd HH:mm");


                // A general class (type 0) blocks both before the start and after the end; any
                // other type blocks only after the end, so its courses can be opened early.
                if (train_class_detail_data.getTrainType()==0){ //如果是通用班
                    if(currentTime<startTime){
                        ToastAlone.show("课程未到学习时间");
                    }else if(currentTime>endTime){
                        ToastAlone.show("课程已过学习时间");
                    }
                    else {
                        Intent intent = new Intent(mContext, DeskDetailActivity.class);
                        // Numeric ids and course numbers are sent as strings by concatenating with
                        // an empty string.
                        intent.putExtra("id", trainCourseList.get(position - 1).getCourseid() + "");
                        intent.putExtra("photo", trainCourseList.get(position - 1).getLecturer_photo());
                        intent.putExtra("courseNumber", trainCourseList.get(position - 1).getCoursenumber() + "");
                        startActivity(intent);
                    }
                }
                else { //如果不是通用班
                    if(currentTime>endTime){
                        ToastAlone.show("课程已过学习时间");
                    }
                    else {
                        Intent intent = new Intent(mContext, DeskDetailActivity.class);
                        intent.putExtra("id", trainCourseList.get(position - 1).getCourseid() + "");
                        intent.putExtra("photo", trainCourseList.get(position - 1).getLecturer_photo());
                        intent.putExtra("courseNumber", trainCourseList.get(position - 1).getCoursenumber() + "");
                        startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * Sends the class id as "tcid" and the user name read from spUtil as "usn"; the reply arrives
     * through TrainDetailData.
     */
    private void getData() {
        Map<Object,Object> map=new HashMap<>();
        map.put("tcid",id);
        map.put("usn",spUtil.getString("usn",""));
        presenter.TrainDetailUrl("api/NewTrainClass/GetTrainClassDetail",map);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //重新请求数据前先禁用二维码和问卷
        image_QR.setEnabled(false);
        image_question.setEnabled(false);
        // Refreshing on every resume updates the sign count and questionnaire state after
        // returning from the scanner or questionnaire screen. It relies on initView and initData
        // having already set image_QR, image_question and presenter.
        getData();
    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
        image_QR.setOnClickListener(this);
        image_question.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
            // The QR button goes through the camera permission check instead of opening the
            // scanner directly.
            case R.id.image_QR_code:
                ApplyJurisdiction();
                break;
            case R.id.image_question:
                Intent intent=new Intent(this,AskWenJuanActivity.class);
                // The questionnaire id is passed under the "nodeid" key as a string, together with
                // the class name as the title.
                intent.putExtra("nodeid",""+train_class_detail_data.getQstID());
                intent.putExtra("title",train_class_detail_data.getTrainClassName());
                startActivity(intent);
                break;
        }
    }

    /**
     * Request code that onRequestPermissionsResult matches to recognise the camera request.
     */
    private static final int CAMERA_OK=200;
    private void ApplyJurisdiction() {
        // Below API 23 permissions are granted at install time, so the scanner opens without a
        // runtime check.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if(ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},CAMERA_OK);
            }
            else {
                startActivity(new Intent(this,QRScanActivity.class));
            }
        }
        else {
            startActivity(new Intent(this,QRScanActivity.class));
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case CAMERA_OK:
                // An empty grantResults array, which occurs when the request is interrupted, is
                // treated the same as a denial.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                   startActivity(new Intent(this,QRScanActivity.class));
                }
                else {
                    ToastAlone.show("没有相机权限,无法使用二维码功能");
                }
                break;
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.train_detail_activity;
    }

    /**
     * The status wrapper is parsed on the calling thread; the full model parse and all view
     * updates run on the UI thread. Only message code 1 updates anything, so on any other code
     * both buttons stay disabled as onResume left them.
     */
    @Override
    public void TrainDetailData(String message) {
        Gson gson=new Gson();
        CodeData codeData=gson.fromJson(message,CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage()==1){
                    TrainClassDetailData data=gson.fromJson(message,TrainClassDetailData.class);
                    train_class_detail_data=data.getMessagemodel();
                    // The field is reassigned rather than refilled, so the click handler and the
                    // adapter keep indexing the same list.
                    trainCourseList=train_class_detail_data.getTrainCourselist();
                    setData();
                    mAdapter.setDatas(trainCourseList);
                }
            }
        });
    }

    private void setData() {
        train_detail_title.setText(train_class_detail_data.getTrainClassName());
        train_detail_number.setText("培训编号:"+train_class_detail_data.getTrainClassNumber());
        train_detail_people.setText("参加人数:"+train_class_detail_data.getTrainPeopleNumber());
        if (train_class_detail_data.getTrainType()==0){ //如果是通用班
            train_detail_grade.setText("培训等级:通用");
        }else {
            train_detail_grade.setText("培训等级:"+train_class_detail_data.getTrainProductName());
        }
        text_detail_address.setText("培训地点:"+train_class_detail_data.getTrainAddress());
        train_detail_time.setText("培训时间:"+train_class_detail_data.getTrainBeginTime()+" 至 "+train_class_detail_data.getTrainEndTime());
        // When the class has a questionnaire (QstID > 0), the score stays hidden until the
        // questionnaire is finished; in either case a score of -1 means not yet entered.
        if (train_class_detail_data.getQstID()>0){
            if (train_class_detail_data.getQstIsFinish()==0){
                train_detail_achievement.setText("培训成绩:未录入");
            }else {
                if (train_class_detail_data.getTrainScore()==-1){
                    train_detail_achievement.setText("培训成绩:未录入");
                }
                else {
                    train_detail_achievement.setText("培训成绩:"+train_class_detail_data.getTrainScore()+"分");
                }
            }
        }
        else {
            if (train_class_detail_data.getTrainScore()==-1){
                train_detail_achievement.setText("培训成绩:未录入");
            }
            else {
                train_detail_achievement.setText("培训成绩:"+train_class_detail_data.getTrainScore()+"分");
            }
        }
        // The signed/total counter appears only when the class has at least one training day.
        if (train_class_detail_data.getTrainDayNumber()>0){
            text_train_detail_qian.setText("签到 "+train_class_detail_data.getSignNumber()+"/"+train_class_detail_data.getTrainDayNumber());
        }
        else {
            text_train_detail_qian.setText("签到");
        }

        // All three timestamps use minute precision, and an unparsable begin or end time becomes
        // 0.
        long trainEndTime=getTimeStamp(train_class_detail_data.getTrainEndTime(),"yyyy-MM-dd HH:mm");
        long currentTime=getTimeStamp(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis())),"yyyy-MM-dd HH:mm");
        long trainStartTime=getTimeStamp(train_class_detail_data.getTrainBeginTime(),"yyyy-MM-dd HH:mm");

        // The QR button is enabled only if every check passes: the class has started, has not
        // ended, has at least one day, has fewer sign-ins than days, and IsSign is not 1. For
        // example, 3 days, 1 sign-in and IsSign 0 inside the window enables it, while 3 sign-ins
        // of 3 disables it.
        if (trainStartTime>currentTime){ //开始时间大于当前时间说明班还未开始
            Glide.with(this).load(R.drawable.zxing_no_click).into(image_QR);
            image_QR.setEnabled(false);
        }
        else {
            if (currentTime>trainEndTime){  //当前时间大于结束时间 说明班已过
                Glide.with(this).load(R.drawable.zxing_no_click).into(image_QR);
                image_QR.setEnabled(false);
            }
            else {
                if (train_class_detail_data.getTrainDayNumber()==0){
                    Glide.with(this).load(R.drawable.zxing_no_click).into(image_QR);
                    image_QR.setEnabled(false);   //把二维码变为灰色不能点击
                }
                else {
                    if (train_class_detail_data.getSignNumber()>=train_class_detail_data.getTrainDayNumber()){ //签到次数>=培训天数
                        Glide.with(this).load(R.drawable.zxing_no_click).into(image_QR);
                        image_QR.setEnabled(false);   //把二维码变为灰色不能点击
                    }
                    else { //签到次数小于培训天数
                        if (train_class_detail_data.getIsSign()==1){ //1:已签到
                            Glide.with(this).load(R.drawable.zxing_no_click).into(image_QR);
                            image_QR.setEnabled(false);   //把二维码变为灰色不能点击
                        }
                        else { //未签到
                            Glide.with(this).load(R.drawable.qrcode).into(image_QR);
                            image_QR.setEnabled(true);   //设置为可以点击
                        }
                    }
                }
            }
        }

        //判断问卷
        if (currentTime>trainEndTime){ //当前时间大于培训结束时间才能进行问卷的判断
            // The questionnaire opens only after the training has ended, when a questionnaire
            // exists, its end time is still ahead and QstIsFinish is 0. The label text changes
            // only in the open and answered branches; the other branches leave whatever text was
            // set before.
            if (train_class_detail_data.getQstID()>0){
                long questionEndTime=getTimeStamp(train_class_detail_data.getQstEndTime(),"yyyy-MM-dd HH:mm");
                if (questionEndTime>currentTime){  //问卷的结束时间大于当前时间
                    if (train_class_detail_data.getQstIsFinish()==0){ //0:没填写
                        Glide.with(this).load(R.drawable.trainpaper).into(image_question);
                        image_question.setEnabled(true);
                        text_train_wenjuan.setText("培训问卷");
                    }
                    else {
                        Glide.with(this).load(R.drawable.tratic_no_click).into(image_question);
                        image_question.setEnabled(false);
                        text_train_wenjuan.setText("问卷已作答");
                    }

                }
                else {
                    Glide.with(this).load(R.drawable.tratic_no_click).into(image_question);
                    image_question.setEnabled(false);

                }
            }
            else { //没有问卷时执行的代码
                Glide.with(this).load(R.drawable.tratic_no_click).into(image_question);
                image_question.setEnabled(false);
            }
        }
        else {
            Glide.with(this).load(R.drawable.tratic_no_click).into(image_question);
            image_question.setEnabled(false);
        }
    }

    @Override
    public void TrainDetailPOSTData(String message) {

    }

    /**
     *日期转时间戳
     */
    public static long getTimeStamp(String dateString, String pattern) {
        // Parses in the device's default time zone and returns epoch milliseconds, or 0 if the
        // text cannot be parsed; for example, "10:30" alone has no date part and yields 0.
        SimpleDateFormat dd=new SimpleDateFormat(pattern);
        try {
            long ts=dd.parse(dateString).getTime();
            return  ts;
        } catch (ParseException e) {
            e.printStackTrace();
            return  0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

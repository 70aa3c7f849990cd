/*
 * Shows a course header (name, suggested study minutes, deadline, credit and progress bar) and a
 * pager with brief and apply tabs, loading the data through StudyDetailPresenter with the "id"
 * extra and the saved "usn". string_type works as a mode: while it is 1, the next successful
 * response builds the whole page with addData and switches the mode to 2, and later responses only
 * refresh progress through addTwoData. onResume reloads only in mode 1, while the apply fragment's
 * updateDetailState and DeskVideoActivity's refreshData can reload at any time. The evaluate
 * button is disabled when onResume reloads and is enabled again once addData has built the page.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.DeskViewPageAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.StudyDetailData;
import com.mirilor.appacc.mvp.presenter.study.StudyDetailPresenter;
import com.mirilor.appacc.mvp.presenter.study.contract.StudyDetailContract;
import com.mirilor.appacc.mvp.view.fragment.DeskApplyFragment;
import com.mirilor.appacc.mvp.view.fragment.DeskBriefFragment;
import com.mirilor.appacc.mvp.view.fragment.DeskBriefTwoFragment;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.service.UserJsonService;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeskDetailActivity extends YxfzBaseActivity implements View.OnClickListener,
        StudyDetailContract.StudyDetailIView, DeskApplyFragment.UpdateDetailStateListener,
        DeskVideoActivity.refreshDataListener  {
    private ProgressBar progressBar_jin;

    /**
     * Replaced by each response's frame list. Gson fills List fields with an ArrayList, and the
     * cast in getCatalog relies on that.
     */
    private List<StudyDetailData.MessagemodelBean.CourseframeListBean> courseframeList;

    private View back_img;
    private LinearLayout linearLayout_ok;
    private TextView text_class_evaluate;
    private StudyDetailData.MessagemodelBean study_detail;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView teach,classhour,yx_time,score,name_tv,textView_jindu;
    private ArrayList<Fragment> mFragmentList;
    private ArrayList<String> tabLists;
    private DeskViewPageAdapter deskViewPageAdapter;
    private DeskBriefFragment deskBriefFragment;
    private DeskBriefTwoFragment deskBriefTwoFragment;
    private DeskApplyFragment deskApplyFragment;
    private ImageView imageView_head;
    private String photo,id,courseNumber;
    /**
     * 1 means the page has not been built yet. StudyDetailData sets it to 2 after addData, and
     * updateDetailState can set it back.
     */
    private int string_type = 1;
    @Override
    protected int getContentViewResId() {
        return R.layout.detail_desk_activity;
    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout)findViewById(R.id.tabLayout_desk_detail);
        viewPager = (ViewPager)findViewById(R.id.w_viewPage_detail);
        back_img = findViewById(R.id.back_img);
        linearLayout_ok = (LinearLayout)findViewById(R.id.linerLayout_ok);
        text_class_evaluate = (TextView)findViewById(R.id.text_class_evaluate);
        teach = (TextView)findViewById(R.id.teach);
        yx_time = (TextView)findViewById(R.id.yx_time);
        classhour = (TextView)findViewById(R.id.classhour);
        score = (TextView)findViewById(R.id.score);
        name_tv = (TextView)findViewById(R.id.name_tv);
        progressBar_jin = (ProgressBar)findViewById(R.id.w_jindu_detail);
        imageView_head = (ImageView)findViewById(R.id.img);
        textView_jindu = (TextView)findViewById(R.id.w_text_jindu_detail);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        photo = getIntent().getStringExtra("photo");
        courseNumber = getIntent().getStringExtra("courseNumber");
        courseframeList = new ArrayList<>();
        tabLists = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        Glide.with(mContext).load(photo).asBitmap().placeholder(R.drawable.y_img_placeholder).into(imageView_head);
        // Tab titles come from whatever adapter the pager gets later, so tabs appear only once
        // addData has set a DeskViewPageAdapter.
        tabLayout.setupWithViewPager(viewPager);//将TabLayout关联ViewPage
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In mode 1 evaluation is blocked until addData has built the page; once the page exists,
        // resuming does not reload it.
        if (string_type == 1){
            text_class_evaluate.setEnabled(false);
            getData();
        }
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        text_class_evaluate.setOnClickListener(this);
        DeskVideoActivity.setRefreshDataListener(this);
    }

    private void getData() {
        Map<Object,Object> param = new HashMap<>();
        param.put("usn",spUtil.getString("usn",""));
        param.put("id", id);
        // This activity is passed as the view, and the contract's StudyDetailData callback
        // receives the raw response.
        new StudyDetailPresenter(this, null).StudyDetailUrl("api/Course/getCourse", param);
    }
    private void addData(){
        name_tv.setText(study_detail.getCourse_name());
        teach.setText("建议学时："+study_detail.getClasshour()+"分钟");
        yx_time.setText("学习期限："+study_detail.getEndtime());
        score.setText("学分："+study_detail.getScore());
        String str = study_detail.getProgress();
        // Progress arrives as text such as "45%": splitting on "%" leaves "45" for the bar, and
        // the label shows the full text. An empty string gives an empty first part and a bar of 0.
        String[] arr = str.split("%");
        if (arr[0].equals("")){
            progressBar_jin.setProgress(0);
            textView_jindu.setText(str);
        }else {
            progressBar_jin.setProgress(Integer.valueOf(arr[0]));
            textView_jindu.setText(str);
        }
        // Both fragments must be created before they are added. The brief fragment reads
        // courseframeList, which StudyDetailData has already replaced with this response's list.
        instantBriefFragment();
        instantApplyFragment();
        tabLists.add("课程简介");
        mFragmentList.add(deskBriefFragment);
        tabLists.add("申请学习");
        mFragmentList.add(deskApplyFragment);
        // A new adapter is built on every full build, over the lists that updateDetailState
        // clears.
        deskViewPageAdapter = new DeskViewPageAdapter(getSupportFragmentManager(), this, mFragmentList, tabLists);
        viewPager.setAdapter(deskViewPageAdapter);
        text_class_evaluate.setEnabled(true);
    }
    private void instantBriefFragment(){
        deskBriefFragment = new DeskBriefFragment();
        Bundle bundle = new Bundle();
        bundle.putString("description", study_detail.getDescription());
        // A null description is passed with a length of 0.
        bundle.putInt("length", study_detail.getDescription() == null ? 0 : study_detail.getDescription().length());
        bundle.putString("courseName", study_detail.getCourse_name());
        bundle.putString("courseTeach", study_detail.getTeachername());
        bundle.putString("courseNumber", courseNumber);
        bundle.putString("studyTime", study_detail.getEndtime());
        bundle.putString("courseFrameCount", "" + courseframeList.size());
        deskBriefFragment.setArguments(bundle);
    }
    private void instantBriefTwoFragment(){
        deskBriefTwoFragment = new DeskBriefTwoFragment();
        Bundle bundle = new Bundle();
    }
    private void instantApplyFragment(){
        deskApplyFragment = new DeskApplyFragment();
        // The listener is stored statically on DeskApplyFragment, which is how the fragment's
        // state changes reach updateDetailState here.
        DeskApplyFragment.setUpdateDetailStateListener(this);
    }
    public ArrayList<StudyDetailData.MessagemodelBean.CourseframeListBean> getCatalog()
    {
        return (ArrayList<StudyDetailData.MessagemodelBean.CourseframeListBean>) courseframeList;
    }
    /**
     * Valid only after a successful response; before that study_detail is null.
     */
    public String getID()
    {
        return study_detail.getCourse_id();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img://返回
                // Clears the shared static download flag before leaving this screen.
                UserJsonService.isDownloadingFile = false;
                finish();

                break;

            case R.id.text_class_evaluate:
            {
                startActivity(new Intent(this,AskWenJuanActivity.class));

            }
            break;
            default:
        }
    }

    @Override
    public void StudyDetailData(String str) {
        final Gson gson = new Gson();
        // The response is parsed twice: first into the untyped CodeData to read message and
        // messageDetail, then, only on a message of 1, into the full StudyDetailData.
        final CodeData codeData = gson.fromJson(str, CodeData.class);
        // Views are changed inside runOnUiThread, so this callback may be called from a background
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage() == 1) {
                    StudyDetailData studyDetailData = gson.fromJson(str, StudyDetailData.class);
                    study_detail = studyDetailData.getMessagemodel();
                    courseframeList = study_detail.getCourseframeList();
                    // Only the first successful response builds the tabs and fragments; each later
                    // one updates just the progress.
                    if (string_type == 1){
                        addData();
                        string_type = 2;
                    }else {
                        addTwoData();
                    }
                } else {
                    ToastAlone.show(codeData.getMessageDetail());
                }
            }
        });

    }
    private void addTwoData(){
        // Uses the same progress parsing as addData, without touching the header text or the tabs.
        String str = study_detail.getProgress();
        String[] arr = str.split("%");
        if (arr[0].equals("")){
           progressBar_jin.setProgress(0);
           textView_jindu.setText(str);
        }else {
           progressBar_jin.setProgress(Integer.valueOf(arr[0]));
           textView_jindu.setText(str);
     }
    }

    @Override
    public void updateDetailState(int state) {
        // A state of 1 makes the reload rebuild both tabs from scratch. The lists are emptied and
        // the adapter notified first, so the old pages go away before new ones are added. With any
        // other state only the progress is refreshed.
        this.string_type = state;
        tabLists.clear();
        mFragmentList.clear();
        deskViewPageAdapter.notifyDataSetChanged();
        getData();

    }

    @Override
    public void refreshData(String message) {
        // The message text is ignored, and the reload follows the current string_type mode.
        getData();
    }
}

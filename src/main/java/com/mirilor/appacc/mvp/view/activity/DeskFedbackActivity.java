/*
 * Shows one course's cover and title, loads the course's feedback list from the server and lets
 * the user submit new feedback through a panel. initData reads the course ID, cover and title from
 * the launching Intent, binds an initially empty list to the adapter and creates the presenter
 * before the first fetch, because getCourFedbackData calls that presenter. Server replies arrive
 * in StudyFedbackData and SubmitFedbackData. Each one parses a CodeData status first, treats only
 * status 1 as success, and moves to the UI thread before touching views. The confirm button stays
 * disabled from the moment a submit is sent until its reply arrives or the user cancels.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.CourseFedbackAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.CourFedbackData;
import com.mirilor.appacc.mvp.presenter.study.StudyFedbackPresenter;
import com.mirilor.appacc.mvp.presenter.study.contract.StudyFedbackContract;
import com.mirilor.appacc.utils.CircleBarView;
import com.mirilor.appacc.utils.ToastAlone;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class DeskFedbackActivity extends YxfzBaseActivity implements View.OnClickListener, StudyFedbackContract.StudyFedbackIView,StudyFedbackContract.SubmitFedbackIView {

    /**
     * Filled from the Intent extras "ID", "cover" and "title"; ID is sent as courseid in both the
     * fetch and the submit request.
     */
    private String ID,cover,title;//课程ID,封面,标题

    private View back_img;//返回
    private ImageView cour_img;//课程封面
    private TextView name_tv,fedback_tv;//课程名字,要提交反馈
    private RelativeLayout fedback_view;
    private EditText fedback_edit;//反馈的信息
    private TextView cancel_tv,sure_tv;//取消,确定
    private TextView text_progress;//进度
    private CircleBarView circleBarView;//圆形进度条
    private RecyclerView mlistView;//列表视图

    private StudyFedbackPresenter presenter;//接口类
    private CourseFedbackAdapter fedbackAdapter;//适配器
    /**
     * Replaced wholesale by the server's list on each successful fetch and then handed to the
     * adapter through setData.
     */
    private List<CourFedbackData.MessagemodelBean> fedbackList;//反馈的数据

    @Override
    protected int getContentViewResId() {
        return R.layout.deskdetail_fedback_cour;
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);

        back_img= findViewById(R.id.back_img);
        cour_img= (ImageView)findViewById(R.id.cour_img);
        name_tv= (TextView)findViewById(R.id.name_tv);
        fedback_tv= (TextView)findViewById(R.id.fedback_tv);
        fedback_view= (RelativeLayout)findViewById(R.id.fedback_view);
        fedback_edit= (EditText) findViewById(R.id.fedback_edit);
        cancel_tv= (TextView) findViewById(R.id.cancel_tv);
        sure_tv= (TextView) findViewById(R.id.sure_tv);
        mlistView= (RecyclerView) findViewById(R.id.listView_fedback);

        // A RecyclerView lays out nothing until it has a layout manager, so this gives it a
        // vertical list before initData attaches the adapter.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mlistView.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        ID=getIntent().getStringExtra("ID");
        cover=getIntent().getStringExtra("cover");
        title=getIntent().getStringExtra("title");

        // Radius 20 with margin 0 rounds all four corners of the cover; the placeholder shows
        // until the image loads.
        Glide.with(mContext).load(cover).bitmapTransform(new RoundedCornersTransformation(mContext,20,0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.placeholder_imgrad).into(cour_img);//课程封面
        name_tv.setText(title);

        fedbackList =new ArrayList<>();
        fedbackAdapter=new CourseFedbackAdapter(mContext, fedbackList);
        // Stable IDs let RecyclerView keep item views across setData refreshes, which holds only
        // if the adapter returns the same ID for the same item.
        fedbackAdapter.setHasStableIds(true);
        mlistView.setAdapter(fedbackAdapter);// 设置适配器

        // The activity is passed twice because it serves as the view for both the fetch contract
        // and the submit contract.
        presenter = new StudyFedbackPresenter(this,this);
        getCourFedbackData();
    }
    /*
* 课程反馈
* */
    private void getCourFedbackData(){
        Map<Object,Object> map=new HashMap<>();
        // The stored uid defaults to an empty string when none is saved, and the request is still
        // sent.
        map.put("userid",spUtil.getString("uid",""));
        map.put("courseid",ID);
        presenter.StudyFedbackUrl( "api/Course/GetCourseFeedback", map);
    }
    /*
* 提交课程反馈
* */
    private void submitFedbackData(){
        // Trimming makes whitespace-only input count as empty, e.g. "   " becomes "" and only the
        // toast is shown, with no request.
        String content=fedback_edit.getText().toString().trim();//反馈的内容
        if(content.equals("")){
            ToastAlone.show("请填写反馈信息");
            return;
        }
        Map<Object,Object> map=new HashMap<>();
        map.put("userid",spUtil.getString("uid",""));
        map.put("courseid",ID);
        map.put("feedbackcontent",content);
        // Disabled before the request so repeated taps can't post the same feedback twice;
        // re-enabled by the submit reply or by cancel.
        sure_tv.setEnabled(false);
        presenter.SubmitFedbackUrl( "http://learn.example:8081/api/Course/PostCourseFeedback", map);
    }
    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        fedback_tv.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
        sure_tv.setOnClickListener(this);
        fedback_view.setOnClickListener(this);

    }


    private void smartRefresh() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img://返回
                finish();
                break;
			// Tapping the panel background drops focus from the input and then hides the soft
			// keyboard.
			case R.id.fedback_view://点击空白处收起键盘
                fedback_edit.clearFocus();
				closePeek();
				break;
            case R.id.fedback_tv://反馈
                fedback_view.setVisibility(View.VISIBLE);
                break;
            case R.id.cancel_tv://取消
                // Cancel clears the text and re-enables confirm, so the next time the panel opens
                // it starts fresh even if a submit was still pending.
                fedback_edit.setText("");
                sure_tv.setEnabled(true);
                fedback_view.setVisibility(View.GONE);
                break;
            case R.id.sure_tv://确定
                submitFedbackData();
                break;
        }
    }

    @Override
    public void StudyFedbackData(String message) {
        final Gson gson =new Gson();
        // The reply is first read only for its status; when the status is 1, the same JSON is
        // parsed again as CourFedbackData. Any other status shows "no feedback" and leaves the
        // current list in place.
        final CodeData codeData =gson.fromJson(message, CodeData.class);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(codeData.getMessage() == 1){
                    CourFedbackData courFedbackData =gson.fromJson(message, CourFedbackData.class);
                    fedbackList=courFedbackData.getMessagemodel();
                    fedbackAdapter.setData(fedbackList);
                }else {
                    ToastAlone.show("暂无反馈");
                }
            }
        });

    }

    private void closePeek() {
        // 关闭键盘
        View peekView = getWindow().peekDecorView();
        if (peekView != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(peekView.getWindowToken(), 0);
        }
    }

    @Override
    public void SubmitFedbackData(String message) {
        Gson gson =new Gson();
        final CodeData codeData =gson.fromJson(message, CodeData.class);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(codeData.getMessage() == 1){//1成功
                    ToastAlone.show("提交反馈成功");
                }else {
                    ToastAlone.show("提交反馈失败");
                }
                // On success and on failure alike, the panel closes, confirm is re-enabled and the
                // list is fetched again so a new entry can appear.
                fedback_view.setVisibility(View.GONE);
                sure_tv.setEnabled(true);
                getCourFedbackData();
            }
        });
    }
}

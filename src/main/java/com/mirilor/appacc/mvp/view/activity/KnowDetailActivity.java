/*
 * Shows one question with its answer list and lets the user reply to, delete, adopt or un-adopt an
 * answer. onResume sends two requests keyed by the knowId extra. The detail response fills the
 * header view, which initView inflates and initData attaches to the adapter. The answer-list
 * response replaces answerList and passes it to the adapter. showPopupWindow, given an adapter
 * position, records selectAnswerId and selectAnswerName, which the later reply, delete, adopt and
 * cancel-adopt requests send. Each server callback parses the JSON into CodeData, moves to the UI
 * thread and acts only when the status is 1.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.AnswerNewAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.KnowDetailListData;
import com.mirilor.appacc.bean.KnowDetailNewData;
import com.mirilor.appacc.mvp.presenter.know.know_detail.KnowDetailPresenter;
import com.mirilor.appacc.mvp.presenter.know.know_detail.contract.KnowDetailContract;
import com.mirilor.appacc.mvp.presenter.know.know_replies.KnowReplyPresenter;
import com.mirilor.appacc.mvp.presenter.know.know_replies.contract.KnowReplyContract;
import com.mirilor.appacc.mvp.presenter.know.kown_down.fault.KnowDownFaultPresenter;
import com.mirilor.appacc.mvp.presenter.know.kown_down.fault.contract.KnowDownFaultContact;
import com.mirilor.appacc.utils.SoftKeyBoardListener;
import com.mirilor.appacc.utils.ToastAlone;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 问答详情
 */
public class KnowDetailActivity extends YxfzBaseActivity implements View.OnClickListener, KnowDetailContract.KnowDetailIView, KnowDownFaultContact.KnowDownFaultIView, KnowReplyContract.KnowReplyIView, KnowReplyContract.KnowReplyDeleIView, KnowReplyContract.KnowReplyAdropIView, KnowReplyContract.KnowCancelAdropIView {
    private View back_img;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * The list the adapter displays. initData hands it to the adapter, KnowDownFaultData may
     * replace it with the parsed list, and showPopupWindow indexes it by position, so it must
     * match what the adapter shows.
     */
    private List<KnowDetailListData.MessagemodelBean> answerList;
    private AnswerNewAdapter mAdapter;
    /**
     * Nothing here changes this value, so every answer-list request asks for page 1.
     */
    private int pageIndex = 1;

    //头布局
    private RelativeLayout relativeLayout, answer_rl;
    /**
     * Inflated without a parent and given to the adapter as its header; setHeadViewData fills its
     * child views from knowDetail.
     */
    private View headerView;
    private ImageView head_img, detail_img;//用户头像和详情图片
    private TextView person, time_tv, message_name, detail_tv, label_tv, tiwen_text, text_count, text_ping, text_answernum;//人,时间,标题,详情,标签,回答按钮文字,浏览统计,评论统计,回答数
    private ImageLoader mimageLoader;
    private String knowId;
    /**
     * The first element of the detail response's messagemodel list. It stays null until the first
     * detail response with status 1 arrives.
     */
    private KnowDetailNewData.MessagemodelBean knowDetail;
    private PopupWindow window;
    private KnowReplyPresenter presenter;
    /**
     * The bottom reply bar. The keyboard listener and showKeyboard show it; keyboard hide, onPause
     * and onStop hide it; tapping it hides the keyboard.
     */
    private RelativeLayout labeladd_view;//底部输入布局
    private RelativeLayout relative_send_message;
    private EditText edit_while_reply;
    private PopupWindow delewindow;
    private TextView text_send_answer;
    /**
     * selectAnswerName and selectAnswerId are set together in showPopupWindow. The reply hint and
     * all four action requests read them.
     */
    private String selectAnswerName;
    private int selectAnswerId;
    /**
     * True from the moment showPopupWindow opens the bottom sheet until that sheet's dismiss
     * listener runs.
     */
    public Boolean popWindowShow = false;//底部是否有弹窗

    @Override
    protected int getContentViewResId() {
        return R.layout.newanswer_activity;
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext,false);
        back_img = findViewById(R.id.back_img);
        smartRefreshLayout = findViewById(R.id.smart_cour);
        recyclerView = findViewById(R.id.recycler_answer_activity);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        answer_rl = findViewById(R.id.answer_rl);
        tiwen_text = findViewById(R.id.tiwen_text);

        //头布局数据初始化
        headerView = LayoutInflater.from(this).inflate(R.layout.answer_adapter_item_newone, null);
        // The header's views are found through headerView, not the activity, because the header is
        // not in the content layout.
        head_img = headerView.findViewById(R.id.know_detail_headimg);
        person = headerView.findViewById(R.id.person);
        time_tv = headerView.findViewById(R.id.time_tv);
        message_name = headerView.findViewById(R.id.message_name);
        detail_tv = headerView.findViewById(R.id.detail_tv);
        detail_img = headerView.findViewById(R.id.detail_img);
        label_tv = headerView.findViewById(R.id.label_tv);
        text_count = headerView.findViewById(R.id.text_count);
        text_ping = headerView.findViewById(R.id.text_ping);
        text_answernum = headerView.findViewById(R.id.text_answernum);

        //底部布局
        labeladd_view = findViewById(R.id.labeladd_view);
        relative_send_message = findViewById(R.id.relative_send_message);
        edit_while_reply = findViewById(R.id.edit_while_reply);
        text_send_answer = findViewById(R.id.text_send_answer);
        // Showing the keyboard reveals the reply bar. Hiding it clears the text and hides the bar,
        // so any unsent reply text is discarded whenever the keyboard closes.
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int i) {
                labeladd_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int i) {
                edit_while_reply.setText("");
                labeladd_view.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void initData() {
        // Every detail, list and answer-page request uses this id.
        knowId = getIntent().getStringExtra("knowId");

        answerList = new ArrayList();
        mAdapter = new AnswerNewAdapter(mContext, answerList, this);
        recyclerView.setAdapter(mAdapter);
        // The header is set after setAdapter, so the adapter already holds the empty list when the
        // header is added.
        mAdapter.setHeaderView(headerView);

        mimageLoader = ImageLoader.getInstance();

        // The activity passes itself four times, once for each reply-related view contract it
        // implements. The presenter is created once and reused for all four actions.
        presenter = new KnowReplyPresenter(this,this,this,this);
    }

    /**
     * 问答详情请求
     */
    private void getKnowDetailData() {
        Map<Object, Object> map = new HashMap<>();
        map.put("knowId", knowId);
        // A new presenter is made on each call. Its result arrives in KnowDetailData.
        KnowDetailPresenter knowDetailPresenter = new KnowDetailPresenter(this);
        knowDetailPresenter.KnowDetailUrl("api/Know/getQuestionDetial", map);
    }

    /**
     * 回答列表请求
     */
    private void getKnowDetailListData() {
        Map map = new HashMap();
        //问答id  用户usn 当前页数
        map.put("knowId", knowId);
        // The stored usn defaults to an empty string when none is saved. The page number is sent
        // as text, e.g. "1".
        map.put("usn", spUtil.getString("usn", ""));
        map.put("pageIndex", pageIndex + "");
        KnowDownFaultPresenter downFaultPresenter = new KnowDownFaultPresenter(this);
        // The result arrives in KnowDownFaultData, which replaces the adapter's data.
        downFaultPresenter.KnowDownFaultUrl("api/Know/getAnswerList", map);
    }

    /**
     * 发送回复
     */
    private void sendAnswerReply() {
        // Trimming first means a reply of only spaces counts as empty and is rejected with a
        // toast.
        String reply = edit_while_reply.getText().toString().trim();
        if(reply.equals("")){
            ToastAlone.show("请填写回复内容");
            return;
        }
        Map map = new HashMap();
        map.put("ReplyDetial",reply);
        map.put("ReplyUsn",spUtil.getString("usn",""));
        // The reply targets the answer chosen in the bottom sheet. The id is sent as a string, and
        // the result comes back to KnowReplyData.
        map.put("Answer_Id",selectAnswerId+"");
        map.put("pan","0");
        map.put("ReplyId","");
        presenter.KnowReplyUrl("http://app.example:8081/api/Know/postPubReply",map);
    }

    /**
     * 删除回答
     */
    private void sendAnswerDele() {
        Map map = new HashMap();
        // Unlike the reply request, the id is put in as an int. The result comes back to
        // KnowReplyDeleData.
        map.put("AnswerId",selectAnswerId);
        map.put("pan","1");
        map.put("ReplyId","");
        presenter.KnowReplyDeleUrl("http://app.example:8081/api/Know/postAnsOrRepDel",map);
    }

    /**
     * 回答采纳
     */
    private void sendAnswerAdrop() {
        Map map = new HashMap();
        // The key is spelled AnswertId, as the request expects. The result comes back to
        // KnowReplyAdropData.
        map.put("AnswertId",selectAnswerId);
        map.put("KnowId",knowId);
        presenter.KnowReplyAdropUrl("http://app.example:8081/api/Know/postAdopt",map);
    }

    /**
     *  取消回答采纳
     */
    private void sendAnswerCancelAdrop(){
        Map map = new HashMap();
        map.put("AnswertId",selectAnswerId);
        // Only the answer id is sent. The result comes back to KnowCancelAdropData.
        presenter.KnowCancelAdropUrl("http://app.example:8081/api/Know/postAdoptDel",map);
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        answer_rl.setOnClickListener(this);
        detail_img.setOnClickListener(this);
        // Tapping the reply bar hides the keyboard, which fires keyBoardHide, so the typed text is
        // cleared and the bar is hidden.
        labeladd_view.setOnClickListener(this);
        text_send_answer.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                KnowDetailActivity.this.finish();
                break;
            case R.id.answer_rl://回答问题
                // On return from the answering screen, onResume reloads the detail and the list,
                // so a new answer appears.
                Intent intentKnow = new Intent(KnowDetailActivity.this, QuesAnswerActivity.class);
                intentKnow.putExtra("knowId", knowId);
                startActivity(intentKnow);
                break;
            case R.id.detail_img:
                ArrayList<String> picture = new ArrayList<>();
                // setHeadViewData makes detail_img visible only when the question has an image.
                // The browser gets a one-item list, with index and type passed as strings.
                picture.add(knowDetail.getKnowYuanImg());
                Log.e("quesnew----",picture+"");
                Intent intent1 = new Intent(mContext, ImageBrowseActivity.class);
                intent1.putExtra("imageList", picture);
                intent1.putExtra("index", "0");
                intent1.putExtra("type", "3000");
                startActivity(intent1);
                break;
            case R.id.labeladd_view:
                hideKeyboard();
                break;
            case R.id.text_send_answer://发送回复
                sendAnswerReply();
                break;

        }
    }

    @Override
    public void KnowDetailData(final String data) {
        // The payload is parsed twice: first into CodeData to read the status, then on the UI
        // thread into KnowDetailNewData. Only the first element of its list is used.
        Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(data, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeData.getMessage() == 1) {
                    KnowDetailNewData knowDetailData = gson.fromJson(data, KnowDetailNewData.class);
                    knowDetail = knowDetailData.getMessagemodel().get(0);
                    setHeadViewData();
                }
            }
        });
    }

    /**
     * 设置头布局数据
     */
    private void setHeadViewData() {
        // The null check guards only the avatar load. The text fields below are set regardless.
        if (mContext != null) {
            Glide.with(mContext)
                    .load(knowDetail.getQuestionUserImg())
                    .bitmapTransform(new CropCircleTransformation(this))
                    .placeholder(R.drawable.placeholder_imguser)
                    .into(head_img);
        }
        person.setText(knowDetail.getQuestionName());
        time_tv.setText(knowDetail.getQuestionDate());
        message_name.setText(knowDetail.getKnowTitle());
        // An empty description shows a fixed placeholder text. An empty label gets the same
        // treatment below.
        if(knowDetail.getKnowDetailed().equals("")){
            detail_tv.setText("暂无详细描述");
        }else{
            detail_tv.setText(knowDetail.getKnowDetailed());
        }

        // An empty image URL hides detail_img, so the image-browser click cannot be reached for
        // questions without an image.
        if (knowDetail.getKnowYuanImg().equals("")){
            detail_img.setVisibility(View.GONE);
        }else {
            detail_img.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(knowDetail.getKnowYuanImg()).into(detail_img);
        }

        if(knowDetail.getLabelName().equals("")){
            label_tv.setText("暂无标签");
        }else{
            label_tv.setText(knowDetail.getLabelName());
        }
        // Both text_ping and text_answernum show getAnscount; e.g. with 3 answers text_answernum
        // reads "回答 · 3".
        text_count.setText(knowDetail.getKnowViews()+"");
        text_ping.setText(knowDetail.getAnscount()+"");
        text_answernum.setText("回答 · "+knowDetail.getAnscount());

        //判断审核是否通过  0待审核  1审核通过  其他为驳回
        if(knowDetail.getKnowApprove() == 1){
            // Only an approved question enables the answer button. A rejected one also turns the
            // prompt red and appends the server's reason.
            answer_rl.setEnabled(true);
            tiwen_text.setText("我来回答");
        }else if(knowDetail.getKnowApprove() ==0){
            answer_rl.setEnabled(false);
            tiwen_text.setText("请等待管理员审核问题通过");
        }else{
            answer_rl.setEnabled(false);
            tiwen_text.setText("管理员审核后驳回，原因:"+knowDetail.getKnowApproveReason());
            tiwen_text.setTextColor(Color.parseColor("#D82114"));
        }

    }


    /**
     * A centred confirm dialog with the window dimmed to 0.5, and 1.0 restored on dismiss. Confirm
     * sends the delete without closing the dialog. KnowReplyDeleData closes it on success; on
     * failure it stays open behind the toast.
     */
    private void showPopupWindowDele() {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.edit_login_popup, null, false);
        delewindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        delewindow.setOutsideTouchable(false);
        delewindow.setFocusable(true);
        delewindow.setTouchable(true);
        backgroundAlpha(0.5f);
        delewindow.setBackgroundDrawable(new BitmapDrawable());
        delewindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);

            }
        });
        // The window's decor view serves only as the anchor passed to showAtLocation.
        // Placement comes from the gravity and the 0,0 offset.
        View rootView = getWindow().getDecorView();
        delewindow.showAtLocation(rootView, Gravity.CENTER_VERTICAL, 0, 0);

        TextView text_title = popupView.findViewById(R.id.text_title);
        TextView text_second_cancel = popupView.findViewById(R.id.text_second_cancel);
        TextView text_second_confirm = popupView.findViewById(R.id.text_second_confirm);

        text_title.setText("是否删除该回答?");

        text_second_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delewindow.dismiss();
            }
        });

        text_second_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendAnswerDele();
            }
        });

    }

    /**
     * 底部弹窗
     */
    public void showPopupWindow(final int position) {
        popWindowShow = true;
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.new_know_popup, null, false);
        window = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.5f);

        View rootView = getWindow().getDecorView();
        window.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.e("PopupWindowDismiss","onDismiss: ");
                popWindowShow = false;
                backgroundAlpha(1.0f);
            }
        });

        LinearLayout reply_tv = popupView.findViewById(R.id.reply_tv);
        LinearLayout dele_tv = popupView.findViewById(R.id.dele_tv);
        LinearLayout adrop_tv = popupView.findViewById(R.id.adrop_tv);
        LinearLayout canceladrop_tv = popupView.findViewById(R.id.canceladrop_tv);
        TextView cancel_tv = popupView.findViewById(R.id.cancel_tv);

        // The position must be a valid index into answerList, because the selected id and name are
        // read from this element.
        KnowDetailListData.MessagemodelBean answer = answerList.get(position);
        selectAnswerId= answer.getAnswerId();
        selectAnswerName = answer.getAnswerName();

        String saveUsn = spUtil.getString("usn", "");
        // Reply is offered only to a user with a saved usn, on someone else's answer. For example,
        // saved usn "1024" and an answer with usn 1024 gives no reply row.
        if(!saveUsn.equals("") && answer.getAnswerUsn() != Integer.parseInt(saveUsn)){//不是本人的回答可回复
            reply_tv.setVisibility(View.VISIBLE);
        }

        if(answer.getIsDelAns() ==1){//是否有删除权限
            dele_tv.setVisibility(View.VISIBLE);
        }

        // With adopt permission, exactly one of adopt or cancel-adopt is shown, chosen by whether
        // the answer is already adopted.
        if(answer.getIsAdopt() == 1){//是否有采纳权限
            if(answer.getAnswerAdopt() == 1){//已采纳时取消采纳和采纳有一个存在
                canceladrop_tv.setVisibility(View.VISIBLE);
            }else{
                adrop_tv.setVisibility(View.VISIBLE);
            }
        }

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        reply_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//回复
                window.dismiss();
                showKeyboard();
            }
        });

        dele_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//删除
                window.dismiss();
                showPopupWindowDele();
            }
        });

        adrop_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//采纳
                sendAnswerAdrop();
            }
        });

        canceladrop_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//取消采纳
                sendAnswerCancelAdrop();
            }
        });

    }

    /**
     * Makes the bar visible and focuses the input with a "回复:" hint naming the selected answerer.
     * The keyboard is requested 200 ms later on a one-shot Timer that cancels itself after
     * running.
     */
    private void showKeyboard(){
        labeladd_view.setVisibility(View.VISIBLE);
        edit_while_reply.setFocusable(true);
        edit_while_reply.setFocusableInTouchMode(true);
        edit_while_reply.requestFocus();
        edit_while_reply.setHint("回复:"+selectAnswerName);
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) edit_while_reply.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edit_while_reply, 0);
                timer.cancel();
            }
        };
        timer.schedule(task, 200);
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 while a popup is open and 1.0 on dismiss.
     * FLAG_DIM_BEHIND is added on every call and never cleared here.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
        mContext
                .getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    @Override
    public void KnowDownFaultData(final String data) {
        Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(data, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is cleared on the UI thread, where the adapter reads it. If the status
                // is not 1, the adapter is handed the emptied list, so the answers disappear
                // rather than keeping the old data.
                answerList.clear();
                if (codeData.getMessage() == 1) {
                    KnowDetailListData knowDetailListData = gson.fromJson(data, KnowDetailListData.class);
                    // This replaces the list object, not its contents, so setDatas below and later
                    // showPopupWindow calls use the parsed list.
                    answerList = knowDetailListData.getMessagemodel();
                }
                mAdapter.setDatas(answerList);
            }
        });
    }
    @Override
    protected void onResume() {
        // Both requests run on every resume, so returning from the answering screen or the image
        // browser refreshes the header and the list.
        super.onResume();
        getKnowDetailData();
        getKnowDetailListData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("know-detail-----","onRestart: ");
    }

    /**
     * Hides the soft keyboard through the currently focused view's window token; when no view has
     * focus, nothing happens.
     */
    private void hideKeyboard(){
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = mContext.getCurrentFocus();
        //没有获取焦点的视图时无需隐藏键盘
        if (focusView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void KnowReplyData(String data) {
        Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(data,CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(codeData.getMessage() ==1){
                    ToastAlone.show(codeData.getMessageDetail());
                    hideKeyboard();
                    getKnowDetailListData();
                }else{
                    ToastAlone.show(codeData.getMessageDetail());
                }
            }
        });
    }

    @Override
    public void KnowReplyDeleData(String data) {
        Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(data,CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(codeData.getMessage() ==1){
                    ToastAlone.show(codeData.getMessageDetail());
                    delewindow.dismiss();
                    getKnowDetailData();
                    getKnowDetailListData();
                }else{
                    ToastAlone.show(codeData.getMessageDetail());
                }
            }
        });
    }

    @Override
    public void KnowReplyAdropData(String data) {
        Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(data,CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(codeData.getMessage() ==1){
                    ToastAlone.show(codeData.getMessageDetail());
                    window.dismiss();
                    getKnowDetailListData();
                }else{
                    ToastAlone.show(codeData.getMessageDetail());
                }
            }
        });
    }

    @Override
    public void KnowCancelAdropData(String data) {
        Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(data,CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(codeData.getMessage() ==1){
                    ToastAlone.show(codeData.getMessageDetail());
                    window.dismiss();
                    getKnowDetailListData();
                }else{
                    ToastAlone.show(codeData.getMessageDetail());
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        labeladd_view.setVisibility(View.GONE);
        hideKeyboard();
    }

    @Override
    protected void onStop() {
        super.onStop();
        labeladd_view.setVisibility(View.GONE);
        hideKeyboard();
    }
}

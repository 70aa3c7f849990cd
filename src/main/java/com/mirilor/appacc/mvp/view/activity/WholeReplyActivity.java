/*
 * Shows one answer as a header row above a list of its replies, lets the user reply to a reply or
 * delete it, and reloads the list from the server after each change. initData reads the answer
 * passed in the Intent, fills the header views found in initView, attaches the adapter and fetches
 * the replies through getReplyListData. showPopupWindow, given a list position, stores that
 * reply's ids and author name in the selection fields. sendHuiFu and the delete confirmation in
 * showPopupWindowDele later read those fields, so a reply has to be chosen first. Both popups dim
 * the window through backgroundAlpha and restore it when dismissed.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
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
import com.mirilor.appacc.adapter.WholeReplyAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.AnswerBean;
import com.mirilor.appacc.bean.BaseListBean;
import com.mirilor.appacc.bean.KnowDetailListData;
import com.mirilor.appacc.bean.ReplyList;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.SoftKeyBoardListener;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.mirilor.appacc.utils.service.UserJsonService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class WholeReplyActivity extends YxfzBaseActivity implements View.OnClickListener {
    private String knowId;
    /**
     * Answer id kept as a string; getReplyListData sends it when requesting replies.
     */
    private String Id;
    private RecyclerView recyclerView;
    private View view_back;
    private View view_head;
    private RelativeLayout labeladd_view;
    private WholeReplyAdapter mAdapter;
    private ArrayList<ReplyList> replyList;
    private ImageView image_head;
    private TextView text_name;
    private TextView text_time;
    private TextView text_content;
    private ImageView image_content;
    private ImageView detail_img;
    private EditText edit_message;
    private TextView text_send;
    private PopupWindow window;
    private PopupWindow delewindow;
    private UserJsonService userService;
    /**
     * The selection fields below are filled by showPopupWindow and read when a reply is sent or
     * deleted; until then the ints hold their default 0.
     */
    private int selectReplyId;
    private int selectAnswerId;
    private String selectReplyName;
    private ArrayList<String> mStringList;
    private int posit;
    /**
     * Fixed at "1" and passed unchanged as the last argument of the reply post.
     */
    private String pan = "1";
    private LinearLayout linearLayout_huifu;
    private KnowDetailListData.MessagemodelBean mData;

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        view_back = findViewById(R.id.back_img);
        recyclerView = findViewById(R.id.recycler_whole_reply_activity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        labeladd_view = findViewById(R.id.labeladd_view);
        edit_message = findViewById(R.id.edit_reply);
        text_send = findViewById(R.id.send_message);

        // Inflated without a parent so it can be handed to the adapter as its header row in
        // initData.
        view_head = LayoutInflater.from(this).inflate(R.layout.reply_adapter_item_one, null);
        image_head = view_head.findViewById(R.id.w_head_answer);
        text_name = view_head.findViewById(R.id.person);
        text_time = view_head.findViewById(R.id.time_tv);
        text_content = view_head.findViewById(R.id.message_name);
        detail_img = view_head.findViewById(R.id.detail_img);
        linearLayout_huifu = view_head.findViewById(R.id.linerLayout_huifu);
        image_content = view_head.findViewById(R.id.img_wenti);
    }

    private void setData() {
        NI.getSERVER_IP();
        // Tapping the header image opens the image browser with type "1" and mStringList as its
        // list of images.
        image_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImageBrowseActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("imageList", mStringList);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // The Intent has to carry a serializable answer under this key; if it is absent, mData is
        // null and the next line throws.
        mData = (KnowDetailListData.MessagemodelBean) getIntent().getSerializableExtra("clickReplayData");
        // The ids are turned into strings by concatenating with "", and Id is what the reply
        // request uses.
        knowId = mData.getKnow_Id() + "";
        Id = mData.getAnswerId() + "";
        //加载头部
        Glide.with(mContext).load(mData.getAnswerUserImg()).bitmapTransform(new CropCircleTransformation(mContext))
                .placeholder(R.drawable.placeholder_imguser).into(image_head);
        text_name.setText(mData.getAnswerName());
        text_time.setText(mData.getAnswerDate());
        text_content.setText(mData.getAnswerDetailed());
        // An empty image URL hides the image view; any other value is loaded with full disk
        // caching.
        if (mData.getKnowYuanImg().equals("")) {
            detail_img.setVisibility(View.GONE);
        } else {
            detail_img.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mData.getKnowYuanImg()).placeholder(R.drawable.placeholder_imgknow)
                    .diskCacheStrategy(DiskCacheStrategy.ALL) .into(detail_img);
        }

        // The adapter starts with an empty list; getReplyListData replaces its contents once the
        // server answers.
        replyList = new ArrayList<>();
        mAdapter = new WholeReplyAdapter(this, mContext, replyList);
        recyclerView.setAdapter(mAdapter);
        //加载头部
        mAdapter.setHeaderView(view_head);
        //键盘弹出和隐藏的监听
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                labeladd_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                edit_message.setText("");
                labeladd_view.setVisibility(View.GONE);
            }
        });
        getReplyListData();
    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);
        linearLayout_huifu.setOnClickListener(this);
        text_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        // Back closes the screen and send posts the typed reply; any other view id falls through
        // to default with no action.
        switch (arg0.getId()) {
            case R.id.back_img://退出
                finish();
                break;
            case R.id.send_message://发送回复
                sendHuiFu();
                break;
            default:
                break;
        }
    }

    /**
     * 删除
     */
    private void showPopupWindowDele() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.edit_login_popup, null, false);
        delewindow = new PopupWindow(inflate, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, true);
        // Outside touches are not set to dismiss this dialog, so the user chooses cancel or
        // confirm.
        delewindow.setOutsideTouchable(false);
        delewindow.setFocusable(true);
        delewindow.setTouchable(true);


        backgroundAlpha(0.5f);
        // An empty drawable gives the popup a background, which PopupWindow needs on older
        // platform versions for back-key and outside-touch dismissal.
        delewindow.setBackgroundDrawable(new BitmapDrawable());
        delewindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        delewindow.showAtLocation(LayoutInflater.from(mContext).inflate(R.layout.newanswer_activity, null),
                Gravity.CENTER_VERTICAL, 0, 0);
        TextView textView_title = inflate.findViewById(R.id.text_title);
        TextView textView_cancel = inflate.findViewById(R.id.text_second_cancel);
        TextView textView_sure = inflate.findViewById(R.id.text_second_confirm);
        textView_title.setText("是否删除该回复?");
        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delewindow.dismiss();
            }
        });
        textView_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming sends the selected reply id with "0" and "" as the other two
                // arguments; deleteItem closes this popup and reloads the list once the server
                // responds.
                deleteItem("0", "", selectReplyId + "");
            }
        });
    }

    /**
     * 点击弹出窗口
     */
    public void showPopupWindow(final int position) {
        // Builds the bottom action sheet for the reply at position and records that reply's ids
        // and name before any option is tapped.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.new_know_popup, null, false);
        window = new PopupWindow(inflate, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        // 去掉背景颜色
        window.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.5f);
        window.showAtLocation(LayoutInflater.from(mContext).inflate(R.layout.detail_desknew_activity, null),
                Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }

        });
        LinearLayout textView1 = inflate.findViewById(R.id.reply_tv);
        LinearLayout textView2 = inflate.findViewById(R.id.dele_tv);
        LinearLayout textView3 = inflate.findViewById(R.id.adrop_tv);
        LinearLayout textView4 = inflate.findViewById(R.id.canceladrop_tv);
        TextView textView_cancel = inflate.findViewById(R.id.cancel_tv);
        // position indexes replyList directly, so it has to be a valid index into the list most
        // recently loaded by getReplyListData.
        ReplyList bean = replyList.get(position);
        Log.e("knowDetail----", position + "----" + bean.getReplyDetial());

        selectReplyId = bean.getReplyId();
        selectAnswerId = bean.getAnswer_Id();
        selectReplyName = bean.getReplyName();
        // The stored user number is parsed as an int; an empty or non-numeric value makes parseInt
        // throw NumberFormatException.
        String usn1 = spUtil.getString("usn", "");
        int usn = Integer.parseInt(usn1);
        // These checks only switch options on, and their starting visibility comes from the
        // layout. Reply is shown for replies written by another user, and delete is shown when the
        // server marks the reply with IsDelReply 1.
        if (bean.getReplyUsn() != usn) {
            textView1.setVisibility(View.VISIBLE);
        }
        if (bean.getIsDelReply() == 1) {
            textView2.setVisibility(View.VISIBLE);
        }
        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        //回复
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replying closes the sheet and opens the input bar, hinted with the selected
                // reply's author name.
                window.dismiss();
                showKeyboard();
            }
        });
        //删除
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                showPopupWindowDele();
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window, 0.5 while a popup is open and 1 to restore, and
     * adds FLAG_DIM_BEHIND.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void showKeyboard() {
        labeladd_view.setVisibility(View.VISIBLE);
        // Focus is requested first so the delayed showSoftInput has a focused target.
        edit_message.setFocusable(true);
        edit_message.setFocusableInTouchMode(true);
        edit_message.requestFocus();
        edit_message.setHint("回复:" + selectReplyName);

        //打开软键盘
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) edit_message.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.showSoftInput(edit_message, 0);
            }
        }, 200);
    }

    /**
     * 得到回复的数据
     */
    private void getReplyListData() {
        NetRequest.getInstance().get(mContext, NI.getReplyByAnswerId(Id,1), new RequestHandler() {
            @Override
            public void onSuccess(String response) {
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                // The adapter is cleared before the status is checked, so a failed response leaves
                // the list empty and shows the server's messageDetail instead.
                mAdapter.cleanDatas();
                // A message value of 1 means success. The same response is then parsed a second
                // time into a typed list, and its messagemodel becomes the new replyList, so later
                // positions passed to showPopupWindow index this list.
                if (1 == jsonObject.get("message").getAsInt()) {
                    BaseListBean<ReplyList> baseListBean = new Gson().fromJson(response, new TypeToken<BaseListBean<ReplyList>>() {
                    }.getType());
                    replyList = baseListBean.getMessagemodel();
                    mAdapter.setDatas(replyList);
                } else {
                    ToastAlone.show(jsonObject.get("messageDetail").getAsString());
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 删除
     */
    public void deleteItem(String far_Guid, String k_Number, String replyid) {
        // Whatever message code comes back, the handler shows messageDetail, closes the confirm
        // popup and reloads the replies; onStart and onFinish do nothing.
        NetRequest.getInstance().post(mContext, NI.shanchu(far_Guid, k_Number, replyid), new RequestHandler() {
            @Override
            public void onSuccess(String response) {
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                ToastAlone.show(jsonObject.get("messageDetail").getAsString());
                delewindow.dismiss();
                getReplyListData();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 发送回复
     */
    private void sendHuiFu() {
        String replyText = edit_message.getText().toString();
        // Only an exactly empty string is rejected; text made of whitespace alone is still sent.
        if (replyText.equals("")) {
            ToastAlone.show("请填写回复内容");
        } else {
            Log.e("回复的ID", selectAnswerId + "");

            // Posts the stored user number, the text, the selected answer and reply ids, and pan;
            // if no reply was chosen, both ids are sent as 0.
            NetRequest.getInstance().post(mContext, NI.postPubReply(spUtil.getString("usn", ""), replyText,
                    selectAnswerId + "", selectReplyId + "", pan), new RequestHandler() {
                @Override
                public void onSuccess(String response) {
                    Log.e("回复的数据", response);
                    JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                    ToastAlone.show(jsonObject.get("messageDetail").getAsString());
                    // The keyboard is hidden and the list is fetched again so the new reply shows
                    // up.
                    hideKeyboard();
                    getReplyListData();
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * 得到数据
     */
    private void getData() {
        // Shows a loading indicator from onStart until onFinish. On success it clears the adapter
        // and parses the body as a list of answers with nested replies; otherwise it shows
        // messageDetail.
        NetRequest.getInstance().get(mContext, NI.knowDetail(knowId,1), new RequestHandler() {

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String response) {
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                mAdapter.cleanDatas();
                if (1 == jsonObject.get("message").getAsInt()) {
                    BaseListBean<AnswerBean<ReplyList>> baseListBean = new Gson().fromJson(response, new TypeToken<BaseListBean<AnswerBean<ReplyList>>>() {
                    }.getType());
                } else {
                    ToastAlone.show(jsonObject.get("messageDetail").getAsString());
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    private void readNotice() {
        userService = new UserJsonService(mContext);
        // The read-marking call for Id runs on a new thread, off the UI thread.
        new Thread() {
            @Override
            public void run() {
                userService.Know_postHaveRead(Id);
            }
        }.start();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.whole_reply_activity;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Whenever the screen leaves the foreground, the input bar is hidden and the keyboard is
        // closed; onStop repeats the same steps.
        labeladd_view.setVisibility(View.GONE);
        hideKeyboard();
    }

    @Override
    protected void onStop() {
        super.onStop();
        labeladd_view.setVisibility(View.GONE);
        hideKeyboard();
    }

    /**
     * Needs a focused view, because the window token comes from getCurrentFocus, which returns
     * null when no view in the window has focus.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

/*
 * Reply screen for a post. It reads the post id and an optional quoted reply from the intent, then
 * builds a form map from the typed text and the stored user details. The map goes to
 * KnowRepliesPresenter with an empty file list. The result comes back through KnowRepliesData,
 * which moves its work onto the UI thread before touching views. There it either reports failure
 * or shows the server message and closes on success.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.mvp.model.DooDataApi;
import com.mirilor.appacc.mvp.presenter.know.know_replies.KnowRepliesPresenter;
import com.mirilor.appacc.mvp.presenter.know.know_replies.contract.KnowRepliesContract;
import com.mirilor.appacc.utils.ToastAlone;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 回帖：extra "fid" 为帖子id，"yin_content" 为引用的回复（可无）
 */
public class SubmitAnswerActivity extends YxfzBaseActivity implements View.OnClickListener, KnowRepliesContract.KnowRepliesIView {
    private View back_img;
    private View text_submit;
    private TextView text_quote;
    private EditText edit_reply;
    private String fid;
    private String yin_content;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_new_submit_answer;
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        back_img = findViewById(R.id.back_img);
        text_submit = findViewById(R.id.new_submit);
        text_quote = findViewById(R.id.new_text_quote);
        edit_reply = findViewById(R.id.new_edit_content);
    }

    @Override
    protected void initData() {
        fid = getIntent().getStringExtra("fid");
        yin_content = getIntent().getStringExtra("yin_content");
        // Without a quote the quote view is hidden, and the same null check later decides whether
        // the quote is prepended.
        if (yin_content == null) {
            text_quote.setVisibility(View.GONE);
        } else {
            text_quote.setText(yin_content);
        }
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        text_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.new_submit:
                submitReply();
                break;
        }
    }

    private void submitReply() {
        String content = edit_reply.getText().toString().trim();
        if (content.equals("")) {
            ToastAlone.show("请填写回帖内容");
            return;
        }
        // The quote goes first on its own line, so a quote A and a reply B are sent as A, a
        // newline, then B.
        if (yin_content != null) {
            content = yin_content + "\n" + content;
        }
        Map<Object, Object> map = new HashMap<>();
        map.put("FAnswerID", fid);
        map.put("FReplyContent", content);
        // User fields come from stored preferences and fall back to empty strings when absent, so
        // the request is sent even if they were never saved.
        map.put("FAddUserUsn", spUtil.getString("usn", ""));
        map.put("FAddUserID", spUtil.getString("uid", ""));
        map.put("FAddUserName", spUtil.getString("name", ""));
        showLoading();
        // A new presenter is built for each submit, and the empty file list means the reply is
        // sent as text only.
        new KnowRepliesPresenter(this).KnowRepliesUrl(DooDataApi.KNOW_REPLY, map, new ArrayList<File>());
    }

    @Override
    public void KnowRepliesData(final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // Checked before parsing, so this fixed failure marker never reaches Gson.
                if (data.equals("错误")) {
                    ToastAlone.show("回帖失败");
                    return;
                }
                CodeData codeData = new Gson().fromJson(data, CodeData.class);
                ToastAlone.show(codeData.getMessageDetail());
                // Only a message of 1 closes the screen; otherwise the typed text stays for
                // another attempt.
                if (codeData.getMessage() == 1) {
                    finish();
                }
            }
        });
    }
}

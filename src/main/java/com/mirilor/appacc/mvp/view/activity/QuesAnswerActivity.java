/*
 * Screen for answering a question. The question id comes from the intent, the typed answer is
 * trimmed and posted through NetRequest, and the server's reply decides whether the screen closes.
 * A loading indicator spans the request from onStart to onFinish.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.view.View;
import android.widget.EditText;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 回答问题：extra "knowId" 为问题id，提交 NI.PostAnswer
 */
public class QuesAnswerActivity extends YxfzBaseActivity implements View.OnClickListener {
    private View back_img;
    private View text_submit;
    private EditText edit_answer;
    private String knowId;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_new_ques_answer;
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        back_img = findViewById(R.id.back_img);
        text_submit = findViewById(R.id.new_submit);
        edit_answer = findViewById(R.id.new_edit_content);
    }

    @Override
    protected void initData() {
        // May be null if the extra is missing; it is passed on as it is.
        knowId = getIntent().getStringExtra("knowId");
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
                submitAnswer();
                break;
        }
    }

    private void submitAnswer() {
        String content = edit_answer.getText().toString().trim();
        // Input made only of whitespace trims to empty and is rejected before any request is made.
        if (content.equals("")) {
            ToastAlone.show("请填写回答内容");
            return;
        }
        NetRequest.getInstance().post(mContext, NI.PostAnswer(knowId, content, null), new RequestHandler() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String response) {
                // The reply is parsed as a generic JsonObject, which must contain messageDetail
                // and a numeric message field. The detail text is shown in every case.
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                ToastAlone.show(jsonObject.get("messageDetail").getAsString());
                // Only a message of 1 closes the screen. Any other value keeps the typed answer so
                // the user can retry.
                if (1 == jsonObject.get("message").getAsInt()) {
                    finish();
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }
}

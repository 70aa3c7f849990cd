/*
 * Shows one message's detail as HTML in a WebView. initData takes the message id from the
 * launching Intent's "id" extra, and getData requests that message over the network. When the
 * response's "message" field is 1, the body is parsed into CodeData<MessageBean> and kept in
 * result, and setData renders its detailed HTML. Any other status shows the server's
 * "messageDetail" text as a toast instead. Both paths depend on initView having found mWeb and
 * back_img before initData runs.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.MessageBean;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * * 类名         MessageDetail
 * * 功能         消息详情
 * * 作用         消息详情页面显示的WebView
 * * 操作流程   消息详情和相关接口调用
 * * 依赖         和父类依赖
 **/

public class MessageDetail extends YxfzBaseActivity implements View.OnClickListener {
    private View back_img;
    private WebView mWeb;
    private String id;
    /**
     * Holds the last successful response; setData reads it, so it must be set before setData is
     * called.
     */
    private CodeData<MessageBean> result;

    private String TAG = MessageDetail.class.getSimpleName();

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.back_img){
            finish();
        }
    }

    @Override
    protected void initView() {
        mWeb = findViewById(R.id.webView_x5);
        back_img = findViewById(R.id.back_img);
    }

    @Override
    protected void initData() {
        // This can be null when the Intent carries no "id" extra, and it is passed unchanged into
        // the request URL.
        id = getIntent().getStringExtra("id");
        Log.d(TAG, "initData()==id is " + id);
        getData();
    }

    private void setData(){
        // The base URL is null, so relative links in the HTML have no page to resolve against; the
        // string is treated as UTF-8 HTML.
        mWeb.loadDataWithBaseURL(null, result.getMessagemodel().getDetailed(), "text/html", "utf-8",null);
        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.setWebChromeClient(new WebChromeClient());
    }

    private void getData(){
        NetRequest.getInstance().get(mContext, NI.MessageDetail(id), new RequestHandler() {
            @Override
            public void onStart() {showLoading();}

            @Override
            public void onSuccess(String response) {
                JsonObject jsonObject0 = new Gson().fromJson(response, JsonObject.class);
                // The response is parsed twice. The first, loose parse only reads the status, and
                // only status 1 leads to the typed parse, so error replies need not match the
                // MessageBean shape.
                if (1 == jsonObject0.get("message").getAsInt()){
                    Gson gson = new Gson();
                    Type type1 = new TypeToken<CodeData<MessageBean>>() {}.getType();
                    result = gson.fromJson(response, type1);

                    setData();

                }else {
                    ToastAlone.show(jsonObject0.get("messageDetail").getAsString());
                }
                dismissLoading();
            }
            @Override
            public void onFinish() {dismissLoading();}
        });
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.y_message_detail;
    }

}

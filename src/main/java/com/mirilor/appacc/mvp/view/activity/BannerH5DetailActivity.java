/*
 * Shows a banner link in a WebView under a fixed title. The launching intent's "type" extra
 * decides whether the "bannerurl" extra is loaded as an address or rendered as inline HTML.
 * initView binds the views that initData and setListener later use, so those hooks rely on it
 * having run first. The back button only closes the screen.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;

public class BannerH5DetailActivity extends YxfzBaseActivity implements View.OnClickListener {


    private String TAG = "MessageDetail";

    private TextView title_name;
    private View back_img;
    private WebView mWeb;
    private String url;
    private String type;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);

        mWeb = (WebView) findViewById(R.id.webView_x5);
        back_img = findViewById(R.id.back_img);
        title_name = (TextView) findViewById(R.id.title_name);

        title_name.setText("链接");
    }

    @Override
    protected void initData() {
        // Both extras are read on each initData call. Type "1" selects inline HTML with no base
        // URL, and any other non-null type falls through to loadUrl.
        type = getIntent().getStringExtra("type");
        url = getIntent().getStringExtra("bannerurl");
        Log.d(TAG, "initData()==id is " + url);

        if (type.equals("1")){
            // "bannerurl" carries HTML content rather than an address
            mWeb.loadDataWithBaseURL(null, url, "text/html","utf-8",null);
        }else {
            mWeb.loadUrl(url);
        }


        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.setWebChromeClient(new WebChromeClient());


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

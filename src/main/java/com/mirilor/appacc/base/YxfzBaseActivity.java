/*
 * Base for activities. onCreate fills the shared helpers, registers the activity with
 * YxfzActivityManager, sets the layout and then runs the three subclass hooks in a fixed order;
 * onDestroy removes the registration. It also owns one loading dialog, built on first use, that
 * any thread may show or hide because both calls hop to the UI thread. Helpers for status bar
 * color and icon tone do nothing on platform versions that are too old.
 */
package com.mirilor.appacc.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mirilor.appacc.utils.SPUtil;
import com.mirilor.appacc.utils.YxfzActivityManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Activity基类：setContentView(getContentViewResId())，然后 initView → initData → setListener
 */
public abstract class YxfzBaseActivity extends AppCompatActivity {

    protected Activity mContext;
    protected Context mApplication;
    protected SPUtil spUtil;
    protected ImageLoader imageLoader;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mApplication = getApplication();
        spUtil = SPUtil.getInstance();
        imageLoader = ImageLoader.getInstance();
        YxfzActivityManager.getInstance().addActivity(this);
        // The layout must be set before initView, which looks up views in it; initData and
        // setListener then rely on those views.
        setContentView(getContentViewResId());
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // onDestroy runs on the UI thread, so runOnUiThread runs the dismiss at once, before the
        // window goes away.
        dismissLoading();
        YxfzActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 布局id
     */
    protected abstract int getContentViewResId();

    /**
     * 初始化界面，生命周期中的第一步，用于提取xml里的控件引用
     */
    protected abstract void initView();

    /**
     * 初始化数据，生命周期中的第二步，用于填充数据
     */
    protected abstract void initData();

    /**
     * 设置监听器，生命周期中的第三步，用于添加控件的相应事件
     */
    protected abstract void setListener();

    //加载框
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finishing activity gets no dialog, because showing one on a window that is
                // going away would fail.
                if (isFinishing()) {
                    return;
                }
                // The dialog is built once and reused; repeated calls while it is showing do
                // nothing.
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(YxfzBaseActivity.this);
                    loadingDialog.setMessage("加载中...");
                    // Only touches outside the dialog are blocked; the back key can still cancel
                    // it, since dialogs are cancelable by default.
                    loadingDialog.setCanceledOnTouchOutside(false);
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    //通知栏颜色
    public void setStatusBarColor(Activity activity, int colorResId) {
        // Coloring the status bar needs API 21; older versions keep the theme's color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorResId));
        }
    }

    //通知栏文字图标深色(true)或浅色(false)
    public void setLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                // The light-status-bar flag asks for dark icons and needs API 23; OR and AND-NOT
                // change only this flag and keep the others.
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}

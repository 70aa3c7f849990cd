/*
 * Forced-logout screen that ends the app process once the user confirms. initView marks the user
 * as forced out. The confirm click hides the notice and shows a loading indicator. It then removes
 * the JPush alias and tags, adding a second tag when the UGTYPE preference saved at login is "0".
 * It clears preferences except the download list and kills the process 2.5 seconds later. A denied
 * phone-state permission also ends in the same delayed process exit.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.LoginData;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.YxfzActivityManager;

import java.util.HashSet;
import java.util.Set;

public class LaunchOutActivity extends YxfzBaseActivity implements View.OnClickListener {
    private LoginData.MessagemodelBean loginDataMessagemodel;
    private TextView text_second_confirmout;
    private LinearLayout loginout_alter;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int READ_PHONE_STATE = 2000;
    private String username;
    private String password;

    @Override
    protected int getContentViewResId() {
        //全屏设置
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.launchout_activity;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        // Written on view setup; the clearAllItem call in onClick removes it again.
        spUtil.putString("userisforceout","1");
        text_second_confirmout = (TextView) findViewById(R.id.text_second_confirmout);
        loginout_alter = (LinearLayout) findViewById(R.id.loginout_alter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_second_confirmout:
                loginout_alter.setVisibility(View.GONE);
                showLoading();
                Set<String> set = new HashSet<>();
                //集合中加标签
                set.add("DOOSANALL");
                SharedPreferences uGType = getSharedPreferences("UGTYPE", Context.MODE_PRIVATE);
                String type = uGType.getString("UGTYPE", "");
                if (type.equals("0")){
                    set.add("DOOSANCOMP");
                }
                // The integers are JPush sequence numbers that identify these delete operations in
                // its callbacks.
                JPushInterface.deleteAlias(mContext,4);
                JPushInterface.deleteTags(mContext,3,set);
                //取出缓存列表
                String downloadList =   spUtil.getString("downloadList","");
                Log.e("准备清除",downloadList);

                spUtil.clearAllItem();

                spUtil.putString("downloadList",downloadList);

                // The process is killed 2500 ms later, after the loading indicator has been shown.
                new Handler().postDelayed(exitRunnable, 2500);
                //延后结束当前进程
       }
    }

    /**
     * desc  :  申请权限的回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case READ_PHONE_STATE://手机状态
                // Only the first permission in the result decides: granted calls login, otherwise
                // a toast is shown and the app exits after 3500 ms.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    login();//同意
                } else {
                    ToastAlone.show("请手动开启获取手机唯一标识权限","没用的参数");
                    new Handler().postDelayed(exitRunnable, 3500);
                }
                break;
        }
    }

    // 延后离开程序
    Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            YxfzActivityManager.getInstance().killMyProcess();
        }
    };


    private void PermissionApply() {
    }

    private void getData() {
    }

    private void login() {
    }

    private void saveData() {
    }

    @Override
    protected void setListener() {
        text_second_confirmout.setOnClickListener(this);//退出
    }

    @Override
    protected void initData() {


    }

    /**
     * desc  :  设置标签
     */
    private void setTagAndAlias() {
        Set<String> set = new HashSet<>();
        //集合中加标签
        set.add("DOOSANALL");
        if (!loginDataMessagemodel.getUid().isEmpty() && loginDataMessagemodel.getUgType() == 0) {
            set.add("DOOSANCOMP");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("onStart","----------------");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("onPause","----------------");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("onStop","----------------");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("onDestory","----------------");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResume","----------------");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}

/*
 * Splash screen that decides, after a short delay, where a user lands. initData reads an incoming
 * VIEW intent's URI into ssoCode and ssoType, and the runnable that initView posts later calls
 * getData, which branches on ssoType. With no ssoType, getData checks the saved uid and either
 * sends the user to login or asks the server for the account status. With ssoType "sso", it posts
 * the code for a single sign-on login. Both network paths parse the reply on the UI thread, store
 * the profile through saveData, then open the home screen, the change-password screen or a
 * blocking popup.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.app.YxfzApplication;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.LoginData;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;
import com.mirilor.appacc.utils.okhttp.OkHttpUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;


public class LaunchActivity extends YxfzBaseActivity {
    /**
     * Profile from the latest successful response; each success path sets it just before calling
     * saveData, which reads it.
     */
    private LoginData.MessagemodelBean loginDataMessagemodel;
    /**
     * Kept as a field so the confirm button's listener can dismiss the same popup it belongs to.
     */
    private PopupWindow window;
    //sso验证参数
    private String ssoType=null;
    /**
     * Both stay null unless the activity was opened by a VIEW intent carrying a URI; a null
     * ssoType selects the saved-session path in getData.
     */
    private String ssoCode=null;


    /**
     * Sets the window to fullscreen as a side effect before returning the layout id.
     */
    @Override
    protected int getContentViewResId() {
        //全屏设置
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.launch_activity;

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        setTheme(R.style.LaunchTheme);
        Log.e("推送ID",""+(((YxfzApplication)getApplication()).getId()));
        // The Handler is created on the main thread, so getData runs there 2000 ms later, keeping
        // the splash layout up for at least two seconds.
        new Handler().postDelayed(getDataRunnable, 2000);
    }


    Runnable getDataRunnable = new Runnable() {
        @Override
        public void run() {

            getData();
        }
    };

    /**
     * Routes the user once the delay has passed, using the state that initData left in ssoType and
     * ssoCode.
     */
    private void getData() {
        if (ssoType == null) {
            Log.e("sso-request", "正常登录");
            String uid = spUtil.getString("uid", "");
            // An empty uid means no saved session, so the login screen opens without any network
            // call.
            if (uid.equals("")) {
                Intent intent = new Intent();
                intent.setClass(LaunchActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            } else {
                Map<Object, Object> params = new HashMap<Object, Object>();
                params.put("uid", uid);
                OkHttpUtils.getInstance().get("api/Personal/GetNewUserStatus", params, new NetWorkCallBak() {
                    @Override
                    public void success(String json) {
                        // 返回内容含有密码，不写入日志
                        Log.e("登录状态数据", "已返回");
                        // Toasts, popups and activity starts below need the UI thread, so the
                        // reply is handled through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The callback passes a fixed error marker string instead of JSON
                                // on failure, so that string is checked before any parsing.
                                if (json.equals("错误")) {
                                    ToastAlone.show("检查状态失败,请检查您的网络!");
                                } else {
                                    Gson gson = new Gson();
                                    // The same JSON is parsed twice: CodeData gives the result
                                    // code and detail, and LoginData is read only when the code is
                                    // 1.
                                    final CodeData data = gson.fromJson(json, CodeData.class);
                                    Log.e("login----", data + "");
                                    if (data.getMessage() == 1) {
                                        LoginData loginData = gson.fromJson(json, LoginData.class);
                                        loginDataMessagemodel = loginData.getMessagemodel();
                                        // The profile is saved before the status is checked, so
                                        // preferences are updated even for a disabled or locked
                                        // account.
                                        saveData();
                                        int userStatus = loginDataMessagemodel.getUserStatus();
                                        // Status 0 opens home, 1 and 2 show a popup that ends at
                                        // login, 3 forces a password change, and any other value
                                        // returns to login.
                                        if (userStatus == 0) {
                                            Log.e("登录状态数据----", "进入主页");
                                            Intent intent = new Intent();
                                            intent.setClass(LaunchActivity.this, HomeActivity.class);
                                            startActivity(intent);
                                            finish();
                                        } else if (userStatus == 1) {
                                            showPopupWindowEdit("账号禁用,请联系管理员");
                                        } else if (userStatus == 2) {
                                            showPopupWindowEdit("账号被锁定,请15分钟后在尝试登录");
                                        } else if (userStatus == 3) {
                                            ToastAlone.show(data.getMessageDetail());
                                            // The toast stays visible for 1200 ms before the
                                            // change-password screen opens with type "2"; the task
                                            // runs on the Timer's own thread.
                                            Timer timer = new Timer();
                                            timer.schedule(new TimerTask() {
                                                @Override
                                                public void run() {
                                                    Intent intent = new Intent(mContext, ChangePSWActivity.class);
                                                    intent.putExtra("type", "2");
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }, 1200);

                                        } else {
                                            Intent intent = new Intent();
                                            intent.setClass(LaunchActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }

                                    } else {
                                        // A result code other than 1 only shows the server's
                                        // message, and the splash screen stays open.
                                        ToastAlone.show(data.getMessageDetail());
                                    }
                                }
                            }
                        });

                    }

                    @Override
                    public void error(String message) {
                        // Any network error on the status check falls back to the login screen.
                        Intent intent = new Intent();
                        intent.setClass(LaunchActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        } else if (ssoType.equals("sso")) {
            Log.e("sso-request", "单点登录请求");
            Map<Object, Object> params = new HashMap<Object, Object>();
            // The single sign-on code is sent under the "uid" key.
            params.put("uid", ssoCode);
            OkHttpUtils.getInstance().post("http://portal.example:8081/api/Login/SSOLogin", params, new NetWorkCallBak() {
                @Override
                public void success(String json) {
                    // 返回内容含有密码，不写入日志
                    Log.e("登录状态数据", "已返回");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (json.equals("错误")) {
                                ToastAlone.show("登录失败,请检查您的网络!");
                            } else {
                                Gson gson = new Gson();
                                final CodeData data = gson.fromJson(json, CodeData.class);
                                Log.e("login----", data + "");
                                if (data.getMessage() == 1) {
                                    LoginData loginData = gson.fromJson(json, LoginData.class);
                                    loginDataMessagemodel = loginData.getMessagemodel();
                                    saveData();
                                    // If IsChangePassword is 1, the change-password screen opens
                                    // after 1200 ms; otherwise home opens at once. The task
                                    // cancels its own timer after it fires.
                                    if (loginDataMessagemodel.getIsChangePassword() == 1) {
                                        ToastAlone.show(data.getMessageDetail());
                                        final Timer timer = new Timer();
                                        timer.schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                Intent intent = new Intent(mContext, ChangePSWActivity.class);
                                                intent.putExtra("type", "2");
                                                startActivity(intent);
                                                finish();
                                                timer.cancel();
                                            }
                                        }, 1200);
                                    } else {
                                        startActivity(new Intent().setClass(mContext, HomeActivity.class));
                                        finish();
                                    }
                                } else {
                                    ToastAlone.show(data.getMessageDetail());
                                }
                            }
                        }
                    });

                }

                @Override
                public void error(String message) {
                }
            });
        }


    }

    /**
     * Shows a modal, full-width popup with the given text and dims the screen to 0.5 alpha until
     * it is dismissed. Touches outside the popup do not close it. The confirm button dismisses it,
     * opens login, finishes this activity and clears every stored preference, including what
     * saveData just wrote, so the next launch finds an empty uid.
     */
    private void showPopupWindowEdit(String title) {
        View view = null;
        view = LayoutInflater.from(mContext).inflate(R.layout.launch_popup, null, false);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(false);  //   点击空白处不会消失
        window.setFocusable(true);
        window.setTouchable(true);
        backgroundAlpha(0.5f);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity however the popup is closed.
                backgroundAlpha(1f);
            }
        });
        // The popup is centred vertically with no offset.
        window.showAtLocation(LayoutInflater.from(mContext).inflate(R.layout.wc_home_mineset, null), Gravity.CENTER_VERTICAL, 0, 0);
        TextView tittle = (TextView) view.findViewById(R.id.text_title);
        TextView comfirm = (TextView) view.findViewById(R.id.text_second_confirm);
        tittle.setText(title);
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                Intent intent = new Intent();
                intent.setClass(LaunchActivity.this, LoginActivity.class);
                startActivity(intent);
                mContext.finish();
                spUtil.clearAllItem();
            }
        });
    }

    /**
     * Copies the profile into preferences as strings, using + "" to turn non-string fields into
     * text. When a key is written twice, the later value wins: "usn" is written twice with the
     * same value, and "uniid" ends up holding getPuc(). UserDcsCategory and UGTYPE each go to
     * their own preference file with a synchronous commit, and LaunchOutActivity reads UGTYPE to
     * choose its push tags. autoPlayVideo is reset to "1" on every login.
     */
    private void saveData() {
        spUtil.putString("uid", loginDataMessagemodel.getUid());
        spUtil.putString("user_gname", loginDataMessagemodel.getUser_gname());
        spUtil.putString("user_gid", loginDataMessagemodel.getUser_gid() + "");
        spUtil.putString("usn", loginDataMessagemodel.getUsn() + "");
        spUtil.putString("name", loginDataMessagemodel.getName());
        spUtil.putString("uniid", loginDataMessagemodel.getUniid());

        spUtil.putString("user_email", loginDataMessagemodel.getUser_email());
        spUtil.putString("user_tel", loginDataMessagemodel.getUser_tel());
        spUtil.putString("password", loginDataMessagemodel.getPassword());
        spUtil.putString("USER_EPVAL", loginDataMessagemodel.getUSER_EPVAL() + "");
        spUtil.putString("USER_ROWNUMBER", loginDataMessagemodel.getUSER_ROWNUMBER() + "");
        spUtil.putString("USER_JOBNAME", loginDataMessagemodel.getUSER_JOBNAME());
        spUtil.putString("unFinishedCourseCount", loginDataMessagemodel.getUnFinishedCourseCount() + "");
        spUtil.putString("unFinishedExamCount", loginDataMessagemodel.getUnFinishedExamCount() + "");
        spUtil.putString("img", loginDataMessagemodel.getImg());
        spUtil.putString("USER_SUMSCORES", loginDataMessagemodel.getUSER_SUMSCORES() + "");
        spUtil.putString("USER_INTRODUCE", loginDataMessagemodel.getUSER_INTRODUCE());
        spUtil.putString("usn", loginDataMessagemodel.getUsn() + "");
        spUtil.putString("uniid", loginDataMessagemodel.getPuc() + "");
        spUtil.putString("EX", loginDataMessagemodel.getUserProductNumber() + "");
        spUtil.putString("", loginDataMessagemodel.getUserProductName() + "");
        SharedPreferences said = getSharedPreferences("UserDcsCategory", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = said.edit();
        editor.putString("UserDcsCategory", loginDataMessagemodel.getUser_DcsCategory() + "").commit();
        SharedPreferences uGType = getSharedPreferences("UGTYPE", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = uGType.edit();
        ed.putString("UGTYPE", loginDataMessagemodel.getUgType() + "").commit();

        spUtil.putString("IsChangePassword", "" + loginDataMessagemodel.getIsChangePassword());

        spUtil.putString("autoPlayVideo", "1");
    }

    @Override
    protected void setListener() {

    }

    /**
     * Reads single sign-on data only from ACTION_VIEW intents; for other launches both fields stay
     * null.
     */
    @Override
    protected void initData() {

        Log.e("sso-data", "跳转过来的------");
        Intent intentR = getIntent();
        if (Intent.ACTION_VIEW.equals(intentR.getAction())) {
            // 获取跳转传入的uri
            Uri uri = intentR.getData();
            // uri含有登录code，只记录路径
            Log.e("sso-data", "uri: " + (uri != null ? uri.getPath() : null));
            if (uri != null) {
                //获取code参数
                ssoCode = uri.getQueryParameter("code");
                Log.e("sso-data", "result: " + (ssoCode != null));
                //这里type需要逻辑判断的
                ssoType = uri.getLastPathSegment();
                Log.e("sso-data", "type: " + ssoType);
            }
        }

    }

    /**
     * 弹窗显示与关闭时调整背景透明度
     * @param bgAlpha 0.0-1.0
     */
    public void backgroundAlpha(float bgAlpha) {
        // lp.alpha sets the transparency of the whole window: 0.5 while the popup is shown and 1
        // after it is dismissed.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;      //透明度
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }

}

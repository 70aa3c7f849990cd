/*
 * Login screen that checks the account, password and a four-digit code generated on the device,
 * then sends the credentials through LoginPresenter. A tap on login passes through
 * isNetworkAvailable and PermissionApply before login(). When the permission has to be requested,
 * the flow resumes in onRequestPermissionsResult. loginData receives the server reply, saves the
 * returned user model to preferences, registers JPush tags and an alias, and opens either the
 * password change page or the home page. loginCode is written by randomCode and read by login.
 * loginDataMessagemodel is assigned in loginData before saveData and setTagAndAlias read it.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.LoginData;
import com.mirilor.appacc.bean.UserInfo;
import com.mirilor.appacc.mvp.presenter.login.LoginPresenter;
import com.mirilor.appacc.mvp.presenter.login.contract.LoginContract;
import com.mirilor.appacc.utils.ToastAlone;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 登陆页面
 */
public class LoginActivity extends YxfzBaseActivity implements View.OnClickListener, LoginContract.LoginIView {

    private RelativeLayout login_bgrl;  //背景图
    private Button login_btn;   //登录
    private ImageView textPassWord;  //隐藏密码
    private TextView forget_psw;  //忘记密码
    /**
     * 0 means the password is masked and 1 means it is shown in plain text; each tap on textPsword
     * flips it and swaps the eye icon to match.
     */
    private int passwordSee = 0;  //密码查看
    private EditText user_name;  //用户名
    private EditText password_tv;  //密码
    private EditText code_tv; //编辑验证码
    private TextView login_code; //验证码
    private String mName;
    private String mPsw;
    private LoginData.MessagemodelBean loginDataMessagemodel;
    private CodeData<UserInfo> result;
    /**
     * Holds the code currently shown in login_code; it stays "" until initData calls randomCode.
     */
    private String loginCode = "";
    private String mCode;

    @Override
    protected int getContentViewResId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.transparent);
        login_bgrl = findViewById(R.id.login_bgrl);
        login_btn = findViewById(R.id.login_btn);
        user_name = findViewById(R.id.user_name);
        password_tv = findViewById(R.id.password_tv);
        textPassWord = findViewById(R.id.textPsword);
        code_tv = findViewById(R.id.code_tv);
        forget_psw = findViewById(R.id.forget_psw);
        login_code = findViewById(R.id.login_code);
    }

    @Override
    protected void initData() {
        randomCode();
    }

    @Override
    protected void setListener() {
        login_btn.setOnClickListener(this);
        textPassWord.setOnClickListener(this);
        forget_psw.setOnClickListener(this);
        login_bgrl.setOnClickListener(this);
    }

    /**
     * Each pass turns Math.random()*10 into a digit from 0 to 9 and appends it as text, so leading
     * zeros are kept, e.g. 0, 4, 7, 2 gives "0472".
     */
    private void randomCode() {
        String s = "";
        for (int i = 0; i < 4; i++) {
            int rand = (int) (Math.random() * 10);
            s += String.valueOf(rand);
        }
        login_code.setText(s);
        Log.e("randomCode", "randomCode: " + s);
        // login compares the typed code against this value, so each new call makes the previous
        // code invalid.
        loginCode = s;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //登录
            case R.id.login_btn:
                // Network is checked before the permission step, so a user with no connection gets
                // no permission dialog.
                if (isNetworkAvailable(this)){
                    PermissionApply();
                }else {
                    ToastAlone.show("当前没有可用网络！");
                }
                break;
            //密码查看
            case R.id.textPsword:
                if (passwordSee == 0) {
                    passwordSee = 1;
                    textPassWord.setImageResource(R.drawable.logineyeon);
                    password_tv.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordSee = 0;
                    textPassWord.setImageResource(R.drawable.logineyeoff);
                    password_tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            //忘记密码
            case R.id.forget_psw:
                ToastAlone.show("忘记密码");
                startActivity(new Intent().setClass(mContext, ForgetPSWActivity.class));
                break;
            case R.id.login_bgrl:
                closePeek();
                break;
        }
    }

    /**
     * 手机识别码权限申请
     */
    private void PermissionApply() {
        // SDK_INT above 22 means API 23 or later, where READ_PHONE_STATE must be granted at
        // runtime; on older versions it is granted at install, so login proceeds directly.
        if (Build.VERSION.SDK_INT > 22) {
            int hasReadPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE);
                // Returning here leaves login to onRequestPermissionsResult, which runs only after
                // the user answers the system dialog.
                return;
            } else {
                login();
            }
        } else {
            login();
        }
    }

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * recognise the reply to this request.
     */
    private static final int READ_PHONE_STATE = 2000;

    /**
     * 回调判断是否有手机识别码权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == READ_PHONE_STATE) {
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before index 0 is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                login();
            } else {
                ToastAlone.show("请手动开启获取手机信息权限");
            }
        }
    }

    private void login() {
        mName = "" + user_name.getText().toString().trim();
        mPsw = "" + password_tv.getText().toString().trim();
        mCode = code_tv.getText().toString().trim();
        // The checks run in order: empty name, empty password, empty code, then a code mismatch.
        // The first failure shows a toast and returns without sending anything.
        if (mName.length() == 0) {
            ToastAlone.show("请输入手机号/账号/邮箱");
            return;
        }
        if (mPsw.length() == 0) {
            ToastAlone.show("请输入密码");
            return;
        }
        if (mCode.length()==0){
            ToastAlone.show("请输入验证码");
            return;
        }
        // This is an exact string match, so "472" does not match a displayed "0472".
        if (!mCode.equals(loginCode)){
            ToastAlone.show("验证码错误");
            return;
        }

        // Only uid and password are sent; the verification code is checked on the device alone.
        Map<Object, Object> params = new HashMap<>();
        params.put("uid", mName);
        params.put("password", mPsw);

        new LoginPresenter(this).loginUrl("http://api.example:8081/api/Login/UserLogin", params);
        // The loading indicator is dismissed in loginData, on both the success path and the error
        // path.
        showLoading();
    }

    /**
     * 判断是否有网络连接
     * getAllNetworkInfo表示目前系统支持的所有网络连接，任意一个已连接即返回true
     */
    public boolean isNetworkAvailable(Activity context) {
        Context context2 = context.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context2
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取网络连接管理的对象
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    System.out.println(i + "===状态===" + info[i].getState());
                    System.out.println(i + "===类型===" + info[i].getTypeName());
                    // 判断当前网络是否已经连接
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void loginData(final String message) {
        // Wrapped in runOnUiThread so that dismissing the dialog, showing toasts and starting
        // activities happen on the UI thread, whichever thread the presenter calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // The presenter reports a failed request with the literal string "错误" rather than
                // JSON, so this check must come before any parsing.
                if (message.equals("错误")) {
                    ToastAlone.show("登录失败,请检查您的网络!");
                } else {

                    Gson gson2 = new Gson();
                    // The reply is parsed twice: first as CodeData to read the status (1 means
                    // success) and the detail message, then, on success, as LoginData to get the
                    // user model.
                    CodeData codeData = gson2.fromJson(message, CodeData.class);
                    Log.e("login----", "" + codeData);
                    if (codeData.getMessage() == 1) {
                        Gson gson = new Gson();
                        LoginData loginData = gson.fromJson(message, LoginData.class);
                        loginDataMessagemodel = loginData.getMessagemodel();
                        // saveData and setTagAndAlias read loginDataMessagemodel, so it must be
                        // assigned before this call.
                        saveData();
                        // When IsChangePassword is 1, the server message is shown and
                        // ChangePSWActivity opens 1200 ms later with type "2". Any other value
                        // goes straight to HomeActivity. Both paths finish this page.
                        if (loginDataMessagemodel.getIsChangePassword() == 1) {
                            ToastAlone.show(codeData.getMessageDetail());
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(mContext, ChangePSWActivity.class);
                                    intent.putExtra("type", "2");
                                    startActivity(intent);
                                    finish();
                                    // Cancelling the Timer after its single run stops its
                                    // background thread.
                                    timer.cancel();
                                }
                            }, 1200);

                        } else {
                            startActivity(new Intent().setClass(mContext, HomeActivity.class));
                            finish();
                        }
                    } else {
                        // On a rejected login, a new code is generated, so the user must enter the
                        // new code before trying again.
                        ToastAlone.show(codeData.getMessageDetail());
                        randomCode();
                    }
                }
            }
        });

    }

    // 保存登录用户信息
    private void saveData() {

        // Numeric fields are turned into strings with + "" because every value is stored through
        // putString.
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

        // These two values go into their own preference files rather than spUtil; commit() writes
        // them synchronously before the method continues.
        SharedPreferences sharedPre = getSharedPreferences("UserDcsCategory", 0);
        sharedPre.edit().putString("UserDcsCategory", loginDataMessagemodel.getUser_DcsCategory() + "").commit();
        //保存客户类型
        SharedPreferences ugTypePreferences = getSharedPreferences("UGTYPE",0);
        ugTypePreferences.edit().putString("UGTYPE",loginDataMessagemodel.getUgType()+"").commit();

        spUtil.putString("IsChangePassword", loginDataMessagemodel.getIsChangePassword() + "");
        //视频是否自动播放
        spUtil.putString("autoPlayVideo", "1");
        setTagAndAlias();
    }

    //极光推送设置标签和别名
    private void setTagAndAlias() {
        // The base tag is always in the set and a second tag is added when ugType is 0. Tags and
        // alias are sent only when uid is non-empty, and the alias is that uid. The sequence
        // numbers 1 and 2 let JPush callbacks tell the two operations apart.
        Set<String> set = new HashSet<>();
        set.add("DOOSANALL");

        if (!loginDataMessagemodel.getUid().isEmpty()) {
            if (loginDataMessagemodel.getUgType() == 0) {
                set.add("DOOSANCOMP");
            }
            JPushInterface.setTags(this, 1, set);
            JPushInterface.setAlias(this, 2, loginDataMessagemodel.getUid());
        }
    }

    private void closePeek() {
        // peekDecorView returns null if the window has no decor view yet; in that case there is no
        // window token and no keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

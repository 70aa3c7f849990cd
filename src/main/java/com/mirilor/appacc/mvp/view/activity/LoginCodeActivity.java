/*
 * Runs a phone-verification step before signing in: the user asks for an SMS code, types it, and
 * the server checks it. Once the code is accepted, the username and password passed in the
 * launching Intent are sent to the login API along with a device identifier. A successful login
 * response is stored in preferences and JPush tags, and the app then opens HomeActivity. A shared
 * Handler runs a 60-second countdown on the code button, and the back icon or Back key shows a
 * loading view and ends the process 2.5 s later.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.LoginData;
import com.mirilor.appacc.bean.UserInfo;
import com.mirilor.appacc.mvp.presenter.login.LoginPresenter;
import com.mirilor.appacc.mvp.presenter.login.contract.LoginContract;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.YxfzActivityManager;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LoginCodeActivity extends YxfzBaseActivity implements View.OnClickListener, LoginContract.LoginIView {
    private View back_img;
    private String password;
    private int passwordSee = 0;
    private TextView textPassWord, user_code, company_title;
    private Button logincode_btn;
    private CodeData<UserInfo> result;
    /**
     * Created while the activity is built on the main thread, so it posts to the main looper and
     * the countdown runnable may touch views directly.
     */
    private Handler mhandle = new Handler();
    private boolean isPause = false;
    /**
     * Milliseconds left in the resend countdown; set back to 60000 each time a code request
     * succeeds.
     */
    private long currentMillis = 60 * 1000;// 初始化时间
    private EditText user_name, phone_name;
    private String username;
    private String mName, mPsw, mphone, mcode;
    private static final int READ_PHONE_STATE = 2000;
    private LoginData.MessagemodelBean loginDataMessagemodel;

    /**
     * Each tick takes 1000 ms off and shows whole seconds. Starting from 60000, the first tick
     * shows 59 and the last visible value is 1. The tick after that drops to 0, so the button is
     * enabled again and its label restored, 60 s after the request.
     */
    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            currentMillis -= 1000;
            if (currentMillis > 0) {
                user_code.setText((currentMillis / 1000) + "");
                mhandle.postDelayed(this, 1000);
            } else {
                currentMillis = 0;
                // In this branch the runnable does not repost itself, and removing callbacks also
                // clears any copy that is still queued.
                mhandle.removeCallbacks(timeRunable);
                user_code.setEnabled(true);
                user_code.setText("获取验证码");
            }
        }
    };

    @Override
    protected int getContentViewResId() {
        return R.layout.login_code_activity;
    }

    @Override
    protected void initView() {
        back_img = findViewById(R.id.back_img);
        phone_name = (EditText) findViewById(R.id.phone_name);
        user_name = (EditText) findViewById(R.id.user_name);
        user_code = (TextView) findViewById(R.id.user_code);
        logincode_btn = (Button) findViewById(R.id.logincode_btn);
    }

    @Override
    protected void initData() {
        // These two extras are used twice: the username goes into the code and verify requests,
        // and both values go into the final login map.
        username = getIntent().getStringExtra("username");
        password = getIntent().getStringExtra("password");
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        user_code.setOnClickListener(this);
        logincode_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                showLoading();
                // Same exit path as the Back key: the loading view stays up for 2.5 s, then
                // exitRunnable ends the process.
                new Handler().postDelayed(exitRunnable, 2500);
                break;
            case R.id.user_code://点击验证码
                Log.e("点击验证码---", "click");
                mphone = phone_name.getText().toString().trim();
                // Disabled before validation so repeated taps cannot send duplicate requests. Each
                // early return enables it again.
                user_code.setEnabled(false);
                if (mphone.length() == 0) {
                    ToastAlone.show("请输入手机号获取验证码");
                    user_code.setEnabled(true);
                    return;
                }
                if (!isMobile(mphone)) {
                    ToastAlone.show("请输入正确的手机号");
                    user_code.setEnabled(true);
                    return;
                } else {
                    // The button stays disabled until the request callback decides whether the
                    // countdown starts or the button is enabled again.
                    getUserPhoneCode();
                }
                break;
            case R.id.logincode_btn:
                // Only the submit path checks connectivity first. Here the phone is checked only
                // for being non-empty, not for format.
                if (isNetworkAvailable(this)) {
                    mphone = phone_name.getText().toString().trim();
                    mcode = user_name.getText().toString().trim();
                    if (mphone.length() == 0) {
                        ToastAlone.show("请输入手机号获取验证码");
                        return;
                    }

                    if (mcode.length() == 0) {
                        ToastAlone.show("请输入验证码");
                        return;
                    }
                    PostUserPhoneCodeVerify();
                } else {
                    ToastAlone.show("当前没有可用网络！");
                }
                break;
        }
    }

    //获取手机验证码
    private void getUserPhoneCode() {
        // The response is JSON with an integer "message" field, where 1 means success. On any
        // other value, the "messageDetail" text is shown to the user.
        NetRequest.getInstance().get(mContext, NI.GetPhoneCode(username, mphone), new RequestHandler() {
            @Override
            public void onStart() {
                Log.e("tagBanner", "请求验证码数据");
            }

            @Override
            public void onSuccess(String back) {
                String message;
                JsonObject jsonObject = new Gson().fromJson(back, JsonObject.class);

                if (1 == jsonObject.get("message").getAsInt()) {
                    ToastAlone.show("获取验证码成功");
                    // The countdown is reset before ticking begins, and the first decrement
                    // happens one second later.
                    currentMillis = 60 * 1000;
                    mhandle.postDelayed(timeRunable, 1000);
                    user_code.setEnabled(false);
                } else {
                    user_code.setEnabled(true);
                    message = jsonObject.get("messageDetail").getAsString();
                    ToastAlone.show(message);
                }
            }

            @Override
            public void onFailure(String error, Throwable e) {
                user_code.setEnabled(true);
                ToastAlone.show("获取验证码失败");
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //提交手机验证码
    private void PostUserPhoneCodeVerify() {
        // A successful verification does not log in directly. It goes through PermissionApply,
        // which calls login() at once or after the permission prompt.
        NetRequest.getInstance().post(mContext, NI.PostPhoneVerification(username, mphone, mcode), new RequestHandler() {

            @Override
            public void onStart() {
                Log.e("tagBanner", "验证数据");
            }

            @Override
            public void onSuccess(String back) {
                Log.e("tagBanner", "验证数据2222");
                String message;
                JsonObject jsonObject = new Gson().fromJson(back, JsonObject.class);
                if (1 == jsonObject.get("message").getAsInt()) {
                    ToastAlone.show("验证成功");
                    Log.e("tagBanner", "验证数据2222-------成功");
                    PermissionApply();
                } else {
                    Log.e("tagBanner", "验证数据2222-------失败");
                    message = jsonObject.get("messageDetail").getAsString();
                    Toast.makeText(mApplication, message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void PermissionApply() {
        // Above API 22, READ_PHONE_STATE must be granted at runtime before login() reads the
        // device id. Below that, login runs straight away.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // 版本号是Android6.0及以上的，这里要申请下权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                // 没有访问该信息的权限，则向用户申请
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE);
            } else {
                // 已经获取到权限，则不用申请权限
                login();
            }
        } else {
            // 版本号小于Android6.0的，不用再申请权限了
            login();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // This matches the request code passed in PermissionApply. If the user denies, the flow
        // stops with a toast and login is not attempted.
        if (requestCode == READ_PHONE_STATE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 用户同意了申请权限的请求
                login();
            } else {
                ToastAlone.show("请手动开启获取手机唯一标识权限");
            }
        }
    }

    //登录
    private void login() {
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // The telephony device id is tried first. When it is null, ANDROID_ID is used instead, and
        // either one is sent with the "Android:" prefix.
        String mobileCode = tm.getDeviceId();

        if (mobileCode == null) {
            mobileCode = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        // The password comes from the launching Intent, not from this screen. The SMS code only
        // acts as a gate before this request.
        Map<Object, Object> map = new HashMap<>();
        map.put("name", username);
        map.put("password", password);
        map.put("mobileCode", "Android:" + mobileCode);
        // This activity is passed as the LoginIView, and its loginData callback handles the
        // response text.
        LoginPresenter loginPresenter = new LoginPresenter((LoginContract.LoginIView) this);
        loginPresenter.loginUrl("http://portal.example:8081/api/Login/UserLogin", map);

        // The loading view is shown after the request is sent and is dismissed at the start of
        // loginData.
        showLoading();
    }

    /**
     * 判断当前是否有可用网络
     */
    public boolean isNetworkAvailable(Activity activity) {
        // The application context is used for the system service, so the Activity itself is not
        // held by the lookup.
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    System.out.println(i + "===状态===" + networkInfo[i].getState());
                    System.out.println(i + "===类型===" + networkInfo[i].getTypeName());
                    // 判断当前网络状态是否为连接状态
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void loginData(final String message) {
        // The UI work is wrapped in runOnUiThread, so this callback may be invoked from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // The literal marker string is treated as a failure before any JSON parsing.
                if (message.equals("错误")) {
                    ToastAlone.show("登录失败,请检查您的网络!", "没用的参数");
                } else {
                    Gson gson = new Gson();
                    // The response is parsed twice: first as CodeData to read only the status
                    // code, then, if that is 1, as LoginData to get the full user model.
                    CodeData codeData = gson.fromJson(message, CodeData.class);
                    int messageType = codeData.getMessage();
                    if (messageType == 1) {
                        LoginData loginData = gson.fromJson(message, LoginData.class);
                        loginDataMessagemodel = loginData.getMessagemodel();
                        // Data is saved before HomeActivity starts so the next screen can read it.
                        // finish() then removes this screen from the back stack.
                        saveData();
                        startActivity(new Intent().setClass(mContext, HomeActivity.class));
                        finish();
                    } else {
                        ToastAlone.show("登录失败,请检查您的网络!", "没用的参数");
                    }
                }
            }
        });
    }

    //储存登录返回的用户信息
    private void saveData() {
        // spUtil stores only strings, so numeric fields are turned into text by concatenating them
        // with "".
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
        // These two values go into their own SharedPreferences files under matching keys, and
        // commit() writes them synchronously.
        getSharedPreferences("UserDcsCategory", 0).edit().putString("UserDcsCategory", loginDataMessagemodel.getUser_DcsCategory() + "").commit();
        getSharedPreferences("UGTYPE", 0).edit().putString("UGTYPE", loginDataMessagemodel.getUgType() + "").commit();
        Log.e("onStart", "------");
        spUtil.putString("usertokenvalue", loginDataMessagemodel.getTokenvalue() + "");
        spUtil.putString("faultandsalerole", loginDataMessagemodel.getUserFaultandSalesRole() + "");
        // Reset to "0" on every successful login.
        spUtil.putString("userisforceout", "0");//记录用户登录的时候 是否是强制退出

        //极光推送标签
        setTagAndAlias();

    }

    private void setTagAndAlias() {

        //实体来判断是否有极光标签
        Set<String> set = new HashSet<>();
        //每个人都有
        set.add("DOOSANALL");

        // Tags and the alias are set only when the uid is non-empty. A user with ugType 0 gets a
        // second tag, and the alias is the uid itself.
        if (!"".equals(loginDataMessagemodel.getUid()) && !loginDataMessagemodel.getUid().isEmpty()) {

            //根据实体判断加什么标签
            if (loginDataMessagemodel.getUgType() == 0) {
                set.add("DOOSANCOMP");

            }

            // The sequence numbers 1 and 2 tell JPush's result callbacks for the tag call and the
            // alias call apart.
            JPushInterface.setTags(this, 1, set);
            JPushInterface.setAlias(this, 2, loginDataMessagemodel.getUid());
        }
    }

    public static boolean isMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        // The length must be exactly 11 before the pattern is tried: a leading 1, one character
        // from the bracketed set, then nine digits. For example, 13812345678 passes, but
        // 12812345678 fails on its second digit.
        String regExp = "[1][3,4,5,6,7,8,9][0-9]{9}";
        if (mobile.length() != 11) {
            return false;
        } else {
            return mobile.matches(regExp);
        }
    }


    /**
     * Shared by the back icon and the Back key. After the 2.5 s delay, it hides the loading view
     * and then ends the whole process through the activity manager.
     */
    Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            YxfzActivityManager.getInstance().killMyProcess();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果是back键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //加载动画boolean
            showLoading();
            new Handler().postDelayed(exitRunnable, 2500);
            return true;
        } else {
            return false;
        }
    }
}

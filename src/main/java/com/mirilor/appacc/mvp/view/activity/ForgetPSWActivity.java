/*
 * Collects an account, a second credential whose prompt asks for the last six digits of an ID
 * number, and a new password entered twice, then sends a change request. Validation stops at the
 * first empty or mismatched field with a toast, and only a fully valid form reaches the network
 * call. The server's integer "message" field decides the outcome. The soft keyboard is hidden when
 * leaving, whether through the back icon or destruction.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class ForgetPSWActivity extends YxfzBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View back_img;
    private TextView login_btn;
    private EditText uid_password, old_password, new_password, new_certain_password;
    private String userUid, oldpwd, newpwd, newcerpwd;


    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);

        back_img = findViewById(R.id.back_img);
        login_btn = findViewById(R.id.login_btn);
        uid_password = findViewById(R.id.uid_password);
        old_password = findViewById(R.id.old_password);
        new_password = findViewById(R.id.new_password);
        new_certain_password = findViewById(R.id.new_certain_password);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.y_my_forget_psw;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        login_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                // The keyboard is hidden before finishing so it is not left open over the previous
                // screen.
                closePeek();
                finish();
                break;
            case R.id.login_btn:
                pwdCertain();
                break;
        }
    }

    /**
     * Fields are trimmed, then checked in order: account, second credential, new password,
     * confirmation. An empty confirmation is caught by the mismatch check because the new password
     * is already known to be non-empty.
     */
    private void pwdCertain() {
        userUid = uid_password.getText().toString().trim();
        oldpwd = old_password.getText().toString().trim();
        newpwd = new_password.getText().toString().trim();
        newcerpwd = new_certain_password.getText().toString().trim();

        if (userUid.length() == 0) {
            ToastAlone.show("请输入账号");
            return;
        }
        if (oldpwd.length() == 0) {
            ToastAlone.show("请输入身份证号后6位");
            return;
        }
        if (newpwd.length() == 0) {
            ToastAlone.show("请输入新密码");
            return;
        }
        if (!newpwd.equals(newcerpwd)) {
            ToastAlone.show("两次输入的新密码不同");
            return;
        }
        setData();
    }

    private void setData() {
        // The fields are passed to NI.ChangePSWAPI in the order account, second credential, new
        // password; the start and finish hooks are left empty.
        NetRequest.getInstance().post(mContext, NI.ChangePSWAPI(userUid, oldpwd, newpwd), new RequestHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
                // "message" 1 shows success and closes, 0 shows the server's messageDetail, and
                // any other value produces no feedback.
                if (1 == jsonObject.get("message").getAsInt()) {
                    ToastAlone.show("密码修改成功！");
                    finish();
                } else if (jsonObject.get("message").getAsInt() == 0) {
                    ToastAlone.show(jsonObject.get("messageDetail").getAsString());
                }
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private void closePeek() {
        // peekDecorView returns null if the window's decor view has not been created yet, so the
        // keyboard is only hidden when a window token exists.
        View localView = getWindow().peekDecorView();
        if (null != localView) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closePeek();
    }
}

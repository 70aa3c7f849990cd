/*
 * Lets the user change the account password. Three fields are checked locally, then the stored
 * user id and the old and new passwords are posted through NetRequest, and the JSON reply decides
 * what happens next. The intent's "type" extra, read in initData, sets the header icon and title.
 * It also decides what the back button does and where a successful change leads. With type "1",
 * back simply closes and success returns to login with all preferences cleared. Otherwise back
 * logs out to the login screen and success opens the home screen.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.utils.NI;
import com.mirilor.appacc.utils.ToastAlone;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.RequestHandler;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class ChangePSWActivity extends YxfzBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    private View back_img;
    private ImageView img_back;
    private TextView login_btn;
    private TextView title_name;
    private EditText old_password;
    private EditText new_password;
    private EditText new_certain_password;

    /**
     * Launch-mode flag from the intent, compared with "1" in initData, onClick and the success
     * callback, so it must be set before any click is handled.
     */
    private String type;

    /**
     * These four values are a snapshot taken in pwdCertain and read by setData's request, so
     * setData must only run after pwdCertain has filled them.
     */
    private String uid;
    private String oldpwd;
    private String newpwd;
    private String newcerpwd;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img :
                // With type "1" back just closes this screen. Otherwise back acts as a logout: it
                // opens login, finishes, then wipes every stored preference item.
                if (type.equals("1")){
                    finish();
                }else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    startActivity(intent);
                    mContext.finish();
                    spUtil.clearAllItem();
                }
                break;
            case R.id.login_btn:
                pwdCertain();
                break;
        }
    }

    @Override
    protected void initView() {
        setStatusBarColor(mContext, R.color.select_newred);
        setLightStatusBar(mContext, false);
        back_img = findViewById(R.id.back_img);
        img_back = (ImageView) findViewById(R.id.img_back);
        login_btn = (TextView) findViewById(R.id.login_btn);
        title_name = (TextView) findViewById(R.id.title_name);
        old_password = (EditText) findViewById(R.id.old_password);
        new_password = (EditText) findViewById(R.id.new_password);
        new_certain_password = (EditText) findViewById(R.id.new_certain_password);
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");

        if (type.equals("1")) {
            Glide.with(mContext).load(R.drawable.y_back_newwhite).into(img_back);
            title_name.setText("重置密码");
        }else {
            Glide.with(mContext).load(R.drawable.pre_close).into(img_back);
            title_name.setText("更新密码");

        }

    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(this);
        login_btn.setOnClickListener(this);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.y_my_change_psw;
    }


    /**
     * Validation runs in order: an empty old password, then an empty new password, then a mismatch
     * with the confirmation. The first failure shows a toast and returns before any request.
     * Inputs are trimmed, so spaces alone count as empty, and new "abc" with confirmation "abc "
     * passes because both trim to "abc".
     */
    private void pwdCertain(){

        uid = spUtil.getString("uid","");
        oldpwd = old_password.getText().toString().trim();
        newpwd = new_password.getText().toString().trim();
        newcerpwd = new_certain_password.getText().toString().trim();

        if(oldpwd.length() == 0){
            ToastAlone.show("请输入身份证号后6位");
            return;
        }
        if(newpwd.length() == 0){
            ToastAlone.show("请输入新密码");
            return;
        }
        if(!newpwd.equals(newcerpwd)){
            ToastAlone.show("两次输入的新密码不同");
            return;
        }

        setData();
    }

    private void setData() {
        // The request body comes from NI.ChangePSWAPI. The handler parses the reply as a
        // JsonObject whose integer "message" selects success (1) or failure (0), and both cases
        // toast the server's "messageDetail".
        NetRequest.getInstance().post(mContext, NI.ChangePSWAPI(uid, oldpwd, newpwd), new RequestHandler(){

            @Override
            public void onSuccess(String responseInfo) {

                JsonObject jsonobject = new Gson().fromJson(responseInfo, JsonObject.class);

                // A "message" value other than 1 or 0 produces no toast and no navigation.
                if (1 == jsonobject.get("message").getAsInt()) {

                    ToastAlone.show(jsonobject.get("messageDetail").getAsString());
                    // After success with type "1" the user is sent back to login and stored
                    // preferences are cleared. Otherwise the home screen opens and this screen
                    // finishes.
                    if (type.equals("1")){
                        Intent intent = new Intent();
                        intent.setClass(mContext, LoginActivity.class);
                        startActivity(intent);
                        spUtil.clearAllItem();
                        mContext.finish();
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }else if(jsonobject.get("message").getAsInt() == 0){
                    ToastAlone.show(jsonobject.get("messageDetail").getAsString());

                }


            }

            // onStart and onFinish are empty, so no progress state is shown around the request.
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

        });
    }
}

/*
 * Sends login parameters with an HTTP POST through DooModel and reports the outcome to the login
 * view as one string, whether the request succeeds or fails.
 */
package com.mirilor.appacc.mvp.presenter.login;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.login.contract.LoginContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class LoginPresenter implements LoginContract.LoginIPresenter {
    private LoginContract.LoginIView loginIView;
    private DooModel dooModel;

    public LoginPresenter(LoginContract.LoginIView loginIView) {
        this.loginIView = loginIView;
        dooModel = new DooModel();
    }

    @Override
    public void loginUrl(String url, Map<Object, Object> iteams) {
        dooModel.post(url, iteams, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                Log.e("登录数据", "" + result);
                loginIView.loginData(result);
            }

            @Override
            public void error(String e) {
                // On failure the view receives a fixed literal instead of the error text. The view
                // must compare against that literal to tell a failed request from a server reply.
                loginIView.loginData("错误");
            }
        });
    }
}

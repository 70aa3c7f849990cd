/*
 * Connects the login view, which receives the response text, to the presenter that posts the login
 * parameters.
 */
package com.mirilor.appacc.mvp.presenter.login.contract;

import java.util.Map;

public interface LoginContract {
    interface LoginIView {
        void loginData(String msg);
    }

    interface LoginIPresenter {
        void loginUrl(String url, Map<Object, Object> iteams);
    }
}

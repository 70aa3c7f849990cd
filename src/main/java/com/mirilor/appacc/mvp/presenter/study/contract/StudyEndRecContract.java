/*
 * Declares one presenter method that takes a URL and a parameter map, and the view method that
 * receives the reply as a string.
 */
package com.mirilor.appacc.mvp.presenter.study.contract;

import java.util.Map;

public interface StudyEndRecContract {
    /*
        StudyEndRecUrl  课程结束后推荐课程

     */

    public interface StudyEndRecIPresenter {
        void StudyEndRecUrl(String url,Map<Object,Object> map);
    }

    public interface StudyEndRecIView {
        void StudyEndRecData(String data);
    }
}

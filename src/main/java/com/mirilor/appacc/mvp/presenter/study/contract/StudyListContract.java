/*
 * A presenter method takes a URL and a parameter map, and its view counterpart receives the raw
 * reply string.
 */
package com.mirilor.appacc.mvp.presenter.study.contract;

import java.util.Map;

public interface StudyListContract {
    /*
        StudyListUrl  课程列表

     */

    public interface StudyListIPresenter {
        void StudyListUrl(String url,Map<Object,Object> map);
    }

    public interface StudyListIView {
        void StudyListData(String data);
    }
}

/*
 * Holds two presenter and view pairs, for StudyRecomUrl and SubmitRecomUrl. Each presenter takes a
 * URL and a parameter map, and each view receives the reply string.
 */
package com.mirilor.appacc.mvp.presenter.study.contract;

import java.util.Map;

public interface StudyRecomContract {
    /*
        StudyRecomUrl  是否推荐课程
        SubmitRecomUrl  课程质量推荐
     */

    public interface StudyRecomIPresenter {
        void StudyRecomUrl(String url,Map<Object,Object> map);
    }

    public interface StudyRecomIView {
        void StudyRecomData(String data);
    }

    public interface SubmitRecomIPresenter {
        void SubmitRecomUrl(String url,Map<Object,Object> map);
    }

    public interface SubmitRecomIView {
        void SubmitRecomData(String data);
    }
}

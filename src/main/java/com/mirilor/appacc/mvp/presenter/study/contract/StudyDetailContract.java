/*
 * Groups three independent presenter and view pairs. Each presenter method takes a URL and a
 * parameter map, and its matching view method receives the reply as a string.
 */
package com.mirilor.appacc.mvp.presenter.study.contract;

import java.util.Map;

public interface StudyDetailContract {
    /*
        StudyDetailUrl  课程详细信息
        StudyLikeUrl  我喜欢
        CourCollectUrl 课程收藏
     */

    public interface StudyDetailIPresenter {
        void StudyDetailUrl(String url, Map<Object,Object> map);
    }

    public interface StudyDetailIView {
        void StudyDetailData(String data);
    }

    /**
     * This pair is kept separate from the detail pair, so one class can implement any subset of
     * these interfaces.
     */
    public interface StudyLikeIPresenter {
        void StudyLikeUrl(String url,Map<Object,Object> map);
    }

    public interface StudyLikeIView {
        void StudyLikeData(String data);
    }

    public interface CourCollectIPresenter {
        void CourCollectUrl(String url,Map<Object,Object> map);
    }

    public interface CourCollectIView {
        void CourCollectData(String data);
    }
}

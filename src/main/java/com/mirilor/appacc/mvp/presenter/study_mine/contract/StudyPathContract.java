/*
 * Pairs a presenter request that takes a URL and a parameter map with a view callback that
 * receives one string result.
 */
package com.mirilor.appacc.mvp.presenter.study_mine.contract;

import java.util.Map;

public interface StudyPathContract {

    interface StudyPathIPresenter{
        void StudyPathUrl(String url,Map<Object, Object> hashMap);
    }
    interface StudyPathIView{
        void StudyPathData(String s);
    }
}

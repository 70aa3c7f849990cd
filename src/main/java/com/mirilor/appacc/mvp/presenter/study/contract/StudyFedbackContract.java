/*
 * Holds two presenter and view pairs, one for StudyFedbackUrl and one for SubmitFedbackUrl. Each
 * presenter takes a URL and a parameter map, and its view receives the reply string.
 */
package com.mirilor.appacc.mvp.presenter.study.contract;

import java.util.Map;

public interface StudyFedbackContract {
    /*
        StudyFedbackUrl  是否反馈课程
        SubmitFedbackUrl  课程质量反馈
     */

    public interface StudyFedbackIPresenter {
        void StudyFedbackUrl(String url,Map<Object,Object> map);
    }

    public interface StudyFedbackIView {
        void StudyFedbackData(String data);
    }

    public interface SubmitFedbackIPresenter {
        void SubmitFedbackUrl(String url,Map<Object,Object> map);
    }

    public interface SubmitFedbackIView {
        void SubmitFedbackData(String data);
    }
}

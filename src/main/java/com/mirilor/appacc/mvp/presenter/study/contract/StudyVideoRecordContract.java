/*
 * Declares one presenter method that takes a URL and a parameter map, and the view method through
 * which the reply string comes back.
 */
package com.mirilor.appacc.mvp.presenter.study.contract;

import java.util.Map;

public interface StudyVideoRecordContract {
    /*
        StudyVideoRecordUrl  课程播放记录

     */

    public interface StudyVideoRecordIPresenter {
        void StudyVideoRecordUrl(String url,Map<Object,Object> map);
    }

    public interface StudyVideoRecordIView {
        void StudyVideoRecordData(String data);
    }
}

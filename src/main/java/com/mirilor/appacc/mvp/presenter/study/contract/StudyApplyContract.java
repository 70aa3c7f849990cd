/*
 * Pairs a presenter call that takes a URL and a parameter map with a view callback that receives
 * the reply as a string.
 */
package com.mirilor.appacc.mvp.presenter.study.contract;

import java.util.Map;

public interface StudyApplyContract {
    /*
        StudyApplyUrl  申请
     */

    public interface StudyApplyIPresenter {
        void StudyApplyUrl(String url,Map<Object,Object> map);
    }

    public interface StudyApplyIView {
        void StudyApplyData(String data);
    }
}

/*
 * Links the notice detail view, which gets the response text, to the presenter that requests it by
 * URL and parameters.
 */
package com.mirilor.appacc.mvp.presenter.notice_detail.contract;

import java.util.Map;

public interface NoticeDetailContract {
    interface NoticeDetailIView {
        void noticeDetailData(String msg);
    }

    interface NoticeDetailIPresenter {
        void noticeDetailUrl(String url, Map<Object, Object> iteams);
    }
}

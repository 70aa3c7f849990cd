/*
 * Pairs a detail request taking a URL and a parameter map with a view callback receiving the
 * response string.
 */
package com.mirilor.appacc.mvp.presenter.know.know_detail.contract;

import java.util.Map;

public interface KnowDetailContract {
    interface KnowDetailIView {
        void KnowDetailData(String info);
    }

    interface KnowDetailIPresenter {
        void KnowDetailUrl(String url, Map<Object, Object> paramsMap);
    }
}

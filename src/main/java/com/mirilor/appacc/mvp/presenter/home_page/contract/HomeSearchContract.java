/*
 * Pairs ordinary and advanced search: each presenter call takes a URL with a parameter map, and
 * each view receives the result as one string.
 */
package com.mirilor.appacc.mvp.presenter.home_page.contract;

import java.util.Map;

public interface HomeSearchContract {
    interface OrdinarySearchIView {
        void OrdinarySearchData(String info);
    }

    interface OrdinarySearchIPresenter {
        void OrdinarySearchUrl(String url, Map<Object, Object> paramsMap);
    }

    interface AdvanceSearchIView {
        void AdvanceSearchData(String info);
    }

    interface AdvanceSearchIPresenter {
        void AdvanceSearchUrl(String url, Map<Object, Object> paramsMap);
    }
}

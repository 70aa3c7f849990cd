/*
 * Pairs a presenter request taking a URL and a parameter map with a view callback that receives
 * one response string.
 */
package com.mirilor.appacc.mvp.presenter.fault_init.contract;

import java.util.Map;

public interface NewSaleCaseContract {
    interface NewSaleCaseIView {
        void NewSaleCaseData(String info);
    }

    interface NewSaleCaseIPresenter {
        void NewSaleCaseUrl(String url, Map<Object, Object> paramsMap);
    }
}

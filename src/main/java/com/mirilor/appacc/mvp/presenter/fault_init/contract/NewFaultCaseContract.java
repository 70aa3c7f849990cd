/*
 * Pairs a presenter request taking a URL and a parameter map with a view callback that receives
 * one response string.
 */
package com.mirilor.appacc.mvp.presenter.fault_init.contract;

import java.util.Map;

public interface NewFaultCaseContract {
    interface NewFaultCaseIView {
        void NewFaultCaseData(String info);
    }

    interface NewFaultCaseIPresenter {
        void NewFaultCaseUrl(String url, Map<Object, Object> paramsMap);
    }
}

/*
 * Pairs a presenter request taking a URL plus a parameter map with a view callback receiving one
 * response string.
 */
package com.mirilor.appacc.mvp.presenter.fault_init.contract;

import java.util.Map;

public interface ExampleDetailContract {
    interface ExampleDetailIView {
        void ExampleDetailData(String info);
    }

    interface ExampleDetailIPresenter {
        void ExampleDetailUrl(String url, Map<Object, Object> paramsMap);
    }
}

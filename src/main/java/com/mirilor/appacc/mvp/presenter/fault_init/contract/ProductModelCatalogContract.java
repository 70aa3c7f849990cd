/*
 * Pairs a presenter request built from a URL and a parameter map with a view callback that gets
 * the whole response as a single string.
 */
package com.mirilor.appacc.mvp.presenter.fault_init.contract;

import java.util.Map;

public interface ProductModelCatalogContract {
    interface ProductModelCatalogIView {
        void ProductModelCatalogData(String info);
    }

    interface ProductModelCatalogIPresenter {
        void ProductModelCatalogUrl(String url, Map<Object, Object> paramsMap);
    }
}

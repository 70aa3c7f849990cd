/*
 * Pairs a URL-only presenter request with a view callback that takes one string result.
 */
package com.mirilor.appacc.mvp.presenter.fault_init.contract;

public interface FaultCatalogContract {
    interface FaultCatalogIView {
        void FaultCatalogData(String info);
    }

    interface FaultCatalogIPresenter {
        void FaultCatalogUrl(String url);
    }
}

/*
 * Pairs a view callback that receives one response string with a presenter call that takes only a
 * request URL.
 */
package com.mirilor.appacc.mvp.presenter.fault_init.contract;

public interface CusCatalogContract {
    interface CusCatalogIView {
        void CusCatalogData(String info);
    }

    interface CusCatalogIPresenter {
        void CusCatalogUrl(String url);
    }
}

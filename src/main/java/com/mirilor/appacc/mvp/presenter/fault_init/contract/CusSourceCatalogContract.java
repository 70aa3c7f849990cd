/*
 * Pairs a URL-only presenter request with a view callback that receives the response as one
 * string.
 */
package com.mirilor.appacc.mvp.presenter.fault_init.contract;

public interface CusSourceCatalogContract {
    interface CusSourceCatalogIView {
        void CusSourceCatalogData(String info);
    }

    interface CusSourceCatalogIPresenter {
        void CusSourceCatalogUrl(String url);
    }
}

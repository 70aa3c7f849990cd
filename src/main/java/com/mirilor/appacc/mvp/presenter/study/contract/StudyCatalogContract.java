/*
 * A presenter method takes a URL and a parameter map, and its paired view method receives the
 * reply as one string.
 */
package com.mirilor.appacc.mvp.presenter.study.contract;

import java.util.Map;

public interface StudyCatalogContract {
    /*
        目录

     */

    public interface StudyCatalogIPresenter {
        void StudyCatalogUrl(String url,Map<Object,Object> map);
    }

    public interface StudyCatalogIView {
        void StudyCatalogData(String data);
    }
}

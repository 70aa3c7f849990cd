/*
 * Pairs an online catalog request, given a URL and parameter map, with a view callback that
 * receives the raw response text.
 */
package com.mirilor.appacc.mvp.presenter.resource.contract;

import java.util.Map;

/**
 * 在线资料目录
 */

public interface OnResCatalogContract {

    interface OnResCatalogIPresenter {

        void OnResCatalogUrl(String url, Map<Object, Object> map);

    }

    interface OnResCatalogIView {
        // 拿到数据
        void OnResCatalogData(String info);
    }
}

/*
 * Defines both halves of the product fetch: the view receives the response text, and the presenter
 * starts the request from a URL and parameters.
 */
package com.mirilor.appacc.mvp.presenter.know.kown_down.product.contract;

import java.util.Map;

public interface KnowDownProductContract {
    interface KnowDownProductIView {
        void KnowDownProductData(String msg);
    }

    interface KnowDownProductIPresenter {
        void KnowDownProductUrl(String url, Map<Object, Object> iteams);
    }
}

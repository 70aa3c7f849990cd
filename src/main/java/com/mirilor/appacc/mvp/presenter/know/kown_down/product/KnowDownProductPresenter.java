/*
 * Fetches product data with an HTTP GET through DooModel and hands the raw response string to the
 * view bound at construction. Each call to KnowDownProductUrl issues one request. Its success
 * callback logs the body and forwards it unchanged, so the view does its own parsing.
 */
package com.mirilor.appacc.mvp.presenter.know.kown_down.product;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.know.kown_down.product.contract.KnowDownProductContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class KnowDownProductPresenter implements KnowDownProductContract.KnowDownProductIPresenter {
    private DooModel dooModel;
    private KnowDownProductContract.KnowDownProductIView knowDownProductIView;

    public KnowDownProductPresenter(KnowDownProductContract.KnowDownProductIView knowDownProductIView) {
        this.knowDownProductIView = knowDownProductIView;
        dooModel = new DooModel();
    }

    @Override
    public void KnowDownProductUrl(String url, Map<Object, Object> iteams) {
        dooModel.get(url, iteams, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                Log.e("互动平台页面下拉产品数据", "" + result);
                // The body reaches the view as received; the "" + concatenation above only affects
                // the log text, turning a null body into "null" there.
                knowDownProductIView.KnowDownProductData(result);
            }

            @Override
            public void error(String message) {

            }
        });
    }
}

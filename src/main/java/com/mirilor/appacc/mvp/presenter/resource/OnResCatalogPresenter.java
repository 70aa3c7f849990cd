/*
 * Requests the resource catalog with an HTTP GET through DooModel and forwards the response text
 * to the catalog view. The view is fixed at construction. Each OnResCatalogUrl call sends the
 * caller's URL and parameter map unchanged.
 */
package com.mirilor.appacc.mvp.presenter.resource;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.resource.contract.OnResCatalogContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class OnResCatalogPresenter implements OnResCatalogContract.OnResCatalogIPresenter {
    private OnResCatalogContract.OnResCatalogIView onresCatalogIView;
    private DooModel dooModel;

    public OnResCatalogPresenter(OnResCatalogContract.OnResCatalogIView onresCatalogIView) {
        this.onresCatalogIView = onresCatalogIView;
        dooModel = new DooModel();
    }

    @Override
    public void OnResCatalogUrl(String url, Map<Object, Object> iteams) {
        dooModel.get(url, iteams, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                Log.e("资源中心类别数据", result);
                // The view gets the raw body, and turning it into catalog entries is left to the
                // view.
                onresCatalogIView.OnResCatalogData(result);
            }

            @Override
            public void error(String message) {

            }
        });
    }
}

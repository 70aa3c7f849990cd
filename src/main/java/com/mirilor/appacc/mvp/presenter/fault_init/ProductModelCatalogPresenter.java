/*
 * Loads model catalog data. ProductModelCatalogUrl passes url and map straight to DooModel.get.
 * The success callback logs the response and forwards it unchanged to ProductModelCatalogData, so
 * interpreting the string is up to the view.
 */
package com.mirilor.appacc.mvp.presenter.fault_init;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.fault_init.contract.ProductModelCatalogContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class ProductModelCatalogPresenter implements ProductModelCatalogContract.ProductModelCatalogIPresenter {


    private ProductModelCatalogContract.ProductModelCatalogIView modelCatalogIView;
    private DooModel dooModel;

    public ProductModelCatalogPresenter(ProductModelCatalogContract.ProductModelCatalogIView modelCatalogIView) {
        this.modelCatalogIView = modelCatalogIView;
        this.dooModel = new DooModel();

    }

    @Override
    public void ProductModelCatalogUrl(String url, Map<Object, Object> map) {

        // Any query values travel only through map, which this presenter neither copies nor
        // changes before the call.
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                Log.e("故障实例机型数据", data);
                modelCatalogIView.ProductModelCatalogData(data);
            }

            @Override
            public void error(String error) {

            }
        });
    }
}

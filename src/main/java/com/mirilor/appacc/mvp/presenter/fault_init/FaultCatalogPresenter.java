/*
 * Loads a category catalog from a url with no parameter map. FaultCatalogUrl calls the
 * two-argument DooModel.get. On success, the response is logged and handed unchanged to
 * FaultCatalogData.
 */
package com.mirilor.appacc.mvp.presenter.fault_init;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.fault_init.contract.FaultCatalogContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

public class FaultCatalogPresenter implements FaultCatalogContract.FaultCatalogIPresenter {
    private FaultCatalogContract.FaultCatalogIView faultCatalogIView;
    private DooModel dooModel;

    public FaultCatalogPresenter(FaultCatalogContract.FaultCatalogIView faultCatalogIView) {
        this.faultCatalogIView = faultCatalogIView;
        dooModel = new DooModel();

    }

    @Override
    public void FaultCatalogUrl(String url) {

        // Any filter for the catalog has to be in url itself, because this call carries no map.
        dooModel.get(url, new NetWorkCallBak() {
            @Override
            public void success(String data) {

                Log.e("故障实例页面故障类别数据", data);

                faultCatalogIView.FaultCatalogData(data);


            }

            @Override
            public void error(String error) {

            }
        });


    }
}

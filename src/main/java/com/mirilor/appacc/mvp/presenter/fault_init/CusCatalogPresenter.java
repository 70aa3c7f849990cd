/*
 * Requests a catalog using only a url. CusCatalogUrl calls the two-argument DooModel.get, so no
 * parameter map is passed. The success callback logs the response and forwards it unchanged to
 * CusCatalogData.
 */
package com.mirilor.appacc.mvp.presenter.fault_init;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.fault_init.contract.CusCatalogContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

public class CusCatalogPresenter implements CusCatalogContract.CusCatalogIPresenter {

    private CusCatalogContract.CusCatalogIView cusCatalogIView;
    private DooModel dooModel;

    public CusCatalogPresenter(CusCatalogContract.CusCatalogIView cusCatalogIView) {
        this.cusCatalogIView = cusCatalogIView;
        this.dooModel = new DooModel();
    }


    @Override
    public void CusCatalogUrl(String url) {


        // This overload takes no map, so any query values have to be part of url already.
        dooModel.get(url, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                Log.e("客户类型数据", data);
                cusCatalogIView.CusCatalogData(data);
            }

            @Override
            public void error(String error) {

            }
        });
    }
}

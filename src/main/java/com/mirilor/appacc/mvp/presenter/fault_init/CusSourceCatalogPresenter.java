/*
 * Fetches a source catalog from a bare url. CusSourceCatalogUrl uses the map-less DooModel.get.
 * The success callback logs the returned string and gives it, unparsed, to CusSourceCatalogData on
 * the stored view.
 */
package com.mirilor.appacc.mvp.presenter.fault_init;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.fault_init.contract.CusSourceCatalogContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

public class CusSourceCatalogPresenter implements CusSourceCatalogContract.CusSourceCatalogIPresenter {


    private CusSourceCatalogContract.CusSourceCatalogIView cusSourceCatalogIView;
    private DooModel dooModel;

    public CusSourceCatalogPresenter(CusSourceCatalogContract.CusSourceCatalogIView cusSourceCatalogIView) {
        this.cusSourceCatalogIView = cusSourceCatalogIView;
        this.dooModel = new DooModel();

    }

    @Override
    public void CusSourceCatalogUrl(String url) {


        // With no map argument, callers must build any needed query into url before calling
        // CusSourceCatalogUrl.
        dooModel.get(url, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                Log.e("客户信息来源数据", data);
                cusSourceCatalogIView.CusSourceCatalogData(data);
            }

            @Override
            public void error(String error) {

            }
        });


    }
}

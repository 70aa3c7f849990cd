/*
 * Submits a new sale case. NewSaleCaseUrl sends url and map through DooModel.post. On success, the
 * reply string is logged and delivered unparsed to NewSaleCaseData on the stored view.
 */
package com.mirilor.appacc.mvp.presenter.fault_init;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.fault_init.contract.NewSaleCaseContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class NewSaleCasePresenter implements NewSaleCaseContract.NewSaleCaseIPresenter {

    private NewSaleCaseContract.NewSaleCaseIView saleCaseIView;
    private DooModel dooModel;

    public NewSaleCasePresenter(NewSaleCaseContract.NewSaleCaseIView saleCaseIView) {
        this.saleCaseIView = saleCaseIView;
        this.dooModel = new DooModel();

    }



    @Override
    public void NewSaleCaseUrl(String url, Map<Object, Object> map) {

        // The caller owns the map contents, since they go to DooModel.post without any change
        // here.
        dooModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                Log.e("增加销售事例", data);
                saleCaseIView.NewSaleCaseData(data);
            }

            @Override
            public void error(String error) {

            }
        });

    }
}

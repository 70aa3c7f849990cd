/*
 * Requests a list with GET through a DooModel it creates itself and hands each successful response
 * string to the view passed to the constructor. The error callback is empty, so a failed request
 * leaves the view without any call. The view reference is held for the presenter's whole life.
 */
package com.mirilor.appacc.mvp.presenter.know.kown_down.model;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.know.kown_down.model.contract.KnowModelContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class KnowModelPresenter implements KnowModelContract.KnowModelIPresenter {
    private KnowModelContract.KnowModelIView knowModelIView;
    //dao
    private DooModel dooModel;
    public KnowModelPresenter(KnowModelContract.KnowModelIView knowModelIView){
        this.knowModelIView = knowModelIView;
        dooModel = new DooModel();
    }

    @Override
    public void KnowModelUrl(String url, Map<Object, Object> map) {
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                Log.e("互动平台页面机型数据",""+data);
                knowModelIView.KnowModelData(data);
            }

            @Override
            public void error(String error) {

            }
        });
    }
}

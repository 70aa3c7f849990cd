/*
 * Loads a list with a GET request through its own DooModel and forwards each successful response
 * string to the view given at construction. Failures call nothing on the view.
 */
package com.mirilor.appacc.mvp.presenter.know.kown_down.fault;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.know.kown_down.fault.contract.KnowDownFaultContact;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class KnowDownFaultPresenter implements KnowDownFaultContact.KnowDownFaultIPresenter {
    private KnowDownFaultContact.KnowDownFaultIView downFaultIView;
    //dao层
    private DooModel dooModel;
    public KnowDownFaultPresenter(KnowDownFaultContact.KnowDownFaultIView downFaultIView){
        this.downFaultIView = downFaultIView;
        dooModel = new DooModel();
    }
    @Override
    public void KnowDownFaultUrl(String url, Map<Object, Object> map) {
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                // Concatenating with an empty string lets a null response log as the text null
                // instead of passing null to Log.
                Log.e("问答回答列表数据",""+data);
                downFaultIView.KnowDownFaultData(data);
            }

            @Override
            public void error(String error) {

            }
        });
    }
}

/*
 * Creates a new case record. NewFaultCaseUrl forwards url and map to DooModel.post. The success
 * callback logs the server's reply and passes that string unchanged to NewFaultCaseData.
 */
package com.mirilor.appacc.mvp.presenter.fault_init;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.fault_init.contract.NewFaultCaseContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class NewFaultCasePresenter implements NewFaultCaseContract.NewFaultCaseIPresenter {


    private NewFaultCaseContract.NewFaultCaseIView faultCaseIView;
    private DooModel dooModel;

    public NewFaultCasePresenter(NewFaultCaseContract.NewFaultCaseIView faultCaseIView) {
        this.faultCaseIView = faultCaseIView;
        this.dooModel = new DooModel();
    }

    @Override
    public void NewFaultCaseUrl(String url, Map<Object, Object> map) {

        // The map is posted exactly as the caller built it; this presenter adds, checks or removes
        // no fields.
        dooModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                Log.e("增加故障事例", data);
                faultCaseIView.NewFaultCaseData(data);
            }

            @Override
            public void error(String error) {

            }
        });

    }
}

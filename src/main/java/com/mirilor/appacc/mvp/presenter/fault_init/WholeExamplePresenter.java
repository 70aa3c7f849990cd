/*
 * Requests list data for the whole-example screen. WholeExampleUrl hands url and map unchanged to
 * DooModel.get. The success callback logs the response and passes the same string to
 * WholeExampleData without parsing.
 */
package com.mirilor.appacc.mvp.presenter.fault_init;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.fault_init.contract.WholeExampleContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class WholeExamplePresenter implements WholeExampleContract.WholeExampleIPresenter {
    private WholeExampleContract.WholeExampleIView exampleIView;
    private DooModel dooModel;

    public WholeExamplePresenter(WholeExampleContract.WholeExampleIView exampleIView) {
        this.exampleIView = exampleIView;
        this.dooModel = new DooModel();

    }

    @Override
    public void WholeExampleUrl(String url, Map<Object, Object> map) {

        // Paging or search values, if any, come from the caller's map and are forwarded untouched.
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                Log.e("热搜数据", data);
                exampleIView.WholeExampleData(data);
            }

            @Override
            public void error(String error) {

            }
        });



    }
}

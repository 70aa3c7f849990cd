/*
 * Loads a single example's detail. ExampleDetailUrl hands url and map directly to DooModel.get.
 * The success callback logs the response and passes the same string to ExampleDetailData, leaving
 * all parsing to the view.
 */
package com.mirilor.appacc.mvp.presenter.fault_init;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.fault_init.contract.ExampleDetailContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class ExampleDetailPresenter implements ExampleDetailContract.ExampleDetailIPresenter {


    private ExampleDetailContract.ExampleDetailIView exampleDetailIView;
    private DooModel dooModel;

    public ExampleDetailPresenter(ExampleDetailContract.ExampleDetailIView exampleDetailIView) {

        this.exampleDetailIView = exampleDetailIView;
        this.dooModel = new DooModel();
    }

    @Override
    public void ExampleDetailUrl(String url, Map<Object, Object> map) {

        // The map is passed through untouched, so its keys and values must already be in the form
        // DooModel.get expects.
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                Log.e("故障实例详情页面", data);
                exampleDetailIView.ExampleDetailData(data);
            }

            @Override
            public void error(String error) {

            }
        });




    }
}

/*
 * Requests list data with a GET through a DooModel that it creates itself. It logs the raw
 * response string and passes it to the view given at construction.
 */
package com.mirilor.appacc.mvp.presenter.train;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.train.contract.TrainListContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class TrainListPresenter implements TrainListContract.TrainListIPresenter {

    private TrainListContract.TrainListIView trainListIView;
    private DooModel dooModel;

    public TrainListPresenter(TrainListContract.TrainListIView trainListIView) {
        this.trainListIView = trainListIView;
        dooModel = new DooModel();
    }

    @Override
    public void TrainListUrl(String url, Map<Object, Object> map) {
        // The URL and the map go to the model unchanged, and the view receives a body only from
        // success.
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String s) {
                Log.e("培训班列表数据",s);
                trainListIView.TrainListData(s);
            }

            @Override
            public void error(String s) {

            }
        });
    }
}

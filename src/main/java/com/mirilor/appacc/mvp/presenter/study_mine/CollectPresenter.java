/*
 * Fetches with GET through its own DooModel, using the caller's URL and parameter map. It logs the
 * reply and passes it as-is to the view supplied at construction.
 */
package com.mirilor.appacc.mvp.presenter.study_mine;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.CollectMineContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class CollectPresenter implements CollectMineContract.CollectMineIPresenter {

    private CollectMineContract.CollectMineIView collectMineIView;
    private DooModel dooModel;
    public CollectPresenter(CollectMineContract.CollectMineIView collectMineIView){
        this.collectMineIView = collectMineIView;
        dooModel = new DooModel();
    }

    @Override
    public void CollectMineUrl(String url, Map<Object, Object> map) {

        // The map is handed to DooModel.get as given, and how it becomes part of the request is
        // decided there.
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String collectionMinefromServer) {
                Log.e("收藏数据",collectionMinefromServer);
                collectMineIView.CollectMineData(collectionMinefromServer);
            }

            // This body is empty, so the view is not notified when the request fails.
            @Override
            public void error(String s) {

            }
        });


    }
}

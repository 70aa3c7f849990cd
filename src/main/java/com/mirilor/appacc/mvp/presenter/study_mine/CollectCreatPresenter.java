/*
 * Sends a POST through DooModel with the caller's URL and parameter map. It logs the reply and
 * hands that same string to the view given at construction. Each presenter creates its own
 * DooModel instance.
 */
package com.mirilor.appacc.mvp.presenter.study_mine;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.CollectCreatContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class CollectCreatPresenter implements CollectCreatContract.CollectCreatIPresenter {

    private DooModel dooModel;
    private CollectCreatContract.CollectCreatIView collectCreatIView;

    public CollectCreatPresenter(CollectCreatContract.CollectCreatIView collectCreatIView){
        this.collectCreatIView = collectCreatIView;
        dooModel = new DooModel();
    }

    @Override
    public void CollectCreatUrl(String url, Map<Object, Object> map) {
        dooModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String collectionCreatfromServer) {
                // Logs the whole reply at error level under a fixed tag before the view sees it.
                Log.e("新建收藏数据",collectionCreatfromServer);
                collectCreatIView.CollectCreatData(collectionCreatfromServer);
            }

            // This body is empty, so when the request fails the view gets no callback at all.
            @Override
            public void error(String s) {

            }
        });

    }
}

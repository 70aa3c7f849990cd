/*
 * Serves three views from one object: a GET for the collection detail and two POSTs for deletions,
 * each routing its reply to the view of the same contract pair. All three requests share one
 * DooModel. A view passed as null must not be used with its matching method, because the success
 * callback dereferences it and would throw a NullPointerException.
 */
package com.mirilor.appacc.mvp.presenter.study_mine;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.CollectDetailContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class CollectDetailPresenter implements CollectDetailContract.CollectDetailIPresenter,
        CollectDetailContract.CollectDeleIPresenter,
        CollectDetailContract.CollectDeleContenIPresenter
{
    private CollectDetailContract.CollectDetailIView collectDetailIView;
    private CollectDetailContract.CollectDeleIView collectDeleIView;
    private CollectDetailContract.CollectDeleContenIView collectDeleContenIView;
    private DooModel dooModel;

    /**
     * Takes all three views at once. The caller may pass the same object for several of them if it
     * implements more than one view interface.
     */
    public CollectDetailPresenter(CollectDetailContract.CollectDetailIView collectDetailIView,
                                  CollectDetailContract.CollectDeleIView collectDeleIView,
                                  CollectDetailContract.CollectDeleContenIView collectDeleContenIView){
        this.collectDetailIView = collectDetailIView;
        this.collectDeleIView = collectDeleIView;
        this.collectDeleContenIView = collectDeleContenIView;
        dooModel = new DooModel();
    }

    @Override
    public void CollectDetailUrl(String url, Map<Object, Object> map) {

        // Uses GET, unlike the two delete calls below, which POST their map.
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String collectionDetailfromServer) {
                Log.e("收藏数据",collectionDetailfromServer);
                collectDetailIView.CollectDetailData(collectionDetailfromServer);
            }

            // This body is empty, so a failed request produces no view callback.
            @Override
            public void error(String s) {

            }
        });

    }

    @Override
    public void CollectDeleUrl(String url, Map<Object, Object> map) {

        // The reply goes only to collectDeleIView, and the detail view is not refreshed here.
        dooModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String collectionDelefromServer) {
                Log.e("收藏删除数据",collectionDelefromServer);
                collectDeleIView.CollectDeleData(collectionDelefromServer);
            }

            @Override
            public void error(String s) {

            }
        });
    }

    @Override
    public void CollectDeleContenUrl(String url, Map<Object, Object> map) {

        // Follows the same POST pattern as CollectDeleUrl, but the reply is routed to
        // collectDeleContenIView.
        dooModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String collectionDeleContenfromServer) {
                Log.e("收藏内容删除",collectionDeleContenfromServer);
                collectDeleContenIView.CollectDeleContenData(collectionDeleContenfromServer);
            }

            @Override
            public void error(String s) {

            }
        });
    }
}

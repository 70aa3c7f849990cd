/*
 * Sends a GET through its own DooModel and passes the response body string straight to the detail
 * view given at construction, after logging it. The presenter does no parsing or checking of the
 * body.
 */
package com.mirilor.appacc.mvp.presenter.train_album;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.train_album.contract.TrainAlbumDetailContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class TrainAlbumDetailPresenter implements TrainAlbumDetailContract.TrainAlbumDetailIPresenter {

    private TrainAlbumDetailContract.TrainAlbumDetailIView detailIView;
    private DooModel dooModel;

    public TrainAlbumDetailPresenter(TrainAlbumDetailContract.TrainAlbumDetailIView detailIView) {
        this.detailIView = detailIView;
        dooModel = new DooModel();
    }

    @Override
    public void TrainAlbumDetailUrl(String url, Map<Object, Object> map) {
        // The URL and the parameter map are passed to the model as given, and the view is called
        // only from success.
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String s) {
                Log.e("百科详情数据",""+s);
                detailIView.TrainAlbumDetailData(s);
            }

            @Override
            public void error(String s) {

            }
        });

    }
}

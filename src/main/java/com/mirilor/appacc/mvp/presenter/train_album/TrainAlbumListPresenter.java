/*
 * Loads list data with a GET through a DooModel it creates itself and relays the raw response
 * string to the view supplied at construction. The string is logged before the view sees it.
 */
package com.mirilor.appacc.mvp.presenter.train_album;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.train_album.contract.TrainAlbumContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class TrainAlbumListPresenter implements TrainAlbumContract.TrainAlbumIPresenter {
    private TrainAlbumContract.TrainAlbumIView albumIView;
    private DooModel dooModel;

    public TrainAlbumListPresenter(TrainAlbumContract.TrainAlbumIView albumIView) {
        this.albumIView = albumIView;
        dooModel = new DooModel();
    }

    @Override
    public void TrainAlbumUrl(String url, Map<Object, Object> map) {
        // The map is forwarded unchanged, and the view receives a result only when success is
        // called.
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String s) {
                Log.e("培训相册列表数据",""+s);
                albumIView.TrainAlbumData(s);
            }

            @Override
            public void error(String s) {

            }
        });

    }
}

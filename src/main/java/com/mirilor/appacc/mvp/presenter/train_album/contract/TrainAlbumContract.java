/*
 * Declares the view callback for a String result and the presenter request that takes a URL and a
 * parameter map.
 */
package com.mirilor.appacc.mvp.presenter.train_album.contract;

import java.util.Map;

public interface TrainAlbumContract {
    interface TrainAlbumIView{
        void TrainAlbumData(String data);
    }
    interface TrainAlbumIPresenter{
        void TrainAlbumUrl(String url, Map<Object,Object> addForestparam);
    }
}

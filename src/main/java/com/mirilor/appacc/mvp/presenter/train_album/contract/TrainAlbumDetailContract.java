/*
 * Pairs a view callback that receives String data with a presenter request that takes a URL plus a
 * parameter map.
 */
package com.mirilor.appacc.mvp.presenter.train_album.contract;

import java.util.Map;

public interface TrainAlbumDetailContract {
    interface TrainAlbumDetailIView{
        void TrainAlbumDetailData(String data);
    }
    interface TrainAlbumDetailIPresenter{
        void TrainAlbumDetailUrl(String url, Map<Object,Object> addForestparam);
    }
}

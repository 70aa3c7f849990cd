/*
 * Declares a view callback that receives a String result and a presenter request that takes a
 * course id and a parameter map.
 */
package com.mirilor.appacc.mvp.presenter.train_album.contract;

import java.util.Map;

public interface TASCourDetailContract {
    interface TASCourDetailIView{
        void TASCourDetailData(String data);
    }
    interface TASCourDetailIPresenter{
        void TASCourDetailUrl(String courid, Map<Object,Object> addForestparam);
    }
}

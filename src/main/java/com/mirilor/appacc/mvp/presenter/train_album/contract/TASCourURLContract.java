/*
 * Pairs a view callback receiving a String result with a presenter request taking a course id and
 * a parameter map.
 */
package com.mirilor.appacc.mvp.presenter.train_album.contract;

import java.util.Map;

public interface TASCourURLContract {
    interface TASCourURLIView{
        void TASCourURLData(String data);
    }
    interface TASCourURLIPresenter{
        void TASCourURLUrl(String courid, Map<Object,Object> addForestparam);
    }
}

/*
 * Pairs a presenter request that takes a URL and a parameter map with a view callback that
 * receives one string.
 */
package com.mirilor.appacc.mvp.presenter.study_mine.contract;

import java.util.Map;

public interface CollectCreatContract {
    interface CollectCreatIPresenter{
        void CollectCreatUrl(String url,Map<Object, Object> hashMap);
    }
    interface CollectCreatIView{
        void CollectCreatData(String s);
    }
}

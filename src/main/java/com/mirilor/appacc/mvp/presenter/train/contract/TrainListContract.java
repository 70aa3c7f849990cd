/*
 * Pairs a list request that takes a URL and a parameter map with a view callback that receives the
 * string result.
 */
package com.mirilor.appacc.mvp.presenter.train.contract;

import java.util.Map;

public interface TrainListContract {

    interface TrainListIPresenter{
        void TrainListUrl(String url,Map<Object, Object> hashMap);
    }
    interface TrainListIView{
        void TrainListData(String s);/*调用了NetWorkCallBak的接口中的success方法*/
    }
}

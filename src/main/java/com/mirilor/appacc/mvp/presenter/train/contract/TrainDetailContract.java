/*
 * Declares two request and reply pairs, one for a detail fetch and one for a POST. Each request
 * takes a URL and a parameter map, and each reply is a string.
 */
package com.mirilor.appacc.mvp.presenter.train.contract;

import java.util.Map;

public interface TrainDetailContract {
    interface TrainDetailIPresenter{
        void TrainDetailUrl(String url,Map<Object, Object> hashMap);
    }
    interface TrainDetailIView{
        void TrainDetailData(String s);/*调用了NetWorkCallBak的接口中的success方法*/
    }

    interface TrainDetailPOSTIPresenter{
        void TrainDetailPOSTUrl(String url,Map<Object, Object> hashMap);
    }
    interface TrainDetailPOSTIView{
        void TrainDetailPOSTData(String s);/*调用了NetWorkCallBak的接口中的success方法*/
    }
}

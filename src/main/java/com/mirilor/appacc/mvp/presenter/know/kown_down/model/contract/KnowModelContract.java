/*
 * Pairs a view callback that receives a response string with a presenter call that takes a URL and
 * a parameter map.
 */
package com.mirilor.appacc.mvp.presenter.know.kown_down.model.contract;

import java.util.Map;

public interface KnowModelContract {
    interface KnowModelIView{
        void KnowModelData(String msg);
    }
    interface KnowModelIPresenter{
        void KnowModelUrl(String url , Map<Object,Object> iteams);
    }
}

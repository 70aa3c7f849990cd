/*
 * Pairs a view that receives a response string with a presenter call taking a URL and a parameter
 * map.
 */
package com.mirilor.appacc.mvp.presenter.know.kown_down.fault.contract;

import java.util.Map;

public interface KnowDownFaultContact {
    //view
    public interface  KnowDownFaultIView{
        void KnowDownFaultData(String data);
    }

    //p
    public interface KnowDownFaultIPresenter{
        void KnowDownFaultUrl(String url, Map<Object, Object> map);
    }
}

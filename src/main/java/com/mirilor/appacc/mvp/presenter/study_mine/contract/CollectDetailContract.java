/*
 * Groups three request and reply pairs: a detail fetch and two delete calls. In each pair the
 * presenter method takes a URL and a parameter map, and the view callback takes a single string. A
 * class can implement any of the pairs on its own.
 */
package com.mirilor.appacc.mvp.presenter.study_mine.contract;

import java.util.Map;

public interface CollectDetailContract {

    interface CollectDetailIPresenter{
        void CollectDetailUrl(String url,Map<Object, Object> hashMap);
    }
    interface CollectDetailIView{
        void CollectDetailData(String s);
    }
    interface CollectDeleIPresenter{
        void CollectDeleUrl(String url,Map<Object, Object> hashMap);
    }
    interface CollectDeleIView{
        void CollectDeleData(String s);
    }
    interface CollectDeleContenIPresenter{
        void CollectDeleContenUrl(String url,Map<Object, Object> hashMap);
    }
    interface CollectDeleContenIView{
        void CollectDeleContenData(String s);
    }
}

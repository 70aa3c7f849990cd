/*
 * Pairs a view that receives the unsolved-list response string with a presenter call taking a URL
 * and a parameter map.
 */
package com.mirilor.appacc.mvp.presenter.know.know_unsolved.contract;

import java.util.Map;

/**
 * 功能   列表加载未解决的
 */
public interface KnowUnSolvedContract {
    //v层
    public interface  KnowUnSolvedIView{
        void KnowUnSolvedData(String data);
    }

    //p层
    public interface  KnowUnSolvedIPresenter{
        void KnowUnSolvedUrl(String url, Map<Object,Object> map);
    }
}

/*
 * Pairs a view callback that receives the raw response string with a presenter call taking a URL
 * and a parameter map.
 */
package com.mirilor.appacc.mvp.presenter.know.know_question.contract;

import java.util.Map;

/**
 * 功能  发起提问的契约类
 */
public interface KnowQuestionContract {
    //v层
    public interface  KnowQuestionIView{
        void KnowQuestionData(String data);
    }

    //p层
    public interface  KnowQuestionIPresenter{
        void KnowQuestionUrl(String url, Map<Object,Object> map);
    }
}

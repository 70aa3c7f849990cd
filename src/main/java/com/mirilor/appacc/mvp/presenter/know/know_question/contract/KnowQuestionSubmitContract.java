/*
 * Declares two view-presenter pairs: one submits a question with a list of files alongside the
 * parameter map, and one makes a label request. Each view receives the response as a single
 * string.
 */
package com.mirilor.appacc.mvp.presenter.know.know_question.contract;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 功能      问题提问提交的契约类
 */
public interface KnowQuestionSubmitContract {
    //v层
    public interface  KnowQuestionSubmitIView{
        void KnowQuestionSubmitData(String data);
    }

    //p层
    public interface  KnowQuestionSubmitIPresenter{
        void KnowQuestionSubmitUrl(String url, Map<Object,Object> map,List<File> list);
    }

    //v层
    public interface  KnowQuesLabelIView{
        void KnowQuesLabelData(String date);
    }

    //p层
    public interface  KnowQuesLabelIPresenter{
        void KnowQuesLabelUrl(String url,Map<Object,Object> map);
    }
}

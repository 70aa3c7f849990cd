/*
 * Pairs ExamPresenter's request method with the view callback that receives the raw response
 * string.
 */
package com.mirilor.appacc.mvp.presenter.exam.contract;

import java.util.Map;

public interface   ExamContract {
     interface  ExamIPresenter{void ExamUrl(String url, Map<Object,Object> map);}
    interface ExamIView{void ExamData(String data);}


}

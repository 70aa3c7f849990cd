/*
 * Exam-detail pair: the presenter takes a url and map, and the view receives the response string.
 */
package com.mirilor.appacc.mvp.presenter.exam.contract;

import java.util.Map;

public interface ExamDetailContract {
    interface ExamDetailIPresenter {void ExamDetailUrl(String url, Map<Object,Object> map);}
    interface ExamDetailIView{void ExamDetailData(String data);}
}

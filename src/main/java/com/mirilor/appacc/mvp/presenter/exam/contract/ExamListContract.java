/*
 * Exam-list pair: the request method takes url and map, and the view gets the string.
 */
package com.mirilor.appacc.mvp.presenter.exam.contract;

import java.util.Map;

public interface ExamListContract {
    interface ExamListIPresenter {void ExamListUrl(String url, Map<Object,Object> map);}
    interface ExamListIView{void ExamListData(String data);}
}

/*
 * Handles course feedback with two requests that share one DooModel: a GET that loads the feedback
 * data and a POST that submits feedback. Each request reports to its own view, and both views are
 * given at construction. A single screen can pass itself twice if it implements both view
 * interfaces. Loading errors are dropped and submit errors are only logged, so neither kind
 * reaches a view.
 */
package com.mirilor.appacc.mvp.presenter.study;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.study.contract.StudyFedbackContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

/**
 * 课程反馈+提交反馈
 */

public class StudyFedbackPresenter implements StudyFedbackContract.StudyFedbackIPresenter,
        StudyFedbackContract.SubmitFedbackIPresenter {

    private StudyFedbackContract.StudyFedbackIView studyFedbackIView;
    private StudyFedbackContract.SubmitFedbackIView submitFedbackIView;
    private DooModel dooModel;

    public StudyFedbackPresenter(StudyFedbackContract.StudyFedbackIView studyFedbackIView,
                                 StudyFedbackContract.SubmitFedbackIView submitFedbackIView) {
        this.studyFedbackIView = studyFedbackIView;
        this.submitFedbackIView = submitFedbackIView;
        this.dooModel = new DooModel();
    }

    @Override
    public void StudyFedbackUrl(String url, Map<Object, Object> map) {
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String info) {
                Log.e("课程反馈数据", "" + info);
                studyFedbackIView.StudyFedbackData(info);
            }

            @Override
            public void error(String info) {

            }
        });
    }

    @Override
    public void SubmitFedbackUrl(String url, Map<Object, Object> map) {
        // Submitting is a POST with the map as its parameters, and a success reply goes to
        // submitFedbackIView, not to the loading view.
        dooModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String info) {
                Log.e("提交反馈", "" + info);
                submitFedbackIView.SubmitFedbackData(info);
            }

            // A failed submit is only logged, so the submit view gets no callback and its state
            // stays as it was.
            @Override
            public void error(String info) {
                Log.e("课程反馈", "" + info);
            }
        });
    }

}

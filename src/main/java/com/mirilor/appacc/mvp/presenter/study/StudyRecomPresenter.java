/*
 * Loads course recommendations with a GET and submits a recommendation with a POST, both through
 * one DooModel created in the constructor. Each result goes to its own view, and both views are
 * needed at construction because each method calls its view on success. Load failures are ignored
 * and submit failures are logged.
 */
package com.mirilor.appacc.mvp.presenter.study;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.study.contract.StudyRecomContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class StudyRecomPresenter implements StudyRecomContract.StudyRecomIPresenter,
        StudyRecomContract.SubmitRecomIPresenter {

    private StudyRecomContract.StudyRecomIView studyRecomIView;
    private StudyRecomContract.SubmitRecomIView submitRecomIView;
    private DooModel dooModel;

    public StudyRecomPresenter(StudyRecomContract.StudyRecomIView studyRecomIView,
                               StudyRecomContract.SubmitRecomIView submitRecomIView) {
        this.studyRecomIView = studyRecomIView;
        this.submitRecomIView = submitRecomIView;
        this.dooModel = new DooModel();
    }

    @Override
    public void StudyRecomUrl(String url, Map<Object, Object> map) {
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String info) {
                Log.e("课程推荐数据", "" + info);
                studyRecomIView.StudyRecomData(info);
            }

            @Override
            public void error(String info) {

            }
        });
    }

    @Override
    public void SubmitRecomUrl(String url, Map<Object, Object> map) {
        // Submit results go to submitRecomIView, and this path leaves the load view untouched.
        dooModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String info) {
                Log.e("提交推荐", "" + info);
                submitRecomIView.SubmitRecomData(info);
            }

            // The failure is only logged, so a caller waiting on SubmitRecomData gets no reply
            // when the submit fails.
            @Override
            public void error(String info) {
                Log.e("课程推荐", "" + info);
            }
        });
    }

}

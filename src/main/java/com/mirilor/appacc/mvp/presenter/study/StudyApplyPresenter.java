/*
 * Sends a course enrollment request as a POST through a DooModel and hands the response string to
 * the view. The presenter creates its own model in the constructor and keeps the view for its
 * whole life. Nothing parses the response here, so the view gets the text exactly as the callback
 * supplied it.
 */
package com.mirilor.appacc.mvp.presenter.study;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.study.contract.StudyApplyContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

/**
 * 课程报名
 */

public class StudyApplyPresenter implements StudyApplyContract.StudyApplyIPresenter {

    private StudyApplyContract.StudyApplyIView studyApplyIView;
    private DooModel dooModel;

    public StudyApplyPresenter(StudyApplyContract.StudyApplyIView studyApplyIView) {
        this.studyApplyIView = studyApplyIView;
        this.dooModel = new DooModel();
    }

    @Override
    public void StudyApplyUrl(String url, Map<Object, Object> map) {
        // The map supplies the POST parameters, and each call builds a fresh callback bound to the
        // same view.
        dooModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String info) {
                Log.e("课程报名数据", info);
                studyApplyIView.StudyApplyData(info);
            }

            @Override
            public void error(String info) {

            }
        });
    }

}

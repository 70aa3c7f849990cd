/*
 * Sends a course video record as a POST through a DooModel and passes the reply text to the view.
 * The view and model are set once at construction. The map carries whatever record fields the
 * caller builds, and nothing here checks them before sending.
 */
package com.mirilor.appacc.mvp.presenter.study;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.study.contract.StudyVideoRecordContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

/**
 * 课程记录
 */

public class StudyVideoRecordPresenter implements StudyVideoRecordContract.StudyVideoRecordIPresenter {

    private StudyVideoRecordContract.StudyVideoRecordIView studyVideoRecordIView;
    private DooModel dooModel;

    public StudyVideoRecordPresenter(StudyVideoRecordContract.StudyVideoRecordIView studyVideoRecordIView) {
        this.studyVideoRecordIView = studyVideoRecordIView;
        this.dooModel = new DooModel();
    }

    @Override
    public void StudyVideoRecordUrl(String url, Map<Object, Object> map) {
        // Uses POST like the other sending calls in these presenters, such as apply, like, collect
        // and the submit requests.
        dooModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String info) {
                Log.e("课程记录数据", "" + info);
                studyVideoRecordIView.StudyVideoRecordData(info);
            }

            // Failures are dropped without a log entry or a view callback.
            @Override
            public void error(String info) {
            }
        });
    }

}

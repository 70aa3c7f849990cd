/*
 * Sends one GET with the caller's URL and parameter map through its own DooModel. It then logs the
 * reply and forwards it unchanged to the view from the constructor.
 */
package com.mirilor.appacc.mvp.presenter.study_mine;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.StudyPathContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class StudyPathPresenter implements StudyPathContract.StudyPathIPresenter {

    private StudyPathContract.StudyPathIView studyPathIView;
    private DooModel dooModel;

    public StudyPathPresenter(StudyPathContract.StudyPathIView studyPathIView){
        this.studyPathIView = studyPathIView;
        dooModel = new DooModel();
    }

    @Override
    public void StudyPathUrl(String url, Map<Object, Object> map) {
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String studyPathfromServer) {
                Log.e("学习路径数据",studyPathfromServer);
                // Reached only from success. The view must be non-null here, or this line throws a
                // NullPointerException.
                studyPathIView.StudyPathData(studyPathfromServer);
            }

            // This body is empty, so the view hears nothing on failure.
            @Override
            public void error(String s) {

            }
        });
    }
}

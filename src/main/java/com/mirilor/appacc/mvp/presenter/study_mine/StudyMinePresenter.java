/*
 * Issues one GET through a DooModel created in the constructor. It logs the reply under a fixed
 * tag and forwards the string to the view it was built with.
 */
package com.mirilor.appacc.mvp.presenter.study_mine;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.StudyMineContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class StudyMinePresenter  implements StudyMineContract.StudyMineIPresenter {
    private StudyMineContract.StudyMineIView studyMineIView;
    private DooModel dooModel;

    public StudyMinePresenter(StudyMineContract.StudyMineIView studyMineIView){
        this.studyMineIView = studyMineIView;
        dooModel = new DooModel();
    }

    @Override
    public void StudyMineUrl(String url, Map<Object, Object> map) {

        // The URL and map pass straight through, and no parameters are added here.
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String studyMinefromServer) {
                Log.e("我的课程数据",studyMinefromServer);
                studyMineIView.StudyMineData(studyMinefromServer);
            }

            // This body is empty, so a failed request leaves the view without any callback.
            @Override
            public void error(String s) {

            }
        });
    }
}

/*
 * Loads the recommendation list shown after a course is finished, using a GET through a DooModel,
 * and passes the response text to the view unchanged. The view and model are fixed at
 * construction. Each call starts a new request with its own callback.
 */
package com.mirilor.appacc.mvp.presenter.study;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.study.contract.StudyEndRecContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

/**
 * 学习完成后-推荐列表
 */

public class StudyEndRecPresenter implements StudyEndRecContract.StudyEndRecIPresenter {

    private StudyEndRecContract.StudyEndRecIView studyEndRecIView;
    private DooModel dooModel;

    public StudyEndRecPresenter(StudyEndRecContract.StudyEndRecIView studyEndRecIView) {
        this.studyEndRecIView = studyEndRecIView;
        this.dooModel = new DooModel();
    }

    @Override
    public void StudyEndRecUrl(String url, Map<Object, Object> map) {
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String info) {
                Log.e("课程完成推荐数据", "" + info);
                // The view receives the body as a string, and any parsing happens there.
                studyEndRecIView.StudyEndRecData(info);
            }

            @Override
            public void error(String info) {

            }
        });
    }

}

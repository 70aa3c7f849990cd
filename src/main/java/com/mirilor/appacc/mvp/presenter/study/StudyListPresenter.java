/*
 * Fetches the course list with a GET through a DooModel and gives the response string to the list
 * view as is. The view and model are set once in the constructor and reused for every call, and
 * each call carries its own URL and parameter map.
 */
package com.mirilor.appacc.mvp.presenter.study;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.study.contract.StudyListContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

/**
 * 课程列表
 */

public class StudyListPresenter implements StudyListContract.StudyListIPresenter {

    private StudyListContract.StudyListIView studyListIView;
    private DooModel dooModel;

    public StudyListPresenter(StudyListContract.StudyListIView studyListIView) {
        this.studyListIView = studyListIView;
        this.dooModel = new DooModel();
    }

    @Override
    public void StudyListUrl(String url, Map<Object, Object> map) {
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String info) {
                Log.e("课程列表数据", "" + info);
                // The view gets the raw text, and any parsing happens in the view.
                studyListIView.StudyListData(info);
            }

            @Override
            public void error(String info) {

            }
        });
    }

}

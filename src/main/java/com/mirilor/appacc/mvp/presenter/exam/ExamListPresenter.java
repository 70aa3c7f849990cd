/*
 * Loads the exam list. ExamListUrl sends url and map unchanged through DooModel.get. On success,
 * the response is logged and passed as received to ExamListData.
 */
package com.mirilor.appacc.mvp.presenter.exam;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.exam.contract.ExamListContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class ExamListPresenter implements ExamListContract.ExamListIPresenter {

    private ExamListContract.ExamListIView examListIView;
    private DooModel dooModel;

    public ExamListPresenter(ExamListContract.ExamListIView examListIView) {
        this.examListIView = examListIView;
        this.dooModel = new DooModel();
    }



    @Override
    public void ExamListUrl(String url, Map<Object,Object> map) {

        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                // ExamPresenter logs under this same tag, so log lines from the two presenters
                // cannot be separated by tag alone.
                Log.e("考试列表数据", data);
                examListIView.ExamListData(data);
            }

            @Override
            public void error(String error) {

            }
        });
    }
}

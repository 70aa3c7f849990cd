/*
 * Requests exam data. ExamUrl forwards url and map to DooModel.get. The success callback logs the
 * response string and passes it unchanged to ExamData.
 */
package com.mirilor.appacc.mvp.presenter.exam;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.exam.contract.ExamContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class ExamPresenter implements ExamContract.ExamIPresenter {


    private DooModel dooModel;
    private ExamContract.ExamIView examIView;

    public ExamPresenter(ExamContract.ExamIView examIView) {
        this.examIView = examIView;
        dooModel = new DooModel();
    }

    @Override
    public void ExamUrl(String url, Map<Object, Object> map) {

        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                // data + "" logs a null response as "null". The tag matches the one used by
                // ExamListPresenter.
                Log.e("考试列表数据", data + "");
                examIView.ExamData(data);
            }

            @Override
            public void error(String error) {

            }
        });


    }
}

/*
 * Loads one exam's detail. ExamDetailUrl passes url and map unchanged to DooModel.get. The success
 * callback logs the response and hands it to ExamDetailData without parsing.
 */
package com.mirilor.appacc.mvp.presenter.exam;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.exam.contract.ExamDetailContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class ExamDetailPresenter implements ExamDetailContract.ExamDetailIPresenter {

    private ExamDetailContract.ExamDetailIView examDetailIView;
    private DooModel dooModel;

    /**
     * The DooModel is built here, so ExamDetailUrl can be called right after construction. The
     * view reference is kept for the presenter's whole lifetime.
     */
    public ExamDetailPresenter(ExamDetailContract.ExamDetailIView examDetailIView) {
        this.examDetailIView = examDetailIView;
        this.dooModel=new DooModel();
    }


    @Override
    public void ExamDetailUrl(String url,Map<Object,Object> map) {

        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                Log.e("考试详情页面", data);
                examDetailIView.ExamDetailData(data);
            }

            @Override
            public void error(String error) {

            }
        });
    }
}

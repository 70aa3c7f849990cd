/*
 * Fetches a course catalog with a GET through a DooModel and forwards the response text to the
 * catalog view without parsing it. The view is fixed at construction and the model is created
 * there too. One instance can therefore serve repeated calls with different URLs and parameter
 * maps.
 */
package com.mirilor.appacc.mvp.presenter.study;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.study.contract.StudyCatalogContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

/**
 * 课程目录
 */

public class StudyCatalogPresenter implements StudyCatalogContract.StudyCatalogIPresenter {

    private StudyCatalogContract.StudyCatalogIView studyCatalogIView;
    private DooModel dooModel;

    public StudyCatalogPresenter(StudyCatalogContract.StudyCatalogIView studyCatalogIView) {
        this.studyCatalogIView = studyCatalogIView;
        this.dooModel = new DooModel();
    }

    @Override
    public void StudyCatalogUrl(String url, Map<Object, Object> map) {
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String info) {
                // Prefixing an empty string turns a null response into the text null, so the
                // logged message is never a null reference.
                Log.e("课程目录数据", "" + info);
                studyCatalogIView.StudyCatalogData(info);
            }

            @Override
            public void error(String info) {

            }
        });
    }

}

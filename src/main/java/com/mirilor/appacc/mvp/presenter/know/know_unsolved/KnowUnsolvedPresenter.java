/*
 * Fetches the unsolved question list with a GET request through its own DooModel and passes the
 * response string to the view given at construction. Only successful responses reach the view,
 * because the error callback does nothing.
 */
package com.mirilor.appacc.mvp.presenter.know.know_unsolved;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.know.know_unsolved.contract.KnowUnSolvedContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class KnowUnsolvedPresenter implements KnowUnSolvedContract.KnowUnSolvedIPresenter {
    //未解决的
    private KnowUnSolvedContract.KnowUnSolvedIView knowUnSolvedIView;
    //dao层
    private DooModel dooModel;
    public KnowUnsolvedPresenter(KnowUnSolvedContract.KnowUnSolvedIView knowUnSolvedIView){
        this.knowUnSolvedIView = knowUnSolvedIView;
        dooModel = new DooModel();
    }

    @Override
    public void KnowUnSolvedUrl(String url, Map<Object, Object> map) {
        // The parameter map goes to DooModel.get unchanged, and DooModel decides how it is encoded
        // into the request.
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                Log.e("互动平台页面列表数据",data);
                knowUnSolvedIView.KnowUnSolvedData(data);
            }

            @Override
            public void error(String error) {

            }
        });
    }
}

/*
 * Issues a GET through a DooModel it creates and forwards the response body to the detail view
 * given at construction, logging it first. Nothing is parsed here, so the view receives the raw
 * string.
 */
package com.mirilor.appacc.mvp.presenter.train_album;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.train_album.contract.TASCourDetailContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class TASCourDetailPresenter implements TASCourDetailContract.TASCourDetailIPresenter {

    private TASCourDetailContract.TASCourDetailIView detailIView;
    private DooModel dooModel;

    public TASCourDetailPresenter(TASCourDetailContract.TASCourDetailIView detailIView) {
        this.detailIView = detailIView;
        dooModel = new DooModel();
    }

    @Override
    public void TASCourDetailUrl(String url, Map<Object, Object> map) {
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String s) {
                // If s is null, concatenating it with an empty string makes the log show the text
                // null instead of passing a null message.
                Log.e("TAS详情数据",""+s);
                detailIView.TASCourDetailData(s);
            }

            @Override
            public void error(String s) {

            }
        });


    }
}

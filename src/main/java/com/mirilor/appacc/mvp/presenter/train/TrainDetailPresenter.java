/*
 * Fetches and posts detail data through DooModel and forwards each response body to one of two
 * views given at construction. TrainDetailUrl issues a GET and hands the body to the detail view.
 * TrainDetailPOSTUrl issues a POST and hands either the body or a fixed marker string to the post
 * view. Both views are held for the presenter's whole lifetime.
 */
package com.mirilor.appacc.mvp.presenter.train;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.train.contract.TrainDetailContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class TrainDetailPresenter implements TrainDetailContract.TrainDetailIPresenter,TrainDetailContract.TrainDetailPOSTIPresenter {

    private TrainDetailContract.TrainDetailIView trainDetailIView;
    private TrainDetailContract.TrainDetailPOSTIView trainDetailPOSTIView;
    private DooModel dooModel;

    public TrainDetailPresenter(TrainDetailContract.TrainDetailIView trainDetailIView, TrainDetailContract.TrainDetailPOSTIView trainDetailPOSTIView) {
        this.trainDetailIView = trainDetailIView;
        this.trainDetailPOSTIView = trainDetailPOSTIView;
        // Each presenter creates its own DooModel instance instead of receiving one from outside.
        dooModel = new DooModel();
    }
    @Override
    public void TrainDetailUrl(String url, Map<Object, Object> map) {
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String s) {
                Log.e("培训课堂详情页面",s);
                trainDetailIView.TrainDetailData(s);
            }
            @Override
            public void error(String s) {

            }
        });
    }

    @Override
    public void TrainDetailPOSTUrl(String url, Map<Object, Object> map) {
        dooModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String s) {
                Log.e("POST心得数据",""+s);
                trainDetailPOSTIView.TrainDetailPOSTData(s);
            }

            @Override
            public void error(String s) {
                // A failure reuses the success callback, so the view can only tell failure apart
                // by comparing the result against this marker string.
                trainDetailPOSTIView.TrainDetailPOSTData("错误");
            }
        });
    }
}

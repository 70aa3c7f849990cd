/*
 * Loads a notice's detail by HTTP GET through DooModel, using whatever URL and parameters the
 * caller supplies, and passes the body string to the detail view. One presenter holds one view and
 * one DooModel for its lifetime.
 */
package com.mirilor.appacc.mvp.presenter.notice_detail;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.notice_detail.contract.NoticeDetailContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class NoticeDetailPresenter implements NoticeDetailContract.NoticeDetailIPresenter {
    private DooModel dooModel;
    private NoticeDetailContract.NoticeDetailIView detailIView;

    public NoticeDetailPresenter(NoticeDetailContract.NoticeDetailIView detailIView) {
        this.detailIView = detailIView;
        dooModel = new DooModel();
    }

    @Override
    public void noticeDetailUrl(String url, Map<Object, Object> iteams) {
        dooModel.get(url, iteams, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                // The "" + concatenation turns a null body into the text "null" for the log only;
                // the view still gets the original value.
                Log.e("公告详情数据", "" + result);
                detailIView.noticeDetailData(result);
            }

            @Override
            public void error(String message) {

            }
        });
    }
}

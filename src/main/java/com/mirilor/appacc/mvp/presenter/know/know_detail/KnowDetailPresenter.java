/*
 * Fetches one detail record with a DooModel GET request using the given URL and parameter map,
 * logs the body and passes it unchanged to the view given at construction.
 */
package com.mirilor.appacc.mvp.presenter.know.know_detail;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.know.know_detail.contract.KnowDetailContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class KnowDetailPresenter implements KnowDetailContract.KnowDetailIPresenter {
    private KnowDetailContract.KnowDetailIView detailIView;
    private DooModel dooModel;

    public KnowDetailPresenter(KnowDetailContract.KnowDetailIView detailIView) {
        this.detailIView = detailIView;

        this.dooModel = new DooModel();
    }

    @Override
    public void KnowDetailUrl(String url, Map<Object, Object> paramsMap) {
        dooModel.get(url, paramsMap, new NetWorkCallBak() {
            @Override
            public void success(String content) {
                Log.e("帖子详情数据", content + "");
                detailIView.KnowDetailData(content);
            }

            // On failure the view receives no callback at all, so a screen waiting on
            // KnowDetailData gets nothing.
            @Override
            public void error(String info) {

            }
        });
    }
}

/*
 * Loads data with a DooModel GET request built from a URL and a parameter map, logs the response
 * and passes the body unchanged to the single view supplied at construction.
 */
package com.mirilor.appacc.mvp.presenter.know.know_question;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.know.know_question.contract.KnowQuestionContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class KnowQuestionPresenter implements KnowQuestionContract.KnowQuestionIPresenter {
    private DooModel dooModel;
    private KnowQuestionContract.KnowQuestionIView knowQuestionIView;

    public KnowQuestionPresenter(KnowQuestionContract.KnowQuestionIView knowQuestionIView) {
        this.knowQuestionIView = knowQuestionIView;

        this.dooModel = new DooModel();
    }

    @Override
    public void KnowQuestionUrl(String url, Map<Object, Object> paramsMap) {
        dooModel.get(url, paramsMap, new NetWorkCallBak() {
            @Override
            public void success(String content) {
                Log.e("发表帖子板块数据", content + "");
                knowQuestionIView.KnowQuestionData(content);
            }

            // Nothing reaches knowQuestionIView on failure, so the view must not rely on a
            // callback arriving for every request.
            @Override
            public void error(String info) {

            }
        });
    }
}

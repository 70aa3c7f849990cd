/*
 * Wires a questionnaire-detail view to a DooModel. The constructor stores the view and builds a
 * fresh DooModel. askQuestionnaireUrl then passes url and params untouched to DooModel.get, with a
 * callback that reports back only through askQuestionnaireData.
 */
package com.mirilor.appacc.mvp.presenter.ask.ask_questionnaire;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.ask.ask_questionnaire.contract.AskQuestionnaireContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

/**
 * Loads one questionnaire's detail with a GET request and passes the response string to the view
 * unchanged, and a failed request as the literal "错误".
 */
public class AskQuestionnairePresenter implements AskQuestionnaireContract.AskQuestionnaireIPresenter {
    /**
     * Created in the constructor, so each presenter instance works with its own DooModel.
     */
    private DooModel dooModel;
    private AskQuestionnaireContract.AskQuestionnaireIView askQuestionnaireIView;

    public AskQuestionnairePresenter(AskQuestionnaireContract.AskQuestionnaireIView askQuestionnaireIView) {
        this.askQuestionnaireIView = askQuestionnaireIView;
        dooModel = new DooModel();
    }

    @Override
    public void askQuestionnaireUrl(String url, Map<Object, Object> params) {
        dooModel.get(url, params, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                Log.e("问卷调查详情数据", data);
                askQuestionnaireIView.askQuestionnaireData(data);
            }

            @Override
            public void error(String error) {
                // The error text is dropped, so the view cannot tell a failed request from a
                // server body that is literally "错误".
                askQuestionnaireIView.askQuestionnaireData("错误");
            }
        });

    }
}

package com.mirilor.appacc.mvp.presenter.ask.ask_list;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.ask.ask_list.contract.AskContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

/**
 * Presenter for the questionnaire list. It creates its own DooModel and hands each response string
 * to the view exactly as received, and a failed request as the literal "错误".
 */
public class AskPresenter implements AskContract.AskIPresenter {
    private AskContract.AskIView askIView;
    private DooModel dooModel;


    public AskPresenter(AskContract.AskIView askIView) {
        this.askIView = askIView;
        this.dooModel = new DooModel();
    }

    @Override
    public void askUrl(String url, Map<Object, Object> map) {


        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                // Appending "" lets a null response log as the text null. The view still gets the
                // original value.
                Log.e("调查问卷的列表数据", data + "");
                askIView.askData(data);
            }

            @Override
            public void error(String error) {
                askIView.askData("错误");
            }
        });
    }
}

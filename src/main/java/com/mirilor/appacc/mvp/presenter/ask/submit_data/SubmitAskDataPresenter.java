/*
 * Submits questionnaire answers. SubmitAskUrl forwards url and map unchanged to DooModel.post. Its
 * callback gives the view either the response string or, on failure, the fixed marker "错误".
 */
package com.mirilor.appacc.mvp.presenter.ask.submit_data;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.ask.submit_data.contract.SubmitAskDataContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class SubmitAskDataPresenter implements SubmitAskDataContract.SubmitAskDataIPresenter {
    private SubmitAskDataContract.SubmitAskDataIView submitAskDataIView;
    private DooModel dooModel;

    public SubmitAskDataPresenter(SubmitAskDataContract.SubmitAskDataIView submitAskDataIView) {
        this.submitAskDataIView = submitAskDataIView;
        this.dooModel = new DooModel();

    }


    @Override
    public void SubmitAskUrl(String url, Map<Object, Object> map) {
        dooModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                // data + "" turns a null response into the text "null" for the log only, while the
                // next line still hands the view the original reference.
                Log.e("提交问卷的数据", data + "");
                submitAskDataIView.SubmitAskData(data);
            }

            @Override
            public void error(String error) {
                // The error text is discarded and only the fixed marker reaches the view.
                submitAskDataIView.SubmitAskData("错误");

            }
        });
    }
}

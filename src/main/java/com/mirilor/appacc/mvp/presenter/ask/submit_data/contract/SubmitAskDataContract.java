/*
 * Pairs the submit presenter with its view, which receives the raw response string or "错误".
 */
package com.mirilor.appacc.mvp.presenter.ask.submit_data.contract;

import java.util.Map;

public interface SubmitAskDataContract {

    interface SubmitAskDataIPresenter {

        void SubmitAskUrl(String url, Map<Object, Object> map);
    }

    interface SubmitAskDataIView {

        void SubmitAskData(String data);
    }
}

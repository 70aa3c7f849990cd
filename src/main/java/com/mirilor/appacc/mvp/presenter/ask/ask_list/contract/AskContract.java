package com.mirilor.appacc.mvp.presenter.ask.ask_list.contract;

import java.util.Map;

/**
 * The view receives the raw response string, or the literal "错误" when the request failed. The
 * presenter does no parsing.
 */
public interface AskContract {




    interface AskIView {
        void askData(String result);
    }

    interface AskIPresenter {
        void askUrl(String url, Map<Object, Object> map);
    }
}

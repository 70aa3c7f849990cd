/*
 * Links the unread-message view, which gets the response text, to the presenter that requests it
 * by URL and parameters.
 */
package com.mirilor.appacc.mvp.presenter.message_no_read.contract;

import java.util.Map;

public interface MessageNoReadContract {
    interface MessageNoReadIView {
        void messageNoReadData(String msg);
    }

    interface MessageNoReadIPresenter {
        void messageNoReadUrl(String url, Map<Object, Object> iteams);
    }
}

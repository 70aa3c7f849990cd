/*
 * Splits the message screen into two independent request pairs, list loading and read marking.
 * Each pair has its own view and presenter interface, so one class can implement either pair or
 * both.
 */
package com.mirilor.appacc.mvp.presenter.message.contract;

import java.util.Map;

public interface SystemMessageContract {
    interface SystemMessageIView {
        void SystemMessageData(String msg);
    }

    interface MessageReadIView {
        void MessageReadData(String msg);
    }

    interface SystemMessageIPresenter {
        void SystemMessageUrl(String url, Map<Object, Object> iteams);
    }

    interface MessageReadIPresenter {
        void MessageReadUrl(String url, Map<Object, Object> iteams);
    }
}

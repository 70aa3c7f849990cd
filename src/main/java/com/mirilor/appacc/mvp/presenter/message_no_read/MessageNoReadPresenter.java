/*
 * Requests unread-message data with an HTTP GET through DooModel and forwards the response text to
 * the view given at construction. Each messageNoReadUrl call makes one request with the caller's
 * URL and parameter map. On success the body is logged and then passed on.
 */
package com.mirilor.appacc.mvp.presenter.message_no_read;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.message_no_read.contract.MessageNoReadContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class MessageNoReadPresenter implements MessageNoReadContract.MessageNoReadIPresenter {
    private DooModel dooModel;
    private MessageNoReadContract.MessageNoReadIView noReadIView;

    public MessageNoReadPresenter(MessageNoReadContract.MessageNoReadIView noReadIView) {
        this.noReadIView = noReadIView;
        dooModel = new DooModel();
    }
    @Override
    public void messageNoReadUrl(String url, Map<Object, Object> iteams) {
        dooModel.get(url, iteams, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                Log.e("消息未读数据", result);
                // The view receives the body exactly as DooModel delivered it and must parse it
                // itself.
                noReadIView.messageNoReadData(result);
            }

            @Override
            public void error(String message) {

            }
        });
    }
}

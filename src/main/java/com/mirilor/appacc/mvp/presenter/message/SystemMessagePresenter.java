/*
 * Serves two requests for one screen through a single shared DooModel: loading the system message
 * list by GET and marking messages read by POST. Each request reports to its own view, so a list
 * result never reaches the read view and the reverse. The caller may pass the same object for both
 * views, since the constructor stores them separately without comparing them.
 */
package com.mirilor.appacc.mvp.presenter.message;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.message.contract.SystemMessageContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class SystemMessagePresenter implements SystemMessageContract.SystemMessageIPresenter, SystemMessageContract.MessageReadIPresenter {
    private DooModel dooModel;
    /**
     * Receives only the list response from SystemMessageUrl; results from MessageReadUrl go to
     * messageReadIView.
     */
    private SystemMessageContract.SystemMessageIView systemNoticeIView;
    private SystemMessageContract.MessageReadIView messageReadIView;

    public SystemMessagePresenter(SystemMessageContract.SystemMessageIView systemNoticeIView, SystemMessageContract.MessageReadIView messageReadIView) {
        this.systemNoticeIView = systemNoticeIView;
        this.messageReadIView = messageReadIView;
        dooModel = new DooModel();
    }

    @Override
    public void SystemMessageUrl(String url, Map<Object, Object> iteams) {
        dooModel.get(url, iteams, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                Log.e("系统公告数据", "" + result);
                systemNoticeIView.SystemMessageData(result);
            }

            @Override
            public void error(String message) {

            }
        });
    }

    @Override
    public void MessageReadUrl(String url, Map<Object, Object> iteams) {
        dooModel.post(url, iteams, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                Log.e("系统已读数据", "" + result);
                // Only the POST result reaches messageReadIView; the view gets the body unparsed.
                messageReadIView.MessageReadData(result);
            }

            @Override
            public void error(String o) {
                // A failed read request is only logged, and messageReadIView is not called.
                Log.e("课程收藏error", "" + o);
            }
        });
    }

}

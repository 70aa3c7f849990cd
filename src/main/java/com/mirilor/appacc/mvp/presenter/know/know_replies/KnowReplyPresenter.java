/*
 * Sends four kinds of POST request about answers: replying, deleting, adopting an answer and
 * cancelling an adoption. All four share one DooModel created in the constructor. Each request
 * method routes a successful response string to the matching view passed in at construction. The
 * error callbacks are empty, so on failure no view is called and the caller gets no notification.
 */
package com.mirilor.appacc.mvp.presenter.know.know_replies;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.know.know_replies.contract.KnowReplyContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class KnowReplyPresenter implements KnowReplyContract.KnowReplyIPresenter,
        KnowReplyContract.KnowReplyDeleIPresenter, KnowReplyContract.KnowReplyAdropIPresenter, KnowReplyContract.KnowCancelAdropIPresenter {
    //Dao层
    private  DooModel dooModel;
    //回复回答
    private KnowReplyContract.KnowReplyIView replyIView;
    //删除
    private KnowReplyContract.KnowReplyDeleIView knowReplyDeleIView;
    //采纳回答
    private KnowReplyContract.KnowReplyAdropIView knowReplyAdropIView;
    //取消采纳回答
    private KnowReplyContract.KnowCancelAdropIView knowCancelAdropIView;
    /**
     * A single object may implement several of these view interfaces and be passed more than once.
     * Each view is dereferenced when its own request succeeds, so every view whose request is used
     * must be non-null.
     */
    public KnowReplyPresenter(KnowReplyContract.KnowReplyIView replyIView,
                              KnowReplyContract.KnowReplyDeleIView knowReplyDeleIView,KnowReplyContract.KnowReplyAdropIView knowReplyAdropIView,
                              KnowReplyContract.KnowCancelAdropIView knowCancelAdropIView){
        this.replyIView = replyIView;
        this.knowReplyDeleIView = knowReplyDeleIView;
        this.knowReplyAdropIView = knowReplyAdropIView;
        this.knowCancelAdropIView = knowCancelAdropIView;
        dooModel = new DooModel();
    }
    @Override
    public void KnowReplyUrl(String url, Map<Object, Object> map) {
        // Success goes only to replyIView; the other three views never see this response.
        dooModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                Log.e("问答回复回答数据---",""+data);
                replyIView.KnowReplyData(data);
            }

            // Nothing is passed on here, so the reply view only learns of successful responses.
            @Override
            public void error(String error) {

            }
        });
    }

    @Override
    public void KnowReplyDeleUrl(String url, Map<Object, Object> map) {
        // Same flow as KnowReplyUrl, but the response goes to the delete view.
        dooModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                Log.e("问答删除---",""+data);
                knowReplyDeleIView.KnowReplyDeleData(data);
            }

            @Override
            public void error(String error) {

            }
        });
    }

    @Override
    public void KnowReplyAdropUrl(String url, Map<Object, Object> map) {
        dooModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                Log.e("问答采纳---",""+data);
                knowReplyAdropIView.KnowReplyAdropData(data);
            }

            @Override
            public void error(String error) {

            }
        });
    }

    @Override
    public void KnowCancelAdropUrl(String url, Map<Object, Object> map) {
        // Adopting and cancelling report to separate views, so a screen that toggles adoption must
        // supply both.
        dooModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                Log.e("问答取消采纳---",""+data);
                knowCancelAdropIView.KnowCancelAdropData(data);
            }

            @Override
            public void error(String error) {

            }
        });
    }
}

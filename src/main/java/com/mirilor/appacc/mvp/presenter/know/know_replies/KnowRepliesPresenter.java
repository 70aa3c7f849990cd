/*
 * Posts a reply as a file upload through its own DooModel and hands the outcome to the view given
 * at construction. That view's single method receives either the server's response string or, on
 * failure, the fixed text 错误, so the view must tell the two apart itself.
 */
package com.mirilor.appacc.mvp.presenter.know.know_replies;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.know.know_replies.contract.KnowRepliesContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.io.File;
import java.util.List;
import java.util.Map;

public class KnowRepliesPresenter implements KnowRepliesContract.KnowRepliesIPresenter {
    private DooModel dooModel;
    private KnowRepliesContract.KnowRepliesIView knowRepliesIView;
    public KnowRepliesPresenter(KnowRepliesContract.KnowRepliesIView knowRepliesIView){
        this.knowRepliesIView = knowRepliesIView;
        dooModel = new DooModel();
    }

    @Override
    public void KnowRepliesUrl(String url, Map<Object, Object> map, List<File> fileList) {
        dooModel.postFile(url, map, fileList, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                // Concatenating with an empty string lets a null response log as the text null.
                Log.e("回复帖子数据",""+data);
                knowRepliesIView.KnowRepliesData(data);
            }

            @Override
            public void error(String error) {
                knowRepliesIView.KnowRepliesData("错误");
            }
        });
    }
}

/*
 * Fetches one resource's detail by HTTP GET through DooModel and reports it through the
 * UpdateMessage callback from OnlineDetailContract. Success and failure both go to updateData, so
 * the receiver handles a single callback for either outcome.
 */
package com.mirilor.appacc.mvp.presenter.resource;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.resource.contract.OnlineDetailContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class ResourceDetailPresenter implements OnlineDetailContract.ResourceDetailIPresenter {
    private DooModel highModel;
    private OnlineDetailContract.UpdateMessage updateMessage;

    public ResourceDetailPresenter(OnlineDetailContract.UpdateMessage updateMessage) {
        this.updateMessage = updateMessage;
        highModel = new DooModel();
    }

    @Override
    public void resourceDetailUrl(String url, Map<Object, Object> iteams) {
        highModel.get(url, iteams, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                Log.e("资源详情数据", "" + result);
                updateMessage.updateData(result);
            }

            @Override
            public void error(String o) {
                // Failure sends a fixed literal in place of the error text. A receiver that parses
                // the argument must check for this literal first.
                updateMessage.updateData("错误");
            }
        });
    }
}

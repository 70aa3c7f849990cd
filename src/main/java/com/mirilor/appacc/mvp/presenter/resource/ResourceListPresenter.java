/*
 * Fetches a resource list by HTTP GET through DooModel and reports it through OnlineListContract's
 * UpdateMessage. That type differs from the detail presenter's callback, so one class serves both
 * only by implementing each interface. Success and failure both reach updateData.
 */
package com.mirilor.appacc.mvp.presenter.resource;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.resource.contract.OnlineListContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class ResourceListPresenter implements OnlineListContract.ResourceListIPresenter {
    private DooModel highModel;
    private OnlineListContract.UpdateMessage updateMessage;

    public ResourceListPresenter(OnlineListContract.UpdateMessage updateMessage) {
        this.updateMessage = updateMessage;
        highModel = new DooModel();
    }

    @Override
    public void resourceListUrl(String url, Map<Object, Object> iteams) {
        highModel.get(url, iteams, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                Log.e("资源列表数据", "" + result);
                updateMessage.updateData(result);
            }

            @Override
            public void error(String e) {
                // On failure updateData receives a fixed literal instead of the error text, so the
                // receiver must check for it before parsing the list.
                updateMessage.updateData("错误");
            }
        });
    }
}

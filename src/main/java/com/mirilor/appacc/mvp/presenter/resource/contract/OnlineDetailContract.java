/*
 * Pairs a resource detail request, given a URL and parameter map, with a callback that receives
 * the response as text.
 */
package com.mirilor.appacc.mvp.presenter.resource.contract;

import java.util.Map;

public interface OnlineDetailContract {


    interface ResourceDetailIPresenter {

        void resourceDetailUrl(String url, Map<Object, Object> map);

    }

    interface UpdateMessage {
        // 拿到数据
        void updateData(String info);
    }

}

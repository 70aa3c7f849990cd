/*
 * Groups four view-presenter pairs for answer actions: posting a reply, deleting, adopting and
 * cancelling an adoption. Every presenter call takes a URL and a parameter map, and every view
 * method receives the response as one string. One class may implement all four presenter
 * interfaces, as KnowReplyPresenter does.
 */
package com.mirilor.appacc.mvp.presenter.know.know_replies.contract;

import java.util.Map;

public interface KnowReplyContract {
    //发布回复
    public interface  KnowReplyIView{
        void KnowReplyData(String data);
    }
    public interface  KnowReplyIPresenter{
        void KnowReplyUrl(String url, Map<Object,Object> map);
    }

    //删除
    public interface  KnowReplyDeleIView{
        void KnowReplyDeleData(String data);
    }
    public interface  KnowReplyDeleIPresenter{
        void KnowReplyDeleUrl(String url, Map<Object,Object> map);
    }

    //采纳
    public interface KnowReplyAdropIView{
        void KnowReplyAdropData(String data);
    }
    public interface KnowReplyAdropIPresenter{
        void KnowReplyAdropUrl(String url, Map<Object,Object> map);
    }

    //取消采纳
    public interface KnowCancelAdropIView{
        void KnowCancelAdropData(String data);
    }
    public interface KnowCancelAdropIPresenter{
        void KnowCancelAdropUrl(String url, Map<Object,Object> map);
    }
}

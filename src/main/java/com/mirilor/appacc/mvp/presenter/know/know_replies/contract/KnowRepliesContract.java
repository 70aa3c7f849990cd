/*
 * Pairs a view that receives the reply response string with a presenter call taking a URL, a
 * parameter map and files to upload.
 */
package com.mirilor.appacc.mvp.presenter.know.know_replies.contract;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface KnowRepliesContract {
    //v层
    public interface  KnowRepliesIView{
        void KnowRepliesData(String data);
    }

    //p层
    public interface  KnowRepliesIPresenter{
        void KnowRepliesUrl(String url, Map<Object,Object> map, List<File> fileList);
    }
}

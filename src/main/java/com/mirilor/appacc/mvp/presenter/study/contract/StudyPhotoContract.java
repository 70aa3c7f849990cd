/*
 * The presenter method takes a URL, a parameter map and a list of files, and the view method
 * receives the reply as a string.
 */
package com.mirilor.appacc.mvp.presenter.study.contract;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface StudyPhotoContract {

    /*
        StudyPhotoUrl  拍照
     */

    public interface StudyPhotoIPresenter {
        void StudyPhotoUrl(String url, Map<Object, Object> map, List<File> filelist);
    }

    public interface StudyPhotoIView {
        void StudyPhotoData(String data);
    }
}

/*
 * Uploads a list of files together with form parameters through DooModel.postFile and reports the
 * outcome to the photo view. Unlike the other study presenters, a failure also reaches the view,
 * as the fixed string timeout. The view therefore hears of both success and error through the same
 * StudyPhotoData method.
 */
package com.mirilor.appacc.mvp.presenter.study;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.study.contract.StudyPhotoContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.io.File;
import java.util.List;
import java.util.Map;

public class StudyPhotoPresenter implements StudyPhotoContract.StudyPhotoIPresenter {

    private StudyPhotoContract.StudyPhotoIView studyPhotoIView;
    private DooModel dooModel;

    public StudyPhotoPresenter(StudyPhotoContract.StudyPhotoIView studyPhotoIView) {
        this.studyPhotoIView = studyPhotoIView;
        this.dooModel = new DooModel();
    }

    @Override
    public void StudyPhotoUrl(String uploadUrl, Map<Object, Object> map, List<File> fileList) {
        dooModel.postFile(uploadUrl, map, fileList, new NetWorkCallBak() {
            @Override
            public void success(String info) {
                Log.e("拍照认证数据", "" + info);
                studyPhotoIView.StudyPhotoData(info);
            }

            // The error text is not passed on, so the view cannot tell one kind of failure from
            // another. It must treat the literal timeout as a failure marker, separate from a
            // server reply.
            @Override
            public void error(String info) {
                // 请求失败时按超时通知界面
                studyPhotoIView.StudyPhotoData("timeout");
            }
        });
    }

}

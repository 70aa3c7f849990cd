/*
 * Backs the course detail screen with three separate requests that share one DooModel: a GET for
 * the detail data, and POSTs for liking and for collecting the course. Each request reports to its
 * own view callback, so each result goes to whichever view was passed for that role. Only success
 * results reach the views. Like and collect failures are written to the log, and detail failures
 * are dropped.
 */
package com.mirilor.appacc.mvp.presenter.study;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.study.contract.StudyDetailContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

/**
 * 课程详情
 */

public class StudyDetailPresenter implements StudyDetailContract.StudyDetailIPresenter,
        StudyDetailContract.StudyLikeIPresenter, StudyDetailContract.CourCollectIPresenter {

    private StudyDetailContract.StudyDetailIView studyDetailIView;
    private StudyDetailContract.StudyLikeIView studyLikeIView;
    private StudyDetailContract.CourCollectIView courCollectIView;

    private DooModel dooModel;

    /**
     * Wires all three roles. One object may be passed for several of them if it implements those
     * view interfaces.
     */
    public StudyDetailPresenter(StudyDetailContract.StudyDetailIView studyDetailIView,
                                StudyDetailContract.StudyLikeIView studyLikeIView,
                                StudyDetailContract.CourCollectIView courCollectIView) {
        this.studyDetailIView = studyDetailIView;
        this.studyLikeIView = studyLikeIView;
        this.courCollectIView = courCollectIView;
        this.dooModel = new DooModel();
    }

    /**
     * With this constructor studyLikeIView stays null, so StudyLikeUrl may only be called on
     * instances built with the three-argument constructor.
     */
    public StudyDetailPresenter(StudyDetailContract.StudyDetailIView studyDetailIView,
                                StudyDetailContract.CourCollectIView courCollectIView) {
        this.studyDetailIView = studyDetailIView;
        this.courCollectIView = courCollectIView;
        this.dooModel = new DooModel();
    }

    @Override
    public void StudyDetailUrl(String url, Map<Object, Object> map) {
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String info) {
                Log.e("课程详情页面", "" + info);
                studyDetailIView.StudyDetailData(info);
            }

            @Override
            public void error(String info) {

            }
        });
    }

    @Override
    public void StudyLikeUrl(String url, Map<Object, Object> map) {
        // Logs the outgoing parameter map through its string form before the POST is made.
        Log.e("课程点赞params", "" + map);
        dooModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String info) {
                Log.e("课程点赞", "" + info);
                studyLikeIView.StudyLikeData(info);
            }

            @Override
            public void error(String info) {
                Log.e("课程点赞error", "" + info);
            }
        });
    }

    @Override
    public void CourCollectUrl(String url, Map<Object, Object> map) {
        // Both constructors set courCollectIView, so this request works whichever constructor
        // built the presenter.
        dooModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String info) {
                Log.e("课程收藏- 取消收藏", "" + info);
                courCollectIView.CourCollectData(info);
            }

            @Override
            public void error(String info) {
                Log.e("课程收藏error", "" + info);
            }
        });
    }

}

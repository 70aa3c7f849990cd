/*
 * Handles four GET requests, each logging the reply and passing it to its matching view. Each
 * constructor stores only one of the four views, so an instance can serve only the request whose
 * view it was built with. Calling another method leaves that view null, and a successful reply
 * then throws a NullPointerException inside the callback.
 */
package com.mirilor.appacc.mvp.presenter.study_mine;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.study_mine.contract.EnglishContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class EnglishPresenter implements EnglishContract.EnglishCourIPresenter,
        EnglishContract.CourCatalogIPresenter,
        EnglishContract.AllCatalogIPresenter,
        EnglishContract.HomeCatalogIPresenter{

    private EnglishContract.EnglishCourIView englishCourIView;
    private EnglishContract.CourCatalogIView courCatalogIView;
    private EnglishContract.AllCatalogIView allCatalogIView;
    private EnglishContract.HomeCatalogIView homeCatalogIView;
    /**
     * Every constructor creates this anew, so each instance has its own model.
     */
    private DooModel dooModel;
    /**
     * The overloads differ only by parameter type. Passing an object that implements two of these
     * view interfaces is therefore ambiguous at compile time unless it is cast to one.
     */
    public EnglishPresenter(EnglishContract.EnglishCourIView englishCourIView){
        this.englishCourIView = englishCourIView;
        dooModel = new DooModel();
    }

    public EnglishPresenter(EnglishContract.CourCatalogIView courCatalogIView){
        this.courCatalogIView = courCatalogIView;
        dooModel = new DooModel();
    }

    public EnglishPresenter(EnglishContract.AllCatalogIView allCatalogIView){
        this.allCatalogIView = allCatalogIView;
        dooModel = new DooModel();
    }

    public EnglishPresenter(EnglishContract.HomeCatalogIView homeCatalogIView){
        this.homeCatalogIView = homeCatalogIView;
        dooModel = new DooModel();
    }

    @Override
    public void EnglishCourUrl(String url, Map<Object, Object> map) {
        // Needs the instance to have been built with an EnglishCourIView; otherwise
        // englishCourIView is null when success runs.
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String englishCourfromServer) {
                Log.e("英语课程数据",englishCourfromServer);
                englishCourIView.EnglishCourData(englishCourfromServer);
            }

            @Override
            public void error(String s) {

            }
        });

    }

    @Override
    public void CourCatalogUrl(String url, Map<Object, Object> map) {

        // Requires the CourCatalogIView constructor, and the reply string is forwarded without
        // parsing.
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String CourCatalogfromServer) {
                Log.e("目录数据",CourCatalogfromServer);
                courCatalogIView.CourCatalogData(CourCatalogfromServer);
            }

            @Override
            public void error(String s) {

            }
        });
    }

    @Override
    public void AllCatalogUrl(String url, Map<Object, Object> map) {
        // The same precondition holds for allCatalogIView. The reply is logged at error level,
        // then forwarded.
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String AllCatalogfromServer) {
                Log.e("全部目录数据",AllCatalogfromServer);
                allCatalogIView.AllCatalogData(AllCatalogfromServer);
            }

            @Override
            public void error(String s) {

            }
        });
    }

    @Override
    public void HomeCatalogUrl(String url, Map<Object, Object> map) {

        // Only homeCatalogIView receives this reply, and the error callback below is empty, so
        // failures reach no view.
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String HomeCatalogfromServer) {
                Log.e("首页目录数据",HomeCatalogfromServer);
                homeCatalogIView.HomeCatalogData(HomeCatalogfromServer);
            }

            @Override
            public void error(String s) {

            }
        });
    }


}

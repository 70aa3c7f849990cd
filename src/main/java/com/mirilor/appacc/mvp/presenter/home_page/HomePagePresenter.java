/*
 * Fetches home-page data through DooModel GET requests and hands each response body, as a raw
 * string, to the matching view interface. The two constructors serve different screens: one wires
 * the notice, banner and course views, and the other wires only the menu-course view, leaving the
 * rest null. Each request method builds its own callback, so the view it reports to is fixed by
 * which method was called, not by the constructor used. On failure the network layer's message is
 * not passed on; the view gets the fixed string "错误" instead.
 */
package com.mirilor.appacc.mvp.presenter.home_page;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.home_page.contract.HomePageContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class HomePagePresenter implements
        HomePageContract.HomeBannerIPresenter,
        HomePageContract.HomeNoticeIPresenter,
        HomePageContract.HomeCourseIPresenter,
        HomePageContract.HomeMenuCourseIPresenter {

    private DooModel dooModel;
    private HomePageContract.HomeNoticeIView noticeIView;
    private HomePageContract.HomeBannerIView bannerIView;
    private HomePageContract.HomeCourseIView courseIView;
    private HomePageContract.HomeMenuCourseIView homeCourseIView;

    public HomePagePresenter(HomePageContract.HomeNoticeIView noticeIView,
                             HomePageContract.HomeBannerIView bannerIView,
                             HomePageContract.HomeCourseIView courseIView) {
        this.noticeIView = noticeIView;
        this.bannerIView = bannerIView;
        this.courseIView = courseIView;

        this.dooModel = new DooModel();
    }

    /**
     * The other constructor leaves homeCourseIView null, so getHomeCourseUrl can be used only on
     * instances built here.
     */
    public HomePagePresenter(HomePageContract.HomeMenuCourseIView homeCourseIView) {
        this.homeCourseIView = homeCourseIView;

        this.dooModel = new DooModel();
    }

    @Override
    public void getBannerUrl(String url) {

    }

    @Override
    public void getNoticeUrl(String url, Map<Object, Object> paramsMap) {
        dooModel.get(url, paramsMap, new NetWorkCallBak() {
            @Override
            public void success(String content) {
                Log.e("最新课程数据", content + "");
                noticeIView.noticeData(content);
            }

            @Override
            public void error(String info) {
                noticeIView.noticeData("错误");
            }
        });
    }

    @Override
    public void getCourseUrl(String url, Map<Object, Object> paramsMap) {
        dooModel.get(url, paramsMap, new NetWorkCallBak() {
            @Override
            public void success(String content) {
                Log.e("最新教材数据", content + "");
                courseIView.courseData(content);
            }

            @Override
            public void error(String info) {
                courseIView.courseData("错误");
            }
        });
    }

    @Override
    public void getHomeCourseUrl(String url, Map<Object, Object> paramsMap) {
        dooModel.get(url, paramsMap, new NetWorkCallBak() {
            @Override
            public void success(String content) {
                Log.e("首页课程数据", content + "");
                homeCourseIView.homeCourseData(content);
            }

            @Override
            public void error(String info) {
                homeCourseIView.homeCourseData("错误");
            }
        });
    }

}

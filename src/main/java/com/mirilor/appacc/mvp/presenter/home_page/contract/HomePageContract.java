/*
 * Groups four view/presenter pairs for the home page; each view callback receives one response
 * string, and each presenter call takes a URL and, except for the banner call, a parameter map.
 */
package com.mirilor.appacc.mvp.presenter.home_page.contract;

import java.util.Map;

public interface HomePageContract {
    interface HomeBannerIView {
        void bannerData(String info);
    }

    interface HomeBannerIPresenter {
        void getBannerUrl(String url);
    }

    interface HomeNoticeIView {
        void noticeData(String info);
    }

    interface HomeNoticeIPresenter {
        void getNoticeUrl(String url, Map<Object, Object> paramsMap);
    }

    interface HomeCourseIView {
        void courseData(String info);
    }

    interface HomeCourseIPresenter {
        void getCourseUrl(String url, Map<Object, Object> paramsMap);
    }

    interface HomeMenuCourseIView {
        void homeCourseData(String info);
    }

    interface HomeMenuCourseIPresenter {
        void getHomeCourseUrl(String url, Map<Object, Object> paramsMap);
    }
}

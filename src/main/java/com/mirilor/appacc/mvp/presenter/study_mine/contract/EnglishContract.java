/*
 * Declares four independent request and reply pairs for catalog and course data. In each pair the
 * presenter method takes a URL and a parameter map, and the matching view callback receives a
 * string. A class may implement any subset of them.
 */
package com.mirilor.appacc.mvp.presenter.study_mine.contract;

import java.util.Map;

public interface EnglishContract {
    interface HomeCatalogIPresenter{
        void HomeCatalogUrl(String url,Map<Object, Object> hashMap);
    }
    interface HomeCatalogIView{
        void HomeCatalogData(String s);
    }

    interface AllCatalogIPresenter{
        void AllCatalogUrl(String url,Map<Object, Object> hashMap);
    }
    interface AllCatalogIView{
        void AllCatalogData(String s);
    }

    interface CourCatalogIPresenter{
        void CourCatalogUrl(String url,Map<Object, Object> hashMap);
    }
    interface CourCatalogIView{
        void CourCatalogData(String s);
    }

    interface EnglishCourIPresenter{
        void EnglishCourUrl(String url,Map<Object, Object> hashMap);
    }
    interface EnglishCourIView{
        void EnglishCourData(String s);
    }
}

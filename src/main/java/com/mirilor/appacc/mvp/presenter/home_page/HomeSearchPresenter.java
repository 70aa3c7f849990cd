/*
 * Runs two home-search requests, ordinary and advanced, as DooModel GET calls with a parameter
 * map, and forwards each raw response string to the view paired with that search type. Both views
 * come from the single constructor and are used without null checks, so each must be non-null
 * before its search is started. On failure the info from the network layer is dropped and the view
 * receives the fixed string "错误", so a view can tell an error from a result only by that value.
 */
package com.mirilor.appacc.mvp.presenter.home_page;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.home_page.contract.HomeSearchContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class HomeSearchPresenter implements HomeSearchContract.OrdinarySearchIPresenter, HomeSearchContract.AdvanceSearchIPresenter {

    private DooModel dooModel;
    private HomeSearchContract.OrdinarySearchIView ordinarySearchIView;
    private HomeSearchContract.AdvanceSearchIView advanceSearchIView;

    public HomeSearchPresenter(HomeSearchContract.OrdinarySearchIView ordinarySearchView,
                               HomeSearchContract.AdvanceSearchIView advanceSearchIView) {
        this.ordinarySearchIView = ordinarySearchView;
        this.advanceSearchIView = advanceSearchIView;

        this.dooModel = new DooModel();
    }

    @Override
    public void OrdinarySearchUrl(String url, Map<Object, Object> paramsMap) {
        dooModel.get(url, paramsMap, new NetWorkCallBak() {
            @Override
            public void success(String content) {
                Log.e("普通搜索数据", content + "");
                ordinarySearchIView.OrdinarySearchData(content);
            }

            @Override
            public void error(String info) {
                ordinarySearchIView.OrdinarySearchData("错误");
            }
        });
    }

    @Override
    public void AdvanceSearchUrl(String url, Map<Object, Object> paramsMap) {
        dooModel.get(url, paramsMap, new NetWorkCallBak() {
            @Override
            public void success(String content) {
                Log.e("高级搜索数据", content + "");
                advanceSearchIView.AdvanceSearchData(content);
            }

            @Override
            public void error(String info) {
                advanceSearchIView.AdvanceSearchData("错误");
            }
        });
    }

}

/*
 * Fetches data with a GET through a DooModel it creates itself. The response string is logged and
 * then handed unparsed to the view supplied at construction.
 */
package com.mirilor.appacc.mvp.presenter.train_album;

import android.util.Log;

import com.mirilor.appacc.mvp.model.DooModel;
import com.mirilor.appacc.mvp.presenter.train_album.contract.TASCourURLContract;
import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.util.Map;

public class TASCourURLPresenter implements TASCourURLContract.TASCourURLIPresenter {

    private TASCourURLContract.TASCourURLIView courURLIView;
    private DooModel dooModel;

    public TASCourURLPresenter(TASCourURLContract.TASCourURLIView courURLIView) {
        this.courURLIView = courURLIView;
        dooModel = new DooModel();
    }

    @Override
    public void TASCourURLUrl(String url, Map<Object, Object> map) {
        dooModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String s) {
                // If s is null, the empty-string concatenation turns it into the text null before
                // logging.
                Log.e("TAS-URL数据",""+s);
                courURLIView.TASCourURLData(s);
            }

            @Override
            public void error(String s) {

            }
        });

    }
}

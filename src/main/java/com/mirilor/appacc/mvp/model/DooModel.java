/*
 * Carries out each IDooModel request by passing the url, parameters, files and callback unchanged
 * to the OkHttpUtils object fetched in the constructor; every method returns void, so results
 * reach the caller only through the NetWorkCallBak it passed.
 */
package com.mirilor.appacc.mvp.model;

import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;
import com.mirilor.appacc.utils.okhttp.OkHttpUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

public class DooModel implements IDooModel{
    private OkHttpUtils okHttpUtils;
    public DooModel(){
        // Fetched once here; every method below uses this same object.
        okHttpUtils = OkHttpUtils.getInstance();
    }

    @Override
    public void get(String url, Map<Object, Object> param, NetWorkCallBak callBak) {
        okHttpUtils.get(url, param, callBak);
    }

    @Override
    public void get(String url, NetWorkCallBak callBak) {
        okHttpUtils.get(url, callBak);
    }

    @Override
    public void post(String url, Map<Object, Object> param, NetWorkCallBak callBak) {
        okHttpUtils.post(url, param, callBak);
        
    }

    @Override
    public void postFile(String url, Map<Object, Object> param, List<File> list, NetWorkCallBak callBak) {
        okHttpUtils.postFile(url, param, list, callBak);
    }

}

/*
 * Declares the network calls a model offers: GET with or without a parameter map, POST with
 * parameters, and POST with a list of files, each reporting back through a NetWorkCallBak.
 */
package com.mirilor.appacc.mvp.model;

import com.mirilor.appacc.utils.okhttp.NetWorkCallBak;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface IDooModel {
    void get(String url, Map<Object, Object> param, NetWorkCallBak callBak);
    void get(String url, NetWorkCallBak callBak);
    void post(String url, Map<Object, Object> param, NetWorkCallBak callBak);
    void postFile(String url, Map<Object, Object> param, List<File> list, NetWorkCallBak callBak);
    
}

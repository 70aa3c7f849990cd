/*
 * Declares asynchronous HTTP operations that report through a NetWorkCallBak instead of returning
 * a value: GET with or without query parameters, form POST, and multipart uploads of image files
 * with an optional single video.
 */
package com.mirilor.appacc.utils.okhttp;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface OkHttpApi {

    void get(String url, Map<Object, Object> params, NetWorkCallBak callback);

    void get(String url, NetWorkCallBak callback);

    void post(String url, Map<Object, Object> params, NetWorkCallBak callback);

    void postFile(String url, Map<Object, Object> params, List<File> files, NetWorkCallBak callback);

    void postVideoFile(String url, Map<Object, Object> params, File videoFile, List<File> files,NetWorkCallBak callback);

}

/*
 * Carries a request's URL and its parameter map, which is kept as given rather than copied, plus
 * an optional file and its form name that NetRequest reads for multipart POSTs.
 */
package com.mirilor.appacc.utils.net;

import java.io.File;
import java.util.HashMap;

/**
 * 一次请求：地址、参数，以及可选的一个上传文件（有文件时 POST 以 multipart 发送）
 */
public class UrlParamsBean {

    public final String url;
    public final HashMap<String, String> params;
    String fileKey;
    File file;

    public UrlParamsBean(String url, HashMap<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public UrlParamsBean(String url) {
        this(url, new HashMap<String, String>());
    }

    public void setFileParam(String key, File file) {
        this.fileKey = key;
        this.file = file;
    }
}

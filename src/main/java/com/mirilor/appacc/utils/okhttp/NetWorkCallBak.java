/*
 * Receives an HTTP request's outcome: body text on success, or error text.
 */
package com.mirilor.appacc.utils.okhttp;

/**
 * 网络请求回调接口
 */
public interface NetWorkCallBak {
    void success(String result);
    void error(String message);
}

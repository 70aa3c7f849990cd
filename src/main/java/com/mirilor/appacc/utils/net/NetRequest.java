/*
 * Builds OkHttp requests from a UrlParamsBean and runs them on one shared client, reached through
 * the single instance. get and post differ only in how buildRequest places the parameters. send
 * calls onStart on the calling thread and enqueues the call. Each outcome goes through deliver,
 * which posts to the main looper, so onSuccess or onFailure and then onFinish run there in that
 * order, once per request.
 */
package com.mirilor.appacc.utils.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP 请求（OkHttp）：GET 把参数放进查询串，POST 以表单发送（带文件时 multipart），结果回到主线程的 RequestHandler
 */
public class NetRequest {

    private static final NetRequest INSTANCE = new NetRequest();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static NetRequest getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public void get(Context context, UrlParamsBean bean, RequestHandler handler) {
        send(buildRequest(bean, false), handler);
    }

    public void post(Context context, UrlParamsBean bean, RequestHandler handler) {
        send(buildRequest(bean, true), handler);
    }

    public Request buildRequest(UrlParamsBean bean, boolean post) {
        if (!post) {
            // HttpUrl encodes each name and value into the query and keeps any query the URL
            // already has; a malformed url throws IllegalArgumentException here.
            HttpUrl.Builder url = HttpUrl.get(bean.url).newBuilder();
            for (Map.Entry<String, String> e : bean.params.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
            return new Request.Builder().url(url.build()).build();
        }
        RequestBody body;
        // Without a file, the params go as a url-encoded form; with one, each param becomes a text
        // part and the file becomes a binary part named by fileKey and carrying the file's own
        // name.
        if (bean.file == null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : bean.params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : bean.params.entrySet()) {
                form.addFormDataPart(e.getKey(), e.getValue());
            }
            form.addFormDataPart(bean.fileKey, bean.file.getName(),
                    RequestBody.create(MediaType.get("application/octet-stream"), bean.file));
            body = form.build();
        }
        return new Request.Builder().url(bean.url).post(body).build();
    }

    private void send(Request request, final RequestHandler handler) {
        handler.onStart();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No answer arrived, so the code is "-1" and the IOException is the cause.
                deliver(handler, null, "-1", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // Reading the body can still fail after the headers have come, and that also
                    // counts as no answer.
                    body = response.body().string();
                } catch (IOException e) {
                    deliver(handler, null, "-1", e);
                    return;
                }
                if (response.isSuccessful()) {
                    deliver(handler, body, null, null);
                } else {
                    // A non-2xx status passes its code as text, together with an IOException
                    // holding the status and the server's body.
                    deliver(handler, null, String.valueOf(response.code()), new IOException("HTTP " + response.code() + ": " + body));
                }
            }
        });
    }

    private void deliver(final RequestHandler handler, final String body, final String code, final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    handler.onSuccess(body);
                } else {
                    handler.onFailure(code, error);
                }
                handler.onFinish();
            }
        });
    }
}

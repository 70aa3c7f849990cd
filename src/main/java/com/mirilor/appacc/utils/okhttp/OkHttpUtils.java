/*
 * Sends HTTP requests asynchronously through one static OkHttpClient and hands each outcome to a
 * NetWorkCallBak. The two get methods add a fixed base address in front of the given path, while
 * post, postFile and postVideoFile use the full url passed in. Each method builds a Request,
 * enqueues it and returns at once. onFailure passes transport errors to callback.error, and
 * onResponse reads the whole body and passes it to callback.success. These callbacks run on
 * OkHttp's background threads, not the Android main thread.
 */
package com.mirilor.appacc.utils.okhttp;

import android.util.Log;

import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.utils.SPUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils implements OkHttpApi {

    private final static int connect_time = 200000;
    private final static int write_time = 200000;
    private final static int read_time = 200000;
    /**
     * Static and shared by every instance. Each run of the constructor overwrites it with a new
     * OkHttpClient that has default settings.
     */
    public static OkHttpClient okHttpClient;
    private static OkHttpUtils okHttpUtils;


    /*
      * 单例模式
      * */
    public static OkHttpUtils getInstance() {
        // Lazily creates the single instance. The second null check inside the lock stops two
        // threads that both passed the first check from each building an instance.
        if (okHttpUtils == null) {
            synchronized (OkHttpUtils.class) {
                if (okHttpUtils == null) {
                    okHttpUtils = new OkHttpUtils();
                }
            }
        }
        return okHttpUtils;
    }

    public OkHttpUtils() {
        initOkHttp();
    }

    private void initOkHttp() {
        // A plain client with default settings. It is stored in the static field, so it also
        // serves instances created earlier.
        okHttpClient = new OkHttpClient();
    }

    /**
     * Every file in the image list of postFile and postVideoFile is labelled image/png, whatever
     * the file's real format.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private static final MediaType MEDIA_TYPE_VIDEO = MediaType.parse("video/mp4");


    @Override
    public void get(String path, Map<Object, Object> params, NetWorkCallBak callback) {
        StringBuilder tempParams = new StringBuilder();
        int pos = 0;
        String uri = "";
        try {
            // Builds the query string in the map's key iteration order. Keys go in as they are and
            // only values are URL-encoded as UTF-8, so the map {a=1, b=x y} gives a=1&b=x+y.
            for (Object key : params.keySet()) {
                if (pos > 0) {
                    tempParams.append("&");
                }
                tempParams.append(String.format("%s=%s", key, URLEncoder.encode(String.valueOf(params.get(key)), "utf-8")));
                pos++;
            }
            // Joins the base address, path and query, so path user/list gives base +
            // user/list?a=1&b=x+y. An empty map still leaves a trailing question mark.
            uri = String.format("%s%s?%s", "http://acc.example:8081/", path, tempParams.toString());
            Log.e("Get网络请求最终URL", uri);
            Log.e("Get网络请求最终参数", new Gson().toJson(params));
            Log.e("GUSN", SPUtil.spUtil.getString("usn", ""));
            final Request request = new Request.Builder()
                    .url(uri)
                    .build();
            //构建http请求完成
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    //请求失败的回调
                    callback.error("" + e.getMessage());
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    //请求成功的回调
                    String message = response.body().string();
                    Log.e("message---", message);
                    callback.success(message);
                }
            });

        } catch (UnsupportedEncodingException e) {
            // URLEncoder throws this only for an unknown charset name; in that case no request is
            // sent.
            e.printStackTrace();
        }
    }


    @Override
    public void get(String path, NetWorkCallBak callback) {
        Log.e("GUSN", SPUtil.spUtil.getString("usn", ""));
        // The path is appended to the base address as it is, with no parameters and no encoding.
        final Request request = new Request.Builder()
                .url("http://acc.example:8081/" + path)
                .build();
        //构建http请求完成
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                //请求失败的回调
                Log.e("OkHttp-Get请求错误回调", "" + e.getMessage());
                // Only transport failures reach here, such as no connection, a timeout or a
                // cancellation. Prefixing an empty string turns a null message into the text null.
                callback.error("" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //请求成功的回调
                String message = response.body().string();
                Log.e("message---", message);
                callback.success(message);
            }
        });
    }

    @Override
    public void post(String url, Map<Object, Object> params, NetWorkCallBak callback) {

        Log.e("POST请求参数", new Gson().toJson(params));
        //构建请求体
        FormBody.Builder formBody = new FormBody.Builder();
        // params must not be null here, unlike in the upload methods. Each key and value is turned
        // into text by string concatenation, so a null value is sent as the text null.
        for (Object key : params.keySet()) {
            formBody.add("" + key, "" + params.get(key));
        }
        //参数
        FormBody formBodys = formBody.build();

        Log.e("POST请求参数", url + formBodys);

        // url is used as given, so callers pass an absolute address, not a path relative to the
        // base address used by get.
        Request request = new Request.Builder()
                .url(url)
                .post(formBodys)  //post 参数提交
                .build();

        //构建http请求完成
        okHttpClient.newCall(request).enqueue(new Callback() {
            // Error messages from this method carry the prefix posterror, which the other methods
            // do not add.
            @Override
            public void onFailure(Call call, final IOException e) {
                //请求失败的回调
                callback.error("posterror" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //请求成功的回调
                String message = response.body().string();
                Log.e("message---", message);
                callback.success(message);
            }
        });
    }

    @Override
    public void postFile(String url, Map<Object, Object> params, List<File> files, NetWorkCallBak callback) {
        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        // FORM sets the multipart/form-data content type, the format servers expect for file
        // uploads that come with form fields.
        requestBody.setType(MultipartBody.FORM);


        Log.e("POST请求参数", new Gson().toJson(params));
        Log.e("POST请求参数2", new Gson().toJson(files));

        // Null params or files are allowed and simply skip their parts. Text fields are added
        // before the files.
        if (params != null){
            //请求的参数
            for (Object key : params.keySet()){
                requestBody.addFormDataPart("" +key,""+params.get(key));
            }
        }

        if (files != null){
            //传入的文件
            for (File file : files) {
                // Every file becomes a part named upload, so the server sees repeated fields under
                // one name. The file is read from disk only when the request body is written.
                requestBody.addFormDataPart("upload", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
            }
        }

        MultipartBody multipartBody = requestBody.build();

        Request.Builder request = new Request.Builder();
        request.url(url);
        request.post(multipartBody);
        Request r = request.build();

        //构建http请求完成
        OkHttpUtils.okHttpClient.newCall(r).enqueue(new Callback() {
            //请求失败
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败回调
                Log.e("POST-FILE错误信息","" + e.getMessage());
                callback.error("" + e.getMessage());
            }

            //请求成功
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //在子线程中的成功回调
                String message = response.body().string();
                Log.e("message---", message);
                callback.success(message);
            }
        });

    }


    @Override
    public void postVideoFile(String url, Map<Object, Object> params, File videoFile, List<File> files, NetWorkCallBak callback) {
        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        requestBody.setType(MultipartBody.FORM);


        Log.e("POST请求参数", new Gson().toJson(params));
        Log.e("POST请求参数2", new Gson().toJson(files));

        if (params != null) {
            //请求的参数
            for (Object key : params.keySet()) {
                requestBody.addFormDataPart("" + key, "" + params.get(key));
            }
        }

        if (files != null) {
            //传入的文件
            for (File file : files) {
                requestBody.addFormDataPart("upload", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
            }
        }

        // The video is always the last part, also named upload and typed video/mp4. videoFile must
        // not be null, since its name is read directly.
        requestBody.addFormDataPart("upload", videoFile.getName(), RequestBody.create(MEDIA_TYPE_VIDEO, videoFile));

        MultipartBody multipartBody = requestBody.build();

        Request.Builder request = new Request.Builder();
        //              添加Header
        request.addHeader("tokenkey", SPUtil.spUtil.getString("usn", ""));
        request.addHeader("tokenvalue", SPUtil.spUtil.getString("usertokenvalue", ""));
        request.url(url);
        request.post(multipartBody);
        Request r = request.build();

        //构建http请求完成
        OkHttpUtils.okHttpClient.newCall(r).enqueue(new Callback() {
            //请求失败
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败回调
                Log.e("POST-FILE错误信息", "" + e.getMessage());
                callback.error("" + e.getMessage());
            }

            //请求成功
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //在子线程中的成功回调
                String message = response.body().string();
                Log.e("message---", message);
                try {
                    CodeData data = new Gson().fromJson(message, CodeData.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // success receives the raw body text whether or not it parses as CodeData.
                callback.success(message);
            }
        });
    }
}

package com.mirilor.appacc.utils.service;

import android.content.Context;
import android.util.Log;

import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.net.UrlParamsBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 同步的 JSON 接口调用（须在子线程中调用），与 NetRequest 共用一个 OkHttpClient
 */
public class BaseJSONService {

    private static final String TAG = "BaseJSONService";
    protected NetRequest mOkHttpClientManager = NetRequest.getInstance();

    public BaseJSONService(Context context) {
    }

    /**
     * @param post true: POST form, false: GET with the params in the query
     * @return the answer as JSON, or null when the request or the parsing failed
     */
    protected JSONObject getJSONObj(String serverIp, String apiPath, Map<String, String> params, boolean post) {
        UrlParamsBean bean = new UrlParamsBean(serverIp + apiPath, new HashMap<>(params));
        try (Response response = mOkHttpClientManager.getOkHttpClient().newCall(mOkHttpClientManager.buildRequest(bean, post)).execute()) {
            return new JSONObject(response.body().string());
        } catch (IOException | JSONException e) {
            Log.e(TAG, "getJSONObj " + apiPath, e);
            return null;
        }
    }
}

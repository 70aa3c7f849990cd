package com.mirilor.appacc.utils.net;

import android.util.Log;

/**
 * NetRequest 的回调：onStart，然后 onSuccess 或 onFailure，最后 onFinish；除 onStart 外都在主线程
 */
public abstract class RequestHandler {

    public abstract void onStart();

    public abstract void onSuccess(String response);

    /**
     * @param code HTTP status of the answer, or "-1" when no answer came (error says why)
     */
    public void onFailure(String code, Throwable error) {
        Log.e("RequestHandler", "request failed, code " + code, error);
    }

    public abstract void onFinish();
}

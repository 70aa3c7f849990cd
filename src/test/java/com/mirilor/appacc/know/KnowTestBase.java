package com.mirilor.appacc.know;

import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.utils.net.NetRequest;
import com.mirilor.appacc.utils.okhttp.OkHttpUtils;

import org.junit.After;

/** Lets the requests a screen still has under way answer within the test that sent them. */
public abstract class KnowTestBase extends AppTestBase {

    @After
    public void settle() throws Exception {
        waitUntil(() -> NetRequest.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && (OkHttpUtils.okHttpClient == null || OkHttpUtils.okHttpClient.dispatcher().runningCallsCount() == 0));
        idle(200);
    }
}

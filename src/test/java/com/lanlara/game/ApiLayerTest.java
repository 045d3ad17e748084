/*
 * Checks the signed request path against the Backend server from start to end. The login helper
 * builds a parameter map, hands it to SignedApi with a BaseSubscriber, and polls the Robolectric
 * main looper until one of the callbacks stores a result. Two tests use that helper, for a good
 * password and for a wrong one. One test signs the same map itself and blocks on the ApiService
 * observable. The last sends a plain OkHttp request through ResponseDecodingInterceptor to a path
 * the server answers with 404.
 */
package com.lanlara.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gm88.game.bean.BnUserInfoV2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import api.ApiClient;
import api.ApiException;
import api.ResponseDecodingInterceptor;
import api.SignedApi;
import app.request.BaseSubscriber;

/** A call signed by SignedApi reaches the backend stand-in; its answer or its refusal comes back on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once before any test of the class, so every test here talks to the same running
        // server.
        Backend.start();
    }

    /** Sends the phone login that UserLoginByPhoneActivity sends and waits for the subscriber. */
    private static Object login(String phone, String password) throws InterruptedException {
        // A one-element array lets the anonymous subscriber hand back either the parsed user or
        // the Throwable; it stays null until a callback runs.
        final Object[] out = new Object[1];
        Map<String, String> map = new HashMap<>();
        map.put("action", "user.login");
        map.put("phone_mob", phone);
        map.put("password", password);
        SignedApi.getInstance().requestUserInfo(new BaseSubscriber<BnUserInfoV2>() {
            @Override
            public void onNext(BnUserInfoV2 user) {
                // Proves the parsed user is delivered on the main looper's thread and not on the
                // network thread.
                assertTrue(Looper.getMainLooper().isCurrentThread());
                out[0] = user;
            }

            @Override
            public void onError(Throwable e) {
                out[0] = e;
            }
        }, map);
        // Polls at most 200 times at 25 ms each, about five seconds, and idles the main looper on
        // each pass so that posted callbacks can run. On timeout it returns null, which fails the
        // callers' instanceof checks.
        for (int i = 0; i < 200 && out[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return out[0];
    }

    @Test
    public void aSignedCallIsAnsweredAndParsed() throws Exception {
        Object result = login("13800000001", "123456");
        assertTrue(String.valueOf(result), result instanceof BnUserInfoV2);
        assertEquals("星野", ((BnUserInfoV2) result).getName());
        assertNotNull(((BnUserInfoV2) result).getToken());
    }

    @Test
    public void aRefusedCallReachesOnError() throws Exception {
        Object result = login("13800000001", "wrong");
        assertTrue(String.valueOf(result), result instanceof ApiException);
    }

    @Test
    public void anObjectAnswerKeepsTheServersKeys() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("action", "user.login");
        map.put("phone_mob", "13800000001");
        map.put("password", "123456");
        // toBlocking().first() waits on the test thread itself, so no looper draining is needed;
        // getData gives the reply's data part before it is mapped to a bean.
        Object data = ApiClient.getInstance().getApiService().getJsonObject(SignedApi.sign(map)).toBlocking().first().getData();
        assertTrue(String.valueOf(data), String.valueOf(data).contains("星野"));
    }

    @Test
    public void anErrorReplysBodyCanStillBeRead() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ResponseDecodingInterceptor()).build();
        // The path names no file the server holds, so the reply is an error status and not a
        // package.
        Response response = client.newCall(new Request.Builder().url(Backend.server.baseUrl() + "video/none.mp4").build()).execute();
        assertEquals(404, response.code());
        // The error reply's body must still come through the interceptor intact and readable.
        assertEquals("{}", response.body().string());
    }
}

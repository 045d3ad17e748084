/*
 * Sends fire-and-forget GET requests to event URLs on a shared thread pool. Each request carries
 * the app version and device identifier headers, and the outcome is only logged. The single
 * instance is made on first use through a holder class. It owns a default OkHttp client, so the
 * interceptor and DNS ordering from HttpClientFactory do not apply here.
 */
package api;

import com.gm88.game.SampleApplication;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ThreadPoolHelper;

import app.common.AppUtils;
import app.common.DeviceInfo;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EventReporter {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    OkHttpClient client = new OkHttpClient();

    public static EventReporter getInstance() {
        return EventReporter.SingletonHolder.INSTANCE;
    }

    public void sendEventRequest(final String url){
        // Nothing is sent or logged while the app is in simple mode.
        if(SampleApplication.simpleMode){
            return;
        }
        LogUtil.logDebugTag("onEventNet", url);
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("version", AppUtils.getVersionName(SampleApplication.getApplicationContent()))
                        .addHeader("deviceId", DeviceInfo.getDeviceIdentifier(SampleApplication.getApplicationContent()))
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    // Only status 200 counts as success. Any other status is logged with the code
                    // appended, for example onEventNet:fail404.
                    if(response.code() == 200){
                        LogUtil.logDebug("onEventNet:success");
                    }else{
                        LogUtil.logError("onEventNet:fail" + response.code());
                    }
                    // The body is opened only to close its stream; the response content is never
                    // read.
                    InputStream inputStream = response.body().byteStream();
                    if(inputStream != null){
                        inputStream.close();
                    }
                } catch (IOException e) {
                    LogUtil.logError("onEventNet:fail"+e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }


    private static class SingletonHolder {
        private static final EventReporter INSTANCE = new EventReporter();
    }
}

/*
 * Builds the OkHttp client that ApiClient hands to Retrofit. Each createClient call returns a new
 * client with a 20-second connect timeout. An interceptor stamps version, device identifier and
 * oaid headers on every outgoing request. A DNS resolver returns IPv4 addresses ahead of IPv6
 * ones, so connections try them first.
 */
package api;

import com.gm88.game.SampleApplication;
import com.gm88.v2.util.LogUtil;

import app.common.AppUtils;
import app.common.DeviceInfo;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClientFactory {

    private final static int TIMEOUT_SECONDS = 20;

    private static final String LOG_TAG = "RetrofitLog";

    public static OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.addInterceptor(new Interceptor()
        {
            @Override
            public Response intercept(Chain chain) throws IOException
            {
                Request original = chain.request();

                // Headers are added rather than set, so a request that already carries one of
                // these names ends up with two values for it.
                Request request = original.newBuilder().addHeader("version", AppUtils.getVersionName(SampleApplication.getApplicationContent()))
                                .addHeader("deviceId", DeviceInfo.getDeviceIdentifier(SampleApplication.getApplicationContent()))
                                .addHeader("oaid", DeviceInfo.getOaid(SampleApplication.getApplicationContent())).build();
                return chain.proceed(request);
            }

        });

        builder.dns(new Dns(){
            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                if (hostname == null) throw new UnknownHostException("hostname == null");
                try {
                    // IPv4 addresses go first
                    List<InetAddress> inetAddresses = new ArrayList<>();
                    for (InetAddress inetAddress :
                            InetAddress.getAllByName(hostname)) {
                        LogUtil.logDebug("dns lookup->" + inetAddress.toString());
                        if(inetAddress instanceof Inet4Address){
                            // Inserting each IPv4 address at index 0 reverses the resolver's order
                            // among them. For v4 A, then v4 B, then v6 C, the list goes [A], then
                            // [B, A], then [B, A, C].
                            inetAddresses.add(0,inetAddress);
                        }else{
                            inetAddresses.add(inetAddress);
                        }
                    }
                    return inetAddresses;
                } catch (NullPointerException e) {
                    UnknownHostException unknownHostException =
                            new UnknownHostException("Broken system behaviour");
                    unknownHostException.initCause(e);
                    throw unknownHostException;
                }
            }
        });
        return builder.build();
    }
}

/*
 * OkHttp interceptor that replaces the body of each 200 response with the AesUtil.decrypt output
 * of its text, keeping the original content type. Responses with any other status code pass
 * through untouched.
 */
package api;

import com.gm88.v2.util.AesUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseDecodingInterceptor implements Interceptor {
    public ResponseDecodingInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Response response = chain.proceed(request);

        if (response.code() == 200) {
            ResponseBody responseBody = response.body();
            MediaType type = responseBody.contentType();
            // string() reads the whole body into memory, so the original body can be closed and
            // swapped for a new in-memory one.
            String str = responseBody.string();
            String decryptedString = AesUtil.decrypt(str);
            responseBody.close();
            ResponseBody wrappedBody = ResponseBody.create(type, decryptedString);
            response = response.newBuilder().body(wrappedBody).build();
        }

        return response;
    }
}

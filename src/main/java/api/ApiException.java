/*
 * Unchecked exception that carries a failed HttpResult and uses its error text as the message.
 */
package api;

import com.gm88.v2.bean.HttpResult;

public class ApiException extends RuntimeException{

    HttpResult httpResult;

    public ApiException(HttpResult httpResult){
        // The message comes from getErrortext, and the whole result stays available through
        // getHttpResult.
        this(extractErrorText(httpResult));
        this.httpResult = httpResult;
    }

    private static String extractErrorText(HttpResult result){
        return result.getErrortext();
    }

    public HttpResult getHttpResult() {
        return httpResult;
    }

    public ApiException(String message) {
        super(message);
    }
}

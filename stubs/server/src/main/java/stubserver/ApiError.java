// Stand-in for the app's backend (gateway/v1/), not served: a refused call, answered as the error envelope.
package stubserver;

/**
 * errorno 2 makes the app's HttpResultMapper log the user out, so it is kept for a token that no
 * session holds; every other refusal is FAIL and the app shows its text.
 */
public class ApiError extends RuntimeException {

    public static final int FAIL = 1;
    public static final int TOKEN_INVALID = 2;

    private final int errorno;

    public ApiError(int errorno, String message) {
        super(message);
        this.errorno = errorno;
    }

    public static ApiError fail(String message) {
        return new ApiError(FAIL, message);
    }

    public int getErrorno() {
        return errorno;
    }
}

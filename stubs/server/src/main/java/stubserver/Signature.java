// Stand-in for the app's backend (gateway/v1/), not served: opens and builds the signed "rp" parameter the way api.SignedApi.sign and AesUtil make it.
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request's params are sorted by key, joined as key=urlencoded(value) with "&", followed by
 * "&sign=" and the md5 of that text, then AES/CBC encrypted with a zero IV and Base64 encoded.
 */
public final class Signature {

    /** Same settings as the stand-in com.gm88.nativelib.NativeLib, so both sides share one key. */
    static final String KEY_PROPERTY = "nativelib.key";
    static final String KEY_ENV = "NATIVELIB_KEY";
    static final String DEVELOPMENT_KEY = "local-dev-key-01";

    private static final byte[] IV = new byte[16];
    private static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private Signature() {
    }

    static String key() {
        String key = System.getProperty(KEY_PROPERTY);
        if (key == null || key.isEmpty()) {
            key = System.getenv(KEY_ENV);
        }
        return key == null || key.isEmpty() ? DEVELOPMENT_KEY : key;
    }

    /** Decrypts rp, checks its md5 sign and returns the decoded params; a bad one is refused. */
    public static Map<String, String> open(String rp) {
        String text;
        try {
            text = new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(rp.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ApiError(ApiError.FAIL, "签名错误");
        }
        int at = text.lastIndexOf("&sign=");
        if (at <= 0) {
            throw new ApiError(ApiError.FAIL, "签名错误");
        }
        String data = text.substring(0, at);
        if (!md5(data).equals(text.substring(at + "&sign=".length()))) {
            throw new ApiError(ApiError.FAIL, "签名错误");
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : data.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    /**
     * Builds the "rp" value for these params as the app does, adding nonce and ts; for tests and
     * tools that call the server without the app.
     */
    public static String seal(Map<String, String> params) {
        Map<String, String> sorted = new TreeMap<>(params);
        StringBuilder nonce = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            nonce.append(ALPHANUMERIC.charAt(RANDOM.nextInt(ALPHANUMERIC.length())));
        }
        sorted.put("nonce", nonce.toString());
        sorted.put("ts", System.currentTimeMillis() / 1000 + "");
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            pairs.add(entry.getKey() + "=" + encode(entry.getValue()));
        }
        String data = String.join("&", pairs);
        try {
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE).doFinal((data + "&sign=" + md5(data)).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(sealed);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** PKCS5 padding in the JDK is the app's PKCS7 padding for 16-byte AES blocks. */
    private static Cipher cipher(int mode) throws Exception {
        byte[] keyBytes = new byte[16];
        byte[] raw = key().getBytes();
        System.arraycopy(raw, 0, keyBytes, 0, Math.min(raw.length, 16));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new ApiError(ApiError.FAIL, "签名错误");
        }
    }
}

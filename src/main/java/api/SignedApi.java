package api;

import android.app.Activity;
import android.text.TextUtils;

import com.gm88.game.SampleApplication;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.AesUtil;
import com.gm88.v2.util.FileUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.TimeUtils;
import com.gm88.v2.util.UrlUtils;
import com.gm88.v2.view.ResultCallback;
import app.common.AppUtils;
import app.common.DeviceInfo;
import app.request.BaseSubscriber;
import app.game.core.ads.model.RecommendItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import j.d_2;
import j.j_2;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * <br>
 * Description: 对发送请求进行签名<br>
 * <br>
 */
public class SignedApi {

    public static SignedApi getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Mutates the caller's map by adding "nonce" and "ts". Because the signed form replaces the
     * plain one, callers must not reuse the same map for a second request. A reused map would
     * carry the old nonce and timestamp until they are overwritten. Returns a new map holding only
     * "rp" and "v".
     */
    public static Map<String, String> sign(Map<String, String> map) {
        // A fresh ten-character value on every call, so two requests with identical parameters
        // still produce different signatures.
        map.put("nonce", AppUtils.randomAlphanumeric(10));
        // Seconds, not milliseconds: the server clock value in millis is divided by 1000 with
        // integer division. For example, 1700000000123 becomes "1700000000".
        map.put("ts", TimeUtils.getServerTimeMillis() / 1000 + "");

        // The HashMap's iteration order is unspecified. Sorting by key gives both sides the same
        // canonical string to hash.
        List<Map.Entry<String, String>> list = new ArrayList<>(map.entrySet());
        // Keys compare with String.compareTo, so the order is by UTF-16 code unit and
        // case-sensitive. Uppercase keys sort before lowercase ones, and "a_b" sorts after "ab". A
        // null key throws NullPointerException here.
        Collections.sort(list, new KeyComparator());

        StringBuilder origin = new StringBuilder();
        for (Map.Entry<String, String> entry : list) {
            // Values are URL-encoded before hashing and keys are not. The hashed text is therefore
            // e.g. "a=x%20y&nonce=...&ts=...", not the raw values.
            origin.append(entry.getKey()).append("=").append(UrlUtils.encode(entry.getValue())).append("&");
        }
        // Drops the trailing "&". The map is never empty at this point, because "nonce" and "ts"
        // were just added. That keeps the length at least 1 and the substring in range.
        String data = origin.substring(0, origin.length() - 1);
        // The md5 covers only the sorted string and is appended as the last field. The "sign" key
        // is not itself sorted into the list.
        String encrptStr = data + "&sign=" + AppUtils.md5(data);
        LogUtil.logDebug("加密前参数:" + encrptStr);
        // The whole query string, including the signature, is encrypted into one opaque value.
        String encryt = AesUtil.encrypt(encrptStr);

        Map<String, String> params = new HashMap<>();
        // The server receives only "rp" and "v". None of the original keys travel in the clear.
        params.put("rp", encryt);
        // "v" stays outside the encrypted payload and carries the app's version code.
        params.put("v", AppUtils.getVersionCode(SampleApplication.getApplicationContent()) + "");
        return params;
    }


    /**
     * Each sendSigned* method follows the same steps: sign the map, call one service endpoint, map
     * the HTTP result, and subscribe. They differ only in which endpoint is called. A null map
     * returns silently without notifying the subscriber.
     */
    public void sendSignedA(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        // The caller's map is changed by sign(), which adds "nonce" and "ts".
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().l(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * Uses raw Map.Entry and casts keys to String, so it only works on maps with String keys. A
     * non-String key throws ClassCastException.
     */
    static class KeyComparator implements Comparator<Map.Entry> {
        @Override
        public int compare(Map.Entry lhs, Map.Entry rhs) {
            String lhsKey = (String) lhs.getKey();
            String rhsKey = (String) rhs.getKey();
            return lhsKey.compareTo(rhsKey);
        }
    }


    public void sendSignedB(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().f(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void sendSignedC(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().k0(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedD(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().B(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void sendSignedE(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().x(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedF(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().n0(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedG(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().w0(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedI(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().q0(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedJ(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().y(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedL(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().c0(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedO(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().G(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void sendSignedP(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().I(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedR(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().C(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedS(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().p0(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedT(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().v(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void sendSignedU(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().r(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void sendSignedV(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().m0(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void sendSignedX(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().y0(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedY(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().N(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedZ(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().T(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSigneda(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().H(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedb(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().J(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedc(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().e(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedd0(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().n(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void sendSignede(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().t(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignede0(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().i0(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedf(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().s0(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedf0(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().P(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void sendSignedg(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().B0(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedg0(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().g(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void sendSignedh(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().u0(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedh0(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().l0(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedi(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().V(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void sendSignedi0(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().K(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedj(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().s(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedj0(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().z0(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedk(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().A(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void sendSignedk0(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().c(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedl(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().Z(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedl0(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().R(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void sendSignedm(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().q(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void sendSignedm0(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().F(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedn(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().e0(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedn0(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().z(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedo(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().C0(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void sendSignedo0(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().M(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void sendSignedp0(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().L(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedq(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().S(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedr(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().u(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void sendSignedr0(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().b0(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSigneds(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().g0(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSigneds0(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().a0(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void sendSignedt(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().X(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void sendSignedt0(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().f0(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedu(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().i(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedu0(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().E(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedv(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().Q(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void sendSignedv0(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().b(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedw(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().A0(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * Fire-and-forget record call. It is not signed or encrypted: parameters go out as a plain
     * query string through EventReporter, not ApiClient.
     */
    public void saveRecord(String gameId, String type) {
        // Skips ids that convert to a negative number. Whether a null or non-numeric id also lands
        // here depends on what NumberUtils.toInt returns for it.
        if (NumberUtils.toInt(gameId) < 0) return;
        Map<String, String> map = AppHelper.buildParams("user.save_record");
        map.put("game_id", gameId);
        map.put("type", type);
        // Sets "v" to a fixed "10" here, unlike sign(), which uses the app version code.
        map.put("v", "10");
        DeviceInfo.addIdentifiers(SampleApplication.getAppContext(), map);
        StringBuilder sb = new StringBuilder("https://api.example/gateway/v1/?");
        for (String s : map.keySet()) {
            // Values are appended without URL encoding, so a value containing "&" or "=" would
            // split into extra parameters.
            sb.append(s).append("=").append(map.get(s)).append("&");
        }
        LogUtil.logDebugTag("onEventNet", sb.toString());
        // Trims the trailing "&" only when something was appended. With an empty map the URL ends
        // in "?".
        EventReporter.getInstance().sendEventRequest(map.size() > 0 ? sb.substring(0, sb.length() - 1) : sb.toString());
    }


    /**
     * Holder idiom: the singleton is created on first use of getInstance() and relies on
     * class-initialisation locking for thread safety.
     */
    private static class InstanceHolder {
        private static final SignedApi instance = new SignedApi();
    }

    public void sendSignedx(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().v0(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedx0(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().o(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void sendSignedy(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().h(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void sendSignedz(j_2 subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        d_2 observable = ApiClient.getInstance().getApiService().j(param).g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * Both paging values are sent as decimal strings under "offset" and "limitsize". They are not
     * range-checked here.
     */
    public void getRechargeList(int offset, int limitSize, j_2 subscriber) {
        Map<String, String> map = AppHelper.buildParams("shop.rechangeList");
        map.put("offset", offset + "");
        map.put("limitsize", limitSize + "");

        Map<String, String> params = sign(map);

        d_2 observable = ApiClient.getInstance()
                .getApiService().O(params)
                .g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);

    }

    public void getUserGoldDetail(int offset, int limitSize, j_2 subscriber) {
        Map<String, String> map = AppHelper.buildParams("shop.user_gold_detail");
        map.put("offset", offset + "");
        map.put("limitsize", limitSize + "");

        Map<String, String> params = sign(map);

        d_2 observable = ApiClient.getInstance()
                .getApiService().r0(params)
                .g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);

    }

    public void readAllMessages(int type, j_2 subscriber) {
        Map<String, String> map = AppHelper.buildParams("user.read_all_message");
        map.put("type", type + "");
        Map<String, String> params = sign(map);

        // Uses the same endpoint method b0 as sendSignedr0.
        d_2 observable = ApiClient.getInstance()
                .getApiService().b0(params)
                .g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);

    }

    /**
     * The signed "rp" and "v" fields are sent as form parts next to the file part named "upfile".
     * A null map is replaced with an empty one, because sign() must still add the nonce, timestamp
     * and signature.
     */
    public void uploadFile(j_2 subscriber, Map<String, String> map, String path) {
        if (map == null) {
            map = new HashMap<>();
        }
        // Read before signing. "contentType" is also signed and encrypted into "rp" like any other
        // entry.
        String contentType = map.get( "contentType" );
        Map<String, String> params = sign(map);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // sign() always returns a map with two entries, so this check never skips the loop.
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                builder.addFormDataPart(key, params.get(key));
            }
        }
        File file = new File(path);

        // An explicit content type sends the file unchanged. Without one, the file is treated as
        // an image.
        if(!TextUtils.isEmpty(contentType)){
            RequestBody fileBody = RequestBody.create(MediaType.parse(contentType), file);
            builder.addFormDataPart("upfile", file.getName(), fileBody);
        }else {

            // GIFs are uploaded as-is, presumably so that animation survives.
            if (FileUtils.isGifFile(file)) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/gif"), file);
                builder.addFormDataPart("upfile", file.getName(), fileBody);
            } else {
                // Other images are compressed first and labelled image/png. The part still carries
                // the original file name, not the name of the compressed file.
                String compressPath = FileUtils.compressImageDefault(path);
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), new File(compressPath));
                builder.addFormDataPart("upfile", file.getName(), fileBody);
            }
        }


        d_2 observable = ApiClient.getInstance().getApiService()
                .h0(builder.build())
                .g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * Same steps as uploadFile, except the body goes to endpoint W instead of h0.
     */
    public void uploadFileV2(j_2 subscriber, Map<String, String> map, String path) {
        if (map == null) {
            map = new HashMap<>();
        }
        String contentType = map.get( "contentType" );
        Map<String, String> params = sign(map);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                builder.addFormDataPart(key, params.get(key));
            }
        }
        File file = new File(path);

        if(!TextUtils.isEmpty(contentType)){
            RequestBody fileBody = RequestBody.create(MediaType.parse(contentType), file);
            builder.addFormDataPart("upfile", file.getName(), fileBody);
        }else {

            if (FileUtils.isGifFile(file)) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/gif"), file);
                builder.addFormDataPart("upfile", file.getName(), fileBody);
            } else {
                String compressPath = FileUtils.compressImageDefault(path);
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), new File(compressPath));
                builder.addFormDataPart("upfile", file.getName(), fileBody);
            }
        }


        d_2 observable = ApiClient.getInstance().getApiService()
                .W(builder.build())
                .g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void getShopIndex(j_2 subscriber) {
        Map<String, String> map = AppHelper.buildParams("shop.index");
        Map<String, String> params = sign(map);

        d_2 observable = ApiClient.getInstance()
                .getApiService().k(params)
                .g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void getGoodsDetail(String goodId, j_2 subscriber) {
        Map<String, String> map = AppHelper.buildParams("goods.detail");
        map.put("good_id", goodId);
        Map<String, String> params = sign(map);

        d_2 observable = ApiClient.getInstance()
                .getApiService().m(params)
                .g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);

    }


    public void getMissionHome(j_2 subscriber) {
        Map<String, String> map = AppHelper.buildParams("mission.home");
        // Adds the app's package name to the parameters.
        map.put( "pn", SampleApplication.getApplicationContent().getPackageName() );
        Map<String, String> params = sign(map);

        d_2 observable = ApiClient.getInstance()
                .getApiService().x0(params)
                .g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);

    }

    public void getMissionReward(String missionEvent, String missionId, j_2 subscriber) {
        Map<String, String> map = AppHelper.buildParams("mission.get_reward");
        map.put("mission_event", missionEvent);
        map.put("mission_id", missionId);
        Map<String, String> params = sign(map);

        d_2 observable = ApiClient.getInstance()
                .getApiService().p(params)
                .g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);


    }


    public void signIn(j_2 subscriber) {
        Map<String, String> map = AppHelper.buildParams("user.user_sign_in");
        Map<String, String> params = sign(map);

        d_2 observable = ApiClient.getInstance()
                .getApiService().a(params)
                .g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);


    }

    /**
     * Shares endpoint method a with signIn. Only the method name and "date" differ in the
     * parameters.
     */
    public void signInPatch(String dates, j_2 subscriber) {
        Map<String, String> map = AppHelper.buildParams("user.sign_in_patch");
        map.put( "date", dates );
        Map<String, String> params = sign(map);

        d_2 observable = ApiClient.getInstance()
                .getApiService().a(params)
                .g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);


    }


    public void getSignPatchCost(j_2 subscriber) {
        Map<String, String> map = AppHelper.buildParams("user.get_sign_patch_cost");
        Map<String, String> params = sign(map);

        d_2 observable = ApiClient.getInstance()
                .getApiService().U(params)
                .g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);

    }

    public void getUserSignList(String dates, j_2 subscriber) {
        Map<String, String> map = AppHelper.buildParams("user.user_sign_list");
        map.put( "date", dates );
        Map<String, String> params = sign(map);

        d_2 observable = ApiClient.getInstance()
                .getApiService().d0(params)
                .g2(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);

    }


    /**
     * Stores the fetched games on recommendItem and hands the same object back through callback.
     * The callback may be null.
     */
    public void recommendGames(Activity activity, RecommendItem recommendItem, ResultCallback<RecommendItem>
            callback) {
        Map<String, String> param = AppHelper.buildParams("game.recommend_game");
        param.put("game_id", recommendItem.getRecommendGameId());
        // Errors are swallowed by the empty onError, so on failure the callback is never invoked.
        getInstance().sendSignedA(new BaseSubscriber<ArrayList<GameV2>>(activity) {
            @Override
            public void onNext(ArrayList<GameV2> very) {
                recommendItem.setRecommendGames(very);
                if (callback != null) {
                    callback.onResult(recommendItem);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, param);
    }


}

/*
 * Builds signed, encrypted request parameters and sends them through the shared ApiClient, with
 * one public method per service call that takes a subscriber and a parameter map. The static sign
 * method does the main work. It adds a nonce and a timestamp, sorts the entries by key, and joins
 * them into a query string with URL-encoded values. It then appends an MD5 digest of that string,
 * AES-encrypts the result, and returns a new map holding only the ciphertext "rp" and the app
 * version code "v". Most request methods share one shape: return on a null map, sign it, call one
 * ApiService method, map the result through HttpResultMapper, and pass the observable and
 * subscriber to ApiClient.subscribe. Some methods instead build their map from an action name with
 * AppHelper.buildActionParamsWithToken, the uploads put the signed fields into a multipart form
 * next to the file, and saveRecord sends an unsigned URL to EventReporter; the methods near the
 * end forward to the request methods above.
 */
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
import app.home.listener.RecommendItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * <br>
 * Description: 对发送请求进行签名<br>
 * <br>
 */
public class SignedApi {

    /**
     * Returns the one instance kept in InstanceHolder. The JVM initialises that holder class, and
     * so creates the instance, on the first call here, and class initialisation runs once even
     * when several threads call at the same time. sign is static and needs no instance.
     */
    public static SignedApi getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Writes "nonce" and "ts" into the caller's map, so the map must be mutable and keeps those
     * two keys after the call. The map that is returned is a new one. Trace for an input {b=2,
     * a=1}: the entries become a, b, nonce, ts after sorting, data is "a=<enc 1>&b=<enc
     * 2>&nonce=<N>&ts=<T>", and "&sign=" plus the MD5 of data is appended before encryption.
     */
    public static Map<String, String> sign(Map<String, String> map) {
        // A fresh 10-character random value on every call. Because put replaces the old value, a
        // map reused for a second request gets a new nonce rather than keeping the old one.
        map.put("nonce", AppUtils.randomAlphanumeric(10));
        // Server time in whole seconds, found by integer division that drops the milliseconds. For
        // example, 12_345 ms gives "12". The result is turned into a string by concatenation with
        // "".
        map.put("ts", TimeUtils.getServerTimeMillis() / 1000 + "");

        // HashMap-style maps give no fixed iteration order, so the entries are copied into a list
        // and sorted. That makes the same set of parameters always produce the same string, and so
        // the same digest.
        List<Map.Entry<String, String>> list = new ArrayList<>(map.entrySet());
        // Sorts by plain String.compareTo on the keys. A null key or a non-String key would throw
        // inside KeyComparator.
        Collections.sort(list, new KeyComparator());

        StringBuilder origin = new StringBuilder();
        for (Map.Entry<String, String> entry : list) {
            // Only the values go through UrlUtils.encode; keys are appended as they are. Each pair
            // ends with "&", so the builder always ends with one extra "&".
            origin.append(entry.getKey()).append("=").append(UrlUtils.encode(entry.getValue())).append("&");
        }
        // Drops the trailing "&". The list always holds at least nonce and ts, so origin is never
        // empty and the substring bounds stay valid.
        String data = origin.substring(0, origin.length() - 1);
        // The digest is taken over data alone, before the sign pair exists. The sign pair is then
        // appended last, outside the sorted order, and its value is not URL-encoded.
        String encrptStr = data + "&sign=" + AppUtils.md5(data);
        // Writes the full plaintext, including the sign pair, to the debug log before it is
        // encrypted.
        LogUtil.logDebug("加密前参数:" + encrptStr);
        // The whole query string, signature included, becomes the single encrypted value that is
        // sent as "rp".
        String encryt = AesUtil.encrypt(encrptStr);

        // A new map, so the caller's plain parameters, now holding nonce and ts, are never sent
        // directly. Only "rp" and "v" leave this method.
        Map<String, String> params = new HashMap<>();
        params.put("rp", encryt);
        // The version code from the application context, made into a decimal string. It is sent
        // unencrypted next to "rp".
        params.put("v", AppUtils.getVersionCode(SampleApplication.getApplicationContent()) + "");
        return params;
    }


    /**
     * Each request method below follows the same steps: sign the map, call one service endpoint, map
     * the HTTP result, and subscribe. They differ only in which endpoint is called. A null map
     * returns silently without notifying the subscriber.
     */
    public void requestRecommendGames(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        // sign adds nonce and ts to the caller's map, so after this call params also holds those
        // keys. Calling again with the same map replaces them with new values.
        Map<String, String> param = sign(params);
        // Raw Observable and Subscriber types mean the compiler does not check that the mapped
        // element type matches what the subscriber's onNext expects; a mismatch only shows up when
        // the call runs.
        Observable observable = ApiClient.getInstance().getApiService().getRecommendGames(param).map(new HttpResultMapper<>());
        // ApiClient.subscribe joins the mapped stream to the subscriber. Any scheduling or error
        // routing happens there, not in this class.
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * Compares map entries by key, casting each key to String. Order is by UTF-16 code unit, so
     * "Zed" sorts before "age" ('Z' 90 < 'a' 97), and "ts" sorts before "type" ('s' 115 < 'y'
     * 121).
     */
    static class KeyComparator implements Comparator<Map.Entry> {
        @Override
        public int compare(Map.Entry lhs, Map.Entry rhs) {
            String lhsKey = (String) lhs.getKey();
            String rhsKey = (String) rhs.getKey();
            // A null key on either side throws NullPointerException here, and a key that is not a
            // String fails earlier at the cast.
            return lhsKey.compareTo(rhsKey);
        }
    }


    public void getAdPlan(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to the getAdPlan service method. A null map returns before anything is signed or
        // sent.
        Observable observable = ApiClient.getInstance().getApiService().getAdPlan(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void getFavoriteList(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Despite the method name, the call goes to getActivityBeans, so the subscriber receives
        // whatever that service method's mapped result is.
        Observable observable = ApiClient.getInstance().getApiService().getActivityBeans(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestPosts(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getPosts. The methods getPostDetail, getPostInfo and requestPostInfo near the
        // end forward here.
        Observable observable = ApiClient.getInstance().getApiService().getPosts(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void requestGameUpdateLogs(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getGameUpdateLogs; getGameReleaseLog forwards here.
        Observable observable = ApiClient.getInstance().getApiService().getGameUpdateLogs(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void verifyPhone(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getIntegerResult. The subscriber must expect that service method's mapped
        // result, whatever the phone parameters are.
        Observable observable = ApiClient.getInstance().getApiService().getIntegerResult(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void getVipGiftList(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getGiftGroups.
        Observable observable = ApiClient.getInstance().getApiService().getGiftGroups(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestCoverList(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getAvatarCovers.
        Observable observable = ApiClient.getInstance().getApiService().getAvatarCovers(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestIndexBlocks(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getIndexBlocks, the plural endpoint. requestIndexBlock further down uses
        // getIndexBlock.
        Observable observable = ApiClient.getInstance().getApiService().getIndexBlocks(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void getUserInterfaceList(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getFunctions.
        Observable observable = ApiClient.getInstance().getApiService().getFunctions(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void getCrackListInfo(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getCrackInfo.
        Observable observable = ApiClient.getInstance().getApiService().getCrackInfo(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void requestReportList(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getReportGames.
        Observable observable = ApiClient.getInstance().getApiService().getReportGames(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestAccessToken(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getAuthAccessToken; requestAppInfo uses the separate getAuthAppInfo.
        Observable observable = ApiClient.getInstance().getApiService().getAuthAccessToken(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestPostComments(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getPostComments; getPostCommentList forwards here.
        Observable observable = ApiClient.getInstance().getApiService().getPostComments(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestGameSheet(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getGameSheet, the single-sheet service method. requestGameSheets below uses
        // getGameSheets.
        Observable observable = ApiClient.getInstance().getApiService().getGameSheet(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void requestGameSheets(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getGameSheets; requestGameSheetList forwards here.
        Observable observable = ApiClient.getInstance().getApiService().getGameSheets(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void requestUsers(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getUsers; getMyFollowList and requestUserList forward here.
        Observable observable = ApiClient.getInstance().getApiService().getUsers(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void requestQuickSearch(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getQuickSearch.
        Observable observable = ApiClient.getInstance().getApiService().getQuickSearch(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void getMessageList(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getSystemMessagesV2, which is separate from the getSystemMessages and
        // postSystemMessage service methods used further down.
        Observable observable = ApiClient.getInstance().getApiService().getSystemMessagesV2(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestUpdate(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to postUpdate.
        Observable observable = ApiClient.getInstance().getApiService().postUpdate(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestPostGrid(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getPostGrid; getPostsByGameIds, getPostsByIds and requestPostsByIds forward
        // here.
        Observable observable = ApiClient.getInstance().getApiService().getPostGrid(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestOrderStatus(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getOrderStatus; requestOrder uses getOrder.
        Observable observable = ApiClient.getInstance().getApiService().getOrderStatus(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void getTopicInfo(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getTopicInfo; requestTopics uses getTopics.
        Observable observable = ApiClient.getInstance().getApiService().getTopicInfo(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestSystemConfig(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getSystemConfig; the instance method getSystemConfig near the end forwards here.
        Observable observable = ApiClient.getInstance().getApiService().getSystemConfig(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void requestOrder(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getOrder.
        Observable observable = ApiClient.getInstance().getApiService().getOrder(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestSystemMessage(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to postSystemMessage.
        Observable observable = ApiClient.getInstance().getApiService().postSystemMessage(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestForumVideos(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getForumVideos; requestAllForumVideos uses getForumVideoList.
        Observable observable = ApiClient.getInstance().getApiService().getForumVideos(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestSystemMessages(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getSystemMessages.
        Observable observable = ApiClient.getInstance().getApiService().getSystemMessages(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void getCommentReplyList(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getCommentReplies.
        Observable observable = ApiClient.getInstance().getApiService().getCommentReplies(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void getGameEvaluateDetail(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getGameEvaluate, the single-item service method; requestGameEvaluates uses
        // getGameEvaluates.
        Observable observable = ApiClient.getInstance().getApiService().getGameEvaluate(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void requestRecommendAttention(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getRecommendAttention.
        Observable observable = ApiClient.getInstance().getApiService().getRecommendAttention(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestTopics(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getTopics.
        Observable observable = ApiClient.getInstance().getApiService().getTopics(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void getGiftInfo(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getGiftDetail; getGiftList uses getGiftPage and requestGift uses getGift.
        Observable observable = ApiClient.getInstance().getApiService().getGiftDetail(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void requestBbsPage(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getBbsPage; requestMyFollowList forwards here, while requestBbs uses getBbs.
        Observable observable = ApiClient.getInstance().getApiService().getBbsPage(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void getEntryAd(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getIndexAd.
        Observable observable = ApiClient.getInstance().getApiService().getIndexAd(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void getQQGroupList(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getQqGroups.
        Observable observable = ApiClient.getInstance().getApiService().getQqGroups(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestAppInfo(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getAuthAppInfo.
        Observable observable = ApiClient.getInstance().getApiService().getAuthAppInfo(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void getActivityInfo(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getActivity.
        Observable observable = ApiClient.getInstance().getApiService().getActivity(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestAllForumVideos(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getForumVideoList.
        Observable observable = ApiClient.getInstance().getApiService().getForumVideoList(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestPostsPage(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getPostsPage; getMoYouJiPosts, getPostList, requestPostList and requestPostsList
        // forward here.
        Observable observable = ApiClient.getInstance().getApiService().getPostsPage(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void getGiftList(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getGiftPage.
        Observable observable = ApiClient.getInstance().getApiService().getGiftPage(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void requestUserSig(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getUserSig.
        Observable observable = ApiClient.getInstance().getApiService().getUserSig(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestIndexBlock(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getIndexBlock, the singular endpoint.
        Observable observable = ApiClient.getInstance().getApiService().getIndexBlock(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestPersonalTitles(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getPersonalTitle.
        Observable observable = ApiClient.getInstance().getApiService().getPersonalTitle(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void getUserInfo(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getUser; requestUserInfo uses postUserInfo instead.
        Observable observable = ApiClient.getInstance().getApiService().getUser(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void getHotGameLatest(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getGameList; requestCheckAppsUpdate uses postGameList.
        Observable observable = ApiClient.getInstance().getApiService().getGameList(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void requestWechatHintConfig(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to postWechatHintConfig; getWechatAccount forwards here.
        Observable observable = ApiClient.getInstance().getApiService().postWechatHintConfig(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestCheckAppsUpdate(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to postGameList, the same parameter map but with a different HTTP method or path
        // from getGameList.
        Observable observable = ApiClient.getInstance().getApiService().postGameList(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestBbs(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getBbs.
        Observable observable = ApiClient.getInstance().getApiService().getBbs(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void requestAction(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to postForObject, the service method shared by readAllMessages and by every action
        // alias from submitAction through postUserEdit.
        Observable observable = ApiClient.getInstance().getApiService().postForObject(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestHuatis(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getHuatis; requestHuati uses getHuati.
        Observable observable = ApiClient.getInstance().getApiService().getHuatis(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestHuati(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        Observable observable = ApiClient.getInstance().getApiService().getHuati(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void requestAllCategories(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getAllCategories; requestCategories forwards here.
        Observable observable = ApiClient.getInstance().getApiService().getAllCategories(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void requestInfoPage(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getInfoPage.
        Observable observable = ApiClient.getInstance().getApiService().getInfoPage(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestUserConfig(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getUserConfig.
        Observable observable = ApiClient.getInstance().getApiService().getUserConfig(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestNewMessageResult(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getNewMessageResult.
        Observable observable = ApiClient.getInstance().getApiService().getNewMessageResult(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestDayRecommends(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getDayRecommends.
        Observable observable = ApiClient.getInstance().getApiService().getDayRecommends(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void requestUserInfo(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to postUserInfo; bindPhone, fastLogin, requestUserCenter and userConnect all
        // forward here.
        Observable observable = ApiClient.getInstance().getApiService().postUserInfo(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void requestGameDetail(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        // Goes to getGameDetail; getGameInfo and requestGameInfo forward here.
        Observable observable = ApiClient.getInstance().getApiService().getGameDetail(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    public void saveRecord(String gameId, String type) {
        // Skips ids that convert to a negative number. Whether a null or non-numeric id also lands
        // here depends on what NumberUtils.parseIntSafe returns for it.
        if (NumberUtils.parseIntSafe(gameId) < 0) return;
        // Unlike the request methods, this map is never signed or encrypted. Its entries are
        // written directly into a URL query string.
        Map<String, String> map = AppHelper.buildActionParamsWithToken("user.save_record");
        map.put("game_id", gameId);
        map.put("type", type);
        // Puts a fixed "v" of "10" before the device identifiers are added. This is separate from
        // the version code that sign puts into "v".
        map.put("v", "10");
        // DeviceInfo.addIdentifiers writes more entries into the same map, so they also end up in
        // the URL.
        DeviceInfo.addIdentifiers(SampleApplication.getAppContext(), map);
        // The base URL comes from the "api.base_url" system property, with the given default used
        // when it is unset. The "gateway/v1/?" path and the start of the query follow it.
        StringBuilder sb = new StringBuilder(System.getProperty("api.base_url", "https://api.example/") + "gateway/v1/?");
        for (String s : map.keySet()) {
            // Entries follow the map's own keySet order with no sorting, and values are appended
            // as they are, without the UrlUtils.encode step that sign applies.
            sb.append(s).append("=").append(map.get(s)).append("&");
        }
        LogUtil.logDebugTag("onEventNet", sb.toString());
        // Drops the trailing "&" that the loop leaves after the last pair, then hands the finished
        // URL to EventReporter.sendEventRequest. Nothing here waits for or reads a response.
        EventReporter.getInstance().sendEventRequest(map.size() > 0 ? sb.substring(0, sb.length() - 1) : sb.toString());
    }


    /**
     * Initialization-on-demand holder: instance is created only when this nested class is first
     * touched, which happens inside getInstance.
     */
    private static class InstanceHolder {
        private static final SignedApi instance = new SignedApi();
    }

    /**
     * Goes to getGameEvaluates; fetchEvaluateList forwards here.
     */
    public void requestGameEvaluates(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        Observable observable = ApiClient.getInstance().getApiService().getGameEvaluates(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * Goes to getGift; receiveGift forwards here.
     */
    public void requestGift(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        Observable observable = ApiClient.getInstance().getApiService().getGift(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * Goes to getActivityTabs.
     */
    public void requestActivityTabs(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        Observable observable = ApiClient.getInstance().getApiService().getActivityTabs(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * Goes to getGamePage. Eight aliases near the end forward here, from fetchGameList through
     * requestGameRankings.
     */
    public void requestGamePage(Subscriber subscriber, Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        Observable observable = ApiClient.getInstance().getApiService().getGamePage(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    /**
     * Builds its own map from the action name, so there is no null check. The ints are sent as
     * decimal strings; for example, offset 20 and limitSize 10 give "offset"="20" and
     * "limitsize"="10".
     */
    public void getRechargeList(int offset, int limitSize, Subscriber subscriber) {
        Map<String, String> map = AppHelper.buildActionParamsWithToken("shop.rechangeList");
        map.put("offset", offset + "");
        map.put("limitsize", limitSize + "");

        Map<String, String> params = sign(map);

        // The signed map goes to getGoodsTakeRecords.
        Observable observable = ApiClient.getInstance()
                .getApiService().getGoodsTakeRecords(params)
                .map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);

    }

    /**
     * Same layout as getRechargeList with a different action name. The signed map goes to
     * getCoinTakeRecords.
     */
    public void getUserGoldDetail(int offset, int limitSize, Subscriber subscriber) {
        Map<String, String> map = AppHelper.buildActionParamsWithToken("shop.user_gold_detail");
        map.put("offset", offset + "");
        map.put("limitsize", limitSize + "");

        Map<String, String> params = sign(map);

        Observable observable = ApiClient.getInstance()
                .getApiService().getCoinTakeRecords(params)
                .map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);

    }

    /**
     * The int type is sent as a decimal string under "type", next to whatever
     * buildActionParamsWithToken puts in for this action.
     */
    public void readAllMessages(int type, Subscriber subscriber) {
        Map<String, String> map = AppHelper.buildActionParamsWithToken("user.read_all_message");
        map.put("type", type + "");
        Map<String, String> params = sign(map);

        // Uses the same endpoint method postForObject as requestAction.
        Observable observable = ApiClient.getInstance()
                .getApiService().postForObject(params)
                .map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);

    }

    public void uploadFile(Subscriber subscriber, Map<String, String> map, String path) {
        // A null map becomes an empty one, so the upload still carries a signed "rp" that holds at
        // least the nonce, ts and sign.
        if (map == null) {
            map = new HashMap<>();
        }
        // Read before signing. sign does not remove the key, so "contentType" also travels inside
        // the encrypted "rp" as well as choosing the file's media type.
        String contentType = map.get( "contentType" );
        Map<String, String> params = sign(map);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // params is the map returned by sign, so this loop adds exactly two form fields: "rp" and
        // "v".
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                builder.addFormDataPart(key, params.get(key));
            }
        }
        // path is not checked, and a null path makes the File constructor throw
        // NullPointerException before any request is built.
        File file = new File(path);

        // When a contentType is given, the file is sent unchanged under that media type, with no
        // GIF check and no compression.
        if(!TextUtils.isEmpty(contentType)){
            RequestBody fileBody = RequestBody.create(MediaType.parse(contentType), file);
            builder.addFormDataPart("upfile", file.getName(), fileBody);
        }else {

            // GIF files are sent unchanged and labelled "image/gif".
            if (FileUtils.isGifFile(file)) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/gif"), file);
                builder.addFormDataPart("upfile", file.getName(), fileBody);
            } else {
                // Any other file goes through FileUtils.compressImageDefault and is sent as
                // "image/png". The part still carries the original file's name; for example,
                // "a.jpg" is uploaded as compressed PNG data named "a.jpg".
                String compressPath = FileUtils.compressImageDefault(path);
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), new File(compressPath));
                builder.addFormDataPart("upfile", file.getName(), fileBody);
            }
        }


        // The only request content is the multipart body, so the signed fields reach the server as
        // form parts and not as a separate map.
        Observable observable = ApiClient.getInstance().getApiService()
                .postUtilResult(builder.build())
                .map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

    /**
     * Same steps as uploadFile, except the body goes to endpoint postBody instead of postUtilResult.
     */
    public void uploadFileV2(Subscriber subscriber, Map<String, String> map, String path) {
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
        // Same checks as in uploadFile: a null path fails here, and the contentType, GIF and
        // compression branches that follow behave the same way.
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


        Observable observable = ApiClient.getInstance().getApiService()
                .postBody(builder.build())
                .map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void getShopIndex(Subscriber subscriber) {
        // Sends nothing beyond what buildActionParamsWithToken creates for the "shop.index"
        // action; the signed map goes to getStoreHome.
        Map<String, String> map = AppHelper.buildActionParamsWithToken("shop.index");
        Map<String, String> params = sign(map);

        Observable observable = ApiClient.getInstance()
                .getApiService().getStoreHome(params)
                .map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }


    public void getGoodsDetail(String goodId, Subscriber subscriber) {
        Map<String, String> map = AppHelper.buildActionParamsWithToken("goods.detail");
        // The id is sent under "good_id", and the signed map goes to getGoods.
        map.put("good_id", goodId);
        Map<String, String> params = sign(map);

        Observable observable = ApiClient.getInstance()
                .getApiService().getGoods(params)
                .map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);

    }


    public void getMissionHome(Subscriber subscriber) {
        Map<String, String> map = AppHelper.buildActionParamsWithToken("mission.home");
        // Adds the app's package name as "pn", read from the application context, before signing.
        // The signed map goes to getMissionHome.
        map.put( "pn", SampleApplication.getApplicationContent().getPackageName() );
        Map<String, String> params = sign(map);

        Observable observable = ApiClient.getInstance()
                .getApiService().getMissionHome(params)
                .map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);

    }

    public void getMissionReward(String missionEvent, String missionId, Subscriber subscriber) {
        // Sends both ids as given, under "mission_event" and "mission_id"; the signed map goes to
        // getMissionReward.
        Map<String, String> map = AppHelper.buildActionParamsWithToken("mission.get_reward");
        map.put("mission_event", missionEvent);
        map.put("mission_id", missionId);
        Map<String, String> params = sign(map);

        Observable observable = ApiClient.getInstance()
                .getApiService().getMissionReward(params)
                .map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);


    }


    public void signIn(Subscriber subscriber) {
        // No parameters beyond the action; the signed map goes to postMissionReward, the same
        // service method that signInPatch uses.
        Map<String, String> map = AppHelper.buildActionParamsWithToken("user.user_sign_in");
        Map<String, String> params = sign(map);

        Observable observable = ApiClient.getInstance()
                .getApiService().postMissionReward(params)
                .map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);


    }

    /**
     * Shares endpoint method postMissionReward with signIn. Only the method name and "date" differ in the
     * parameters.
     */
    public void signInPatch(String dates, Subscriber subscriber) {
        Map<String, String> map = AppHelper.buildActionParamsWithToken("user.sign_in_patch");
        map.put( "date", dates );
        Map<String, String> params = sign(map);

        Observable observable = ApiClient.getInstance()
                .getApiService().postMissionReward(params)
                .map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);


    }


    public void getSignPatchCost(Subscriber subscriber) {
        // No parameters beyond the action; the signed map goes to getSignInPatchCost.
        Map<String, String> map = AppHelper.buildActionParamsWithToken("user.get_sign_patch_cost");
        Map<String, String> params = sign(map);

        Observable observable = ApiClient.getInstance()
                .getApiService().getSignInPatchCost(params)
                .map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);

    }

    public void getUserSignList(String dates, Subscriber subscriber) {
        Map<String, String> map = AppHelper.buildActionParamsWithToken("user.user_sign_list");
        // The dates string is sent unchanged under "date"; the signed map goes to getSignRecords.
        map.put( "date", dates );
        Map<String, String> params = sign(map);

        Observable observable = ApiClient.getInstance()
                .getApiService().getSignRecords(params)
                .map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);

    }


    public void recommendGames(Activity activity, RecommendItem recommendItem, ResultCallback<RecommendItem>
            callback) {
        // recommendItem is dereferenced here and in onNext, so it must not be null. Its recommend
        // game id becomes "game_id".
        Map<String, String> param = AppHelper.buildActionParamsWithToken("game.recommend_game");
        param.put("game_id", recommendItem.getRecommendGameId());
        // Reaches requestRecommendGames through getInstance, and the anonymous BaseSubscriber is
        // bound to the given activity.
        getInstance().requestRecommendGames(new BaseSubscriber<ArrayList<GameV2>>(activity) {
            @Override
            public void onNext(ArrayList<GameV2> very) {
                // Stores the received list on the item before calling back, so the callback sees
                // the updated item. A null callback is skipped.
                recommendItem.setRecommendGames(very);
                if (callback != null) {
                    callback.onResult(recommendItem);
                }
            }

            // Overrides onError with an empty body. On failure the item is left unchanged and the
            // callback is never called.
            @Override
            public void onError(Throwable e) {

            }
        }, param);
    }

    /*
     * Names the callers use for the signed requests above; each goes to the request method whose
     * service call returns the type the caller's subscriber expects.
     */
    public void getPostDetail(Subscriber subscriber, Map<String, String> params) {
        // Each alias passes its arguments through unchanged, so it keeps the target's behaviour,
        // including the silent return on a null map.
        requestPosts(subscriber, params);
    }

    public void getPostInfo(Subscriber subscriber, Map<String, String> params) {
        requestPosts(subscriber, params);
    }

    public void requestPostInfo(Subscriber subscriber, Map<String, String> params) {
        requestPosts(subscriber, params);
    }

    public void requestGameSheetList(Subscriber subscriber, Map<String, String> params) {
        requestGameSheets(subscriber, params);
    }

    public void getMyFollowList(Subscriber subscriber, Map<String, String> params) {
        requestUsers(subscriber, params);
    }

    public void requestUserList(Subscriber subscriber, Map<String, String> params) {
        requestUsers(subscriber, params);
    }

    public void getPostsByGameIds(Subscriber subscriber, Map<String, String> params) {
        requestPostGrid(subscriber, params);
    }

    public void getPostsByIds(Subscriber subscriber, Map<String, String> params) {
        requestPostGrid(subscriber, params);
    }

    public void requestPostsByIds(Subscriber subscriber, Map<String, String> params) {
        requestPostGrid(subscriber, params);
    }

    public void requestMyFollowList(Subscriber subscriber, Map<String, String> params) {
        requestBbsPage(subscriber, params);
    }

    public void getMoYouJiPosts(Subscriber subscriber, Map<String, String> params) {
        requestPostsPage(subscriber, params);
    }

    public void getPostList(Subscriber subscriber, Map<String, String> params) {
        requestPostsPage(subscriber, params);
    }

    public void requestPostList(Subscriber subscriber, Map<String, String> params) {
        requestPostsPage(subscriber, params);
    }

    public void requestPostsList(Subscriber subscriber, Map<String, String> params) {
        requestPostsPage(subscriber, params);
    }

    /**
     * This alias and the ones after it, through requestGameRankings, all end at requestGamePage
     * and its getGamePage call.
     */
    public void fetchGameList(Subscriber subscriber, Map<String, String> params) {
        requestGamePage(subscriber, params);
    }

    public void getGameToolsList(Subscriber subscriber, Map<String, String> params) {
        requestGamePage(subscriber, params);
    }

    public void getGamesInfo(Subscriber subscriber, Map<String, String> params) {
        requestGamePage(subscriber, params);
    }

    public void getMyBookGames(Subscriber subscriber, Map<String, String> params) {
        requestGamePage(subscriber, params);
    }

    public void loadGameList(Subscriber subscriber, Map<String, String> params) {
        requestGamePage(subscriber, params);
    }

    public void requestFavoriteGameList(Subscriber subscriber, Map<String, String> params) {
        requestGamePage(subscriber, params);
    }

    public void requestGameList(Subscriber subscriber, Map<String, String> params) {
        requestGamePage(subscriber, params);
    }

    public void requestGameRankings(Subscriber subscriber, Map<String, String> params) {
        requestGamePage(subscriber, params);
    }

    /**
     * getGameInfo and requestGameInfo both end at requestGameDetail, which calls getGameDetail.
     */
    public void getGameInfo(Subscriber subscriber, Map<String, String> params) {
        requestGameDetail(subscriber, params);
    }

    public void requestGameInfo(Subscriber subscriber, Map<String, String> params) {
        requestGameDetail(subscriber, params);
    }

    /**
     * bindPhone, fastLogin, requestUserCenter and userConnect all end at requestUserInfo, which
     * calls postUserInfo.
     */
    public void bindPhone(Subscriber subscriber, Map<String, String> params) {
        requestUserInfo(subscriber, params);
    }

    public void fastLogin(Subscriber subscriber, Map<String, String> params) {
        requestUserInfo(subscriber, params);
    }

    public void requestUserCenter(Subscriber subscriber, Map<String, String> params) {
        requestUserInfo(subscriber, params);
    }

    public void userConnect(Subscriber subscriber, Map<String, String> params) {
        requestUserInfo(subscriber, params);
    }

    /**
     * This and the following action aliases through postUserEdit all end at requestAction, which
     * calls postForObject. What each one does on the server depends only on the parameters the
     * caller puts in the map.
     */
    public void submitAction(Subscriber subscriber, Map<String, String> params) {
        requestAction(subscriber, params);
    }

    public void postAction(Subscriber subscriber, Map<String, String> params) {
        requestAction(subscriber, params);
    }

    public void postComment(Subscriber subscriber, Map<String, String> params) {
        requestAction(subscriber, params);
    }

    public void loginByToken(Subscriber subscriber, Map<String, String> params) {
        requestAction(subscriber, params);
    }

    public void unfavorite(Subscriber subscriber, Map<String, String> params) {
        requestAction(subscriber, params);
    }

    public void requestFollowAll(Subscriber subscriber, Map<String, String> params) {
        requestAction(subscriber, params);
    }

    public void cancelGameOrder(Subscriber subscriber, Map<String, String> params) {
        requestAction(subscriber, params);
    }

    public void deleteGameSheets(Subscriber subscriber, Map<String, String> params) {
        requestAction(subscriber, params);
    }

    public void addFeedback(Subscriber subscriber, Map<String, String> params) {
        requestAction(subscriber, params);
    }

    public void sendCaptcha(Subscriber subscriber, Map<String, String> params) {
        requestAction(subscriber, params);
    }

    public void requestCaptcha(Subscriber subscriber, Map<String, String> params) {
        requestAction(subscriber, params);
    }

    public void requestBindOpenAccount(Subscriber subscriber, Map<String, String> params) {
        requestAction(subscriber, params);
    }

    public void postUserEdit(Subscriber subscriber, Map<String, String> params) {
        requestAction(subscriber, params);
    }

    /**
     * Instance method that shares its name with the ApiService method; it forwards to
     * requestSystemConfig.
     */
    public void getSystemConfig(Subscriber subscriber, Map<String, String> params) {
        requestSystemConfig(subscriber, params);
    }

    /**
     * Ends at requestWechatHintConfig, which calls postWechatHintConfig.
     */
    public void getWechatAccount(Subscriber subscriber, Map<String, String> params) {
        requestWechatHintConfig(subscriber, params);
    }

    public void fetchEvaluateList(Subscriber subscriber, Map<String, String> params) {
        requestGameEvaluates(subscriber, params);
    }

    public void getGameReleaseLog(Subscriber subscriber, Map<String, String> params) {
        requestGameUpdateLogs(subscriber, params);
    }

    public void getPostCommentList(Subscriber subscriber, Map<String, String> params) {
        requestPostComments(subscriber, params);
    }

    public void requestCategories(Subscriber subscriber, Map<String, String> params) {
        requestAllCategories(subscriber, params);
    }

    public void receiveGift(Subscriber subscriber, Map<String, String> params) {
        requestGift(subscriber, params);
    }

    /**
     * An article (news or daily recommendation) with its title and HTML content.
     */
    public void getNewsInfo(Subscriber subscriber, Map<String, String> params) {
        // Same sign-and-subscribe steps as the other request methods, against the getNewsInfo
        // service method. A null map returns without notifying the subscriber.
        if (params == null) {
            return;
        }
        Map<String, String> param = sign(params);
        Observable observable = ApiClient.getInstance().getApiService().getNewsInfo(param).map(new HttpResultMapper<>());
        ApiClient.getInstance().subscribe(observable, subscriber);
    }

}

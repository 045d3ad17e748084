/*
 * Declares the Retrofit endpoints that ApiClient turns into a proxy. HttpResultMapper can unwrap
 * the resulting Observables and ApiClient.subscribe can run them. Every method targets the same
 * relative path gateway/v1/, resolved against the client's base URL, so requests differ only by
 * the parameters or body the caller passes. The declared return type only decides how Gson parses
 * the data field of the HttpResult envelope. GET methods send their map as query parameters, form
 * POST methods send it as url-encoded fields, and the two Body methods send a prebuilt RequestBody
 * unchanged.
 */
package api;

import com.gm88.game.bean.BnChatInfo;
import com.gm88.game.bean.BnCommentReplyInfo;
import com.gm88.game.bean.BnNewsInfo;
import com.gm88.game.bean.BnTopicInfo;
import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.bean.PageList;
import com.gm88.game.bean.RecommendAttention;
import com.gm88.v2.bean.ActivityBean;
import com.gm88.v2.bean.ActivityTab;
import com.gm88.v2.bean.AdPlan;
import com.gm88.v2.bean.AllCategory;
import com.gm88.v2.bean.AuthAccessToken;
import com.gm88.v2.bean.AuthAppInfo;
import com.gm88.v2.bean.AvatarCover;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.CoinTakeRecord;
import com.gm88.v2.bean.CrackInfo;
import com.gm88.v2.bean.DayRecommend;
import com.gm88.v2.bean.ForumVideo;
import com.gm88.v2.bean.Functions;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.GameEvaluate;
import com.gm88.v2.bean.GameSheet;
import com.gm88.v2.bean.GameUpdateLog;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.Gift;
import com.gm88.v2.bean.GiftGroup;
import com.gm88.v2.bean.Goods;
import com.gm88.v2.bean.GoodsTakeRecord;
import com.gm88.v2.bean.HttpResult;
import com.gm88.v2.bean.Huati;
import com.gm88.v2.bean.IndexAd;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.InfoV2;
import com.gm88.v2.bean.MissionHome;
import com.gm88.v2.bean.MissionReward;
import com.gm88.v2.bean.Order;
import com.gm88.v2.bean.PersonalTitleP;
import com.gm88.v2.bean.PostComment;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.bean.QQGroup;
import com.gm88.v2.bean.QueryNewMessageResult;
import com.gm88.v2.bean.QuickSearch;
import com.gm88.v2.bean.ReportGame;
import com.gm88.v2.bean.ServiceMessage;
import com.gm88.v2.bean.SignInPatchCost;
import com.gm88.v2.bean.SignRecord;
import com.gm88.v2.bean.StoreHome;
import com.gm88.v2.bean.SystemConfig;
import com.gm88.v2.bean.SystemMessage;
import com.gm88.v2.bean.SystemMessageV2;
import com.gm88.v2.bean.Topic;
import com.gm88.v2.bean.UpdateBean;
import com.gm88.v2.bean.User;
import com.gm88.v2.bean.UserConfig;
import com.gm88.v2.bean.UserSig;
import com.gm88.v2.bean.WechatHintConfig;
import com.gm88.v2.util.upload.UploadResult;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import rx.Observable;

public interface ApiService {

    @GET("gateway/v1/")
    Observable<HttpResult<GameDetail>> getGameDetail(@QueryMap Map<String, String> params);

    /**
     * Gson expects the data field to be a JSON array here. A single object fails to parse, and the
     * error reaches the subscriber's onError.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<ArrayList<GameV2>>> getGameList(@QueryMap Map<String, String> params);

    /**
     * This is the same request as getActivity below; only the expected data shape differs, a
     * PageList here and a single bean there.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<PageList<ActivityBean>>> getActivityBeans(@QueryMap Map<String, String> params);

    /**
     * Each returned Observable is cold: nothing is sent until it is subscribed, and subscribing
     * twice sends the request twice.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<Posts>> getPosts(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<ArrayList<BnChatInfo>>> getChatInfos(@QueryMap Map<String, String> params);

    /**
     * FormUrlEncoded sends the map as an application/x-www-form-urlencoded body, so these
     * parameters do not appear in the URL.
     */
    @FormUrlEncoded
    @POST("gateway/v1/")
    Observable<HttpResult<String>> postTextResult(@FieldMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<QueryNewMessageResult>> getNewMessageResult(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<UserSig>> getUserSig(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<BnNewsInfo>> getNewsInfo(@QueryMap Map<String, String> params);

    /**
     * This has the same data shape as getGameList but is sent as a form POST, so the parameters
     * travel in the request body.
     */
    @FormUrlEncoded
    @POST("gateway/v1/")
    Observable<HttpResult<ArrayList<GameV2>>> postGameList(@FieldMap Map<String, String> params);

    /**
     * A JSON number in data is parsed into an Integer, and a missing or null data field leaves it
     * null.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<Integer>> getIntegerResult(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<Order>> getOrder(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<UserConfig>> getUserConfig(@QueryMap Map<String, String> params);

    /**
     * This is a form POST even though it returns a configuration, because the verb is fixed by the
     * declaration and not by the parameters.
     */
    @FormUrlEncoded
    @POST("gateway/v1/")
    Observable<HttpResult<WechatHintConfig>> postWechatHintConfig(@FieldMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<GiftGroup>>> getGiftGroups(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<AvatarCover>>> getAvatarCovers(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<ArrayList<Functions>>> getFunctions(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<GoodsTakeRecord>>> getGoodsTakeRecords(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<SystemMessage>>> getSystemMessages(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<CrackInfo>> getCrackInfo(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<ReportGame>>> getReportGames(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<DayRecommend>>> getDayRecommends(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<ArrayList<ServiceMessage>>> getServiceMessages(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<SignInPatchCost>> getSignInPatchCost(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<AuthAccessToken>> getAuthAccessToken(@QueryMap Map<String, String> params);

    /**
     * The RequestBody is sent unchanged with its own content type; no form encoding or query
     * parameters are added.
     */
    @POST("gateway/v1/")
    Observable<HttpResult<Object>> postBody(@Body RequestBody body);

    @GET("gateway/v1/")
    Observable<HttpResult<AllCategory>> getAllCategories(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<GameSheet>> getGameSheet(@QueryMap Map<String, String> params);

    /**
     * This is the paged form of getGameSheet. Both send the same GET, so the parameters alone
     * select single or paged data.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<PageList<GameSheet>>> getGameSheets(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<Huati>>> getHuatis(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<Huati>> getHuati(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<Bbs>> getBbs(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("gateway/v1/")
    Observable<HttpResult<MissionReward>> postMissionReward(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("gateway/v1/")
    Observable<HttpResult<Void>> postVoid(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("gateway/v1/")
    Observable<HttpResult<BnUserInfoV2>> postUserInfo(@FieldMap Map<String, String> params);

    /**
     * Object data is parsed by Gson into plain maps, lists, strings, doubles and booleans, because
     * no concrete type is given.
     */
    @FormUrlEncoded
    @POST("gateway/v1/")
    Observable<HttpResult<Object>> postForObject(@FieldMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<User>>> getUsers(@QueryMap Map<String, String> params);

    /**
     * This returns SystemMessageV2 pages where getSystemMessages returns SystemMessage pages; the
     * two differ only in parameters and parse type.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<PageList<SystemMessageV2>>> getSystemMessagesV2(@QueryMap Map<String, String> params);

    /**
     * Data as Gson's own tree, which keeps every key of the server JSON.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<JsonObject>> getJsonObject(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<SystemConfig>> getSystemConfig(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<ArrayList<SignRecord>>> getSignRecords(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<Topic>>> getTopics(@QueryMap Map<String, String> params);

    /**
     * This form POST parses data as UpdateBean. A parse failure reaches the subscriber's onError
     * just like a network error.
     */
    @FormUrlEncoded
    @POST("gateway/v1/")
    Observable<HttpResult<UpdateBean>> postUpdate(@FieldMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<IndexBlock>> getIndexBlock(@QueryMap Map<String, String> params);

    /**
     * Data must be a JSON array of arrays, and each inner array is parsed into its own list of
     * Posts.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<ArrayList<ArrayList<Posts>>>> getPostGrid(@QueryMap Map<String, String> params);

    /**
     * This is the form POST twin of getJsonObject and also returns data as a raw Gson tree.
     */
    @FormUrlEncoded
    @POST("gateway/v1/")
    Observable<HttpResult<JsonObject>> postJsonObject(@FieldMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<BnTopicInfo>> getTopicInfo(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<ForumVideo>>> getForumVideos(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<BnCommentReplyInfo>>> getCommentReplies(@QueryMap Map<String, String> params);

    /**
     * Like postBody, this sends a caller-built RequestBody unchanged, but it parses data as
     * UploadResult.
     */
    @POST("gateway/v1/")
    Observable<HttpResult<UploadResult>> postUtilResult(@Body RequestBody body);

    @GET("gateway/v1/")
    Observable<HttpResult<GameEvaluate>> getGameEvaluate(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("gateway/v1/")
    Observable<HttpResult<SystemMessage>> postSystemMessage(@FieldMap Map<String, String> params);

    /**
     * This is a third variant for GameV2 data: it expects a PageList, where getGameList and
     * getRecommendGames expect a bare array.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<PageList<GameV2>>> getGamePage(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<StoreHome>> getStoreHome(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<Goods>> getGoods(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<RecommendAttention>> getRecommendAttention(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<Gift>> getGift(@QueryMap Map<String, String> params);

    /**
     * getGift and getGiftDetail share both path and data type, so the parameters alone decide
     * which call is made.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<Gift>> getGiftDetail(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<InfoV2>>> getInfoPage(@QueryMap Map<String, String> params);

    /**
     * This has the same data type as postMissionReward but is sent as a GET, with the parameters
     * in the query string.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<MissionReward>> getMissionReward(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<PostComment>>> getPostComments(@QueryMap Map<String, String> params);

    /**
     * This is the paged counterpart of getBbs and parses a PageList of Bbs.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<PageList<Bbs>>> getBbsPage(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<IndexAd>> getIndexAd(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<QQGroup>>> getQqGroups(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<CoinTakeRecord>>> getCoinTakeRecords(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<AuthAppInfo>> getAuthAppInfo(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<ActivityBean>> getActivity(@QueryMap Map<String, String> params);

    /**
     * This matches getOrder in path and type; only the parameters decide which server call it
     * makes.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<Order>> getOrderStatus(@QueryMap Map<String, String> params);

    /**
     * This has the same declaration as getGameList and differs only in the parameters the caller
     * puts in the map.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<ArrayList<GameV2>>> getRecommendGames(@QueryMap Map<String, String> params);

    /**
     * This is the bare-array counterpart of getForumVideos, which expects the videos inside a
     * PageList.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<ArrayList<ForumVideo>>> getForumVideoList(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<AdPlan>> getAdPlan(@QueryMap Map<String, String> params);

    /**
     * This has the same element type as getPosts but expects the data wrapped in a PageList
     * instead of a single Posts object.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<PageList<Posts>>> getPostsPage(@QueryMap Map<String, String> params);

    /**
     * This is the paged counterpart of getGameEvaluate.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<PageList<GameEvaluate>>> getGameEvaluates(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<ArrayList<ActivityTab>>> getActivityTabs(@QueryMap Map<String, String> params);

    /**
     * This is the paged counterpart of getGift and getGiftDetail.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<PageList<Gift>>> getGiftPage(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PageList<GameUpdateLog>>> getGameUpdateLogs(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<MissionHome>> getMissionHome(@QueryMap Map<String, String> params);

    /**
     * This is the paged counterpart of getIndexBlock; it sends the same GET with different
     * parameters.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<PageList<IndexBlock>>> getIndexBlocks(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<QuickSearch>> getQuickSearch(@QueryMap Map<String, String> params);

    @GET("gateway/v1/")
    Observable<HttpResult<PersonalTitleP>> getPersonalTitle(@QueryMap Map<String, String> params);

    /**
     * This expects a single User object, where getUsers expects a PageList of them.
     */
    @GET("gateway/v1/")
    Observable<HttpResult<User>> getUser(@QueryMap Map<String, String> params);




}

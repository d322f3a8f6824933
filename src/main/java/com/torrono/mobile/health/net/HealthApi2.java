/*
 * Turns app operations into asynchronous Retrofit calls on one lazily created HealthApi proxy and
 * reports each outcome through a ResultCallback. Request methods first check connectivity with the
 * Context given to setContext. When offline they show a toast and return without calling back.
 * Replies go through handleResponse, handleTaggedResponse or deliverResponse: status 200 reaches
 * success with the parsed body, and any other status reaches failure with the HTTP message.
 * Transport and conversion errors reach failure through handleFailure. An OkHttp interceptor adds
 * the shared accessToken to each request and, on a 401, refreshes it with a blocking POST and
 * retries once.
 */
package com.torrono.mobile.health.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrono.mobile.health.bean.RopeDataBean;
import com.torrono.mobile.health.bean.request.AddCourseRecordRequest;
import com.torrono.mobile.health.bean.request.AddPopuLogRequestBean;
import com.torrono.mobile.health.bean.request.AddPracticeCourseRequestBean;
import com.torrono.mobile.health.bean.request.AddRopeDataRequest;
import com.torrono.mobile.health.bean.request.ClockInRequestBean;
import com.torrono.mobile.health.bean.request.FeedBackRequestBean;
import com.torrono.mobile.health.bean.request.FreeStrategyRequest;
import com.torrono.mobile.health.bean.request.FreeTrainingDetailRequest;
import com.torrono.mobile.health.bean.request.GetEpgsByTagOrCodeRequestBean;
import com.torrono.mobile.health.bean.request.GetGymManagerByUserIdRequest;
import com.torrono.mobile.health.bean.request.GetGymManagerRequest;
import com.torrono.mobile.health.bean.request.GetGymPeopleNumRequestBean;
import com.torrono.mobile.health.bean.request.GetImageVerifyCodeRequestBean;
import com.torrono.mobile.health.bean.request.GetIntegralRequestBean;
import com.torrono.mobile.health.bean.request.GiftFillContactRequestBean;
import com.torrono.mobile.health.bean.request.HandleFriendRequestBean;
import com.torrono.mobile.health.bean.request.HasBodyFatRecordRequestBean;
import com.torrono.mobile.health.bean.request.IDCardAuthenticationRequestBean;
import com.torrono.mobile.health.bean.request.Request;
import com.torrono.mobile.health.bean.request.ScydChatRequestBean;
import com.torrono.mobile.health.bean.request.SendFriendRequestBean;
import com.torrono.mobile.health.bean.request.SendVerifyCodeNewRequestBean;
import com.torrono.mobile.health.bean.request.SendVerifyCodeRequestBean;
import com.torrono.mobile.health.bean.response.AddSignResponseBean;
import com.torrono.mobile.health.bean.response.BaseResponse;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.DataResponse;
import com.torrono.mobile.health.bean.response.FreeStrategyBean;
import com.torrono.mobile.health.bean.response.FreeStrategyExecuteResult;
import com.torrono.mobile.health.bean.response.FreeTrainingDetailResponse;
import com.torrono.mobile.health.bean.response.GetEpgsByTagOrCodeResponseBean;
import com.torrono.mobile.health.bean.response.GymManagerBean;
import com.torrono.mobile.health.bean.response.HasBodyFatRecordResponseBean;
import com.torrono.mobile.health.bean.response.IDCardAuthenticationResultBean;
import com.torrono.mobile.health.bean.response.IntegralBean;
import com.torrono.mobile.health.bean.response.Response;
import com.torrono.mobile.health.bean.response.StepLikeActionRequestBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.tool.ViewUtils;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.torrono.mobile.health.bean.ActivityInfoBean;
import com.torrono.mobile.health.bean.ArticleBean;
import com.torrono.mobile.health.bean.CityBean;
import com.torrono.mobile.health.bean.CommunityDynamicBean;
import com.torrono.mobile.health.bean.CommunityPhotoBean;
import com.torrono.mobile.health.bean.ContractBean;
import com.torrono.mobile.health.bean.CustomizedDialBean;
import com.torrono.mobile.health.bean.DynamicContentBean;
import com.torrono.mobile.health.bean.DynamicDetailBean;
import com.torrono.mobile.health.bean.DynamicUserBean;
import com.torrono.mobile.health.bean.DynamicUserInfoBean;
import com.torrono.mobile.health.bean.EmotionBean;
import com.torrono.mobile.health.bean.FriendListBean;
import com.torrono.mobile.health.bean.GymBean;
import com.torrono.mobile.health.bean.NewMsgNumBean;
import com.torrono.mobile.health.bean.RopeDataDayBean;
import com.torrono.mobile.health.bean.RopeTodayDataBean;
import com.torrono.mobile.health.bean.TopicBean;
import com.torrono.mobile.health.bean.UserCommunityHomeBean;
import com.torrono.mobile.health.bean.UserTaskBean;
import com.torrono.mobile.health.bean.WatchCalendarBean;
import com.torrono.mobile.health.bean.WatchHomeDataBean;
import com.torrono.mobile.health.bean.WatchRecentDataBean;
import com.torrono.mobile.health.bean.request.AddAccessLogRequestBean;
import com.torrono.mobile.health.bean.request.AddActionCourseRequestBean;
import com.torrono.mobile.health.bean.request.AddBodyFatDataRequest;
import com.torrono.mobile.health.bean.request.AddButtonLogRequest;
import com.torrono.mobile.health.bean.request.AddCommunityOperRequestBean;
import com.torrono.mobile.health.bean.request.AddConcernRequest;
import com.torrono.mobile.health.bean.request.AddDataLogRequest;
import com.torrono.mobile.health.bean.request.AddLikeOrRemoveLikeArticleRequest;
import com.torrono.mobile.health.bean.request.AddVodLogRequest;
import com.torrono.mobile.health.bean.request.ApkInfoRequest;
import com.torrono.mobile.health.bean.request.AuthMoreRequestBean;
import com.torrono.mobile.health.bean.request.AuthRequestBean;
import com.torrono.mobile.health.bean.request.AutoRenewBean;
import com.torrono.mobile.health.bean.request.BaseRequest;
import com.torrono.mobile.health.bean.request.BindDeviceRequestBean;
import com.torrono.mobile.health.bean.request.BindMobileRequest;
import com.torrono.mobile.health.bean.request.BodyFatDataAllRequestBean;
import com.torrono.mobile.health.bean.request.BodyFatDataDetailRequestBean;
import com.torrono.mobile.health.bean.request.BodyFatDataRequestBean;
import com.torrono.mobile.health.bean.request.BodyFatStatisticDataByTimeRequestBean;
import com.torrono.mobile.health.bean.request.CacheRequest;
import com.torrono.mobile.health.bean.request.CacheSetRequestBean;
import com.torrono.mobile.health.bean.request.CashRedPacketRequest;
import com.torrono.mobile.health.bean.request.CdnStsRequestBean;
import com.torrono.mobile.health.bean.request.CheckArticleStatusRequest;
import com.torrono.mobile.health.bean.request.CheckContractStatusRequest;
import com.torrono.mobile.health.bean.request.CheckDeviceBindRequestBean;
import com.torrono.mobile.health.bean.request.CheckSensitiveStringRequestBean;
import com.torrono.mobile.health.bean.request.CityGymRequestBean;
import com.torrono.mobile.health.bean.request.CoachDetailRequest;
import com.torrono.mobile.health.bean.request.CollectArticleRequestBean;
import com.torrono.mobile.health.bean.request.CommentDynamicRequestBean;
import com.torrono.mobile.health.bean.request.CommentLikeRequestBean;
import com.torrono.mobile.health.bean.request.CommodityClassifyRequestBean;
import com.torrono.mobile.health.bean.request.CommodityRequestBean;
import com.torrono.mobile.health.bean.request.CommunityFollowRequestBean;
import com.torrono.mobile.health.bean.request.ContractRequestBean;
import com.torrono.mobile.health.bean.request.CourseDetailRequest;
import com.torrono.mobile.health.bean.request.CreateDialRequest;
import com.torrono.mobile.health.bean.request.CreateLutongUserRequestBean;
import com.torrono.mobile.health.bean.request.CreateUidRequestBean;
import com.torrono.mobile.health.bean.request.DecryptPlayurlRequestBean;
import com.torrono.mobile.health.bean.request.DeleteActionCourseRequestBean;
import com.torrono.mobile.health.bean.request.DeleteBodyFatDataRequestBean;
import com.torrono.mobile.health.bean.request.DeleteDialRequest;
import com.torrono.mobile.health.bean.request.DeleteFriendRequestBean;
import com.torrono.mobile.health.bean.request.DeletePracticeCourseRequestBean;
import com.torrono.mobile.health.bean.request.DestroyAccountRequest;
import com.torrono.mobile.health.bean.request.EbookRequestBean;
import com.torrono.mobile.health.bean.request.FriendInfoRequestBean;
import com.torrono.mobile.health.bean.request.FriendListRequest;
import com.torrono.mobile.health.bean.request.GetActionCourseRequestBean;
import com.torrono.mobile.health.bean.request.GetActionCourseStatisticRequestBean;
import com.torrono.mobile.health.bean.request.GetActivityInfoRequest;
import com.torrono.mobile.health.bean.request.GetAutoRenewListRequest;
import com.torrono.mobile.health.bean.request.GetBatchVideoPlayUrlRequestBean;
import com.torrono.mobile.health.bean.request.GetBillDetailRequest;
import com.torrono.mobile.health.bean.request.GetBindedUidByThirdIdRequestBean;
import com.torrono.mobile.health.bean.request.GetCityGymCountRequest;
import com.torrono.mobile.health.bean.request.GetCollectArticleRequestBean;
import com.torrono.mobile.health.bean.request.GetCollectRequestBean;
import com.torrono.mobile.health.bean.request.GetCommonConfigRequest;
import com.torrono.mobile.health.bean.request.GetCommunityHomeRequestBean;
import com.torrono.mobile.health.bean.request.GetCommunityRequestBean;
import com.torrono.mobile.health.bean.request.GetDeviceListRequestBean;
import com.torrono.mobile.health.bean.request.GetDynamicDetailRequestBean;
import com.torrono.mobile.health.bean.request.GetDynamicUserDataRequestBean;
import com.torrono.mobile.health.bean.request.GetFansOrFollowerListRequestBean;
import com.torrono.mobile.health.bean.request.GetHandPickArticleListRequest;
import com.torrono.mobile.health.bean.request.GetIntegralGiftRequestBean;
import com.torrono.mobile.health.bean.request.GetIntegralLogRequestBean;
import com.torrono.mobile.health.bean.request.GetIsContractValidRequest;
import com.torrono.mobile.health.bean.request.GetLastPlayRecordRequest;
import com.torrono.mobile.health.bean.request.GetMallProductByCodeRequestBean;
import com.torrono.mobile.health.bean.request.GetMallProductListRequestBean;
import com.torrono.mobile.health.bean.request.GetOrderStatusRequest;
import com.torrono.mobile.health.bean.request.GetPopuWindowInfoRequestBean;
import com.torrono.mobile.health.bean.request.GetQRCodeRequestBean;
import com.torrono.mobile.health.bean.request.GetRopeDataByDateRequest;
import com.torrono.mobile.health.bean.request.GetServerDateRequestBean;
import com.torrono.mobile.health.bean.request.GetTopByTagRequest;
import com.torrono.mobile.health.bean.request.GetTopUpPageRequest;
import com.torrono.mobile.health.bean.request.GetTopicCommunityRequestBean;
import com.torrono.mobile.health.bean.request.GetTopicDetailRequest;
import com.torrono.mobile.health.bean.request.GetUserClockInCalendarRequestBean;
import com.torrono.mobile.health.bean.request.GetUserInviteInfoRequestBean;
import com.torrono.mobile.health.bean.request.GetUserTaskRequestBean;
import com.torrono.mobile.health.bean.request.GetUserUidInfoRequestBean;
import com.torrono.mobile.health.bean.request.GetVideoByTagRequest;
import com.torrono.mobile.health.bean.request.GetWalletInfoRequest;
import com.torrono.mobile.health.bean.request.GymAccessCheckScanRequestBean;
import com.torrono.mobile.health.bean.request.GymClassCourseRequest;
import com.torrono.mobile.health.bean.request.IntegralGiftTipsRequest;
import com.torrono.mobile.health.bean.request.IsConcernRequest;
import com.torrono.mobile.health.bean.request.LikeOperateRequest;
import com.torrono.mobile.health.bean.request.ListConcernRequest;
import com.torrono.mobile.health.bean.request.LocationGeocoderRequestBean;
import com.torrono.mobile.health.bean.request.LogDeviceStartupBean;
import com.torrono.mobile.health.bean.request.MBCourseListRequest;
import com.torrono.mobile.health.bean.request.MBPageDetailRequest;
import com.torrono.mobile.health.bean.request.MBStarCoachListRequest;
import com.torrono.mobile.health.bean.request.MBTrainingHomeRequest;
import com.torrono.mobile.health.bean.request.MallProductOrderAddCommentRequestBean;
import com.torrono.mobile.health.bean.request.MallProductOrderRequestBean;
import com.torrono.mobile.health.bean.request.MallProductPlaceOrderRequestBean;
import com.torrono.mobile.health.bean.request.MsgRequestBean;
import com.torrono.mobile.health.bean.request.MyVipListRequestBean;
import com.torrono.mobile.health.bean.request.OrderPageRequest;
import com.torrono.mobile.health.bean.request.PageRequestBean;
import com.torrono.mobile.health.bean.request.PlaceOrderRequest;
import com.torrono.mobile.health.bean.request.PostDynamicRequest;
import com.torrono.mobile.health.bean.request.PracticeCourseListRequestBean;
import com.torrono.mobile.health.bean.request.ReadFriendRequestBean;
import com.torrono.mobile.health.bean.request.ReceivedGiftRequestBean;
import com.torrono.mobile.health.bean.request.RedPacketDetailRequest;
import com.torrono.mobile.health.bean.request.RemarkFriendRequestBean;
import com.torrono.mobile.health.bean.request.SaveActionCourseRequestBean;
import com.torrono.mobile.health.bean.request.SaveCacheRequestBean;
import com.torrono.mobile.health.bean.request.ScydLoginRequest;
import com.torrono.mobile.health.bean.request.SearchCourseRequestBean;
import com.torrono.mobile.health.bean.request.SsgChatRequestBean;
import com.torrono.mobile.health.bean.request.SureBodyFatDataRequestBean;
import com.torrono.mobile.health.bean.request.ThirdUnbindRequestBean;
import com.torrono.mobile.health.bean.request.ThirdUpbindRequestBean;
import com.torrono.mobile.health.bean.request.ThirdUpdateUserInfoRequest;
import com.torrono.mobile.health.bean.request.TianDiTuNormalSearchRequestBean;
import com.torrono.mobile.health.bean.request.UnbindDeviceRequestBean;
import com.torrono.mobile.health.bean.request.UpdateCommunityStatusRequestBean;
import com.torrono.mobile.health.bean.request.UpdateLastRecordRequest;
import com.torrono.mobile.health.bean.request.UpdatePhoneBindRequestBean;
import com.torrono.mobile.health.bean.request.UpdateUserInfoRequestBean;
import com.torrono.mobile.health.bean.request.UpdateUserTargetStepRequest;
import com.torrono.mobile.health.bean.request.UploadFileRequestBean;
import com.torrono.mobile.health.bean.request.UseGiftRequestBean;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.request.UserLoginRequestBean;
import com.torrono.mobile.health.bean.request.UserLogoutRequestBean;
import com.torrono.mobile.health.bean.request.UserRequest;
import com.torrono.mobile.health.bean.request.VerifyCodeRequestBean;
import com.torrono.mobile.health.bean.request.VideoInfoRequestBean;
import com.torrono.mobile.health.bean.request.WatchCalendarDataRequest;
import com.torrono.mobile.health.bean.request.WatchDataSyncRequest;
import com.torrono.mobile.health.bean.request.WatchGetBodyDataRequest;
import com.torrono.mobile.health.bean.request.WatchTemperatureDataRequest;
import com.torrono.mobile.health.bean.response.AddActionCourseResponseBean;
import com.torrono.mobile.health.bean.response.AddVodLogResponseBean;
import com.torrono.mobile.health.bean.response.AliStsResponse;
import com.torrono.mobile.health.bean.response.ApkInfoBean;
import com.torrono.mobile.health.bean.response.BindMobileBean;
import com.torrono.mobile.health.bean.response.BodyFatAddDataResponseBean;
import com.torrono.mobile.health.bean.response.BodyFatDataDetailResponseBean;
import com.torrono.mobile.health.bean.response.BodyFatGetDataResponseBean;
import com.torrono.mobile.health.bean.response.BodyFatStatisticDataByTimeResponseBean;
import com.torrono.mobile.health.bean.response.BodyFatStatisticDataListResponse;
import com.torrono.mobile.health.bean.response.BossAuthResponseBean;
import com.torrono.mobile.health.bean.response.CancelContractResponse;
import com.torrono.mobile.health.bean.response.ChatBean;
import com.torrono.mobile.health.bean.response.ChatSettingBean;
import com.torrono.mobile.health.bean.response.CheckResultResponseBean;
import com.torrono.mobile.health.bean.response.CheckWatchBindResponseBean;
import com.torrono.mobile.health.bean.response.CityGymBean;
import com.torrono.mobile.health.bean.response.ClockInCalendaResponseBean;
import com.torrono.mobile.health.bean.response.CoachCourseListResponse;
import com.torrono.mobile.health.bean.response.CoachDetailResponse;
import com.torrono.mobile.health.bean.response.CommonConfigBean;
import com.torrono.mobile.health.bean.response.ConfirmOrderResponseBean;
import com.torrono.mobile.health.bean.response.CourseDetailResponse;
import com.torrono.mobile.health.bean.response.CreateLutongUserResponseBean;
import com.torrono.mobile.health.bean.response.DecryptPlayurlResponseBean;
import com.torrono.mobile.health.bean.response.DeleteBodyFatDataResponseBean;
import com.torrono.mobile.health.bean.response.DeletePracticeCourseResponse;
import com.torrono.mobile.health.bean.response.DestroyAccountResponse;
import com.torrono.mobile.health.bean.response.EBookDetailBean;
import com.torrono.mobile.health.bean.response.FriendMessageBean;
import com.torrono.mobile.health.bean.response.GetActionCourseResponseBean;
import com.torrono.mobile.health.bean.response.GetActionCourseStatisticResponseBean;
import com.torrono.mobile.health.bean.response.GetActivityInfoResponse;
import com.torrono.mobile.health.bean.response.GetBatchVideoPlayUrlResponse;
import com.torrono.mobile.health.bean.response.GetBillDetailResponse;
import com.torrono.mobile.health.bean.response.GetBindedUidByThirdIdResponseBean;
import com.torrono.mobile.health.bean.response.GetDeviceListResponseBean;
import com.torrono.mobile.health.bean.response.GetLastPlayRecordResponse;
import com.torrono.mobile.health.bean.response.GetMyActivityListRequestBean;
import com.torrono.mobile.health.bean.response.GetMyOrderListRequestBean;
import com.torrono.mobile.health.bean.response.GetQRCodeResponseBean;
import com.torrono.mobile.health.bean.response.GetServerDateResponseBean;
import com.torrono.mobile.health.bean.response.GetTopByTagResponse;
import com.torrono.mobile.health.bean.response.GetTopUpPageResponse;
import com.torrono.mobile.health.bean.response.GetUserInviteInfoResponseBean;
import com.torrono.mobile.health.bean.response.GetUserRedPacketResponseBean;
import com.torrono.mobile.health.bean.response.GetUserUidInfoResponseBean;
import com.torrono.mobile.health.bean.response.GetVideoByTagResponseBean;
import com.torrono.mobile.health.bean.response.GymClassBean;
import com.torrono.mobile.health.bean.response.IntegralCommodityBean;
import com.torrono.mobile.health.bean.response.IntegralGiftBean;
import com.torrono.mobile.health.bean.response.IntegralLogBean;
import com.torrono.mobile.health.bean.response.IsConcernRespons;
import com.torrono.mobile.health.bean.response.LikeOrRemoveLikeResponseBean;
import com.torrono.mobile.health.bean.response.ListConcernResponse;
import com.torrono.mobile.health.bean.response.LocationGeocoderDataBean;
import com.torrono.mobile.health.bean.response.MBCourseListResponse;
import com.torrono.mobile.health.bean.response.MBPageDetailResponse;
import com.torrono.mobile.health.bean.response.MBStarCoachListResponse;
import com.torrono.mobile.health.bean.response.MBTrainingHomeResponse;
import com.torrono.mobile.health.bean.response.MallProductBean;
import com.torrono.mobile.health.bean.response.MallProductPlaceOrderResponseBean;
import com.torrono.mobile.health.bean.response.MessageResponseBean;
import com.torrono.mobile.health.bean.response.MyVipListResponseBean;
import com.torrono.mobile.health.bean.response.OrderBean;
import com.torrono.mobile.health.bean.response.OrderResponse;
import com.torrono.mobile.health.bean.response.PageDataBean;
import com.torrono.mobile.health.bean.response.PagingDataBean;
import com.torrono.mobile.health.bean.response.PlaceOrderResponse;
import com.torrono.mobile.health.bean.response.PopupWindowResponseBean;
import com.torrono.mobile.health.bean.response.PostDynamicResultBean;
import com.torrono.mobile.health.bean.response.PracticeCourseListResponseBean;
import com.torrono.mobile.health.bean.response.RankingListBean;
import com.torrono.mobile.health.bean.response.RedPacketDetailResponseBean;
import com.torrono.mobile.health.bean.response.RelatedCourseResult;
import com.torrono.mobile.health.bean.response.ScanResultBean;
import com.torrono.mobile.health.bean.response.StepRankingRequestBean;
import com.torrono.mobile.health.bean.response.SureBodyFatDataResponseBean;
import com.torrono.mobile.health.bean.response.ThridUnbindResponseBean;
import com.torrono.mobile.health.bean.response.TianDiTuNormalSearchDataBean;
import com.torrono.mobile.health.bean.response.UpdatePhoneBindResponseBean;
import com.torrono.mobile.health.bean.response.UpdateUserInfoResponseBean;
import com.torrono.mobile.health.bean.response.UploadFileResponseBean;
import com.torrono.mobile.health.bean.response.UseGymClassBean;
import com.torrono.mobile.health.bean.response.UserCommentBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.bean.response.UserLoginResponseBean;
import com.torrono.mobile.health.bean.response.UserLogoutResponseBean;
import com.torrono.mobile.health.bean.response.WatchBodyDataBean;
import com.torrono.mobile.health.bean.response.WatchDataSyncTimeResponse;
import com.torrono.mobile.health.bean.response.WatchSleepDataBean;
import com.torrono.mobile.health.bean.response.WatchStepDataBean;
import com.torrono.mobile.health.bean.response.WatchTemperatureDataBean;
import com.torrono.mobile.health.tool.StringUtil;
import java.util.HashMap;
import retrofit2.Call;

/**
 * Holds one Retrofit-built HealthApi proxy and one auth token for the whole process. It is reached
 * only through getInstance because the constructor is private, so every caller shares the same
 * client, timeouts, token and stored Context.
 */
public class HealthApi2 extends ApiClient {

    /**
     * Log tag for the info line that handleFailure writes. Filter logcat on this value to see
     * request failures from every method that ends in handleFailure.
     */
    private static final String TAG = "f";

    /**
     * Main-looper Handler that deliverResponse uses to post success delivery when
     * Request.responseOnMainThread is set. It is created once in the constructor, before any call
     * can be enqueued, so it is always ready by the time a response arrives.
     */
    private final Handler mainHandler;

    /**
     * Raw token sent verbatim as the Authorization header, with no scheme prefix. It stays null
     * until refreshToken gets a 200 reply whose envelope code is 0 and whose data is non-null, and
     * only a later successful refresh replaces it. It is read and written on whichever thread runs
     * the interceptor.
     */
    private String accessToken;

    /**
     * Static copy of the last URL passed to setCache. apiService is bound to AppConfig.apiBaseUrl
     * at construction and is not affected by this field.
     */
    private static String baseUrl;

    /**
     * Retrofit proxy bound to the base URL read in the constructor. Every request method except
     * setCache sends through it, and the token refresh uses its own bare OkHttp client instead.
     */
    private final HealthApi apiService;

    /**
     * Created lazily by getInstance and never reset, so whatever the constructor captured (base
     * URL, client configuration) lasts for the life of the process.
     */
    private static HealthApi2 instance;

    /**
     * Context used for the connectivity check and for toasts. It stays null until setContext runs,
     * and while it is null isNetworkAvailable returns false, so no request goes out.
     */
    private Context context;

    /**
     * Double-checked creation: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock keeps two threads that both saw null from each building
     * a client.
     */
    public static HealthApi2 getInstance() {
        if (instance == null) {
            synchronized (HealthApi2.class) {
                if (instance == null) {
                    instance = new HealthApi2();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the OkHttp client, with the token interceptor, before Retrofit so the proxy sends
     * every call through it. Runs once per process because getInstance caches the result.
     */
    private HealthApi2() {
        mainHandler = new Handler(Looper.getMainLooper());
        // Shared by every apiService call, so its timeouts, proxy setting and interceptor chain
        // apply to all of them. setCache builds a separate client from the same method.
        OkHttpClient okHttpClient = buildHttpClient();
        // The base URL is read once here. Later changes to AppConfig.apiBaseUrl do not affect
        // apiService, but refreshToken() reads it again on every call.
        // Callbacks run on the main thread, as Retrofit runs them on Android, on any host.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(AppConfig.apiBaseUrl)
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // HealthApi methods only return un-started Calls. Nothing reaches the network until a
        // request method below enqueues or executes one.
        apiService = retrofit.create(HealthApi.class);
    }

    /**
     * Does nothing when no Context has been set, which is also exactly when isNetworkAvailable
     * reports false for lack of a Context. Before setContext, requests therefore end with neither
     * a toast nor a callback.
     */
    void showNoNetworkToast() {
        if (context != null) {
            ViewUtils.showToast(context, "请先连接网络哦");
        }
    }

    // HTTP log output is discarded.
    private static void logMessage(String message) {
    }

    /**
     * Only status 401 takes the refresh-and-retry path. A 403 or any other error goes back to
     * Retrofit unchanged and ends in deliverResponse's failure branch.
     */
    private boolean isUnauthorized(okhttp3.Response response) {
        return response.code() == 401;
    }

    /**
     * Runs as the last application interceptor, after RequestInterceptor and the logger, and adds
     * the auth headers itself. On a 401 it closes the first response before proceeding again,
     * because OkHttp allows an application interceptor to call proceed more than once only after
     * the earlier response is closed. Example: a call returns 401, refreshToken stores a new
     * token, the rebuilt request carries it, and the second response goes back to Retrofit even if
     * it is another 401, since there is no further retry.
     */
    private okhttp3.Response proceedWithTokenRefresh(Interceptor.Chain chain) throws IOException {
        // Builds from chain.request() on each attempt, so the first try and the retry both start
        // from the same request as it arrived from the earlier interceptors.
        okhttp3.Response proceed = chain.proceed(addAuthHeaders(chain).build());

        if (isUnauthorized(proceed)) {
            proceed.close();
            // Blocks the thread running this call for the whole refresh round trip. If the refresh
            // fails, accessToken keeps its old value and the retry repeats the old credentials.
            refreshToken();
            proceed = chain.proceed(addAuthHeaders(chain).build());
        }

        return proceed;
    }

    /**
     * Package-visible so setCache can build a client with the same interceptors for another base
     * URL. Interceptors run in the order added: RequestInterceptor, then the logger, then the
     * token interceptor. The logger therefore never sees the Content-Type or Authorization headers
     * added later, and for a retried call it sees only the final response.
     */
    OkHttpClient buildHttpClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                message -> logMessage(message));
        // BODY level makes the interceptor read headers and full bodies and hand them to
        // logMessage line by line.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Connect time is capped at 15 seconds and each read or write at 30. Proxy.NO_PROXY makes
        // this client connect directly even when the device has a system proxy configured.
        return new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY)
                .addInterceptor(RequestInterceptor.create())
                .addInterceptor(loggingInterceptor)
                .addInterceptor(chain -> proceedWithTokenRefresh(chain)).build();
    }

    /**
     * Returns a builder rather than a finished Request so each attempt gets a fresh copy with the
     * current token. A null or empty token leaves Authorization off, so the first request of a
     * process goes out without one; if it comes back 401, that triggers the first refresh.
     */
    private okhttp3.Request.Builder addAuthHeaders(Interceptor.Chain chain) {
        okhttp3.Request.Builder requestBuilder = chain.request().newBuilder();
        requestBuilder.addHeader("Content-Type", "application/json;charset=UTF-8");
        if (!TextUtils.isEmpty(accessToken)) {
            requestBuilder.addHeader("Authorization", accessToken);
        }
        return requestBuilder;
    }

    /**
     * Uses a new client with no interceptors, so the token request itself carries no Authorization
     * header and cannot re-enter proceedWithTokenRefresh. The read timeout is 3 seconds; connect
     * and write keep OkHttp's defaults. AppConfig.apiBaseUrl must end with a slash, because the
     * path is appended with no separator.
     */
    private void refreshToken() {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(3, TimeUnit.SECONDS)
                .build();
        // post needs a non-null body, so an empty body with no media type is sent.
        okhttp3.Call call = client.newCall(new okhttp3.Request.Builder()
                .url(AppConfig.apiBaseUrl + "isg/token")
                .post(RequestBody.create(null, ""))
                .build());
        try {
            // Executes synchronously on the current thread. This is allowed here because
            // interceptors run off the main thread for enqueued calls.
            okhttp3.Response proceed = call.execute();
            // Only HTTP 200 is parsed. Any other status, or an IOException, leaves accessToken
            // unchanged, and the caller's retry goes out with the old value.
            if (proceed.code() == 200) {
                Gson gson = new Gson();
                String result = proceed.body().string();
                // The anonymous TypeToken subclass keeps the String type argument at runtime, so
                // Gson fills data as a String rather than a map or other default type.
                Type type = new TypeToken<BaseResponseBean<String>>() {
                }.getType();
                BaseResponseBean<String> baseinfo = gson.fromJson(result, type);
                // The token is accepted only when the envelope code is 0 and data is non-null. A
                // null envelope, which Gson returns for an empty body, or any other code leaves
                // the token as it was.
                if (baseinfo != null && baseinfo.getCode() == 0) {
                    String data = baseinfo.getData();
                    if (data != null) {
                        accessToken = data;
                    }
                }
            }
        } catch (IOException e) {
            // Failures are only printed. refreshToken reports nothing back, so
            // proceedWithTokenRefresh retries whether or not a new token arrived.
            e.printStackTrace();
        }
    }

    /**
     * Common end of the reply path. A null callback makes the call fire-and-forget. Only status
     * 200 counts as success, so 201 or 204 go to failure. The envelope's own code field is never
     * inspected here, so a business error inside a 200 reply still reaches success, and callers
     * must read the code themselves. Failure passes response.message(), the HTTP reason text, not
     * the error body.
     */
    private void deliverResponse(final Object request, final retrofit2.Response<?> response, final ResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (HttpURLConnection.HTTP_OK == response.code()) {
            // Request.responseOnMainThread is a static switch shared by every call. Retrofit
            // already runs onResponse on the main looper, so posting here puts success in a later
            // main-thread message instead of running it inline. When the switch is false, success
            // runs immediately on the same thread.
            if (Request.responseOnMainThread) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.success(response.body());
                    }
                });
            } else {
                callback.success(response.body());
            }
        } else {
            // Failure is never posted. With the switch on, a failure can therefore reach its
            // callback before an earlier call's deferred success.
            callback.failure(response.message());
        }
    }

    /**
     * Null-guard wrapper over deliverResponse. A null response ends the call with no callback at
     * all, although Retrofit itself never passes null to onResponse.
     */
    void handleResponse(retrofit2.Response<?> response, Object request, ResultCallback callback) {
        if (response == null) {
            return;
        }
        if (callback != null) {
            deliverResponse(request, response, callback);
        }
    }

    /**
     * Same null checks and routing as handleResponse, used by the methods that also pass a name
     * string. The delivered result is the same on both paths.
     */
    void handleTaggedResponse(retrofit2.Response<?> response, String functionTag, Object request, ResultCallback callback) {
        if (response == null) {
            return;
        }
        if (callback != null) {
            deliverResponse(request, response, callback);
        }
    }

    /**
     * Reached from Retrofit's onFailure, which covers no connection, timeouts, cancellation, and
     * bodies Gson could not convert to the declared type. It logs at info level under TAG and
     * forwards getLocalizedMessage, which is null for exceptions built without a message. Nothing
     * is posted to a Handler, so the callback runs on the thread Retrofit used for onFailure.
     */
    void handleFailure(ResultCallback callback, Throwable t) {
        if (callback == null) {
            return;
        }
        Log.i(TAG, "onFailure-->" + t.getLocalizedMessage());
        callback.failure(t.getLocalizedMessage());
    }


    /**
     * 上报日志
     */
    public void addPopuLog(final AddPopuLogRequestBean request, final ResultCallback<BaseResponseBean<Object>> callback) {
        // When offline or before setContext, shows the toast if it can and returns without
        // invoking callback. A caller's loading state must not wait on a reply that will never
        // come.
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends the bean through apiService.addPopupLog. The BaseResponseBean<Object> body leaves
        // data untyped, so Gson fills it with maps, lists, strings or Double numbers, depending on
        // the JSON shape, before success gets it.
        retrofit2.Call<BaseResponseBean<Object>> call = apiService.addPopupLog(request);
        call.enqueue(new Callback<BaseResponseBean<Object>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<Object>> c, retrofit2.Response<BaseResponseBean<Object>> response) {
                handleTaggedResponse(response, "addPopuLog", request, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<Object>> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 反馈申诉
     */
    public void submitFeedback(final FeedBackRequestBean request, final ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Posts the feedback bean to apiService.appealFeedback and routes the reply through
        // handleResponse. submitFeedback2 sends the same request type to a different endpoint with
        // the same String result.
        retrofit2.Call<BaseResponseBean<String>> call = apiService.appealFeedback(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<String>> c, retrofit2.Response<BaseResponseBean<String>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<String>> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 获取场馆管理员
     */
    public void getGymManager(final GetGymManagerRequest request, final ResultCallback<BaseResponseBean<GymManagerBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getUserGymManagerInfo. getGymManagerByUserId sends another
        // request type to getUserGymManager but yields the same GymManagerBean envelope, so one
        // callback shape serves both.
        retrofit2.Call<BaseResponseBean<GymManagerBean>> call = apiService.getUserGymManagerInfo(request);
        call.enqueue(new Callback<BaseResponseBean<GymManagerBean>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<GymManagerBean>> c, retrofit2.Response<BaseResponseBean<GymManagerBean>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<GymManagerBean>> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 好友申请单处理
     */
    public void handleFriendRequest(final HandleFriendRequestBean request, final ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.handleFriendRequest. Like sendFriendRequest and
        // readFriendRequest, data is only a String, so a 200 means the request reached the server
        // and the envelope code tells whether it was accepted.
        retrofit2.Call<BaseResponseBean<String>> call = apiService.handleFriendRequest(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<String>> c, retrofit2.Response<BaseResponseBean<String>> response) {
                handleTaggedResponse(response, "handleFriendRequest", request, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<String>> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 发送聊天室信息
     */
    public void sendChatMessage(final ScydChatRequestBean request, final ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends the chat bean to apiService.sendChatMessage. sendChatMessage2, sendScydChat and
        // scydChat take the same ScydChatRequestBean to other endpoints, with String, ChatBean,
        // Integer and String results.
        retrofit2.Call<BaseResponseBean<String>> call = apiService.sendChatMessage(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<String>> c, retrofit2.Response<BaseResponseBean<String>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<String>> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 添加课程练习记录
     */
    public void addPracticeCourse(final AddPracticeCourseRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // The callback is raw, so nothing here ties it to DataResponse. On a 200 the body it
        // receives is a DataResponse, and the implementation must cast it.
        retrofit2.Call<DataResponse> call = apiService.addPracticeCourse(request);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(retrofit2.Call<DataResponse> c, retrofit2.Response<DataResponse> response) {
                handleTaggedResponse(response, "addPracticeCourse", request, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<DataResponse> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 填写收件人信息
     */
    public void fillContact(final GiftFillContactRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends the gift's recipient details through apiService.fillGiftContact. The raw callback
        // receives a BaseResponseBean<String> on a 200.
        retrofit2.Call<BaseResponseBean<String>> call = apiService.fillGiftContact(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<String>> c, retrofit2.Response<BaseResponseBean<String>> response) {
                handleTaggedResponse(response, "fillContact", request, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<String>> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 根据用户id获取场馆管理员
     */
    public void getGymManagerByUserId(final GetGymManagerByUserIdRequest request, final ResultCallback<BaseResponseBean<GymManagerBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getUserGymManager with a by-user-id request. The result shares
        // the GymManagerBean envelope with getGymManager.
        retrofit2.Call<BaseResponseBean<GymManagerBean>> call = apiService.getUserGymManager(request);
        call.enqueue(new Callback<BaseResponseBean<GymManagerBean>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<GymManagerBean>> c, retrofit2.Response<BaseResponseBean<GymManagerBean>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<GymManagerBean>> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 申请添加好友
     */
    public void sendFriendRequest(final SendFriendRequestBean request, final ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.sendFriendRequestMessage. Pending requests are later acted on
        // by handleFriendRequest, marked by readFriendRequest and removed by
        // deleteFriend(DeleteFriendRequestBean).
        retrofit2.Call<BaseResponseBean<String>> call = apiService.sendFriendRequestMessage(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<String>> c, retrofit2.Response<BaseResponseBean<String>> response) {
                handleTaggedResponse(response, "sendFriendRequest", request, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<String>> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 新增跳跳绳数据
     */
    public void addRopeData(final AddRopeDataRequest request, final ResultCallback<BaseResponseBean<RopeDataBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Calls deliverResponse directly instead of handleResponse. Retrofit never hands
        // onResponse a null response, so the outcome is the same. Success data is the RopeDataBean
        // returned by apiService.saveRopeData.
        retrofit2.Call<BaseResponseBean<RopeDataBean>> call = apiService.saveRopeData(request);
        call.enqueue(new Callback<BaseResponseBean<RopeDataBean>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<RopeDataBean>> c, retrofit2.Response<BaseResponseBean<RopeDataBean>> response) {
                deliverResponse(request, response, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<RopeDataBean>> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 执行免费训练策略
     */
    public void getFreeStrategy(final FreeStrategyRequest request, final ResultCallback<BaseResponseBean<FreeStrategyExecuteResult>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.executeFreeStrategy. getFreeStrategyList takes the same
        // FreeStrategyRequest and returns the available strategies rather than an execution
        // result.
        retrofit2.Call<BaseResponseBean<FreeStrategyExecuteResult>> call = apiService.executeFreeStrategy(request);
        call.enqueue(new Callback<BaseResponseBean<FreeStrategyExecuteResult>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<FreeStrategyExecuteResult>> c, retrofit2.Response<BaseResponseBean<FreeStrategyExecuteResult>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<FreeStrategyExecuteResult>> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 获取当前场馆人数
     */
    public void getGymPeopleNum(final GetGymPeopleNumRequestBean request, final ResultCallback<BaseResponseBean<Integer>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getOnlineUserCount. data is a boxed Integer that can be null,
        // so unboxing it without a check can throw.
        retrofit2.Call<BaseResponseBean<Integer>> call = apiService.getOnlineUserCount(request);
        call.enqueue(new Callback<BaseResponseBean<Integer>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<Integer>> c, retrofit2.Response<BaseResponseBean<Integer>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<Integer>> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 用户是否有体测记录
     */
    public void hasBodyFatRecord(final HasBodyFatRecordRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.hasBodyFatRecord. The whole HasBodyFatRecordResponseBean, not
        // an envelope, is what the raw callback receives on a 200.
        retrofit2.Call<HasBodyFatRecordResponseBean> call = apiService.hasBodyFatRecord(request);
        call.enqueue(new Callback<HasBodyFatRecordResponseBean>() {
            @Override
            public void onResponse(retrofit2.Call<HasBodyFatRecordResponseBean> c, retrofit2.Response<HasBodyFatRecordResponseBean> response) {
                handleTaggedResponse(response, "hasBodyFatRecord", request, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<HasBodyFatRecordResponseBean> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 获取手机验证码
     */
    public void sendVerifyCode(final SendVerifyCodeRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Here Response, written without a package, is the app's bean class imported above; the
        // Retrofit wrapper is always written as retrofit2.Response. This call goes to
        // apiService.sendPhoneVerifyCode, and verifyCode later checks the code the user types.
        retrofit2.Call<Response> call = apiService.sendPhoneVerifyCode(request);
        call.enqueue(new Callback<Response>() {
            @Override
            public void onResponse(retrofit2.Call<Response> c, retrofit2.Response<Response> response) {
                deliverResponse(request, response, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<Response> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 课程训练打卡
     */
    public void addSignIn(final ClockInRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends the clock-in through apiService.addSign and the result carries an
        // AddSignResponseBean. getClockInRanking reuses ClockInRequestBean for the ranking query.
        retrofit2.Call<BaseResponseBean<AddSignResponseBean>> call = apiService.addSign(request);
        call.enqueue(new Callback<BaseResponseBean<AddSignResponseBean>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<AddSignResponseBean>> c, retrofit2.Response<BaseResponseBean<AddSignResponseBean>> response) {
                handleTaggedResponse(response, "addSign", request, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<AddSignResponseBean>> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 获取免费训练策略列表
     */
    public void getFreeStrategyList(final FreeStrategyRequest request, final ResultCallback<BaseResponseBean<List<FreeStrategyBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.listFreeStrategies. data is a List<FreeStrategyBean> that can
        // be null or empty, so the caller should handle both before iterating.
        retrofit2.Call<BaseResponseBean<List<FreeStrategyBean>>> call = apiService.listFreeStrategies(request);
        call.enqueue(new Callback<BaseResponseBean<List<FreeStrategyBean>>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<List<FreeStrategyBean>>> c, retrofit2.Response<BaseResponseBean<List<FreeStrategyBean>>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<List<FreeStrategyBean>>> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 获取图形验证码
     */
    public void getImageVerifyCode(final GetImageVerifyCodeRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getImageVerifyCode and hands the BaseResponse straight to
        // deliverResponse. The raw callback receives that bean on a 200.
        retrofit2.Call<BaseResponse> call = apiService.getImageVerifyCode(request);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponse> c, retrofit2.Response<BaseResponse> response) {
                deliverResponse(request, response, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponse> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 身份校验
     */
    public void authenticateIdCard(final IDCardAuthenticationRequestBean request, final ResultCallback<BaseResponseBean<IDCardAuthenticationResultBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Submits identity details through apiService.authenticateIdCard. getIdCardAuthentication
        // reads the stored result back with a UserInfoRequestBean, and both return
        // IDCardAuthenticationResultBean.
        retrofit2.Call<BaseResponseBean<IDCardAuthenticationResultBean>> call = apiService.authenticateIdCard(request);
        call.enqueue(new Callback<BaseResponseBean<IDCardAuthenticationResultBean>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<IDCardAuthenticationResultBean>> c, retrofit2.Response<BaseResponseBean<IDCardAuthenticationResultBean>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<IDCardAuthenticationResultBean>> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 发送验证码（新版接口）
     */
    public void sendVerifyCodeNew(final SendVerifyCodeNewRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.sendThirdAccountVerifyCode with the newer request bean. Unlike
        // sendVerifyCode, the body type is BaseResponse rather than the Response bean.
        retrofit2.Call<BaseResponse> call = apiService.sendThirdAccountVerifyCode(request);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponse> c, retrofit2.Response<BaseResponse> response) {
                deliverResponse(request, response, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponse> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 发送点赞请求
     */
    public void addStepRankingLike(final StepLikeActionRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // StepLikeActionRequestBean comes from the response bean package but is sent as the
        // request body here. Data in the reply is untyped Object.
        retrofit2.Call<BaseResponseBean<Object>> call = apiService.addStepLike(request);
        call.enqueue(new Callback<BaseResponseBean<Object>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<Object>> c, retrofit2.Response<BaseResponseBean<Object>> response) {
                handleTaggedResponse(response, "addStepRankingLike", request, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<Object>> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 获取免费课程详情
     */
    public void getFreeTrainingDetail(final FreeTrainingDetailRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getFreeTrainingDetail. The raw callback receives the
        // FreeTrainingDetailResponse itself, not an envelope.
        retrofit2.Call<FreeTrainingDetailResponse> call = apiService.getFreeTrainingDetail(request);
        call.enqueue(new Callback<FreeTrainingDetailResponse>() {
            @Override
            public void onResponse(retrofit2.Call<FreeTrainingDetailResponse> c, retrofit2.Response<FreeTrainingDetailResponse> response) {
                handleTaggedResponse(response, "freeTrainingDetail", request, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<FreeTrainingDetailResponse> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * The first non-null Context wins. Later calls, even with a different Context, are ignored,
     * and null is ignored. The singleton keeps the Context for the life of the process, so passing
     * the Application context avoids holding an Activity.
     */
    public void setContext(Context context) {
        if (context == null) {
            return;
        }
        if (this.context == null) {
            this.context = context;
        }
    }

    /**
     * 添加训练记录
     */
    public void addTrainingCount(final AddCourseRecordRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.addTrainingCount. addCourseRecord and addCourseVodNum take the
        // same AddCourseRecordRequest to their own endpoints, so the method name alone picks the
        // server action.
        retrofit2.Call<DataResponse> call = apiService.addTrainingCount(request);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(retrofit2.Call<DataResponse> c, retrofit2.Response<DataResponse> response) {
                handleTaggedResponse(response, "addTrainingCount", request, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<DataResponse> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 免费课程搜索
     */
    public void searchFreeTraining(final GetEpgsByTagOrCodeRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends the tag-or-code search through apiService.searchTrainingCourses. The raw callback
        // receives a GetEpgsByTagOrCodeResponseBean on a 200.
        retrofit2.Call<GetEpgsByTagOrCodeResponseBean> call = apiService.searchTrainingCourses(request);
        call.enqueue(new Callback<GetEpgsByTagOrCodeResponseBean>() {
            @Override
            public void onResponse(retrofit2.Call<GetEpgsByTagOrCodeResponseBean> c, retrofit2.Response<GetEpgsByTagOrCodeResponseBean> response) {
                handleTaggedResponse(response, "freeTrainingSearch", request, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<GetEpgsByTagOrCodeResponseBean> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 获取积分
     */
    public void getIntegral(final GetIntegralRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getIntegral and the result carries an IntegralBean.
        // getExchangedGiftCount reuses GetIntegralRequestBean for a count.
        retrofit2.Call<BaseResponseBean<IntegralBean>> call = apiService.getIntegral(request);
        call.enqueue(new Callback<BaseResponseBean<IntegralBean>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<IntegralBean>> c, retrofit2.Response<BaseResponseBean<IntegralBean>> response) {
                handleTaggedResponse(response, "getIntegral", request, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<IntegralBean>> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 查询是否关注
     *
     * @param request
     * @param callback
     */
    public void isConcern(final IsConcernRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Enqueues on the returned Call without keeping a reference. Like the other void methods
        // here, the request cannot be cancelled from outside once sent.
        apiService.isConcerned(request).enqueue(new Callback<IsConcernRespons>() {
            @Override
            public void onResponse(Call<IsConcernRespons> call, retrofit2.Response<IsConcernRespons> response) {
                handleTaggedResponse(response, "isConcern", request, callback);
            }

            @Override
            public void onFailure(Call<IsConcernRespons> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 获取电子书详情
     */
    public void getEbookDetail(final EbookRequestBean request, final ResultCallback<BaseResponseBean<EBookDetailBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getEbookDetails. The typed callback receives a
        // BaseResponseBean<EBookDetailBean> through handleResponse.
        apiService.getEbookDetails(request).enqueue(new Callback<BaseResponseBean<EBookDetailBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<EBookDetailBean>> call, retrofit2.Response<BaseResponseBean<EBookDetailBean>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<EBookDetailBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 添加 vod log
     *
     * @param request
     * @param callback
     */
    public void addVodLog(final AddVodLogRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.addVodLog. updateLastVodLog and getLastPlayRecord deal with the
        // same playback records through other request types.
        apiService.addVodLog(request).enqueue(new Callback<AddVodLogResponseBean>() {
            @Override
            public void onResponse(Call<AddVodLogResponseBean> call, retrofit2.Response<AddVodLogResponseBean> response) {
                handleTaggedResponse(response, "addVodLog", request, callback);
            }

            @Override
            public void onFailure(Call<AddVodLogResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 获取场馆门禁扫码的结果
     */
    public void checkGymAccessScan(final GymAccessCheckScanRequestBean request, final ResultCallback<BaseResponseBean<ScanResultBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends the scanned access data through apiService.getAccessScanResult. The typed callback
        // receives a ScanResultBean inside the envelope on a 200.
        apiService.getAccessScanResult(request).enqueue(new Callback<BaseResponseBean<ScanResultBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<ScanResultBean>> call, retrofit2.Response<BaseResponseBean<ScanResultBean>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<ScanResultBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 积分商城 - 兑换信息
     */
    public void getIntegralGift(final GetIntegralGiftRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.listUserGiftsByStatus. data is a list of IntegralGiftBean that
        // can be null or empty.
        apiService.listUserGiftsByStatus(request).enqueue(new Callback<BaseResponseBean<List<IntegralGiftBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<IntegralGiftBean>>> call, retrofit2.Response<BaseResponseBean<List<IntegralGiftBean>>> response) {
                handleTaggedResponse(response, "getIntegralGift", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<List<IntegralGiftBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 星教练列表
     */
    public void getStarCoachList(final MBStarCoachListRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getCreatorsByTag. The raw callback receives the
        // MBStarCoachListResponse itself.
        apiService.getCreatorsByTag(request).enqueue(new Callback<MBStarCoachListResponse>() {
            @Override
            public void onResponse(Call<MBStarCoachListResponse> call, retrofit2.Response<MBStarCoachListResponse> response) {
                handleTaggedResponse(response, "starCoachList", request, callback);
            }

            @Override
            public void onFailure(Call<MBStarCoachListResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 获取实名认证结果
     */
    public void getIdCardAuthentication(final UserInfoRequestBean request, final ResultCallback<BaseResponseBean<IDCardAuthenticationResultBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Reads the identity-check result through apiService.queryIdCardAuthentication. It returns
        // the same bean type as authenticateIdCard.
        apiService.queryIdCardAuthentication(request).enqueue(new Callback<BaseResponseBean<IDCardAuthenticationResultBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<IDCardAuthenticationResultBean>> call, retrofit2.Response<BaseResponseBean<IDCardAuthenticationResultBean>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<IDCardAuthenticationResultBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 获取 action course
     *
     * @param request
     * @param callback
     */
    public void getActionCourse(final GetActionCourseRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getActionCourse. addActionCourse, saveActionCourse and
        // deleteActionCourse change what this reads back.
        apiService.getActionCourse(request).enqueue(new Callback<GetActionCourseResponseBean>() {
            @Override
            public void onResponse(Call<GetActionCourseResponseBean> call, retrofit2.Response<GetActionCourseResponseBean> response) {
                handleTaggedResponse(response, "getActionCourse", request, callback);
            }

            @Override
            public void onFailure(Call<GetActionCourseResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 获取礼物提示数量
     */
    public void getIntegralGiftTipsCount(final IntegralGiftTipsRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getUnreadGiftCount. updateGiftStatus sends the same
        // IntegralGiftTipsRequest to updateUseGift.
        apiService.getUnreadGiftCount(request).enqueue(new Callback<BaseResponseBean<Integer>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<Integer>> call, retrofit2.Response<BaseResponseBean<Integer>> response) {
                handleTaggedResponse(response, "getIntegralGiftTipsCount", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<Integer>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * cache 请求
     *
     * @param request
     * @param callback
     */
    public void getCache(CacheRequest request, final ResultCallback<BaseResponseBean<String>> callback) {
        // request is not declared final but is captured by the anonymous callback, so it must stay
        // effectively final. Reassigning it anywhere in this method would stop it compiling.
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        apiService.deleteCache(request).enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 上报设备启动
     */
    public void logDeviceStartup(final LogDeviceStartupBean request, final ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.logDeviceStartup. A null callback is accepted and turns the
        // call into a fire-and-forget report.
        apiService.logDeviceStartup(request).enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 绑定设备
     */
    public void bindDevice(final BindDeviceRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.addDeviceBind and gets the Response bean back. unbindDevice
        // goes through removeDeviceBind, and checkWatchBind queries a binding by MAC.
        apiService.addDeviceBind(request).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                handleTaggedResponse(response, "bindDevice", request, callback);
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 获取个人运动统计
     *
     * @param request
     * @param callback
     */
    public void getActionCourseStatistic(final GetActionCourseStatisticRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getActionCourseStatistic. The raw callback receives the
        // GetActionCourseStatisticResponseBean itself.
        apiService.getActionCourseStatistic(request).enqueue(new Callback<GetActionCourseStatisticResponseBean>() {
            @Override
            public void onResponse(Call<GetActionCourseStatisticResponseBean> call, retrofit2.Response<GetActionCourseStatisticResponseBean> response) {
                handleTaggedResponse(response, "getActionCourseStatistic", request, callback);
            }

            @Override
            public void onFailure(Call<GetActionCourseStatisticResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 获取积分记录
     *
     * @param request
     * @param callback
     */
    public void getIntegralLog(GetIntegralLogRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getIntegralLogByPage. data is a PagingDataBean of
        // IntegralLogBean, so the caller pages through the log with repeated calls.
        apiService.getIntegralLogByPage(request).enqueue(new Callback<BaseResponseBean<PagingDataBean<IntegralLogBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<PagingDataBean<IntegralLogBean>>> call,
                                   retrofit2.Response<BaseResponseBean<PagingDataBean<IntegralLogBean>>> response) {
                handleTaggedResponse(response, "getIntegralLog", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<PagingDataBean<IntegralLogBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 确认体脂数据
     *
     * @param request
     * @param callback
     */
    public void sureBodyFatData(SureBodyFatDataRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.confirmBodyFatData. The raw callback receives the
        // SureBodyFatDataResponseBean itself.
        apiService.confirmBodyFatData(request).enqueue(new Callback<SureBodyFatDataResponseBean>() {
            @Override
            public void onResponse(Call<SureBodyFatDataResponseBean> call, retrofit2.Response<SureBodyFatDataResponseBean> response) {
                handleTaggedResponse(response, "sureBodyFatData", request, callback);
            }

            @Override
            public void onFailure(Call<SureBodyFatDataResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 绑定手机号
     */
    public void bindMobile(final BindMobileRequest request, final ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.bindMobile with a String result. bindMobile2 sends the same
        // BindMobileRequest to getMobileBindInfo and gets a BindMobileBean.
        apiService.bindMobile(request).enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 获取活动信息
     *
     * @param request
     * @param callback
     */
    public void getActivityInfo(GetActivityInfoRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getActivityInfo. The raw callback receives the
        // GetActivityInfoResponse itself.
        apiService.getActivityInfo(request).enqueue(new Callback<GetActivityInfoResponse>() {
            @Override
            public void onResponse(Call<GetActivityInfoResponse> call, retrofit2.Response<GetActivityInfoResponse> response) {
                handleTaggedResponse(response, "getActivityInfo", request, callback);
            }

            @Override
            public void onFailure(Call<GetActivityInfoResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 获取上次播放记录
     *
     * @param request
     * @param callback
     */
    public void getLastPlayRecord(GetLastPlayRecordRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getLastPlayRecord. updateLastVodLog writes the record this
        // reads.
        apiService.getLastPlayRecord(request).enqueue(new Callback<GetLastPlayRecordResponse>() {
            @Override
            public void onResponse(Call<GetLastPlayRecordResponse> call, retrofit2.Response<GetLastPlayRecordResponse> response) {
                handleTaggedResponse(response, "getLastPlayRecord", request, callback);
            }

            @Override
            public void onFailure(Call<GetLastPlayRecordResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 三方登录更新用户信息
     *
     * @param request
     * @param callback
     */
    public void thirdUpdateUserInfo(ThirdUpdateUserInfoRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.updateThirdLoginInfo. The raw callback receives a DataResponse
        // on a 200.
        apiService.updateThirdLoginInfo(request).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, retrofit2.Response<DataResponse> response) {
                handleTaggedResponse(response, "thirdUpdateUserInfo", request, callback);
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * setCache 设置cache数据，请求发往传入的 url
     *
     * @param request
     * @param url
     * @param callback
     */
    public void setCache(CacheSetRequestBean request, String url, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Builds a one-off Retrofit for the caller's URL. Retrofit.Builder.baseUrl throws
        // IllegalArgumentException when the URL cannot be parsed or its path does not end in '/'.
        // That exception reaches the caller directly, not through callback. No callbackExecutor is
        // set, so delivery uses Retrofit's Android default, which is also the main thread.
        Retrofit retrofit = new Retrofit.Builder()
            .client(buildHttpClient())
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
        // Stored only after build succeeds, so a rejected url leaves the previous value in place.
        baseUrl = url;
        // The local proxy shadows the field, so only this call goes to url. Every other method
        // keeps the constructor's base URL. Its fresh client still reads and refreshes this
        // instance's accessToken through the shared interceptor.
        HealthApi apiService = retrofit.create(HealthApi.class);
        apiService.setCache(request).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                handleTaggedResponse(response, "cacheSet", request, callback);
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }


    /**
     * 获取所有礼品
     */
    public void getAllCommodityList(final CommodityClassifyRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.listGifts. getCommodityClassifyList sends the same
        // CommodityClassifyRequestBean to listGiftsByCategory, and both return
        // IntegralCommodityBean lists.
        apiService.listGifts(request).enqueue(new Callback<BaseResponseBean<List<IntegralCommodityBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<IntegralCommodityBean>>> call, retrofit2.Response<BaseResponseBean<List<IntegralCommodityBean>>> response) {
                handleTaggedResponse(response, "getAllCommodityList", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<List<IntegralCommodityBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * getMallProductByCode 获取单个商品数据
     *
     * @param request
     */
    public void getMallProductByCode(GetMallProductByCodeRequestBean request,
                                     final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getMallProductByCode. The product arrives as MallProductBean
        // inside the envelope, the same element type as in getMallProductListByCatalog.
        apiService.getMallProductByCode(request).enqueue(new Callback<BaseResponseBean<MallProductBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<MallProductBean>> call, retrofit2.Response<BaseResponseBean<MallProductBean>> response) {
                handleTaggedResponse(response, "getMallProductByCode", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<MallProductBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 按地区获取场馆列表
     *
     * @param request
     * @param callback
     */
    public void getCityGyms(CityGymRequestBean request, final ResultCallback<BaseResponseBean<List<CityGymBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Overloaded: the GetCollectRequestBean version further down returns paged favourite gyms,
        // and the compile-time type of request picks the call. This one sends through
        // apiService.listAvailableGymsByRegion.
        apiService.listAvailableGymsByRegion(request).enqueue(new Callback<BaseResponseBean<List<CityGymBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<CityGymBean>>> call, retrofit2.Response<BaseResponseBean<List<CityGymBean>>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<List<CityGymBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }


    /**
     * 三方登录解绑
     */
    public void thirdUnbind(final ThirdUnbindRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.unbindThirdParty and passes the result straight to
        // deliverResponse. thirdBind is the matching bind call.
        apiService.unbindThirdParty(request).enqueue(new Callback<ThridUnbindResponseBean>() {
            @Override
            public void onResponse(Call<ThridUnbindResponseBean> call, retrofit2.Response<ThridUnbindResponseBean> response) {
                deliverResponse(request, response, callback);
            }

            @Override
            public void onFailure(Call<ThridUnbindResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 检查文章状态
     *
     * @param request
     * @param callback
     */
    public void checkArticleStatus(CheckArticleStatusRequest request, final ResultCallback<BaseResponseBean<Object>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.checkArticleOffline. data is untyped Object, so the caller
        // reads whatever JSON shape Gson produced.
        apiService.checkArticleOffline(request).enqueue(new Callback<BaseResponseBean<Object>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<Object>> call, retrofit2.Response<BaseResponseBean<Object>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<Object>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * getAllEmoji 获取所有的表情
     *
     * @param request
     * @param callback
     */
    public void getAllEmoji(BaseRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // A plain BaseRequest is enough here. The emoji list arrives as List<EmotionBean> inside
        // the envelope.
        apiService.listAllEmojis(request).enqueue(new Callback<BaseResponseBean<List<EmotionBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<EmotionBean>>> call,
                                   retrofit2.Response<BaseResponseBean<List<EmotionBean>>> response) {
                handleTaggedResponse(response, "getAllEmoji", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<List<EmotionBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 商城 商品列表
     */
    public void getMallProductListByCatalog(GetMallProductListRequestBean request,
                                            final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.listMallProductsByCatalog. data is paged, so each call returns
        // one page of MallProductBean.
        apiService.listMallProductsByCatalog(request).enqueue(new Callback<BaseResponseBean<PagingDataBean<MallProductBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<PagingDataBean<MallProductBean>>> call,
                                   retrofit2.Response<BaseResponseBean<PagingDataBean<MallProductBean>>> response) {
                handleTaggedResponse(response, "getMallProductListByCatalog", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<PagingDataBean<MallProductBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 按用户获取场馆列表
     *
     * @param request
     * @param callback
     */
    public void getCityGymsNearby(CityGymRequestBean request, final ResultCallback<BaseResponseBean<List<CityGymBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Same request and result types as getCityGyms(CityGymRequestBean), but sends through
        // apiService.listAvailableGymsByUser.
        apiService.listAvailableGymsByUser(request).enqueue(new Callback<BaseResponseBean<List<CityGymBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<CityGymBean>>> call, retrofit2.Response<BaseResponseBean<List<CityGymBean>>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<List<CityGymBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 三方登录绑定
     */
    public void thirdBind(final ThirdUpbindRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.upbindThirdParty. The Response bean goes directly to
        // deliverResponse.
        apiService.upbindThirdParty(request).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                deliverResponse(request, response, callback);
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Three methods share CollectArticleRequestBean. This one asks apiService.isFavoriteCollected
     * and gets a CheckResultResponseBean. collectArticle2 and collectArticle3 send the same bean
     * to addFavoriteArticle and removeFavoriteArticle.
     */
    public void collectArticle(final CollectArticleRequestBean collectArticleRequestBean, final ResultCallback<BaseResponseBean<CheckResultResponseBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<CheckResultResponseBean>> call = apiService.isFavoriteCollected(collectArticleRequestBean);
        call.enqueue(new Callback<BaseResponseBean<CheckResultResponseBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<CheckResultResponseBean>> call, retrofit2.Response<BaseResponseBean<CheckResultResponseBean>> response) {
                handleResponse(response, collectArticleRequestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<CheckResultResponseBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Sends through apiService.getApkInfo. The typed callback receives an ApkInfoBean inside the
     * envelope.
     */
    public void getApkInfo(final ApkInfoRequest apkInfoRequest, final ResultCallback<BaseResponseBean<ApkInfoBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<ApkInfoBean>> call = apiService.getApkInfo(apkInfoRequest);
        call.enqueue(new Callback<BaseResponseBean<ApkInfoBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<ApkInfoBean>> call, retrofit2.Response<BaseResponseBean<ApkInfoBean>> response) {
                handleResponse(response, apkInfoRequest, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<ApkInfoBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Sends the MsgRequestBean through apiService.listProductMessages. getFriendMessages,
     * getNewMsgCount and sendMessage2 take the same request type to other endpoints.
     */
    public void sendMessage(final MsgRequestBean msgRequestBean, final ResultCallback<BaseResponseBean<MessageResponseBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<MessageResponseBean>> call = apiService.listProductMessages(msgRequestBean);
        call.enqueue(new Callback<BaseResponseBean<MessageResponseBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<MessageResponseBean>> call, retrofit2.Response<BaseResponseBean<MessageResponseBean>> response) {
                handleResponse(response, msgRequestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<MessageResponseBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Sends through apiService.listAvailableRegions and returns CityBean items rather than gyms.
     * getCityList also returns CityBean items, using a plain BaseRequest.
     */
    public void getCityGyms2(final CityGymRequestBean cityGymRequestBean, final ResultCallback<BaseResponseBean<List<CityBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<List<CityBean>>> call = apiService.listAvailableRegions(cityGymRequestBean);
        call.enqueue(new Callback<BaseResponseBean<List<CityBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<CityBean>>> call, retrofit2.Response<BaseResponseBean<List<CityBean>>> response) {
                handleResponse(response, cityGymRequestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<List<CityBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * The result type is the search bean itself, not a BaseResponseBean envelope, so there is no
     * code or data wrapper to unpack.
     */
    public void searchPlaces(final TianDiTuNormalSearchRequestBean tianDiTuNormalSearchRequestBean, final ResultCallback<TianDiTuNormalSearchDataBean> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<TianDiTuNormalSearchDataBean> call = apiService.searchTianDiTuNormal(tianDiTuNormalSearchRequestBean);
        call.enqueue(new Callback<TianDiTuNormalSearchDataBean>() {
            @Override
            public void onResponse(Call<TianDiTuNormalSearchDataBean> call, retrofit2.Response<TianDiTuNormalSearchDataBean> response) {
                handleResponse(response, tianDiTuNormalSearchRequestBean, callback);
            }

            @Override
            public void onFailure(Call<TianDiTuNormalSearchDataBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Sends through apiService.isContractValid. data is a boxed Boolean that can be null.
     */
    public void checkContractValid(final GetIsContractValidRequest getIsContractValidRequest, final ResultCallback<BaseResponseBean<Boolean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<Boolean>> call = apiService.isContractValid(getIsContractValidRequest);
        call.enqueue(new Callback<BaseResponseBean<Boolean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<Boolean>> call, retrofit2.Response<BaseResponseBean<Boolean>> response) {
                handleResponse(response, getIsContractValidRequest, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<Boolean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Sends through apiService.listArticlesByCategory. The paged ArticleBean result has the same
     * shape as getCollectArticles.
     */
    public void getHandPickArticles(final GetHandPickArticleListRequest requestBean, final ResultCallback<BaseResponseBean<PagingDataBean<ArticleBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<PagingDataBean<ArticleBean>>> call = apiService.listArticlesByCategory(requestBean);
        call.enqueue(new Callback<BaseResponseBean<PagingDataBean<ArticleBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<PagingDataBean<ArticleBean>>> call, retrofit2.Response<BaseResponseBean<PagingDataBean<ArticleBean>>> response) {
                handleResponse(response, requestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<PagingDataBean<ArticleBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Sends BindMobileRequest through apiService.getMobileBindInfo and returns a BindMobileBean.
     * bindMobile sends the same request with a String result.
     */
    public void bindMobile2(final BindMobileRequest bindMobileRequest, final ResultCallback<BaseResponseBean<BindMobileBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<BindMobileBean>> call = apiService.getMobileBindInfo(bindMobileRequest);
        call.enqueue(new Callback<BaseResponseBean<BindMobileBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<BindMobileBean>> call, retrofit2.Response<BaseResponseBean<BindMobileBean>> response) {
                handleResponse(response, bindMobileRequest, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<BindMobileBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Sends a plain BaseRequest through apiService.listCitiesOfGym. The result shares its CityBean
     * list type with getCityGyms2.
     */
    public void getCityList(final BaseRequest baseRequest, final ResultCallback<BaseResponseBean<List<CityBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<List<CityBean>>> call = apiService.listCitiesOfGym(baseRequest);
        call.enqueue(new Callback<BaseResponseBean<List<CityBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<CityBean>>> call, retrofit2.Response<BaseResponseBean<List<CityBean>>> response) {
                handleResponse(response, baseRequest, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<List<CityBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Sends SsgChatRequestBean through apiService.setChatTop with a Boolean result.
     * getChatSetting, queryChatAvailability and ssgChat take the same request type to other
     * endpoints.
     */
    public void checkSsgChat(final SsgChatRequestBean requestBean,
                             final ResultCallback<BaseResponseBean<Boolean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<Boolean>> call = apiService.setChatTop(requestBean);
        call.enqueue(new Callback<BaseResponseBean<Boolean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<Boolean>> call,
                          retrofit2.Response<BaseResponseBean<Boolean>> response) {
                handleResponse(response, requestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<Boolean>> call,
                             Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Sends through apiService.checkLike. The result is a CheckResultResponseBean, as in
     * collectArticle.
     */
    public void operateLike(final LikeOperateRequest requestBean, final ResultCallback<BaseResponseBean<CheckResultResponseBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<CheckResultResponseBean>> call = apiService.checkLike(requestBean);
        call.enqueue(new Callback<BaseResponseBean<CheckResultResponseBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<CheckResultResponseBean>> call, retrofit2.Response<BaseResponseBean<CheckResultResponseBean>> response) {
                handleResponse(response, requestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<CheckResultResponseBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Sends through apiService.listAutoRenewOrders and calls deliverResponse directly. The element
     * type AutoRenewBean comes from the request bean package.
     */
    public void getAutoRenewList(final GetAutoRenewListRequest requestBean, final ResultCallback<BaseResponseBean<List<AutoRenewBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<List<AutoRenewBean>>> call = apiService.listAutoRenewOrders(requestBean);
        call.enqueue(new Callback<BaseResponseBean<List<AutoRenewBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<AutoRenewBean>>> call, retrofit2.Response<BaseResponseBean<List<AutoRenewBean>>> response) {
                deliverResponse(requestBean, response, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<List<AutoRenewBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Overloaded with the PageRequestBean version further down. Both use the name
     * getMyActivityList, but this one returns ActivityInfoBean items from
     * apiService.listJoinedActivities.
     */
    public void getMyActivityList(final GetMyActivityListRequestBean requestBean, final ResultCallback<BaseResponseBean<List<ActivityInfoBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<List<ActivityInfoBean>>> call = apiService.listJoinedActivities(requestBean);
        call.enqueue(new Callback<BaseResponseBean<List<ActivityInfoBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<ActivityInfoBean>>> call, retrofit2.Response<BaseResponseBean<List<ActivityInfoBean>>> response) {
                handleTaggedResponse(response,"getMyActivityList", requestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<List<ActivityInfoBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Sends through apiService.listCommunityDynamics. getCommunityPhoto sends the same request
     * type to listCommunityPhotos, and getCommunityHome2 sends it to getUserCommunityHome.
     */
    public void getCommunityHome(final GetCommunityHomeRequestBean requestBean, final ResultCallback<BaseResponseBean<CommunityDynamicBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<CommunityDynamicBean>> call = apiService.listCommunityDynamics(requestBean);
        call.enqueue(new Callback<BaseResponseBean<CommunityDynamicBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<CommunityDynamicBean>> call, retrofit2.Response<BaseResponseBean<CommunityDynamicBean>> response) {
                handleResponse(response, requestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<CommunityDynamicBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * The fully qualified Response here is the same app bean as the imported one, so the body type
     * matches bindDevice.
     */
    public void unbindDevice(final UnbindDeviceRequestBean requestBean, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<com.torrono.mobile.health.bean.response.Response> call = apiService.removeDeviceBind(requestBean);
        call.enqueue(new Callback<com.torrono.mobile.health.bean.response.Response>() {
            @Override
            public void onResponse(Call<com.torrono.mobile.health.bean.response.Response> call, retrofit2.Response<com.torrono.mobile.health.bean.response.Response> response) {
                handleTaggedResponse(response, "unbindDevice", requestBean, callback);
            }

            @Override
            public void onFailure(Call<com.torrono.mobile.health.bean.response.Response> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Returns false, not an exception, when no Context was set. Otherwise it asks
     * ConnectivityManager for the active network. Connected means a link exists, not that the
     * server is reachable, so a request can still end in handleFailure.
     */
    public boolean isNetworkAvailable() {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Sends through apiService.getBatchVideoPlayUrls. The raw callback receives the
     * GetBatchVideoPlayUrlResponse itself.
     */
    public void getBatchVideoPlayUrl(final GetBatchVideoPlayUrlRequestBean requestBean, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<GetBatchVideoPlayUrlResponse> call = apiService.getBatchVideoPlayUrls(requestBean);
        call.enqueue(new Callback<GetBatchVideoPlayUrlResponse>() {
            @Override
            public void onResponse(Call<GetBatchVideoPlayUrlResponse> call, retrofit2.Response<GetBatchVideoPlayUrlResponse> response) {
                handleTaggedResponse(response, "getBatchVideoPlayUrl", requestBean, callback);
            }

            @Override
            public void onFailure(Call<GetBatchVideoPlayUrlResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * GetMyOrderListRequestBean comes from the response bean package but is the request body here.
     * The reply is one page of OrderBean.
     */
    public void getMyOrderList(final GetMyOrderListRequestBean requestBean, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<PagingDataBean<OrderBean>>> call = apiService.listMyOrders(requestBean);
        call.enqueue(new Callback<BaseResponseBean<PagingDataBean<OrderBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<PagingDataBean<OrderBean>>> call, retrofit2.Response<BaseResponseBean<PagingDataBean<OrderBean>>> response) {
                handleTaggedResponse(response, "getMyOrderList", requestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<PagingDataBean<OrderBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Sends the community request type through apiService.listCommunityPhotos. The typed callback
     * receives a CommunityPhotoBean inside the envelope.
     */
    public void getCommunityPhoto(final GetCommunityHomeRequestBean requestBean, final ResultCallback<BaseResponseBean<CommunityPhotoBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<CommunityPhotoBean>> call = apiService.listCommunityPhotos(requestBean);
        call.enqueue(new Callback<BaseResponseBean<CommunityPhotoBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<CommunityPhotoBean>> call, retrofit2.Response<BaseResponseBean<CommunityPhotoBean>> response) {
                handleResponse(response, requestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<CommunityPhotoBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Sends through apiService.updateCommunityStatus. The String data only confirms the update.
     */
    public void updateCommunityStatus(final UpdateCommunityStatusRequestBean requestBean, final ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<String>> call = apiService.updateCommunityStatus(requestBean);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                handleResponse(response, requestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Enqueues apiService.prohibitLogin. scydUserLoginSync executes the same endpoint
     * synchronously and returns the raw Retrofit response.
     */
    public void scydUserLogin(final ScydLoginRequest requestBean, final ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<String>> call = apiService.prohibitLogin(requestBean);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                handleTaggedResponse(response, "scydUserLogin", requestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Sends through apiService.getBillDetail. The raw callback receives the GetBillDetailResponse
     * itself.
     */
    public void getBillDetail(final GetBillDetailRequest getBillDetailRequest, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<GetBillDetailResponse> call = apiService.getBillDetail(getBillDetailRequest);
        call.enqueue(new Callback<GetBillDetailResponse>() {
            @Override
            public void onResponse(Call<GetBillDetailResponse> call, retrofit2.Response<GetBillDetailResponse> response) {
                handleTaggedResponse(response, "getBillDetail", getBillDetailRequest, callback);
            }

            @Override
            public void onFailure(Call<GetBillDetailResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }


    /**
     * Sends through apiService.getMyVipPeriodPage. getServiceList takes the same request and
     * response types to getMyVipPage.
     */
    public void getMyPeriodVipList(final MyVipListRequestBean myVipListRequestBean, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<MyVipListResponseBean> call = apiService.getMyVipPeriodPage(myVipListRequestBean);
        call.enqueue(new Callback<MyVipListResponseBean>() {
            @Override
            public void onResponse(Call<MyVipListResponseBean> call, retrofit2.Response<MyVipListResponseBean> response) {
                handleTaggedResponse(response, "getMyPeriodVipList", myVipListRequestBean, callback);
            }

            @Override
            public void onFailure(Call<MyVipListResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Sends through apiService.listConcerns. The raw callback receives the ListConcernResponse
     * itself.
     */
    public void listConcern(final ListConcernRequest requestBean, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<ListConcernResponse> call = apiService.listConcerns(requestBean);
        call.enqueue(new Callback<ListConcernResponse>() {
            @Override
            public void onResponse(Call<ListConcernResponse> call, retrofit2.Response<ListConcernResponse> response) {
                handleTaggedResponse(response, "listConcern", requestBean, callback);
            }

            @Override
            public void onFailure(Call<ListConcernResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Sends through apiService.updateContactInfo. addContract, deleteContract and getContractList
     * use the same ContractRequestBean.
     */
    public void updateContract(final ContractRequestBean requestBean, final ResultCallback<BaseResponse> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponse> call = apiService.updateContactInfo(requestBean);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, retrofit2.Response<BaseResponse> response) {
                handleTaggedResponse(response, "updateContract", requestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Blocks the calling thread, and Android throws NetworkOnMainThreadException if that is the
     * main thread. Returns null both when offline and on IOException, and shows no toast. It
     * returns non-200 responses as they are, so the caller must check code or isSuccessful. It
     * runs through the same interceptors, including the 401 refresh.
     */
    public retrofit2.Response<BaseResponseBean<String>> scydUserLoginSync(final ScydLoginRequest requestBean) {
        if (!isNetworkAvailable()) {
            return null;
        }

        try {
            return apiService.prohibitLogin(requestBean).execute();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Sends through apiService.getBindedUidByThirdId and passes the bean straight to
     * deliverResponse.
     */
    public void getBindedUidByThirdId(final GetBindedUidByThirdIdRequestBean requestBean, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<GetBindedUidByThirdIdResponseBean> call = apiService.getBindedUidByThirdId(requestBean);
        call.enqueue(new Callback<GetBindedUidByThirdIdResponseBean>() {
            @Override
            public void onResponse(Call<GetBindedUidByThirdIdResponseBean> call, retrofit2.Response<GetBindedUidByThirdIdResponseBean> response) {
                deliverResponse(requestBean, response, callback);
            }

            @Override
            public void onFailure(Call<GetBindedUidByThirdIdResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Same MyVipListRequestBean and MyVipListResponseBean as getMyPeriodVipList, but sent through
     * apiService.getMyVipPage.
     */
    public void getServiceList(final MyVipListRequestBean requestBean, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<MyVipListResponseBean> call = apiService.getMyVipPage(requestBean);
        call.enqueue(new Callback<MyVipListResponseBean>() {
            @Override
            public void onResponse(Call<MyVipListResponseBean> call, retrofit2.Response<MyVipListResponseBean> response) {
                handleTaggedResponse(response, "getServiceList", requestBean, callback);
            }

            @Override
            public void onFailure(Call<MyVipListResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Sends through apiService.listDynamicComments. One page of UserCommentBean arrives in the
     * envelope.
     */
    public void getUserComments(final CommentDynamicRequestBean requestBean, final ResultCallback<BaseResponseBean<PagingDataBean<UserCommentBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<PagingDataBean<UserCommentBean>>> call = apiService.listDynamicComments(requestBean);
        call.enqueue(new Callback<BaseResponseBean<PagingDataBean<UserCommentBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<PagingDataBean<UserCommentBean>>> call, retrofit2.Response<BaseResponseBean<PagingDataBean<UserCommentBean>>> response) {
                handleResponse(response, requestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<PagingDataBean<UserCommentBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Both parameters are captured by the anonymous callback without final, so they must stay
     * effectively final for this method to compile.
     */
    public void updateGiftStatus(IntegralGiftTipsRequest request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<Object>> call = apiService.updateUseGift(request);

        call.enqueue(new Callback<BaseResponseBean<Object>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<Object>> call, retrofit2.Response<BaseResponseBean<Object>> response) {
                handleTaggedResponse(response, "updateGiftStatus", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<Object>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }
    /**
     * Sends the text through apiService.checkSensitiveString. data is a boxed Boolean that can be
     * null, so the caller must not unbox it blindly.
     */
    public void checkSensitiveString(CheckSensitiveStringRequestBean request, ResultCallback<BaseResponseBean<Boolean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<Boolean>> call = apiService.checkSensitiveString(request);

        call.enqueue(new Callback<BaseResponseBean<Boolean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<Boolean>> call, retrofit2.Response<BaseResponseBean<Boolean>> response) {
                handleTaggedResponse(response, "checkSensitiveString", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<Boolean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }

    /**
     * Sends through apiService.getBodyFatData. The raw callback receives the
     * BodyFatGetDataResponseBean itself.
     */
    public void getBodyFatData(BodyFatDataAllRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BodyFatGetDataResponseBean> call = apiService.getBodyFatData(request);

        call.enqueue(new Callback<BodyFatGetDataResponseBean>() {

            @Override
            public void onResponse(Call<BodyFatGetDataResponseBean> call, retrofit2.Response<BodyFatGetDataResponseBean> response) {
                handleTaggedResponse(response, "getBodyFatDataRequest", request, callback);
            }

            @Override
            public void onFailure(Call<BodyFatGetDataResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }

    /**
     * Sends through apiService.listFollowFriends. The typed callback receives a FriendListBean
     * inside the envelope.
     */
    public void getFriendList(final FriendListRequest request, ResultCallback<BaseResponseBean<FriendListBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<FriendListBean>> call = apiService.listFollowFriends(request);

        call.enqueue(new Callback<BaseResponseBean<FriendListBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<FriendListBean>> call, retrofit2.Response<BaseResponseBean<FriendListBean>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<FriendListBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }

    /**
     * Sends through apiService.updateLastVodLog. This writes the record that getLastPlayRecord
     * reads.
     */
    public void updateLastVodLog(UpdateLastRecordRequest request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<DataResponse> call = apiService.updateLastVodLog(request);

        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, retrofit2.Response<DataResponse> response) {
                handleTaggedResponse(response, "updateLastVodLog", request, callback);
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }

    /**
     * Sends through apiService.authOrder and delivers directly. bossAuth sends AuthMoreRequestBean
     * through authMoreOrder instead.
     */
    public void auth(AuthRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<Response> call = apiService.authOrder(request);

        call.enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                deliverResponse(request, response, callback);
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }

    /**
     * Sends through apiService.getBodyFatDataByTime. The raw callback receives the
     * BodyFatStatisticDataByTimeResponseBean itself.
     */
    public void getBodyFatStatisticDataByTime(BodyFatStatisticDataByTimeRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BodyFatStatisticDataByTimeResponseBean> call = apiService.getBodyFatDataByTime(request);

        call.enqueue(new Callback<BodyFatStatisticDataByTimeResponseBean>() {

            @Override
            public void onResponse(Call<BodyFatStatisticDataByTimeResponseBean> call, retrofit2.Response<BodyFatStatisticDataByTimeResponseBean> response) {
                handleTaggedResponse(response, "getBodyFatStatisticDataByTime", request, callback);
            }

            @Override
            public void onFailure(Call<BodyFatStatisticDataByTimeResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Sends through apiService.getMallOrderByNo. setOrderReceived uses the same
     * MallProductOrderRequestBean to mark the order received.
     */
    public void getOrderByNo(MallProductOrderRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<OrderBean>> call = apiService.getMallOrderByNo(request);
        // 执行请求并处理响应
        call.enqueue(new Callback<BaseResponseBean<OrderBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<OrderBean>> call, retrofit2.Response<BaseResponseBean<OrderBean>> response) {
                handleTaggedResponse(response, "getOrderByNo", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<OrderBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * A third gym lookup with CityGymRequestBean, this one through apiService.listGymsByCity. The
     * CityGymBean list type is the same as the other two.
     */
    public void getCityGyms3(CityGymRequestBean request, ResultCallback<BaseResponseBean<List<CityGymBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<List<CityGymBean>>> call = apiService.listGymsByCity(
                request
        );

        call.enqueue(new Callback<BaseResponseBean<List<CityGymBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<CityGymBean>>> call, retrofit2.Response<BaseResponseBean<List<CityGymBean>>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<List<CityGymBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }


    /**
     * Sends through apiService.updatePhoneBind. The UpdatePhoneBindResponseBean goes directly to
     * deliverResponse.
     */
    public void updatePhoneBind(UpdatePhoneBindRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<UpdatePhoneBindResponseBean> call = apiService.updatePhoneBind(request);

        call.enqueue(new Callback<UpdatePhoneBindResponseBean>() {
            @Override
            public void onResponse(Call<UpdatePhoneBindResponseBean> call, retrofit2.Response<UpdatePhoneBindResponseBean> response) {
                deliverResponse(request, response, callback);
            }

            @Override
            public void onFailure(Call<UpdatePhoneBindResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * The typed callback expects BossAuthResponseBean itself, not an envelope. deliverResponse
     * passes the body through unchanged.
     */
    public void bossAuth(AuthMoreRequestBean request, ResultCallback<BossAuthResponseBean> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BossAuthResponseBean> call = apiService.authMoreOrder(request);

        call.enqueue(new Callback<BossAuthResponseBean>() {
            @Override
            public void onResponse(Call<BossAuthResponseBean> call, retrofit2.Response<BossAuthResponseBean> response) {
                deliverResponse(request, response, callback);
            }

            @Override
            public void onFailure(Call<BossAuthResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Sends through apiService.getBodyFatStatisticList. The raw callback receives the
     * BodyFatStatisticDataListResponse itself.
     */
    public void getBodyFatStatisticDataList(BodyFatDataRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BodyFatStatisticDataListResponse> call = apiService.getBodyFatStatisticList(request);

        call.enqueue(new Callback<BodyFatStatisticDataListResponse>() {

            @Override
            public void onResponse(Call<BodyFatStatisticDataListResponse> call, retrofit2.Response<BodyFatStatisticDataListResponse> response) {
                handleTaggedResponse(response, "getBodyFatStatisticDataList", request, callback);
            }

            @Override
            public void onFailure(Call<BodyFatStatisticDataListResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Sends through apiService.getMallOrderStatus. The raw callback receives a
     * ConfirmOrderResponseBean on a 200.
     */
    public void confirmOrders(GetOrderStatusRequest request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<ConfirmOrderResponseBean> call = apiService.getMallOrderStatus(request);

        call.enqueue(new Callback<ConfirmOrderResponseBean>() {
            @Override
            public void onResponse(Call<ConfirmOrderResponseBean> call, retrofit2.Response<ConfirmOrderResponseBean> response) {
                handleTaggedResponse(response, "confirmOrders", request, callback);
            }

            @Override
            public void onFailure(Call<ConfirmOrderResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }


    /**
     * Sends through apiService.geocodeLocation. The typed callback receives a
     * LocationGeocoderDataBean inside the envelope.
     */
    public void getLocationGeocoder(LocationGeocoderRequestBean request, ResultCallback<BaseResponseBean<LocationGeocoderDataBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<LocationGeocoderDataBean>> call = apiService.geocodeLocation(
                request
        );

        call.enqueue(new Callback<BaseResponseBean<LocationGeocoderDataBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<LocationGeocoderDataBean>> call, retrofit2.Response<BaseResponseBean<LocationGeocoderDataBean>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<LocationGeocoderDataBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }


    /**
     * The Call type is Object, so Gson parses the whole body into maps, lists, strings or Double
     * numbers, with no envelope class.
     */
    public void updateTargetStep(UpdateUserTargetStepRequest request, ResultCallback<Object> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<Object> call = apiService.updateUserTargetStep(request);

        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, retrofit2.Response<Object> response) {
                handleTaggedResponse(response, "updateTargetStep", request, callback);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }

    /**
     * Sends through apiService.getDeviceBindByMac. A 200 whose data is null means the server
     * returned no binding record.
     */
    public void checkWatchBind(CheckDeviceBindRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<CheckWatchBindResponseBean>> call = apiService.getDeviceBindByMac(request);

        call.enqueue(new Callback<BaseResponseBean<CheckWatchBindResponseBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<CheckWatchBindResponseBean>> call, retrofit2.Response<BaseResponseBean<CheckWatchBindResponseBean>> response) {
                handleTaggedResponse(response, "checkWatchBind", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<CheckWatchBindResponseBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Sends through apiService.getCdnStsInfo. The typed callback receives the AliStsResponse body
     * itself.
     */
    public void getCdnSts(CdnStsRequestBean request, ResultCallback<AliStsResponse> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<AliStsResponse> call = apiService.getCdnStsInfo(
                request
        );

        call.enqueue(new Callback<AliStsResponse>() {
            @Override
            public void onResponse(Call<AliStsResponse> call, retrofit2.Response<AliStsResponse> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<AliStsResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }


    /**
     * Sends through apiService.getPageDetailsData. The result is a list of PageDataBean, unlike
     * getPageDetail, which returns an MBPageDetailResponse.
     */
    public void getPageDetailList(PageRequestBean request, ResultCallback<BaseResponseBean<List<PageDataBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<List<PageDataBean>>> call = apiService.getPageDetailsData(request);

        call.enqueue(new Callback<BaseResponseBean<List<PageDataBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<PageDataBean>>> call, retrofit2.Response<BaseResponseBean<List<PageDataBean>>> response) {
                handleTaggedResponse(response,"getPageDetailList", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<List<PageDataBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }

    public void addOrderComment(MallProductOrderAddCommentRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        // The five text fields go as a name-to-value map. A null getter result is stored as a null
        // value, since HashMap allows it.
        HashMap<String, String> params = new HashMap<>();
        params.put("headImage", request.getHeadImage());
        params.put("nickname", request.getNickname());
        params.put("orderNo", request.getOrderNo());
        params.put("text", request.getText());
        params.put("userId", request.getUserId());

        Call<BaseResponseBean<String>> call;
        // The choice of call depends on whether there are images. Example: two images call
        // addMallCommentWithBody(params, list); a null or empty list calls addMallComment(params).
        if (request.getImageList() != null && request.getImageList().size() > 0) {
            call = apiService.addMallCommentWithBody(params, request.getImageList());
        } else {
            call = apiService.addMallComment(params);
        }

        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                // Both variants share this callback. The String data only confirms that the
                // comment was stored.
                deliverResponse(request, response, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }

    public void updateUserInfo(UpdateUserInfoRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<UpdateUserInfoResponseBean> call = apiService.updateUserInfo(request);

        call.enqueue(new Callback<UpdateUserInfoResponseBean>() {
            @Override
            public void onResponse(Call<UpdateUserInfoResponseBean> call, retrofit2.Response<UpdateUserInfoResponseBean> response) {
                handleTaggedResponse(response, "updateUserInfo", request, callback);
            }

            @Override
            public void onFailure(Call<UpdateUserInfoResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }

    public void likeComment(CommentLikeRequestBean request, ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<String>> call = apiService.addCommentLike(request);

        call.enqueue(new Callback<BaseResponseBean<String>>() {

            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }

    public void getChatSetting(SsgChatRequestBean request, ResultCallback<BaseResponseBean<ChatSettingBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<ChatSettingBean>> call = apiService.getChatSetting(request);

        call.enqueue(new Callback<BaseResponseBean<ChatSettingBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<ChatSettingBean>> call, retrofit2.Response<BaseResponseBean<ChatSettingBean>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<ChatSettingBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }

    public void getPopuWindowInfo(GetPopuWindowInfoRequestBean request, ResultCallback<BaseResponseBean<PopupWindowResponseBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<PopupWindowResponseBean>> call = apiService.getPopupByType(
                request
        );

        call.enqueue(new Callback<BaseResponseBean<PopupWindowResponseBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<PopupWindowResponseBean>> call, retrofit2.Response<BaseResponseBean<PopupWindowResponseBean>> response) {
                handleTaggedResponse(response, "getPopuWindowInfo", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<PopupWindowResponseBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }

    public void setOrderReceived(MallProductOrderRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<String>> call = apiService.setOrderReceived(
                request
        );

        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                handleTaggedResponse(response, "mallProductOrderSetReceived", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    public void uploadFile(UploadFileRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        // The map is typed String to Object. profile passes through as the getter returns it,
        // compress is turned into "true" or "false", and needInspect is always the Boolean true.
        HashMap<String, Object> params = new HashMap<>();
        params.put("profile", request.getProfile());
        params.put("compress", String.valueOf(request.isCompress()));
        params.put("needInspect", true);


        // The file from request.getFile() goes alongside the map. How both are encoded is set by
        // the HealthApi declaration.
        Call<UploadFileResponseBean> call = apiService.uploadFile(params, request.getFile());

        call.enqueue(new Callback<UploadFileResponseBean>() {
            @Override
            public void onResponse(Call<UploadFileResponseBean> call, retrofit2.Response<UploadFileResponseBean> response) {
                deliverResponse(request, response, callback);
            }

            @Override
            public void onFailure(Call<UploadFileResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Sends through apiService.cancelCommentLike. It reverses likeComment, which uses the same
     * CommentLikeRequestBean.
     */
    public void unlikeComment(CommentLikeRequestBean request, ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<String>> call = apiService.cancelCommentLike(request);

        call.enqueue(new Callback<BaseResponseBean<String>>() {

            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }


    /**
     * Sends through apiService.listSystemChatMessages. The result is a list of FriendMessageBean
     * that can be null or empty.
     */
    public void getFriendMessages(MsgRequestBean request, ResultCallback<BaseResponseBean<List<FriendMessageBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<List<FriendMessageBean>>> call = apiService.listSystemChatMessages(request);

        call.enqueue(new Callback<BaseResponseBean<List<FriendMessageBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<FriendMessageBean>>> call, retrofit2.Response<BaseResponseBean<List<FriendMessageBean>>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<List<FriendMessageBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }

    /**
     * Sends through apiService.getPracticeCourseList. addPracticeCourse and deletePracticeCourse
     * change the list read here.
     */
    public void getPracticeCourseList(PracticeCourseListRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<PracticeCourseListResponseBean> call = apiService.getPracticeCourseList(request);
        call.enqueue(new Callback<PracticeCourseListResponseBean>() {
            @Override
            public void onResponse(Call<PracticeCourseListResponseBean> call, retrofit2.Response<PracticeCourseListResponseBean> response) {
                handleTaggedResponse(response, "getPracticeCourseList", request, callback);
            }

            @Override
            public void onFailure(Call<PracticeCourseListResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Places a mall order through apiService.placeMallOrder. placeOrder places a gym order with
     * PlaceOrderRequest, and getTopUpPage places a recharge order.
     */
    public void placeMallOrder(final MallProductPlaceOrderRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call call = apiService.placeMallOrder(request);
        call.enqueue(new Callback<BaseResponseBean<MallProductPlaceOrderResponseBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<MallProductPlaceOrderResponseBean>> call, retrofit2.Response<BaseResponseBean<MallProductPlaceOrderResponseBean>> response) {
                handleTaggedResponse(response, "mallProductPlaceOrder", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<MallProductPlaceOrderResponseBean>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    public void submitFeedback2(final FeedBackRequestBean request, final ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Same FeedBackRequestBean as submitFeedback, sent through
        // apiService.uploadFeedbackScoreImage.
        Call<BaseResponseBean<String>> call = apiService.uploadFeedbackScoreImage(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    public void checkFollow(final CommunityFollowRequestBean request, final ResultCallback<BaseResponseBean<Object>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.checkFollow. The follow state arrives as untyped Object data,
        // so the caller reads the JSON shape Gson produced.
        Call<BaseResponseBean<Object>> call = apiService.checkFollow(request);
        call.enqueue(new Callback<BaseResponseBean<Object>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<Object>> call, retrofit2.Response<BaseResponseBean<Object>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<Object>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    public void sendChatMessage2(final ScydChatRequestBean request, final ResultCallback<BaseResponseBean<ChatBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        // Sends the chat request through apiService.getChattingRecords. The result is a ChatBean
        // rather than the String from sendChatMessage.
        Call<BaseResponseBean<ChatBean>> call = apiService.getChattingRecords(request);
        call.enqueue(new Callback<BaseResponseBean<ChatBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<ChatBean>> call, retrofit2.Response<BaseResponseBean<ChatBean>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<ChatBean>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    public void getQRCode(final GetQRCodeRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.createAccessQrCode. getGymClassCourse builds a class QR code
        // through createUseClassQrCode.
        Call<BaseResponseBean<GetQRCodeResponseBean>> call = apiService.createAccessQrCode(request);
        call.enqueue(new Callback<BaseResponseBean<GetQRCodeResponseBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<GetQRCodeResponseBean>> call, retrofit2.Response<BaseResponseBean<GetQRCodeResponseBean>> response) {
                handleTaggedResponse(response, "getQRCode", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<GetQRCodeResponseBean>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    public void queryChatAvailability(final SsgChatRequestBean request, final ResultCallback<BaseResponseBean<Boolean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        // Sends SsgChatRequestBean through apiService.setChatMasked with a Boolean result.
        Call<BaseResponseBean<Boolean>> call = apiService.setChatMasked(request);
        call.enqueue(new Callback<BaseResponseBean<Boolean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<Boolean>> call, retrofit2.Response<BaseResponseBean<Boolean>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<Boolean>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    public void useGift(final UseGiftRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.useGift. receivedGift and updateGiftStatus act on gifts through
        // their own endpoints.
        Call<BaseResponseBean<String>> call = apiService.useGift(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                handleTaggedResponse(response, "useGift", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    /**
     * Sends through followCommunityUser, using the same request bean type as checkFollow and
     * unfollowCommunityUser.
     */
    public void followCommunityUser(final CommunityFollowRequestBean request, final ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        // Goes through handleResponse. A 200 reaches success with String data, and any change in
        // follow state is shown only by the envelope code.
        Call<BaseResponseBean<String>> call = apiService.followCommunityUser(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    /**
     * Retrofit invokes exactly one of onResponse or onFailure, so declaring onFailure first
     * changes nothing. The count arrives as a boxed Integer that can be null.
     */
    public void getCityGymCount(final GetCityGymCountRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<Integer>> call = apiService.getGymCountByCity(request);
        call.enqueue(new Callback<BaseResponseBean<Integer>>() {
            @Override
            public void onFailure(Call<BaseResponseBean<Integer>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }

            @Override
            public void onResponse(Call<BaseResponseBean<Integer>> call, retrofit2.Response<BaseResponseBean<Integer>> response) {
                // Passes null as the request. Delivery depends only on the response and the
                // callback, so the result is unaffected.
                handleResponse(response, null, callback);
            }
        });
    }

    public void getWalletInfo(final GetWalletInfoRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        // Sends through apiService.getReward. The raw callback receives the
        // GetUserRedPacketResponseBean itself.
        Call<GetUserRedPacketResponseBean> call = apiService.getReward(request);

        call.enqueue(new Callback<GetUserRedPacketResponseBean>() {
            @Override
            public void onResponse(Call<GetUserRedPacketResponseBean> call, retrofit2.Response<GetUserRedPacketResponseBean> response) {
                handleTaggedResponse(response, "getRedMessage", request, callback);
            }

            @Override
            public void onFailure(Call<GetUserRedPacketResponseBean> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    public void getNewMsgCount(final MsgRequestBean request, final ResultCallback<BaseResponseBean<NewMsgNumBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getNewMessageCount. The typed callback receives a NewMsgNumBean
        // inside the envelope.
        Call<BaseResponseBean<NewMsgNumBean>> call = apiService.getNewMessageCount(request);
        call.enqueue(new Callback<BaseResponseBean<NewMsgNumBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<NewMsgNumBean>> call, retrofit2.Response<BaseResponseBean<NewMsgNumBean>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<NewMsgNumBean>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });

    }

    public void getUseGymClass(final GymClassCourseRequest request, final ResultCallback<BaseResponseBean<UseGymClassBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        // Sends through apiService.useGymClass. getGymClass sends the same GymClassCourseRequest
        // to listUseGymClass.
        Call<BaseResponseBean<UseGymClassBean>> call = apiService.useGymClass(request);
        call.enqueue(new Callback<BaseResponseBean<UseGymClassBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<UseGymClassBean>> call, retrofit2.Response<BaseResponseBean<UseGymClassBean>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<UseGymClassBean>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    public void unfollowCommunityUser(final CommunityFollowRequestBean request, final ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        // Sends through apiService.unfollowCommunityUser. It reverses followCommunityUser with the
        // same request type.
        Call<BaseResponseBean<String>> call = apiService.unfollowCommunityUser(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    /**
     * The only method here that returns its Call, so the caller can cancel it; it returns null
     * when offline. The URL is built from AppConfig.apiBaseUrl when called, so it follows later
     * changes that apiService's fixed base does not. apiBaseUrl must end with a slash, since the
     * path is appended directly.
     */
    public Call getClientIp(final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return null;
        }
        Call<DataResponse> call = apiService.postToUrl(AppConfig.apiBaseUrl + "isg/util/get-client-ip");
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onFailure(Call<DataResponse> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }

            @Override
            public void onResponse(Call<DataResponse> call, retrofit2.Response<DataResponse> response) {
                handleTaggedResponse(response, "getClientIp", null, callback);
            }
        });

        return call;
    }

    public void searchCourses(final SearchCourseRequestBean request, final ResultCallback<BaseResponseBean<RelatedCourseResult>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        // Sends through apiService.searchCourseContent. The typed callback receives a
        // RelatedCourseResult inside the envelope.
        Call<BaseResponseBean<RelatedCourseResult>> call = apiService.searchCourseContent(request);
        call.enqueue(new Callback<BaseResponseBean<RelatedCourseResult>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<RelatedCourseResult>> call, retrofit2.Response<BaseResponseBean<RelatedCourseResult>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<RelatedCourseResult>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    /**
     * Overloaded with the UpdateUserInfoRequestBean version. This one sends UserInfoRequestBean
     * through apiService.migrateBossOrderStatus, so the argument's type picks the endpoint.
     */
    public void updateUserInfo(final UserInfoRequestBean request, final ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<String>> call = apiService.migrateBossOrderStatus(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    public void getGymClass(final GymClassCourseRequest request, final ResultCallback<BaseResponseBean<GymClassBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        // Sends through apiService.listUseGymClass. The typed callback receives a GymClassBean
        // inside the envelope.
        Call<BaseResponseBean<GymClassBean>> call = apiService.listUseGymClass(request);
        call.enqueue(new Callback<BaseResponseBean<GymClassBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<GymClassBean>> call, retrofit2.Response<BaseResponseBean<GymClassBean>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<GymClassBean>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    public void getCourseDetail(final CourseDetailRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        // Sends through apiService.getCourseDetails. The raw callback receives the
        // CourseDetailResponse itself.
        Call<CourseDetailResponse> call = apiService.getCourseDetails(request);
        call.enqueue(new Callback<CourseDetailResponse>() {
            @Override
            public void onResponse(Call<CourseDetailResponse> call, retrofit2.Response<CourseDetailResponse> response) {
                handleTaggedResponse(response, "courseDetail", request, callback);
            }

            @Override
            public void onFailure(Call<CourseDetailResponse> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    public void getClockInRanking(final ClockInRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        // Sends ClockInRequestBean through apiService.getSignTopRanking. The RankingListBean
        // result has the same shape as getStepRankingList.
        Call<BaseResponseBean<RankingListBean>> call = apiService.getSignTopRanking(request);
        call.enqueue(new Callback<BaseResponseBean<RankingListBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<RankingListBean>> call, retrofit2.Response<BaseResponseBean<RankingListBean>> response) {
                handleTaggedResponse(response, "getClockInRankingDataList", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<RankingListBean>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    public void getTrainingHome(final MBTrainingHomeRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        // Sends through apiService.getMobileTrainingHome. The raw callback receives the
        // MBTrainingHomeResponse itself.
        Call<MBTrainingHomeResponse> call = apiService.getMobileTrainingHome(request);
        call.enqueue(new Callback<MBTrainingHomeResponse>() {
            @Override
            public void onResponse(Call<MBTrainingHomeResponse> call, retrofit2.Response<MBTrainingHomeResponse> response) {
                handleTaggedResponse(response, "mobileHome", request, callback);
            }

            @Override
            public void onFailure(Call<MBTrainingHomeResponse> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    /**
     * The login reply goes to the caller only. Nothing here copies a token from it into
     * accessToken, which only refreshToken fills.
     */
    public void login(final UserLoginRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<UserLoginResponseBean> call = apiService.loginUser(request);
        call.enqueue(new Callback<UserLoginResponseBean>() {
            @Override
            public void onResponse(Call<UserLoginResponseBean> call, retrofit2.Response<UserLoginResponseBean> response) {
                deliverResponse(request, response, callback);
            }

            @Override
            public void onFailure(Call<UserLoginResponseBean> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    public void getRedPacketDetail(final RedPacketDetailRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        // Sends through apiService.getBillList. The raw callback receives a
        // RedPacketDetailResponseBean on a 200.
        Call<RedPacketDetailResponseBean> call = apiService.getBillList(request);
        call.enqueue(new Callback<RedPacketDetailResponseBean>() {
            @Override
            public void onResponse(Call<RedPacketDetailResponseBean> call, retrofit2.Response<RedPacketDetailResponseBean> response) {
                handleTaggedResponse(response, "GetUserRedPacketDetailRequest", request, callback);
            }

            @Override
            public void onFailure(Call<RedPacketDetailResponseBean> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    public void getCourseList(final MBCourseListRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        // Sends through apiService.pushCourseTag. The raw callback receives the
        // MBCourseListResponse itself.
        Call<MBCourseListResponse> call = apiService.pushCourseTag(request);
        call.enqueue(new Callback<MBCourseListResponse>() {
            @Override
            public void onResponse(Call<MBCourseListResponse> call, retrofit2.Response<MBCourseListResponse> response) {
                handleTaggedResponse(response, "courseList", request, callback);
            }

            @Override
            public void onFailure(Call<MBCourseListResponse> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    public void getCoachCourseList(final CoachDetailRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        // Sends through apiService.getConcernCourseList. getCoachDetail reuses CoachDetailRequest
        // for the coach's own details.
        Call<CoachCourseListResponse> call = apiService.getConcernCourseList(request);
        call.enqueue(new Callback<CoachCourseListResponse>() {
            @Override
            public void onResponse(Call<CoachCourseListResponse> call, retrofit2.Response<CoachCourseListResponse> response) {
                handleTaggedResponse(response, "getCoachCourseList", request, callback);
            }

            @Override
            public void onFailure(Call<CoachCourseListResponse> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    public void getRopeDataByDate(final GetRopeDataByDateRequest request, final ResultCallback<BaseResponseBean<RopeDataDayBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        // Sends through apiService.listRopeDataByDate and calls deliverResponse directly. The
        // day's data arrives as a RopeDataDayBean.
        Call<BaseResponseBean<RopeDataDayBean>> call = apiService.listRopeDataByDate(request);
        call.enqueue(new Callback<BaseResponseBean<RopeDataDayBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<RopeDataDayBean>> call, retrofit2.Response<BaseResponseBean<RopeDataDayBean>> response) {
                deliverResponse(request, response, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<RopeDataDayBean>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    public void checkContractStatus(final CheckContractStatusRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.cancelContractByOrderId. The CancelContractResponse goes
        // directly to deliverResponse.
        Call<CancelContractResponse> call = apiService.cancelContractByOrderId(request);
        call.enqueue(new Callback<CancelContractResponse>() {
            @Override
            public void onResponse(Call<CancelContractResponse> call, retrofit2.Response<CancelContractResponse> response) {
                deliverResponse(request, response, callback);
            }

            @Override
            public void onFailure(Call<CancelContractResponse> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    public void logout(final UserLogoutRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.logoutUser. accessToken is left as it was, since nothing here
        // clears it.
        Call<UserLogoutResponseBean> call = apiService.logoutUser(request);
        call.enqueue(new Callback<UserLogoutResponseBean>() {
            @Override
            public void onResponse(Call<UserLogoutResponseBean> call, retrofit2.Response<UserLogoutResponseBean> response) {
                deliverResponse(request, response, callback);
            }

            @Override
            public void onFailure(Call<UserLogoutResponseBean> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    public void getVideoByTag(final GetVideoByTagRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        // Sends through apiService.pushGsgVideoTag. The raw callback receives the
        // GetVideoByTagResponseBean itself.
        Call<GetVideoByTagResponseBean> call = apiService.pushGsgVideoTag(request);
        call.enqueue(new Callback<GetVideoByTagResponseBean>() {
            @Override
            public void onResponse(Call<GetVideoByTagResponseBean> call, retrofit2.Response<GetVideoByTagResponseBean> response) {
                handleTaggedResponse(response, "GetVideoByTagRequest", request, callback);
            }

            @Override
            public void onFailure(Call<GetVideoByTagResponseBean> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    public void createDial(final CreateDialRequest request, final ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        // Sends through apiService.createWatchDial. getCustomizedDialList lists the created dials
        // and deleteDial removes one.
        Call<BaseResponseBean<String>> call = apiService.createWatchDial(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                handleTaggedResponse(response, "createDial", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    public void getCoachDetail(final CoachDetailRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        // Sends through apiService.getCreatorDetails. The raw callback receives the
        // CoachDetailResponse itself.
        Call<CoachDetailResponse> call = apiService.getCreatorDetails(request);
        call.enqueue(new Callback<CoachDetailResponse>() {
            @Override
            public void onResponse(Call<CoachDetailResponse> call, retrofit2.Response<CoachDetailResponse> response) {
                handleTaggedResponse(response, "getCoachDetail", request, callback);
            }

            @Override
            public void onFailure(Call<CoachDetailResponse> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }
    /**
     * 获取今日跳绳数据
     */
    public void getRopeTodayData(UserRequest request, final ResultCallback<BaseResponseBean<RopeTodayDataBean>> callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends UserRequest through apiService.getTodayRopeStatistics and delivers directly.
        // getWatchHomeData and several watch fetches take the same UserRequest type.
        Call<BaseResponseBean<RopeTodayDataBean>> call = apiService.getTodayRopeStatistics(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<RopeTodayDataBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<RopeTodayDataBean>> call,
                                   retrofit2.Response<BaseResponseBean<RopeTodayDataBean>> response) {
                deliverResponse(request, response, callback);
            }
            
            @Override
            public void onFailure(Call<BaseResponseBean<RopeTodayDataBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }
/**
     * 获取我的表盘列表的异步请求
     * @param request 获取我的表盘列表的请求体
     * @param callback 结果回调
     */
    public void getCustomizedDialList(UserRequest request, final ResultCallback<BaseResponseBean<List<CustomizedDialBean>>> callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.listWatchDials. The list of CustomizedDialBean can be null or
        // empty.
        Call<BaseResponseBean<List<CustomizedDialBean>>> call = apiService.listWatchDials(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<List<CustomizedDialBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<CustomizedDialBean>>> call,
                                   retrofit2.Response<BaseResponseBean<List<CustomizedDialBean>>> response) {
                handleTaggedResponse(response, "myCustomizedDialList", request, callback);
            }
            
            @Override
            public void onFailure(Call<BaseResponseBean<List<CustomizedDialBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }
/**
     * 验证码验证
     */
    public void verifyCode(VerifyCodeRequestBean request, final ResultCallback callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.verifyPhoneCode and delivers the Response bean directly. The
        // result shows whether the code from sendVerifyCode was accepted.
        Call<Response> call = apiService.verifyPhoneCode(request);
        call.enqueue(new retrofit2.Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                deliverResponse(request, response, callback);
            }
            
            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }
/**
     * 提现现金红包
     */
    public void withdrawCashRedPacket(CashRedPacketRequest request, final ResultCallback callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.cashOutReward. The Response bean reaches the raw callback on a
        // 200.
        Call<Response> call = apiService.cashOutReward(request);
        call.enqueue(new retrofit2.Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                handleTaggedResponse(response, "WithdrawCashRedPacketRequest", request, callback);
            }
            
            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }
/**
     * 创建用户
     */
    public void createLutongUser(CreateLutongUserRequestBean request, final ResultCallback callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through the HealthApi method of the same name. createUid reuses
        // CreateLutongUserResponseBean as its result type.
        Call<CreateLutongUserResponseBean> call = apiService.createLutongUser(request);
        call.enqueue(new retrofit2.Callback<CreateLutongUserResponseBean>() {
            @Override
            public void onResponse(Call<CreateLutongUserResponseBean> call,
                                   retrofit2.Response<CreateLutongUserResponseBean> response) {
                deliverResponse(request, response, callback);
            }
            
            @Override
            public void onFailure(Call<CreateLutongUserResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }
/**
     * 获取收藏的文章
     */
    public void getCollectArticles(GetCollectArticleRequestBean request, final ResultCallback<BaseResponseBean<PagingDataBean<ArticleBean>>> callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.listFavoriteArticles. The paged ArticleBean result matches
        // getHandPickArticles.
        Call<BaseResponseBean<PagingDataBean<ArticleBean>>> call = apiService.listFavoriteArticles(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<PagingDataBean<ArticleBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<PagingDataBean<ArticleBean>>> call,
                                   retrofit2.Response<BaseResponseBean<PagingDataBean<ArticleBean>>> response) {
                handleResponse(response, request, callback);
            }
            
            @Override
            public void onFailure(Call<BaseResponseBean<PagingDataBean<ArticleBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }
/**
     * 查询服务器日期时间
     */
    public void getServerDate(GetServerDateRequestBean request, final ResultCallback callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getServerTime. The raw callback receives a
        // GetServerDateResponseBean on a 200.
        Call<GetServerDateResponseBean> call = apiService.getServerTime(request);
        call.enqueue(new retrofit2.Callback<GetServerDateResponseBean>() {
            @Override
            public void onResponse(Call<GetServerDateResponseBean> call,
                                   retrofit2.Response<GetServerDateResponseBean> response) {
                handleTaggedResponse(response, "getServerDate", request, callback);
            }
            
            @Override
            public void onFailure(Call<GetServerDateResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    public void sendScydChat(ScydChatRequestBean request, final ResultCallback<BaseResponseBean<Integer>> callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends ScydChatRequestBean through apiService.getCurrentNewChatCount. data is a boxed
        // Integer that can be null.
        Call<BaseResponseBean<Integer>> call = apiService.getCurrentNewChatCount(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<Integer>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<Integer>> call,
                                   retrofit2.Response<BaseResponseBean<Integer>> response) {
                handleResponse(response, request, callback);
            }
            
            @Override
            public void onFailure(Call<BaseResponseBean<Integer>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }
/**
     * 手表数据同步接口
     */
    public void syncWatchData(WatchDataSyncRequest request, final ResultCallback<BaseResponseBean<WatchDataSyncTimeResponse>> callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends the watch data through apiService.addWatchData. The reply carries a
        // WatchDataSyncTimeResponse, the same type fetchWatchLastSyncTime reads.
        Call<BaseResponseBean<WatchDataSyncTimeResponse>> call = apiService.addWatchData(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<WatchDataSyncTimeResponse>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<WatchDataSyncTimeResponse>> call,
                                   retrofit2.Response<BaseResponseBean<WatchDataSyncTimeResponse>> response) {
                handleTaggedResponse(response, "watchDataSync", request, callback);
            }
            
            @Override
            public void onFailure(Call<BaseResponseBean<WatchDataSyncTimeResponse>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }
/**
     * 获取UID
     */
    public void createUid(CreateUidRequestBean request, final ResultCallback callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.createUid and delivers directly. The result type is shared with
        // createLutongUser.
        Call<CreateLutongUserResponseBean> call = apiService.createUid(request);
        call.enqueue(new retrofit2.Callback<CreateLutongUserResponseBean>() {
            @Override
            public void onResponse(Call<CreateLutongUserResponseBean> call,
                                   retrofit2.Response<CreateLutongUserResponseBean> response) {
                deliverResponse(request, response, callback);
            }
            
            @Override
            public void onFailure(Call<CreateLutongUserResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }
/**
     * 获取收藏的动态
     */
    public void getCollectDynamics(GetCollectRequestBean request, final ResultCallback<BaseResponseBean<PagingDataBean<DynamicContentBean>>> callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.listFavoriteDynamics. Each page of DynamicContentBean has the
        // same shape as getCommunityList and getTopicCommunity.
        Call<BaseResponseBean<PagingDataBean<DynamicContentBean>>> call = apiService.listFavoriteDynamics(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<PagingDataBean<DynamicContentBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<PagingDataBean<DynamicContentBean>>> call,
                                   retrofit2.Response<BaseResponseBean<PagingDataBean<DynamicContentBean>>> response) {
                handleResponse(response, request, callback);
            }
            
            @Override
            public void onFailure(Call<BaseResponseBean<PagingDataBean<DynamicContentBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }
/**
 * Overloaded with the GetMyActivityListRequestBean version. This one sends PageRequestBean through
 * apiService.getSkusByCodeList and returns GymBean.GymSkuBean items.
 */
public void getMyActivityList(PageRequestBean request, final ResultCallback<BaseResponseBean<List<GymBean.GymSkuBean>>> callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<List<GymBean.GymSkuBean>>> call = apiService.getSkusByCodeList(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<List<GymBean.GymSkuBean>>>() {
           @Override
           public void onResponse(Call<BaseResponseBean<List<GymBean.GymSkuBean>>> call, retrofit2.Response<BaseResponseBean<List<GymBean.GymSkuBean>>> response) {
               handleTaggedResponse(response, "getMyActivityList", request, callback);
           }

           @Override
           public void onFailure(Call<BaseResponseBean<List<GymBean.GymSkuBean>>> call, Throwable t) {
               handleFailure(callback, t);
           }
        });
    }
/**
     * 获取订单列表
     */
    public void getOrderPage(OrderPageRequest request, final ResultCallback callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getMobileOrderPage. The raw callback receives the OrderResponse
        // itself.
        Call<OrderResponse> call = apiService.getMobileOrderPage(request);
       call.enqueue(new retrofit2.Callback<OrderResponse>() {
           @Override
           public void onResponse(Call<OrderResponse> call, retrofit2.Response<OrderResponse> response) {
               handleTaggedResponse(response, "orderPage", request, callback);
           }

           @Override
           public void onFailure(Call<OrderResponse> call, Throwable t) {
               handleFailure(callback, t);
           }
       });
    }
/**
     * 获取手表身体数据
     */
    public void getWatchBodyData(WatchGetBodyDataRequest request, final ResultCallback<BaseResponseBean<WatchBodyDataBean>> callback) {
    // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getWatchBodyData. fetchWatchSleepData and fetchWatchStepData
        // take the same WatchGetBodyDataRequest type.
        Call<BaseResponseBean<WatchBodyDataBean>> call  = apiService.getWatchBodyData(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<WatchBodyDataBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<WatchBodyDataBean>> call, retrofit2.Response<BaseResponseBean<WatchBodyDataBean>> response) {
                handleTaggedResponse(response, "watchGetBodyData", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<WatchBodyDataBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }
/**
     * 通过参数获取健身房课程时间
     */
    public void getGymClassCourse(GymClassCourseRequest request, final ResultCallback<BaseResponseBean<String>> callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.createUseClassQrCode. data is a String, as in the QR code
        // returned by getQRCode.
        Call<BaseResponseBean<String>> call = apiService.createUseClassQrCode(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Overloaded with getCityGyms(CityGymRequestBean). This one sends GetCollectRequestBean
     * through apiService.listFavoriteGyms and returns a page of CityGymBean.
     */
    public void getCityGyms(GetCollectRequestBean request, final ResultCallback<BaseResponseBean<PagingDataBean<CityGymBean>> > callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<PagingDataBean<CityGymBean>>> call = apiService.listFavoriteGyms(request);

        call.enqueue(new  retrofit2.Callback<BaseResponseBean<PagingDataBean<CityGymBean>> >() {
            @Override
            public void onResponse(Call<BaseResponseBean<PagingDataBean<CityGymBean>>>  call,  retrofit2.Response<BaseResponseBean<PagingDataBean<CityGymBean>> > response) {
                handleResponse(response, request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<PagingDataBean<CityGymBean>>>  call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    public void getStepRankingList(StepRankingRequestBean request, final ResultCallback callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // StepRankingRequestBean comes from the response bean package but is the request body
        // here, sent through apiService.getWatchStepRankingList.
        Call<BaseResponseBean<RankingListBean>> call = apiService.getWatchStepRankingList(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<RankingListBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<RankingListBean>> call, retrofit2.Response<BaseResponseBean<RankingListBean>> response) {
                handleTaggedResponse(response, "getStepRankingDataList", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<RankingListBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }
/**
     * 获取页面详情
     */
    public void getPageDetail(MBPageDetailRequest request, final ResultCallback callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getMobilePageDetails. The raw callback receives the
        // MBPageDetailResponse itself.
        Call<MBPageDetailResponse> call = apiService.getMobilePageDetails(request);
        call.enqueue(new retrofit2.Callback<MBPageDetailResponse>() {
            @Override
            public void onResponse(Call<MBPageDetailResponse> call, retrofit2.Response<MBPageDetailResponse> response) {
                handleTaggedResponse(response, "pageDetail", request, callback);
            }

            @Override
            public void onFailure(Call<MBPageDetailResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }
public void getWatchCalendarData(WatchCalendarDataRequest request, final ResultCallback<BaseResponseBean<WatchCalendarBean>> callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getWatchCalendarData. The typed callback receives a
        // WatchCalendarBean inside the envelope.
        Call<BaseResponseBean<WatchCalendarBean>> call = apiService.getWatchCalendarData(request);

        call.enqueue(new Callback<BaseResponseBean<WatchCalendarBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<WatchCalendarBean>> call, retrofit2.Response<BaseResponseBean<WatchCalendarBean>> response) {
                handleTaggedResponse(response, "watchGetCalendarData", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<WatchCalendarBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }
/**
     * 删除动作教程
     */
    public void deleteActionCourse(DeleteActionCourseRequestBean request, final ResultCallback callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.deleteActionCourse. It removes what addActionCourse created,
        // and the raw callback receives a DataResponse.
        Call<DataResponse> call = apiService.deleteActionCourse(request);
        call.enqueue(new retrofit2.Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, retrofit2.Response<DataResponse> response) {
                handleTaggedResponse(response, "deleteActionCourse", request, callback);
            }
            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }
/**
     * 评论动态
     */
    public void commentDynamic(CommentDynamicRequestBean request, final ResultCallback<BaseResponseBean<Integer>> callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends CommentDynamicRequestBean through apiService.getCommentCount. data is a boxed
        // Integer that can be null.
        Call<BaseResponseBean<Integer>> call = apiService.getCommentCount(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<Integer>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<Integer>> call, retrofit2.Response<BaseResponseBean<Integer>> response) {
                handleResponse(response, request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<Integer>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }
/**
     * 根据大类获取TOP
     */
    public void getTopByTag(GetTopByTagRequest request, final ResultCallback callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getTopCoursesByTag. The raw callback receives the
        // GetTopByTagResponse itself.
        Call<GetTopByTagResponse> call = apiService.getTopCoursesByTag(request);
        call.enqueue(new retrofit2.Callback<GetTopByTagResponse>() {
            @Override
            public void onResponse(Call<GetTopByTagResponse> call, retrofit2.Response<GetTopByTagResponse> response) {
                handleTaggedResponse(response, "getToaByTag", request, callback);
            }

            @Override
            public void onFailure(Call<GetTopByTagResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }
/**
     * 下单
     */
    public void placeOrder(PlaceOrderRequest request, final ResultCallback callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.placeGymOrder. The typed-free callback receives a
        // PlaceOrderResponse inside the envelope.
        Call<BaseResponseBean<PlaceOrderResponse>> call = apiService.placeGymOrder(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<PlaceOrderResponse>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<PlaceOrderResponse>> call, retrofit2.Response<BaseResponseBean<PlaceOrderResponse>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<PlaceOrderResponse>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }
/**
     * 获取手表首页数据
     */
    public void getWatchHomeData(UserRequest request, final ResultCallback<BaseResponseBean<WatchHomeDataBean>> callback) {
       // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends UserRequest through apiService.getWatchHomePageData. The typed callback receives a
        // WatchHomeDataBean inside the envelope.
        Call<BaseResponseBean<WatchHomeDataBean>> call = apiService.getWatchHomePageData(request);
       call.enqueue(new retrofit2.Callback<BaseResponseBean<WatchHomeDataBean>>() {
           @Override
           public void onResponse(Call<BaseResponseBean<WatchHomeDataBean>> call, retrofit2.Response<BaseResponseBean<WatchHomeDataBean>> response) {
               handleTaggedResponse(response, "watchGetHomeData", request, callback);
           }

           @Override
           public void onFailure(Call<BaseResponseBean<WatchHomeDataBean>> call, Throwable t) {
               handleFailure(callback, t);
           }
       });
    }
/**
     * 删除体脂数据
     */
    public void deleteBodyFatData(DeleteBodyFatDataRequestBean request, final ResultCallback callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.deleteBodyFatData. It removes a record that addBodyFatData
        // stored.
        Call<DeleteBodyFatDataResponseBean> call = apiService.deleteBodyFatData(request);

        call.enqueue(new retrofit2.Callback<DeleteBodyFatDataResponseBean>() {
            @Override
            public void onResponse(Call<DeleteBodyFatDataResponseBean> call, retrofit2.Response<DeleteBodyFatDataResponseBean> response) {
                handleTaggedResponse(response, "deleteBodyFatData", request, callback);
            }

            @Override
            public void onFailure(Call<DeleteBodyFatDataResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }
/**
     * 根据条码查询积分商品明细
     */
    public void getCommodityByCode(CommodityRequestBean request, final ResultCallback callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getGiftDetails. The single IntegralCommodityBean has the same
        // element type as the gift lists.
        Call<BaseResponseBean<IntegralCommodityBean>> call = apiService.getGiftDetails(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<IntegralCommodityBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<IntegralCommodityBean>> call, retrofit2.Response<BaseResponseBean<IntegralCommodityBean>> response) {
                handleTaggedResponse(response, "getCommodityByCode", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<IntegralCommodityBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }
/**
     * 获取充值页
     */
    public void getTopUpPage(GetTopUpPageRequest request, final ResultCallback callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.placeMobileRechargeOrder. The raw callback receives the
        // GetTopUpPageResponse itself.
        Call<GetTopUpPageResponse> call = apiService.placeMobileRechargeOrder(request);
        call.enqueue(new retrofit2.Callback<GetTopUpPageResponse>() {
            @Override
            public void onResponse(Call<GetTopUpPageResponse> call, retrofit2.Response<GetTopUpPageResponse> response) {
                handleTaggedResponse(response, "getTopUpPage", request, callback);
            }

            @Override
            public void onFailure(Call<GetTopUpPageResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }
/**
     * 发布动态
     */
    public void postDynamic(PostDynamicRequest request, final ResultCallback<BaseResponseBean<PostDynamicResultBean>> callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.addCommunity. The typed callback receives a
        // PostDynamicResultBean inside the envelope.
        Call<BaseResponseBean<PostDynamicResultBean>> call = apiService.addCommunity(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<PostDynamicResultBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<PostDynamicResultBean>> call, retrofit2.Response<BaseResponseBean<PostDynamicResultBean>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<PostDynamicResultBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }



    //获取手表上次同步时间日期
    public void fetchWatchLastSyncTime(UserRequest request, ResultCallback<BaseResponseBean<WatchDataSyncTimeResponse>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getWatchLastSyncTime. The result type matches the reply from
        // syncWatchData.
        Call<BaseResponseBean<WatchDataSyncTimeResponse>> call = apiService.getWatchLastSyncTime(request);
        call.enqueue(new Callback<BaseResponseBean<WatchDataSyncTimeResponse>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<WatchDataSyncTimeResponse>> call, retrofit2.Response<BaseResponseBean<WatchDataSyncTimeResponse>> response) {
                handleTaggedResponse(response, "watchGetLastSyncTime", request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<WatchDataSyncTimeResponse>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //添加访问记录
    public void addAccessLog(AddAccessLogRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.addAccessLog. A null callback is accepted, which suits
        // fire-and-forget logging.
        Call<Response> call = apiService.addAccessLog(request);
        call.enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                handleTaggedResponse(response, "addAccessLog", request, callback);
            }
            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //删除未读会话
    public void ssgChat(SsgChatRequestBean request, ResultCallback<BaseResponseBean<String>>callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends SsgChatRequestBean through apiService.deleteChatRecords. The String data only
        // confirms the deletion.
        Call<BaseResponseBean<String>> call = apiService.deleteChatRecords(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                handleResponse(response, request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 根据礼品分类列表
     */
    public void getCommodityClassifyList(CommodityClassifyRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.listGiftsByCategory with the same request type as
        // getAllCommodityList.
        Call<BaseResponseBean<List<IntegralCommodityBean>>> call = apiService.listGiftsByCategory(request);
        call.enqueue(new Callback<BaseResponseBean<List<IntegralCommodityBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<IntegralCommodityBean>>> call, retrofit2.Response<BaseResponseBean<List<IntegralCommodityBean>>> response) {
                handleTaggedResponse(response, "getCommodityClassifyList", request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<List<IntegralCommodityBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 获取话题详情
     */
    public void getTopicDetail(GetTopicDetailRequest request, ResultCallback<BaseResponseBean<TopicBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getTopicByCode. getTopicInfo sends the same request type to
        // getTopicDetailByName.
        Call<BaseResponseBean<TopicBean>> call = apiService.getTopicByCode(request);
        call.enqueue(new Callback<BaseResponseBean<TopicBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<TopicBean>> call, retrofit2.Response<BaseResponseBean<TopicBean>> response) {
                handleResponse(response, request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<TopicBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 已处理好友请求
     */
    public void readFriendRequest(ReadFriendRequestBean request, ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.readFriendRequestMessage. getUnreadFriendRequestNum reports how
        // many remain unread.
        Call<BaseResponseBean<String>> call = apiService.readFriendRequestMessage(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                handleTaggedResponse(response, "readFriendRequest", request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //从服务器拉取手表最近数据
    public void fetchWatchRecentData(UserRequest request, ResultCallback<BaseResponseBean<WatchRecentDataBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends UserRequest through apiService.getWatchRecentData. The typed callback receives a
        // WatchRecentDataBean inside the envelope.
        Call<BaseResponseBean<WatchRecentDataBean>> call = apiService.getWatchRecentData(request);
        call.enqueue(new Callback<BaseResponseBean<WatchRecentDataBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<WatchRecentDataBean>> call, retrofit2.Response<BaseResponseBean<WatchRecentDataBean>> response) {
                handleTaggedResponse(response, "watchGetRecentData", request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<WatchRecentDataBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //添加运动课程
    public void addActionCourse(AddActionCourseRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.addActionCourse. saveActionCourse updates an existing entry and
        // deleteActionCourse removes one.
        Call<AddActionCourseResponseBean> call = apiService.addActionCourse(request);
        call.enqueue(new Callback<AddActionCourseResponseBean>() {
            @Override
            public void onResponse(Call<AddActionCourseResponseBean> call, retrofit2.Response<AddActionCourseResponseBean> response) {
                handleTaggedResponse(response, "addActionCourse", request, callback);
            }
            @Override
            public void onFailure(Call<AddActionCourseResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //评论动态
    public void commentDynamic2(CommentDynamicRequestBean request, ResultCallback<BaseResponseBean<String>>callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends CommentDynamicRequestBean through apiService.deleteDynamicComment. The String data
        // only confirms the change.
        Call<BaseResponseBean<String>> call = apiService.deleteDynamicComment(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                handleResponse(response, request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //获取通用配置
    public void getCommonConfig(GetCommonConfigRequest request, ResultCallback<BaseResponseBean<List<CommonConfigBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.listCommonConfig. The list of CommonConfigBean can be null or
        // empty.
        Call<BaseResponseBean<List<CommonConfigBean>>> call = apiService.listCommonConfig(request);
        call.enqueue(new Callback<BaseResponseBean<List<CommonConfigBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<CommonConfigBean>>> call, retrofit2.Response<BaseResponseBean<List<CommonConfigBean>>> response) {
                handleResponse(response, request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<List<CommonConfigBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //获取话题详情
    public void getTopicInfo(GetTopicDetailRequest request, ResultCallback<BaseResponseBean<TopicBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Same request type as getTopicDetail, but sent through apiService.getTopicDetailByName.
        Call<BaseResponseBean<TopicBean>> call = apiService.getTopicDetailByName(request);
        call.enqueue(new Callback<BaseResponseBean<TopicBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<TopicBean>> call, retrofit2.Response<BaseResponseBean<TopicBean>> response) {
                handleResponse(response, request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<TopicBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //我的消息已读
    public void sendMessage2(MsgRequestBean request, ResultCallback<BaseResponseBean<String>>callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends MsgRequestBean through apiService.markMessageRead. getNewMsgCount reads the count
        // this changes.
        Call<BaseResponseBean<String>> call = apiService.markMessageRead(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                handleResponse(response, request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //从服务器拉取手表睡眠数据
    public void fetchWatchSleepData(WatchGetBodyDataRequest request, ResultCallback<BaseResponseBean<WatchSleepDataBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getWatchSleepData. The typed callback receives a
        // WatchSleepDataBean inside the envelope.
        Call<BaseResponseBean<WatchSleepDataBean>> call = apiService.getWatchSleepData(request);
        call.enqueue(new Callback<BaseResponseBean<WatchSleepDataBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<WatchSleepDataBean>> call, retrofit2.Response<BaseResponseBean<WatchSleepDataBean>> response) {
                handleTaggedResponse(response, "watchGetSleepData", request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<WatchSleepDataBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //添加体脂的测量结果
    public void addBodyFatData(AddBodyFatDataRequest request, ResultCallback callback){
        if (!isNetworkAvailable()){
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.addBodyFatData and delivers directly. The raw callback receives
        // a BodyFatAddDataResponseBean on a 200.
        Call<BodyFatAddDataResponseBean> call = apiService.addBodyFatData(request);
        call.enqueue(new Callback<BodyFatAddDataResponseBean>() {
            @Override
            public void onResponse(Call<BodyFatAddDataResponseBean> call, retrofit2.Response<BodyFatAddDataResponseBean> response) {
                deliverResponse(request, response, callback);
            }
            @Override
            public void onFailure(Call<BodyFatAddDataResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //删除联系人
    public void deleteContract(ContractRequestBean request, ResultCallback<BaseResponse> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.deleteContactInfo. It uses the same ContractRequestBean as
        // addContract and updateContract.
        Call<BaseResponse> call = apiService.deleteContactInfo(request);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, retrofit2.Response<BaseResponse> response) {
                handleTaggedResponse(response, "deleteContract", request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //获取动态列表
    public void getCommunityList(GetCommunityRequestBean request, ResultCallback<BaseResponseBean<PagingDataBean<DynamicContentBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getCommunityList. Each page holds DynamicContentBean items.
        Call<BaseResponseBean<PagingDataBean<DynamicContentBean>>> call = apiService.getCommunityList(request);
        call.enqueue(new Callback<BaseResponseBean<PagingDataBean<DynamicContentBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<PagingDataBean<DynamicContentBean>>> call, retrofit2.Response<BaseResponseBean<PagingDataBean<DynamicContentBean>>> response) {
                handleResponse(response, request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<PagingDataBean<DynamicContentBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //获取话题列表
    public void getTopicList(BaseRequest request, ResultCallback<BaseResponseBean<List<TopicBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // A plain BaseRequest is enough here. Topics arrive as a list of TopicBean from
        // apiService.listTopics.
        Call<BaseResponseBean<List<TopicBean>>> call = apiService.listTopics(request);
        call.enqueue(new Callback<BaseResponseBean<List<TopicBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<TopicBean>>> call, retrofit2.Response<BaseResponseBean<List<TopicBean>>> response) {
                handleResponse(response, request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<List<TopicBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //领取礼品
    public void receivedGift(ReceivedGiftRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.receiveGift. The raw callback receives a
        // BaseResponseBean<String> on a 200.
        Call<BaseResponseBean<String>> call = apiService.receiveGift(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                handleTaggedResponse(response, "receivedGift", request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //从服务器拉取手表步数数据
    public void fetchWatchStepData(WatchGetBodyDataRequest request, ResultCallback<BaseResponseBean<WatchStepDataBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getWatchStepData. The typed callback receives a
        // WatchStepDataBean inside the envelope.
        Call<BaseResponseBean<WatchStepDataBean>> call = apiService.getWatchStepData(request);
        call.enqueue(new Callback<BaseResponseBean<WatchStepDataBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<WatchStepDataBean>> call, retrofit2.Response<BaseResponseBean<WatchStepDataBean>> response) {
                handleTaggedResponse(response, "watchGetStepData", request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<WatchStepDataBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //添加按钮点击埋点
    public void addButtonLog(AddButtonLogRequest request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends the click record through apiService.addButtonLog. A null callback is accepted for
        // fire-and-forget use.
        Call<Response> call = apiService.addButtonLog(request);
        call.enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                handleTaggedResponse(response, "addButtonLog", request, callback);
            }
            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //删除表盘
    public void deleteDial(DeleteDialRequest request, ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.deleteWatchDial. It removes a dial that createDial made.
        Call<BaseResponseBean<String>> call = apiService.deleteWatchDial(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                handleTaggedResponse(response, "deleteDial", request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //按话题分页获取动态列表
    public void getTopicCommunity(GetTopicCommunityRequestBean request, ResultCallback<BaseResponseBean<PagingDataBean<DynamicContentBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.listDynamicsByTopic. Each page holds DynamicContentBean items.
        Call<BaseResponseBean<PagingDataBean<DynamicContentBean>>> call = apiService.listDynamicsByTopic(request);
        call.enqueue(new Callback<BaseResponseBean<PagingDataBean<DynamicContentBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<PagingDataBean<DynamicContentBean>>> call, retrofit2.Response<BaseResponseBean<PagingDataBean<DynamicContentBean>>> response) {
                handleResponse(response, request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<PagingDataBean<DynamicContentBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //获取未读好友请求数量
    public void getUnreadFriendRequestNum(UserRequest request, ResultCallback<BaseResponseBean<Integer>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends UserRequest through apiService.getUnreadFriendRequestCount. data is a boxed
        // Integer that can be null.
        Call<BaseResponseBean<Integer>> call = apiService.getUnreadFriendRequestCount(request);
        call.enqueue(new Callback<BaseResponseBean<Integer>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<Integer>> call, retrofit2.Response<BaseResponseBean<Integer>> response) {
                handleTaggedResponse(response, "getUnreadFriendRequestNum", request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<Integer>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //服务器获取手表目标步数
    public void fetchWatchTargetStep(UserRequest request, ResultCallback<BaseResponseBean<Integer>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getWatchTargetStep. updateTargetStep writes the value this
        // reads.
        Call<BaseResponseBean<Integer>>call = apiService.getWatchTargetStep(request);
        call.enqueue(new Callback<BaseResponseBean<Integer>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<Integer>> call, retrofit2.Response<BaseResponseBean<Integer>> response) {
                handleTaggedResponse(response, "watchGetTargetStep", request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<Integer>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //收藏文章
    public void collectArticle2(CollectArticleRequestBean request, ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends CollectArticleRequestBean through apiService.addFavoriteArticle. collectArticle3
        // sends the same bean to removeFavoriteArticle.
        Call<BaseResponseBean<String>> call  =  apiService.addFavoriteArticle(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                handleResponse(response, request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //删除好友
    public void deleteFriend(FriendInfoRequestBean request, ResultCallback<BaseResponseBean<String>>callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Overloaded: this version takes FriendInfoRequestBean and goes through
        // apiService.deleteFriend. The DeleteFriendRequestBean version goes through
        // deleteFriendRequestMessage.
        Call<BaseResponseBean<String>>call = apiService.deleteFriend(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                handleTaggedResponse(response, "deleteFriend", request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //获取动态详情
    public void getDynamicDetail(GetDynamicDetailRequestBean request, ResultCallback<BaseResponseBean<DynamicDetailBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getDynamicDetail. The typed callback receives a
        // DynamicDetailBean inside the envelope.
        Call<BaseResponseBean<DynamicDetailBean>> call = apiService.getDynamicDetail(request);
        call.enqueue(new Callback<BaseResponseBean<DynamicDetailBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<DynamicDetailBean>> call, retrofit2.Response<BaseResponseBean<DynamicDetailBean>> response) {
                handleResponse(response, request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<DynamicDetailBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //获取用户签到日历表
    public void getUserClockInCalendar(GetUserClockInCalendarRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.getSignCalendarTable. The raw callback receives a
        // ClockInCalendaResponseBean inside the envelope.
        Call<BaseResponseBean<ClockInCalendaResponseBean>> call = apiService.getSignCalendarTable(request);
        call.enqueue(new Callback<BaseResponseBean<ClockInCalendaResponseBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<ClockInCalendaResponseBean>> call, retrofit2.Response<BaseResponseBean<ClockInCalendaResponseBean>> response) {
                handleTaggedResponse(response, "getUserClockInCalendar", request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<ClockInCalendaResponseBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //好友备注
    public void remarkFriend(RemarkFriendRequestBean request, ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Sends through apiService.remarkFriend. The String data only confirms that the remark was
        // saved.
        Call<BaseResponseBean<String>> call = apiService.remarkFriend(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                handleTaggedResponse(response, "remarkFriend", request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

        /**
         * Sends through apiService.getWatchBodyTemperature. The typed callback receives a
         * WatchTemperatureDataBean inside the envelope.
         */
        public void getWatchTemperature(WatchTemperatureDataRequest request, ResultCallback<BaseResponseBean<WatchTemperatureDataBean>> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.getWatchBodyTemperature(request).enqueue(new Callback<BaseResponseBean<WatchTemperatureDataBean>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<WatchTemperatureDataBean>> call, retrofit2.Response<BaseResponseBean<WatchTemperatureDataBean>> response) {
                    handleTaggedResponse(response, "watchGetTemperatureData", request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<WatchTemperatureDataBean>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends through apiService.addCommunityOper. The reply is routed through handleResponse
         * with String data.
         */
        public void addCommunityOper(AddCommunityOperRequestBean request, ResultCallback<BaseResponseBean<String>> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.addCommunityOper(request).enqueue(new Callback<BaseResponseBean<String>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                    handleResponse(response, request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Overloaded with deleteFriend(FriendInfoRequestBean). This one sends
         * DeleteFriendRequestBean through apiService.deleteFriendRequestMessage.
         */
        public void deleteFriend(DeleteFriendRequestBean request, ResultCallback<BaseResponseBean<String>> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.deleteFriendRequestMessage(request).enqueue(new Callback<BaseResponseBean<String>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                    handleTaggedResponse(response, "deleteFriendRequest", request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends through apiService.listContactInfo. The list of ContractBean can be null or empty.
         */
        public void getContractList(ContractRequestBean request, ResultCallback<BaseResponseBean<List<ContractBean>>> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.listContactInfo(request).enqueue(new Callback<BaseResponseBean<List<ContractBean>>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<List<ContractBean>>> call, retrofit2.Response<BaseResponseBean<List<ContractBean>>> response) {
                    handleTaggedResponse(response, "getContractList", request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<List<ContractBean>>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends the community request type through apiService.getUserCommunityHome. The typed
         * callback receives a UserCommunityHomeBean inside the envelope.
         */
        public void getCommunityHome2(GetCommunityHomeRequestBean request, ResultCallback<BaseResponseBean<UserCommunityHomeBean>> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.getUserCommunityHome(request).enqueue(new Callback<BaseResponseBean<UserCommunityHomeBean>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<UserCommunityHomeBean>> call, retrofit2.Response<BaseResponseBean<UserCommunityHomeBean>> response) {
                    handleResponse(response, request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<UserCommunityHomeBean>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends CollectArticleRequestBean through apiService.removeFavoriteArticle. It undoes
         * collectArticle2.
         */
        public void collectArticle3(CollectArticleRequestBean request, ResultCallback<BaseResponseBean<String>> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.removeFavoriteArticle(request).enqueue(new Callback<BaseResponseBean<String>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                    handleResponse(response, request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends through apiService.addConcern. removeConcern sends the same AddConcernRequest to
         * undo it, and isConcern queries the state.
         */
        public void addConcern(AddConcernRequest request, ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.addConcern(request).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, retrofit2.Response<DataResponse> response) {
                    handleTaggedResponse(response, "addConcern", request, callback);
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends ScydChatRequestBean through apiService.deleteProductMessage. The String data only
         * confirms the deletion.
         */
        public void scydChat(ScydChatRequestBean request, ResultCallback<BaseResponseBean<String>> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.deleteProductMessage(request).enqueue(new Callback<BaseResponseBean<String>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                    handleResponse(response, request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends through apiService.decryptPlayUrl. The raw callback receives the
         * DecryptPlayurlResponseBean itself.
         */
        public void decryptPlayUrl(DecryptPlayurlRequestBean request, final ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.decryptPlayUrl(request).enqueue(new Callback<DecryptPlayurlResponseBean>() {
                @Override
                public void onResponse(Call<DecryptPlayurlResponseBean> call, retrofit2.Response<DecryptPlayurlResponseBean> response) {
                    handleTaggedResponse(response, "getDecryptPlayUrl", request, callback);
                }

                @Override
                public void onFailure(Call<DecryptPlayurlResponseBean> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends through apiService.getUserAllInfo. It is getUserUidInfo, not this method, that
         * calls apiService.getUserInfo.
         */
        public void getUserInfo(UserInfoRequestBean request, final ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.getUserAllInfo(request).enqueue(new Callback<UserInfoResponseBean>() {
                @Override
                public void onResponse(Call<UserInfoResponseBean> call, retrofit2.Response<UserInfoResponseBean> response) {
                    handleTaggedResponse(response, "getUserInfo", request, callback);
                }

                @Override
                public void onFailure(Call<UserInfoResponseBean> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends through apiService.removeConcern. It reverses addConcern with the same request
         * type.
         */
        public void removeConcern(AddConcernRequest request, ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.removeConcern(request).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, retrofit2.Response<DataResponse> response) {
                    handleTaggedResponse(response, "removeConcern", request, callback);
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends through apiService.addContactInfo. The typed callback receives a BaseResponse on a
         * 200.
         */
        public void addContract(ContractRequestBean request, ResultCallback<BaseResponse> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.addContactInfo(request).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, retrofit2.Response<BaseResponse> response) {
                    handleTaggedResponse(response, "addContract", request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends through apiService.deletePracticeCourse. The raw callback receives the
         * DeletePracticeCourseResponse itself.
         */
        public void deletePracticeCourse(DeletePracticeCourseRequestBean request, ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.deletePracticeCourse(request).enqueue(new Callback<DeletePracticeCourseResponse>() {
                @Override
                public void onResponse(Call<DeletePracticeCourseResponse> call, retrofit2.Response<DeletePracticeCourseResponse> response) {
                    handleTaggedResponse(response, "deletePracticeCourse", request, callback);
                }

                @Override
                public void onFailure(Call<DeletePracticeCourseResponse> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends through apiService.listBindDevices. bindDevice and unbindDevice change the list
         * read here.
         */
        public void getDeviceList(GetDeviceListRequestBean request, final ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.listBindDevices(request).enqueue(new Callback<GetDeviceListResponseBean>() {
                @Override
                public void onResponse(Call<GetDeviceListResponseBean> call, retrofit2.Response<GetDeviceListResponseBean> response) {
                    handleTaggedResponse(response, "getDeviceList", request, callback);
                }

                @Override
                public void onFailure(Call<GetDeviceListResponseBean> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends through apiService.getMyInvitationInfo. The raw callback receives the
         * GetUserInviteInfoResponseBean itself.
         */
        public void getUserInviteInfo(GetUserInviteInfoRequestBean request, final ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.getMyInvitationInfo(request).enqueue(new Callback<GetUserInviteInfoResponseBean>() {
                @Override
                public void onResponse(Call<GetUserInviteInfoResponseBean> call, retrofit2.Response<GetUserInviteInfoResponseBean> response) {
                    handleTaggedResponse(response, "getUserInfoInvite", request, callback);
                }

                @Override
                public void onFailure(Call<GetUserInviteInfoResponseBean> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends through apiService.removeArticleLike. The result is a LikeOrRemoveLikeResponseBean
         * inside the envelope.
         */
        public void addOrRemoveLikeArticle(AddLikeOrRemoveLikeArticleRequest request, ResultCallback<BaseResponseBean<LikeOrRemoveLikeResponseBean>> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.removeArticleLike(request).enqueue(new Callback<BaseResponseBean<LikeOrRemoveLikeResponseBean>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<LikeOrRemoveLikeResponseBean>> call, retrofit2.Response<BaseResponseBean<LikeOrRemoveLikeResponseBean>> response) {
                    handleResponse(response, request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<LikeOrRemoveLikeResponseBean>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends through apiService.addCourseRecord. It shares AddCourseRecordRequest with
         * addTrainingCount and addCourseVodNum.
         */
        public void addCourseRecord(AddCourseRecordRequest request, final ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.addCourseRecord(request).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, retrofit2.Response<DataResponse> response) {
                    handleTaggedResponse(response, "addCourseRecord", request, callback);
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends through apiService.cancelUserAccount. accessToken is left unchanged here after the
         * account is removed.
         */
        public void destroyAccount(DestroyAccountRequest request, ResultCallback<BaseResponseBean<DestroyAccountResponse>> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.cancelUserAccount(request).enqueue(new Callback<BaseResponseBean<DestroyAccountResponse>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<DestroyAccountResponse>> call, retrofit2.Response<BaseResponseBean<DestroyAccountResponse>> response) {
                    handleTaggedResponse(response, "destroyUserAccount", request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<DestroyAccountResponse>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends through apiService.getDynamicUserData. The typed callback receives a
         * DynamicUserInfoBean inside the envelope.
         */
        public void getDynamicUserData(GetDynamicUserDataRequestBean request, ResultCallback<BaseResponseBean<DynamicUserInfoBean>> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.getDynamicUserData(request).enqueue(new Callback<BaseResponseBean<DynamicUserInfoBean>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<DynamicUserInfoBean>> call, retrofit2.Response<BaseResponseBean<DynamicUserInfoBean>> response) {
                    handleResponse(response, request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<DynamicUserInfoBean>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends through apiService.listUserTasks. The list of UserTaskBean can be null or empty.
         */
        public void getUserTaskList(GetUserTaskRequestBean request, final ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.listUserTasks(request).enqueue(new Callback<BaseResponseBean<List<UserTaskBean>>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<List<UserTaskBean>>> call, retrofit2.Response<BaseResponseBean<List<UserTaskBean>>> response) {
                    handleTaggedResponse(response, "getUserTaskList", request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<List<UserTaskBean>>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends through apiService.updateActionCourse. data is a boxed Integer, and the raw
         * callback gets the whole envelope.
         */
        public void saveActionCourse(SaveActionCourseRequestBean request, final ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.updateActionCourse(request).enqueue(new Callback<BaseResponseBean<Integer>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<Integer>> call, retrofit2.Response<BaseResponseBean<Integer>> response) {
                    handleTaggedResponse(response, "saveActionCourse", request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<Integer>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends through apiService.addCourseVodNum. It shares AddCourseRecordRequest with
         * addCourseRecord.
         */
        public void addCourseVodNum(AddCourseRecordRequest request, final ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.addCourseVodNum(request).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, retrofit2.Response<DataResponse> response) {
                    handleTaggedResponse(response, "addCourseVodNum", request, callback);
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends GetIntegralRequestBean through apiService.getExchangedGiftCount. The count is a
         * boxed Integer that can be null.
         */
        public void getExchangedGiftCount(GetIntegralRequestBean request, final ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.getExchangedGiftCount(request).enqueue(new Callback<BaseResponseBean<Integer>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<Integer>> call, retrofit2.Response<BaseResponseBean<Integer>> response) {
                    handleTaggedResponse(response, "getExchangedGiftCount", request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<Integer>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends through apiService.getUserInfo and delivers the GetUserUidInfoResponseBean
         * directly.
         */
        public void getUserUidInfo(GetUserUidInfoRequestBean request, final ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.getUserInfo(request).enqueue(new Callback<GetUserUidInfoResponseBean>() {
                @Override
                public void onResponse(Call<GetUserUidInfoResponseBean> call, retrofit2.Response<GetUserUidInfoResponseBean> response) {
                    deliverResponse(request, response, callback);
                }

                @Override
                public void onFailure(Call<GetUserUidInfoResponseBean> call, Throwable t) {
                    // Logs the failure at error level first, using the throwable's message or a
                    // fixed fallback when StringUtil.isNullString accepts that message, and then
                    // takes the normal failure path.
                    Log.e("SplashActivity", StringUtil.isNullString(t.getMessage()) ? "未知错误" : t.getMessage());
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends through apiService.saveCache. The BaseResponse goes directly to deliverResponse.
         */
        public void saveCache(SaveCacheRequestBean request, final ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.saveCache(request).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, retrofit2.Response<BaseResponse> response) {
                    deliverResponse(request, response, callback);
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends through apiService.addDataLog. The raw callback receives a DataResponse on a 200.
         */
        public void addDataLog(AddDataLogRequest request, final ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.addDataLog(request).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, retrofit2.Response<DataResponse> response) {
                    handleTaggedResponse(response, "adDataLog", request, callback);
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends through apiService.listFans. Each page holds DynamicUserBean items.
         */
        public void getFansOrFollowerList(GetFansOrFollowerListRequestBean request, final ResultCallback<BaseResponseBean<PagingDataBean<DynamicUserBean>>> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.listFans(request).enqueue(new Callback<BaseResponseBean<PagingDataBean<DynamicUserBean>>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<PagingDataBean<DynamicUserBean>>> call, retrofit2.Response<BaseResponseBean<PagingDataBean<DynamicUserBean>>> response) {
                    handleResponse(response, request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<PagingDataBean<DynamicUserBean>>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Sends through apiService.getVideoInfo. data is a String inside the envelope.
         */
        public void getVideoInfo(VideoInfoRequestBean request, final ResultCallback<BaseResponseBean<String>> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.getVideoInfo(request).enqueue(new Callback<BaseResponseBean<String>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<String>> call, retrofit2.Response<BaseResponseBean<String>> response) {
                    handleResponse(response, request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * The typed callback expects BodyFatDataDetailResponseBean itself, not an envelope, and
         * receives the body from apiService.getBodyFatDataDetail.
         */
        public void getBodyFatDataDetail(BodyFatDataDetailRequestBean request, final ResultCallback<BodyFatDataDetailResponseBean> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.getBodyFatDataDetail(request).enqueue(new Callback<BodyFatDataDetailResponseBean>() {
                @Override
                public void onResponse(Call<BodyFatDataDetailResponseBean> call, retrofit2.Response<BodyFatDataDetailResponseBean> response) {
                    handleTaggedResponse(response, "scydGetBodyDataDetail", request, callback);
                }

                @Override
                public void onFailure(Call<BodyFatDataDetailResponseBean> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }}

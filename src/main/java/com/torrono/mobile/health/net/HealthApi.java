/*
 * Declares the Retrofit service interface the app uses to reach its backend: each method binds one
 * endpoint path to a request bean sent as the body and to a response type that the converter fills
 * from the reply. All methods but one are POSTs; downloadFile is the only GET. A caller gets an
 * implementation from Retrofit.create, calls a method to obtain an unexecuted Call, and then runs
 * that Call once with execute or enqueue. Static @Headers either fix the body's media type to JSON
 * in UTF-8 or add a bqs_auth header whose value is lutong_user or order. Many replies use a
 * BaseResponseBean<T> envelope, sometimes with a PagingDataBean<T> nested inside for paged lists.
 */
package com.torrono.mobile.health.net;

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
import com.torrono.mobile.health.bean.HotTopicBean;
import com.torrono.mobile.health.bean.NewMsgNumBean;
import com.torrono.mobile.health.bean.RopeDataBean;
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
import com.torrono.mobile.health.bean.request.AddCourseRecordRequest;
import com.torrono.mobile.health.bean.request.AddDataLogRequest;
import com.torrono.mobile.health.bean.request.AddFeedBackRequestBean;
import com.torrono.mobile.health.bean.request.AddLikeOrRemoveLikeArticleRequest;
import com.torrono.mobile.health.bean.request.AddPlayRecordRequest;
import com.torrono.mobile.health.bean.request.AddPopuLogRequestBean;
import com.torrono.mobile.health.bean.request.AddPracticeCourseRequestBean;
import com.torrono.mobile.health.bean.request.AddRopeDataRequest;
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
import com.torrono.mobile.health.bean.request.BodyFatSelfRankingRequest;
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
import com.torrono.mobile.health.bean.request.ClockInRequestBean;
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
import com.torrono.mobile.health.bean.request.ExchangeGiftRequestBean;
import com.torrono.mobile.health.bean.request.ExchangeVerifyRequestBean;
import com.torrono.mobile.health.bean.request.ExecuteUserTaskRequestBean;
import com.torrono.mobile.health.bean.request.FeedBackRequestBean;
import com.torrono.mobile.health.bean.request.FreeStrategyRequest;
import com.torrono.mobile.health.bean.request.FreeTrainingDetailRequest;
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
import com.torrono.mobile.health.bean.request.GetEpgsByTagOrCodeRequestBean;
import com.torrono.mobile.health.bean.request.GetFansOrFollowerListRequestBean;
import com.torrono.mobile.health.bean.request.GetGymDetailRequest;
import com.torrono.mobile.health.bean.request.GetGymManagerByUserIdRequest;
import com.torrono.mobile.health.bean.request.GetGymManagerRequest;
import com.torrono.mobile.health.bean.request.GetGymPeopleNumRequestBean;
import com.torrono.mobile.health.bean.request.GetHandPickArticleListRequest;
import com.torrono.mobile.health.bean.request.GetImageVerifyCodeRequestBean;
import com.torrono.mobile.health.bean.request.GetIntegralGiftRequestBean;
import com.torrono.mobile.health.bean.request.GetIntegralLogRequestBean;
import com.torrono.mobile.health.bean.request.GetIntegralRequestBean;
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
import com.torrono.mobile.health.bean.request.GetWalletRequest;
import com.torrono.mobile.health.bean.request.GiftFillContactRequestBean;
import com.torrono.mobile.health.bean.request.GsgAuthRequestBean;
import com.torrono.mobile.health.bean.request.GsgCheckUpgradeRequest;
import com.torrono.mobile.health.bean.request.GsgGetTrainingNormalListRequest;
import com.torrono.mobile.health.bean.request.GymAccessCheckAuthRequestBean;
import com.torrono.mobile.health.bean.request.GymAccessCheckScanRequestBean;
import com.torrono.mobile.health.bean.request.GymClassCourseRequest;
import com.torrono.mobile.health.bean.request.HandleFriendRequestBean;
import com.torrono.mobile.health.bean.request.HasBodyFatRecordRequestBean;
import com.torrono.mobile.health.bean.request.IDCardAuthenticationRequestBean;
import com.torrono.mobile.health.bean.request.IntegralGiftTipsRequest;
import com.torrono.mobile.health.bean.request.IsConcernRequest;
import com.torrono.mobile.health.bean.request.LatestWeightRequestBean;
import com.torrono.mobile.health.bean.request.LikeOperateRequest;
import com.torrono.mobile.health.bean.request.ListConcernRequest;
import com.torrono.mobile.health.bean.request.LocationGeocoderRequestBean;
import com.torrono.mobile.health.bean.request.LogDeviceStartupBean;
import com.torrono.mobile.health.bean.request.MBCourseListRequest;
import com.torrono.mobile.health.bean.request.MBPageDetailRequest;
import com.torrono.mobile.health.bean.request.MBStarCoachListRequest;
import com.torrono.mobile.health.bean.request.MBTrainingHomeRequest;
import com.torrono.mobile.health.bean.request.MallProductOrderRequestBean;
import com.torrono.mobile.health.bean.request.MallProductPlaceOrderRequestBean;
import com.torrono.mobile.health.bean.request.MsgRequestBean;
import com.torrono.mobile.health.bean.request.MyVipListRequestBean;
import com.torrono.mobile.health.bean.request.OrderLogRequestBean;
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
import com.torrono.mobile.health.bean.request.ScydChatRequestBean;
import com.torrono.mobile.health.bean.request.ScydLoginRequest;
import com.torrono.mobile.health.bean.request.SearchCourseRequestBean;
import com.torrono.mobile.health.bean.request.SearchUserRequestBean;
import com.torrono.mobile.health.bean.request.SendFriendRequestBean;
import com.torrono.mobile.health.bean.request.SendVerifyCodeNewRequestBean;
import com.torrono.mobile.health.bean.request.SendVerifyCodeRequestBean;
import com.torrono.mobile.health.bean.request.SsgChatRequestBean;
import com.torrono.mobile.health.bean.request.SsgTopicSearchRequestBean;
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
import com.torrono.mobile.health.bean.response.AddFeedBackResponseBean;
import com.torrono.mobile.health.bean.response.AddSignResponseBean;
import com.torrono.mobile.health.bean.response.AddVodLogResponseBean;
import com.torrono.mobile.health.bean.response.AliStsResponse;
import com.torrono.mobile.health.bean.response.ApkInfoBean;
import com.torrono.mobile.health.bean.response.BaseResponse;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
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
import com.torrono.mobile.health.bean.response.DataResponse;
import com.torrono.mobile.health.bean.response.DecryptPlayurlResponseBean;
import com.torrono.mobile.health.bean.response.DeleteBodyFatDataResponseBean;
import com.torrono.mobile.health.bean.response.DeletePracticeCourseResponse;
import com.torrono.mobile.health.bean.response.DestroyAccountResponse;
import com.torrono.mobile.health.bean.response.EBookDetailBean;
import com.torrono.mobile.health.bean.response.ExchangeGiftBean;
import com.torrono.mobile.health.bean.response.ExecuteUserTaskResponseBean;
import com.torrono.mobile.health.bean.response.FreeStrategyBean;
import com.torrono.mobile.health.bean.response.FreeStrategyExecuteResult;
import com.torrono.mobile.health.bean.response.FreeTrainingDetailResponse;
import com.torrono.mobile.health.bean.response.FriendInfoBean;
import com.torrono.mobile.health.bean.response.FriendMessageBean;
import com.torrono.mobile.health.bean.response.FriendRequestBean;
import com.torrono.mobile.health.bean.response.GetActionCourseResponseBean;
import com.torrono.mobile.health.bean.response.GetActionCourseStatisticResponseBean;
import com.torrono.mobile.health.bean.response.GetActivityInfoResponse;
import com.torrono.mobile.health.bean.response.GetBatchVideoPlayUrlResponse;
import com.torrono.mobile.health.bean.response.GetBillDetailResponse;
import com.torrono.mobile.health.bean.response.GetBindedUidByThirdIdResponseBean;
import com.torrono.mobile.health.bean.response.GetDeviceListResponseBean;
import com.torrono.mobile.health.bean.response.GetEpgsByTagOrCodeResponseBean;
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
import com.torrono.mobile.health.bean.response.GetWalletResponseBean;
import com.torrono.mobile.health.bean.response.GsgCheckApkUpgradeResponse;
import com.torrono.mobile.health.bean.response.GsgValidStartUpResponse;
import com.torrono.mobile.health.bean.response.GymClassBean;
import com.torrono.mobile.health.bean.response.GymClassScanResultBean;
import com.torrono.mobile.health.bean.response.GymManagerBean;
import com.torrono.mobile.health.bean.response.HasBodyFatRecordResponseBean;
import com.torrono.mobile.health.bean.response.IDCardAuthenticationResultBean;
import com.torrono.mobile.health.bean.response.IntegralBean;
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
import com.torrono.mobile.health.bean.response.NormalDataResponse;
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
import com.torrono.mobile.health.bean.response.Response;
import com.torrono.mobile.health.bean.response.ScanResultBean;
import com.torrono.mobile.health.bean.response.ScydGetBodyDataListResponse;
import com.torrono.mobile.health.bean.response.ScydSelfRankingResponse;
import com.torrono.mobile.health.bean.response.ScydUserLoginResponse;
import com.torrono.mobile.health.bean.response.SearchUserResultBean;
import com.torrono.mobile.health.bean.response.StepLikeActionRequestBean;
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

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HealthApi {

    /*----------------------------------------用户模块-----------------------------------------------*/
    /**
     * 短信验证码获取接口
     */
    @Headers("bqs_auth:lutong_user")
    @POST("phone/send-verifyCode")
    Call<Response> sendPhoneVerifyCode(@Body SendVerifyCodeRequestBean body);

    /**
     * 用户登录
     */
    @Headers("bqs_auth:lutong_user")
    @POST("user/login")
    Call<UserLoginResponseBean> loginUser(@Body UserLoginRequestBean body);

    /**
     * 第三方获取绑定的UID
     */
    @Headers("bqs_auth:lutong_user")
    @POST("thrid/get-bindedUid-by-thirdId")
    Call<GetBindedUidByThirdIdResponseBean> getBindedUidByThirdId(@Body GetBindedUidByThirdIdRequestBean body);

    /**
     * 获取个人信息
     */
    @Headers("bqs_auth:lutong_user")
    @POST("user/get-user-info")
    Call<GetUserUidInfoResponseBean> getUserInfo(@Body GetUserUidInfoRequestBean body);

    /**
     * 用户登出
     */
    @Headers("bqs_auth:lutong_user")
    @POST("user/logout")
    Call<UserLogoutResponseBean> logoutUser(@Body UserLogoutRequestBean body);

    /**
     * 用户上绑
     */
    @Headers("bqs_auth:lutong_user")
    @POST("thrid/upbind")
    Call<Response> upbindThirdParty(@Body ThirdUpbindRequestBean body);

    /**
     * 获取uid
     */
    @Headers("bqs_auth:lutong_user")
    @POST("user/create-uid")
    Call<CreateLutongUserResponseBean> createUid(@Body CreateUidRequestBean body);

    /**
     * 创建用户
     */
    @Headers("bqs_auth:lutong_user")
    @POST("user/create")
    Call<CreateLutongUserResponseBean> createLutongUser(@Body CreateLutongUserRequestBean body);

    /**
     * 保存用户缓存
     */
    @Headers("bqs_auth:lutong_user")
    @POST("cache/save")
    Call<BaseResponse> saveCache(@Body SaveCacheRequestBean body);

    /**
     * 更新关联信息
     */
    @Headers("bqs_auth:lutong_user")
    @POST("thrid/update-phone-bind")
    Call<UpdatePhoneBindResponseBean> updatePhoneBind(@Body UpdatePhoneBindRequestBean body);

    /**
     * 解绑
     */
    @Headers("bqs_auth:lutong_user")
    @POST("thrid/unbind")
    Call<ThridUnbindResponseBean> unbindThirdParty(@Body ThirdUnbindRequestBean body);

    /**
     * 校验短信验证码
     */
    @Headers("bqs_auth:lutong_user")
    @POST("phone/verifyCode")
    Call<Response> verifyPhoneCode(@Body VerifyCodeRequestBean body);

    /**
     * 手机号自定义登陆-获取验证码
     */
    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("ssg/thirdaccount/send-verify-code")
    Call<BaseResponse> sendThirdAccountVerifyCode(@Body SendVerifyCodeNewRequestBean body);

    /**
     * 手机号自定义登陆-获取图片验证码
     */
    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("ssg/thirdaccount/get-image-verify-code")
    Call<BaseResponse> getImageVerifyCode(@Body GetImageVerifyCodeRequestBean body);

    /*----------------------------------------个人中心-----------------------------------------------*/
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/user/update-user-info")
    Call<UpdateUserInfoResponseBean> updateUserInfo(@Body UpdateUserInfoRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/wallet/get-wallet")
    Call<BaseResponseBean<GetWalletResponseBean>> getWallet(@Body GetWalletRequest body);

    /**
     * The reply is parsed as the plain Response type rather than a BaseResponseBean envelope. As
     * with every method here, Retrofit leaves body() null and fills errorBody() when the HTTP
     * status is outside 200 to 299, so a caller must check isSuccessful() before reading the
     * result.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/reward/cash-out")
    Call<Response> cashOutReward(@Body CashRedPacketRequest body);

    /**
     * Takes GetWalletInfoRequest, a different request type from the GetWalletRequest that
     * getWallet sends, although both are posted as JSON. The reply GetUserRedPacketResponseBean is
     * the whole response body, not a payload inside BaseResponseBean.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/reward/get-reward")
    Call<GetUserRedPacketResponseBean> getReward(@Body GetWalletInfoRequest body);

    /**
     * Shares IntegralGiftTipsRequest with updateUseGift below. The count arrives as a boxed
     * Integer inside the envelope, so it can be null; unboxing it straight into an int would then
     * throw NullPointerException.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/gift/get-unread-count")
    Call<BaseResponseBean<Integer>> getUnreadGiftCount(@Body IntegralGiftTipsRequest body);

    /**
     * The payload type is Object, so nothing in this signature gives the payload a shape. Only the
     * envelope is typed, and a caller that needs more must inspect the payload at run time.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/gift/update-use-gift")
    Call<BaseResponseBean<Object>> updateUseGift(@Body IntegralGiftTipsRequest body);

    /**
     * getMyVipPage and getMyVipPeriodPage post the same MyVipListRequestBean and parse into the
     * same MyVipListResponseBean, differing only in path. A field added to either bean therefore
     * affects both endpoints.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/page/mobile-my-vip-page")
    Call<MyVipListResponseBean> getMyVipPage(@Body MyVipListRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/page/my-vip-period-page")
    Call<MyVipListResponseBean> getMyVipPeriodPage(@Body MyVipListRequestBean body);

    /**
     * The bill list is requested with RedPacketDetailRequest and parsed as
     * RedPacketDetailResponseBean. The single-bill lookup below uses its own GetBillDetailRequest
     * and GetBillDetailResponse types, so the list entries and the detail reply are separate
     * classes.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/bill/get-bill-list")
    Call<RedPacketDetailResponseBean> getBillList(@Body RedPacketDetailRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/bill/get-bill-detail")
    Call<GetBillDetailResponse> getBillDetail(@Body GetBillDetailRequest body);

    /**
     * Sends the same ScydLoginRequest type that loginScyd posts to scyd/user/login, so a change to
     * that bean alters both requests. Here the reply is a String payload in the envelope rather
     * than a ScydUserLoginResponse.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/user/prohibit-login")
    Call<BaseResponseBean<String>> prohibitLogin(@Body ScydLoginRequest body);

    /**
     * GetUserInviteInfoResponseBean is the whole reply body, not a payload wrapped in
     * BaseResponseBean.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/invitation/my")
    Call<GetUserInviteInfoResponseBean> getMyInvitationInfo(@Body GetUserInviteInfoRequestBean body);

    /**
     * queryIdCardAuthentication and authenticateIdCard decode the same
     * IDCardAuthenticationResultBean payload, so one handler can process both the query result and
     * the submit result. The query sends only a UserInfoRequestBean, while the submit sends an
     * IDCardAuthenticationRequestBean.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/antiaddiction/idcard-authentication-query")
    Call<BaseResponseBean<IDCardAuthenticationResultBean>> queryIdCardAuthentication(@Body UserInfoRequestBean body);

    /**
     * Unlike the query above, this call carries its own IDCardAuthenticationRequestBean. Only the
     * path distinguishes submitting from querying, because both calls share the payload type.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/antiaddiction/idcard-authentication")
    Call<BaseResponseBean<IDCardAuthenticationResultBean>> authenticateIdCard(@Body IDCardAuthenticationRequestBean body);

    /*----------------------------------------FAQ-----------------------------------------------*/
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/feedback/report")
    Call<AddFeedBackResponseBean> reportFeedback(@Body AddFeedBackRequestBean body);

    /**
     * 向完整URL发起POST请求
     */
    @POST
    Call<DataResponse> postToUrl(@Url String url);

    /**
     * uploadFeedbackScoreImage and appealFeedback share FeedBackRequestBean, and informFeedback
     * reuses AddFeedBackRequestBean from reportFeedback; all three return a String payload. This
     * is a JSON POST, not a multipart upload like uploadFile, so no file part is attached by
     * Retrofit.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/feedback/upload-score-image")
    Call<BaseResponseBean<String>> uploadFeedbackScoreImage(@Body FeedBackRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/feedback/inform")
    Call<BaseResponseBean<String>> informFeedback(@Body AddFeedBackRequestBean body);

    /**
     * Same request bean as uploadFeedbackScoreImage and the same String payload, so the path alone
     * selects the operation.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/feedback/appeal")
    Call<BaseResponseBean<String>> appealFeedback(@Body FeedBackRequestBean body);

    /**
     * The payload type is org.json's JSONObject rather than a bean. Producing it depends on the
     * converter installed on the Retrofit instance being able to build that class, and callers
     * then read fields by key at run time instead of through typed getters.
     */
    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("ssg/groupcoupon/verify")
    Call<BaseResponseBean<JSONObject>> verifyGroupCoupon(@Body ExchangeVerifyRequestBean body);

    /*-----------------------------------授权请求-------------------------------------*/
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/mall/order/list-my-order")
    Call<BaseResponseBean<PagingDataBean<OrderBean>>> listMyOrders(@Body GetMyOrderListRequestBean body);

    /**
     * Only the bqs_auth:order header is declared, so the body's media type comes from the
     * converter rather than being forced to JSON. Retrofit splits each header string at the first
     * colon and trims the value, which gives a header named bqs_auth with the value order.
     */
    @Headers("bqs_auth:order")
    @POST("united/order/auth/more")
    Call<BossAuthResponseBean> authMoreOrder(@Body AuthMoreRequestBean body);

    /**
     * Sends a UserInfoRequestBean, the same type used by getUserAllInfo and
     * queryIdCardAuthentication, and gets back a String payload in the envelope.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/migration/migrate-boss-order-status")
    Call<BaseResponseBean<String>> migrateBossOrderStatus(@Body UserInfoRequestBean body);

    /**
     * Carries the same bqs_auth:order header and converter-chosen media type as authMoreOrder. It
     * posts a single AuthRequestBean to united/order/auth and reads the plain Response type
     * instead of BossAuthResponseBean.
     */
    @Headers("bqs_auth:order")
    @POST("united/order/auth")
    Call<Response> authOrder(@Body AuthRequestBean body);

    /**
     * Returns UserInfoResponseBean directly. getUserInfo in the user section is a separate call:
     * it posts to user/get-user-info with the bqs_auth:lutong_user header and yields
     * GetUserUidInfoResponseBean.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/user/get-user-all-info")
    Call<UserInfoResponseBean> getUserAllInfo(@Body UserInfoRequestBean body);

    /*----------------------------------------音视频模块-----------------------------------------------*/
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("isg/oss/get-cdn-sts-info")
    Call<AliStsResponse> getCdnStsInfo(@Body CdnStsRequestBean body);

    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("isg/oss/get-video-info")
    Call<BaseResponseBean<String>> getVideoInfo(@Body VideoInfoRequestBean body);

    /**
     * 搜索训练
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/training/search")
    Call<GetEpgsByTagOrCodeResponseBean> searchTrainingCourses(@Body GetEpgsByTagOrCodeRequestBean body);

    /**
     * 按标签获取推荐视频
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("gsg/content/push-tag")
    Call<GetVideoByTagResponseBean> pushGsgVideoTag(@Body GetVideoByTagRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/course/get-top-by-tag")
    Call<GetTopByTagResponse> getTopCoursesByTag(@Body GetTopByTagRequest body);

    /**
     * 课程搜索
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("gsg/contentpkg/search")
    Call<BaseResponseBean<RelatedCourseResult>> searchCourseContent(@Body SearchCourseRequestBean data);

    /**
     * 课表课程推荐列表
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("gsg/contentpkg/push-tag")
    Call<MBCourseListResponse> pushCourseTag(@Body MBCourseListRequest body);

    /**
     * Adding and deleting a practice course read different reply types. This call reads
     * DataResponse, while deletePracticeCourse reads DeletePracticeCourseResponse, so their
     * results need separate handling.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/course/add-practice-course")
    Call<DataResponse> addPracticeCourse(@Body AddPracticeCourseRequestBean body);

    /**
     * 删除已练习课程
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/course/delete-practice-course")
    Call<DeletePracticeCourseResponse> deletePracticeCourse(@Body DeletePracticeCourseRequestBean body);

    /**
     * Lists practice courses with PracticeCourseListRequestBean and returns
     * PracticeCourseListResponseBean unwrapped. Whatever page or filter applies is carried in the
     * bean, because this signature adds no query parameters.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/course/get-practice-course-list")
    Call<PracticeCourseListResponseBean> getPracticeCourseList(@Body PracticeCourseListRequestBean body);

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * 获取视频播放地址
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("gsg/content/batch-get-url")
    Call<GetBatchVideoPlayUrlResponse> getBatchVideoPlayUrls(@Body GetBatchVideoPlayUrlRequestBean body);

    /**
     * 解密播放地址
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/mp/play-url-decryption")
    Call<DecryptPlayurlResponseBean> decryptPlayUrl(@Body DecryptPlayurlRequestBean body);

    /**
     * Shares GetCollectRequestBean with listFavoriteDynamics. The paged payload nests CityGymBean
     * inside PagingDataBean inside BaseResponseBean. The region, user and city gym listings
     * further down return the same CityGymBean element type as plain lists without a page wrapper.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/favorite/list-gym")
    Call<BaseResponseBean<PagingDataBean<CityGymBean>>> listFavoriteGyms(@Body GetCollectRequestBean body);

    /*----------------------------------------智能体育-----------------------------------------------*/
    /**
     * 删除缓存
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("isg/cache/delete")
    Call<BaseResponseBean<String>> deleteCache(@Body CacheRequest body);

    /**
     * Counterpart to deleteCache above, but it posts CacheSetRequestBean and reads the plain
     * Response type, whereas deleteCache takes CacheRequest and returns a String payload.
     * saveCache in the user section is a third cache call with its own bean, header and path.
     */
    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("isg/cache/set")
    Call<Response> setCache(@Body CacheSetRequestBean body);

    /**
     * The two VOD log calls have different shapes. updateLastVodLog sends UpdateLastRecordRequest
     * and reads DataResponse, while addVodLog sends AddVodLogRequest and reads
     * AddVodLogResponseBean.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("isg/log/vod/update-last")
    Call<DataResponse> updateLastVodLog(@Body UpdateLastRecordRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("isg/log/vod")
    Call<AddVodLogResponseBean> addVodLog(@Body AddVodLogRequest body);

    /**
     * Paired with addPlayRecord under the ssg/playrecord prefix, and each has its own request
     * bean. This call reads GetLastPlayRecordResponse unwrapped, while the add returns only
     * DataResponse.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/playrecord/get-play-record")
    Call<GetLastPlayRecordResponse> getLastPlayRecord(@Body GetLastPlayRecordRequest body);

    /**
     * Course details come back as CourseDetailResponse from scyd/contentpkg/details.
     * getFreeTrainingDetail reads a separate FreeTrainingDetailResponse from
     * scyd/training/details.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/contentpkg/details")
    Call<CourseDetailResponse> getCourseDetails(@Body CourseDetailRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/playrecord/add-play-record")
    Call<DataResponse> addPlayRecord(@Body AddPlayRecordRequest body);

    /**
     * addTrainingCount, addCourseVodNum and addCourseRecord all post the same
     * AddCourseRecordRequest, all read DataResponse and differ only in path. A caller that needs
     * several of them issues separate Calls. Because a Call can run only once, retrying one of
     * them needs clone().
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/training/add-training-count")
    Call<DataResponse> addTrainingCount(@Body AddCourseRecordRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/course/add-course-vod-num")
    Call<DataResponse> addCourseVodNum(@Body AddCourseRecordRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/course/add-course-record")
    Call<DataResponse> addCourseRecord(@Body AddCourseRecordRequest body);

    /**
     * The payload is a List<UserTaskBean>. This signature allows both an empty list and a null
     * payload, so callers must handle both cases.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/user/list-user-task")
    Call<BaseResponseBean<List<UserTaskBean>>> listUserTasks(@Body GetUserTaskRequestBean body);

    /**
     * Executing a task returns a typed ExecuteUserTaskResponseBean inside the envelope. The task
     * to execute is named inside ExecuteUserTaskRequestBean, because the interface passes no
     * separate identifier.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/user/execute-task")
    Call<BaseResponseBean<ExecuteUserTaskResponseBean>> executeUserTask(@Body ExecuteUserTaskRequestBean body);

    /**
     * bindMobile and getMobileBindInfo share BindMobileRequest. The bind returns only a String
     * payload, so binding details in BindMobileBean are available only through getMobileBindInfo.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/mobilebind/bind-mobile")
    Call<BaseResponseBean<String>> bindMobile(@Body BindMobileRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/mobilebind/get-mobile-bind-info")
    Call<BaseResponseBean<BindMobileBean>> getMobileBindInfo(@Body BindMobileRequest body);

    /**
     * In the gift calls listUserGiftsByStatus, receiveGift and useGift, each takes its own request
     * bean. Only the listing returns structured IntegralGiftBean items; receive and use return a
     * String payload.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/gift/list-user-gift-by-status")
    Call<BaseResponseBean<List<IntegralGiftBean>>> listUserGiftsByStatus(@Body GetIntegralGiftRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/gift/received-gift")
    Call<BaseResponseBean<String>> receiveGift(@Body ReceivedGiftRequestBean body);

    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("scyd/gift/use-gift")
    Call<BaseResponseBean<String>> useGift(@Body UseGiftRequestBean body);

    /**
     * getIntegral returns a single IntegralBean. getIntegralLogByPage below returns a
     * PagingDataBean of IntegralLogBean, and the page to fetch is whatever
     * GetIntegralLogRequestBean carries, since this interface adds no paging parameters.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/integral/get-integral")
    Call<BaseResponseBean<IntegralBean>> getIntegral(@Body GetIntegralRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/integral/get-integral-log-by-page")
    Call<BaseResponseBean<PagingDataBean<IntegralLogBean>>> getIntegralLogByPage(@Body GetIntegralLogRequestBean body);

    /**
     * listGiftsByCategory and listGifts post the same CommodityClassifyRequestBean and decode the
     * same List<IntegralCommodityBean>, differing only in path.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/gift/list-by-category")
    Call<BaseResponseBean<List<IntegralCommodityBean>>> listGiftsByCategory(@Body CommodityClassifyRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/gift/list-gift")
    Call<BaseResponseBean<List<IntegralCommodityBean>>> listGifts(@Body CommodityClassifyRequestBean body);

    /**
     * Returns a single IntegralCommodityBean, the element type of the two lists above, requested
     * with its own CommodityRequestBean.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/gift/details")
    Call<BaseResponseBean<IntegralCommodityBean>> getGiftDetails(@Body CommodityRequestBean body);

    /**
     * Reads the order status as ConfirmOrderResponseBean, unwrapped. getMallOrderByNo, in the same
     * ssg/mall/order path family, returns an OrderBean inside the envelope instead.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/mall/order/get-order-status-by-no")
    Call<ConfirmOrderResponseBean> getMallOrderStatus(@Body GetOrderStatusRequest body);


    /**
     * getMobileOrderPage returns OrderResponse directly, while placeGymOrder wraps
     * PlaceOrderResponse in BaseResponseBean. Both are separate from placeMallOrder, which posts
     * to ssg/mall/order/place-order with its own beans.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/page/mobile-order-page")
    Call<OrderResponse> getMobileOrderPage(@Body OrderPageRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/gym/place-order")
    Call<BaseResponseBean<PlaceOrderResponse>> placeGymOrder(@Body PlaceOrderRequest body);

    /**
     * Posts AddDataLogRequest under scyd/data and reads DataResponse. getNormalData below uses the
     * same prefix but sends GsgGetTrainingNormalListRequest and reads NormalDataResponse.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/data/add-data-log")
    Call<DataResponse> addDataLog(@Body AddDataLogRequest body);

    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("scyd/data/get-normal-data")
    Call<NormalDataResponse> getNormalData(@Body GsgGetTrainingNormalListRequest body);

    /**
     * The isg/log calls use two reply shapes. addButtonLog and addAccessLog read Response, while
     * logDeviceStartup and addOrderLog read a String payload in the envelope. addVodLog and
     * updateLastVodLog under the same prefix read their own types.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("isg/log/button")
    Call<Response> addButtonLog(@Body AddButtonLogRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("isg/log/access")
    Call<Response> addAccessLog(@Body AddAccessLogRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("isg/log/device-startup")
    Call<BaseResponseBean<String>> logDeviceStartup(@Body LogDeviceStartupBean body);

    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("isg/log/order")
    Call<BaseResponseBean<String>> addOrderLog(@Body OrderLogRequestBean body);

    /**
     * addPopupLog returns an untyped Object payload, while getPopupByType below returns a typed
     * PopupWindowResponseBean. Each takes its own request bean.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/popup/add-popup-log")
    Call<BaseResponseBean<Object>> addPopupLog(@Body AddPopuLogRequestBean body);


    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/popup/get-popup-by-type")
    Call<BaseResponseBean<PopupWindowResponseBean>> getPopupByType(@Body GetPopuWindowInfoRequestBean body);

    /**
     * Returns List<CommonConfigBean> inside the envelope. The selecting value is carried in
     * GetCommonConfigRequest.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("gsg/commonconfig/list-by-pcode")
    Call<BaseResponseBean<List<CommonConfigBean>>> listCommonConfig(@Body GetCommonConfigRequest body);

    /**
     * GetActivityInfoResponse is read as the whole reply. listJoinedActivities returns
     * ActivityInfoBean items inside the envelope instead.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("gsg/activity/get")
    Call<GetActivityInfoResponse> getActivityInfo(@Body GetActivityInfoRequest body);

    /**
     * addWatchData and getWatchLastSyncTime decode the same WatchDataSyncTimeResponse payload, so
     * the upload reply and the standalone query can feed one handler. The upload sends
     * WatchDataSyncRequest, while the query sends only a UserRequest.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/wristband/add-data")
    Call<BaseResponseBean<WatchDataSyncTimeResponse>> addWatchData(@Body WatchDataSyncRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/wristband/get-last-sync-time")
    Call<BaseResponseBean<WatchDataSyncTimeResponse>> getWatchLastSyncTime(@Body UserRequest body);

    /**
     * UserRequest is the body for many calls in this interface, among them the watch home,
     * recent-data and target-step queries, listWatchDials, getTodayRopeStatistics and several
     * friend calls. A change to that bean reaches all of them.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/wristband/get-home-page-data")
    Call<BaseResponseBean<WatchHomeDataBean>> getWatchHomePageData(@Body UserRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/wristband/get-recent-data")
    Call<BaseResponseBean<WatchRecentDataBean>> getWatchRecentData(@Body UserRequest body);

    /**
     * Calendar data is the one watch read that takes its own WatchCalendarDataRequest rather than
     * UserRequest or WatchGetBodyDataRequest.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/wristband/get-calendar-data")
    Call<BaseResponseBean<WatchCalendarBean>> getWatchCalendarData(@Body WatchCalendarDataRequest body);

    /**
     * getWatchStepRankingList and getSignTopRanking decode the same RankingListBean payload,
     * although one sends StepRankingRequestBean and the other ClockInRequestBean.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/wristband/get-step-ranking-list")
    Call<BaseResponseBean<RankingListBean>> getWatchStepRankingList(@Body StepRankingRequestBean body);

    /**
     * The target step is read here as a boxed Integer, which may be null, from
     * scyd/wristband/get-target-step. It is written through updateUserTargetStep under scyd/user,
     * a different path family.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/wristband/get-target-step")
    Call<BaseResponseBean<Integer>> getWatchTargetStep(@Body UserRequest body);

    /**
     * The whole reply is declared as Object, not wrapped in BaseResponseBean, so there is no typed
     * envelope to check. Callers can rely only on HTTP success and whatever the converter produces
     * for Object.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/user/update-user-target-step")
    Call<Object> updateUserTargetStep(@Body UpdateUserTargetStepRequest body);

    /**
     * getWatchStepData, getWatchSleepData and getWatchBodyData all post WatchGetBodyDataRequest
     * and differ in path and payload type. getWatchBodyTemperature takes
     * WatchTemperatureDataRequest instead.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/wristband/get-step-data")
    Call<BaseResponseBean<WatchStepDataBean>> getWatchStepData(@Body WatchGetBodyDataRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/wristband/get-sleep-data")
    Call<BaseResponseBean<WatchSleepDataBean>> getWatchSleepData(@Body WatchGetBodyDataRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/wristband/get-rate-pressure-oxygen-data")
    Call<BaseResponseBean<WatchBodyDataBean>> getWatchBodyData(@Body WatchGetBodyDataRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/wristband/get-body-temperature")
    Call<BaseResponseBean<WatchTemperatureDataBean>> getWatchBodyTemperature(@Body WatchTemperatureDataRequest body);

    /**
     * The like is posted with StepLikeActionRequestBean and returns an Object payload, so only the
     * envelope is typed.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/wristband/add-like-for-step")
    Call<BaseResponseBean<Object>> addStepLike(@Body StepLikeActionRequestBean body);

    /**
     * Device binding uses three calls with three request beans. getDeviceBindByMac returns
     * CheckWatchBindResponseBean in the envelope, while addDeviceBind and removeDeviceBind return
     * the plain Response type.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/device/get-bind-by-mac")
    Call<BaseResponseBean<CheckWatchBindResponseBean>> getDeviceBindByMac(@Body CheckDeviceBindRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/device/add-bind")
    Call<Response> addDeviceBind(@Body BindDeviceRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/device/remove-bind")
    Call<Response> removeDeviceBind(@Body UnbindDeviceRequestBean body);

    /**
     * createWatchDial returns a String payload, listWatchDials returns the
     * List<CustomizedDialBean> for the user in UserRequest, and deleteWatchDial takes
     * DeleteDialRequest.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/wristband/create-dial")
    Call<BaseResponseBean<String>> createWatchDial(@Body CreateDialRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/wristband/list-dial")
    Call<BaseResponseBean<List<CustomizedDialBean>>> listWatchDials(@Body UserRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/wristband/delete-dial")
    Call<BaseResponseBean<String>> deleteWatchDial(@Body DeleteDialRequest body);

    /**
     * Returns GetDeviceListResponseBean as the whole reply, unlike the other scyd/device calls,
     * which return a wrapped payload or Response.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/device/list-bind-device")
    Call<GetDeviceListResponseBean> listBindDevices(@Body GetDeviceListRequestBean body);

    /**
     * For rope data, saveRopeData returns a RopeDataBean payload and listRopeDataByDate returns a
     * single RopeDataDayBean rather than a list type at this level. getTodayRopeStatistics needs
     * only UserRequest and returns RopeTodayDataBean.
     */
    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("scyd/rope/save")
    Call<BaseResponseBean<RopeDataBean>> saveRopeData(@Body AddRopeDataRequest body);

    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("scyd/rope/list")
    Call<BaseResponseBean<RopeDataDayBean>> listRopeDataByDate(@Body GetRopeDataByDateRequest body);

    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("scyd/rope/today-statistics")
    Call<BaseResponseBean<RopeTodayDataBean>> getTodayRopeStatistics(@Body UserRequest body);

    @Multipart
    @POST("isg/oss/file-upload")
    Call<UploadFileResponseBean> uploadFile(@QueryMap Map<String, Object> queryMap, @Part MultipartBody.Part filePart);

    /**
     * The answer is a boxed Boolean payload. Check it for null before unboxing, and keep null
     * distinct from false.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/accesscard/check-auth")
    Call<BaseResponseBean<Boolean>> checkAccessAuth(@Body GymAccessCheckAuthRequestBean body);

    /**
     * createAccessQrCode and getAccessScanResult are independent Calls, and the interface keeps no
     * state between requests. Anything that links the created code to a later scan result has to
     * travel in the request beans.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/accesscard/create-access-qrcode")
    Call<BaseResponseBean<GetQRCodeResponseBean>> createAccessQrCode(@Body GetQRCodeRequestBean body);

    /**
     * The online user count is a boxed Integer payload, requested with GetGymPeopleNumRequestBean.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/accesscard/get-online-user-count")
    Call<BaseResponseBean<Integer>> getOnlineUserCount(@Body GetGymPeopleNumRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/accesscard/get-scan-result")
    Call<BaseResponseBean<ScanResultBean>> getAccessScanResult(@Body GymAccessCheckScanRequestBean body);

    /**
     * addSign and getSignTopRanking post the same ClockInRequestBean but return
     * AddSignResponseBean and RankingListBean respectively. getSignCalendarTable uses its own
     * request bean.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/sign/add-sign")
    Call<BaseResponseBean<AddSignResponseBean>> addSign(@Body ClockInRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/sign/top")
    Call<BaseResponseBean<RankingListBean>> getSignTopRanking(@Body ClockInRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/sign/get-sign-calendar-table")
    Call<BaseResponseBean<ClockInCalendaResponseBean>> getSignCalendarTable(@Body GetUserClockInCalendarRequestBean body);

    /**
     * getPageDetailsData below posts to the same scyd/page/details path with PageRequestBean and
     * reads a List<PageDataBean> envelope. The one endpoint is therefore decoded into two
     * different shapes, and a change to the reply affects both methods.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/page/details")
    Call<MBPageDetailResponse> getMobilePageDetails(@Body MBPageDetailRequest body);

    /**
     * getCreatorDetails and getConcernCourseList post the same CoachDetailRequest to two path
     * families, gsg/creator and scyd/concern, and read CoachDetailResponse and
     * CoachCourseListResponse.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("gsg/creator/details")
    Call<CoachDetailResponse> getCreatorDetails(@Body CoachDetailRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/concern/get-course-list")
    Call<CoachCourseListResponse> getConcernCourseList(@Body CoachDetailRequest body);

    /**
     * Returns MBTrainingHomeResponse as the whole reply. getCreatorsByTag below reads
     * MBStarCoachListResponse from gsg/creator/get-by-tag.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/page/mobile-home")
    Call<MBTrainingHomeResponse> getMobileTrainingHome(@Body MBTrainingHomeRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("gsg/creator/get-by-tag")
    Call<MBStarCoachListResponse> getCreatorsByTag(@Body MBStarCoachListRequest body);

    /**
     * isConcerned reads IsConcernRespons. addConcern and removeConcern below post the same
     * AddConcernRequest and both read DataResponse, so only the path decides whether a concern is
     * added or removed.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/concern/is-concerned")
    Call<IsConcernRespons> isConcerned(@Body IsConcernRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/concern/add-concern")
    Call<DataResponse> addConcern(@Body AddConcernRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/concern/remove-concern")
    Call<DataResponse> removeConcern(@Body AddConcernRequest body);

    /**
     * Lists concerns with ListConcernRequest and returns ListConcernResponse unwrapped. Any paging
     * lives in those beans.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/concern/list-concern")
    Call<ListConcernResponse> listConcerns(@Body ListConcernRequest body);

    /**
     * Search results arrive as one SearchUserResultBean payload, not a list type at this level.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/friend/search-user")
    Call<BaseResponseBean<SearchUserResultBean>> searchFriendUser(@Body SearchUserRequestBean body);

    /**
     * Sending a friend request returns only a String payload. The resulting messages are read back
     * with listFriendRequestMessages, which takes UserRequest and returns FriendRequestBean items.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/friend/send-friend-request-message")
    Call<BaseResponseBean<String>> sendFriendRequestMessage(@Body SendFriendRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/friend/list-friend")
    Call<BaseResponseBean<List<FriendInfoBean>>> listFriends(@Body UserRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/friend/list-friend-request-message")
    Call<BaseResponseBean<List<FriendRequestBean>>> listFriendRequestMessages(@Body UserRequest body);

    /**
     * Accepting or rejecting is carried inside HandleFriendRequestBean, because the signature has
     * no separate choice argument.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/friend/handle-friend-request")
    Call<BaseResponseBean<String>> handleFriendRequest(@Body HandleFriendRequestBean body);

    /**
     * The unread count is a boxed Integer payload, which may be null. readFriendRequestMessage and
     * deleteFriendRequestMessage below each take their own bean and return a String payload.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/friend/unread-friend-request-message-number")
    Call<BaseResponseBean<Integer>> getUnreadFriendRequestCount(@Body UserRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/friend/read-friend-request-message")
    Call<BaseResponseBean<String>> readFriendRequestMessage(@Body ReadFriendRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/friend/delete-friend-request-message")
    Call<BaseResponseBean<String>> deleteFriendRequestMessage(@Body DeleteFriendRequestBean body);

    /**
     * remarkFriend and deleteFriend return String payloads. deleteFriend identifies the friend
     * through FriendInfoRequestBean, not the RemarkFriendRequestBean used here.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/friend/remark-friend")
    Call<BaseResponseBean<String>> remarkFriend(@Body RemarkFriendRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/friend/delete-friend")
    Call<BaseResponseBean<String>> deleteFriend(@Body FriendInfoRequestBean body);

    /**
     * Takes the base BaseRequest type, as do listTopics, listCitiesOfGym and getGsgValidStartUp.
     * These calls send only the fields that type defines.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/emoji/list-all")
    Call<BaseResponseBean<List<EmotionBean>>> listAllEmojis(@Body BaseRequest body);

    /**
     * The result is a boxed Boolean inside the envelope. It can be null and must be checked before
     * unboxing.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/friend/check-sensitive-string")
    Call<BaseResponseBean<Boolean>> checkSensitiveString(@Body CheckSensitiveStringRequestBean body);

    /**
     * listProductMessages, markMessageRead, getNewMessageCount and listSystemChatMessages share
     * MsgRequestBean. deleteProductMessage, under the same scyd/productmessage prefix, takes
     * ScydChatRequestBean instead.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/productmessage/list")
    Call<BaseResponseBean<MessageResponseBean>> listProductMessages(@Body MsgRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/productmessage/message-read")
    Call<BaseResponseBean<String>> markMessageRead(@Body MsgRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/productmessage/delete")
    Call<BaseResponseBean<String>> deleteProductMessage(@Body ScydChatRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/productmessage/new-count")
    Call<BaseResponseBean<NewMsgNumBean>> getNewMessageCount(@Body MsgRequestBean body);

    /**
     * The system chat list returns FriendMessageBean items, the same element type for every entry
     * regardless of message kind.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/productmessage/chat-sys-list")
    Call<BaseResponseBean<List<FriendMessageBean>>> listSystemChatMessages(@Body MsgRequestBean body);

    /**
     * Posts GiftFillContactRequestBean and returns a String payload. It belongs to the ssg/gift
     * family with exchangeGift and getExchangedGiftCount.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/gift/fill-contact")
    Call<BaseResponseBean<String>> fillGiftContact(@Body GiftFillContactRequestBean body);

    /**
     * getChattingRecords, sendChatMessage, getCurrentNewChatCount and deleteProductMessage all
     * send ScydChatRequestBean. The ssg/chat calls below use SsgChatRequestBean, so the two chat
     * path families are fed by different bean types.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/chat/get-chatting-records")
    Call<BaseResponseBean<ChatBean>> getChattingRecords(@Body ScydChatRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/chat/send")
    Call<BaseResponseBean<String>> sendChatMessage(@Body ScydChatRequestBean body);

    /**
     * deleteChatRecords, getChatSetting and the three toggle calls below share SsgChatRequestBean.
     * getChatSetting returns ChatSettingBean, while deletion returns a String payload.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/chat/delete-chat-records")
    Call<BaseResponseBean<String>> deleteChatRecords(@Body SsgChatRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/chat/get-chat-setting")
    Call<BaseResponseBean<ChatSettingBean>> getChatSetting(@Body SsgChatRequestBean body);

    /**
     * setChatDisturb, setChatMasked and setChatTop each return a boxed Boolean payload. Their
     * signatures have no separate set or clear argument, so that choice has to travel in the bean
     * or be decided by the server.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/chat/disturb-or-cancel-chat")
    Call<BaseResponseBean<Boolean>> setChatDisturb(@Body SsgChatRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/chat/mask-or-cancel-chat")
    Call<BaseResponseBean<Boolean>> setChatMasked(@Body SsgChatRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/chat/top-or-cancel-chat")
    Call<BaseResponseBean<Boolean>> setChatTop(@Body SsgChatRequestBean body);

    /**
     * Reads ScydUserLoginResponse as the whole reply, unlike prohibitLogin, which posts the same
     * ScydLoginRequest and gets a String payload.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/user/login")
    Call<ScydUserLoginResponse> loginScyd(@Body ScydLoginRequest body);

    /**
     * Returns a single FriendListBean payload, requested with FriendListRequest, rather than the
     * List<FriendInfoBean> that listFriends returns.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/chat/list-follow-friend")
    Call<BaseResponseBean<FriendListBean>> listFollowFriends(@Body FriendListRequest body);

    @POST("ssg/like/add-like")
    Call<BaseResponseBean<Object>> addLike(@Body LikeOperateRequest body);

    /**
     * CheckResultResponseBean is also the payload of isFavoriteCollected, so like checks and
     * favourite checks decode into one type.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/like/check-like")
    Call<BaseResponseBean<CheckResultResponseBean>> checkLike(@Body LikeOperateRequest body);

    /**
     * The new chat count is a boxed Integer payload, which may be null, posted with
     * ScydChatRequestBean.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/chat/current-new-count")
    Call<BaseResponseBean<Integer>> getCurrentNewChatCount(@Body ScydChatRequestBean body);

    /**
     * Posts GetTopUpPageRequest and reads GetTopUpPageResponse as the whole reply.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/page/mobile-recharge-page-place-order")
    Call<GetTopUpPageResponse> placeMobileRechargeOrder(@Body GetTopUpPageRequest body);

    /*----------------------------------隔空健身---------------------------------*/

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("gsg/auth/auth")
    Call<BaseResponseBean<String>> authGsg(@Body GsgAuthRequestBean body);

    /**
     * Shares CommentDynamicRequestBean with listDynamicComments and getCommentCount, so that one
     * bean carries whatever the delete, list and count requests need.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/community/delete-comment")
    Call<BaseResponseBean<String>> deleteDynamicComment(@Body CommentDynamicRequestBean body);

    /**
     * addActionCourse reads AddActionCourseResponseBean, updateActionCourse an Integer payload and
     * deleteActionCourse DataResponse. The update sends SaveActionCourseRequestBean, and each of
     * the other calls has its own bean.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/customization/add-action-course")
    Call<AddActionCourseResponseBean> addActionCourse(@Body AddActionCourseRequestBean body);


    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/customization/get-action-course")
    Call<GetActionCourseResponseBean> getActionCourse(@Body GetActionCourseRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/customization/update-action-course")
    Call<BaseResponseBean<Integer>> updateActionCourse(@Body SaveActionCourseRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/customization/delete-action-course")
    Call<DataResponse> deleteActionCourse(@Body DeleteActionCourseRequestBean body);

    /**
     * Statistics come back as GetActionCourseStatisticResponseBean, unwrapped like
     * getActionCourse.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/customization/get-action-course-statistic")
    Call<GetActionCourseStatisticResponseBean> getActionCourseStatistic(@Body GetActionCourseStatisticRequestBean body);

    /**
     * addCommentLike and cancelCommentLike post the same CommentLikeRequestBean and return String
     * payloads, so only the path decides the direction.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/community/comment-add-like")
    Call<BaseResponseBean<String>> addCommentLike(@Body CommentLikeRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/community/comment-cancel-like")
    Call<BaseResponseBean<String>> cancelCommentLike(@Body CommentLikeRequestBean body);

    /**
     * Returns one DynamicDetailBean inside the envelope. The list calls below return
     * DynamicContentBean pages instead.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/community/get-community-detail")
    Call<BaseResponseBean<DynamicDetailBean>> getDynamicDetail(@Body GetDynamicDetailRequestBean body);

    /**
     * followCommunityUser, unfollowCommunityUser and checkFollow share CommunityFollowRequestBean.
     * checkFollow's payload is Object, so the follow state has no typed field in this signature.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/community/follow")
    Call<BaseResponseBean<String>> followCommunityUser(@Body CommunityFollowRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/community/unfollow")
    Call<BaseResponseBean<String>> unfollowCommunityUser(@Body CommunityFollowRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/community/check-follow")
    Call<BaseResponseBean<Object>> checkFollow(@Body CommunityFollowRequestBean body);

    /**
     * Returns DynamicUserInfoBean for the user named in GetDynamicUserDataRequestBean.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/community/get-dynamic-user-data")
    Call<BaseResponseBean<DynamicUserInfoBean>> getDynamicUserData(@Body GetDynamicUserDataRequestBean body);

    /**
     * listFans and listFollowUsers post the same GetFansOrFollowerListRequestBean and decode the
     * same PagingDataBean<DynamicUserBean> page, differing only in path.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/community/list-fans")
    Call<BaseResponseBean<PagingDataBean<DynamicUserBean>>> listFans(@Body GetFansOrFollowerListRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/community/list-follow-user")
    Call<BaseResponseBean<PagingDataBean<DynamicUserBean>>> listFollowUsers(@Body GetFansOrFollowerListRequestBean body);

    /**
     * Posting a dynamic returns PostDynamicResultBean. addCommunityOper and updateCommunityStatus
     * below each take their own bean and return String payloads.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/community/add-community")
    Call<BaseResponseBean<PostDynamicResultBean>> addCommunity(@Body PostDynamicRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/community/add-community-oper")
    Call<BaseResponseBean<String>> addCommunityOper(@Body AddCommunityOperRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/community/update-community-status")
    Call<BaseResponseBean<String>> updateCommunityStatus(@Body UpdateCommunityStatusRequestBean body);

    /**
     * GetCommunityHomeRequestBean is shared by listCommunityDynamics, listCommunityPhotos and
     * getUserCommunityHome, which return CommunityDynamicBean, CommunityPhotoBean and
     * UserCommunityHomeBean.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/community/list-community-dynamic")
    Call<BaseResponseBean<CommunityDynamicBean>> listCommunityDynamics(@Body GetCommunityHomeRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/community/list-community-photo")
    Call<BaseResponseBean<CommunityPhotoBean>> listCommunityPhotos(@Body GetCommunityHomeRequestBean body);

    /**
     * listDynamicsByTopic, getCommunityList and listFavoriteDynamics all decode
     * PagingDataBean<DynamicContentBean>, so one page handler can serve the three, although each
     * sends a different request bean.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/community/list-community-by-topic")
    Call<BaseResponseBean<PagingDataBean<DynamicContentBean>>> listDynamicsByTopic(@Body GetTopicCommunityRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/community/get-community")
    Call<BaseResponseBean<PagingDataBean<DynamicContentBean>>> getCommunityList(@Body GetCommunityRequestBean body);

    /**
     * listTopics sends only BaseRequest. getTopicDetailByName and getTopicByCode share
     * GetTopicDetailRequest and TopicBean and differ only in path.
     */
    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("ssg/topic/list-topic")
    Call<BaseResponseBean<List<TopicBean>>> listTopics(@Body BaseRequest body);

    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("ssg/topic/detail-by-name")
    Call<BaseResponseBean<TopicBean>> getTopicDetailByName(@Body GetTopicDetailRequest body);

    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("ssg/topic/get-topic-by-code")
    Call<BaseResponseBean<TopicBean>> getTopicByCode(@Body GetTopicDetailRequest body);

    /**
     * Unlike the topic calls above, this one returns HotTopicBean items, requested with
     * SsgTopicSearchRequestBean.
     */
    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("ssg/topic/like-topic")
    Call<BaseResponseBean<List<HotTopicBean>>> searchLikeTopics(@Body SsgTopicSearchRequestBean body);

    /**
     * The comment list is paged as PagingDataBean<UserCommentBean>. getCommentCount below returns
     * a boxed Integer from the same request bean.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/community/list-dynamic-comment")
    Call<BaseResponseBean<PagingDataBean<UserCommentBean>>> listDynamicComments(@Body CommentDynamicRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/community/get-comment-count")
    Call<BaseResponseBean<Integer>> getCommentCount(@Body CommentDynamicRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/favorite/list-favorite-dynamic")
    Call<BaseResponseBean<PagingDataBean<DynamicContentBean>>> listFavoriteDynamics(@Body GetCollectRequestBean body);

    /**
     * The count takes its own GetCityGymCountRequest, while the region, city and gym listings
     * below take CityGymRequestBean, except listCitiesOfGym, which sends BaseRequest.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/gym/get-gym-count-by-city")
    Call<BaseResponseBean<Integer>> getGymCountByCity(@Body GetCityGymCountRequest body);

    /**
     * listAvailableRegions, listCitiesOfGym and listCitiesOfUser all decode List<CityBean>, so
     * callers can render cities the same way whichever list they came from.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/gym/list-available-region")
    Call<BaseResponseBean<List<CityBean>>> listAvailableRegions(@Body CityGymRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/gym/list-city-of-gym")
    Call<BaseResponseBean<List<CityBean>>> listCitiesOfGym(@Body BaseRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/gym/list-city-of-user")
    Call<BaseResponseBean<List<CityBean>>> listCitiesOfUser(@Body CityGymRequestBean body);

    /**
     * listAvailableGymsByRegion, listAvailableGymsByUser and listGymsByCity return unpaged
     * List<CityGymBean>, unlike listFavoriteGyms, which wraps the same element type in
     * PagingDataBean.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/gym/list-available-gym-by-region")
    Call<BaseResponseBean<List<CityGymBean>>> listAvailableGymsByRegion(@Body CityGymRequestBean body);

    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("scyd/gym/list-available-gym-by-user")
    Call<BaseResponseBean<List<CityGymBean>>> listAvailableGymsByUser(@Body CityGymRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/gym/list-gym-by-city")
    Call<BaseResponseBean<List<CityGymBean>>> listGymsByCity(@Body CityGymRequestBean body);

    /**
     * The payload elements are the nested type GymBean.GymSkuBean. The request is PageRequestBean,
     * the same type getPageDetailsData sends.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/mall/product/get-sku-by-codelist")
    Call<BaseResponseBean<List<GymBean.GymSkuBean>>> getSkusByCodeList(@Body PageRequestBean requestBeans);

    /**
     * Returns a full GymBean, the outer type of the SKU beans above, requested with
     * GetGymDetailRequest.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/gym/get-details-gym")
    Call<BaseResponseBean<GymBean>> getGymDetails(@Body GetGymDetailRequest body);

    /**
     * createUseClassQrCode, getGymClassScanResult, useGymClass and listUseGymClass all post
     * GymClassCourseRequest. Each returns a different payload: String, GymClassScanResultBean,
     * UseGymClassBean and GymClassBean.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/gym-class/create-use-class-qrcode")
    Call<BaseResponseBean<String>> createUseClassQrCode(@Body GymClassCourseRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/gym-class/get-scan-result")
    Call<BaseResponseBean<GymClassScanResultBean>> getGymClassScanResult(@Body GymClassCourseRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/gym-class/use-gym-class")
    Call<BaseResponseBean<UseGymClassBean>> useGymClass(@Body GymClassCourseRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/gym-class/use-gym-class-list")
    Call<BaseResponseBean<GymClassBean>> listUseGymClass(@Body GymClassCourseRequest body);

    /**
     * Each of the ten scyd/bodyfat calls has its own request bean and reads its own top-level
     * response type rather than a BaseResponseBean envelope, so success checks depend on each
     * response class.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/bodyfat/get-bodyfat-data-by-time")
    Call<BodyFatStatisticDataByTimeResponseBean> getBodyFatDataByTime(@Body BodyFatStatisticDataByTimeRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/bodyfat/get-bodyfat-data")
    Call<BodyFatGetDataResponseBean> getBodyFatData(@Body BodyFatDataAllRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/bodyfat/has-body-fat-record")
    Call<HasBodyFatRecordResponseBean> hasBodyFatRecord(@Body HasBodyFatRecordRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/bodyfat/get-bodyfat-statistic-data-list")
    Call<BodyFatStatisticDataListResponse> getBodyFatStatisticList(@Body BodyFatDataRequestBean body);

    /**
     * The add call's reply, BodyFatAddDataResponseBean, is separate from the confirm reply
     * SureBodyFatDataResponseBean that confirmBodyFatData reads.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/bodyfat/add-data")
    Call<BodyFatAddDataResponseBean> addBodyFatData(@Body AddBodyFatDataRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/bodyfat/get-data-detail")
    Call<BodyFatDataDetailResponseBean> getBodyFatDataDetail(@Body BodyFatDataDetailRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/bodyfat/delete-data")
    Call<DeleteBodyFatDataResponseBean> deleteBodyFatData(@Body DeleteBodyFatDataRequestBean body);

    /**
     * The ranking and data-list replies use Scyd-named response types but stay under the
     * scyd/bodyfat path family.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/bodyfat/get-self-ranking")
    Call<ScydSelfRankingResponse> getScydSelfRanking(@Body BodyFatSelfRankingRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/bodyfat/get-body-fat-data-list")
    Call<ScydGetBodyDataListResponse> getBodyFatDataList(@Body LatestWeightRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/bodyfat/sure-body-fat-data")
    Call<SureBodyFatDataResponseBean> confirmBodyFatData(@Body SureBodyFatDataRequestBean body);

    /**
     * addFavoriteArticle, removeFavoriteArticle and isFavoriteCollected share
     * CollectArticleRequestBean. Add and remove return String payloads, and only the path selects
     * the action.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/favorite/add")
    Call<BaseResponseBean<String>> addFavoriteArticle(@Body CollectArticleRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/favorite/remove")
    Call<BaseResponseBean<String>> removeFavoriteArticle(@Body CollectArticleRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/favorite/is-collected")
    Call<BaseResponseBean<CheckResultResponseBean>> isFavoriteCollected(@Body CollectArticleRequestBean body);

    /**
     * listFavoriteArticles and listArticlesByCategory both decode PagingDataBean<ArticleBean> but
     * send different request beans.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("ssg/article/list-by-favorite")
    Call<BaseResponseBean<PagingDataBean<ArticleBean>>> listFavoriteArticles(@Body GetCollectArticleRequestBean body);

    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("ssg/article/list-by-category")
    Call<BaseResponseBean<PagingDataBean<ArticleBean>>> listArticlesByCategory(@Body GetHandPickArticleListRequest body);

    /**
     * addArticleLike and removeArticleLike post the same AddLikeOrRemoveLikeArticleRequest and
     * decode the same LikeOrRemoveLikeResponseBean payload, so one handler can update the view
     * after either call.
     */
    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("ssg/article/add-like")
    Call<BaseResponseBean<LikeOrRemoveLikeResponseBean>> addArticleLike(@Body AddLikeOrRemoveLikeArticleRequest body);

    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("ssg/article/remvoe-like")
    Call<BaseResponseBean<LikeOrRemoveLikeResponseBean>> removeArticleLike(@Body AddLikeOrRemoveLikeArticleRequest body);

    /**
     * Shares its path with getMobilePageDetails. Here the reply is read as
     * BaseResponseBean<List<PageDataBean>> and the body is PageRequestBean.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/page/details")
    Call<BaseResponseBean<List<PageDataBean>>> getPageDetailsData(@Body PageRequestBean body);

    /**
     * These two calls sit under partner-api rather than the scyd, ssg, gsg or isg prefixes. Their
     * paths are relative, so they still resolve against the same base URL. The search reply is
     * unwrapped, while the geocoder reply uses the envelope.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("partner-api/tianmap/normal/search")
    Call<TianDiTuNormalSearchDataBean> searchTianDiTuNormal(@Body TianDiTuNormalSearchRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("partner-api/tianmap/location/geocoder")
    Call<BaseResponseBean<LocationGeocoderDataBean>> geocodeLocation(@Body LocationGeocoderRequestBean body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("scyd/community/get-user-community-home")
    Call<BaseResponseBean<UserCommunityHomeBean>> getUserCommunityHome(@Body GetCommunityHomeRequestBean body);

    /**
     * 根据订单取消签约
     */
    @Headers({"Content-type: application/json;charset=UTF-8", "bqs_auth:order"})
    @POST("order/weixin/cancel-contract-by-order-id")
    Call<CancelContractResponse> cancelContractByOrderId(@Body CheckContractStatusRequest request);

    /**
     * Returns GetServerDateResponseBean unwrapped, requested with its own
     * GetServerDateRequestBean.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("isg/util/get-server-time")
    Call<GetServerDateResponseBean> getServerTime(@Body GetServerDateRequestBean body);

    /**
     * checkApkUpgrade reads GsgCheckApkUpgradeResponse as the whole reply. getApkInfo below wraps
     * ApkInfoBean in the envelope.
     */
    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("gsg/app/check-apk-upgrade")
    Call<GsgCheckApkUpgradeResponse> checkApkUpgrade(@Body GsgCheckUpgradeRequest body);

    @Headers({"Content-type: application/json;charset=UTF-8"})
    @POST("gsg/app/get-apk-info")
    Call<BaseResponseBean<ApkInfoBean>> getApkInfo(@Body ApkInfoRequest body);

    /**
     * The four contact-info calls all post ContractRequestBean. Add, update and delete read
     * BaseResponse, while the list reads List<ContractBean> in the envelope, so the same bean
     * serves as both filter and record.
     */
    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("gsg/user/add-contact-info")
    Call<BaseResponse> addContactInfo(@Body ContractRequestBean bean);

    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("gsg/user/get-contact-info-list")
    Call<BaseResponseBean<List<ContractBean>>> listContactInfo(@Body ContractRequestBean bean);

    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("gsg/user/update-contact-info")
    Call<BaseResponse> updateContactInfo(@Body ContractRequestBean bean);

    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("gsg/user/delete-contact-info")
    Call<BaseResponse> deleteContactInfo(@Body ContractRequestBean bean);

    /**
     * The body type GetMyActivityListRequestBean is imported from the response package. Retrofit
     * only needs the converter to be able to serialize it, wherever it lives.
     */
    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("gsg/activity/get-join-list")
    Call<BaseResponseBean<List<ActivityInfoBean>>> listJoinedActivities(@Body GetMyActivityListRequestBean body);

    /**
     * Returns EBookDetailBean inside the envelope for the item named in EbookRequestBean.
     */
    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("ssg/ebook/details")
    Call<BaseResponseBean<EBookDetailBean>> getEbookDetails(@Body EbookRequestBean body);

    /**
     * The offline check returns an Object payload, so its answer has no typed field.
     */
    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("ssg/article/is-offline")
    Call<BaseResponseBean<Object>> checkArticleOffline(@Body CheckArticleStatusRequest body);

    /**
     * exchangeGift returns ExchangeGiftBean. getExchangedGiftCount below reuses
     * GetIntegralRequestBean from getIntegral and returns a boxed Integer.
     */
    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("ssg/gift/exchange-gift")
    Call<BaseResponseBean<ExchangeGiftBean>> exchangeGift(@Body ExchangeGiftRequestBean body);

    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("ssg/gift/get-exchanged-count")
    Call<BaseResponseBean<Integer>> getExchangedGiftCount(@Body GetIntegralRequestBean body);

    /**
     * Returns DestroyAccountResponse inside the envelope, posted with DestroyAccountRequest.
     */
    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("scyd/user/cancel")
    Call<BaseResponseBean<DestroyAccountResponse>> cancelUserAccount(@Body DestroyAccountRequest body);

    /**
     * The payload elements are AutoRenewBean, a class imported from the request package, used here
     * as a response type.
     */
    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("scyd/orders/list-auto-renew-order")
    Call<BaseResponseBean<List<AutoRenewBean>>> listAutoRenewOrders(@Body GetAutoRenewListRequest request);

    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("scyd/training/details")
    Call<FreeTrainingDetailResponse> getFreeTrainingDetail(@Body FreeTrainingDetailRequest body);

    /**
     * getUserGymManagerInfo and getUserGymManager both decode GymManagerBean. One selects by
     * GetGymManagerRequest, the other by GetGymManagerByUserIdRequest.
     */
    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("scyd/gym-staff/get-manager")
    Call<BaseResponseBean<GymManagerBean>> getUserGymManagerInfo(@Body GetGymManagerRequest request);

    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("scyd/gym-staff/get-manager-by-userid")
    Call<BaseResponseBean<GymManagerBean>> getUserGymManager(@Body GetGymManagerByUserIdRequest request);


    /**
     * getMallProductByCode returns one MallProductBean. listMallProductsByCatalog below pages the
     * same type in PagingDataBean.
     */
    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("ssg/mall/product/get-product-by-code")
    Call<BaseResponseBean<MallProductBean>> getMallProductByCode(@Body GetMallProductByCodeRequestBean bean);

    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("ssg/mall/product/list-product-by-catalog")
    Call<BaseResponseBean<PagingDataBean<MallProductBean>>> listMallProductsByCatalog(@Body GetMallProductListRequestBean bean);

    /**
     * Placing a mall order returns MallProductPlaceOrderResponseBean. getMallOrderByNo and
     * setOrderReceived below share MallProductOrderRequestBean.
     */
    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("ssg/mall/order/place-order")
    Call<BaseResponseBean<MallProductPlaceOrderResponseBean>> placeMallOrder(@Body MallProductPlaceOrderRequestBean bean);

    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("ssg/mall/order/get-order-by-no")
    Call<BaseResponseBean<OrderBean>> getMallOrderByNo(@Body MallProductOrderRequestBean bean);

    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("ssg/mall/order/set-received")
    Call<BaseResponseBean<String>> setOrderReceived(@Body MallProductOrderRequestBean bean);

    @POST("ssg/mall/comment/add-comment")
    Call<BaseResponseBean<String>> addMallComment(@QueryMap Map<String, String> params);

    @POST("ssg/mall/comment/add-comment")
    Call<BaseResponseBean<String>> addMallCommentWithBody(@QueryMap Map<String, String> params, @Body MultipartBody body);

    /**
     * listFreeStrategies and executeFreeStrategy post the same FreeStrategyRequest and return
     * List<FreeStrategyBean> and FreeStrategyExecuteResult, differing only in path.
     */
    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("gsg/free-strategy/list")
    Call<BaseResponseBean<List<FreeStrategyBean>>> listFreeStrategies(@Body FreeStrategyRequest request);

    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("gsg/free-strategy/execute")
    Call<BaseResponseBean<FreeStrategyExecuteResult>> executeFreeStrategy(@Body FreeStrategyRequest request);

    /**
     * Sends only BaseRequest and reads GsgValidStartUpResponse as the whole reply.
     */
    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("gsg/app/valid-startup")
    Call<GsgValidStartUpResponse> getGsgValidStartUp(@Body BaseRequest request);

    /**
     * Posts ThirdUpdateUserInfoRequest and reads DataResponse.
     */
    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("scyd/user/third-login-update-information")
    Call<DataResponse> updateThirdLoginInfo(@Body ThirdUpdateUserInfoRequest request);

    /**
     * The validity answer is a boxed Boolean inside the envelope and should be checked for null
     * before unboxing. cancelContractByOrderId above uses a different path family, order/weixin,
     * and sends the bqs_auth:order header in addition to the JSON Content-type.
     */
    @Headers("Content-type: application/json;charset=UTF-8")
    @POST("scyd/orders/is-contract-valid")
    Call<BaseResponseBean<Boolean>> isContractValid(@Body GetIsContractValidRequest request);
}

package com.torrono.mobile.health.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.torrono.mobile.health.bean.EmotionBean;
import com.torrono.mobile.health.bean.request.AddVodLogRequest;
import com.torrono.mobile.health.bean.request.BaseRequest;
import com.torrono.mobile.health.bean.request.BindDeviceRequestBean;
import com.torrono.mobile.health.bean.request.BindMobileRequest;
import com.torrono.mobile.health.bean.request.CacheRequest;
import com.torrono.mobile.health.bean.request.CacheSetRequestBean;
import com.torrono.mobile.health.bean.request.CheckArticleStatusRequest;
import com.torrono.mobile.health.bean.request.CityGymRequestBean;
import com.torrono.mobile.health.bean.request.CommodityClassifyRequestBean;
import com.torrono.mobile.health.bean.request.EbookRequestBean;
import com.torrono.mobile.health.bean.request.GetActionCourseRequestBean;
import com.torrono.mobile.health.bean.request.GetActionCourseStatisticRequestBean;
import com.torrono.mobile.health.bean.request.GetActivityInfoRequest;
import com.torrono.mobile.health.bean.request.GetIntegralGiftRequestBean;
import com.torrono.mobile.health.bean.request.GetIntegralLogRequestBean;
import com.torrono.mobile.health.bean.request.GetLastPlayRecordRequest;
import com.torrono.mobile.health.bean.request.GetMallProductByCodeRequestBean;
import com.torrono.mobile.health.bean.request.GetMallProductListRequestBean;
import com.torrono.mobile.health.bean.request.GymAccessCheckScanRequestBean;
import com.torrono.mobile.health.bean.request.IntegralGiftTipsRequest;
import com.torrono.mobile.health.bean.request.IsConcernRequest;
import com.torrono.mobile.health.bean.request.LogDeviceStartupBean;
import com.torrono.mobile.health.bean.request.MBStarCoachListRequest;
import com.torrono.mobile.health.bean.request.SureBodyFatDataRequestBean;
import com.torrono.mobile.health.bean.request.ThirdUnbindRequestBean;
import com.torrono.mobile.health.bean.request.ThirdUpbindRequestBean;
import com.torrono.mobile.health.bean.request.ThirdUpdateUserInfoRequest;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.response.AddVodLogResponseBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.CityGymBean;
import com.torrono.mobile.health.bean.response.DataResponse;
import com.torrono.mobile.health.bean.response.EBookDetailBean;
import com.torrono.mobile.health.bean.response.GetActionCourseResponseBean;
import com.torrono.mobile.health.bean.response.GetActionCourseStatisticResponseBean;
import com.torrono.mobile.health.bean.response.GetActivityInfoResponse;
import com.torrono.mobile.health.bean.response.GetLastPlayRecordResponse;
import com.torrono.mobile.health.bean.response.IDCardAuthenticationResultBean;
import com.torrono.mobile.health.bean.response.IntegralCommodityBean;
import com.torrono.mobile.health.bean.response.IntegralGiftBean;
import com.torrono.mobile.health.bean.response.IntegralLogBean;
import com.torrono.mobile.health.bean.response.IsConcernRespons;
import com.torrono.mobile.health.bean.response.MBStarCoachListResponse;
import com.torrono.mobile.health.bean.response.MallProductBean;
import com.torrono.mobile.health.bean.response.PagingDataBean;
import com.torrono.mobile.health.bean.response.Response;
import com.torrono.mobile.health.bean.response.ScanResultBean;
import com.torrono.mobile.health.bean.response.SureBodyFatDataResponseBean;
import com.torrono.mobile.health.bean.response.ThridUnbindResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import java.util.List;

import converter.ApiConverterFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

/*
 * 网络请求封装：先检查网络，再发送请求，并把结果或失败交给 ResultCallback。
 */
public class HealthApi2 {

    private String accessToken;

    /**
     * Static, so every instance sees the url most recently passed to setCache. Assigning it does
     * not rebind the apiService field below.
     */
    private static String baseUrl;

    private Context context;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread, whichever
     * thread posts it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Built once per instance during field initialisation, so AppConfig.apiBaseUrl is read when
     * the instance is constructed. Changing it later does not redirect this instance. Every method
     * except setCache sends through this service.
     */
    private final HealthApi apiService = new Retrofit.Builder()
            .client(createOkHttpClient())
            .baseUrl(AppConfig.apiBaseUrl)
            .addConverterFactory(ApiConverterFactory.create())
            .build()
            .create(HealthApi.class);

    /**
     * 查询是否关注
     *
     * @param request
     * @param callback
     */
    public void isConcern(final IsConcernRequest request, final ResultCallback callback) {
        // When offline, the method shows the toast and returns without calling the callback, so
        // neither a result nor a failure ever arrives. Callers that show a loading state must not
        // wait on hearing back. Every method below starts with this same check.
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // enqueue sends the request asynchronously and returns at once. On Android, Retrofit
        // delivers onResponse and onFailure on the main thread by default.
        apiService.isConcerned(request).enqueue(new Callback<IsConcernRespons>() {
            @Override
            public void onResponse(Call<IsConcernRespons> call, com.torrono.mobile.health.bean.response.Response<IsConcernRespons> response) {
                // The callback here is a raw ResultCallback, so the result goes through
                // handleTaggedResponse with a tag naming the call. Methods that take a typed
                // callback use handleResponse instead, which takes no tag.
                handleTaggedResponse(response, "isConcern", request, callback);
            }

            @Override
            public void onFailure(Call<IsConcernRespons> call, Throwable t) {
                // Retrofit calls onFailure for transport errors, timeouts, errors while building
                // the request or converting the body, and cancellation. An HTTP error status still
                // arrives in onResponse, not here.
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
        // The callback is typed to the same body as the call, so the response goes through
        // handleResponse without a tag.
        apiService.getEbookDetails(request).enqueue(new Callback<BaseResponseBean<EBookDetailBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<EBookDetailBean>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<EBookDetailBean>> response) {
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
        // The tag matches the method name here. It does not in every method, so check the string
        // itself before matching on it.
        apiService.addVodLog(request).enqueue(new Callback<AddVodLogResponseBean>() {
            @Override
            public void onResponse(Call<AddVodLogResponseBean> call, com.torrono.mobile.health.bean.response.Response<AddVodLogResponseBean> response) {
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
        // The scan result comes from getAccessScanResult. The callback type fixes the body to
        // BaseResponseBean<ScanResultBean>.
        apiService.getAccessScanResult(request).enqueue(new Callback<BaseResponseBean<ScanResultBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<ScanResultBean>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<ScanResultBean>> response) {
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
        // The body is a list. An empty list is still a successful response and takes the same path
        // as a full one.
        apiService.listUserGiftsByStatus(request).enqueue(new Callback<BaseResponseBean<List<IntegralGiftBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<IntegralGiftBean>>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<List<IntegralGiftBean>>> response) {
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
        // The request goes to getCreatorsByTag.
        apiService.getCreatorsByTag(request).enqueue(new Callback<MBStarCoachListResponse>() {
            @Override
            public void onResponse(Call<MBStarCoachListResponse> call, com.torrono.mobile.health.bean.response.Response<MBStarCoachListResponse> response) {
                // The tag is "starCoachList", not the method name. Anything matching on tags must
                // use this exact string.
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
        // The request goes to queryIdCardAuthentication, and the result is delivered through
        // handleResponse.
        apiService.queryIdCardAuthentication(request).enqueue(new Callback<BaseResponseBean<IDCardAuthenticationResultBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<IDCardAuthenticationResultBean>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<IDCardAuthenticationResultBean>> response) {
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
        apiService.getActionCourse(request).enqueue(new Callback<GetActionCourseResponseBean>() {
            @Override
            public void onResponse(Call<GetActionCourseResponseBean> call, com.torrono.mobile.health.bean.response.Response<GetActionCourseResponseBean> response) {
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
        // The body carries a single Integer count rather than a list.
        apiService.getUnreadGiftCount(request).enqueue(new Callback<BaseResponseBean<Integer>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<Integer>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<Integer>> response) {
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
        // request is not declared final, but the anonymous callback captures it. Java allows that
        // only while it is never reassigned in this method.
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // The call made here is deleteCache with the given CacheRequest. The result comes back
        // through handleResponse like the other typed calls.
        apiService.deleteCache(request).enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<String>> response) {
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
        // The result comes back through handleResponse. The callback only sees a
        // BaseResponseBean<String>.
        apiService.logDeviceStartup(request).enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<String>> response) {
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
        // The request goes to addDeviceBind, and the result is tagged "bindDevice".
        apiService.addDeviceBind(request).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, com.torrono.mobile.health.bean.response.Response<Response> response) {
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
        apiService.getActionCourseStatistic(request).enqueue(new Callback<GetActionCourseStatisticResponseBean>() {
            @Override
            public void onResponse(Call<GetActionCourseStatisticResponseBean> call, com.torrono.mobile.health.bean.response.Response<GetActionCourseStatisticResponseBean> response) {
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
        // Any paging values travel inside GetIntegralLogRequestBean. This method adds no paging of
        // its own and returns one page per call.
        apiService.getIntegralLogByPage(request).enqueue(new Callback<BaseResponseBean<PagingDataBean<IntegralLogBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<PagingDataBean<IntegralLogBean>>> call,
                                   com.torrono.mobile.health.bean.response.Response<BaseResponseBean<PagingDataBean<IntegralLogBean>>> response) {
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
        // The request goes to confirmBodyFatData, and the result is tagged "sureBodyFatData".
        apiService.confirmBodyFatData(request).enqueue(new Callback<SureBodyFatDataResponseBean>() {
            @Override
            public void onResponse(Call<SureBodyFatDataResponseBean> call, com.torrono.mobile.health.bean.response.Response<SureBodyFatDataResponseBean> response) {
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
        // Typed callback, so the result goes through handleResponse without a tag.
        apiService.bindMobile(request).enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<String>> response) {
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
        // The tag matches the method name, "getActivityInfo".
        apiService.getActivityInfo(request).enqueue(new Callback<GetActivityInfoResponse>() {
            @Override
            public void onResponse(Call<GetActivityInfoResponse> call, com.torrono.mobile.health.bean.response.Response<GetActivityInfoResponse> response) {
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
        // The tag matches the method name, "getLastPlayRecord".
        apiService.getLastPlayRecord(request).enqueue(new Callback<GetLastPlayRecordResponse>() {
            @Override
            public void onResponse(Call<GetLastPlayRecordResponse> call, com.torrono.mobile.health.bean.response.Response<GetLastPlayRecordResponse> response) {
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
        // The request goes to updateThirdLoginInfo, and the body is DataResponse.
        apiService.updateThirdLoginInfo(request).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, com.torrono.mobile.health.bean.response.Response<DataResponse> response) {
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
        // The check runs before the Retrofit is built and before baseUrl is assigned. So when
        // offline, neither happens and baseUrl keeps its previous value.
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // A separate Retrofit is built on every call, so this request goes to url instead of
        // AppConfig.apiBaseUrl. Retrofit.Builder.baseUrl throws for a null url, a malformed one,
        // or one whose path does not end in "/". Those exceptions reach the caller directly and
        // never reach the callback.
        Retrofit retrofit = new Retrofit.Builder()
            .client(createOkHttpClient())
            .baseUrl(url)
            .addConverterFactory(ApiConverterFactory.create())
            .build();
        // Assigned before the request is sent and whatever its outcome, so after a failed call
        // baseUrl still holds the url that was tried.
        baseUrl = url;
        // This local apiService shadows the field, so only this one call uses url. All other
        // methods still send to AppConfig.apiBaseUrl.
        HealthApi apiService = retrofit.create(HealthApi.class);
        apiService.setCache(request).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, com.torrono.mobile.health.bean.response.Response<Response> response) {
                // The tag is "cacheSet", not the method name.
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
        // The request goes to listGifts, and the body is a list of IntegralCommodityBean.
        apiService.listGifts(request).enqueue(new Callback<BaseResponseBean<List<IntegralCommodityBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<IntegralCommodityBean>>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<List<IntegralCommodityBean>>> response) {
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
        // A single product is returned, looked up by the code in the request, and tagged
        // "getMallProductByCode".
        apiService.getMallProductByCode(request).enqueue(new Callback<BaseResponseBean<MallProductBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<MallProductBean>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<MallProductBean>> response) {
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
        // Same request type as getCityGymsNearby, but sent to listAvailableGymsByRegion. The two
        // methods differ only in endpoint.
        apiService.listAvailableGymsByRegion(request).enqueue(new Callback<BaseResponseBean<List<CityGymBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<CityGymBean>>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<List<CityGymBean>>> response) {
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
        apiService.unbindThirdParty(request).enqueue(new Callback<ThridUnbindResponseBean>() {
            @Override
            public void onResponse(Call<ThridUnbindResponseBean> call, com.torrono.mobile.health.bean.response.Response<ThridUnbindResponseBean> response) {
                // Unlike the other methods, the result goes through deliverResponse, whose
                // argument order is request, response, callback.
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
        // The request goes to checkArticleOffline. The data part is typed as Object, so the
        // callback has to inspect or cast it.
        apiService.checkArticleOffline(request).enqueue(new Callback<BaseResponseBean<Object>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<Object>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<Object>> response) {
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
        // Takes the plain BaseRequest rather than a request subclass, so only its common fields
        // are sent.
        apiService.listAllEmojis(request).enqueue(new Callback<BaseResponseBean<List<EmotionBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<EmotionBean>>> call,
                                   com.torrono.mobile.health.bean.response.Response<BaseResponseBean<List<EmotionBean>>> response) {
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
        // Paged like getIntegralLog: each call returns the one page that the request describes.
        apiService.listMallProductsByCatalog(request).enqueue(new Callback<BaseResponseBean<PagingDataBean<MallProductBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<PagingDataBean<MallProductBean>>> call,
                                   com.torrono.mobile.health.bean.response.Response<BaseResponseBean<PagingDataBean<MallProductBean>>> response) {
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
        // Sent to listAvailableGymsByUser. It is otherwise identical to getCityGyms, including the
        // untagged handleResponse path.
        apiService.listAvailableGymsByUser(request).enqueue(new Callback<BaseResponseBean<List<CityGymBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<CityGymBean>>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<List<CityGymBean>>> response) {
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
        apiService.bindThirdParty(request).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, com.torrono.mobile.health.bean.response.Response<Response> response) {
                // Same deliverResponse path as thirdUnbind, with the same argument order.
                deliverResponse(request, response, callback);
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }


}

package com.torrono.mobile.health.net;
import android.os.Handler;
import android.os.Looper;
import com.torrono.mobile.health.bean.ArticleBean;
import com.torrono.mobile.health.bean.CustomizedDialBean;
import com.torrono.mobile.health.bean.DynamicContentBean;
import com.torrono.mobile.health.bean.GymBean;
import com.torrono.mobile.health.bean.RopeTodayDataBean;
import com.torrono.mobile.health.bean.WatchCalendarBean;
import com.torrono.mobile.health.bean.WatchHomeDataBean;
import com.torrono.mobile.health.bean.request.CashRedPacketRequest;
import com.torrono.mobile.health.bean.request.CommentDynamicRequestBean;
import com.torrono.mobile.health.bean.request.CommodityRequestBean;
import com.torrono.mobile.health.bean.request.CreateLutongUserRequestBean;
import com.torrono.mobile.health.bean.request.CreateUidRequestBean;
import com.torrono.mobile.health.bean.request.DeleteActionCourseRequestBean;
import com.torrono.mobile.health.bean.request.DeleteBodyFatDataRequestBean;
import com.torrono.mobile.health.bean.request.GetCollectArticleRequestBean;
import com.torrono.mobile.health.bean.request.GetCollectRequestBean;
import com.torrono.mobile.health.bean.request.GetServerDateRequestBean;
import com.torrono.mobile.health.bean.request.GetTopByTagRequest;
import com.torrono.mobile.health.bean.request.GetTopUpPageRequest;
import com.torrono.mobile.health.bean.request.GymClassCourseRequest;
import com.torrono.mobile.health.bean.request.MBPageDetailRequest;
import com.torrono.mobile.health.bean.request.OrderPageRequest;
import com.torrono.mobile.health.bean.request.PageRequestBean;
import com.torrono.mobile.health.bean.request.PlaceOrderRequest;
import com.torrono.mobile.health.bean.request.PostDynamicRequest;
import com.torrono.mobile.health.bean.request.ScydChatRequestBean;
import com.torrono.mobile.health.bean.request.UserRequest;
import com.torrono.mobile.health.bean.request.VerifyCodeRequestBean;
import com.torrono.mobile.health.bean.request.WatchCalendarDataRequest;
import com.torrono.mobile.health.bean.request.WatchDataSyncRequest;
import com.torrono.mobile.health.bean.request.WatchGetBodyDataRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.CityGymBean;
import com.torrono.mobile.health.bean.response.CreateLutongUserResponseBean;
import com.torrono.mobile.health.bean.response.DataResponse;
import com.torrono.mobile.health.bean.response.DeleteBodyFatDataResponseBean;
import com.torrono.mobile.health.bean.response.GetServerDateResponseBean;
import com.torrono.mobile.health.bean.response.GetTopByTagResponse;
import com.torrono.mobile.health.bean.response.GetTopUpPageResponse;
import com.torrono.mobile.health.bean.response.IntegralCommodityBean;
import com.torrono.mobile.health.bean.response.MBPageDetailResponse;
import com.torrono.mobile.health.bean.response.OrderResponse;
import com.torrono.mobile.health.bean.response.PagingDataBean;
import com.torrono.mobile.health.bean.response.PlaceOrderResponse;
import com.torrono.mobile.health.bean.response.PostDynamicResultBean;
import com.torrono.mobile.health.bean.response.RankingListBean;
import com.torrono.mobile.health.bean.response.Response;
import com.torrono.mobile.health.bean.response.StepRankingRequestBean;
import com.torrono.mobile.health.bean.response.WatchBodyDataBean;
import com.torrono.mobile.health.bean.response.WatchDataSyncTimeResponse;
import com.torrono.mobile.health.common.AppConfig;
import java.util.List;

import converter.JsonConverterFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * Asynchronous wrapper over ApiService. Every public method runs the same steps in this order:
 * check connectivity, build a fresh Call, enqueue it, then pass the outcome to a shared response
 * helper or to handleFailure. Results reach the caller only through the ResultCallback. No method
 * returns data or throws for a failed request.
 */
public class HealthApi2 {

    private static final String TAG;
    
    // 创建主线程Handler
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built once per HealthApi2 instance, at construction, so each instance creates its own HTTP
     * client and Retrofit. Retrofit rejects a base URL whose path does not end in a slash, so
     * AppConfig.BASE_URL must keep its trailing slash or construction fails here.
     */
    private final ApiService apiService = new Retrofit.Builder().client(createHttpClient()).baseUrl(AppConfig.BASE_URL)
            .addConverterFactory(JsonConverterFactory.create()).build()
            .create(ApiService.class);
    /**
     * 获取今日跳绳数据
     */
    public void getRopeTodayData(UserRequest request, final ResultCallback<BaseResponseBean<RopeTodayDataBean>> callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            // When offline, the request is never enqueued and the callback is never invoked, for
            // neither success nor failure. A caller that shows a loading state or waits on the
            // callback must clear it some other way. Every method below repeats this early return.
            showNoNetworkToast();
            return;
        }
        // A Retrofit Call can be executed only once, so a new one is built on every invocation
        // rather than kept in a field.
        Call<BaseResponseBean<RopeTodayDataBean>> call = apiService.getRopeTodayData(request);
        // No callback executor is set on the Retrofit builder, so on Android Retrofit delivers
        // onResponse and onFailure on the main thread.
        call.enqueue(new retrofit2.Callback<BaseResponseBean<RopeTodayDataBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<RopeTodayDataBean>> call,
                                   com.torrono.mobile.health.bean.response.Response<BaseResponseBean<RopeTodayDataBean>> response) {
                // HTTP error statuses such as 404 or 500 still arrive here, not in onFailure. The
                // response helper therefore receives both successful and error replies.
                deliverResponse(request, response, callback);
            }
            
            @Override
            public void onFailure(Call<BaseResponseBean<RopeTodayDataBean>> call, Throwable t) {
                // Reached for transport errors, cancellation, and exceptions thrown while building
                // the request or converting the body. No retry happens anywhere in this class.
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
        Call<BaseResponseBean<List<CustomizedDialBean>>> call = apiService.getMyCustomizedDialList(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<List<CustomizedDialBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<CustomizedDialBean>>> call,
                                   com.torrono.mobile.health.bean.response.Response<BaseResponseBean<List<CustomizedDialBean>>> response) {
                // The tag literal goes to handleTaggedResponse exactly as written. Anything that
                // matches on it needs this same spelling and case, and the same applies to every
                // tagged call below.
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
        // ResultCallback is raw here, so the compiler does not check that the caller expects a
        // Response. A mismatched type shows up only at run time, when the caller uses the result.
        Call<Response> call = apiService.verifyCode(request);
        call.enqueue(new retrofit2.Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, com.torrono.mobile.health.bean.response.Response<Response> response) {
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
        // Nothing here retries or de-duplicates. A timeout reported through onFailure does not
        // resend the withdrawal, but the server may already have processed it before the
        // connection dropped, so the caller should not treat onFailure as proof that no withdrawal
        // happened.
        Call<Response> call = apiService.withdrawCashRedPacket(request);
        call.enqueue(new retrofit2.Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, com.torrono.mobile.health.bean.response.Response<Response> response) {
                // Unlike the other tagged calls, this tag is the request class name rather than
                // the endpoint name. Code keyed on the tag must use this exact string.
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
        // createLutongUser and createUid share CreateLutongUserResponseBean and the
        // deliverResponse path. A change to that bean or that helper affects both calls.
        Call<CreateLutongUserResponseBean> call = apiService.createLutongUser(request);
        call.enqueue(new retrofit2.Callback<CreateLutongUserResponseBean>() {
            @Override
            public void onResponse(Call<CreateLutongUserResponseBean> call,
                                   com.torrono.mobile.health.bean.response.Response<CreateLutongUserResponseBean> response) {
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
        // The reply is paged through PagingDataBean and goes through the untagged handleResponse
        // path together with the request.
        Call<BaseResponseBean<PagingDataBean<ArticleBean>>> call = apiService.getCollectArticleList(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<PagingDataBean<ArticleBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<PagingDataBean<ArticleBean>>> call,
                                   com.torrono.mobile.health.bean.response.Response<BaseResponseBean<PagingDataBean<ArticleBean>>> response) {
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
        // ResultCallback is raw. The callback receives a GetServerDateResponseBean and must cast
        // to it.
        Call<GetServerDateResponseBean> call = apiService.getServerDate(request);
        call.enqueue(new retrofit2.Callback<GetServerDateResponseBean>() {
            @Override
            public void onResponse(Call<GetServerDateResponseBean> call,
                                   com.torrono.mobile.health.bean.response.Response<GetServerDateResponseBean> response) {
                handleTaggedResponse(response, "getServerDate", request, callback);
            }
            
            @Override
            public void onFailure(Call<GetServerDateResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Sends a chat request. The reply is typed BaseResponseBean<Integer>, so the callback must be
     * declared with that exact type. Like every other method, it returns without calling back when
     * offline.
     */
    public void sendScydChat(ScydChatRequestBean request, final ResultCallback<BaseResponseBean<Integer>> callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<Integer>> call = apiService.scydChat(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<Integer>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<Integer>> call,
                                   com.torrono.mobile.health.bean.response.Response<BaseResponseBean<Integer>> response) {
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
        // The reply carries the sync time in WatchDataSyncTimeResponse and is routed by its own
        // tag.
        Call<BaseResponseBean<WatchDataSyncTimeResponse>> call = apiService.watchDataSync(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<WatchDataSyncTimeResponse>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<WatchDataSyncTimeResponse>> call,
                                   com.torrono.mobile.health.bean.response.Response<BaseResponseBean<WatchDataSyncTimeResponse>> response) {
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
        // The reply type is CreateLutongUserResponseBean, the same as createLutongUser, even
        // though the request type is CreateUidRequestBean.
        Call<CreateLutongUserResponseBean> call = apiService.createUid(request);
        call.enqueue(new retrofit2.Callback<CreateLutongUserResponseBean>() {
            @Override
            public void onResponse(Call<CreateLutongUserResponseBean> call,
                                   com.torrono.mobile.health.bean.response.Response<CreateLutongUserResponseBean> response) {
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
        Call<BaseResponseBean<PagingDataBean<DynamicContentBean>>> call = apiService.getCollectDynamicList(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<PagingDataBean<DynamicContentBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<PagingDataBean<DynamicContentBean>>> call,
                                   com.torrono.mobile.health.bean.response.Response<BaseResponseBean<PagingDataBean<DynamicContentBean>>> response) {
                handleResponse(response, request, callback);
            }
            
            @Override
            public void onFailure(Call<BaseResponseBean<PagingDataBean<DynamicContentBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }
/**
 * The reply is a plain List, not a PagingDataBean, so it carries no paging metadata. The caller
 * tracks which page it asked for through its own PageRequestBean.
 */
public void getMyActivityList(PageRequestBean request, final ResultCallback<BaseResponseBean<List<GymBean.GymSkuBean>>> callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<List<GymBean.GymSkuBean>>> call = apiService.getMyActivityList(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<List<GymBean.GymSkuBean>>>() {
           @Override
           public void onResponse(Call<BaseResponseBean<List<GymBean.GymSkuBean>>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<List<GymBean.GymSkuBean>>> response) {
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
        // The callback is raw. The result is an OrderResponse, not a BaseResponseBean wrapper.
        Call<OrderResponse> call = apiService.orderPage(request);
       call.enqueue(new retrofit2.Callback<OrderResponse>() {
           @Override
           public void onResponse(Call<OrderResponse> call, com.torrono.mobile.health.bean.response.Response<OrderResponse> response) {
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
        Call<BaseResponseBean<WatchBodyDataBean>> call  = apiService.watchGetBodyData(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<WatchBodyDataBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<WatchBodyDataBean>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<WatchBodyDataBean>> response) {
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
        // The reply body is a String inside BaseResponseBean. Any further parsing of it is left to
        // the caller.
        Call<BaseResponseBean<String>> call = apiService.getGymClassCourse(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<String>>() {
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
     * Reuses GetCollectRequestBean, the request type of getCollectDynamics, but calls
     * getCollectGymList. A field added to that bean for one endpoint is also sent to the other.
     */
    public void getCityGyms(GetCollectRequestBean request, final ResultCallback<BaseResponseBean<PagingDataBean<CityGymBean>> > callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // The reply is wrapped in PagingDataBean, so paging follows the same shape as the
        // collected articles and dynamics.
        Call<BaseResponseBean<PagingDataBean<CityGymBean>>> call = apiService.getCollectGymList(request);

        call.enqueue(new  retrofit2.Callback<BaseResponseBean<PagingDataBean<CityGymBean>> >() {
            @Override
            public void onResponse(Call<BaseResponseBean<PagingDataBean<CityGymBean>>>  call,  com.torrono.mobile.health.bean.response.Response<BaseResponseBean<PagingDataBean<CityGymBean>> > response) {
                handleResponse(response, request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<PagingDataBean<CityGymBean>>>  call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * The callback is raw while the Call is typed BaseResponseBean<RankingListBean>. Callers must
     * cast the result to that type themselves, because the compiler does not enforce it.
     */
    public void getStepRankingList(StepRankingRequestBean request, final ResultCallback callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<RankingListBean>> call = apiService.getStepRankingDataList(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<RankingListBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<RankingListBean>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<RankingListBean>> response) {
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
        // The callback is raw. The result is an MBPageDetailResponse, and the caller casts it.
        Call<MBPageDetailResponse> call = apiService.pageDetail(request);
        call.enqueue(new retrofit2.Callback<MBPageDetailResponse>() {
            @Override
            public void onResponse(Call<MBPageDetailResponse> call, com.torrono.mobile.health.bean.response.Response<MBPageDetailResponse> response) {
                handleTaggedResponse(response, "pageDetail", request, callback);
            }

            @Override
            public void onFailure(Call<MBPageDetailResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }
/**
 * One of four watch endpoints, alongside syncWatchData, getWatchBodyData and getWatchHomeData.
 * Each passes its own tag to handleTaggedResponse, so their results can be told apart.
 */
public void getWatchCalendarData(WatchCalendarDataRequest request, final ResultCallback<BaseResponseBean<WatchCalendarBean>> callback) {
        // 检查网络
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<WatchCalendarBean>> call = apiService.watchGetCalendarData(request);

        // The imported retrofit2.Callback is the same type as the fully qualified
        // retrofit2.Callback used in the other methods.
        call.enqueue(new Callback<BaseResponseBean<WatchCalendarBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<WatchCalendarBean>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<WatchCalendarBean>> response) {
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
        // The deletion is not retried when it fails. The reply type is DataResponse, which the
        // caller receives through a raw callback.
        Call<DataResponse> call = apiService.deleteActionCourse(request);
        call.enqueue(new retrofit2.Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, com.torrono.mobile.health.bean.response.Response<DataResponse> response) {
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
        // The reply carries an Integer in BaseResponseBean, the same shape as the chat call. The
        // two share nothing else here.
        Call<BaseResponseBean<Integer>> call = apiService.commentDynamic(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<Integer>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<Integer>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<Integer>> response) {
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
        // The callback is raw. The result is a GetTopByTagResponse, and its tag string must be
        // matched exactly as written on the response line.
        Call<GetTopByTagResponse> call = apiService.getTopByTag(request);
        call.enqueue(new retrofit2.Callback<GetTopByTagResponse>() {
            @Override
            public void onResponse(Call<GetTopByTagResponse> call, com.torrono.mobile.health.bean.response.Response<GetTopByTagResponse> response) {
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
        // Same rule as the withdrawal call: a failure is not retried here. The order may still
        // have been created on the server when onFailure fires, so a blind resubmit from the
        // caller can place a second order.
        Call<BaseResponseBean<PlaceOrderResponse>> call = apiService.placeOrder(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<PlaceOrderResponse>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<PlaceOrderResponse>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<PlaceOrderResponse>> response) {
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
        Call<BaseResponseBean<WatchHomeDataBean>> call = apiService.watchGetHomeData(request);
       call.enqueue(new retrofit2.Callback<BaseResponseBean<WatchHomeDataBean>>() {
           @Override
           public void onResponse(Call<BaseResponseBean<WatchHomeDataBean>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<WatchHomeDataBean>> response) {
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
        // The deletion is not retried when it fails. Through the raw callback, the caller receives
        // a DeleteBodyFatDataResponseBean.
        Call<DeleteBodyFatDataResponseBean> call = apiService.deleteBodyFatData(request);

        call.enqueue(new retrofit2.Callback<DeleteBodyFatDataResponseBean>() {
            @Override
            public void onResponse(Call<DeleteBodyFatDataResponseBean> call, com.torrono.mobile.health.bean.response.Response<DeleteBodyFatDataResponseBean> response) {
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
        // The reply is BaseResponseBean<IntegralCommodityBean>, but the callback is raw, so the
        // caller casts to that type.
        Call<BaseResponseBean<IntegralCommodityBean>> call = apiService.getCommodityByCode(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<IntegralCommodityBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<IntegralCommodityBean>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<IntegralCommodityBean>> response) {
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
        // The callback is raw. The result is a GetTopUpPageResponse with no BaseResponseBean
        // wrapper.
        Call<GetTopUpPageResponse> call = apiService.getTopUpPage(request);
        call.enqueue(new retrofit2.Callback<GetTopUpPageResponse>() {
            @Override
            public void onResponse(Call<GetTopUpPageResponse> call, com.torrono.mobile.health.bean.response.Response<GetTopUpPageResponse> response) {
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
        // Publishing is not retried on failure, so a failed attempt does not post twice from here.
        // The server may still have stored the post before the connection dropped.
        Call<BaseResponseBean<PostDynamicResultBean>> call = apiService.postDynamic(request);
        call.enqueue(new retrofit2.Callback<BaseResponseBean<PostDynamicResultBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<PostDynamicResultBean>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<PostDynamicResultBean>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<PostDynamicResultBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }
}

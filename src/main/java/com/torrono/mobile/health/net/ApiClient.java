/*
 * Sends requests to a backend through a Retrofit service and passes each outcome to a
 * ResultCallback. Most public methods follow the same path. They check isNetworkAvailable, and if
 * the device is offline they show a toast and return. Otherwise they enqueue the call, and
 * Retrofit later runs onResponse or onFailure on the main looper. There the result goes to
 * handleResponse, to handleTaggedResponse with a fixed string tag, or to handleFailure. Those
 * hooks and buildHttpClient are abstract, so a subclass decides how a response becomes success or
 * failure. downloadFile and getStsCredentials instead block the calling thread.
 */
package com.torrono.mobile.health.net;
import android.os.Handler;
import android.os.Looper;
import com.torrono.mobile.health.bean.CityBean;
import com.torrono.mobile.health.bean.DynamicUserBean;
import com.torrono.mobile.health.bean.GymBean;
import com.torrono.mobile.health.bean.HotTopicBean;
import com.torrono.mobile.health.bean.request.AddFeedBackRequestBean;
import com.torrono.mobile.health.bean.request.AddLikeOrRemoveLikeArticleRequest;
import com.torrono.mobile.health.bean.request.AddPlayRecordRequest;
import com.torrono.mobile.health.bean.request.BaseRequest;
import com.torrono.mobile.health.bean.request.BodyFatSelfRankingRequest;
import com.torrono.mobile.health.bean.request.CdnStsRequestBean;
import com.torrono.mobile.health.bean.request.CityGymRequestBean;
import com.torrono.mobile.health.bean.request.ExchangeGiftRequestBean;
import com.torrono.mobile.health.bean.request.ExchangeVerifyRequestBean;
import com.torrono.mobile.health.bean.request.ExecuteUserTaskRequestBean;
import com.torrono.mobile.health.bean.request.GetFansOrFollowerListRequestBean;
import com.torrono.mobile.health.bean.request.GetGymDetailRequest;
import com.torrono.mobile.health.bean.request.GetWalletRequest;
import com.torrono.mobile.health.bean.request.GsgAuthRequestBean;
import com.torrono.mobile.health.bean.request.GsgCheckUpgradeRequest;
import com.torrono.mobile.health.bean.request.GsgGetTrainingNormalListRequest;
import com.torrono.mobile.health.bean.request.GymAccessCheckAuthRequestBean;
import com.torrono.mobile.health.bean.request.GymClassCourseRequest;
import com.torrono.mobile.health.bean.request.LatestWeightRequestBean;
import com.torrono.mobile.health.bean.request.LikeOperateRequest;
import com.torrono.mobile.health.bean.request.OrderLogRequestBean;
import com.torrono.mobile.health.bean.request.ScydLoginRequest;
import com.torrono.mobile.health.bean.request.SearchUserRequestBean;
import com.torrono.mobile.health.bean.request.SsgChatRequestBean;
import com.torrono.mobile.health.bean.request.SsgTopicSearchRequestBean;
import com.torrono.mobile.health.bean.request.UserRequest;
import com.torrono.mobile.health.bean.response.AddFeedBackResponseBean;
import com.torrono.mobile.health.bean.response.AliStsResponse;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.DataResponse;
import com.torrono.mobile.health.bean.response.ExchangeGiftBean;
import com.torrono.mobile.health.bean.response.ExecuteUserTaskResponseBean;
import com.torrono.mobile.health.bean.response.FriendInfoBean;
import com.torrono.mobile.health.bean.response.FriendRequestBean;
import com.torrono.mobile.health.bean.response.GetWalletResponseBean;
import com.torrono.mobile.health.bean.response.GsgCheckApkUpgradeResponse;
import com.torrono.mobile.health.bean.response.GsgValidStartUpResponse;
import com.torrono.mobile.health.bean.response.GymClassScanResultBean;
import com.torrono.mobile.health.bean.response.LikeOrRemoveLikeResponseBean;
import com.torrono.mobile.health.bean.response.NormalDataResponse;
import com.torrono.mobile.health.bean.response.PagingDataBean;
import com.torrono.mobile.health.bean.response.ScydGetBodyDataListResponse;
import com.torrono.mobile.health.bean.response.ScydSelfRankingResponse;
import com.torrono.mobile.health.bean.response.ScydUserLoginResponse;
import com.torrono.mobile.health.bean.response.SearchUserResultBean;
import com.torrono.mobile.health.common.AppConfig;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Abstract because the HTTP client, the network check, the toast and the handling of responses are
 * left to a subclass. Each method here only picks the service call, the request object and which
 * hook gets the result.
 */
public abstract class ApiClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built once per instance in a field initializer, so buildHttpClient runs while this base
     * class is still being constructed, before any subclass field initializer or constructor body.
     * The callback executor posts every enqueued callback to the main looper, so all onResponse
     * and onFailure bodies below, and the hooks they call, run on the UI thread. Synchronous
     * execute calls don't use this executor. AppConfig.apiBaseUrl is read here at construction, so
     * a later change to it does not reach an existing instance.
     */
    private final HealthApi apiService = new Retrofit.Builder().client(buildHttpClient()).baseUrl(AppConfig.apiBaseUrl).callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command)).addConverterFactory(GsonConverterFactory.create()).build()
            .create(HealthApi.class);
    private String accessToken;

    /**
     * The two outcomes a caller handles. The enqueuing methods never call it directly; it is
     * reached only through the abstract hooks, or directly in downloadFile. When the network check
     * fails they return first, so neither method is called.
     */
    public interface ResultCallback<T> {
        void success(T result);

        void failure(String errorMessage);
    }

    /**
     * Declares no methods of its own, so any ResponseCallback can be passed where a ResultCallback
     * is expected; every method here takes the base type.
     */
    public interface ResponseCallback<T> extends ResultCallback<T> {
    }

    /**
     * Also adds nothing to ResultCallback and is accepted wherever the base type is.
     */
    public interface ApiCallback<T> extends ResultCallback<T> {
    }

    /**
     * The one client instance; HealthApi2 holds the rest of the client.
     */
    public static HealthApi2 getInstance() {
        // Goes straight to HealthApi2's own getInstance; this class holds no static instance
        // field.
        return HealthApi2.getInstance();
    }

    /**
     * Invoked from the apiService initializer during construction, so an implementation must not
     * rely on subclass fields that are only assigned afterwards.
     */
    abstract OkHttpClient buildHttpClient();

    /**
     * Consulted first by every enqueuing method and by getStsCredentials; downloadFile does not
     * call it.
     */
    public abstract boolean isNetworkAvailable();

    /**
     * Runs in place of any callback when isNetworkAvailable returns false.
     */
    abstract void showNoNetworkToast();

    /**
     * Gets the raw Retrofit Response, including non-2xx statuses, for which Retrofit leaves body()
     * null. It also gets the request object that produced the response.
     */
    abstract void handleResponse(Response<?> response, Object request, ResultCallback callback);

    /**
     * Same role as handleResponse, plus a tag string fixed by the calling method. For example,
     * getWallet passes "getMyWalletPage".
     */
    abstract void handleTaggedResponse(Response<?> response, String functionTag, Object request, ResultCallback callback);

    /**
     * Gets transport-level errors such as timeouts, unreachable hosts or a cancelled call, which
     * occur before any HTTP response exists.
     */
    abstract void handleFailure(ResultCallback callback, Throwable t);

    /**
     * 查询城市信息
     */
    public void getCityGyms4(CityGymRequestBean requestPost, final ResultCallback<BaseResponseBean<List<CityBean>>> callback) {
        // When offline the method returns after the toast without touching callback. A caller that
        // waits for success or failure to clear a loading indicator gets neither, and the same
        // holds for every enqueuing method below.
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Enqueued rather than executed, so the calling thread, often the UI thread, is not
        // blocked. The result arrives later through the main-looper executor.
        apiService.listCitiesOfUser(requestPost).enqueue(new Callback<BaseResponseBean<List<CityBean>>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<List<CityBean>>> call, Response<BaseResponseBean<List<CityBean>>> bodyResponse) {
                // Untagged path: the handler gets only the response and the original request.
                handleResponse(bodyResponse, requestPost, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<List<CityBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    public void getFriendList(UserRequest userRequest, final ResultCallback<BaseResponseBean<List<FriendInfoBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Uses the same UserRequest type as getFriendRequestList, but a different service call and
        // tag.
        apiService.listFriends(userRequest).enqueue(new Callback<BaseResponseBean<List<FriendInfoBean>>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<List<FriendInfoBean>>> call, Response<BaseResponseBean<List<FriendInfoBean>>> response) {
                // This tag matches the method name. Several later methods pass tags that don't,
                // such as "getMyWalletPage" or "scydGetBodyDataList", so trace a response by its
                // tag string rather than by its method name.
                handleTaggedResponse(response, "getFriendList", userRequest, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<List<FriendInfoBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //动态
    public void getFansOrFollowerList2(GetFansOrFollowerListRequestBean request,
                                       final ResultCallback<BaseResponseBean<PagingDataBean<DynamicUserBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // The response is a page of users; this method passes the request bean on unmodified, so
        // any paging fields the server needs must already be set on it.
        apiService.listFollowUsers(request).enqueue(new Callback<BaseResponseBean<PagingDataBean<DynamicUserBean>>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<PagingDataBean<DynamicUserBean>>> call,
                                 Response<BaseResponseBean<PagingDataBean<DynamicUserBean>>> response) {
                // Untagged, like getCityGyms4, so the handler can only tell this response apart by
                // its request object or body type.
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<PagingDataBean<DynamicUserBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 点赞
     */
    public void likeOperate(LikeOperateRequest likeOperateRequest, final ResultCallback<BaseResponseBean<Object>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // The body is BaseResponseBean<Object>, so the data part stays untyped and whatever Gson
        // builds for it reaches the handler.
        apiService.addLike(likeOperateRequest).enqueue(new Callback<BaseResponseBean<Object>>() {
                                                      @Override
                                                      public void onResponse(retrofit2.Call<BaseResponseBean<Object>> call, Response<BaseResponseBean<Object>> response) {
                                                          handleResponse(response, likeOperateRequest, callback);
                                                      }

                                                      @Override
                                                      public void onFailure(retrofit2.Call<BaseResponseBean<Object>> call, Throwable t) {
                                                          handleFailure(callback, t);
                                                      }
                                                  }
        );
    }

    /**
     * 增删点赞彩文章
     */
    public void addOrRemoveLikeArticle2(AddLikeOrRemoveLikeArticleRequest addLikeOrRemoveLikeArticleRequest,
                                        final ResultCallback<BaseResponseBean<LikeOrRemoveLikeResponseBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        apiService.addArticleLike(addLikeOrRemoveLikeArticleRequest).enqueue(new Callback<BaseResponseBean<LikeOrRemoveLikeResponseBean>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<LikeOrRemoveLikeResponseBean>> call, Response<BaseResponseBean<LikeOrRemoveLikeResponseBean>> response) {
                // Untagged as well. The LikeOrRemoveLikeResponseBean payload reaches callback only
                // if handleResponse passes the body on.
                handleResponse(response, addLikeOrRemoveLikeArticleRequest, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<LikeOrRemoveLikeResponseBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 获取我的钱包页面
     */
    public void getWallet(GetWalletRequest getWalletRequest, final ResultCallback<BaseResponseBean<GetWalletResponseBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Reuses the service method name getWallet, but the tag sent to the handler below is
        // different.
        apiService.getWallet(getWalletRequest).enqueue(new Callback<BaseResponseBean<GetWalletResponseBean>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<GetWalletResponseBean>> call, Response<BaseResponseBean<GetWalletResponseBean>> response) {
                // Tag "getMyWalletPage" differs from this method's name.
                handleTaggedResponse(response, "getMyWalletPage", getWalletRequest, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<GetWalletResponseBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    public void getTrainingNormalList(GsgGetTrainingNormalListRequest gsgGetTrainingNormalListRequest,
                                      final ResultCallback<NormalDataResponse> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // The body is NormalDataResponse itself, not wrapped in BaseResponseBean, so the handler
        // receives a different top-level shape from the list and paging calls above.
        apiService.getNormalData(gsgGetTrainingNormalListRequest)
                .enqueue(new Callback<NormalDataResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<NormalDataResponse> call, Response<NormalDataResponse> response) {
                        // Tag "scydGetTrainingNormalDataList" differs from the method name
                        // getTrainingNormalList.
                        handleTaggedResponse(response, "scydGetTrainingNormalDataList", gsgGetTrainingNormalListRequest, callback);
                    }

                    @Override
                    public void onFailure(retrofit2.Call<NormalDataResponse> call, Throwable t) {
                        handleFailure(callback, t);
                    }
                });
    }

    /**
     * 体脂页
     */
    public void getBodyDataList(LatestWeightRequestBean latestWeightRequestBean,
                                final ResultCallback<ScydGetBodyDataListResponse> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Also returns an unwrapped response type, ScydGetBodyDataListResponse, although the
        // request type is LatestWeightRequestBean.
        apiService.getBodyFatDataList(latestWeightRequestBean)
                .enqueue(new Callback<ScydGetBodyDataListResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<ScydGetBodyDataListResponse> call, Response<ScydGetBodyDataListResponse> response) {
                        handleTaggedResponse(response, "scydGetBodyDataList", latestWeightRequestBean, callback);
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ScydGetBodyDataListResponse> call, Throwable t) {
                        handleFailure(callback, t);
                    }
                });

    }

    /**
     * 体脂页排行榜
     */
    public void getSelfRanking(BodyFatSelfRankingRequest bodyFatSelfRankingRequest,
                               final ResultCallback<ScydSelfRankingResponse> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Unwrapped response type again; the result is delivered under the tag
        // "scydGetSelfRanking".
        apiService.getScydSelfRanking(bodyFatSelfRankingRequest)
                .enqueue(new Callback<ScydSelfRankingResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<ScydSelfRankingResponse> call, Response<ScydSelfRankingResponse> response) {
                        handleTaggedResponse(response, "scydGetSelfRanking", bodyFatSelfRankingRequest, callback);
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ScydSelfRankingResponse> call, Throwable t) {
                        handleFailure(callback, t);
                    }
                });
    }

    /**
     * 搜索热点话题
     */
    public retrofit2.Call searchHotTopics(SsgTopicSearchRequestBean topicSearchRequestBean,
                                                             final ResultCallback<BaseResponseBean<List<HotTopicBean>>> callback) {
        // Unlike the other enqueuing methods, this one returns the Call. It returns null when
        // offline, so a caller must null-check before using the result.
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return null;
        }
        // Keeping the Call lets a caller cancel a stale search, for example when the query text
        // changes. Retrofit reports a cancelled call through onFailure, so handleFailure still
        // runs for it.
        retrofit2.Call<BaseResponseBean<List<HotTopicBean>>> call= apiService.searchLikeTopics(topicSearchRequestBean);
        call.enqueue(new Callback<BaseResponseBean<List<HotTopicBean>>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<List<HotTopicBean>>> call, Response<BaseResponseBean<List<HotTopicBean>>> response) {
                handleResponse(response, topicSearchRequestBean, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<List<HotTopicBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
        // The Call is already enqueued. A Retrofit Call can run only once, so a caller must not
        // enqueue or execute it again; clone gives a fresh one.
        return call;
    }

    /**
     * 搜索用户
     */
    public void searchUser(SearchUserRequestBean searchUserRequestBean, final ResultCallback<BaseResponseBean<SearchUserResultBean>> callback) {
        // Same offline early return as the others, with no value to hand back because this method
        // is void.
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        // The service method is named searchFriendUser, while the tag below is "searchUser".
        apiService.searchFriendUser(searchUserRequestBean).enqueue(new Callback<BaseResponseBean<SearchUserResultBean>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<SearchUserResultBean>> call, Response<BaseResponseBean<SearchUserResultBean>> response) {
                handleTaggedResponse(response, "searchUser", searchUserRequestBean, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<SearchUserResultBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 好友的聊天提醒
     */
    public void chat(SsgChatRequestBean chatRequestBean, final ResultCallback<BaseResponseBean<Boolean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // The body is a Boolean wrapped in BaseResponseBean, handled on the untagged path.
        apiService.setChatDisturb(chatRequestBean).enqueue(new Callback<BaseResponseBean<Boolean>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<Boolean>> call, Response<BaseResponseBean<Boolean>> response) {
                handleResponse(response, chatRequestBean, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<Boolean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 获取结交好友申请列表
     */
    public void getFriendRequestList(UserRequest userRequest, final ResultCallback<BaseResponseBean<List<FriendRequestBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Typed with a list of FriendRequestBean, delivered under the tag "getFriendRequestList".
        apiService.listFriendRequestMessages(userRequest).enqueue(new Callback<BaseResponseBean<List<FriendRequestBean>>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<List<FriendRequestBean>>> call, Response<BaseResponseBean<List<FriendRequestBean>>> response) {
                handleTaggedResponse(response, "getFriendRequestList", userRequest, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<List<FriendRequestBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //添加意见反馈
    public void addFeedBack(AddFeedBackRequestBean addFeedBackRequestBean, final ResultCallback callback) {
        // This method takes a raw ResultCallback, so the compiler does not check its type
        // parameter against AddFeedBackResponseBean. exchangeGift, addOrderLog, addPlayRecord,
        // executeUserTask and checkGymAccessAuth likewise take raw callbacks.
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // The body is AddFeedBackResponseBean directly, not a BaseResponseBean.
        apiService.reportFeedback(addFeedBackRequestBean).enqueue(new Callback<AddFeedBackResponseBean>() {
            @Override
            public void onResponse(retrofit2.Call<AddFeedBackResponseBean> call, Response<AddFeedBackResponseBean> response) {
                handleTaggedResponse(response, "addFeedBack", addFeedBackRequestBean, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<AddFeedBackResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //意见反馈结果通知
    public void addFeedBackResult(AddFeedBackRequestBean addFeedBackRequestBean, final ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Uses the same request bean type as addFeedBack but calls a different service method,
        // informFeedback.
        apiService.informFeedback(addFeedBackRequestBean).enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<String>> call, Response<BaseResponseBean<String>> response) {
                // Passes the same "addFeedBack" tag as addFeedBack, so the tag alone does not show
                // which of the two calls produced a response.
                handleTaggedResponse(response, "addFeedBack", addFeedBackRequestBean, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * 兑换礼品
     */
    public void exchangeGift(ExchangeGiftRequestBean requestBean, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // The raw callback means the BaseResponseBean<ExchangeGiftBean> body reaches it without a
        // compile-time type check.
        apiService.exchangeGift(requestBean).enqueue(new Callback<BaseResponseBean<ExchangeGiftBean>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<ExchangeGiftBean>> call, Response<BaseResponseBean<ExchangeGiftBean>> response) {
                handleTaggedResponse(response, "exchangeGift", requestBean, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<ExchangeGiftBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    public void addOrderLog(OrderLogRequestBean orderLogRequestBean, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // The body is BaseResponseBean<String>; the raw callback is not checked against it.
        apiService.addOrderLog(orderLogRequestBean).enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<String>> call, Response<BaseResponseBean<String>> response) {
                handleTaggedResponse(response, "addOrderLog", orderLogRequestBean, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    public void addPlayRecord(AddPlayRecordRequest addPlayRecordRequest, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // DataResponse is an unwrapped body type, unlike the BaseResponseBean used by most calls.
        apiService.addPlayRecord(addPlayRecordRequest).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(retrofit2.Call<DataResponse> call, Response<DataResponse> response) {
                handleTaggedResponse(response, "addPlayRecord", addPlayRecordRequest, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<DataResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    public void executeUserTask(ExecuteUserTaskRequestBean executeUserTaskRequestBean,
                                final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // The body is BaseResponseBean<ExecuteUserTaskResponseBean>, delivered under the tag
        // "executeUserTask".
        apiService.executeUserTask(executeUserTaskRequestBean).enqueue(new Callback<BaseResponseBean<ExecuteUserTaskResponseBean>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<ExecuteUserTaskResponseBean>> call, Response<BaseResponseBean<ExecuteUserTaskResponseBean>> response) {
                handleTaggedResponse(response, "executeUserTask", executeUserTaskRequestBean, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<ExecuteUserTaskResponseBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Runs synchronously. call.execute blocks the calling thread, and success or failure runs on
     * that same thread rather than on the main looper. On Android a network call on the main
     * thread throws NetworkOnMainThreadException, which is not an IOException and so escapes the
     * catch below. There is no isNetworkAvailable check, so an offline device reaches failure
     * through the IOException path.
     */
    public void downloadFile(String url, final ResultCallback callback) {
        retrofit2.Call<ResponseBody> call = apiService.downloadFile(url);
        try {
            // execute() throws only for I/O problems. An HTTP error status such as 404 still
            // returns a Response, so success receives the whole Response<ResponseBody> rather than the
            // body. The caller must check isSuccessful() before reading the body.
            Response<ResponseBody> response = call.execute();
            callback.success(response);
        } catch (IOException e) {
            // failure gets getLocalizedMessage, which can be null when the exception carries no
            // message.
            e.printStackTrace();
            callback.failure(e.getLocalizedMessage());
        }
    }

    public void checkApkUpgrade(GsgCheckUpgradeRequest requestBean, final ResultCallback<GsgCheckApkUpgradeResponse> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // The body is GsgCheckApkUpgradeResponse, unwrapped; the tag is "gsgCheckApkUpgrade".
        apiService.checkApkUpgrade(requestBean).enqueue(new Callback<GsgCheckApkUpgradeResponse>() {
            @Override
            public void onResponse(retrofit2.Call<GsgCheckApkUpgradeResponse> call, Response<GsgCheckApkUpgradeResponse> response) {
                handleTaggedResponse(response, "gsgCheckApkUpgrade", requestBean, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<GsgCheckApkUpgradeResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Synchronous like downloadFile, so it blocks its thread and must be called off the main
     * thread. It returns null both when offline, without the toast the other methods show, and on
     * an IOException, so a caller cannot tell the two cases apart. A non-null Response may still
     * have an HTTP error status and a null body.
     */
    public Response<AliStsResponse> getStsCredentials(CdnStsRequestBean cdnStsRequestBean) {
        try {
            if (!isNetworkAvailable()) {
                return null;
            }
            // execute hands back the Response for any HTTP status; only transport errors reach the
            // catch.
            return apiService.getCdnStsInfo(cdnStsRequestBean).execute();
        } catch (IOException e) {
            return null;
        }
    }

    //绑定场馆
    public void gsgAuth(GsgAuthRequestBean authRequestBean, final ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        apiService.authGsg(authRequestBean).enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<String>> call, Response<BaseResponseBean<String>> response) {
                // Untagged path, with the bound-gym result as BaseResponseBean<String>.
                handleResponse(response, authRequestBean, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //获取场馆基本信息
    public void getGymDetail(GetGymDetailRequest getGymDetailRequest, final ResultCallback<BaseResponseBean<GymBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Untagged path, with the gym details in BaseResponseBean<GymBean>.
        apiService.getGymDetails(getGymDetailRequest).enqueue(new Callback<BaseResponseBean<GymBean>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<GymBean>> call, Response<BaseResponseBean<GymBean>> response) {
                handleResponse(response, getGymDetailRequest, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<GymBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //绑定场馆前置确认，确认用户是否有绑定场馆权限
    public void checkGymAccessAuth(GymAccessCheckAuthRequestBean gymAccessCheckAuthRequestBean, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // Raw callback here too, while the body is BaseResponseBean<Boolean>.
        apiService.checkAccessAuth(gymAccessCheckAuthRequestBean).enqueue(new Callback<BaseResponseBean<Boolean>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<Boolean>> call, Response<BaseResponseBean<Boolean>> response) {
                handleTaggedResponse(response, "gymAccessCheckAuth", gymAccessCheckAuthRequestBean, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<Boolean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //查询有效启动配置
    public void validStartUp(final ResultCallback<GsgValidStartUpResponse> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // The only method that builds its request itself. Only the app code from AppConfig is set,
        // and that same object goes to the tagged handler.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setAppCode(AppConfig.appCode);
        apiService.getGsgValidStartUp(baseRequest).enqueue(new Callback<GsgValidStartUpResponse>() {
            @Override
            public void onResponse(retrofit2.Call<GsgValidStartUpResponse> call, Response<GsgValidStartUpResponse> response) {
                // Tag "gsgValidStartUp"; the body is the unwrapped GsgValidStartUpResponse.
                handleTaggedResponse(response, "gsgValidStartUp", baseRequest, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<GsgValidStartUpResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    public void scanGymClass(GymClassCourseRequest gymClassCourseRequest, final ResultCallback<BaseResponseBean<GymClassScanResultBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // The request type is GymClassCourseRequest, and the scan result goes to the untagged
        // handler.
        apiService.getGymClassScanResult(gymClassCourseRequest).enqueue(new Callback<BaseResponseBean<GymClassScanResultBean>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<GymClassScanResultBean>> call, Response<BaseResponseBean<GymClassScanResultBean>> response) {
                handleResponse(response, gymClassCourseRequest, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<GymClassScanResultBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    //接入方验证
    public void exchangeVerify(ExchangeVerifyRequestBean requestBean, final ResultCallback<BaseResponseBean<JSONObject>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // The body is BaseResponseBean<JSONObject>, so the payload reaches callback as an
        // org.json.JSONObject.
        apiService.verifyGroupCoupon(requestBean).enqueue(new Callback<BaseResponseBean<JSONObject>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<JSONObject>> call, Response<BaseResponseBean<JSONObject>> response) {
                // Tag "exchangeVerify", typed callback, same offline early return as the rest.
                handleTaggedResponse(response, "exchangeVerify", requestBean, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<JSONObject>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    public void userLogin(ScydLoginRequest scydLoginRequest, final ResultCallback<ScydUserLoginResponse> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // The login response goes through the tagged path as "scydUserLogin". This method stores
        // nothing from it; whatever happens to the login result is up to the handler and callback.
        apiService.loginScyd(scydLoginRequest).enqueue(new Callback<ScydUserLoginResponse>() {
            @Override
            public void onResponse(retrofit2.Call<ScydUserLoginResponse> call, Response<ScydUserLoginResponse> response) {
                handleTaggedResponse(response, "scydUserLogin", scydLoginRequest, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<ScydUserLoginResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }
}

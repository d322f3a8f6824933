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

/**
 * Singleton wrapper around the Retrofit service. Every endpoint method follows the same pattern:
 * check the network, enqueue the call, then hand the result to one shared delivery path.
 */
public class HealthApi2 {

    private static final String TAG = "f";

    private final Handler mainHandler;

    /**
     * Sent verbatim as the Authorization header. It is replaced only by a successful
     * refreshToken().
     */
    private String accessToken;
    private static String baseUrl;

    private final HealthApi apiService;

    private static HealthApi2 instance;
    private Context context;

    /**
     * Creates the single instance on first use. The second null check inside the lock stops two
     * threads that both saw null from each building a client.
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

    private HealthApi2() {
        // Bound to the main looper, so success callbacks can be moved to the UI thread whatever
        // thread OkHttp answers on.
        mainHandler = new Handler(Looper.getMainLooper());
        OkHttpClient okHttpClient = createOkHttpClient();
        // The base URL is read once here. Later changes to AppConfig.apiBaseUrl do not affect
        // apiService, but refreshToken() reads it again on every call.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(AppConfig.apiBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        apiService = retrofit.create(HealthApi.class);
    }

    /**
     * Does nothing until setContext() has supplied a non-null context, so offline calls can fail
     * with no visible message.
     */
    private void showNoNetworkToast() {
        if (context != null) {
            ViewUtils.showToast(context, "请先连接网络哦");
        }
    }

    // HTTP log output is discarded.
    private static void logMessage(String message) {
    }

    /**
     * Only HTTP 401 triggers a token refresh. 403 and other errors pass straight through to the
     * callback.
     */
    private boolean isUnauthorized(com.torrono.mobile.health.bean.response.Response response) {
        return response.code() == 401;
    }

    /**
     * Sends the request with the current token. On 401 it refreshes the token and sends the
     * request exactly once more. A second 401 is returned as is, so a failing refresh cannot loop.
     */
    private com.torrono.mobile.health.bean.response.Response proceedWithTokenRefresh(Interceptor.Chain chain) throws IOException {
        com.torrono.mobile.health.bean.response.Response proceed = chain.proceed(addAuthHeaders(chain).build());

        if (isUnauthorized(proceed)) {
            // The first response must be closed before chain.proceed() is called again. Otherwise
            // its connection stays held.
            proceed.close();
            // Runs synchronously on the OkHttp worker thread, so this request waits for the token
            // call to finish. If several requests get 401 at the same time, each one refreshes on
            // its own and the last to finish sets accessToken.
            refreshToken();
            // The request is rebuilt from chain.request(), so the retry carries only the new token
            // and not the old header as well.
            proceed = chain.proceed(addAuthHeaders(chain).build());
        }

        return proceed;
    }

    /**
     * Interceptors run in the order added. RequestInterceptor runs first, then logging, then the
     * auth step. Logging therefore sees the request before the auth headers are added, and it sees
     * the final response, which is the retried one after a refresh.
     */
    private OkHttpClient createOkHttpClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                message -> logMessage(message));
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // NO_PROXY ignores any system proxy for API traffic. Connecting may take up to 15 s, and
        // reading or writing up to 30 s.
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
     * Builds from the request as this interceptor received it, so calling this twice never stacks
     * two Authorization headers. When the token is null or empty, the request goes out with no
     * Authorization header at all.
     */
    private com.torrono.mobile.health.bean.request.Request.Builder addAuthHeaders(Interceptor.Chain chain) {
        com.torrono.mobile.health.bean.request.Request.Builder requestBuilder = chain.request().newBuilder();
        requestBuilder.addHeader("Content-Type", "application/json;charset=UTF-8");
        if (!TextUtils.isEmpty(accessToken)) {
            requestBuilder.addHeader("Authorization", accessToken);
        }
        return requestBuilder;
    }

    /**
     * Uses a separate bare client, so the token call skips these interceptors and cannot itself
     * cause another refresh. It also uses the default proxy selection and a 3 s read timeout.
     */
    private void refreshToken() {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(3, TimeUnit.SECONDS)
                .build();
        // With a base URL ending in "/", the token URL is that base followed directly by
        // isg/token. Without the slash, the two parts run together. The POST has an empty body
        // with no media type.
        okhttp3.Call call = client.newCall(new com.torrono.mobile.health.bean.request.Request.Builder()
                .url(AppConfig.apiBaseUrl + "isg/token")
                .post(RequestBody.create(null, ""))
                .build());
        try {
            com.torrono.mobile.health.bean.response.Response proceed = call.execute();
            // The token changes only when HTTP is 200, the body's code is 0 and data is non-null.
            // Any other outcome keeps the old token, and the retry then uses it.
            if (proceed.code() == 200) {
                Gson gson = new Gson();
                String result = proceed.body().string();
                Type type = new TypeToken<BaseResponseBean<String>>() {
                }.getType();
                BaseResponseBean<String> baseinfo = gson.fromJson(result, type);
                if (baseinfo != null && baseinfo.getCode() == 0) {
                    String data = baseinfo.getData();
                    if (data != null) {
                        accessToken = data;
                    }
                }
            }
        } catch (IOException e) {
            // Network errors during refresh are swallowed. The caller then retries the original
            // request with the unchanged token.
            e.printStackTrace();
        }
    }

    /**
     * Only HTTP 200 counts as success. Other 2xx codes such as 201 or 204 go to failure with the
     * HTTP reason phrase. A 200 whose body carries a business error code still arrives as success,
     * so callers must check the code inside the body. On 200 the body may be null if conversion
     * produced nothing.
     */
    private void deliverResponse(final Request request, final com.torrono.mobile.health.bean.response.Response<?> response, final ResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (HttpURLConnection.HTTP_OK == response.code()) {
            // This is a static switch shared by all requests. It decides whether success is posted
            // through mainHandler or called directly on the current thread.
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
            // Failure is never posted through mainHandler. It runs on the thread Retrofit invokes
            // onResponse on.
            callback.failure(response.message());
        }
    }

    /**
     * A null response or a null callback drops the result without any notification.
     */
    private void handleResponse(com.torrono.mobile.health.bean.response.Response<?> response, Request request, ResultCallback callback) {
        if (response == null) {
            return;
        }
        if (callback != null) {
            deliverResponse(request, response, callback);
        }
    }

    /**
     * Delivers by the same rules as handleResponse. functionTag does not affect where or how the
     * callback runs.
     */
    private void handleTaggedResponse(com.torrono.mobile.health.bean.response.Response<?> response, String functionTag, Request request, ResultCallback callback) {
        if (response == null) {
            return;
        }
        if (callback != null) {
            deliverResponse(request, response, callback);
        }
    }

    /**
     * Covers transport errors such as timeouts, no route or conversion failures, as opposed to
     * HTTP error codes.
     */
    private void handleFailure(ResultCallback callback, Throwable t) {
        if (callback == null) {
            return;
        }
        Log.i(TAG, "onFailure-->" + t.getLocalizedMessage());
        // getLocalizedMessage() can be null, so callers must accept a null failure message.
        callback.failure(t.getLocalizedMessage());
    }


    /**
     * 上报日志
     */
    public void addPopuLog(final AddPopuLogRequestBean request, final ResultCallback<BaseResponseBean<Object>> callback) {
        // When the network check fails, the method returns without calling the callback. A caller
        // waiting on success or failure will get neither and must not rely on one arriving.
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        retrofit2.Call<BaseResponseBean<Object>> call = apiService.addPopupLog(request);
        call.enqueue(new Callback<BaseResponseBean<Object>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<Object>> c, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<Object>> response) {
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
        retrofit2.Call<BaseResponseBean<String>> call = apiService.appealFeedback(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<String>> c, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<String>> response) {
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
        retrofit2.Call<BaseResponseBean<GymManagerBean>> call = apiService.getGymManager(request);
        call.enqueue(new Callback<BaseResponseBean<GymManagerBean>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<GymManagerBean>> c, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<GymManagerBean>> response) {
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
        retrofit2.Call<BaseResponseBean<String>> call = apiService.handleFriendRequest(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<String>> c, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<String>> response) {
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
        retrofit2.Call<BaseResponseBean<String>> call = apiService.sendChatMessage(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<String>> c, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<String>> response) {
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
        retrofit2.Call<DataResponse> call = apiService.addPracticeCourse(request);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(retrofit2.Call<DataResponse> c, com.torrono.mobile.health.bean.response.Response<DataResponse> response) {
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
        retrofit2.Call<BaseResponseBean<String>> call = apiService.fillGiftContact(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<String>> c, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<String>> response) {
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
        retrofit2.Call<BaseResponseBean<GymManagerBean>> call = apiService.getGymManagerByUserId(request);
        call.enqueue(new Callback<BaseResponseBean<GymManagerBean>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<GymManagerBean>> c, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<GymManagerBean>> response) {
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
        retrofit2.Call<BaseResponseBean<String>> call = apiService.sendFriendRequestMessage(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<String>> c, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<String>> response) {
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
        retrofit2.Call<BaseResponseBean<RopeDataBean>> call = apiService.saveRopeData(request);
        call.enqueue(new Callback<BaseResponseBean<RopeDataBean>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<RopeDataBean>> c, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<RopeDataBean>> response) {
                // Goes straight to deliverResponse, skipping the null-response check.
                // deliverResponse still ignores a null callback.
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
        retrofit2.Call<BaseResponseBean<FreeStrategyExecuteResult>> call = apiService.executeFreeStrategy(request);
        call.enqueue(new Callback<BaseResponseBean<FreeStrategyExecuteResult>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<FreeStrategyExecuteResult>> c, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<FreeStrategyExecuteResult>> response) {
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
        retrofit2.Call<BaseResponseBean<Integer>> call = apiService.getOnlineUserCount(request);
        call.enqueue(new Callback<BaseResponseBean<Integer>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<Integer>> c, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<Integer>> response) {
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
        retrofit2.Call<HasBodyFatRecordResponseBean> call = apiService.hasBodyFatRecord(request);
        call.enqueue(new Callback<HasBodyFatRecordResponseBean>() {
            @Override
            public void onResponse(retrofit2.Call<HasBodyFatRecordResponseBean> c, com.torrono.mobile.health.bean.response.Response<HasBodyFatRecordResponseBean> response) {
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
        retrofit2.Call<Response> call = apiService.sendPhoneVerifyCode(request);
        call.enqueue(new Callback<Response>() {
            @Override
            public void onResponse(retrofit2.Call<Response> c, com.torrono.mobile.health.bean.response.Response<Response> response) {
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
        retrofit2.Call<BaseResponseBean<AddSignResponseBean>> call = apiService.addSign(request);
        call.enqueue(new Callback<BaseResponseBean<AddSignResponseBean>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<AddSignResponseBean>> c, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<AddSignResponseBean>> response) {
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
        retrofit2.Call<BaseResponseBean<List<FreeStrategyBean>>> call = apiService.listFreeStrategies(request);
        call.enqueue(new Callback<BaseResponseBean<List<FreeStrategyBean>>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<List<FreeStrategyBean>>> c, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<List<FreeStrategyBean>>> response) {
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
        retrofit2.Call<BaseResponse> call = apiService.getImageVerifyCode(request);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponse> c, com.torrono.mobile.health.bean.response.Response<BaseResponse> response) {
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
        retrofit2.Call<BaseResponseBean<IDCardAuthenticationResultBean>> call = apiService.authenticateIdCard(request);
        call.enqueue(new Callback<BaseResponseBean<IDCardAuthenticationResultBean>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<IDCardAuthenticationResultBean>> c, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<IDCardAuthenticationResultBean>> response) {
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
        retrofit2.Call<BaseResponse> call = apiService.sendThirdAccountVerifyCode(request);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponse> c, com.torrono.mobile.health.bean.response.Response<BaseResponse> response) {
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
        retrofit2.Call<BaseResponseBean<Object>> call = apiService.addStepLike(request);
        call.enqueue(new Callback<BaseResponseBean<Object>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<Object>> c, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<Object>> response) {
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
        retrofit2.Call<FreeTrainingDetailResponse> call = apiService.getFreeTrainingDetail(request);
        call.enqueue(new Callback<FreeTrainingDetailResponse>() {
            @Override
            public void onResponse(retrofit2.Call<FreeTrainingDetailResponse> c, com.torrono.mobile.health.bean.response.Response<FreeTrainingDetailResponse> response) {
                handleTaggedResponse(response, "freeTrainingDetail", request, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<FreeTrainingDetailResponse> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Null is ignored. Only the first non-null context is kept, and later calls cannot replace it.
     * That first context is the one used for every offline toast.
     */
    public void setContext(Context context) {
        if (context == null) {
            return;
        }
        // Once set, the stored context stays for the life of the singleton.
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
        retrofit2.Call<DataResponse> call = apiService.addTrainingCount(request);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(retrofit2.Call<DataResponse> c, com.torrono.mobile.health.bean.response.Response<DataResponse> response) {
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
        retrofit2.Call<GetEpgsByTagOrCodeResponseBean> call = apiService.searchTrainingCourses(request);
        call.enqueue(new Callback<GetEpgsByTagOrCodeResponseBean>() {
            @Override
            public void onResponse(retrofit2.Call<GetEpgsByTagOrCodeResponseBean> c, com.torrono.mobile.health.bean.response.Response<GetEpgsByTagOrCodeResponseBean> response) {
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
        retrofit2.Call<BaseResponseBean<IntegralBean>> call = apiService.getIntegral(request);
        call.enqueue(new Callback<BaseResponseBean<IntegralBean>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponseBean<IntegralBean>> c, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<IntegralBean>> response) {
                handleTaggedResponse(response, "getIntegral", request, callback);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponseBean<IntegralBean>> c, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

}

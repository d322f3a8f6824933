package com.torrono.mobile.health.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import com.torrono.mobile.health.bean.ActivityInfoBean;
import com.torrono.mobile.health.bean.ArticleBean;
import com.torrono.mobile.health.bean.CityBean;
import com.torrono.mobile.health.bean.CommunityDynamicBean;
import com.torrono.mobile.health.bean.CommunityPhotoBean;
import com.torrono.mobile.health.bean.request.ApkInfoRequest;
import com.torrono.mobile.health.bean.request.AutoRenewBean;
import com.torrono.mobile.health.bean.request.BaseRequest;
import com.torrono.mobile.health.bean.request.BindMobileRequest;
import com.torrono.mobile.health.bean.request.CityGymRequestBean;
import com.torrono.mobile.health.bean.request.CollectArticleRequestBean;
import com.torrono.mobile.health.bean.request.CommentDynamicRequestBean;
import com.torrono.mobile.health.bean.request.ContractRequestBean;
import com.torrono.mobile.health.bean.request.GetAutoRenewListRequest;
import com.torrono.mobile.health.bean.request.GetBatchVideoPlayUrlRequestBean;
import com.torrono.mobile.health.bean.request.GetBillDetailRequest;
import com.torrono.mobile.health.bean.request.GetBindedUidByThirdIdRequestBean;
import com.torrono.mobile.health.bean.request.GetCommunityHomeRequestBean;
import com.torrono.mobile.health.bean.request.GetHandPickArticleListRequest;
import com.torrono.mobile.health.bean.request.GetIsContractValidRequest;
import com.torrono.mobile.health.bean.request.LikeOperateRequest;
import com.torrono.mobile.health.bean.request.ListConcernRequest;
import com.torrono.mobile.health.bean.request.MsgRequestBean;
import com.torrono.mobile.health.bean.request.MyVipListRequestBean;
import com.torrono.mobile.health.bean.request.ScydLoginRequest;
import com.torrono.mobile.health.bean.request.SsgChatRequestBean;
import com.torrono.mobile.health.bean.request.TianDiTuNormalSearchRequestBean;
import com.torrono.mobile.health.bean.request.UnbindDeviceRequestBean;
import com.torrono.mobile.health.bean.request.UpdateCommunityStatusRequestBean;
import com.torrono.mobile.health.bean.response.ApkInfoBean;
import com.torrono.mobile.health.bean.response.BaseResponse;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.BindMobileBean;
import com.torrono.mobile.health.bean.response.CheckResultResponseBean;
import com.torrono.mobile.health.bean.response.GetBatchVideoPlayUrlResponse;
import com.torrono.mobile.health.bean.response.GetBillDetailResponse;
import com.torrono.mobile.health.bean.response.GetBindedUidByThirdIdResponseBean;
import com.torrono.mobile.health.bean.response.GetMyActivityListRequestBean;
import com.torrono.mobile.health.bean.response.GetMyOrderListRequestBean;
import com.torrono.mobile.health.bean.response.ListConcernResponse;
import com.torrono.mobile.health.bean.response.MessageResponseBean;
import com.torrono.mobile.health.bean.response.MyVipListResponseBean;
import com.torrono.mobile.health.bean.response.OrderBean;
import com.torrono.mobile.health.bean.response.PagingDataBean;
import com.torrono.mobile.health.bean.response.TianDiTuNormalSearchDataBean;
import com.torrono.mobile.health.bean.response.UserCommentBean;
import com.torrono.mobile.health.common.AppConfig;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import com.torrono.mobile.health.bean.response.Response;
import retrofit2.Retrofit;

/*
 * Wraps the health service's HTTP calls. Each request first checks connectivity
 * and hands its result back through a callback.
 */
public class HealthApi2 {
    /**
     * Bound to the main looper, so anything posted through this handler runs on the UI thread,
     * whatever thread posts it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Every request method depends on this. While it is null, isNetworkAvailable() returns false,
     * so each async method shows the no-network toast and the sync login returns null.
     */
    private Context context;

    /**
     * Built once per instance when the field is initialised, so every method on this object shares
     * one client, base URL and converter setup. A change to AppConfig.apiBaseUrl after
     * construction does not reach an existing instance.
     */
    private final HealthApi apiService = new Retrofit.Builder().f(createOkHttpClient()).baseUrl(AppConfig.apiBaseUrl)
            .a(ud.a_2.a()).build().create(HealthApi.class);

    /**
     * Sends the request to the isFavoriteCollected endpoint. Like every async method here, it
     * returns without invoking the callback when there is no network, so callers must not wait on
     * the callback to clear loading state in that case.
     */
    public void collectArticle(final CollectArticleRequestBean collectArticleRequestBean, final ResultCallback<BaseResponseBean<CheckResultResponseBean>> callback) {
        // The guard runs before any Call is created, so no request is queued and neither callback
        // branch fires when it fails.
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        // A fresh Call is made on each invocation. A Retrofit Call can be enqueued only once, so
        // it must not be cached and reused.
        Call<BaseResponseBean<CheckResultResponseBean>> call = apiService.isFavoriteCollected(collectArticleRequestBean);
        call.enqueue(new Callback<BaseResponseBean<CheckResultResponseBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<CheckResultResponseBean>> call, Response<BaseResponseBean<CheckResultResponseBean>> response) {
                // The original request is passed along with the response so the handler can refer
                // back to what was asked.
                handleResponse(response, collectArticleRequestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<CheckResultResponseBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    public void getApkInfo(final ApkInfoRequest apkInfoRequest, final ResultCallback<BaseResponseBean<ApkInfoBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<ApkInfoBean>> call = apiService.getApkInfo(apkInfoRequest);
        call.enqueue(new Callback<BaseResponseBean<ApkInfoBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<ApkInfoBean>> call, Response<BaseResponseBean<ApkInfoBean>> response) {
                handleResponse(response, apkInfoRequest, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<ApkInfoBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Despite the method name, this calls the listProductMessages endpoint.
     */
    public void sendMessage(final MsgRequestBean msgRequestBean, final ResultCallback<BaseResponseBean<MessageResponseBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<MessageResponseBean>> call = apiService.listProductMessages(msgRequestBean);
        call.enqueue(new Callback<BaseResponseBean<MessageResponseBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<MessageResponseBean>> call, Response<BaseResponseBean<MessageResponseBean>> response) {
                handleResponse(response, msgRequestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<MessageResponseBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Calls listAvailableRegions. getCityList calls a different endpoint but delivers the same
     * List<CityBean> result type, so the two are interchangeable at the callback only.
     */
    public void getCityGyms2(final CityGymRequestBean cityGymRequestBean, final ResultCallback<BaseResponseBean<List<CityBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<List<CityBean>>> call = apiService.listAvailableRegions(cityGymRequestBean);
        call.enqueue(new Callback<BaseResponseBean<List<CityBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<CityBean>>> call, Response<BaseResponseBean<List<CityBean>>> response) {
                handleResponse(response, cityGymRequestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<List<CityBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * The body type is TianDiTuNormalSearchDataBean directly, not wrapped in BaseResponseBean, so
     * the callback receives the search payload without a common envelope.
     */
    public void searchPlaces(final TianDiTuNormalSearchRequestBean tianDiTuNormalSearchRequestBean, final ResultCallback<TianDiTuNormalSearchDataBean> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<TianDiTuNormalSearchDataBean> call = apiService.searchTianDiTuNormal(tianDiTuNormalSearchRequestBean);
        call.enqueue(new Callback<TianDiTuNormalSearchDataBean>() {
            @Override
            public void onResponse(Call<TianDiTuNormalSearchDataBean> call, Response<TianDiTuNormalSearchDataBean> response) {
                handleResponse(response, tianDiTuNormalSearchRequestBean, callback);
            }

            @Override
            public void onFailure(Call<TianDiTuNormalSearchDataBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * The callback gets a BaseResponseBean<Boolean>. The wrapped Boolean can be null if the body
     * lacks it, so callers should not unbox it without a check.
     */
    public void checkContractValid(final GetIsContractValidRequest getIsContractValidRequest, final ResultCallback<BaseResponseBean<Boolean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<Boolean>> call = apiService.isContractValid(getIsContractValidRequest);
        call.enqueue(new Callback<BaseResponseBean<Boolean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<Boolean>> call, Response<BaseResponseBean<Boolean>> response) {
                handleResponse(response, getIsContractValidRequest, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<Boolean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    public void getHandPickArticles(final GetHandPickArticleListRequest requestBean, final ResultCallback<BaseResponseBean<PagingDataBean<ArticleBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<PagingDataBean<ArticleBean>>> call = apiService.listArticlesByCategory(requestBean);
        call.enqueue(new Callback<BaseResponseBean<PagingDataBean<ArticleBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<PagingDataBean<ArticleBean>>> call, Response<BaseResponseBean<PagingDataBean<ArticleBean>>> response) {
                handleResponse(response, requestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<PagingDataBean<ArticleBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    public void bindMobile2(final BindMobileRequest bindMobileRequest, final ResultCallback<BaseResponseBean<BindMobileBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<BindMobileBean>> call = apiService.getMobileBindInfo(bindMobileRequest);
        call.enqueue(new Callback<BaseResponseBean<BindMobileBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<BindMobileBean>> call, Response<BaseResponseBean<BindMobileBean>> response) {
                handleResponse(response, bindMobileRequest, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<BindMobileBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Takes the plain BaseRequest, so no endpoint-specific fields are sent beyond what BaseRequest
     * carries.
     */
    public void getCityList(final BaseRequest baseRequest, final ResultCallback<BaseResponseBean<List<CityBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<List<CityBean>>> call = apiService.listCitiesOfGym(baseRequest);
        call.enqueue(new Callback<BaseResponseBean<List<CityBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<CityBean>>> call, Response<BaseResponseBean<List<CityBean>>> response) {
                handleResponse(response, baseRequest, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<List<CityBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Despite the method name, this calls the setChatTop endpoint.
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
                          Response<BaseResponseBean<Boolean>> response) {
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
     * Calls the checkLike endpoint and delivers the same CheckResultResponseBean type as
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
            public void onResponse(Call<BaseResponseBean<CheckResultResponseBean>> call, Response<BaseResponseBean<CheckResultResponseBean>> response) {
                handleResponse(response, requestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<CheckResultResponseBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    public void getAutoRenewList(final GetAutoRenewListRequest requestBean, final ResultCallback<BaseResponseBean<List<AutoRenewBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<List<AutoRenewBean>>> call = apiService.listAutoRenewOrders(requestBean);
        call.enqueue(new Callback<BaseResponseBean<List<AutoRenewBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<AutoRenewBean>>> call, Response<BaseResponseBean<List<AutoRenewBean>>> response) {
                // deliverResponse takes the request first and the response second, the reverse of
                // handleResponse. Swapping the two when moving code between these helpers will not
                // compile only where the types differ.
                deliverResponse(requestBean, response, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<List<AutoRenewBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    public void getMyActivityList(final GetMyActivityListRequestBean requestBean, final ResultCallback<BaseResponseBean<List<ActivityInfoBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<List<ActivityInfoBean>>> call = apiService.listJoinedActivities(requestBean);
        call.enqueue(new Callback<BaseResponseBean<List<ActivityInfoBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<ActivityInfoBean>>> call, Response<BaseResponseBean<List<ActivityInfoBean>>> response) {
                // The tag string repeats the method name. Renaming the method does not update it,
                // so both must be changed together if anything keys on the tag.
                handleTaggedResponse(response,"getMyActivityList", requestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<List<ActivityInfoBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    public void getCommunityHome(final GetCommunityHomeRequestBean requestBean, final ResultCallback<BaseResponseBean<CommunityDynamicBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<CommunityDynamicBean>> call = apiService.listCommunityDynamics(requestBean);
        call.enqueue(new Callback<BaseResponseBean<CommunityDynamicBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<CommunityDynamicBean>> call, Response<BaseResponseBean<CommunityDynamicBean>> response) {
                handleResponse(response, requestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<CommunityDynamicBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * The callback is raw, so the compiler does not check the delivered type against the Call's
     * body type. The same applies to every method below declared with a raw ResultCallback.
     */
    public void unbindDevice(final UnbindDeviceRequestBean requestBean, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        // The body type is the imported project class named Response, written out in full. Within
        // this file the simple name Response in the onResponse signatures resolves to that same
        // class.
        Call<com.torrono.mobile.health.bean.response.Response> call = apiService.removeDeviceBind(requestBean);
        call.enqueue(new Callback<com.torrono.mobile.health.bean.response.Response>() {
            @Override
            public void onResponse(Call<com.torrono.mobile.health.bean.response.Response> call, Response<com.torrono.mobile.health.bean.response.Response> response) {
                handleTaggedResponse(response, "unbindDevice", requestBean, callback);
            }

            @Override
            public void onFailure(Call<com.torrono.mobile.health.bean.response.Response> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Reports false when there is no context, and also when no active network exists or the active
     * one is not connected. A connected network is not proof that the server is reachable.
     */
    public boolean isNetworkAvailable() {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo() returns null when no default network is active, which is why that
        // case is checked before isConnected().
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void getBatchVideoPlayUrl(final GetBatchVideoPlayUrlRequestBean requestBean, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<GetBatchVideoPlayUrlResponse> call = apiService.getBatchVideoPlayUrls(requestBean);
        call.enqueue(new Callback<GetBatchVideoPlayUrlResponse>() {
            @Override
            public void onResponse(Call<GetBatchVideoPlayUrlResponse> call, Response<GetBatchVideoPlayUrlResponse> response) {
                handleTaggedResponse(response, "getBatchVideoPlayUrl", requestBean, callback);
            }

            @Override
            public void onFailure(Call<GetBatchVideoPlayUrlResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    public void getMyOrderList(final GetMyOrderListRequestBean requestBean, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<PagingDataBean<OrderBean>>> call = apiService.listMyOrders(requestBean);
        call.enqueue(new Callback<BaseResponseBean<PagingDataBean<OrderBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<PagingDataBean<OrderBean>>> call, Response<BaseResponseBean<PagingDataBean<OrderBean>>> response) {
                handleTaggedResponse(response, "getMyOrderList", requestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<PagingDataBean<OrderBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Reuses GetCommunityHomeRequestBean from getCommunityHome but calls the listCommunityPhotos
     * endpoint, so both requests are built from the same fields.
     */
    public void getCommunityPhoto(final GetCommunityHomeRequestBean requestBean, final ResultCallback<BaseResponseBean<CommunityPhotoBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<CommunityPhotoBean>> call = apiService.listCommunityPhotos(requestBean);
        call.enqueue(new Callback<BaseResponseBean<CommunityPhotoBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<CommunityPhotoBean>> call, Response<BaseResponseBean<CommunityPhotoBean>> response) {
                handleResponse(response, requestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<CommunityPhotoBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    public void updateCommunityStatus(final UpdateCommunityStatusRequestBean requestBean, final ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<String>> call = apiService.updateCommunityStatus(requestBean);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, Response<BaseResponseBean<String>> response) {
                handleResponse(response, requestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Calls the prohibitLogin endpoint. scydUserLoginSync calls the same endpoint, so the async
     * and blocking paths stay in step only if both keep using it.
     */
    public void scydUserLogin(final ScydLoginRequest requestBean, final ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<String>> call = apiService.prohibitLogin(requestBean);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, Response<BaseResponseBean<String>> response) {
                // The tag "scydUserLogin" is the only place in this file that marks this response
                // as coming from the async login path.
                handleTaggedResponse(response, "scydUserLogin", requestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * The body is GetBillDetailResponse itself rather than a BaseResponseBean, so callers read the
     * payload from that type directly.
     */
    public void getBillDetail(final GetBillDetailRequest getBillDetailRequest, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<GetBillDetailResponse> call = apiService.getBillDetail(getBillDetailRequest);
        call.enqueue(new Callback<GetBillDetailResponse>() {
            @Override
            public void onResponse(Call<GetBillDetailResponse> call, Response<GetBillDetailResponse> response) {
                handleTaggedResponse(response, "getBillDetail", getBillDetailRequest, callback);
            }

            @Override
            public void onFailure(Call<GetBillDetailResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }


    /**
     * Calls getMyVipPeriodPage. getServiceList uses the same request and body types against
     * getMyVipPage, and only the endpoint and tag tell the two apart.
     */
    public void getMyPeriodVipList(final MyVipListRequestBean myVipListRequestBean, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<MyVipListResponseBean> call = apiService.getMyVipPeriodPage(myVipListRequestBean);
        call.enqueue(new Callback<MyVipListResponseBean>() {
            @Override
            public void onResponse(Call<MyVipListResponseBean> call, Response<MyVipListResponseBean> response) {
                handleTaggedResponse(response, "getMyPeriodVipList", myVipListRequestBean, callback);
            }

            @Override
            public void onFailure(Call<MyVipListResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    public void listConcern(final ListConcernRequest requestBean, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<ListConcernResponse> call = apiService.listConcerns(requestBean);
        call.enqueue(new Callback<ListConcernResponse>() {
            @Override
            public void onResponse(Call<ListConcernResponse> call, Response<ListConcernResponse> response) {
                handleTaggedResponse(response, "listConcern", requestBean, callback);
            }

            @Override
            public void onFailure(Call<ListConcernResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * The callback is typed to BaseResponse, which is a different envelope from the
     * BaseResponseBean used by most methods here.
     */
    public void updateContract(final ContractRequestBean requestBean, final ResultCallback<BaseResponse> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponse> call = apiService.updateContactInfo(requestBean);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                handleTaggedResponse(response, "updateContract", requestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * This blocks until the server answers, so it must run off the main thread. Android throws
     * NetworkOnMainThreadException for network I/O on the UI thread.
     */
    public Response<BaseResponseBean<String>> scydUserLoginSync(final ScydLoginRequest requestBean) {
        // Unlike the async methods, no toast is shown here. The caller gets null and must surface
        // the failure itself.
        if (!isNetworkAvailable()) {
            return null;
        }

        // A non-2xx reply still returns a Response, not null. Callers must check isSuccessful()
        // before reading the body.
        try {
            Response<BaseResponseBean<String>> execute = apiService.prohibitLogin(requestBean).execute();
            return execute;
        } catch (IOException e) {
            // An I/O failure also yields null, so a null result cannot tell "no network" apart
            // from "request failed". Runtime exceptions are not caught and reach the caller.
            return null;
        }
    }

    public void getBindedUidByThirdId(final GetBindedUidByThirdIdRequestBean requestBean, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<GetBindedUidByThirdIdResponseBean> call = apiService.getBindedUidByThirdId(requestBean);
        call.enqueue(new Callback<GetBindedUidByThirdIdResponseBean>() {
            @Override
            public void onResponse(Call<GetBindedUidByThirdIdResponseBean> call, Response<GetBindedUidByThirdIdResponseBean> response) {
                // Uses deliverResponse with request-first argument order, as in getAutoRenewList,
                // rather than a tagged handler.
                deliverResponse(requestBean, response, callback);
            }

            @Override
            public void onFailure(Call<GetBindedUidByThirdIdResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Despite the method name, this calls getMyVipPage. It shares MyVipListRequestBean and
     * MyVipListResponseBean with getMyPeriodVipList.
     */
    public void getServiceList(final MyVipListRequestBean requestBean, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<MyVipListResponseBean> call = apiService.getMyVipPage(requestBean);
        call.enqueue(new Callback<MyVipListResponseBean>() {
            @Override
            public void onResponse(Call<MyVipListResponseBean> call, Response<MyVipListResponseBean> response) {
                handleTaggedResponse(response, "getServiceList", requestBean, callback);
            }

            @Override
            public void onFailure(Call<MyVipListResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Calls listDynamicComments. Results arrive paged in PagingDataBean, so the page fields set on
     * the request decide which slice comes back.
     */
    public void getUserComments(final CommentDynamicRequestBean requestBean, final ResultCallback<BaseResponseBean<PagingDataBean<UserCommentBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<PagingDataBean<UserCommentBean>>> call = apiService.listDynamicComments(requestBean);
        call.enqueue(new Callback<BaseResponseBean<PagingDataBean<UserCommentBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<PagingDataBean<UserCommentBean>>> call, Response<BaseResponseBean<PagingDataBean<UserCommentBean>>> response) {
                handleResponse(response, requestBean, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<PagingDataBean<UserCommentBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

}

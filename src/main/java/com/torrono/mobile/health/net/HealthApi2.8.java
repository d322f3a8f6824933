package com.torrono.mobile.health.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.torrono.mobile.health.bean.ContractBean;
import com.torrono.mobile.health.bean.DynamicUserBean;
import com.torrono.mobile.health.bean.DynamicUserInfoBean;
import com.torrono.mobile.health.bean.UserCommunityHomeBean;
import com.torrono.mobile.health.bean.UserTaskBean;
import com.torrono.mobile.health.bean.request.AddCommunityOperRequestBean;
import com.torrono.mobile.health.bean.request.AddConcernRequest;
import com.torrono.mobile.health.bean.request.AddCourseRecordRequest;
import com.torrono.mobile.health.bean.request.AddDataLogRequest;
import com.torrono.mobile.health.bean.request.AddLikeOrRemoveLikeArticleRequest;
import com.torrono.mobile.health.bean.request.BodyFatDataDetailRequestBean;
import com.torrono.mobile.health.bean.request.CollectArticleRequestBean;
import com.torrono.mobile.health.bean.request.ContractRequestBean;
import com.torrono.mobile.health.bean.request.DecryptPlayurlRequestBean;
import com.torrono.mobile.health.bean.request.DeleteFriendRequestBean;
import com.torrono.mobile.health.bean.request.DeletePracticeCourseRequestBean;
import com.torrono.mobile.health.bean.request.DestroyAccountRequest;
import com.torrono.mobile.health.bean.request.GetCommunityHomeRequestBean;
import com.torrono.mobile.health.bean.request.GetDeviceListRequestBean;
import com.torrono.mobile.health.bean.request.GetDynamicUserDataRequestBean;
import com.torrono.mobile.health.bean.request.GetFansOrFollowerListRequestBean;
import com.torrono.mobile.health.bean.request.GetIntegralRequestBean;
import com.torrono.mobile.health.bean.request.GetUserInviteInfoRequestBean;
import com.torrono.mobile.health.bean.request.GetUserTaskRequestBean;
import com.torrono.mobile.health.bean.request.GetUserUidInfoRequestBean;
import com.torrono.mobile.health.bean.request.SaveActionCourseRequestBean;
import com.torrono.mobile.health.bean.request.SaveCacheRequestBean;
import com.torrono.mobile.health.bean.request.ScydChatRequestBean;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.request.VideoInfoRequestBean;
import com.torrono.mobile.health.bean.request.WatchTemperatureDataRequest;
import com.torrono.mobile.health.bean.response.BaseResponse;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.BodyFatDataDetailResponseBean;
import com.torrono.mobile.health.bean.response.DataResponse;
import com.torrono.mobile.health.bean.response.DecryptPlayurlResponseBean;
import com.torrono.mobile.health.bean.response.DeletePracticeCourseResponse;
import com.torrono.mobile.health.bean.response.DestroyAccountResponse;
import com.torrono.mobile.health.bean.response.GetDeviceListResponseBean;
import com.torrono.mobile.health.bean.response.GetUserInviteInfoResponseBean;
import com.torrono.mobile.health.bean.response.GetUserUidInfoResponseBean;
import com.torrono.mobile.health.bean.response.LikeOrRemoveLikeResponseBean;
import com.torrono.mobile.health.bean.response.PagingDataBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.bean.response.WatchTemperatureDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.tool.StringUtil;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Asynchronous wrapper over the Retrofit service. Each public method checks connectivity, enqueues
 * one call and hands the outcome to a shared helper, and it returns before any result arrives.
 * When the device is offline, the method shows a toast and returns without touching the callback.
 * A caller that waits on the callback, for example to hide a progress view, gets nothing in that
 * case.
 */
public class HealthApi2 {
    private static final String TAG;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread, whichever
     * thread constructs this object.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built during construction, so every instance of this class holds its own service proxy.
     * Every call resolves against AppConfig.API_BASE_URL and is parsed by the converter from
     * ResponseConverterFactory.
     */
    private final HealthApi apiService = new Retrofit.Builder()
            .client(createOkHttpClient())
            .baseUrl(AppConfig.API_BASE_URL)
            .addConverterFactory(converter.ResponseConverterFactory.create())
            .build()
            .create(HealthApi.class);

        /**
         * The same shape repeats in every method below. Any change to the offline path or the
         * helper routing has to be made in each one.
         */
        public void getWatchTemperature(WatchTemperatureDataRequest request, ResultCallback<BaseResponseBean<WatchTemperatureDataBean>> callback) {
            // This check covers only the moment of the call. A connection lost after enqueue
            // reaches onFailure instead.
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            // The returned Call is not kept, so nothing in this class can cancel it. Retrofit
            // still runs these callbacks after the calling screen is gone.
            apiService.getWatchBodyTemperature(request).enqueue(new Callback<BaseResponseBean<WatchTemperatureDataBean>>() {
                // With Retrofit's default executor on Android, onResponse and onFailure run on the
                // main thread.
                @Override
                public void onResponse(Call<BaseResponseBean<WatchTemperatureDataBean>> call, Response<BaseResponseBean<WatchTemperatureDataBean>> response) {
                    // Each tagged call passes its own fixed string, which need not equal the
                    // method name or the service method name.
                    handleTaggedResponse(response, "watchGetTemperatureData", request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<WatchTemperatureDataBean>> call, Throwable t) {
                    // Retrofit calls this for transport and conversion errors only. HTTP error
                    // statuses arrive in onResponse as a Response with isSuccessful() false.
                    handleFailure(callback, t);
                }
            });
        }

        public void addCommunityOper(AddCommunityOperRequestBean request, ResultCallback<BaseResponseBean<String>> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.addCommunityOper(request).enqueue(new Callback<BaseResponseBean<String>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<String>> call, Response<BaseResponseBean<String>> response) {
                    // Untagged variant. In this class, every call routed here has a callback typed
                    // with a BaseResponseBean wrapper.
                    handleResponse(response, request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        public void deleteFriend(DeleteFriendRequestBean request, ResultCallback<BaseResponseBean<String>> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.deleteFriendRequestMessage(request).enqueue(new Callback<BaseResponseBean<String>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<String>> call, Response<BaseResponseBean<String>> response) {
                    handleTaggedResponse(response, "deleteFriendRequest", request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Goes to listContactInfo on the service. Shares ContractRequestBean with addContract.
         */
        public void getContractList(ContractRequestBean request, ResultCallback<BaseResponseBean<List<ContractBean>>> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.listContactInfo(request).enqueue(new Callback<BaseResponseBean<List<ContractBean>>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<List<ContractBean>>> call, Response<BaseResponseBean<List<ContractBean>>> response) {
                    handleTaggedResponse(response, "getContractList", request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<List<ContractBean>>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        public void getCommunityHome2(GetCommunityHomeRequestBean request, ResultCallback<BaseResponseBean<UserCommunityHomeBean>> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.getUserCommunityHome(request).enqueue(new Callback<BaseResponseBean<UserCommunityHomeBean>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<UserCommunityHomeBean>> call, Response<BaseResponseBean<UserCommunityHomeBean>> response) {
                    handleResponse(response, request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<UserCommunityHomeBean>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Goes to removeFavoriteArticle on the service. Search by that name to find the endpoint.
         */
        public void collectArticle3(CollectArticleRequestBean request, ResultCallback<BaseResponseBean<String>> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.removeFavoriteArticle(request).enqueue(new Callback<BaseResponseBean<String>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<String>> call, Response<BaseResponseBean<String>> response) {
                    handleResponse(response, request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * The callback is a raw ResultCallback, so the compiler does not check that it expects a
         * DataResponse. A mismatched callback fails only at runtime, where its result is used. The
         * same holds for every method below that takes a raw ResultCallback.
         */
        public void addConcern(AddConcernRequest request, ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.addConcern(request).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    handleTaggedResponse(response, "addConcern", request, callback);
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Goes to deleteProductMessage on the service.
         */
        public void scydChat(ScydChatRequestBean request, ResultCallback<BaseResponseBean<String>> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.deleteProductMessage(request).enqueue(new Callback<BaseResponseBean<String>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<String>> call, Response<BaseResponseBean<String>> response) {
                    handleResponse(response, request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        public void decryptPlayUrl(DecryptPlayurlRequestBean request, final ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.decryptPlayUrl(request).enqueue(new Callback<DecryptPlayurlResponseBean>() {
                @Override
                public void onResponse(Call<DecryptPlayurlResponseBean> call, Response<DecryptPlayurlResponseBean> response) {
                    handleTaggedResponse(response, "getDecryptPlayUrl", request, callback);
                }

                @Override
                public void onFailure(Call<DecryptPlayurlResponseBean> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Goes to getUserAllInfo. getUserUidInfo below goes to the service's getUserInfo, so the
         * two names cross.
         */
        public void getUserInfo(UserInfoRequestBean request, final ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.getUserAllInfo(request).enqueue(new Callback<UserInfoResponseBean>() {
                @Override
                public void onResponse(Call<UserInfoResponseBean> call, Response<UserInfoResponseBean> response) {
                    handleTaggedResponse(response, "getUserInfo", request, callback);
                }

                @Override
                public void onFailure(Call<UserInfoResponseBean> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Takes the same AddConcernRequest type as addConcern. Only the endpoint and the tag
         * differ.
         */
        public void removeConcern(AddConcernRequest request, ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.removeConcern(request).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    handleTaggedResponse(response, "removeConcern", request, callback);
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * The callback is typed with plain BaseResponse, matching addContactInfo's Call type, with
         * no BaseResponseBean payload wrapper.
         */
        public void addContract(ContractRequestBean request, ResultCallback<BaseResponse> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.addContactInfo(request).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    handleTaggedResponse(response, "addContract", request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        public void deletePracticeCourse(DeletePracticeCourseRequestBean request, ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.deletePracticeCourse(request).enqueue(new Callback<DeletePracticeCourseResponse>() {
                @Override
                public void onResponse(Call<DeletePracticeCourseResponse> call, Response<DeletePracticeCourseResponse> response) {
                    handleTaggedResponse(response, "deletePracticeCourse", request, callback);
                }

                @Override
                public void onFailure(Call<DeletePracticeCourseResponse> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        public void getDeviceList(GetDeviceListRequestBean request, final ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.listBindDevices(request).enqueue(new Callback<GetDeviceListResponseBean>() {
                @Override
                public void onResponse(Call<GetDeviceListResponseBean> call, Response<GetDeviceListResponseBean> response) {
                    handleTaggedResponse(response, "getDeviceList", request, callback);
                }

                @Override
                public void onFailure(Call<GetDeviceListResponseBean> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        public void getUserInviteInfo(GetUserInviteInfoRequestBean request, final ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.getMyInvitationInfo(request).enqueue(new Callback<GetUserInviteInfoResponseBean>() {
                @Override
                public void onResponse(Call<GetUserInviteInfoResponseBean> call, Response<GetUserInviteInfoResponseBean> response) {
                    handleTaggedResponse(response, "getUserInfoInvite", request, callback);
                }

                @Override
                public void onFailure(Call<GetUserInviteInfoResponseBean> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Goes to removeArticleLike on the service.
         */
        public void addOrRemoveLikeArticle(AddLikeOrRemoveLikeArticleRequest request, ResultCallback<BaseResponseBean<LikeOrRemoveLikeResponseBean>> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.removeArticleLike(request).enqueue(new Callback<BaseResponseBean<LikeOrRemoveLikeResponseBean>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<LikeOrRemoveLikeResponseBean>> call, Response<BaseResponseBean<LikeOrRemoveLikeResponseBean>> response) {
                    handleResponse(response, request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<LikeOrRemoveLikeResponseBean>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        public void addCourseRecord(AddCourseRecordRequest request, final ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.addCourseRecord(request).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    handleTaggedResponse(response, "addCourseRecord", request, callback);
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Goes to cancelUserAccount on the service. The tag passed to the helper is
         * "destroyUserAccount".
         */
        public void destroyAccount(DestroyAccountRequest request, ResultCallback<BaseResponseBean<DestroyAccountResponse>> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.cancelUserAccount(request).enqueue(new Callback<BaseResponseBean<DestroyAccountResponse>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<DestroyAccountResponse>> call, Response<BaseResponseBean<DestroyAccountResponse>> response) {
                    handleTaggedResponse(response, "destroyUserAccount", request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<DestroyAccountResponse>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        public void getDynamicUserData(GetDynamicUserDataRequestBean request, ResultCallback<BaseResponseBean<DynamicUserInfoBean>> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.getDynamicUserData(request).enqueue(new Callback<BaseResponseBean<DynamicUserInfoBean>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<DynamicUserInfoBean>> call, Response<BaseResponseBean<DynamicUserInfoBean>> response) {
                    handleResponse(response, request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<DynamicUserInfoBean>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * The callback is raw, but the response carries BaseResponseBean<List<UserTaskBean>>. The
         * callback must expect that type.
         */
        public void getUserTaskList(GetUserTaskRequestBean request, final ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.listUserTasks(request).enqueue(new Callback<BaseResponseBean<List<UserTaskBean>>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<List<UserTaskBean>>> call, Response<BaseResponseBean<List<UserTaskBean>>> response) {
                    handleTaggedResponse(response, "getUserTaskList", request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<List<UserTaskBean>>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Goes to updateActionCourse on the service. The response payload is an Integer inside
         * BaseResponseBean.
         */
        public void saveActionCourse(SaveActionCourseRequestBean request, final ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.updateActionCourse(request).enqueue(new Callback<BaseResponseBean<Integer>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<Integer>> call, Response<BaseResponseBean<Integer>> response) {
                    handleTaggedResponse(response, "saveActionCourse", request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<Integer>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Shares AddCourseRecordRequest with addCourseRecord. Only the endpoint and the tag
         * differ.
         */
        public void addCourseVodNum(AddCourseRecordRequest request, final ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.addCourseVodNum(request).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    handleTaggedResponse(response, "addCourseVodNum", request, callback);
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        public void getExchangedGiftCount(GetIntegralRequestBean request, final ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.getExchangedGiftCount(request).enqueue(new Callback<BaseResponseBean<Integer>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<Integer>> call, Response<BaseResponseBean<Integer>> response) {
                    handleTaggedResponse(response, "getExchangedGiftCount", request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<Integer>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Goes to the service's getUserInfo, not getUserAllInfo.
         */
        public void getUserUidInfo(GetUserUidInfoRequestBean request, final ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.getUserInfo(request).enqueue(new Callback<GetUserUidInfoResponseBean>() {
                @Override
                public void onResponse(Call<GetUserUidInfoResponseBean> call, Response<GetUserUidInfoResponseBean> response) {
                    // deliverResponse takes the request first. handleResponse and
                    // handleTaggedResponse take the response first. Keep the order when moving a
                    // call between the two styles.
                    deliverResponse(request, response, callback);
                }

                @Override
                public void onFailure(Call<GetUserUidInfoResponseBean> call, Throwable t) {
                    // Throwable.getMessage() can be null, and android.util.Log refuses a null
                    // message, so fixed text replaces an absent or empty one. This logs before
                    // handleFailure runs, so the entry is written even if the callback throws.
                    Log.e("SplashActivity", StringUtil.isNullString(t.getMessage()) ? "未知错误" : t.getMessage());
                    handleFailure(callback, t);
                }
            });
        }

        public void saveCache(SaveCacheRequestBean request, final ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.saveCache(request).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    // Routed through deliverResponse like getUserUidInfo, with the request first.
                    deliverResponse(request, response, callback);
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        public void addDataLog(AddDataLogRequest request, final ResultCallback callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.addDataLog(request).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    handleTaggedResponse(response, "adDataLog", request, callback);
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * Goes to listFans on the service. The payload is a PagingDataBean of DynamicUserBean
         * inside BaseResponseBean.
         */
        public void getFansOrFollowerList(GetFansOrFollowerListRequestBean request, final ResultCallback<BaseResponseBean<PagingDataBean<DynamicUserBean>>> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.listFans(request).enqueue(new Callback<BaseResponseBean<PagingDataBean<DynamicUserBean>>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<PagingDataBean<DynamicUserBean>>> call, Response<BaseResponseBean<PagingDataBean<DynamicUserBean>>> response) {
                    handleResponse(response, request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<PagingDataBean<DynamicUserBean>>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        public void getVideoInfo(VideoInfoRequestBean request, final ResultCallback<BaseResponseBean<String>> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.getVideoInfo(request).enqueue(new Callback<BaseResponseBean<String>>() {
                @Override
                public void onResponse(Call<BaseResponseBean<String>> call, Response<BaseResponseBean<String>> response) {
                    handleResponse(response, request, callback);
                }

                @Override
                public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

        /**
         * The callback receives BodyFatDataDetailResponseBean directly, not wrapped in
         * BaseResponseBean, matching the Call type the service returns.
         */
        public void getBodyFatDataDetail(BodyFatDataDetailRequestBean request, final ResultCallback<BodyFatDataDetailResponseBean> callback) {
            if (!isNetworkAvailable()) {
                showNoNetworkToast();
                return;
            }
            apiService.getBodyFatDataDetail(request).enqueue(new Callback<BodyFatDataDetailResponseBean>() {
                @Override
                public void onResponse(Call<BodyFatDataDetailResponseBean> call, Response<BodyFatDataDetailResponseBean> response) {
                    handleTaggedResponse(response, "scydGetBodyDataDetail", request, callback);
                }

                @Override
                public void onFailure(Call<BodyFatDataDetailResponseBean> call, Throwable t) {
                    handleFailure(callback, t);
                }
            });
        }

}

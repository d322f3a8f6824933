package com.torrono.mobile.health.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.torrono.mobile.health.bean.FriendListBean;
import com.torrono.mobile.health.bean.request.AuthMoreRequestBean;
import com.torrono.mobile.health.bean.request.AuthRequestBean;
import com.torrono.mobile.health.bean.request.BodyFatDataAllRequestBean;
import com.torrono.mobile.health.bean.request.BodyFatDataRequestBean;
import com.torrono.mobile.health.bean.request.BodyFatStatisticDataByTimeRequestBean;
import com.torrono.mobile.health.bean.request.CdnStsRequestBean;
import com.torrono.mobile.health.bean.request.CheckDeviceBindRequestBean;
import com.torrono.mobile.health.bean.request.CheckSensitiveStringRequestBean;
import com.torrono.mobile.health.bean.request.CityGymRequestBean;
import com.torrono.mobile.health.bean.request.CommentLikeRequestBean;
import com.torrono.mobile.health.bean.request.FriendListRequest;
import com.torrono.mobile.health.bean.request.GetOrderStatusRequest;
import com.torrono.mobile.health.bean.request.GetPopuWindowInfoRequestBean;
import com.torrono.mobile.health.bean.request.IntegralGiftTipsRequest;
import com.torrono.mobile.health.bean.request.LocationGeocoderRequestBean;
import com.torrono.mobile.health.bean.request.MallProductOrderAddCommentRequestBean;
import com.torrono.mobile.health.bean.request.MallProductOrderRequestBean;
import com.torrono.mobile.health.bean.request.MsgRequestBean;
import com.torrono.mobile.health.bean.request.PageRequestBean;
import com.torrono.mobile.health.bean.request.PracticeCourseListRequestBean;
import com.torrono.mobile.health.bean.request.SsgChatRequestBean;
import com.torrono.mobile.health.bean.request.UpdateLastRecordRequest;
import com.torrono.mobile.health.bean.request.UpdatePhoneBindRequestBean;
import com.torrono.mobile.health.bean.request.UpdateUserInfoRequestBean;
import com.torrono.mobile.health.bean.request.UpdateUserTargetStepRequest;
import com.torrono.mobile.health.bean.request.UploadFileRequestBean;
import com.torrono.mobile.health.bean.response.AliStsResponse;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.BodyFatGetDataResponseBean;
import com.torrono.mobile.health.bean.response.BodyFatStatisticDataByTimeResponseBean;
import com.torrono.mobile.health.bean.response.BodyFatStatisticDataListResponse;
import com.torrono.mobile.health.bean.response.BossAuthResponseBean;
import com.torrono.mobile.health.bean.response.ChatSettingBean;
import com.torrono.mobile.health.bean.response.CheckWatchBindResponseBean;
import com.torrono.mobile.health.bean.response.CityGymBean;
import com.torrono.mobile.health.bean.response.ConfirmOrderResponseBean;
import com.torrono.mobile.health.bean.response.DataResponse;
import com.torrono.mobile.health.bean.response.FriendMessageBean;
import com.torrono.mobile.health.bean.response.LocationGeocoderDataBean;
import com.torrono.mobile.health.bean.response.OrderBean;
import com.torrono.mobile.health.bean.response.PageDataBean;
import com.torrono.mobile.health.bean.response.PopupWindowResponseBean;
import com.torrono.mobile.health.bean.response.PracticeCourseListResponseBean;
import com.torrono.mobile.health.bean.response.Response;
import com.torrono.mobile.health.bean.response.UpdatePhoneBindResponseBean;
import com.torrono.mobile.health.bean.response.UpdateUserInfoResponseBean;
import com.torrono.mobile.health.bean.response.UploadFileResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * Asynchronous wrapper over the HealthApi Retrofit service. Every public method has the same
 * shape: stop with a toast when offline, build the Call, enqueue it, send onFailure to
 * handleFailure and send onResponse to handleTaggedResponse, handleResponse or deliverResponse.
 * New endpoints should keep this shape so that offline and failure handling stay uniform.
 */
public class HealthApi2 {
    private static final String TAG = HealthApi2.class.getSimpleName();
    /**
     * Bound to the main looper, so any Runnable posted through it runs on the UI thread, whatever
     * thread a network callback arrives on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built once per instance when the field is initialized. Each new HealthApi2 therefore calls
     * createOkHttpClient again and gets its own client. AppConfig.apiBaseUrl is read only at this
     * point, so changing it later does not redirect an instance that already exists.
     */
    private final HealthApi apiService = new Retrofit.Builder().f(createOkHttpClient()).c(AppConfig.apiBaseUrl)
            .a(ud.a_2.a()).build().create(HealthApi.class);
    private Context context;

    /**
     * Sends a gift-status update through updateUseGift and passes the response on with the tag
     * "updateGiftStatus".
     */
    public void updateGiftStatus(IntegralGiftTipsRequest request, ResultCallback callback) {
        // An offline request is dropped here. Only the toast is shown, no Call is created, and
        // neither onResponse nor onFailure runs. A caller that shows a progress state or waits on
        // the callback has to handle this case itself. The same guard opens every method below.
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<Object>> call = apiService.updateUseGift(request);

        // enqueue returns at once. The result arrives later through onResponse or onFailure, so
        // nothing after this statement can rely on the reply.
        call.enqueue(new Callback<BaseResponseBean<Object>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<Object>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<Object>> response) {
                handleTaggedResponse(response, "updateGiftStatus", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<Object>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }
    /**
     * Sends the text in the request to checkSensitiveString. Unlike most methods here, the
     * callback is typed to a Boolean payload.
     */
    public void checkSensitiveString(CheckSensitiveStringRequestBean request, ResultCallback<BaseResponseBean<Boolean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<Boolean>> call = apiService.checkSensitiveString(request);

        call.enqueue(new Callback<BaseResponseBean<Boolean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<Boolean>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<Boolean>> response) {
                handleTaggedResponse(response, "checkSensitiveString", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<Boolean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }

    /**
     * Fetches body-fat data through getBodyFatData. The tag is "getBodyFatDataRequest", not the
     * method name, so anything matching on the tag must use that exact string.
     */
    public void getBodyFatData(BodyFatDataAllRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BodyFatGetDataResponseBean> call = apiService.getBodyFatData(request);

        call.enqueue(new Callback<BodyFatGetDataResponseBean>() {

            @Override
            public void onResponse(Call<BodyFatGetDataResponseBean> call, com.torrono.mobile.health.bean.response.Response<BodyFatGetDataResponseBean> response) {
                handleTaggedResponse(response, "getBodyFatDataRequest", request, callback);
            }

            @Override
            public void onFailure(Call<BodyFatGetDataResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }

    /**
     * Lists followed friends through listFollowFriends. The response goes to handleResponse with
     * no tag.
     */
    public void getFriendList(final FriendListRequest request, ResultCallback<BaseResponseBean<FriendListBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<FriendListBean>> call = apiService.listFollowFriends(request);

        call.enqueue(new Callback<BaseResponseBean<FriendListBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<FriendListBean>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<FriendListBean>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<FriendListBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }

    /**
     * Updates the last VOD log record through updateLastVodLog. The body is a DataResponse rather
     * than a BaseResponseBean.
     */
    public void updateLastVodLog(UpdateLastRecordRequest request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<DataResponse> call = apiService.updateLastVodLog(request);

        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, com.torrono.mobile.health.bean.response.Response<DataResponse> response) {
                handleTaggedResponse(response, "updateLastVodLog", request, callback);
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }

    /**
     * Calls authOrder. Like every deliverResponse caller, it passes the request first and the
     * response second, which is the reverse of the handle helpers' order.
     */
    public void auth(AuthRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<Response> call = apiService.authOrder(request);

        call.enqueue(new Callback<Response>() {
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
     * Fetches body-fat statistics by time through getBodyFatDataByTime and tags the response
     * "getBodyFatStatisticDataByTime".
     */
    public void getBodyFatStatisticDataByTime(BodyFatStatisticDataByTimeRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BodyFatStatisticDataByTimeResponseBean> call = apiService.getBodyFatDataByTime(request);

        call.enqueue(new Callback<BodyFatStatisticDataByTimeResponseBean>() {

            @Override
            public void onResponse(Call<BodyFatStatisticDataByTimeResponseBean> call, com.torrono.mobile.health.bean.response.Response<BodyFatStatisticDataByTimeResponseBean> response) {
                handleTaggedResponse(response, "getBodyFatStatisticDataByTime", request, callback);
            }

            @Override
            public void onFailure(Call<BodyFatStatisticDataByTimeResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Looks up one mall order through getMallOrderByNo. setOrderReceived takes the same request
     * type, so one MallProductOrderRequestBean can drive both calls.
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
            public void onResponse(Call<BaseResponseBean<OrderBean>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<OrderBean>> response) {
                handleTaggedResponse(response, "getOrderByNo", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<OrderBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Lists gyms for a city through listGymsByCity. The response is untagged, and the callback is
     * typed to the list payload.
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
     * Calls updatePhoneBind. The result goes through deliverResponse, not a tagged handler.
     */
    public void updatePhoneBind(UpdatePhoneBindRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<UpdatePhoneBindResponseBean> call = apiService.updatePhoneBind(request);

        call.enqueue(new Callback<UpdatePhoneBindResponseBean>() {
            @Override
            public void onResponse(Call<UpdatePhoneBindResponseBean> call, com.torrono.mobile.health.bean.response.Response<UpdatePhoneBindResponseBean> response) {
                deliverResponse(request, response, callback);
            }

            @Override
            public void onFailure(Call<UpdatePhoneBindResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Calls authMoreOrder. The callback receives BossAuthResponseBean directly, without a
     * BaseResponseBean wrapper.
     */
    public void bossAuth(AuthMoreRequestBean request, ResultCallback<BossAuthResponseBean> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BossAuthResponseBean> call = apiService.authMoreOrder(request);

        call.enqueue(new Callback<BossAuthResponseBean>() {
            @Override
            public void onResponse(Call<BossAuthResponseBean> call, com.torrono.mobile.health.bean.response.Response<BossAuthResponseBean> response) {
                deliverResponse(request, response, callback);
            }

            @Override
            public void onFailure(Call<BossAuthResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Fetches the body-fat statistic list through getBodyFatStatisticList and tags the response
     * "getBodyFatStatisticDataList".
     */
    public void getBodyFatStatisticDataList(BodyFatDataRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BodyFatStatisticDataListResponse> call = apiService.getBodyFatStatisticList(request);

        call.enqueue(new Callback<BodyFatStatisticDataListResponse>() {

            @Override
            public void onResponse(Call<BodyFatStatisticDataListResponse> call, com.torrono.mobile.health.bean.response.Response<BodyFatStatisticDataListResponse> response) {
                handleTaggedResponse(response, "getBodyFatStatisticDataList", request, callback);
            }

            @Override
            public void onFailure(Call<BodyFatStatisticDataListResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Calls getMallOrderStatus and tags the response "confirmOrders", which matches this method's
     * name, not the endpoint's.
     */
    public void confirmOrders(GetOrderStatusRequest request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<ConfirmOrderResponseBean> call = apiService.getMallOrderStatus(request);

        call.enqueue(new Callback<ConfirmOrderResponseBean>() {
            @Override
            public void onResponse(Call<ConfirmOrderResponseBean> call, com.torrono.mobile.health.bean.response.Response<ConfirmOrderResponseBean> response) {
                handleTaggedResponse(response, "confirmOrders", request, callback);
            }

            @Override
            public void onFailure(Call<ConfirmOrderResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }


    /**
     * Geocodes the request through geocodeLocation. The response is untagged.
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
            public void onResponse(Call<BaseResponseBean<LocationGeocoderDataBean>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<LocationGeocoderDataBean>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<LocationGeocoderDataBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }


    /**
     * The Call and the callback are both typed Object, so the body is not mapped to a bean.
     * Whoever receives it must check and cast it.
     */
    public void updateTargetStep(UpdateUserTargetStepRequest request, ResultCallback<Object> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<Object> call = apiService.updateUserTargetStep(request);

        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, com.torrono.mobile.health.bean.response.Response<Object> response) {
                handleTaggedResponse(response, "updateTargetStep", request, callback);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }

    /**
     * Checks device binding through getDeviceBindByMac and tags the response "checkWatchBind".
     */
    public void checkWatchBind(CheckDeviceBindRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<CheckWatchBindResponseBean>> call = apiService.getDeviceBindByMac(request);

        call.enqueue(new Callback<BaseResponseBean<CheckWatchBindResponseBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<CheckWatchBindResponseBean>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<CheckWatchBindResponseBean>> response) {
                handleTaggedResponse(response, "checkWatchBind", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<CheckWatchBindResponseBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Requests STS information through getCdnStsInfo. The callback receives AliStsResponse
     * directly, with no tag.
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
            public void onResponse(Call<AliStsResponse> call, com.torrono.mobile.health.bean.response.Response<AliStsResponse> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<AliStsResponse> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }


    /**
     * Fetches the page detail list through getPageDetailsData and tags the response
     * "getPageDetailList".
     */
    public void getPageDetailList(PageRequestBean request, ResultCallback<BaseResponseBean<List<PageDataBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<List<PageDataBean>>> call = apiService.getPageDetailsData(request);

        call.enqueue(new Callback<BaseResponseBean<List<PageDataBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<PageDataBean>>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<List<PageDataBean>>> response) {
                handleTaggedResponse(response,"getPageDetailList", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<List<PageDataBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }

    /**
     * Posts an order comment. Requests with images and requests without them go to two different
     * endpoints, but both end up in deliverResponse.
     */
    public void addOrderComment(MallProductOrderAddCommentRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        // The five fields are copied into a form map by name. A getter that returns null leaves a
        // null value in the map, because HashMap accepts null values.
        HashMap<String, String> params = new HashMap<>();
        params.put("headImage", request.getHeadImage());
        params.put("nickname", request.getNickname());
        params.put("orderNo", request.getOrderNo());
        params.put("text", request.getText());
        params.put("userId", request.getUserId());

        Call<BaseResponseBean<String>> call;
        // The null test comes first, so a request without an image list takes the plain call
        // instead of throwing. A list whose b() is zero or less also takes the plain call.
        if (request.getImageList() != null && request.getImageList().b() > 0) {
            call = apiService.addMallCommentWithBody(params, request.getImageList());
        } else {
            call = apiService.addMallComment(params);
        }

        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<String>> response) {
                deliverResponse(request, response, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }

    /**
     * Calls updateUserInfo and tags the response "updateUserInfo".
     */
    public void updateUserInfo(UpdateUserInfoRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<UpdateUserInfoResponseBean> call = apiService.updateUserInfo(request);

        call.enqueue(new Callback<UpdateUserInfoResponseBean>() {
            @Override
            public void onResponse(Call<UpdateUserInfoResponseBean> call, com.torrono.mobile.health.bean.response.Response<UpdateUserInfoResponseBean> response) {
                handleTaggedResponse(response, "updateUserInfo", request, callback);
            }

            @Override
            public void onFailure(Call<UpdateUserInfoResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }

    /**
     * Adds a like through addCommentLike. unlikeComment takes the same request type and uses the
     * same untagged handling.
     */
    public void likeComment(CommentLikeRequestBean request, ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<String>> call = apiService.addCommentLike(request);

        call.enqueue(new Callback<BaseResponseBean<String>>() {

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
     * Fetches chat settings through getChatSetting. The response is untagged.
     */
    public void getChatSetting(SsgChatRequestBean request, ResultCallback<BaseResponseBean<ChatSettingBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<ChatSettingBean>> call = apiService.getChatSetting(request);

        call.enqueue(new Callback<BaseResponseBean<ChatSettingBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<ChatSettingBean>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<ChatSettingBean>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<ChatSettingBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }

    /**
     * Fetches popup information through getPopupByType and tags the response "getPopuWindowInfo",
     * with the method's spelling kept.
     */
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
            public void onResponse(Call<BaseResponseBean<PopupWindowResponseBean>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<PopupWindowResponseBean>> response) {
                handleTaggedResponse(response, "getPopuWindowInfo", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<PopupWindowResponseBean>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }

    /**
     * Marks the order received through setOrderReceived. The tag is "mallProductOrderSetReceived",
     * not the method name, so tag matching must use that string.
     */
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
            public void onResponse(Call<BaseResponseBean<String>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<String>> response) {
                handleTaggedResponse(response, "mallProductOrderSetReceived", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Uploads request.getFile() together with a parameter map. The reply goes through
     * deliverResponse.
     */
    public void uploadFile(UploadFileRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        // The map mixes value types. profile is passed as returned, compress becomes the string
        // "true" or "false", and needInspect is a Boolean true on every upload, whatever the
        // request holds.
        HashMap<String, Object> params = new HashMap<>();
        params.put("profile", request.getProfile());
        params.put("compress", String.valueOf(request.isCompress()));
        params.put("needInspect", true);


        Call<UploadFileResponseBean> call = apiService.uploadFile(params, request.getFile());

        call.enqueue(new Callback<UploadFileResponseBean>() {
            @Override
            public void onResponse(Call<UploadFileResponseBean> call, com.torrono.mobile.health.bean.response.Response<UploadFileResponseBean> response) {
                deliverResponse(request, response, callback);
            }

            @Override
            public void onFailure(Call<UploadFileResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

    /**
     * Removes a like through cancelCommentLike, mirroring likeComment with the same request type.
     */
    public void unlikeComment(CommentLikeRequestBean request, ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<String>> call = apiService.cancelCommentLike(request);

        call.enqueue(new Callback<BaseResponseBean<String>>() {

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
     * Fetches friend messages through listSystemChatMessages. The response is untagged.
     */
    public void getFriendMessages(MsgRequestBean request, ResultCallback<BaseResponseBean<List<FriendMessageBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<List<FriendMessageBean>>> call = apiService.listSystemChatMessages(request);

        call.enqueue(new Callback<BaseResponseBean<List<FriendMessageBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<FriendMessageBean>>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<List<FriendMessageBean>>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<List<FriendMessageBean>>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });

    }

    /**
     * Fetches the practice course list and tags the response "getPracticeCourseList".
     */
    public void getPracticeCourseList(PracticeCourseListRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<PracticeCourseListResponseBean> call = apiService.getPracticeCourseList(request);
        call.enqueue(new Callback<PracticeCourseListResponseBean>() {
            @Override
            public void onResponse(Call<PracticeCourseListResponseBean> call, com.torrono.mobile.health.bean.response.Response<PracticeCourseListResponseBean> response) {
                handleTaggedResponse(response, "getPracticeCourseList", request, callback);
            }

            @Override
            public void onFailure(Call<PracticeCourseListResponseBean> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

}

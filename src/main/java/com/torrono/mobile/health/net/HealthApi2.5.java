package com.torrono.mobile.health.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.torrono.mobile.health.bean.NewMsgNumBean;
import com.torrono.mobile.health.bean.RopeDataDayBean;
import com.torrono.mobile.health.bean.request.CheckContractStatusRequest;
import com.torrono.mobile.health.bean.request.ClockInRequestBean;
import com.torrono.mobile.health.bean.request.CoachDetailRequest;
import com.torrono.mobile.health.bean.request.CommunityFollowRequestBean;
import com.torrono.mobile.health.bean.request.CourseDetailRequest;
import com.torrono.mobile.health.bean.request.CreateDialRequest;
import com.torrono.mobile.health.bean.request.FeedBackRequestBean;
import com.torrono.mobile.health.bean.request.GetCityGymCountRequest;
import com.torrono.mobile.health.bean.request.GetQRCodeRequestBean;
import com.torrono.mobile.health.bean.request.GetRopeDataByDateRequest;
import com.torrono.mobile.health.bean.request.GetVideoByTagRequest;
import com.torrono.mobile.health.bean.request.GetWalletInfoRequest;
import com.torrono.mobile.health.bean.request.GymClassCourseRequest;
import com.torrono.mobile.health.bean.request.MBCourseListRequest;
import com.torrono.mobile.health.bean.request.MBTrainingHomeRequest;
import com.torrono.mobile.health.bean.request.MallProductPlaceOrderRequestBean;
import com.torrono.mobile.health.bean.request.MsgRequestBean;
import com.torrono.mobile.health.bean.request.RedPacketDetailRequest;
import com.torrono.mobile.health.bean.request.ScydChatRequestBean;
import com.torrono.mobile.health.bean.request.SearchCourseRequestBean;
import com.torrono.mobile.health.bean.request.SsgChatRequestBean;
import com.torrono.mobile.health.bean.request.UseGiftRequestBean;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.request.UserLoginRequestBean;
import com.torrono.mobile.health.bean.request.UserLogoutRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.CancelContractResponse;
import com.torrono.mobile.health.bean.response.ChatBean;
import com.torrono.mobile.health.bean.response.CoachCourseListResponse;
import com.torrono.mobile.health.bean.response.CoachDetailResponse;
import com.torrono.mobile.health.bean.response.CourseDetailResponse;
import com.torrono.mobile.health.bean.response.DataResponse;
import com.torrono.mobile.health.bean.response.GetQRCodeResponseBean;
import com.torrono.mobile.health.bean.response.GetUserRedPacketResponseBean;
import com.torrono.mobile.health.bean.response.GetVideoByTagResponseBean;
import com.torrono.mobile.health.bean.response.GymClassBean;
import com.torrono.mobile.health.bean.response.MBCourseListResponse;
import com.torrono.mobile.health.bean.response.MBTrainingHomeResponse;
import com.torrono.mobile.health.bean.response.MallProductPlaceOrderResponseBean;
import com.torrono.mobile.health.bean.response.RankingListBean;
import com.torrono.mobile.health.bean.response.RedPacketDetailResponseBean;
import com.torrono.mobile.health.bean.response.RelatedCourseResult;
import com.torrono.mobile.health.bean.response.UseGymClassBean;
import com.torrono.mobile.health.bean.response.UserLoginResponseBean;
import com.torrono.mobile.health.bean.response.UserLogoutResponseBean;
import com.torrono.mobile.health.common.AppConfig;

import converter.ResponseConverterFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Asynchronous wrapper over the HealthApi Retrofit service. Every public method has the same
 * shape. When offline it shows a toast and returns. Otherwise it enqueues one call and hands the
 * outcome to a shared helper, so all endpoints report success and failure the same way. When
 * offline the callback is never invoked, so callers must not rely on it to clear a loading state.
 */
public class HealthApi2 {
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whichever
     * thread the network reply arrives on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built once per instance from AppConfig.apiBaseUrl as it stands at construction. Changing
     * that value later does not redirect this service. Retrofit rejects a base URL without a
     * trailing "/", so the config value must keep it.
     */
    private final HealthApi apiService = new Retrofit.Builder()
            .f(createOkHttpClient())
            .baseUrl(AppConfig.apiBaseUrl)
            .a(ResponseConverterFactory.create())
            .build().create(HealthApi.class);
    private Context context;
    private String accessToken;
    private static String baseUrl;

    public void placeMallOrder(final MallProductPlaceOrderRequestBean request, final ResultCallback callback) {
        // Checked before any Call is created, so an offline attempt sends nothing and leaves the
        // callback untouched. The toast is the only signal.
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call call = apiService.placeMallProductOrder(request);
        // Retrofit invokes exactly one of onResponse or onFailure per enqueued call. Every error
        // reaches the callback only through handleFailure.
        call.enqueue(new Callback<BaseResponseBean<MallProductPlaceOrderResponseBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<MallProductPlaceOrderResponseBean>> call, Response<BaseResponseBean<MallProductPlaceOrderResponseBean>> response) {
                // handleTaggedResponse receives this exact literal. It is independent of the
                // method name, so renaming the method leaves it as is, and editing it changes what
                // the helper gets.
                handleTaggedResponse(response, "mallProductPlaceOrder", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<MallProductPlaceOrderResponseBean>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    /**
     * Untagged path. handleResponse takes the response first and the request second, the reverse
     * of deliverResponse's order used further down.
     */
    public void submitFeedback2(final FeedBackRequestBean request, final ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // The request goes through uploadFeedbackScoreImage, and the reply is read as a
        // BaseResponseBean holding a String.
        Call<BaseResponseBean<String>> call = apiService.uploadFeedbackScoreImage(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, Response<BaseResponseBean<String>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    /**
     * Sends the request through checkFollow, and the reply payload is typed only as Object.
     */
    public void followCommunity(final CommunityFollowRequestBean request, final ResultCallback<BaseResponseBean<Object>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<Object>> call = apiService.checkFollow(request);
        call.enqueue(new Callback<BaseResponseBean<Object>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<Object>> call, Response<BaseResponseBean<Object>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<Object>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    /**
     * The request goes through getChattingRecords, and the reply is read as a BaseResponseBean
     * wrapping a ChatBean.
     */
    public void sendChatMessage2(final ScydChatRequestBean request, final ResultCallback<BaseResponseBean<ChatBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<ChatBean>> call = apiService.getChattingRecords(request);
        call.enqueue(new Callback<BaseResponseBean<ChatBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<ChatBean>> call, Response<BaseResponseBean<ChatBean>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<ChatBean>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    /**
     * The callback is a raw ResultCallback while the Call is typed. The caller is therefore not
     * held to GetQRCodeResponseBean at compile time.
     */
    public void getQRCode(final GetQRCodeRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<GetQRCodeResponseBean>> call = apiService.createAccessQrCode(request);
        call.enqueue(new Callback<BaseResponseBean<GetQRCodeResponseBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<GetQRCodeResponseBean>> call, Response<BaseResponseBean<GetQRCodeResponseBean>> response) {
                handleTaggedResponse(response, "getQRCode", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<GetQRCodeResponseBean>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    /**
     * Sends through setChatMasked. The payload is a Boolean wrapped in BaseResponseBean.
     */
    public void queryChatAvailability(final SsgChatRequestBean request, final ResultCallback<BaseResponseBean<Boolean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<Boolean>> call = apiService.setChatMasked(request);
        call.enqueue(new Callback<BaseResponseBean<Boolean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<Boolean>> call, Response<BaseResponseBean<Boolean>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<Boolean>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    /**
     * Tagged "useGift", with a String payload. The callback is raw like the other tagged
     * endpoints.
     */
    public void useGift(final UseGiftRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<String>> call = apiService.useGift(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, Response<BaseResponseBean<String>> response) {
                handleTaggedResponse(response, "useGift", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    /**
     * Sends through followCommunityUser, using the same request bean type as followCommunity and
     * updateCommunityFollow.
     */
    public void unfollowCommunity(final CommunityFollowRequestBean request, final ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<String>> call = apiService.followCommunityUser(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, Response<BaseResponseBean<String>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    /**
     * onFailure is declared before onResponse here. Order has no effect because only one of them
     * runs per call.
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
            public void onResponse(Call<BaseResponseBean<Integer>> call, Response<BaseResponseBean<Integer>> response) {
                // The request slot of handleResponse receives null, not the GetCityGymCountRequest
                // passed in.
                handleResponse(response, null, callback);
            }
        });
    }

    /**
     * The reply type is a bare GetUserRedPacketResponseBean, not a BaseResponseBean wrapper. Any
     * code reading it cannot assume the wrapper's fields.
     */
    public void getWalletInfo(final GetWalletInfoRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<GetUserRedPacketResponseBean> call = apiService.getWalletInfo(request);

        call.enqueue(new Callback<GetUserRedPacketResponseBean>() {
            @Override
            public void onResponse(Call<GetUserRedPacketResponseBean> call, Response<GetUserRedPacketResponseBean> response) {
                // The tag "getRedMessage" is passed as is and does not match the method name.
                handleTaggedResponse(response, "getRedMessage", request, callback);
            }

            @Override
            public void onFailure(Call<GetUserRedPacketResponseBean> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    /**
     * Typed callback on the untagged path, with the NewMsgNumBean payload inside BaseResponseBean.
     */
    public void getNewMsgCount(final MsgRequestBean request, final ResultCallback<BaseResponseBean<NewMsgNumBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<BaseResponseBean<NewMsgNumBean>> call = apiService.getNewMessageCount(request);
        call.enqueue(new Callback<BaseResponseBean<NewMsgNumBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<NewMsgNumBean>> call, Response<BaseResponseBean<NewMsgNumBean>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<NewMsgNumBean>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });

    }

    /**
     * Sends through useGymClass. getGymClass below shares the request type but calls
     * listUseGymClass and returns GymClassBean.
     */
    public void getUseGymClass(final GymClassCourseRequest request, final ResultCallback<BaseResponseBean<UseGymClassBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<UseGymClassBean>> call = apiService.useGymClass(request);
        call.enqueue(new Callback<BaseResponseBean<UseGymClassBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<UseGymClassBean>> call, Response<BaseResponseBean<UseGymClassBean>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<UseGymClassBean>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    /**
     * Sends through unfollowCommunityUser with a CommunityFollowRequestBean.
     */
    public void updateCommunityFollow(final CommunityFollowRequestBean request, final ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<String>> call = apiService.unfollowCommunityUser(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, Response<BaseResponseBean<String>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    /**
     * The only method that returns its Call, so the caller can cancel an in-flight request. It
     * returns null when offline, so callers must null-check before cancelling. A Retrofit Call
     * runs at most once; enqueuing the returned Call again throws.
     */
    public Call getClientIp(final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return null;
        }
        // The URL is built from AppConfig.apiBaseUrl at call time, unlike the base fixed into
        // apiService at construction. With a base of ".../api/" the target becomes
        // ".../api/isg/util/get-client-ip". The suffix has no leading slash, so the base must end
        // with one.
        Call<DataResponse> call = apiService.postToUrl(AppConfig.apiBaseUrl + "isg/util/get-client-ip");
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onFailure(Call<DataResponse> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }

            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // This endpoint takes no request object, so the request slot of the helper gets
                // null.
                handleTaggedResponse(response, "getClientIp", null, callback);
            }
        });

        return call;
    }

    /**
     * Untagged path; the reply payload is a RelatedCourseResult inside BaseResponseBean.
     */
    public void searchCourses(final SearchCourseRequestBean request, final ResultCallback<BaseResponseBean<RelatedCourseResult>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<RelatedCourseResult>> call = apiService.searchCourseContent(request);
        call.enqueue(new Callback<BaseResponseBean<RelatedCourseResult>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<RelatedCourseResult>> call, Response<BaseResponseBean<RelatedCourseResult>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<RelatedCourseResult>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    /**
     * Sends a UserInfoRequestBean through migrateBossOrderStatus, with a String payload.
     */
    public void updateUserInfo(final UserInfoRequestBean request, final ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<String>> call = apiService.migrateBossOrderStatus(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, Response<BaseResponseBean<String>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    /**
     * Sends through listUseGymClass, with a GymClassBean payload.
     */
    public void getGymClass(final GymClassCourseRequest request, final ResultCallback<BaseResponseBean<GymClassBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<GymClassBean>> call = apiService.listUseGymClass(request);
        call.enqueue(new Callback<BaseResponseBean<GymClassBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<GymClassBean>> call, Response<BaseResponseBean<GymClassBean>> response) {
                handleResponse(response, request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<GymClassBean>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    /**
     * The reply is a bare CourseDetailResponse, delivered with the tag "courseDetail".
     */
    public void getCourseDetail(final CourseDetailRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<CourseDetailResponse> call = apiService.getCourseDetails(request);
        call.enqueue(new Callback<CourseDetailResponse>() {
            @Override
            public void onResponse(Call<CourseDetailResponse> call, Response<CourseDetailResponse> response) {
                handleTaggedResponse(response, "courseDetail", request, callback);
            }

            @Override
            public void onFailure(Call<CourseDetailResponse> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    /**
     * Sends through getSignTopRanking. The tag "getClockInRankingDataList" is the literal the
     * helper receives.
     */
    public void getClockInRanking(final ClockInRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<RankingListBean>> call = apiService.getSignTopRanking(request);
        call.enqueue(new Callback<BaseResponseBean<RankingListBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<RankingListBean>> call, Response<BaseResponseBean<RankingListBean>> response) {
                handleTaggedResponse(response, "getClockInRankingDataList", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<RankingListBean>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    /**
     * Sends through getMobileTrainingHome. The reply is a bare MBTrainingHomeResponse tagged
     * "mobileHome".
     */
    public void getTrainingHome(final MBTrainingHomeRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<MBTrainingHomeResponse> call = apiService.getMobileTrainingHome(request);
        call.enqueue(new Callback<MBTrainingHomeResponse>() {
            @Override
            public void onResponse(Call<MBTrainingHomeResponse> call, Response<MBTrainingHomeResponse> response) {
                handleTaggedResponse(response, "mobileHome", request, callback);
            }

            @Override
            public void onFailure(Call<MBTrainingHomeResponse> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    /**
     * Login goes through deliverResponse, which takes the request first, then the response, then
     * the callback. The reply is a bare UserLoginResponseBean.
     */
    public void login(final UserLoginRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<UserLoginResponseBean> call = apiService.loginUser(request);
        call.enqueue(new Callback<UserLoginResponseBean>() {
            @Override
            public void onResponse(Call<UserLoginResponseBean> call, Response<UserLoginResponseBean> response) {
                deliverResponse(request, response, callback);
            }

            @Override
            public void onFailure(Call<UserLoginResponseBean> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    /**
     * Sends through getBillList. The tag "GetUserRedPacketDetailRequest" is a request class name,
     * not this method's name.
     */
    public void getRedPacketDetail(final RedPacketDetailRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<RedPacketDetailResponseBean> call = apiService.getBillList(request);
        call.enqueue(new Callback<RedPacketDetailResponseBean>() {
            @Override
            public void onResponse(Call<RedPacketDetailResponseBean> call, Response<RedPacketDetailResponseBean> response) {
                handleTaggedResponse(response, "GetUserRedPacketDetailRequest", request, callback);
            }

            @Override
            public void onFailure(Call<RedPacketDetailResponseBean> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    /**
     * Sends through pushCourseTag and reads an MBCourseListResponse tagged "courseList".
     */
    public void getCourseList(final MBCourseListRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<MBCourseListResponse> call = apiService.pushCourseTag(request);
        call.enqueue(new Callback<MBCourseListResponse>() {
            @Override
            public void onResponse(Call<MBCourseListResponse> call, Response<MBCourseListResponse> response) {
                handleTaggedResponse(response, "courseList", request, callback);
            }

            @Override
            public void onFailure(Call<MBCourseListResponse> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    /**
     * Sends through getConcernCourseList. It shares CoachDetailRequest with getCoachDetail, but
     * the reply type and tag differ.
     */
    public void getCoachCourseList(final CoachDetailRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<CoachCourseListResponse> call = apiService.getConcernCourseList(request);
        call.enqueue(new Callback<CoachCourseListResponse>() {
            @Override
            public void onResponse(Call<CoachCourseListResponse> call, Response<CoachCourseListResponse> response) {
                handleTaggedResponse(response, "getCoachCourseList", request, callback);
            }

            @Override
            public void onFailure(Call<CoachCourseListResponse> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    /**
     * The callback is typed, yet the outcome goes through deliverResponse rather than
     * handleResponse, so the argument order is request first.
     */
    public void getRopeDataByDate(final GetRopeDataByDateRequest request, final ResultCallback<BaseResponseBean<RopeDataDayBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<RopeDataDayBean>> call = apiService.getRopeDataByDate(request);
        call.enqueue(new Callback<BaseResponseBean<RopeDataDayBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<RopeDataDayBean>> call, Response<BaseResponseBean<RopeDataDayBean>> response) {
                deliverResponse(request, response, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<RopeDataDayBean>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    /**
     * Sends a CheckContractStatusRequest through cancelContractByOrderId, and the reply is read as
     * CancelContractResponse.
     */
    public void checkContractStatus(final CheckContractStatusRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<CancelContractResponse> call = apiService.cancelContractByOrderId(request);
        call.enqueue(new Callback<CancelContractResponse>() {
            @Override
            public void onResponse(Call<CancelContractResponse> call, Response<CancelContractResponse> response) {
                deliverResponse(request, response, callback);
            }

            @Override
            public void onFailure(Call<CancelContractResponse> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    /**
     * Same routing as login: deliverResponse with a bare UserLogoutResponseBean.
     */
    public void logout(final UserLogoutRequestBean request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        Call<UserLogoutResponseBean> call = apiService.logoutUser(request);
        call.enqueue(new Callback<UserLogoutResponseBean>() {
            @Override
            public void onResponse(Call<UserLogoutResponseBean> call, Response<UserLogoutResponseBean> response) {
                deliverResponse(request, response, callback);
            }

            @Override
            public void onFailure(Call<UserLogoutResponseBean> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    /**
     * Sends through pushGsgVideoTag. The tag "GetVideoByTagRequest" is a request class name.
     */
    public void getVideoByTag(final GetVideoByTagRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<GetVideoByTagResponseBean> call = apiService.pushGsgVideoTag(request);
        call.enqueue(new Callback<GetVideoByTagResponseBean>() {
            @Override
            public void onResponse(Call<GetVideoByTagResponseBean> call, Response<GetVideoByTagResponseBean> response) {
                handleTaggedResponse(response, "GetVideoByTagRequest", request, callback);
            }

            @Override
            public void onFailure(Call<GetVideoByTagResponseBean> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }


    /**
     * Sends through createWatchDial. Unlike the other BaseResponseBean endpoints, this one is
     * tagged ("createDial") while keeping a typed callback.
     */
    public void createDial(final CreateDialRequest request, final ResultCallback<BaseResponseBean<String>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<BaseResponseBean<String>> call = apiService.createWatchDial(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, Response<BaseResponseBean<String>> response) {
                handleTaggedResponse(response, "createDial", request, callback);
            }

            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }

    /**
     * Sends through getCreatorDetails and reads a bare CoachDetailResponse tagged
     * "getCoachDetail".
     */
    public void getCoachDetail(final CoachDetailRequest request, final ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }

        Call<CoachDetailResponse> call = apiService.getCreatorDetails(request);
        call.enqueue(new Callback<CoachDetailResponse>() {
            @Override
            public void onResponse(Call<CoachDetailResponse> call, Response<CoachDetailResponse> response) {
                handleTaggedResponse(response, "getCoachDetail", request, callback);
            }

            @Override
            public void onFailure(Call<CoachDetailResponse> call, Throwable throwable) {
                handleFailure(callback, throwable);
            }
        });
    }
}

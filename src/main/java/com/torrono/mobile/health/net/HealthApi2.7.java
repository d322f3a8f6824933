package com.torrono.mobile.health.net;
import android.os.Handler;
import android.os.Looper;
import com.torrono.mobile.health.bean.DynamicContentBean;
import com.torrono.mobile.health.bean.DynamicDetailBean;
import com.torrono.mobile.health.bean.TopicBean;
import com.torrono.mobile.health.bean.WatchRecentDataBean;
import com.torrono.mobile.health.bean.request.AddAccessLogRequestBean;
import com.torrono.mobile.health.bean.request.AddActionCourseRequestBean;
import com.torrono.mobile.health.bean.request.AddBodyFatDataRequest;
import com.torrono.mobile.health.bean.request.AddButtonLogRequest;
import com.torrono.mobile.health.bean.request.BaseRequest;
import com.torrono.mobile.health.bean.request.CollectArticleRequestBean;
import com.torrono.mobile.health.bean.request.CommentDynamicRequestBean;
import com.torrono.mobile.health.bean.request.CommodityClassifyRequestBean;
import com.torrono.mobile.health.bean.request.ContractRequestBean;
import com.torrono.mobile.health.bean.request.DeleteDialRequest;
import com.torrono.mobile.health.bean.request.FriendInfoRequestBean;
import com.torrono.mobile.health.bean.request.GetCommonConfigRequest;
import com.torrono.mobile.health.bean.request.GetCommunityRequestBean;
import com.torrono.mobile.health.bean.request.GetDynamicDetailRequestBean;
import com.torrono.mobile.health.bean.request.GetTopicCommunityRequestBean;
import com.torrono.mobile.health.bean.request.GetTopicDetailRequest;
import com.torrono.mobile.health.bean.request.GetUserClockInCalendarRequestBean;
import com.torrono.mobile.health.bean.request.MsgRequestBean;
import com.torrono.mobile.health.bean.request.ReadFriendRequestBean;
import com.torrono.mobile.health.bean.request.ReceivedGiftRequestBean;
import com.torrono.mobile.health.bean.request.RemarkFriendRequestBean;
import com.torrono.mobile.health.bean.request.SsgChatRequestBean;
import com.torrono.mobile.health.bean.request.UserRequest;
import com.torrono.mobile.health.bean.request.WatchGetBodyDataRequest;
import com.torrono.mobile.health.bean.response.AddActionCourseResponseBean;
import com.torrono.mobile.health.bean.response.BaseResponse;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.BodyFatAddDataResponseBean;
import com.torrono.mobile.health.bean.response.ClockInCalendaResponseBean;
import com.torrono.mobile.health.bean.response.CommonConfigBean;
import com.torrono.mobile.health.bean.response.IntegralCommodityBean;
import com.torrono.mobile.health.bean.response.PagingDataBean;
import com.torrono.mobile.health.bean.response.Response;
import com.torrono.mobile.health.bean.response.WatchDataSyncTimeResponse;
import com.torrono.mobile.health.bean.response.WatchSleepDataBean;
import com.torrono.mobile.health.bean.response.WatchStepDataBean;
import com.torrono.mobile.health.common.AppConfig;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * Every public method here follows the same pattern. It checks the network, builds one Call on
 * apiService, enqueues it, and passes the outcome to a shared helper, which reports it through the
 * ResultCallback.
 */
public class HealthApi2 {
    /**
     * This handler is bound to the main looper, so anything posted through it runs on the UI
     * thread, whatever thread posts it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The service is built once, when the instance is created. AppConfig.apiBaseUrl is read only
     * at that moment, so a later change to it does not reach an existing instance. Retrofit
     * rejects a base URL whose path does not end in '/'.
     */
    private final HealthApi apiService = new Retrofit.Builder()
            .client(createOkHttpClient())
            .baseUrl(AppConfig.apiBaseUrl)
            .addConverterFactory(converter.ResponseConverterFactory.create())
            .build()
            .create(HealthApi.class);



    //获取手表上次同步时间日期
    public void fetchWatchLastSyncTime(UserRequest request, ResultCallback<BaseResponseBean<WatchDataSyncTimeResponse>> callback) {
        // With no network the method shows the toast and returns without touching the callback.
        // Neither success nor failure is reported, so a caller that waits on the callback, for
        // example to clear a loading state, never hears back. The same holds for every method in
        // this class.
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // The request object is only handed to apiService here. It is also passed on to the
        // response helper, so it must stay usable until the callback fires.
        Call<BaseResponseBean<WatchDataSyncTimeResponse>> call = apiService.getWatchLastSyncTime(request);
        // enqueue returns at once and runs the request on a background thread. On Android,
        // Retrofit delivers onResponse and onFailure on the main thread.
        call.enqueue(new Callback<BaseResponseBean<WatchDataSyncTimeResponse>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<WatchDataSyncTimeResponse>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<WatchDataSyncTimeResponse>> response) {
                // The tag is a fixed string and does not always match the method name; here it is
                // watchGetLastSyncTime. Renaming the method does not require changing it. Changing
                // the string changes what handleTaggedResponse receives.
                handleTaggedResponse(response, "watchGetLastSyncTime", request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<WatchDataSyncTimeResponse>> call, Throwable t) {
                // onFailure receives network errors and exceptions thrown while building the
                // request or converting the body. HTTP error statuses go to onResponse instead.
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
        // The callback is a raw ResultCallback, so the compiler does not check its result type
        // against the Response body this call returns. The same applies to every method below that
        // takes a raw callback.
        Call<Response> call = apiService.addAccessLog(request);
        call.enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, com.torrono.mobile.health.bean.response.Response<Response> response) {
                // This is tagged addAccessLog, which is the same as the method name.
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
        // The request goes to deleteChatRecords. The result is passed through handleResponse
        // without a tag, unlike the tagged calls in this class.
        Call<BaseResponseBean<String>> call = apiService.deleteChatRecords(request);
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
     * 根据礼品分类列表
     */
    public void getCommodityClassifyList(CommodityClassifyRequestBean request, ResultCallback callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // The body is a list of IntegralCommodityBean, but the raw callback does not carry that
        // type. A caller that casts the result must match it.
        Call<BaseResponseBean<List<IntegralCommodityBean>>> call = apiService.listGiftsByCategory(request);
        call.enqueue(new Callback<BaseResponseBean<List<IntegralCommodityBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<IntegralCommodityBean>>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<List<IntegralCommodityBean>>> response) {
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
        // This looks the topic up through getTopicByCode. getTopicInfo takes the same
        // GetTopicDetailRequest but calls getTopicDetailByName, so the two methods are not
        // interchangeable even though their signatures match.
        Call<BaseResponseBean<TopicBean>> call = apiService.getTopicByCode(request);
        call.enqueue(new Callback<BaseResponseBean<TopicBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<TopicBean>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<TopicBean>> response) {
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
        // The tag readFriendRequest matches the method name. getUnreadFriendRequestNum reports the
        // count that this call affects on the server side.
        Call<BaseResponseBean<String>> call = apiService.readFriendRequestMessage(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<String>> response) {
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
        // The four watch fetches in this class all use tags that start with watchGet. Only this
        // one and fetchWatchLastSyncTime take a UserRequest for a data fetch; the sleep and step
        // fetches take a WatchGetBodyDataRequest.
        Call<BaseResponseBean<WatchRecentDataBean>> call = apiService.getWatchRecentData(request);
        call.enqueue(new Callback<BaseResponseBean<WatchRecentDataBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<WatchRecentDataBean>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<WatchRecentDataBean>> response) {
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
        // The body type is AddActionCourseResponseBean itself, not a BaseResponseBean wrapper, so
        // the helper sees a different shape than for most calls here.
        Call<AddActionCourseResponseBean> call = apiService.addActionCourse(request);
        call.enqueue(new Callback<AddActionCourseResponseBean>() {
            @Override
            public void onResponse(Call<AddActionCourseResponseBean> call, com.torrono.mobile.health.bean.response.Response<AddActionCourseResponseBean> response) {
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
        Call<BaseResponseBean<String>> call = apiService.deleteDynamicComment(request);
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

    //获取通用配置
    public void getCommonConfig(GetCommonConfigRequest request, ResultCallback<BaseResponseBean<List<CommonConfigBean>>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // The payload is a list of CommonConfigBean inside BaseResponseBean. It is delivered
        // untagged, through handleResponse.
        Call<BaseResponseBean<List<CommonConfigBean>>> call = apiService.listCommonConfig(request);
        call.enqueue(new Callback<BaseResponseBean<List<CommonConfigBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<CommonConfigBean>>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<List<CommonConfigBean>>> response) {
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
        // This calls getTopicDetailByName with the same request type that getTopicDetail sends to
        // getTopicByCode.
        Call<BaseResponseBean<TopicBean>> call = apiService.getTopicDetailByName(request);
        call.enqueue(new Callback<BaseResponseBean<TopicBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<TopicBean>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<TopicBean>> response) {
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
        // The request goes to markMessageRead and the result is reported untagged.
        Call<BaseResponseBean<String>> call = apiService.markMessageRead(request);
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

    //从服务器拉取手表睡眠数据
    public void fetchWatchSleepData(WatchGetBodyDataRequest request, ResultCallback<BaseResponseBean<WatchSleepDataBean>> callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // The sleep fetch takes a WatchGetBodyDataRequest, like fetchWatchStepData, rather than a
        // plain UserRequest.
        Call<BaseResponseBean<WatchSleepDataBean>> call = apiService.getWatchSleepData(request);
        call.enqueue(new Callback<BaseResponseBean<WatchSleepDataBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<WatchSleepDataBean>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<WatchSleepDataBean>> response) {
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
        // This is the only method that uses deliverResponse, and the request is its first
        // argument, unlike the response-first order of the other helpers. Keep that order if the
        // call is moved to another helper.
        Call<BodyFatAddDataResponseBean> call = apiService.addBodyFatData(request);
        call.enqueue(new Callback<BodyFatAddDataResponseBean>() {
            @Override
            public void onResponse(Call<BodyFatAddDataResponseBean> call, com.torrono.mobile.health.bean.response.Response<BodyFatAddDataResponseBean> response) {
                // The body is BodyFatAddDataResponseBean, not wrapped in BaseResponseBean.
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
        // The callback is typed to BaseResponse, not BaseResponseBean, to match the body of
        // deleteContactInfo.
        Call<BaseResponse> call = apiService.deleteContactInfo(request);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, com.torrono.mobile.health.bean.response.Response<BaseResponse> response) {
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
        // getCommunityList and getTopicCommunity both return PagingDataBean<DynamicContentBean>.
        // This one uses the general list endpoint; the other is filtered by topic.
        Call<BaseResponseBean<PagingDataBean<DynamicContentBean>>> call = apiService.getCommunityList(request);
        call.enqueue(new Callback<BaseResponseBean<PagingDataBean<DynamicContentBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<PagingDataBean<DynamicContentBean>>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<PagingDataBean<DynamicContentBean>>> response) {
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
        // The call takes a plain BaseRequest, because listTopics needs no request fields beyond
        // the base ones.
        Call<BaseResponseBean<List<TopicBean>>> call = apiService.listTopics(request);
        call.enqueue(new Callback<BaseResponseBean<List<TopicBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<List<TopicBean>>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<List<TopicBean>>> response) {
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
        // receiveGift returns BaseResponseBean<String>, but the raw callback here does not declare
        // it.
        Call<BaseResponseBean<String>> call = apiService.receiveGift(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<String>> response) {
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
        // The step fetch pairs with fetchWatchTargetStep. Both are tagged with a watchGet prefix.
        Call<BaseResponseBean<WatchStepDataBean>> call = apiService.getWatchStepData(request);
        call.enqueue(new Callback<BaseResponseBean<WatchStepDataBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<WatchStepDataBean>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<WatchStepDataBean>> response) {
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
        // This is the same body type and tagging pattern as addAccessLog. Only the endpoint,
        // addButtonLog, and the tag differ.
        Call<Response> call = apiService.addButtonLog(request);
        call.enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, com.torrono.mobile.health.bean.response.Response<Response> response) {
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
        // The request goes to deleteWatchDial, under the tag deleteDial.
        Call<BaseResponseBean<String>> call = apiService.deleteWatchDial(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<String>> response) {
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
        // listDynamicsByTopic pages through the dynamics for one topic, using the same body type
        // as getCommunityList.
        Call<BaseResponseBean<PagingDataBean<DynamicContentBean>>> call = apiService.listDynamicsByTopic(request);
        call.enqueue(new Callback<BaseResponseBean<PagingDataBean<DynamicContentBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<PagingDataBean<DynamicContentBean>>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<PagingDataBean<DynamicContentBean>>> response) {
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
        // The payload is a boxed Integer. Unboxing it without a null check throws if the body
        // carries no value.
        Call<BaseResponseBean<Integer>> call = apiService.getUnreadFriendRequestCount(request);
        call.enqueue(new Callback<BaseResponseBean<Integer>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<Integer>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<Integer>> response) {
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
        // The result is a boxed Integer, as in getUnreadFriendRequestNum, and the same null
        // caution applies when unboxing it.
        Call<BaseResponseBean<Integer>>call = apiService.getWatchTargetStep(request);
        call.enqueue(new Callback<BaseResponseBean<Integer>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<Integer>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<Integer>> response) {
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
        // This sends the request to addFavoriteArticle and reports the result untagged.
        Call<BaseResponseBean<String>> call  =  apiService.addFavoriteArticle(request);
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

    //删除好友
    public void deleteFriend(FriendInfoRequestBean request, ResultCallback<BaseResponseBean<String>>callback) {
        if (!isNetworkAvailable()) {
            showNoNetworkToast();
            return;
        }
        // deleteFriend is tagged, while remarkFriend and readFriendRequest are tagged with their
        // own method names as well.
        Call<BaseResponseBean<String>>call = apiService.deleteFriend(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<String>> response) {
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
        // The detail arrives as DynamicDetailBean, a different type from the DynamicContentBean
        // items in the paged lists.
        Call<BaseResponseBean<DynamicDetailBean>> call = apiService.getDynamicDetail(request);
        call.enqueue(new Callback<BaseResponseBean<DynamicDetailBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<DynamicDetailBean>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<DynamicDetailBean>> response) {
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
        // The body type is ClockInCalendaResponseBean, spelled as it stands. The raw callback does
        // not carry that type.
        Call<BaseResponseBean<ClockInCalendaResponseBean>> call = apiService.getSignCalendarTable(request);
        call.enqueue(new Callback<BaseResponseBean<ClockInCalendaResponseBean>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<ClockInCalendaResponseBean>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<ClockInCalendaResponseBean>> response) {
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
        // The tag remarkFriend matches the method name.
        Call<BaseResponseBean<String>> call = apiService.remarkFriend(request);
        call.enqueue(new Callback<BaseResponseBean<String>>() {
            @Override
            public void onResponse(Call<BaseResponseBean<String>> call, com.torrono.mobile.health.bean.response.Response<BaseResponseBean<String>> response) {
                handleTaggedResponse(response, "remarkFriend", request, callback);
            }
            @Override
            public void onFailure(Call<BaseResponseBean<String>> call, Throwable t) {
                handleFailure(callback, t);
            }
        });
    }

}

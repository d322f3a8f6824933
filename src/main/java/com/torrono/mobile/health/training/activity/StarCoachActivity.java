/*
 * Shows one coach's page: a header with cover image, name, description, course count, a follow
 * button and an optional intro video, above a pull-to-refresh list of that coach's courses. The
 * coach code arrives as the intent extra "code", and onCreate starts three independent requests
 * with it: coach detail, course list and follow status. Detail and list responses can arrive in
 * either order, so both lead into bindCoachDetail, which fills the header once coachDetail is set.
 * Tapping a play icon fetches a play URL for the intro video and asks before playing on a
 * non-Wi-Fi connection unless the user already agreed; playUrl then starts or refreshes the
 * embedded IjkVideoView. Follow and unfollow update the button and post a NotifyBean on EventBus,
 * and onDestroy releases the player and posts a BackToCourseOrCoachListEventBean carrying the
 * coach code.
 */
package com.torrono.mobile.health.training.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.PlayerConstants;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.BackToCourseOrCoachListEventBean;
import com.torrono.mobile.health.bean.ExtraBean;
import com.torrono.mobile.health.bean.NotifyBean;
import com.torrono.mobile.health.bean.request.AddConcernRequest;
import com.torrono.mobile.health.bean.request.CoachDetailRequest;
import com.torrono.mobile.health.bean.request.GetBatchVideoPlayUrlRequestBean;
import com.torrono.mobile.health.bean.request.IsConcernRequest;
import com.torrono.mobile.health.bean.response.CoachCourseListResponse;
import com.torrono.mobile.health.bean.response.CoachDetailResponse;
import com.torrono.mobile.health.bean.response.DataResponse;
import com.torrono.mobile.health.bean.response.GetBatchVideoPlayUrlResponse;
import com.torrono.mobile.health.bean.response.IsConcernRespons;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.component.recyclerview.decoration.SpaceItemDecoration;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.SharedPrefsUtils;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.tool.ToastHelper;
import com.torrono.mobile.health.tool.video.StarVideoController;
import com.torrono.mobile.health.view.widget.RCImageView;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;
import account.AccountHelper;
import app.training.adapter.SwipeMaterialAdapter;
import image.ImageUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StarCoachActivity extends BaseActivity implements ItemEventListener, DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener {

    private static final String TAG = StarCoachActivity.class.getSimpleName();


    private RelativeLayout rootLayout;
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter headerAdapter;
    private SwipeMaterialAdapter adapter;
    /**
     * Coach code from the intent extra, sent as the request code and used as the key into the
     * follow-status result map. If it is null or empty, the detail and list loads return without a
     * request.
     */
    private String code;
    /**
     * Time in milliseconds when the mobile-network confirmation dialog was last shown, used to
     * suppress a second dialog from rapid repeated taps.
     */
    private long lastDialogTime;
    private View headerView;
    /**
     * Header area for the intro video, shown only when the parsed extra has a non-empty
     * singer_vcr.
     */
    private FrameLayout singerVideoContainer;
    private RCImageView coverImage;
    private TextView nameText;
    private TextView courseCountText;
    private TextView descriptionText;
    private ImageView playIcon;
    private ImageView bottomPlayIcon;
    /**
     * Null until a detail response with code 0 arrives; play clicks and addConcern do nothing
     * while it is null.
     */
    private CoachDetailResponse.DataBean coachDetail;
    /**
     * The same list instance is handed to SwipeMaterialAdapter, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<MaterialBean> materials;
    /**
     * Set to null by onDestroy and onDismiss, so the methods that touch the player check for null
     * first.
     */
    private IjkVideoView videoView;
    /**
     * Chooses whether playUrl calls start (first play) or refresh (later plays with a new URL);
     * onDismiss resets it.
     */
    private boolean videoStarted;
    private LinearLayout errorLayout;
    private TextView concernButton;
    /**
     * Follow state that decides whether the button sends a remove or an add request. Success of
     * checkConcern or addConcern sets it true, and success of cancelConcern sets it false.
     */
    private boolean concerned = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_coach);
        // Without extras, code stays null, and only the follow-status request is still sent.
        if (getIntent() != null && getIntent().getExtras() != null) {
            code = getIntent().getExtras().getString("code");
            pageName = code;
        }
        // Order matters: initView creates the views, list and adapters that bindListeners attaches
        // to and that the loadData callbacks write into.
        initView();
        bindListeners();
        loadData();
    }


    @Override
    protected void onDestroy() {
        // The player is released before the event is posted, and the field is nulled so later
        // callbacks skip it.
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        EventBus.getDefault().post(new BackToCourseOrCoachListEventBean(code));
    }

    /**
     * The three requests are fired together without waiting for each other; retryLoad also calls
     * this after the connection returns.
     */
    private void loadData() {
        loadCoachDetail();
        loadCourseList();
        checkConcern();
    }

    /**
     * Shared by both play icons and the video view; singer_vcr is parsed from the coach extra on
     * each click, so a tap before the detail arrives does nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.play_icon:
                case R.id.bottom_play_icon:
                    if (coachDetail == null) {
                        break;
                    }
                    ExtraBean extraBean = StringUtil.parseExtraBean(coachDetail.getExtra());
                    if (extraBean != null) {
                        playSingerVcr(extraBean.getSinger_vcr());
                    }
                    break;
            }
        }
    };

    /**
     * Requests a play URL for the single singer_vcr code, with decoding on and "url2" as the URL
     * key, and plays the first returned entry. On code 0 it plays at once when the network type is
     * not 0, then plays if the saved "isUseMobile" flag is set, and otherwise asks for
     * confirmation first. Any other code shows a "play failed" toast.
     */
    private void playSingerVcr(String singerVcr) {
        GetBatchVideoPlayUrlRequestBean request = new GetBatchVideoPlayUrlRequestBean();
        request.setAppCode(AppConfig.appCode);
        request.setNeedDecode(true);
        request.setType(AppConfig.cloudProvider);
        request.setCode(singerVcr);
        request.setUrlKey("url2");
        ApiClient.getInstance().getBatchVideoPlayUrl(request, new ApiClient.ResultCallback<GetBatchVideoPlayUrlResponse>() {
            @Override
            public void success(GetBatchVideoPlayUrlResponse getBatchVideoPlayUrlResponse) {
                if (getBatchVideoPlayUrlResponse.getCode() == 0) {
                    int net = NetworkUtils.getNetworkType(StarCoachActivity.this);

                    if (net != 0) {//不是移动网络
                        playUrl(getBatchVideoPlayUrlResponse.getData().get(0).getContentUrl());
                        return;
                    }

                    // Saved by a previous confirmation, so the user is asked only until they
                    // accept once.
                    boolean isUseMobile = SharedPrefsUtils.getBoolean2(StarCoachActivity.this, "isUseMobile", false);

                    if (isUseMobile) {
                        playUrl(getBatchVideoPlayUrlResponse.getData().get(0).getContentUrl());
                        return;
                    }

                    // Example: a second tap 150 ms after the first gives 150 > 200 false, so only
                    // one dialog appears.
                    boolean showDialog = System.currentTimeMillis() - lastDialogTime > 200; //200毫秒内
                    if (showDialog) {
                        lastDialogTime = System.currentTimeMillis();
                        new MyAlertDialog.Builder(StarCoachActivity.this)
                                .setMessage("当前网络非WIFI模式，确定要播放吗？")
                                .setNegativeButton("取消", new OnDialogButtonClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog, View which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton("确定", new OnDialogButtonClickListener() {
                            @Override
                            public void onClick(Dialog dialog, View which) {
                                dialog.dismiss();
                                // Persisting the flag and setting the player-wide constant both
                                // keep later plays on mobile data from asking again.
                                SharedPrefsUtils.putBoolean(StarCoachActivity.this, "isUseMobile", true);
                                PlayerConstants.IS_PLAY_ON_MOBILE_NETWORK = true;
                                playUrl(getBatchVideoPlayUrlResponse.getData().get(0).getContentUrl());
                            }
                        }).build().show();
                    }

                } else {
                    showToastMessage("播放失败");
                }
            }

            @Override
            public void failure(String e) {

            }
        });
    }

    /**
     * On code 0 the detail is stored and the header is bound; other codes leave the header as
     * inflated.
     */
    private void loadCoachDetail() {
        if (code == null || code.isEmpty()) {
            return;
        }
        CoachDetailRequest request = new CoachDetailRequest();

        request.setAppCode(AppConfig.appCode);
        request.setCode(code);
        ApiClient.getInstance().getCoachDetail(request, new ApiClient.ResultCallback<CoachDetailResponse>() {
            @Override
            public void success(CoachDetailResponse response) {
                if (response.getCode() == 0) {
                    coachDetail = response.getData();
                    bindCoachDetail();
                }
            }

            @Override
            public void failure(String e) {
                Log.i(TAG, "获取epg失败");
            }
        });
    }

    /**
     * Reloads the coach's whole course list under a fixed tag code; pull-to-refresh also calls it.
     */
    private void loadCourseList() {
        if (code == null || code.isEmpty()) {
            return;
        }
        CoachDetailRequest request = new CoachDetailRequest();
        request.setAppCode(AppConfig.appCode);
        request.setCode(code);
        request.setTagcode("15954369");
        ApiClient.getInstance().getCoachCourseList(request, new ApiClient.ResultCallback<CoachCourseListResponse>() {
            @Override
            public void success(CoachCourseListResponse response) {
                // Ends the pull-to-refresh spinner whatever the response code is; the failure path
                // does the same.
                recyclerView.refreshComplete(0);
                // Cleared before the code is checked, so a non-zero response code leaves the list
                // empty.
                materials.clear();
                if (response.getCode() == 0) {
                    materials.addAll(response.getData());
                    // The whole list comes in one response, so the footer switches straight to its
                    // no-more state.
                    recyclerView.setNoMore(true);
                    // Both loads end in bindCoachDetail, because either response may come first.
                    // It returns early until coachDetail is set, so the list is redrawn below
                    // in every case.
                    bindCoachDetail();
                }
                headerAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(String e) {
                recyclerView.refreshComplete(0);
                Log.i(TAG, "获取epg失败");
            }
        });
    }

    /**
     * Safe to call more than once, and does nothing until coachDetail is set. Image URLs are
     * cdnResourceUrl followed by a field from the imageUrl JSON: img0 for the cover and img2 for
     * the bottom play icon. Click listeners are attached here, so the play icons only respond once
     * the detail is known.
     */
    private void bindCoachDetail() {
        if (coachDetail == null) {
            return;
        }

        setTitle2(coachDetail.getName());
        ImageUtils2.loadCenterCropImage(this, AppConfig.cdnResourceUrl + StringUtil.extractImg0(coachDetail.getImageUrl()), coverImage);
        ImageUtils2.loadCenterCropImage(this, AppConfig.cdnResourceUrl + StringUtil.extractJsonField(coachDetail.getImageUrl(), "img2"), bottomPlayIcon);
        nameText.setText(coachDetail.getName());
        descriptionText.setText(coachDetail.getDescription());
        if (videoView != null) {
            videoView.setOnClickListener(clickListener);
            videoView.setVideoListener(videoListener);
        }
        playIcon.setOnClickListener(clickListener);
        bottomPlayIcon.setOnClickListener(clickListener);
        headerAdapter.notifyDataSetChanged();
        ExtraBean extraBean = StringUtil.parseExtraBean(coachDetail.getExtra());
        if (extraBean != null) {
            // An empty course number leaves whatever text the count view already shows.
            if (!TextUtils.isEmpty(extraBean.getMobile_course_num())) {
                courseCountText.setText("共" + extraBean.getMobile_course_num() + "个训练");
            }
            // Visibility is set only when the extra parses; otherwise the container keeps its
            // layout default.
            if (!TextUtils.isEmpty(extraBean.getSinger_vcr())) {
                singerVideoContainer.setVisibility(View.VISIBLE);
            } else {
                singerVideoContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemLongClick2(View view, int position) {

    }

    @Override
    public void onItemClick2(View view, int position) {
        // offset for the list's two header rows
        position = position - 2;
        // Example: position 3 maps to materials.get(1), and taps on positions 0 and 1 (the header
        // rows) are ignored.
        if (position < 0) {
            return;
        }
        Intent intent = new Intent(this, CourseDetailActivityNew.class);
        intent.putExtra("code", materials.get(position).getCode());
        // The parsed extra passes follow_num as "watchNum" and mobile_course_num as "number";
        // without it only "code" is sent.
        ExtraBean extraBean = StringUtil.getExtraBean2(materials.get(position));
        if (extraBean != null) {
            intent.putExtra("watchNum", extraBean.getFollow_num());
            intent.putExtra("number", extraBean.getMobile_course_num());
        }
        startActivity(intent);
    }

    /**
     * networkAvailable is a field of BaseActivity; the error view is swapped back for the list
     * before the full reload.
     */
    private void retryLoad(View v) {
        if (networkAvailable) {
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            loadData();
        } else {
            showToastMessage("请先连接网络哦");
        }
    }

    /**
     * Pull-to-refresh reloads only the course list, not the detail or follow state; for network
     * type 2 it just ends the spinner without a request.
     */
    private void onRefresh() {
        int net = NetworkUtils.getNetworkType(StarCoachActivity.this);
        if (net != 2) {
            loadCourseList();
        } else {
            recyclerView.refreshComplete(0);
        }
    }

    /**
     * Convenience launcher that passes the coach code as the "code" extra that onCreate reads.
     */
    public static void start(Context context, String code) {
        Intent intent = new Intent(context, StarCoachActivity.class);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    private void initView() {
        rootLayout = findViewById(R.id.root_layout);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(this));
        // Adds the spacing decoration only when none exists, so it is not stacked twice.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtil.dp2px(this, 12), SizeUtil.dp2px(this, 15), 1, true));
        }

        // The header must be inflated before it is added to headerAdapter below.
        initHeader();
        materials = new ArrayList<>();
        adapter = new SwipeMaterialAdapter(materials, false, false);
        headerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(headerAdapter);
        // Load-more is enabled, yet each successful list load sets the footer to its no-more
        // state.
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        recyclerView.setFooterViewColor(R.color.colorAccent, R.color.black_transparency50, R.color.white);
        headerAdapter.addHeaderView(headerView);

        errorLayout = findViewById(R.id.error_layout);
        // When offline at creation the error view replaces the list; tapping it calls retryLoad.
        if (!networkAvailable) {
            errorLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void initHeader() {
        // Inflated against rootLayout for layout params but not attached; the adapter adds it as a
        // list header.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_star_coach, rootLayout, false);
        singerVideoContainer = headerView.findViewById(R.id.singer_video_container);
        coverImage = headerView.findViewById(R.id.cover_image);
        bottomPlayIcon = headerView.findViewById(R.id.bottom_play_icon);
        nameText = headerView.findViewById(R.id.name_text);
        courseCountText = headerView.findViewById(R.id.course_count_text);
        descriptionText = headerView.findViewById(R.id.description_text);
        playIcon = headerView.findViewById(R.id.play_icon);
        videoView = headerView.findViewById(R.id.video_view);
        concernButton = headerView.findViewById(R.id.concern_button);
        // Runs after videoView has been looked up, since initPlayer configures it directly.
        initPlayer();
    }

    private void bindListeners() {
        recyclerView.setOnRefreshListener(this::onRefresh);
        adapter.setOnItemClickListener(this);
        errorLayout.setOnClickListener(this::retryLoad);
        // One button serves both actions; concerned picks unfollow when already followed and
        // follow otherwise.
        concernButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (concerned) {
                    cancelConcern();
                } else {
                    addConcern();
                }

            }
        });
    }

    /**
     * Asks whether the current user follows this coach as a "creator". The result map is keyed by
     * coach code, and Boolean.TRUE.equals counts a missing or null entry as not followed, which
     * shows the "+关注" style.
     */
    private void checkConcern() {
        IsConcernRequest request = new IsConcernRequest();
        request.setAppCode(AppConfig.appCode);
        request.setRole(AppConfig.userType);
        request.setType("creator");
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        request.setCodes(code);
        ApiClient.getInstance().isConcern(request, new ApiClient.ResultCallback<IsConcernRespons>() {
            @Override
            public void success(IsConcernRespons response) {
                if (response.getCode() == 0 && Boolean.TRUE.equals(response.getData().getResult().get(code))) {
                    concerned = true;
                    concernButton.setBackgroundResource(R.drawable.shape_ffffff_round4);
                    concernButton.setText("已关注");
                    concernButton.setTextColor(Color.parseColor("#999999"));
                } else {
                    concernButton.setBackgroundResource(R.drawable.shape_fff5f5_ff432f_round4);
                    concernButton.setText("+关注");
                    concernButton.setTextColor(Color.parseColor("#EB432F"));
                }
            }

            @Override
            public void failure(String e) {
                Log.i(TAG, "获取epg失败");
            }
        });
    }

    /**
     * Sends a follow request whose extra is a JSON array holding one object: name always, plus
     * image (the img0 path without the CDN prefix), mobile_course_num and follow_num when the
     * coach extra parses. A JSONException is only logged, and the array is still sent.
     */
    private void addConcern() {
        if (coachDetail == null) {
            return;
        }
        AddConcernRequest request = new AddConcernRequest();
        request.setAppCode(AppConfig.appCode);
        request.setRole(AppConfig.userType);
        request.setType("creator");
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        request.setCode(code);
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            jsonObject.put("name", coachDetail.getName());
            ExtraBean bean = StringUtil.parseExtraBean(coachDetail.getExtra());
            if (bean != null) {
                jsonObject.put("image", StringUtil.extractImg0(coachDetail.getImageUrl()));
                jsonObject.put("mobile_course_num", bean.getMobile_course_num());
                jsonObject.put("follow_num", bean.getFollow_num());
            }
            array.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setExtra(array.toString());
        ApiClient.getInstance().addConcern(request, new ApiClient.ResultCallback<DataResponse>() {
            @Override
            public void success(DataResponse response) {
                if (response.getCode() == 0) {
                    concerned = true;
                    concernButton.setBackgroundResource(R.drawable.shape_ffffff_round4);
                    concernButton.setText("已关注");
                    concernButton.setTextColor(Color.parseColor("#999999"));
                    // Tells EventBus subscribers that the follow state changed, with code 0.
                    NotifyBean notifyBean = new NotifyBean();
                    notifyBean.setNotify_msg(NotifyBean.NOTIFY_MSG.MSG_CHANGE_CONCERN);
                    notifyBean.setCode(0);
                    org.greenrobot.eventbus.EventBus.getDefault().post(notifyBean);
                } else {
                    ToastHelper.makeToast(StarCoachActivity.this, "关注失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void failure(String e) {
                Log.i(TAG, "获取epg失败");
            }
        });
    }

    /**
     * Same request shape as addConcern but with no extra and sent through removeConcern, so it
     * does not need coachDetail.
     */
    private void cancelConcern() {
        AddConcernRequest request = new AddConcernRequest();
        request.setAppCode(AppConfig.appCode);
        request.setRole(AppConfig.userType);
        request.setType("creator");
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        request.setCode(code);
        ApiClient.getInstance().removeConcern(request, new ApiClient.ResultCallback<DataResponse>() {
            @Override
            public void success(DataResponse response) {
                if (response.getCode() == 0) {
                    concerned = false;
                    concernButton.setBackgroundResource(R.drawable.shape_fff5f5_ff432f_round4);
                    concernButton.setText("+关注");
                    concernButton.setTextColor(Color.parseColor("#EB432F"));
                    // Posts the same change notice as a successful follow.
                    NotifyBean notifyBean = new NotifyBean();
                    notifyBean.setNotify_msg(NotifyBean.NOTIFY_MSG.MSG_CHANGE_CONCERN);
                    notifyBean.setCode(0);
                    org.greenrobot.eventbus.EventBus.getDefault().post(notifyBean);
                } else {
                    ToastHelper.makeToast(StarCoachActivity.this, "取消关注失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void failure(String e) {
                Log.i(TAG, "获取epg失败");
            }
        });
    }

    /**
     * Keeps the play icons in step with playback: hidden once the video starts, shown again on
     * completion or error.
     */
    VideoListener videoListener = new VideoListener() {
        @Override
        public void onPrepared() {

        }

        @Override
        public void onVideoStarted() {
            playIcon.setVisibility(View.GONE);
            bottomPlayIcon.setVisibility(View.GONE);
        }

        @Override
        public void onInfo(int what, int extra) {

        }

        @Override
        public void onVideoPaused() {

        }

        @Override
        public void onComplete() {
            playIcon.setVisibility(View.VISIBLE);
            bottomPlayIcon.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError() {
            playIcon.setVisibility(View.VISIBLE);
            bottomPlayIcon.setVisibility(View.VISIBLE);
            showToastMessage("播放错误");
        }
    };

    /**
     * The controller's tap toggles pause and resume, and a custom IjkPlayer turns on the
     * "enable-accurate-seek" option when its options are set.
     */
    private void initPlayer() {
        StarVideoController starVideoController = new StarVideoController(this);
        starVideoController.setOnClickListener(this::togglePlay);
        videoView.setScreenScale(5);
        videoView.setVideoController(starVideoController);
        videoView.setPlayerConfig(new PlayerConfig.Builder().
                setCustomMediaPlayer(new IjkPlayer(this) {
                    @Override
                    public void setOptions() {
                        mMediaPlayer.setOption(4, "enable-accurate-seek", 1L);
                    }
                })
                .build());
    }

    /**
     * Pauses when playing and resumes otherwise; does nothing once the player has been released.
     */
    private void togglePlay(View v) {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.resume();
            }
        }
    }

    /**
     * The first call starts the player with the URL; later calls set the new URL and refresh
     * instead of starting again.
     */
    private void playUrl(String url) {
        if (videoView != null) {
            videoView.setUrl(url);
            if (!videoStarted) {
                videoView.start();
                videoStarted = true;
            } else {
                videoView.refresh();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback while the activity is not in the foreground.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the player whenever the activity returns to the foreground.
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Releases and drops the player, so later playUrl, togglePlay and lifecycle calls become
        // no-ops; videoStarted is cleared with it.
        if (videoView != null) {
            videoStarted = false;
            videoView.release();
            videoView = null;
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        NetworkUtils.getNetworkType(this);
    }
}

/*
 * Shows a product video player as the header of a thumbnail image list and decides when it plays
 * from the start button, scroll position, page visibility and the lifecycle. The player and its
 * controller are static, so the static methods let host activities toggle full screen, release the
 * player or stop it when the product banner's own video starts; they act on the instance created
 * most recently by initView. The static videoActive records whether the user wants the video
 * playing, and scroll, resume and visibility handlers resume it only while that holds. Starting
 * this video calls CommodityDetailActivity.stopBannerPlayback, and the banner calls
 * notifyBannerVideoStarted, so the two videos do not play together. updateContent, called after
 * initView, supplies the video URL, its thumbnail and the image list.
 */
package discover.mall.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.PlayerConstants;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseFragment;
import com.torrono.mobile.health.bean.response.MallProductBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.ListIjkVideoView;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.discover.mall.activity.CommodityDetailActivity;
import image.ImageUtils2;
import com.torrono.mobile.health.module.mine.wallet.WalletCommodityDetailActivity;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.SharedPrefsUtils;
import com.torrono.mobile.health.tool.TrackingLogger;
import com.torrono.mobile.health.tool.video.AndroidMediaPlayer;
import com.torrono.mobile.health.tool.video.GoodsStandardVideoController;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ProductVideoFragment extends BaseFragment {

    private LRecyclerView recyclerView;
    private VideoThumbAdapter thumbAdapter;

    private LRecyclerViewAdapter lRecyclerAdapter;
    /**
     * Becomes true on the first fresh start in togglePlay; onResume and setUserVisibleHint resume
     * the video only after that.
     */
    private boolean hasStarted;
    /**
     * Static, so every instance shares one player; each initView replaces it.
     */
    private static ListIjkVideoView videoView;
    private static GoodsStandardVideoController videoController;
    private ImageView startButton;
    private ImageView thumbView;
    private View videoContainer;

    /**
     * True while the user wants playback. A user pause or a banner video start clears it; scroll
     * and lifecycle pauses leave it set so playback can resume later.
     */
    private static boolean videoActive;

    private List<String> imageUrls;

    public static void toggleFullScreen() {
        if (videoController != null) {
            videoController.doStartStopFullScreen();
        }
    }

    public static boolean isFullScreen() {
        if (videoView == null) {
            return false;
        }
        return videoView.isFullScreen();
    }

    /**
     * On mobile data, playback starts without a prompt only if consent was stored earlier under
     * "isUseMobile"; otherwise a confirmation dialog is shown. Any other network type plays
     * directly.
     */
    private void checkNetworkAndPlay() {
        // 0 表示移动网络
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            boolean isUseMobile = SharedPrefsUtils.getBoolean2(getActivity(), "isUseMobile", false);
            if (isUseMobile) {
                togglePlay();
            } else {
                //如果是连续点两次时间间隔小于0.2s，相当不点击，否则弹出dailog
                if (System.currentTimeMillis() - lastClickTime8 > 200) {
                    lastClickTime8 = System.currentTimeMillis();
                    new MyAlertDialog.Builder(getActivity())
                            .setMessage("当前网络非WIFI模式，确定要播放吗？")
                            .setNegativeButton("取消", ProductVideoFragment::onCancelClick)
                            .setPositiveButton("确定", this::onConfirmMobilePlay)
                            .build().show();
                }
            }
        } else {
            togglePlay();
        }
    }

    private void onStartButtonClick(View view) {
        checkNetworkAndPlay();
    }

    private static void onCancelClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Stores consent so later taps skip the dialog, and also sets the player library's
     * IS_PLAY_ON_MOBILE_NETWORK flag before playing.
     */
    private void onConfirmMobilePlay(Dialog dialog, View view) {
        dialog.dismiss();
        SharedPrefsUtils.putBoolean(getActivity(), "isUseMobile", true);
        PlayerConstants.IS_PLAY_ON_MOBILE_NETWORK = true;
        togglePlay();
    }

    public static ProductVideoFragment newInstance() {
        Bundle args = new Bundle();
        ProductVideoFragment fragment = new ProductVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Releases the shared static player; onDestroy and host activities call this.
     */
    public static void releaseVideo() {
        if (videoView != null) {
            videoView.release();
        }
    }

    /**
     * 商品轮播里的视频开始播放时，停止本页视频
     */
    public static void notifyBannerVideoStarted() {
        // videoActive is cleared before pausing so the scroll listener and resume handlers do not
        // restart the video.
        videoActive = false;
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public static void setVideoActive(boolean active) {
        videoActive = active;
    }

    /**
     * 播放和暂停，先判断是否初始化
     */
    private void togglePlay() {
        // Does nothing until initView has created the player.
        if (videoView == null) return;
        if (videoView.isPlaying()) {
            videoView.pause();
            // A user pause clears videoActive, so scrolling back to the video does not resume it.
            videoActive = false;
        } else {
            // A position and duration both 0 are taken as never prepared: the banner is stopped,
            // and the player is released and started so the set URL loads from the beginning.
            // Otherwise playback continues from the current position.
            if (videoView.getCurrentPosition() == 0 && videoView.getDuration() == 0) {
                CommodityDetailActivity.stopBannerPlayback();
                videoView.release();
                videoView.start();
                hasStarted = true;
                videoActive = true;
            } else {
                videoActive = true;
                videoView.start();
            }
        }
    }

    /**
     * 恢复播放
     */
    private void resumeIfNeeded() {
        // Resumes only a video that is loaded (position and duration non-zero), that the user
        // still wants playing, and that is paused, which is the state pauseIfPlaying leaves
        // behind.
        if (videoView != null && videoActive && !videoView.isPlaying()
                && videoView.getCurrentPosition() != 0 && videoView.getDuration() != 0) {
            videoView.start();
        }
    }

    /**
     * 滚动到后台暂停播放
     */
    private void pauseIfPlaying() {
        // videoActive is left set, so resumeIfNeeded can restart the video when it scrolls back
        // into view.
        if (videoView != null && videoActive && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void updateContent(List<String> imageUrls, String videoAndThumbs) {
        // When the JSON is null or not valid, the video part is skipped and only the images are
        // updated.
        MallProductBean.VideoAndThumbBean videoAndThumb = MallProductBean.VideoAndThumbBean.objectFromJson(videoAndThumbs);
        if (videoAndThumb != null && videoAndThumb.isValid()) {
            if (thumbView != null) {
                // The thumbnail path is appended to AppConfig.cdnResourceUrl; the video URL is
                // used as it stands.
                ImageUtils2.loadCenterCropImage(activity, AppConfig.cdnResourceUrl + videoAndThumb.getThumb(), thumbView);
            }
            if (videoView != null) {
                videoView.setVisibility(View.VISIBLE);
                videoView.setUrl(videoAndThumb.getUrl());
            }
        }
        // thumbAdapter is null before initView, so images passed earlier are dropped.
        if (thumbAdapter != null) {
            thumbAdapter.updateUrls(imageUrls);
        }
    }

    class VideoThumbHolder extends RecyclerView.ViewHolder {

        ImageView thumbImage;

        public VideoThumbHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.iv_thumb);
        }
    }

    /**
     * Thumbnail rows below the video header; position n loads urls.get(n) center-cropped.
     */
    class VideoThumbAdapter extends RecyclerView.Adapter<VideoThumbHolder> {

        List<String> urls;

        public VideoThumbAdapter(List<String> urls) {
            this.urls = urls;
        }

        @NonNull
        @Override
        public VideoThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumb, parent, false);
            return new VideoThumbHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VideoThumbHolder holder, int position) {
            final String url = urls.get(position);
            ImageUtils2.loadCenterCropImage(getActivity(), url, holder.thumbImage);
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }

        public void updateUrls(List<String> urls) {
            this.urls = urls;
            // Notifies through the fragment's thumbAdapter field, which initView sets to this
            // adapter instance.
            thumbAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forum;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        recyclerView = rootView.findViewById(R.id.rv_goods);
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);

        imageUrls = new ArrayList<>();
        thumbAdapter = new VideoThumbAdapter(imageUrls);
        lRecyclerAdapter = new LRecyclerViewAdapter(thumbAdapter);
        recyclerView.setAdapter(lRecyclerAdapter);
        recyclerView.setLoadMoreEnabled(false);

        // Inflated against the activity's content view only for layout params, without attaching.
        // It is added as a list header so it scrolls with the thumbnails.
        videoContainer = LayoutInflater.from(activity).inflate(R.layout.view_standard_video,
                activity.findViewById(android.R.id.content), false);
        videoView = videoContainer.findViewById(R.id.player_view);
        lRecyclerAdapter.addHeaderView(videoContainer);

        videoController = new GoodsStandardVideoController(getActivity());
        videoView.setVideoController(videoController);
        // Playback uses the app's AndroidMediaPlayer, passed in through PlayerConfig.
        videoView.setPlayerConfig(new PlayerConfig.Builder().setCustomMediaPlayer(new AndroidMediaPlayer((getActivity()))).build());

        startButton = videoController.getStartBtn();
        thumbView = videoController.getThumb();
        // The controller's start button is routed through checkNetworkAndPlay, so the mobile-data
        // check runs before every play or pause.
        startButton.setOnClickListener(this::onStartButtonClick);

        // While scrolling, the child at the first visible position is checked. If it is a
        // RelativeLayout and playback is wanted, the video resumes; otherwise, once the first
        // visible position is above 1 (for example 3), a playing video is paused.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                    int firstPosition = 0;
                    firstPosition = llm.findFirstVisibleItemPosition();
                    View view = recyclerView.getChildAt(firstPosition);
                    if (view instanceof RelativeLayout) {
                        if (ProductVideoFragment.videoActive) {
                            resumeIfNeeded();
                        }
                    } else if (firstPosition > 1) {
                        //当滚出 视频时暂停播放
                        pauseIfPlaying();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // On start, a button log is sent and the banner video is stopped. On completion, the
        // player is released and, if it was full screen, full screen is left and whichever host
        // activity is present is told.
        videoView.setVideoListener(new VideoListener() {
            @Override
            public void onVideoStarted() {
                TrackingLogger.getInstance().uploadButtonLog(
                        ProductVideoFragment.this.activity,
                        TrackingLogger.getInstance().getCurrentPage(),
                        "mb_goods_video_details_play_button");
                CommodityDetailActivity.stopBannerPlayback();
            }

            @Override
            public void onVideoPaused() {

            }

            @Override
            public void onComplete() {
                // Released before the full-screen check; the check still reads the same player's
                // isFullScreen.
                videoView.release();
                if (videoView.isFullScreen()) {
                    videoController.doStartStopFullScreen();
                    FragmentActivity activity = getActivity();
                    if (activity instanceof CommodityDetailActivity) {
                        ((CommodityDetailActivity) activity).setFullScreen(false);
                    } else if (activity instanceof WalletCommodityDetailActivity) {
                        ((WalletCommodityDetailActivity) activity).applyScrollMode(false);
                    }
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onInfo(int what, int extra) {

            }

            @Override
            public void onPrepared() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses without clearing videoActive, so onResume and setUserVisibleHint can continue
        // playback.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {

            // Resumes only when a fresh start has happened, the user still wants playback, and
            // CommodityDetailActivity.orderPending is set.
            if (hasStarted && !videoView.isPlaying() && videoActive && CommodityDetailActivity.orderPending) {
                videoView.resume();
            }

        }
    }

    /**
     * Time the mobile-data dialog was last shown; it starts at 0, so the first tap always passes
     * the 200 ms check.
     */
    private long lastClickTime8;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page always pauses; showing it resumes only a video that was started and is
        // still wanted.
        if (!isVisibleToUser) {
            if (videoView != null) {
                videoView.pause();
            }
        } else {
            if (hasStarted && videoActive) {
                if (videoView != null) {
                    videoView.resume();
                }
            }
        }
    }


}

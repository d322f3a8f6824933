/*
 * Shows one free training plan fetched by its code, with its cover, stats and action list, and
 * lets a VIP user download the plan's video and audio files before starting training. loadDetail
 * fills the views and builds playOrderList and downloadCodes. The download button then either
 * starts training from cached files or requests batch URLs and downloads each file on a background
 * thread. The package-private fields currentVideoIndex, downloadButton, progressBar,
 * downloadStatusText and fromActionIntro are shared with the download callback and the UI tasks,
 * which update them on the UI thread. onResume resets the counter except when returning from an
 * action introduction page.
 */
package com.torrono.mobile.health.training.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.FreeTrainingActionBean;
import com.torrono.mobile.health.bean.NotifyBean;
import com.torrono.mobile.health.bean.request.FreeTrainingDetailRequest;
import com.torrono.mobile.health.bean.request.GetBatchVideoPlayUrlRequestBean;
import com.torrono.mobile.health.bean.response.FreeTrainingDetailResponse;
import com.torrono.mobile.health.bean.response.GetBatchVideoPlayUrlResponse;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.component.dialog.ShareDialog;
import com.torrono.mobile.health.module.mine.vip.VideoVipActivity;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.SharedPrefsUtils;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import account.AccountHelper;
import app.training.adapter.FreeTrainingAdapter;
import image.ImageUtils2;
import com.torrono.mobile.lib.video.edit.util.TimeFormatter;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FreeTrainingDetailActivity extends BaseActivity implements View.OnClickListener, ItemEventListener {

    private static final String TAG = "FreeTrainingDetailActivity";

    private RelativeLayout toolbarContainer;
    private ImageView coverImage;
    private View shadowView;
    private AppBarLayout appBar;
    private Toolbar toolbar4;
    private ImageView backButton, shareButton, collapsedBackButton;
    private TextView trainedCountText, actionCountText, descriptionText, loopCountText, durationText,
            collapsedTitleText, titleText;
    private LinearLayout startContainer, trainingContainer, collapsedContainer;
    private RecyclerView recyclerView;
    private FreeTrainingAdapter adapter;

    /**
     * Training code from the launching intent; it also names this plan's cache directory and is
     * read by download callbacks as host.code.
     */
    String code;

    /**
     * Null until a successful detail response; share and buildDownloadCodes return early while it
     * is null, and startFreeTraining needs it set.
     */
    private FreeTrainingDetailResponse.DataBean trainingDetail;
    /**
     * One map per action, in the same order as the adapter list, with the keys mp4, mp3, dzjj,
     * duration, name, image and essentials; it is handed to the training screen as a Serializable
     * list.
     */
    private List<Map<String, String>> playOrderList;
    /**
     * Null before the detail loads, which makes requestDownloadUrls return without doing anything;
     * once built it ends with a trailing comma.
     */
    private String downloadCodes; //待下载的编码集合(逗号分隔)
    /**
     * 1-based number of the file now downloading, shown as current/total; DownloadCompleteTask
     * advances it and onResume resets it to 1.
     */
    int currentVideoIndex = 1;
    FrameLayout downloadButton;
    ProgressBar progressBar;
    TextView downloadStatusText;
    /**
     * Set by updateDurationText; it stays empty until then and is also sent in the share link.
     */
    private String durationMinutes = "";

    /**
     * Set when the introduction page opens and cleared in onResume; while set, a finished batch
     * does not auto-start training and the counter is kept.
     */
    boolean fromActionIntro = false; //打开了动作介绍页

    /**
     * These three values come from the plan's extra JSON and are 0 when a key is missing, since
     * optInt is used.
     */
    private int trainingCount = 0;
    private int durationSeconds = 0;
    private int userCount;

    /**
     * Launch helper; the code extra is the only value this screen reads from its intent.
     */
    public static void start(Context context, String code) {
        Intent intent = new Intent(context, FreeTrainingDetailActivity.class);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    /**
     * Returns the cached path for the given code and extension. If the file is missing, it deletes
     * this plan's whole cache directory, which is named by the field code rather than videoCode,
     * and returns an empty string, so an incomplete set is downloaded again in full.
     */
    private String findCachedFile(String ext, String videoCode) {
        String existingFilePath = com.torrono.mobile.health.tool.ImageUtils2.getExistingFilePath(this, false, "training", code, videoCode, "." + ext);
        if (!TextUtils.isEmpty(existingFilePath)) {
            return existingFilePath;
        }
        com.torrono.mobile.health.tool.ImageUtils2.clearDirectory(this, false, "training", code);
        return "";
    }

    /**
     * Two-button VIP prompt; only the positive button leads on, to the VIP screen.
     */
    private void showVipDialog(String content) {
        new MyAlertDialog.Builder(this)
                .setMessage(content)
                .setNegativeButton("取消", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(final Dialog dialog, final View view) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("成为VIP", (dialog, view) -> onVipConfirm(dialog, view))
                .build().show();
    }


    /**
     * Builds a share link carrying the plan code, app code, name, user count, minutes and user id,
     * then shows the share dialog; it does nothing before the detail has loaded.
     */
    private void share() {
        if (trainingDetail == null) {
            return;
        }
        StringBuffer parms = new StringBuffer();
        parms.append(AppConfig.trainUrl).append("?code=").append(code).append("&appCode=" + AppConfig.appCode)
                .append("&name=").append(trainingDetail.getName())
                .append("&userCount=").append(userCount)
                .append("&timeTotal=").append(durationMinutes)
                .append("&userId=").append(AccountHelper.getInstance(this).getUUID());
        String url = null;
        try {
            // Encodes the whole URL, then restores :, /, ?, = and & so the URL structure survives
            // while values stay escaped; a space in the name, for example, becomes +.
            url = URLEncoder.encode(parms.toString(), "utf-8");
            url = url.replaceAll("%3A", ":").replaceAll("%2F", "/")
                    .replace("%3F", "?").replaceAll("%3D", "=").replaceAll("%26", "&");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        new ShareDialog.Builder(this)
                .setTitle(userCount + "个人都在 身材有道 进行 " + trainingDetail.getName() + " 训练 开启蜕变之旅！")
                .setUrl(url)
                .setDescription("身材有道")
                .setPageTag(pageName)
                .builder().show();
    }


    /**
     * Opens the training player with the play order and plan data, so trainingDetail and
     * playOrderList must come from a successful loadDetail. It is called from the download button
     * when every file is cached and from EnableButtonTask after a batch.
     */
    final void startFreeTraining() {
        Intent intent = new Intent(this, FreeTrainingActivity.class);
        intent.putExtra("playOrderList", (Serializable) playOrderList);
        intent.putExtra("code", code);
        intent.putExtra("loop", trainingDetail.getRepeatNumber());
        intent.putExtra("title", trainingDetail.getName());
        intent.putExtra("number", trainingCount);
        intent.putExtra("phoneImage", StringUtil.extractImg0(trainingDetail.getImageUrl()));
        startActivity(intent);
    }


    /**
     * Binds the views. Without network, per the inherited networkAvailable flag, it shows the
     * start container, whose click reloads the content, in place of the training content.
     */
    private void initView() {
        toolbar4 = (Toolbar) findViewById(R.id.toolbar4);
        toolbar4.setTitle("");
        setSupportActionBar(toolbar4);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        startContainer = findViewById(R.id.start_container);
        trainingContainer = findViewById(R.id.training_container);
        if (!networkAvailable) { //无网络
            startContainer.setVisibility(View.VISIBLE);
            trainingContainer.setVisibility(View.GONE);
        }
        collapsedContainer = findViewById(R.id.collapsed_container);
        toolbarContainer = findViewById(R.id.toolbar_container);
        // Sizes the toolbar container to the theme's action bar height, in pixels.
        TypedArray actionbarSizeTypedArray = obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        float actionBarSize = actionbarSizeTypedArray.getDimension(0, 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.height = (int) actionBarSize;
        toolbarContainer.setLayoutParams(lp);
        appBar = findViewById(R.id.appbar);
        shadowView = findViewById(R.id.white_shadow);
        backButton = findViewById(R.id.btn_back);
        collapsedBackButton = findViewById(R.id.collapsed_back_btn);
        titleText = findViewById(R.id.tv_title);
        collapsedTitleText = findViewById(R.id.collapsed_title);
        trainedCountText = findViewById(R.id.tv_train_count);
        actionCountText = findViewById(R.id.tv_action_count);
        descriptionText = findViewById(R.id.tv_description);
        loopCountText = findViewById(R.id.tv_loop_count);
        durationText = findViewById(R.id.tv_duration);
        shareButton = findViewById(R.id.btn_share);
        coverImage = findViewById(R.id.iv_cover);
        progressBar = findViewById(R.id.pb_download);
        downloadStatusText = findViewById(R.id.btn_status);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(this));
        downloadButton = findViewById(R.id.download_container);
    }

    /**
     * Starts one background thread that issues the downloads one by one in list order; the
     * isFinishing check stops new downloads once the activity is closing. Each callback receives
     * the batch size as its total.
     */
    private void downloadAllVideos(final List<GetBatchVideoPlayUrlResponse.DataBean> data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < data.size(); i++) {
                    if (!isFinishing()) {
                        downloadVideo(data.get(i).getCodeX(), data.get(i).getContentUrl(), data.size());
                    }
                }
            }
        }).start();
    }

    /**
     * The per-file callback saves the file under its code and reports progress back to this
     * activity.
     */
    private void downloadVideo(String code, String url, int total) {
        ApiClient.getInstance().downloadFile(url, new VideoDownloadCallback(this, code, total));
    }

    /**
     * True only if every mp4 and mp3 entry in the play order has a cached file. It stops at the
     * first missing one, which also clears the plan's cache through findCachedFile. An empty play
     * order counts as fully cached.
     */
    private boolean checkAllCached() {
        for (int i = 0; i < playOrderList.size(); i++) {
            Map<String, String> m = playOrderList.get(i);
            for (Map.Entry<String, String> entry : m.entrySet()) {
                if ("mp4".equals(entry.getKey()) || "mp3".equals(entry.getKey())) {
                    String path = findCachedFile(entry.getKey(), entry.getValue());
                    if (TextUtils.isEmpty(path)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Requests playable URLs for every code in downloadCodes in one batch call. On code 0 the
     * status shows currentVideoIndex/N, the button is disabled so the batch cannot start twice,
     * and the downloads begin. A non-zero code or a failure leaves the button as it was.
     */
    private void requestDownloadUrls() {
        if (TextUtils.isEmpty(downloadCodes)) {
            return;
        }
        GetBatchVideoPlayUrlRequestBean bean = new GetBatchVideoPlayUrlRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setNeedDecode(true);
        bean.setType(AppConfig.cloudProvider);
        bean.setCode(downloadCodes);
        bean.setUrlKey("url2");
        ApiClient.getInstance().getBatchVideoPlayUrl(bean, new ApiClient.ResponseCallback<GetBatchVideoPlayUrlResponse>() {
            @Override
            public void success(GetBatchVideoPlayUrlResponse response) {
                if (response.getCode() == 0) {
                    downloadStatusText.setText("视频下载中 " + currentVideoIndex + "/" + response.getData().size());
                    downloadButton.setEnabled(false);
                    downloadAllVideos(response.getData());
                }
            }

            @Override
            public void failure(String message) {
                Log.i(TAG, "解密失败");
            }
        });
    }


    /**
     * Fetches the plan detail. On code 0 it fills the header from the plan and its extra JSON,
     * then builds the adapter items and playOrderList in one loop so their positions match, and
     * finally derives downloadCodes and the duration text. A non-zero code shows a non-cancelable
     * dialog that closes the screen. Any exception while parsing, such as malformed extra JSON, is
     * swallowed, leaving the views filled so far.
     */
    private void loadDetail() {
        FreeTrainingDetailRequest freeTrainingDetailRequest = new FreeTrainingDetailRequest();
        freeTrainingDetailRequest.setAppCode(AppConfig.appCode);
        freeTrainingDetailRequest.setCode(code);
        ApiClient.getInstance().getFreeTrainingDetail(freeTrainingDetailRequest, new ApiClient.ResponseCallback<FreeTrainingDetailResponse>() {
            @Override
            public void success(FreeTrainingDetailResponse response) {
                try {
                    if (response.getCode() == 0) {
                        trainingDetail = response.getData();
                        if (trainingDetail != null) {
                            JSONObject extraJson = new JSONObject(trainingDetail.getExtra());
                            durationSeconds = extraJson.optInt("training_duration");
                            userCount = extraJson.optInt("people_number");
                            trainingCount = extraJson.optInt("training_count");
                            titleText.setText(trainingDetail.getName());
                            collapsedTitleText.setText(trainingDetail.getName());
                            String countFormat = StringUtil.formatCountWan(userCount);
                            trainedCountText.setText(countFormat + "人练过");
                            // The cover URL is the CDN base plus the first image extracted from
                            // the image field.
                            ImageUtils2.loadCenterCropImage(FreeTrainingDetailActivity.this, AppConfig.cdnResourceUrl + StringUtil.extractImg0(trainingDetail.getImageUrl()), coverImage);
                            actionCountText.setText("共" + trainingCount + "个动作");
                            descriptionText.setText(trainingDetail.getDescription());
                            loopCountText.setText(trainingDetail.getRepeatNumber() + "次循环");
                        }
                        playOrderList = new ArrayList<>();
                        // Set again on each load, because loadDetail also runs again on a notify
                        // event.
                        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(FreeTrainingDetailActivity.this));
                        List<FreeTrainingActionBean> actionList = new ArrayList<>();
                        for (int i = 0; i < trainingDetail.getItems().size(); i++) {
                            FreeTrainingActionBean item = new FreeTrainingActionBean();
                            item.setCode(trainingDetail.getItems().get(i).getCode());
                            item.setName(trainingDetail.getItems().get(i).getName());
                            item.setImage(trainingDetail.getItems().get(i).getImage());
                            //读取次数或时长及休息时间
                            JSONObject json = new JSONObject(trainingDetail.getItems().get(i).getExtra());
                            // Both values are kept as strings; optString gives an empty string for
                            // a missing key.
                            String num = json.optString("times_or_count");
                            String duration = json.optString("rest_time");
                            item.setCount(num);
                            item.setDuration(duration);
                            //循环次数
                            item.setLoopCount(trainingDetail.getRepeatNumber());
                            item.setType("ZYXL");
                            actionList.add(item);

                            Map<String, String> hashMap = new HashMap<>();
                            // Local item code; it shadows the field code inside this loop.
                            String code = trainingDetail.getItems().get(i).getCode();
                            hashMap.put("mp4", code);
                            // The audio code is the video code with the literal substring swap
                            // shown; buildDownloadCodes applies the same rule, so cached names
                            // match.
                            hashMap.put("mp3", code.replace("JS10044", "MP10043"));
                            // The introduction video code replaces every JS in the item code with
                            // CP.
                            hashMap.put("dzjj", code.replace("JS", "CP"));
                            // Count and rest joined by a comma; 12 and 30 give 12,30.
                            hashMap.put("duration", num + "," + duration);
                            hashMap.put("name", trainingDetail.getItems().get(i).getName());
                            hashMap.put("image", trainingDetail.getItems().get(i).getImage());
                            hashMap.put("essentials", trainingDetail.getItems().get(i).getDescription());
                            playOrderList.add(hashMap);
                        }
                        adapter = new FreeTrainingAdapter(actionList);
                        adapter.setOnItemClickListener(FreeTrainingDetailActivity.this);
                        recyclerView.setAdapter(adapter);
                        // These run after the header values are set: buildDownloadCodes reads
                        // trainingDetail and updateDurationText reads durationSeconds.
                        buildDownloadCodes();
                        updateDurationText();
                    } else {
                        new MyAlertDialog.Builder(FreeTrainingDetailActivity.this)
                                .setMessage("呀哈，该内容已下线了")
                                .setCancelable(false)
                                .setPositiveButton("确定", new OnDialogButtonClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog, View v) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                                .build().show();
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void failure(String message) {
                Log.i(TAG, "获取epg失败");
            }
        });
    }

    /**
     * Formats the seconds and keeps the first two characters as minutes, dropping a leading zero:
     * a result starting with 05 gives 5, and one starting with 12 gives 12.
     */
    private void updateDurationText() {
        String time = TimeFormatter.formatMillis(durationSeconds * 1000);
        if (time.startsWith("0")) {
            durationMinutes = time.substring(1, 2);
        } else {
            durationMinutes = time.substring(0, 2);
        }
        durationText.setText(durationMinutes + "分钟");
    }

    /**
     * Lists each item's video code followed by its derived audio code, each followed by a comma;
     * items A and B give A,a,B,b, with a trailing comma, where a and b are the swapped codes.
     */
    private void buildDownloadCodes() {
        if (trainingDetail == null) {
            return;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < trainingDetail.getItems().size(); i++) {
            String code = trainingDetail.getItems().get(i).getCode();
            list.add(code);
            list.add(code.replace("JS10044", "MP10043"));
        }
        StringBuffer buffer = new StringBuffer();
        for (String s : list) {
            buffer.append(s).append(",");
        }
        downloadCodes = buffer.toString();
    }

    private void loadContent() {
        loadDetail();
    }

    /**
     * Wires the clicks to onClick and the app bar offset to onAppBarOffset; it runs after initView
     * so the views exist.
     */
    private void bindListeners() {
        startContainer.setOnClickListener(this);
        backButton.setOnClickListener(this);
        collapsedBackButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> onAppBarOffset(layout, verticalOffset));
    }

    /**
     * Doubles the collapse fraction so the collapsed header is fully faded in at half collapse.
     * With a range of 400, an offset of -100 gives 0.5. At -300 the value 1.5 exceeds 1, so the
     * expanded back and share buttons hide and the collapsed back button shows.
     */
    private void onAppBarOffset(AppBarLayout layout, int verticalOffset) {
        Float percent = Float.valueOf(Math.abs(verticalOffset)) / Float.valueOf(layout.getTotalScrollRange());
        float newPercent = 2 * percent;
        if (newPercent > 1) {
            shareButton.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            collapsedBackButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            collapsedBackButton.setVisibility(View.GONE);
        }
        shadowView.setAlpha(newPercent);
        collapsedContainer.setAlpha(newPercent);
        collapsedTitleText.setAlpha(newPercent);
    }

    /**
     * Positive action of the VIP dialog: it closes the dialog and opens VideoVipActivity.
     */
    private void onVipConfirm(Dialog dialog, View v) {
        dialog.dismiss();
        VideoVipActivity.start(FreeTrainingDetailActivity.this);
    }

    /**
     * Opens the introduction for the tapped row using the play-order entry at the same position.
     * Setting fromActionIntro first keeps onResume from resetting the download counter and stops a
     * finishing batch from auto-starting training.
     */
    @Override
    public void onItemClick2(View view, int position) {
        fromActionIntro = true;
        Intent intent = new Intent(this, FreeTrainingActionIntroduceActivity.class);
        intent.putExtra("videoCode", playOrderList.get(position).get("dzjj"));
        intent.putExtra("title", playOrderList.get(position).get("name"));
        intent.putExtra("image", playOrderList.get(position).get("image"));
        intent.putExtra("essentials", playOrderList.get(position).get("essentials"));
        intent.putExtra("source", "free_training");
        startActivity(intent);
    }

    @Override
    public void onItemLongClick2(View view, int position) {
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            // Start container shown without network; it loads the content only once a connection
            // is available.
            case R.id.start_container:
                if (networkAvailable) {
                    startContainer.setVisibility(View.GONE);
                    trainingContainer.setVisibility(View.VISIBLE);
                    loadContent();
                } else {
                    showToastMessage("请先连接网络哦");
                }
                break;
            case R.id.btn_back:
            case R.id.collapsed_back_btn:
                finish();
                break;
            case R.id.btn_share:
                share();
                break;
            // Non-VIP users get the VIP prompt. For a VIP user, if the detail is loaded and the
            // plan's cache directory exists, training starts at once when every file is cached;
            // otherwise a batch download is requested.
            case R.id.download_container:
                if (AppConfig.isVip()) {
                    if (playOrderList != null && new File(getFilesDir() + File.separator + "training" + File.separator + code).exists()) {
                        Log.d(TAG, "onClick() called with 111: ");
                        if (checkAllCached()) {
                            Log.d(TAG, "onClick() called with 222: ");
                            startFreeTraining();
                        } else {
                            // When the network type is 0, the user is asked before downloading
                            // unless the isUseMobile preference is already true; confirming stores
                            // true, so later downloads skip the prompt.
                            if (NetworkUtils.getNetworkType(this) == 0) {
                                boolean useMobileData = SharedPrefsUtils.getBoolean2(this, "isUseMobile", false);
                                if (useMobileData) {
                                    //若用户设置过固定的选中移动流量
                                    requestDownloadUrls();
                                } else {
                                    new MyAlertDialog.Builder(FreeTrainingDetailActivity.this)
                                            .setMessage("您当前处于非WIFI环境,是否继续下载训练视频")
                                            .setNegativeButton("取消", new OnDialogButtonClickListener() {
                                                @Override
                                                public void onClick(final Dialog dialog, final View view) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setPositiveButton("确定", new OnDialogButtonClickListener() {
                                                @Override
                                                public void onClick(final Dialog dialog, final View view) {
                                                    dialog.dismiss();
                                                    SharedPrefsUtils.putBoolean(FreeTrainingDetailActivity.this, "isUseMobile", true);
                                                    requestDownloadUrls();
                                                }
                                            })
                                            .build().show();
                                }
                            } else {
                                requestDownloadUrls();
                            }
                        }
                    } else {
                        // Same prompt-or-download path, taken when the detail is not loaded or the
                        // plan's cache directory does not exist yet.
                        if (NetworkUtils.getNetworkType(this) == 0) {
                            boolean useMobileData = SharedPrefsUtils.getBoolean2(this, "isUseMobile", false);
                            if (useMobileData) {
                                //若用户设置过固定的选中移动流量
                                requestDownloadUrls();
                            } else {
                                new MyAlertDialog.Builder(FreeTrainingDetailActivity.this)
                                        .setMessage("您当前处于非WIFI环境,是否继续下载训练视频")
                                        .setNegativeButton("取消", new OnDialogButtonClickListener() {
                                            @Override
                                            public void onClick(final Dialog dialog, final View view) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton("确定", new OnDialogButtonClickListener() {
                                            @Override
                                            public void onClick(final Dialog dialog, final View view) {
                                                dialog.dismiss();
                                                SharedPrefsUtils.putBoolean(FreeTrainingDetailActivity.this, "isUseMobile", true);
                                                requestDownloadUrls();
                                            }
                                        })
                                        .build().show();
                            }
                        } else {
                            requestDownloadUrls();
                        }
                    }
                } else {
                    showVipDialog("还不是 VIP 会员，先去订购吧~");
                }
                break;
        }
    }

    /**
     * Reads the plan code and uses it as pageName, then hides the system bars. initView must run
     * before loadContent and bindListeners, since both use the views it binds.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_training_detail);
        if (getIntent() != null && getIntent().getExtras() != null) {
            code = getIntent().getExtras().getString("code");
            if (!TextUtils.isEmpty(code)) {
                pageName = code;
            }
        }
        ImmersionBar.with(this).fitsSystemWindows(false).hideBar(BarHide.FLAG_HIDE_BAR).init();
        initView();
        loadContent();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reloads the detail on the main thread when a notify event of the free-training count type
     * arrives with code 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotifyBean messageEvent) {
        if (messageEvent.getNotify_msg() == NotifyBean.NOTIFY_MSG.MSG_CHANGE_FREE_TRAINING_VOD_COUNT) {
            if (messageEvent.getCode() == 0) {
                loadDetail();
            }
        }
    }

    /**
     * A resume that does not come from the introduction page restarts the counter at 1. The flag
     * is cleared either way, so the next finished batch can start training.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!fromActionIntro) {
            currentVideoIndex = 1;
        }
        fromActionIntro = false;
    }
}

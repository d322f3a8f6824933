/*
 * Builds and publishes a post made of an optional title, body text, up to nine selected images or
 * videos, hashtag topics and an optional map location. Media is picked in VideoSourceActivity and
 * read back from SelectionManager on each later onResume. Posting runs a chain: Luban compresses
 * the images on an io thread, each file is uploaded to OSS one after another while CDN URLs
 * collect in uploadedUrls, and the last success calls submitPost. Cursor moves and keyboard
 * changes post a delayed message (what 111) to topicSearchHandler, which calls searchTopics; every
 * request is kept in pendingCalls so cancelTopicSearch can drop it before the next search.
 */
package com.torrono.mobile.health.dynamic2.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.community.ApiErrorHandler;
import app.community.CoordinateConverter;
import community.DragCallback;
import app.community.GeoPoint;
import app.community.HashtagUtils;
import com.torrono.mobile.health.component.recyclerview.decoration.SpaceItemDecoration;
import app.camera.SelectionManager;
import app.dispatch.OssUploader;
import app.dynamic.ui.CoverImageAdapter;
import app.dynamic.ui.HotTopicAdapter;
import location.LocationHelper;
import location.LocationPermissionHelper;
import model.MediaBean;
import model.MediaSelectType;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tbruyelle.rxpermissions2.Permission;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.bean.EmotionBean;
import com.torrono.mobile.health.bean.HotTopicBean;
import com.torrono.mobile.health.bean.event.DynamicUserOperateEvent;
import com.torrono.mobile.health.bean.request.PostDynamicRequest;
import com.torrono.mobile.health.bean.request.SsgTopicSearchRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.PostDynamicResultBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.recyclerview.decoration.LinearDividerItemDecoration;
import com.torrono.mobile.health.dynamic2.dialog.ExitPostDynamicConfirmDialog;
import com.torrono.mobile.health.dynamic2.dialog.FileUploadProgressDialog;
import com.torrono.mobile.health.dynamic2.dialog.PostDynamicTipsDialog;
import com.torrono.mobile.health.dynamic2.emoji.EmojiEditText;
import com.torrono.mobile.health.dynamic2.emoji.EmojiKeyboardView;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.FileNameUtils;
import com.torrono.mobile.health.tool.ImageUtils2;
import com.torrono.mobile.health.tool.SharedPrefsUtils;
import com.torrono.mobile.health.tool.TaskHelper;
import com.torrono.mobile.health.tool.ToastLengthFilter;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.tool.UserInfoHelper;
import com.torrono.mobile.lib.video.edit.activity.VideoSourceActivity;
import com.torrono.tv.lib.utils.permission.PermissionUtils;

import listener.OnItemClickListener;
import config.StoragePaths;
import io.reactivex.functions.Function;
import androidx.core.content.ContextCompat;
import io.reactivex.Observable;
import picker.MediaPicker;
import retrofit2.Call;
import com.chad.library.adapter.base.BaseQuickAdapter;
import top.zibin.luban.Luban;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布动态
 */
public class PostDynamicActivity2 extends BaseButterKnifeActivity {
    /**
     * Built from the same limit of 20 that the title's ToastLengthFilter and the emoji length
     * check in onEmojiClick use, so all three must change together.
     */
    public static final String TITLE_LIMIT_HINT = String.format("标题最多输入%d个字", 20);
    private static final String TAG = "PostDynamicActivity2";
    /**
     * Sent to ChooseMapAddressActivity; onActivityResult reads the EXTRA_ location fields only for
     * this code with RESULT_OK.
     */
    private static final int REQUEST_CHOOSE_MAP_ADDRESS = 256;
    private static final String EXTRA_INSERT_TOPIC = "insertTopic";
    /**
     * Handled in onActivityResult: if GPS is now enabled, LocationPermissionHelper is asked to
     * check location again.
     */
    private static final int REQUEST_LOCATION_SOURCE = 111;
    /**
     * Handled in onActivityResult: if LocationHelper reports location ready,
     * LocationPermissionHelper initialises location.
     */
    private static final int REQUEST_GPS_ENABLE = 222;
    /**
     * Copied into StoragePaths.maxSelectCount in onCreate before StoragePaths.init().
     */
    private static final int MAX_MEDIA_COUNT = 9;
    /**
     * Shared by the body's ToastLengthFilter and the emoji insertion check, which both show the
     * same toast text when exceeded.
     */
    private static final int CONTENT_LIMIT = 1000;
    /**
     * SharedPreferences flag that onLocationPermissionResult sets true after any denial;
     * showLocationPermissionDialog reads it to choose between the go-to-settings dialog and the
     * request dialog.
     */
    private static final String LOCATION_REFUSE_KEY = "refuse_location";

    @BindView(R.id.tv_post)
    TextView mTvPost;
    @BindView(R.id.cl_parent)
    ConstraintLayout mClParent;
    @BindView(R.id.et_title)
    EmojiEditText mEtTitle;
    @BindView(R.id.et_content)
    EmojiEditText mEtContent;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_location)
    ConstraintLayout mLlLocation;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.iv_delete_location)
    ImageView mIvDeleteLocation;
    @BindView(R.id.rv_topic)
    RecyclerView mRvTopic;
    @BindView(R.id.ll_del_area)
    LinearLayout mDelArea;
    @BindView(R.id.emoji_keyboard)
    EmojiKeyboardView mEmojiKeyboardView;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.tv_del_hint)
    TextView mTvDeleteHint;
    @BindView(R.id.iv_del_icon)
    ImageView mIvDeleteIcon;
    @BindView(R.id.iv_exit)
    ImageView mIvExit;
    @BindView(R.id.iv_tips)
    ImageView mIvTips;

    /**
     * The same list object is handed to CoverImageAdapter, so onResume refills it in place with
     * clear and addAll instead of replacing it; the adapter keeps seeing the current contents.
     */
    private final List<MediaBean> mediaList = new ArrayList<>();
    private CoverImageAdapter mediaAdapter;
    private HotTopicAdapter topicAdapter;
    private String insertTopicText;
    /**
     * Restored to this default by clearLocation, and submitPost sends it when the field is empty.
     */
    private String cityCode = "000000";  //城市代码
    private String cityName;    //城市名称
    private String address; //地址
    private String building;    //建筑物
    /**
     * Latitude and longitude both zero is treated as no location: clearLocation acts only if
     * either is nonzero, and submitPost sends coordinates only when both are nonzero.
     */
    private double latitude; //纬度
    private double longitude;    //经度
    private RxPermissions permissionRequester; // 动态权限请求
    private FileUploadProgressDialog uploadProgressDialog;
    /**
     * Set when switching from the system keyboard to the emoji panel, cleared in
     * onKeyboardVisibilityChanged when the keyboard height drops to zero.
     */
    private boolean isEmojiSwitching;
    /**
     * Flips on every afterTextChanged of the body: a call that finds it false sets it and runs
     * highlightHashtags, the next call only clears it, so a text change made during highlighting
     * does not start another highlight pass.
     */
    private boolean suppressTextWatch = false;
    /**
     * Filled by searchTopics; entries are never removed on completion, only by cancelTopicSearch,
     * which cancels and clears them all.
     */
    private final List<Call> pendingCalls = new ArrayList<>();
    /**
     * Fade and scale sets for the drag-to-delete area, built in setupDragAnimations and started
     * from the drag listener.
     */
    private AnimationSet showAnimation;
    private AnimationSet hideAnimation;
    private ItemTouchHelper itemTouchHelper;
    @SuppressLint("HandlerLeak")
    private final Handler topicSearchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 111 is the only message kind; both senders, the selection listener and
            // onKeyboardVisibilityChanged, put the hashtag string in obj.
            if (msg.what == 111) {
                String hashtag = (String) msg.obj;
                //调用话题搜索API
                searchTopics(hashtag);
            }
        }
    };

    //是否包含视频
    private boolean isVideoSelected = false;
    /**
     * Set from SelectionManager.getCurrent() by refreshMediaState when the first media item is a
     * video.
     */
    private MediaBean currentItem;
    /**
     * The first onResume follows onCreate and skips the reload from SelectionManager; later
     * resumes, such as returning from the picker, replace mediaList with the current selection.
     */
    private boolean isFirstResume = true; //刚进入页面的标志
    private DragCallback dragHelper;
    /**
     * CDN URLs in upload order; cleared at the start of each compression run so URLs from an
     * earlier attempt are not sent with this one, then joined with commas into the request's image
     * URL.
     */
    private final List<String> uploadedUrls = new ArrayList<>();

    /**
     * 从话题进入发布动态
     *
     * @param context
     * @param insertContent 插入内容
     */
    public static void startWithTopic(Context context, String insertContent) {
        // onCreate reads this extra, appends a trailing space if missing and puts it in the body.
        Intent intent = new Intent(context, PostDynamicActivity2.class);
        intent.putExtra(EXTRA_INSERT_TOPIC, insertContent);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PostDynamicActivity2.class));
    }

    //region lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentViewAndBind must run before anything touches the bound views below.
        setContentViewAndBind(R.layout.activity_post_dynamic2);
        pageName = "mb_send_mood_column";
        ImmersionBar.with(this)
                .titleBar(R.id.tool_bar)
                .statusBarDarkFont(true)
                .init();
        permissionRequester = new RxPermissions(this);
        // Must precede setupDragAnimations, which passes mediaAdapter to DragCallback, and the
        // setOnCoverActionListener call below, which would otherwise see a null adapter.
        initRecyclerViews();
        setupDragAnimations();
        // The selection limit is set before StoragePaths.init() runs.
        StoragePaths.maxSelectCount = MAX_MEDIA_COUNT;
        StoragePaths.init();

        mediaAdapter.setOnCoverActionListener(new CoverImageAdapter.OnCoverActionListener() {
            @Override
            public void onAddClick(View view, int position) {
                // With camera and both storage permissions already granted the picker opens at
                // once; otherwise MediaPicker requests them and handleCameraPermission decides.
                if (PermissionUtils.checkPermission(activity,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {

                    // The picker's result is not handled in onActivityResult; the selection is
                    // read from SelectionManager in onResume.
                    VideoSourceActivity.start(activity, MediaSelectType.SELECT_AND_TAKE_PHOTO, true, true, 0);
                } else {
                    // 请求权限
                    MediaPicker.requestCameraPermission(PostDynamicActivity2.this, this::handleCameraPermission);
                }
            }

            private void handleCameraPermission(Boolean isGranted) throws Exception {
                if (isGranted) {
                    VideoSourceActivity.start(activity, MediaSelectType.SELECT_AND_TAKE_PHOTO, true, true, 0);
                } else {
                    // Denial offers a dialog that can open this app's system settings page.
                    showPermissionDeniedDialog();
                }
            }

            @Override
            public void onImageClick(View view, int position) {
                // Paths are collected in mediaList order, so position from the adapter indexes the
                // same item in the preview.
                ArrayList<String> paths = new ArrayList<>();
                for (MediaBean bean : mediaList) {
                    paths.add(bean.getPath());
                }
                //图片预览
                MediaPreviewActivity.startWithSaveFlag(activity, paths, position, false);
            }

            @Override
            public void onCoverClick(View view, int position) {

            }

        });

        // Input beyond 20 characters is handled by ToastLengthFilter, which also shows
        // TITLE_LIMIT_HINT.
        mEtTitle.setFilters(new InputFilter[]{
                new ToastLengthFilter(activity, 20, TITLE_LIMIT_HINT)
        });
        mEtContent.setFilters(new InputFilter[]{
                new ToastLengthFilter(activity, CONTENT_LIMIT, "您想要说的太多了")
        });

        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called so the post button state is refreshed on title edits, although
                // updatePostButtonState does not read the title.
                updatePostButtonState();
            }
        });

        // Focus no longer raises the keyboard by itself; the focus and click listeners below show
        // it explicitly through KeyboardUtils.
        mEtContent.setShowSoftInputOnFocus(false);

        mEtContent.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                KeyboardUtils.showSoftInput();
            }
        });

        mEtContent.setOnClickListener(view -> {
            // Reopens the keyboard on a tap only when it is hidden, for example while the emoji
            // panel is showing.
            if (!KeyboardUtils.isSoftInputVisible(activity)) {
                KeyboardUtils.showSoftInput();
            }
        });


        // 光标处于#话题中时，300毫秒后去查询话题
        mEtContent.setEditTextSelectChange((int selStart, int selEnd) -> {
            // Acts only on a collapsed cursor that is not at position zero; selections and the
            // start of the text are ignored.
            if (selStart == selEnd && selStart != 0) {
                Editable editable = mEtContent.getText();
                if (!TextUtils.isEmpty(editable)) {
                    // Both the in-flight request and any queued delayed message are dropped first,
                    // so a result for an old cursor position cannot reopen the topic list.
                    cancelTopicSearch();
                    topicSearchHandler.removeCallbacksAndMessages(null);
                    // 如果光标在文本末尾并且最后一个字符是空格，则隐藏话题列表
                    if (selStart == mEtContent.length() && editable != null && editable.toString().endsWith(" ")) {
                        mRvTopic.setVisibility(View.GONE);
                        mLlLocation.setVisibility(View.VISIBLE);
                        return;
                    }
                    // A non-empty hashtag around the cursor schedules searchTopics in 300 ms; with
                    // none the list is hidden at once.
                    String hashtag = HashtagUtils.getHashtagAtCursor(selStart, editable.toString());
                    Log.i(TAG, "setEditTextSelectChange:" + hashtag);
                    if (!TextUtils.isEmpty(hashtag)) {
                        Message message = topicSearchHandler.obtainMessage(111, hashtag);
                        topicSearchHandler.sendMessageDelayed(message, 300);
                    } else {
                        mRvTopic.setVisibility(View.GONE);
                        mLlLocation.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing all text drops any pending search, because the selection listener
                // ignores position zero and would not cancel it.
                if (s.length() == 0) {
                    // 一旦输入清空立即标记取消
                    cancelTopicSearch();
                    topicSearchHandler.removeCallbacksAndMessages(null);
                }
                updatePostButtonState();
                if (suppressTextWatch) {
                    suppressTextWatch = false;
                } else {
                    suppressTextWatch = true;
                    HashtagUtils.highlightHashtags(mEtContent);
                }
                Log.e("dbg", "afterTextChanged:---|" + s + "|---");
                // Example: "hello" has no '#' and hides the list; "#yo" keeps whatever state the
                // selection listener set.
                if (s.length() == 0 || s.toString().endsWith(" ") || !s.toString().contains("#")) {
                    // 隐藏话题列表
                    mRvTopic.setVisibility(View.GONE);
                    mLlLocation.setVisibility(View.VISIBLE);
                }
            }
        });

        mTvLocation.setText("所在位置");

        StoragePaths.init();

        KeyboardUtils.fixAndroidBug5497(this);
        // Keyboard height changes drive onKeyboardVisibilityChanged, which toggles the emoji
        // toolbar, the post button and the topic search.
        KeyboardUtils.registerSoftInputChangedListener(getWindow(), this::onKeyboardVisibilityChanged);

        mEmojiKeyboardView.setOnSwitchListener(new EmojiKeyboardView.KeyboardActionListener() {

            private void showEmojiPanel() {
                mEmojiKeyboardView.setVisibility(View.VISIBLE);
                mEmojiKeyboardView.showEmoji();
            }

            @Override
            public void onSwitchClick(boolean isShowEmoji) {
                // When the flag is true the emoji panel is hidden and the system keyboard shown;
                // otherwise the keyboard is hidden first and the panel shown 100 ms later.
                if (isShowEmoji) {
                    mEmojiKeyboardView.hideEmoji();
                    KeyboardUtils.showSoftInput();// 显示键盘
                } else {
                    // 标志：正在切换
                    isEmojiSwitching = true;
                    KeyboardUtils.hideSoftInput(activity);   // 隐藏系统键盘
                    // onKeyboardVisibilityChanged sets this view GONE when the keyboard height
                    // reaches zero, so showing the panel after a delay keeps it from being hidden
                    // by that callback if it arrives first.
                    mEmojiKeyboardView.postDelayed(this::showEmojiPanel, 100);
                }
            }

            @Override
            public void onVisibilityChange(boolean isVisible) {
                if (isVisible) {
                    if (mEtContent.isFocused()) {
                        // Scrolls the parent so the focused body starts at the top above the
                        // panel; hiding the panel scrolls back to zero.
                        mClParent.scrollTo(0, mEtContent.getTop());
                    }
                } else {
                    if (mEtContent.isFocused()) {
                        mClParent.scrollTo(0, 0);
                    }
                    mRvTopic.setVisibility(View.GONE);
                    mLlLocation.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onDeleteClick() {
                if (mEtTitle.isFocused()) {
                    // A synthetic KEYCODE_DEL down event makes the focused EditText delete as the
                    // hardware backspace key does, so emoji text is removed by the field's own key
                    // handling.
                    mEtTitle.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL));
                } else if (mEtContent.isFocused()) {
                    mEtContent.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL));
                }
            }

            @Override
            public void onEmojiClick(EmotionBean emotion) {
                // Emotions without a URL are ignored; otherwise the emoji's name text is inserted
                // at the cursor.
                if (TextUtils.isEmpty(emotion.getUrl())) {
                    return;
                }
                if (mEtTitle.isFocused()) {
                    // Example: a title of 18 characters plus a three-character emoji name gives
                    // 21, over 20, so the toast shows and nothing is inserted.
                    if (mEtTitle.getText().toString().length() + emotion.getName().length() > 20) {
                        showToastMessage(TITLE_LIMIT_HINT);
                        return;
                    }
                    ApiErrorHandler.insertText(mEtTitle, emotion.getName());
                } else if (mEtContent.isFocused()) {
                    if (mEtContent.getText().toString().length() + emotion.getName().length() > CONTENT_LIMIT) {
                        showToastMessage("您想要说的太多了");
                        return;
                    }
                    ApiErrorHandler.insertText(mEtContent, emotion.getName());
                }
            }
        });

        // Example: an extra of "#running" becomes "#running " so the cursor after setText sits
        // after a space, which afterTextChanged treats as outside any hashtag.
        insertTopicText = getIntent().getStringExtra(EXTRA_INSERT_TOPIC);
        if (!TextUtils.isEmpty(insertTopicText)) {
            if (!insertTopicText.endsWith(" ")) {
                insertTopicText += " ";
            }
            mEtContent.setText(insertTopicText);
            KeyboardUtils.showSoftInput(mEtContent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared selection so the next time this screen opens it does not start with
        // the old media.
        SelectionManager.reset(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes mode, adapter and post button from the selection the picker left in
        // SelectionManager.
        if (!isFirstResume) {
            mediaList.clear();
            mediaList.addAll(SelectionManager.getSelectedList());
            refreshMediaState();
            mediaAdapter.notifyDataSetChanged();
            updatePostButtonState();
        }
        isFirstResume = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when leaving the screen so it is not left showing over the next one.
        if (KeyboardUtils.isSoftInputVisible(activity)) {
            KeyboardUtils.hideSoftInput(activity);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult : " + requestCode + " : resultCode : " + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            // The map screen returns city, address, building and coordinates; the label shows city
            // name and building, and the delete icon switches to its highlighted image.
            if (requestCode == REQUEST_CHOOSE_MAP_ADDRESS && data != null) {
                cityCode = data.getStringExtra("EXTRA_CITYCODE");
                cityName = data.getStringExtra("EXTRA_CITYNAME");
                address = data.getStringExtra("EXTRA_ADDRESS");
                building = data.getStringExtra("EXTRA_BUILDING");
                // Missing coordinates default to 0, which clearLocation and submitPost treat as no
                // location.
                latitude = data.getDoubleExtra("EXTRA_LATITUDE", 0);
                longitude = data.getDoubleExtra("EXTRA_LONGITUDE", 0);
                mTvLocation.setText(cityName + " " + building);
                mIvDeleteLocation.setImageResource(R.drawable.icon_delete_highlighted);
            }
            if (requestCode == REQUEST_LOCATION_SOURCE) {//打开GPS
                if (LocationHelper.getInstance().isGpsEnabled(this)) {
                    LocationPermissionHelper.getInstance().checkLocation(this, true);
                }
            }
            if (requestCode == REQUEST_GPS_ENABLE) {//打开GPS
                if (LocationHelper.getInstance().isLocationReady(activity)) {
                    LocationPermissionHelper.getInstance().initLocation(activity);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; the screen only closes through the exit confirmation
        // dialog's button.
        KeyboardUtils.hideSoftInput(activity);
        mEmojiKeyboardView.setVisibility(View.GONE);
        showExitConfirmDialog();
    }

    @SuppressLint("CheckResult")
    @OnClick({R.id.iv_exit, R.id.tv_asl_circle, R.id.tv_post, R.id.iv_tips, R.id.iv_delete_location, R.id.iv_post_dynamic_name})
    public void onViewClicked(View view) {
        if (!isClickAllowed()) return;
        switch (view.getId()) {
            case R.id.mIvExit:
                onBackPressed();
                break;
            case R.id.mTvPost:
                // Media is checked first, then body text; the title is optional. A user flagged as
                // barred from posting gets a notice instead of the upload.
                if (isMediaEmpty()) {
                    showToastMessage("上传几张美美的照片吧");
                } else if (TextUtils.isEmpty(mEtContent.getText())) {
                    showToastMessage("给大家说点什么吧");
                } else {
                    if (UserInfoHelper.getExtraBooleanOrFalse("is_post_dynamic_disabled")) {
                        String content = "因您的账号违反《社区公约》，社区管理员将对您的账号进行禁止发布动态的处罚。";
                        showAgreementHint(content);
                        return;
                    }

                    // Starts the compress, upload and submit chain; the result comes back through
                    // the upload and API callbacks.
                    compressAndUploadImages(mediaList);
                }
                break;
            case R.id.mIvTips:
                if (KeyboardUtils.isSoftInputVisible(activity)) {
                    KeyboardUtils.hideSoftInput(activity);
                }
                showPostTipsDialog();
                break;
            case R.id.clickTarget: // the "#" topic button
                // Focuses the body and moves the cursor to the end only if it is not already
                // focused with the keyboard up; the '#' is inserted 200 ms later.
                if (!mEtContent.isFocused() || !KeyboardUtils.isSoftInputVisible(activity)) {
                    mEtContent.requestFocus();
                    if (!TextUtils.isEmpty(mEtContent.getText())) {
                        mEtContent.setSelection(mEtContent.getText().length());
                    }
                }
                mEtContent.postDelayed(this::insertHashTag, 200);
                break;
            case R.id.mIvDeleteLocation:
                clearLocation();
                break;
            case R.id.mLlLocation: // the place row
                checkLocationPermission();
                break;
        }
    }

    //endregion

    private boolean isMediaEmpty() {
        return mediaList.isEmpty();
    }

    /**
     * Three cases in order: GPS off clears the cached location and offers location settings,
     * missing coarse permission opens the permission dialogs, otherwise the map picker starts from
     * the current coordinates.
     */
    private void checkLocationPermission() {
        if (!LocationHelper.getInstance().isGpsEnabled(activity)) {
            LocationHelper.getInstance().clearLocation();
            new MyAlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle("需要定位服务")
                    .setMessage("定位服务未开启，请进入系统【设置】>【隐私】>【定位服务】中打开开关，可查看距您最近的门店与服务。")
                    .setNegativeButton("取消", PostDynamicActivity2::dismissDialogOnly)
                    .setPositiveButton("去设置", this::openLocationSettings)
                    .build()
                    .show();
        } else if (!permissionRequester.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            showLocationPermissionDialog();
        } else {
            ChooseMapAddressActivity.start(activity, REQUEST_CHOOSE_MAP_ADDRESS, latitude, longitude);
        }
    }

    private void updatePostButtonState() {
        // Activated only when at least one media item and non-empty body text exist, the same
        // conditions the post click checks.
        mTvPost.setActivated(!isMediaEmpty() && !TextUtils.isEmpty(mEtContent.getText()));
    }

    private void clearLocation() {
        // Resets code, names and coordinates, and the label and icon, only when a location is set.
        if (latitude != 0 || longitude != 0) {
            cityCode = "000000";
            cityName = null;
            address = null;
            latitude = 0;
            longitude = 0;
            mTvLocation.setText("所在位置");
            mIvDeleteLocation.setImageResource(R.drawable.icon_delete_default);
        }
    }

    private void dismissProgressDialog() {
        // The reference is nulled after dismissal so a later upload can create a new dialog.
        if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
            uploadProgressDialog.dismiss();
            uploadProgressDialog = null;
        }
    }

    private void dismissProgressDialogOnUi() {
        // Upload and API callbacks may arrive off the main thread, so dismissal is posted to the
        // UI thread.
        runOnUiThread(this::dismissProgressDialog);
    }

    /**
     * Example: base "dynamic/pic", user id "42" and a path ending in ".jpg" give getDir() +
     * "dynamic/pic/42/42_" + current millis + the FileNameUtils tag + ".jpg"; the timestamp keeps
     * repeated uploads of one file apart.
     */
    private String buildObjectKey(String base, String path) {
        String userId = AppConfig.userId;
        return String.format(OssUploader.getInstance().getDir() + base + "/%s/%s_%s%s.%s", userId, userId, System.currentTimeMillis(),
                FileNameUtils.getFileTag(path), ImageUtils2.getFileExtension(path));
    }

    /**
     * 压缩并上传图片
     */
    private void compressAndUploadImages(List<MediaBean> data) {
        // Null or empty input returns before any loading dialog is shown.
        if (data == null || data.size() == 0) {
            return;
        }
        List<String> imagePaths = new ArrayList<>(data.size());
        for (MediaBean media : data) {
            imagePaths.add(media.getPath());
        }
        showLoadingOnUi("正在压缩", false);
        // observeOn(Schedulers.io()) moves the map step onto an io thread, where Luban's blocking
        // get() compresses all paths. The upload chain is started inside map, so the subscriber's
        // success callback has nothing left to do; only a thrown exception, such as a compression
        // failure, reaches the error callback, which hides loading and shows a failure toast.
        Observable.just(imagePaths)
                .observeOn(Schedulers.io())
                .map(new Function<List<String>, List<File>>() {
                    @Override
                    public List<File> apply(List<String> pathList) throws Exception {
                        List<File> fileList = Luban.with(activity).load(pathList).get();
                        uploadedUrls.clear(); // 开始新一轮图片上传前清理旧数据
                        uploadImage(fileList, 0);
                        return fileList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(fileList -> {
                }, throwable -> {
                    hideLoading();
                    showToastMessage("上传失败");
                });
    }

    private void uploadImage(List<File> fileList, int index) {
        // An index past the end, including any index for an empty list, ends the chain without
        // uploading.
        if (index > fileList.size() - 1) {
            return;
        }
        File file = fileList.get(index);
        String filePath = file.getPath();
        String dir = "dynamic/pic";
        String objectKey = buildObjectKey(dir, filePath);

        // Changes the loading text to uploading, or shows a loading dialog, on the UI thread.
        showProgressMessage("正在上传");
        OssUploader.getInstance().putObject(objectKey, filePath, new OssUploader.UploadListener() {

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize, int progressPercentage) {
            }

            //上传失败提示
            @Override
            public void onFailure2(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A failed file stops the chain: no later files are uploaded and submitPost is not
                // called.
                runOnUiThread(this::showUploadFailed);
                hideLoading();
            }

            private void showUploadFailed() {
                showToastMessage("上传失败");
            }

            @Override
            public void onSuccess2(PutObjectRequest request, PutObjectResult result) {
                // Files are uploaded strictly in sequence, the next one starting only after this
                // success, so URL order matches file order. Example with three files: index 0 and
                // 1 each start the next upload, index 2 is the last and submits "u0,u1,u2".
                String cdnUrl = OssUploader.getInstance().buildCdnUrl(request.getObjectKey());
                uploadedUrls.add(cdnUrl);
                if (index >= fileList.size() - 1) {
                    PostDynamicRequest req = new PostDynamicRequest();
                    req.setImageUrl(ContentUtils.joinWithComma(uploadedUrls));
                    submitPost(req);
                } else uploadImage(fileList, index + 1);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void initRecyclerViews() {
        topicAdapter = new HotTopicAdapter();
        // Vertical topic list with thin dividers; its visibility swaps with the location row.
        mRvTopic.setLayoutManager(new LinearLayoutManager(activity));

        mRvTopic.addItemDecoration(new LinearDividerItemDecoration(
                1,
                SizeUtils.dp2px(0.5f),
                ContextCompat.getColor(this, R.color.c_ffffff_alpha_20)
        ));

        mRvTopic.setAdapter(topicAdapter);
        // Taps go to onTopicClicked, which replaces the partial hashtag with the chosen topic.
        topicAdapter.setOnItemClickListener((item, view, position) -> onTopicClicked(item, view, position));

        // The adapter shares mediaList, so changes to the list show after a notify call.
        mediaAdapter = new CoverImageAdapter(activity, mediaList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(10), SizeUtils.dp2px(15)));
        mRecyclerView.setAdapter(mediaAdapter);
    }


    private void onTopicClicked(BaseQuickAdapter baseAdapter, View view, int position) {
        HotTopicBean item = topicAdapter.getData().get(position);
        Editable text = mEtContent.getText();
        if (!TextUtils.isEmpty(text)) {
            String textBeforeCursor = text.subSequence(0, mEtContent.getSelectionStart()).toString();
            int hashIndex = textBeforeCursor.lastIndexOf("#");
            if (hashIndex >= 0) {
                // delete edits the Editable in place; setTextKeepState writes it back while
                // keeping the cursor and scroll state.
                mEtContent.setTextKeepState(text.delete(hashIndex, mEtContent.getSelectionStart()));
            }
        }
        if (!TextUtils.isEmpty(item.getName())) {
            ApiErrorHandler.insertText(mEtContent, item.getName().trim() + " ");
        }

        // 点击话题后隐藏话题列表
        mRvTopic.setVisibility(View.GONE);
        mLlLocation.setVisibility(View.VISIBLE);
    }

    /**
     * 每次都请求话题数据用于组装展示
     */
    private void searchTopics(String query) {
        // Each call sends a new request for the hashtag text; the list is rebuilt from the
        // response every time.
        SsgTopicSearchRequestBean request = new SsgTopicSearchRequestBean();
        request.setAppCode(AppConfig.appCode);
        request.setName(query);

        Call call = HealthApi2.getInstance().searchHotTopics(request, new HealthApi2.ResultCallback<BaseResponseBean<List<HotTopicBean>>>() {
                    @Override
                    public void success(BaseResponseBean<List<HotTopicBean>> response) {
                        // Any successful response shows the topic list and hides the location row,
                        // even when the results are empty.
                        mRvTopic.setVisibility(View.VISIBLE);
                        mLlLocation.setVisibility(View.GONE);
                        List<HotTopicBean> list = response.getData();
                        if (list != null && list.size() > 0) {
                            HotTopicBean bean = list.get(0);
                            // 第一个话题名称不空且和输入不一致时，在最前面插入输入的新话题
                            if (!TextUtils.isEmpty(bean.getName())
                                    && !"#".equals(query)
                                    && !query.equals(bean.getName().trim())) {
                                list.add(0, HotTopicBean.newTopic(query));
                            }
                        } else {
                            // 接口未返回话题详情，list为空，展示“新建话题”模式
                            list = new ArrayList<HotTopicBean>() {
                                {
                                    add(HotTopicBean.newTopic(query));
                                }
                            };
                        }
                        topicAdapter.setList(list);
                    }

                    @Override
                    public void failure(String message) {
                    }
                }
        );
        // Kept so a later cursor move or clear can cancel this request before its callback updates
        // the list.
        pendingCalls.add(call);
    }

    private void cancelTopicSearch() {
        // 取消所有 pending 的话题查询请求
        for (Call c : pendingCalls) {
            c.cancel();
        }
        pendingCalls.clear();
    }

    /**
     * Delete-area animation: 150 ms, scaling between 0.8 and 1.0 around the view's centre combined
     * with a full fade.
     */
    private void setupDragAnimations() {
        ScaleAnimation scaleIn = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        ScaleAnimation scaleOut = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        AlphaAnimation alphaIn = new AlphaAnimation(0.0f, 1.0f);
        AlphaAnimation alphaOut = new AlphaAnimation(1.0f, 0.0f);

        showAnimation = new AnimationSet(true);
        showAnimation.addAnimation(scaleIn);
        showAnimation.addAnimation(alphaIn);

        hideAnimation = new AnimationSet(true);
        hideAnimation.addAnimation(scaleOut);
        hideAnimation.addAnimation(alphaOut);

        int duration = 150;
        showAnimation.setDuration(duration);
        hideAnimation.setDuration(duration);

        hideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDelArea.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // DragCallback gets the adapter and the delete area; ItemTouchHelper attaches it to the
        // media list so long-press drags reorder or delete items.
        dragHelper = new DragCallback(mediaAdapter, mDelArea);

        dragHelper.setDragScale(1.3f);
        dragHelper.setDragAlpha(0.9f);

        itemTouchHelper = new ItemTouchHelper(dragHelper);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        dragHelper.setDragListener(new DragCallback.DragListener() {
            @Override
            public void onDragStart() {
                mTvPost.setVisibility(View.GONE);

                // clearAnimation stops a fade-out that may still be running before the fade-in
                // starts.
                mDelArea.clearAnimation();
                mDelArea.setVisibility(View.VISIBLE);
                mDelArea.startAnimation(showAnimation);
            }

            @Override
            @SuppressLint("MissingPermission")
            public void onDragState(boolean inArea, boolean dragging) {
                // Icon and hint change only when the dragging flag is false; inArea picks the
                // highlighted icon and the release-to-delete text.
                if (!dragging) {
                    if (inArea) {
                        mIvDeleteIcon.setImageResource(R.drawable.icon_post_shanchu_on);
                        mTvDeleteHint.setText("松开手指可删除");
                    } else {
                        mIvDeleteIcon.setImageResource(R.drawable.icon_post_shanchu);
                        mTvDeleteHint.setText("搬移到此处删除");
                    }
                }
            }

            @Override
            public void onDragEnd(boolean deleted) {
                mTvPost.setVisibility(View.VISIBLE);

                // Fades the area out and resets icon and hint, so the next drag starts from the
                // default state.
                mDelArea.startAnimation(hideAnimation);
                mIvDeleteIcon.setImageResource(R.drawable.icon_post_shanchu);
                mTvDeleteHint.setText("搬移到此处删除");
            }

            @Override
            public void onItemRemove(int position) {
                Log.d(TAG, "onItemRemove() called with: position = [" + position + "]");
                // Mode and post button are refreshed from mediaList after the item is removed.
                refreshMediaState();
                updatePostButtonState();

                ArrayList<MediaBean> selectedList = SelectionManager.getSelectedList();
                // The removal is mirrored into SelectionManager by position, otherwise onResume's
                // reload from SelectionManager would bring the item back.
                if (selectedList != null && selectedList.size() > position) {
                    selectedList.remove(position);
                }

            }

            @Override
            public void onItemSwap(int fromPosition, int toPosition) {
                Log.d(TAG, "onItemSwap() called with: fromPosition = [" + fromPosition + "], targetPosition = [" + toPosition + "]");
                ArrayList<MediaBean> selectedList = SelectionManager.getSelectedList();

                // The swap is mirrored for the same reason, and only when both positions exist in
                // the selection list.
                if (selectedList != null && selectedList.size() > fromPosition && selectedList.size() > toPosition) {
                    Collections.swap(selectedList, fromPosition, toPosition);
                }

            }
        });
    }

    private void refreshMediaState() {
        // The mode is chosen only from the first item: if it is a video the adapter gets 102 and
        // the current item is stored, otherwise 101.
        if (!mediaList.isEmpty() && mediaList.get(0).isVideo()) {
            isVideoSelected = true;
            mediaAdapter.setMode(102);
            currentItem = SelectionManager.getCurrent();
        } else {
            isVideoSelected = false;
            mediaAdapter.setMode(101);
        }
    }

    private static void dismissDeniedDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void openAppSettings(Dialog dialog, View v) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI opens this app's page in system settings, where the denied permissions
        // can be enabled.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    private void showPermissionDeniedDialog() {
        new MyAlertDialog.Builder(this).
                setCancelable(false).setMessage("权限被拒绝，请在设置里面开启权限，若无相应权限将无法使用！").setNegativeButton("取消",
                        PostDynamicActivity2::dismissDeniedDialog)
                .setPositiveButton("去设置", this::openAppSettings).build().show();
    }

    @SuppressLint("CheckResult")
    private void showLocationPermissionDialog() {
        // After an earlier denial the dialog sends the user to system settings; before any denial
        // it explains the need and requests the permission.
        if (SharedPrefsUtils.getBoolean2(activity, LOCATION_REFUSE_KEY, false)) {
            new MyAlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle("需要定位权限")
                    .setMessage("应用的定位权限未开启，请进入系统【设置】>【隐私】>【定位服务】>【身材有道】中打开开关。可查看距您最近的门店与服务。")
                    .setNegativeButton("取消", PostDynamicActivity2::dismissLocationDialog)
                    .setPositiveButton("去设置", this::openPermissionSettingsFromDialog)
                    .build()
                    .show();
        } else {
            new MyAlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle("允许“身材有道”使用您的位置？")
                    .setMessage("允许此权限才能自动定位您当前的位置，并查看您最近的门店服务，以及查看地图门店和您的距离。")
                    .setNegativeButton("取消", PostDynamicActivity2::dismissLocationRequestDialog)
                    .setPositiveButton("好的", this::requestLocationPermission)
                    .build().show();
        }
    }

    private static void dismissDialogOnly(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private static void dismissLocationRequestDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void openPermissionSettingsFromDialog(Dialog dialog, View v) {
        dialog.dismiss();
        LocationHelper.getInstance().clearLocation();
        LocationPermissionHelper.getInstance().openAppPermissionSettings(activity);
    }

    private static void dismissLocationDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void openLocationSettings(Dialog dialog, View view) {
        dialog.dismiss();
        LocationPermissionHelper.getInstance().openLocationSourceSettings(activity);
    }

    private void requestLocationPermission(Dialog dialog, View v) {
        // requestEachCombined emits one Permission for both location permissions, granted only if
        // both are granted; the dialog is dismissed right after subscribing.
        permissionRequester.requestEachCombined(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .subscribe(this::onLocationPermissionResult);
        dialog.dismiss();
    }

    private void onLocationPermissionResult(Permission result) throws Exception {
        // A grant clears the refusal flag and opens the map picker; both kinds of denial set the
        // flag, so the next attempt shows the settings dialog.
        if (result.granted) {
            SharedPrefsUtils.putBoolean(activity, LOCATION_REFUSE_KEY, false);
            ChooseMapAddressActivity.start(activity, REQUEST_CHOOSE_MAP_ADDRESS, latitude, longitude);
        } else if (result.shouldShowRequestPermissionRationale) {
            SharedPrefsUtils.putBoolean(activity, LOCATION_REFUSE_KEY, true);
        } else {
            SharedPrefsUtils.putBoolean(activity, LOCATION_REFUSE_KEY, true);
        }
    }

    private void showPostTipsDialog() {
        PostDynamicTipsDialog dialog = new PostDynamicTipsDialog();
        dialog.show(getSupportFragmentManager(), "PostDynamicTipsDialog");
    }

    private void showExitConfirmDialog() {
        ExitPostDynamicConfirmDialog dialog = new ExitPostDynamicConfirmDialog();
        dialog.setCallback(new OnItemClickListener() {
            @Override
            public void onItemClick(int resId, int position) {
                // Only the button with this id clears the selection and finishes; any other id
                // leaves the screen open.
                switch (resId) {
                    case R.id.tv_post_tips_button:
                        SelectionManager.reset(false);
                        finish();
                        break;
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "ExitPostDynamicConfirmDialog");
    }

    private void onKeyboardVisibilityChanged(int keyboardHeight) {
        // Keyboard up: the emoji toolbar shows with its panel closed, the post button hides, and a
        // hashtag at the cursor gets a fresh search 300 ms later.
        if (keyboardHeight > 0) {
            mEmojiKeyboardView.setVisibility(View.VISIBLE);
            mEmojiKeyboardView.hideEmoji();
            mTvPost.setVisibility(View.GONE);
            mLlLocation.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mEtContent.getText())) {
                String hashtag = HashtagUtils.getHashtagAtCursor(mEtContent.getSelectionStart(), mEtContent.getText().toString());
                if (!TextUtils.isEmpty(hashtag)) {
                    cancelTopicSearch();
                    topicSearchHandler.removeCallbacksAndMessages(null);
                    Message message = topicSearchHandler.obtainMessage(111, hashtag);
                    topicSearchHandler.sendMessageDelayed(message, 300);
                }
            }
        } else {
            // Keyboard down: the emoji bar and panel hide and the post button returns.
            mEmojiKeyboardView.setVisibility(View.GONE);
            mEmojiKeyboardView.hideEmoji();
            mTvPost.setVisibility(View.VISIBLE);
            isEmojiSwitching = false;
        }
    }

    private void insertHashTag() {
        // Inserting '#' at the cursor starts the topic search through the selection listener.
        KeyboardUtils.showSoftInput();
        ApiErrorHandler.insertText(mEtContent, "#");
    }

    private void submitPost(PostDynamicRequest request) {
        // A null request is replaced by an empty one; common fields are filled either way.
        if (request == null) {
            request = new PostDynamicRequest();
        }
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AppConfig.userId);
        request.setTitle(mEtTitle.getText().toString());
        request.setContent(mEtContent.getText().toString());
        // An empty city code falls back to "000000", the same default clearLocation restores.
        request.setCityCode(TextUtils.isEmpty(cityCode) ? "000000" : cityCode);

        // Coordinates are converted with CoordinateConverter only when both are nonzero; otherwise
        // empty strings are sent.
        if (latitude != 0 && longitude != 0) {
            GeoPoint point = CoordinateConverter.convert(latitude, longitude);
            request.setLatitude(String.valueOf(point.getLatitude()));
            request.setLongitude(String.valueOf(point.getLongitude()));
        } else {
            request.setLatitude("");
            request.setLongitude("");
        }

        HealthApi2.getInstance().postDynamic(request, new HealthApi2.ResultCallback<BaseResponseBean<PostDynamicResultBean>>() {
            @Override
            public void success(BaseResponseBean<PostDynamicResultBean> response) {
                hideLoading();
                dismissProgressDialogOnUi();
                int code = response.getCode();
                // Code 0 means success: the user task is run, a DynamicUserOperateEvent with
                // userAdd true is posted on EventBus, and the screen finishes; other codes go to
                // ApiErrorHandler.
                if (code == 0) {
                    TaskHelper.executeUserTask(activity, TaskHelper.TaskType.POST, null);
                    showToastMessage("发布成功");
                    //发个通知
                    DynamicUserOperateEvent event = new DynamicUserOperateEvent();
                    event.setUserAdd(true);
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    ApiErrorHandler.showApiError((BaseActivity) activity, code, response.getText());
                }
            }

            @Override
            public void failure(String message) {
                // Re-enables the post button, hides loading and shows the error message.
                mTvPost.setEnabled(true);
                hideLoading();
                dismissProgressDialogOnUi();
                showToastMessage(message);
            }
        });
    }

    public void showProgressMessage(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows a new loading dialog when none is showing, otherwise only changes its
                // text; posted to the UI thread because upload code calls it from background
                // threads.
                if (loadingDialog == null || !loadingDialog.isShowing()) {
                    showLoading(text);
                } else {
                    loadingDialog.setContentText(text);
                }
            }
        });
    }
}

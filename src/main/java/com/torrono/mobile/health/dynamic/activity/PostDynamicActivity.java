/*
 * Runs the screen for writing and publishing a post made of text and up to six images. Typed text
 * is capped at 500 characters and re-styled by UserNavigator.formatContent on each edit, and a
 * backspace over a closing "]" or "#" deletes the whole bracket or hash token at once. Images come
 * from the camera or the Matisse album picker, are compressed, and then shown in a three-column
 * grid. When an OnPostButtonClickEvent arrives, the images are uploaded in one multipart request,
 * the returned paths are joined with commas and sent with the text, and then a user task runs. On
 * success a DynamicUserOperateEvent is posted and the screen closes. The postEnabled flag, shared
 * across these callbacks, blocks a second submission while one is in flight.
 */
package com.torrono.mobile.health.dynamic.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.github.jdsjlzx.ItemDecoration.SpacesItemDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import account.AccountHelper;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.event.DynamicUserOperateEvent;
import com.torrono.mobile.health.bean.event.OnPostButtonClickEvent;
import com.torrono.mobile.health.bean.request.AddCommunityRequestBean;
import com.torrono.mobile.health.bean.request.BatchUploadFileRequestBean;
import com.torrono.mobile.health.bean.response.AddCommunityResponseBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.BatchUploadFileResponseBean;
import com.torrono.mobile.health.bean.response.ExecuteUserTaskResponseBean;
import com.torrono.mobile.health.component.dialog.ActionDialog;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.dynamic.UserNavigator;
import com.torrono.mobile.health.dynamic.adapter.ImageGridAdapter;
import com.torrono.mobile.health.dynamic.fragment.EmotionFragment;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.DownloadUtils;
import com.torrono.mobile.health.tool.OnAddressClickListener;
import com.torrono.mobile.health.tool.TaskHelper;
import com.torrono.mobile.health.tool.TextFilters;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布动态页面，包含表情输入和图片选择
 */
public class PostDynamicActivity extends BaseActivity {

    private View rootView;
    private Toolbar toolbar;
    private EditText contentEditText;
    private LRecyclerView recyclerView;
    private EmotionFragment emotionFragment;
    private ImageGridAdapter imageAdapter;
    private TextView discussCountView;

    /**
     * Request codes that onActivityResult compares to tell a camera result from an album result.
     */
    private static int cameraRequestCode = 1001;
    private static int albumRequestCode = 1002;
    /**
     * Replaced with a timestamped name by every openCamera call, and read again in
     * onActivityResult to find the photo, so the camera result always refers to the most recent
     * shot.
     */
    private String cameraFileName = "camera_file";
    /**
     * Compressed image files in display order; addImage keeps it at six or fewer, and grid
     * positions are used directly as indexes into it.
     */
    private List<File> selectedFiles;
    /**
     * Set to false when the upload starts and back to true only on the failure paths, so repeated
     * post events are ignored while a submission runs.
     */
    private boolean postEnabled = true;   //发布是否可用
    /**
     * Filled only from a non-empty intent extra; when set, initTopic prefills the editor with it,
     * and topicCode is attached to the success event.
     */
    private String topicName;   //话题名称
    private String topicCode;   //话题CODE

    /**
     * 启动入口
     */
    public static void start(Context context) {
        // Opens the editor with no topic, so both topic fields stay null.
        Intent starter = new Intent(context, PostDynamicActivity.class);
        context.startActivity(starter);
    }

    /**
     * The two extras are read back in onCreate under the same keys; an empty name or code is
     * ignored there.
     */
    public static void startWithTopic(Context context, String topicName, String topicCode) {
        Intent starter = new Intent(context, PostDynamicActivity.class);
        starter.putExtra("topic_name", topicName);
        starter.putExtra("topic_code", topicCode);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_dynamic);
        // Each extra is copied only when non-empty, so a missing or blank topic leaves the field
        // null and initTopic skips the prefill.
        if (getIntent() != null) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("topic_name"))) {
                topicName = getIntent().getStringExtra("topic_name");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("topic_code"))) {
                topicCode = getIntent().getStringExtra("topic_code");
            }
        }
        pageCode = "mb_send_mood_column";
        // The order matters: initViews creates the views and selectedFiles that the listeners use,
        // and initTopic sets text after the watcher exists, so the prefilled topic is also
        // re-formatted by the watcher.
        initViews();
        initListeners();
        initTopic();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        rootView = findViewById(R.id.rl_parent);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is present for the
        // up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        contentEditText = findViewById(R.id.edt_content);
        contentEditText.setFocusable(true);
        contentEditText.setFocusableInTouchMode(true);
        contentEditText.requestFocus();
        // Caps input at 500 characters and shows a toast when input would overflow; the same 500
        // is used by the counter text and the emotion panel limit.
        contentEditText.setFilters(new InputFilter[]{new TextFilters.ContentLengthFilter(this, 500, new TextFilters.ContentLengthFilter.OnOverflowListener() {
            @Override
            public void onOverflow() {
                showToast("您想要说的太多了。");
            }
        })});
        // Focus was requested just above, so the soft keyboard opens on the editor when the screen
        // appears.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(contentEditText, 0);

        discussCountView = findViewById(R.id.tv_discuss_count);
        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The decoration is added only when none exists, so the 1dp white gaps are not stacked if
        // this runs again.
        if (recyclerView.getItemDecorationCount() == 0) {
            SpacesItemDecoration divider = SpacesItemDecoration.newInstance(SizeUtil.dp2px(this, 1f),
                    SizeUtil.dp2px(this, 1f), 3, Color.parseColor("#ffffff"));
            recyclerView.addItemDecoration(divider);
        }
        selectedFiles = new ArrayList<>();
        imageAdapter = new ImageGridAdapter();
        // The grid adapter is wrapped for LRecyclerView; pull-to-refresh and load-more are then
        // turned off because the grid only shows local images.
        LRecyclerViewAdapter mWrapperAdapter = new LRecyclerViewAdapter(imageAdapter);
        recyclerView.setAdapter(mWrapperAdapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        // Tapping the background, or touching the grid, closes the emotion panel if the fragment
        // is attached.
        rootView.setOnClickListener(v -> {
            if (emotionFragment != null && emotionFragment.isAdded()) {
                emotionFragment.hideEmotionPanel();
            }
        });
        recyclerView.setOnTouchListener((v, event) -> {
            if (emotionFragment != null && emotionFragment.isAdded()) {
                emotionFragment.hideEmotionPanel();
            }
            // Returning false lets the grid still handle the touch, so image clicks and deletes
            // keep working.
            return false;
        });
        toolbar.setNavigationOnClickListener(v -> confirmExit());
        contentEditText.addTextChangedListener(new TextWatcher() {
            // ignoreChange marks the nested callbacks fired by setText inside onTextChanged;
            // bracketEnd and hashEnd carry the result of the backspace check from
            // beforeTextChanged to onTextChanged.
            boolean ignoreChange = false;
            boolean bracketEnd = false;
            boolean hashEnd = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                int curPosition = contentEditText.getSelectionStart();  //光标位置
                if (s.length() <= 0)
                    return;
                //删除光标前的一个字符
                if (start == curPosition - 1 && count == 1 && after == 0) {
                    CharSequence op = s.subSequence(curPosition - 1, curPosition);
                    String finalOp = op.toString();
                    bracketEnd = "]".equals(finalOp);
                    // For "#", find the last #...# run before the cursor; if it ends exactly at
                    // the cursor, the deleted "#" closes a topic. For example, in "#run# go" with
                    // the cursor at 5, the match ends at 5, so hashEnd is set.
                    if ("#".equals(finalOp)) {
                        CharSequence subSequence = s.subSequence(0, contentEditText.getSelectionStart());
                        Pattern p = Pattern.compile("#[^#]+#");
                        Matcher m = p.matcher(subSequence);
                        int cur = 0;
                        while (m.find()) {
                            cur = m.end();
                        }
                        if (cur != 0 && cur == contentEditText.getSelectionStart()) {
                            hashEnd = true;
                        }
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {

                if (!ignoreChange) {
                    //删除了表情或话题的结尾符号时，整体删除该表情或话题
                    if ((bracketEnd || hashEnd) && contentEditText.getSelectionStart() > 0) {
                        String formatString = contentEditText.getText().subSequence(0, contentEditText.getSelectionStart()).toString();
                        StringBuilder formatSb = new StringBuilder(contentEditText.getText().toString());
                        if (bracketEnd) {
                            // The last "[" before the cursor is taken as the start of the
                            // emoticon; with none, the edit is left as a plain deletion and no
                            // re-format happens.
                            int startPosition = formatString.lastIndexOf("[");
                            if (startPosition < 0) {
                                return;
                            }
                            String removeString = formatString.substring(startPosition, contentEditText.getSelectionStart());
                            // A "]" between that "[" and the cursor means the deleted bracket did
                            // not close an open token, as in "[a]b]" becoming "[a]b", so only the
                            // counter is updated.
                            if (removeString.contains("]")) {
                                discussCountView.setText(formatSb.toString().length() + "/500");
                                return;
                            }
                            // Set before setText so the nested onTextChanged only refreshes the
                            // counter. For example, "hi[smile" with the cursor at 8 loses
                            // positions 2 to 8 and becomes "hi" with the cursor at 2.
                            ignoreChange = true;
                            formatSb.delete(startPosition, contentEditText.getSelectionStart());
                            SpannableString contentStr = UserNavigator.formatContent(PostDynamicActivity.this, formatSb.toString(), null);
                            contentEditText.setText(contentStr);
                            contentEditText.setSelection(startPosition);
                            discussCountView.setText(formatSb.toString().length() + "/500");
                        } else if (hashEnd) {
                            // With the closing "#" removed, the last "#" before the cursor is the
                            // topic's opening one. For example, "#run go" with the cursor at 4
                            // deletes positions 0 to 4, leaving " go" with the cursor at 0.
                            int startPosition = formatString.lastIndexOf("#");
                            if (startPosition < 0) {
                                return;
                            }
                            ignoreChange = true;
                            formatSb.delete(startPosition, contentEditText.getSelectionStart());
                            SpannableString contentStr = UserNavigator.formatContent(PostDynamicActivity.this, formatSb.toString(), null);
                            contentEditText.setText(contentStr);
                            contentEditText.setSelection(startPosition);
                            discussCountView.setText(formatSb.length() + "/500");
                        }
                        // Returning here skips the general re-format below, because the token
                        // branch has already rewritten the text.
                        return;
                    }
                    // Any other edit re-formats the whole text and puts the cursor back at its
                    // previous index, so styled emoticons and topics keep up with typing.
                    ignoreChange = true;
                    int curPosition = contentEditText.getSelectionStart();  //光标位置
                    SpannableString contentStr = UserNavigator.formatContent(
                            PostDynamicActivity.this,
                            s.toString(),
                            null
                    );
                    contentEditText.setText(contentStr);
                    contentEditText.setSelection(curPosition);
                    discussCountView.setText(contentStr.length() + "/500");
                } else {
                    // Reached in the nested call caused by setText; the text is already formatted,
                    // so only the counter changes.
                    discussCountView.setText(s.length() + "/500");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing all flags after each change means the next edit starts unaffected; the
                // nested afterTextChanged also clears ignoreChange before the outer call returns.
                ignoreChange = false;
                bracketEnd = false;
                hashEnd = false;
            }
        });
        imageAdapter.setOnItemClickListener(new OnAddressClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A click at the index equal to the file count, one past the last image, opens the
                // source picker; clicks on images do nothing here.
                if (position == selectedFiles.size()) {
                    showPickerDialog();
                }
            }

            @Override
            public void onItemDelete(View v, int position) {
                // Removes by adapter position, which relies on grid positions matching list
                // indexes, then refreshes the grid.
                selectedFiles.remove(position);
                imageAdapter.setData(selectedFiles);
            }
        });
    }

    /**
     * 确定退出
     */
    private void confirmExit() {
        // Leaves at once only when there are no images and the text is empty; whitespace-only text
        // still counts as content and brings up the confirm dialog.
        if (selectedFiles.size() == 0 && TextUtils.isEmpty(contentEditText.getText().toString())) {
            finish();
        } else {
            new com.torrono.mobile.health.component.dialog.AlertDialog.Builder(this)
                    .setMessage("确定要放弃分享吗？")
                    .setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setPositiveButton("确定", (dialog, which) -> {
                        finish();
                    })
                    .build().show();
        }
    }

    @Override
    public void onBackPressed() {
        // The emotion fragment gets the back press first; only when it returns false does the exit
        // check run.
        if (!emotionFragment.handleBackPressed()) {
            confirmExit();
        }
    }

    /**
     * 初始化默认话题
     */
    private void initTopic() {
        // The topic is shown in the prominent colour with the cursor after it; a topic longer than
        // 500 characters is not inserted and the overflow toast is shown instead.
        if (!TextUtils.isEmpty(topicName)) {
            SpannableString spannableString = new SpannableString(topicName);
            spannableString.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.color_prominent)),
                    0,
                    topicName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            if (spannableString.length() > 500) {
                showToast("您想要说的太多了。");
            } else {
                contentEditText.setText(spannableString);
                contentEditText.setSelection(topicName.length());
            }

        }
        // The emotion panel is created whether or not a topic was set.
        initEmotionView();
    }

    /**
     * 初始化表情输入
     */
    public void initEmotionView() {
        // The panel writes into the same editor and uses the same 500 limit as the input filter;
        // it replaces the container content and goes on the back stack.
        emotionFragment = (EmotionFragment) EmotionFragment.newInstance(EmotionFragment.class, null);
        emotionFragment.bindEditText(contentEditText);
        emotionFragment.setMaxLength(500);
        //加入Fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_emotion_view, emotionFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * 展示图片来源选择弹框
     */
    private void showPickerDialog() {
        // Camera goes through the permission request first, album opens directly, and cancel only
        // closes the dialog.
        new ActionDialog.Builder(this)
                .setAction("拍照", (dialog, which) -> {
                    dialog.dismiss();
                    requestCameraPermission();
                })
                .setAction("本地相册", (dialog, which) -> {
                    dialog.dismiss();
                    openAlbum();
                })
                .setCancelButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .build().show();
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // Only JPEG and PNG images, and at most six in total: with four already chosen, the picker
        // allows two more. Results come back to onActivityResult under albumRequestCode.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .showSingleMediaType(true)
                .maxSelectable(6 - selectedFiles.size())
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(albumRequestCode);
    }

    /**
     * 检查并申请相机权限
     */
    private void requestCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits true only when all three permissions are granted, so the camera
        // opens only in that case; otherwise a toast points to settings.
        rxPermissions
                .request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .subscribe(granted -> {
                    if (granted) {
                        openCamera();
                    } else {
                        showToast("权限被拒绝，请在设置里面开启相应权限，若无相应权限将无法使用！");
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull
                    int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 8194 is handled here, and the camera opens only when its first result
        // is a grant.
        if (requestCode == 8194) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
        }
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // A fresh timestamped name per shot gives each photo its own file; onActivityResult later
        // resolves the same name through DownloadUtils.getFile.
        cameraFileName = "camera_file" + System.currentTimeMillis() + ".jpg";
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = Uri.fromFile(DownloadUtils.getFile(cameraFileName));
        uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", DownloadUtils.getFile(cameraFileName)) : uri;
        //输出路径
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These grants let the camera app write the photo to, and read, the URI that was passed
        // in.
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(cameraIntent, cameraRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results add images; a cancelled camera or picker adds nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == cameraRequestCode) { //相机
                addImage(DownloadUtils.getFile(cameraFileName).getPath());
            } else if (requestCode == albumRequestCode) { //相册
                if (data != null) {
                    // Each path picked in the album goes through the same compression and cap as a
                    // camera photo.
                    List<String> list = Matisse.obtainPathResult(data);
                    for (String it : list) {
                        addImage(it);
                    }
                }
            }
        }
    }

    /**
     * 添加图片
     *
     * @param path 图片路径
     */
    private void addImage(String path) {
        //压缩文件
        try {
            // Each image is compressed so neither side exceeds 1200 pixels, and the compressed
            // file, not the original, is stored.
            File file = new Compressor(this)
                    .setMaxWidth(1200)
                    .setMaxHeight(1200)
                    .compressToFile(new File(path));
            selectedFiles.add(file);
            // If adding makes seven files, index 6 (the one just added) is dropped, so the list
            // never holds more than six.
            if (selectedFiles.size() > 6) {
                selectedFiles.remove(6);
            }
            imageAdapter.setData(selectedFiles);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostButtonClick(OnPostButtonClickEvent onPostButtonClickEvent) {
        // Ignored while a submission is running. Trimmed text must be non-empty and at least one
        // image is required before uploading.
        if (!postEnabled) return;
        if (TextUtils.isEmpty(contentEditText.getText().toString().trim())) {
            showToast("给大家说点什么吧！");
        } else if (selectedFiles.size() == 0) {
            showToast("秀一下身材吧，“丑媳妇”也得见家长呢~");
        } else {
            uploadImagesThenPost();
        }
    }

    /**
     * 批量上传图片并发表
     */
    private void uploadImagesThenPost() {
        // Posting is disabled before the request starts; uploads go under a directory named after
        // the user's UUID.
        postEnabled = false;
        showLoading("正在上传图片...");
        BatchUploadFileRequestBean requestBean = new BatchUploadFileRequestBean();
        requestBean.setCompress(true);
        requestBean.setDir("dynamic/" + AccountHelper.getInstance(this).getUUID());
        MultipartBody multipartBody = buildImageParts();    //构造partList
        requestBean.setFiles(multipartBody);
        ApiClient.getInstance().batchUploadFile(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object data) {
                handleUploadResponse((BatchUploadFileResponseBean) data);
            }

            /**
             * 处理上传响应
             */
            public void handleUploadResponse(BatchUploadFileResponseBean batchUploadFileResponseBean) {
                hideLoading();
                // On code 0 with data, the returned paths are joined with commas and the trailing
                // comma is cut: ["a","b"] builds "a,b," and sends "a,b".
                if (batchUploadFileResponseBean.getCode() == 0 && batchUploadFileResponseBean.getData() != null) {
                    List<String> list = batchUploadFileResponseBean.getData().getPaths();
                    if (list.size() > 0) {
                        StringBuilder urlBuilder = new StringBuilder();
                        for (String url : list) {
                            urlBuilder.append(url + ",");
                        }
                        submitPost(urlBuilder.substring(0, urlBuilder.length() - 1));   //发表动态
                    }
                } else {
                    // Any other response re-enables posting so the user can retry.
                    postEnabled = true;
                    showToast("图片上传失败！");
                    hideLoading();
                }
            }

            @Override
            public void failure(String msg) {
                hideLoading();
                // A network or call failure also re-enables posting.
                postEnabled = true;
                showToast("图片上传失败！");
            }
        });
    }

    /**
     * 提交发布信息
     */
    private void submitPost(String imageUrl) {
        // The request carries the app code, the user id, the trimmed text and the comma-joined
        // image URLs; empty text or URLs are left unset.
        showLoading("正在提交数据...");
        AddCommunityRequestBean requestBean = new AddCommunityRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AccountHelper.getInstance(PostDynamicActivity.this).getUUID());
        if (!TextUtils.isEmpty(contentEditText.getText())) {
            requestBean.setContent(contentEditText.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            requestBean.setImageUrl(imageUrl);
        }
        ApiClient.getInstance().addCommunity(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object obj) {
                handlePostResponse((BaseResponseBean<AddCommunityResponseBean>) obj);
            }

            public void handlePostResponse(BaseResponseBean<AddCommunityResponseBean> responseBean) {
                final AddCommunityResponseBean responseData = responseBean.getData();
                // Success is reported only after the POST user task call returns: then the toast,
                // the DynamicUserOperateEvent with userAdd and any topic code, and finish.
                if (responseBean.getCode() == 0) {
                    TaskHelper.executeUserTask(PostDynamicActivity.this, TaskHelper.TaskType.POST, new ApiClient.ApiCallback() {
                        @Override
                        public void success(Object obj) {
                            handleTaskResponse((BaseResponseBean<ExecuteUserTaskResponseBean>) obj);
                        }

                        public void handleTaskResponse(
                                BaseResponseBean<ExecuteUserTaskResponseBean> postResponseBean
                        ) {
                            hideLoading();
                            showToast("发布成功！");
                            DynamicUserOperateEvent operateEvent = new DynamicUserOperateEvent();
                            operateEvent.setUserAdd(true);
                            if (!TextUtils.isEmpty(topicCode)) {
                                operateEvent.setTopicCode(topicCode);
                            }
                            EventBus.getDefault().post(operateEvent);
                            finish();
                        }

                        @Override
                        public void failure(String msg) {
                            // If the task call fails, the loader is hidden and the page stays
                            // open.
                            hideLoading();
                        }
                    });
                } else {
                    hideLoading();
                    postEnabled = true;
                    // Code 10401 gets a sensitive-content message; otherwise the server's check
                    // result text is shown if present, else a generic failure.
                    if (responseBean.getCode() == 10401) {
                        showToast("输入内容存在敏感信息哦");
                    } else if (responseData != null && !TextUtils.isEmpty(responseData.getCheckResult())) {
                        showToast(responseData.getCheckResult());
                    } else {
                        showToast("发布失败！");
                    }
                }
            }

            @Override
            public void failure(String msg) {
                hideLoading();
                // Re-enables posting after a failed submit call.
                postEnabled = true;
                showToast("发布失败！");
            }
        });
    }

    /**
     * Builds one form part named "files" per selected file, carrying its file name, in list order.
     */
    private MultipartBody buildImageParts() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < selectedFiles.size(); i++) {
            File f = selectedFiles.get(i);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), f);
            builder.addFormDataPart("files", f.getName(), requestBody);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }
}

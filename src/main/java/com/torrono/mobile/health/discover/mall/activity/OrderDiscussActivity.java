/*
 * Lets the user comment on an order with up to 500 characters of emoji-filtered text and photos
 * from the camera or album. onCreate reads "orderNo" from the extras, builds the editor and a
 * three-column photo grid, loads the avatar and nickname from stored JSON, and only then attaches
 * the listeners. Photo choices come back through onActivityResult and replace imageFiles.
 * Submitting sends the text, profile fields, order number, user id and any photos as a multipart
 * body. On success it posts RefreshOrderBean and closes.
 */
package com.torrono.mobile.health.discover.mall.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountHelper;

import app.mall.adapter.PhotoAdapter;

import com.google.gson.Gson;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.ThirdUserInfoBean;
import com.torrono.mobile.health.bean.event.RefreshOrderBean;
import com.torrono.mobile.health.bean.request.MallProductOrderAddCommentRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.ActionDialog;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.InputFilters;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.tool.SharedPrefsUtils;
import com.torrono.tv.lib.utils.R;
import com.torrono.tv.lib.utils.permission.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import picker.MediaPicker;

public class OrderDiscussActivity extends BaseActivity {

    private String orderNo;

    private EditText contentEdit;
    private TextView countText;
    private RecyclerView imageRecycler;
    private PhotoAdapter imageAdapter;
    private List<File> imageFiles;

    private String headImage;
    private String nickname;

    /**
     * Photos are attached only when imageFiles is non-empty. Code 0 posts the refresh event, shows
     * a toast and finishes the activity. Any other code, or a failure, keeps the page open with an
     * error toast.
     */
    private void submitComment() {
        showDefaultLoading();
        MallProductOrderAddCommentRequestBean requestBean = new MallProductOrderAddCommentRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setHeadImage(headImage);
        requestBean.setNickname(nickname);
        requestBean.setText(contentEdit.getText().toString());
        requestBean.setOrderNo(orderNo);
        // The user id comes from the account helper, not from the stored profile JSON.
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        if (imageFiles != null && imageFiles.size() > 0) {
            MultipartBody body = buildImageParts();
            if (body != null) {
                requestBean.setImageList(body);
            }
        }
        HealthApi2.getInstance().addOrderComment(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> response) {
                hideLoading();
                if (response.getCode() == 0) {
                    EventBus.getDefault().post(new RefreshOrderBean());
                    showToastMessage("评论成功！");
                    finish();
                } else {
                    showToastMessage("提交评论失败！");
                }
            }

            @Override
            public void failure(String error) {
                hideLoading();
                showToastMessage("提交评论失败！");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_discuss);
        pageName = "mb_send_goods_comment_column";
        if ((getIntent() != null) && (getIntent().getExtras() != null)) {
            orderNo = getIntent().getExtras().getString("orderNo");
        }
        // initView must run before setListeners, because the listeners attach to contentEdit and
        // imageAdapter, which are created there.
        initView();
        loadData();
        setListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.action_send == item.getItemId()) {
            // Sending is blocked only when there are no photos and the text is empty. Photos alone
            // or text alone are enough, and whitespace-only text counts as non-empty.
            if (imageFiles.size() == 0 && TextUtils.isEmpty(contentEdit.getText().toString())) {
                showToastMessage("请先输入评论内容吧~");
            } else {
                // 提交评论
                submitComment();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void showPickDialog() {
        // Offers three choices: camera, local album or cancel. Each choice dismisses the dialog
        // itself.
        new ActionDialog.Builder(this)
                .setAction("拍照", (dialog, v) -> onCameraClick(dialog, v))
                .setAction("本地相册", (dialog, v) -> onAlbumClick(dialog, v))
                .setCancelButton("取消", (dialog, v) -> dismissPickDialog(dialog, v))
                .build().show();
    }

    private void setListeners() {
        imageAdapter.setListener(new ItemEventListener() {
            @Override
            public void onItemClick2(View view, int position) {
                // A position equal to the photo count is treated as the add slot after the last
                // photo and opens the picker. Taps on existing photos do nothing.
                if (position == imageFiles.size()) {
                    showPickDialog();
                }
            }

            @Override
            public void onItemLongClick2(View view, int position) {
                // A long press removes that photo and hands the shortened list back to the adapter
                // before redrawing.
                imageFiles.remove(position);
                imageAdapter.setPhotos(imageFiles);
                imageAdapter.notifyDataSetChanged();

            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against the same 500 limit set by the
                // length filter, for example "12/500".
                countText.setText(s.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @SuppressLint("CheckResult")
    private void openCamera() {
        // The camera needs the camera permission plus both storage permissions. If all are already
        // granted it opens at once. Otherwise the picker requests permission and the result goes
        // to onCameraPermissionResult.
        if (PermissionUtils.checkPermission(this,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // 已授权，拍照
            MediaPicker.openCamera(this, 6);
        } else {
            // 请求权限
            MediaPicker.requestCameraPermission(this, granted -> onCameraPermissionResult(granted));
        }
    }

    @SuppressLint("CheckResult")
    private void openAlbum() {
        // The album path checks only the two storage permissions, then either opens directly or
        // routes the request result to onAlbumPermissionResult.
        if (PermissionUtils.checkPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // 已授权，调用相册
            MediaPicker.openAlbum(this, 6);
        } else {
            // 请求权限
            MediaPicker.requestStoragePermission(this, granted -> onAlbumPermissionResult(granted));
        }
    }

    private void onCameraClick(Dialog dialog, View v) {
        dialog.dismiss();
        openCamera();
    }

    private void onAlbumClick(Dialog dialog, View v) {
        dialog.dismiss();
        openAlbum();
    }

    /**
     * Static because it touches nothing but the dialog it receives.
     */
    private static void dismissPickDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void onCameraPermissionResult(Boolean granted) throws Exception {
        // A grant opens the camera with the same argument as the direct path. A denial points the
        // user to settings.
        if (granted) {
            // 权限已获取，拍照
            MediaPicker.openCamera(this, 6);
        } else {
            // 权限被拒绝
            showPermissionDeniedDialog();
        }
    }

    private void onAlbumPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            // 权限已获取，调用相册
            MediaPicker.openAlbum(this, 6);
        } else {
            // 权限被拒绝
            showPermissionDeniedDialog();
        }
    }

    private static void dismissPermissionDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Opens the system details screen for this app's own package through a "package:" URI, where
     * the user can grant the denied permissions.
     */
    private void openAppSettings(Dialog dialog, View v) {
        dialog.dismiss();
        // 打开系统权限设置
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    private void showPermissionDeniedDialog() {
        // Built as non-cancelable, leaving the cancel and settings buttons as the way out.
        new MyAlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("权限被拒绝，请在设置里面开启权限，若无相应权限将无法使用！")
                .setNegativeButton("取消", (dialog, v) -> dismissPermissionDialog(dialog, v))
                .setPositiveButton("去设置", (dialog, v) -> openAppSettings(dialog, v))
                .build().show();
    }

    private void initView() {
        setTitleRes(R.string.mine_evaluate);

        // 输入框
        contentEdit = findViewById(R.id.et_content);
        countText = findViewById(R.id.tv_count);
        // 输入过滤+字数限制
        contentEdit.setFilters(new InputFilter[]{
                InputFilters.emojiFilter,
                new InputFilter.LengthFilter(500),
        });

        imageRecycler = findViewById(R.id.rv_image);
        // Photos appear three to a row. Fixed sizing and nested scrolling are both turned off for
        // the grid.
        imageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        imageRecycler.setHasFixedSize(false);
        imageRecycler.setNestedScrollingEnabled(false);
        imageFiles = new ArrayList<>();
        // The cast holds because imageFiles was created as an ArrayList on the line above.
        imageAdapter = new PhotoAdapter((ArrayList<File>) imageFiles);
        imageRecycler.setAdapter(imageAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recreates the list if it is null before any results are copied in.
        if (imageFiles == null) {
            imageFiles = new ArrayList<>();
        }
        // Runs for every request and result code. Whenever the picker holds a selection, the list
        // is cleared and rebuilt from it, so 2 earlier photos and a 3-item selection leave exactly
        // 3 files.
        if (MediaPicker.getSelectedList() != null) {
            // 获取选择结果列表
            imageFiles.clear();
            for (int i = 0; i < MediaPicker.getSelectedList().size(); i++) {
                imageFiles.add(new File(MediaPicker.getSelectedList().get(i).getPath()));
            }
            imageAdapter.setPhotos(imageFiles);
        }
    }

    private void loadData() {
        loadUserInfo();
    }

    private void loadUserInfo() {
        // The profile JSON is stored under "user_info". When it is missing or parses to null,
        // headImage and nickname stay null for submitComment.
        String userInfoJson = SharedPrefsUtils.getString2(this, "user_info", "");
        if (!TextUtils.isEmpty(userInfoJson)) {
            Gson gson = new Gson();
            ThirdUserInfoBean userInfoBean = gson.fromJson(userInfoJson, ThirdUserInfoBean.class);
            if (userInfoBean != null) {
                headImage = userInfoBean.getHeadimgurl();
                nickname = userInfoBean.getNickname();
            }
        }
    }

    /**
     * Each file becomes its own part under the field "imageList", using its file name and the type
     * "image/jpg". Three photos therefore give three parts with the same field name, all sent as a
     * form body.
     */
    private MultipartBody buildImageParts() {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        for (int i = 0; i < imageFiles.size(); i++) {
            File file = imageFiles.get(i);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            multipartBuilder.addFormDataPart("imageList", file.getName(), requestBody);
        }
        multipartBuilder.setType(MultipartBody.FORM);
        return multipartBuilder.build();
    }
}

/*
 * Shows a two-page screen (a dial gallery at index 0 and a customized dial at index 1) and sends
 * the chosen watch face to the connected watch. The apply button's activated state follows the
 * selection on the current page. Applying loads the image with Glide, and generateDialImage then
 * streams it to the watch under a progress dialog and a timeout timer. On the custom page, a
 * transfer that reaches 100 goes on to upload the background file and register the dial through
 * createDial. Completion, timeout, errors and disconnection share currentPage, timerDisposable and
 * progressDialog, and each checks the dialog before reporting, so at most one of them closes it.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting.dial;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Flowable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.bean.DialInfoBean;
import com.torrono.mobile.health.bean.event.WatchConnectStateChangedEvent;
import com.torrono.mobile.health.bean.request.CreateDialRequest;
import com.torrono.mobile.health.bean.request.UploadFileRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.bean.response.UploadFileResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import app.editor.adapter.FragmentListPagerAdapter;
import com.torrono.mobile.health.component.dialog.ProgressDialog;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.tool.TrackingLogger;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ble.ParseResult;
import app.ble.PrinterCommands;

import callback.ApiCallback2;

import error.ApiError;

public class DialSettingActivity extends BaseButterKnifeActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tl_tab_bar)
    TabLayout tlTabBar;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.btn_apply)
    TextView btnApply;
    private ProgressDialog progressDialog;
    private List<String> tabTitles;
    private List<Fragment> fragments;
    private DialCenterFragment centerFragment;
    private DialCustomizedFragment customizedFragment;
    /**
     * Index of the selected ViewPager page: 0 is the dial center and 1 is the customized page. It
     * decides both the apply-button rule and which branch applyToWatch takes.
     */
    private int currentPage = 0;

    /**
     * Transfer timeout. It is disposed on 100 percent progress, on a send error, on disconnect and
     * on destroy, so that showTransferError does not fire after the outcome is already known.
     */
    private Disposable timerDisposable;


    private void setListeners() {
        btnBack.setOnClickListener(this::onBackClick);
        // ViewPager does not call onPageSelected for the page shown at start, so the first page
        // view is logged separately after 200 ms.
        vpContent.postDelayed(this::trackCurrentPage, 200);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page must be stored before updateApplyButton runs, because that method reads
                // currentPage.
                currentPage = position;
                updateApplyButton();
                if (position == 0) {
                    // The transition is logged from the previously recorded page before the new
                    // tag is recorded. Swapping these two calls would log the new page as both
                    // source and target.
                    TrackingLogger.getInstance().uploadPageLog(DialSettingActivity.this,
                            TrackingLogger.getInstance().getCurrentPage(),
                            centerFragment.getPageTag());
                    TrackingLogger.getInstance().setCurrentPage(centerFragment.getPageTag());
                } else if (position == 1) {
                    TrackingLogger.getInstance().uploadPageLog(DialSettingActivity.this,
                            TrackingLogger.getInstance().getCurrentPage(),
                            customizedFragment.getPageTag());
                    TrackingLogger.getInstance().setCurrentPage(customizedFragment.getPageTag());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Assumes the pager starts on page 0, the dial center fragment.
     */
    private void trackCurrentPage() {
        TrackingLogger.getInstance().uploadPageLog(this,
                TrackingLogger.getInstance().getCurrentPage(),
                centerFragment.getPageTag());
        TrackingLogger.getInstance().setCurrentPage(centerFragment.getPageTag());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndBind(R.layout.activity_dial_setting);
        initView();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        super.onDestroy();
    }

    private void initView() {
        // Not cancelable, so during a transfer the dialog is closed only by the completion, error,
        // timeout or disconnect paths.
        progressDialog = new ProgressDialog.Builder(this)
                .setCancelable(false)
                .setMessage("设置中")
                .build();
        // Linked before the adapter is set, so the TabLayout builds its tabs when setAdapter runs
        // below, and getTabAt in the loop finds them.
        tlTabBar.setupWithViewPager(vpContent);
        tabTitles = new ArrayList<>();
        tabTitles.add("表盘中心");
        tabTitles.add("自定义");
        // The null checks stop fragments from being added twice. Adding order fixes the page
        // indices: center is 0 and customized is 1, matching every currentPage check.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        if (centerFragment == null) {
            centerFragment = DialCenterFragment.newInstance();
            fragments.add(centerFragment);
        }
        if (customizedFragment == null) {
            customizedFragment = DialCustomizedFragment.newInstance();
            fragments.add(customizedFragment);
        }
        vpContent.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // One tab exists per fragment, and titles are in the same order, so tab i gets
        // tabTitles[i].
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tabAt = tlTabBar.getTabAt(i);
            ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.customize_dial_tab_view, tlTabBar, false);
            TextView title = view.findViewById(R.id.tv_title);
            title.setTextSize(18);
            title.setText(tabTitles.get(i));
            tabAt.setCustomView(view);
        }
    }

    /**
     * Page 0 needs only a selected material. Page 1 needs both a template and a background file. A
     * page-1 template without a background stays inactive.
     */
    public void updateApplyButton() {
        boolean activated;
        if (currentPage == 0) {
            activated = centerFragment.getSelectedMaterial() != null;
        } else {
            activated = customizedFragment.getSelectedMaterial() != null
                    && customizedFragment.getBgFile() != null;
        }
        btnApply.setActivated(activated);
    }

    @OnClick(R.id.btn_apply)
    public void applyToWatch() {
        // An inactive button reports what is missing instead of sending. On page 1 the template is
        // checked before the background image.
        if (!btnApply.isActivated()) {
            if (currentPage == 0) {
                showToastMessage("请选择表盘");
            } else {
                if (customizedFragment.getSelectedMaterial() == null) {
                    showToastMessage("请选择模板");
                } else if (customizedFragment.getBgFile() == null) {
                    showToastMessage("请设置背景图");
                }
            }
            return;
        }
        if (!WatchStatus.checkReady(this)) {
            return;
        }
        if (currentPage == 0) {
            MaterialBean materialBean = centerFragment.getSelectedMaterial();
            // The "img2" variant of the material image is what gets loaded and sent for
            // image-based dials.
            String imageUrl = ContentUtils.getImageUrl(materialBean.getImageUrl(), "img2");
            DialInfoBean dialInfo = materialBean.getDialInfoBean();
            // Type 1 dials carry an image, so the loaded Drawable is cast to BitmapDrawable to
            // obtain a Bitmap. Any other type sends only the dial code with a null bitmap.
            if (dialInfo.getType() == 1) {
                Glide.with(this).load(imageUrl).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        generateDialImage(1, dialInfo.getCode(), ((BitmapDrawable) resource).getBitmap());
                    }
                });
            } else {
                generateDialImage(0, dialInfo.getCode(), null);
            }
        } else {
            MaterialBean materialBean = customizedFragment.getSelectedMaterial();
            // Custom dials are always sent as type 1. They use the user's background file as the
            // bitmap and the chosen template's code.
            Glide.with(this).asBitmap().load(customizedFragment.getBgFile()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    generateDialImage(1, materialBean.getDialInfoBean().getCode(), resource);
                }
            });
        }
    }

    /**
     * Runs only after a page-1 bitmap transfer reaches 100. It uploads the background under the
     * profile "dial/<uuid>" without compression. The progress dialog stays open until createDial
     * or one of the failure branches closes it.
     */
    private void uploadCustomImage() {
        File file = customizedFragment.getBgFile();
        UploadFileRequestBean requestBean = new UploadFileRequestBean();
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        requestBean.setFile(MultipartBody.Part.createFormData("multipartFile", file.getName(), requestBody));
        requestBean.setProfile("dial/" + account.AccountHelper.getInstance(this).getUUID());
        requestBean.setCompress(false);
        HealthApi2.getInstance().uploadFile(requestBean, new HealthApi2.ResultCallback<UploadFileResponseBean>() {
            @Override
            public void success(UploadFileResponseBean uploadFileResponseBean) {
                // RequestTracker is notified on both success and failure.
                request.RequestTracker.onFinished();
                int code = uploadFileResponseBean.getCode();
                if (code == 0) {
                    String path = uploadFileResponseBean.getData().getPath();
                    // An empty returned path is treated as a failure, because createDial needs it
                    // as the dial image URL.
                    if (!TextUtils.isEmpty(path)) {
                        createDial(path);
                    } else {
                        // The failure toast is shown only while the dialog is visible, so nothing
                        // repeats after a timeout or disconnect has already reported.
                        if (progressDialog.isShowing()) {
                            showToastMessage("设置失败");
                            progressDialog.dismiss();
                        }
                    }
                } else if (code == 21432) {
                    showToastMessage("内容不合规");
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else {
                    showToastMessage(uploadFileResponseBean.getText());
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void failure(String errMsg) {
                request.RequestTracker.onFinished();
                if (progressDialog.isShowing()) {
                    showToastMessage("设置失败");
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Registers the custom dial with the server. The template URL is built from the material's
     * "img0" image, and the template id is the dial code as a string.
     */
    private void createDial(String imagePath) {
        MaterialBean materialBean = customizedFragment.getSelectedMaterial();
        String templateUrl = ContentUtils.buildImageUrl(false,
                materialBean.getImageUrl(), "img0");
        CreateDialRequest requestBean = new CreateDialRequest();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        requestBean.setDeviceModel(WatchStatus.deviceModel);
        requestBean.setImageUrl(imagePath);
        requestBean.setSiteId(0);
        requestBean.setTemplateId(String.valueOf(materialBean.getDialInfoBean().getCode()));
        requestBean.setTemplateUrl(templateUrl);
        HealthApi2.getInstance().createDial(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> stringBaseResponseBean) {
                // The dialog closes whatever the response code is. "Success" is shown only for
                // code 0; any other code shows the server's text.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (stringBaseResponseBean.getCode() == 0) {
                    showToastMessage("设置成功");
                } else {
                    showToastMessage(stringBaseResponseBean.getText());
                }
            }

            @Override
            public void failure(String errMsg) {
                if (progressDialog.isShowing()) {
                    showToastMessage("设置失败");
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Type 1 shows progress and starts the timeout. Type 0 reports success at once, before the
     * send is attempted, and shows no progress dialog.
     */
    private void generateDialImage(int type, int code, Bitmap bitmap) {
        if (type == 1) {
            progressDialog.show();
            progressDialog.setProgress(0);
            // Emits 36 ticks one second apart starting immediately and completes after the last
            // tick, about 35 s in. Completion calls showTransferError; the ticks themselves are
            // ignored.
            timerDisposable = Flowable.intervalRange(0, 36, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).doOnComplete(this::showTransferError).subscribe();
        } else {
            showToastMessage("设置成功");
        }
        // The page is captured now so that swiping tabs during the transfer cannot change which
        // completion branch runs.
        final int sendPage = currentPage;
        PrinterCommands.sendBitmap(this, bitmap, type, code,
                WatchStatus.isS5Model() ? 80 : 240, WatchStatus.isS5Model() ? 160 : 240, new ApiCallback2() {
                    @Override
                    public void onError(ApiError exception) {
                        if (timerDisposable != null && !timerDisposable.isDisposed()) {
                            timerDisposable.dispose();
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(ParseResult result) {
                        // result.data is read as a percentage. Only exactly 100 finishes the
                        // transfer; other values only move the progress bar.
                        int progress = (int) result.data;
                        if (progressDialog.isShowing()) {
                            progressDialog.setProgress(progress);
                        }
                        if (progress == 100) {
                            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                                timerDisposable.dispose();
                            }
                            // On the custom page the dialog stays open because the upload and
                            // createDial steps follow. Page 0 is finished here.
                            if (sendPage == 1) {
                                uploadCustomImage();
                            } else {
                                showToastMessage("设置成功");
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread. When the watch reports disconnected, it cancels the timeout
     * and fails any transfer that is still showing progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchConnectStateChanged(WatchConnectStateChangedEvent event) {
        if (!WatchStatus.isConnected) {
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            if (progressDialog.isShowing()) {
                showToastMessage("设置失败");
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Runs when the timer ends before the transfer reached 100.
     */
    private void showTransferError() throws Exception {
        // The check on isShowing keeps the timeout from reporting a second failure after another
        // path has already closed the dialog.
        if (progressDialog.isShowing()) {
            showToastMessage("设置失败");
            progressDialog.dismiss();
        }
    }
}

/*
 * Lists the user's customized watch dials in a three-column grid, where one dial can be applied to
 * the watch or, in edit mode, several can be deleted. In normal mode a tap moves the selection to
 * the tapped dial, or clears it when that dial is tapped again, and mirrors it in selectedDial. A
 * long press turns on edit mode, where taps toggle any number of dials. Applying loads the dial
 * image with Glide and streams it through PrinterCommands under a progress dialog. A 30-second
 * ticker, a disconnect or a transfer error closes that dialog with a failure toast. Deleting posts
 * the selected ids and reloads the list.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting.dial;

import io.reactivex.schedulers.Schedulers;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.bean.CustomizedDialBean;
import com.torrono.mobile.health.bean.event.WatchConnectStateChangedEvent;
import com.torrono.mobile.health.bean.request.DeleteDialRequest;
import com.torrono.mobile.health.bean.request.UserRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.dialog.ProgressDialog;
import com.torrono.mobile.health.component.recyclerview.decoration.GridItemDecoration;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.component.player.SizeUtil;


import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ble.ParseResult;
import app.ble.PrinterCommands;

import callback.ApiCallback2;

import error.ApiError;

import io.reactivex.Flowable;

/**
 * 个人中心-我的定制表盘
 */
public class CustomizedDialListActivity extends BaseButterKnifeActivity {
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.txt_delete_tips)
    TextView txtDeleteTips;
    @BindView(R.id.btn_apply)
    TextView btnApply;
    @BindView(R.id.rl_delete)
    RelativeLayout rlDelete;
    @BindView(R.id.txt_empty_tips)
    TextView txtEmptyTips;

    private CustomizedDialListAdapter dialAdapter;
    private List<CustomizedDialBean> dialList;
    /**
     * The dial to apply. It is set only by taps outside edit mode and cleared when a long press
     * enters edit mode, while each bean's own selected flag drives the highlight.
     */
    private CustomizedDialBean selectedDial;
    private ProgressDialog progressDialog;
    /**
     * Timeout ticker of the current apply. Success, error, disconnect and destroy each dispose it
     * so it cannot report a failure later.
     */
    private Disposable transferSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndBind(R.layout.activity_customized_dial_list);
        // initView must run first: it creates dialAdapter and the empty dialList that
        // bindAdapterListener and loadDialList use.
        initView();
        bindAdapterListener();
        loadDialList();
    }

    @Override
    protected void onDestroy() {
        if (transferSubscription != null && !transferSubscription.isDisposed()) {
            // Stopping the ticker keeps its completion from touching the dialog or showing a toast
            // after the activity is gone.
            transferSubscription.dispose();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchConnectStateChanged(WatchConnectStateChangedEvent event) {
        // Only a disconnect matters here. The ticker is stopped so it cannot add a second failure,
        // and an open progress dialog means a transfer was running, so it fails now.
        if (!WatchStatus.isConnected) {
            if (transferSubscription != null && !transferSubscription.isDisposed()) {
                transferSubscription.dispose();
            }
            if (progressDialog.isShowing()) {
                showToastMessage("设置失败");
                progressDialog.dismiss();
            }
        }
    }

    @OnClick(R.id.btn_apply)
    public void applyToWatch() {
        // Both checks return before the dialog opens, so no ticker starts without a selection or
        // when checkReady returns false.
        if (null == selectedDial) {
            showToastMessage("请选择");
            return;
        }
        if (!WatchStatus.checkReady(this)) return;
        // The dialog is built non-cancelable, so it stays until success, error, disconnect or the
        // ticker runs out.
        // Progress is reset because the same dialog is reused on each apply.
        progressDialog.show();
        progressDialog.setProgress(0);
        // Emits 0 to 30, the first at once and then one per second, so it completes about 30
        // seconds in. The values are ignored; only completion matters, and it calls
        // showTransferError on the main executor, which the dialog and toast need.
        transferSubscription = Flowable.intervalRange(0L, 31L, 0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.from(ContextCompat.getMainExecutor(this)))
                .doOnComplete(this::showTransferError).subscribe();
        Glide.with(this).load(selectedDial.getImageUrl()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // The dial's templateId must be numeric, or Integer.valueOf throws
                // NumberFormatException. The two size arguments are 80 and 160 on the S5 model and
                // 240 and 240 otherwise; progress and errors come back through ApiCallback2.
                PrinterCommands.sendBitmap(CustomizedDialListActivity.this, ((BitmapDrawable) resource).getBitmap(), 1, Integer.valueOf(selectedDial.getTemplateId()), WatchStatus.isS5Model() ? 80 : 240, WatchStatus.isS5Model() ? 160 : 240, new ApiCallback2() {
                    @Override
                    public void onSuccess(ParseResult result) {
                        // result.data holds the percent sent so far. Each callback moves the bar,
                        // and only exactly 100 ends the transfer, stopping the ticker before
                        // closing the dialog so no late failure follows.
                        Integer percent = (Integer) result.data;
                        progressDialog.setProgress(percent);
                        if (percent == 100) {
                            if (transferSubscription != null && !transferSubscription.isDisposed())
                                transferSubscription.dispose();
                            progressDialog.dismiss();
                            showToastMessage("设置成功");
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        // Stopping the ticker first keeps its completion from adding a second
                        // failure toast.
                        if (transferSubscription != null && !transferSubscription.isDisposed())
                            transferSubscription.dispose();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        showToastMessage("设置失败");
                    }
                });
            }
        });
    }

    @OnClick(R.id.btn_delete)
    public void deleteSelected() {
        // Collects the id of every selected bean. This activity makes the delete bar visible only
        // when a long press enters edit mode, where several dials may be selected.
        final List<String> selectedDialIds = new ArrayList<>();
        CustomizedDialBean bean;
        for (int i = 0; i < dialList.size(); i++) {
            bean = dialList.get(i);
            if (bean.isSelected()) {
                selectedDialIds.add(bean.getScydDialId());
            }
        }

        if (selectedDialIds.size() > 0) {
            new MyAlertDialog.Builder(this)
                    .setMessage("确定要删除吗？")
                    .setNegativeButton("取消", (Dialog dialog, View v) -> {
                        dialog.dismiss();
                    })
                    .setPositiveButton("确认", (Dialog dialog, View v) -> {
                        dialog.dismiss();
                        // The ids were collected before the dialog opened, and those are what get
                        // sent.
                        deleteDials(selectedDialIds);
                    })
                    .build()
                    .show();
        } else {
            showToastMessage("请选择");
        }
    }

    @OnClick(R.id.btn_exit_delete)
    public void exitDeleteMode() {
        // Restores the normal layout: the apply button, list and hint when dials exist, otherwise
        // the empty-state text. loadDialList also calls this when a load returns no dials, so
        // dialList may be null here.
        dialAdapter.setEditMode(false);
        rlDelete.setVisibility(View.GONE);
        if (dialList != null && dialList.size() > 0) {
            btnApply.setVisibility(View.VISIBLE);
            txtEmptyTips.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            txtDeleteTips.setVisibility(View.VISIBLE);
        } else {
            btnApply.setVisibility(View.GONE);
            txtEmptyTips.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
            txtDeleteTips.setVisibility(View.GONE);
        }
        setTitle2("我的定制表盘");
        if (dialList != null) {
            // Clearing every flag leaves no dial highlighted once edit mode ends.
            for (int i = 0; i < dialList.size(); i++) {
                dialList.get(i).setSelected(false);
            }
        }
        dialAdapter.notifyDataSetChanged();
    }

    private void deleteDials(List<String> selectedDialIds) {
        DeleteDialRequest deleteDialRequest = new DeleteDialRequest();
        deleteDialRequest.setAppCode(AppConfig.appCode);
        deleteDialRequest.setDialIdList(selectedDialIds);
        HealthApi2.getInstance().deleteDial(deleteDialRequest, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> data) {
                // A code of 0 counts as success. The list is then reloaded from the server rather
                // than pruned locally, and edit mode stays on unless the reload returns no dials.
                if (data.getCode() == 0) {
                    showToastMessage("删除成功");
                    // 更新列表
                    loadDialList();
                } else {
                    showToastMessage(data.getText());
                }
            }

            @Override
            public void failure(String s) {
                showToastMessage("删除失败");
            }
        });
    }

    private void loadDialList() {
        // Both callbacks hide the loading view; on a non-zero code or a failure the current list
        // and adapter stay as they were.
        showDefaultLoading();
        UserRequest userRequest = new UserRequest();
        userRequest.setAppCode(AppConfig.appCode);
        userRequest.setUserId(AppConfig.userId);
        HealthApi2.getInstance().getCustomizedDialList(userRequest, new HealthApi2.ResultCallback<BaseResponseBean<List<CustomizedDialBean>>>() {
            @Override
            public void success(BaseResponseBean<List<CustomizedDialBean>> data) {
                hideLoading();
                if (data.getCode() == 0) {
                    // dialList is replaced by the server's list and handed to the adapter; a null
                    // or empty result leaves edit mode and shows the empty-state text.
                    dialList = data.getData();
                    dialAdapter.setDialList(dialList);
                    if (dialList == null || dialList.size() == 0) {
                        exitDeleteMode();
                    }
                }
            }

            @Override
            public void failure(String s) {
                hideLoading();
            }
        });
    }

    private void bindAdapterListener() {
        dialAdapter.setItemListener(new CustomizedDialListAdapter.OnDialItemListener() {
            @Override
            public void onItemClick(int position) {
                // selectedBean starts as a new bean so the id comparison below always has an
                // object, even when nothing was selected.
                CustomizedDialBean selectedBean = new CustomizedDialBean();
                CustomizedDialBean dialBean;
                // Outside edit mode the first selected dial is cleared and the loop stops. In edit
                // mode only a selected dial at the tapped position is cleared; other selected
                // dials are just remembered. Example in normal mode: with dial 2 selected, tapping
                // 5 clears 2, 5 differs, so it is selected. Tapping 5 again clears it, the ids
                // match, and selectedDial becomes null.
                for (int i = 0; i < dialList.size(); i++) {
                    dialBean = dialList.get(i);
                    boolean isNotEditMode = !dialAdapter.isEditMode();
                    if (dialBean.isSelected()) {
                        if (isNotEditMode || i == position) {
                            dialBean.setSelected(false);
                            selectedBean = dialBean;
                            dialAdapter.notifyItemChanged(i);
                            break;
                        }
                        selectedBean = dialBean;
                    }
                }

                dialBean = dialList.get(position);
                // The id comparison decides between toggling off and selecting. In edit mode a
                // tapped dial that is not selected only matches a remembered one with the same id,
                // so it is added.
                if (!TextUtils.equals(selectedBean.getScydDialId(), dialBean.getScydDialId())) {
                    dialBean.setSelected(true);
                    dialAdapter.notifyItemChanged(position);

                    // 非编辑模式下才能应用表盘
                    if (!dialAdapter.isEditMode()) {
                        selectedDial = dialBean;
                        updateApplyButton();
                    }
                } else {
                    if (!dialAdapter.isEditMode()) {
                        selectedDial = null;
                        updateApplyButton();
                    }
                }
                updateSelectionTitle();
            }

            @Override
            public void onItemLongClick(int position) {
                CustomizedDialBean dialBean;
                // Entering edit mode from normal mode drops the apply selection first. A long
                // press while already in edit mode just adds the dial.
                if (!dialAdapter.isEditMode()) {
                    dialBean = null;
                    for (int i = 0; i < dialList.size(); i++) {
                        dialBean = dialList.get(i);
                        if (dialBean.isSelected()) {
                            dialBean.setSelected(false);
                            dialAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                    selectedDial = null;
                    updateApplyButton();
                }
                dialBean = dialList.get(position);
                dialBean.setSelected(true);
                dialAdapter.setEditMode(true);
                // A full refresh rather than notifyItemChanged, because the edit-mode switch
                // applies to every row.
                dialAdapter.notifyDataSetChanged();
                rlDelete.setVisibility(View.VISIBLE);
                btnApply.setVisibility(View.GONE);
                txtDeleteTips.setVisibility(View.GONE);

                updateSelectionTitle();
            }
        });
    }

    private void updateApplyButton() {
        // The activated state shows whether a dial is chosen; applyToWatch still checks
        // selectedDial on its own.
        btnApply.setActivated(selectedDial != null);
    }

    /**
     * Runs when the ticker completes. If error or disconnect already closed the dialog it does
     * nothing; otherwise the transfer counts as timed out. The throws clause matches the Action
     * that doOnComplete takes.
     */
    private void showTransferError() throws Exception {
        if (progressDialog.isShowing()) {
            showToastMessage("设置失败");
            progressDialog.dismiss();
        }
    }

    private void updateSelectionTitle() {
        // The count is shown only in edit mode, e.g. three selected gives 已选择3项; outside edit mode
        // the title is left as it is.
        if (dialAdapter.isEditMode()) {
            int checked = 0;
            for (int i = 0; i < dialList.size(); i++) {
                CustomizedDialBean dialBean = dialList.get(i);
                if (dialBean.isSelected()) checked++;
            }
            setTitle2("已选择" + checked + "项");
        }
    }

    private void initView() {
        setToolbarVisible(true);
        setTitle2("我的定制表盘");
        // Built once and reused; the handlers that call isShowing or dismiss rely on it existing
        // before any of them run.
        progressDialog = new ProgressDialog.Builder(this).setCancelable(false).setMessage("设置中").build();
        dialAdapter = new CustomizedDialListAdapter();
        // Starts empty so the loops over dialList work before the first load returns.
        dialList = new ArrayList<>();
        mRvList.setAdapter(dialAdapter);
        mRvList.setLayoutManager(new GridLayoutManager(this, 3));
        float verticalSpan, horizontalSan = 0;
        float leftPadding = (float) 0;
        // The S5 model gets 20 dp side padding and a 47 dp vertical span; other models get 15 dp
        // for both. The horizontal span is 20 dp either way.
        if (WatchStatus.isS5Model()) {
            leftPadding = SizeUtil.dp2px(this, 20.0F);
            verticalSpan = (float) SizeUtil.dp2px(this, 47.0F);
        } else {
            leftPadding = SizeUtil.dp2px(this, 15.0F);
            verticalSpan = (float) SizeUtil.dp2px(this, 15.0F);
        }
        horizontalSan = (float) SizeUtil.dp2px(this, 20.0F);
        // The count check keeps a second decoration from stacking on the same list if initView
        // runs again.
        if (mRvList.getItemDecorationCount() == 0) {
            GridItemDecoration dividerItemDecoration = new GridItemDecoration.Builder(this).setVerticalSpan(verticalSpan / 1).setHorizontalSpan(horizontalSan / 1).setColor(Color.parseColor("#f5f5f5")).build();
            mRvList.addItemDecoration(dividerItemDecoration);
        }
        // Side padding from above, 20 dp at the top and none at the bottom.
        mRvList.setPadding((int) leftPadding, SizeUtil.dp2px(this, 20.0F), (int) leftPadding, SizeUtil.dp2px(this, 0.0F));
    }

}

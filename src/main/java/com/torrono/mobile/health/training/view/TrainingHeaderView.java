/*
 * Builds the header of the training page: a full-width banner and four shortcut text buttons
 * inflated from one layout in init. onClick drops taps within a second of the last accepted one,
 * logs some of them through TrackingLogger, and opens the matching training screen. updateData
 * fills the banner from a group's materials and keeps those materials so a banner tap can open the
 * one at the same position.
 */
package com.torrono.mobile.health.training.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.request.GymAccessCheckAuthRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GroupBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.module.mine.gym.AccessControlActivity;
import com.torrono.mobile.health.module.mine.gym.OfflineGymListSelectActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ContentNavigator;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.tool.TrackingLogger;
import com.torrono.mobile.health.training.activity.ActTrainingListActivity;
import com.torrono.mobile.health.training.activity.FreeTrainingListActivity;
import com.torrono.mobile.health.training.activity.SystemCourseActivity;
import com.torrono.mobile.module.views.banner.Banner;
import com.torrono.mobile.module.views.banner.listener.OnBannerListener;

import app.banner.BannerImageLoader;
import account.AccountHelper;

import java.util.ArrayList;
import java.util.List;

public class TrainingHeaderView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private Banner banner;
    private List<String> imagesList;
    /**
     * Kept in the same order as imagesList, so a banner position indexes both lists.
     */
    private List<MaterialBean> bannerMaterials;

    private TextView txtSystemCourse;
    private TextView txtFreeTraining;
    private TextView txtAct;
    private TextView txtCoach;

    /**
     * Minimum gap in milliseconds between accepted clicks; only accepted clicks update
     * mLastClickTime, which starts at 0.
     */
    public static final long TIME_INTERVAL = 1000;
    long mLastClickTime = 0;

    public TrainingHeaderView(Context context) {
        super(context);
        init(context);
    }

    public TrainingHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TrainingHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 效验是否有权限进入
     */
    private void checkAuth() {
        // Builds the access request from the AppConfig codes, a fixed mobile version string and
        // the account UUID, then calls the API asynchronously.
        GymAccessCheckAuthRequestBean gymAccessCheckAuthRequestBean = new GymAccessCheckAuthRequestBean();
        gymAccessCheckAuthRequestBean.setAppCode(AppConfig.appCode);
        gymAccessCheckAuthRequestBean.setChannelCode(AppConfig.channelCode);
        gymAccessCheckAuthRequestBean.setMobileVersion("2.18.10");
        gymAccessCheckAuthRequestBean.setUserId(AccountHelper.getInstance(mContext).getUUID());

        HealthApi2.getInstance().checkGymAccessAuth(gymAccessCheckAuthRequestBean,
                new HealthApi2.ResultCallback<BaseResponseBean<Boolean>>() {

                    @Override
                    public void success(BaseResponseBean<Boolean> response) {
                        // Code 0 with data true opens access control and data false shows a
                        // dialog; other codes and the failure callback show nothing.
                        if (response.getCode() == 0) {
                            // data 为 true 代表有权限
                            if (response.getData()) {
                                AccessControlActivity.startWithType(mContext, "mb_jsf");
                            } else {
                                // The VIP button closes the dialog and opens the offline gym list.
                                new MyAlertDialog.Builder(mContext).setMessage("呀呀，你还没有使用权限哦").setPositiveButton("成为VIP", new OnDialogButtonClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog, View view) {
                                        dialog.dismiss();
                                        OfflineGymListSelectActivity.start(mContext);
                                    }
                                }).build().show();
                            }
                        }
                    }

                    @Override
                    public void failure(String msg) {

                    }
                });
    }

    public void init(Context context) {
        mContext = context;
        // Inflated unattached and then added with addView as a child of this LinearLayout.
        View contentView = LayoutInflater.from(context).inflate(R.layout.header_training, this, false);
        banner = contentView.findViewById(R.id.banner);
        ViewGroup.LayoutParams bannerParams = banner.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Banner height is width * 160 / 375 with integer division, a shorter ratio than the gym
        // header; a 1080 px wide screen gives 460 px.
        bannerParams.height = width * 160 / 375;
        bannerParams.width = width;
        banner.setLayoutParams(bannerParams);

        txtSystemCourse = contentView.findViewById(R.id.txt_system_course);
        txtFreeTraining = contentView.findViewById(R.id.txtFreeTraining);
        txtAct = contentView.findViewById(R.id.txt_Act);
        txtCoach = contentView.findViewById(R.id.txt_coach);

        addView(contentView);

        txtSystemCourse.setOnClickListener(this);
        txtFreeTraining.setOnClickListener(this);
        txtAct.setOnClickListener(this);
        txtCoach.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // A tap 800 ms after the last accepted one is dropped without resetting the timer, and one
        // 1200 ms after it goes through.
        if (currentTime - mLastClickTime > TIME_INTERVAL) {
            mLastClickTime = currentTime;
            Intent intent = null;
            switch (v.getId()) {
                case R.id.txt_system_course:
                    // 系统课埋点
                    TrackingLogger.getInstance().uploadButtonLog(mContext, TrackingLogger.getInstance().getCurrentPage(), "mb_systematic_training_button");
                    intent = new Intent(mContext, SystemCourseActivity.class);
                    break;
                case R.id.txtFreeTraining:
                    intent = new Intent(mContext, FreeTrainingListActivity.class);
                    break;
                case R.id.txt_Act:
                    // 动作库埋点
                    TrackingLogger.getInstance().uploadButtonLog(mContext, TrackingLogger.getInstance().getCurrentPage(), "mb_action_library_button");
                    intent = new Intent(mContext, ActTrainingListActivity.class);
                    break;
                // The coach entry reuses SystemCourseActivity and is told apart only by the
                // boolean extra "isCoach".
                case R.id.txt_coach:
                    intent = new Intent(mContext, SystemCourseActivity.class);
                    intent.putExtra("isCoach", true);
                    break;
            }
            // Every case of the switch builds an intent, so any accepted tap on the four buttons
            // starts an activity.
            if (null != intent) {
                mContext.startActivity(intent);
            }
        }
    }

    public void updateData(GroupBean groupBean) {
        List<MaterialBean> materials = groupBean.getMaterials();
        // A null list keeps the previous imagesList and bannerMaterials, so the banner is set up
        // again with the old images; an empty list empties both and skips the setup below.
        if (materials != null) {
            imagesList = new ArrayList<>();
            bannerMaterials = materials;
            for (MaterialBean material : materials) {
                // Each URL is the CDN prefix plus StringUtil.extractImg0 of the material's image
                // URL.
                imagesList.add(AppConfig.cdnResourceUrl + StringUtil.extractImg0(material.getImageUrl()));
            }
        }
        if (imagesList != null && imagesList.size() > 0) {
            banner.setImageLoader(new BannerImageLoader());
            // The off-screen limit equals the image count, so every banner page stays loaded.
            banner.setOffscreenPageLimit(imagesList.size());
            banner.setImages(imagesList);
            banner.setIndicatorGravity(6);
            // Each call replaces the listener, which reads bannerMaterials at tap time and opens
            // the material at the tapped position.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Reads the materials that filled the banner when it is tapped, at the same
                    // index as the image.
                    MaterialBean material = bannerMaterials.get(position);
                    if (material != null) {
                        ContentNavigator.jumpToMaterial(mContext, material);
                    }

                }
            });
            // Started only after the images, loader and listener are set.
            banner.start();
        }
    }
}

/*
 * Builds the header of the gym page: a full-width image banner, a row of shortcut buttons and two
 * promo images, all inflated from one layout in init. Taps go through onClick, which drops clicks
 * that come within a second of the last accepted one and then opens a screen, runs the door-access
 * check, or follows a stored material. The owner feeds content through updateBannerData, which
 * fills the banner and keeps the materials for tap handling, and updateShortcutConfigData, which
 * stores and reveals the column and activity images. The two promo material fields stay null until
 * updateShortcutConfigData finds materials of the matching types.
 */
package com.torrono.mobile.health.training.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.torrono.mobile.health.module.mine.gym.GymExchangeActivity;
import com.torrono.mobile.health.module.mine.gym.OfflineGymListSelectActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.qrcode.CaptureActivity;
import com.torrono.mobile.health.tool.ContentNavigator;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.module.views.banner.Banner;
import com.torrono.mobile.module.views.banner.listener.OnBannerListener;

import app.banner.BannerImageLoader;
import account.AccountHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 健身房组件
 */
public class GymHeaderView extends LinearLayout implements View.OnClickListener {
    private Context mContext;

    private TextView txtOpenDoor;
    private TextView txtGym;
    private TextView txtScan;
    private TextView txtExchange;
    private TextView txtMall;
    private ImageView mIvAct;
    private ImageView mIvInvitation;

    private Banner banner;
    private List<String> imagesList;
    /**
     * Kept in the same order as imagesList, so a banner position indexes both lists.
     */
    private List<MaterialBean> mBannerMaterials;

    /**
     * Minimum gap in milliseconds between accepted clicks; mLastClickTime starts at 0 so the first
     * click passes.
     */
    public static final long TIME_INTERVAL = 1000;
    long mLastClickTime = 0;

    /**
     * Set by updateShortcutConfigData from materials typed "column" and "activity", and read when
     * iv_act and iv_invitation are tapped.
     */
    private MaterialBean mColumnMaterial; // 专栏
    private MaterialBean mActivityMaterial; // 活动

    public GymHeaderView(Context context) {
        super(context);
        init(context);
    }

    public GymHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GymHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        mContext = context;
        // Inflated without attaching and then added with addView, so the layout becomes a child of
        // this LinearLayout.
        View contentView = LayoutInflater.from(context).inflate(R.layout.header_view_gym, this, false);
        banner = contentView.findViewById(R.id.banner);
        ViewGroup.LayoutParams bannerParams = banner.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Height keeps a 375:211 ratio to screen width with integer division; a 1080 px wide
        // screen gives 1080 * 211 / 375 = 607 px.
        bannerParams.height = width * 211 / 375;
        bannerParams.width = width;
        banner.setLayoutParams(bannerParams);

        txtOpenDoor = contentView.findViewById(R.id.txtOpenDoor);
        txtGym = contentView.findViewById(R.id.txtGym);
        txtScan = contentView.findViewById(R.id.txtScan);
        txtExchange = contentView.findViewById(R.id.txtExchange);
        txtMall = contentView.findViewById(R.id.txtMall);
        mIvAct = contentView.findViewById(R.id.iv_act);
        mIvInvitation = contentView.findViewById(R.id.iv_invitation);

        addView(contentView);

        txtOpenDoor.setOnClickListener(this);
        txtGym.setOnClickListener(this);
        txtScan.setOnClickListener(this);
        txtExchange.setOnClickListener(this);
        txtMall.setOnClickListener(this);
        mIvAct.setOnClickListener(this);
        mIvInvitation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Strictly greater: with the last accepted click at 0 ms, a click at 1000 ms is ignored
        // and one at 1001 ms is accepted; ignored clicks do not move mLastClickTime.
        if (currentTime - mLastClickTime > TIME_INTERVAL) {
            mLastClickTime = currentTime;
            Intent intent = null;
            switch (v.getId()) {
                case R.id.txtOpenDoor:
                    // Opens no screen directly; checkAuth decides asynchronously whether to start
                    // AccessControlActivity.
                    checkAuth();
                    break;
                case R.id.txtGym:
                    intent = new Intent(mContext, OfflineGymListSelectActivity.class);
                    break;
                // Scan and mall both open the QR scanner.
                case R.id.txtScan:
                case R.id.txtMall:
                    intent = new Intent(mContext, CaptureActivity.class);
                    break;
                case R.id.txtExchange:
                    intent = new Intent(mContext, GymExchangeActivity.class);
                    break;
                case R.id.iv_act:
                    ContentNavigator.jumpToMaterial(mContext, mColumnMaterial);
                    break;
                case R.id.iv_invitation:
                    ContentNavigator.jumpToMaterial(mContext, mActivityMaterial);
                    break;
            }
            // Only the cases that built an intent start an activity here; the door and material
            // cases have already acted.
            if (null != intent) {
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 效验是否有权限进入
     */
    private void checkAuth() {
        // The request carries the app and channel codes, a fixed mobile version string and the
        // account UUID.
        GymAccessCheckAuthRequestBean gymAccessCheckAuthRequestBean = new GymAccessCheckAuthRequestBean();
        gymAccessCheckAuthRequestBean.setAppCode(AppConfig.appCode);
        gymAccessCheckAuthRequestBean.setChannelCode(AppConfig.channelCode);
        gymAccessCheckAuthRequestBean.setMobileVersion("2.18.10");
        gymAccessCheckAuthRequestBean.setUserId(AccountHelper.getInstance(mContext).getUUID());

        HealthApi2.getInstance().checkGymAccessAuth(gymAccessCheckAuthRequestBean,
                new HealthApi2.ResultCallback<BaseResponseBean<Boolean>>() {

                    @Override
                    public void success(BaseResponseBean<Boolean> response) {
                        // Only code 0 is acted on; any other code, and the failure callback, leave
                        // the screen unchanged with no message.
                        if (response.getCode() == 0) {
                            // data 为 true 代表有权限
                            if (response.getData()) {
                                AccessControlActivity.startWithType(mContext, "mb_jsf");
                            } else {
                                // Without permission a dialog offers the VIP path, whose button
                                // closes the dialog and opens the offline gym list.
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

    public void updateBannerData(GroupBean groupBean) {
        List<MaterialBean> materials = groupBean.getMaterials();
        // A null material list leaves imagesList and mBannerMaterials as they were, so the banner
        // is set up again with the previous images; an empty list empties both and skips the
        // banner setup.
        if (materials != null) {
            mBannerMaterials = materials;
            imagesList = new ArrayList<>();
            for (MaterialBean material : materials) {
                // Each image URL is the CDN prefix plus the result of StringUtil.extractImg0 on
                // the material's image URL.
                imagesList.add(AppConfig.cdnResourceUrl + StringUtil.extractImg0(material.getImageUrl()));
            }
        }
        if (imagesList != null && imagesList.size() > 0) {
            banner.setImageLoader(new BannerImageLoader());
            // The off-screen limit equals the image count, so every banner page stays loaded.
            banner.setOffscreenPageLimit(imagesList.size());
            banner.setImages(imagesList);
            banner.setIndicatorGravity(6);
            // The listener is replaced on each update; a tap at position n opens material n of the
            // list stored above.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Reads the materials that filled imagesList when the banner is tapped, at the
                    // same index as the image.
                    MaterialBean material = mBannerMaterials.get(position);
                    if (material != null) {
                        ContentNavigator.jumpToMaterial(mContext, material);
                    }

                }
            });
            banner.start();
        }
    }

    public void updateShortcutConfigData(GroupBean groupBean) {
        List<MaterialBean> materials = groupBean.getMaterials();
        if (materials != null) {
            for (MaterialBean material : materials) {
                // Each material is matched on its type: a later material of the same type replaces
                // an earlier one, other types are ignored, and the images are only made visible
                // here, never hidden.
                if (TextUtils.equals("column", material.getType())) {
                    mColumnMaterial = material;
                    mIvAct.setVisibility(VISIBLE);
                } else if (TextUtils.equals("activity", material.getType())) {
                    mActivityMaterial = material;
                    mIvInvitation.setVisibility(VISIBLE);
                }
            }
        }
    }
}

/*
 * Shows one mall product looked up by the code passed in the launching intent, then lets the user
 * pick a SKU and a quantity and go on to order confirmation. onCreate finds the views, wires
 * listeners and starts the product request, whose success callback fills the header texts, the
 * banner and both tab fragments. The banner's video player lives in a static field that lifecycle,
 * back-press and full-screen code all reach, and its play state drives banner paging and the
 * collapsing app bar. The SKU dialog is rebuilt on every opening from the loaded SKU list, while
 * the chosen index and quantity stay in fields it reads and updates.
 */
package com.torrono.mobile.health.discover.mall.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.GetMallProductByCodeRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.MallProductBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.tablayout.CommonTabLayout;
import com.torrono.mobile.health.component.tablayout.bean.TabEntity;
import com.torrono.mobile.health.component.tablayout.listener.CustomTabEntity;
import com.torrono.mobile.health.component.tablayout.listener.OnTabSelectListener;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.PriceFormatUtils;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.tool.TrackingLogger;
import com.torrono.mobile.health.tool.ViewUtils;
import com.torrono.mobile.module.views.banner.NotLoopBanner;

import app.banner.VideoImageLoader;

import discover.mall.fragment.ProductImageFragment;
import discover.mall.fragment.ProductVideoFragment;

import image.ImageUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity behind the product detail screen; it handles its own back button and retry layout
 * clicks, while the dialog and SKU chips use the separate listener fields further down.
 */
public class CommodityDetailActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar2;
    private ImageView backButton;
    private Toolbar toolbarTitle;
    private LinearLayout retryLayout;
    private LinearLayout actionLayout;
    private RelativeLayout titleBarLayout;
    private TextView titleText;
    private View overlayView;
    private NotLoopBanner banner;
    /**
     * Static, so each new instance replaces the player created by the previous one, and the static
     * stopBannerPlayback acts on whichever instance set it last.
     */
    private static VideoImageLoader bannerController;
    private AppBarLayout appBarLayout;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private final String[] tabTitles = {"介绍", "参数"};
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private TextView nameText;
    private TextView linePriceText;
    private TextView priceText;
    private TextView salesText;
    private TextView descriptionText;
    private TextView selectButton;
    private List<String> bannerImages;
    private LinearLayout loadingLayout;
    private ProductVideoFragment introFragment;
    private ProductImageFragment parameterFragment;
    private List<Fragment> fragments;
    private MallProductBean product;
    private String productCode;
    private List<MallProductBean.SkuListBean> skuList;

    /**
     * Public and static; goToConfirmOrder sets it to true just before starting the confirmation
     * screen, and no code shown here clears it.
     */
    public static boolean orderPending = false;
    private Dialog skuDialog;
    private TextView confirmButton;
    private ImageView skuImage;
    private TextView skuPriceText;
    private TextView skuStockText;
    private EditText quantityEdit;
    private ImageView increaseButton;
    private ImageView decreaseButton;
    private FlexboxLayout skuContainer;
    private ImageView closeButton;
    /**
     * Index into skuList; it survives closing the dialog, so a reopened dialog starts on the SKU
     * chosen last time.
     */
    private int selectedSkuIndex = 0;
    private TextView attributeText;
    private List<View> skuViews;

    /**
     * Last full-screen state reported by the banner player; the play-state listener reads it so a
     * stopped video does not bring back the banner while full screen is on.
     */
    private boolean fullScreen;

    /**
     * Puts the product code under the "code" extra, which onCreate reads back with the same key.
     */
    public static void start(Context context, String code) {
        Intent intent = new Intent(context, CommodityDetailActivity.class);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    /**
     * The order matters: initView must find the views before bindListeners attaches to them, and
     * loadData runs last so the response has views to fill. If the intent carries no extras,
     * productCode stays null and is still sent in the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_product_detail2);

        if (getIntent() != null && getIntent().getExtras() != null) {
            productCode = getIntent().getExtras().getString("code");
        }

        // Page tag used by every tracking call on this screen, including the tab switches and the
        // SKU dialog opening.
        pageName = "mb_goods_details_column";
        initView();
        bindListeners();
        loadData();
    }

    /**
     * Stops the shared banner player so playback does not continue after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopBannerPlayback();
    }

    /**
     * Pauses only when the player reports that it is playing, since togglePlay flips the state and
     * would otherwise start a stopped video.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (bannerController != null && bannerController.isPlaying()) {
            bannerController.togglePlay();
        }
    }

    /**
     * Finds and sets up every view that the listeners and the load callback use later, then builds
     * the pager before the tabs so the tabs match the two fragments.
     */
    private void initView() {
        toolbar2 = findViewById(R.id.toolbar2);
        toolbar2.setTitle("");
        setSupportActionBar(toolbar2);

        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        toolbarTitle = findViewById(com.torrono.tv.lib.utils.R.id.toolbar_title);
        loadingLayout = findViewById(R.id.loadingLayout);
        retryLayout = findViewById(R.id.retryLayout);
        // With no network the retry layout replaces the loading layout at once; onClick then
        // reloads only once the network is back.
        if (!networkAvailable) {
            retryLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }

        banner = findViewById(R.id.banner);
        // A new player is created for each instance and also assigned to the shared static field
        // that the other handlers use.
        bannerController = new VideoImageLoader();
        banner.setImageLoader(bannerController);
        banner.setIndicatorGravity(6);
        banner.isAutoPlay(false);
        // While the video plays, banner swiping and auto-play are turned off; when it stops,
        // swiping comes back, and the banner is shown and restarted only when not in full screen.
        bannerController.setPlayStateListener(new VideoImageLoader.PlayStateListener() {
            @Override
            public void onPlayStateChanged(boolean playing) {
                if (playing) {
                    banner.setViewPagerIsScroll(false);
                    banner.hide();
                    banner.isAutoPlay(false);
                } else {
                    banner.setViewPagerIsScroll(true);
                    if (!fullScreen) {
                        banner.show();
                        banner.isAutoPlay(false);
                        banner.startAutoPlay();
                    }
                }
            }

            // When the video ends, the page layout leaves full screen directly, without going
            // through onFullScreenChanged, so the fullScreen field keeps its previous value.
            @Override
            public void onCompleted() {
                setFullScreen(false);
            }
        });

        // Full-screen changes from the player go through onFullScreenChanged, which records the
        // flag before resizing the layout.
        bannerController.setFullScreenListener(isFullScreen -> onFullScreenChanged(isFullScreen));

        actionLayout = findViewById(R.id.actionLayout);

        titleBarLayout = findViewById(R.id.titleBarLayout);
        // Takes the theme's action bar height, with 0 as the fallback, so the custom title bar is
        // exactly as tall as a standard action bar.
        TypedArray actionbarSizeTypedArray = obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        float height = actionbarSizeTypedArray.getDimension(0, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = (int) height;
        titleBarLayout.setLayoutParams(params);

        backButton = findViewById(R.id.backButton);

        appBarLayout = findViewById(R.id.appBar);
        overlayView = findViewById(R.id.overlayView);
        titleText = findViewById(R.id.titleText);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        nameText = findViewById(R.id.nameText);
        priceText = findViewById(R.id.priceText);
        linePriceText = findViewById(R.id.linePriceText);
        salesText = findViewById(R.id.salesText);
        descriptionText = findViewById(R.id.descriptionText);
        selectButton = findViewById(R.id.selectButton);

        // Strikes through the line price so it reads as the original price next to the real price.
        linePriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // A limit of 2 keeps both tab fragments alive, so the load callback can update either one
        // even if it has not been shown yet.
        viewPager.setOffscreenPageLimit(2);
        initViewPager();
        initTabs();
    }

    /**
     * Back stops the banner video before finishing; retry first checks the network again and, if
     * it is up, swaps the retry layout for loading and requests the product again.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            stopBannerPlayback();
            finish();
            return;
        }

        if (v.getId() == R.id.retryLayout) {
            if (networkAvailable) {
                retryLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);

                loadData();
            } else {
                showToastMessage("请先连接网络哦");
            }

            return;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape and portrait pass opposite values to the swipe-back layout and bar settings.
        // Only when ImmersionBar.hasNavigationBar(this) holds is the navigation bar also hidden in landscape or
        // shown again in portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            swipeBackLayout.setSwipeEnabled(false);
            if (ImmersionBar.hasNavigationBar(this)) {
                ImmersionBar.with(this)
                        .fitsSystemWindows(false)
                        .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                        .init();
            } else {
                ImmersionBar.with(this)
                        .fitsSystemWindows(false)
                        .init();
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            swipeBackLayout.setSwipeEnabled(true);
            if (ImmersionBar.hasNavigationBar(this)) {
                ImmersionBar.with(this)
                        .fitsSystemWindows(true)
                        .hideBar(BarHide.FLAG_SHOW_BAR)
                        .init();
            } else {
                ImmersionBar.with(this)
                        .fitsSystemWindows(true)
                        .init();
            }
        }
    }

    /**
     * Keeps the tab bar and the pager in step in both directions: a tab selection moves the pager,
     * and a page change moves the tab, which also covers swipes.
     */
    private void bindListeners() {
        retryLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        selectButton.setOnClickListener(v -> onSelectButtonClick(v));

        // The offset listener fires on every collapse step and drives both the title fade and the
        // video pausing.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> onAppBarOffsetChanged(appBarLayout, offset));

        // Posted so the behavior is looked up only after the current message finishes, once the
        // app bar has its coordinator layout params.
        appBarLayout.post(() -> disableAppBarDrag());

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Page 0 restarts page statistics for the details column, and page 1 logs the
            // parameter tab as a button event.
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                if (position == 0) {
                    startPageStatistics(pageName, "mb_goods_details_column");
                } else if (position == 1) {
                    TrackingLogger.getInstance().uploadButtonLog(CommodityDetailActivity.this, pageName, "mb_goods_parameter_button");
                } else {
                    TrackingLogger.getInstance().uploadButtonLog(CommodityDetailActivity.this, pageName, "mb_goods_comment_button");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Builds one tab per title with both icon resources set to 0, so the tabs are text only and
     * their order matches the fragment order in initViewPager.
     */
    private void initTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
        }

        tabLayout.setTabData(tabEntities);
    }

    /**
     * Page 0 is the intro fragment, which takes images plus a usage video, and page 1 is the
     * parameter fragment, which takes images only; the load callback fills both through these
     * fields.
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        introFragment = ProductVideoFragment.newInstance();
        fragments.add(introFragment);
        parameterFragment = ProductImageFragment.newInstance();
        fragments.add(parameterFragment);
        DetailPagerAdapter pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Logs the SKU popup as a page event before opening it; the dialog itself stays closed until
     * the SKU list has loaded.
     */
    private void onSelectButtonClick(View v) {
        startPageStatistics(pageName, "mb_goods_num_popbox");
        showSkuDialog();
    }

    /**
     * Turns the collapse distance into a fade for the title and overlay, and pauses or resumes the
     * banner video depending on whether the banner is still on screen.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Fraction collapsed: with a total range of 600 px and an offset of -150, this gives 0.25.
        float percentage = Float.valueOf(Math.abs(offset)) / Float.valueOf(appBarLayout.getTotalScrollRange());

        if (ViewUtils.isViewVisible(this, banner)) {
            bannerController.resumePlayback();
        } else {
            bannerController.pausePlayback();
        }

        // Doubled so the fade finishes by half the range: 0.25 collapsed gives alpha 0.5, and 0.5
        // collapsed already gives 1.0.
        float alphaPercent = percentage * 2;
        titleText.setAlpha(alphaPercent);
        overlayView.setAlpha(alphaPercent);
    }

    /**
     * Sets a drag callback on the app bar's behavior that always returns true, so dragging on the
     * app bar itself can scroll it; the cast assumes the layout gives it an AppBarLayout.Behavior.
     */
    private void disableAppBarDrag() {
        CoordinatorLayout.LayoutParams coordinatorLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) coordinatorLayoutParams.getBehavior();
        appBarLayoutBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                // 允许 AppBarLayout 拖动
                return true;
            }
        });
    }

    /**
     * Saves the flag first because the play-state listener checks it when the video stops, then
     * resizes the layout to match.
     */
    private void onFullScreenChanged(boolean isFullScreen) {
        fullScreen = isFullScreen;
        setFullScreen(isFullScreen);
    }

    /**
     * Static so other code can stop the video without holding this activity; it does nothing until
     * some instance has created the player.
     */
    public static void stopBannerPlayback() {
        if (null != bannerController) {
            bannerController.stopPlayback();
        }
    }

    /**
     * Inflates a new bottom-sheet dialog each time, adds one chip per SKU, restores the saved
     * selection and quantity, and watches the quantity field so typed values stay within stock.
     */
    private void showSkuDialog() {
        // With no SKUs, for example before the product loads or when the load returned no data,
        // nothing opens.
        if (skuList == null || skuList.size() <= 0) {
            return;
        }

        // A dialog still on screen is replaced, because the view fields below are reassigned to
        // the new inflated layout.
        if (skuDialog != null && skuDialog.isShowing()) {
            skuDialog.dismiss();
            skuDialog = null;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sku, null);
        skuImage = view.findViewById(R.id.skuImage);
        skuPriceText = view.findViewById(R.id.skuPriceText);
        skuStockText = view.findViewById(R.id.skuStockText);
        confirmButton = view.findViewById(R.id.confirmButton);
        quantityEdit = view.findViewById(R.id.quantityEdit);
        increaseButton = view.findViewById(R.id.increaseButton);
        decreaseButton = view.findViewById(R.id.decreaseButton);
        skuContainer = view.findViewById(R.id.skuContainer);
        closeButton = view.findViewById(R.id.closeButton);
        attributeText = view.findViewById(R.id.attributeText);

        confirmButton.setOnClickListener(dialogClickListener);
        increaseButton.setOnClickListener(dialogClickListener);
        decreaseButton.setOnClickListener(dialogClickListener);
        closeButton.setOnClickListener(dialogClickListener);

        List<MallProductBean.AttributeListBean> attributeList = product.getAttributeList();
        if (attributeList != null && attributeList.size() > 0) {
            attributeText.setText(String.format("选择%s", attributeList.get(0).getAttributeName()));
        }

        // The list is reused and cleared so indexes 0..n-1 match the chips of the current dialog
        // only.
        if (skuViews == null) {
            skuViews = new ArrayList<>();
        } else {
            skuViews.clear();
        }

        for (int i = 0; i < skuList.size(); i++) {
            MallProductBean.SkuListBean skuListBean = skuList.get(i);
            View skuView;
            // Sold-out SKUs use a different chip layout but stay clickable, and picking one
            // disables the confirm button.
            if (skuListBean.getRemainQuantity() > 0) {
                skuView = LayoutInflater.from(this).inflate(R.layout.item_sku_select, skuContainer, false);
            } else {
                skuView = LayoutInflater.from(this).inflate(R.layout.item_sku_not_select, skuContainer, false);
            }
            TextView skuText = skuView.findViewById(R.id.skuText);
            String shortName = skuListBean.getShortName();
            if (StringUtil.isNullString(shortName)) {
                shortName = "";
            }
            skuText.setText(shortName);
            // The list index becomes the view id, and skuClickListener reads it back as
            // selectedSkuIndex, so ids here are 0, 1, 2 and so on rather than resource ids.
            skuView.setId(i);
            skuView.setOnClickListener(skuClickListener);
            skuViews.add(skuView);
            skuContainer.addView(skuView);
        }

        // Reselects the saved index by clicking its chip, which fills the price, stock and image
        // and resets quantity to 1; the watcher is added after this, so that click's setText is
        // not checked.
        skuViews.get(selectedSkuIndex).performClick();
        quantityEdit.setText(String.valueOf(quantity));
        // Every setText on this field, from the buttons or a SKU click, also passes through this
        // watcher once it is attached.
        quantityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is allowed while typing and leaves quantity at its previous
                // value.
                if (TextUtils.isEmpty(s)) {
                    quantityEdit.setCursorVisible(true);
                    return;
                }
                int value;
                // Text that is not a number, such as digits past int range, becomes MAX_VALUE and
                // so is clamped down to the stock below.
                try {
                    value = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    value = Integer.MAX_VALUE;
                }
                // Typed quantity is kept between 1 and the selected SKU's remaining stock.
                int remainQuantity = skuList.get(selectedSkuIndex).getRemainQuantity();
                quantity = Math.max(1, Math.min(value, remainQuantity));
                // Rewrites only when clamping changed the value: with stock 5, typing 12 sets 5
                // and moves the cursor to the end. The setText calls the watcher again, but "5"
                // then matches and the loop stops.
                if (!String.valueOf(quantity).equals(s.toString())) {
                    quantityEdit.setText(String.valueOf(quantity));
                    quantityEdit.setSelection(quantityEdit.getText().length());
                }
                updateQuantityButtons();
            }
        });

        // Full-width, content-height dialog anchored to the bottom with its own enter and exit
        // animation.
        skuDialog = new Dialog(this, R.style.DialogSKU);
        skuDialog.setContentView(view);
        Window window = skuDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = skuDialog.getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        skuDialog.getWindow().setAttributes(lp);
        window.setWindowAnimations(R.style.sku_dialog_animation);
        skuDialog.show();
    }

    /**
     * Quantity shared by the watcher, both buttons, SKU selection and order confirmation; each SKU
     * click resets it to 1.
     */
    private int quantity = 1;
    /**
     * Handles the four dialog controls; the quantity buttons step by one inside 1..stock and
     * refresh the button images even when the step is refused.
     */
    private final View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.decreaseButton) {
                // The text update after a step also runs through the watcher, which accepts it
                // unchanged because it is already within range.
                if (quantity > 1) {
                    quantity--;
                    quantityEdit.setText(String.valueOf(quantity));
                }
                updateQuantityButtons();
            } else if (v.getId() == R.id.increaseButton) {
                int remainQuantity = skuList.get(selectedSkuIndex).getRemainQuantity();
                if (quantity + 1 <= remainQuantity) {
                    quantity++;
                    quantityEdit.setText(String.valueOf(quantity));
                }
                updateQuantityButtons();
            } else if (v.getId() == R.id.confirmButton) {
                goToConfirmOrder();
                if (skuDialog != null) {
                    skuDialog.dismiss();
                    skuDialog = null;
                }
            } else if (v.getId() == R.id.closeButton) {
                // Dismisses but keeps the reference; showSkuDialog sees it is no longer showing
                // and just creates a replacement.
                skuDialog.dismiss();
            }
        }
    };

    /**
     * Selecting a chip resets quantity, records the index from the view id, shows that SKU's
     * image, price and stock, and marks only that chip and its text as selected.
     */
    private final View.OnClickListener skuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Set before the index changes, so quantity always starts at 1 for a newly chosen SKU,
            // whatever its stock.
            quantity = 1;
            quantityEdit.setText(String.valueOf(quantity));

            selectedSkuIndex = v.getId();
            updateQuantityButtons();
            MallProductBean.SkuListBean skuListBean = skuList.get(selectedSkuIndex);
            ImageUtils2.loadCenterCropImage(CommodityDetailActivity.this, ContentUtils.getFirstMobileImageUrl(skuListBean.getThumbImage()), skuImage);

            skuPriceText.setText("¥" + PriceFormatUtils.formatPrice(skuListBean.getRealPrice()));

            int remainQuantity = skuListBean.getRemainQuantity();
            StringBuffer stockStringBuffer = new StringBuffer();
            // Stock of 0 or below disables confirm and shows the sold-out label; otherwise confirm
            // is enabled and stock shows as the count between the two labels.
            if (remainQuantity <= 0) {
                stockStringBuffer.append("库存0件");
                confirmButton.setEnabled(false);
                confirmButton.setText("已售罄，请期待");
            } else {
                stockStringBuffer.append("库存");
                stockStringBuffer.append(remainQuantity);
                stockStringBuffer.append("件");
                confirmButton.setEnabled(true);
                confirmButton.setText("确定");
            }
            skuStockText.setText(stockStringBuffer.toString());

            // Exactly one chip ends up selected and enabled, and all others are cleared, including
            // the chip that was selected before.
            for (int i = 0; i < skuViews.size(); i++) {
                if (i == selectedSkuIndex) {
                    skuViews.get(i).findViewById(R.id.skuText).setEnabled(true);
                    skuViews.get(i).setSelected(true);
                } else {
                    skuViews.get(i).findViewById(R.id.skuText).setEnabled(false);
                    skuViews.get(i).setSelected(false);
                }
            }
        }
    };

    /**
     * Image level 0 marks a button as usable and 1 as at its limit: with stock 3 and quantity 3,
     * both buttons show level 1, and with quantity 1 and stock 3 decrease shows 0 and increase
     * shows 0.
     */
    private void updateQuantityButtons() {
        MallProductBean.SkuListBean skuListBean = skuList.get(selectedSkuIndex);
        int remainQuantity = skuListBean.getRemainQuantity();
        decreaseButton.setImageLevel(quantity == 1 ? 0 : 1);
        increaseButton.setImageLevel(quantity >= remainQuantity ? 1 : 0);
    }

    /**
     * Sends the chosen SKU's code, price, wallet data, name and first thumbnail, with quantity
     * passed under both "number" and "skuQuantity".
     */
    private void goToConfirmOrder() {
        MallProductBean.SkuListBean skuListBean = skuList.get(selectedSkuIndex);
        CommodityDetailActivity.orderPending = true;
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        intent.putExtra("number", quantity);
        intent.putExtra("price", skuListBean.getRealPrice());
        intent.putExtra("color", "");
        intent.putExtra("name", skuListBean.getName());
        intent.putExtra("linkImage", ContentUtils.getFirstMobileImageUrl(skuListBean.getThumbImage()));
        intent.putExtra("skuCode", skuListBean.getCode());
        intent.putExtra("skuQuantity", quantity);
        intent.putExtra("walletPaySupported", skuListBean.isWalletPaySupported());
        intent.putExtra("walletPrice", skuListBean.getWalletPrice());
        startActivity(intent);
    }

    private void loadData() {
        loadProduct();
    }

    /**
     * Sends the app code and product code, and on success fills the screen from the response data.
     */
    private void loadProduct() {
        showDefaultLoading();
        GetMallProductByCodeRequestBean bean = new GetMallProductByCodeRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setCode(productCode);

        HealthApi2.getInstance().getMallProductByCode(bean, new HealthApi2.ResultCallback<BaseResponseBean<MallProductBean>>() {
            @Override
            public void success(BaseResponseBean<MallProductBean> response) {
                hideLoading();
                product = response.getData();

                // With no data the header stays empty and skuList stays null, so the select button
                // opens nothing.
                if (product == null) {
                    return;
                }

                skuList = product.getSkuList();

                nameText.setText(product.getName());

                String linePrice = "¥" + PriceFormatUtils.formatPrice(product.getLinePrice());
                linePriceText.setText(linePrice);

                String productPrice = "¥" + PriceFormatUtils.formatPrice(product.getRealPrice());
                priceText.setText(productPrice);

                descriptionText.setText(product.getDescription());

                String sales = "销量 " + product.getSaleQuantity();
                salesText.setText(sales);

                // Banner order is the ad video first, when its JSON parses as valid, followed by
                // the recommend images.
                bannerImages = new ArrayList<>();
                // The video thumbnail, prefixed with the CDN base, becomes the player's cover, and
                // the video URL is the first banner entry.
                if (!TextUtils.isEmpty(product.getAdVideo())) {
                    MallProductBean.VideoAndThumbBean videoAndThumbBean = MallProductBean.VideoAndThumbBean.objectFromJson(product.getAdVideo());
                    if (null != videoAndThumbBean && videoAndThumbBean.isValid()) {
                        bannerController.setCoverUrl(AppConfig.cdnResourceUrl + videoAndThumbBean.getThumb());
                        bannerImages.add(videoAndThumbBean.getUrl());
                    }
                }

                if (!TextUtils.isEmpty(product.getRecommendImage())) {
                    List<String> mobileImageUrls = ContentUtils.parseMobileImageUrls(product.getRecommendImage());
                    if (null != mobileImageUrls && mobileImageUrls.size() != 0) {
                        bannerImages.addAll(mobileImageUrls);
                    }
                }

                // The banner starts only with at least one entry, and the offscreen limit equals
                // the entry count, so every page stays loaded.
                if (bannerImages.size() > 0) {
                    banner.setOffscreenPageLimit(bannerImages.size());
                    banner.setImages(bannerImages);
                    banner.start();
                }

                // Fragments always get a list, empty when the product has no image string, so they
                // are updated even with no images.
                List<String> introImages = new ArrayList<>();
                if (!TextUtils.isEmpty(product.getDetailImage())) {
                    introImages = ContentUtils.parseMobileImageUrls(product.getDetailImage());
                }

                introFragment.updateContent(introImages, product.getUsageVideo());

                List<String> paramImages = new ArrayList<>();
                if (!TextUtils.isEmpty(product.getParameterImage())) {
                    paramImages = ContentUtils.parseMobileImageUrls(product.getParameterImage());
                }

                parameterFragment.updateImages(paramImages);
            }

            // Failure only hides loading; the retry layout is shown only from initView when the
            // network is missing.
            @Override
            public void failure(String message) {
                hideLoading();
            }
        });
    }

    /**
     * Serves the fixed fragment list it was given; the count and positions follow that list.
     */
    public class DetailPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;

        public DetailPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        /**
         * Left empty, so the base class never detaches a fragment that leaves the offscreen range
         * and each page keeps its view.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Switches between the pinned full-screen banner and the normal collapsing header by changing
     * the header child's scroll flags, the banner height, and the visibility of the back, select
     * and title views.
     */
    public void setFullScreen(boolean isFullScreen) {
        View scrollableView = null;
        AppBarLayout.LayoutParams params = null;

        // The first child of the app bar is the scrolling header whose flags decide whether it can
        // collapse.
        if (null != appBarLayout) {
            scrollableView = appBarLayout.getChildAt(0);
            params = (AppBarLayout.LayoutParams) scrollableView.getLayoutParams();
        }

        if (isFullScreen) {
            backButton.setVisibility(View.GONE);
            selectButton.setVisibility(View.GONE);
            toolbarTitle.setVisibility(View.GONE);

            // 悬停
            params.setScrollFlags(0);

            banner.setViewPagerIsScroll(false);
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            // In full screen the banner is as tall as the screen width in pixels, which fills the
            // height once the device is in landscape.
            layoutParams.height = getResources().getDisplayMetrics().widthPixels;
            banner.setLayoutParams(layoutParams);
        } else {
            backButton.setVisibility(View.VISIBLE);
            selectButton.setVisibility(View.VISIBLE);
            toolbarTitle.setVisibility(View.VISIBLE);

            // 恢复滑动
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);

            // The changed params are set again so the restored scroll flags reach the header.
            scrollableView.setLayoutParams(params);

            banner.setViewPagerIsScroll(true);
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            // The normal banner height is 375 dp.
            layoutParams.height = SizeUtil.dp2px(this, 375);
            banner.setLayoutParams(layoutParams);
        }
    }


    /**
     * Back first leaves any video full screen, the intro fragment's before the banner's, and
     * finishes the screen only when neither is active.
     */
    @Override
    public void onBackPressed() {
        // Both the page layout and the fragment's own state are reset, since the fragment's
        // full-screen flag is static and separate from this activity.
        if (ProductVideoFragment.isFullScreen()) {
            setFullScreen(false);
            ProductVideoFragment.toggleFullScreen();
            return;
        }

        // The banner player handles its own exit, and any layout change comes through the
        // full-screen listener set in initView.
        if (bannerController.isFullScreen()) {
            bannerController.toggleFullScreen();
            return;
        }


        super.onBackPressed();
    }
}

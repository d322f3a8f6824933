/*
 * Shows a wallet-payable mall product. onCreate reads the product code and extra data from the
 * launching intent and builds the views, then loadProduct fetches the product and fills in the
 * name, prices, sales count, a banner (an optional video followed by recommend images) and the
 * single intro page in the ViewPager. The buy button opens a bottom dialog listing the product's
 * SKUs. There, selectedSkuIndex and quantity are activity state shared by the SKU click listener,
 * the quantity TextWatcher and the plus/minus buttons. Paying from that dialog sends the chosen
 * SKU code, quantity and extra data to PayHelper's wallet payment. The banner's video player can
 * switch the page between a collapsing layout and a full-screen layout through applyScrollMode,
 * and back presses leave full screen before closing the page.
 */
package com.torrono.mobile.health.module.mine.wallet;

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
import android.util.Log;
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
import com.torrono.mobile.health.bean.request.PlaceOrderRequest;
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

import app.pay.PayHelper;

import java.util.ArrayList;
import java.util.List;

import app.banner.VideoImageLoader;
import discover.mall.fragment.ProductVideoFragment;
import image.ImageUtils2;

/**
 * 功能 钱包商品详情界面
 */

public class WalletCommodityDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Created in initView and given to the banner as its image loader. It also drives video
	 * playback, full-screen switching and the cover image set after loading.
	 */
	private VideoImageLoader bannerHelper; // 轮播辅助类
	/**
	 * placeOrder sets this to true before handing the request to PayHelper. Because it is public
	 * and static, all instances share it and other classes can read it.
	 */
	public static boolean placingOrder = false; // 正在下单

	private final String[] tabTitles = {"介绍"};
	/**
	 * Filled by setupTabs from tabTitles. The list is final and only ever appended to, so
	 * setupTabs runs just once per instance, from initView.
	 */
	private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

	private List<Fragment> fragments;
	private ProductVideoFragment detailFragment;

	private LinearLayout contentLayout;
	private RelativeLayout toolbarContainer;
	private ImageView backButton;
	private AppBarLayout appBarLayout;
	private View overlayView;
	private TextView titleText;
	private CommonTabLayout tabLayout;
	private ViewPager viewPager;

	// sku弹出浮层
	private Dialog skuDialog;
	private ImageView skuImage;
	private TextView skuPriceText;
	private TextView stockText;
	private LinearLayout payLayout;
	private TextView payText;
	private TextView attributeText;
	private EditText quantityEdit;
	private ImageView increaseButton;
	private ImageView decreaseButton;
	private FlexboxLayout skuContainer;
	private ImageView closeButton;

	/**
	 * Rebuilt on every showSkuDialog call. Position i holds the SKU view whose id was set to i,
	 * which matches index i in skuList.
	 */
	private List<View> skuViews;
	private Toolbar titleToolbar;
	private NotLoopBanner banner;
	private TextView nameText;
	private TextView linePriceText;
	private TextView realPriceText;
	private TextView saleText;
	private TextView descriptionText;
	private TextView purchaseButton;
	private Toolbar toolbar3;
	private LinearLayout retryLayout;
	private LinearLayout loadingLayout;

	// 当前选择的sku
	private int selectedSkuIndex = 0;
	// 购买数量
	private int quantity = 1;
	// 商品详情数据
	private MallProductBean product;
	// 商品详情code，页面初始化的时候通过intent传递进来
	private String productCode;
	// 当前商品的sku列表
	private List<MallProductBean.SkuListBean> skuList;
	// 轮播图列表
	private List<String> bannerImages;
	// 附加信息，通过intent传递进来
	private String extraData;
	// 是否全屏
	private boolean expanded;
	// 钱包价格
	private int walletPrice;
	// 实际价格
	private int realPrice;

	/**
	 * Builds the order from the SKU at selectedSkuIndex and the current quantity, so skuList must
	 * already be loaded. The SKU's wallet-pay flag, wallet price and real price go to PayHelper
	 * along with the request.
	 */
	private void placeOrder() {
		MallProductBean.SkuListBean bean = skuList.get(selectedSkuIndex);
		placingOrder = true;
		PlaceOrderRequest request = new PlaceOrderRequest();
		request.setSkuCode(bean.getCode());
		request.setSkuQuantity(quantity);
		request.setExtra(extraData);
		PayHelper.getInstance().payWallet(this, request,
				bean.isWalletPaySupported(), bean.getWalletPrice(),
				bean.getRealPrice());
	}

	// 从服务器加载商品详情
	private void loadProduct() {
		// The loading view is hidden again in both the success and the failure callback below.
		showDefaultLoading();
		GetMallProductByCodeRequestBean bean = new GetMallProductByCodeRequestBean();
		bean.setAppCode(AppConfig.appCode);
		bean.setCode(productCode);
		HealthApi2.getInstance().getMallProductByCode(bean,
				new HealthApi2.ResultCallback<BaseResponseBean<MallProductBean>>() {
					@Override
					public void success(BaseResponseBean<MallProductBean> response) {
						hideLoading();
						// With no data, the callback stops right after hiding the loader and
						// skuList keeps its old value (null on the first load). showSkuDialog then
						// returns early, so the buy button does nothing.
						product = response.getData();
						if (product == null) {
							return;
						}
						skuList = product.getSkuList();
						nameText.setText(product.getName());
						linePriceText.setText("¥" +
								PriceFormatUtils.formatPrice(product.getLinePrice()));
						realPriceText.setText("¥" +
								PriceFormatUtils.formatPrice(product.getRealPrice()));
						descriptionText.setText(product.getDescription());
						saleText.setText("销量 " + product.getSaleQuantity());
						bannerImages = new ArrayList<>();

						// A valid ad video becomes the first banner item: its thumb, prefixed with
						// the CDN base URL, is the cover and its URL is the page. Recommend images
						// are appended after it in order.
						if (!TextUtils.isEmpty(product.getAdVideo())) {
							MallProductBean.VideoAndThumbBean videoBean = MallProductBean.VideoAndThumbBean.objectFromJson(
									product.getAdVideo());
							if (videoBean != null && videoBean.isValid()) {
								bannerHelper.setCoverUrl(AppConfig.cdnResourceUrl + videoBean.getThumb());
								bannerImages.add(videoBean.getUrl());
							}
						}

						if (!TextUtils.isEmpty(product.getRecommendImage())) {
							List<String> recommendImages = ContentUtils.parseMobileImageUrls(
									product.getRecommendImage());
							if (recommendImages != null && recommendImages.size() != 0) {
								bannerImages.addAll(recommendImages);
							}
						}

						// The banner starts only when it has at least one item. The offscreen
						// limit equals the item count so every page stays alive, e.g. one video
						// plus three images keeps four pages.
						if (bannerImages.size() > 0) {
							banner.setOffscreenPageLimit(bannerImages.size());
							banner.setImages(bannerImages);
							banner.start();
						}

						// Detail images default to an empty list when the product has none, so the
						// intro fragment is still updated with the usage video.
						List<String> detailImages = new ArrayList<>();
						if (!TextUtils.isEmpty(product.getDetailImage())) {
							detailImages = ContentUtils.parseMobileImageUrls(
									product.getDetailImage());
						}
						detailFragment.updateContent(detailImages, product.getUsageVideo());

						// 规格参数
						List<String> parameterImages = new ArrayList<>();
						if (!TextUtils.isEmpty(product.getParameterImage())) {
							parameterImages = ContentUtils.parseMobileImageUrls(
									product.getParameterImage());
						}

					}

					@Override
					public void failure(String s) {
						hideLoading();
					}
				});
	}

	/**
	 * Called from onCreate and from the retry layout; it only delegates to loadProduct.
	 */
	private void reload() {
		loadProduct();
	}

	private void bindListeners() {
		retryLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		purchaseButton.setOnClickListener(view -> {
			onBuyClick(view);
		});
		// Every offset change recomputes the title fade and pauses or resumes the banner video.
		appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, offset) -> {
			onAppBarOffsetChanged(layout, offset);
		});

		// Deferred with post so it runs after layout, when the CoordinatorLayout has given the
		// AppBarLayout its behavior.
		appBarLayout.post(() -> setupDragCallback());

		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the tab strip in step with swipes. onTabSelect below does the reverse, so
				// either control moves the other.
				tabLayout.setCurrentTab(position);
				if (position == 0) {
					startPageStatistics(pageName, "mb_goods_details_column");
				} else if (position == 1) {
					TrackingLogger.getInstance().uploadButtonLog(WalletCommodityDetailActivity.this, pageName, "mb_goods_parameter_button");
				} else {
					TrackingLogger.getInstance().uploadButtonLog(WalletCommodityDetailActivity.this, pageName, "mb_goods_comment_button");
				}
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

	private void setupTabs() {
		for (int i = 0; i < tabTitles.length; i++) {
			tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
		}
		tabLayout.setTabData(tabEntities);
	}

	private void setupViewPager() {
		// 介绍
		fragments = new ArrayList<>();
		detailFragment = ProductVideoFragment.newInstance();
		fragments.add(detailFragment);

		// The adapter holds this same list, so its page count follows fragments.size(), which is
		// one here.
		viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
	}

	private void onBuyClick(View view) {
		// Logs the popup statistic, then opens the SKU dialog, which does nothing until the SKU
		// list has loaded.
		startPageStatistics(pageName, "mb_goods_num_popbox");
		showSkuDialog();
	}

	private void onAppBarOffsetChanged(AppBarLayout layout, int offset) {
		// Fraction of the app bar's scroll range already collapsed, e.g. a 600 px range at offset
		// -150 gives 0.25.
		float percent = ((Float.valueOf(Math.abs(offset))) / (Float.valueOf(layout.getTotalScrollRange())));
		// The banner video plays only while the banner is on screen, so scrolling it away pauses
		// it and scrolling back resumes it.
		if (ViewUtils.isViewVisible(this, banner)) {
			bannerHelper.resumePlayback();
		} else {
			bannerHelper.pausePlayback();
		}

		// Title and overlay fade in at twice the collapse rate: the 0.25 example gives alpha 0.5,
		// and full opacity is reached at half the scroll range.
		titleText.setAlpha(2 * percent);
		overlayView.setAlpha(2 * percent);
	}

	private void setupDragCallback() {
		// The cast assumes the app bar's behavior is an AppBarLayout.Behavior.
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
		AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
		// Returning true unconditionally lets the user drag the app bar itself, not only the
		// scrolling content below it.
		behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
			@Override
			public boolean canDrag(AppBarLayout appBarLayout) {
				return true;
			}
		});
	}

	// 设置是否全屏
	private void setExpanded(boolean expanded) {
		// Stores the flag read by the play-state listener, which keeps the banner from being shown
		// again while expanded, then switches the layout.
		this.expanded = expanded;
		this.applyScrollMode(expanded);
	}

	/**
	 * Static entry point. The code extra is read in onCreate through getExtras and the extra value
	 * in initView, so these keys must match those reads.
	 */
	public static void start(Context context, String code, String extra) {
		Intent intent = new Intent(context, WalletCommodityDetailActivity.class);
		intent.putExtra("code", code);
		intent.putExtra("extra", extra);
		context.startActivity(intent);
	}

	/**
	 * Stops this page's banner video; each instance of this page has its own bannerHelper.
	 */
	public void releaseBannerHelper() {
		// bannerHelper exists only after initView, so the check covers calls made before then.
		if (null != bannerHelper) {
			bannerHelper.stopPlayback();
		}
	}

	// 规格浮层
	private void showSkuDialog() {
		// skuList is set only after a successful load, so buy taps before that are ignored.
		if (null == skuList || skuList.size() <= 0) {
			return;
		}
		// A dialog that is still showing is dismissed and dropped, so only one is on screen. Each
		// call inflates a fresh layout and rebinds every dialog field.
		if (null != skuDialog && skuDialog.isShowing()) {
			skuDialog.dismiss();
			skuDialog = null;
		}

		View skuView = LayoutInflater.from(this).inflate(R.layout.layout_sku_wallet, null);

		// These fields are reassigned on every opening. The click listeners and the TextWatcher
		// below work through them, so they always point at the newest dialog.
		skuImage = skuView.findViewById(R.id.sku_image);
		skuPriceText = skuView.findViewById(R.id.sku_price);
		stockText = skuView.findViewById(R.id.stock);
		payLayout = skuView.findViewById(R.id.pay_layout);
		payText = skuView.findViewById(R.id.pay_text);
		attributeText = skuView.findViewById(R.id.attribute_text);
		quantityEdit = skuView.findViewById(R.id.quantity_edit);
		increaseButton = skuView.findViewById(R.id.increase_button);
		decreaseButton = skuView.findViewById(R.id.decrease_button);
		skuContainer = skuView.findViewById(R.id.sku_container);
		closeButton = skuView.findViewById(R.id.close_button);

		payLayout.setOnClickListener(quantityClickListener);

		increaseButton.setOnClickListener(quantityClickListener);
		decreaseButton.setOnClickListener(quantityClickListener);
		closeButton.setOnClickListener(quantityClickListener);

		List<MallProductBean.AttributeListBean> attributes = product.getAttributeList();
		if (null != attributes && attributes.size() > 0) {
			// Only the first attribute's name goes into the prompt; with no attributes, the
			// layout's own text stays.
			attributeText.setText(String.format("选择%s", attributes.get(0).getAttributeName()));
		}

		// The container is freshly inflated each time, so skuViews is cleared to stay aligned with
		// it.
		if (null == skuViews) {
			skuViews = new ArrayList<>();
		} else {
			skuViews.clear();
		}

		for (int i = 0; i < skuList.size(); i++) {
			MallProductBean.SkuListBean bean = skuList.get(i);
			View skuSubView;
			// SKUs with stock use the normal item layout and sold-out ones the disabled layout.
			// Both get the same click listener, so a sold-out SKU can still be selected.
			if (bean.getRemainQuantity() > 0) {
				skuSubView = LayoutInflater.from(this).inflate(R.layout.item_sku, skuContainer, false);
			} else {
				skuSubView = LayoutInflater.from(this).inflate(R.layout.item_sku_disabled, skuContainer, false);
			}

			TextView skuNameText = skuSubView.findViewById(R.id.sku_name);
			String skuName = bean.getShortName();

			// A null or empty short name is shown as an empty label.
			if (StringUtil.isNullString(skuName)) {
				skuName = "";
			}
			skuNameText.setText(skuName);
			// The id is the list index, which skuClickListener reads back as selectedSkuIndex.
			skuSubView.setId(i);
			skuSubView.setOnClickListener(skuClickListener);
			skuViews.add(skuSubView);
			skuContainer.addView(skuSubView);
		}

		// Re-selects the previously chosen SKU through its listener, which resets quantity to 1
		// and fills in price, image, stock and pay state. It must come after the dialog fields are
		// bound because that listener writes to them. selectedSkuIndex keeps its value between
		// openings.
		skuViews.get(selectedSkuIndex).performClick();

		quantityEdit.setText(String.valueOf(quantity));

		// The watcher is added after the initial text is set, so that setting does not pass
		// through it.
		quantityEdit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// An empty field is allowed while typing and leaves quantity unchanged.
				if (TextUtils.isEmpty(s)) {
					quantityEdit.setCursorVisible(true); // 如果输入框的内容为空，保持光标可见
				} else {
					int stock = skuList.get(selectedSkuIndex).getRemainQuantity();
					int value;
					try {
						value = Integer.parseInt(s.toString());
					} catch (NumberFormatException e) {
						// Text that does not parse as an int, such as a number too large for int,
						// falls back to the stock count.
						value = stock;
					}
					// Clamps the value to 1..stock: with stock 3, typing 7 gives 3 and typing 0
					// gives 1. With stock 0 the result is 1.
					quantity = Math.max(1, Math.min(value, stock));
					// Writing back only when the text differs ends the recursion: setText
					// re-enters this method with "3", which already matches. The cursor is then
					// moved to the end.
					if (!s.toString().equals(String.valueOf(quantity))) {
						quantityEdit.setText(String.valueOf(quantity));
						quantityEdit.setSelection(quantityEdit.getText().length());
					}
					updateQuantityState();
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

		});

		skuDialog = new Dialog(this, R.style.Dialog_common);
		skuDialog.setContentView(skuView);

		Window dialogWindow = skuDialog.getWindow();
		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = skuDialog.getWindow().getAttributes();
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		skuDialog.getWindow().setAttributes(lp);

		dialogWindow.setWindowAnimations(R.style.DialogAnimation);  // 添加动画
		skuDialog.show();
	}

	/**
	 * Shared by the dialog's minus, plus, pay and close views and dispatches on the view id.
	 */
	private final View.OnClickListener quantityClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.decrease_button) {
				// Decrease stops at 1 and increase stops at the selected SKU's stock, e.g. with
				// stock 2 and quantity 2, plus changes nothing. Each setText also runs the
				// TextWatcher, which clamps the value again.
				if (quantity > 1) {
					quantityEdit.setText(String.valueOf(--quantity));
				}
				updateQuantityState();
			} else if (view.getId() == R.id.increase_button) {
				int stock = skuList.get(selectedSkuIndex).getRemainQuantity();
				if ((quantity + 1) <= stock) {
					quantityEdit.setText(String.valueOf(++quantity));
				}
				updateQuantityState();
			} else if (view.getId() == R.id.pay_layout) {
				// placeOrder reads selectedSkuIndex and quantity before the dialog is dismissed
				// and discarded. The pay area is disabled for sold-out SKUs, so this branch runs
				// only when stock is above zero.
				placeOrder();
				if (null != skuDialog) {
					skuDialog.dismiss();
					skuDialog = null;
				}
			} else if (view.getId() == R.id.close_button) {
				// Close only dismisses the dialog; the next showSkuDialog builds a new one either
				// way.
				skuDialog.dismiss();
			}
		}
	};

	/**
	 * Runs both for SKU taps and for the performClick in showSkuDialog.
	 */
	private final View.OnClickListener skuClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			// Switching SKU resets quantity to 1 before the new stock is read, so a quantity
			// chosen for the previous SKU cannot carry over.
			quantity = 1;
			quantityEdit.setText(String.valueOf(quantity));

			selectedSkuIndex = view.getId();
			MallProductBean.SkuListBean bean = skuList.get(selectedSkuIndex);
			walletPrice = bean.getWalletPrice();
			realPrice = bean.getRealPrice();
			// The dialog price shows the SKU's wallet price, not its real price.
			skuPriceText.setText("¥" + PriceFormatUtils.formatPrice(walletPrice));
			updateQuantityState();
			ImageUtils2.loadCenterCropImage(WalletCommodityDetailActivity.this, ContentUtils.getFirstMobileImageUrl(bean.getThumbImage()), skuImage);

			int stock = bean.getRemainQuantity();
			StringBuffer sku = new StringBuffer();
			// Sold-out SKUs disable the pay area so no order can start for them; otherwise the
			// stock line reads like 库存5件.
			if (stock <= 0) {
				sku.append("库存0件");
				payLayout.setEnabled(false);
				payText.setText("已售罄，请期待");
			} else {
				sku.append("库存");
				sku.append(stock);
				sku.append("件");

				payLayout.setEnabled(true);
				payText.setText("钱包支付");
			}
			stockText.setText(sku.toString());
			// Exactly the selected view is marked selected with its name enabled; every other view
			// is cleared.
			for (int i = 0; i < skuViews.size(); i++) {
				if (i == selectedSkuIndex) {
					skuViews.get(i).findViewById(R.id.sku_name).setEnabled(true);
					skuViews.get(i).setSelected(true);
				} else {
					skuViews.get(i).findViewById(R.id.sku_name).setEnabled(false);
					skuViews.get(i).setSelected(false);
				}
			}
		}
	};

	/**
	 * Serves the fixed fragment list. destroyItem is empty, so the adapter never removes a page's
	 * fragment when it leaves the offscreen window.
	 */
	public class FragmentListAdapter extends FragmentPagerAdapter {
		private final List<Fragment> fragments;

		public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}

	/**
	 * Finds all page views, sets up the banner and its video callbacks, sizes the toolbar
	 * container, then builds the ViewPager and tabs. bindListeners relies on the views found here.
	 */
	private void initView() {
		Intent intent = getIntent();
		if (null != intent) {
			extraData = intent.getStringExtra("extra");
			Log.d("dev", "initView() called mExtra = [ " + extraData + " ]");
		}
		toolbar3 = (Toolbar) this.findViewById(R.id.toolbar3);
		toolbar3.setTitle("");
		setSupportActionBar(toolbar3);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);


		titleToolbar = this.findViewById(com.torrono.tv.lib.utils.R.id.toolbar_title);
		loadingLayout = this.findViewById(R.id.ll_loading);
		retryLayout = (LinearLayout) this.findViewById(R.id.no_net_layout);
		// networkAvailable comes from the base activity. When offline, the retry layout replaces
		// the loading view, and tapping it later retries through onClick.
		if (!networkAvailable) {
			retryLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		}
		banner = this.findViewById(R.id.banner);
		bannerHelper = new VideoImageLoader();
		banner.setImageLoader(bannerHelper);
		// 指示器居中
		banner.setIndicatorGravity(6);
		banner.isAutoPlay(false);

		bannerHelper.setPlayStateListener(new VideoImageLoader.PlayStateListener() {
			@Override
			public void onPlayStateChanged(boolean isPlaying) {
				// While the banner video plays, swiping between banner pages is blocked and
				// banner.hide is called. When playback stops, swiping returns, and banner.show
				// runs only outside full screen.
				if (isPlaying) {
					banner.setViewPagerIsScroll(false);
					banner.hide();
					// 关闭自动播放
					banner.isAutoPlay(false);
				} else {
					banner.setViewPagerIsScroll(true);
					if (!expanded) {
						banner.show();
						// 开启自动播放
						banner.isAutoPlay(false);
						banner.startAutoPlay();
					}
				}
			}

			@Override
			public void onCompleted() {
				// When the video finishes, the page returns to the normal collapsing layout.
				applyScrollMode(false);
			}
		});
		// The player's full-screen changes go through setExpanded, which records expanded and
		// switches the layout.
		bannerHelper.setFullScreenListener(fullScreen -> setExpanded(fullScreen));

		contentLayout = this.findViewById(R.id.body_layout);
		toolbarContainer = this.findViewById(R.id.toolbar_container);
		// Resolves the theme's action bar height (0 if missing) and gives it to the toolbar
		// container as a fixed height.
		TypedArray actionbarSizeTypedArray = obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
		float h = actionbarSizeTypedArray.getDimension(0, 0);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.height = (int) h;
		toolbarContainer.setLayoutParams(params);

		backButton = this.findViewById(R.id.btn_back);
		appBarLayout = this.findViewById(R.id.appbar);
		overlayView = this.findViewById(R.id.overlay);
		titleText = this.findViewById(R.id.title_text);
		tabLayout = this.findViewById(R.id.tab_layout);
		viewPager = this.findViewById(R.id.vp_fragments);

		nameText = this.findViewById(R.id.item_name);
		linePriceText = this.findViewById(R.id.line_price);
		realPriceText = this.findViewById(R.id.real_price);
		saleText = this.findViewById(R.id.sale_quantity);
		descriptionText = this.findViewById(R.id.item_description);
		purchaseButton = this.findViewById(R.id.buy_text);

		// 设置删除线
		linePriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		viewPager.setOffscreenPageLimit(3);

		// detailFragment is created here, before onCreate's first load, whose success callback
		// updates it.
		setupViewPager();
		setupTabs();
	}

	// 刷新数量按钮状态
	private void updateQuantityState() {
		// Guards against calls made before the SKUs load or with an index beyond the list.
		if (null != skuList && skuList.size() > selectedSkuIndex) {
			int stock = skuList.get(selectedSkuIndex).getRemainQuantity();
			// Minus gets level 0 exactly at quantity 1, and plus gets level 1 once quantity
			// reaches stock. With stock 5 and quantity 5, both buttons are at level 1.
			decreaseButton.setImageLevel(quantity == 1 ? 0 : 1);
			increaseButton.setImageLevel(quantity >= stock ? 1 : 0);
		}
	}

	// 切换两种模式：正常模式、全屏模式
	public void applyScrollMode(boolean isExpand) {
		AppBarLayout.LayoutParams params;
		View child;
		// The scroll flags on the app bar's first child decide whether the bar collapses.
		if (null != appBarLayout) {
			child = appBarLayout.getChildAt(0);
			params = (AppBarLayout.LayoutParams) child.getLayoutParams();
		} else {
			child = null;
			params = null;
		}

		// Expanded mode hides the back, buy and title views and clears the scroll flags so the bar
		// no longer collapses. It also turns banner paging off and sets the banner height to the
		// screen width, making it square.
		if (isExpand) { // 切换到全屏模式；隐藏顶部
			backButton.setVisibility(View.GONE);
			purchaseButton.setVisibility(View.GONE);
			titleToolbar.setVisibility(View.GONE);
			params.setScrollFlags(0);
			banner.setViewPagerIsScroll(false);
			ViewGroup.LayoutParams bannerParams = banner.getLayoutParams();
			bannerParams.height = getResources().getDisplayMetrics().widthPixels;
			banner.setLayoutParams(bannerParams);
		} else {
			backButton.setVisibility(View.VISIBLE);
			purchaseButton.setVisibility(View.VISIBLE);
			titleToolbar.setVisibility(View.VISIBLE);
			// Scroll plus exit-until-collapsed lets the bar scroll away down to its minimum
			// height. Banner paging is restored and the banner returns to 375 dp.
			params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
			child.setLayoutParams(params);
			banner.setViewPagerIsScroll(true);
			ViewGroup.LayoutParams bannerParams = banner.getLayoutParams();
			bannerParams.height = SizeUtil.dp2px(WalletCommodityDetailActivity.this, 375.0F);
			banner.setLayoutParams(bannerParams);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first leaves the intro fragment's full-screen video (restoring the normal layout
		// first), then the banner's full screen, and only then closes the page. Each press undoes
		// one level.
		if (ProductVideoFragment.isFullScreen()) {
			applyScrollMode(false); // 先设置为正常模式
			ProductVideoFragment.toggleFullScreen();
		} else if (bannerHelper.isFullScreen()) {
			bannerHelper.toggleFullScreen();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.btn_back) {
			// Playback is stopped before finishing so the video does not keep running while the
			// page closes.
			releaseBannerHelper();
			finish();
		} else if (viewId == R.id.no_net_layout) { // 重试按钮
			// Retry hides the retry layout, shows loading and reloads only when networkAvailable
			// is true; otherwise a toast asks the user to connect.
			if (networkAvailable) {
				retryLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
				reload();
			} else {
				showToastMessage("请先连接网络哦");
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape disables swipe-back and stops fitting the system windows, hiding the
		// navigation bar where one exists. Portrait restores swipe-back, fitting and the bars.
		// Other orientations change nothing.
		switch (newConfig.orientation) {
			case Configuration.ORIENTATION_LANDSCAPE: {
				swipeBackLayout.setSwipeEnabled(false);
				if (ImmersionBar.hasNavigationBar(this)) {
					ImmersionBar.with(this).fitsSystemWindows(false).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
				} else {
					ImmersionBar.with(this).fitsSystemWindows(false).init();
				}
				break;
			}
			case Configuration.ORIENTATION_PORTRAIT: {
				swipeBackLayout.setSwipeEnabled(true);
				if (ImmersionBar.hasNavigationBar(this)) {
					ImmersionBar.with(this).fitsSystemWindows(true).hideBar(BarHide.FLAG_SHOW_BAR).init();
				} else {
					ImmersionBar.with(this).fitsSystemWindows(true).init();
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_commodity_detail);
		// productCode must be set before reload, which sends it in the request. Without extras it
		// stays null.
		if (null != getIntent() && null != getIntent().getExtras()) {
			productCode = getIntent().getExtras().getString("code");
		}
		// pageName is set before any statistics call that uses it.
		pageName = "mb_goods_details_column";
		// initView finds the views that bindListeners attaches to, so this order matters.
		initView();
		bindListeners();
		reload();
	}

	// 页面销毁时需要停止播放
	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseBannerHelper();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// togglePlay is called only while playing, so it pauses the video. A video that is already
		// paused stays paused rather than being restarted.
		if (null != bannerHelper && bannerHelper.isPlaying()) {
			bannerHelper.togglePlay();
		}
	}
}

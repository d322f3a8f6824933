/*
 * Shows a community user's profile page: a header with avatar, gender, name, follow and fan
 * counts, a follow button and up to four gallery pictures, above a list of that user's posts. The
 * user id and title mode arrive as intent extras from start; onCreate builds the views and
 * listeners once, and each onResume refetches the home data, whose callback stores it in homeBean
 * and binds the header and list. Follow and unfollow requests rebind the button and reload the
 * page when they succeed. Post deletions and like changes arrive as events on the main thread that
 * patch communityList in place and notify the adapter at the matching position.
 */
package com.torrono.mobile.health.dynamic.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewNoToolbarActivity;

import ui.refresh.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import account.AccountHelper;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.DynamicContentBean;
import com.torrono.mobile.health.bean.UserCommunityHomeBean;
import com.torrono.mobile.health.bean.event.DynamicUserOperateEvent;
import com.torrono.mobile.health.bean.request.CommunityFollowRequestBean;
import com.torrono.mobile.health.bean.request.GetCommunityHomeRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.component.decoration.LRecyclerViewLinearDividerItemDecoration;
import com.torrono.mobile.health.component.decoration.LinearDividerItemDecoration;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.dynamic.UserNavigator;
import com.torrono.mobile.health.dynamic.adapter.DynamicContentAdapter;
import com.torrono.mobile.health.dynamic.adapter.GalleryAdapter;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.AmountFormatter;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserMainPageActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Page owner's id from the "user_id" extra; it is sent with every home request and decides
	 * whether onCreate sets the page up at all.
	 */
	private String userId;
	/**
	 * Chooses the pageName in onCreate and, when true, fixes the title in bindHomeData no matter
	 * whose page it is.
	 */
	private boolean isDynamicTitle;
	/**
	 * Latest home response data, replaced on each successful load; isSelf, the click handlers and
	 * the gallery listener all read from it.
	 */
	private UserCommunityHomeBean homeBean;
	/**
	 * The post list given to the adapter; updateDataEvent edits it by index and then notifies the
	 * adapter at that same index.
	 */
	private List<DynamicContentBean> communityList;
	private TextView titleText, concernNumText, concernLabelText;
	private TextView fansNumText, fansLabelText, nameText, followButton, galleryEmptyText, dynamicEmptyText;
	private View headerView, noDataLayout, dividerLine;
	private ImageView noDataPostIcon, postIcon, avatarImage, genderImage, arrowIcon;
	private RecyclerView galleryRecyclerView;
	private LRecyclerView dynamicRecyclerView;
	private GalleryAdapter galleryAdapter;
	private DynamicContentAdapter dynamicAdapter;

	/**
	 * The two extra keys must match the ones onCreate reads back; a null or empty id makes the
	 * opened page close at once.
	 */
	public static void start(Context context, String userId, boolean isDynamicTitle) {
		Intent intent = new Intent(context, UserMainPageActivity.class);
		intent.putExtra("user_id", userId);
		intent.putExtra("is_dynamic_title", isDynamicTitle);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_main_page);

		userId = getIntent().getStringExtra("user_id");
		isDynamicTitle = getIntent().getBooleanExtra("is_dynamic_title", false);
		// With an empty id no views or listeners are set up; the toast is shown and the page closes.
		if (TextUtils.isEmpty(userId)) {
			showToast("参数错误！");
			finish();
		} else {
			// pageName is inherited from BaseActivity and takes one of two values depending on the
			// title mode.
			pageName = isDynamicTitle ? "mb_my_mood_column" : "mb_personal_mood_home_column";
			initViews();
			setListeners();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate means the page refetches each time it returns to
		// the foreground, such as after posting or visiting a follow list.
		loadHomeData();
	}

	private void initViews() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		titleText = (TextView) findViewById(R.id.tv_title);
		noDataLayout = findViewById(R.id.ll_no_data);
		noDataPostIcon = (ImageView) findViewById(R.id.img_no_data_post);
		postIcon = (ImageView) findViewById(R.id.img_post);
		dynamicRecyclerView = (LRecyclerView) findViewById(R.id.rv_dynamic);
		dynamicRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		dynamicRecyclerView.setNestedScrollingEnabled(false);
		// The count check keeps a second divider from being stacked on a list that already has
		// one.
		if (dynamicRecyclerView.getItemDecorationCount() == 0) {
			dynamicRecyclerView.addItemDecoration(new LRecyclerViewLinearDividerItemDecoration(this,
					LinearLayoutManager.VERTICAL, SizeUtil.dp2px(this, 12.0F), Color.parseColor("#f5f5f5")));
		}
		// Taps on a user inside a post go to that user's page through UserNavigator.
		dynamicAdapter = new DynamicContentAdapter("user_main_page", user_id -> {
			UserNavigator.navigate(UserMainPageActivity.this, user_id);
		});
		// The header already shows the author, so per-item user info and the extra-options control
		// are hidden.
		dynamicAdapter.setShowUserInfo(false);
		dynamicAdapter.setShowMoreOps(false);
		LRecyclerViewAdapter wrapperAdapter = new LRecyclerViewAdapter(dynamicAdapter);
		// The content root is passed only for layout params; with false the header is not attached
		// there but added to the wrapper adapter, so it scrolls with the posts.
		headerView = LayoutInflater.from(this).inflate(R.layout.view_user_main_header,
				(ViewGroup) findViewById(android.R.id.content), false);
		wrapperAdapter.addHeaderView(headerView);
		dynamicRecyclerView.setAdapter(wrapperAdapter);
		// Pull-to-refresh is off because onResume reloads; load-more stays on only to show the
		// footer, whose three hints cover loading, end of data and network error.
		dynamicRecyclerView.setPullRefreshEnabled(false);
		dynamicRecyclerView.setLoadMoreEnabled(true);
		dynamicRecyclerView.setFooterViewHint("正在加载中", "没有更多数据了", "网络异常");
		dynamicRecyclerView.setFooterViewColor(R.color.sweep_bg, R.color.text_normal_color, R.color.background_child);
		dividerLine = headerView.findViewById(R.id.line);
		// Header views must be looked up on headerView, since it is not part of the activity
		// layout.
		dynamicEmptyText = (TextView) headerView.findViewById(R.id.txt_empty_dynamic);

		avatarImage = (ImageView) headerView.findViewById(R.id.iv_avatar);
		genderImage = (ImageView) headerView.findViewById(R.id.iv_gender);
		nameText = (TextView) headerView.findViewById(R.id.tv_name);
		followButton = (TextView) headerView.findViewById(R.id.btn_concern);
		concernNumText = (TextView) headerView.findViewById(R.id.tv_concern_num);
		concernLabelText = (TextView) headerView.findViewById(R.id.tv_concern_text);
		fansNumText = (TextView) headerView.findViewById(R.id.tv_fans_num);
		fansLabelText = (TextView) headerView.findViewById(R.id.tv_fans_text);
		arrowIcon = (ImageView) headerView.findViewById(R.id.iv_arrow);
		galleryRecyclerView = (RecyclerView) headerView.findViewById(R.id.rv_gallery);
		galleryEmptyText = (TextView) headerView.findViewById(R.id.txt_empty_gallery);
		galleryAdapter = new GalleryAdapter(this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		galleryRecyclerView.setLayoutManager(linearLayoutManager);
		if (galleryRecyclerView.getItemDecorationCount() == 0) {
			galleryRecyclerView.addItemDecoration(new LinearDividerItemDecoration(this,
					LinearLayoutManager.HORIZONTAL, SizeUtil.dp2px(this, 1.0F), Color.parseColor("#ffffff")));
		}
		galleryRecyclerView.setAdapter(galleryAdapter);
	}

	private void setListeners() {
		// No page request is made here; the list is marked finished at once because all posts come
		// from the single home response.
		dynamicRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// 加载更多
				dynamicRecyclerView.setNoMore(true);
			}
		});
		galleryAdapter.setOnItemClickListener(new GalleryAdapter.OnGalleryItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// Any picture tap opens the whole gallery, not the tapped position.
				UserGalleryActivity.start(UserMainPageActivity.this, (ArrayList<String>) homeBean.getPicList());
			}
		});
		postIcon.setOnClickListener(this);
		noDataPostIcon.setOnClickListener(this);
		concernNumText.setOnClickListener(this);
		concernLabelText.setOnClickListener(this);
		fansNumText.setOnClickListener(this);
		fansLabelText.setOnClickListener(this);
		arrowIcon.setOnClickListener(this);
	}

	/**
	 * Sends the app code, the page owner's id and the viewer's own id; the response's followed
	 * flag later sets the follow button.
	 */
	private void loadHomeData() {
		showLoading();
		GetCommunityHomeRequestBean request = new GetCommunityHomeRequestBean();
		request.setAppCode(AppConfig.appCode);
		request.setUserId(userId);
		request.setCurrentUserId(AccountHelper.getInstance(this).getUUID());
		ApiClient.getInstance().getCommunityHome(request, new ApiClient.ApiCallback() {

			@Override
			public void success(Object result) {
				handleHomeResult((BaseResponseBean<UserCommunityHomeBean>) result);
			}

			@Override
			public void failure(String msg) {
				hideLoading();
				showToast("数据请求失败！");
			}

			// Loading is hidden on both paths; a non-zero code only shows a toast and leaves the
			// previously bound data in place.
			public void handleHomeResult(BaseResponseBean<UserCommunityHomeBean> result) {
				hideLoading();
				if (result.getCode() == 0) {
					homeBean = result.getData();
					// URLs are resolved before binding so the gallery adapter and the full gallery
					// screen both receive complete addresses.
					if (homeBean.getPicList() != null && homeBean.getPicList().size() > 0) {
						resolvePicUrls();
					}
					bindHomeData();
				} else {
					showToast("数据请求失败！");
				}
			}
		});
	}

	/**
	 * Rewrites relative entries of the picture list in place: "upload/a.jpg" becomes
	 * AppConfig.cdnResourceUrl + "upload/a.jpg", while entries not starting with "upload" are left
	 * as they are.
	 */
	private void resolvePicUrls() {
		for (int i = 0; i < homeBean.getPicList().size(); i++) {
			String url = homeBean.getPicList().get(i);
			if (url.startsWith("upload")) {
				homeBean.getPicList().set(i, AppConfig.cdnResourceUrl + url);
			}
		}
	}

	private void bindHomeData() {
		// The avatar click listener is set only when an avatar exists, and the preview opens the
		// large version of the image with no save directory.
		if (!TextUtils.isEmpty(homeBean.getAvatar())) {
			ImageLoader.loadCircleImage(UserMainPageActivity.this, avatarImage, homeBean.getAvatar(),
					SizeUtil.dp2px(UserMainPageActivity.this, 1.0F), Color.parseColor("#ffffff"));
			avatarImage.setOnClickListener(view -> {
				startActivity(new BGAPhotoPreviewNoToolbarActivity
						.IntentBuilder(UserMainPageActivity.this).saveImgDir((File) null).previewPhoto(ImageLoader.getLargeUrl(homeBean.getAvatar()))
						.build());
			});
		}
		// Any gender other than "M", including null, shows the female icon.
		if ("M".equals(homeBean.getGender())) {
			genderImage.setImageResource(R.drawable.ic_sex_male);
		} else {
			genderImage.setImageResource(R.drawable.ic_sex_female);
		}
		String name;
		// The user id stands in when there is no role name; if both are empty, the name view keeps
		// whatever text it had.
		if (TextUtils.isEmpty(homeBean.getRoleName())) {
			name = homeBean.getUserId();
		} else {
			name = homeBean.getRoleName();
		}
		if (!TextUtils.isEmpty(name)) {
			nameText.setText(name);
		}
		// Title priority: title mode first, then the viewer's own page, otherwise the name-based
		// title, where the toolbar post icon is also hidden.
		if (isDynamicTitle) {
			titleText.setText("我的动态");
		} else if (isSelf()) {
			titleText.setText("我的主页");
		} else {
			postIcon.setVisibility(View.GONE);
			titleText.setText(name + "的主页");
		}
		concernNumText.setText(AmountFormatter.format(homeBean.getFollowCount()));
		fansNumText.setText(AmountFormatter.format(homeBean.getFansCount()));
		// The follow button appears only on another user's page that has a non-empty id.
		if (!TextUtils.isEmpty(homeBean.getUserId()) && !isSelf()) {
			followButton.setVisibility(View.VISIBLE);
			bindFollowButton(homeBean.getUserId(), followButton, homeBean.getFollowed());
		} else {
			followButton.setVisibility(View.GONE);
		}
		if (homeBean.getPicList() != null && homeBean.getPicList().size() > 0) {
			// With more than four pictures the first four are copied into a new list, so seven
			// pictures show indices 0 to 3; the arrow then opens the full list.
			galleryAdapter.setData(homeBean.getPicList().size() > 4 ? new ArrayList(homeBean.getPicList().subList(0, 4))
					: homeBean.getPicList());
			arrowIcon.setVisibility(View.VISIBLE);
			galleryRecyclerView.setVisibility(View.VISIBLE);
			galleryEmptyText.setVisibility(View.GONE);
		} else {
			arrowIcon.setVisibility(View.GONE);
			galleryRecyclerView.setVisibility(View.GONE);
			galleryEmptyText.setVisibility(View.VISIBLE);
			galleryEmptyText.setText(getText(isSelf() ? R.string.dynamic_my_gallery_empty : R.string.dynamic_gallery_empty));
		}
		communityList = homeBean.getCommunityList();
		if (communityList != null && communityList.size() > 0) {
			noDataLayout.setVisibility(View.GONE);
			// Hides the post icon for other users again, which also covers title mode, where the
			// title branch leaves it visible.
			if (!isSelf()) {
				postIcon.setVisibility(View.GONE);
			}
			dynamicAdapter.setData(communityList);
			dynamicRecyclerView.setVisibility(View.VISIBLE);
			dividerLine.setVisibility(View.VISIBLE);
			dynamicEmptyText.setVisibility(View.GONE);
			// The whole list arrives in one response, so the footer goes straight to its end
			// state.
			dynamicRecyclerView.setNoMore(true);
		} else {
			// On an empty own page the list gives way to the no-data layout, which has its own
			// post icon; for others the list stays visible so the header still shows, with an
			// empty message under it.
			if (isSelf()) {
				dynamicRecyclerView.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
				postIcon.setVisibility(View.GONE);
			} else {
				dividerLine.setVisibility(View.GONE);
				dynamicEmptyText.setVisibility(View.VISIBLE);
				dynamicEmptyText.setText(R.string.dynamic_my_dynamic_empty);
			}
		}
	}

	/**
	 * Compares the logged-in account's id with the loaded owner id, so it can only be called after
	 * homeBean is set; a null owner id gives false.
	 */
	private boolean isSelf() {
		return AccountHelper.getInstance(this).getUUID().equals(homeBean.getUserId());
	}

	/**
	 * Activated is the inverse of followed, so the two label states also differ in view state.
	 * Each call replaces the click listener, which captures the state as of this bind and requests
	 * the opposite.
	 */
	private void bindFollowButton(final String userId, final TextView button, final boolean followed) {
		button.setVisibility(View.VISIBLE);
		button.setActivated(!followed);
		button.setText(followed ? "已关注" : "+关注");
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleFollow(userId, button, !followed);
			}
		});
	}

	/**
	 * The page owner goes in userId and the viewer in fansId; follow picks the follow call when
	 * true and the unfollow call otherwise.
	 */
	private void toggleFollow(final String userId, final TextView button, final boolean follow) {
		CommunityFollowRequestBean request = new CommunityFollowRequestBean();
		request.setAppCode(AppConfig.appCode);
		request.setUserId(userId);
		request.setFansId(AccountHelper.getInstance(this).getUUID());
		if (follow) {
			ApiClient.getInstance().followCommunityUser(request, new ApiClient.ApiCallback() {

				@Override
				public void success(Object result) {
					handleFollowResult((BaseResponseBean<String>) result);
				}

				@Override
				public void failure(String msg) {
					showToast("关注失败！");
				}

				public void handleFollowResult(BaseResponseBean<String> result) {
					if (result.getCode() == 0) {
						// The button is rebound at once, and the reload then refreshes the fan
						// count and the followed flag from the server.
						bindFollowButton(userId, button, true);
						loadHomeData();
					} else if (result.getCode() == 27001) {
						showToast("你已关注过了！");
					} else {
						if (!TextUtils.isEmpty(result.getText())) {
							showToast(result.getText());
						} else {
							showToast("关注失败！");
						}
					}
				}
			});
		} else {
			ApiClient.getInstance().unfollowCommunityUser(request, new ApiClient.ApiCallback() {

				@Override
				public void success(Object result) {
					handleUnfollowResult((BaseResponseBean<String>) result);
				}

				@Override
				public void failure(String msg) {
					showToast("取消关注失败！");
				}

				public void handleUnfollowResult(BaseResponseBean<String> result) {
					if (result.getCode() == 0) {
						bindFollowButton(userId, button, false);
						loadHomeData();
					} else if (result.getCode() == 27002) {
						showToast("你已取消关注过了！");
					} else {
						if (!TextUtils.isEmpty(result.getText())) {
							showToast(result.getText());
						} else {
							showToast("取消关注失败！");
						}
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// The number and its label open the same user list; 1 is passed for the follow count's
		// list and 2 for the fans count's list.
		if (v == concernNumText || v == concernLabelText) {
			DynamicUserListActivity.start(this, homeBean.getUserId(), 1);
		} else if (v == fansNumText || v == fansLabelText) {
			DynamicUserListActivity.start(this, homeBean.getUserId(), 2);
		} else if (v == arrowIcon) {
			UserGalleryActivity.start(this, (ArrayList<String>) homeBean.getPicList());
		} else if (v == postIcon || v == noDataPostIcon) {
			PostDynamicActivity.start(this);
		}
	}

	/**
	 * Events are ignored until a load has set communityList; posts are matched by comparing ids as
	 * long values, and only the first match is changed.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateDataEvent(DynamicUserOperateEvent event) {
		if (event.getDynamicId() != null && communityList != null) {
			int index = -1;
			for (int i = 0; i < communityList.size(); i++) {
				if (communityList.get(i).getDynamicId().longValue() == event.getDynamicId().longValue()) {
					index = i;
					break;
				}
			}
			if (index != -1) {
				if (event.isUserDelete()) {
					communityList.remove(index);
					dynamicAdapter.notifyItemRemoved(index);
				} else if (event.getUserLikeOrUnlike() != null) {
					DynamicContentBean bean = communityList.get(index);
					bean.setLiked(event.getUserLikeOrUnlike());
					// The like count moves by one in the event's direction, so a post with 5 likes
					// shows 6 after a like and 4 after an unlike.
					bean.setLikeCount(event.getUserLikeOrUnlike() ? bean.getLikeCount() + 1 : bean.getLikeCount() - 1);
					dynamicAdapter.notifyItemChanged(index);
				}
			}
		}
	}
}

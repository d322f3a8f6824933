/*
 * Builds a settings screen of three grouped sections, sends row taps to other screens, and runs
 * the logout sequence. Logout calls the server and stores any guest id it returns. It then unbinds
 * the push account, reports the binding to the server, clears local device and preference state,
 * and reopens phone login. On creation it also asks the server about an upgrade. A newer version
 * sets hasNewVersion, the only state shared between that network callback and the adapter, which
 * reads it to show a dot on the upgrade row.
 */
package com.torrono.mobile.health.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.config.ActivityStack;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.BindUserRequest;
import com.torrono.mobile.health.bean.request.GsgCheckUpgradeRequest;
import com.torrono.mobile.health.bean.request.UserLogoutRequestBean;
import com.torrono.mobile.health.bean.response.GsgCheckApkUpgradeResponse;
import com.torrono.mobile.health.bean.response.Response;
import com.torrono.mobile.health.bean.response.UserLogoutResponseBean;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.torrono.mobile.health.component.dialog.LoadingDialog;
import com.torrono.mobile.health.component.recyclerview.GroupRecyclerViewAdapter;
import com.torrono.mobile.health.login.PhoneLoginActivity;
import com.torrono.mobile.health.mine.device.watch.WatchState;
import com.torrono.mobile.health.tool.PreferenceUtils;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.AnalyticsManager;

public class SettingActivity extends BaseActivity {
	private static final String TAG = SettingActivity.class.getSimpleName();
	private Toolbar toolbar;
	private RecyclerView recyclerView;
	private SettingAdapter adapter;
	/**
	 * Set only by the upgrade check, and read only when binding section 1, row 1.
	 */
	private boolean hasNewVersion = false;
	protected LoadingDialog  loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Page identifier passed to the analytics click tracking for the logout row.
		pageCode = "mb_setup_page_column";
		initViews();
		initData();
		// Runs after initViews, so the adapter already exists when the callback calls
		// notifyDataSetChanged.
		checkApkUpgrade();
	}


	private void initViews() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		adapter = new SettingAdapter(this);
		// Sections and rows follow the adapter's fixed shape: section 0 holds account management
		// and feedback, section 1 holds about us and upgrade, and section 2 holds only the logout
		// row, so any other section falls to the else branch.
		adapter.setOnItemClickListener((view,section,row) -> {
			if(section==0){
				if(row == 0){
					//账户管理
					startActivity(new Intent(this, AccountManageActivity.class));
				}else{
					//反馈
					startActivity(new Intent(this, FeedbackActivity.class));
				}
			}else if(1==section){
				if(row == 0){
					//关于我们
					startActivity(new Intent(this, AboutUsActivity.class));
				}else{
					//升级
					startActivity(new Intent(this, ApkUpgradeActivity.class));
				}
			}else{
				//退出登录
				AnalyticsManager.getInstance().trackClick(this, pageCode, "mb_log_out_button");
				// Logout starts only from the positive button; the negative button only dismisses
				// the dialog.
				new AlertDialog.Builder(this).setMessage("您确定要退出登录吗？").setCancelable(true)
						.setNegativeButton("取消", (dialog, v) -> {
							dialog.dismiss();
						})
						.setPositiveButton("确定", (dialog, v) -> {
							dialog.dismiss();
							logout();
						}).build().show();
			}
		});
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}



	private void initData() {
	}

	/**
	 * Sends the stored uid, the device code and device type "mobile"; the loading dialog stays up
	 * until the server answers or the call fails.
	 */
	private void logout() {
		showLoading();
		UserLogoutRequestBean requestBean = new UserLogoutRequestBean();
		requestBean.setUid(AccountManager.getInstance(this).getUUID());
		requestBean.setDeviceCode(AccountManager.getInstance(this).getDeviceCode());
		requestBean.setDeviceType("mobile");
		ApiClient.getInstance().logout(requestBean, new ApiClient.ApiCallback() {
			@Override
			public void success(Object data) {
				UserLogoutResponseBean responseBean = (UserLogoutResponseBean)data;
				handleLogoutResponse(responseBean);
			}
			private void handleLogoutResponse(UserLogoutResponseBean responseBean) {
				hideLoading();
				// Only code 0 moves on to unbinding and leaving; any other code shows a toast, and
				// a network failure only logs, so in both cases the user stays signed in.
				if(responseBean.getCode() == 0){
					// The guest uid replaces the stored UUID before unbindAccount2 runs, so its
					// bind request reads the guest id through getUUID instead of the old user id.
					if(responseBean.getGuestUid()!=null) AccountManager.getInstance(SettingActivity.this).setUUID(responseBean.getGuestUid());
					unbindAccount2();
				}else {
					showToast("退出登录失败");
				}
			}
			@Override
			public void failure(String message) {
				Log.i("SettingActivity","退出登录失败");
				hideLoading();
			}
		});
	}

	private void unbindAccount2() {
		// The push device id is read before the unbind call, and the request built in the callback
		// uses this captured value.
		final String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
		PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
			@Override
			public void onSuccess(String s) {
				BindUserRequest bindDeviceRequest = new BindUserRequest();
				bindDeviceRequest.setAppCode(AppConstants.APP_CODE);
				bindDeviceRequest.setAppKey(AppConstants.getAppKey(SettingActivity.this));
				bindDeviceRequest.setDeviceId(deviceId);
				bindDeviceRequest.setDeviceType(AppConstants.DEVICE_TYPE);
				bindDeviceRequest.setUserId(AccountManager.getInstance(SettingActivity.this).getUUID());
				// Success and failure of this request both end in clearDataAndExit, so a server
				// error here does not keep the user on this screen.
				ApiClient.getInstance().bindUser(bindDeviceRequest, new ApiClient.ApiCallback() {
					@Override
					public void success(Object data) {
						Response response = (Response)data;
						handleUnbindResponse(response);
					}
					private void handleUnbindResponse(Response response) {
						clearDataAndExit();
					}
					@Override
					public void failure(String message) {
						clearDataAndExit();
					}
				});
			}
			@Override
			public void onFailed(String s, String s1) {
				Log.i(TAG, "unbindAccount failed: " + s + " " + s1);
				// Posted to the UI thread because clearDataAndExit finishes activities and starts
				// a new one.
				runOnUiThread(() -> clearDataAndExit());
			}
		});
	}

	/**
	 * Finishes every activity in the stack, resets watch state and bluetooth SDK state, and
	 * removes the stored WeChat user info, vip flag and vip refresh time. It then opens phone
	 * login and finishes this activity.
	 */
	private void clearDataAndExit() {
		ActivityStack.getInstance().finishAll();
		com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.d_2.a().f();
		com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.d_2.a().e();
		WatchState.reset();
		com.zhj.bluetooth.zhjbluetoothsdk.b.d_2.a(this, null);

		PreferenceUtils.remove(this, "wx_user_info");//清空微信用户信息
		PreferenceUtils.remove(this, "vip");
		PreferenceUtils.remove(this, "refreshVipTime");
		//启动登录页面
		startActivity(new Intent(this, PhoneLoginActivity.class));
		finish();
	}


	/**
	 * Sends this build's version name and code with the device code; the result can only turn
	 * hasNewVersion on, and a failure only logs.
	 */
	private void checkApkUpgrade() {
		GsgCheckUpgradeRequest requestBean = new GsgCheckUpgradeRequest();
		requestBean.setApkVersion("2.9.6");
		requestBean.setApkVersionCode(2960);
		requestBean.setAppCode(AppConstants.APP_CODE);
		requestBean.setMac(AccountManager.getInstance(SettingActivity.this).getDeviceCode());
		requestBean.setUpdateType("plugin");
		ApiClient.getInstance().checkApkUpgrade(requestBean, new ApiClient.ApiCallback() {
			@Override
			public void success(Object data) {
				GsgCheckApkUpgradeResponse responseBean = (GsgCheckApkUpgradeResponse)data;
				Log.i(TAG,"检查更新成功");
				handleUpgradeResponse(responseBean);
			}
			private void handleUpgradeResponse(GsgCheckApkUpgradeResponse responseBean) {
				if(responseBean.getData()!=null && !TextUtils.isEmpty(responseBean.getData().getApkVersion())){
					//服务端版本号与本地版本名逐段比较
					if(ApkUpgradeActivity.compareVersions(responseBean.getData().getApkVersion(), NetworkUtils.getVersionName(SettingActivity.this)) > 0){
						hasNewVersion = true;
						adapter.notifyDataSetChanged();
					}
				}
			}
			@Override
			public void failure(String message) {
				Log.i(TAG,"检查更新失败");
			}
		});
	}

	@Override
	public void showLoading(){
		// Any dialog still held is dismissed and replaced, so repeated calls leave one dialog on
		// screen.
		runOnUiThread(() -> {
			if(loadingDialog!=null){
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			loadingDialog = new LoadingDialog.Builder(this).setCancelable(true)
					.setMessage("请稍等...").build();
			loadingDialog.show();
		});
	}

	@Override
	public void hideLoading(){
		// The reference is kept after dismissing; the next showLoading dismisses it again and
		// builds a new one.
		runOnUiThread(() -> {
			if(loadingDialog!=null){
				loadingDialog.dismiss();
			}
		});
	}

	/**
	 * Grouped adapter with a fixed shape of 3 sections holding 2, 2 and 1 rows, five rows in
	 * total.
	 */
	class SettingAdapter extends GroupRecyclerViewAdapter{
		private Context context;

		@Override
		public RecyclerView.ViewHolder getViewHolder(View view) {
			return createViewHolder(view);
		}

		@Override
		public void onBindView(RecyclerView.ViewHolder holder, int section, int relativePosition) {
			bindItemView((SettingViewHolder)holder,section,relativePosition);
		}

		public SettingAdapter(Context context) {
			this.context = context;
		}

		@Override
		protected int getSectionCount() {
			return 3;
		}

		@Override
		protected int getItemCountForSection(int section) {
			// For example, section 1 gives 2 and section 2 gives 1.
			return section==0||1==section?2:1;
		}

		@Override
		protected int getSectionItemViewType(int section, int position) {
			// View type 1 is used for the logout section only, and getItemLayoutResId maps it to
			// item_logout; every other row uses item_setup2.
			return 2==section?1:0;
		}

		@Override
		public int getItemLayoutResId(int viewType) {
			return 1==viewType?R.layout.item_logout:R.layout.item_setup2;
		}

		public SettingViewHolder createViewHolder(View view) {
			return new SettingViewHolder(view);
		}

		/**
		 * Only sections 0 and 1 get titles here; the logout row shows its layout as inflated. The
		 * last row of each of these two sections hides its divider.
		 */
		public void bindItemView(SettingViewHolder holder, int section,int relativePosition) {

			if(section==0){
				if(relativePosition == 0){
					//账户管理
					holder.titleView.setText(context.getResources().getString(R.string.mine_account_manage));
				}else{
					//反馈
					holder.titleView.setText(context.getResources().getString(R.string.mine_feedback));
					holder.dividerView.setVisibility(View.GONE);
				}
			}else if(1==section){
				if(relativePosition == 0){
					holder.titleView.setText(context.getResources().getString(R.string.mine_about_us));
				}else{
					holder.titleView.setText(context.getResources().getString(R.string.mine_upgrade));
					if(hasNewVersion){
						holder.spotView.setVisibility(View.VISIBLE);
					}
					holder.dividerView.setVisibility(View.GONE);
				}
			}
		}

		class SettingViewHolder extends RecyclerView.ViewHolder{

			TextView titleView;
			View spotView;
			View dividerView;
			public SettingViewHolder(View itemView) {
				super(itemView);
				titleView = (TextView) itemView.findViewById(R.id.tv_title);
				spotView = itemView.findViewById(R.id.spot);
				dividerView = itemView.findViewById(R.id.segmentation_line);
			}
		}
	}
}

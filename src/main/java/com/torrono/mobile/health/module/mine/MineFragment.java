/*
 * Shows the current account's profile centre: avatar, masked or fallback nickname, account ID,
 * gender icon, follow/fan/like counts, red-dot badges for gifts, friend requests and messages, and
 * a grid of entries that open other screens. Profile data comes from a user-info request. Its
 * success also caches a third-party-style record in shared preferences, which later loads read
 * back when the server nickname is empty. Counts, badges and the message dot are re-requested on
 * every resume, while the profile is loaded in initData and again whenever the profile editor
 * opened from the avatar returns. One badge drawable, created in initView, is reused by the friend
 * and gift badge loaders, and each network callback that touches views checks that its bound view
 * is non-null first.
 */
package com.torrono.mobile.health.module.mine;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeFragment;
import com.torrono.mobile.health.bean.DynamicUserInfoBean;
import com.torrono.mobile.health.bean.NewMsgNumBean;
import com.torrono.mobile.health.bean.ThirdUserInfoBean;
import com.torrono.mobile.health.bean.UserInfoBean;
import com.torrono.mobile.health.bean.event.RefreshHomeDataBean;
import com.torrono.mobile.health.bean.request.GetDynamicUserDataRequestBean;
import com.torrono.mobile.health.bean.request.IntegralGiftTipsRequest;
import com.torrono.mobile.health.bean.request.MsgRequestBean;
import com.torrono.mobile.health.bean.request.Request;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.request.UserRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.data.friend.activity.FriendActivity;
import com.torrono.mobile.health.discover.mall.activity.MyOrderActivity;
import com.torrono.mobile.health.dynamic.activity.FollowAndFansListActivity;
import com.torrono.mobile.health.dynamic.activity.PersonalHomepageActivity;
import com.torrono.mobile.health.module.mine.activity.MyActivitiesActivity;
import com.torrono.mobile.health.module.mine.clock_in.MyClockInActivity;
import com.torrono.mobile.health.module.mine.coach.MyConcernActivity;
import com.torrono.mobile.health.module.mine.collection.MyCollectionActivity;
import com.torrono.mobile.health.module.mine.device.DeviceManagementActivity;
import com.torrono.mobile.health.module.mine.gym.GymExchangeActivity;
import com.torrono.mobile.health.module.mine.info.UserInfoActivity;
import com.torrono.mobile.health.module.mine.integral_mall.activity.IntegralGiftActivity;
import com.torrono.mobile.health.module.mine.integral_mall.activity.IntegralMallActivity;
import com.torrono.mobile.health.module.mine.lucky_money.MyRedActivity;
import com.torrono.mobile.health.module.mine.message.activity.MessageActivity;
import com.torrono.mobile.health.module.mine.projection.MineScreenActivity;
import com.torrono.mobile.health.module.mine.sensor.SensorScanActivity;
import com.torrono.mobile.health.module.mine.setting.SettingActivity;
import com.torrono.mobile.health.module.mine.vip.MyVipActivity;
import com.torrono.mobile.health.module.mine.vip.VideoVipActivity;
import com.torrono.mobile.health.module.mine.wallet.MyWalletActivity;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.qrcode.CaptureActivity;
import com.torrono.mobile.health.tool.SharedPrefsUtils;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.tool.UserInfoHelper;
import com.torrono.mobile.health.tool.TrackingLogger;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.training.activity.CustomizedCourseActivity;
import com.torrono.mobile.health.training.activity.MineTrainingActivity;
import com.torrono.mobile.health.view.widget.DinFontTextView;
import com.torrono.tv.lib.utils.toast.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

import app.session.UserSession;

import account.AccountHelper;

public class MineFragment extends BaseButterKnifeFragment  {

    private static final String TAG = "MineFragment";

    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.iv_gender)
    ImageView mIvGender;
    @BindView(R.id.tv_user_id)
    TextView mTvUserId;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.iv_scan)
    ImageView mIvScan;
    @BindView(R.id.iv_setting)
    ImageView mIvSetting;
    @BindView(R.id.iv_message)
    ImageView mIvMessage;
    @BindView(R.id.view_msg_tips)
    View mViewMsgTips;
    @BindView(R.id.btn_home)
    @SuppressLint("NonConstantResourceId")
    TextView mBtnHome;
    @BindView(R.id.tv_mine_gift)
    TextView mTvMineGift;
    @BindView(R.id.tv_mine_friend)
    TextView mTvMineFriend;

    @BindView(R.id.tv_follow_count)
    DinFontTextView mTvFollowCount;
    @BindView(R.id.tv_fans_count)
    DinFontTextView mTvFansCount;
    @BindView(R.id.tv_like_count)
    DinFontTextView mTvLikeCount;

    @BindView(R.id.tv_my_activity)
    TextView mTvMyActivity;

    @BindView(R.id.view_mine_12)
    View mLlMine12;


    /**
     * Profile payload from the last successful user-info response; replaced on every successful
     * load.
     */
    private UserInfoResponseBean.DataBean userData;
    /**
     * Copied from the profile's getHasChangeSex value on each successful load.
     */
    private int changeSexCount;
    /**
     * Avatar URL of the last loaded profile; it is also written into the cached third-party
     * record.
     */
    private String avatarUrl;

    // 是否已加载用户信息
    private boolean userInfoLoaded = false;

    /**
     * Serialises a ThirdUserInfoBean to JSON under the "user_info" preference key, overwriting any
     * earlier record. Location and language fields are fixed constants, and the account UUID is
     * stored as both openid and unionid. loadUserInfo reads this record back as its nickname
     * fallback.
     */
    private void saveThirdUserInfo(String headImage, String nickName, String unionId, String gender) {
        ThirdUserInfoBean infoBean = new ThirdUserInfoBean();
        infoBean.setCity("China");
        infoBean.setCountry("CN");
        infoBean.setHeadimgurl(headImage);
        infoBean.setLanguage("zh_CN");
        infoBean.setNickname(nickName);
        infoBean.setOpenid(unionId);
        infoBean.setProvince("");
        infoBean.setSex(gender);
        infoBean.setUnionid(unionId);
        SharedPrefsUtils.putString(activity, "user_info", new Gson().toJson(infoBean));
    }

    /**
     * 设置角标显示
     */
    private Drawable badgeDrawable;

    /**
     * 打开用户资料页并接收结果
     */
    private ActivityResultLauncher<Intent> activityLauncher;

    /**
     * Requests the profile for the AccountHelper UUID. On code 0 it fills the header views and
     * replaces UserSession.userInfo; a non-zero code or a failure leaves the header as it was.
     */
    private void loadUserInfo() {
        UserInfoRequestBean bean = new UserInfoRequestBean();
        // The flag is a static on Request, so setting it here also leaves it set for every later
        // request.
        Request.responseOnMainThread = true;
        bean.setUserId(AccountHelper.getInstance(activity).getUUID());
        bean.setAppCode(AppConfig.appCode);
        bean.setRole(AppConfig.userType);
        ApiClient.getInstance().getUserInfo(bean, new ApiClient.ResponseCallback<UserInfoResponseBean>() {

            @Override
            public void success(UserInfoResponseBean response) {

                // 视图已解绑时不再更新
                if (mIvHead == null) {
                    return;
                }

                Log.i(TAG, "获取个人资料成功");
                if (response.getCode() == 0) {
                    // Stored in the static UserSession field, replacing the previous response for
                    // every reader of that field.
                    UserSession.userInfo = response;
                    userData = response.getData();
                    changeSexCount = userData.getHasChangeSex();
                    UserInfoBean infoBean = new UserInfoBean();
                    String nickName = userData.getRoleName();
                    infoBean.setAvatar(userData.getAvatar());
                    infoBean.setNickName(nickName);
                    infoBean.setGender(userData.getGender());
                    infoBean.setBirth(userData.getBirth());
                    infoBean.setHeight(userData.getHeight());
                    infoBean.setWeight(userData.getWeight());
                    infoBean.setTargetWeight(userData.getTargetWeight());
                    avatarUrl = userData.getAvatar();
                    // The 1dp value is converted to pixels for the current density before being
                    // passed with white as the transform parameters.
                    UserInfoHelper.loadTransformedImage(getActivity(), mIvHead, avatarUrl, SizeUtil.dp2px(getActivity(), 1f), Color.parseColor("#ffffff"));
                    mTvUserId.setText("账号ID：" + AccountHelper.getInstance(getActivity()).getUUID());

                    // Any gender other than exactly "M", including null, shows the woman icon.
                    if ("M".equals(userData.getGender())) {
                        mIvGender.setImageResource(R.drawable.icon_gender_man);
                    } else {
                        mIvGender.setImageResource(R.drawable.icon_gender_woman);
                    }
                    // An empty or null server nickname falls back to the nickname in the cached
                    // "user_info" record.
                    if (TextUtils.isEmpty(nickName)) {

                        String userInfoStr = SharedPrefsUtils.getString2(activity, "user_info", "");
                        // Gson returns null for an empty string, so when no record is cached the
                        // null check below takes the else branch.
                        ThirdUserInfoBean thirdUserInfoBean = new Gson().fromJson(userInfoStr, ThirdUserInfoBean.class);
                        if (thirdUserInfoBean != null && !TextUtils.isEmpty(thirdUserInfoBean.getNickname())) {
                            nickName = thirdUserInfoBean.getNickname();

                            // Nicknames longer than 10 characters have the view capped at 8 ems.
                            if (nickName.length() > 10) {
                                mTvNickname.setMaxEms(8);
                            }
                            mTvNickname.setText(nickName);
                        } else {
                            // With no usable fallback the text view keeps whatever it showed
                            // before, and the empty nickname is what gets cached below.
                            nickName = "";
                        }

                    } else {
                        // 昵称为手机号，进行脱敏处理
                        Pattern pattern = Pattern.compile("^(1[3-9])\\d{9}$");
                        // The pattern accepts only exactly 11 digits starting with 1 and a second
                        // digit from 3 to 9. Characters 3 to 6 are then replaced: for example
                        // 13900001111 becomes 139 plus **** plus 1111, that is 139****1111.
                        Matcher matcher = pattern.matcher(nickName);
                        if (matcher.matches()) {
                            nickName = nickName.substring(0, 3) + "****" + nickName.substring(7);
                            mTvNickname.setText(nickName);
                        } else {
                            // A nickname that already contains **** is treated as masked and skips
                            // the ems cap; any other name over 10 characters is capped at 8 ems.
                            if (!nickName.contains("****")) {
                                if (nickName.length() > 10) {
                                    mTvNickname.setMaxEms(8);
                                }
                            }
                            mTvNickname.setText(nickName);
                        }
                    }

                    // 标记用户信息已加载
                    userInfoLoaded = true;

                    // Caches the nickname as resolved above (masked, fallback or empty), not the
                    // raw server value, so a later empty-nickname fallback reads back the masked
                    // form.
                    saveThirdUserInfo(avatarUrl, nickName, AccountHelper.getInstance(activity).getUUID(), userData.getGender());
                }
            }

            @Override
            public void failure(String msg) {
                // Failure only logs; the header keeps its previous contents.
                Log.i(TAG, "获取个人资料失败");
            }
        });
    }

    /**
     * Fetches the unread friend-request count, keyed by AppConfig.userId rather than the
     * AccountHelper UUID, and shows or removes a red dot on the friends entry.
     */
    private void loadFriendTips() {
        UserRequest request = new UserRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AppConfig.userId);
        ApiClient.getInstance().getUnreadFriendRequestNum(request, new ApiClient.ResponseCallback<BaseResponseBean<Integer>>() {

            // Places the badge as an 8dp square whose left edge is 12dp right of the label's
            // horizontal centre. For example, a 200px-wide label at 2x density gives a centre of
            // 100 and bounds from 124,0 to 140,16.
            private void setBadgeBounds() {
                int width = mTvMineFriend.getMeasuredWidth() / 2;
                badgeDrawable.setBounds(
                        width + SizeUtil.dp2px(getActivity(), 12f), 0,
                        width + SizeUtil.dp2px(getActivity(), 20f), SizeUtil.dp2px(getActivity(), 8f)
                );

                // Added to the view overlay, so the dot draws above the label without changing its
                // layout; the gift badge uses the same drawable instance.
                mTvMineFriend.getOverlay().add(badgeDrawable);
            }

            @Override
            public void success(BaseResponseBean<Integer> bean) {
                // A non-zero code returns before the overlay is touched, so any existing dot
                // stays.
                if (bean.getCode() != 0) {
                    return;
                }

                if (mTvMineFriend != null) {
                    // Clearing first removes an earlier dot, so repeated resumes never stack dots
                    // and a zero count leaves none.
                    mTvMineFriend.getOverlay().clear();

                    if (bean.getData() > 0) {
                        // Posting moves the measured-width read to a later UI-thread message,
                        // after the label has had a chance to be measured.
                        mTvMineFriend.post(this::setBadgeBounds);
                    }
                }
            }

            // Failure keeps whatever badge is currently shown.
            @Override
            public void failure(String msg) {
            }

        });
    }

    /**
     * 用户信息结果回调
     */
    private void onUserInfoResult(ActivityResult result) {
        // Reloads the profile and dynamic counts whatever the result code, so a cancelled edit
        // also triggers both requests.
        getUserInfo();
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initData() {
        // Loads profile, counts and message dot here; onResume requests the counts and the message
        // dot again.
        Log.d(TAG, "initData() called");
        getUserInfo();
        loadMsgTips();
    }

    @Override
    protected void initEvent() {
        // Opens the profile editor through the launcher registered in onCreate, so returning from
        // it reloads the profile.
        mIvHead.setOnClickListener(v -> {
            if (!allowClick()) {
                return;
            }
            activityLauncher.launch(new Intent(activity, UserInfoActivity.class));
        });
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    protected void initView() {
        Log.d(TAG, "initView() called");
        // Created once here and shared by both badge loaders.
        badgeDrawable = activity.getDrawable(R.drawable.shape_home_item_tips);
        refreshMine12Visibility();
    }

    /**
     * Hides mLlMine12 while AppConfig.gymBusinessHidden is true and shows it otherwise. The null
     * check lets the event handler run safely on the view field when the layout is not bound.
     */
    private void refreshMine12Visibility() {
        if (mLlMine12 != null) {
            mLlMine12.setVisibility(AppConfig.gymBusinessHidden ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * One handler for every listed id. Each case either builds an Intent that is started at the
     * end or launches its own screen and leaves intent null.
     */
    @OnClick({R.id.btn_device_manage, R.id.btn_coach, R.id.btn_customized_course,
            R.id.btn_mine_training, R.id.btn_food, R.id.btn_mine_screen, R.id.btn_sensor,
            R.id.btn_mine_red, R.id.btn_integral_mall, R.id.btn_mine_friend, R.id.btn_mine_vip,
            R.id.btn_my_vip, R.id.btn_user_id, R.id.btn_id_copy, R.id.btn_scan, R.id.btn_setting,
            R.id.btn_message, R.id.tv_my_activity, R.id.btn_gym_exchange, R.id.btn_mine_lucky_money,
            R.id.btn_mine_integral_gift, R.id.btn_order, R.id.iv_home, R.id.btn_mine_follow,
            R.id.tv_follow_count, R.id.btn_mine_fans, R.id.tv_fans_count, R.id.btn_mine_like,
            R.id.btn_mine_clock_in})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {

        // allowClick() can veto the click before any logging or navigation happens.
        if (!allowClick()) {
            return;
        }

        Log.d(TAG, "onClick() called with: view = [" + view.getId() + "]");
        Intent intent;
        switch (view.getId()) {
            // 设备管理
            case R.id.btn_device_manage:
                intent = new Intent(activity, DeviceManagementActivity.class);
                break;
            // 我的私教
            case R.id.btn_coach:
                intent = new Intent(activity, MyConcernActivity.class);
                break;
            // 私教套课
            case R.id.btn_customized_course:
                intent = new Intent(activity, CustomizedCourseActivity.class);
                break;
            // 我的训练
            case R.id.btn_mine_training:
                intent = new Intent(activity, MineTrainingActivity.class);
                // Passes the screen title to MineTrainingActivity as the "title" extra.
                Bundle bundle = new Bundle();
                bundle.putString("title", "我的训练");
                intent.putExtras(bundle);
                break;
            // 饮食
            case R.id.btn_food:
                intent = new Intent(activity, FoodHeatTableActivity.class);
                break;
            // 我的投屏
            case R.id.btn_mine_screen:

                // 该客户端暂不支持此功能
                if(TextUtils.equals("meizu_mobile", AppConfig.channelCode)) {
                    ToastUtil.getInstance().showToast("当前版本暂不支持");
                    return;
                }

                intent = new Intent(activity, MineScreenActivity.class);
                break;
            // 传感器
            case R.id.btn_sensor:
                intent = new Intent(activity, SensorScanActivity.class);
                break;
            // 我的钱包
            case R.id.btn_mine_red:
                intent = new Intent(activity, MyWalletActivity.class);
                break;
            // 积分商城
            case R.id.btn_integral_mall:
                intent = new Intent(activity, IntegralMallActivity.class);
                break;
            // 好友
            case R.id.btn_mine_friend:
                intent = new Intent(activity, FriendActivity.class);
                break;
            //视频VIP
            case R.id.btn_mine_vip:
                intent = new Intent(activity, VideoVipActivity.class);
                break;
            // 我的会员
            case R.id.btn_my_vip:
                intent = new Intent(activity, MyVipActivity.class);
                break;
            case R.id.btn_user_id:
            case R.id.btn_id_copy:
                // Copies the AccountHelper UUID, the same value shown in the account ID line, as
                // plain text labelled "user_id".
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("user_id", AccountHelper.getInstance(getActivity()).getUUID());
                cm.setPrimaryClip(mClipData);
                showToast("您的账号ID已复制");
                intent = null;
                break;
            case R.id.btn_scan:
                // The log call receives the page that was current before this click, and the next
                // line then replaces it with the scan tag; swapping the two lines would pass the
                // scan tag in both places.
                TrackingLogger.getInstance().uploadPageLog(activity, TrackingLogger.getInstance().getCurrentPage(), "mb_public_scan_column");
                TrackingLogger.getInstance().setCurrentPage("mb_public_scan_column");
                CaptureActivity.start(activity, "mine");

                intent = null;
                break;
            case R.id.btn_setting:
                intent = new Intent(activity, SettingActivity.class);
                break;
            case R.id.btn_message:
                MessageActivity.start(activity);
                intent = null;
                break;
            case R.id.tv_my_activity:
                intent = new Intent(activity, MyActivitiesActivity.class);
                break;
            case R.id.btn_gym_exchange:
                intent = new Intent(activity, GymExchangeActivity.class);
                break;
            case R.id.btn_mine_lucky_money:
                intent = new Intent(activity, MyRedActivity.class);
                break;
            case R.id.btn_mine_integral_gift:
                intent = new Intent(activity, IntegralGiftActivity.class);
                break;
            case R.id.btn_order:
                intent = new Intent(activity, MyOrderActivity.class);
                break;
            case R.id.iv_home:
                // Opens the personal homepage with AppConfig.userId rather than the UUID used by
                // the other cases in this handler.
                PersonalHomepageActivity.start(activity, AppConfig.userId);
                intent = null;
                break;
            case R.id.btn_mine_follow:
            case R.id.tv_follow_count:
                // The last argument selects the list: 0 here for follows, 1 below for fans. The
                // nickname passed is the displayed text, so it may be masked.
                FollowAndFansListActivity.start(activity, AccountHelper.getInstance(activity).getUUID(), mTvNickname.getText().toString(), 0);
                intent = null;
                break;
            case R.id.btn_mine_fans:
            case R.id.tv_fans_count:
                FollowAndFansListActivity.start(activity, AccountHelper.getInstance(activity).getUUID(), mTvNickname.getText().toString(), 1);
                intent = null;
                break;
            case R.id.btn_mine_like:
                // The like entry opens MyCollectionActivity through its own start helper.
                MyCollectionActivity.start(activity);
                intent = null;
                break;
            case R.id.btn_mine_clock_in:
                intent = new Intent(activity, MyClockInActivity.class);
                break;
            // Unlisted ids fall through with no navigation.
            default:
                intent = null;
                break;
        }

        // Only the Intent-building cases reach startActivity; cases that launched on their own set
        // intent to null.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "mb_personal_center_column";

        // Registration happens in onCreate because the AndroidX result API rejects registering a
        // launcher once the fragment has moved past creation.
        activityLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    onUserInfoResult(result);

                });
    }


    /**
     * Runs on the main thread for each posted RefreshHomeDataBean and only re-evaluates the
     * mLlMine12 visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshHomeDataBean eventBean) {
        refreshMine12Visibility();
    }

    /**
     * Pairs the profile request with the follow, fan and like counts; used by initData and after
     * the profile editor returns.
     */
    private void getUserInfo() {
        loadUserInfo();
        loadDynamicUserData();
    }

    /**
     * Fills the follow, fan and like counters through StringUtil.formatCountWan. A non-zero code,
     * null data or a failure leaves the previous numbers on screen.
     */
    public void loadDynamicUserData() {
        GetDynamicUserDataRequestBean requestBean = new GetDynamicUserDataRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AccountHelper.getInstance(activity).getUUID());
        ApiClient.getInstance().getDynamicUserData(requestBean, new ApiClient.ResponseCallback<BaseResponseBean<DynamicUserInfoBean>>() {
            @Override
            public void success(BaseResponseBean<DynamicUserInfoBean> bean) {
                // Only mTvFollowCount is checked, since ButterKnife binds and unbinds all three
                // counters together.
                if (mTvFollowCount == null) {
                    return;
                }
                if (bean.getCode() == 0) {
                    DynamicUserInfoBean data = bean.getData();
                    if (data != null) {
                        mTvFollowCount.setText(StringUtil.formatCountWan(data.getFollowCount()));
                        mTvFansCount.setText(StringUtil.formatCountWan(data.getFansCount()));
                        mTvLikeCount.setText(StringUtil.formatCountWan(data.getLikedCount()));
                    }
                }
            }

            @Override
            public void failure(String msg) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume() called");
        // Reapplied on every resume: R.id.view_status serves as the status-bar spacer, status-bar
        // icons are dark and the navigation bar is hidden.
        ImmersionBar.with(this)
                .statusBarView(R.id.view_status)
                .statusBarDarkFont(true)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        refreshMine12Visibility();
        // Badges, the message dot and the counts are refreshed on each resume, so changes made on
        // other screens show on return.
        loadGiftTips();
        loadFriendTips();
        loadMsgTips();
        loadDynamicUserData();
    }

    /**
     * Uses the same badge flow as loadFriendTips, but for the gift-tips count keyed by the UUID,
     * drawn on the gift entry.
     */
    public void loadGiftTips() {
        IntegralGiftTipsRequest request = new IntegralGiftTipsRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(getActivity()).getUUID());
        ApiClient.getInstance().getIntegralGiftTipsCount(request, new ApiClient.ResponseCallback<BaseResponseBean<Integer>>() {

            // Uses the same 8dp square, 12dp right of centre, as the friend badge, measured
            // against the gift label.
            private void setBadgeBounds() {
                // 设置角标位置
                int width = mTvMineGift.getMeasuredWidth() / 2;
                badgeDrawable.setBounds(
                        width + SizeUtil.dp2px(activity, 12f), 0,
                        width + SizeUtil.dp2px(activity, 20f), SizeUtil.dp2px(activity, 8f)
                );

                mTvMineGift.getOverlay().add(badgeDrawable);
            }

            @Override
            public void success(BaseResponseBean<Integer> bean) {
                if (bean.getCode() != 0) {
                    return;
                }

                if (mTvMineGift != null) {
                    // Cleared first, so a count of 0 removes the dot and repeated resumes add only
                    // one.
                    mTvMineGift.getOverlay().clear();
                    if (bean.getData() > 0) {
                        mTvMineGift.post(this::setBadgeBounds);
                    }
                }
            }

            @Override
            public void failure(String msg) {
            }

        });
    }

    /**
     * Shows the message dot only when the response data reports a new message. It does not check
     * the response code, and a null response, null data or a failure hides the dot.
     */
    public void loadMsgTips() {
        MsgRequestBean requestBean = new MsgRequestBean();
        requestBean.setUserId(AppConfig.userId);
        requestBean.setAppCode(AppConfig.appCode);

        // 显示聊天消息提示
        requestBean.setShowChat(true);
        ApiClient.getInstance().getNewMsgCount(requestBean, new ApiClient.ResponseCallback<BaseResponseBean<NewMsgNumBean>>() {
            @Override
            public void success(BaseResponseBean<NewMsgNumBean> bean) {
                if (mViewMsgTips == null) {
                    return;
                }

                if (bean == null) {
                    mViewMsgTips.setVisibility(View.GONE);
                    return;
                }
                NewMsgNumBean data = bean.getData();
                if (data == null) {
                    mViewMsgTips.setVisibility(View.GONE);
                    return;
                }
                // The dot follows the flag alone, so a false value hides a dot shown by an earlier
                // call.
                mViewMsgTips.setVisibility(data.isHasNewMsg() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void failure(String msg) {
                if (mViewMsgTips == null) {
                    return;
                }
                mViewMsgTips.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only logs after the base class has handled the created view.
        Log.d(TAG, "onViewCreated() called with: view = [" + view + "], savedInstanceState = [" + savedInstanceState + "]");
    }
}

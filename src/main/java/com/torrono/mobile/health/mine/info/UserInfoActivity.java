/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, birthday, height and
 * target weight. onCreate builds the toolbar and a grouped list, then loadData fires two requests
 * at once, one for the latest weight and one for the profile; only the profile reply hides the
 * loading indicator and attaches the adapter. Taps open other screens for avatar, nickname and
 * gender, or picker dialogs for birthday, height and target weight. Each picker choice writes an
 * activity field, redraws the list and sends all editable values back through updateUserInfo.
 * Sticky UserInfoBean events merge changed nickname, gender and avatar into the shared userInfo,
 * which the inner adapter reads on every bind.
 */
package com.torrono.mobile.health.mine.info;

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
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.UserInfoBean;
import com.torrono.mobile.health.bean.WXUserInfoBean;
import com.torrono.mobile.health.bean.request.LatestWeightRequestBean;
import com.torrono.mobile.health.bean.request.UpdateUserInfoRequestBean;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.response.ScydGetBodyDataListResponse;
import com.torrono.mobile.health.bean.response.UpdateUserInfoResponseBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.bean.response.WeightBean;
import com.torrono.mobile.health.component.dialog.DatePickerDialog;
import com.torrono.mobile.health.component.dialog.HeightPickerDialog;
import com.torrono.mobile.health.component.dialog.WeightPickerDialog;
import com.torrono.mobile.health.component.recyclerview.GroupRecyclerViewAdapter;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.initial.GenderSettingActivity;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.DensityUtil;
import com.torrono.mobile.health.tool.ImageLoader;
import com.torrono.mobile.health.tool.PreferenceUtils;
import com.torrono.mobile.lib.core.util.DateUtil;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户信息页
 */
public class UserInfoActivity extends BaseActivity {
    private static final String TAG = UserInfoActivity.class.getSimpleName();

    private Toolbar toolbar;

    private RecyclerView recyclerView;
    /**
     * The inner adapter reads userInfo, birth, height, targetWeight and hasChangeSex straight from
     * the activity, so any change to them shows only after notifyDataSetChanged.
     */
    private UserInfoAdapter infoAdapter;

    /**
     * Holds the profile as loaded from the server plus the latest measured weight; it is created
     * here and never replaced, so callbacks and the adapter can use it without a null check.
     */
    private UserInfoBean userInfo = new UserInfoBean();

    // 当前生日
    private String birth;
    // 当前身高
    private int height;
    // 当前目标体重
    private int targetWeight;
    /**
     * Comes from the profile reply: 0 means gender was never set, so the gender row shows 未设置,
     * uses view type 2 and opens the gender screen on tap; any other value shows the stored gender
     * and ignores taps. A gender event sets it to 1.
     */
    private int hasChangeSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageCode = "mb_personal_data_column"; // 当前页面id
        setContentView(R.layout.activity_user_info);
        // Views and the adapter must exist before loadData, because the network callbacks attach
        // and refresh infoAdapter on recyclerView.
        initViews();
        initListeners();
        loadData();
    }

    private void initViews() {
        // 初始化标题栏
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 初始化RecyclerView
        recyclerView = findViewById(R.id.recyclerView);
        // 类似于ListView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 适用于增删操作的动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        infoAdapter = new UserInfoAdapter(this);
        infoAdapter.setOnItemClickListener(new GroupRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int groupPosition, int childPosition) {
                // Positions mirror the adapter: group 0 is the avatar, group 1 rows 0 to 3 are
                // nickname, gender, birthday and height, and any other group (only group 2 exists)
                // is target weight.
                if (groupPosition == 0) {
                    // 修改头像
                    Intent intent = new Intent(UserInfoActivity.this, EditAvatarActivity.class);
                    intent.putExtra("avatar", userInfo.getAvatar()); // 当前头像以传递
                    intent.putExtra("hasChangeSex", hasChangeSex); // 传递性别信息
                    startActivity(intent);
                } else {
                    if (1 == groupPosition) {
                        if (childPosition == 0) {
                            // 修改昵称
                            Intent intent = new Intent(UserInfoActivity.this, EditNicknameActivity.class);
                            intent.putExtra("nickname", userInfo.getNickName()); // 当前昵称以传递
                            startActivity(intent);
                        } else if (1 == childPosition) {
                            // 仅未设置性别时允许设置
                            if (hasChangeSex == 0) {
                                Intent intent = new Intent(UserInfoActivity.this, GenderSettingActivity.class);
                                startActivity(intent);
                            }
                        } else if (2 == childPosition) {
                            // 设置生日
                            showBirthPicker();
                            // Records that the birthday dialog was opened, tagged with this page's
                            // code; the height and weight branches do the same with their own
                            // element ids.
                            trackElement(pageCode, "mb_set_birthday_popbox");
                        } else {
                            // 设置身高
                            showHeightPicker();
                            trackElement(pageCode, "mb_set_height_popbox");
                        }
                    } else {
                        // 设置目标体重
                        showWeightPicker();
                        trackElement(pageCode, "mb_set_weight_popbox");
                    }
                }
            }
        });
    }

    private void initListeners() {
    }

    private void loadData() {
        // The loading indicator is hidden only by the profile request's callbacks; the weight
        // request may still be running when it disappears.
        showLoading();
        loadWeight(AccountManager.getInstance(this).getUUID());
        loadUserInfo(AccountManager.getInstance(this).getUUID());
    }

    /**
     * 加载最新体重
     */
    private void loadWeight(String userId) {
        // Reset first so a failed or empty reply leaves weight at 0 rather than an old value;
        // showWeightPicker then falls back to index 10 when no target weight is set either.
        userInfo.setWeight(0);
        LatestWeightRequestBean requestBean = new LatestWeightRequestBean();
        requestBean.setAppCode(AppConstants.APP_CODE);
        requestBean.setUserId(userId);
        ApiClient.getInstance().getBodyDataList(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object o) {
                handleWeightResponse((ScydGetBodyDataListResponse) o);
            }

            public void handleWeightResponse(ScydGetBodyDataListResponse responseBean) {
                // Code 0 marks success; any other code leaves weight at 0.
                if (responseBean.getCode() == 0) {
                    List<WeightBean> dataList = responseBean.getData().getDataList();
                    if (dataList != null && dataList.size() > 0) {
                        // 体重值除以100，仅保留整数部分
                        int weight = dataList.get(0).getWeight() / 100;
                        userInfo.setWeight(weight);
                    }
                }
            }

            // Failure is ignored, leaving the weight at the 0 set before the request.
            @Override
            public void failure(String message) {
            }
        });
    }

    /**
     * 加载用户资料
     */
    private void loadUserInfo(String userId) {
        UserInfoRequestBean requestBean = new UserInfoRequestBean();
        requestBean.setUserId(userId);
        requestBean.setAppCode(AppConstants.APP_CODE);
        requestBean.setRole(AppConstants.ROLE);
        ApiClient.getInstance().getUserInfo(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object o) {
                handleUserInfoResponse((UserInfoResponseBean) o);
            }

            public void handleUserInfoResponse(UserInfoResponseBean responseBean) {
                // Hidden before the code check, so the indicator goes away even when the server
                // reports an error.
                hideLoading();
                Log.i(TAG, "获取个人资料成功");
                if (responseBean.getCode() == 0) {
                    UserInfoResponseBean.DataBean data = responseBean.getData();
                    // Stored before the adapter is attached, because it decides the gender row's
                    // view type and text.
                    hasChangeSex = data.getHasChangeSex(); // 是否设置过性别
                    userInfo.setAvatar(data.getAvatar()); // 头像地址
                    userInfo.setNickName(data.getRoleName()); // 昵称
                    userInfo.setGender(data.getGender()); // 性别
                    // 生日
                    if (data.getBirth() != null) {
                        // A year-only value is padded to a full date, e.g. "1990" becomes
                        // "1990-06-15", so the picker can parse it with yyyy-MM-dd.
                        String tempBirth = data.getBirth();
                        if (!tempBirth.contains("-")) {
                            // 仅有年份时补全月日
                            tempBirth = tempBirth + "-06-15";
                        }
                        userInfo.setBirth(tempBirth);
                    }
                    userInfo.setHeight(data.getHeight()); // 身高
                    userInfo.setTargetWeight(data.getTargetWeight()); // 目标体重

                    // The pickers edit these copies, not userInfo, and updateUserInfo sends these
                    // copies; userInfo keeps the loaded birth, height and target weight.
                    birth = userInfo.getBirth();
                    height = userInfo.getHeight();
                    targetWeight = userInfo.getTargetWeight();

                    // The adapter is attached only on a successful reply, so after a failure or a
                    // nonzero code the list stays empty.
                    recyclerView.setAdapter(infoAdapter);
                    infoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(String message) {
                // On network failure nothing is attached and the list stays empty.
                hideLoading();
                Log.i(TAG, "获取个人资料失败");
            }
        });
    }

    /**
     * 展示生日选择器
     */
    private void showBirthPicker() {
        // The dialog opens on the stored birthday, or on June 15 of the year curYear - 30 when
        // none is set.
        Calendar selCalendar = Calendar.getInstance();
        int curYear = selCalendar.get(Calendar.YEAR);
        // 将用户当前日期设为已选日期，未设置时默认为30年前
        selCalendar.setTime(TextUtils.isEmpty(birth) ? DateUtil.parseDate((curYear - 30) + "-06-15", "yyyy-MM-dd") : DateUtil.parseDate(birth, "yyyy-MM-dd"));
        DatePickerDialog datePickerDialog = new DatePickerDialog.Builder(this)
                .setDefault(selCalendar) // 设置默认选择时间
                .setMaxYear(curYear - 75) // 最大年份
                .setMinYear(curYear - 7) // 最小年份
                .setNegativeButton("取消", (dialog, view) -> dialog.dismiss())
                .setPositiveButton("确认", (dialog, view) -> dialog.dismiss())
                .setOnDateChangeListener(date -> {
                    // The change listener does all the work: it stores the date, redraws the list
                    // and saves at once; both buttons only close the dialog.
                    Log.i(TAG, "选中日期为：" + date);
                    birth = date;
                    infoAdapter.notifyDataSetChanged();
                    updateUserInfo();
                })
                .build();
        datePickerDialog.show();
        // 动态调整窗口宽度
        WindowManager.LayoutParams params = datePickerDialog.getWindow().getAttributes();
        params.width = DensityUtil.dp2px(this, 350);
        datePickerDialog.getWindow().setAttributes(params);
    }

    /**
     * 展示身高选择器
     */
    private void showHeightPicker() {
        // The index is the height minus the 40 cm minimum, e.g. 170 gives 130; an unset height of
        // 0 makes it negative, so 125 is used instead.
        int defaultIndex = height - 40 < 0 ? 125 : height - 40;
        new HeightPickerDialog.Builder(this)
                .setMin(40)
                .setMax(220)
                .setDefaultIndex(defaultIndex)
                .setOnHeightChangeListener(height -> {
                    Log.i(TAG, "选中身高为：" + height);
                    // The lambda parameter hides the field, so this.height is needed to store the
                    // choice.
                    this.height = height;
                    infoAdapter.notifyDataSetChanged();
                    updateUserInfo();
                })
                .setNegativeButton("取消", (dialog, view) -> dialog.dismiss())
                .setPositiveButton("确认", (dialog, view) -> dialog.dismiss())
                .build()
                .show();
    }

    /**
     * 展示体重选择器
     */
    private void showWeightPicker() {
        // Uses the target weight when it is above 40, otherwise the latest measured weight, minus
        // the 40 kg minimum; a result of 0 or less gives 10. For example, target 60 gives 20;
        // target 0 with latest weight 65 gives 25; both unset gives 10.
        int defaultIndex = (targetWeight > 40 ? (targetWeight - 40) : (userInfo.getWeight() - 40)) <= 0 ? 10 : (targetWeight > 40 ? (targetWeight - 40) : (userInfo.getWeight() - 40));
        new WeightPickerDialog.Builder(this)
                .setMin(40)
                .setMax(110)
                .setDefaultIndex(defaultIndex)
                .setOnWeightChangeListener(weight -> {
                    Log.i(TAG, "选中体重为：" + weight);
                    this.targetWeight = weight;
                    infoAdapter.notifyDataSetChanged();
                    updateUserInfo();
                })
                .setNegativeButton("取消", (dialog, view) -> dialog.dismiss())
                .setPositiveButton("确认", (dialog, view) -> dialog.dismiss())
                .build()
                .show();
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        // Each save sends height, birthday, target weight and hasChangeSex together, so a change
        // to one field also resends the others as they are now held.
        UpdateUserInfoRequestBean requestBean = new UpdateUserInfoRequestBean();
        requestBean.setAppCode(AppConstants.APP_CODE);
        requestBean.setUserId(AccountManager.getInstance(this).getUUID());
        requestBean.setHeight(height);
        requestBean.setBirthday(birth);
        requestBean.setTargetWeight(targetWeight);
        requestBean.setHasChangeSex(hasChangeSex);
        // 计算年龄
        if (!TextUtils.isEmpty(birth)) {
            // Age is the current year minus the part of birth before the first dash, e.g.
            // "1990-06-15" uses 1990, and ignores month and day; Integer.parseInt throws
            // NumberFormatException if that part is not a number.
            requestBean.setAge(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birth.split("-")[0]));
        }
        ApiClient.getInstance().updateUserInfo(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object o) {
                handleUpdateResponse((UpdateUserInfoResponseBean) o);
            }

            public void handleUpdateResponse(UpdateUserInfoResponseBean responseBean) {
                Log.i(TAG, "更新资料成功");
                // 通知其它页面用户资料已更新
                if (responseBean.getCode() == 0) {
                    // No setters are called on the posted bean; because the event is sticky,
                    // subscribers that register later still get it, and this activity's own
                    // onMessageEvent receives it and redraws the list.
                    EventBus.getDefault().postSticky(new UserInfoBean());
                }
            }

            @Override
            public void failure(String message) {
                Log.i(TAG, "更新资料失败");
            }
        });
    }

    /**
     * 接收用户资料更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(UserInfoBean userInfo) {
        // Runs on the main thread and copies only fields that are non-null, so an event carrying
        // just one changed field leaves the others as they are; being sticky, it also gets the
        // last event posted before this screen subscribed.
        if (userInfo.getNickName() != null) {
            this.userInfo.setNickName(userInfo.getNickName());
        }
        if (userInfo.getGender() != null) {
            this.userInfo.setGender(userInfo.getGender());
            hasChangeSex = 1; // 已修改过性别，不允许再次修改
        }
        if (userInfo.getAvatar() != null) {
            this.userInfo.setAvatar(userInfo.getAvatar());
            saveWxAvatar(userInfo.getAvatar()); //收到头像更新后，更新微信缓存的头像
        }
        // Redrawing also changes the gender row's view type when hasChangeSex has just become 1.
        infoAdapter.notifyDataSetChanged();
    }

    //收到头像更新后，更新微信缓存的头像
    private void saveWxAvatar(String avatarImg) {
        // Reads the JSON saved under wx_user_info; when the key is missing the empty default makes
        // Gson return null, and the method does nothing.
        String wxUserInfoStr = PreferenceUtils.getString(UserInfoActivity.this, "wx_user_info", "");
        WXUserInfoBean wxUserInfo = new Gson().fromJson(wxUserInfoStr, WXUserInfoBean.class);
        if (wxUserInfo == null) {
            return;
        }
        // Only the head image URL changes; the other cached fields are written back as they were
        // read.
        wxUserInfo.setHeadimgurl(avatarImg);
        wxUserInfoStr = new Gson().toJson(wxUserInfo);
        PreferenceUtils.putString(UserInfoActivity.this, "wx_user_info", wxUserInfoStr);
    }

    /**
     * Three sections: the avatar, a section of four rows, and target weight; section and row
     * numbers must match the click handler in initViews.
     */
    class UserInfoAdapter extends GroupRecyclerViewAdapter {

        private Context context;

        public UserInfoAdapter(Context context) {
            this.context = context;
        }

        @Override
        protected int getSectionCount() {
            return 3; // 头像、昵称/性别/生日/身高以及目标体重
        }

        @Override
        protected int getItemCountForSection(int groupPosition) {
            return 1 == groupPosition ? 4 : 1; // 第二部分有多行，其它各部分有1行
        }

        @Override
        protected int getSectionItemViewType(int groupPosition, int childPosition) {
            if (groupPosition == 1 && childPosition == 1) {
                return hasChangeSex == 0 ? 2 : 1; // 性别：未设置时可点击样式，已设置时另一样式
            } else {
                return groupPosition == 0 ? 0 : 2; // 头像使用单独样式，其它使用通用样式
            }
        }

        @Override
        public int getItemLayoutResId(int viewType) {
            // View type 0 is the avatar row, 1 a gender row that can no longer be changed, and 2
            // every other row, including an unset gender.
            return viewType == 0 ? R.layout.item_setup3 : viewType == 1 ? R.layout.item_setup4 : R.layout.item_setup5;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(View view) {
            return createViewHolder(view);
        }

        public ItemViewHolder createViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindView(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
            // The cast relies on getViewHolder building every holder as an ItemViewHolder.
            bindViewHolder((ItemViewHolder) holder, groupPosition, childPosition);
        }

        public void bindViewHolder(ItemViewHolder holder, int groupPosition, int childPosition) {
            if (groupPosition == 0) { // 头像
                holder.titleText.setText(context.getResources().getString(R.string.mine_avatar));
                // The null checks on holder views cover layouts that lack an avatar image or a
                // description view.
                if (holder.avatarImage != null) {
                    ImageLoader.loadImage(UserInfoActivity.this, holder.avatarImage, userInfo.getAvatar(), true);
                }
            } else {
                if (1 == groupPosition) { // 第二部分有多项
                    if (childPosition == 0) { // 昵称
                        holder.titleText.setText(context.getResources().getString(R.string.mine_nickname));
                        if (holder.descText != null) {
                            // 若无昵称则尝试获取微信昵称
                            if (TextUtils.isEmpty(userInfo.getNickName())) {
                                // With no nickname, the nickname cached under wx_user_info is
                                // shown, or an empty string if there is no cache.
                                String wxUserInfoStr = PreferenceUtils.getString(UserInfoActivity.this, "wx_user_info", "");
                                WXUserInfoBean wxUserInfo = new Gson().fromJson(wxUserInfoStr, WXUserInfoBean.class);
                                holder.descText.setText(wxUserInfo != null ? wxUserInfo.getNickname() : "");
                            } else {
                                // 若为手机号则中间用星号代替
                                if (userInfo.getNickName().length() == 11) {
                                    String phone = userInfo.getNickName();
                                    // Any 11-character nickname has characters 3 to 6 replaced by
                                    // four asterisks, e.g. "abcdefghijk" shows as "abc****hijk".
                                    String sb = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                                    holder.descText.setText(sb);
                                } else {
                                    holder.descText.setText(userInfo.getNickName());
                                }
                            }
                        }
                    } else if (1 == childPosition) { // 性别
                        holder.titleText.setText(context.getResources().getString(R.string.mine_gender));
                        if (holder.descText != null) {
                            if (hasChangeSex == 0) {
                                holder.descText.setText("未设置");
                            } else {
                                // The stored codes M and F are shown as 男 and 女.
                                holder.descText.setText(userInfo.getGender().replace("M", "男").replace("F", "女"));
                            }
                        }
                    } else if (2 == childPosition) { // 生日
                        holder.titleText.setText(context.getResources().getString(R.string.mine_birth));
                        if (holder.descText != null) {
                            if (TextUtils.isEmpty(birth)) {
                                holder.descText.setText("未设置");
                            } else {
                                holder.descText.setText(birth);
                            }
                        }
                    } else { // 身高
                        holder.titleText.setText(context.getResources().getString(R.string.mine_height));
                        if (holder.descText != null) {
                            // A height of 0 counts as unset; the target weight row below treats 0
                            // the same way.
                            if (height == 0) {
                                holder.descText.setText("未设置");
                            } else {
                                holder.descText.setText(height + "cm");
                            }
                        }
                        // The height row is the last in its section and the target weight row is
                        // alone in its section, so both hide their divider.
                        holder.dividerLine.setVisibility(View.GONE);
                    }
                } else {
                    // 目标体重
                    holder.titleText.setText(context.getResources().getString(R.string.mine_weight));
                    if (holder.descText != null) {
                        if (targetWeight == 0) {
                            holder.descText.setText("未设置");
                        } else {
                            holder.descText.setText(targetWeight + "kg");
                        }
                    }
                    holder.dividerLine.setVisibility(View.GONE);
                }
            }
        }

        // 条目布局控件
        class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView titleText; // 标题内容
            SimpleDraweeView avatarImage; // 头像
            TextView descText; // 描述内容
            View dividerLine; // 分割线

            public ItemViewHolder(View itemView) {
                super(itemView);
                // findViewById returns null for any id the inflated layout lacks, which is why
                // bindViewHolder checks avatarImage and descText for null.
                titleText = itemView.findViewById(R.id.tv_title);
                avatarImage = itemView.findViewById(R.id.iv_avatar);
                descText = itemView.findViewById(R.id.tv_descr);
                dividerLine = itemView.findViewById(R.id.segmentation_line);
            }
        }
    }

}

/*
 * Displays and edits the signed-in user's profile as a grouped list of avatar, nickname, gender,
 * birthday, height, weight and target weight. onCreate builds the list, then loadData starts two
 * requests: one reads the first body-data weight entry into userInfo, the other fills userInfo and
 * the working fields birthday, height, weight and targetWeight and only then attaches the adapter.
 * Tapping a row either opens another activity or a picker dialog whose listener stores the chosen
 * value, refreshes the list and sends every editable field through updateUserInfo. Sticky
 * UserInfoBean events handled by onMessageEvent merge nickname, gender and avatar changes back in.
 */
package com.torrono.mobile.health.module.mine.info;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.ThirdUserInfoBean;
import com.torrono.mobile.health.bean.UserInfoBean;
import com.torrono.mobile.health.bean.request.LatestWeightRequestBean;
import com.torrono.mobile.health.bean.request.UpdateUserInfoRequestBean;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.response.ScydGetBodyDataListResponse;
import com.torrono.mobile.health.bean.response.UpdateUserInfoResponseBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.bean.response.WeightBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.DatePickerDialog;
import com.torrono.mobile.health.component.dialog.HeightPickerDialog;
import com.torrono.mobile.health.component.dialog.WeightPickerDialog;
import com.torrono.mobile.health.component.recyclerview.GroupRecyclerViewAdapter;
import com.torrono.mobile.health.initial.GenderSettingActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.SharedPrefsUtils;
import com.torrono.mobile.health.tool.UserInfoHelper;

import account.AccountHelper;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.torrono.mobile.health.tool.DateUtil;

/**
 * Keeps two copies of profile values: userInfo, filled from the server and from events, and the
 * separate fields birthday, height, weight and targetWeight, which the pickers change and the
 * adapter shows.
 */
public class UserInfoActivity extends BaseActivity {

    private static final String TAG = UserInfoActivity.class.getSimpleName();
    /**
     * Created in initView but attached to recyclerView only after the profile request succeeds
     * with code 0, so the list shows no rows until then.
     */
    private SettingsAdapter adapter;
    private RecyclerView recyclerView;
    //生日
    private String birthday;
    //身高
    private int height;
    //体重
    private int weight;
    //目标体重
    private int targetWeight;
    //性别是否修改过
    private int hasChangeSex;
    //个人信息
    private final UserInfoBean userInfo = new UserInfoBean();

    /**
     * 显示目标体重选择器
     */
    private void showTargetWeightPicker() {
        final UserInfoActivity that = this;
        // The picker index is the value minus its minimum of 40. A target of 65 gives 25. A target
        // of 40 or less falls back to userInfo's weight, and if that also gives 0 or less
        // (userInfo's weight is 0 when unknown), the index becomes 10.
        int defaultIndex = (targetWeight > 40 ? targetWeight : userInfo.getWeight()) - 40;
        if (defaultIndex <= 0) {
            defaultIndex = 10;
        }
        // The cancel and confirm handlers only dismiss the dialog; the chosen value is stored and
        // uploaded by onTargetWeightSelected, the weight-change listener.
        new WeightPickerDialog.Builder(this)
                .setMin(40)
                .setMax(110)
                .setDefaultIndex(defaultIndex)
                .setOnWeightChangeListener(that::onTargetWeightSelected)
                .setNegativeButton("取消", UserInfoActivity::dismissTargetWeightCancel)
                .setPositiveButton("确认", UserInfoActivity::dismissTargetWeightConfirm)
                .build()
                .show();
    }

    /**
     * 显示体重选择器
     */
    private void showWeightPicker() {
        final UserInfoActivity that = this;
        // Same index rule as the target picker: a weight of 72 gives 32. userInfo's weight here is
        // whatever the profile or body-data callback wrote last, since both set it.
        int defaultIndex = (weight > 40 ? weight : userInfo.getWeight()) - 40;
        if (defaultIndex <= 0) {
            defaultIndex = 10;
        }
        new WeightPickerDialog.Builder(this)
                .setMin(40)
                .setMax(110)
                .setDefaultIndex(defaultIndex)
                .setOnWeightChangeListener(that::onWeightSelected)
                .setNegativeButton("取消", UserInfoActivity::dismissWeightCancel)
                .setPositiveButton("确认", UserInfoActivity::dismissWeightConfirm)
                .build()
                .show();
    }

    /**
     * 更新缓存头像
     *
     * @param avatar 头像
     */
    private void updateCachedAvatar(String avatar) {
        // Reads the "user_info" cache as a ThirdUserInfoBean JSON object; an empty cache is left
        // as it is. Only the avatar URL is replaced and the rest is written back unchanged.
        String userInfoJsonString = SharedPrefsUtils.getString2(this, "user_info", "");
        ThirdUserInfoBean thirdUserInfoBean = new Gson().fromJson(userInfoJsonString, ThirdUserInfoBean.class);
        if (thirdUserInfoBean == null) {
            return;
        }
        thirdUserInfoBean.setHeadimgurl(avatar);
        SharedPrefsUtils.putString(this, "user_info", new Gson().toJson(thirdUserInfoBean));
    }

    /**
     * 更新个人信息
     */
    private void updateUserInfo() {
        // Every editable field is sent on each change, not only the one just picked, so untouched
        // values go out as loaded (0, or null for birthday, if the profile never loaded).
        UpdateUserInfoRequestBean requestBean = new UpdateUserInfoRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        requestBean.setHeight(height);
        requestBean.setWeight(weight);
        requestBean.setBirthday(birthday);
        requestBean.setTargetWeight(targetWeight);
        requestBean.setHasChangeSex(hasChangeSex);
        // 根据出生年份计算年龄
        if (!TextUtils.isEmpty(birthday)) {
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            // Only the text before the first '-' is used, so month and day are ignored. A birthday
            // thirty years back gives age 30 whether or not that day has passed. A non-numeric
            // year part makes Integer.parseInt throw NumberFormatException.
            int age = currentYear - Integer.parseInt(birthday.split("-")[0]);
            requestBean.setAge(age);
        }
        HealthApi2.getInstance().updateUserInfo(requestBean, new HealthApi2.ResponseCallback<UpdateUserInfoResponseBean>() {
            @Override
            public void success(UpdateUserInfoResponseBean responseBean) {
                Log.i(TAG, "更新资料成功");
                // On code 0 a new UserInfoBean is posted as a sticky event; onMessageEvent applies
                // only its non-null fields and then refreshes the list.
                if (responseBean.getCode() == 0) {
                    EventBus.getDefault().postSticky(new UserInfoBean());
                }
            }

            @Override
            public void failure(String msg) {
                Log.i(TAG, "更新资料失败");
            }
        });
    }

    /**
     * 获取最近体重
     *
     * @param userId 用户id
     */
    private void loadLatestWeight(String userId) {
        // Clearing the weight first means a failed request, an error code or an empty list leaves
        // 0 rather than an older value.
        userInfo.setWeight(0);
        LatestWeightRequestBean requestBean = new LatestWeightRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(userId);
        HealthApi2.getInstance().getBodyDataList(requestBean, new HealthApi2.ResponseCallback<ScydGetBodyDataListResponse>() {
            @Override
            public void success(ScydGetBodyDataListResponse scydGetBodyDataListResponse) {
                if (scydGetBodyDataListResponse.getCode() == 0) {
                    // Only the first entry of the returned list is used for the weight.
                    List<WeightBean> list = scydGetBodyDataListResponse.getData().getDataList();
                    if (list != null && list.size() > 0) {
                        WeightBean weightBean = list.get(0);
                        int weight = weightBean.getWeight();
                        // Integer division by 100 truncates: a stored 6550 becomes 65, and so does
                        // 6599.
                        int weightInKg = weight / 100;
                        userInfo.setWeight(weightInKg);
                    }
                }
            }

            @Override
            public void failure(String msg) {

            }
        });
    }

    /**
     * 加载用户信息
     *
     * @param userId 用户id
     */
    private void loadUserInfo(String userId) {
        UserInfoRequestBean requestBean = new UserInfoRequestBean();
        requestBean.setUserId(userId);
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setRole(AppConfig.userType);
        HealthApi2.getInstance().getUserInfo(requestBean, new HealthApi2.ResponseCallback<UserInfoResponseBean>() {
            @Override
            public void success(UserInfoResponseBean userInfoResponseBean) {
                // The loading indicator shown in loadData is hidden here on both outcomes;
                // loadLatestWeight never touches it.
                hideLoading();
                Log.i(TAG, "获取个人资料成功");
                if (userInfoResponseBean.getCode() == 0) {
                    UserInfoResponseBean.DataBean dataBean = userInfoResponseBean.getData();
                    // hasChangeSex decides both the gender row's view type and whether tapping
                    // that row opens GenderSettingActivity.
                    hasChangeSex = dataBean.getHasChangeSex();
                    userInfo.setAvatar(dataBean.getAvatar());
                    userInfo.setNickName(dataBean.getRoleName());
                    userInfo.setGender(dataBean.getGender());
                    if (dataBean.getBirth() != null) {
                        String birth = dataBean.getBirth();
                        // 只有年份时补全为年中日期
                        if (!birth.contains("-")) {
                            // A bare year gets "-06-15" appended. The yyyy-MM-dd parse in
                            // showBirthdayPicker and the year split in updateUserInfo then both
                            // receive a full date.
                            birth += "-06-15";
                        }
                        userInfo.setBirth(birth);
                    }

                    userInfo.setHeight(dataBean.getHeight());
                    userInfo.setWeight(dataBean.getWeight());
                    userInfo.setTargetWeight(dataBean.getTargetWeight());
                    // Copying into the working fields lets the pickers and adapter start from the
                    // server values; after this they change independently of userInfo as the user
                    // edits.
                    birthday = userInfo.getBirth();
                    height = userInfo.getHeight();
                    weight = userInfo.getWeight();
                    targetWeight = userInfo.getTargetWeight();
                    // Attaching the adapter here is what first puts rows on screen.
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(String msg) {
                hideLoading();
                Log.i(TAG, "获取个人资料失败");
            }
        });
    }

    /**
     * The adapter's clicks are routed to onItemClick with their section and row positions.
     */
    private void initView() {
        setTitleRes(R.string.mine_personal_info);
        recyclerView = findViewById(R.id.rv_lv_user_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SettingsAdapter(this);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    /**
     * Both requests run at once, and nothing orders their callbacks relative to each other.
     */
    private void loadData() {
        showDefaultLoading();
        loadLatestWeight(AccountHelper.getInstance(this).getUUID());
        loadUserInfo(AccountHelper.getInstance(this).getUUID());
    }

    private void initData() {
    }

    /**
     * 列表项点击事件
     *
     * @param view    点击视图
     * @param section 第几个组项
     * @param row     第几个条目
     */
    private void onItemClick(View view, int section, int row) {
        // Sections match the adapter. Section 0 is the avatar. Section 1 holds nickname, gender,
        // birthday, height and weight as rows 0 to 4. Section 2 is the target weight.
        if (section == 0) {
            //用户头像修改
            Intent intent = new Intent(this, EditAvatarActivity.class);
            intent.putExtra("avatar", userInfo.getAvatar());
            intent.putExtra("hasChangeSex", hasChangeSex);
            startActivity(intent);
        } else if (1 == section) {
            if (row == 0) {
                //修改昵称
                Intent intent = new Intent(this, EditNicknameActivity.class);
                intent.putExtra("nickname", userInfo.getNickName());
                startActivity(intent);
            } else if (1 == row) {
                //用户性别修改
                if (hasChangeSex == 0) {
                    Intent intent = new Intent(this, GenderSettingActivity.class);
                    startActivity(intent);
                }
            } else if (2 == row) {
                //出生日期修改
                showBirthdayPicker();
                // These statistics tags are sent with the pageName set in onCreate.
                startPageStatistics(pageName, "mb_set_birthday_popbox");
            } else if (3 == row) {
                //用户身高修改
                showHeightPicker();
                startPageStatistics(pageName, "mb_set_height_popbox");
            } else {
                //当前体重修改
                showWeightPicker();
            }
        } else {
            //目标体重修改
            showTargetWeightPicker();
            startPageStatistics(pageName, "mb_set_weight_popbox");
        }
    }

    /**
     * 出生日期关闭
     *
     * @param dialog 对话框
     * @param which  点击
     */
    private static void dismissBirthdayCancel(Dialog dialog, View which) {
        // Dismiss-only handlers; the birthday itself is saved by onBirthdaySelected.
        dialog.dismiss();
    }

    /**
     * 出生日期确认
     *
     * @param dialog 对话框
     * @param which  点击
     */
    private static void dismissBirthdayConfirm(Dialog dialog, View which) {
        dialog.dismiss();
    }

    /**
     * The date string is stored as the dialog delivers it; updateUserInfo later takes the age from
     * the text before its first '-'.
     */
    private void onBirthdaySelected(String date) {
        Log.i(TAG, "选中日期为：" + date);
        // 设置用户的生日
        birthday = date;
        // 刷新适配器
        adapter.notifyDataSetChanged();
        // 更新用户资料
        updateUserInfo();
    }

    /**
     * Like the other selection listeners, it overwrites one working field, redraws every row and
     * sends a full update.
     */
    private void onHeightSelected(int height) {
        Log.i(TAG, "选中身高为：" + height);
        this.height = height;
        adapter.notifyDataSetChanged();
        //修改用户资料
        updateUserInfo();
    }

    /**
     * 身高关闭
     *
     * @param dialog 对话框
     * @param which  点击
     */
    private static void dismissHeightCancel(Dialog dialog, View which) {
        dialog.dismiss();
    }

    /**
     * 身高确认
     *
     * @param dialog 对话框
     * @param which  点击
     */
    private static void dismissHeightConfirm(Dialog dialog, View which) {
        dialog.dismiss();
    }

    /**
     * Writes only targetWeight; the current weight row and userInfo stay as they were.
     */
    private void onTargetWeightSelected(int weight) {
        Log.i(TAG, "选中体重为：" + weight);
        this.targetWeight = weight;
        adapter.notifyDataSetChanged();
        //修改用户资料
        updateUserInfo();
    }

    /**
     * 目标体重关闭
     *
     * @param dialog 对话框
     * @param which  点击
     */
    private static void dismissTargetWeightCancel(Dialog dialog, View which) {
        dialog.dismiss();
    }

    /**
     * 目标体重确认
     *
     * @param dialog 对话框
     * @param which  点击
     */
    private static void dismissTargetWeightConfirm(Dialog dialog, View which) {
        dialog.dismiss();
    }

    /**
     * Changes only the working weight field; userInfo's weight, used as the pickers' fallback, is
     * not touched.
     */
    private void onWeightSelected(int weight) {
        Log.i(TAG, "选中体重为：" + weight);
        this.weight = weight;
        adapter.notifyDataSetChanged();
        //更新用户资料
        updateUserInfo();
    }

    /**
     * 关闭当前体重
     *
     * @param dialog 对话框
     * @param which  点击
     */
    private static void dismissWeightCancel(Dialog dialog, View which) {
        dialog.dismiss();
    }

    /**
     * 确认当前体重
     *
     * @param dialog 对话框
     * @param which  点击
     */
    private static void dismissWeightConfirm(Dialog dialog, View which) {
        dialog.dismiss();
    }

    /**
     * 显示出生日期选择器
     */
    private void showBirthdayPicker() {
        final UserInfoActivity that = this;
        // 获取当前日期的Calendar实例
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // With no birthday, the picker starts on 06-15 of the year thirty years back. Otherwise
        // the stored birthday is parsed as yyyy-MM-dd, which is why year-only values from the
        // server are padded.
        calendar.setTime(TextUtils.isEmpty(birthday) ? DateUtil.parseDate(String.valueOf(currentYear - 30) + "-06-15", "yyyy-MM-dd") : DateUtil.parseDate(birthday, "yyyy-MM-dd"));

        Dialog inputDialog = new DatePickerDialog.Builder(this)
                .setDefault(calendar)
                .setMaxYear(currentYear - 75)
                .setMinYear(currentYear - 7)
                .setNegativeButton("取消", UserInfoActivity::dismissBirthdayCancel)
                .setPositiveButton("确认", UserInfoActivity::dismissBirthdayConfirm)
                .setOnDateChangeListener(that::onBirthdaySelected)
                .build();
        inputDialog.show();
        // The window is fetched after show() and its width set to 350dp, converted to pixels by
        // SizeUtil.
        Window window = inputDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = SizeUtil.dp2px(this, 350.0F); // 设置对话框的宽度
        window.setAttributes(params);
    }

    /**
     * 显示用户身高选择器
     */
    private void showHeightPicker() {
        final UserInfoActivity that = this;
        // Heights run from 40 to 220, with the index counted from 40: 170 gives 130, while
        // anything under 40, including 0, gives 125. Exactly 40 gives index 0, which is kept,
        // unlike in the weight pickers.
        int defaultIndex = height - 40 < 0 ? 125 : height - 40;
        new HeightPickerDialog.Builder(this)
                .setMin(40)
                .setMax(220)
                .setDefaultIndex(defaultIndex)
                .setOnHeightChangeListener(that::onHeightSelected)
                .setNegativeButton("取消", UserInfoActivity::dismissHeightCancel)
                .setPositiveButton("确认", UserInfoActivity::dismissHeightConfirm)
                .build()
                .show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pageName has to be set before any row tap, because onItemClick passes it to
        // startPageStatistics.
        pageName = "mb_personal_data_column";
        setContentView(R.layout.activity_user_info);
        // initView runs first because loadData's callbacks call setAdapter and
        // notifyDataSetChanged on the objects it creates.
        initView();
        initData();
        loadData();
    }


    /**
     * Being sticky, an event posted earlier, for example while an editing screen was in front, is
     * still delivered here. ThreadMode.MAIN keeps the adapter refresh on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoBean event) {
        if (event.getNickName() != null) {
            userInfo.setNickName(event.getNickName());
        }
        if (event.getGender() != null) {
            userInfo.setGender(event.getGender());
            // Any non-null gender counts as a change. That switches the gender row to view type 1
            // and stops further taps from opening the gender screen.
            hasChangeSex = 1;
        }
        if (event.getAvatar() != null) {
            userInfo.setAvatar(event.getAvatar());
            // The new avatar is also written into the cached user_info JSON, the same cache the
            // nickname fallback in onBindView reads.
            updateCachedAvatar(event.getAvatar());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every stop, including one caused by opening a sub-screen, sets RESULT_OK, so a caller
        // waiting for a result sees OK after any visit.
        setResult(RESULT_OK);
    }

    /**
     * As an inner class it reads the activity's current fields directly, so calling
     * notifyDataSetChanged after changing them is enough to redraw.
     */
    class SettingsAdapter extends GroupRecyclerViewAdapter<SettingsAdapter.ItemViewHolder> {

        private final Context context;

        public SettingsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ItemViewHolder getViewHolder(View view) {
            return new ItemViewHolder(view);
        }


        @Override
        public void onBindView(ItemViewHolder holder, int sectionPosition, int childPosition) {
            // The value shown depends on hasChangeSex and the working fields; 0 or an empty
            // birthday shows 未设置.
            if (sectionPosition == 0) {
                holder.titleView.setText(context.getResources().getString(R.string.mine_avatar));
                // The holder looks up every view id whatever its layout, so a view the layout
                // lacks is null; these checks skip it.
                if (holder.avatarView != null) {
                    UserInfoHelper.loadImageWithPlaceholder(UserInfoActivity.this, holder.avatarView, userInfo.getAvatar(), true);
                }
            } else if (1 == sectionPosition) {
                if (childPosition == 0) {
                    holder.titleView.setText(context.getResources().getString(R.string.mine_nickname));
                    if (holder.valueView != null) {
                        if (TextUtils.isEmpty(userInfo.getNickName())) {
                            // An empty nickname falls back to the cached "user_info" JSON. Gson
                            // returns null for an empty string, which shows an empty name.
                            String userInfoJsonString = SharedPrefsUtils.getString2(UserInfoActivity.this, "user_info", "");
                            ThirdUserInfoBean thirdUserInfoBean = new Gson().fromJson(userInfoJsonString, ThirdUserInfoBean.class);
                            holder.valueView.setText(thirdUserInfoBean != null ? thirdUserInfoBean.getNickname() : "");
                        } else if (userInfo.getNickName().length() == 11) {
                            // 11位昵称隐藏中间四位
                            String nickName = userInfo.getNickName();
                            // An 11-character nickname keeps its first three and last four
                            // characters, so "abcdefghijk" shows as "abc****hijk".
                            String text = nickName.substring(0, 3) + "****" + nickName.substring(7);
                            holder.valueView.setText(text);
                        } else {
                            holder.valueView.setText(userInfo.getNickName());
                        }

                    }
                } else if (1 == childPosition) {
                    holder.titleView.setText(context.getResources().getString(R.string.mine_gender));
                    if (holder.valueView != null) {
                        if (hasChangeSex == 0) {
                            holder.valueView.setText("未设置");
                        } else {
                            // Stored codes M and F are shown as 男 and 女; any other text is shown
                            // unchanged.
                            holder.valueView.setText(userInfo.getGender().replace("M", "男").replace("F", "女"));
                        }
                    }
                } else if (2 == childPosition) {
                    holder.titleView.setText(context.getResources().getString(R.string.mine_birth));
                    if (holder.valueView != null) {
                        //未设置生日的处理
                        if (TextUtils.isEmpty(birthday)) {
                            holder.valueView.setText("未设置");
                        } else {
                            holder.valueView.setText(birthday);
                        }
                    }
                } else if (3 == childPosition) {
                    holder.titleView.setText(context.getResources().getString(R.string.mine_height));
                    //未设置身高的处理
                    if (holder.valueView != null) {
                        if (height == 0) {
                            holder.valueView.setText("未设置");
                        } else {
                            holder.valueView.setText(height + "cm");
                        }
                    }
                } else {
                    holder.titleView.setText(context.getResources().getString(R.string.mine_weight));
                    //未设置体重的处理
                    if (holder.valueView != null) {
                        if (weight == 0) {
                            holder.valueView.setText("未设置");
                        } else {
                            holder.valueView.setText(weight + "kg");
                        }
                    }
                    // The weight and target weight rows hide the arrow view.
                    holder.arrowView.setVisibility(View.GONE);
                }
            } else {
                holder.titleView.setText(context.getResources().getString(R.string.mine_target_weight));
                //未设置目标体重的处理
                if (holder.valueView != null) {
                    if (targetWeight == 0) {
                        holder.valueView.setText("未设置");
                    } else {
                        holder.valueView.setText(targetWeight + "kg");
                    }
                }
                holder.arrowView.setVisibility(View.GONE);
            }
        }

        @Override
        protected int getItemCountForSection(int sectionPosition) {
            // Three sections of 1, 5 and 1 rows give seven rows in total.
            return 1 == sectionPosition ? 5 : 1;
        }

        @Override
        public int getItemLayoutResId(int rowViewType) {
            // View type 0 maps to the avatar layout, 1 to the text layout, and anything else to
            // the value layout.
            if (rowViewType == 0) {
                return R.layout.item_user_info_avatar;
            } else if (1 == rowViewType) {
                return R.layout.item_user_info_text;
            } else {
                return R.layout.item_user_info_value;
            }
        }

        @Override
        protected int getSectionCount() {
            return 3;
        }

        @Override
        protected int getSectionItemViewType(int sectionPosition, int childPosition) {
            // Only the gender row changes type: 2 (value layout) while unset, 1 once set. The
            // avatar row is 0, and every other row is 2.
            if (sectionPosition == 1 && childPosition == 1) {
                if (hasChangeSex == 0) {
                    return 2;
                } else {
                    return 1;
                }
            } else if (sectionPosition == 0) {
                return 0;
            } else {
                return 2;
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            SimpleDraweeView avatarView;
            TextView valueView;
            View arrowView;

            public ItemViewHolder(View view) {
                super(view);
                // All four ids are looked up for every holder, whichever layout it was inflated
                // from.
                this.titleView = view.findViewById(R.id.tv_data);
                this.avatarView = view.findViewById(R.id.iv_lv_avatar);
                this.valueView = view.findViewById(R.id.tv_sex);
                this.arrowView = view.findViewById(R.id.bottom);
            }
        }
    }
}

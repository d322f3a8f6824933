/*
 * Wires a MineFragment to its inflated view tree. The constructor looks up each header view by id
 * and stores it in the fragment's fields. It then gives every tappable entry a debouncing click
 * listener that passes the tapped view to target.onClick. Each tappable view is also kept in a
 * field here, because unbind needs it again to remove that listener. After unbind, every fragment
 * field this class set is null.
 */
package com.torrono.mobile.health.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.torrono.mobile.health.view.widget.DinFontTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

/**
 * Binds the MineFragment header views by id and routes every entry tap to onClick(View). unbind
 * may be called only once.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that is how a second unbind is
     * detected.
     */
    private MineFragment target;

    /**
     * Each field below holds a view that received a click listener. They are kept only so unbind
     * can clear those listeners without searching the tree again.
     */
    private View viewBtnDeviceManage;
    private View viewBtnCoach;
    private View viewBtnCustomizedCourse;
    private View viewBtnMineTraining;
    private View viewBtnFood;
    private View viewBtnMineScreen;
    private View viewBtnSensor;
    private View viewBtnMineRed;
    private View viewBtnIntegralMall;
    private View viewBtnMineFriend;
    private View viewBtnMineVip;
    private View viewBtnMyVip;
    private View viewBtnUserId;
    private View viewBtnIdCopy;
    private View viewBtnScan;
    private View viewBtnSetting;
    private View viewBtnMessage;
    private View viewTvMyActivity;
    private View viewBtnGymExchange;
    private View viewBtnMineLuckyMoney;
    private View viewBtnMineIntegralGift;
    private View viewBtnOrder;
    private View viewIvHome;
    private View viewBtnMineFollow;
    private View viewTvFollowCount;
    private View viewBtnMineFans;
    private View viewTvFansCount;
    private View viewBtnMineLike;
    private View viewBtnMineClockIn;

    /**
     * Every lookup here is required. If the layout is missing any of these ids, or holds one as an
     * incompatible view type, construction fails at once instead of leaving a null field for
     * later.
     */
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // This variable is reused by every clickable lookup below, so each block must copy it into
        // its own field before the next lookup overwrites it.
        View view;
        // The description string is used only in the exception message when the id is absent or
        // the view is not of the requested class.
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
        target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        // iv_scan, iv_setting and iv_message are bound as fields only and get no listener here.
        // btn_scan, btn_setting and btn_message below are separate ids that do.
        target.mIvScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
        target.mIvSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
        target.mIvMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'mIvMessage'", ImageView.class);
        // No cast is made here, so the fragment field has to accept a plain View.
        target.mViewMsgTips = Utils.findRequiredView(source, R.id.view_msg_tips, "field 'mViewMsgTips'");
        target.mBtnHome = Utils.findRequiredViewAsType(source, R.id.btn_home, "field 'mBtnHome'", TextView.class);
        target.mTvMineGift = Utils.findRequiredViewAsType(source, R.id.tv_mine_gift, "field 'mTvMineGift'", TextView.class);
        target.mTvMineFriend = Utils.findRequiredViewAsType(source, R.id.tv_mine_friend, "field 'mTvMineFriend'", TextView.class);
        // The requested type is DinFontTextView, so the layout must use that class for
        // tv_like_count, or the type check fails.
        target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mTvLikeCount'", DinFontTextView.class);
        // The field name and the id name differ here, so searching for one name will not find the
        // other.
        target.mLlMine12 = Utils.findRequiredView(source, R.id.view_mine_12, "field 'mLlMine12'");
        // The description names a method, not a field: this view is needed only for its click
        // listener and is not handed to the fragment.
        view = Utils.findRequiredView(source, R.id.btn_device_manage, "method 'onClick'");
        viewBtnDeviceManage = view;
        // Taps go to doClick. A tap arriving before the listener re-enables on the next
        // main-thread pass is dropped. That flag is shared by all DebouncingOnClickListener
        // instances, so a near-simultaneous tap on a second entry is dropped too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every entry forwards to the same onClick, so the fragment can tell entries apart
                // only by the view v. A new entry needs handling there as well as a block here.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_coach, "method 'onClick'");
        viewBtnCoach = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_customized_course, "method 'onClick'");
        viewBtnCustomizedCourse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mine_training, "method 'onClick'");
        viewBtnMineTraining = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_food, "method 'onClick'");
        viewBtnFood = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mine_screen, "method 'onClick'");
        viewBtnMineScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sensor, "method 'onClick'");
        viewBtnSensor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mine_red, "method 'onClick'");
        viewBtnMineRed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_integral_mall, "method 'onClick'");
        viewBtnIntegralMall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mine_friend, "method 'onClick'");
        viewBtnMineFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mine_vip, "method 'onClick'");
        viewBtnMineVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_my_vip, "method 'onClick'");
        viewBtnMyVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_user_id, "method 'onClick'");
        viewBtnUserId = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_id_copy, "method 'onClick'");
        viewBtnIdCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_scan, "method 'onClick'");
        viewBtnScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onClick'");
        viewBtnSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_message, "method 'onClick'");
        viewBtnMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This id is both a fragment field and a click target, so the view is looked up once
        // without a type and cast next.
        view = Utils.findRequiredView(source, R.id.tv_my_activity, "field 'mTvMyActivity' and method 'onClick'");
        // castView checks that the view already found is a TextView and throws, naming the field,
        // if it is not. The same view object is also kept in viewTvMyActivity.
        target.mTvMyActivity = Utils.castView(view, R.id.tv_my_activity, "field 'mTvMyActivity'", TextView.class);
        viewTvMyActivity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_gym_exchange, "method 'onClick'");
        viewBtnGymExchange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mine_lucky_money, "method 'onClick'");
        viewBtnMineLuckyMoney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mine_integral_gift, "method 'onClick'");
        viewBtnMineIntegralGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_order, "method 'onClick'");
        viewBtnOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Unlike the header images above, iv_home is bound only for its click.
        view = Utils.findRequiredView(source, R.id.iv_home, "method 'onClick'");
        viewIvHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mine_follow, "method 'onClick'");
        viewBtnMineFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both this count text and btn_mine_follow get listeners, so a tap on either reaches
        // onClick, each with its own view.
        view = Utils.findRequiredView(source, R.id.tv_follow_count, "field 'mTvFollowCount' and method 'onClick'");
        target.mTvFollowCount = Utils.castView(view, R.id.tv_follow_count, "field 'mTvFollowCount'", DinFontTextView.class);
        viewTvFollowCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mine_fans, "method 'onClick'");
        viewBtnMineFans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Same pairing as the follow count: tv_fans_count and btn_mine_fans each forward their own
        // view.
        view = Utils.findRequiredView(source, R.id.tv_fans_count, "field 'mTvFansCount' and method 'onClick'");
        target.mTvFansCount = Utils.castView(view, R.id.tv_fans_count, "field 'mTvFansCount'", DinFontTextView.class);
        viewTvFansCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mine_like, "method 'onClick'");
        viewBtnMineLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Any click view added to this list must also be cleared in unbind. Otherwise it keeps a
        // listener that captures target, and the fragment stays referenced after unbind.
        view = Utils.findRequiredView(source, R.id.btn_mine_clock_in, "method 'onClick'");
        viewBtnMineClockIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the rest of the method can still reach
        // the fragment.
        MineFragment target = this.target;
        // A second call finds null here and throws before touching view fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every fragment field this binding set, including the three that were also click
        // targets, so the fragment holds no view of the old layout.
        target.mTvNickname = null;
        target.mIvGender = null;
        target.mTvUserId = null;
        target.mIvHead = null;
        target.mIvScan = null;
        target.mIvSetting = null;
        target.mIvMessage = null;
        target.mViewMsgTips = null;
        target.mBtnHome = null;
        target.mTvMineGift = null;
        target.mTvMineFriend = null;
        target.mTvFollowCount = null;
        target.mTvFansCount = null;
        target.mTvLikeCount = null;
        target.mTvMyActivity = null;
        target.mLlMine12 = null;

        // Removing each listener drops that listener's hold on the fragment; only then is the
        // field itself cleared.
        viewBtnDeviceManage.setOnClickListener(null);
        viewBtnDeviceManage = null;
        viewBtnCoach.setOnClickListener(null);
        viewBtnCoach = null;
        viewBtnCustomizedCourse.setOnClickListener(null);
        viewBtnCustomizedCourse = null;
        viewBtnMineTraining.setOnClickListener(null);
        viewBtnMineTraining = null;
        viewBtnFood.setOnClickListener(null);
        viewBtnFood = null;
        viewBtnMineScreen.setOnClickListener(null);
        viewBtnMineScreen = null;
        viewBtnSensor.setOnClickListener(null);
        viewBtnSensor = null;
        viewBtnMineRed.setOnClickListener(null);
        viewBtnMineRed = null;
        viewBtnIntegralMall.setOnClickListener(null);
        viewBtnIntegralMall = null;
        viewBtnMineFriend.setOnClickListener(null);
        viewBtnMineFriend = null;
        viewBtnMineVip.setOnClickListener(null);
        viewBtnMineVip = null;
        viewBtnMyVip.setOnClickListener(null);
        viewBtnMyVip = null;
        viewBtnUserId.setOnClickListener(null);
        viewBtnUserId = null;
        viewBtnIdCopy.setOnClickListener(null);
        viewBtnIdCopy = null;
        viewBtnScan.setOnClickListener(null);
        viewBtnScan = null;
        viewBtnSetting.setOnClickListener(null);
        viewBtnSetting = null;
        viewBtnMessage.setOnClickListener(null);
        viewBtnMessage = null;
        viewTvMyActivity.setOnClickListener(null);
        viewTvMyActivity = null;
        viewBtnGymExchange.setOnClickListener(null);
        viewBtnGymExchange = null;
        viewBtnMineLuckyMoney.setOnClickListener(null);
        viewBtnMineLuckyMoney = null;
        viewBtnMineIntegralGift.setOnClickListener(null);
        viewBtnMineIntegralGift = null;
        viewBtnOrder.setOnClickListener(null);
        viewBtnOrder = null;
        viewIvHome.setOnClickListener(null);
        viewIvHome = null;
        viewBtnMineFollow.setOnClickListener(null);
        viewBtnMineFollow = null;
        viewTvFollowCount.setOnClickListener(null);
        viewTvFollowCount = null;
        viewBtnMineFans.setOnClickListener(null);
        viewBtnMineFans = null;
        viewTvFansCount.setOnClickListener(null);
        viewTvFansCount = null;
        viewBtnMineLike.setOnClickListener(null);
        viewBtnMineLike = null;
        viewBtnMineClockIn.setOnClickListener(null);
        viewBtnMineClockIn = null;
    }
}

/*
 * A settings row with a title, an on/off switch and a divider, inflated from its own layout into
 * this FrameLayout. User changes on the switch reach an ItemCheckedListener together with the
 * view's id, while setSwitchChecked changes the switch without notifying anyone. All constructors
 * chain to the three-argument one, which inflates and binds before attaching the switch listener.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting;

import com.torrono.mobile.health.R;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class WatchSettingSwitchItemView extends FrameLayout {
    private final Context mContext;

    @BindView(R.id.tv_title)
    TextView mTxtTitle;

    @BindView(R.id.sw)
    Switch mSwitch;

    @BindView(R.id.line)
    ImageView mLine;

    private ItemCheckedListener mItemCheckedListener;
    /**
     * True only while setSwitchChecked runs; the checked-change listener reads it to tell code
     * changes from user ones.
     */
    private boolean mCheckingFromCode;

    public WatchSettingSwitchItemView(Context context) {
        this(context, null);
    }

    private void initEvent() {
        // A checked-change listener, so both taps and thumb drags are reported. setSwitchChecked
        // sets mCheckingFromCode while it runs, so changes from code never notify the listener.
        mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!mCheckingFromCode && mItemCheckedListener != null) {
                // Passing getId() lets one listener serve several rows and tell them apart by id.
                mItemCheckedListener.onItemChecked(getId(), isChecked);
            }
        });
    }

    /**
     * Besides enabling the switch, swaps between the enable and disable track selectors so the
     * look follows the state.
     */
    public void setEnable(boolean isEnable) {
        mSwitch.setEnabled(isEnable);
        if (isEnable) {
            mSwitch.setTrackDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_watch_setting_switch_track_enable));
        } else {
            mSwitch.setTrackDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_watch_setting_switch_track_disable));
        }
    }

    public WatchSettingSwitchItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // With attachToRoot true the row layout's views become children of this FrameLayout, and
        // the returned view is this view itself.
        View view = layoutInflater.inflate(R.layout.layout_watch_setting_switch_item, this, true);
        ButterKnife.bind(view);
    }

    public WatchSettingSwitchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // initView must run first: initEvent uses mSwitch, which stays null until binding.
        initView();
        initEvent();
    }


    public void setSwitchChecked(boolean checked) {
        // setChecked notifies listeners synchronously, so the flag is up for the whole callback
        // and the listener stays quiet; setting the value it already has fires no change at all.
        mCheckingFromCode = true;
        mSwitch.setChecked(checked);
        mCheckingFromCode = false;
    }

    public void setTitleText(int resId) {
        mTxtTitle.setText(resId);
    }

    public void setTitleText(String txt) {
        mTxtTitle.setText(txt);
    }

    public void setLineVisibility(int visibility) {
        mLine.setVisibility(visibility);
    }

    public void setOnItemCheckedListener(ItemCheckedListener listener) {
        mItemCheckedListener = listener;
    }

    public interface ItemCheckedListener {
        void onItemChecked(int id, boolean checked);
    }
}

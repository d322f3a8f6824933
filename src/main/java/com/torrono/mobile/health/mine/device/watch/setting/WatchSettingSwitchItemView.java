/*
 * A settings row that inflates a title, a switch and a divider line into itself and reports user
 * toggles of the switch to one registered listener. It passes the row's own view id, so one
 * listener can serve several rows. Callers set the title, line visibility and enabled look through
 * setters. setSwitchChecked changes the switch without notifying: it raises the shared
 * mCheckingFromCode flag around the change, and the checked-change handler installed at
 * construction stays silent while the flag is set.
 */
package com.torrono.mobile.health.mine.device.watch.setting;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.mobile.health.R;

public class WatchSettingSwitchItemView extends FrameLayout {

    private Context mContext;
    @BindView(R.id.tv_title)
    TextView mTxtTitle;
    @BindView(R.id.sw)
    Switch mSwitch;
    @BindView(R.id.line)
    ImageView mLine;
    /**
     * Only one listener is held; setting another replaces it, and null turns reporting off.
     */
    private OnItemCheckedListener mItemCheckedListener;
    private boolean mCheckingFromCode;

    public WatchSettingSwitchItemView(Context context) {
        this( context, null );
    }

    public WatchSettingSwitchItemView(Context context, @Nullable AttributeSet attrs) {
        this( context, attrs, 0 );
    }

    /**
     * Both shorter constructors end here, so every instance inflates and binds first and then
     * installs the switch handler; initEvent needs mSwitch, which initView binds.
     */
    public WatchSettingSwitchItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr );
        mContext = context;
        initView();
        initEvent();
    }

    private void initView() {
        // With attachToRoot true, inflate returns this view itself, so bind fills this object's
        // @BindView fields from the inflated children.
        View view = LayoutInflater.from( mContext ).inflate( R.layout.item_watch_setting_msg, this, true );
        ButterKnife.bind( view );
    }

    public void setLineVisibility(int visibility) {
        mLine.setVisibility( visibility );
    }

    public void setTitleText(String text) {
        mTxtTitle.setText( text );
    }

    public void setTitleText(@StringRes int resId) {
        mTxtTitle.setText( resId );
    }

    /**
     * The checked-change callback fires inside the synchronous setChecked call, so it sees the
     * raised flag. Setting the value the switch already has fires no callback at all.
     */
    public void setSwitchChecked(boolean checked) {
        mCheckingFromCode = true;
        mSwitch.setChecked( checked );
        mCheckingFromCode = false;
    }

    /**
     * Disabling blocks user toggles, while setSwitchChecked still works. The track drawable is
     * swapped too, so the look follows the enabled state.
     */
    public void setEnable(boolean isEnable) {
        mSwitch.setEnabled( isEnable );
        if (isEnable) {
            mSwitch.setTrackDrawable( ContextCompat.getDrawable( getContext(), R.drawable.selector_watch_setting_switch_track_enable ) );
        } else {
            mSwitch.setTrackDrawable( ContextCompat.getDrawable( getContext(), R.drawable.selector_watch_setting_switch_track_disable ) );
        }
    }

    private void initEvent() {
        // A checked-change listener, so both taps and thumb drags are reported. setSwitchChecked
        // sets mCheckingFromCode while it runs, so changes from code never notify the listener.
        mSwitch.setOnCheckedChangeListener( (buttonView, isChecked) -> {
            if (!mCheckingFromCode && mItemCheckedListener != null) {
                // getId() is the id given to this row by its layout or setId; a row without one
                // reports View.NO_ID.
                mItemCheckedListener.onItemChecked( getId(), isChecked );
            }
        } );
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        mItemCheckedListener = listener;
    }

    /**
     * Called once per user-made change with the row's id and the new state.
     */
    public interface OnItemCheckedListener {
        void onItemChecked(int id, boolean isChecked);
    }
}

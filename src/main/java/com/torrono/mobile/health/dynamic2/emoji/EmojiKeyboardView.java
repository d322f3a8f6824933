/*
 * Provides a bottom panel that switches between a 7-column emoji grid and the soft keyboard, with
 * switch, delete and "完成" controls. Emojis come from EmotionCache. Clicks go to a single
 * KeyboardActionListener, which decides what to do. The panel shows and hides itself through
 * showEmoji and hideEmoji, and it reports its visibility through the same listener. The hosting
 * context must be an Activity, because the keyboard calls cast it.
 */
package com.torrono.mobile.health.dynamic2.emoji;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.EmotionBean;
import com.torrono.mobile.health.component.recyclerview.decoration.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import ui.emotion.EmotionCache;

/**
 * A view that allows switching between the emoji panel and the soft keyboard
 */
public class EmojiKeyboardView extends ConstraintLayout {

    /**
     * Single receiver for switch, delete, emoji and visibility events; every call site checks it
     * for null, so it may stay unset.
     */
    private KeyboardActionListener mKeyboardActionListener;

    private List<EmotionBean> mData = new ArrayList<>(); // 表情列表数据
    private EmojiAdapter mAdapter; // 表情列表适配器

    private ImageView mIvSwitch; // 切换图标
    private TextView mBtnComplete; // "完成"按钮
    private RecyclerView mRvEmojiList; // 表情列表
    private ImageView mBtnDelete; // 删除按钮

    /**
     * Changed by toggleMode, showEmoji and hideEmoji, and passed to onSwitchClick so the listener
     * knows which mode it is leaving.
     */
    private boolean isEmojiMode = false; // 当前是否为表情模式
    private long mLastClickTime = 0; // 上次点击切换按钮事件毫秒数

    public EmojiKeyboardView(Context context) {
        this(context, null);
    }

    public EmojiKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_emoji_keyboard_view, this, true);

        mIvSwitch = findViewById(R.id.iv_switch);
        mBtnComplete = findViewById(R.id.btn_complete);
        mRvEmojiList = findViewById(R.id.rv_emoji_list);
        mBtnDelete = findViewById(R.id.iv_delete);

        mRvEmojiList.setLayoutManager(new GridLayoutManager(getContext(), 7));
        // Guards against adding a second spacing decoration if one is already attached.
        if (mRvEmojiList.getItemDecorationCount() == 0) {
            GridItemDecoration decoration = new GridItemDecoration.Builder(getContext())
                    .setVerticalSpan(1.0f * SizeUtils.dp2px(9f))
                    .setHorizontalSpan(1.0f * SizeUtils.dp2px(11f))
                    .setColor(Color.TRANSPARENT)
                    .setShowLastLine(false)
                    .build();
            mRvEmojiList.addItemDecoration(decoration);
        }

        // Replaces the empty initial list; the click handler indexes this same list by adapter
        // position.
        mData = EmotionCache.getInstance(getContext()).getEmotions();
        mAdapter = new EmojiAdapter();
        mRvEmojiList.setAdapter(mAdapter);
        mAdapter.setList(mData);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            EmotionBean emotionBean = mData.get(position);
            // Emojis whose url is empty are ignored and never reach the listener.
            if (!TextUtils.isEmpty(emotionBean.getUrl())) {
                if (null != mKeyboardActionListener)
                    mKeyboardActionListener.onEmojiClick(emotionBean);
            }
        });

        mIvSwitch.setOnClickListener((v) -> {
            // Clicks closer than 500 ms to the last accepted one are dropped.
            if (!allowClick())
                return;
            if (null != mKeyboardActionListener)
                mKeyboardActionListener.onSwitchClick(isEmojiMode);
        });

        mBtnDelete.setOnClickListener((v) -> {
            if (null != mKeyboardActionListener)
                mKeyboardActionListener.onDeleteClick();
        });

        mBtnComplete.setOnClickListener(view -> {
            // Casts the context to Activity; any other context type throws.
            KeyboardUtils.hideSoftInput((Activity) getContext());
            setVisibility(GONE);
        });
    }

    private boolean allowClick() {
        long currentTime = System.currentTimeMillis();
        // Example: the last accepted click was at 10,000 ms. A click at 10,400 is rejected and the
        // stored time stays at 10,000. A click at 10,600 is accepted and becomes the new
        // reference.
        if ((currentTime - mLastClickTime) > 500) {
            mLastClickTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * 切换输入模式
     */
    private void toggleMode() {
        isEmojiMode = !isEmojiMode;

        if (isEmojiMode) {
            mIvSwitch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.dynamic_keyboard_edit));
            KeyboardUtils.hideSoftInput((Activity) getContext());
            // The grid appears 100 ms after the hide request, not in the same frame.
            mIvSwitch.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRvEmojiList.setVisibility(VISIBLE);
                }
            }, 100);
        } else {
            mIvSwitch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.dynamic_emoji));
            mRvEmojiList.setVisibility(GONE);
            KeyboardUtils.showSoftInput((Activity) getContext());
        }
    }

    /**
     * Unlike toggleMode, hideEmoji and showEmoji also set the delete button's visibility and do
     * not touch the soft keyboard.
     */
    public void hideEmoji() {
        isEmojiMode = false;
        mIvSwitch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.dynamic_emoji));
        mRvEmojiList.setVisibility(GONE);
        mBtnDelete.setVisibility(GONE);
    }

    public void showEmoji() {
        isEmojiMode = true;
        mIvSwitch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.dynamic_keyboard_edit));
        mRvEmojiList.setVisibility(VISIBLE);
        mBtnDelete.setVisibility(VISIBLE);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Fires for this view and its ancestors; only views with an id other than -1 (View.NO_ID)
        // are reported. The reported flag is the changed view's visibility.
        if (changedView.getId() != -1) {
            if (null != mKeyboardActionListener)
                mKeyboardActionListener.onVisibilityChange(visibility == View.VISIBLE);
        }
    }

    public void setOnSwitchListener(KeyboardActionListener emojiSwitchListener) {
        this.mKeyboardActionListener = emojiSwitchListener;
    }

    public interface KeyboardActionListener {
        void onSwitchClick(boolean isEmojiMode);
        void onDeleteClick();
        void onEmojiClick(EmotionBean emoji);
        void onVisibilityChange(boolean isShow);
    }
}

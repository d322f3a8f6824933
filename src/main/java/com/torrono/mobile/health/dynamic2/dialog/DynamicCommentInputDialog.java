/*
 * Runs a full-screen comment input dialog where the user types text or picks emotions from a
 * seven-column panel, then hands the trimmed text to a SendListener. The toggle icon switches
 * between the soft keyboard and the emotion panel, and emojiPanelShown records which one is
 * active. A soft-input listener registered at start closes the dialog when the keyboard drops
 * while that flag is false. The style flags must be set before onCreate and onCreateView read
 * them. Sending does not close the dialog; the listener can call dismiss or clearInput on the
 * fragment it receives.
 */
package com.torrono.mobile.health.dynamic2.dialog;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseToolbarFragment;
import com.torrono.mobile.health.bean.EmotionBean;
import com.torrono.mobile.health.component.recyclerview.decoration.GridItemDecoration;
import com.torrono.mobile.health.dynamic2.emoji.EmojiAdapter;
import com.torrono.mobile.health.dynamic2.emoji.EmojiEditText;
import com.torrono.mobile.health.tool.InputFilters;
import com.torrono.mobile.health.tool.SoftKeyboardUtil;

import app.community.ApiErrorHandler;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import ui.emotion.EmotionCache;

public class DynamicCommentInputDialog extends BaseToolbarFragment {
    protected Unbinder unbinder;
    @BindView(R.id.edt_comment)
    EmojiEditText edtComment;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.img_delete)
    ImageView imgDelete;


    /**
     * This is the same list given to emotionAdapter, so a clicked position indexes into it
     * directly.
     */
    private List<EmotionBean> emotions = new ArrayList<>();
    protected Window window;
    private EmojiAdapter emotionAdapter;


    private SendListener sendListener;
    private android.content.DialogInterface.OnDismissListener dismissListener;
    /**
     * When false, the send button shows its disabled background and onSend ignores taps; the flag
     * may be set before the view exists, and initView applies it then.
     */
    private boolean sendEnabled = true;
    private Drawable emptyTextDrawable;
    /**
     * Its selected state follows emojiPanelShown, which changes how the icon looks.
     */
    @BindView(R.id.img_toggle_mode)
    ImageView imgToggleMode;
    /** 当前底部是否展示了 emoji 面板（替代键盘）。 */
    private boolean emojiPanelShown;
    /** 初始化时默认打开 emoji 面板而不是弹出键盘。 */
    private boolean emojiModeOnStart = false;
    /** 选择对话框使用的样式主题。 */
    private boolean fullScreenStyle = true;

    private void showKeyboard() {
        SoftKeyboardUtil.focusAndShowKeyboard(mActivity, edtComment);
    }

    private void showEmojiPanel() {
        recyclerView.setVisibility(View.VISIBLE);
        imgDelete.setVisibility(View.VISIBLE);
    }

    public static DynamicCommentInputDialog newInstance() {
        // An empty reply name leaves the input hint unchanged, because initView sets the hint only
        // for non-empty names.
        return newInstanceReplyTo("");
    }

    public static DynamicCommentInputDialog newInstanceReplyTo(String replyToUserName) {
        DynamicCommentInputDialog fragment = new DynamicCommentInputDialog();
        Bundle args = new Bundle();
        args.putString("replyTo", replyToUserName);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 图标点击：
     * - 当前展示 emoji 面板 → 收起面板，重新唤起键盘；
     * - 否则 → 隐藏键盘，弹出 emoji 面板（并把 selected 态切给 imgToggleMode）。
     */
    private void toggleEmojiMode() {
        // Both branches change the flag first. When opening the panel, this stops the soft-input
        // listener from showKeyboardDelayed, which sees the keyboard height drop to 0, from
        // dismissing the dialog.
        if (emojiPanelShown) {
            // 收起 emoji 面板，重开键盘。
            emojiPanelShown = false;
            imgToggleMode.setSelected(false);
            recyclerView.setVisibility(View.GONE);
            imgDelete.setVisibility(View.GONE);
            if (edtComment != null) {
                // Focusing the field must be allowed to raise the keyboard again before it is
                // reopened; this undoes the false that was set when the panel opened.
                edtComment.setShowSoftInputOnFocus(true);
                edtComment.postDelayed(this::showKeyboard, 150);
            }
        } else {
            // 收起键盘，打开 emoji 面板。
            emojiPanelShown = true;
            imgToggleMode.setSelected(true);
            // With soft input turned off on focus, the field stays focused and keeps its cursor
            // without raising the keyboard again.
            edtComment.setShowSoftInputOnFocus(false);
            KeyboardUtils.hideSoftInput(mActivity);
            KeyboardUtils.hideSoftInput(window);
            // The panel appears 150 ms later, after the hide requests for both the activity and
            // the dialog window have been sent.
            edtComment.postDelayed(this::showEmojiPanel, 150);
        }
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected int getRootViewResId() {
        return R.layout.dialog_comment_input;
    }

    @Override
    protected void initView() {
        // getArguments() is used here without a null check, so the dialog must be created through
        // newInstance or newInstanceReplyTo.
        String replyToUserName = getArguments().getString("replyTo");
        String commentDraft = getArguments().getString("commentDraft");

        // This icon is shown at the left of the field while the text is empty or blank.
        emptyTextDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_close);

        if (sendEnabled) {
            btnSend.setBackground(getContext().getDrawable(R.drawable.bg_btn_reply));
        } else {
            btnSend.setBackground(getContext().getDrawable(R.drawable.bg_btn_reply_disabled));
        }
        if (!TextUtils.isEmpty(replyToUserName)) {
            edtComment.setHint("回复 " + replyToUserName + ":");
        }

        // A non-empty draft fills the field, puts the cursor at its end, removes the empty-state
        // icon and shows the send button.
        if (!TextUtils.isEmpty(commentDraft)) {
            edtComment.setText(commentDraft);
            edtComment.setSelection(commentDraft.length());
            edtComment.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            btnSend.setVisibility(View.VISIBLE);
        }

        edtComment.setFilters(new InputFilter[]{new InputFilters.MaxLengthFilter(300, () -> showTooLongToast())});
        edtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CharSequence inputStr = edtComment.getText();
                // Whitespace-only text counts as empty: for "   " the trimmed string is empty, so
                // the icon comes back and the send button is hidden.
                if (inputStr == null || inputStr.length() <= 0 || TextUtils.isEmpty(inputStr.toString().trim())) {
                    edtComment.setCompoundDrawablesWithIntrinsicBounds(emptyTextDrawable, null, null, null);
                    btnSend.setVisibility(View.GONE);
                } else {
                    edtComment.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    btnSend.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        // The spacing decoration is added only when none exists, so the gaps do not stack if this
        // setup runs again on the same RecyclerView.
        if (recyclerView.getItemDecorationCount() == 0) {
            GridItemDecoration.Builder builder = new GridItemDecoration.Builder(getActivity())
                    .setVerticalSpan(SizeUtils.dp2px(9) / 1f)
                    .setHorizontalSpan(SizeUtils.dp2px(11) / 1f)
                    .setColor(Color.parseColor("#ffffff"))
                    .setShowLastLine(false);
            GridItemDecoration decoration = builder.build();
            recyclerView.addItemDecoration(decoration);
        }

        emotions = EmotionCache.getInstance(getContext()).getEmotions();
        emotionAdapter = new EmojiAdapter();
        recyclerView.setAdapter(emotionAdapter);
        emotionAdapter.setList(emotions);
        emotionAdapter.setOnItemClickListener((adapter, view, position) -> onEmotionClick(adapter, view, position));

        // emojiModeOnStart is read here, so setEmojiModeOnStart only has an effect if it is called
        // before the view is first created.
        if (emojiModeOnStart) {
            // 直接展示 emoji 面板，不弹出键盘。
            emojiPanelShown = true;
            imgToggleMode.setSelected(true);
            edtComment.setShowSoftInputOnFocus(false);
            // The flag and the disabled soft input are set right away, while hiding the keyboard
            // and showing the panel wait 150 ms.
            edtComment.postDelayed(this::switchToEmojiPanel, 150);
        } else {
            // 默认弹出键盘。
            SoftKeyboardUtil.focusAndShowKeyboard(mActivity, edtComment);
            // 判断当前输入键盘是否显示
            edtComment.postDelayed(this::showKeyboardDelayed, 100);
        }

        imgDelete.setOnClickListener(view -> deleteLastChar(view));
    }

    private void showTooLongToast() {
        showToast("您想要说的太多了。");
    }

    private void onEmotionClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        EmotionBean emotionBean = emotions.get(position);
        if (TextUtils.isEmpty(emotionBean.getUrl())) {
            return;
        }

        // The whole emotion name must fit: with 295 characters typed and a 6-character name, 301 >
        // 300, so the toast shows and nothing is inserted.
        if (edtComment.getText().toString().length() + emotionBean.getName().length() > 300) {
            showToast("您想要说的太多了。");
            return;
        }

        ApiErrorHandler.insertEmotion(edtComment, emotionBean.getName());
    }

    /** 隐藏键盘并展示 emoji 面板。 */
    private void switchToEmojiPanel() {
        SoftKeyboardUtil.hideKeyboard(mActivity);
        // 兜底：关闭可能残存的键盘。
        KeyboardUtils.hideSoftInput(mActivity);
        KeyboardUtils.hideSoftInput(window);
        recyclerView.setVisibility(View.VISIBLE);
        imgDelete.setVisibility(View.VISIBLE);
    }

    /** 再次唤起键盘；键盘收起且未展示 emoji 面板时关闭对话框。 */
    private void showKeyboardDelayed() {
        SoftKeyboardUtil.focusAndShowKeyboard(mActivity, edtComment);
        // Each call registers a new listener on window. It closes the dialog when the keyboard
        // height reaches 0 while the emotion panel is not showing, so hiding the keyboard by hand
        // also closes the dialog.
        KeyboardUtils.registerSoftInputChangedListener(window, (height) -> {
            if (!emojiPanelShown && height == 0) {
                dismiss();
            }
        });
    }

    private void deleteLastChar(View view) {
        // Only a key-down DEL event is sent; the field handles it like a backspace press and
        // removes the character before the cursor.
        edtComment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fullScreenStyle is read here, so setFullScreenStyle must be called before onCreate runs
        // to get the other theme.
        if (fullScreenStyle) {
            setStyle(STYLE_NO_FRAME, R.style.BottomDialogStyleFullScreen);
        } else {
            setStyle(STYLE_NO_FRAME, R.style.theme_transport_dialog_style);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the first pass, a reused root view is only detached from its old parent; binding
        // and the init steps are skipped.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = inflater.inflate(getRootViewResId(), container, false);
            unbinder = ButterKnife.bind(this, mRootView);
            setHasOptionsMenu(true);
            initView();
            initData();
            initEvent();
        }
        return mRootView;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        // The external listener runs after the base dismissal handling and before the keyboard is
        // hidden.
        super.onDismiss(dialog);

        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }

        // 关闭时收起键盘。
        KeyboardUtils.hideSoftInput(mActivity);
        KeyboardUtils.hideSoftInput(window);
    }

    public void setFullScreenStyle(boolean fullScreenStyle) {
        this.fullScreenStyle = fullScreenStyle;
    }

    public void setEmojiModeOnStart(boolean emojiModeOnStart) {
        this.emojiModeOnStart = emojiModeOnStart;
    }

    public void setOnDismissListener(android.content.DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnSendListener(SendListener listener) {
        this.sendListener = listener;
    }

    public void setSendEnabled(boolean enabled) {
        sendEnabled = enabled;

        // Before the fragment is attached, only the flag is stored; initView applies the matching
        // background later.
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (sendEnabled) {
            btnSend.setBackground(context.getDrawable(R.drawable.bg_btn_reply));
        } else {
            btnSend.setBackground(context.getDrawable(R.drawable.bg_btn_reply_disabled));
        }
    }

    @OnClick(R.id.btn_send)
    public void onSend(View view) {
        if (!allowClick()) {
            return;
        }

        // Sending stops here if it is disabled or the text is blank; the text passed on is
        // trimmed, so "  hi " arrives as "hi".
        if (!sendEnabled || TextUtils.isEmpty(edtComment.getText().toString().trim())) {
            return;
        }

        if (sendListener != null) {
            // The dialog stays open; the listener receives this fragment so it can dismiss it or
            // clear the input.
            sendListener.onCommentSubmit(this, edtComment.getText().toString().trim());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // window is set here, and later the keyboard helpers and the soft-input listener use it.
        window = getDialog().getWindow();
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        // The dialog window covers the whole screen, and ImmersionBar makes the status bar
        // transparent.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init();
        KeyboardUtils.fixAndroidBug5497(window);
        KeyboardUtils.fixSoftInputLeaks(window);
    }

    @OnClick(R.id.parent)
    public void parentClicked(View view) {
        dismiss();
    }

    /** 清空输入框并重置光标。 */
    public void clearInput() {
        if (edtComment != null) {
            // Emptying the text also fires the watcher, which brings back the empty-state icon and
            // hides the send button.
            edtComment.setText("");
            edtComment.setSelection(0);
        }
    }

    /** 是否正处于"展示 emoji 面板"状态。 */
    public boolean isEmojiPanelShown() {
        return emojiPanelShown;
    }

    @OnClick(R.id.img_toggle_mode)
    public void toggleInputMode(View view) {
        toggleEmojiMode();
    }

    public interface SendListener {
        void onCommentSubmit(DialogFragment fragment, String commentContent);
    }
}

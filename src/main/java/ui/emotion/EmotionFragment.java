/*
 * Provides an input panel for an EditText that the host supplies, switching between the soft
 * keyboard and a seven-column emoji grid. It inserts emoji or topic names at the cursor, deletes
 * characters and posts the text. The host must call setEditText, and setHideTopic if wanted,
 * before the view is created, because onCreateView wires that EditText and reads the flag. Emoji
 * come from EmotionCache when the view is built. The grid and the keyboard are kept apart: showing
 * the grid hides the keyboard, and leaving the grid to type reopens the keyboard. Send posts an
 * OnPostButtonClickEvent on the default EventBus.
 */
package ui.emotion;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.EmotionBean;
import com.torrono.mobile.health.bean.event.OnPostButtonClickEvent;
import com.torrono.mobile.health.component.recyclerview.decoration.GridItemDecoration;
import com.torrono.mobile.health.discover.handpick.activity.TopicListActivity;
import com.torrono.mobile.health.tool.DrawableUtils;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rxview.click.ViewClickObservable;

public class EmotionFragment extends Fragment {
    private View toggleView;
    private ImageView topicIcon;
    private ImageView sendButton;
    private ImageView deleteIcon;
    private ImageView emotionIcon;
    private EditText editText;
    private EmotionAdapter adapter;
    private boolean hideTopic;
    private RecyclerView emotionList;
    /**
     * Replaced in initData by the cache's list, which is null until emoji have been loaded; the
     * adapter then simply shows no cells.
     */
    private List<EmotionBean> emotions = new ArrayList<>();
    /**
     * Taken from the "comment_id" argument in onCreate, stays null without arguments, and is sent
     * unchanged with the post event.
     */
    private String commentId;
    private InputMethodManager inputMethodManager;
    /**
     * Limit on total characters, checked only when inserting an emoji or topic name, not while
     * typing.
     */
    private int maxLength = 500;

    /**
     * Creates the given class through its no-arg constructor and attaches args when non-null. The
     * cast to T is unchecked, so the caller's target type must match clazz.
     */
    public static <T extends Fragment> T newInstance(Class clazz, Bundle args) {
        Fragment fragment = null;
        try {
            fragment = (Fragment) clazz.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (args != null) {
            fragment.setArguments(args);
        }
        return (T) fragment;
    }

    private void initData() {
        emotions = EmotionCache.getInstance(getContext()).getEmotions();
        adapter = new EmotionAdapter(getContext(), emotions);
        emotionList.setAdapter(adapter);
    }

    private void openTopicList(View v) {
        Intent intent = new Intent(getContext(), TopicListActivity.class);
        intent.putExtra("for_dynamic_post", true);
        // 256 is the request code that onActivityResult matches.
        startActivityForResult(intent, 256);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getNavigationBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        }
        return 0;
    }

    /**
     * Root view height minus the bottom of the visible frame minus the navigation bar. Example:
     * root 2340, visible bottom 1300 and bar 126 give 914. With no keyboard, the bottom sits at
     * 2214, giving 0, which isKeyboardVisible relies on.
     */
    private int getKeyboardHeight() {
        Rect r = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int contentBottom = r.bottom;
        int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
        return screenHeight - contentBottom - getNavigationBarHeight();
    }

    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Inserts at the selection start and puts the cursor just after the insert. Example: "ab" with
     * the cursor at 1 and name "[x]" becomes "a[x]b" with the cursor at 4.
     */
    private void insertEmotion(final String name) {
        int index = editText.getSelectionStart();
        StringBuilder builder = new StringBuilder(editText.getText().toString());
        builder.insert(index, name);
        editText.setText(builder.toString());
        editText.setSelection(index + name.length());
    }

    /**
     * For the host's back handling: true means this press closed the grid and should be consumed.
     */
    public boolean handleBackPress() {
        if (emotionList.isShown()) {
            hideEmotionPanel(false);
            return true;
        }
        return false;
    }

    public boolean isKeyboardVisible() {
        return getKeyboardHeight() != 0;
    }

    public void setHideTopic(boolean hideTopic) {
        this.hideTopic = hideTopic;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * The 50 ms delay lets the keyboard begin closing before the grid becomes visible in its
     * place.
     */
    public void showEmotionPanel() {
        emotionIcon.setImageDrawable(DrawableUtils.getDrawable(getActivity(), R.drawable.ic_dynamic_keyboard));
        hideKeyboard();
        emotionList.postDelayed(new Runnable() {
            @Override
            public void run() {
                showPanelViews();
            }
        }, 50);
    }

    public void showKeyboard() {
        editText.requestFocus();
        inputMethodManager.showSoftInput(editText, 0);
    }

    public void toggleEmotionPanel() {
        if (emotionList.isShown()) {
            hideEmotionPanel(true);
        } else {
            showEmotionPanel();
        }
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the topic picker's OK result. A name that would push the text past
        // maxLength shows a toast instead of being inserted.
        if (256 == requestCode && Activity.RESULT_OK == resultCode) {
            String topicName = data.getStringExtra("topic_name");
            if (!TextUtils.isEmpty(topicName)) {
                if (editText.getText().length() + topicName.length() > maxLength) {
                    ToastHelper.makeToast(getActivity(), "\u60a8\u60f3\u8981\u8bf4\u7684\u592a\u591a\u4e86\u3002", Toast.LENGTH_SHORT).show();
                } else {
                    insertEmotion(topicName);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            commentId = getArguments().getString("comment_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emotion, container, false);
        // The init steps run in this order because initData needs the RecyclerView from initViews,
        // and bindListeners needs the adapter from initData.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews(view);
        initData();
        bindListeners();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboardLater();
            }
        }, 50);
    }

    /**
     * The grid takes priority: when it is open, it is closed and the keyboard is left alone.
     */
    public void hidePanelOrKeyboard() {
        if (emotionList.isShown()) {
            hideEmotionPanel(false);
        } else if (isKeyboardVisible()) {
            hideKeyboard();
        }
    }

    /**
     * true is passed when the user returns to typing, from the emoji icon or a tap in the text
     * field; false is passed for back presses and the toggle button.
     */
    public void hideEmotionPanel(boolean showKeyboard) {
        emotionList.setVisibility(View.GONE);
        deleteIcon.setVisibility(View.GONE);
        emotionIcon.setImageDrawable(DrawableUtils.getDrawable(getActivity(), R.drawable.ic_dynamic_emoji));
        if (showKeyboard) {
            showKeyboard();
        }
    }

    @SuppressLint({"CheckResult", "ClickableViewAccessibility"})
    protected void bindListeners() {
        topicIcon.setOnClickListener(v -> openTopicList(v));
        toggleView.setOnClickListener(v -> onToggleClick(v));
        deleteIcon.setOnClickListener(v -> onDeleteClick(v));
        editText.setOnTouchListener((v, event) -> onEditTouch(v, event));
        emotionIcon.setOnClickListener(v -> onEmotionIconClick(v));
        adapter.setListener((v, position) -> onEmotionItemClick(v, position));
        // 发送按钮一秒内只响应一次点击
        ViewClickObservable.clicks(sendButton)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(o -> onSendClick(o));
    }

    private void onToggleClick(View v) {
        hidePanelOrKeyboard();
    }

    private void onDeleteClick(View v) {
        // Sends a delete key press to the EditText, so it removes text just as the keyboard's
        // delete key would.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /**
     * Returns false so the EditText still handles the touch for focus and cursor placement. When
     * the finger lifts while the grid is open, the grid closes and the keyboard opens.
     */
    private boolean onEditTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction() && emotionList.isShown()) {
            hideEmotionPanel(true);
        }
        return false;
    }

    private void onEmotionIconClick(View v) {
        toggleEmotionPanel();
    }

    /**
     * Skips beans without a URL, matching the cells the adapter leaves untappable. Example:
     * maxLength 500, text of 497 chars and a name of 7 chars give 504, so a toast is shown
     * instead.
     */
    private void onEmotionItemClick(View v, final int position) {
        EmotionBean bean = emotions.get(position);
        if (TextUtils.isEmpty(bean.getUrl())) {
            return;
        }
        if (editText.getText().toString().length() + bean.getName().length() > maxLength) {
            ToastHelper.makeToast(getActivity(), "\u60a8\u60f3\u8981\u8bf4\u7684\u592a\u591a\u4e86\u3002", Toast.LENGTH_SHORT).show();
        } else {
            insertEmotion(bean.getName());
        }
    }

    private void onSendClick(Object o) throws Exception {
        EventBus.getDefault().post(new OnPostButtonClickEvent(editText.getText().toString(), commentId));
    }

    protected void initViews(View rootView) {
        toggleView = rootView.findViewById(R.id.btn_toggle_emoji);
        topicIcon = rootView.findViewById(R.id.iv_topic);
        sendButton = rootView.findViewById(R.id.iv_send);
        deleteIcon = rootView.findViewById(R.id.iv_del);
        emotionList = rootView.findViewById(R.id.rv_emoji_list);
        emotionIcon = rootView.findViewById(R.id.iv_emoji);

        if (hideTopic) {
            topicIcon.setVisibility(View.GONE);
        }

        emotionList.setLayoutManager(new GridLayoutManager(getContext(), 7));

        // The guard stops decorations from stacking up if this RecyclerView is set up again.
        if (emotionList.getItemDecorationCount() == 0) {
            float verticalSpace = SizeUtil.dp2px(getActivity(), 9.0F) / 1.0F;
            float horizontalSpace = SizeUtil.dp2px(getActivity(), 11.0F) / 1.0F;
            GridItemDecoration itemDecoration = new GridItemDecoration.Builder(getActivity())
                    .setVerticalSpan(verticalSpace)
                    .setHorizontalSpan(horizontalSpace)
                    .setColor(Color.parseColor("#ffffff"))
                    .setShowLastLine(false)
                    .build();
            emotionList.addItemDecoration(itemDecoration);
        }
    }

    private void showKeyboardLater() {
        showKeyboard();
    }

    private void showPanelViews() {
        deleteIcon.setVisibility(View.VISIBLE);
        emotionList.setVisibility(View.VISIBLE);
    }
}

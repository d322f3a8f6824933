/*
 * A bottom-sheet dialog fragment that shows a description string at full width and 538 dp tall,
 * closed by the close button or a tap on the root view. onCreate sets the style. onCreateView
 * inflates the layout once, binds views with ButterKnife and runs initView, initData and initEvent
 * in that order. onStart configures the window each time the dialog starts. The description is
 * fixed at construction, and the no-argument constructor passes null.
 */
package com.torrono.mobile.health.component.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SizeUtils;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseToolbarFragment;

public class TopicDescriptionDialog extends BaseToolbarFragment {

    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    /**
     * initView writes this into mTvDesc, which exists only after the bind in onCreateView.
     */
    private final String description;

    //dialog 窗口
    protected Window mWindow;
    protected Unbinder mUnbinder;

    public TopicDescriptionDialog() {
        this(null);
    }

    public TopicDescriptionDialog(String description) {
        super();
        this.description = description;
    }

    @Override
    protected int getRootViewResId() {
        return R.layout.dialog_topic_description;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogStyle7);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 根视图已存在时复用, 先从原父布局中移除
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = inflater.inflate(getRootViewResId(), container, false);
            mUnbinder = ButterKnife.bind(this, mRootView);
            setHasOptionsMenu(true);
            initView();
            initData();
            initEvent();
        }

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the bound text view field and the click listeners set on the close and
        // root views.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // These window settings are reapplied on every start, after the dialog exists.
        mWindow = getDialog().getWindow();
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(538));
        mWindow.setWindowAnimations(R.style.BottomDialog_Animation);
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    protected void initView() {
        mTvDesc.setText(description);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }

    /**
     * Both ids lead to dismiss; the inner check repeats the ids listed in the annotation.
     */
    @OnClick({R.id.close_desc, R.id.root_view})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.close_desc || id == R.id.root_view) {
            dismiss();
        }
    }

}

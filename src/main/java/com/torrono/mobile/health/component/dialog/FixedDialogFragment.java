/*
 * Shows a full-width popup image described by a serialized ExtraBean and opens the linked material
 * when the image is tapped. newInstance stores the bean in the arguments, onCreate reads it back
 * and sets the frameless style, initView sizes the window and finds the two views, initEvent
 * attaches their click handlers, and initData loads the image. Tapping either view closes the
 * popup, but only the image leads anywhere.
 */
package com.torrono.mobile.health.component.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseToolbarFragment;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.bean.response.PopupWindowResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.tool.ContentNavigator;

import image.ImageUtils2;

public class FixedDialogFragment  extends BaseToolbarFragment {

    private static final String TAG = "FixedDialogFragment";

    private ImageView imgBg,btnClose;

    private PopupWindowResponseBean.ExtraBean extraBean;

    /**
     * The bean travels in the arguments Bundle because arguments survive fragment re-creation. The
     * key here must match the one read in onCreate.
     */
    public static FixedDialogFragment newInstance(PopupWindowResponseBean.ExtraBean extraBean) {
        FixedDialogFragment dialog = new FixedDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_bean", extraBean);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initEvent() {
        // This relies on initView having already found imgBg and btnClose. The popup is dismissed
        // even when extraBean is null, so in that case a tap on the image only closes it.
        imgBg.setOnClickListener(v -> {
            if (extraBean != null) {
                MaterialBean materialBean = new MaterialBean(extraBean.getMaterial_type(), extraBean.getMaterial_code());
                ContentNavigator.jumpToMaterial(getActivity(), materialBean);
            }
            dismissAllowingStateLoss();
        });
        btnClose.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).transparentStatusBar().fullScreen(true).init();
        // The transparent background leaves only the layout's own views visible. MATCH_PARENT
        // width with WRAP_CONTENT height spans the screen width while the height follows the
        // content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        imgBg = mRootView.findViewById(R.id.img_bg);
        btnClose = mRootView.findViewById(R.id.btn_close);
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected int getRootViewResId() {
        return R.layout.dialog_fixed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when no arguments were set. initData then skips loading the image.
            extraBean = (PopupWindowResponseBean.ExtraBean) getArguments().getSerializable("extra_bean");
        }
        // setStyle has to run here, before the dialog is created, or the frameless style would not
        // take effect.
        setStyle(STYLE_NO_FRAME, R.style.FixedDialogStyle);
    }

    @Override
    protected void initData() {
        if (extraBean == null) {
            return;
        }
        // This joins the CDN base and the bean's path with plain concatenation and adds no
        // separator between them.
        String imageUrl = AppConfig.cdnResourceUrl + extraBean.getImage_url();
        Log.d(TAG, "initData() called url = [" + imageUrl + "]");

        ImageUtils2.loadImageWithScaleTypeDefault(getContext(), imageUrl, imgBg, ImageView.ScaleType.FIT_CENTER);
    }

}

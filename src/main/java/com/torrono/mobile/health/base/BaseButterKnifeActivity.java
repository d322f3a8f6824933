/*
 * Adds ButterKnife binding to the base activity. A layout is inflated into the shared content
 * container and its annotated fields are bound in one call. The binding is released in onDestroy
 * before the base teardown runs.
 */
package com.torrono.mobile.health.base;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 继承自BaseActivity的基类，实现了ButterKnife的绑定
 */
public class BaseButterKnifeActivity extends BaseActivity {

    protected Unbinder unbinder;

    /**
     * 加载布局并绑定view
     */
    protected void setContentViewAndBind(int layoutResID) {

        inflateContent(layoutResID);
        // Binding must come after inflation, so the annotated views already exist in the
        // hierarchy.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // unbinder stays null when setContentViewAndBind was never called, so the check avoids
        // unbinding nothing.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}

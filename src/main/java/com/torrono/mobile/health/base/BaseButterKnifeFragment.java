/*
 * Fragment base that reuses one inflated root view across view recreations and binds ButterKnife
 * fields to it each time a view is created. The subclass's initView, initData and initEvent hooks
 * run together only on the first onViewCreated of a fragment instance. Later recreations only
 * rebind.
 */
package com.torrono.mobile.health.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * butterKnife基类
 * 通过ButterKnife 进行绑定view
 */
public abstract class BaseButterKnifeFragment extends BaseFragment {
    /**
     * view注解解析器对象
     */
    protected Unbinder unbinder;

    /**
     * Starts true and is cleared after the first onViewCreated, so the three init hooks run once
     * per fragment instance rather than once per view.
     */
    protected boolean viewInitialized = true;
    @Override
    protected int getMenuResId() {
        return 0;
    }


    /**
     * 创建布局View，已创建过的View会从原parent中移除后复用
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused root view may still be attached to its previous parent. It must be detached
        // before being returned, because a view can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }

        return rootView;
    }

    /**
     * view销毁
     */
    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds to the stored rootView rather than the view argument. These are the same object
        // here, because onCreateView always returns rootView.
        unbinder = ButterKnife.bind(this, rootView);
        if (viewInitialized) {
            // 初始化View控件
            initView();
            // 初始化数据
            initData();
            // 初始化事件
            initEvent();
            viewInitialized = false;
        }
    }
}

/*
 * Lays out a fixed startup sequence for subclass activities. After the base setup in onCreate, the
 * subclass layout is inflated into the shared content area and bound with ButterKnife. Then the
 * four abstract hooks fill in the view, data and event setup, in that order.
 */
package com.torrono.mobile.health.base;

import android.os.Bundle;

/**
 * 继承自BaseButterKnifeActivity的抽象类，依次完成布局绑定、View、数据和事件的初始化
 */
public abstract class AbsBaseNormalActivity extends BaseButterKnifeActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate must run first, because it creates the content container that
        // setContentViewAndBind inflates into.
        super.onCreate(savedInstanceState);
        //绑定layout文件
        setContentViewAndBind(getLayoutId());
        //初始化view
        initView();
        //初始化数据
        initData();
        //初始化事件
        initEvent();
    }

    /**
     * 获取layout文件id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initView() ;

    /**
     * 初始化数据源
     */
    protected abstract void initData();

    /**
     * 初始化事件
     */
    protected abstract void initEvent();
}

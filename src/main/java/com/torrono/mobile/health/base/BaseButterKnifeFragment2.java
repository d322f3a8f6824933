/*
 * Base dialog fragment that inflates a layout supplied by the subclass, binds its annotated views
 * with ButterKnife and then calls initView. The host activity is cached on attach and the dialog's
 * window on start, for subclasses to use. When the view is destroyed, the bindings are released
 * and the soft keyboard is hidden.
 */
package com.torrono.mobile.health.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;

import java.util.HashSet;

public abstract class BaseButterKnifeFragment2 extends DialogFragment {
    protected AppCompatActivity activity;
    protected View rootView;
    protected Window window;
    protected Unbinder unbinder;
    private long lastClickTime = 0;
    private final long timeInterval = 500;
    protected HashSet<Long> idSet = new HashSet<>(4);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (AppCompatActivity) getActivity();
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the superclass returns null, the branch below inflates, binds and initializes on
        // every view creation, because this assignment overwrites any earlier view. A non-null
        // result is returned as is, without binding or initView.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            setHasOptionsMenu(true);
            initView();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        KeyboardUtils.hideSoftInput(activity);
    }

    protected abstract int getLayoutResId();

    protected abstract void initView();

    @Override
    public void onStart() {
        super.onStart();
        // This is refreshed on every start, so it always refers to the window of the dialog
        // currently attached to this fragment.
        window = getDialog().getWindow();
    }
}

/*
 * onAttach stores the hosting activity, then onCreateView inflates getLayoutId() into rootView and
 * calls initViews. Because of this order, a subclass's initViews can use both activity and
 * rootView. The view is inflated with attachToRoot false because Fragment expects it to be
 * returned, not attached.
 */
package base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 选图、拍摄页面的 Fragment 基类：inflate getLayoutId() 为 rootView 后调用 initViews()。
 */
public abstract class BaseFragment extends Fragment {
    protected FragmentActivity activity;
    protected View rootView;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        return rootView;
    }
}

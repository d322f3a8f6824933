/*
 * Subclasses supply getLayoutId and initViews. context is set in onAttach, and onCreateView fills
 * rootView before it calls initViews, so initViews can already find its views. window is still
 * unset during initViews and is only filled in onStart. onDismiss runs the DialogFragment's own
 * handling first, then the listener given to setOnDismissListener.
 */
package base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 编辑页弹窗的 DialogFragment 基类：inflate getLayoutId() 为 rootView 后调用 initViews()，
 * onStart 后 window 为弹窗的窗口。
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected Context context;
    protected View rootView;
    protected Window window;
    private DialogInterface.OnDismissListener onDismissListener;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns this view and the fragment manager
        // adds it.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        return rootView;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
    }
}

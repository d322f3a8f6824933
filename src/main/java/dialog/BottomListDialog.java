/*
 * Builds a bottom sheet of tappable text rows in code, with no layout file, from lists that the
 * Builder fills before the dialog is shown. onCreateView turns the titles into rows in the order
 * they were added, wires each row to the listener of the same index, and puts the optional cancel
 * row last, set apart by a gap. onStart then makes the window transparent, full width and pinned
 * to the bottom, so only the rows are seen.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Sheet of text actions at the bottom of the screen, with a cancel row below them. A tap hands
 * the dialog and the row to the item's listener, which decides whether to dismiss.
 */
public class BottomListDialog extends DialogFragment {
    /**
     * Parallel lists: the title at index i is shown with the listener at index i. addItem is the
     * only writer and adds to both, so they stay the same length.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<OnItemClickListener> listeners = new ArrayList<>();
    private String cancelText;
    private OnItemClickListener cancelListener;

    public interface OnItemClickListener {
        void onClick(DialogFragment dialog, View view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system (a turn of the phone), the sheet has lost its items and listeners,
        // which cannot be saved: it closes instead of showing no actions.
        if (savedInstanceState != null && titles.isEmpty()) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Asked for on the new dialog before the fragment's view is set into it, because a window
        // feature can only be requested before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Done after super.onStart, when the dialog exists. The transparent background drops
            // the default dialog frame around the rows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F5F5F5"));
        for (int i = 0; i < titles.size(); i++) {
            // i > 0 leaves the first row without the divider gap, so a gap sits only between two
            // item rows.
            root.addView(row(context, titles.get(i), listeners.get(i), i > 0));
        }
        if (cancelText != null) {
            TextView cancel = row(context, cancelText, cancelListener, false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With a null cancelText this block is skipped and the sheet holds only the item rows.
            // Otherwise 8 dp of the grey root show above the cancel row, which is 16 pixels at
            // density 2.
            lp.topMargin = dp(context, 8);
            root.addView(cancel, lp);
        }
        return root;
    }

    private TextView row(Context context, String text, OnItemClickListener listener, boolean divider) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor("#333333"));
        view.setBackgroundColor(Color.WHITE);
        view.setPadding(0, dp(context, 14), 0, dp(context, 14));
        // The 1-pixel top margin is in raw pixels, not dp, and lets the root's #F5F5F5 show as a
        // thin line above the row. addView(view) in onCreateView keeps these params because they
        // are set on the view.
        if (divider) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = 1;
            view.setLayoutParams(lp);
        }
        view.setOnClickListener(v -> {
            // With a listener, the dialog stays open until the listener dismisses it. Without one,
            // the tap only closes the sheet.
            if (listener != null) {
                listener.onClick(this, v);
            } else {
                dismiss();
            }
        });
        return view;
    }

    private static int dp(Context context, float dp) {
        // Rounds to the nearest pixel: 14 dp at density 2.75 is 38.5, which becomes 39.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static class Builder {
        /**
         * The builder fills this one instance directly, so build() returns it, and items added
         * after build() still change it.
         */
        private final BottomListDialog dialog = new BottomListDialog();

        public Builder(Context context) {
        }

        public Builder addItem(String title, OnItemClickListener listener) {
            dialog.titles.add(title);
            dialog.listeners.add(listener);
            return this;
        }

        public Builder setCancelButton(String text, OnItemClickListener listener) {
            dialog.cancelText = text;
            dialog.cancelListener = listener;
            return this;
        }

        public BottomListDialog build() {
            return dialog;
        }
    }
}

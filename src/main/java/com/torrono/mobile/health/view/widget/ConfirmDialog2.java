/*
 * Shows a fixed-width confirmation dialog whose title, message and up to two buttons come from
 * values gathered by a Builder. The private constructor copies the builder's fields into final
 * fields once, and initView later reads them to decide which views to reveal and what text to
 * show. A button click runs that button's listener and then dismisses the dialog. Every dismissal,
 * whether from a button, the back key or a touch outside, ends in onDismiss, which runs the
 * dismiss listener last. The inflated root view is kept across view re-creation and is detached
 * from its old parent in onDestroyView.
 */
package com.torrono.mobile.health.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;

public class ConfirmDialog2 extends DialogFragment {

    private View rootView;
    private final String title;
    private final String message;
    private final SpannableString spannableMessage;
    private final String positiveText;
    private final String negativeText;
    private final ClickListener positiveListener;
    private final ClickListener negativeListener;
    private final boolean cancelable;
    /**
     * Stays -1 unless the builder supplies another value. -1 matches none of the alignment
     * constants checked in initView, so the layout's own alignment is kept.
     */
    private int textAlignment = -1;
    /**
     * Zero means no color was set, and initView then keeps the layout's text color.
     */
    private final int textColor;
    /**
     * Runs from onDismiss, so when a button closes the dialog it runs after that button's
     * listener.
     */
    private final ClickListener dismissListener;

    public interface ClickListener {

        void onClick();
    }

    /**
     * Each setter returns the same builder so calls can be chained, and build() hands it to the
     * private constructor. Fields left unset stay null or zero, and cancelable starts true.
     */
    public static class Builder {

        private String title;
        private String message;
        private SpannableString spannableMessage;
        private String positiveText;
        private String negativeText;
        private ClickListener positiveListener;
        private ClickListener negativeListener;
        private int messageColor;
        private ClickListener dismissListener;
        private int theme = R.style.AppTheme;
        private int alignment = -1;
        private boolean cancelable = true;

        public ConfirmDialog2 build() {

            return new ConfirmDialog2(this);
        }

        /**
         * The flag governs both back-key cancelling and outside-touch cancelling; initView applies
         * it to both.
         */
        public Builder setCancelable2(boolean cancelable) {

            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessage(String message) {

            this.message = message;
            return this;
        }

        public Builder setSpannableMessage(SpannableString spannableMessage) {
            this.spannableMessage = spannableMessage;
            return this;
        }

        /**
         * Sets only the label; with no listener, the positive button just dismisses the dialog.
         */
        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setPositiveButton(String positiveText, ClickListener listener) {

            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeText, ClickListener listener) {

            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setTitle(String title) {

            this.title = title;
            return this;
        }

    }

    /**
     * The values are copied once, so later setter calls on the same builder do not change a dialog
     * that has already been built.
     */
    private ConfirmDialog2(Builder builder) {
        this.title = builder.title;
        this.message = builder.message;
        this.spannableMessage = builder.spannableMessage;
        this.textColor = builder.messageColor;
        this.positiveText = builder.positiveText;
        this.negativeText = builder.negativeText;
        this.positiveListener = builder.positiveListener;
        this.negativeListener = builder.negativeListener;
        this.cancelable = builder.cancelable;
        this.textAlignment = builder.alignment;
        this.dismissListener = builder.dismissListener;
    }

    /**
     * The public no-argument constructor lets the fragment framework re-create the dialog. An
     * instance made this way has no texts or listeners and is cancelable.
     */
    public ConfirmDialog2() {
        this(new Builder());
    }

    /**
     * Runs the caller's listener before dismissing, so the listener still sees the dialog open and
     * onDismiss fires after it.
     */
    private void onPositiveClick(View v) {

        if (this.positiveListener != null) {
            positiveListener.onClick();
        }
        dismiss();
    }

    private void onNegativeClick(View v) {

        if (this.negativeListener != null) {
            negativeListener.onClick();
        }
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app's dialog style to the window that the DialogFragment creates.
        setStyle(STYLE_NORMAL, R.style.ConfirmDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates and initialises only the first time. Later calls return the same, already
        // filled rootView, which onDestroyView has detached from its previous parent.
        if (rootView == null) {
            rootView = inflater.inflate(getRootViewResId(), container, false);

            setHasOptionsMenu(true);

            initView();
            initData();
        }

        return rootView;
    }

    protected void initData() {

    }

    TextView titleView;
    TextView messageView;
    Button positiveButton;
    Button negativeButton;

    View buttonDivider;

    protected void initView() {

        ImmersionBar.with(this)
                .transparentStatusBar()
                .fullScreen(true)
                .init();

        // setCancelable covers the back key and setCanceledOnTouchOutside covers outside touches;
        // both follow the same builder flag.
        setCancelable(cancelable);
        getDialog().setCanceledOnTouchOutside(cancelable);
        // Fixes the window at 270 dp, converted to pixels, with the height following the content.
        getDialog().getWindow().setLayout(SizeUtils.dp2px(270), ViewGroup.LayoutParams.WRAP_CONTENT);

        this.titleView = rootView.findViewById(R.id.title);
        this.messageView = rootView.findViewById(R.id.message);
        this.positiveButton = rootView.findViewById(R.id.positive_button);
        this.negativeButton = rootView.findViewById(R.id.negative_button);

        this.buttonDivider = rootView.findViewById(R.id.button_spacer);

        // title
        if (!TextUtils.isEmpty(title)) {
            // The title view is made visible only for non-empty text; otherwise it keeps the
            // visibility that the layout gives it.
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        // message
        if (!TextUtils.isEmpty(spannableMessage)) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());//点击生效
            // A styled message takes precedence over a plain one. A transparent highlight stops a
            // tapped link span from being tinted.
            messageView.setHighlightColor(getResources().getColor(android.R.color.transparent));
            messageView.setText(spannableMessage);

        } else if (!TextUtils.isEmpty(message)) {
            // The plain message is used only when no styled message was given.
            messageView.setText(message);
        }

        // Only these four alignment constants are applied; any other value, including the default
        // -1, leaves the layout's alignment in place.
        if (View.TEXT_ALIGNMENT_CENTER == textAlignment) {
            messageView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else if (View.TEXT_ALIGNMENT_GRAVITY == textAlignment) {
            messageView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        } else if (View.TEXT_ALIGNMENT_TEXT_START == textAlignment) {
            messageView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        } else if (View.TEXT_ALIGNMENT_TEXT_END == textAlignment) {
            messageView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        }

        // A color int of 0 is treated as unset, and fully transparent black is also 0.
        if (textColor != 0) {
            messageView.setTextColor(textColor);
        }

        // A button whose text is empty or null is not made visible here.
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
        }

        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
        }

        // The divider appears only when both buttons have text.
        if (!TextUtils.isEmpty(positiveText) && !TextUtils.isEmpty(negativeText)) {
            buttonDivider.setVisibility(View.VISIBLE);
        }

        positiveButton.setOnClickListener(this::onPositiveClick);
        negativeButton.setOnClickListener(this::onNegativeClick);

    }

    /**
     * A subclass can override this to inflate another layout, which must contain the same view ids
     * that initView looks up.
     */
    protected int getRootViewResId() {

        return R.layout.dialog_confirm;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // Detaching the kept root view lets the next onCreateView hand it back without it still
        // belonging to a parent.
        if (rootView != null) {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Every dismissal path reaches this point, so the dismiss listener also runs after a
        // cancel.
        super.onDismiss(dialog);
        if (this.dismissListener != null) {
            dismissListener.onClick();
        }
    }
}

/*
 * Shows a full-width dialog fragment that cannot be cancelled, with a text whose two character
 * ranges open web pages and two buttons that report the user's choice. initView sets up the
 * window, builds the linked text and wires the buttons. The choice reaches the caller only through
 * the ActionCallback stored by setActionCallback, so it should be set before the user can tap;
 * taps made while no callback is set do nothing.
 */
package com.torrono.mobile.health.component.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseToolbarFragment;
import com.torrono.mobile.health.tool.ClickableTextSpan;
import com.torrono.mobile.health.web.WebActivity;

/**
 * 隐私协议更新提示框
 *
 */

public class PrivacyProtocolUpdateDialog extends BaseToolbarFragment {

	private TextView mTvLicence;
	private TextView mBtnAgree;
	private TextView mBtnDisagree;
	/**
	 * Null until setActionCallback is called, which is why both button handlers check for null.
	 */
	private ActionCallback mActionCallback;

	public static PrivacyProtocolUpdateDialog newInstance() {
		return new PrivacyProtocolUpdateDialog();
	}

	@Override
	protected int getRootViewResId() {
		return R.layout.dialog_privacy_protocol_update;
	}

	@Override
	protected int getMenuResId() {
		return 0;
	}

	@Override
	protected void initView() {
		ImmersionBar.with(this).transparentStatusBar().fullScreen(true).init();

		// The transparent background lets the layout's own shape show through; width matches the
		// parent while height wraps the content.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().getWindow().setLayout(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);

		// Back press and outside touch cannot close it. The buttons only call the callback and do
		// not dismiss, so closing is left to whoever receives onAction.
		setCancelable(false);

		mTvLicence = mRootView.findViewById(R.id.tv_licence);
		int linkColor = ColorUtils.getColor(R.color.blue);

		SpannableString spannableString = new SpannableString(getString(R.string.privacy_protocol_update_content));
		// The spans cover characters 7 to 12 and 14 to 19 of the string resource (end index
		// exclusive), each opening WebActivity with its own code; setSpan throws if the resource
		// text is shorter than 20 characters.
		spannableString.setSpan(new ClickableTextSpan(linkColor, s ->
				WebActivity.startWithCode(mActivity, "K3bZMhC8")), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		spannableString.setSpan(new ClickableTextSpan(linkColor, s ->
				WebActivity.startWithCode(mActivity, "TPQ8bMti")), 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// LinkMovementMethod is required for taps on ClickableTextSpan to be delivered, and the
		// transparent highlight hides the pressed-state color.
		mTvLicence.setMovementMethod(LinkMovementMethod.getInstance());
		mTvLicence.setHighlightColor(getResources().getColor(android.R.color.transparent));
		mTvLicence.setText(spannableString);

		mBtnAgree = mRootView.findViewById(R.id.btn_agree);
		mBtnDisagree = mRootView.findViewById(R.id.btn_disagree);
		mBtnAgree.setOnClickListener(view -> {
			if (mActionCallback != null) {
				mActionCallback.onAction(true);
			}
		});
		mBtnDisagree.setOnClickListener(view -> {
			if (mActionCallback != null) {
				mActionCallback.onAction(false);
			}
		});

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initEvent() {
	}


	/**
	 * Receives true from the agree button and false from the disagree button.
	 */
	public interface ActionCallback {
		void onAction(boolean isAgree);
	}

	public void setActionCallback(ActionCallback actionCallback) {
		mActionCallback = actionCallback;
	}

}

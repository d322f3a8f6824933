/*
 * Connects HourSelectDialog's title and picker fields and its cancel and confirm handlers to views
 * found under a source view, and unbind undoes the connection. The lookups are required ones, so a
 * missing or wrongly typed view fails at bind time.
 */
package com.torrono.mobile.health.component.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.component.picker.NumberPickerView;

public class HourSelectDialog_ViewBinding implements Unbinder {
	private HourSelectDialog target;

	private View cancelView;
	private View confirmView;


	public HourSelectDialog_ViewBinding(HourSelectDialog target) {
		// This searches the dialog window's decor view, which holds the layout only after
		// setContentView has run.
		this(target, target.getWindow().getDecorView());
	}

	public HourSelectDialog_ViewBinding(final HourSelectDialog target, View source) {
		this.target = target;

		target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
		target.mPickerHour = Utils.findRequiredViewAsType(source, R.id.picker_hour, "field 'mPickerHour'", NumberPickerView.class);

		cancelView = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
		// The debouncing listener ignores repeat taps that arrive in quick succession.
		cancelView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onCancel();
			}
		});

		confirmView = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirm'");
		confirmView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onConfirm();
			}
		});
	}

	@Override
	public void unbind() {
		HourSelectDialog target = this.target;
		// A second unbind throws instead of doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTxtTitle = null;
		target.mPickerHour = null;

		// Clearing the listeners removes their references to the dialog.
		cancelView.setOnClickListener(null);
		cancelView = null;

		confirmView.setOnClickListener(null);
		confirmView = null;
	}
}

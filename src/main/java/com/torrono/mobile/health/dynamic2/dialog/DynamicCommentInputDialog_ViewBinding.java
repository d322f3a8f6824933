/*
 * ButterKnife binder for the comment input dialog. It assigns the input field, emotion list,
 * delete icon, toggle icon and send button to the dialog's fields. Through debouncing listeners,
 * it sends clicks on the toggle icon, the send button and the view with id parent to
 * toggleInputMode, onSend and parentClicked. The three clicked views are kept in fields so that
 * unbind() can remove their listeners after clearing the dialog's view fields; a second unbind()
 * throws.
 */
package com.torrono.mobile.health.dynamic2.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.dynamic2.emoji.EmojiEditText;

public class DynamicCommentInputDialog_ViewBinding implements Unbinder {
  private DynamicCommentInputDialog target;

  private View imgToggleModeView;

  private View btnSendView;

  private View parentView;

  public DynamicCommentInputDialog_ViewBinding(final DynamicCommentInputDialog target,
      View source) {
    this.target = target;

    View view;
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'edtComment'", EmojiEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);

    // This view is both a field and a click target, so it is found once and then cast, and the
    // cast fails if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.img_toggle_mode, "field 'imgToggleMode' and method 'toggleInputMode'");
    target.imgToggleMode = Utils.castView(view, R.id.img_toggle_mode, "field 'imgToggleMode'", ImageView.class);
    imgToggleModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleInputMode(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onSend'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", TextView.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend(p0);
      }
    });

    // The parent view only gets a click handler; no field of the dialog is assigned to it.
    view = Utils.findRequiredView(source, R.id.parent, "method 'parentClicked'");
    parentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.parentClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DynamicCommentInputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtComment = null;
    target.recyclerView = null;
    target.imgDelete = null;
    target.imgToggleMode = null;
    target.btnSend = null;

    imgToggleModeView.setOnClickListener(null);
    imgToggleModeView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    parentView.setOnClickListener(null);
    parentView = null;
  }
}

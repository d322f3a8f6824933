/*
 * Shows a dialog with a fixed size of 305 by 355 dp, holding two option views and a code entry
 * field with a confirm button. All three clickable views forward their taps to one
 * OnClickItemListener, which tells them apart by the view passed in. setVisibility switches the
 * dialog to its code-entry state: it hides the options and the title, then shows and focuses the
 * field and the confirm button. getTextCode then returns the text typed into the field.
 */
package com.torrono.mobile.health.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.component.player.SizeUtil;

public class OrderDialog extends Dialog {
    private OnClickItemListener onClickItemListener;
    private final Context mContext;
    private TextView directOrder,invitationCodeOrder,confirmOrder,tvGuideTitle;
    private AppCompatEditText mCode;

    public OrderDialog(Context context) {
        this(context, R.style.dialogTransparent);
    }

    public OrderDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;

        // The layout is inflated in the constructor, so the views exist and setVisibility and
        // getTextCode work as soon as the dialog is constructed, even before show.
        initView();
    }

    private void initView() {
        setContentView(R.layout.order_dialog);
        // The size is given in dp and converted to pixels, so the dialog keeps the same physical
        // size across screen densities.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = SizeUtil.dp2px(mContext, 305.0F);
        params.height = SizeUtil.dp2px(mContext, 355.0F);
        getWindow().setAttributes(params);
        tvGuideTitle = findViewById(R.id.tvGuideTitle);
        directOrder = findViewById(R.id.directOrder);
        invitationCodeOrder = findViewById(R.id.invitationCodeOrder);
        mCode = findViewById(R.id.orderCode);
        confirmOrder = findViewById(R.id.confirmOrder);
        // The listener is read at tap time, so setOnClickItemListener can be called after
        // construction; with no listener set, taps do nothing.
        directOrder.setOnClickListener(view -> {
            if (onClickItemListener != null) {
                onClickItemListener.onClickItem(view);
            }
        });
        invitationCodeOrder.setOnClickListener(view -> {
            if (onClickItemListener != null) {
                onClickItemListener.onClickItem(view);
            }
        });

        confirmOrder.setOnClickListener(view -> {
            if (onClickItemListener != null) {
                onClickItemListener.onClickItem(view);
            }
        });

        mCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    for(int i=0; i<s.length();i++){
                       char c = s.charAt(i);
                        // Removes a character in the 0x4E00 to 0x9FFF range, the CJK Unified
                        // Ideographs block. Editing s inside afterTextChanged makes the watcher
                        // run again on the changed text.
                        if(c>=0x4e00 && c<=0x9fff){
                            //是中文直接删除
                            s.delete(i,i+1);
                        }
                    }
                }
            }
        });
    }


    public String getTextCode() {
        return mCode.getText().toString();
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }
    /**
     * Switches to code entry by hiding the option views and the title and revealing the field and
     * the confirm button; requestFocus puts the cursor in the field.
     */
    public void setVisibility(){
        directOrder.setVisibility(View.GONE);
        invitationCodeOrder.setVisibility(View.GONE);
        tvGuideTitle.setVisibility(View.GONE);
        mCode.setVisibility(View.VISIBLE);
        confirmOrder.setVisibility(View.VISIBLE);
        mCode.setFocusable(true);
        mCode.setFocusableInTouchMode(true);
        mCode.requestFocus();


    }

    public interface OnClickItemListener {
        void onClickItem(View v);
    }

}

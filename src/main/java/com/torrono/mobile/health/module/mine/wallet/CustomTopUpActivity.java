/*
 * Lets the user top up the wallet with an amount typed on a custom number keyboard or picked from
 * preset buttons. ButterKnife fills the view fields in onCreate, and initView then attaches the
 * keyboard to the amount field and handles its input and confirm events. Confirming hides the
 * keyboard, converts the amount to cents and starts a recharge order through PayHelper. The
 * keyboard is shown again on pause, or when a payment status event names this screen.
 */
package com.torrono.mobile.health.module.mine.wallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.pay.PayHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.event.PayStatusBean;
import com.torrono.mobile.health.bean.request.PlaceOrderRequest;
import com.torrono.mobile.health.component.CustomEditText;
import com.torrono.mobile.health.keyboard.NumberKeyBoardView;
import com.torrono.mobile.health.tool.BigDecimalUtils;
import com.torrono.mobile.health.web.WebActivity;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 自定义充值业务
 */
public class CustomTopUpActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Filled by ButterKnife.bind in onCreate and cleared by the binding's unbind, so these fields
     * are usable only between those two calls.
     */
    @BindView(R.id.cus_edt_money)
    CustomEditText      mEdtMoney;
    @BindView(R.id.iv_delete_money)
    ImageView           mIvDeleteMoney;
    @BindView(R.id.tv_tips)
    TextView            mTvTips;
    @BindView(R.id.cus_keyboard)
    NumberKeyBoardView  mKeyboard;
    @BindView(R.id.cus_top_up_rules)
    TextView            mTopUpRules;
    @BindView(R.id.cons_money_layout)
    ConstraintLayout    mConsMoneyLayout;
    @BindView(R.id.fr_keyboard)
    FrameLayout         mFrKeyboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_top_up);
        // Must come after setContentView, because binding looks up each field's view by id in the
        // layout just set.
        ButterKnife.bind(this);
        pageName = "mb_custom_recharge_column";
        initView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        setTitleRes(R.string.fa_custom_top_up);
        SpannableString spannableString = new SpannableString(getString(R.string.fa_top_up_rule));
        //设置特定单词的颜色
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.topup_rule_color)),
                15, 21, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTopUpRules.setText(spannableString);
        // Every touch on the amount field goes to onTouch, which attaches the custom keyboard
        // again when a touch is released.
        mEdtMoney.setOnTouchListener(this::onTouch);
        mKeyboard.setOnKeyListener(new NumberKeyBoardView.OnKeyListener() {

            @Override
            public void onConfirm(String content) {
                // An empty amount returns early, so the keyboard stays open and no order is
                // placed.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                if (mKeyboard != null) {
                    mKeyboard.hideKeyBoard();
                }
                // The order uses a fixed SKU code, and the amount the user entered is sent as a
                // custom price.
                PlaceOrderRequest request = new PlaceOrderRequest();
                request.setSkuCode("recharge0009");
                // Input is truncated to two decimals and then converted to cents, rounded to the
                // nearest cent. For example, "50.5" becomes 5050 and "19.99" 1999 (as a double,
                // 19.99 * 100 is 1998.999...).
                request.setCustomPrice((int) Math.round(BigDecimalUtils.truncate(Double.parseDouble(content), 2) * 100));
                // Starts the recharge flow for this activity; the result comes back later as a
                // PayStatusBean event.
                PayHelper.getInstance().payRecharge(CustomTopUpActivity.this, request);
            }

            @Override
            public void onInputChanged(String content, int prominences) {
                //有输入时显示删除按钮
                mIvDeleteMoney.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
                mTvTips.setVisibility(View.GONE);
                // Parsing is tried only when content is non-empty, prominences is at most 1 and
                // the text does not start with a dot; otherwise the tip stays hidden.
                if (!TextUtils.isEmpty(content) && prominences <= 1 && !content.startsWith(".")) {
                    double mInput = Double.parseDouble(content);
                    mTvTips.setVisibility(mInput > 10000 ? View.VISIBLE : View.GONE);
                }
            }
        });
        // Attaches the keyboard once on open; onTouch attaches it again after each tap on the
        // field.
        mKeyboard.setAttachToEditText(mEdtMoney, mConsMoneyLayout, mFrKeyboard);
    }

    /**
     * Opens this screen from any Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CustomTopUpActivity.class);
        context.startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    @OnClick({R.id.iv_delete_money, R.id.cus_top_up_rules, R.id.btn_top_up_1, R.id.btn_top_up_2, R.id.btn_top_up_3, R.id.btn_top_up_4, R.id.btn_top_up_5, R.id.btn_top_up_6, R.id.btn_top_up_7, R.id.btn_top_up_8})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_delete_money) {
            mEdtMoney.setText("");
        } else if (id == R.id.cus_top_up_rules) {
            // Opens the top-up rules page through WebActivity using a fixed page code.
            WebActivity.startWithCode(this, "caMMNJyc");
        } else if (id == R.id.btn_top_up_2) {
            mEdtMoney.setText("200");
        } else if (id == R.id.btn_top_up_1) {
            mEdtMoney.setText("100");
        } else if (id == R.id.btn_top_up_3) {
            mEdtMoney.setText("300");
        } else if (id == R.id.btn_top_up_4) {
            mEdtMoney.setText("400");
        } else if (id == R.id.btn_top_up_5) {
            mEdtMoney.setText("500");
        } else if (id == R.id.btn_top_up_6) {
            mEdtMoney.setText("600");
        } else if (id == R.id.btn_top_up_7) {
            mEdtMoney.setText("800");
        } else if (id == R.id.btn_top_up_8) {
            mEdtMoney.setText("1000");
        }
    }

    /**
     * Reacts only to events whose page name matches this class's simple name, then shows the
     * keyboard that onConfirm hid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayStatusBean payStatusBean) {
        if (getClass().getSimpleName().equals(payStatusBean.getPageName())) {
            if (mKeyboard != null) {
                mKeyboard.showKeyBoard();
            }
        }
    }

    /**
     * Shows the keyboard again whenever the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mKeyboard != null) {
            mKeyboard.showKeyBoard();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP){
            mKeyboard.setAttachToEditText((EditText) view, mConsMoneyLayout, mFrKeyboard);
        }
        return true;
    }
}

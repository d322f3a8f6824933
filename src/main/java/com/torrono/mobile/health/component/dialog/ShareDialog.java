/*
 * A bottom-sheet dialog that offers sharing a link to a WeChat chat or timeline, copying it to the
 * clipboard, or cancelling. The Builder gathers the title, url, description, image url and whether
 * to post a ShareCompletedEventBean, and the constructor copies them. onCreate inflates the layout
 * and calls init to wire the buttons and pin the window to the bottom. Every button goes through
 * the single dialogClick listener, which records in isResumePlay whether the pressed action was
 * cancel or copy. setMineOnDismissListener reads that flag when the dialog closes. Both WeChat
 * options are hidden when WeChat is not installed.
 */
package com.torrono.mobile.health.component.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.wechat.WXApiManager;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.event.ShareCompletedEventBean;
import com.torrono.mobile.health.tool.ViewUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享弹框
 *
 */
public class ShareDialog extends Dialog {

    private final Context mContext;
    private final String mTitle;
    private final String mUrl;
    private final String mDescription;
    private final String mImgUrl;
    private final String mPageTag;
    /**
     * Each button sets this before calling dismiss. It starts false, so closing by back press or
     * outside touch without pressing a button never reaches the wrapped dismiss listener.
     */
    private boolean isResumePlay = false;
    /**
     * True unless the Builder was told otherwise.
     */
    private final boolean mNotifyShareEvent;


    public ShareDialog(Builder builder) {
        super(builder.mContext, R.style.DialogStyle5);
        mContext = builder.mContext;
        mTitle = builder.mTitle;
        mUrl = builder.mUrl;
        mDescription = builder.mDescription;
        mPageTag = builder.mPageTag;
        mNotifyShareEvent = builder.mNotifyShareEvent;
        mImgUrl = builder.mImgUrl;
    }

    private void init() {
        LinearLayout share_wechat = findViewById(R.id.share_wechat);
        LinearLayout share_circle_friends = findViewById(R.id.share_circle_friends);
        LinearLayout share_copy_link = findViewById(R.id.share_copy_link);
        // This id comes from another library's R class, so the dialog_share layout must contain a
        // view with that id.
        TextView cancel = findViewById(com.torrono.tv.lib.utils.R.id.tv_cancel);
        // With WeChat absent only copy link and cancel remain visible.
        if (!WXApiManager.getInstance().isWeChatInstalled()) {
            share_wechat.setVisibility(View.GONE);
            share_circle_friends.setVisibility(View.GONE);
        }

        cancel.setOnClickListener(dialogClick);
        share_wechat.setOnClickListener(dialogClick);
        share_circle_friends.setOnClickListener(dialogClick);
        share_copy_link.setOnClickListener(dialogClick);


        // The window is configured here, after setContentView in onCreate: full width, wrapped
        // height, bottom gravity and a slide animation.
        Window window = this.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);

    }

    /**
     * One listener serves all four buttons by switching on the view id. Cancel and copy set
     * isResumePlay to true, both share actions set it to false, and every branch ends with
     * dismiss, so the dismiss wrapper sees the flag for the button just pressed.
     */
    private final View.OnClickListener dialogClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case com.torrono.tv.lib.utils.R.id.tv_cancel:
                    isResumePlay = true;
                    dismiss();
                    break;
                case R.id.share_circle_friends:
                    isResumePlay = false;
                    WXApiManager.getInstance().shareUrlToTimeline(mUrl, mImgUrl, mTitle, mDescription);
                    // When mNotifyShareEvent is true the event is posted right after the share
                    // call, before the dialog closes.
                    if (mNotifyShareEvent) {
                        EventBus.getDefault().post(new ShareCompletedEventBean());
                    }
                    dismiss();
                    break;
                case R.id.share_wechat:
                    isResumePlay = false;
                    WXApiManager.getInstance().shareUrlToSession(mUrl, mImgUrl, mTitle, mDescription);
                    if (mNotifyShareEvent) {
                        EventBus.getDefault().post(new ShareCompletedEventBean());
                    }
                    dismiss();
                    break;
                case R.id.share_copy_link:
                    isResumePlay = true;
                    // Puts mUrl on the clipboard as a raw URI clip labelled "url" and shows a
                    // toast before closing.
                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newRawUri("url", Uri.parse(mUrl));
                    clipboardManager.setPrimaryClip(clipData);
                    ViewUtils.showToast(getContext(), "复制完成");
                    dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        init();
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private String mUrl;
        private String mDescription;
        private String mImgUrl;
        private String mPageTag;
        private boolean mNotifyShareEvent=true;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Builds the dialog from the current builder state; the setters may be called in any order
         * before this.
         */
        public ShareDialog builder() {
            return new ShareDialog(this);
        }

        public Builder setDescription(String s) {
            mDescription = s;
            return this;
        }

        public Builder setImgUrl(String imgUrl) {
            // setImgUrl and setUrl reject null with IllegalArgumentException. setTitle turns null
            // into an empty string, while setDescription and setPageTag store null as given.
            if (imgUrl == null)
                throw new IllegalArgumentException("链接不能为空");
            this.mImgUrl = imgUrl;
            return this;
        }

        public Builder setNotifyShareEvent(boolean notifyShareEvent) {
            this.mNotifyShareEvent = notifyShareEvent;
            return this;
        }

        public Builder setPageTag(String pageTag){
            this.mPageTag=pageTag;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title == null ? "" : title;
            return this;
        }

        public Builder setUrl(String url) {
            if (url == null)
                throw new IllegalArgumentException("链接不能为空");
            this.mUrl = url;
            return this;
        }
    }


    /**
     * Registers the listener; it is invoked on dismiss only if cancel or copy link was the last
     * button pressed.
     */
    public void setMineOnDismissListener(final DialogInterface.OnDismissListener onDismissListener) {
        // Installs a wrapper through the base setOnDismissListener, so this method and a direct
        // setOnDismissListener call replace each other's listener.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isResumePlay && onDismissListener != null)
                    onDismissListener.onDismiss(dialog);
            }
        });
    }

}

/*
 * Hosts one message-list fragment chosen by the launching intent. start() puts a title and a type
 * string into the intent, and initView sets the page title and replaces the contents of fl_contain
 * with the fragment that matches the type. The five recognised types map to the like, comment,
 * new-fan, stranger and system message fragments.
 */
package com.torrono.mobile.health.module.mine.message.activity;

import android.content.Context;
import android.content.Intent;

import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.AbsBaseNormalActivity;
import com.torrono.mobile.health.module.mine.message.fragment.MessageCommentFragment;
import com.torrono.mobile.health.module.mine.message.fragment.MessageFansFragment;
import com.torrono.mobile.health.module.mine.message.fragment.MessageLikeFragment;
import com.torrono.mobile.health.module.mine.message.fragment.MessageStrangerFragment;
import com.torrono.mobile.health.module.mine.message.fragment.MessageSystemFragment;

/**
 * <p>
 * 功能描述：消息通用容器页
 */
public class FragmentContainActivity extends AbsBaseNormalActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_contain;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        setTitle2(getIntent().getStringExtra("title"));
        // type must be non-null, since a switch on a null String throws NullPointerException. An
        // unknown value matches no case and leaves the container empty.
        String type = getIntent().getStringExtra("type");

        switch (type) {
            case "TYPE_MESSAGE_LIKE_FRAGMENT"://点赞
                // replace removes any fragment already in fl_contain before adding the new one, so
                // the container holds only this fragment.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, new MessageLikeFragment()).commit();
                break;
            case "TYPE_MESSAGE_COMMENT_FRAGMENT"://评论
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, new MessageCommentFragment()).commit();
                break;
            case "TYPE_MESSAGE_FANS_FRAGMENT"://新增粉丝
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, new MessageFansFragment()).commit();
                break;
            case "TYPE_MESSAGE_STRANGER_FRAGMENT"://陌生人消息
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, new MessageStrangerFragment()).commit();
                break;
            case "TYPE_MESSAGE_SYSTEM_FRAGMENT"://系统消息
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, new MessageSystemFragment()).commit();
                break;
        }

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    /**
     * type should be one of the five case strings in initView, and title goes straight to the page
     * title.
     */
    public static void start(Context context, String title, String type) {
        Intent intent = new Intent(context, FragmentContainActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

}

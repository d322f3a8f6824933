/*
 * Shows a placeholder screen with a title and one message, both passed in through the launching
 * intent; start builds that intent, onCreate reads it back after binding views, and initView fills
 * in defaults before anything is displayed.
 */
package com.torrono.mobile.health.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;

/**
 * 内容为空的界面
 */
public class ContentEmptyActivity extends BaseActivity {

    @BindView(R.id.tv_no_data)
    public TextView tvNoData;

    private String title;
    private String tips;

    /**
     * Stores both strings with putSerializable under "title" and "tips"; a String is Serializable,
     * so getStringExtra in onCreate reads them back under the same keys.
     */
    public static void start(Context context, String title, String tips) {
        Intent intent = new Intent(context, ContentEmptyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        bundle.putSerializable("tips", tips);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_empty);
        ButterKnife.bind(this);

        title = getIntent().getStringExtra("title");
        tips = getIntent().getStringExtra("tips");

        initView();
    }

    private void initView() {
        // Null and empty strings both fall back, so start(ctx, "", null) shows both default texts.
        if (TextUtils.isEmpty(title)) {
            title = "空内容提示";

        }
        setTitle2(title);

        if (TextUtils.isEmpty(tips)) {
            tips = "亲，您的内容为空！";
        }
        tvNoData.setText(tips);
    }
}

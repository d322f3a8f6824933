/*
 * Shows a read-only summary of a verified identity: the name and number passed in through start's
 * intent extras, with the type fixed as 身份证. onCreate binds the views before initInfo fills them.
 * Each row has its arrow hidden, and no click handling is attached.
 */
package com.torrono.mobile.health.module.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.view.SettingItemView;

import org.jetbrains.annotations.Nullable;

public class IDCardInfoActivity extends BaseActivity {

    private Unbinder unbinder;
    @BindView(R.id.item_name)
    SettingItemView itemName;
    @BindView(R.id.item_type)
    SettingItemView itemType;
    @BindView(R.id.item_id)
    SettingItemView itemId;

    private void initInfo(){
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .init();
        setTitle2("实名认证信息");
        itemName.hideArrow();
        itemType.hideArrow();
        itemType.setTips("身份证");
        itemId.hideArrow();
        // The extras are read with the same keys that start writes, so a caller that does not go
        // through start gets null for both.
        String idNum = getIntent().getStringExtra("idNum");
        String name = getIntent().getStringExtra("name");
        itemName.setTips(name);
        itemId.setTips(idNum);
    }

    /**
     * The argument order is the number first, then the name, which is the reverse of the rows on
     * screen.
     */
    public static void start(Context context, String idNum, String name) {
        Intent intent = new Intent(context, IDCardInfoActivity.class);
        intent.putExtra("idNum", idNum);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card_info);
        unbinder = ButterKnife.bind(this);
        initInfo();
    }

    @Override
    protected void onDestroy() {
        // Clears the bound rows through the unbinder created in onCreate.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}

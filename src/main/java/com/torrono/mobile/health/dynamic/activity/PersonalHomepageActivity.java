/*
 * Hosts a PersonalHomePageFragment for one user. start stores the user id under "targetUserId",
 * and onCreate reads it back and places the fragment in the content container. The commit allows
 * state loss, so it does not throw when the activity's state has already been saved.
 */
package com.torrono.mobile.health.dynamic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.dynamic.fragment.PersonalHomePageFragment;

import org.jetbrains.annotations.Nullable;

/**
 * 个人主页
 */
public class PersonalHomepageActivity extends BaseActivity {

    /**
     * The extra key must match the one onCreate reads.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, PersonalHomepageActivity.class);
        intent.putExtra("targetUserId", userId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_homepage);

        String targetUserId = getIntent().getStringExtra("targetUserId");
        PersonalHomePageFragment fragment = PersonalHomePageFragment.newInstance(targetUserId);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
    }

}

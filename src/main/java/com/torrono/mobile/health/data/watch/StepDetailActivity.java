package com.torrono.mobile.health.data.watch;

import com.torrono.mobile.health.base.BaseButterKnifeActivity;

/**
 * 运动计步-详情
 */
public class StepDetailActivity extends BaseButterKnifeActivity {
}

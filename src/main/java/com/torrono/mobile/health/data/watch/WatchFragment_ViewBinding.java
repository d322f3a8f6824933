/*
 * Connects WatchFragment's view fields and click handlers to the views under a layout root, and
 * undoes that on unbind. The constructor looks up each view by id. A required lookup throws
 * IllegalStateException, naming the field or method from its description string, when a view is
 * missing, and the cast steps throw when a view has the wrong type. Eleven views route taps to the
 * fragment's click(View) and six route them to toStepDetail(). Each clickable view is also kept in
 * a field here so that unbind can detach its listener; unbind may run only once.
 */
package com.torrono.mobile.health.data.watch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.component.ProgressView;
import com.torrono.mobile.health.component.WatchChart;
import com.torrono.mobile.health.component.WatchSleepChart;
import com.torrono.mobile.health.module.mine.device.watch.CountNumberView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WatchFragment_ViewBinding implements Unbinder
{
    /**
     * The fragment whose fields are filled. It becomes null once unbind has run, which is how a
     * second unbind is detected.
     */
    private WatchFragment target;

    /**
     * One reference per view that has a listener, held only so unbind can clear it. Four of these
     * views (constraintLayout, tv_step_unit, tv_step_describe, click_overlay_view) have no field
     * in the fragment.
     */
    private View viewImgStatus;
    private View viewStepView;
    private View viewTargetStep;
    private View viewDistance;
    private View viewCalorie;
    private View viewBtnBind;
    private View viewBuy;
    private View viewMeasure;
    private View viewSleepChart;
    private View viewHeartRateChart;
    private View viewBloodPressureChart;
    private View viewBloodOxygenChart;
    private View viewTemperatureChart;
    private View viewConstraintLayout;
    private View viewStepUnit;
    private View viewStepDescribe;
    private View viewClickOverlay;

    /**
     * source is the root that is searched and must contain every id below. Otherwise construction
     * stops part way, leaving the fragment fields that were already assigned in place.
     */
    public WatchFragment_ViewBinding(final WatchFragment target, View source)
    {
        this.target = target;

        // Field-only lookup: no listener is attached, so unbind just nulls the field.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);

        // Reused holder for views that get a listener; each one is copied into its own tracking
        // field before the next lookup overwrites it.
        View view;

        // Lookup and cast are split so the same view object is both stored in the fragment field
        // and given the listener; castView fails if it is not an ImageView.
        view = Utils.findRequiredView(source, R.id.img_status, "field 'mImgStatus' and method 'click'");
        target.mImgStatus = Utils.castView(view, R.id.img_status, "field 'mImgStatus'", ImageView.class);
        viewImgStatus = view;
        // All listeners here are DebouncingOnClickListener. ButterKnife shares one enabled flag
        // among them and re-enables it on the next frame, so a second tap on any bound view in the
        // same frame is dropped.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                // The listener calls the constructor's target parameter, not this.target. It
                // therefore keeps working, and keeps the fragment reachable, until unbind removes
                // it.
                target.click(v);
            }
        });

        target.mTvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'mTvStep'", CountNumberView.class);

        // The step view and the distance and calorie texts all open step details. toStepDetail
        // takes no argument, so it cannot tell which of them was tapped.
        view = Utils.findRequiredView(source, R.id.step_view, "field 'mStepView' and method 'toStepDetail'");
        target.mStepView = Utils.castView(view, R.id.step_view, "field 'mStepView'", ProgressView.class);
        viewStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.toStepDetail();
            }
        });

        // click(View) receives the tapped view, so one method serves all eleven of its views and
        // must tell them apart from its argument.
        view = Utils.findRequiredView(source, R.id.tv_target_step, "field 'mTvTargetStep' and method 'click'");
        target.mTvTargetStep = Utils.castView(view, R.id.tv_target_step, "field 'mTvTargetStep'", TextView.class);
        viewTargetStep = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.click(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance' and method 'toStepDetail'");
        target.mTvDistance = Utils.castView(view, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
        viewDistance = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.toStepDetail();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_calorie, "field 'mTvCalorie' and method 'toStepDetail'");
        target.mTvCalorie = Utils.castView(view, R.id.tv_calorie, "field 'mTvCalorie'", TextView.class);
        viewCalorie = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.toStepDetail();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_bind, "field 'mBtnBind' and method 'click'");
        target.mBtnBind = Utils.castView(view, R.id.btn_bind, "field 'mBtnBind'", TextView.class);
        viewBtnBind = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.click(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy' and method 'click'");
        target.mTvBuy = Utils.castView(view, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
        viewBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.click(v);
            }
        });

        // A ConstraintLayout Group, stored in the fragment with no listener.
        target.mGroupNotBinding = Utils.findRequiredViewAsType(source, R.id.group_not_binding, "field 'mGroupNotBinding'", Group.class);

        view = Utils.findRequiredView(source, R.id.img_measure, "field 'mImgMeasure' and method 'click'");
        target.mImgMeasure = Utils.castView(view, R.id.img_measure, "field 'mImgMeasure'", ImageView.class);
        viewMeasure = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.click(v);
            }
        });

        // The measure tip image and text are fields only; no tap on them is bound here.
        target.mImgMeasureTips = Utils.findRequiredViewAsType(source, R.id.img_measure_tips, "field 'mImgMeasureTips'", ImageView.class);
        target.mTvMeasureTips = Utils.findRequiredViewAsType(source, R.id.tv_measure_tips, "field 'mTvMeasureTips'", TextView.class);

        // All five charts route to click(View). The cast checks that the sleep chart is a
        // WatchSleepChart and that the other four are WatchChart.
        view = Utils.findRequiredView(source, R.id.sleep_chart, "field 'mSleepChart' and method 'click'");
        target.mSleepChart = Utils.castView(view, R.id.sleep_chart, "field 'mSleepChart'", WatchSleepChart.class);
        viewSleepChart = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.click(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.heart_rate_chart, "field 'mHeartRateChart' and method 'click'");
        target.mHeartRateChart = Utils.castView(view, R.id.heart_rate_chart, "field 'mHeartRateChart'", WatchChart.class);
        viewHeartRateChart = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.click(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.blood_pressure_chart, "field 'mBloodPressureChart' and method 'click'");
        target.mBloodPressureChart = Utils.castView(view, R.id.blood_pressure_chart, "field 'mBloodPressureChart'", WatchChart.class);
        viewBloodPressureChart = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.click(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.blood_oxygen_chart, "field 'mBloodOxygenChart' and method 'click'");
        target.mBloodOxygenChart = Utils.castView(view, R.id.blood_oxygen_chart, "field 'mBloodOxygenChart'", WatchChart.class);
        viewBloodOxygenChart = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.click(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.temperature_chart, "field 'mTemperatureChart' and method 'click'");
        target.mTemperatureChart = Utils.castView(view, R.id.temperature_chart, "field 'mTemperatureChart'", WatchChart.class);
        viewTemperatureChart = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.click(v);
            }
        });

        // These lookups are described as method-only: the views are never stored in the fragment
        // and are just given a listener.
        view = Utils.findRequiredView(source, R.id.constraintLayout, "method 'toStepDetail'");
        viewConstraintLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.toStepDetail();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_step_unit, "method 'toStepDetail'");
        viewStepUnit = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.toStepDetail();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_step_describe, "method 'toStepDetail'");
        viewStepDescribe = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.toStepDetail();
            }
        });

        // click_overlay_view also goes to click(View), which receives this view as its argument.
        view = Utils.findRequiredView(source, R.id.click_overlay_view, "method 'click'");
        viewClickOverlay = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.click(v);
            }
        });
    }

    /**
     * Not repeatable: a second call throws IllegalStateException.
     */
    @Override
    public void unbind()
    {
        // Copied to a local so the field can be cleared while the fragment's fields are still
        // reachable.
        WatchFragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a later call hits the check above.
        this.target = null;

        // After this, fragment code that reads any of these 18 fields gets null.
        target.mRefreshLayout = null;
        target.mImgStatus = null;
        target.mTvStep = null;
        target.mStepView = null;
        target.mTvTargetStep = null;
        target.mTvDistance = null;
        target.mTvCalorie = null;
        target.mBtnBind = null;
        target.mTvBuy = null;
        target.mGroupNotBinding = null;
        target.mImgMeasure = null;
        target.mImgMeasureTips = null;
        target.mTvMeasureTips = null;
        target.mSleepChart = null;
        target.mHeartRateChart = null;
        target.mBloodPressureChart = null;
        target.mBloodOxygenChart = null;
        target.mTemperatureChart = null;

        // Removing each listener drops the anonymous class that holds the fragment, so these views
        // no longer reference it and taps after unbind call nothing. Nulling the tracking fields
        // leaves this object holding no views.
        viewImgStatus.setOnClickListener(null);
        viewImgStatus = null;
        viewStepView.setOnClickListener(null);
        viewStepView = null;
        viewTargetStep.setOnClickListener(null);
        viewTargetStep = null;
        viewDistance.setOnClickListener(null);
        viewDistance = null;
        viewCalorie.setOnClickListener(null);
        viewCalorie = null;
        viewBtnBind.setOnClickListener(null);
        viewBtnBind = null;
        viewBuy.setOnClickListener(null);
        viewBuy = null;
        viewMeasure.setOnClickListener(null);
        viewMeasure = null;
        viewSleepChart.setOnClickListener(null);
        viewSleepChart = null;
        viewHeartRateChart.setOnClickListener(null);
        viewHeartRateChart = null;
        viewBloodPressureChart.setOnClickListener(null);
        viewBloodPressureChart = null;
        viewBloodOxygenChart.setOnClickListener(null);
        viewBloodOxygenChart = null;
        viewTemperatureChart.setOnClickListener(null);
        viewTemperatureChart = null;
        viewConstraintLayout.setOnClickListener(null);
        viewConstraintLayout = null;
        viewStepUnit.setOnClickListener(null);
        viewStepUnit = null;
        viewStepDescribe.setOnClickListener(null);
        viewStepDescribe = null;
        viewClickOverlay.setOnClickListener(null);
        viewClickOverlay = null;
    }
}

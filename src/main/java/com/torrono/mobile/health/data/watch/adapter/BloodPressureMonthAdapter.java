/*
 * Shows a list of blood pressure report pages, one per group of months; each page has a two-set
 * bar chart, month labels, and min/avg/max and status text. onCreateViewHolder captures the
 * Context, which every other method reads for colors, fonts and the BaseActivity loading calls.
 * onBindViewHolder resets the page to its no-data look, styles the chart, writes the month labels,
 * and then asks HealthApi2 for monthly data. On success the callback copies matching monthly
 * results into the group beans and, if the holder still shows the same group list, fills the
 * summary and the chart. Tapping a bar swaps the summary for that month's values, and clearing the
 * selection restores it.
 */
package com.torrono.mobile.health.data.watch.adapter;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.components.Description;
import app.chart.component.XAxis;
import app.chart.component.YAxis;

import butterknife.BindView;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.base.ButterKnifeViewHolder;
import com.torrono.mobile.health.bean.request.WatchGetBodyDataRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.WatchBodyDataBean;
import com.torrono.mobile.health.bean.response.WatchWeekMonthInfoResultsBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.data.watch.MyMarkerView;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.DateUtil;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.view.widget.MyBarChart;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

import com.github.mikephil.charting.highlight.Highlight;

import chart.touch.OnChartValueSelectedListener;

import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureMonthAdapter extends RecyclerView.Adapter<BloodPressureMonthAdapter.ViewHolder> {
	/**
	 * Set in onCreateViewHolder, so it is null until the first holder is created, and every method
	 * that styles views depends on it.
	 */
	private Context context;
	private final String userId;
	/**
	 * The outer list has one page per item and the inner list holds that page's months;
	 * bindTimeLabels reads indexes 0 to 5, so each inner list needs at least six entries.
	 */
	private final List<List<WatchWeekMonthInfoResultsBean>> groups;

	class ViewHolder extends ButterKnifeViewHolder {
		@BindView(R.id.chart)
		MyBarChart chart;
		@BindView(R.id.txt_time1)
		TextView txtTime1;
		@BindView(R.id.txt_time2)
		TextView txtTime2;
		@BindView(R.id.txt_time3)
		TextView txtTime3;
		@BindView(R.id.txt_time4)
		TextView txtTime4;
		@BindView(R.id.txt_time5)
		TextView txtTime5;
		@BindView(R.id.txt_time6)
		TextView txtTime6;
		@BindView(R.id.txt_time7)
		TextView txtTime7;
		@BindView(R.id.txt_min)
		TextView txtMin;
		@BindView(R.id.txt_avg)
		TextView txtAvg;
		@BindView(R.id.txt_max)
		TextView txtMax;
		@BindView(R.id.txt_status)
		TextView txtStatus;
		@BindView(R.id.txt_tips)
		TextView txtTips;
		/**
		 * The group list last requested for this holder. The response callback compares it by
		 * identity, so a reply that arrives after a recycled holder was rebound to another page is
		 * not drawn onto it.
		 */
		List<WatchWeekMonthInfoResultsBean> boundGroups;

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}

	public BloodPressureMonthAdapter(String userId, List<List<WatchWeekMonthInfoResultsBean>> groups) {
		this.userId = userId;
		this.groups = groups;
		notifyDataSetChanged();
	}

	private void loadBloodPressure(final ViewHolder holder, final List<WatchWeekMonthInfoResultsBean> groups) {
		// The request spans from the first group's range time to the month after the last group's;
		// an empty inner list throws here.
		final String rangeTime = groups.get(0).getRangeTime();
		String nextMonthString = DateUtil.nextMonthString(groups.get(groups.size() - 1).getRangeTime());

		((BaseActivity)context).showDefaultLoading();
		WatchGetBodyDataRequest request = new WatchGetBodyDataRequest();
		request.setAppCode(AppConfig.appCode);
		// Uses AppConfig.userId when the adapter was given a null or empty user id.
		request.setUserId(!TextUtils.isEmpty(this.userId) ? this.userId : AppConfig.userId);
		request.setDataType("bloodPressure");
		request.setType("month");
		request.setStartDate(rangeTime);
		request.setEndDate(nextMonthString);
		// Recorded before the request is sent, so a later bind of the same holder replaces it and
		// the earlier reply sees a mismatch.
		holder.boundGroups = groups;

		HealthApi2.getInstance().getWatchBodyData(request, new HealthApi2.ResultCallback<BaseResponseBean<WatchBodyDataBean>>() {
			@Override
			public void success(BaseResponseBean<WatchBodyDataBean> bean) {
				((BaseActivity)context).hideLoading();

				// A nonzero code or null data leaves the page in the no-data state set in
				// onBindViewHolder; the loading indicator is hidden in either case.
				if (bean.getCode() == 0 && bean.getData() != null) {
					if (holder.boundGroups == groups) {
						bindSummary(holder, bean.getData());
					}

					List<WatchWeekMonthInfoResultsBean> results = bean.getData().getStatisticsWeekMonthInfoResults();
					if (results != null && results.size() > 0) {
						// Every group's range month is compared with every result's range time,
						// and the last match wins. Groups without a match keep their earlier
						// values. These beans belong to the adapter's list, so the copied values
						// persist even when the holder has moved on.
						for (WatchWeekMonthInfoResultsBean group : groups) {
							for (WatchWeekMonthInfoResultsBean result : results) {
								if (group.getRangeMonth().equals(result.getRangeTime())) {
									group.setValue(result.getValue());
									group.setMaxValue(result.getMaxValue());
									group.setMinValue(result.getMinValue());

									group.setAvgDeepSleepDuration(result.getAvgDeepSleepDuration());
									group.setAvgLightSleepDuration(result.getAvgLightSleepDuration());
									group.setEarliestGetUpTime(result.getEarliestGetUpTime());
									group.setEarliestSleepTime(result.getEarliestSleepTime());
									group.setLatestSleepTime(result.getLatestSleepTime());
									group.setLatestGetUpTime(result.getLatestGetUpTime());

									// An empty reading is stored as "0/0", so bindChart's split
									// still finds two parts and draws zero-height bars.
									if (TextUtils.isEmpty(result.getBloodPressure())) {
										group.setBloodPressure("0/0");
									} else {
										group.setBloodPressure(result.getBloodPressure());
									}
									group.setMinBloodPressure(result.getMinBloodPressure());
									group.setMaxBloodPressure(result.getMaxBloodPressure());
									group.setProcess(result.getProcess());
									group.setDistance(result.getDistance());
									group.setKilocalorie(result.getKilocalorie());
								}
							}
						}

					}

					if (holder.boundGroups == groups) {
						bindChart(holder, bean.getData(), groups);
					}
				}
			}

			@Override
			public void failure(String errorMessage) {
				((BaseActivity)context).hideLoading();
				((BaseActivity)context).showToastMessage("数据加载失败！");
			}
		});
	}

	/**
	 * Applies fixed styling on every bind. The listener set here only toggles markers; bindChart
	 * replaces it once data arrives.
	 */
	private void setupChart(MyBarChart chart) {
		chart.setMinOffset(15f);
		chart.setDrawGridBackground(false);
		chart.setDrawBorders(false);

		// enable touch gestures
		chart.setDragEnabled(true);
		chart.setScaleEnabled(false);
		chart.setTouchEnabled(true);

		chart.animateY(2500);

		// no text when there is no data
		chart.setNoDataText("");

		Description description = new Description();
		description.setEnabled(false);
		chart.setDescription(description);

		XAxis xAxis = chart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setGranularity(1f);

		// vertical grid lines
		xAxis.setDrawGridLines(false);
		xAxis.setDrawAxisLine(false);
		// Labels are off because the month names are shown in the separate txtTime views under the
		// chart.
		xAxis.setDrawLabels(false);

		YAxis leftAxis = chart.getAxisLeft();
		leftAxis.setMinWidth(50);

		// horizontal grid lines
		leftAxis.setDrawGridLines(true);
		leftAxis.setGridColor(ContextCompat.getColor(context, com.torrono.mobile.health.R.color.cl_grid_line));

		leftAxis.setDrawAxisLine(false);
		leftAxis.setDrawZeroLine(false);
		// Forces exactly three evenly spaced labels, which include the axis minimum and maximum.
		leftAxis.setLabelCount(3, true);
		leftAxis.setTextSize(12);
		leftAxis.setTextColor(ContextCompat.getColor(context, com.torrono.mobile.health.R.color.cl_y_axis_value));
		leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

		leftAxis.setXOffset(-8f);

		YAxis rightAxis = chart.getAxisRight();
		// disable the right Y-axis
		rightAxis.setEnabled(false);

		chart.getLegend().setEnabled(false);

		// Markers stay off until a bar with a positive value is selected.
		chart.setDrawMarkers(false);
		chart.setMarker(null);
		chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry entry, Highlight highlight) {
				chart.setDrawMarkers(entry.getY() > 0);
			}

			@Override
			public void onNothingSelected() {

			}
		});
	}

	/**
	 * A small regular-weight dash with a 16dp bottom margin. styleValueText reverses each of these
	 * settings, so the two must change together. The cast requires the view's layout params to be
	 * MarginLayoutParams.
	 */
	private void styleDashPlaceholder(TextView textView) {
		textView.setTypeface(Typeface.DEFAULT);
		textView.setTextSize(16f);
		textView.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));

		((ViewGroup.MarginLayoutParams)textView.getLayoutParams()).bottomMargin = SizeUtil.dp2px(context,16.0f);

		textView.setText("—");
	}

	/**
	 * Runs on every bind because a recycled holder may still show another page's values.
	 */
	private void showNoData(ViewHolder holder) {
		holder.txtStatus.setText("无数据可分析");
		holder.txtTips.setText("无数据可分析");

		styleDashPlaceholder(holder.txtAvg);
		styleDashPlaceholder(holder.txtMin);
		styleDashPlaceholder(holder.txtMax);
	}

	/**
	 * Expects "sys/dia". For example, "145/85" is high because sys ≥ 140, "120/80" is normal, and
	 * "110/55" is low because normal needs both sys ≥ 90 and dia ≥ 60. Empty, "0" or "0/0" sets
	 * only the no-data texts. A value without exactly two parts updates avg but leaves status
	 * alone, and non-numeric parts throw NumberFormatException.
	 */
	private void bindStatus(ViewHolder holder, String avgStr) {
		if (TextUtils.isEmpty(avgStr) || "0/0".equals(avgStr) || "0".equals(avgStr)) {
			holder.txtStatus.setText("无数据可分析");
			holder.txtTips.setText("无数据可分析");
		} else {
			styleValueText(holder.txtAvg, avgStr);

			String[] values = avgStr.split("/");
			if (values != null && values.length == 2) {
				int sys = Integer.valueOf(values[0]);
				int dia = Integer.valueOf(values[1]);

				// High is tested first, so "150/50" reads as high rather than low.
				if(sys >= 140 || dia >= 90) {
					holder.txtStatus.setText(R.string.watch_bp_status_high);
					holder.txtTips.setText(R.string.watch_bp_tips_high);
				} else if(sys >= 90 && dia >= 60) {
					holder.txtStatus.setText(R.string.watch_bp_status_normal);
					holder.txtTips.setText(R.string.watch_bp_tips_normal);
				} else {
					holder.txtStatus.setText(R.string.watch_bp_status_low);
					holder.txtTips.setText(R.string.watch_bp_tips_low);
				}
			}

		}
	}

	/**
	 * Adds one systolic and one diastolic bar per month at the same x, so they share a slot. The
	 * chart is built even when groups is empty, but groups.size() below needs a non-null list.
	 */
	private void bindChart(final ViewHolder holder,final WatchBodyDataBean data, final List<WatchWeekMonthInfoResultsBean> groups) {
		final MyBarChart chart = holder.chart;
		// The y range starts at 70–120 and only widens: the largest systolic raises the top and
		// the smallest diastolic lowers the bottom.
		float minValue = 70f;
		float maxValue = 120f;
		boolean isNodata = true;

		final List<Integer> sysColors = new ArrayList<Integer>();
		final List<Integer> diaColors = new ArrayList<Integer>();
		final List<BarEntry> sysValues = new ArrayList<BarEntry>();
		final List<BarEntry> diaValues = new ArrayList<BarEntry>();

		if (groups != null && groups.size() > 0) {
			for (WatchWeekMonthInfoResultsBean group : groups) {
				String[] values = group.getBloodPressure().split("/");
				if (values != null && values.length == 2) {
					int sys = Integer.valueOf(values[0]);
					int dia = Integer.valueOf(values[1]);

					if (sys > 0 && dia > 0) {
						isNodata = false;
					}

					MyMarkerView.MarkerData markerData = new MyMarkerView.MarkerData();
					markerData.setTime(group.getRangeMonth() + "月");
					markerData.setValueType("血压:");
					markerData.setValueTypeColor(R.color.cl_2f);
					markerData.setValue(String.format("%s/%smmgh", sys, dia));

					// x = index + 0.5 centres the bar in slot [index, index+1). The listener
					// reverses this: x 2.5 minus 0.5 truncates to index 2.
					sysValues.add(new BarEntry(groups.indexOf(group) + 0.5f, sys, markerData));
					diaValues.add(new BarEntry(groups.indexOf(group) + 0.5f, dia, markerData));

					sysColors.add(ColorTemplate.rgb("#FCE4BD"));
					diaColors.add(ColorTemplate.rgb("#F8C065"));

					if (sys > maxValue) {
						maxValue = sys;
					}
					if (dia < minValue) {
						minValue = dia;
					}
				}
			}

			// A "0/0" month would pull the minimum to 0. Resetting it to 70 gives an axis floor of
			// 60 instead of -10.
			if (minValue == 0f) {
				minValue = 70f;
			}

			// Touch is disabled when every month has a zero reading.
			chart.setTouchEnable(!isNodata);
			// Replaces the listener from setupChart. It captures data so that deselecting can
			// restore the page-wide summary.
			chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
				@Override
				public void onValueSelected(Entry entry, Highlight highlight) {
					// A zero-height bar from a "0/0" month hides the marker and falls back to the
					// summary.
					if (entry.getY() > 0) {
						chart.setDrawMarkers(true);
						int index = (int)(entry.getX() - 0.5f);
						WatchWeekMonthInfoResultsBean selectedMonth = groups.get(index);

						if (selectedMonth != null) {
							styleValueText(holder.txtMin, String.valueOf(selectedMonth.getMinBloodPressure()));
							styleValueText(holder.txtMax, String.valueOf(selectedMonth.getMaxBloodPressure()));
							styleValueText(holder.txtAvg, String.valueOf(selectedMonth.getBloodPressure()));
							bindStatus(holder, String.valueOf(selectedMonth.getBloodPressure()));
						}
					} else {
						chart.setDrawMarkers(false);
						bindSummary(holder, data);
					}
				}

				@Override
				public void onNothingSelected() {
					bindSummary(holder, data);
				}
			});
		}

		BarDataSet systolicSet = new BarDataSet(sysValues, "");
		systolicSet.setDrawValues(false);
		systolicSet.setBarBorderWidth(0);
		systolicSet.setColors(sysColors);
		// Zero alpha keeps selection from tinting a bar; a selection shows only through the marker
		// and the text.
		systolicSet.setHighLightAlpha(0);

		BarDataSet diastolicSet = new BarDataSet(diaValues, "");
		diastolicSet.setDrawValues(false);
		diastolicSet.setBarBorderWidth(0);
		diastolicSet.setColors(diaColors);
		diastolicSet.setHighLightAlpha(0);

		// Rounds outward to tens with a margin: max 135 gives 140 and min 65 gives 50, while the
		// defaults 70–120 give 60–130.
		chart.getAxisLeft().setAxisMaximum (((int) maxValue / 10) * 10 + 10);
		chart.getAxisLeft().setAxisMinimum (((int) minValue / 10) * 10 - 10);
		chart.getXAxis().setDrawAxisLine(false);
		// Setting the maximum to the group count keeps the last bar, at size - 0.5, inside the
		// axis.
		chart.getXAxis().setAxisMaximum(groups.size());

		BarData barData = new BarData(systolicSet, diastolicSet);
		// A width of 0.95 leaves a small gap between neighbouring month slots.
		barData.setBarWidth(0.95f);
		chart.setData(barData);
		// The marker is attached now but stays hidden until a positive bar sets drawMarkers.
		chart.setMarker(new MyMarkerView(context));

		chart.notifyDataSetChanged();
		chart.invalidate();
	}

	/**
	 * Uses six month slots: the seventh view is hidden and the sixth loses its right margin so the
	 * six fill the row.
	 */
	private void bindTimeLabels(ViewHolder holder, final List<WatchWeekMonthInfoResultsBean> groups) {
		holder.txtTime1.setText(groups.get(0).getRangeMonth() + "月");
		holder.txtTime2.setText(groups.get(1).getRangeMonth() + "月");
		holder.txtTime3.setText(groups.get(2).getRangeMonth() + "月");
		holder.txtTime4.setText(groups.get(3).getRangeMonth() + "月");
		holder.txtTime5.setText(groups.get(4).getRangeMonth() + "月");
		holder.txtTime6.setText(groups.get(5).getRangeMonth() + "月");

		((ViewGroup.MarginLayoutParams)holder.txtTime6.getLayoutParams()).rightMargin = 0;
		holder.txtTime7.setVisibility(View.GONE);
	}

	private void styleValueText(TextView textView, String text) {
		// The font is loaded from assets on every call.
		textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf"));
		textView.setTextSize(40f);
		textView.setTextColor(ContextCompat.getColor(context, R.color.text_primary));

		((ViewGroup.MarginLayoutParams)textView.getLayoutParams()).bottomMargin = 0;

		textView.setText(text);
	}

	/**
	 * Avg always goes through bindStatus. Min and max are replaced only when the response has a
	 * meaningful value; otherwise they keep their current text, which after a month selection is
	 * that month's value.
	 */
	private void bindSummary(ViewHolder holder, WatchBodyDataBean bean) {
		bindStatus(holder, bean.getAvgHPO());

		if (!TextUtils.isEmpty(bean.getMinHPO()) && !"0/0".equals(bean.getMinHPO()) && !"0".equals(bean.getMinHPO())) {
			styleValueText(holder.txtMin, bean.getMinHPO());
		}
		if (!TextUtils.isEmpty(bean.getMaxHPO()) && !"0/0".equals(bean.getMaxHPO()) && !"0".equals(bean.getMaxHPO())) {
			styleValueText(holder.txtMax, bean.getMaxHPO());
		}
	}

	@Override
	public int getItemCount() {
		// A null list yields zero pages.
		return groups == null ? 0 : groups.size();
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		final List<WatchWeekMonthInfoResultsBean> groups = this.groups.get(position);

		// showNoData runs before the request so stale values are not shown while loading.
		// setupChart must precede loadBloodPressure, since bindChart later overrides its listener
		// and axis limits.
		showNoData(holder);
		setupChart(holder.chart);
		bindTimeLabels(holder, groups);
		loadBloodPressure(holder, groups);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The Context comes from the parent RecyclerView and is reused by every later bind.
		context = parent.getContext();
		View view = LayoutInflater.from(context).inflate(R.layout.page_blood_pressure_report_month_item, parent, false);
		return new ViewHolder(view);
	}
}

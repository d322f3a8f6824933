/*
 * Shows body-fat trends for one user over a chosen term: DAY, WEEK, or any other term, which is
 * handled as months. For the current period it shows a summary of scale count, weight extremes and
 * a muscle/fat/other ring chart, and it draws weight, fat-rate and muscle-rate line charts over
 * the last seven periods. newInstance stores the term and user id in the arguments. onCreate reads
 * them and picks the page tag; initView binds the views, computes startDate and prepares the pie
 * chart; initData then sends the summary and chart requests, which run independently and fill
 * their own views. Only the summary request posts a RefreshTrendDataBean when it answers.
 */
package app.bodyfat2;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieData;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseLazyFragment;
import com.torrono.mobile.health.bean.event.RefreshTrendDataBean;
import com.torrono.mobile.health.bean.request.BodyFatDataRequestBean;
import com.torrono.mobile.health.bean.request.BodyFatStatisticDataByTimeRequestBean;
import com.torrono.mobile.health.bean.request.TermEnum;
import com.torrono.mobile.health.bean.response.BodyFatDataBean;
import com.torrono.mobile.health.bean.response.BodyFatStatisticDataByTimeResponseBean;
import com.torrono.mobile.health.bean.response.BodyFatStatisticDataListResponse;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.TrainingChart;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.github.mikephil.charting.utils.MPPointF;

import org.greenrobot.eventbus.EventBus;

import com.torrono.mobile.lib.video.edit.util.TimeFormatter;

/**
 * 体脂页面 -> 体脂趋势 Fragment
 */

public class BodyFatTrendFragment extends BaseLazyFragment {

    private static final String TAG = "q";

    /**
     * Period length taken from the arguments; DAY and WEEK get their own handling, and every other
     * value is treated as months.
     */
    private TermEnum term;
    /**
     * First day of the current period, used by the summary request and set in initView.
     */
    private String startDate;
    private TextView unitView;
    private TextView scaleCountView;
    private TextView maxWeightView;
    private TextView minWeightView;
    private TrainingChart weightChart;
    private TrainingChart fatChart;
    private TrainingChart muscleChart;
    private TextView averageLabel;
    private PieChart compositionChart;
    private TextView muscleRateView;
    private TextView fatRateView;
    private TextView otherRateView;
    /**
     * Whose data is shown; null or empty means the signed-in user from AppConfig.
     */
    private String userId;

    /**
     * 加载line图表数据
     */
    private void loadChartData() {
        // 获取体脂数据
        BodyFatDataRequestBean bean = new BodyFatDataRequestBean();
        bean.setUserId(TextUtils.isEmpty(userId) ? AppConfig.userId : userId);
        // The request covers seven periods, from getChartStartDate up to the date at day offset 1,
        // which is one past today's offset 0.
        bean.setTerm(term.toString());
        bean.setAppCode(AppConfig.appCode);
        bean.setStartDate(getChartStartDate());
        bean.setEndDate(TimeFormatter.getDateByDayOffset(1));
        HealthApi2.getInstance().getBodyFatStatisticDataList(bean, new HealthApi2.ResultCallback<BodyFatStatisticDataListResponse>() {
            @Override
            public void success(BodyFatStatisticDataListResponse response) {
                Log.i(TAG, "图表数据加载完成");
                // The reply can arrive after the page has been left, and then nothing is shown.
                if (!isAdded()) {
                    return;
                }
                // A nonzero code leaves the three charts as they were, and this request posts no
                // refresh event either way.
                if (response.getCode() == 0) {
                    List<BodyFatDataBean> dataList = response.getData();
                    List<Map<String, Object>> weightDatum = new ArrayList<>();
                    List<Map<String, Object>> fatRateDatum = new ArrayList<>();
                    List<Map<String, Object>> muscleRateDatum = new ArrayList<>();

                    // 图表时间范围设置
                    if (term == TermEnum.DAY) {
                        for (int i = 1; i <= 7; i++) {
                            Map<String, Object> weightXY = new HashMap<>();
                            Map<String, Object> fatRateXY = new HashMap<>();
                            Map<String, Object> muscleRateXY = new HashMap<>();

                            // The label is characters 8 and 9 of the day's date string, which is
                            // the day of month for a yyyy-MM-dd string.
                            weightXY.put("date", TimeFormatter.getDateByDayOffset(i - 7).substring(8, 10));
                            fatRateXY.put("date", TimeFormatter.getDateByDayOffset(i - 7).substring(8, 10));
                            muscleRateXY.put("date", TimeFormatter.getDateByDayOffset(i - 7).substring(8, 10));

                            for (int j = 0; j < dataList.size(); j++) {
                                // An exact string match, so a record lands in a slot only when its
                                // add date is written in the same form as TimeFormatter's dates.
                                if (TimeFormatter.getDateByDayOffset(i - 7).equals(dataList.get(j).getAddDate())) {
                                    weightXY.put("value", dataList.get(j).getWeight());
                                    fatRateXY.put("value", dataList.get(j).getFatRate());
                                    muscleRateXY.put("value", dataList.get(j).getMuscleRate());
                                }
                            }

                            weightDatum.add(weightXY);
                            fatRateDatum.add(fatRateXY);
                            muscleRateDatum.add(muscleRateXY);
                        }
                    } else if (term == TermEnum.WEEK) {
                        for (int i = 1; i <= 7; i++) {
                            Map<String, Object> weightXY = new HashMap<>();
                            Map<String, Object> fatRateXY = new HashMap<>();
                            Map<String, Object> muscleRateXY = new HashMap<>();

                            // Week slots are labelled with the pattern "dd" applied at week offset
                            // i - 7.
                            weightXY.put("date", TimeFormatter.formatDateWithPattern(i - 7, "dd"));
                            fatRateXY.put("date", TimeFormatter.formatDateWithPattern(i - 7, "dd"));
                            muscleRateXY.put("date", TimeFormatter.formatDateWithPattern(i - 7, "dd"));

                            for (int j = 0; j < dataList.size(); j++) {
                                // The add date is split on '-' and its first two parts are parsed
                                // as year and month; the slot matches when that year-month equals
                                // the one TimeFormatter gives for the slot's week offset. An add
                                // date without two numeric parts throws NumberFormatException
                                // here.
                                String dateStr[] = dataList.get(j).getAddDate().split("-");
                                Integer year = Integer.parseInt(dateStr[0]);
                                Integer month = Integer.parseInt(dateStr[1]);
                                String yearAndMonth = TimeFormatter.formatYearMonth(year, month);
                                if (yearAndMonth.equals(TimeFormatter.getYearMonthByWeekOffset(i - 7))) {
                                    weightXY.put("value", dataList.get(j).getWeight());
                                    fatRateXY.put("value", dataList.get(j).getFatRate());
                                    muscleRateXY.put("value", dataList.get(j).getMuscleRate());
                                }
                            }

                            weightDatum.add(weightXY);
                            fatRateDatum.add(fatRateXY);
                            muscleRateDatum.add(muscleRateXY);
                        }
                    } else {
                        for (int i = 1; i <= 7; i++) {
                            Map<String, Object> weightXY = new HashMap<>();
                            Map<String, Object> fatRateXY = new HashMap<>();
                            Map<String, Object> muscleRateXY = new HashMap<>();

                            // Month slots are labelled with the month number parsed to an Integer
                            // from characters 5 and 6, so "07" becomes 7, while day and week
                            // labels stay strings.
                            weightXY.put("date", Integer.parseInt(TimeFormatter.getDateByMonthOffset(i - 7).substring(5, 7)));
                            fatRateXY.put("date", Integer.parseInt(TimeFormatter.getDateByMonthOffset(i - 7).substring(5, 7)));
                            muscleRateXY.put("date", Integer.parseInt(TimeFormatter.getDateByMonthOffset(i - 7).substring(5, 7)));

                            for (int j = 0; j < dataList.size(); j++) {
                                // A match needs the record's add date to equal the whole
                                // month-offset date string.
                                if (TimeFormatter.getDateByMonthOffset(i - 7).equals(dataList.get(j).getAddDate())) {
                                    weightXY.put("value", dataList.get(j).getWeight());
                                    fatRateXY.put("value", dataList.get(j).getFatRate());
                                    muscleRateXY.put("value", dataList.get(j).getMuscleRate());
                                }
                            }

                            weightDatum.add(weightXY);
                            fatRateDatum.add(fatRateXY);
                            muscleRateDatum.add(muscleRateXY);
                        }
                    }

                    // 设置周期文本
                    String periodWord;
                    // The same term test picks the average label and the period word used in each
                    // chart's seven-period description.
                    if (term == TermEnum.DAY) {
                        averageLabel.setText("日均");
                        periodWord = "日";
                    } else if (term == TermEnum.WEEK) {
                        averageLabel.setText("周均");
                        periodWord = "周";
                    } else {
                        averageLabel.setText("月均");
                        periodWord = "月";
                    }

                    weightChart.setTitle("体重");
                    weightChart.setUnit(getString(R.string.unit_kg));
                    weightChart.setDesc("近7" + periodWord + "数据");
                    // Each chart takes its own list from the loop above, so the three plots share
                    // dates but not values.
                    weightChart.showLineChart(weightDatum, R.color.color2E7AF6);

                    fatChart.setTitle(getString(R.string.tx_fat_rate));
                    fatChart.setUnit("%");
                    fatChart.setDesc("近7" + periodWord + "数据");
                    fatChart.showLineChart(fatRateDatum, R.color.color50C5AB);

                    muscleChart.setTitle("肌肉率");
                    muscleChart.setUnit("%");
                    muscleChart.setDesc("近7" + periodWord + "数据");
                    muscleChart.showLineChart(muscleRateDatum, R.color.color987AFF);
                }
            }

            @Override
            public void failure(String msg) {
                // A failure only logs; the charts keep whatever they showed before.
                Log.i(TAG, "图表数据加载失败");
            }
        });
    }

    /**
     * Start of the oldest of the seven periods the line charts plot.
     */
    private String getChartStartDate() {
        // Matches the oldest slot the chart loop builds: for DAY, day offset -6.
        if (term == TermEnum.DAY) {
            return TimeFormatter.getDateByDayOffset(-6);
        } else if (term == TermEnum.WEEK) {
            // For WEEK, the date six weeks back from now, then the start of that week as
            // TimeFormatter computes it.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.WEEK_OF_YEAR, -6);
            return TimeFormatter.getWeekStartDate(calendar.getTime());
        }
        // For other terms, the date six months back is cut to its first seven characters (the year
        // and month for yyyy-MM-dd text), and "-01" is appended to give the first day of that
        // month.
        return TimeFormatter.getDateByMonthOffset(-6).substring(0, 7) + "-01";
    }

    /**
     * 加载概览年月日窗口选定时间内的  体脂数据综合之后得到的重要体检指标
     */
    private void loadSummary() {
        BodyFatStatisticDataByTimeRequestBean bean = new BodyFatStatisticDataByTimeRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setUserId(TextUtils.isEmpty(userId) ? AppConfig.userId : userId);
        // Covers only the current period, from the startDate set in initView up to day offset 1.
        bean.setStartDate(startDate);
        bean.setEndDate(TimeFormatter.getDateByDayOffset(1));
        HealthApi2.getInstance().getBodyFatStatisticDataByTime(bean, new HealthApi2.ResultCallback<BodyFatStatisticDataByTimeResponseBean>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void success(BodyFatStatisticDataByTimeResponseBean response) {
                // The reply can arrive after the page has been left, and then nothing is shown.
                if (!isAdded()) {
                    return;
                }
                List<Integer> data = new ArrayList<>();
                // A nonzero code leaves the summary views and the pie untouched, so the pie keeps
                // the no-data text from setupPieChart, but the refresh event below is still
                // posted.
                if (response.getCode() == 0) {
                    BodyFatStatisticDataByTimeResponseBean.DataBean dataBean = response.getData();
                    if (dataBean != null) {
                        // Zero counts or weights leave the view's existing text in place rather
                        // than showing 0.
                        if (dataBean.getScaleCount() != 0) {
                            scaleCountView.setText(String.valueOf(dataBean.getScaleCount()));
                            ViewUtils.styleNumberText(activity, scaleCountView);
                        }
                        if (dataBean.getMaxWeight() != 0) {
                            maxWeightView.setText(String.valueOf(dataBean.getMaxWeight()));
                            ViewUtils.styleNumberText(activity, maxWeightView);
                        }
                        if (dataBean.getMinWeight() != 0) {
                            minWeightView.setText(String.valueOf(dataBean.getMinWeight()));
                            ViewUtils.styleNumberText(activity, minWeightView);
                        }

                        int muscleRate = dataBean.getAvgMuscleRate();
                        int fatRate = dataBean.getAvgFatRate();
                        // Other is what remains of 100 after the two averages; for example, muscle
                        // 40 and fat 25 give other 35.
                        int otherRate = 100 - dataBean.getAvgFatRate() - dataBean.getAvgMuscleRate();
                        muscleRateView.setText(muscleRate + "%");
                        fatRateView.setText(fatRate + "%");
                        otherRateView.setText(otherRate + "%");

                        // The order muscle, fat, other must match the color order in showPie.
                        data.add(muscleRate);
                        data.add(fatRate);
                        data.add(otherRate);
                        showPie(data);
                    } else {
                        // A success with no data body shows the single-slice placeholder ring.
                        showEmptyPie();
                    }
                }
                EventBus.getDefault().post(new RefreshTrendDataBean());
            }

            @Override
            public void failure(String msg) {
                EventBus.getDefault().post(new RefreshTrendDataBean());
            }
        });
    }

    /**
     * 饼状图设置
     */
    private void setupPieChart() {
        // Percent mode, so the slices are drawn by their share of the total rather than by raw
        // value.
        compositionChart.setUsePercentValues(true);
        compositionChart.getDescription().setEnabled(false);
        compositionChart.setExtraOffsets(0f, 0f, 0f, 0f);
        compositionChart.setDragDecelerationFrictionCoef(0.95f);
        compositionChart.setDrawHoleEnabled(true);
        compositionChart.setHoleColor(Color.TRANSPARENT);//is hole transparent
        compositionChart.setNoDataText("加载中...");
        // In MPAndroidChart the hole radius is a percent of the chart radius, so 70 leaves a thin
        // ring.
        compositionChart.setHoleRadius(70f);//半径
        compositionChart.setTransparentCircleAlpha(0);
        compositionChart.setRotationAngle(0);
        compositionChart.setRotationEnabled(true);//是否可以旋转
        compositionChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        // 获取饼状图标签
        compositionChart.getLegend().setEnabled(false);

        // The legend, entry labels and per-set values are all off, so the numbers appear only in
        // the three text views.
        compositionChart.setDrawEntryLabels(false);
    }

    /**
     * 创建BodyFatTrendFragment实例
     */
    public static BodyFatTrendFragment newInstance(TermEnum type, String userId) {
        // The term goes in as a Serializable under "type" and the user id under "friend_id";
        // onCreate reads both keys back, so instances must be built here.
        BodyFatTrendFragment fragment = new BodyFatTrendFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        args.putString("friend_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 空饼状图
     */
    private void showEmptyPie() {
        // The list starts empty, so one entry of value 1 is added; it fills the whole ring as a
        // single slice in one color, with values hidden.
        ArrayList<PieEntry> yVals = new ArrayList<>();
        if (yVals.size() == 0) {
            yVals.add(new PieEntry(1f, ""));
        }
        PieDataSet dataSet = new PieDataSet(yVals, "Election Results");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setDrawValues(false);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.clE6E6E6));
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        compositionChart.setData(data);

        compositionChart.invalidate();
    }

    /**
     * 饼状图
     *
     * @param data 数据
     */
    private void showPie(List<Integer> data) {
        ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();
        for (int i = 0; i < data.size(); i++) {
            // One unlabelled slice per value, in the order given.
            yVals.add(new PieEntry(data.get(i), ""));
        }
        PieDataSet dataSet = new PieDataSet(yVals, "Election Results");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setDrawValues(false);

        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<>();
        // Colors apply in order to the muscle, fat and other slices.
        colors.add(getResources().getColor(R.color.color987AFF));
        colors.add(getResources().getColor(R.color.cl_pie_fat));
        colors.add(getResources().getColor(R.color.clE6E6E6));
        dataSet.setColors(colors);

        PieData bodyFatData = new PieData(dataSet);
        compositionChart.setData(bodyFatData);

        compositionChart.invalidate();
    }

    /**
     * Both requests start together, and neither waits for the other.
     */
    @Override
    public void initData() {
        // 获取体脂概览信息结果的最大、最小值等
        loadSummary();

        // 加载line图表数据
        loadChartData();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        unitView = (TextView) rootView.findViewById(R.id.tx_unit);
        scaleCountView = (TextView) rootView.findViewById(R.id.tx_scale_count_value);
        maxWeightView = (TextView) rootView.findViewById(R.id.tx_max_weight_value);
        minWeightView = (TextView) rootView.findViewById(R.id.tx_min_weight_value);
        weightChart = (TrainingChart) rootView.findViewById(R.id.weight_chart);
        fatChart = (TrainingChart) rootView.findViewById(R.id.fat_chart);
        muscleChart = (TrainingChart) rootView.findViewById(R.id.muscle_chart);
        compositionChart = (PieChart) rootView.findViewById(R.id.composition_chart);
        muscleRateView = (TextView) rootView.findViewById(R.id.tx_muscle_value);
        fatRateView = (TextView) rootView.findViewById(R.id.tx_fat_value);
        otherRateView = (TextView) rootView.findViewById(R.id.tx_other_value);
        averageLabel = (TextView) rootView.findViewById(R.id.tx_average);

        // The summary request reads startDate, so it has to be set before initData runs. DAY starts
        // today, WEEK at the current week's start, anything else at the current month's start.
        if (term == TermEnum.DAY) {
            unitView.setText(getResources().getString(R.string.bp_periodicity_day));
            startDate = TimeFormatter.getDateByDayOffset(0);
        } else if (term == TermEnum.WEEK) {
            unitView.setText(getResources().getString(R.string.bp_periodicity_week));
            startDate = TimeFormatter.getWeekStartDate(new Date());
        } else {
            unitView.setText(getResources().getString(R.string.bp_periodicity_month));
            startDate = TimeFormatter.getMonthStartDate();
        }

        // The pie is configured once here; showPie and showEmptyPie only swap its data and redraw
        // it.
        setupPieChart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bodyfat2_trend;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must hold both keys from newInstance; term drives the page tag here as well
        // as the branches in initView and in both loaders.
        userId = getArguments().getString("friend_id");
        term = (TermEnum) getArguments().getSerializable("type");
        if (term == TermEnum.DAY) {
            pageTag = "mb_body_fat_day_column";
        } else if (term == TermEnum.WEEK) {
            pageTag = "mb_body_fat_week_column";
        } else {
            pageTag = "mb_body_fat_month_column";
        }
    }
}

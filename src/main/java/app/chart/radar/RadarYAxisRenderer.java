package app.chart.radar;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.LimitLine;
import app.chart.component.YAxis;
import app.chart.radar.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * 雷达图Y轴数值及限制线渲染
 */
public class RadarYAxisRenderer extends YAxisRenderer {

  /**
   * 雷达图实例
   */
  private RadarChart mChart;
  /**
   * 绘制限制线时复用的路径
   */
  private Path mRenderLimitLinesPathBuffer = new Path();

  /**
   * @param viewPortHandler the handler used to track the size of the chart's content
   * @param yAxis           the y axis this renderer renders
   * @param chart           the radar chart
   */
  public RadarYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, RadarChart chart) {
    // No transformer is handed to the base class; every position here comes from the chart's
    // center offsets and factor.
    super(viewPortHandler, yAxis, null);
    this.mChart = chart;
  }

  @Override
  protected void computeAxisValues(float min, float max) {
    int labelCount = mAxis.getLabelCount();/// y轴的标签个数
    double range = Math.abs(max - min);// 绘制y轴的值范围，即最大值-最小值

    // Zero labels or an empty or infinite range leave the axis with no entries. Axis minimum,
    // maximum and range keep their previous values, because this returns before they are set.
    if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
      mAxis.mEntries = new float[]{};
      mAxis.mCenteredEntries = new float[]{};
      mAxis.mEntryCount = 0;
      return;
    }

    // 声明每个标签中间的垂直间的距离
    double rawInterval = range / labelCount;
    // Rounds to one significant digit. For example, a range of 100 with 6 labels gives 16.67,
    // which rounds to 20.
    double interval = Utils.roundToNextSignificant(rawInterval);
    // 间隔不小于设置的粒度
    if (mAxis.isGranularityEnabled() && interval < mAxis.getGranularity()) {
      interval = mAxis.getGranularity();
    }
    double intervalMagnitude = Utils.roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
    /// 根据标签间的垂直距离计算占幅
    int intervalSigDigit = (int) (interval / intervalMagnitude);
    // A leading digit above 5 is pushed up to the next power of ten, so 7 with magnitude 1 becomes
    // 10.
    if (intervalSigDigit > 5) {
      interval = Math.floor(10 * intervalMagnitude);
    }

    final boolean centeringEnabled = mAxis.isCenterAxisLabelsEnabled();
    int n = centeringEnabled ? 1 : 0;

    // force label count
    /// 强制标签个数时，在范围内均匀分布
    if (mAxis.isForceLabelsEnabled()) {
      // Forced labels span min to max inclusive, so the step divides by labelCount - 1. For
      // example, 0..100 with 5 labels gives 0, 25, 50, 75, 100.
      float step = (float) range / (labelCount - 1);
      mAxis.mEntryCount = labelCount;
      // mEntries only ever grows, so its length can exceed mEntryCount. Readers must bound their
      // loops by mEntryCount.
      if (mAxis.mEntries.length < labelCount) {
        // Ensure stops contains at least numStops elements.
        mAxis.mEntries = new float[labelCount];
      }

      for (int i = 0; i < labelCount; i++) {
        mAxis.mEntries[i] = min;
        min += step;
      }
      n = labelCount;

    } else {
      double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;
      if (centeringEnabled) {
        first -= interval;
      }
      double last = interval == 0.0 ? 0.0 : Utils.nextUp(Math.floor(max / interval) * interval);
      // 最后一个分段的标签值
      if (interval != 0.0) {
        for (double f = first; f <= last; f += interval) {
          ++n;
        }
      }
      // build每个点的值标签（n+1，有一个起始标签点）
      n++;

      // The extra increment adds one entry past the last multiple within max. With 0..100 and
      // interval 20 the loop counts 6, the entries become 0..120, and the axis maximum becomes
      // 120.
      mAxis.mEntryCount = n;

      if (mAxis.mEntries.length < n) {
        // Ensure stops contains at least numStops elements.
        mAxis.mEntries = new float[n];
      }
      for (int j = 0; j < n; j++) {
        // 避免出现 -0.0
        if (first == 0.0) {
          // first == 0.0 is also true for -0.0, so this assignment stores a positive zero instead
          // of a negative one.
          first = 0.0;
        }
        mAxis.mEntries[j] = (float) first;
        first += interval;
      }
    }
    // set decimals
    if (interval < 1) {
      // Decimal places follow the interval size, so an interval of 0.05 gives ceil(1.30) = 2.
      mAxis.mDecimals = (int) Math.ceil(-Math.log10(interval));
    } else {
      mAxis.mDecimals = 0;
    }

    if (centeringEnabled) {
      if (mAxis.mCenteredEntries.length < n) {
        mAxis.mCenteredEntries = new float[n];
      }

      // Centered labels are shifted by half the spacing between the first two entries.
      float offset = (mAxis.mEntries[1] - mAxis.mEntries[0]) / 2f;

      for (int i = 0; i < n; i++) {
        mAxis.mCenteredEntries[i] = mAxis.mEntries[i] + offset;
      }
    }

    mAxis.mAxisMinimum = mAxis.mEntries[0];
    mAxis.mAxisMaximum = mAxis.mEntries[n - 1];
    mAxis.mAxisRange = Math.abs(mAxis.mAxisMaximum - mAxis.mAxisMinimum);
  }

  /**
   * 渲染图表内部的Y轴数值
   */
  @Override
  public void renderAxisLabels(Canvas c) {
    if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
      return;
    }

    mAxisLabelPaint.setTypeface(mYAxis.getTypeface());
    mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
    mAxisLabelPaint.setColor(mYAxis.getTextColor());

    MPPointF center = mChart.getCenterOffsets();// 雷达图中心位置点x,y坐标
    MPPointF pOut = MPPointF.getInstance(0, 0);
    float factor = mChart.getFactor();// 数值到半径的缩放系数

    // 不绘制底部标签时从第二项开始渲染
    boolean isFirst = !mYAxis.isDrawBottomYLabelEntryEnabled();
    // With the top entry disabled the last entry is skipped. With the bottom entry disabled the
    // loop starts at index 1.
    int count = mYAxis.isDrawTopYLabelEntryEnabled() ? mYAxis.mEntryCount : mYAxis.mEntryCount - 1;

    /// 沿旋转角方向绘制每个标签
    for (int j = isFirst ? 1 : 0; j < count; j++) {

      // Radius is measured from the axis minimum, so the lowest entry sits at the center.
      float r = (mYAxis.mEntries[j] - mYAxis.mAxisMinimum) * factor;

      Utils.getPosition(center, r, mChart.getRotationAngle(), pOut);

      // Labels follow the rotation angle and are shifted 10 px to the right of that spoke.
      c.drawText(mYAxis.getFormattedLabel(j), pOut.x + 10, pOut.y, mAxisLabelPaint);
    }

    MPPointF.recycleInstance(center);
    MPPointF.recycleInstance(pOut);
  }

  /**
   * 渲染限制线
   */
  @Override
  public void renderLimitLines(Canvas c) {
    List<LimitLine> dataSets = mYAxis.getLimitLines();// 返回所有限制线
    if (dataSets == null) {
      return;
    }

    float sliceangle = mChart.getSliceAngle();// 雷达图的每个扇区角度
    float factor = mChart.getFactor();// 数值到半径的缩放系数

    MPPointF center = mChart.getCenterOffsets();//坐标系中心位置点的x,y坐标
    MPPointF pOut = MPPointF.getInstance(0, 0);
    for (int i = 0; i < dataSets.size(); i++) {
      LimitLine dataSet = dataSets.get(i);

      if (!dataSet.isEnabled()) {
        continue;
      }

      // 绘制线的颜色，Paint对象
      mLimitLinePaint.setColor(dataSet.getLineColor());
      mLimitLinePaint.setPathEffect(dataSet.getDashPathEffect());
      mLimitLinePaint.setStrokeWidth(dataSet.getLineWidth());

      // Limit-line radius is measured from the chart's Y minimum, not from the axis minimum used
      // for the labels.
      float r = (dataSet.getLimit() - mChart.getYChartMin()) * factor;
      // One Path is reused and reset for each line, so drawing allocates no new paths.
      Path surface = mRenderLimitLinesPathBuffer;// 限制线路径
      surface.reset();
      // 根据数据点数目，绘制线条连接所有点，通过moveTo设置第一个点，其余点使用lineTo绘制为线
      for (int j = 0; j < mChart.getData().getMaxEntryCountSet().getEntryCount(); j++) {

        // There is one vertex per entry of the largest data set, so each limit line becomes a
        // closed polygon. close() joins the last vertex back to the first.
        float angle = j * sliceangle + mChart.getRotationAngle();

        Utils.getPosition(center, r, angle, pOut);
        if (j == 0) {
          surface.moveTo(pOut.x, pOut.y);
        } else {
          surface.lineTo(pOut.x, pOut.y);
        }
      }
      surface.close();
      // 绘制限制线
      c.drawPath(surface, mLimitLinePaint);
    }

    MPPointF.recycleInstance(center);
    MPPointF.recycleInstance(pOut);
  }
}

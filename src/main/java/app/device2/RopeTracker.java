package app.device2;

import android.content.Context;
import android.util.Log;

import app.data.RopeData;
import app.util.RopeModeFormatter;

import com.torrono.mobile.health.HealthApplication;
import com.torrono.mobile.health.tool.SharedPrefsUtils;

/**
 * 跳绳运动状态跟踪器
 */
public class RopeTracker {
  private long startTime = 0;// 开始跳绳时间
  private long endTime = 0;// 停止跳绳时间
  private int ropeCount = 0;// 最终的跳绳个数（将整个过程累计的值）
  private int tripCount = 0;// 跳绳次数
  private long lastUpdateTime = 0;// 跳绳状态更新时间
  private int lastOffset = 0;// 上一次跳绳计数目
  private int peakCount = 0;// 跳绳峰值
  private int fastRopeFrequency = 0;// 跳绳快频

  private boolean running = false;/// 跳绳运动模式是否开启

  /**
   * Set on the first update after a reset. reset() does not clear it.
   */
  private int initialOffset = 0;// 跳绳状态数据的初始化计数目

  /**
   * Index 0 is the count and index 1 the milliseconds. A new segment starts whenever updates are
   * more than one second apart.
   */
  private final long[] segmentTimes = new long[2];// 当前分段内的计数目、时间
  private final long[] totalTimes = new long[2];// 跳绳内的总计数目、总的跳绳时间

  private String ropeMode;// 设置的跳绳数据类型（次数模式）
  private int targetCounter;// 跳绳目标次数
  private int targetTimer;// 计时器目标时间

  /**
   * 计算最大的跳绳快频
   * 即根据当前分段内收到的跳绳状态求出其次数和时间
   */
  private void updateFastRopeFrequency() {
    long count = segmentTimes[0];// 当前分段内的总计数目
    long time = segmentTimes[1];// 当前分段内的总时间

    Log.d("RopeInfo", "calculationFastRopFrequency: count = [" + count
        + "] ,time = [" + time + "]");

    if (time == 0) {
      Log.d("RopeInfo", "calculationFastRopFrequency time is zero");
      return;
    } else {
      // Jumps per minute over whole seconds rounded up. For example, 45 jumps in 30,500 ms gives
      // 45*60/31 = 87. Only the highest value is kept until reset().
      int frequency = (int) (count * 60 / Math.ceil(time / 1000F));// 最终的跳绳频率
      fastRopeFrequency = Math.max(fastRopeFrequency, frequency);
      Log.d("RopeInfo", "calculationFastRopFrequency fastRopFrequency: " + fastRopeFrequency);
    }
  }

  private Context getAppContext() {
    return HealthApplication.getInstance();
  }

  public RopeTracker() {
    Context context = getAppContext();
    // The mode strings checked here are "co" (counter target) and "ti" (timer target). Any other
    // value, including the default "fr", has no target.
    ropeMode = SharedPrefsUtils.getString2(context, "ropeDataType", "fr");
    targetCounter = SharedPrefsUtils.getInt2(context, "ropeTargetCounter", 100);
    targetTimer = SharedPrefsUtils.getInt2(context, "ropeTargetTimer", 60);
  }

  public void setRunning(boolean running) {
    this.running = running;
  }

  public void setRopeMode2(String mode) {
    Log.d("RopeInfo", "setRopeMode() called with: mode = [" + mode + "]");

    ropeMode = mode;
    SharedPrefsUtils.putString(getAppContext(), "ropeDataType", this.ropeMode);
  }

  public void setStartTime(long date) {
    startTime = date;
  }

  public void setTargetCounter(int value) {
    // A negative counter target is clamped to 0. The timer target is stored as given.
    targetCounter = Math.max(0, value);
    SharedPrefsUtils.putInt(getAppContext(), "ropeTargetCounter", targetCounter);
  }

  public void setTargetTimer(int value) {
    targetTimer = value;
    SharedPrefsUtils.putInt(getAppContext(), "ropeTargetTimer", targetTimer);
  }

  /**
   * 创建实时跳绳数据
   */
  public RopeData createRopeData() {
    RopeData data = new RopeData(getRopeMode(false), getCurrentRopeCount(), getTargetValue());
    data.setSkippingTime(getSkippingTime());// 跳绳时间
    data.setTripCount(getTripCount());// 跳绳次数
    return data;
  }

  /**
   * 得到当前的跳绳频率
   */
  public int getCurrentFrequency() {
    if (startTime == 0) {
      return 0;
    }
    long end = endTime;
    if (end == 0) {
      // Until sendStopJump2 sets endTime, each call measures the rate up to the current
      // moment.
      end = System.currentTimeMillis();
    }
    long time = end - startTime;// 总的跳绳时间
    if (time == 0) {
      return 0;
    }
    return (int) (getCurrentRopeCount() * 60 / Math.ceil(time / 1000F));
  }

  /**
   * 获取当前的跳绳次数
   * 在连续次数模式下，会将超出的次数丢弃
   */
  public int getCurrentRopeCount() {
    Log.d("RopeInfo", "getCurrentRopeCount: " + ropeCount);

    if ("co".equals(ropeMode)) {
      // In counter mode the reported count never exceeds the target.
      return Math.min(ropeCount, targetCounter);
    }
    return ropeCount;
  }

  public int getFastRopeFrequency() {
    return Math.max(fastRopeFrequency, getCurrentFrequency());
  }

  public int getPeakCount() {
    return peakCount;
  }

  /**
   * 获取跳绳时长，秒
   */
  public int getRopeDuration() {
    int result = 0;
    if (startTime == 0) {
      result = 0;
    } else {
      // A started session always reports at least one second, rounded up from milliseconds.
      result = (int) Math.max(1, Math.ceil((System.currentTimeMillis() - startTime) / 1000F));
    }
    Log.d("RopeInfo", "getRopeDuration: " + result);

    return result;
  }

  /**
   * 获取当前的跳绳模式
   */
  public String getRopeMode(boolean needsI18n) {
    if (needsI18n) {
      String i18nRopeMode = RopeModeFormatter.format(ropeMode);
      Log.d("RopeInfo", "getRopeMode: " + i18nRopeMode);
      return i18nRopeMode;
    }

    Log.d("RopeInfo", "getRopeMode: " + ropeMode);
    return ropeMode;
  }

  /**
   * 获取跳绳时间
   */
  public int getSkippingTime() {
    int result = 0;
    if (isJumping()) {
      // The result is 0 unless running with a start time; otherwise it is at least one second. In
      // timer mode it is capped at the target.
      result = (int) Math.max(1, Math.ceil((System.currentTimeMillis() - startTime) / 1000f));
    }
    Log.d("RopeInfo", "getRopeSkippingTime: " + result);

    // 计时器模式下
    if ("ti".equals(ropeMode)) {
      return Math.min(result, getTargetTimer());
    }
    return result;
  }

  /**
   * 获取开始跳绳时间
   */
  public long getStartJumpTime() {
    Log.d("RopeInfo", "getStartJumpTime: " + startTime);

    return startTime;
  }

  public int getTargetCounter() {
    return targetCounter;
  }

  public int getTargetTimer() {
    return targetTimer;
  }

  public int getTargetValue() {
    int value = 0;
    if ("co".equals(ropeMode)) {
      value = targetCounter;
      Log.d("RopeInfo", "getTargetValue COUNTER: " + targetCounter);
    } else if ("ti".equals(ropeMode)) {
      value = targetTimer;
      Log.d("RopeInfo", "getTargetValue TIMER: " + targetTimer);

    } else {
      Log.d("RopeInfo", "getTargetValue FREE: ");
    }
    return value;
  }

  public int getTripCount() {
    Log.d("RopeInfo", "getTripCount: " + tripCount);

    return tripCount;
  }

  /**
   * 连续次数模式下
   *
   * @return 是否达到目标
   */
  public boolean isCounterTargetReached() {
    if ("co".equals(ropeMode)) {
      return getTargetCounter() <= ropeCount;
    } else {
      return false;
    }
  }

  /**
   * 在计时器模式下
   *
   * @return 是否达到目标
   */
  public boolean isTimerTargetReached() {
    if ("ti".equals(ropeMode)) {
      // Because getSkippingTime is capped at the target, this becomes true once elapsed time
      // reaches the target.
      return getTargetTimer() - getSkippingTime() <= 0;
    } else {
      return false;
    }
  }

  public boolean isRunning() {
    return running;
  }

  /**
   * 判断跳绳状态
   */
  public boolean isJumping() {
    return running && startTime != 0;
  }

  /**
   * 更新实时跳绳数据
   *
   * @param currentCount 当前的跳绳总数
   */
  public RopeData refreshRealTimeData(int currentCount) {
    // currentCount is the device's cumulative total, and the difference since the last call feeds
    // the segments. A count of 0 before this call marks the first update of a session.
    boolean reset = ropeCount == 0;// 跳绳数目如何从0开始的话，重置

    int offsetCount = currentCount - ropeCount;// 每个跳绳状态的跳绳数目计数值
    Log.d("RopeInfo", "refreshRealTimeData offsetCount: " + offsetCount);

    ropeCount = currentCount;// 总的跳绳数目计数值
    long nowTime = System.currentTimeMillis();// 这一次的跳绳状态拿到的时间
    // After reset() lastUpdateTime is 0, so the first interval equals the current clock value and
    // always takes the over-one-second branch.
    long intervalDuration = nowTime - lastUpdateTime;// 与上次收到数据的间隔情况，即跳绳状态拿数据时间间隔
    Log.d("RopeInfo", "refreshRealTimeData intervalDuration: " + intervalDuration);

    lastUpdateTime = nowTime;// 设置上一次更新数据的时间

    // A gap over one second closes the current segment. Its fast frequency is taken, the trip
    // count goes up, and a new segment starts with this delta and zero time.
    if (intervalDuration > 1000) {
      // 时间间隔大于1S
      if (reset) {
        // 重置后的第一个数据
        initialOffset = offsetCount;// 重置情况下，初始时的计数目

        segmentTimes[0] = offsetCount;
        segmentTimes[1] = 0;
      } else {
        tripCount += 1;// 记录跳绳的次数

        // 计算上一分段的快频跳绳状态
        updateFastRopeFrequency();
        segmentTimes[0] = offsetCount;
        segmentTimes[1] = 0;

        // 计算总的计数、跳绳时间
        totalTimes[0] += offsetCount;// 累计总的计数目
        // The total time includes the gap itself, while the new segment's time starts at 0.
        totalTimes[1] += intervalDuration;
      }
      // 保存拿到的跳绳计数目
      lastOffset = offsetCount;
    } else {
      // 间隔时间可能在0-1S内

      segmentTimes[0] += offsetCount;
      segmentTimes[1] += intervalDuration;

      // lastOffset is the count of the current segment so far, and peakCount keeps the largest
      // such segment count.
      totalTimes[0] += offsetCount;
      totalTimes[1] += intervalDuration;

      // 累计上次的跳绳计数目
      lastOffset += offsetCount;
      // 计算最大的峰值
      peakCount = Math.max(peakCount, lastOffset);
    }
    return createRopeData();
  }

  public void reset() {
    // Mode, targets and initialOffset survive a reset. startTime is cleared, so isJumping stays
    // false until setStartTime is called again.
    startTime = 0;
    endTime = 0;
    ropeCount = 0;
    tripCount = 0;
    lastUpdateTime = 0;
    lastOffset = 0;
    peakCount = 0;
    fastRopeFrequency = 0;
    running = false;
    segmentTimes[0] = 0;
    segmentTimes[1] = 0;
    totalTimes[0] = 0;
    totalTimes[1] = 0;
  }

  /**
   * 设置跳绳运动模式
   *
   * @param mode 跳绳模式
   */
  public void sendUpdateMode2(String mode) {
    Log.d("RopeInfo", "sendUpdateMode() called with: mode = [" + mode + "]");

    setRopeMode2(mode);// 设置跳绳模式+保存在sp里
  }

  /**
   * 发送开始跳绳运动模式
   *
   * @param mode 跳绳模式
   */
  public void sendStartJump2(String mode) {
    Log.d("RopeInfo", "sendStartJump() called with: mode = [" + mode + "]");

    setRopeMode2(mode);// 设置跳绳模式+保存在sp里
    // This runs after the mode is saved and before running is set, because reset() clears running.
    // The target is sent before the mode command, and only for counter or timer mode.
    reset();// 清除之前的跳绳状态
    if ("ti".equals(ropeMode)) {
      BleCommandHelper.sendCountdownTimeDuration3(targetTimer);
    } else if ("co".equals(ropeMode)) {
      BleCommandHelper.sendSetCountdownNumber3(targetCounter);
    }
    setRunning(true);
    BleCommandHelper.sendMode(ropeMode);
  }

  /**
   * 设置停止跳绳数据，并发送暂停运动模式
   *
   * @param count 跳绳个数
   * @param time，秒
   */
  public void sendStopJump2(int count, int time, boolean removedAm) {
    Log.d("RopeInfo", "sendStopJump() called with: number = [" + count + "], time = [" + time + "]");

    // The stop time comes from the reported seconds, not the clock, and fixes endTime for
    // getCurrentFrequency.
    endTime = startTime + time * 1000;/// 毫秒级别
    // Only with removedAm is the time from the last update to the stop added to the open segment,
    // before its fast frequency is taken.
    if (removedAm && lastUpdateTime != 0) {
      long intervalDuration = endTime - lastUpdateTime;// 当前要暂停的时间
      Log.d("RopeInfo", "refreshRealTimeData intervalDuration: " + intervalDuration);

      lastUpdateTime = System.currentTimeMillis();
      segmentTimes[1] += intervalDuration;
    }

    updateFastRopeFrequency();// 开始暂停跳绳状态，并更新跳绳的快频
    BleCommandHelper.sendStopJump3(count, time);
    setRunning(false);
  }

  /**
   * 设置连续跳绳次数
   *
   * @param number 目标次数
   */
  public void sendSetCountdownNumber2(int number) {
    Log.d("RopeInfo", "sendSetCountdownNumber() called with: number = [" + number + "]");

    setTargetCounter(number);
    // Sends the clamped stored value, not the raw argument.
    BleCommandHelper.sendSetCountdownNumber3(targetCounter);
  }

  /**
   * 设置计时器跳绳时间
   *
   * @param time,秒
   */
  public void sendCountdownTimeDuration2(int time) {
    Log.d("RopeInfo", "sendCountdownTimeDuration() called with: time = [" + time + "]");

    setTargetTimer(time);
    BleCommandHelper.sendCountdownTimeDuration3(targetTimer);
  }
}

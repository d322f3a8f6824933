/*
 * Collects step, sleep, vital-sign and temperature records from a watch and uploads them to the
 * server in one request. startSync asks the server for the last sync time. A chain of asynchronous
 * BLE commands then walks day by day from today back to that start day: sleep and sport first,
 * then heart rate, then temperature, which runs only for S5 watches. uploadData merges the
 * collected lists into one WatchDataSyncRequest, and a successful upload triggers a device-info
 * fetch before the listener hears success. The fetch chains share the calendar cursor and the
 * record lists, so only one sync can run at a time.
 */
package com.torrono.mobile.health.module.mine.device.watch;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.mobile.health.bean.request.UserRequest;
import com.torrono.mobile.health.bean.request.WatchDataSyncRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.WatchDataSyncTimeResponse;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.DeviceInfo;
import model.SleepRecord;
import model.StepRecord;
import model.TemperatureRecord;
import model.VitalsRecord;

import app.ble.ParseResult;
import app.ble.PrinterCommands;

import callback.ApiCallback2;

import error.ApiError;

/**
 * A single lazily created instance holds all in-progress sync state, so a second startSync while a
 * chain is running would overwrite the listener and reset the calendar and lists that chain uses.
 */
public class WatchDataSyncManager {
    private static WatchDataSyncManager instance;
    /**
     * Each record list is created fresh when its fetch chain starts (first == true), filled once
     * per requested day, and set to null after a successful upload.
     */
    private List<VitalsRecord> vitalsRecords;
    private List<SleepRecord> sleepRecords;
    private List<StepRecord> stepRecords;
    private List<TemperatureRecord> temperatureRecords;
    /**
     * Day cursor shared by every fetch chain; each chain resets it to now and moves it back one
     * day per step, so only one chain may run at once.
     */
    private Calendar calendar;
    private final Handler handler = new Handler();
    /**
     * Replaced on every startSync; callbacks read the field when they fire, so they report to
     * whichever listener was set last.
     */
    private SyncListener listener;
    /**
     * Cleared only when fetchPendingData receives a DeviceInfo result; setSyncing is the only
     * other writer.
     */
    private boolean syncing;

    private WatchDataSyncManager() {

    }

    /**
     * Builds one request from whichever lists are non-empty; any empty category is left unset
     * instead of being sent as an empty list.
     */
    private void uploadData() {
        WatchDataSyncRequest request = new WatchDataSyncRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AppConfig.userId);
        //是否手动测量
        request.setMeasurement(false);

        if (stepRecords != null && stepRecords.size() > 0) {
            List<WatchDataSyncRequest.StepCountInfoDOsBean> stepCountInfoDOs = new ArrayList<>();
            for (StepRecord record : stepRecords) {
                WatchDataSyncRequest.StepCountInfoDOsBean bean = new WatchDataSyncRequest.StepCountInfoDOsBean();
                // Scales the watch calorie value by 1000, so a record holding 1.5 is sent as 1500.
                bean.setCalorie(record.getCalorie() * 1000F);
                bean.setDistance(record.getDistance());
                bean.setStepCount(record.getStepCount());
                // Each record carries year, month, day, hour and minute fields, which are combined
                // into epoch milliseconds for the server.
                bean.setTimestamp(DateUtil.toDateTimeMillis(record.getYear(), record.getMonth(), record.getDay(), record.getHour(), record.getMinute()));
                stepCountInfoDOs.add(bean);
            }
            if (stepCountInfoDOs.size() > 0) {
                request.setStepCountInfoDOs(stepCountInfoDOs);
            }
        }

        if (sleepRecords != null && sleepRecords.size() > 0) {
            // Sleep details are grouped into one summary per night, keyed by the DayKey chosen
            // below.
            Map<DayKey, List<WatchDataSyncRequest.SleepDetailInfoDOsBean>> sleepDetailInfoDOsMap = new HashMap<>();
            for (SleepRecord record : sleepRecords) {
                long timestamp = DateUtil.toDateTimeMillis(record.getYear(), record.getMonth(), record.getDay(), record.getHour(), record.getMinute());
                WatchDataSyncRequest.SleepDetailInfoDOsBean bean = new WatchDataSyncRequest.SleepDetailInfoDOsBean(timestamp, record.getSleepDuration(), record.getSleepStatus());
                DayKey dayKey = new DayKey(record.getYear(), record.getMonth(), record.getDay());
                //18点以后的睡眠记录归到下一天
                if (record.getHour() > 18) {
                    // A record at 22:30 on day 10 is filed under day 11, joining that morning's
                    // records; a record at 18:45 stays on day 10 because the hour must exceed 18.
                    dayKey = dayKey.nextDay();
                }
                addSleepDetail(sleepDetailInfoDOsMap, bean, dayKey);
            }

            // HashMap iteration order is unspecified, so the per-night summaries can be sent in
            // any order; each one carries its own timestamp.
            List<WatchDataSyncRequest.SleepInfoDOsBean> sleepInfoDOs = new ArrayList<>();
            Set<Map.Entry<DayKey, List<WatchDataSyncRequest.SleepDetailInfoDOsBean>>> entries = sleepDetailInfoDOsMap.entrySet();
            for (Map.Entry<DayKey, List<WatchDataSyncRequest.SleepDetailInfoDOsBean>> entry : entries) {
                DayKey dayKey = entry.getKey();
                List<WatchDataSyncRequest.SleepDetailInfoDOsBean> value = entry.getValue();
                int deepSleepCount = 0;
                int lightSleepCount = 0;
                int wakeFullnessCount = 0;
                int totalSleepCount = 0;
                // Sums each status into its bucket. For details of 30 at status 3, 20 at status 2
                // and 10 at status 1, the total is 60, deep is 30, light is 20 and wakefulness is
                // 10. A status outside 1 to 4 counts only toward the total.
                for (WatchDataSyncRequest.SleepDetailInfoDOsBean detailInfoDOsBean : value) {
                    int sleepDuration = detailInfoDOsBean.getSleepDuration();
                    totalSleepCount += sleepDuration;
                    if (detailInfoDOsBean.getSleepStatus() == 1) {
                        wakeFullnessCount += sleepDuration;
                    }
                    if (detailInfoDOsBean.getSleepStatus() == 2 || detailInfoDOsBean.getSleepStatus() == 4) {
                        lightSleepCount += sleepDuration;
                    }
                    if (detailInfoDOsBean.getSleepStatus() == 3) {
                        deepSleepCount += sleepDuration;
                    }
                }
                // Sorts the night's details by timestamp ascending so they are uploaded in time
                // order.
                Collections.sort(value, (o1, o2) -> compareByTimestamp(o1, o2));

                WatchDataSyncRequest.SleepInfoDOsBean sleepInfoDO = new WatchDataSyncRequest.SleepInfoDOsBean();
                sleepInfoDO.setSleepDetailInfoDOs(value);
                // The summary timestamp is the key day's millis, which for a night shifted past
                // 18:00 is the following day.
                sleepInfoDO.setTimestamp(dayKey.toMillis());
                sleepInfoDO.setDeepSleepDuration(deepSleepCount);
                sleepInfoDO.setLightSleepDuration(lightSleepCount);
                sleepInfoDO.setWakefulness(wakeFullnessCount);
                sleepInfoDO.setSleepDuration(totalSleepCount);

                sleepInfoDOs.add(sleepInfoDO);
            }
            if (sleepInfoDOs.size() > 0) {
                request.setSleepInfoDOs(sleepInfoDOs);
            }
        }

        if (vitalsRecords != null && vitalsRecords.size() > 0) {
            List<WatchDataSyncRequest.BloodPressureInfoDOsBean> bloodPressureList = new ArrayList<>();
            List<WatchDataSyncRequest.BloodOxygenInfoDOsBean> bloodOxygenList = new ArrayList<>();
            List<WatchDataSyncRequest.HeartRateInfoDOsBean> heartRateList = new ArrayList<>();

            // Each vitals record adds one entry to every list, so the three lists always have the
            // same length and share timestamps. Records were already filtered on heart rate alone.
            for (VitalsRecord record : vitalsRecords) {
                long timestamp = DateUtil.toDateTimeMillis(record.getYear(), record.getMonth(), record.getDay(), record.getHour(), record.getMinute());
                bloodPressureList.add(new WatchDataSyncRequest.BloodPressureInfoDOsBean(record.getDiastolicPressure(), record.getSystolicPressure(), timestamp));
                bloodOxygenList.add(new WatchDataSyncRequest.BloodOxygenInfoDOsBean(record.getBloodOxygen(), timestamp));
                heartRateList.add(new WatchDataSyncRequest.HeartRateInfoDOsBean(record.getHeartRate(), timestamp));
            }

            if (bloodPressureList.size() > 0) {
                request.setBloodPressureInfoDOs(bloodPressureList);
            }
            if (bloodOxygenList.size() > 0) {
                request.setBloodOxygenInfoDOs(bloodOxygenList);
            }
            if (heartRateList.size() > 0) {
                request.setHeartRateInfoDOs(heartRateList);
            }
        }

        if (temperatureRecords != null && temperatureRecords.size() > 0) {
            List<WatchDataSyncRequest.BodyTemperatureInfoDOsBean> list = new ArrayList<>();
            for (TemperatureRecord record : temperatureRecords) {
                // The watch reports temperature in hundredths, so 3650 becomes 36.5.
                list.add(new WatchDataSyncRequest.BodyTemperatureInfoDOsBean((float) record.getTemperature() / 100,
                        DateUtil.toDateTimeMillis(record.getYear(), record.getMonth(), record.getDay(), record.getHour(), record.getMinute())));
            }
            if (list.size() > 0) {
                request.setBodyTemperatureInfoDOs(list);
            }
        }

        // The response body is not checked; any success callback counts as a successful upload.
        HealthApi2.getInstance().syncWatchData(request, new HealthApi2.ResultCallback<BaseResponseBean<WatchDataSyncTimeResponse>>() {
            @Override
            public void success(BaseResponseBean<WatchDataSyncTimeResponse> response) {
                // Clears the uploaded data so the next sync starts from fresh lists; on failure
                // the lists are kept.
                stepRecords = null;
                sleepRecords = null;
                vitalsRecords = null;
                temperatureRecords = null;

                // Success is reported to the listener only after the device-info request returns.
                fetchPendingData();
            }

            @Override
            public void failure(String error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    /**
     * Returns true only when the start day is strictly earlier than the end day, comparing
     * day-start millis. A start of day 3 against day 5 gives true, and equal or later days give
     * false; the fetch loops use this to decide whether to step back another day.
     */
    private boolean isDateBefore(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        boolean isBefore = false;
        if (startYear == endYear && startMonth == endMonth && startDay == endDay) {
            isBefore = false;
        } else {
            long startDate = DateUtil.toDayStartMillis(startYear, startMonth, startDay);
            long endDate = DateUtil.toDayStartMillis(endYear, endMonth, endDay);
            if (startDate < endDate) {
                isBefore = true;
            } else {
                isBefore = false;
            }
        }
        return isBefore;
    }

    /**
     * Creates the instance lazily on first call, using a locked second null check.
     */
    public static WatchDataSyncManager getInstance() {
        if (instance == null) {
            synchronized (WatchDataSyncManager.class) {
                if (instance == null) {
                    instance = new WatchDataSyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前设备信息
     */
    private void fetchPendingData() {
        // Sends the device-info command after upload; the listener is told success either way,
        // because the data is already on the server.
        PrinterCommands.sendCommandN(new ApiCallback2() {
            @Override
            public void onError(ApiError e) {
                // An error here still reports success, but syncing is left as it was.
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onSuccess(ParseResult result) {
                Object data = result.data;
                // Only a DeviceInfo result updates the bound device and clears syncing; any other
                // data type leaves the listener uncalled.
                if (data instanceof DeviceInfo) {
                    WatchStatus.boundDevice = (DeviceInfo) data;
                    syncing = false;

                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            }
        });
    }

    /**
     * Orders details by ascending timestamp; it never returns 0, so equal timestamps are treated
     * as first before second.
     */
    private static int compareByTimestamp(WatchDataSyncRequest.SleepDetailInfoDOsBean first, WatchDataSyncRequest.SleepDetailInfoDOsBean second) {
        return first.getTimestamp() > second.getTimestamp() ? 1 : -1;
    }

    /**
     * Appends the bean to the list for dayKey, creating that list on first use; lists put here are
     * never null, so the null check only guards the get.
     */
    private void addSleepDetail(Map<DayKey, List<WatchDataSyncRequest.SleepDetailInfoDOsBean>> sleepDetailInfoDOsMap, WatchDataSyncRequest.SleepDetailInfoDOsBean bean, DayKey dayKey) {
        if (sleepDetailInfoDOsMap.containsKey(dayKey)) {
            List<WatchDataSyncRequest.SleepDetailInfoDOsBean> sleepDetailInfoDOsBeans = sleepDetailInfoDOsMap.get(dayKey);
            if (sleepDetailInfoDOsBeans != null) {
                sleepDetailInfoDOsBeans.add(bean);
            }
        } else {
            List<WatchDataSyncRequest.SleepDetailInfoDOsBean> sleepDetailInfoDOsBeans = new ArrayList<>();
            sleepDetailInfoDOsBeans.add(bean);
            sleepDetailInfoDOsMap.put(dayKey, sleepDetailInfoDOsBeans);
        }
    }

    /**
     * 从某个时间同步数据
     */

    private void startSyncFromTimestamp(long time) {
        // Converts the millisecond start time into local calendar fields, which the fetch chain
        // compares day by day.
        Date date = new Date(time);
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(date);

        // 获取起始的年
        int startYear = startCalendar.get(Calendar.YEAR);

        // 获取起始的月份（从0开始，所以要加1）
        int startMonth = startCalendar.get(Calendar.MONTH) + 1;

        // 获取起始的日期
        int startDay = startCalendar.get(Calendar.DAY_OF_MONTH);

        // Starts the first fetch chain; the later chains are started from its completion branch.
        fetchSleepAndSportData(true, startYear, startMonth, startDay);
    }

    /**
     * 开始同步
     */
    public void startSync(SyncListener listener) {
        // The listener must be set before any request, because every later callback reports
        // through this field.
        this.listener = listener;
        UserRequest userRequest = new UserRequest();
        userRequest.setAppCode(AppConfig.appCode);
        userRequest.setUserId(AppConfig.userId);
        HealthApi2.getInstance().fetchWatchLastSyncTime(userRequest, new HealthApi2.ResultCallback<BaseResponseBean<WatchDataSyncTimeResponse>>() {
            @Override
            public void success(BaseResponseBean<WatchDataSyncTimeResponse> response) {
                // A non-zero code or missing data ends the sync with onFailure, and no BLE command
                // is sent.
                if (response.getCode() == 0 && response.getData() != null) {
                    WatchDataSyncTimeResponse data = response.getData();
                    // An empty lastSignTimestamp becomes 0; a present value is parsed as millis
                    // with Long.valueOf, so it must be numeric.
                    long millis = !TextUtils.isEmpty(data.getLastSignTimestamp()) ? Long.valueOf(data.getLastSignTimestamp()) : 0;
                    // 如果没取到时间戳，则默认取最近一个星期的
                    if (millis == 0) {
                        // Goes six days back and sets the time to midnight. Because the fetch loop
                        // includes both today and the start day, seven days are synced in total.
                        Calendar weekAgo = Calendar.getInstance();
                        weekAgo.add(Calendar.DAY_OF_MONTH, -6);
                        weekAgo.set(weekAgo.get(Calendar.YEAR), weekAgo.get(Calendar.MONTH), weekAgo.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                        // 去掉毫秒部分
                        millis = weekAgo.getTimeInMillis() / 1000 * 1000;
                    }

                    startSyncFromTimestamp(millis);

                } else {
                    if (listener != null) {
                        listener.onFailure();
                    }
                }
            }

            @Override
            public void failure(String error) {
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    /**
     * 获取心率数据
     */
    public void fetchHeartRateData(boolean first, int startYear, int startMonth, int startDay) {
        // A first call restarts the cursor at today and discards earlier vitals; recursive calls
        // pass false to keep both.
        if (first) {
            calendar = Calendar.getInstance();
            vitalsRecords = new ArrayList<>();
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Log.e("WatchSync", "getHeartRateData:" + year + " " + month + " " + day);
        // The callback closes over this call's year, month and day, so each reply is checked
        // against the day it was requested for.
        PrinterCommands.sendCommandK(year, month, day, new ApiCallback2() {
            @Override
            public void onError(ApiError e) {
                Log.e("WatchSync", "getHeartRateData WriteBleException");
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onSuccess(ParseResult result) {
                // Replies with complete == false are ignored here; only a complete reply adds data
                // and advances or ends the loop.
                if (result.complete) {
                    String targetDate = DateUtil.formatYmd(year, month, day);
                    if (result.data != null) {
                        List<VitalsRecord> items = (List<VitalsRecord>) result.data;
                        // The unchecked cast is guarded by testing the first element's type. A
                        // batch is accepted only when its first record's date matches the
                        // requested day, so a reply for some other day is dropped.
                        if (items != null && items.size() > 0 && items.get(0) instanceof VitalsRecord) {
                            String date = DateUtil.formatDate(items.get(0).getDate(), "yyyy-MM-dd");
                            if (targetDate.equals(date)) {
                                vitalsRecords.addAll(items);
                            }
                        }
                    }
                    // Steps back one day while the watch reports more data and the cursor is still
                    // after the start day. With a start two days ago, today, yesterday and the
                    // start day are fetched, and then the loop stops.
                    if (result.hasNext && isDateBefore(startYear, startMonth, startDay, year, month, day)) {
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                        fetchHeartRateData(false, startYear, startMonth, startDay);
                    } else {
                        // Drops records whose heart rate is zero or negative; the same records
                        // also supply blood pressure and oxygen, so those readings are dropped
                        // with them.
                        if (vitalsRecords.size() > 0) {
                            for (Iterator<VitalsRecord> iterator = vitalsRecords.iterator(); iterator.hasNext(); ) {
                                VitalsRecord next = iterator.next();
                                if (next.getHeartRate() <= 0) {
                                    iterator.remove();
                                }
                            }
                        }
                        Log.e("WatchSync", "heartRateData size:" + vitalsRecords.size());
                        // Only S5 watches add a temperature pass before upload; other watches
                        // upload straight away.
                        if (WatchStatus.isS5Watch()) {
                            //S5设备的体温还需要单独拉取
                            fetchTemperatureData(true, startYear, startMonth, startDay);
                        } else {
                            uploadData();
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取睡眠和运动数据
     */
    public void fetchSleepAndSportData(boolean first, int startYear, int startMonth, int startDay) {
        // Resets the cursor to today and creates new step and sleep lists for a fresh sync;
        // recursion passes false to keep accumulating.
        if (first) {
            calendar = Calendar.getInstance();
            stepRecords = new ArrayList<>();
            sleepRecords = new ArrayList<>();
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Log.e("WatchSync", "getSleepAndSportData:" + year + " " + month + " " + day);
        // One reply carries both kinds of data: steps in result.data and sleep in result.items.
        PrinterCommands.sendCalibration(year, month, day, new ApiCallback2() {
            @Override
            public void onError(ApiError e) {
                if (listener != null) {
                    listener.onFailure();
                }
                Log.e("WatchSync", "getSleepAndSportData WriteBleException");
            }

            @Override
            public void onSuccess(ParseResult result) {
                if (result.complete) {
                    String targetDate = DateUtil.formatYmd(year, month, day);
                    // A step batch is kept only when it is a List whose first element is a
                    // StepRecord dated on the requested day.
                    if (result.data != null && result.data instanceof List) {
                        List<StepRecord> stepItems = (List<StepRecord>) result.data;
                        if (stepItems != null && stepItems.size() > 0 && stepItems.get(0) instanceof StepRecord) {
                            String date = DateUtil.formatDate(stepItems.get(0).getDate(), "yyyy-MM-dd");
                            if (targetDate.equals(date)) {
                                stepRecords.addAll(stepItems);
                            }
                        }
                    }
                    // Sleep records go through the same first-element date check as steps, so each
                    // batch is accepted or dropped as a whole.
                    List<SleepRecord> sleepItems = result.items;
                    if (sleepItems != null) {
                        if (sleepItems != null && sleepItems.size() > 0 && sleepItems.get(0) instanceof SleepRecord) {
                            String date = DateUtil.formatDate(sleepItems.get(0).getDate(), "yyyy-MM-dd");
                            if (targetDate.equals(date)) {
                                sleepRecords.addAll(sleepItems);
                            }
                        }
                    }
                    // Uses the same back-one-day rule as the other chains, so all three cover the
                    // same range of days.
                    if (result.hasNext && isDateBefore(startYear, startMonth, startDay, year, month, day)) {
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                        fetchSleepAndSportData(false, startYear, startMonth, startDay);
                    } else {
                        // Removes step records with no steps and sleep records with no duration
                        // before the later upload.
                        if (stepRecords.size() > 0) {
                            for (Iterator<StepRecord> iterator = stepRecords.iterator(); iterator.hasNext(); ) {
                                StepRecord next = iterator.next();
                                if (next.getStepCount() <= 0) {
                                    iterator.remove();
                                }
                            }
                        }
                        if (sleepRecords.size() > 0) {
                            for (Iterator<SleepRecord> iterator = sleepRecords.iterator(); iterator.hasNext(); ) {
                                SleepRecord next = iterator.next();
                                if (next.getSleepDuration() <= 0) {
                                    iterator.remove();
                                }
                            }
                        }
                        Log.e("WatchSync", "sportData size:" + stepRecords.size());
                        Log.e("WatchSync", "sleepData size:" + sleepRecords.size());

                        // Starts the heart-rate chain, which resets the shared calendar to today.
                        fetchHeartRateData(true, startYear, startMonth, startDay);
                    }
                }
            }
        });
    }

    /**
     * 获取体温数据
     */
    public void fetchTemperatureData(boolean first, int startYear, int startMonth, int startDay) {
        // The temperature chain is started only from the heart-rate chain's completion, so the
        // step, sleep and vitals lists are already filled when it ends.
        if (first) {
            calendar = Calendar.getInstance();
            temperatureRecords = new ArrayList<>();
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Log.e("WatchSync", "getTemperatureData:" + year + " " + month + " " + day);
        // Like the other chains, any write error ends the sync with onFailure, and the data
        // collected so far stays unsent.
        PrinterCommands.sendCommandL(year, month, day, new ApiCallback2() {
            @Override
            public void onError(ApiError e) {
                Log.e("WatchSync", "getTemperatureData WriteBleException");
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onSuccess(ParseResult result) {
                if (result.complete) {
                    String targetDate = DateUtil.formatYmd(year, month, day);
                    if (result.data != null) {
                        List<TemperatureRecord> items = (List<TemperatureRecord>) result.data;
                        if (items != null && items.size() > 0 && items.get(0) instanceof TemperatureRecord) {
                            String date = DateUtil.formatDate(items.get(0).getDate(), "yyyy-MM-dd");
                            if (targetDate.equals(date)) {
                                temperatureRecords.addAll(items);
                            }
                        }
                    }
                    // Steps back one day while more data remains and the cursor is still after the
                    // start day.
                    if (result.hasNext && isDateBefore(startYear, startMonth, startDay, year, month, day)) {
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                        fetchTemperatureData(false, startYear, startMonth, startDay);
                    } else {
                        // Removes readings of zero or below, so the /100 conversion in uploadData
                        // sees only positive values.
                        if (temperatureRecords.size() > 0) {
                            for (Iterator<TemperatureRecord> iterator = temperatureRecords.iterator(); iterator.hasNext(); ) {
                                TemperatureRecord next = iterator.next();
                                if (next.getTemperature() <= 0) {
                                    iterator.remove();
                                }
                            }
                        }
                        Log.e("WatchSync", "temperatureData size:" + temperatureRecords.size());
                        // Final step of the S5 path, where upload happens only after temperature
                        // data is in.
                        uploadData();
                    }
                }
            }
        });
    }

    /**
     * Reports the flag as last set by setSyncing or cleared after a successful device-info fetch.
     */
    public boolean isSyncing() {
        return syncing;
    }

    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    /**
     * Receives the outcome of one startSync. onFailure follows any server or BLE error along the
     * way, and onSuccess follows a finished upload and its device-info request.
     */
    public interface SyncListener {
        void onSuccess();

        void onFailure();
    }
}

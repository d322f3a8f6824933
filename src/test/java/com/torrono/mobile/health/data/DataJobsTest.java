package com.torrono.mobile.health.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.bean.request.WatchDataSyncRequest;
import com.torrono.mobile.health.bean.request.ClockInRequestBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import app.device2.DeviceManager;
import ble.StandInRope;

/**
 * The data tab's jobs from the main screen: watch records by day, week and month, the step
 * ranking, body fat and rope skipping.
 */
public class DataJobsTest extends DataTest {
    @Test
    public void watchRecordsShowOnTheDataTabAndByDayWeekAndMonth() throws Exception {
        FragmentActivity main = toMain();
        WatchDataSyncRequest upload = new WatchDataSyncRequest();
        upload.setStepCountInfoDOs(Arrays.asList(step(9, 3000, 2000), step(10, 2000, 1500)));
        upload.setHeartRateInfoDOs(Arrays.asList(new WatchDataSyncRequest.HeartRateInfoDOsBean(70, todayAt(9)),
                new WatchDataSyncRequest.HeartRateInfoDOsBean(80, todayAt(10))));
        upload.setBloodPressureInfoDOs(Arrays.asList(new WatchDataSyncRequest.BloodPressureInfoDOsBean(80, 120, todayAt(9)),
                new WatchDataSyncRequest.BloodPressureInfoDOsBean(86, 130, todayAt(10))));
        upload.setBloodOxygenInfoDOs(Arrays.asList(new WatchDataSyncRequest.BloodOxygenInfoDOsBean(97, todayAt(9)),
                new WatchDataSyncRequest.BloodOxygenInfoDOsBean(99, todayAt(10))));
        WatchDataSyncRequest.SleepInfoDOsBean night = new WatchDataSyncRequest.SleepInfoDOsBean();
        night.setTimestamp(todayAt(1));
        night.setDeepSleepDuration(125);
        night.setLightSleepDuration(200);
        night.setWakefulness(30);
        night.setSleepDuration(355);
        night.setSleepDetailInfoDOs(Arrays.asList(new WatchDataSyncRequest.SleepDetailInfoDOsBean(todayAt(1), 125, 2),
                new WatchDataSyncRequest.SleepDetailInfoDOsBean(todayAt(3), 200, 1)));
        upload.setSleepInfoDOs(Arrays.asList(night));
        uploadWatch(upload);

        tab(main, "nav_data");
        assertTrue(Screens.await(() -> "3.5".equals(text(main, "tv_distance")), 10000));

        Activity steps = tapAndFollow(Screens.view(main, "step_view"));
        assertTrue(Screens.await(() -> "5,000".equals(text(steps, "txtStep")), 10000));
        selectTab(steps, 1);
        assertTrue(Screens.await(() -> shows(steps, "62%") && shows(steps, "5,000"), 10000));
        selectTab(steps, 2);
        assertTrue(Screens.await(() -> shows(steps, "62%") && shows(steps, "5,000"), 10000));
        Screens.show(steps);

        Screens.settle(1100);
        Activity heart = tapAndFollow(Screens.view(main, "heart_rate_chart"));
        assertTrue(Screens.await(() -> "75".equals(text(heart, "txt_avg")), 10000));
        assertEquals("70", text(heart, "txt_min"));
        assertEquals("80", text(heart, "txt_max"));

        Screens.settle(1100);
        Activity pressure = tapAndFollow(Screens.view(main, "blood_pressure_chart"));
        assertTrue(Screens.await(() -> "125/83".equals(text(pressure, "txt_avg")), 10000));
        assertEquals("130/86", text(pressure, "txt_max"));
        Screens.settle(1100);
        Activity oxygen = tapAndFollow(Screens.view(main, "blood_oxygen_chart"));
        assertTrue(Screens.await(() -> "98%".equals(text(oxygen, "txt_avg")), 10000));
        Screens.settle(1100);
        Activity sleep = tapAndFollow(Screens.view(main, "sleep_chart"));
        assertTrue(Screens.await(() -> shows(sleep, "2时5分"), 10000));
    }

    @Test
    public void sleepBarOfANightWithNoDeepSleepIsRedrawnWithItsShares() throws Exception {
        FragmentActivity main = toMain();
        WatchDataSyncRequest upload = new WatchDataSyncRequest();
        WatchDataSyncRequest.SleepInfoDOsBean night = new WatchDataSyncRequest.SleepInfoDOsBean();
        night.setTimestamp(todayAt(1));
        night.setLightSleepDuration(200);
        night.setWakefulness(30);
        night.setSleepDuration(230);
        night.setSleepDetailInfoDOs(Arrays.asList(new WatchDataSyncRequest.SleepDetailInfoDOsBean(todayAt(1), 200, 2),
                new WatchDataSyncRequest.SleepDetailInfoDOsBean(todayAt(4), 30, 1)));
        upload.setSleepInfoDOs(Arrays.asList(night));
        uploadWatch(upload);
        tab(main, "nav_data");
        Activity sleep = tapAndFollow(Screens.view(main, "sleep_chart"));
        assertTrue(Screens.await(() -> shows(sleep, "3时20分"), 10000));
        // light and awake sleep, no deep sleep: the bar takes the night's shares
        assertTrue(Shadows.shadowOf(Screens.view(sleep, "sleepStatusBar")).wasInvalidated());
    }

    @Test
    public void bodyFatTrendLeftForAnotherTermBeforeItsChartsArrive() throws Exception {
        FragmentActivity main = toMain();
        weigh(6543);
        tab(main, "nav_data");
        page(main, 1);
        assertTrue(Screens.await(() -> "65.43".equals(text(main, "id_weight")), 10000));
        Activity trend = tapAndFollow(Screens.view(main, "id_trend"));
        TabLayout terms = (TabLayout) Screens.view(trend, "tl_tab");
        // the week's page asks for its charts, and the month's takes its place before they arrive
        terms.getTabAt(1).select();
        ((FragmentActivity) trend).getSupportFragmentManager().executePendingTransactions();
        terms.getTabAt(2).select();
        ((FragmentActivity) trend).getSupportFragmentManager().executePendingTransactions();
        assertTrue(Screens.await(() -> shows(trend, "65"), 10000));
    }

    @Test
    public void stepRankingListsTheUploadedStepsAndTakesALike() throws Exception {
        FragmentActivity main = toMain();
        WatchDataSyncRequest upload = new WatchDataSyncRequest();
        upload.setStepCountInfoDOs(Arrays.asList(step(8, 4321, 3000)));
        uploadWatch(upload);
        tab(main, "nav_data");

        Activity ranking = tapAndFollow(Screens.view(main, "click_overlay_view"));
        assertTrue(Screens.await(() -> "4321".equals(text(ranking, "first_sign")), 10000));
        Activity detail = tapAndFollow(Screens.view(ranking, "first_avatar"));
        assertEquals("4321", text(detail, "txt_step_count"));
        Screens.view(detail, "btn_like").performClick();
        assertTrue(Screens.await(() -> "1".equals(text(detail, "txt_like_count")), 10000));
    }

    @Test
    public void bodyFatRecordShowsInTheListItsDetailAndTheTrend() throws Exception {
        FragmentActivity main = toMain();
        weigh(6543);

        tab(main, "nav_data");

        page(main, 1);
        assertTrue(Screens.await(() -> "65.43".equals(text(main, "id_weight")), 10000));
        assertEquals("23.5%", text(main, "id_fat"));

        Activity detail = tapAndFollow((View) Screens.view(main, "id_trend").getParent());
        assertTrue(Screens.await(() -> shows(detail, "85"), 10000));
        Screens.settle(1100);
        Activity trend = tapAndFollow(Screens.view(main, "id_trend"));
        // the summary of the weighings: the heaviest in kg
        assertTrue(Screens.await(() -> shows(trend, "65"), 10000));
    }

    @Test
    public void ropeCountsJumpsLiveAndTheStoppedJumpIsSavedCompletedAndListed() throws Exception {
        StandInRope rope = ropeInRange();
        FragmentActivity main = toMain();
        JsonObject profile = new Gson().fromJson("{\"height\":175,\"age\":33,\"birth\":\"1992-05-01\",\"hasChangeSex\":1,"
                + "\"gender\":\"M\",\"weight\":68,\"targetWeight\":64}", JsonObject.class);
        profile.addProperty("userId", AppConfig.userId);
        post("scyd/user/update-user-info", profile);
        JsonObject bound = new Gson().fromJson("{\"type\":\"rope\",\"mac\":\"" + StandInRope.ADDRESS + "\"}", JsonObject.class);
        bound.addProperty("userId", AppConfig.userId);
        post("scyd/device/add-bind", bound);
        tab(main, "nav_data");
        page(main, 2);
        Activity jump = tapAndFollow(Screens.view(main, "iv_jump"));
        onTop(jump);

        // start: the rope bound on the server is found by the scan and connected; the rope
        // answers the battery asked for (3.8 V: 70%) and takes the time
        Screens.view(jump, "iv_start").performClick();
        assertTrue(awaitTicking(() -> rope.clock != 0, 10000));
        assertEquals(70f, DeviceManager.getInstance().getWeight(), 0.01f);
        Screens.settle(1100);
        // start again: the countdown, then the rope is started in free mode
        Screens.view(jump, "iv_start").performClick();
        assertTrue(awaitTicking(() -> rope.started, 10000));
        rope.jump(50);
        Screens.settle(1100);
        rope.jump(70);
        assertTrue(Screens.await(() -> "120".equals(text(jump, "et_count")), 5000));
        Screens.show(jump);

        Screens.view(jump, "iv_stop").performClick();
        Activity complete = follow();
        assertTrue(Screens.await(() -> text(complete, "rope_count").contains("120"), 10000));
        assertFalse(rope.started);
        assertEquals("120", rope.received.stream().filter(c -> "sp".equals(c.optString("an"))).findFirst().get().optString("nu"));

        jump.finish();
        Screens.settle(500);
        assertTrue(Screens.await(() -> text(main, "countIndexView").contains("120"), 10000));
        Activity history = tapAndFollow(Screens.view((View) Screens.view(main, "iv_jump").getParent(), "tv_history"));
        assertTrue(Screens.await(() -> item(history, "自由跳模式") != null, 10000));
        Activity detail = tapAndFollow(item(history, "自由跳模式"));
        assertTrue(shows(detail, "120"));
    }

    @Test
    public void friendRequestAcceptedListsTheFriendAndShowsTheirData() throws Exception {
        FragmentActivity main = toMain();
        String friend = post("user/create", new JsonObject()).getAsJsonObject("userInfo").get("uid").getAsString();
        JsonObject request = new JsonObject();
        request.addProperty("userId", friend);
        request.addProperty("userName", "Lin");
        request.addProperty("friendId", AppConfig.userId);
        post("ssg/friend/send-friend-request-message", request);
        JsonObject steps = new JsonObject();
        steps.addProperty("userId", friend);
        steps.add("stepCountInfoDOs", new Gson().toJsonTree(Arrays.asList(step(9, 6000, 4200))));
        steps.add("bodyTemperatureInfoDOs", new Gson().toJsonTree(Arrays.asList(
                new WatchDataSyncRequest.BodyTemperatureInfoDOsBean(36.4f, todayAt(9)),
                new WatchDataSyncRequest.BodyTemperatureInfoDOsBean(36.8f, todayAt(10)))));
        post("scyd/wristband/add-data", steps);

        tab(main, "nav_mine");
        Activity friends = tapAndFollow(Screens.view(main, "btn_mine_friend"));
        ((ViewPager) Screens.view(friends, "vp_content")).setCurrentItem(1, false);
        assertTrue(Screens.await(() -> item(friends, "Lin") != null, 10000));
        Activity home = tapAndFollow(item(friends, "Lin"));
        Screens.view(home, "btn_add").performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        assertTrue(Screens.await(() -> !Screens.view(home, "btn_add").isShown(), 10000));

        home.finish();
        friends.finish();
        Screens.settle(1100);
        Activity list = tapAndFollow(Screens.view(main, "btn_mine_friend"));
        assertTrue(Screens.await(() -> item(list, "Lin") != null, 10000));
        Activity friendHome = tapAndFollow(item(list, "Lin"));
        Activity data = tapAndFollow(Screens.view(friendHome, "btn_add"));
        assertTrue(Screens.await(() -> shows(data, "4.2"), 10000));
        Activity temperature = tapAndFollow(Screens.view(data, "temperature_chart"));
        assertTrue(Screens.await(() -> shows(temperature, "36.6"), 10000));
    }

    @Test
    public void stepsOfOneHourMakeOneRowOfTheDay() throws Exception {
        FragmentActivity main = toMain();
        WatchDataSyncRequest upload = new WatchDataSyncRequest();
        WatchDataSyncRequest.StepCountInfoDOsBean halfPast = step(9, 500, 400);
        halfPast.setTimestamp(todayAt(9) + 30 * 60000);
        upload.setStepCountInfoDOs(Arrays.asList(step(9, 1000, 800), halfPast, step(10, 2000, 1500)));
        uploadWatch(upload);
        tab(main, "nav_data");

        Activity steps = tapAndFollow(Screens.view(main, "step_view"));
        // three records, two of them in the nine o'clock hour: two rows
        assertTrue(Screens.await(() -> shows(steps, "今日数据   (2)"), 10000));
        assertTrue(shows(steps, "3,500"));
    }

    @Test
    public void calendarMarksTheDayWithStepsInTheMonthItOpensOn() throws Exception {
        FragmentActivity main = toMain();
        WatchDataSyncRequest upload = new WatchDataSyncRequest();
        upload.setStepCountInfoDOs(Arrays.asList(step(9, 1000, 800)));
        uploadWatch(upload);
        tab(main, "nav_data");
        Activity steps = tapAndFollow(Screens.view(main, "step_view"));

        Shadows.shadowOf(steps).clickMenuItem(R.id.menu_calendar);
        CalendarView calendar = ShadowDialog.getLatestDialog().findViewById(R.id.calendar);
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar today = new Calendar();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        // the mark the month view draws on a day with data
        Method marked = CalendarView.class.getDeclaredMethod("hasScheme", Calendar.class);
        marked.setAccessible(true);
        assertTrue(Screens.await(() -> {
            try {
                return (Boolean) marked.invoke(calendar, today);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }, 10000));
    }

    @Test
    public void weighingFarFromTheLastOneIsMarkedAbnormal() throws Exception {
        FragmentActivity main = toMain();
        weigh(6390);
        weigh(6543);
        tab(main, "nav_data");
        page(main, 1);
        assertTrue(Screens.await(() -> "65.43".equals(text(main, "id_weight")), 10000));
        // 65.43 kg after 63.90 kg: 1.53 kg apart, at least the 1.5 kg that marks a weighing
        assertEquals(View.VISIBLE, Screens.view(main, "id_abnormal").getVisibility());
    }

    @Test
    public void searchedUserGetsOneRequestAndASecondIsRefused() throws Exception {
        FragmentActivity main = toMain();
        String stranger = post("user/create", new JsonObject()).getAsJsonObject("userInfo").get("uid").getAsString();
        JsonObject name = new JsonObject();
        name.addProperty("userId", stranger);
        name.addProperty("roleName", "Tomas");
        post("scyd/user/update-user-info", name);
        tab(main, "nav_mine");
        Activity friends = tapAndFollow(Screens.view(main, "btn_mine_friend"));
        Screens.view(friends, "btn_add").performClick();
        Screens.settle(500);
        Shadows.shadowOf(app()).clearNextStartedActivities();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "搜索添加");
        Activity search = follow();
        ((SearchView) Screens.view(search, "search_view")).setQuery(stranger, true);
        Activity home = follow();
        assertEquals("Tomas", ((TextView) Screens.view(home, "tv_nickname")).getText().toString());

        Screens.view(home, "btn_add").performClick();
        assertTrue(Screens.await(() -> requestsTo(stranger) == 1, 10000));
        Screens.settle(1100);
        // a second request while the first waits is refused: the stranger still has one
        Screens.view(home, "btn_add").performClick();
        Screens.settle(1000);
        assertEquals(1, requestsTo(stranger));
    }

    @Test
    public void trainingRankingCountsTheSignIns() throws Exception {
        FragmentActivity main = toMain();
        ClockInRequestBean sign = new ClockInRequestBean();
        sign.setAppCode(AppConfig.appCode);
        sign.setUserId(AppConfig.userId);
        sign.setCode("dakaqiandao");
        AtomicBoolean signed = new AtomicBoolean();
        HealthApi2.getInstance().addSignIn(sign, new HealthApi2.ResultCallback<Object>() {
            @Override
            public void success(Object result) {
                signed.set(true);
            }

            @Override
            public void failure(String errorMessage) {
            }
        });
        assertTrue(Screens.await(signed::get, 10000));
        Activity detail = topOfTrainingRanking(main);
        assertEquals("1", text(detail, "tv_sign_count"));
    }

    /** The detail of the training ranking's first entry, opened from the mine tab's clock-in. */
    private Activity topOfTrainingRanking(FragmentActivity main) throws Exception {
        tab(main, "nav_mine");
        Activity clockIn = tapAndFollow(Screens.view(main, "btn_mine_clock_in"));
        // the training page (the gym page comes first)
        ((ViewPager) Screens.view(clockIn, "vp_content")).setCurrentItem(1, false);
        Screens.settle(500);
        Activity ranking = tapAndFollow(Screens.view(clockIn, "btn_rank"));
        assertTrue(Screens.await(() -> "1".equals(text(ranking, "first_sign")), 10000));
        return tapAndFollow(Screens.view(ranking, "first_avatar"));
    }

    @Test
    public void trainingRankingFollowsTheUserOnTop() throws Exception {
        FragmentActivity main = toMain();
        String lena = post("user/create", new JsonObject()).getAsJsonObject("userInfo").get("uid").getAsString();
        JsonObject sign = new JsonObject();
        sign.addProperty("userId", lena);
        sign.addProperty("code", "dakaqiandao");
        post("ssg/sign/add-sign", sign);
        Activity detail = topOfTrainingRanking(main);
        View follow = Screens.view(detail, "btn_follow");
        assertTrue(Screens.await(() -> "+关注".equals(text(follow)), 10000));
        follow.performClick();
        assertTrue(Screens.await(() -> "已关注".equals(text(follow)), 10000));
        assertEquals(lena, server.records("follows").get(0).get("userId").getAsString());
        Screens.show(detail);
    }
}
